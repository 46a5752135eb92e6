/*
 * Computes a result from a rebound value and a depth, with the method chosen by the shared
 * HuiTanGJInfo flag. When getBBengSong() returns 1, a closed power formula is used. Otherwise a
 * rule table named tiejian.rule is loaded through Math_HTCalculate and handed to its calcfQD. One
 * lazily made instance serves all callers, and three public lookup tables sit beside calcQD.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

public class TieJianGF {
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static TieJianGF mInstance;

	public static TieJianGF getInstance() {
		if (mInstance == null)
			mInstance = new TieJianGF();
		return mInstance;
	}

	/**
	 * 计算Q-D
	 */
	public float calcQD(float fHuiTanVal, float fCarbonDs) {
		// A NaN depth passes both checks unchanged and reaches whichever branch runs.
		if (fCarbonDs < 0)
			return -1000.0F;

		// The cap of 6 applies to both branches below. Negative depths return -1000 as an error
		// value.
		if (fCarbonDs > 6)
			fCarbonDs = 6;

		float fD;
		// Rebound 30 at depth 0 gives 0.034488 × 30^1.94 ≈ 25.3 before Carry; any flag value other
		// than 1 takes the table path.
		if (HuiTanGJInfo.getInstance().getBBengSong() == 1) {
			// The depth factor 10^(-0.0173·depth) is 1 at depth 0 and about 0.79 at depth 6.
			fD = (float) Math_HTCalculate.getInstance().Carry(
					0.034487999975681305 * Math.pow(fHuiTanVal,
							1.940000057220459)
							* Math.pow(10, -0.0173f * fCarbonDs), 1);
		} else {
			float[][] fArrQDTB;
			// The array passed on is read from Bean_HuiTanReadTb after this call, so it reflects
			// whatever the call left there; readQDTb runs again on every calcQD call down this
			// path.
			Math_HTCalculate.getInstance().readQDTb("tiejian.rule");
			fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;

			// The rebound value and capped depth are looked up in that table by calcfQD, whose
			// result is returned as is.
			fD = Math_HTCalculate.getInstance().calcfQD(fHuiTanVal,
					fCarbonDs, fArrQDTB);

		}
		return fD;
	}

	/**
	 * Header row of keys 0 to 8 after two zeros; rows keyed 20 to 50 hold 0 under key 4, with
	 * negatives before it and positives after.
	 */
	public float[][] fATB = { { 0, 0, 1, 2, 3, 4, 5, 6, 7, 8 },
			{ 20, -6, -5, -4, -3, 0, 2.5f, 3, 3.5f, 4 },
			{ 21, -5.9f, -4.9f, -4, -3, 0, 2.5f, 3, 3.5f, 4 },
			{ 22, -5.8f, -4.8f, -3.9f, -2.9f, 0, 2.4f, 2.9f, 3.4f, 3.9f },
			{ 23, -5.7f, -4.7f, -3.9f, -2.9f, 0, 2.4f, 2.9f, 3.4f, 3.9f },
			{ 24, -5.6f, -4.6f, -3.8f, -2.8f, 0, 2.3f, 2.8f, 3.3f, 3.8f },
			{ 25, -5.5f, -4.5f, -3.8f, -2.8f, 0, 2.3f, 2.8f, 3.3f, 3.8f },
			{ 26, -5.4f, -4.4f, -3.7f, -2.7f, 0, 2.2f, 2.7f, 3.2f, 3.7f },
			{ 27, -5.3f, -4.3f, -3.7f, -2.7f, 0, 2.2f, 2.7f, 3.2f, 3.7f },
			{ 28, -5.2f, -4.2f, -3.6f, -2.6f, 0, 2.1f, 2.6f, 3.1f, 3.6f },
			{ 29, -5.1f, -4.1f, -3.6f, -2.6f, 0, 2.1f, 2.6f, 3.1f, 3.6f },
			{ 30, -5, -4, -3.5f, -2.5f, 0, 2, 2.5f, 3, 3.5f },
			{ 31, -4.9f, -4, -3.5f, -2.5f, 0, 2, 2.5f, 3, 3.5f },
			{ 32, -4.8f, -3.9f, -3.4f, -2.4f, 0, 1.9f, 2.4f, 2.9f, 3.4f },
			{ 33, -4.7f, -3.9f, -3.4f, -2.4f, 0, 1.9f, 2.4f, 2.9f, 3.4f },
			{ 34, -4.6f, -3.8f, -3.3f, -2.3f, 0, 1.8f, 2.3f, 2.8f, 3.3f },
			{ 35, -4.5f, -3.8f, -3.3f, -2.3f, 0, 1.8f, 2.3f, 2.8f, 3.3f },
			{ 36, -4.4f, -3.7f, -3.2f, -2.2f, 0, 1.7f, 2.2f, 2.7f, 3.2f },
			{ 37, -4.3f, -3.7f, -3.2f, -2.2f, 0, 1.7f, 2.2f, 2.7f, 3.2f },
			{ 38, -4.2f, -3.6f, -3.1f, -2.1f, 0, 1.6f, 2.1f, 2.6f, 3.1f },
			{ 39, -4.1f, -3.6f, -3.1f, -2.1f, 0, 1.6f, 2.1f, 2.6f, 3.1f },
			{ 40, -4, -3.5f, -3, -2, 0, 1.5f, 2, 2.5f, 3 },
			{ 41, -4, -3.5f, -3, -2, 0, 1.5f, 2, 2.5f, 3 },
			{ 42, -3.9f, -3.4f, -2.9f, -1.9f, 0, 1.4f, 1.9f, 2.4f, 2.9f },
			{ 43, -3.9f, -3.4f, -2.9f, -1.9f, 0, 1.4f, 1.9f, 2.4f, 2.9f },
			{ 44, -3.8f, -3.3f, -2.8f, -1.8f, 0, 1.3f, 1.8f, 2.3f, 2.8f },
			{ 45, -3.8f, -3.3f, -2.8f, -1.8f, 0, 1.3f, 1.8f, 2.3f, 2.8f },
			{ 46, -3.7f, -3.2f, -2.7f, -1.7f, 0, 1.2f, 1.7f, 2.2f, 2.7f },
			{ 47, -3.7f, -3.2f, -2.7f, -1.7f, 0, 1.2f, 1.7f, 2.2f, 2.7f },
			{ 48, -3.6f, -3.1f, -2.6f, -1.6f, 0, 1.1f, 1.6f, 2.1f, 2.6f },
			{ 49, -3.6f, -3.1f, -2.6f, -1.6f, 0, 1.1f, 1.6f, 2.1f, 2.6f },
			{ 50, -3.5f, -3, -2.5f, -1.5f, 0, 1, 1.5f, 2, 2.5f } };

	/**
	 * Header keys 0 to 2; rows keyed 20 to 50 in steps of 5, each with 0 under key 0.
	 */
	public float[][] fFTB = { { 0, 0, 1, 2 }, { 20, 0, 2.5f, -3 },
			{ 25, 0, 2, -2.5f }, { 30, 0, 1.5f, -2 }, { 35, 0, 1, -1.5f },
			{ 40, 0, 0.5f, -1 }, { 45, 0, 0, -0.5f }, { 50, 0, 0, -0f } };

	/**
	 * Header keys 0 to 2 in steps of 0.5; rows keyed 30 to 60 in steps of 5, where entries never
	 * grow along a row or down a column and rows 55 and 60 are all zero.
	 */
	public float[][] fBengSongXiuZheng = { { 0, 0, 0.5f, 1, 1.5f, 2 },
			{ 30, 4.5f, 4.5f, 4.5f, 3, 3 }, { 35, 4.5f, 4.5f, 4.5f, 1.5f, 1.5f },
			{ 40, 4.5f, 4.5f, 4.5f, 0, 0 }, { 45, 3, 3, 3, 0, 0 },
			{ 50, 1.5f, 1.5f, 1.5f, 0, 0 }, { 55, 0, 0, 0, 0, 0 },
			{ 60, 0, 0, 0, 0, 0 } };
}
