/*
 * Computes a value from B and h through calcQD. When the getBBengSong flag of HuiTanGJInfo is 1,
 * it uses a closed-form power law. Otherwise it has Math_HTCalculate load the "tongyi_jiuban.rule"
 * table and hands B, h and that table to calcfQD. The class is used through a lazily created
 * single instance. It also holds static lookup tables that calcQD does not touch.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

public class QuanGuoGF {

    /**
     * Lazily creates the one instance on the first call and returns the same object afterwards.
     */
    public static QuanGuoGF getInstance() {
        if(mInstance==null) mInstance=new QuanGuoGF();
        return mInstance;
    }

    private static QuanGuoGF mInstance=null;

    //静态查表
    public float [][] fATB = { { 0, 0,  1,  2,   3,  4,  5,  6,  7,  8 },
                        {20,-6.0f,-5,-4.0f,-3, 0,2.5f,3.0f,3.5f,4.0f},
                        {21, -5.9f ,-4.9f,  -4 ,  -3,  0 ,  2.5f  ,  3 ,  3.5f  ,  4 },
                        {22, -5.8f ,-4.8f,  -3.9f ,  -2.9f,  0 ,  2.4f  ,  2.9f ,  3.4f  ,  3.9f },
                        {23, -5.7f ,-4.7f,  -3.9f ,  -2.9f,  0 ,  2.4f  ,  2.9f ,  3.4f  ,  3.9f },
                        {24, -5.6f ,-4.6f,  -3.8f ,  -2.8f,  0 ,  2.3f  ,  2.8f ,  3.3f  ,  3.8f },
                        {25, -5.5f ,-4.5f,  -3.8f ,  -2.8f,  0 ,  2.3f  ,  2.8f ,  3.3f  ,  3.8f },
                        {26, -5.4f ,-4.4f,  -3.7f ,  -2.7f,  0 ,  2.2f  ,  2.7f ,  3.2f  ,  3.7f },
                        {27, -5.3f ,-4.3f,  -3.7f ,  -2.7f,  0 ,  2.2f  ,  2.7f ,  3.2f  ,  3.7f },
                        {28, -5.2f ,-4.2f,  -3.6f ,  -2.6f,  0 ,  2.1f  ,  2.6f ,  3.1f  ,  3.6f },
                        {29, -5.1f ,-4.1f,  -3.6f ,  -2.6f,  0 ,  2.1f  ,  2.6f ,  3.1f  ,  3.6f },
                        {30, -5.0f ,-4.0f,  -3.5f  , -2.5f , 0  ,2.0f , 2.5f ,   3.0f  ,  3.5f},
                        {31, -4.9f ,-4.0f,  -3.5f ,  -2.5f,  0 ,  2.0f  ,  2.5f ,  3.0f  ,  3.5f },
                        {32, -4.8f ,-3.9f,  -3.4f ,  -2.4f,  0 ,  1.9f  ,  2.4f ,  2.9f  ,  3.4f },
                        {33, -4.7f ,-3.9f,  -3.4f ,  -2.4f,  0 ,  1.9f  ,  2.4f ,  2.9f  ,  3.4f },
                        {34, -4.6f ,-3.8f,  -3.3f ,  -2.3f,  0 ,  1.8f  ,  2.3f ,  2.8f  ,  3.3f },
                        {35, -4.5f ,-3.8f,  -3.3f ,  -2.3f,  0 ,  1.8f  ,  2.3f ,  2.8f  ,  3.3f },
                        {36, -4.4f ,-3.7f,  -3.2f ,  -2.2f,  0 ,  1.7f  ,  2.2f ,  2.7f  ,  3.2f },
                        {37, -4.3f ,-3.7f,  -3.2f ,  -2.2f,  0 ,  1.7f  ,  2.2f ,  2.7f  ,  3.2f },
                        {38, -4.2f ,-3.6f,  -3.1f ,  -2.1f,  0 ,  1.6f  ,  2.1f ,  2.6f  ,  3.1f },
                        {39, -4.1f ,-3.6f,  -3.1f ,  -2.1f,  0 ,  1.6f  ,  2.1f ,  2.6f  ,  3.1f },
                        {40, -4.0f ,-3.5f,  -3.0f ,  -2.0f,  0 ,  1.5f  ,  2.0f ,  2.5f  ,  3.0f },
                        {41, -4.0f ,-3.5f,  -3.0f ,  -2.0f,  0 ,  1.5f  ,  2.0f ,  2.5f  ,  3.0f },
                        {42, -3.9f ,-3.4f,  -2.9f ,  -1.9f,  0 ,  1.4f  ,  1.9f ,  2.4f  ,  2.9f },
                        {43, -3.9f ,-3.4f,  -2.9f ,  -1.9f,  0 ,  1.4f  ,  1.9f ,  2.4f  ,  2.9f },
                        {44, -3.8f ,-3.3f,  -2.8f ,  -1.8f,  0 ,  1.3f  ,  1.8f ,  2.3f  ,  2.8f },
                        {45, -3.8f ,-3.3f,  -2.8f ,  -1.8f,  0 ,  1.3f  ,  1.8f ,  2.3f  ,  2.8f },
                        {46, -3.7f ,-3.2f,  -2.7f ,  -1.7f,  0 ,  1.2f  ,  1.7f ,  2.2f  ,  2.7f },
                        {47, -3.7f ,-3.2f,  -2.7f ,  -1.7f,  0 ,  1.2f  ,  1.7f ,  2.2f  ,  2.7f },
                        {48, -3.6f ,-3.1f,  -2.6f ,  -1.6f,  0 ,  1.1f  ,  1.6f ,  2.1f  ,  2.6f },
                        {49, -3.6f ,-3.1f,  -2.6f ,  -1.6f,  0 ,  1.1f  ,  1.6f ,  2.1f  ,  2.6f },
                        {50, -3.5f ,-3.0f,  -2.5f , -1.5f ,   0,  1   ,  1.5f ,  2   ,  2.5f },
    };

    private int nARowCnt=8;
    /**
     * fFTB holds eight rows counting its header row, which matches this count.
     */
    private int nFRowCnt=8;

    //浮标查表
    public float [][] fFTB = { { 0, 0,  1,  2},
            {20, 0,2.5f,-3},
            {25, 0,  2,-2.5f},
            {30, 0,1.5f,-2},
            {35, 0,  1,-1.5f},
            {40, 0,0.5f,-1},
            {45, 0,  0,-0.5f},
            {50, 0,  0,-0.0f}};

    /**
     * h is clamped to at most 6 before either branch, so depths above 6 all give the same result
     * as 6.
     */
    public float calcQD(float B,float h){
        float qt=-1000;

        // A negative h gives the sentinel -1000 before the clamp or any lookup.
        if(h<0){
            return -1000;
        }

        // With B=40, both h=6 and h=10 give 40^1.94≈1282×0.034488≈44.2, scaled by
        // 10^-0.1038≈0.787, to about 34.8 in the flag-1 branch.
        if(h>6) h=6;

        // Unlike QingDaoGF, this path has no band correction after Carry.
        if(HuiTanGJInfo.getInstance().getBBengSong()==1)
            qt=(float)Math_HTCalculate.getInstance().Carry(Math.pow(B, 1.94f) * 0.034488f * Math.pow(10, h * -0.0173f), 1);

        else
        {
            // The rule file is loaded on every call in this branch, before the shared table is
            // fetched.
            Math_HTCalculate.getInstance().readQDTb("tongyi_jiuban.rule");
            // The table comes from the shared Bean_HuiTanReadTb instance, so it reflects whatever
            // the readQDTb call just above placed there.
            float [][]fQDTb=Bean_HuiTanReadTb.getInstance().fArrQDTB;

             // The lookup and any interpolation happen inside calcfQD, which uses the clamped h.
             qt=Math_HTCalculate.getInstance().calcfQD(B,h,fQDTb);
        }

        return qt;
    }
}
