/*
 * Decodes and encodes per-zone readings packed in a byte array held by HuiTanGJInfo: each zone is
 * a fixed-size record of two-byte signed values scaled by 100. In 8-byte mode a record holds three
 * readings plus an average; in 10-byte mode it holds four readings plus an average. A shared
 * instance from getInstance owns mTanHuaDataList; the parse methods clear it and rebuild it with
 * one new object per zone, and the encode methods write it back into a new byte array. The record
 * size lives in mBaoLength and is reset from the is3QuXian flag at the start of each method, so
 * parsing and encoding must use the same flag for offsets to match.
 */
package com.alvara.hchthelper.bean;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.util.Util_BytesTransUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：痰滑数据单元实体类
 */
public class Bean_HuiTanTanHuaInfo {

    /**
     * Created lazily on the first getInstance call; the objects made with new inside the parse
     * methods are separate from it.
     */
    private static Bean_HuiTanTanHuaInfo instance = null;
    /**
     * Record size in bytes for one zone, 8 or 10; each method that reads or writes records sets it
     * first, so between calls it only reflects the flag of the last call.
     */
    private int mBaoLength = 8;
    /**
     * Public and replaceable through setTaHuaDataList; the parse methods clear it in place, so a
     * list passed in from outside is emptied too.
     */
    public List<Bean_HuiTanTanHuaInfo> mTanHuaDataList = new ArrayList<>();

    public static Bean_HuiTanTanHuaInfo getInstance() {
        if (instance == null) {
            instance = new Bean_HuiTanTanHuaInfo();
        }
        return instance;
    }

    //滑动痰振值
    public float[] fArrData = {-1, -1, -1, -1};
    //滑动痰平均振值
    public float fTanHuaAvg = -1;

    //byte数组
    private byte[] bArrData0;
    /**
     * Like bArrData0, these hold the encoded bytes of one value at a time while a record is copied
     * into the output array; they carry nothing from one call to the next.
     */
    private byte[] bArrData1;
    private byte[] bArrData2;
    private byte[] bArrData3;
    private byte[] bArrTanHuaAvg;

