/*
 * Holds two public correction tables with the same column layout as ShanXiGF's, but only six keyed
 * rows, from 25 to 50 in steps of 5. There is no calcQD here, and instances come from a lazily
 * created singleton.
 */
package com.alvara.hchthelper.math;

public class ShangHai550GF {

    private static ShangHai550GF mInstance;

    public float[][] fATB = new float[][]{

            {   0,   0,   1,   2,   3,  4,  5, 6,7,8 },


            {  25,-4.0F,-3.4F,-3.0F,-2.6F,  0, 1.6F, 2.2F, 2.5F, 3.1F  },
            {  30,-3.3F,-2.9F,-2.6F,-2.2F,  0, 1.3F, 1.8F, 2.0F, 2.6F  },
            {  35,-2.7F,-2.4F,-2.1F,-1.7F,  0, 1.0F, 1.3F, 1.5F, 2.0F  },
            {  40,-2.3F,-1.9F,-1.6F,-1.2F,  0, 0.6F, 0.9F, 1.1F, 1.5F  },
            {  45,-2.0F,-1.7F,-1.3F,-0.8F,  0, 0.3F, 0.5F, 0.6F, 1.0F  },
            {  50,-1.8F,-1.5F,-1.0F,-0.5F,  0, 0,   0.2F, 0.3F, 0.5F  },
    };

    /**
     * As the key goes from 25 to 50, column 2 rises from -2.0 to 0.5 and column 3 rises from -2.2
     * to -0.2.
     */
    public float[][] fFTB = new float[][]{
            {   0,  0,   1,  2},
            {  25,  0, -2.0F, -2.2F},
            {  30,  0, -1.5F, -1.8F},
            {  35,  0, -1.0F, -1.4F},
            {  40,  0, -0.5F, -1.0F},
            {  45,  0,   0,  -0.6F},
            {  50,  0, 0.5F,  -0.2F}
    };




    public static ShangHai550GF getInstance() {

        if (mInstance == null) {
            mInstance = new ShangHai550GF();
        }
        return mInstance;
    }

}
