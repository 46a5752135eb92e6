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
	public float calcQD(float angle, float time){
		if(time < 0){
			return -1000.0f;			
		}
		
		if(time > 6){
			time = 6;
		}
		
		float fQD = -1000.0f;
		// With angle 30 and time 0 the expression passed to Carry is about 30.5. Time 6 gives
		// about 25.6.
		fQD = (float)Math_HTCalculate.getInstance().Carry(0.40768f * Math.pow(angle, 1.26881f) * Math.pow(10, -0.01272f * time), 1);
		return fQD;
	}
}
