/*
 * Robolectric tests of member analysis and of continuing a member, built from helpers statically
 * imported from HistoryTest. A member is recorded on Act_Main, opened from Act_History, and
 * Act_Analyse is then started from the intent the history row fires. The tests check displayed
 * values, parameter recomputation, keypad editing, exclusion marks, carbonation entry, and the
 * result codes that carry a continued member back to the main screen.
 */
package com.alvara.hchthelper;

import static com.alvara.hchthelper.HistoryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.alvara.hchthelper.act.*;
import com.alvara.hchthelper.adt.Adt_MainViewPager;
import com.alvara.hchthelper.db.DaoUtils;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

/** Member analysis (job 16) and continuing a member (job 17). */
@RunWith(RobolectricTestRunner.class)
public class AnalyseTest {

    @Before
    public void setUp() throws Exception {
        // HistoryTest's phone() runs before each test.
        phone();
    }

    /** Member HTJC0001: zone 1 all 40, zone 2 30..46 without 40, zone 3 two readings (3 of 10 zones). */
    static Act_History member() {
        // Builds the member from the main screen, so the history row is the one the app itself
        // saved.
        Act_Main m = main();
        zones(m, 40);
        // Sixteen values (30..39, 41..46) fill zone 2 and the two trailing 40s start zone 3.
        type(m, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 41, 42, 43, 44, 45, 46, 40, 40);
        saveAndNew(m);
        return history(m);
    }

    /** Opens a row's analysis; the history screen pauses under it and resumes once back on top. */
    static Act_Analyse analyse(Act_History h, int row) {
        // Resumes the history screen only when it is not resumed already, because each call leaves
        // it paused.
        if (!h.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) shown.resume();
        click(row(h, row), R.id.ll_itemHis_show);
        // Pauses the history screen as it would be under the new screen; the next call resumes it.
        shown.pause();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(Act_Analyse.class.getName(), i.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views are filled before
        // the test reads them.
        return Robolectric.buildActivity(Act_Analyse.class, i).setup().get();
    }

    static String zone(Act_Analyse a, int zone) {
        // Joins the zone row's index, min/max, average, carbonation and strength texts.
        return text(row(a, zone), R.id.tv_ceQuIndex, R.id.tv_HTMinAndMax, R.id.tv_HuiTanAvg, R.id.tv_tanHuaAvg, R.id.tv_QD);
    }

    static TextView cell(Activity a, int zone, int n) {
        // n counts from 0, while the cell ids run from tv_HT1.
        return (TextView) find(row(a, zone), id("tv_HT" + (n + 1)));
    }

    /** Chooses a parameter; zone 1's strength must change. */
    static void pick(Act_Analyse a, int field, String item) {
        String before = zone(a, 0);
        click(a, field);
        choose(item);
        // Fails when a choice does not reach the calculation.
        assertNotEquals(before, zone(a, 0));
    }

    static void key(Dialog d, int code) {
        View kv = d.findViewById(R.id.keyboard_view);
        for (Keyboard.Key k : ((KeyboardView) kv).getKeyboard().getKeys()) {
            // Picks keys by their first code; every key with that code is tapped.
            if (k.codes[0] != code) continue;
            float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
            long t = SystemClock.uptimeMillis();
            kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Each tap is a down and an up at the key's centre 50 ms apart, then queued work runs
            // so the dialog reacts before the next key.
            idle();
        }
    }

    static Dialog keypad(Act_Analyse a) {
        // Tapping zone 1's first reading; dialog() then returns the newest dialog, which is the
        // older one when nothing opened.
        click(row(a, 0), id("tv_HT1"));
        return dialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void analysisShowsTheMemberAndRecomputesOnEachParameter() throws Exception {
        Act_History h = member();
        DaoUtils dao = DaoUtils.getSingleTon();
        HuiTanGJInfo kept = dao.queryHTByGJId(1L); // as kept from an older database
        // A null device name and a set beforeLvDing make the row look like one from an older
        // database, and opening it must still work.
        kept.setStrDeviceName(null);
        kept.setBeforeLvDing((byte) 76);
        dao.updateHTGjInfo(kept);
        shown.pause(); // the list reloads as it resumes
        Act_Analyse a = analyse(h, 0);
        // under 10 zones the estimate is the lowest zone strength
        assertEquals("PRO0001 HTJC0001 水平0° 侧面 统一新版 非泵送 0.0 3/10 37.2 40.1 2.54 37.2", text(a,
                R.id.et_htAnalyze_ProName, R.id.et_htAnalyze_gjNumber, R.id.tv_htAnalyze_JiaoDu,
                R.id.tv_htAnalyze_ceMian, R.id.tv_htAnalyze_quXian, R.id.tv_htAnalyze_BeangS,
                R.id.tv_htAnalyze_tanHuaAvg, R.id.tv_htAnalyze_CeQuNum, R.id.tv_htAnalyze_QDMin,
                R.id.tv_htAnalyze_QDAvg, R.id.tv_htAnalyze_QDBZC, R.id.tv_htAnalyze_tuiDingQD));
        // Zone 1 holds only 40s, so min and max are both 40 and the average is 40.0.
        assertEquals("1/10 40/40 40.0 0.0 41.6", zone(a, 0));
        assertEquals("2/10 30/46 37.8 0.0 37.2", zone(a, 1)); // mean of the middle ten
        assertEquals("40 --", cell(a, 2, 1).getText() + " " + cell(a, 2, 2).getText());
        View chart = a.findViewById(R.id.htv_htAnalyze_HTView);
        Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shot));
        // Samples a point low in the left part of the chart.
        assertEquals(0xFFABD2FF, shot.getPixel(chart.getWidth() / 16, chart.getHeight() * 4 / 5)); // zone 1's bar
        pick(a, R.id.ll_htAnalyze_JiaoDu, "向下90°");
        pick(a, R.id.ll_htAnalyze_BengS, "泵送");
        pick(a, R.id.ll_htAnalyze_ceMian, "表面");
        pick(a, R.id.ll_htAnalyze_quXian, "北京曲线");
        String changed = zone(a, 0);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        a = analyse(h, 0);
        // Reopening shows the chosen parameters, so they were saved with the member.
        assertEquals("向下90° 表面 北京曲线 泵送", text(a, R.id.tv_htAnalyze_JiaoDu, R.id.tv_htAnalyze_ceMian,
                R.id.tv_htAnalyze_quXian, R.id.tv_htAnalyze_BeangS));
        assertEquals(changed, zone(a, 0));
        // Saving the new parameters leaves beforeLvDing untouched.
        assertEquals(76, dao.queryHTByGJId(1L).getBeforeLvDing());
    }

