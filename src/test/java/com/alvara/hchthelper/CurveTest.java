package com.alvara.hchthelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvara.hchthelper.act.Act_Main;
import com.alvara.hchthelper.adt.Adt_MainViewPager;
import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;
import com.alvara.hchthelper.math.Math_HTCalculate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Locale;

/**
 * Zone strengths on Act_Main (job 3) against JGJ/T 23-2011: the national curves
 * fcu = 0.025 R^2.0108 10^(-0.0358 dm) (non-pumped, appendix A) and
 * fcu = 0.034488 R^1.94 10^(-0.0173 dm) (pumped), after the angle correction (table C) and then
 * the face correction (table D). Expected values come from those formulas and tables, not the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveTest {

    private static final int[] KEYS = {R.id.bt_key_0, R.id.bt_key_1, R.id.bt_key_2, R.id.bt_key_3,
            R.id.bt_key_4, R.id.bt_key_5, R.id.bt_key_6, R.id.bt_key_7, R.id.bt_key_8, R.id.bt_key_9};

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static String oneDecimal(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static double nonPumped(double r, double dm) {
        return 0.025 * Math.pow(r, 2.0108) * Math.pow(10, -0.0358 * dm);
    }

    private static double pumped(double r, double dm) {
        return 0.034488 * Math.pow(r, 1.94) * Math.pow(10, -0.0173 * dm);
    }

    /**
     * Act_Main as it opens after an earlier save left these settings (Pre_Act_Main.saveDataToDB):
     * 10 zones, each with a carbonation depth of 2.00 mm (10-byte records, hundredths, little end).
     */
    private Act_Main openMain(int curve, int pumping, int angle, int face) {
        StringBuilder depths = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            depths.append(i == 0 ? "" : ",").append("-56,0,-56,0,-56,0,-100,-1,-56,0");
        }
        String json = "{\"bQuXian\":" + curve + ",\"bBengSong\":" + pumping + ",\"bJiaoDu\":" + angle
                + ",\"bCeMian\":" + face + ",\"bCeQuNum\":10,\"bArrTanHuaData\":[" + depths + "]}";
        RuntimeEnvironment.getApplication().getSharedPreferences("huiTanTestProPara", Context.MODE_PRIVATE)
                .edit().putString("huiTanTestProPara", json).commit();
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        main.findViewById(R.id.bt_htGouJ_input).performClick();
        assertEquals("2.0", text(main, R.id.tv_htTest_tanHuaAvg));
        return main;
    }

    /** Types sixteen equal two-digit readings on the keypad. */
    private static void typeZone(Act_Main main, int reading) {
        for (int i = 0; i < 16; i++) {
            main.findViewById(KEYS[reading / 10]).performClick();
            main.findViewById(KEYS[reading % 10]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The strength on the pager page of zone (0-based). */
    private static TextView zone(Act_Main main, int zone) {
        ViewPager pager = main.findViewById(R.id.zvfs_htTest_HTData);
        return ((Adt_MainViewPager) pager.getAdapter()).viewList.get(zone).findViewById(R.id.tv_MakeQD);
    }

    private static String text(Act_Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void nationalNonPumpedZoneAndLimitMarks() {
        Act_Main main = openMain(8, 0, 0, 1);
        assertEquals("向上90°", text(main, R.id.tv_main_CLJiaoDu));
        assertEquals("表面", text(main, R.id.tv_main_CeMian));

        // R 30.0; table C, up 90° at 30: -5.0 -> 25.0; table D, top face at 25: +2.0 -> 27.0
        typeZone(main, 30);
        String expected = oneDecimal(nonPumped(27.0, 2.0));
        assertEquals("16.0", expected);
        assertEquals(expected, zone(main, 0).getText().toString().trim());
        assertEquals(expected, text(main, R.id.tv_htTest_makeQiangD));

        // R 20: 14.0 after the angle, 16.5 after the face: below the curve's 10.0 (fcu(20) - 1)
        typeZone(main, 20);
        // R 60: 56.5 after both (last rows of C and D), fcu 70.7: above 60.0
        typeZone(main, 60);
        assertEquals("<10.0", zone(main, 1).getText().toString().trim());
        assertEquals(">60.0", zone(main, 2).getText().toString().trim());
        assertEquals(Color.parseColor("#FD0A0A"), zone(main, 2).getCurrentTextColor());
        assertEquals(expected, zone(main, 0).getText().toString().trim());
        assertEquals("<10.0", text(main, R.id.tv_htTest_minQiangD));
        assertEquals("--", text(main, R.id.tv_htTest_avgQiangD));
        assertEquals("<10.0", text(main, R.id.tv_htTest_makeQiangD));
        assertEquals(Color.parseColor("#FD0A0A"),
                ((TextView) main.findViewById(R.id.tv_htTest_makeQiangD)).getCurrentTextColor());
    }

    @Test
    public void nationalPumpedZoneFollowsPumpedFormula() {
        Act_Main main = openMain(8, 1, 6, 2);
        assertEquals("向下45°", text(main, R.id.tv_main_CLJiaoDu));
        assertEquals("底面", text(main, R.id.tv_main_CeMian));
        assertEquals("泵送", text(main, R.id.tv_main_BeangS));
        // R 40.0; table C, down 45° at 40: +2.0 -> 42.0; table D, bottom face between 40 (-1.0)
        // and 45 (-0.5), interpolated at 42: -0.8 -> 41.2
        typeZone(main, 40);
        String expected = oneDecimal(pumped(41.2, 2.0));
        assertEquals("43.2", expected);
        assertEquals(expected, zone(main, 0).getText().toString().trim());
        assertEquals(expected, text(main, R.id.tv_htTest_makeQiangD));
    }

    /** Ten zones or more: estimate = mean - 1.645 SD (SD on n - 1), mean to 0.1, SD to 0.01. */
    @Test
    public void tenZonesEstimateIsMeanMinus1645SD() {
        Act_Main main = openMain(8, 0, 4, 0); // horizontal, side face: no corrections
        double[] fcu = new double[10];
        double sum = 0;
        for (int i = 0; i < 10; i++) {
            typeZone(main, 30 + i);
            fcu[i] = Math.round(nonPumped(30 + i, 2.0) * 10) / 10.0;
            sum += fcu[i];
        }
        double mean = Math.round(sum) / 10.0;
        double squares = 0;
        for (double f : fcu) {
            squares += (f - mean) * (f - mean);
        }
        double sd = Math.round(Math.sqrt(squares / 9) * 100) / 100.0;
        String estimate = oneDecimal(mean - 1.645 * sd);
        assertEquals("18.8", estimate);
        assertEquals(oneDecimal(fcu[0]), text(main, R.id.tv_htTest_minQiangD));
        assertEquals(oneDecimal(mean), text(main, R.id.tv_htTest_avgQiangD));
        assertEquals(String.format(Locale.ROOT, "%.2f", sd), text(main, R.id.tv_htTest_BSubQiangD));
        assertEquals(estimate, text(main, R.id.tv_htTest_makeQiangD));
    }

    /** 河南 (11) reads the stand-in henan.rule; 山东 pumped (0) runs the added ShanDongBenSongGF. */
    @Test
    public void standInTableCurveAndAddedCurveClassComputeAZone() {
        String expected = oneDecimal(nonPumped(27.0, 2.0));
        Act_Main heNan = openMain(11, 0, 0, 1);
        assertEquals("河南曲线", text(heNan, R.id.tv_main_QuXian));
        typeZone(heNan, 30);
        assertEquals(expected, zone(heNan, 0).getText().toString().trim());

        Act_Main shanDong = openMain(0, 1, 0, 1);
        assertEquals("山东曲线", text(shanDong, R.id.tv_main_QuXian));
        typeZone(shanDong, 30);
        assertEquals(expected, zone(shanDong, 0).getText().toString().trim());
    }

    /** readQDTb on the shipped national table, through the app's AssetManager. */
    @Test
    public void readQDTbReadsTheShippedNationalTable() {
        float[][] table = Math_HTCalculate.getInstance().readQDTb("tongyi_jiuban.rule");
        Bean_HuiTanReadTb tb = Bean_HuiTanReadTb.getInstance();
        assertEquals(14, tb.nQDLieCnt);
        assertEquals(201, tb.nQDHangCnt);
        assertEquals(20f, tb.fQDStart, 0f);
        assertEquals(60f, tb.fQDStop, 0f);
        assertEquals(1, tb.nQDStartIndex);
        assertEquals(201, tb.nQDStopIndex);
        for (int j = 1; j < 14; j++) {
            assertEquals(0.5 * (j - 1), table[0][j], 1e-6);
        }
        for (int i = 1; i <= 201; i++) {
            double r = 20 + 0.2 * (i - 1);
            assertEquals(r, table[i][0], 1e-4);
            for (int j = 1; j < 14; j++) {
                assertEquals("R " + r + " dm " + table[0][j],
                        Math.round(nonPumped(r, table[0][j]) * 10) / 10.0, table[i][j], 1e-4);
            }
        }
        // above the last row (R 60): that row at the depth's column (2.0 mm), plus 1
        assertEquals(table[201][5] + 1, Math_HTCalculate.getInstance().calcfQD(61f, 2f, table), 1e-4);
    }
}
