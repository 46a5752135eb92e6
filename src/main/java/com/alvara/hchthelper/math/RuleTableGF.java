package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

/**
 * A curve whose regional correction tables are not known here: fATB and fFTB are the national
 * ones (QuanGuoGF), and its strength is read from its own .rule table, which ships as a stand-in
 * copy of the national table.
 */
public class RuleTableGF {
    private final String m_strRuleName;

    public float[][] fATB = QuanGuoGF.getInstance().fATB;

    public float[][] fFTB = QuanGuoGF.getInstance().fFTB;

    protected RuleTableGF(String strRuleName) {
        m_strRuleName = strRuleName;
    }

    /**
     * A negative fCarbonDs returns the sentinel -1000. A depth above 6 is taken as 6 before the
     * table lookup.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        if (fCarbonDs < 0) {
            return -1000.0f;
        }

        if (fCarbonDs > 6) {
            fCarbonDs = 6;
        }

        // readQDTb runs before fArrQDTB is fetched from the shared Bean singleton, so keep
        // this order.
        Math_HTCalculate.getInstance().readQDTb(m_strRuleName);
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        return Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fArrQDTB);
    }
}