    @Test
    public void readingsChangeOnTheKeypadOnlyInDataChangeModeWithinRangeAndAreSaved() throws Exception {
        Act_History h = member();
        Act_Analyse a = analyse(h, 0);
        // Outside data-change mode the tap opens no dialog.
        assertSame(dialog(), keypad(a)); // not in data-change mode: nothing opens
        click(a, R.id.rl_base_Back);
        // The password entry and confirmation that follow turn on data-change mode for the history
        // screen.
        password(h, "009817");
        alert(true);
        a = analyse(h, 0);
        Dialog k = keypad(a);
        assertEquals("回弹值: 40", text(k, R.id.et_keyTitle, R.id.et_keyInput));
        key(k, '9');
        key(k, '5');
        // Typing 9 then 5 gives 95, above the upper limit of 92.
        assertEquals("回弹值取值范围:\n[16 , 92]", alert(true));
        key(k, Keyboard.KEYCODE_DONE); // 9
        // The 9 left after the rejected 95 is below the lower limit of 16.
        assertEquals("回弹值取值范围:\n[16 , 92]", alert(true));
        key(k, Keyboard.KEYCODE_CANCEL);
        // Cancel closes the keypad without keeping the typed value, as the 40 on reopening shows.
        assertFalse(k.isShowing());
        k = keypad(a);
        assertEquals("40", text(k, R.id.et_keyInput));
        key(k, '3');
        key(k, '5');
        key(k, Keyboard.KEYCODE_DONE);
        assertFalse(k.isShowing());
        // 35 replaces zone 1's first reading, so the zone's minimum drops to 35 while its maximum
        // stays 40.
        assertEquals("35 1/10 35/40", cell(a, 0, 0).getText() + " " + zone(a, 0).substring(0, 10));
        click(a, R.id.rl_base_Back);
        // A fresh analysis screen shows 35, so the edit reached the database.
        assertEquals("35", cell(analyse(h, 0), 0, 0).getText().toString());
    }

    @Test
    public void exclusionBoxMarksTheDroppedReadingsAndCarbonationRecomputes() throws Exception {
        Act_Analyse a = analyse(member(), 0);
        // The exclusion box toggles: the first click shows the marks and the second removes them.
        click(a, R.id.ll_htAnalyze_tichu);
        StringBuilder colours = new StringBuilder();
        for (int n = 0; n < 16; n++) {
            int c = cell(a, 1, n).getCurrentTextColor();
            colours.append(c == Color.GREEN ? 'g' : c == Color.RED ? 'r' : c == Color.BLACK ? 'b' : '?');
        }
        assertEquals("gggbbbbbbbbbbrrr", colours.toString()); // the three lowest and highest of 30..46
        click(a, R.id.ll_htAnalyze_tichu);
        assertEquals(Color.BLACK, cell(a, 1, 0).getCurrentTextColor());
        String before = zone(a, 0);
        click(a, R.id.tv_htAnalyze_tanHuaAvg);
        Dialog t = dialog();
        // Three taps fill zone 1's three carbonation points with 1.5.
        for (int i = 0; i < 3; i++) t.findViewById(R.id.tanHua_150).performClick(); // zone 1: 1.5 1.5 1.5
        click(t, R.id.bt_choiceTH_OK);
        assertFalse(t.isShowing());
        // (1.5 + 0 + 0) / 3 = 0.5 over the three zones.
        assertEquals("0.5", text(a, R.id.tv_htAnalyze_tanHuaAvg)); // zones 2 and 3 keep 0
        assertNotEquals(before, zone(a, 0));
        assertTrue(zone(a, 0).startsWith("1/10 40/40 40.0 1.5 "));
        click(a, R.id.tv_htAnalyze_tanHuaAvg);
        t = dialog();
        ListView points = t.findViewById(R.id.lv_TanHuaVal);
        // Selects the third row, the one that holds the average.
        points.getAdapter().getView(2, null, points).findViewById(R.id.rb_THAvg).performClick(); // the last average
        click(t, R.id.tanHua_100);
        click(t, R.id.bt_tanHua_copyTo);
        click(t, R.id.tanHua_200); // the last zone again
        // After copying, the 2.0 tap still lands on the selected third row.
        assertEquals("2.0", text(points.getAdapter().getView(2, null, points), R.id.rb_THAvg));
    }

