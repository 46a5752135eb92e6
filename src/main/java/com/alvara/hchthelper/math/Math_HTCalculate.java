/*
 * Turns raw rebound readings and carbonation depths into averages, corrected values and an
 * estimated strength, and rounds results with a shared half-to-even routine. Most correction and
 * carbonation methods only choose a device-specific calculator by checking the gauge singleton's
 * device name for "450", then "550", and otherwise use the 225S calculator. readQDTb fills the
 * shared Bean_HuiTanReadTb with a strength table and its start/stop indices, and calcfQD reads
 * those same bean fields, so a table must be loaded before strength lookups against it. Carry
 * supplies the rounding used throughout.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.base.HTHelperApp;
import com.alvara.hchthelper.bean.Bean_HuiTanInfo;
import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.util.Util_BytesTransUtil;
import com.alvara.hchthelper.util.Util_File;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class Math_HTCalculate {

    private static Math_HTCalculate mInstance=null;

    /**
     * Lazily creates one shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static Math_HTCalculate getInstance() {
        if (mInstance == null)
            mInstance = new Math_HTCalculate();
        return mInstance;
    }

    /**
     * DTOI_XZ: 换算表行间隔的误差修正量  e.g. 0.00000005
     */
    public static final double DTOI_XZ = 0.00000005;

    /**
     * FTOI_XZ: 取值比较时的误差修正量  e.g. 0.0005
     */
    public static final double FTOI_XZ = 0.0005;

    /**
     * 推定系数表: 第0列为有效测区数, 其余列为对应的系数
     */
    public double[][] dPresumeXS = {{5.0, 0.95339, 0.68567, 0.81778, 4.20268, 0.98218, 3.39983},
            {6.0, 0.82264, 0.60253, 0.87477, 3.70768, 1.02822, 3.09188},
            {7.0, 0.73445, 0.54418, 0.92037, 3.39947, 1.06516, 2.8938},
            {8.0, 0.66983, 0.50025, 0.95803, 3.18729, 1.0957, 2.75428},
            {9.0, 0.61985, 0.46561, 0.98987, 3.03124, 1.12153, 2.6499},
            {10.0, 0.57968, 0.43735, 1.0173, 2.91096, 1.14378, 2.56837},
            {11.0, 0.54648, 0.41373, 1.04127, 2.81499, 1.16322, 2.50262},
            {12.0, 0.51843, 0.39359, 1.06247, 2.73634, 1.18041, 2.44825},
            {13.0, 0.49432, 0.37615, 1.08141, 2.6705, 1.19576, 2.4024},
            {14.0, 0.4733, 0.36085, 1.09848, 2.61443, 1.20958, 2.36311},
            {15.0, 0.45477, 0.34729, 1.11397, 2.566, 1.22213, 2.32898},
            {16.0, 0.43826, 0.33515, 1.12812, 2.52366, 1.23358, 2.299},
            {17.0, 0.42344, 0.32421, 1.14112, 2.48626, 1.24409, 2.2724},
            {18.0, 0.41003, 0.31428, 1.15311, 2.45295, 1.25379, 2.24862},
            {19.0, 0.39782, 0.30521, 1.16423, 2.42304, 1.26277, 2.2272},
            {20.0, 0.38665, 0.29689, 1.17458, 2.396, 1.27113, 2.20778},
            {21.0, 0.37636, 0.28921, 1.18425, 2.37142, 1.27893, 2.19007},
            {22.0, 0.36686, 0.2821, 1.1933, 2.34896, 1.28624, 2.17385},
            {23.0, 0.35805, 0.2755, 1.20181, 2.32832, 1.2931, 2.15891},
            {24.0, 0.34984, 0.26933, 1.20982, 2.30929, 1.29956, 2.1451},
            {25.0, 0.34218, 0.26357, 1.21739, 2.29167, 1.30566, 2.13229},
            {26.0, 0.33499, 0.25816, 1.22455, 2.2753, 1.31143, 2.12037},
            {27.0, 0.32825, 0.25307, 1.23135, 2.26005, 1.3169, 2.10924},
            {28.0, 0.32189, 0.24827, 1.2378, 2.24578, 1.32209, 2.09881},
            {29.0, 0.31589, 0.24373, 1.24395, 2.23241, 1.32704, 2.08903},
            {30.0, 0.31022, 0.23943, 1.24981, 2.21984, 1.33175, 2.07982},
            {31.0, 0.30484, 0.23536, 1.2554, 2.208, 1.33625, 2.07113},
            {32.0, 0.29973, 0.23148, 1.26075, 2.19682, 1.34055, 2.06292},
            {33.0, 0.29487, 0.22779, 1.26588, 2.18625, 1.34467, 2.05514},
            {34.0, 0.29024, 0.22428, 1.27079, 2.17623, 1.34862, 2.04776},
            {35.0, 0.28582, 0.22092, 1.27551, 2.16672, 1.35241, 2.04075},
            {36.0, 0.2816, 0.2177, 1.28004, 2.15768, 1.35605, 2.03407},
            {37.0, 0.27755, 0.21463, 1.28441, 2.14906, 1.35955, 2.02771},
            {38.0, 0.27368, 0.21168, 1.28861, 2.14085, 1.36292, 2.02164},
            {39.0, 0.26997, 0.20884, 1.29266, 2.133, 1.36617, 2.01583},
            {40.0, 0.2664, 0.20612, 1.29657, 2.12549, 1.36931, 2.01027},
            {41.0, 0.26297, 0.20351, 1.30035, 2.11831, 1.37233, 2.00494},
            {42.0, 0.25967, 0.20099, 1.30399, 2.11142, 1.37526, 1.99983},
            {43.0, 0.2565, 0.19856, 1.30752, 2.10481, 1.37809, 1.99493},
            {44.0, 0.25343, 0.19622, 1.31094, 2.09846, 1.38083, 1.99021},
            {45.0, 0.25047, 0.19396, 1.31425, 2.09235, 1.38348, 1.98567},
            {46.0, 0.24762, 0.19177, 1.31746, 2.08648, 1.38605, 1.9813},
            {47.0, 0.24486, 0.18966, 1.32058, 2.08081, 1.38854, 1.97708},
            {48.0, 0.24219, 0.18761, 1.3236, 2.07535, 1.39096, 1.97302},
            {49.0, 0.2396, 0.18563, 1.32653, 2.07008, 1.39331, 1.96909},
            {50.0, 0.2371, 0.18372, 1.32939, 2.06499, 1.39559, 1.96529},
            {60.0, 0.21574, 0.16732, 1.35412, 2.02216, 1.41536, 1.93327},
            {70.0, 0.19927, 0.15466, 1.37364, 1.98987, 1.43095, 1.90903},
            {80.0, 0.18608, 0.14449, 1.38959, 1.96444, 1.44366, 1.88988},
            {90.0, 0.17521, 0.1361, 1.40294, 1.94376, 1.45429, 1.87428},
            {100.0, 0.16604, 0.12902, 1.41433, 1.92654, 1.46335, 1.86125},
            {110.0, 0.15818, 0.12294, 1.42421, 1.91191, 1.47121, 1.85017},
            {120.0, 0.15133, 0.11764, 1.43289, 1.89929, 1.4781, 1.84059},
            {130.0, 0.14531, 0.11298, 1.4406, 1.88827, 1.48421, 1.83222},
            {140.0, 0.13995, 0.10883, 1.4475, 1.87852, 1.48969, 1.82481},
            {150.0, 0.13514, 0.1051, 1.45372, 1.86984, 1.49462, 1.8182},
            {160.0, 0.1308, 0.10174, 1.45938, 1.86203, 1.49911, 1.81225},
            {170.0, 0.12685, 0.09868, 1.46456, 1.85497, 1.50321, 1.80686},
            {180.0, 0.12324, 0.09588, 1.46931, 1.84854, 1.50697, 1.80196},
            {190.0, 0.11992, 0.0933, 1.4737, 1.84265, 1.51044, 1.79746},
            {200.0, 0.11685, 0.09092, 1.47777, 1.83724, 1.51366, 1.79332},
            {250.0, 0.10442, 0.08127, 1.49443, 1.81547, 1.52683, 1.77667},
            {300.0, 0.09526, 0.07415, 1.50687, 1.79964, 1.53665, 1.76454},
            {400.0, 0.08243, 0.06418, 1.52453, 1.77776, 1.55057, 1.74773},
            {500.0, 0.0737, 0.05739, 1.53671, 1.76305, 1.56017, 1.73641}};

    /**
     * 计算用户设置的测区检测的平均数据
     * @param arr byte[], 小于0的值表示无效
     * @return 平均回弹值  均小于 0 则返回 -1<br>
     * 有效数据不少于7个时去掉 3个最大值和3个最小值后计算平均值,否则直接计算平均值;  <br>
     */
    public float caluHTAvgValue(byte[] arr)
    {
        // A null array gives -1, the same result as an array with no usable readings.
        if(arr == null)
            return -1;
        double fTemp = 0.0f;
        //这里处理:-1表示该测元数据无效,不需要进行回弹值的计算
        int nHitNum=0;
        // Negative bytes mark unusable readings, so only values of 0 or more are counted and
        // copied.
        for(int i=0;i<arr.length;i++)
        {
            if(arr[i]>=0)
                nHitNum++;
        }
        if(nHitNum==0)
            return -1;//均无效

        // Sized to the usable count so the sort and trimming below see only valid readings.
        double[] fArrSt = new double[nHitNum];

        int nIndex=0;
        for(int i=0;i<arr.length;i++)
        {
            if(arr[i]>=0)
                fArrSt[nIndex++]=arr[i];
        }

        //只有多于7个回弹值在参与回弹平均值计算才去掉最大,最小值  3个后计算
        if(nHitNum<7) {
            for (int i = 0; i < fArrSt.length; i++) {
                fTemp += fArrSt[i];
            }
            // Fewer than 7 usable readings are averaged as they are, e.g. {30, 32, 35} gives 97/3
            // = 32.33, which Carry turns into 32.3.
            return (float) Carry(fTemp / fArrSt.length,1);
        }

        // Sorting puts the three lowest readings at indices 0-2 and the three highest in the last
        // three slots.
        Arrays.sort(fArrSt);// 升序排序

        // With 7 or more readings the three lowest and three highest are dropped, e.g. 16 readings
        // leave indices 3 to 12, and those 10 values are averaged.
        for (int i = 3; i < fArrSt.length-3; i++) {
            fTemp += fArrSt[i];
        }
        // The divisor is length-6 because exactly six values were skipped, so 7 readings average
        // only the middle one.
        return (float) Carry(fTemp/(fArrSt.length-6),1);
    }


    /**
     * Applies the angle correction for the gauge's stored angle, then the face correction for its
     * stored face, rounding to one decimal after each step.
     */
    public float calcHTDaiBiaoVal(float f)
    {
        short nHTAngle = HuiTanGJInfo.getInstance().getBJiaoDu();
        short nHTFacet = HuiTanGJInfo.getInstance().getBCeMian();

        // Order matters: the face correction is looked up with the value that already includes the
        // angle correction.
        f = (float)Carry(f+getfAngleXZ(f,0,nHTAngle),1);
        f = (float)Carry(f+(float)getdFacetXZ(f,0,nHTFacet),1);

        // A zero, negative or NaN result fails the f > 0 test and is reported as 0.
        if(!(f > 0)) {
            return 0;
        }
        return f;

    }

    /**
     * Picks the angle correction by device name; a name containing both "450" and "550" takes the
     * 450S branch because it is tested first.
     */
    private float getfAngleXZ(float detctHTVal, float angleJudge, short angle)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
        {
            return Math_HTCalculate_450S.getInstance().getfAngleXZ(detctHTVal, angleJudge, angle);
        }
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
        {
            return Math_HTCalculate_550S.getInstance().getfAngleXZ(detctHTVal,angleJudge,angle);
        }
        else
        {
            return Math_HTCalculate_225S.getInstance().getfAngleXZ(detctHTVal,angleJudge,angle);
        }
    }

    /**
     * Same device choice as the angle correction, but the returned face correction is also rounded
     * to one decimal here.
     */
    private double getdFacetXZ(float detctHTVal, double facetJudge, short facet)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
        {
            return Carry(Math_HTCalculate_450S.getInstance().getdFacetXZ(detctHTVal,facetJudge,facet),1);
        }
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
        {
            return Carry(Math_HTCalculate_550S.getInstance().getdFacetXZ(detctHTVal,facetJudge,facet),1);
        }
        else
        {
            return Carry(Math_HTCalculate_225S.getInstance().getdFacetXZ(detctHTVal,facetJudge,facet),1);
        }
    }

    /**
     * True only when the valid carbonation averages span 2 or less and there are enough of them;
     * null, empty, or a 225 device with type 36 or 22 gives false.
     */
    public boolean checkTanHuaJiChaAndValidCount(List<Bean_HuiTanTanHuaInfo> dListTanHua,byte nHTType)
    {
        if(dListTanHua == null)
            return false;
        int Count = dListTanHua.size();
        // Max starts at 0 and min at 99, so if every entry is negative the span is -99 and only
        // the count test decides the result.
        float fMaxVal = 0;
        float fMinVal = 99;
        int nValidCount = 0;

        if(Count < 1)
            return false;

        // Negative averages mark entries with no carbonation data and are left out of both the
        // span and the count.
        for(int i = 0;i < Count;i++)
        {
            if(dListTanHua.get(i).fTanHuaAvg<0)
                continue;

            if(fMinVal > dListTanHua.get(i).fTanHuaAvg)
                fMinVal = dListTanHua.get(i).fTanHuaAvg;
            if(fMaxVal < dListTanHua.get(i).fTanHuaAvg)
                fMaxVal = dListTanHua.get(i).fTanHuaAvg;
            nValidCount++;
        }

        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("225"))
        {
            if(nHTType == 36 || nHTType == 22)
                return false;
        }

        // The count threshold is 30% of the gauge's valid test-area setting, e.g. a setting of 10
        // needs at least 3 valid entries.
        if((fMaxVal-fMinVal) <= 2 && nValidCount >= (HuiTanGJInfo.getInstance().getBValidCeQu()*0.3f))
        {
            return true;
        }
        return false;
    }

    /**
     * Averaging of raw carbonation readings is done entirely by the device-specific calculator.
     */
    public float calcTanHuaAvg(float[] arr)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
            return Math_HTCalculate_450S.getInstance().calcTanHuaAvg(arr);
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
            return Math_HTCalculate_550S.getInstance().calcTanHuaAvg(arr);
        else
            return Math_HTCalculate_225S.getInstance().calcTanHuaAvg(arr);
    }

    public float tanHuaAvgXiuYue(float detctTanHuaVal)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
            return Math_HTCalculate_450S.getInstance().tanHuaAvgXiuYue(detctTanHuaVal);
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
            return Math_HTCalculate_550S.getInstance().tanHuaAvgXiuYue(detctTanHuaVal);
        else
            return Math_HTCalculate_225S.getInstance().tanHuaAvgXiuYue(detctTanHuaVal);
    }


    /**
     * Averages the non-negative carbonation values of a group, rounds to two decimals, then
     * applies the device-specific correction; null or no valid entries give -1.
     */
    public float calcGJTanHuaAvg(List<Bean_HuiTanTanHuaInfo> lstGJ)
    {
        if(lstGJ == null)
            return -1;

        float f;
        float sum=0;
        int Count = 0;

        for(int i=0;i<lstGJ.size();i++)
        {
            if(lstGJ.get(i).fTanHuaAvg < 0)
                continue;
            sum += lstGJ.get(i).fTanHuaAvg;
            Count++;
        }
        //如果为0则不参与计算
        if(Count == 0)
            return -1;

        // Rounding happens before the correction, so the device calculator always receives a value
        // with two decimals.
        f = (float) Carry((sum/Count),2);
        f = tanHuaAvgXiuYue(f);
        return f;
    }

    /**
     * The 450S calculator takes only the carbonation value, while the other two also take the
     * average.
     */
    public float getfQD(float detctTanHuaVal, float detctTanHuaAvg)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
            return Math_HTCalculate_450S.getInstance().getfQD(detctTanHuaVal);
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
            return Math_HTCalculate_550S.getInstance().getfQD(detctTanHuaVal,detctTanHuaAvg);
        else
            return Math_HTCalculate_225S.getInstance().getfQD(detctTanHuaVal,detctTanHuaAvg);
    }

    /**
     * Works on the list passed in; the device-specific calculator does the whole computation.
     */
    public void calcTuiDingQD(List<Bean_HuiTanInfo> lstHuiTanVal,byte nHTType)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
            Math_HTCalculate_450S.getInstance().calcTuiDingQD(lstHuiTanVal,nHTType);
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
            Math_HTCalculate_550S.getInstance().calcTuiDingQD(lstHuiTanVal,nHTType);
        else
            Math_HTCalculate_225S.getInstance().calcTuiDingQD(lstHuiTanVal,nHTType);
    }

    public float[] getTuiDingQDJiZhi(byte nHTType)
    {
        if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450"))
            return Math_HTCalculate_450S.getInstance().getTuiDingQDJiZhi(nHTType);
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
            return Math_HTCalculate_550S.getInstance().getTuiDingQDJiZhi(nHTType);
        else
            return Math_HTCalculate_225S.getInstance().getTuiDingQDJiZhi(nHTType);
    }


    /**
     * Returns the two coefficients for nValidCeQu, the batch's valid test-area count: [0] from
     * column index2 and [1] from column index1 of dPresumeXS, whose column 0 is the count itself.
     */
    public double [] calcPiChuLiKVal(int nXueClass,int nTongLiu,int nScanClass,int nValidCeQu)
    {
        // The two slots are filled from the table columns chosen below.
        double [] dArrK = new double[2];

        //系数表中取值的列: index2 对应 dArrK[0], index1 对应 dArrK[1]
        int index1=2;
        int index2=3;

        // A nXueClass of 0 takes priority over the nTongLiu/nScanClass pair and keeps index2 at 3
        // while moving index1 to 4.
        if(nXueClass == 0)
        {
            index1=4;
        }
        else if(nTongLiu == 0 && nScanClass == 0)
        {
            index1=1;
            index2=1;
        }
        else if(nTongLiu == 1 && nScanClass == 0)
        {
            index2=1;
        }
        else if(nTongLiu == 2 && nScanClass == 0)
        {
            index2=2;
        }
        else if(nTongLiu == 0 && nScanClass == 1)
        {
            index1=4;
        }
        else if(nTongLiu == 1 && nScanClass == 1)
        {
            index1=6;
        }
        else if(nTongLiu == 2 && nScanClass == 1)
        {
            index1=6;
            index2=5;
        }
        else
        {
            // Any combination not listed selects column 0, so both results equal the table's count
            // value for that row.
            index1=0;
            index2=0;
        }

        // Counts below 5 use the first row (5) and counts above 500 use the last row, index 64
        // (500).
        if(nValidCeQu < 5)
        {
            dArrK[0] = dPresumeXS[0][index2];
            dArrK[1] = dPresumeXS[0][index1];
            return dArrK;
        }
        if(nValidCeQu > 500)
        {
            dArrK[0] = dPresumeXS[64][index2];
            dArrK[1] = dPresumeXS[64][index1];
            return dArrK;
        }

        // From 5 to 50 every whole count has its own row and matches exactly, so interpolation
        // only happens for counts between listed rows above 50.
        for(int i=0;i<65;i++)
        {
            if(nValidCeQu == dPresumeXS[i][0])
            {
                dArrK[0] = dPresumeXS[i][index2];
                dArrK[1] = dPresumeXS[i][index1];
                return dArrK;
            }

            if(nValidCeQu < dPresumeXS[i][0])
            {
                // Interpolates from row i back toward row i-1 with a fixed divisor of 10, e.g.
                // count 55 with index2 3: 1.35412 + (1.35412 - 1.32939)/10 * (55 - 60) = 1.341755.
                dArrK[0] = dPresumeXS[i][index2]+((dPresumeXS[i][index2]-dPresumeXS[i-1][index2])/10*(nValidCeQu-dPresumeXS[i][0]));
                dArrK[1] = dPresumeXS[i][index1]+((dPresumeXS[i][index1]-dPresumeXS[i-1][index1])/10*(nValidCeQu-dPresumeXS[i][0]));
                return dArrK;
            }
        }
        return dArrK;

    }

    /**
     * 皮出处理:计算 临界值
     */
    public double calcPiChuLiLimitVal(boolean IsStrong,double [] dArrK,double fMaxVal,double fMinVal)
    {
        // Strong case returns fMaxVal + dArrK[0]*fMinVal and the other case fMaxVal -
        // dArrK[1]*fMinVal, both rounded to one decimal.
        if(IsStrong)
            return Carry(fMaxVal+(dArrK[0]*fMinVal*1.0f),1);
        else
            return Carry(fMaxVal-(dArrK[1]*fMinVal*1.0f),1);
    }


    /**读取推定强度换算表
     * @param strJiZhun 换算表文件在 assets 中的路径
     * @return 换算表, 读取失败返回 null
     */
    public float[][] readQDTb(String strJiZhun)
    {
        String sText="";
        InputStream in = null;
        try {

            // The counts and start/stop values live on the shared Bean_HuiTanReadTb, so they are
            // reset before reading and a failed read leaves them partly filled.
            Bean_HuiTanReadTb.getInstance().nQDLieCnt=0;
            Bean_HuiTanReadTb.getInstance().nQDHangCnt=0;
            Bean_HuiTanReadTb.getInstance().fQDStart=0;
            Bean_HuiTanReadTb.getInstance().fQDStop=0;

            // Fixed capacity: a header declaring more than 255 rows or 18 columns makes an index
            // fail, which the catch turns into null.
            Bean_HuiTanReadTb.getInstance().fArrQDTB = new float[256][18];

            in = HTHelperApp.Companion.getApp().getResources().getAssets().open(strJiZhun);
            // After the 110-byte header come a 1-byte column count, 3 skipped bytes, a 4-byte row
            // count and 4-byte start and stop values, decoded by Util_BytesTransUtil.
            in.skip(110);//跳过文件头
            sText=""+Util_File.readFile(in,1)[0];//列数
            Bean_HuiTanReadTb.getInstance().nQDLieCnt = Integer.parseInt(sText);
            in.skip(3);//跳过 3个字节
            sText = ""+Util_BytesTransUtil.getInstance().getInt(Util_File.readFile(in,4));
            Bean_HuiTanReadTb.getInstance().nQDHangCnt = Integer.parseInt(sText);
            sText = ""+Util_BytesTransUtil.getInstance().getFloat(Util_File.readFile(in,4));
            Bean_HuiTanReadTb.getInstance().fQDStart=Float.parseFloat(sText);

            sText = ""+Util_BytesTransUtil.getInstance().getFloat(Util_File.readFile(in,4));
            Bean_HuiTanReadTb.getInstance().fQDStop=Float.parseFloat(sText);

            Bean_HuiTanReadTb.getInstance().nQDStopIndex=0;
            // The bound is inclusive, so nQDHangCnt+1 rows are read; row 0 serves as the header
            // row that calcfQD reads carbonation steps from.
            for (int i = 0; i <= Bean_HuiTanReadTb.getInstance().nQDHangCnt; i++)
            {
                for (int j = 0; j < Bean_HuiTanReadTb.getInstance().nQDLieCnt; j++)
                {
                    sText =""+Util_BytesTransUtil.getInstance().getFloat(Util_File.readFile(in,4));
                    Bean_HuiTanReadTb.getInstance().fArrQDTB[i][j]=Float.parseFloat(sText);
                }
                // Exact float matches against column 0 record which rows hold the start and stop
                // values that calcfQD uses for out-of-range readings.
                if(Bean_HuiTanReadTb.getInstance().fArrQDTB[i][0] == Bean_HuiTanReadTb.getInstance().fQDStart)
                    Bean_HuiTanReadTb.getInstance().nQDStartIndex=i;

                if(Bean_HuiTanReadTb.getInstance().fArrQDTB[i][0] == Bean_HuiTanReadTb.getInstance().fQDStop)
                    Bean_HuiTanReadTb.getInstance().nQDStopIndex=i;
            }
            // The returned array is the same object held by the bean, not a copy.
            return Bean_HuiTanReadTb.getInstance().fArrQDTB;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure yields null; the stream is still closed in finally.
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**得到 推定强度
     * @param detctHTVal 角度修正完成后的回弹平均值
     * @param CurVal 角度修正完成后的碳化深度平均值
     * @param fArrQDTB 推定强度换算表
     * @return 推定强度
     */
    public float calcfQD(float detctHTVal, float CurVal,float[][] fArrQDTB)
    {
        // nZDC is the column for the carbonation value; row 0 holds carbonation steps in columns 1
        // to nQDLieCnt-1.
        int nZDC = 1;

        // Values within 0.0005 of the last header step take the last column; on 450/550 devices
        // the column is the step count + 1, e.g. header 0 and 0.5 with CurVal 1.5 gives 3 + 1 = 4.
        if(CurVal > (fArrQDTB[0][Bean_HuiTanReadTb.getInstance().nQDLieCnt-1]-FTOI_XZ))
            nZDC = Bean_HuiTanReadTb.getInstance().nQDLieCnt-1;
        else if(HuiTanGJInfo.getInstance().getStrDeviceName().contains("450")||HuiTanGJInfo.getInstance().getStrDeviceName().contains("550"))
            nZDC = (int)((CurVal-fArrQDTB[0][1])/((double)(fArrQDTB[0][2]-fArrQDTB[0][1])))+1;
        else if(HuiTanGJInfo.getInstance().getBQuXian()==32)
        {
            // For curve 32, values up to 6 use the step formula; above 6 each whole unit adds one
            // column after the column for 6, e.g. with steps 0 and 0.5, 6 maps to 13 and 7.0 to
            // 14.
            if(CurVal<=6)
            {
                // A hundredths digit of 5 (e.g. 0.25*100 % 10 = 5) moves the value one column
                // further than the plain step formula.
                if((CurVal*100)%10==5.0f)
                    nZDC = (int)((CurVal-fArrQDTB[0][1])/((double)(fArrQDTB[0][2]-fArrQDTB[0][1])))+2;
                else
                    nZDC = (int)((CurVal-fArrQDTB[0][1])/((double)(fArrQDTB[0][2]-fArrQDTB[0][1])))+1;
            }
            else
                nZDC = (int)(CurVal-6)+((int)((6-fArrQDTB[0][1])/((double)(fArrQDTB[0][2]-fArrQDTB[0][1])))+1);
        }
        else
            nZDC = (int)((CurVal-fArrQDTB[0][1])/((double)(fArrQDTB[0][2]-fArrQDTB[0][1])))+1;

        double f = 1.0f;
        // Readings below the start value take the start row minus 1, and a negative result is
        // replaced by 1.
        if(detctHTVal < Bean_HuiTanReadTb.getInstance().fQDStart)
        {
            f = fArrQDTB[Bean_HuiTanReadTb.getInstance().nQDStartIndex][nZDC]-1.0f;
            if(f<0)//从表中取得的推定强度为负值时取 1
                f = 1.0f;
        }
        else if(detctHTVal > Bean_HuiTanReadTb.getInstance().fQDStop)
            f = fArrQDTB[Bean_HuiTanReadTb.getInstance().nQDStopIndex][nZDC] + 1.0f;
        else
        {
            // The small offsets keep float error from hiding a reading that sits on a row; when
            // the test passes, that row is read directly.
            double re1 = (detctHTVal-fArrQDTB[1][0] + FTOI_XZ*1);
            double re2 = (DTOI_XZ*1+1*(fArrQDTB[2][0]-fArrQDTB[1][0]));
            if((re1*10)%(re2*10) == 0)
                f = fArrQDTB[(int) ((detctHTVal - fArrQDTB[1][0]) / (1 * (fArrQDTB[2][0] - fArrQDTB[1][0]) + DTOI_XZ)) + 1][nZDC];

            else
            {
                // Otherwise the value is interpolated between rows m and m+1, e.g. rows from 20.0
                // in steps of 0.2 with reading 25.3 give m = 27 (25.2), halfway toward row 28.
                int m = (int) ((detctHTVal - fArrQDTB[1][0]) / (1 * (fArrQDTB[2][0] - fArrQDTB[1][0]) + DTOI_XZ)) + 1;
                f = (float) (fArrQDTB[m][nZDC] - (fArrQDTB[m][nZDC] - fArrQDTB[m+1][nZDC]) / (double) (1 * (fArrQDTB[2][0] - fArrQDTB[1][0])) * (detctHTVal - fArrQDTB[m][0]));
            }
        }
        // The strength is rounded to one decimal whichever branch produced it.
        return (float)Carry(f,1);
    }



    public float CalcAngleXZVal(float SrcData,int indexXZVal,float [][] fFArrAngleXZ)
    {
        float fXZVal =0;
        // Stores the table length in the field nARowCnt; only this method reads it.
        nARowCnt = fFArrAngleXZ.length;
        // An empty table gives a correction of 0.
        if(nARowCnt < 1)
            return 0;
        // The row step is taken from rows 1 and 2, so the table needs at least three rows and
        // evenly spaced column-0 values.
        float fArrValueInterval = 1*(fFArrAngleXZ[2][0]-fFArrAngleXZ[1][0]);
        if(SrcData < fFArrAngleXZ[1][0])//第一行为表头,修正值取第二行的值
        {
            fXZVal=fFArrAngleXZ[1][indexXZVal+1];
        }
        else if(SrcData > fFArrAngleXZ[nARowCnt-1][0])
            fXZVal=fFArrAngleXZ[nARowCnt-1][indexXZVal+1];
        else
        {
            //刚好落在表格行上时直接取值,否则线性插值
            if((int)((SrcData-fFArrAngleXZ[1][0])*10)%(int)(fArrValueInterval*10)==0)
                fXZVal = fFArrAngleXZ[(int)((SrcData-fFArrAngleXZ[1][0])/fArrValueInterval)+1][indexXZVal+1];
            else
            {
                // Column indexXZVal+1 is used because column 0 holds the lookup value; e.g. step
                // 1, reading 32.4 interpolates 0.4 of the way from row 13 toward row 14.
                int nRow = (int)((SrcData-fFArrAngleXZ[1][0])/fArrValueInterval)+1;
                fXZVal = fFArrAngleXZ[nRow][indexXZVal+1] - (fFArrAngleXZ[nRow][indexXZVal+1]-fFArrAngleXZ[nRow+1][indexXZVal+1])/fArrValueInterval*(SrcData-fFArrAngleXZ[nRow][0]);
            }
        }
        return fXZVal;
    }

    /**
     * Each field is overwritten with the table length on every call of its correction method.
     */
    private int nARowCnt=8;
    private int nFRowCnt=8;


    /**
     * Same lookup as CalcAngleXZVal, but it records its row count in nFRowCnt and returns the
     * float result widened to double.
     */
    public double CalcFacetXZVal(float SrcData,int indexXZVal,float [][] fFArrFacetXZ)
    {
        float fXZVal =0;
        // An empty table returns 0 before any row is read.
        nFRowCnt = fFArrFacetXZ.length;
        if(nFRowCnt < 1)
            return 0;
//		因为 第一行是表头,到时候取数据序列从 1开始
        float fArrValueInterval = 1*(fFArrFacetXZ[2][0]-fFArrFacetXZ[1][0]);
        if(SrcData < fFArrFacetXZ[1][0])//第一行为表头,修正值取第二行的值
        {
            fXZVal=fFArrFacetXZ[1][indexXZVal+1];
        }
        else if(SrcData > fFArrFacetXZ[nFRowCnt-1][0])
            fXZVal=fFArrFacetXZ[nFRowCnt-1][indexXZVal+1];
        else
        {
            if((int)((SrcData-fFArrFacetXZ[1][0])*10)%(int)(fArrValueInterval*10)==0)//刚好落在表格行上时直接取值
                fXZVal = fFArrFacetXZ[(int) ((SrcData - fFArrFacetXZ[1][0]) / fArrValueInterval) + 1][indexXZVal + 1];
            else
            {
                // Between rows the correction is interpolated linearly from row nRow toward row
                // nRow+1.
                int nRow = (int)((SrcData-fFArrFacetXZ[1][0])/fArrValueInterval)+1;
                fXZVal = fFArrFacetXZ[nRow][indexXZVal+1] - (fFArrFacetXZ[nRow][indexXZVal+1]-fFArrFacetXZ[nRow+1][indexXZVal+1])/fArrValueInterval*(SrcData-fFArrFacetXZ[nRow][0]);
            }
        }
        return  fXZVal;
    }



    /**
     * 保留 nXSD 位小数, 四舍六入五留双
     */
    public double Carry(double dbVal,int nXSD)
    {
        // nVal4 and nVal2 are the value scaled by 10^(nXSD+4) and 10^(nXSD+2); parseInt needs them
        // inside int range, so nXSD 1 works only for magnitudes up to about 21474.8.
        int nVal4 = Integer.parseInt(new DecimalFormat("0").format(Math.pow(10.0, nXSD+4)*dbVal));
        int nVal2 = Integer.parseInt(new DecimalFormat("0").format(dbVal*Math.pow(10.0, nXSD+2)));
        // The last two digits of nVal2 are the two digits after the kept ones, e.g. 2.25 with nXSD
        // 1 gives 2250 and remainder 50.
        int nRemain = nVal2 % 100;

        // An exact half is resolved by the rules below instead of plain rounding.
        if(Math.abs(nRemain) == 50)
        {
            int nResult;
            // nVal4 is larger only when nonzero digits follow the 5, so the value rounds away from
            // zero; e.g. 2.25 has none, 22 is even, and the result is 2.2.
            if(Math.abs(nVal4) - Math.abs(nVal2)*100 > 0)//5 后面还有数,进位
                nResult = nVal2 > 0 ? (nVal2+50)/100 : (nVal2-50)/100;
            else if((nVal2/100 + 1) % 2 == 0)//5 前面为奇数,进位
                nResult = nVal2 > 0 ? (nVal2+50)/100 : (nVal2-50)/100;
            else//5 前面为偶数,舍去
                nResult = nVal2 > 0 ? (nVal2-50)/100 : (nVal2+50)/100;
            return nResult / Math.pow(10.0, nXSD);
        }
        // Remainders 1-49 round toward zero, e.g. 2230 becomes (2230-50)/100 = 21.8, formatted to
        // 22, giving 2.2.
        if(Math.abs(nRemain) < 50 && nRemain != 0)
        {
            if(nVal2 > 0)
                return Integer.parseInt(new DecimalFormat("0").format((nVal2-50)*1.0f/100.0f)) / Math.pow(10.0, nXSD);
            else
                return Integer.parseInt(new DecimalFormat("0").format((nVal2+50)*1.0f/100.0f)) / Math.pow(10.0, nXSD);
        }
        // A zero remainder divides exactly, so nVal2/100 is already the kept digits.
        if(nRemain == 0)
            return Integer.parseInt(new DecimalFormat("0").format(nVal2*1.0f/100.0f)) / Math.pow(10.0, nXSD);

        // Remainders 51-99 round away from zero, e.g. 2270 becomes (2270+50)/100 = 23.2, formatted
        // to 23, giving 2.3.
        if(nVal2 > 0)
            return Integer.parseInt(new DecimalFormat("0").format((nVal2+50)*1.0f/100.0f)) / Math.pow(10.0, nXSD);
        else
            return Integer.parseInt(new DecimalFormat("0").format((nVal2-50)*1.0f/100.0f)) / Math.pow(10.0, nXSD);
    }


}
