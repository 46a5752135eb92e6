/*
 * Holds one measuring zone's rebound readings and, through a shared instance, parses and rebuilds
 * the byte blocks for all zones. paseHuiTanData splits a raw block into one Bean_HuiTanInfo per
 * zone in mHTDataList, taking the zone count from the shared HuiTanGJInfo. getHuiTanByteArr and
 * getHuiTanXJByteArr write that list back out as 24- or 328-byte records. Each record starts with
 * 16 readings, max, min, count, a spare byte, and two shorts holding strength and average in
 * tenths. The 328-byte form adds sixteen 19-byte time strings.
 */
package com.alvara.hchthelper.bean;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.util.Util_BytesTransUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 回弹信息类
 */
public class Bean_HuiTanInfo {

    public static Bean_HuiTanInfo instance;
    /**
     * Every slot holds -1 until parsed data replaces the whole array.
     */
    public byte[] bArrHuiTan = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};//每个测试点的回弹值
    private byte bMax;//每个测区回弹数据最大值
    private byte bMin;//最小值
    private byte bCount;//有效值得个数
    private byte bbuff;//保留字节
    private byte[] bArrCeQuQiangDu;//测区强度，按10的倍数备份
    private byte[] bArrHTAvg;//回弹平均值，按10的倍数备份
    /**
     * Both floats stay -1 until paseHuiTanData sets them from shorts divided by 10, so 356 gives
     * 35.6.
     */
    public float fCeQuQiangDu = -1;//测区强度 
    public String ceQuQiangDuS = "-- MPa";
    public float fHTAvg = -1;//回弹平均值
    public String[] Time = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};//每个测区的测试时间
    /**
     * Record size per zone; each parse or export sets it before use.
     */
    private int mBaoLength = 328;
    private List<Bean_HuiTanInfo> mHTDataList = new ArrayList<>();

    public static Bean_HuiTanInfo getInstance() {
        if (instance == null) {
            instance = new Bean_HuiTanInfo();
        }
        return instance;
    }

    public void paseHuiTanData(byte[] data) {
        //默认每个测区328字节，数据不足时按24字节解析
        mBaoLength = 328;
        mHTDataList.clear();
        if (data == null || data.length <= 0) {
            return;
        }
        int count;
        // A block of at most 24 bytes per zone is read as short records, and anything longer as
        // 328-byte ones. With 10 zones, 240 bytes use 24 and 3280 bytes use 328. The zone count
        // must be set in HuiTanGJInfo before this call.
        if (HuiTanGJInfo.getInstance().getBValidCeQu() * 24 >= data.length) {
            count = 24;
        } else {
            count = mBaoLength;
        }
        Bean_HuiTanInfo bean;
        for (int i = 0, index = 0; i < HuiTanGJInfo.getInstance().getBValidCeQu(); i++, index += count) {
            bean = new Bean_HuiTanInfo();
            //bHuiTan
            bean.bArrHuiTan = Util_BytesTransUtil.getInstance().GetPartByte(data, index + 0, 16);
            //Max
            bean.bMax = Util_BytesTransUtil.getInstance().GetPartByte(data, index + 16, 1)[0];
            //Min
            bean.bMin = Util_BytesTransUtil.getInstance().GetPartByte(data, index + 17, 1)[0];
            //Count
            bean.bCount = Util_BytesTransUtil.getInstance().GetPartByte(data, index + 18, 1)[0];
            //bbuff
            bean.bbuff = Util_BytesTransUtil.getInstance().GetPartByte(data, index + 19, 1)[0];
            //fCeQuQD
            bean.fCeQuQiangDu = Util_BytesTransUtil.getInstance().getShort(Util_BytesTransUtil.getInstance().GetPartByte(data, index + 20, 2)) / 10f;
            //fHTAvg
            bean.fHTAvg = Util_BytesTransUtil.getInstance().getShort(Util_BytesTransUtil.getInstance().GetPartByte(data, index + 22, 2)) / 10f;
            // Only long records carry times: 16 strings of 19 bytes starting at byte 24, decoded
            // with the platform charset.
            if (count > 24) {
                //Time
                byte[] tmpByte = new byte[19];
                for (int j = 0; j < 16; j++) {
                    System.arraycopy(data, index + 24 + j * 19, tmpByte, 0, tmpByte.length);
                    bean.Time[j] = new String(tmpByte);
                }
            }
            mHTDataList.add(bean);
        }
    }

    public List<Bean_HuiTanInfo> getHTDataList() {
        return mHTDataList;
    }

    /**
     * 回弹测区数据转换成Byte[]
     *
     * @return
     */
    public byte[] getHuiTanByteArr() {
        mBaoLength = 24;
        byte[] tmp = new byte[mHTDataList.size() * mBaoLength];
        for (int i = 0, index = 0; i < mHTDataList.size(); i++, index += mBaoLength) {
            // Zones whose first reading is below 10 are skipped, and their 24 bytes stay zero. The
            // loop copies each zone into this object's own fields, so the instance it runs on ends
            // up holding the last zone written.
            if (mHTDataList.get(i).bArrHuiTan[0] < 10) {
                continue;
            }
            bArrHuiTan = mHTDataList.get(i).bArrHuiTan;
            Time = mHTDataList.get(i).Time;
            bMax = mHTDataList.get(i).bMax;
            bMin = mHTDataList.get(i).bMin;
            bCount = mHTDataList.get(i).bCount;
            bbuff = mHTDataList.get(i).bbuff;
            //ceQuQD
            bArrCeQuQiangDu = Util_BytesTransUtil.getInstance().getBytes((short) (mHTDataList.get(i).fCeQuQiangDu * 10));
            // htAvg
            bArrHTAvg = Util_BytesTransUtil.getInstance().getBytes((short) (mHTDataList.get(i).fHTAvg * 10));

            System.arraycopy(bArrHuiTan, 0, tmp, index + 0, bArrHuiTan.length);
            tmp[index + 16] = bMax;
            tmp[index + 17] = bMin;
            tmp[index + 18] = bCount;
            tmp[index + 19] = bbuff;
            System.arraycopy(bArrCeQuQiangDu, 0, tmp, index + 20, bArrCeQuQiangDu.length);
            System.arraycopy(bArrHTAvg, 0, tmp, index + 22, bArrHTAvg.length);
        }

        return tmp;
    }

    /**
     * 回弹测区数据（含测试时间）转换成Byte[]
     *
     * @return
     */
    public byte[] getHuiTanXJByteArr() {
        // Unlike getHuiTanByteArr, this writes every zone, including its times.
        mBaoLength = 328;
        byte[] tmp = new byte[mHTDataList.size() * mBaoLength];
        for (int i = 0, index = 0; i < mHTDataList.size(); i++, index += mBaoLength) {
            bArrHuiTan = mHTDataList.get(i).bArrHuiTan;
            Time = mHTDataList.get(i).Time;
            bMax = mHTDataList.get(i).bMax;
            bMin = mHTDataList.get(i).bMin;
            bCount = mHTDataList.get(i).bCount;
            bbuff = mHTDataList.get(i).bbuff;
            //ceQuQD
            bArrCeQuQiangDu = Util_BytesTransUtil.getInstance().getBytes((short) (mHTDataList.get(i).fCeQuQiangDu * 10));
            // htAvg
            bArrHTAvg = Util_BytesTransUtil.getInstance().getBytes((short) (mHTDataList.get(i).fHTAvg * 10));

            System.arraycopy(bArrHuiTan, 0, tmp, index + 0, bArrHuiTan.length);
            tmp[index + 16] = bMax;
            tmp[index + 17] = bMin;
            tmp[index + 18] = bCount;
            tmp[index + 19] = bbuff;
            System.arraycopy(bArrCeQuQiangDu, 0, tmp, index + 20, bArrCeQuQiangDu.length);
            System.arraycopy(bArrHTAvg, 0, tmp, index + 22, bArrHTAvg.length);

            //测试时间，每个19字节
            for (int j = 0; j < Time.length; j++) {
                // Uses the platform default charset, and each time is placed at 24 + 19 * j, cut to
                // its 19 bytes.
                byte[] tmpByte = Time[j].getBytes();
                System.arraycopy(tmpByte, 0, tmp, index + 24 + j * 19, Math.min(tmpByte.length, 19));
            }
        }

        return tmp;
    }

}
