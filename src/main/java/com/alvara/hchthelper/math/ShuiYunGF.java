/*
 * Turns a rebound value and a depth into a result. A power curve of the rebound value goes through
 * Math_HTCalculate's Carry. For depths above 0.9995, that base is then scaled by a table factor
 * and passed through Carry again. The factor is picked by the base's own tens band and by the
 * whole depth. One lazily made instance serves all callers.
 */
package com.alvara.hchthelper.math;

/**
 * 水运工规
 */
public class ShuiYunGF {
	/**
	 * Created by the first getInstance call and handed back on every later one.
	 */
	private static ShuiYunGF mInstance;
	
	public static ShuiYunGF getInstance(){
		if(mInstance == null){
			mInstance = new ShuiYunGF();
		}
		return mInstance;
	}

	/**
	 * 计算Q-D
	 **/
	public float calcQD(float fHuiTanVal,float fCarbonDs){
		// A negative depth returns -1000 as an error value.
		if(fCarbonDs < 0)return -1000.0F;

		// Base value before any table factor: rebound 30 gives 0.02497 × 30^2.016 ≈ 23.7 before
		// Carry, which later selects row 1.
		float fD = (float)Math_HTCalculate.getInstance().Carry( 0.02497 *Math.pow(fHuiTanVal,2.016),1);

		// Depths up to 0.9995, and NaN, skip the table factor. Larger depths are capped at 6.
		if(!(fCarbonDs > 0.9995))return fD;
		else if(fCarbonDs > 6) fCarbonDs = 6;
		// Rows follow the base value's tens band and columns the whole depth from 1 to 6; values
		// fall along each row and down each column.
		final double[][] valueTB = new double[][]{
					{0.95,0.9,0.85,0.8,0.75,0.7},
					{0.94,0.88,0.82,0.75,0.73,0.65},
					{0.93,0.86,0.8,0.73,0.68,0.6},
					{0.92,0.84,0.78,0.71,0.65,0.58},
					};
		// Truncation toward zero puts bases between 0 and 20 in row 0, so 15 and 19.9 share it,
		// while a base of exactly 0 gives -1.
		int intD = (int)((fD-10)/10); // 距离整除10
		// Tenths of the depth, truncated: 2.37 becomes 23, and 2.05 becomes 20, which counts as a
		// whole depth in the fraction test below.
		int intCarbonDs = (int)(10*fCarbonDs);
		// The column is the whole part of the depth minus one, so depth 2.5 gives column 1.
		int intColume = intCarbonDs/10;
		int intRowNum;

		intColume -= 1;

		// Bases of 40 and above share the last row; only a base of 0 or below reaches the -1000
		// return.
		if(intD > 3)intRowNum = 3;
		else if(intD < 0)return -1000.0F;
		else intRowNum = intD;

		double dValue;// 查找到的步骤值
		// Below 5, any fraction takes the midpoint of two columns: row 0 at depth 2.3 gives 0.875.
		if(intCarbonDs%10>0 && fCarbonDs<4.9995)//需要插值
		{
				dValue = valueTB[intRowNum][intColume] - (valueTB[intRowNum][intColume]-valueTB[intRowNum][intColume+1])/2;
		}
		else
		{
			 // Whole depths, and any depth of 5 or more, read one column directly: depth 5.5 in
			 // row 0 uses column 4, giving 0.75.
			 dValue = valueTB[intRowNum][intColume];
		}
		// Row 1, depth 2: 25 × 0.88 = 22.
		fD = (float)Math_HTCalculate.getInstance().Carry(dValue * fD,1);
		return fD;
	}
	
