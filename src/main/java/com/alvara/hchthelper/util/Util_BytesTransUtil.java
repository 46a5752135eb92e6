/*
 * Converts between Java primitives and byte arrays in a chosen byte order, and between strings and
 * GBK or UTF-8 bytes; it also finds the non-zero run in zero-padded data, copies slices and writes
 * a buffer to a file. The overloads that take a boolean order flag do the actual work. The
 * single-argument overloads and the array converters call them with the stored flag bLMarks, which
 * is false, so they write and read little-endian data. The instance methods share that flag
 * through the lazily created singleton returned by getInstance, while getFile is static and needs
 * no instance.
 */
package com.alvara.hchthelper.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_BytesTransUtil
 * @Description: 网络交互类型的工具类
 */
public class Util_BytesTransUtil {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static Util_BytesTransUtil instance;

    private Util_BytesTransUtil() {
    }

    public static Util_BytesTransUtil getInstance() {
        if (instance == null) instance = new Util_BytesTransUtil();
        return instance;
    }

    /**
     * 整数到网络字节数组的转换
     *
     * @param num     转换的整型
     * @param bBigEdn 是否大端传输
     * @return 网络字节数组
     * <p>
     * 短整型与网络字节数组的相互转换
     */
    public byte[] getBytes(short num, boolean bBigEdn) {
        byte byNum[] = new byte[2];
        if (bBigEdn) {
            // Big-endian: the lowest byte goes into the last slot and each shift brings the next
            // byte down, so 0x1234 becomes {0x12, 0x34}. The little-endian loop fills from index 0
            // instead and gives {0x34, 0x12}.
            for (int i = byNum.length - 1; i >= 0; i--) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        } else {
            for (int i = 0; i < byNum.length; i++) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        }
        return byNum;
    }

    /**
     * 整数到网络字节数组的转换
     *
     * @param num     转换的整型
     * @param bBigEdn 是否大端传输
     * @return 网络字节数组
     * <p>
     * 整型与网络字节数组的相互转换
     */
    public byte[] getBytes(int num, boolean bBigEdn) {
        // Same scheme as the short version over four bytes: 0x01020304 gives {1, 2, 3, 4}
        // big-endian and {4, 3, 2, 1} little-endian.
        byte byNum[] = new byte[4];
        if (bBigEdn) {
            for (int i = byNum.length - 1; i >= 0; i--) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        } else {
            for (int i = 0; i < byNum.length; i++) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        }
        return byNum;
    }

    /**
     * 整数到网络字节数组的转换
     *
     * @param num     转换的整型
     * @param bBigEdn 是否大端传输
     * @return 网络字节数组
     * <p>
     * 整型与网络字节数组的相互转换
     */
    public byte[] getBoolBytes(byte num, boolean bBigEdn) {
        // Widens one byte to four bytes. For the 0 or 1 passed by getBytes(boolean), true gives
        // {0, 0, 0, 1} big-endian or {1, 0, 0, 0} little-endian. The arithmetic shift copies the
        // sign bit, so a negative byte would fill the upper three bytes with 0xff.
        byte byNum[] = new byte[4];
        if (bBigEdn) {
            for (int i = byNum.length - 1; i >= 0; i--) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        } else {
            for (int i = 0; i < byNum.length; i++) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        }

        return byNum;
    }

    /**
     * 长整数到网络字节数组的转换
     *
     * @param num     转换的长整型值
     * @param bBigEdn 是否大端传输
     * @return 网络字节数组
     * <p>
     * 长整型与网络字节数组的相互转换
     */
    public byte[] getBytes(long num, boolean bBigEdn) {
        // Eight bytes, with the same fill order as the short and int versions.
        byte byNum[] = new byte[8];
        if (bBigEdn) {
            for (int i = byNum.length - 1; i >= 0; i--) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        } else {
            for (int i = 0; i < byNum.length; i++) {
                byNum[i] = (byte) (num & 0xff);
                num >>= 8;
            }
        }

        return byNum;
    }

