/*
 * Holds one shared strength lookup table: a float matrix with its row and column counts, plus
 * start and stop values and indices. All of these are public and set directly.
 */
package com.alvara.hchthelper.bean;

/**
 * Description : 测区强度参照表数据
 */
public class Bean_HuiTanReadTb {

    public float[][] fArrQDTB;     //强度表数值数据
    public int nQDLieCnt = 0;   //列数
    public int nQDHangCnt = 0;   //行数

    public float fQDStart;
    public float fQDStop;
    public int nQDStartIndex = 0;
    public int nQDStopIndex = 0;


    public static Bean_HuiTanReadTb getInstance() {
        if (instance == null) {
            instance = new Bean_HuiTanReadTb();
        }
        return instance;
    }

    private static Bean_HuiTanReadTb instance;


}
