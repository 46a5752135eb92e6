/*
 * Estimates concrete strength from a rebound value R and a carbonation depth d with a curve of the
 * form a * R^b * 10^(c * d). It picks one of two coefficient sets by the test-surface flag on the
 * shared HuiTanGJInfo instance, and one lazily created instance is shared through getInstance.
 * calcQD checks and caps the depth first, then evaluates the chosen curve, passes it through Carry
 * with 1 and narrows the result to float. The public fATB table keeps row keys 20 to 50 in column
 * 0 and column keys in row 0, and calcQD does not read it.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

// 兰州测强公式
public class LanZhouXQGF {

    /**
     * Null until getInstance first runs; after that every caller shares one instance.
     */
    private static LanZhouXQGF mInstance = null;

    //回弹角度修正值对照表
    public float[][] fATB = {
            {0.00f,0.00f,1.00f,2.00f,3.00f,4.00f ,5.00f ,6.00f ,7.00f ,8.00f},
            {20.00f,-6.00f,-5.00f,-4.00f,-3.00f,0.00f ,2.50f ,3.00f ,3.50f ,4.00f},
            {21.00f,-5.90f,-4.90f,-4.00f,-3.00f,0.00f ,2.50f ,3.00f ,3.50f ,4.00f},
            {22.00f,-5.80f,-4.80f,-3.90f,-2.90f,0.00f ,2.40f ,2.90f ,3.40f ,3.90f},
            {23.00f,-5.70f,-4.70f,-3.90f,-2.90f,0.00f ,2.40f ,2.90f ,3.40f ,3.90f},
            {24.00f,-5.60f,-4.60f,-3.80f,-2.80f,0.00f ,2.30f ,2.80f ,3.30f ,3.80f},
            {25.00f,-5.50f,-4.50f,-3.80f,-2.80f,0.00f ,2.30f ,2.80f ,3.30f ,3.80f},
            {26.00f,-5.40f,-4.40f,-3.70f,-2.70f,0.00f ,2.20f ,2.70f ,3.20f ,3.70f},
            {27.00f,-5.30f,-4.30f,-3.70f,-2.70f,0.00f ,2.20f ,2.70f ,3.20f ,3.70f},
            {28.00f,-5.20f,-4.20f,-3.60f,-2.60f,0.00f ,2.10f ,2.60f ,3.10f ,3.60f},
            {29.00f,-5.10f,-4.10f,-3.60f,-2.60f,0.00f ,2.10f ,2.60f ,3.10f ,3.60f},
            {30.00f,-5.00f,-4.00f,-3.50f,-2.50f,0.00f ,2.00f ,2.50f ,3.00f ,3.50f},
            {31.00f,-4.90f,-4.00f,-3.50f,-2.50f,0.00f ,2.00f ,2.50f ,3.00f ,3.50f},
            {32.00f,-4.80f,-3.90f,-3.40f,-2.40f,0.00f ,1.90f ,2.40f ,2.90f ,3.40f},
            {33.00f,-4.70f,-3.90f,-3.40f,-2.40f,0.00f ,1.90f ,2.40f ,2.90f ,3.40f},
            {34.00f,-4.60f,-3.80f,-3.30f,-2.30f,0.00f ,1.80f ,2.30f ,2.80f ,3.30f},
            {35.00f,-4.50f,-3.80f,-3.30f,-2.30f,0.00f ,1.80f ,2.30f ,2.80f ,3.30f},
            {36.00f,-4.40f,-3.70f,-3.20f,-2.20f,0.00f ,1.70f ,2.20f ,2.70f ,3.20f},
            {37.00f,-4.30f,-3.70f,-3.20f,-2.20f,0.00f ,1.70f ,2.20f ,2.70f ,3.20f},
            {38.00f,-4.20f,-3.60f,-3.10f,-2.10f,0.00f ,1.60f ,2.10f ,2.60f ,3.10f},
            {39.00f,-4.10f,-3.60f,-3.10f,-2.10f,0.00f ,1.60f ,2.10f ,2.60f ,3.10f},
            {40.00f,-4.00f,-3.50f,-3.00f,-2.00f,0.00f ,1.50f ,2.00f ,2.50f ,3.00f},
            {41.00f,-4.00f,-3.50f,-3.00f,-2.00f,0.00f ,1.50f ,2.00f ,2.50f ,3.00f},
            {42.00f,-3.90f,-3.40f,-2.90f,-1.90f,0.00f ,1.40f ,1.90f ,2.40f ,2.90f},
            {43.00f,-3.90f,-3.40f,-2.90f,-1.90f,0.00f ,1.40f ,1.90f ,2.40f ,2.90f},
            {44.00f,-3.80f,-3.30f,-2.80f,-1.80f,0.00f ,1.30f ,1.80f ,2.30f ,2.80f},
            {45.00f,-3.80f,-3.30f,-2.80f,-1.80f,0.00f ,1.30f ,1.80f ,2.30f ,2.80f},
            {46.00f,-3.70f,-3.20f,-2.70f,-1.70f,0.00f ,1.20f ,1.70f ,2.20f ,2.70f},
            {47.00f,-3.70f,-3.20f,-2.70f,-1.70f,0.00f ,1.20f ,1.70f ,2.20f ,2.70f},
            {48.00f,-3.60f,-3.10f,-2.60f,-1.60f,0.00f ,1.10f ,1.60f ,2.10f ,2.60f},
            {49.00f,-3.60f,-3.10f,-2.60f,-1.60f,0.00f ,1.10f ,1.60f ,2.10f ,2.60f},
            {50.00f,-3.50f,-3.00f,-2.50f,-1.50f,0.00f ,1.00f ,1.50f ,2.00f ,2.50f}
    };

    public static LanZhouXQGF getInstance(){
        if (mInstance == null){
            mInstance = new LanZhouXQGF();
        }
        return mInstance;
    }

    /**
     * fCarbonDs below 0 returns -1000 as an invalid marker, and anything above 6 counts as 6. No
     * table is read; the surface flag picks one of two power formulas.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs){
        // The initial 0 is never returned, because every path assigns fResult before returning.
        float fResult = 0;

        if ( fCarbonDs < 0 ) {
            fResult = -1000;//小于0时，返回无效值
            return fResult;
        } else if ( fCarbonDs > 6 ) {
            // The cap bounds the carbonation factor: at depth 6 the surface 2 curve scales by
            // 10^-0.0774 ≈ 0.837 and the other curve by 10^-0.0582 ≈ 0.875.
            fCarbonDs = 6;  // 大于6时，按照6计算
        }

        // The flag is read from shared state at call time, so it must be set before calcQD; only
        // the value 2 selects this curve, and any other value, such as 1 or 0, falls to the else
        // branch.
        if ( HuiTanGJInfo.getInstance().getBCeMian() == 2 ) {
            // Example with fHuiTanVal = 30 and fCarbonDs = 0: 30^1.7012 * 0.0799 ≈ 26.03, before
            // Carry with 1.
            fResult = (float) Math_HTCalculate.getInstance().Carry(Math.pow(fHuiTanVal , 1.701200008392334) * 0.07989999651908875 * Math.pow(10.0 , fCarbonDs * -0.0129F) ,1);
            return fResult;
        } else {
            // Example with fHuiTanVal = 30 and fCarbonDs = 0: 30^1.5807 * 0.1349 ≈ 29.17, so this
            // branch reads about 3 higher than the surface 2 branch.
            fResult = (float) Math_HTCalculate.getInstance().Carry(Math.pow(fHuiTanVal , 1.5807000398635864) * 0.13490000367164612 * Math.pow(10.0 , fCarbonDs * -0.0097F) ,1);
            return fResult;
        }
    }

}