    /**
     * 从网络字节数组到整数的转换
     *
     * @param bytes   转换的字节数组
     * @param bBigEdn 是否为大端
     * @return 整数值
     */
    public short getShort(byte bytes[], boolean bBigEdn) {
        if (bytes == null)
            throw new IllegalArgumentException("byte array is null!");
        // Arrays shorter than two bytes are accepted and read as the low-order bytes, and an empty
        // array yields 0.
        if (bytes.length > 2)
            throw new IllegalArgumentException("byte array size > 2 !");

        short r = 0;
        if (bBigEdn) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                r |= (bytes[i] & 0xff);
            }
        } else {
            // Little-endian: walking from the last byte back makes bytes[0] the least significant,
            // so {0x34, 0x12} builds 0x12 and then 0x1234. The & 0xff keeps a negative byte from
            // sign-extending into the higher bits.
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0xff);
            }
        }
        return r;
    }

    /**
     * 从网络字节数组到整数的转换
     *
     * @param bytes   转换缓冲区
     * @param bBigEdn 是否为大端
     * @return 整型
     */
    public int getInt(byte bytes[], boolean bBigEdn) {
        if (bytes == null)
            throw new IllegalArgumentException("byte array is null!");
        // A short array is zero-extended, so {0xff} gives 255, not -1.
        if (bytes.length > 4)
            throw new IllegalArgumentException("byte array size > 4 !");

        int r = 0;

        if (bBigEdn) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                r |= (bytes[i] & 0xff);
            }
        } else {
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0xff);
            }
        }
        return r;
    }

    /**
     * 从网络字节数组到长整数的转换
     *
     * @param bytes   转换缓冲区
     * @param bBigEdn 是否为大端
     * @return 长整型
     */
    public long getLong(byte bytes[], boolean bBigEdn) {

        if (bytes == null)
            throw new IllegalArgumentException("byte array is null!");
        if (bytes.length > 8)
            throw new IllegalArgumentException("byte array size > 8 !");

        long r = 0;

        if (bBigEdn) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                r |= (bytes[i] & 0xff);
            }
        } else {
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0xff);
            }
        }

        return r;
    }

    /**
     * 使用记录的大小端
     *
     * @param dwData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public byte[] getBytes(int dwData) {
        // Uses the stored order; because bLMarks is false, the value 1 becomes {1, 0, 0, 0}.
        return getBytes(dwData, bLMarks);
    }

    /**
     * 使用记录的大小端
     *
     * @param blData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public byte[] getBytes(boolean blData) {
        // A boolean takes four bytes, not one, because it goes through getBoolBytes.
        return getBoolBytes((byte) (blData ? 1 : 0), bLMarks);
    }

    /**
     * 使用记录的大小端
     *
     * @param dwData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public byte[] getBytes(short dwData) {
        return getBytes(dwData, bLMarks);
    }


    /** 使用记录的大小端
     * @param dwData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public byte[] getBytes(long dwData) {
        return getBytes(dwData, bLMarks);
    }

    /**
     * Byte order for every overload that has no explicit flag: true means big-endian and false
     * means little-endian. Nothing in this class changes it.
     */
    private boolean bLMarks = false;

    /** 使用记录的大小端
     * @param dwData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public int getInt(byte dwData[]) {
        return getInt(dwData, bLMarks);
    }

    /**
     * 使用记录的大小端
     *
     * @param dwData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public short getShort(byte dwData[]) {
        return getShort(dwData, bLMarks);
    }

    /**
     * 使用记录的大小端
     *
     * @param dwData 需要进行大小端转换的数据
     * @return 转换后的数据
     */
    public long getLong(byte dwData[]) {
        return getLong(dwData, bLMarks);
    }

    public short[] Bytes2Shorts(byte[] input) {
        if (input != null) {
            // Integer division drops the last byte of odd-length input. Null input returns null
            // here, whereas the other array converters read input.length directly and so throw on
            // null.
            short[] ps = new short[input.length / 2];
            for (int i = 0; i < ps.length; i++) {
                byte[] bytes = new byte[2];
                for (int j = 0; j < 2; j++) {
                    bytes[j] = input[i * 2 + j];
                }
                ps[i] = getShort(bytes);
            }

            return ps;
        } else {
            return null;
        }

    }

    public byte[] Shorts2Bytes(short[] input) {
        // Each short is expanded in the stored order and copied to offset i*2, so {0x1234} becomes
        // {0x34, 0x12}.
        byte[] bytes = new byte[input.length * 2];
        for (int i = 0; i < input.length; i++) {
            byte[] temp = getBytes(input[i]);
            for (int j = 0; j < 2; j++) {
                bytes[i * 2 + j] = temp[j];
            }
        }
        return bytes;
    }

    public int[] Bytes2Ints(byte[] input) {
        // Integer division drops trailing bytes: a 10-byte input gives two ints, and its last two
        // bytes are ignored.
        int[] ps = new int[input.length / 4];
        for (int i = 0; i < ps.length; i++) {
            byte[] bytes = new byte[4];
            for (int j = 0; j < 4; j++) {
                bytes[j] = input[i * 4 + j];
            }
            ps[i] = getInt(bytes);
        }

        return ps;
    }

    public byte[] Ints2Bytes(int[] input) {

        byte[] bytes = new byte[input.length * 4];
        for (int i = 0; i < input.length; i++) {
            byte[] temp = getBytes(input[i]);
            for (int j = 0; j < 4; j++) {
                bytes[i * 4 + j] = temp[j];
            }
        }
        return bytes;
    }

    public long[] Bytes2Longs(byte[] input) {

        // Leftover bytes beyond the last full group of eight are ignored.
        long[] ps = new long[input.length / 8];
        for (int i = 0; i < ps.length; i++) {
            byte[] bytes = new byte[8];
            for (int j = 0; j < 8; j++) {
                bytes[j] = input[i * 8 + j];
            }
            ps[i] = getLong(bytes);
        }
        return ps;
    }

    public byte[] Longs2Bytes(long[] input) {

        byte[] bytes = new byte[input.length * 8];
        for (int i = 0; i < input.length; i++) {
            byte[] temp = getBytes(input[i]);
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = temp[j];
            }
        }

        return bytes;
    }

    public float getFloat(byte[] bArray) {

        // Reads the IEEE 754 bit pattern as an int in the stored order. Fewer than four bytes are
        // accepted and fill only the low bits.
        return Float.intBitsToFloat(getInt(bArray));
    }

    public byte[] getBytes(float fData) {
        // Inverse of getFloat: the raw bit pattern is written as four bytes in the stored order.
        return getBytes(Float.floatToIntBits(fData));
    }

    /**
     * byte[] 转换 String
     *
     * @param tmp 需要转换的比特数组
     * @return 转换好的string
     */
    public String getString(byte[] tmp) {
        String sResult = "";
        try {
            // Decoded as GBK. The trim afterwards also strips the zero padding written by
            // getbComplByte, because String.trim removes every character at or below U+0020 at
            // either end. If the charset is unsupported, the result is an empty string.
            sResult = new String(tmp, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sResult.trim();
    }
    /**
     * String 转换 byte[]
     *
     * @param sInfo 需要转换的string
     * @return 转换好的比特数组，出错时为null
     */
    public byte[] getbytes(String sInfo) {
        byte[] tmp  =null;
        try {
            tmp = sInfo.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tmp;
    }
    /**
     * byte[] 转换 String
     *
     * @param tmp 需要转换的比特数组
     * @return 转换好的string
     */
    public String getStringUTF(byte[] tmp) {
        String sResult = "";
        try {
            // Same as getString but decoded as UTF-8, with the zero padding and whitespace at both
            // ends trimmed.
            sResult = new String(tmp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sResult.trim();
    }

    /** 将一段内存中的数据中有效数据由两个数字表示：数据先由0组成，开始与结束
     * @param bData 要计算可用数据的数组
     * @return 由两位组成的数组，0：起始值，1：结束值
     */
    public int[] GetvalidByte(byte[] bData) {
        // Counts the leading zero bytes as the start, then counts the non-zero bytes that follow
        // up to the next zero, and returns the start and an exclusive end. For {0, 0, 5, 6, 0, 7},
        // the two zeros give start 2 and the values 5 and 6 give length 2. The zero at index 4
        // stops the scan, so the result is {2, 4} and the 7 is ignored. An all-zero or empty array
        // gives {length, length}.
        int[] dwResult = new int[2];
        int iStart = 0;
        // Stays true until the first non-zero byte; after that, a zero ends the scan.
        boolean bFindSome = true;
        int iEnd = 0;
        for (int i = 0; i < bData.length; i++) {
            if (bData[i] == 0) {
                if (!bFindSome) {
                    // 已经找到过一些有意义的数据了
                    break;
                }
                iStart++;
            } else {
                iEnd++;
                bFindSome = false;
            }
        }

        dwResult[0] = iStart;
        dwResult[1] = iStart + iEnd;
        return dwResult;
    }

    /** 从一个字节类型中获取数据
     * @param bAllData 要处理的数据
     * @param iStart 开始位
     * @param iLen 截取长度
     * @return 截取后的数据
     */
    public byte[] GetPartByte(byte[] bAllData, int iStart, int iLen) {
        // Throws ArrayIndexOutOfBoundsException if iStart + iLen passes the end of bAllData, and
        // NegativeArraySizeException if iLen is negative. A pair r from GetvalidByte maps to
        // iStart = r[0] and iLen = r[1] - r[0].
        byte[] b = new byte[iLen];
        for (int i = 0; i < b.length; i++) {
            b[i] = bAllData[iStart + i];
        }
        return b;
    }

    /** 准备一个指定大小的消息内存，使用string数据占领其中，并在定义的位置后补0,把相应的string进行byte[]处理
     * @param sInfo 要存储的文字信息
     * @param datasize 要设置的内存空间位
     * @return 准备好的byte[]内存
     */
    public byte[] getbComplByte(String sInfo, int datasize) {
        // The GBK bytes are truncated at datasize, so a multi-byte character can be cut at the
        // end. Shorter text leaves trailing zeros: two bytes of text in datasize 4 leaves indexes
        // 2 and 3 at 0.
        byte[] bResult = new byte[datasize];
        byte[] bInfo = getbytes(sInfo);
        for (int i = 0; i < bResult.length; i++) {
            bResult[i] = 0;
        }
        System.arraycopy(bInfo, 0, bResult, 0, Math.min(bInfo.length, datasize));
        return bResult;
    }

    /** 从buffer导出文件到指定目录
     * @param buf 文件内容
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return 写入成功返回 true，失败返回 false
     */
    public static boolean getFile(byte[] buf, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            // 判断文件目录是否存在
            File dir = new File(filePath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. If the directory still does not exist, the
                // FileOutputStream below throws and the method returns false.
                dir.mkdirs();
            }
            file = new File(filePath + File.separator + fileName);
            // An existing file with this name is overwritten, not appended to.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
            bos.flush();
            // The finally block closes the streams before this value reaches the caller.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // fos is closed again after bos, which already closes the underlying stream; a second
            // close on a FileOutputStream has no effect.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** byte数组转boolean类型
     * @param bBool 要转换的数据
     * @return 转换后的bool类型
     */
    public boolean getBoolean(byte bBool) {
        // Any non-zero byte, including a negative one, counts as true.
        if (0 == bBool) {
            return false;
        }
        return true;
    }
}
