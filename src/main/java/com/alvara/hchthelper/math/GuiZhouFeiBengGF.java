/*
 * Computes a strength value from fHuiTanVal and a depth fCarbonDs by table lookup. calcQD first
 * range-checks the depth, then has the shared Math_HTCalculate singleton read the table named by
 * m_strRuleName. It then passes the fArrQDTB array held by the shared Bean_HuiTanReadTb singleton
 * to calcfQD. The public fATB and fFTB arrays sit beside the method, and calcQD does not read
 * them.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

public class GuiZhouFeiBengGF {
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static GuiZhouFeiBengGF mInstance;

    public static GuiZhouFeiBengGF getInstance() {
        if (mInstance == null)
            mInstance = new GuiZhouFeiBengGF();
        return mInstance;
    }

    /** The strength table calcQD reads; GuiZhouBenSongGF sets its own. */
    protected String m_strRuleName = "guizhou_feibeng.rule";

    /*
    * 贵州规范查表法
    * */
    public float[][] fATB =
            new float[][]{
                    {0.0f, 0.0f, 1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f, 10.0f, 11.0f, 12.0f},
                    {20.0f, -6.0f, -5.5f, -5.0f, -4.0f, -3.0f, -2.0f, 0.0f, 1.5f, 2.5f, 3.0f, 3.5f, 3.8f, 4.0f},
                    {25.0f, -5.5f, -5.0f, -4.5f, -3.8f, -2.8f, -1.8f, 0.0f, 1.3f, 2.3f, 2.8f, 3.3f, 3.5f, 3.8f},
                    {30.0f, -5.0f, -4.5f, -4.0f, -3.5f, -2.5f, -1.6f, 0.0f, 1.1f, 2.0f, 2.5f, 3.0f, 3.3f, 3.5f},
                    {35.0f, -4.5f, -4.0f, -3.8f, -3.3f, -2.3f, -1.4f, 0.0f, 1.0f, 1.8f, 2.3f, 2.8f, 3.0f, 3.3f},
                    {40.0f, -4.0f, -3.8f, -3.5f, -3.0f, -2.0f, -1.2f, 0.0f, 0.9f, 1.5f, 2.0f, 2.5f, 2.8f, 3.0f},
                    {45.0f, -3.8f, -3.5f, -3.3f, -2.8f, -1.8f, -1.1f, 0.0f, 0.8f, 1.3f, 1.8f, 2.3f, 2.5f, 2.8f},
                    {50.0f, -3.5f, -3.3f, -3.0f, -2.5f, -1.5f, -1.0f, 0.0f, 0.7f, 1.0f, 1.5f, 2.0f, 2.3f, 2.5f},
            };

    /**
     * Row 0 holds the column keys 1 and 2 in columns 2 and 3. Column 0 holds the row keys 20 to 50
     * in steps of 5. The key-50 row is zero after its key.
     */
    public float[][] fFTB =
            new float[][]{
                    {0.0f, 0.0f, 1.0f, 2.0f},
                    {20.0f, 0.0f, 2.5f, -3.0f},
                    {25.0f, 0.0f, 2.0f, -2.5f},
                    {30.0f, 0.0f, 1.5f, -2.0f},
                    {35.0f, 0.0f, 1.0f, -1.5f},
                    {40.0f, 0.0f, 0.5f, -1.0f},
                    {45.0f, 0.0f, 0.0f, -0.5f},
                    {50.0f, 0.0f, 0.0f, 0.0f}
            };

    /**
     * A negative fCarbonDs returns the sentinel -1000. Otherwise fCarbonDs is clamped to 1..10, so
     * 0.5 becomes 1 and 12 becomes 10.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        // Returning here skips the table read, so a negative depth never reaches the shared bean.
        // A -0.0f is not below 0, so it goes on and is raised to 1.
        if (fCarbonDs < 0) {
            return -1000.0f;
        }

        if (fCarbonDs < 1.0f) {
            fCarbonDs = 1.0f;
        } else if (fCarbonDs > 10) {
            fCarbonDs = 10;
        }

        // readQDTb(m_strRuleName) runs before fArrQDTB is fetched from the shared Bean
        // singleton, so keep this order.
        Math_HTCalculate.getInstance().readQDTb(m_strRuleName);
        // fArrQDTB is a reference taken from shared state, so it reflects the table most recently
        // read under m_strRuleName.
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        // At this point the depth is within 1..10, or NaN, since NaN fails all three comparisons
        // above.
        return Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fArrQDTB);
    }
}
