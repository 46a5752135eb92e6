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
	public float calcQD(float fDuiWallDistance,float fAngle){
        if(fAngle < 0)return -1000.0F;
        if(fAngle > 6) fAngle = 6;

        // The angle factor 10^(-0.0233·angle) falls to about 0.72 at the cap of 6. Negative angles
        // return -1000.
        float fD = (float)Math_HTCalculate.getInstance().Carry( 0.01569500006735325 *Math.pow(fDuiWallDistance, 2.194700002670288) * Math.pow(10, -0.0233f * fAngle),1);
        return fD;
	}

}
