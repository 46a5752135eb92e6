/*
 * Drives the main measuring screen Act_Main through Robolectric as a user would: it taps keypad
 * keys, dropdowns and dialog buttons, then reads the results back from views, ViewPager pages,
 * toasts, alerts and the database. Each test gets a fresh activity built over mounted storage, a
 * beep that can play and an emptied member table. The helpers at the bottom run the main looper
 * after every action, so work the screen posts is finished before anything is asserted. Expected
 * strengths come from curve() rather than fixed numbers, so the asserted values follow the
 * formula.
 */
package com.alvara.hchthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvara.hchthelper.act.Act_Main;
import com.alvara.hchthelper.act.Act_WebShow;
import com.alvara.hchthelper.adt.Adt_MainViewPager;
import com.alvara.hchthelper.db.DaoUtils;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.dlg.Dlg_MangerAlert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** Act_Main: keypad, strengths, parameters, carbonation, save, new member, back, About, banner. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The app gives this text for a reading outside 10 to 92. The keypad test sees it as a toast
     * while typing, and the save test sees it as an alert on save.
     */
    private static final String RANGE = "回弹值须在10～92之间，请检查输入";
    /**
     * Tests that check what is kept call open() again and replace this. Every helper reads from
     * the current value.
     */
    private Act_Main act;

    @Before
    public void start() {
        // The phone: storage mounted, a beep that plays, no members saved yet.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source is reported as a 100 ms clip with no preparation delay, so the
        // presenter's beep can reach STARTED as job2 checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // With no where clause SQLite deletes every row. This lets saved() and the proposed member
        // numbers start from nothing, so the first save gets HTJC0001.
        DaoUtils.getSingleTon().getDb(RuntimeEnvironment.getApplication()).delete("HUI_TAN_GJINFO", null, null);
        act = open();
    }

    @After
    public void closeAlerts() {
        Dlg_MangerAlert.getSelf().dissSigleBtDlg();
        Dlg_MangerAlert.getSelf().dissDoubleBtDlg();
    }

    @Test
    public void job2_keypadEntersReadingsZoneByZone() throws Exception {
        // Input shows the keypad include, and the digits typed after it go into the current zone.
        tap(R.id.bt_htGouJ_input);
        assertEquals(View.VISIBLE, act.findViewById(R.id.incl_main_key).getVisibility());
        Vibrator vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        // field() reads this by reflection, so renaming mediaPlayer in the presenter breaks this
        // test.
        MediaPlayer beep = (MediaPlayer) field(act.getMPresenter(), "mediaPlayer"); // the beep's player
        // One digit is half a reading: the slot shows 4- and nothing vibrates yet. The second
        // digit completes 40, and only then do the 100 ms vibration and the beep come.
        type("4");
        assertEquals("4-", page(0, R.id.tv_HT1));
        assertFalse(shadowOf(vibrator).isVibrating());
        type("0");
        assertEquals("40", page(0, R.id.tv_HT1));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
        // Fifteen 35s fill the zone's 16 slots, giving min/max 35/40. Dropping the 3 lowest and 3
        // highest leaves ten 35s, so the average is 35.0.
        readings(15, "35");
        assertEquals("35/40", page(0, R.id.tv_HTMinAndMax));
        assertEquals("35.0", page(0, R.id.tv_avg));
        assertEquals(curve(35, 0), page(0, R.id.tv_MakeQD));
        // A 17th reading does not fit the full zone, so it opens a second page. Its label 2/10
        // pairs the zone index with the set zone count, and the bar shows the current zone in the
        // centre and the previous one at the left.
        type("35");
        assertEquals(2, pages());
        assertEquals("35", page(1, R.id.tv_HT1));
        assertEquals("2/10", page(1, R.id.tv_ceQuIndex));
        assertEquals("2", text(R.id.tv_main_center));
        assertEquals("1", text(R.id.tv_main_left));
        ((ViewPager) act.findViewById(R.id.zvfs_htTest_HTData)).setCurrentItem(0);
        assertEquals("1", text(R.id.tv_main_center));
        assertEquals("2", text(R.id.tv_main_right));
        // Zone 1 is showing, yet delete takes the last reading entered, the one in zone 2, and the
        // emptied zone's page goes with it. The next delete clears zone 1's sixteenth slot back to
        // --.
        tap(R.id.ll_key_del);
        assertEquals(1, pages());
        assertEquals("1", text(R.id.tv_main_center));
        tap(R.id.ll_key_del);
        assertEquals("--", page(0, R.id.tv_HT16));
    }

    @Test
    public void job3_zoneStrengthsFollowTheNationalCurve() {
        // The 3 lowest and 3 highest of 16 are dropped: the other ten average 40.0.
        type("10111238383939404041414242909192");
        assertEquals("40.0", page(0, R.id.tv_avg));
        // The strength is the curve applied to the trimmed average of 40 at carbonation depth 0,
        // which gives 41.6.
        assertEquals(curve(40, 0), page(0, R.id.tv_MakeQD));
        readings(16, "39");
        assertEquals(curve(39, 0), page(1, R.id.tv_MakeQD));
        assertEquals(curve(39, 0), text(R.id.tv_htTest_minQiangD));
        // Zone 2 has sixteen 39s, so its strength is curve(39) = 39.6. Averaging the one-decimal
        // strengths 41.6 and 39.6 gives 40.6, and their sample standard deviation is sqrt((1.0² +
        // 1.0²)/1) = 1.41.
        assertEquals("40.6", text(R.id.tv_htTest_avgQiangD));
        assertEquals("1.41", text(R.id.tv_htTest_BSubQiangD));
        // Here the estimate equals the lowest zone, curve(39), and it is black, unlike the red
        // shown when a zone falls off the curve.
        assertEquals(curve(39, 0), text(R.id.tv_htTest_makeQiangD));
        assertEquals(Color.BLACK, color(R.id.tv_htTest_makeQiangD));
    }

    @Test
    public void strengthsOutsideTheCurveAreMarkedRed() {
        // Sixteen 10s fall below the curve's range and sixteen 92s above it, so those zones show
        // <10.0 and >60.0 instead of a number. curve(10) alone would be about 2.6.
        readings(16, "10");
        readings(16, "92");
        assertEquals("<10.0", page(0, R.id.tv_MakeQD));
        assertEquals(">60.0", page(1, R.id.tv_MakeQD));
        assertEquals(0xFFFD0A0A, ((TextView) pageView(1).findViewById(R.id.tv_MakeQD)).getCurrentTextColor());
        assertEquals("<10.0", text(R.id.tv_htTest_minQiangD));
        // The mean is -- once a zone has no numeric strength, while the minimum and the estimate
        // carry the <10.0 mark.
        assertEquals("--", text(R.id.tv_htTest_avgQiangD));
        assertEquals("<10.0", text(R.id.tv_htTest_makeQiangD));
        assertEquals(0xFFFD0A0A, color(R.id.tv_htTest_makeQiangD));
    }

    @Test
    public void job4_pumpingChoiceRecomputesAndIsKept() {
        readings(16, "40");
        // Pumped concrete changes the formula to 0.034488 R^1.94, at carbonation depth 0 here.
        choose(R.id.ll_main_BengS, "泵送");
        assertEquals("泵送", text(R.id.tv_main_BeangS));
        assertEquals(String.format(Locale.ROOT, "%.1f", 0.034488 * Math.pow(40, 1.94)), page(0, R.id.tv_MakeQD));
        choose(R.id.ll_main_QuXian, "北京曲线"); // side face, dm 0: 0.210595 R^1.4863
        assertEquals(String.format(Locale.ROOT, "%.1f", 0.210595 * Math.pow(40, 1.4863)), page(0, R.id.tv_MakeQD));
        // A new activity still shows both choices, so they are stored beyond the activity
        // instance.
        act = open();
        assertEquals("泵送", text(R.id.tv_main_BeangS));
        assertEquals("北京曲线", text(R.id.tv_main_QuXian));
    }

    @Test
    public void angleIsCorrectedBeforeFace() {
        readings(16, "40");
        // Aiming up at 90° turns the average 40 into 36 before the curve. The bottom face then
        // takes that 36 to 34.6, so the face step works on the angle-corrected value.
        choose(R.id.ll_main_CLJiaoDu, "向上90°");
        assertEquals(curve(36, 0), page(0, R.id.tv_MakeQD));
        choose(R.id.ll_main_CeMian, "底面");
        assertEquals(curve(34.6, 0), page(0, R.id.tv_MakeQD));
        assertEquals("底面", text(R.id.tv_main_CeMian));
    }

    @Test
    public void zoneCountDialogChecksItsInput() {
        // Empty, zero and over-100 counts each give their own alert. Text like "abc" gives none,
        // as the null shows, and 1 is accepted.
        assertEquals("测区数不能为空", setZones(""));
        assertNull(setZones("abc"));
        assertEquals("测区数不能≤0", setZones("0"));
        assertEquals("测区数不能>100", setZones("101"));
        assertNull(setZones("1"));
        readings(16, "40");
        tap(R.id.bt_htGouJ_save);
        tap(R.id.bt_htGouJ_makeNew); // the next member starts with the saved 1 zone
        assertEquals("1", text(R.id.tv_htTest_CeQuNum));
        // With 2 zones set, 17 readings put one in zone 2, so its label reads 2/2. Going back down
        // to 1 is refused because two zones already exist.
        assertNull(setZones("2"));
        readings(17, "40");
        assertEquals("2/2", page(1, R.id.tv_ceQuIndex));
        assertEquals("测区数不能<已有测区", setZones("1"));
    }

    @Test
    public void keypadRangeAndZoneRules() {
        // Delete with nothing entered makes no page.
        tap(R.id.ll_key_del);
        assertEquals(0, pages());
        // A leading 0 can start no reading from 10 to 92, so the range toast comes at once.
        type("0");
        assertEquals(RANGE, ShadowToast.getTextOfLatestToast());
        tap(R.id.ll_key_del);
        assertEquals(0, pages());
        // For 93 the 9 is kept as 9- and the 3 is refused with a second toast, leaving the slot
        // open so 2 can make 92.
        type("93");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("9-", page(0, R.id.tv_HT1));
        type("2");
        assertEquals("92", page(0, R.id.tv_HT1));
        // Fourteen 10s bring the zone to 15 readings. The 93 attempt again keeps only the 9 and
        // gives the third toast, and the 2 then finishes the 16th reading.
        readings(14, "10");
        type("93");
        assertEquals(3, ShadowToast.shownToastCount());
        type("2");
        // The zone count is cut to 1 and that zone is full, so another digit raises the zone-limit
        // alert and no second page appears.
        setZones("1");
        type("3");
        assertEquals("已达到设定的测区数，如需继续请修改测区数", alert());
        assertEquals(1, pages());
    }

    @Test
    public void job5_carbonationDepthRecomputes() {
        readings(16, "40");
        // The carbonation average opens a picker. Three taps on tanHua_200 and then OK close it
        // with an average depth of 2.0, which lowers the zone strength to curve(40, 2), about 35.3
        // against 41.6.
        tap(R.id.tv_htTest_tanHuaAvg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.tanHua_200).performClick();
        }
        dialog.findViewById(R.id.bt_choiceTH_OK).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("2.0", text(R.id.tv_htTest_tanHuaAvg));
        assertEquals(curve(40, 2), page(0, R.id.tv_MakeQD));
    }

    @Test
    public void job6_saveInsertsThenUpdates() {
        // The first save inserts HTJC0001 under the default project PRO0001 with one valid zone.
        // The estimate is stored as a float whose String.valueOf must match curve()'s 41.6.
        readings(16, "40");
        tap(R.id.bt_htGouJ_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        HuiTanGJInfo row = saved("PRO0001").get(0);
        assertEquals("HTJC0001", row.getStrGjNo());
        assertEquals(1, row.getBValidCeQu());
        assertEquals(curve(40, 0), String.valueOf(row.getFQDTsDing()));
        // A second zone and another save update the same row rather than add one: there is still
        // one row, now with two valid zones.
        readings(16, "39");
        tap(R.id.bt_htGouJ_save);
        assertEquals(1, saved("PRO0001").size());
        assertEquals(2, saved("PRO0001").get(0).getBValidCeQu());
        // A fresh activity proposes the next member number after the saved one.
        act = open();
        assertEquals("HTJC0002", text(R.id.et_htTest_gjNo));
    }

    @Test
    public void saveRefusesWhatItCannotKeep() {
        // With no readings, save gives the no-data alert. With only the half reading 4- it gives
        // the range alert.
        tap(R.id.bt_htGouJ_save);
        assertEquals("暂无数据", alert());
        type("4");
        tap(R.id.bt_htGouJ_save);
        assertEquals(RANGE, alert());
        // Completing 40 makes the readings valid, so the project and member checks are reached one
        // at a time.
        type("0");
        assertEquals("工程名称不能为空", saveWith("", "G1"));
        assertEquals("工程名不能包含下列任何字符：\n \\ / : * ? \" < > | '", saveWith("a/b", "G1"));
        // A 26-character project name and a 21-character member number are both refused as too
        // long.
        assertEquals("工程名过长，请重新输入", saveWith("工程名称工程名称工程名称工程名称工程名称工程名称工程", "G1"));
        assertEquals("构件编号不能为空", saveWith("P", ""));
        assertEquals("构件编号过长，请重新输入", saveWith("P", "G12345678901234567890"));
        ((TextView) act.findViewById(R.id.tv_htTest_CeQuNum)).setText("0"); // no dialog lets it out of 1..100
        assertEquals("测区数取值范围[1,100]，请重新输入测区数", saveWith("P", "G1"));
        // None of the refused saves left a row. The query returns null, not an empty list, when no
        // row matches.
        assertNull(saved("P"));
    }

    @Test
    public void job7_newMemberAsksToSaveThenTakesTheNextNumber() {
        readings(16, "40");
        // Unsaved readings make New ask first, and its yes button is labelled 保存. Choosing it
        // saves, then clears the screen for HTJC0002 with the pager hidden and the estimate shown
        // as --.
        tap(R.id.bt_htGouJ_makeNew);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前数据未保存，是否保存？", alertText(ask));
        assertEquals("保存", ((TextView) ask.findViewById(R.id.bt_yes)).getText().toString());
        ask.findViewById(R.id.bt_yes).performClick();
        idle();
        assertEquals(1, saved("PRO0001").size());
        assertEquals("HTJC0002", text(R.id.et_htTest_gjNo));
        assertEquals(View.GONE, act.findViewById(R.id.zvfs_htTest_HTData).getVisibility());
        assertEquals("--", text(R.id.tv_htTest_makeQiangD));
        // After one new reading, New and then cancel save nothing, and the member number stays
        // HTJC0002.
        readings(1, "40");
        tap(R.id.bt_htGouJ_makeNew);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idle();
        assertEquals(1, saved("PRO0001").size());
        assertEquals("HTJC0002", text(R.id.et_htTest_gjNo));
    }

    @Test
    public void newMemberNumberSkipsNumbersTaken() {
        // A1's successor A2 is already saved, so New moves on to A3.
        readings(1, "40");
        saveWith("P", "A2");
        tap(R.id.bt_htGouJ_makeNew);
        readings(1, "40");
        saveWith("P", "A1");
        tap(R.id.bt_htGouJ_makeNew);
        assertEquals("A3", text(R.id.et_htTest_gjNo));
        readings(1, "40");
        // The digit width is kept (HTJC0009 to HTJC0010). A fourteen-digit tail, beyond int range,
        // also goes up by one.
        saveWith("P", "HTJC0009");
        tap(R.id.bt_htGouJ_makeNew);
        assertEquals("HTJC0010", text(R.id.et_htTest_gjNo));
        readings(1, "40");
        saveWith("P", "T20261218093045");
        tap(R.id.bt_htGouJ_makeNew);
        assertEquals("T20261218093046", text(R.id.et_htTest_gjNo));
    }

    @Test
    public void projectDropdownListsSavedProjects() {
        // With no rows the project button only toasts. Once a project is saved, its name is
        // offered in the dropdown and replaces the typed text.
        tap(R.id.iv_htTest_proName);
        assertEquals("暂无工程", ShadowToast.getTextOfLatestToast());
        readings(1, "40");
        saveWith("桥梁", "G1");
        ((TextView) act.findViewById(R.id.et_htTest_proName)).setText("X");
        choose(R.id.iv_htTest_proName, "桥梁");
        assertEquals("桥梁", text(R.id.et_htTest_proName));
    }

    @Test
    public void job8_backClosesKeypadThenAsksToExit() {
        // The first back closes the keypad and brings the banner back. The second asks to exit.
        tap(R.id.bt_htGouJ_input);
        back();
        assertEquals(View.GONE, act.findViewById(R.id.incl_main_key).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.rpv_main_ad).getVisibility());
        back();
        assertEquals("确定退出程序吗？", alertText(ShadowDialog.getLatestDialog()));
        // Cancel closes the question and leaves the activity running. rl_base_Back raises the same
        // question, and yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(act.isFinishing());
        tap(R.id.rl_base_Back);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void job9_aboutShowsVersion() {
        // rl_base_function opens the About dialog showing V1.0. Its update button gives a toast,
        // and the close text dismisses the dialog.
        tap(R.id.rl_base_function);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_ver)).getText().toString());
        about.findViewById(R.id.bt_about_upDate).performClick();
        assertEquals("进行更新软件", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.tv_about_close).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void job10_bannerCyclesAndOpensWebPage() {
        // The banner's first child is its ViewPager. After 3.1 s of looper time the page has moved
        // on by one, and clicking a page starts Act_WebShow.
        ViewPager slides = (ViewPager) ((ViewGroup) act.findViewById(R.id.rpv_main_ad)).getChildAt(0);
        int first = slides.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(first + 1, slides.getCurrentItem());
        slides.getChildAt(0).performClick();
        assertEquals(Act_WebShow.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the user's hands and eyes ----

    private Act_Main open() {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs what those steps posted.
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        // Runs the tasks due now on the main looper. Delayed ones, such as the banner's next page,
        // wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    private void back() {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static final int[] KEYS = {R.id.bt_key_0, R.id.bt_key_1, R.id.bt_key_2, R.id.bt_key_3,
            R.id.bt_key_4, R.id.bt_key_5, R.id.bt_key_6, R.id.bt_key_7, R.id.bt_key_8, R.id.bt_key_9};

    private void type(String digits) {
        // Every character must be a digit. c - '0' indexes KEYS, so any other character throws
        // ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) tap(KEYS[c - '0']);
    }

    private void readings(int count, String reading) {
        for (int i = 0; i < count; i++) type(reading);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString().trim();
    }

    private int color(int id) {
        return ((TextView) act.findViewById(id)).getCurrentTextColor();
    }

    private int pages() {
        ViewPager pager = act.findViewById(R.id.zvfs_htTest_HTData);
        // The pager has no adapter before the first reading, and that counts as zero pages.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private View pageView(int zone) {
        ViewPager pager = act.findViewById(R.id.zvfs_htTest_HTData);
        // Pages come from the adapter's viewList, not the ViewPager's children, which hold only
        // the pages near the current one.
        return ((Adt_MainViewPager) pager.getAdapter()).viewList.get(zone);
    }

    private String page(int zone, int id) {
        return ((TextView) pageView(zone).findViewById(id)).getText().toString().trim();
    }

    /** Taps the dropdown and then its entry named item. */
    private void choose(int dropdown, String item) {
        tap(dropdown);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Rows are built from the adapter and clicked until the popup closes. An item that is not
        // listed keeps i running past the last row.
        for (int i = 0; popup.isShowing(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (item.equals(((TextView) row.findViewById(R.id.tv_popup_str)).getText().toString())) {
                row.performClick();
            }
        }
        idle();
        assertFalse(popup.isShowing());
    }

    /** Enters a zone count in Dlg_InputCeQu; returns the alert it gives, or null. */
    private String setZones(String count) {
        tap(R.id.tv_htTest_CeQuNum);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_setCeQu_ceQu)).setText(count);
        dialog.findViewById(R.id.bt_setCeQu_Yes).performClick();
        idle();
        // An alert counts only if a newer dialog became the latest. If the input dialog is still
        // the latest, the count is taken as accepted, and it is dismissed either way so the next
        // call opens a fresh one.
        String alert = ShadowDialog.getLatestDialog() == dialog ? null : alert();
        dialog.dismiss();
        return alert;
    }

    private String saveWith(String project, String member) {
        ((TextView) act.findViewById(R.id.et_htTest_proName)).setText(project);
        ((TextView) act.findViewById(R.id.et_htTest_gjNo)).setText(member);
        tap(R.id.bt_htGouJ_save);
        Dialog latest = ShadowDialog.getLatestDialog();
        // A showing dialog means validation refused the save, and its message is returned after
        // closing it. Otherwise the latest toast is returned, which is 保存成功 after a save that
        // worked.
        return latest != null && latest.isShowing() ? alert() : ShadowToast.getTextOfLatestToast();
    }

    private static String alertText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message_value)).getText().toString();
    }

    /** The showing alert's message; its OK closes it. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if no alert is showing. bt_yes closes it before the test goes on.
        assertTrue(dialog.isShowing());
        String message = alertText(dialog);
        dialog.findViewById(R.id.bt_yes).performClick();
        idle();
        return message;
    }

    private static List<HuiTanGJInfo> saved(String project) {
        return DaoUtils.getSingleTon().queryHTGJByProName(project);
    }

    /** JGJ/T 23 national curve (non-pumped): fcu = 0.025 R^2.0108 10^(-0.0358 dm), to 0.1 MPa. */
    private static String curve(double r, double dm) {
        // Locale.ROOT keeps a dot as the decimal mark, as the screen shows. For example, curve(40,
        // 0) = 0.025 × 1665.0 ≈ 41.6.
        return String.format(Locale.ROOT, "%.1f", 0.025 * Math.pow(r, 2.0108) * Math.pow(10, -0.0358 * dm));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field inherited from a
        // superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