    //有效测区的数据拆包
    public void paseTanHuaData(boolean is3QuXian) {
        // Clearing first means a call that finds no data leaves the list empty rather than holding
        // zones from an earlier parse.
        mTanHuaDataList.clear();
        byte[] byteArr = HuiTanGJInfo.getInstance().getBArrTanHuaData();
        //初始化
        if (is3QuXian) {
            mBaoLength = 10;
        } else {
            mBaoLength = 8;
        }
        // A null or empty source leaves the list empty.
        if (byteArr != null && byteArr.length > 0) {
            // The bound is the valid zone count that HuiTanGJInfo reports as a byte, not the
            // number of records in the array.
            for (int i = 0; i < HuiTanGJInfo.getInstance().getBValidCeQu(); i++) {
                // Skips zones whose full record is not in the array: with 20 bytes and 8-byte
                // records, 20 / 8 = 2, so only zones 0 and 1 are decoded even if the valid count
                // is 3, and the last 4 bytes are ignored.
                if (byteArr.length / mBaoLength > i) {
                    Bean_HuiTanTanHuaInfo huiTanTanHuaInfo = new Bean_HuiTanTanHuaInfo();
                    // Each value is a two-byte short divided by 100, so a raw 3550 becomes 35.5;
                    // any negative result is replaced by -1, which marks a missing reading.
                    huiTanTanHuaInfo.fArrData[0] = (float) (Util_BytesTransUtil.getInstance().getShort(
                            Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i, 2))) / 100;
                    if (huiTanTanHuaInfo.fArrData[0] < 0) {
                        huiTanTanHuaInfo.fArrData[0] = -1;
                    }
                    huiTanTanHuaInfo.fArrData[1] = (float) (Util_BytesTransUtil.getInstance().getShort(
                            Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 2, 2))) / 100;
                    if (huiTanTanHuaInfo.fArrData[1] < 0) {
                        huiTanTanHuaInfo.fArrData[1] = -1;
                    }
                    huiTanTanHuaInfo.fArrData[2] = (float) (Util_BytesTransUtil.getInstance().getShort(
                            Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 4, 2))) / 100;
                    if (huiTanTanHuaInfo.fArrData[2] < 0) {
                        huiTanTanHuaInfo.fArrData[2] = -1;
                    }
                    // In 10-byte mode the fourth reading sits at offset 6 and the average moves to
                    // offset 8; in 8-byte mode fArrData[3] keeps its default -1.
                    if (is3QuXian) {
                        huiTanTanHuaInfo.fArrData[3] = (float) (Util_BytesTransUtil.getInstance().getShort(
                                Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 6, 2))) / 100;
                        if (huiTanTanHuaInfo.fArrData[3] < 0) {
                            huiTanTanHuaInfo.fArrData[3] = -1;
                        }
                        huiTanTanHuaInfo.fTanHuaAvg = (float) (Util_BytesTransUtil.getInstance().getShort(
                                Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 8, 2))) / 100;
                        if (huiTanTanHuaInfo.fTanHuaAvg < 0) {
                            huiTanTanHuaInfo.fTanHuaAvg = -1;
                        }
                    } else {
                        huiTanTanHuaInfo.fTanHuaAvg = (float) (Util_BytesTransUtil.getInstance().getShort(
                                Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 6, 2))) / 100;
                        if (huiTanTanHuaInfo.fTanHuaAvg < 0) {
                            huiTanTanHuaInfo.fTanHuaAvg = -1;
                        }
                    }
                    mTanHuaDataList.add(huiTanTanHuaInfo);
                }
            }
        }
    }


    //全部Grp的数据拆包
    public void paseAllTanHuaData(boolean is3QuXian, byte bQuNum) {
        mTanHuaDataList.clear();
        byte[] byteArr = HuiTanGJInfo.getInstance().getBArrTanHuaData();
        //初始化
        if (is3QuXian) {
            mBaoLength = 10;
        } else {
            mBaoLength = 8;
        }
        // Unlike paseTanHuaData, an empty array is accepted here, and every zone then takes the
        // else branch.
        if (byteArr != null) {
            // The loop runs to the caller's zone count, not to the valid count from HuiTanGJInfo.
            for (int i = 0; i < bQuNum; i++) {
                if (byteArr.length / mBaoLength > i) {
                    Bean_HuiTanTanHuaInfo huiTanTanHuaInfo = new Bean_HuiTanTanHuaInfo();
                    huiTanTanHuaInfo.fArrData[0] = (float) (Util_BytesTransUtil.getInstance().getShort(
                            Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i, 2))) / 100;
                    if (huiTanTanHuaInfo.fArrData[0] < 0) {
                        huiTanTanHuaInfo.fArrData[0] = -1;
                    }
                    huiTanTanHuaInfo.fArrData[1] = (float) (Util_BytesTransUtil.getInstance().getShort(
                            Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 2, 2))) / 100;
                    if (huiTanTanHuaInfo.fArrData[1] < 0) {
                        huiTanTanHuaInfo.fArrData[1] = -1;
                    }
                    huiTanTanHuaInfo.fArrData[2] = (float) (Util_BytesTransUtil.getInstance().getShort(
                            Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 4, 2))) / 100;
                    if (huiTanTanHuaInfo.fArrData[2] < 0) {
                        huiTanTanHuaInfo.fArrData[2] = -1;
                    }
                    if (is3QuXian) {
                        huiTanTanHuaInfo.fArrData[3] = (float) (Util_BytesTransUtil.getInstance().getShort(
                                Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 6, 2))) / 100;
                        if (huiTanTanHuaInfo.fArrData[3] < 0) {
                            huiTanTanHuaInfo.fArrData[3] = -1;
                        }
                        huiTanTanHuaInfo.fTanHuaAvg = (float) (Util_BytesTransUtil.getInstance().getShort(
                                Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 8, 2))) / 100;
                        if (huiTanTanHuaInfo.fTanHuaAvg < 0) {
                            huiTanTanHuaInfo.fTanHuaAvg = -1;
                        }
                    } else {
                        huiTanTanHuaInfo.fTanHuaAvg = (float) (Util_BytesTransUtil.getInstance().getShort(
                                Util_BytesTransUtil.getInstance().GetPartByte(byteArr, mBaoLength * i + 6, 2))) / 100;
                        if (huiTanTanHuaInfo.fTanHuaAvg < 0) {
                            huiTanTanHuaInfo.fTanHuaAvg = -1;
                        }
                    }
                    mTanHuaDataList.add(huiTanTanHuaInfo);
                } else {
                    // Zones without a record in the array get zeros instead of -1, so the list
                    // ends with exactly bQuNum entries; in 8-byte mode fArrData[3] still stays -1.
                    Bean_HuiTanTanHuaInfo huiTanTanHuaInfo = new Bean_HuiTanTanHuaInfo();
                    huiTanTanHuaInfo.fArrData[0] = 0;
                    huiTanTanHuaInfo.fArrData[1] = 0;
                    huiTanTanHuaInfo.fArrData[2] = 0;
                    if (is3QuXian) {
                        huiTanTanHuaInfo.fArrData[3] = 0;
                        huiTanTanHuaInfo.fTanHuaAvg = 0;
                    } else {
                        huiTanTanHuaInfo.fTanHuaAvg = 0;
                    }

                    mTanHuaDataList.add(huiTanTanHuaInfo);
                }

            }
        }
    }

    /**
     * Stores the given list object itself, so later parse calls clear that same list.
     */
    public void setTaHuaDataList(List<Bean_HuiTanTanHuaInfo> lstHuiTanTanHuaInfo) {
        mTanHuaDataList = lstHuiTanTanHuaInfo;
    }

    public List<Bean_HuiTanTanHuaInfo> getTaHuaDataList() {
        return mTanHuaDataList;
    }

    /**
     * Encodes each list entry as one record in an array of list size times record length. Entries
     * whose index is at or beyond the valid zone count are written as -1 readings, whatever they
     * hold.
     */
    public byte[] getTanHuaByteArr(boolean is3QuXian) {
        //初始化
        if (is3QuXian) {
            mBaoLength = 10;
        } else {
            mBaoLength = 8;
        }
        byte[] byteArr = new byte[mTanHuaDataList.size() * mBaoLength];
        byte bQuMian = HuiTanGJInfo.getInstance().getBValidCeQu();
        for (int i = 0; i < mTanHuaDataList.size(); i++) {
            // This object's own fArrData and fTanHuaAvg serve as scratch, so calling this on the
            // shared instance leaves those fields holding the last entry written.
            if (i >= bQuMian) {
                fArrData[0] = -1;
                fArrData[1] = -1;
                fArrData[2] = -1;
                fTanHuaAvg = -1;
            } else {
                fArrData[0] = mTanHuaDataList.get(i).fArrData[0];
                fArrData[1] = mTanHuaDataList.get(i).fArrData[1];
                fArrData[2] = mTanHuaDataList.get(i).fArrData[2];
                fTanHuaAvg = mTanHuaDataList.get(i).fTanHuaAvg;
            }

            // Scales by 100 and truncates to short: 35.5 becomes 3550, and -1 becomes -100, which
            // paseTanHuaData decodes back to -1.
            bArrData0 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[0] * 100));
            bArrData1 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[1] * 100));
            bArrData2 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[2] * 100));
            if (is3QuXian) {
                if (i >= bQuMian) {
                    fArrData[3] = -1;
                    // Here the raw short -1 is written unscaled; it decodes to -0.01, which the
                    // parser also turns into -1.
                    bArrData3 = Util_BytesTransUtil.getInstance().getBytes((short) (-1));
                } else {
                    fArrData[3] = mTanHuaDataList.get(i).fArrData[3];
                    bArrData3 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[3] * 100));
                }
            }
            // Offsets 0, 2 and 4 of record i hold the first three readings; the average goes to
            // offset 6, or to offset 8 after the fourth reading in 10-byte mode.
            System.arraycopy(bArrData0, 0, byteArr, mBaoLength * i, bArrData0.length);
            System.arraycopy(bArrData1, 0, byteArr, mBaoLength * i + 2, bArrData1.length);
            System.arraycopy(bArrData2, 0, byteArr, mBaoLength * i + 4, bArrData2.length);
            bArrTanHuaAvg = Util_BytesTransUtil.getInstance().getBytes((short) (fTanHuaAvg * 100));
            if (is3QuXian) {
                System.arraycopy(bArrData3, 0, byteArr, mBaoLength * i + 6, bArrData3.length);
                System.arraycopy(bArrTanHuaAvg, 0, byteArr, mBaoLength * i + 8, bArrTanHuaAvg.length);
            } else {
                System.arraycopy(bArrTanHuaAvg, 0, byteArr, mBaoLength * i + 6, bArrTanHuaAvg.length);
            }

        }
        return byteArr;
    }

    //全部的数据转存进byte数组
    public byte[] getAllTanHuaByteArr(boolean is3QuXian) {
        //初始化
        if (is3QuXian) {
            mBaoLength = 10;
        } else {
            mBaoLength = 8;
        }
        // Writes every entry as it stands, with no valid-count cutoff. The list is first grown in
        // place up to the valid zone count, so the result covers at least that many zones.
        byte[] byteArr = new byte[mTanHuaDataList.size() * mBaoLength];
        byte bQuMian = HuiTanGJInfo.getInstance().getBValidCeQu();
        //当前参与测试的测区数量
        while (mTanHuaDataList.size() < bQuMian) {
            // Reallocated on every pass, but always to the same final size; the added entries keep
            // their default -1 values, which are encoded as -100.
            byteArr = new byte[bQuMian * mBaoLength];
            mTanHuaDataList.add(new Bean_HuiTanTanHuaInfo());
        }

        for (int i = 0; i < mTanHuaDataList.size(); i++) {
            fArrData[0] = mTanHuaDataList.get(i).fArrData[0];
            fArrData[1] = mTanHuaDataList.get(i).fArrData[1];
            fArrData[2] = mTanHuaDataList.get(i).fArrData[2];
            fTanHuaAvg = mTanHuaDataList.get(i).fTanHuaAvg;



            bArrData0 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[0] * 100));
            bArrData1 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[1] * 100));
            bArrData2 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[2] * 100));
            if (is3QuXian) {
                // The fourth reading is read and encoded only in 10-byte mode; in 8-byte mode
                // bArrData3 is not copied.
                fArrData[3] = mTanHuaDataList.get(i).fArrData[3];
                bArrData3 = Util_BytesTransUtil.getInstance().getBytes((short) (fArrData[3] * 100));
            }
            System.arraycopy(bArrData0, 0, byteArr, mBaoLength * i, bArrData0.length);
            System.arraycopy(bArrData1, 0, byteArr, mBaoLength * i + 2, bArrData1.length);
            System.arraycopy(bArrData2, 0, byteArr, mBaoLength * i + 4, bArrData2.length);
            bArrTanHuaAvg = Util_BytesTransUtil.getInstance().getBytes((short) (fTanHuaAvg * 100));
            if (is3QuXian) {
                System.arraycopy(bArrData3, 0, byteArr, mBaoLength * i + 6, bArrData3.length);
                System.arraycopy(bArrTanHuaAvg, 0, byteArr, mBaoLength * i + 8, bArrTanHuaAvg.length);
            } else {
                System.arraycopy(bArrTanHuaAvg, 0, byteArr, mBaoLength * i + 6, bArrTanHuaAvg.length);
            }

        }
        return byteArr;
    }
    //获取痰滑反弹值最大值
    public float getTanHuaMax(boolean is3QuXian) {
        // Reparses from HuiTanGJInfo first, so the list is rebuilt from the valid zones and any
        // list set through setTaHuaDataList is cleared and replaced.
        paseTanHuaData(is3QuXian);
        // Starts at -1, so with no zones, or with every average at -1, the result is -1.
        float fTanHuaMax = -1;
        if (mTanHuaDataList != null) {
            for (int i = 0; i < mTanHuaDataList.size(); i++) {
                if (fTanHuaMax < mTanHuaDataList.get(i).fTanHuaAvg) {
                    fTanHuaMax = mTanHuaDataList.get(i).fTanHuaAvg;
                }
            }
        }

        return fTanHuaMax;
    }
}