	/**
	 * Header row of keys 0 to 8 after two zeros; later rows start with keys 20 to 50 and hold 0
	 * under key 4, with negatives before it and positives after.
	 */
	public float[][] fATB = { 
			{0,   0,  1, 2, 3, 4, 5, 6, 7, 8},
            {20, -6, -5, -4,-3,0, 2.5f,    3, 3.5f, 4},
            {21, -5.9f, -4.9f, -4, -3,0,2.5f,3,3.5f,4},
            {22, -5.8f,-4.8f,-3.9f,-2.9f,0,2.4f,2.9f,3.4f,3.9f},
            {23, -5.7f,-4.7f,-3.9f,-2.9f, 0, 2.4f, 2.9f,3.4f,3.9f},
            {24,-5.6f,-4.6f,-3.8f,-2.8f,0,2.3f,2.8f,3.3f,3.8f},
            {25,-5.5f,-4.5f,-3.8f,-2.8f,0,2.3f,2.8f,3.3f,3.8f},
            {26,-5.4f,-4.4f,-3.7f,-2.7f,0,2.2f,2.7f,3.2f,3.7f}, 
            {27,-5.3f,-4.3f,-3.7f,-2.7f,0,2.2f,2.7f,3.2f,3.7f},
            {28,-5.2f,-4.2f,-3.6f,-2.6f,0,2.1f,2.6f,3.1f,3.6f},
            {29,-5.1f,-4.1f,-3.6f,-2.6f,0,2.1f,2.6f,3.1f,3.6f},
            {30,-5,-4,-3.5f,-2.5f,0,2,2.5f,3,3.5f}, 
            {31,-4.9f,-4,-3.5f,-2.5f,0,2,2.5f,3,3.5f},
            {32,-4.8f,-3.9f,-3.4f,-2.4f,0,1.9f,2.4f,2.9f,3.4f},
            {33,-4.7f,-3.9f,-3.4f,-2.4f,0,1.9f,2.4f,2.9f,3.4f},
            {34,-4.6f,-3.8f,-3.3f,-2.3f,0,1.8f,2.3f,2.8f,3.3f}, 
            {35,-4.5f,-3.8f,-3.3f,-2.3f,0,1.8f,2.3f,2.8f,3.3f},
            {36,-4.4f,-3.7f,-3.2f,-2.2f,0,1.7f,2.2f,2.7f,3.2f},
            {37,-4.3f,-3.7f,-3.2f,-2.2f,0,1.7f,2.2f,2.7f,3.2f},
            {38,-4.2f,-3.6f,-3.1f,-2.1f,0,1.6f,2.1f,2.6f,3.1f}, 
            {39,-4.1f,-3.6f,-3.1f,-2.1f,0,1.6f,2.1f,2.6f,3.1f},
            {40,-4,-3.5f,-3,-2,0,1.5f,2,2.5f,3},
            {41,-4,-3.5f,-3,-2,0,1.5f,2,2.5f,3},
            {42,-3.9f,-3.4f,-2.9f,-1.9f,0,1.4f,1.9f,2.4f,2.9f}, 
            {43,-3.9f,-3.4f,-2.9f,-1.9f,0,1.4f,1.9f,2.4f,2.9f},
            {44,-3.8f,-3.3f,-2.8f,-1.8f,0,1.3f,1.8f,2.3f,2.8f},
            {45,-3.8f,-3.3f,-2.8f,-1.8f,0,1.3f,1.8f,2.3f,2.8f},
            {46,-3.7f,-3.2f,-2.7f,-1.7f,0,1.2f,1.7f,2.2f,2.7f}, 
            {47,-3.7f,-3.2f,-2.7f,-1.7f,0,1.2f,1.7f,2.2f,2.7f},
            {48,-3.6f,-3.1f,-2.6f,-1.6f,0,1.1f,1.6f,2.1f,2.6f},
            {49,-3.6f,-3.1f,-2.6f,-1.6f,0,1.1f,1.6f,2.1f,2.6f},
            {50,-3.5f,-3,-2.5f,-1.5f,0,1,1.5f,2,2.5f}
	};

	/**
	 * Header keys 0 to 2; rows keyed 20 to 50 in steps of 5, each with 0 under key 0.
	 */
	public float[][] fFTB = {
			{ 0, 0, 1, 2 }, 
			{ 20, 0, 2.5f, -3 },
			{ 25, 0, 2, -2.5f }, 
			{ 30, 0, 1.5f, -2 },
			{ 35, 0, 1, -1.5f }, 
			{ 40, 0, 0.5f, -1 },
			{ 45, 0, 0, -0.5f }, 
			{ 50, 0, 0, -0f }
	};
}
