package com.alvara.hchthelper.math;

public class JiangSu15GF {
	private static JiangSu15GF mInstance;
	
	public static JiangSu15GF getInstance(){
		if(mInstance == null)
			mInstance = new JiangSu15GF();
		return mInstance;
	}
	
	/*
	* 江苏规范公式法
	* */
	public float calcQD(float fHuiTanVal, float fCarbonDs){
		if(fCarbonDs < 0){
			return -1000.0f;			
		}
		
		if(fCarbonDs > 6){
			fCarbonDs = 6;
		}
		
		// With fHuiTanVal 30 and fCarbonDs 0 the expression passed to Carry is about 30.5. Depth 6
		// gives about 25.6.
		return (float)Math_HTCalculate.getInstance().Carry(0.40768f * Math.pow(fHuiTanVal, 1.26881f) * Math.pow(10, -0.01272f * fCarbonDs), 1);
	}
}
