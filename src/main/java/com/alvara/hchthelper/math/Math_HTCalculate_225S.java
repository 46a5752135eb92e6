/*
 * Turns rebound readings into concrete strength figures under the regional standard returned by
 * HuiTanGJInfo.getBQuXian(). It produces four results: the average of the readings, the angle and
 * facet corrections, the strength of each test area, and the estimated strength of the whole
 * member. Each region id is sent to a per-region singleton, which holds the correction tables fATB
 * and fFTB and its own calcQD formula, while Math_HTCalculate does the table lookups and the Carry
 * rounding. calcTuiDingQD works on the fCeQuQiangDu values already stored in each Bean_HuiTanInfo
 * and writes mean, minimum, deviation and estimate back into the HuiTanGJInfo singleton. Every
 * method reads the region id at call time, so it must be set before these calls.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanInfo;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import java.util.ArrayList;
import java.util.List;

public class Math_HTCalculate_225S {


    /**
     * Created by getInstance on first use and held in a static field, so one object serves every
     * caller that goes through getInstance.
     */
    private static Math_HTCalculate_225S mInstance = null;
    /**
     * Scratch list reused by calcTuiDingQD: cleared at the start of each call and filled with the
     * areas whose strength lies strictly between -999 and 1000; it holds references to the
     * caller's beans, not copies.
     */
    List<Bean_HuiTanInfo> m_HTDataList = new ArrayList<Bean_HuiTanInfo>();

    /**
     * Returns the shared instance, creating it on the first call; later calls get the same object
     * and therefore the same m_HTDataList.
     */
    public static Math_HTCalculate_225S getInstance() {
        if (mInstance == null) {
            mInstance = new Math_HTCalculate_225S();
        }
        return mInstance;
    }

    /**
     * @Description 根据地区不同标准计算角向修正值
     */
    public float getfAngleXZ(float fAvgHTValue, float tDFData,short sBiaoZhunIndex) {
        // Picks the angle correction table fATB from the region class matching the current region
        // id and lets Math_HTCalculate.CalcAngleXZVal look up the correction for the average
        // rebound value and the standard index. Regions 1, 3, 9, 15, 17, 18 and 34 have no angle
        // correction and force 0; these are the same regions whose getfQD formula takes the raw
        // average. An id with no case falls to default, which keeps the tDFData passed in, so that
        // argument acts as the fallback value.
        switch (HuiTanGJInfo.getInstance().getBQuXian()) {
            case 0:////jinan//山东
                // Region 0 has two tables: a BBengSong flag of 1 selects the ShanDongBenSongGF
                // table, and any other value selects the ShanDongFeiBengGF one.
                if (HuiTanGJInfo.getInstance().getBBengSong() == 1)
                    tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ShanDongBenSongGF.getInstance().fATB);
                else
                    tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ShanDongFeiBengGF.getInstance().fATB);
                break;
            case 1://beijing//北京
                tDFData = 0;
                break;
            case 2://liaoning//辽宁
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNingGF.getInstance().fATB);
                break;
            case 3://zhejiang//浙江 120
                tDFData = 0;
                break;
            case 4://fujian//福建
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, FuJianXinLiaoGF.getInstance().fATB);
                break;
            case 5://福建
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, FuJianXinSuiGF.getInstance().fATB);
                break;
            case 6://江苏12
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, JiangSu12GF.getInstance().fATB);
                break;
            case 7:
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ShanXiGF.getInstance().fATB);
                break;
            case 8:
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, QuanGuoGF.getInstance().fATB);
                break;
            case 9:
                tDFData = 0;
                break;
            case 10://宁夏
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, NingXiaGF.getInstance().fATB);
                break;
            case 11://河南
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, HeNanGF.getInstance().fATB);
                break;
            case 12://云南
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, YunNanGF.getInstance().fATB);
                break;
            case 13://上海
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ShangHaiGF.getInstance().fATB);
                break;
            case 14://福建
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, FuJianXinBengGF.getInstance().fATB);
                break;
            case 15://兰州
                tDFData = 0;
                break;
            case 16://安徽
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, AnHuiGF.getInstance().fATB);
                break;
            case 17://120深圳
                tDFData = 0;
                break;
            case 18://隧储
                tDFData = 0;
                break;
            case 19://贵州本送
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, GuiZhouBenSongGF.getInstance().fATB);
                break;
            case 20://河北
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, HeBeiGF.getInstance().fATB);
                break;
            case 21://青岛
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, QingDaoGF.getInstance().fATB);
                break;
            case 22://浙江水利
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ZheJiangShuiLiGF.getInstance().fATB);
                break;
            case 23://水运
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ShuiYunGF.getInstance().fATB);
                break;
            case 24://铁建
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, TieJianGF.getInstance().fATB);
                break;
            case 25:////2018版
                tDFData=Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNing2018GF.getInstance().fATB);
                break;
            case 26://辽宁轮
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNingChangLuanGF.getInstance().fATB);
                break;
            case 27://辽宁随
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNingChangSuiGF.getInstance().fATB);
                break;
            case 28://重庆随实
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ChongQinSuiShiGF.getInstance().fATB);
                break;
            case 29://重庆轮实
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ChongQinLuanShiGF.getInstance().fATB);
                break;
            case 30://重庆本送
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, ChongQinBengSongGF.getInstance().fATB);
                break;
            case 31://交通
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, JiaoTongGF.getInstance().fATB);
                break;
            case 32://贵州非本送
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, GuiZhouFeiBengGF.getInstance().fATB);
                break;
            case 33://兰州XQ
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, LanZhouXQGF.getInstance().fATB);
                break;
            case 34://四川泸州
                tDFData = 0;
                break;
            case 35://云南公路
                tDFData = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, sBiaoZhunIndex, YunNanGongLu.getInstance().fATB);
                break;
            case 36://水力--WaterPower
                tDFData =Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue,sBiaoZhunIndex,ShuiLiGF.getInstance().fATB);
                break;
            default:
                break;
        }
        // Whichever branch ran, the result goes through Carry with 1, the same call calcTuiDingQD
        // uses to round the mean to one decimal, and is then narrowed back to float.
        return (float) Math_HTCalculate.getInstance().Carry(tDFData, 1);
    }

    /**
     * @Description 根据地区不同标准计算面向修正值
     */
    public double getdFacetXZ(float fAvgHTValue, double tLGData,short sBiaoZhunIndex) {
        // Mirror of getfAngleXZ for the facet correction: it uses each region's fFTB table through
        // CalcFacetXZVal and returns a double. More regions are zeroed here. Besides those zeroed
        // in getfAngleXZ, regions 16, 22, 25, 33 and 36 have an angle table but no facet
        // correction. Ids with no case return the incoming tLGData after rounding.
        switch (HuiTanGJInfo.getInstance().getBQuXian()) {
            case 0:////jinan//山东
                if (HuiTanGJInfo.getInstance().getBBengSong() == 1)
                    tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ShanDongBenSongGF.getInstance().fFTB);
                else
                    tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ShanDongFeiBengGF.getInstance().fFTB);
                break;
            case 1://beijing//北京
                tLGData = 0;
                break;
            case 2://liaoning//辽宁
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNingGF.getInstance().fFTB);
                break;
            case 3://zhejiang//浙江 120
                tLGData = 0;
                break;
            case 4://fujian//福建
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, FuJianXinLiaoGF.getInstance().fFTB);
                break;
            case 5://福建
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, FuJianXinSuiGF.getInstance().fFTB);
                break;
            case 6://江苏12
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, JiangSu12GF.getInstance().fFTB);
                break;
            case 7:
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ShanXiGF.getInstance().fFTB);
                break;
            case 8:
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, QuanGuoGF.getInstance().fFTB);
                break;
            case 9:
                tLGData = 0;
                break;
            case 10://宁夏
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, NingXiaGF.getInstance().fFTB);
                break;
            case 11://河南
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, HeNanGF.getInstance().fFTB);
                break;
            case 12://云南
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, YunNanGF.getInstance().fFTB);
                break;
            case 13://上海
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ShangHaiGF.getInstance().fFTB);
                break;
            case 14://福建
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, FuJianXinBengGF.getInstance().fFTB);
                break;
            case 15://兰州
                tLGData = 0;
                break;
            case 16://安徽
                tLGData = 0;
                break;
            case 17://120深圳
                tLGData = 0;
                break;
            case 18://隧储
                tLGData = 0;
                break;
            case 19://贵州本送
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, GuiZhouBenSongGF.getInstance().fFTB);
                break;
            case 20://河北
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, HeBeiGF.getInstance().fFTB);
                break;
            case 21://青岛
                // Region 21 is the only facet case whose table depends on BBengSong: 1 picks
                // fFTB_BenSong and anything else fFTB_FeiBenSong, while its angle correction uses
                // a single fATB.
                if (HuiTanGJInfo.getInstance().getBBengSong() == 1)
                   tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, QingDaoGF.getInstance().fFTB_BenSong);
                else
                   tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, QingDaoGF.getInstance().fFTB_FeiBenSong);
                break;
            case 22://浙江
                tLGData = 0;
                break;
            case 23://水运
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ShuiYunGF.getInstance().fFTB);
                break;
            case 24://铁建
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, TieJianGF.getInstance().fFTB);
                break;
            case 25:////2018版
                tLGData = 0;
                break;
            case 26:
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNingChangLuanGF.getInstance().fFTB);
                break;
            case 27:
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, LiaoNingChangSuiGF.getInstance().fFTB);
                break;
            case 28://重庆随实
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ChongQinSuiShiGF.getInstance().fFTB);
                break;
            case 29://重庆轮实
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ChongQinLuanShiGF.getInstance().fFTB);
                break;
            case 30://重庆本送
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, ChongQinBengSongGF.getInstance().fFTB);
                break;
            case 31://交通
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, JiaoTongGF.getInstance().fFTB);
                break;
            case 32://贵州非本送
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, GuiZhouFeiBengGF.getInstance().fFTB);
                break;
            case 33://兰州XQ
                tLGData = 0;
                break;
            case 34://SiChuanLuZhouGF--四川泸州
                tLGData = 0;
                break;
            case 35://云南公路---YunNanGongLu
                tLGData = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, sBiaoZhunIndex, YunNanGongLu.getInstance().fFTB);
                break;
            case 36://水力--WaterPower
                tLGData =0;
                break;
            default:
                break;
        }
        // Rounded with Carry and 1 like the angle correction, but kept as a double for the caller.
        return Math_HTCalculate.getInstance().Carry(tLGData, 1);
    }

    /**
     * @brief                   求平均回弹值 算上修正值
     * @param  fFaceXZValue     回弹值
     * @return                  修约后的平均值，无有效数据时返回-1
     */
    public float calcTanHuaAvg(float[] fFaceXZValue) {
        // Averages the non-negative readings, treats negative entries as empty slots, and returns
        // -1 when the array is null or holds no such reading. Example outside regions 19 and 32:
        // {30, 32, -1, 34, 99} skips the last slot and the -1, giving (30 + 32 + 34) / 3 = 32.00,
        // which the 0.5 rounding leaves at 32.0.
        float fVal = 0.0f;
        float fAll = 0.0f;
        int nValidCnt = 0;
        if (fFaceXZValue == null)
            return -1;
        // By default the loop stops one short of the end, so the last slot of the array is never
        // averaged; only regions 19 and 32 include it.
        int iMaxVal = fFaceXZValue.length - 1;
        if (HuiTanGJInfo.getInstance().getBQuXian() == 19 || HuiTanGJInfo.getInstance().getBQuXian() == 32) {
            iMaxVal = fFaceXZValue.length;
        }
        for (int i = 0; i < iMaxVal; i++) {
            // Zero counts as a valid reading; only negative values are skipped.
            if (fFaceXZValue[i] >= 0) {
                nValidCnt++;
                fAll += fFaceXZValue[i];
            }
        }
        // Also reached for an empty array, where the loop bound is -1 or 0, and for a one-element
        // array outside regions 19 and 32.
        if (nValidCnt == 0)
            return -1;

        fVal = fAll / nValidCnt;
        // The mean is first brought to two decimals with Carry, because tanHuaAvgXiuYue works on
        // whole hundredths of the value it receives.
        fVal = (float) Math_HTCalculate.getInstance().Carry(fVal, 2);
        fVal = tanHuaAvgXiuYue(fVal);

        return fVal;
    }

    /**
     * Rounds a value to a fixed step after truncating it to whole hundredths with (int)(fVal *
     * 100), so digits past the second decimal are dropped, not rounded. Regions 19 and 32 round to
     * the nearest 0.25, with ties going up. All other regions round to the nearest 0.5, and an
     * exact quarter goes to the neighbour that is a whole number. calcTanHuaAvg only passes
     * non-negative averages here.
     */
    public float tanHuaAvgXiuYue(float fVal) {
        float fFinalData = 0.00f;
        int iVal = (int) (fVal * 100);
        /* 贵州按0.25修约，其余按0.5修约 */
        if (HuiTanGJInfo.getInstance().getBQuXian() == 19 || HuiTanGJInfo.getInstance().getBQuXian() == 32) {
            // Works in thousandths, so the 0.25 step is 250 units and the midpoint is 125.
            // Example: iVal 137 gives 1370; the remainder 120 is below 125, so it drops to 1250,
            // i.e. 1.25. iVal 138 gives 1380; the remainder 130 rounds up by 120 to 1500, i.e.
            // 1.5.
            int iData = iVal * 10;
            int temp = iData % 250;
            if (temp < 125)
                iData = iData - temp;
            else
                iData = iData + (125 * 2 - temp);
            // Dividing by 1000.0 turns the thousandths back into the rounded value.
            fFinalData = (float) (iData / 1000.0);
        } else {
            // Here the step is 50 hundredths (0.5) and the midpoint is 25: remainders above 25 go
            // up and those below go down, e.g. iVal 137 has remainder 37 and becomes 150, i.e.
            // 1.5.
            int temp = iVal % 50;
            int iData;
            // On an exact tie the value first moves up; if the result is an odd number of 50-unit
            // steps, i.e. not a whole number, it moves down instead. Example: iVal 125 would go to
            // 150, and 150 / 50 = 3 is odd, so it becomes 100, i.e. 1.0. iVal 175 goes to 200, and
            // 200 / 50 = 4 is even, so 2.0 stands.
            if (temp == 25) {
                iData = iVal + 25;
                if ((iData / 50) % 2 != 0)    //是单数
                    iData = iVal - 25;
            } else if (temp > 25)
                iData = iVal + (50 - temp);
            else
                iData = iVal - temp;
            fFinalData = (float) (iData / 100.0);
        }
        return fFinalData;
    }

    /**
     * @Description 根据地区不同标准计算测区强度
     */
    public float getfQD(float fAvgHTValue, float tTanHuaData) {
        // Computes the strength of one test area from the corrected average rebound value and the
        // second measurement tTanHuaData, using the region's own calcQD. -1000 is the no-result
        // marker and is returned unchanged for any region id without a case. If it is stored as an
        // area's fCeQuQiangDu, calcTuiDingQD rejects it, because it only keeps values above -999.
        float fQDValue = -1000.00f;
        switch (HuiTanGJInfo.getInstance().getBQuXian()) {
            case 0:////jinan//山东
                // Region 0 selects its formula by BBengSong, as the corrections do. Most regions
                // give calcQD the value returned by calcHTDaiBiaoVal rather than the raw average.
                if (HuiTanGJInfo.getInstance().getBBengSong() == 1)
                    fQDValue = ShanDongBenSongGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                else
                    fQDValue = ShanDongFeiBengGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 1://beijing//北京
                // Regions 1, 3, 9, 15, 17, 18 and 34 pass the average straight to calcQD without
                // calcHTDaiBiaoVal; these are also the regions whose angle correction is zero.
                fQDValue = BeiJingGF.getInstance().calcQD(fAvgHTValue, tTanHuaData);
                break;
            case 2://liaoning//辽宁
                fQDValue = LiaoNingGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 3://zhejiang//浙江120,不修约
                fQDValue = ZheJiangXinLiaoGF.getInstance().calcQD(fAvgHTValue, tTanHuaData);
                break;
            case 4://fujian//福建
                fQDValue = FuJianXinLiaoGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 5://福建
                fQDValue = FuJianXinSuiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 6://江苏12
                fQDValue = JiangSu12GF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 7:
                fQDValue = ShanXiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 8:
                fQDValue = QuanGuoGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 9://浙江，不修约
                fQDValue = ZheJiangXinSuiGF.getInstance().calcQD(( fAvgHTValue), tTanHuaData);
                break;
            case 10://宁夏
                fQDValue = NingXiaGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 11://河南
                fQDValue = HeNanGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 12://云南
                fQDValue = YunNanGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 13://上海
                fQDValue = ShangHaiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 14://福建
                fQDValue = FuJianXinBengGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 15://兰州，无修约
                fQDValue = LanZhouGF.getInstance().calcQD(( fAvgHTValue), tTanHuaData);
                break;
            case 16://安徽
                fQDValue = AnHuiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 17://120深圳，无修约
                fQDValue = ShenZhenGF.getInstance().calcQD(( fAvgHTValue), tTanHuaData);
                break;
            case 18://隧储，无修约
                fQDValue = JiangSu15GF.getInstance().calcQD(( fAvgHTValue), tTanHuaData);
                break;
            case 19://贵州本送，修约
                fQDValue = GuiZhouBenSongGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 20://河北
                fQDValue = HeBeiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 21://青岛
                fQDValue = QingDaoGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 22://浙江水利
                fQDValue = ZheJiangShuiLiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 23://水运
                fQDValue = ShuiYunGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 24://铁建
                fQDValue = TieJianGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 25:///2018版
                fQDValue=LiaoNing2018GF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal((fAvgHTValue)),tTanHuaData);
                break;
            case 26:/// 辽宁轮
                fQDValue = LiaoNingChangLuanGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 27:////辽宁随
                fQDValue = LiaoNingChangSuiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 28://重庆随实
                fQDValue = ChongQinSuiShiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 29://重庆轮实
                fQDValue = ChongQinLuanShiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 30:////重庆本送
                fQDValue = ChongQinBengSongGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 31://交通
                fQDValue = JiaoTongGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 32:////贵州非本送
                fQDValue = GuiZhouFeiBengGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 33:////兰州xq
                fQDValue = LanZhouXQGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 34:////四川泸州SiChuanLuZhouGF,不修约
                fQDValue = SiChuanLuZhouGF.getInstance().calcQD(fAvgHTValue,tTanHuaData);
                break;
            case 35://YunNanGongLu--云南公路
                fQDValue = YunNanGongLu.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            case 36://WaterPower---水力
                fQDValue = ShuiLiGF.getInstance().calcQD(Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAvgHTValue), tTanHuaData);
                break;
            default:
                break;
        }
        return fQDValue;
    }

    //-----推定强度计算---------//
    public void calcTuiDingQD(List<Bean_HuiTanInfo> mHuiTanInfo, byte sGJType) {
        // Derives member-level figures from the per-area strengths in fCeQuQiangDu and stores them
        // in HuiTanGJInfo: mean (FQDPingJun), minimum (FQDMin), standard deviation (FQDBiaoCha)
        // and estimated strength (FQDTsDing), with -1000 meaning not available. A null list
        // returns at once and leaves the previous outputs as they were. sGJType only selects the
        // allowed strength range through getTuiDingQDJiZhi; the formulas themselves are chosen by
        // the region id.
        if (mHuiTanInfo == null) return;
        m_HTDataList.clear();
        double fMax = -1;
        double fMin = 100000;
        boolean bCondition = false;
        // Copies areas in order until the first strength outside the open range -999 to 1000; one
        // such area stops the loop and invalidates the whole member.
        for (int i = 0; i < mHuiTanInfo.size(); i++) {
            if ((mHuiTanInfo.get(i).fCeQuQiangDu > -999) && (mHuiTanInfo.get(i).fCeQuQiangDu < 1000)) {
                m_HTDataList.add(mHuiTanInfo.get(i));
            } else {
                bCondition = true;
                break;
            }
        }
        // With an invalid area, all four outputs, including the minimum, are set to -1000.
        if (bCondition) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1000);
            HuiTanGJInfo.getInstance().setFQDMin(-1000);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1000);
            HuiTanGJInfo.getInstance().setFQDTsDing(-1000);////推定强度
            return;
        }
        int iSize = m_HTDataList.size();
        // An empty list gives the same result, with all four outputs at -1000.
        if (iSize < 1) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1000);
            HuiTanGJInfo.getInstance().setFQDMin(-1000);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1000);
            HuiTanGJInfo.getInstance().setFQDTsDing(-1000);
            return;
        }
        double fSum = 0;
        double fQuQiangDu = 0;
        // Sums the strengths and tracks the extremes. Every kept strength is below 1000, so fMin
        // always comes from the data; fMax stays at its start of -1 only if every strength is -1
        // or lower.
        for (int i = 0; i < iSize; i++) {
            fQuQiangDu = m_HTDataList.get(i).fCeQuQiangDu;
            fSum += fQuQiangDu;
            if (fMin > fQuQiangDu) fMin = fQuQiangDu;
            if (fMax < fQuQiangDu) fMax = fQuQiangDu;
        }
        double dQDAvg=0.0f;
        // Regions 26 and 27 keep the mean to two decimals and the others to one; the rounded mean,
        // not the exact one, is reused below for the deviation and for the estimate.
        if( (HuiTanGJInfo.getInstance().getBQuXian()==26) || (HuiTanGJInfo.getInstance().getBQuXian()==27))
            dQDAvg = Math_HTCalculate.getInstance().Carry(fSum / iSize, 2);  //辽宁轮、辽宁随的平均值需要保留两位小数
        else
             dQDAvg = Math_HTCalculate.getInstance().Carry(fSum / iSize, 1); //四舍五入到小数点后一位
        HuiTanGJInfo.getInstance().setFQDPingJun((float) (dQDAvg));

        HuiTanGJInfo.getInstance().setFQDMin((float) fMin);//抗压强度最小值

        double fSD = 0.00f;
        // Sample standard deviation with n - 1 in the divisor, measured from the rounded mean and
        // rounded with Carry and 2. Example: strengths 30, 32 and 34 with mean 32.0 give squares 4
        // + 0 + 4 = 8, and 8 / 2 = 4, so 2.00. A single area has no deviation and gets -1000.
        if (iSize > 1) {
            double sum = 0;
            for (int i = 0; i < iSize; i++) {
                sum += Math.pow(m_HTDataList.get(i).fCeQuQiangDu - dQDAvg, 2);
            }
            fSD = Math.sqrt(sum / (iSize- 1));
            fSD = Math_HTCalculate.getInstance().Carry(fSD, 2); //四舍五入到小数点后两位
        } else
            fSD = -1000;
        HuiTanGJInfo.getInstance().setFQDBiaoCha((float) fSD);//标准差

        // The bounds come from the sGJType index, not the region id; with the default bounds of 10
        // and 60, a minimum of 9.5 or a maximum of 61 takes the first branch.
        float[] fQDMinMax = getTuiDingQDJiZhi(sGJType);
        // Any area outside the bounds sets mean and deviation to -1000, while the estimate falls
        // back to the minimum; FQDMin keeps the value already set above.
        if ((fMin < fQDMinMax[0]) || (fMax > fQDMinMax[1])) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1000);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1000);
            HuiTanGJInfo.getInstance().setFQDTsDing((float) fMin);
        } else {
            if ((HuiTanGJInfo.getInstance().getBQuXian() == 26) || (HuiTanGJInfo.getInstance().getBQuXian() == 27)) //辽宁轮、辽宁随
            {
                // Regions 26 and 27 split by sample size. Under 3 areas, the minimum is the
                // estimate. From 3 to 29 areas, the estimate is 0.77 times the mean, capped at
                // 1.05 times the minimum when the deviation reaches 0.104 times the mean. With 30
                // or more areas, the deviation chosen by getLiaoNingSD is used.
                if (iSize < 3) {
                    HuiTanGJInfo.getInstance().setFQDTsDing((float) fMin);
                } else if (iSize < 30) {
                    // Example with mean 30.00, minimum 28.00 and deviation 4.00: 4.00 is not below
                    // about 3.12 (0.104 x 30), so the smaller of about 23.1 (0.77 x 30) and 29.4
                    // (1.05 x 28) is taken, giving about 23.1.
                    double fQD = 0.77f * dQDAvg;
                    double fQDMax = 1.05f * fMin;
                    if (fSD < 0.104f * dQDAvg)
                        HuiTanGJInfo.getInstance().setFQDTsDing((float) Math_HTCalculate.getInstance().Carry(fQD, 2));
                    else
                        if (fQD < fQDMax)
                            HuiTanGJInfo.getInstance().setFQDTsDing((float) Math_HTCalculate.getInstance().Carry(fQD, 2));
                        else
                            HuiTanGJInfo.getInstance().setFQDTsDing((float) Math_HTCalculate.getInstance().Carry(fQDMax, 2));

                } else {
                    // getLiaoNingSD receives n - 1 as its size argument, so with 30 or more areas
                    // it is given at least 29.
                    double dLiaoNingSD = getLiaoNingSD((iSize - 1), dQDAvg, fSD);
                    double fQD = dQDAvg - 1.645f * dLiaoNingSD;
                    HuiTanGJInfo.getInstance().setFQDTsDing((float) Math_HTCalculate.getInstance().Carry(fQD, 2));
                }
            } else if (iSize >= 10 && HuiTanGJInfo.getInstance().getBQuXian() != 24) { /*** 样本数量不少于10块时 ***/
                double fQD = dQDAvg - 1.645f * fSD;
                HuiTanGJInfo.getInstance().setFQDTsDing((float) Math_HTCalculate.getInstance().Carry(fQD, 1));
            } else {
                HuiTanGJInfo.getInstance().setFQDTsDing((float) fMin);
            }
        }
    }

    /**
     * Returns a new two-element array holding the lowest and highest allowed area strength for the
     * given index; calcTuiDingQD compares its minimum with element 0 and its maximum with element
     * 1. Any index without a case, including negative byte values, gets 10 and 60.
     */
    public float[] getTuiDingQDJiZhi(byte sURatingIndex) {
        float fMinMax[] = new float[2];
        switch (sURatingIndex) {
            case 9:
                fMinMax[0] = 15;
                fMinMax[1] = 80;
                break;
            case 1://湖南
                fMinMax[0] = 15;
                fMinMax[1] = 60;
                break;
            case 23://深圳
                fMinMax[0] = 10;
                fMinMax[1] = 99;
                break;
            case 15:
                fMinMax[0] = 14;
                fMinMax[1] = 70;
                break;
            case 13:
                fMinMax[0] = 10;
                fMinMax[1] = 70;
                break;
            case 11://云南公路
                fMinMax[0] =15;
                fMinMax[1] = 80;
                break;
            case 12://四川
                fMinMax[0] =15;
                fMinMax[1] = 60;
                break;
            case 34:
                fMinMax[0] =10;
                fMinMax[1] = 80;
                break;
            case 35://河南
                fMinMax[0] = 25;
                fMinMax[1] = 70;
                break;
            case 17:
                fMinMax[0] = 10;
                fMinMax[1] = 80;
                break;
            case 29:
                fMinMax[0] = 10;
                fMinMax[1] = 40;
                break;
            case 33:
                fMinMax[0] =16;
                fMinMax[1] = 50;
                break;
            case 32://黔交
                fMinMax[0] =10;
                fMinMax[1] = 50;
                break;
            default:
                fMinMax[0] = 10;
                fMinMax[1] = 60;
                break;
        }
        return fMinMax;
    }

    //按卡方检验确定计算推定值所用的标准差
    private double getLiaoNingSD(int iSize, double fQDAvg, double dSD) {
        // Chooses the deviation used for the large-sample estimate of regions 26 and 27. A
        // reference deviation fBZc is taken as a fixed share of the mean, set by band: 0.24 below
        // 15, falling to 0.10 from 55 to under 60. The statistic fEB = dSD² x iSize / fBZc² is
        // compared with a threshold picked by iSize. Below the threshold the reference deviation
        // is returned; otherwise the sample deviation dSD is.
        double fMax = 0.0f;
        double fBZc = 0.0f;
        // A mean of 60 or more matches no band and leaves fBZc at 0, so fEB divides by zero and
        // becomes infinite or NaN; either result fails the comparison below, and dSD is returned.
        if (fQDAvg < 15.0) fBZc = fQDAvg * 0.24;
          else if (fQDAvg < 20.0) fBZc = fQDAvg * 0.21;
            else if (fQDAvg < 25.0) fBZc = fQDAvg * 0.18;
              else if (fQDAvg < 30.0) fBZc = fQDAvg * 0.16;
                else if (fQDAvg < 35.0) fBZc = fQDAvg * 0.14;
                  else if (fQDAvg < 40.0) fBZc = fQDAvg * 0.13;
                    else if (fQDAvg < 50.0) fBZc = fQDAvg * 0.12;
                      else if (fQDAvg < 55.0) fBZc = fQDAvg * 0.11;
                        else if (fQDAvg < 60.0) fBZc = fQDAvg * 0.10;
        // Example: mean 32, dSD 3.0 and iSize 29 give fBZc = 32 x 0.14 = 4.48 and fEB = 9 x 29 /
        // 20.0704 ≈ 13.0. The threshold is dXValue[28] = 42.56, so 4.48 is returned in place of
        // 3.0.
        double fEB = dSD * dSD * iSize / (fBZc * fBZc);
        double dXValue[] = {3.84, 5.99, 7.81, 9.49, 11.07, 12.59, 14.07, 15.51, 16.92, 18.31, 19.68, 21.03,
                22.36, 23.68, 25.0, 26.30, 27.59, 28.87, 30.14, 31.41, 32.67, 33.92, 35.17, 36.42, 37.65,
                38.89, 40.11, 41.34, 42.56, 43.77};
        // Up to 30, the threshold is read from the table at iSize - 1, so iSize must be at least
        // 1. From 31 to 100 it is interpolated linearly toward the anchor at the next multiple of
        // 5 or 10, e.g. iSize 32 gives 49.78 - 3 x 1.202 ≈ 46.17. Above 100, fMax stays 0, no fEB
        // is below it, and dSD is returned.
        if (iSize <= 30) fMax = dXValue[iSize - 1];
        else if (iSize <= 35) fMax = 49.78 - (35 - iSize) * 1.2019999999999995;
        else if (iSize <= 40) fMax = 55.76 - (40 - iSize) * 1.1959999999999993;
        else if (iSize <= 45) fMax = 61.63 - (45 - iSize) * 1.1740000000000008;
        else if (iSize <= 50) fMax = 67.50 - (50 - iSize) * 1.1739999999999995;
        else if (iSize <= 60) fMax = 79.08 - (60 - iSize) * 1.158;
        else if (iSize <= 70) fMax = 90.53 - (70 - iSize) * 1.1450000000000002;
        else if (iSize <= 80) fMax = 101.88 - (80 - iSize) * 1.1349999999999993;
        else if (iSize <= 90) fMax = 113.14 - (90 - iSize) * 1.1260000000000006;
        else if (iSize <= 100) fMax = 124.34 - (100 - iSize) * 1.12;
        // Written as a negated less-than, so a NaN fEB also selects dSD.
        if (!(fEB < fMax))
            fBZc = dSD;
        return fBZc;
    }
}
