package com.alvara.hchthelper.math;

/**
 *四川.泸州
 */
public class SiChuanLuZhouGF {

	private static SiChuanLuZhouGF mInstance;

	public static SiChuanLuZhouGF getInstance() {
		if (mInstance == null)
			mInstance = new SiChuanLuZhouGF();
		return mInstance;
	}


	/**
	 * 计算Q-D
	 **/
	public float calcQD(float fHuiTanVal,float fCarbonDs){
        if(fCarbonDs < 0)return -1000.0F;
        if(fCarbonDs > 6) fCarbonDs = 6;

        // The depth factor 10^(-0.0233·depth) falls to about 0.72 at the cap of 6. Negative depths
        // return -1000.
        float fD = (float)Math_HTCalculate.getInstance().Carry( 0.01569500006735325 *Math.pow(fHuiTanVal, 2.194700002670288) * Math.pow(10, -0.0233f * fCarbonDs),1);
        return fD;
	}

}
