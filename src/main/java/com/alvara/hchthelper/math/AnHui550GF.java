/*
 * Holds one shared lookup table with the same values as AnHuiGF.fATB and no calculation of its
 * own. Row 0 is a header whose entries from index 1 label the columns 0 to 8, and column 0 of rows
 * 1 to 31 labels the rows 20 to 50, so data cells start at [1][1]. For example, the cell for row
 * 30 and column 5 is fATB[11][6], which holds 2. The column labelled 4 is 0 in every row, columns
 * to its left are negative and those to its right positive. Many neighbouring rows hold equal
 * values, such as rows 40 and 41.
 */
package com.alvara.hchthelper.math;

public class AnHui550GF {
    /**
     * Set on the first getInstance call and reused afterwards, so every caller reads, and can
     * change, the same table.
     */
    private static AnHui550GF mInstance = null;

    public static AnHui550GF getInstance() {
        if (mInstance == null) {
            mInstance = new AnHui550GF();
        }
        return mInstance;
    }

    //安徽
    public float[][] fATB = new float[][]{
            {0,0,1,2,3,4,5,6,7,8},
            {20,-6,-5,-4,-3,  0, 2.5f,3,3.5f,4},
            {21,-5.9f,-4.9f,-4,-3,  0, 2.5f,3,3.5f,4},
            {22,-5.8f,-4.8f,-3.9f,-2.9f, 0, 2.4f,2.9f,3.4f,3.9f},
            {23,-5.7f,-4.7f,-3.9f,-2.9f, 0, 2.4f,2.9f,3.4f,3.9f},
            {24,-5.6f,-4.6f,-3.8f,-2.8f, 0, 2.3f,2.8f,3.3f,3.8f},
            {25,-5.5f,-4.5f,-3.8f,-2.8f, 0, 2.3f,2.8f,3.3f,3.8f},
            {26,-5.4f,-4.4f,-3.7f,-2.7f, 0, 2.2f,2.7f,3.2f,3.7f},
            {27,-5.3f,-4.3f,-3.7f,-2.7f, 0, 2.2f,2.7f,3.2f,3.7f},
            {28,-5.2f,-4.2f,-3.6f,-2.6f, 0, 2.1f,2.6f,3.1f,3.6f},
            {29,-5.1f,-4.1f,-3.6f,-2.6f, 0, 2.1f,2.6f,3.1f,3.6f},
            {30,-5,-4,-3.5f,-2.5f, 0, 2,2.5f,3,3.5f},
            {31,-4.9f,-4,-3.5f,-2.5f, 0, 2,2.5f,3,3.5f},
            {32,-4.8f,-3.9f,-3.4f,-2.4f, 0, 1.9f,2.4f,2.9f,3.4f},
            {33,-4.7f,-3.9f,-3.4f,-2.4f, 0, 1.9f,2.4f,2.9f,3.4f},
            {34,-4.6f,-3.8f,-3.3f,-2.3f, 0, 1.8f,2.3f,2.8f,3.3f},
            {35,-4.5f,-3.8f,-3.3f,-2.3f, 0, 1.8f,2.3f,2.8f,3.3f},
            {36,-4.4f,-3.7f,-3.2f,-2.2f, 0, 1.7f,2.2f,2.7f,3.2f},
            {37,-4.3f,-3.7f,-3.2f,-2.2f, 0, 1.7f,2.2f,2.7f,3.2f},
            {38,-4.2f,-3.6f,-3.1f,-2.1f, 0, 1.6f,2.1f,2.6f, 3.1f},
            {39,-4.1f,-3.6f,-3.1f,-2.1f, 0, 1.6f,2.1f,2.6f, 3.1f},
            {40,-4.0f,-3.5f,-3.0f,-2.0f, 0, 1.5f,2.0f,2.5f, 3.0f},
            {41,-4.0f,-3.5f,-3.0f,-2.0f, 0, 1.5f,2.0f,2.5f, 3.0f},
            {42,-3.9f,-3.4f,-2.9f,-1.9f, 0, 1.4f,1.9f,2.4f, 2.9f},
            {43,-3.9f,-3.4f,-2.9f,-1.9f, 0, 1.4f,1.9f,2.4f, 2.9f},
            {44,-3.8f,-3.3f,-2.8f,-1.8f, 0, 1.3f,1.8f,2.3f, 2.8f},
            {45,-3.8f,-3.3f,-2.8f,-1.8f, 0, 1.3f,1.8f,2.3f, 2.8f},
            {46,-3.7f,-3.2f,-2.7f,-1.7f, 0, 1.2f,1.7f,2.2f, 2.7f},
            {47,-3.7f,-3.2f,-2.7f,-1.7f, 0, 1.2f,1.7f,2.2f, 2.7f},
            {48,-3.6f,-3.1f,-2.6f,-1.6f, 0, 1.1f,1.6f,2.1f, 2.6f},
            {49,-3.6f,-3.1f,-2.6f,-1.6f, 0, 1.1f,1.6f,2.1f, 2.6f},
            {50,-3.5f,-3.0f,-2.5f,-1.5f, 0, 1.0f,1.5f,2.0f, 2.5f},
    };
}
