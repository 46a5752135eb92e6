/*
 * Computes a result from a rebound value and a depth with a single closed formula: a quadratic in
 * the rebound value times 10^(-0.0173·depth), passed through Math_HTCalculate's Carry. One lazily
 * made instance serves all callers, and two public lookup tables sit beside calcQD without being
 * read by it.
 */
package com.alvara.hchthelper.math;

/**
 * 云南规范
 */
public class YunNanGF {
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static YunNanGF mInstance;

	public static YunNanGF getInstance() {
		if (mInstance == null)
			mInstance = new YunNanGF();
		return mInstance;
	}

	/**
	 * 计算Q-D
	 */
	public float calcQD(float fHuiTanVal, float fCarbonDs) {
		// A NaN depth passes both checks and reaches the formula unchanged.
		if (fCarbonDs < 0)
			return -1000.0F;

		// Negative depths return -1000 as an error value. Larger depths are capped at 6.
		if (fCarbonDs > 6)
			fCarbonDs = 6;

		// The quadratic in the rebound value is scaled by the depth factor: value 40 at depth 0
		// gives 3.52 + 60.24 - 16 = 47.76 before Carry. The quadratic is negative below a value of
		// about 10.5, so the result is negative too.
		float fD = (float) Math_HTCalculate.getInstance().Carry( (0.0022f*Math.pow(fHuiTanVal, 2)+1.506f*fHuiTanVal-16)
			*Math.pow(10, -0.0173f * fCarbonDs), 1);
		// At the depth cap the factor is 10^-0.1038 ≈ 0.787, so rebound 40 drops from 47.76 to
		// about 37.6 before Carry.
		return fD;
	}

	/**
	 * Header row of keys 0 to 8 after two zeros; rows keyed 20 to 50 hold 0 under key 4, with
	 * negatives before it and positives after.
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
