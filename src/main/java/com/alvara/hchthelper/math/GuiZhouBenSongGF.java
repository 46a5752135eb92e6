package com.alvara.hchthelper.math;

/**
 * Curve 19 (贵州本送). It takes GuiZhouFeiBengGF's Guizhou correction tables, depth range and
 * lookup, reading guizhou_bensong.rule, which ships as a stand-in copy of the national table.
 */
public class GuiZhouBenSongGF extends GuiZhouFeiBengGF {
    private static GuiZhouBenSongGF mInstance;

    private GuiZhouBenSongGF() {
        m_strRuleName = "guizhou_bensong.rule";
    }

    public static GuiZhouBenSongGF getInstance() {
        if (mInstance == null)
            mInstance = new GuiZhouBenSongGF();
        return mInstance;
    }
}
