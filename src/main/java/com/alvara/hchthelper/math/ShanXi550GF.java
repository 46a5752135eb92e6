package com.alvara.hchthelper.math;

/**
 * Curve 6 of the 550 set. Its strength curve is not known here, so calcQD returns the 550 set's
 * "no value" (-1).
 */
public class ShanXi550GF {

    private static ShanXi550GF mInstance;

    public static ShanXi550GF getInstance() {
        if (mInstance == null) {
            mInstance = new ShanXi550GF();
        }
        return mInstance;
    }

    public float calcQD(float fAver) {
        return -1.0f;
    }
}
