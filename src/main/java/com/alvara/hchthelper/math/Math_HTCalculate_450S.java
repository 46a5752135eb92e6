/*
 * Works out results for 450S from state held in the HuiTanGJInfo singleton. getBQuXian decides
 * whether the angle and surface corrections are zeroed and which formula getfQD uses.
 * calcTanHuaAvg averages readings and snaps the mean to a 0.5 step through tanHuaAvgXiuYue.
 * calcTuiDingQD takes per-area fCeQuQiangDu values and writes the mean, minimum, deviation and
 * fQDTsDing back into HuiTanGJInfo, using the bounds from getTuiDingQDJiZhi. Most numeric results
 * are passed to Math_HTCalculate.Carry with a digit count before they are returned or stored.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanInfo;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import java.util.ArrayList;
import java.util.List;

public class Math_HTCalculate_450S {
    private static Math_HTCalculate_450S mInstance;

    /**
     * Creates the single instance on the first call and hands back that same object on every later
     * call.
     */
    public static Math_HTCalculate_450S getInstance() {
        if (mInstance == null) {
            mInstance = new Math_HTCalculate_450S();
        }

        return mInstance;
    }

    //角度修正
    public float getfAngleXZ(float fAvgHTValue, float fCalcAngle, short dDFC) {
        float fTapperAngle = fCalcAngle;
        // Only getBQuXian values 0 and 1 are matched, and both set the correction to 0. Any other
        // value keeps fCalcAngle as passed in before it goes to Carry with 1.
        byte bYH = HuiTanGJInfo.getInstance().getBQuXian();
        switch (bYH) {
            case 0:
            case 1:
                fTapperAngle = 0.0f;
            default:
                break;
        }
        return (float)Math_HTCalculate.getInstance().Carry(fTapperAngle,1);
    }
    //测试面修正

    public double getdFacetXZ(float fAvgHTValue, double dMC, short dDFC) {
        double dMCValue = dMC;
        // For getBQuXian 0 or 1 dMC is replaced by 0.0. Any other value keeps dMC, and either way
        // the result goes through Carry with 1.
        byte bYH = HuiTanGJInfo.getInstance().getBQuXian();
        switch (bYH) {
            case 0:
            case 1:
                dMCValue = 0.0;
            default:
                break;
        }
        dMCValue = Math_HTCalculate.getInstance().Carry(dMCValue, 1);
        return dMCValue;
    }
    /*
	CalcTanHuaAvg计算碳化深度平均值
	//补偿设定：计算的三个平均值依据以下规则修约												//
	//  1~25     取整为0																		//
	//  25~75    取整为50																		//
	//  75~90    取整为100																	//
	//	例如：  计算结果为：23   取整为：0														//
	//			计算结果为：48   取整为：50														//
	//			计算结果为：98   取整为：100													//
	//			多于一个尺寸变形的测区进行平均所得平均值得从小数点后第二位数字起，				//
	//			以后的数字采用数字修约的方法进行修约               								// 
	//			例如：17.9以修约间隔为0.5进行化整，								          		//
	//			则17.9化为18.0                                          					    // 
	//			若化整的间隔为1，则为18.           											//
	///////////////////////////////////////////////////////////////////////////////////////////
     */

    public float calcTanHuaAvg(float[] destArray) {
        if (destArray == null) {
            return -1;
        }
        // The loop stops at length-2, so the last element never counts. A one-element or empty
        // array leaves nValidCnt at 0 and returns -1, the same as a null array.
        int iLen = destArray.length - 1;
        float fSumVal = 0;//返回值
        int nValidCnt = 0;
        for (int i = 0; i < iLen; i++) {
            // Negative entries add to neither the sum nor the count. For example, {1.0, -1, 2.0,
            // x} averages to 1.5 whatever x is.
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
     * Works in hundredths, and the int cast drops anything past two decimals. A remainder below 25
     * rounds down and one above 25 rounds up to the next 50. Exactly 25 goes to the neighbour that
     * is a whole number. Examples: 1.125 gives 112 with remainder 12, so 1.0. 1.375 gives 137 with
     * remainder 37, so 1.5. 1.25 gives 125, plus 25 is 150, and 150/50 is odd so 50 is taken off,
     * giving 1.0. 1.75 gives 200, which is even, so 2.0.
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

    //回弹法计算抗压强度
    public float getfQD(float aver) {
        // Stays -1 when getBQuXian is neither 0 nor 1. For aver 30, case 0 gives -7.83 + 22.5 +
        // 7.11 = 21.78. Case 1 gives 13.41 - 13.5 + 39.8 = 39.71. Each result is then passed to
        // Carry with 1.
        float fQD = -1;
        byte bYH = HuiTanGJInfo.getInstance().getBQuXian();
        switch (bYH) {
            case 0:
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(-7.83f + 0.75f * aver + 0.0079f * aver * aver,
                                1);
                break;
            case 1:
                fQD = (float) Math_HTCalculate.getInstance()
                        .Carry(0.0149f * aver * aver - 0.45f * aver + 39.8f,
                                1);
                break;
        }
        return fQD;
    }


    /**
     * Holds the entries accepted by the latest calcTuiDingQD call. It is cleared at the start of
     * each call and read by the loops that follow, so it is state of the single instance.
     */
    List<Bean_HuiTanInfo> m_HTDataList = new ArrayList<Bean_HuiTanInfo>();

    public void calcTuiDingQD(List<Bean_HuiTanInfo> fHuiTan, byte lx) {
        // 计算推定强度，均值，标准差
        if(fHuiTan == null) {
            return;
        }
        m_HTDataList.clear();
        boolean bErr = false;
        // Each entry must have fCeQuQiangDu strictly between 0 and 1000. The first entry outside
        // that range stops the scan and sets all four results to -1, even when earlier entries
        // were accepted.
        for (int i = 0; i < fHuiTan.size(); i++) {
            if (fHuiTan.get(i).fCeQuQiangDu > 0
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
        // An empty input list ends up here with size 0, and it too yields -1 for all four results.
        if (iSize < 1) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1.0f);
            HuiTanGJInfo.getInstance().setFQDMin(-1.0f);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1.0f);
            HuiTanGJInfo.getInstance().setFQDTsDing(-1.0f);
            return;
        }

        double dSum = 0;
        double dSqSum = 0; // 累加量
        // dMin and dMax start outside the accepted range, so the first entry always replaces both.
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
        // The mean is passed to Carry before it is stored. The deviation below is measured from
        // this carried mean, not from the raw one.
        dSum = Math_HTCalculate.getInstance().Carry(dSum, 1);
        HuiTanGJInfo.getInstance().setFQDPingJun((float) dSum); // 返回均值
        HuiTanGJInfo.getInstance().setFQDMin((float) dMin);
        double dBZC = -1;
        if (iSize > 1) {
            for (int i = 0; i < iSize; i++) {
                double fYTemp = m_HTDataList.get(i).fCeQuQiangDu;
                dSqSum += Math.pow((fYTemp - dSum), 2);
            }
            // Sample standard deviation, dividing by iSize-1. With a single entry it stays -1.
            dBZC = Math_HTCalculate.getInstance().Carry(
                    Math.sqrt(dSqSum / (iSize - 1)), 2); // 计算标准差
        }
        HuiTanGJInfo.getInstance().setFQDBiaoCha((float) dBZC); // 返回均方差

        float[] arrQDJiZhi = getTuiDingQDJiZhi(lx);
        // The bounds are checked before the count. A set outside them reports -1 for the mean and
        // deviation and puts the minimum in fQDTsDing, while fQDMin keeps its stored value. For
        // example, with lx 0 (20 to 110), a minimum of 18.0 lands here.
        if (dMin < arrQDJiZhi[0] || dMax > arrQDJiZhi[1]) {
            HuiTanGJInfo.getInstance().setFQDPingJun(-1.0f);
            HuiTanGJInfo.getInstance().setFQDBiaoCha(-1.0f);
            HuiTanGJInfo.getInstance().setFQDTsDing((float) dMin);
            return;
        }
        if (iSize < 10) { // 如果小于10，采用最小强度值为推定强度
            HuiTanGJInfo.getInstance().setFQDTsDing((float) dMin);
            return;
        }
        // With ten or more entries this is the mean minus 1.645 deviations. A mean of 40.0 with
        // deviation 3.00 gives 40.0 - 4.935 = 35.065, which then goes to Carry with 1.
        double dQDTs = dSum - dBZC * 1.645f;
        dQDTs = Math_HTCalculate.getInstance().Carry(dQDTs, 1);
        HuiTanGJInfo.getInstance().setFQDTsDing((float) dQDTs); // 返回强度推定值
    }


    public float[] getTuiDingQDJiZhi(byte lx) {
        // A new {lower, upper} pair is built on each call. lx 1 gives 50 to 80, and every other
        // value, 0 included, gives 20 to 110.
        float[] arrJiZhi = new float[2];
        switch (lx) {
            case 0:
                arrJiZhi[0] = 20;
                arrJiZhi[1] = 110;
                break;
            case 1:
                arrJiZhi[0] = 50;
                arrJiZhi[1] = 80;
                break;
            default:
                arrJiZhi[0] = 20;
                arrJiZhi[1] = 110;
        }
        return arrJiZhi;
    }
}