    @Test
    public void continuingAMemberReturnsToMainWhereReadingsGoOn() throws Exception {
        Act_Main m = main();
        zones(m, 40);
        // zones fills zone 1 and the five 41s start zone 2, so the member is unfinished.
        type(m, 41, 41, 41, 41, 41);
        saveAndNew(m);
        type(m, 41); // the next member's first reading, deleted: its cell stays lit
        click(m, R.id.ll_key_del);
        Act_History h = history(m);
        Act_Analyse a = analyse(h, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_htAnalyze_XuCai).getVisibility());
        pick(a, R.id.ll_htAnalyze_JiaoDu, "向下90°");
        click(a, R.id.bt_htAnalyze_XuCai);
        assertEquals("数据已修改，是否保存后续测？", alert(true));
        assertTrue(a.isFinishing());
        // Result 1005 tells the history screen to continue; it then finishes with 1001 for the
        // main screen.
        assertEquals(1005, shadowOf(a).getResultCode());
        shadowOf(h).receiveResult(a.getIntent(), 1005, null);
        idle();
        assertTrue(h.isFinishing());
        assertEquals(1001, shadowOf(h).getResultCode());
        shadowOf(m).receiveResult(h.getIntent(), 1001, null);
        idle();
        // Main shows the continued member with the angle changed on the analysis screen.
        assertEquals("HTJC0001 向下90°", text(m, R.id.et_htTest_gjNo, R.id.tv_main_CLJiaoDu));
        View p0 = ((Adt_MainViewPager) ((ViewPager) m.findViewById(R.id.zvfs_htTest_HTData)).getAdapter()).viewList.get(0);
        assertEquals(0xFFEEEEEE, ((ColorDrawable) p0.findViewById(R.id.tv_HT1).getBackground()).getColor());
        // Eleven 42s fill zone 2 after its five 41s, and the 43 starts zone 3.
        for (int i = 0; i < 11; i++) type(m, 42);
        type(m, 43);
        click(m, R.id.bt_htGouJ_save);
        List<HuiTanGJInfo> saved = new ArrayList<>();
        DaoUtils.getSingleTon().queryHTlimitGJ(saved, "全部工程");
        // One row only: continuing saves over the same member instead of adding a new one.
        assertEquals(1, saved.size());
        byte[] r = saved.get(0).getBArrHuiTanData(); // 24 bytes a zone, readings first
        // Offset 24 + 4 is zone 2's last 41, 24 + 5 its first 42, and 48 zone 3's first reading.
        assertEquals("3 41 42 43", saved.get(0).getBValidCeQu() + " " + r[24 + 4] + " " + r[24 + 5] + " " + r[48]);
    }

    @Test
    public void continueIsOfferedForUnfinishedMembersAndAsksOnlyAfterChanges() throws Exception {
        Act_Analyse a = analyse(member(), 0);
        pick(a, R.id.ll_htAnalyze_ceMian, "底面");
        click(a, R.id.bt_htAnalyze_XuCai);
        // Declining the save prompt leaves the analysis screen open.
        alert(false);
        assertFalse(a.isFinishing());
        click(a, R.id.ll_htAnalyze_ceMian);
        // Choosing the saved face again removes the change, so continuing finishes without asking.
        choose("侧面");
        click(a, R.id.bt_htAnalyze_XuCai);
        assertTrue(a.isFinishing());
        assertEquals(1005, shadowOf(a).getResultCode());
        Act_Main m = main();
        click(m, R.id.tv_htTest_CeQuNum);
        set(dialog(), R.id.et_setCeQu_ceQu, "1");
        // A member with a single zone is finished once that zone is filled.
        click(dialog(), R.id.bt_setCeQu_Yes);
        zones(m, 40);
        saveAndNew(m);
        Act_History h = history(m);
        a = analyse(h, rowNos(h).indexOf("HTJC0002"));
        assertEquals("1/1", text(a, R.id.tv_htAnalyze_CeQuNum));
        // A finished member, 1 of 1 zones, offers no continue button.
        assertEquals(View.GONE, a.findViewById(R.id.bt_htAnalyze_XuCai).getVisibility());
    }
}
