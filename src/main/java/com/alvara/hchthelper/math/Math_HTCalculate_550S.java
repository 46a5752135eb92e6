/*
 * Works out results for 550S from the HuiTanGJInfo singleton, with getBQuXian choosing among cases
 * 0 to 7. Angle and surface corrections come from Math_HTCalculate applied to the fATB or fFTB
 * arrays of ShangHai550GF or AnHui550GF, and getfQD picks its formula from the same value.
 * calcTuiDingQD takes per-area fCeQuQiangDu values, stores the mean, minimum, deviation and
 * fQDTsDing back into HuiTanGJInfo, and checks the set against getTuiDingQDJiZhi. calcTanHuaAvg
 * and tanHuaAvgXiuYue average readings and snap the mean to a 0.5 step.
 */
package com.alvara.hchthelper.math;

import android.util.Log;

import com.alvara.hchthelper.bean.Bean_HuiTanInfo;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import java.util.ArrayList;
import java.util.List;

public class Math_HTCalculate_550S {
    private static Math_HTCalculate_550S mInstance;

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static Math_HTCalculate_550S getInstance() {
        if (mInstance == null) {
            mInstance = new Math_HTCalculate_550S();
        }

        return mInstance;
    }


    //角度修正
    public float getfAngleXZ(float fAvgHTValue, float fCalcAngle, short dDFC) {
        float fTapperAngle = fCalcAngle;
        byte bYH = HuiTanGJInfo.getInstance().getBQuXian();
        // Only getBQuXian 2 and 4 compute a correction, from CalcAngleXZVal with the fATB array of
        // ShangHai550GF or AnHui550GF. The other listed cases give 0, and a value outside 0 to 7
        // keeps fCalcAngle as passed in.
        switch (bYH) {

            case 0:
                fTapperAngle = 0.0f;
                break;
            case 1:
                fTapperAngle = 0.0f;
                break;
            case 2:
                fTapperAngle = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, dDFC, ShangHai550GF.getInstance().fATB);
                break;
            case 3:
                fTapperAngle = 0.0f;
                break;
            case 4:
                fTapperAngle = Math_HTCalculate.getInstance().CalcAngleXZVal(fAvgHTValue, dDFC, AnHui550GF.getInstance().fATB);
                break;
            case 5:
                fTapperAngle = 0.0f;
                break;
			case 6:
				fTapperAngle = 0.0f;
				break;
			case 7:
				fTapperAngle = 0.0f;
				break;
        }
        return (float) Math_HTCalculate.getInstance().Carry(fTapperAngle, 1);
    }


    //测试面修正
    public double getdFacetXZ(float fAvgHTValue, double dMC, short dDFC) {
        double dMCValue = dMC;
        byte bYH = HuiTanGJInfo.getInstance().getBQuXian();
        // Only case 2 computes a value, from CalcFacetXZVal with ShangHai550GF's fFTB. Case 4
        // gives 0 here even though it has an angle correction. A value outside 0 to 7 keeps dMC
        // unchanged before Carry.
        switch (bYH) {
            case 0:
                dMCValue = 0.0;
                break;
            case 1:
                dMCValue = 0.0;
                break;
            case 2:
                dMCValue = Math_HTCalculate.getInstance().CalcFacetXZVal(fAvgHTValue, dDFC, ShangHai550GF.getInstance().fFTB);
                break;
            case 3:
                dMCValue = 0.0;
                break;
            case 4:
                dMCValue = 0.0;
                break;
            case 5:
                dMCValue = 0.0;
                break;
			case 6:
				dMCValue = 0.0;
				break;
			case 7:
				dMCValue = 0.0;
				break;
        }
        dMCValue = Math_HTCalculate.getInstance().Carry(dMCValue, 1);
        return dMCValue;
    }

    public float getfQD(float fAver, float fCarbonDsAver) {
        float fQD = -1.0f;
        // Stays -1 for getBQuXian outside 0 to 7. Only cases 4, 5 and 7 read fCarbonDsAver, and
        // each returns -1 at once when it is negative, before Carry is reached.
        byte bYH = HuiTanGJInfo.getInstance().getBQuXian();
        switch (bYH) {
            case 0:
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(2.5124599600f * Math.pow(fAver, 0.8889999980f), 1);
                break;
            case 1:
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(3.7661000000f * Math.pow(fAver, 0.7717f), 1);
                break;
            case 2://上海
                // Case 2 applies its power law to the value from calcHTDaiBiaoVal(fAver), not to
                // fAver itself.
                float nH = Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAver);
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(0.9190000000f * Math.pow(nH, 1.1799999500f), 1);
                break;
            case 3:
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(2.4121000800f * Math.pow(fAver, 0.9023000000f), 1);
                break;
            case 4://安徽
                if (fCarbonDsAver < 0) {
                    return -1.0f;
                }
                // Case 4 also starts from calcHTDaiBiaoVal(fAver). It raises 2.71828 to 0.021
                // times that value minus 0.051 times fCarbonDsAver, then scales by the leading
                // factor.
                float ndH = Math_HTCalculate.getInstance().calcHTDaiBiaoVal(fAver);
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(32.4922000000f * Math.pow(2.71828f, 0.021f * ndH - 0.051f * fCarbonDsAver), 1);
                break;
            case 5:
                if (fCarbonDsAver < 0) {
                    return -1.0f;
                }
                // Values above 2 are capped, so 3.5 and 2 give the same factor of 10 to the power
                // -0.02354 times 2.
                if (fCarbonDsAver > 2) {
                    fCarbonDsAver = 2;
                }
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(0.2440000075f * Math.pow(fAver, 1.5652f) * Math.pow(10, -0.02354f * fCarbonDsAver), 1);
                break;
            case 6:
                // Case 6 returns ShanXi550GF.calcQD as it is, without the Carry step the other
                // cases apply, and it does not read fCarbonDsAver.
                fQD = ShanXi550GF.getInstance().calcQD(fAver);
                break;
            case 7:
                if (fCarbonDsAver < 0) {
                    return -1.0f;
                }
                fQD = (float) Math_HTCalculate.getInstance().Carry(3.9503641500f * Math.pow(fAver, 0.7396799970f) * Math.pow(10, -0.012096f * fCarbonDsAver), 1);
                break;
        }
        return fQD;
    }


    /**
     * Holds the entries accepted by the latest calcTuiDingQD call. It is cleared at the start of
     * each call and read by the loops that follow it.
     */
    List<Bean_HuiTanInfo> m_HTDataList = new ArrayList<Bean_HuiTanInfo>();

    public void calcTuiDingQD(List<Bean_HuiTanInfo> fHuiTan, byte lx) {
        // 计算推定强度，均值，标准差
        if(fHuiTan == null) {
            return;
        }
        m_HTDataList.clear();
        boolean bErr = false;
        for (int i = 0; i < fHuiTan.size(); i++) {
            // A value of exactly 0 passes this filter. Every lower bound from getTuiDingQDJiZhi is
            // at least 40, so such a set later fails the range check. A negative value, or one of
            // 1000 or more, stops the scan and sets all four results to -1.
            if (fHuiTan.get(i).fCeQuQiangDu >= 0
                    && fHuiTan.get(i).fCeQuQiangDu < 1000) {
                m_HTDataList.add(fHuiTan.get(i));
            } else {
                bErr = true;
                break;
            }
        }
        if (bErr) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1.0f);
            HuiTanGJInfo.getInstance().setFQDMin(-1.0f);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1.0f);
            HuiTanGJInfo.getInstance().setFQDTsDing(-1.0f);
            return;
        }

        int iSize = m_HTDataList.size();// 取得数组大小
        // An empty list reaches here with size 0 and also yields -1 for all four results.
        if (iSize < 1) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1.0f);
            HuiTanGJInfo.getInstance().setFQDMin(-1.0f);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1.0f);
            HuiTanGJInfo.getInstance().setFQDTsDing(-1.0f);
            return;
        }

        double dSum = 0;
        double dSqSum = 0; // 累加量
        // The start values lie outside the accepted range, so the first entry replaces both dMin
        // and dMax.
        double dMin = 100000.0;
        double dMax = -1.0;
        for (int i = 0; i < iSize; i++) {// 将数据累加
            double fYTemp = m_HTDataList.get(i).fCeQuQiangDu;
            dSum += fYTemp;
            if (dMin > fYTemp) {
                dMin = fYTemp;
            }
            if (dMax < fYTemp) {
                dMax = fYTemp;
            }
        }
        dSum /= iSize;
        // The carried mean is what gets stored, and the deviation below is measured from it rather
        // than from the raw mean.
        dSum = Math_HTCalculate.getInstance().Carry(dSum, 1);
        HuiTanGJInfo.getInstance().setFQDPingJun((float) dSum); // 返回均值
        HuiTanGJInfo.getInstance().setFQDMin((float) dMin);
        double dBZC = -1;
        if (iSize > 1) {
            for (int i = 0; i < iSize; i++) {
                double fYTemp = m_HTDataList.get(i).fCeQuQiangDu;
                dSqSum += Math.pow((fYTemp - dSum), 2);
            }
            // Sample standard deviation over iSize-1; -1 when there is only one entry.
            dBZC = Math_HTCalculate.getInstance().Carry(
                    Math.sqrt(dSqSum / (iSize - 1)), 2); // 计算标准差
        }
        HuiTanGJInfo.getInstance().setFQDBiaoCha((float) dBZC); // 返回均方差

        float[] arrQDJiZhi = getTuiDingQDJiZhi(lx);
        // The bounds are tested before the count. An out-of-range set reports -1 for the mean and
        // deviation and puts the minimum in fQDTsDing, while fQDMin keeps the minimum already
        // stored. For example, with lx 7 (40 to 80), a maximum of 82.0 lands here.
        if (dMin < arrQDJiZhi[0] || dMax > arrQDJiZhi[1]) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1.0f);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1.0f);
            HuiTanGJInfo.getInstance().setFQDTsDing((float) dMin);
            return;
        }

        if (iSize < 10) { // 如果小于10，采用最小强度值为推定强度
            HuiTanGJInfo.getInstance().setFQDTsDing((float) dMin);
        } else {
            // The ten-or-more branch writes its intermediate values to the log under the tag
            // tester before the final Carry.
            Log.i("tester", "均值：" + dSum);
            Log.i("tester", "标准差1：" + dBZC);
            // A mean of 40.0 with deviation 3.00 gives 4.935 here, then 40.0 - 4.935 = 35.065
            // before Carry with 1.
            double dTemp1 = dBZC * 1.645f;
            Log.i("tester", "标准差2：" + dTemp1);
            double dQDTs = dSum - dTemp1;
            Log.i("tester", "计算值：" + dQDTs);
            dQDTs = Math_HTCalculate.getInstance().Carry(dQDTs, 1);
            HuiTanGJInfo.getInstance().setFQDTsDing((float) dQDTs); // 返回强度推定值
        }
    }

    public float[] getTuiDingQDJiZhi(byte lx) {
        // A new {lower, upper} pair is built per call. lx 0, lx 1 and any value outside 0 to 7
        // give 60 to 80. Case 6 has a lower bound of 60.1, so a minimum of exactly 60 fails there
        // but passes for lx 0.
        float[] arrJiZhi = new float[2];
        switch (lx) {
            case 0:
                arrJiZhi[0] = 60;
                arrJiZhi[1] = 80;
                break;
            case 1:
                arrJiZhi[0] = 60;
                arrJiZhi[1] = 80;
                break;
            case 2:
                arrJiZhi[0] = 50;
                arrJiZhi[1] = 85;
                break;
            case 3:
                arrJiZhi[0] = 50;
                arrJiZhi[1] = 90;
                break;
            case 4:
                arrJiZhi[0] = 60;
                arrJiZhi[1] = 90;
                break;
            case 5:
                arrJiZhi[0] = 50;
                arrJiZhi[1] = 100;
                break;
			case 6:
				arrJiZhi[0] = 60.1f;
				arrJiZhi[1] = 90;
				break;
			case 7:
				arrJiZhi[0] = 40;
				arrJiZhi[1] = 80;
				break;
            default:
                arrJiZhi[0] = 60;
                arrJiZhi[1] = 80;
        }
        return arrJiZhi;
    }

    public float calcTanHuaAvg(float[] destArray) {
        if (destArray == null) {
            return -1;
        }
        // The loop runs to length-2, so the last element is never averaged. A one-element or empty
        // array leaves nValidCnt at 0 and returns -1.
        int iLen = destArray.length - 1;
        float fSumVal = 0;
        int nValidCnt = 0;
        for (int i = 0; i < iLen; i++) {
            // Negative entries are skipped for both the sum and the count, so {2.0, -1, 3.0, x}
            // averages to 2.5.
            if (destArray[i] >= 0) {
                nValidCnt++;
                fSumVal += destArray[i];
            }
        }
        if (nValidCnt == 0)
            return -1;
        fSumVal /= nValidCnt;
        fSumVal = (float) Math_HTCalculate.getInstance().Carry(fSumVal, 2);
        return tanHuaAvgXiuYue(fSumVal);
    }

    /**
     * Rounds in hundredths to the nearest 50, after the int cast drops digits past two decimals. A
     * remainder of exactly 25 goes to the neighbour that is a whole number. Examples: 2.25 gives
     * 225, plus 25 is 250, and 250/50 is odd so 50 is taken off, giving 2.0. 0.75 gives 100, which
     * is even, so 1.0. 2.625 gives 262 with remainder 12, so 2.5. 2.875 gives 287 with remainder
     * 37, so 3.0.
     */
    public float tanHuaAvgXiuYue(float f) {
        int it = (int) (f * 100);
        int iMod = it % 50;
        if (iMod == 25) {
            it += 25;
            if ((it / 50) % 2 != 0) {
                it -= 50;
            }
        } else {
            if (iMod > 25) {
                it = it + 50 - iMod;
            } else {
                it -= iMod;
            }
        }
        return (float) (it / 100.0);
    }

}
