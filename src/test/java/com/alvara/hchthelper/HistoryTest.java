/*
 * Drives the history screen Act_History under Robolectric. Members are typed on Act_Main's keypad
 * and saved, and the history screen is built from the intent Act_Main starts. The static helpers
 * find views on an activity, dialog or view, click and then run the main looper, read and join
 * texts, pick list rows by member number, and answer the latest alert, popup list or dialog. Each
 * test first calls phone(), which resets storage, deletes the database file and clears the app's
 * static singletons, so no state carries from one test to the next. The tests cover the list and
 * its filter, delete, share, batch evaluation and the password dialog.
 */
package com.alvara.hchthelper;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.alvara.hchthelper.act.*;
import com.alvara.hchthelper.base.HTHelperApp;
import com.alvara.hchthelper.bean.Bean_HuiTanGJInfoOp;
import com.alvara.hchthelper.constant.Const_DataPath;
import com.alvara.hchthelper.db.DaoUtils;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.BooleanSupplier;

/** The history screen (jobs 11 to 15), reached from Act_Main with members saved there. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** The phone: a mounted card (Const_DataPath keeps the first path it sees), a playable beep, an
     *  empty database, and a new process: the app's singletons unset. */
    static void phone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Points the shadow's external storage at Const_DataPath.ExtSD_PATH, so the directory the
        // app later asks for matches the path Const_DataPath already holds.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Const_DataPath.ExtSD_PATH));
        new File(Const_DataPath.DB_PATH).mkdirs();
        // Deletes any database file a previous test left, so each test starts with no members.
        new File(Const_DataPath.DB_PATH_NAME).delete();
        // Each entry is a class name relative to the app package followed by a static field, split
        // at the last dot. For example, "db.DaoUtils.greenDaoUtils" gives class
        // com.alvara.hchthelper.db.DaoUtils and field greenDaoUtils, which is then set to null.
        for (String s : new String[]{"db.DaoUtils.greenDaoUtils", "db.bean.HuiTanGJInfo.instance",
                "bean.Bean_HuiTanInfo.instance", "bean.Bean_HuiTanTanHuaInfo.instance", "dlg.Dlg_MangerAlert.self"}) {
            int dot = s.lastIndexOf('.');
            Field f = Class.forName("com.alvara.hchthelper." + s.substring(0, dot)).getDeclaredField(s.substring(dot + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        phone();
    }

    static void idle() {
        // Runs all work posted to the main looper. Every click goes through here, so handlers
        // posted by a click have run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(Object on, int id) {
        // Anything that is neither an Activity nor a Dialog is cast to View, so passing another
        // type throws ClassCastException.
        return on instanceof Activity ? ((Activity) on).findViewById(id)
                : on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((View) on).findViewById(id);
    }

    static void click(Object on, int id) {
        find(on, id).performClick();
        idle();
    }

    static String text(Object on, int... ids) {
        StringBuilder s = new StringBuilder();
        // Joins the texts of the given ids with single spaces; two views showing "1" and "5" give
        // "1 5".
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(((TextView) find(on, id)).getText());
        return s.toString();
    }

    /**
     * Sets the text directly, without typing on the keypad and without idling the looper.
     */
    static void set(Object on, int id, String s) {
        ((TextView) find(on, id)).setText(s);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static int id(String name) {
        // Looks up view ids by name so that keypad ids can be built from digits; an unknown name
        // gives 0, and find then returns null.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.alvara.hchthelper");
    }

    static Act_Main main() {
        Act_Main m = Robolectric.buildActivity(Act_Main.class).setup().get();
        // Leaves Act_Main ready to take readings for a new member.
        click(m, R.id.bt_htGouJ_input);
        return m;
    }

    /**
     * Each reading is pressed as its tens digit and then its units digit, so 41 clicks bt_key_4
     * then bt_key_1. Readings must stay within 0 to 99, since 100 would ask for bt_key_10.
     */
    static void type(Activity a, int... readings) {
        for (int r : readings) {
            click(a, id("bt_key_" + r / 10));
            click(a, id("bt_key_" + r % 10));
        }
    }

    static void zones(Activity a, int... readings) {
        // One zone per reading given, each made of sixteen equal readings.
        for (int r : readings) for (int i = 0; i < 16; i++) type(a, r);
    }

    static void saveAndNew(Act_Main m) {
        // Saves the member, then starts a new one, which takes the next member number.
        click(m, R.id.bt_htGouJ_save);
        click(m, R.id.bt_htGouJ_makeNew);
    }

    /** Members entered and saved one after another on Act_Main, each given by its zones' readings. */
    static Act_Main saved(int[]... members) {
        Act_Main m = main();
        for (int[] zs : members) {
            zones(m, zs);
            saveAndNew(m);
        }
        return m;
    }

    static ActivityController<Act_History> shown; // the history screen opened last

    static Act_History history(Act_Main m) {
        click(m, R.id.bt_htGouJ_history);
        // getNextStartedActivity removes the intent it returns; the history screen is built from
        // that same intent.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Act_History.class.getName(), i.getComponent().getClassName());
        shown = Robolectric.buildActivity(Act_History.class, i).setup();
        return shown.get();
    }

    /** Row i of the screen's list. */
    static View row(Activity a, int i) {
        // The list id depends on which screen is passed. getChildAt returns null past the last
        // laid-out row, which is what ends the loop in rowNos.
        return ((RecyclerView) a.findViewById(a instanceof Act_History ? R.id.rlv_history_List
                : R.id.rcv_htAnalyze_data)).getChildAt(i);
    }

    static List<String> rowNos(Activity h) {
        List<String> nos = new ArrayList<>();
        for (int i = 0; row(h, i) != null; i++) {
            nos.add(text(row(h, i), R.id.tv_itemHis_no));
        }
        return nos;
    }

    static void select(Activity h, String no) {
        // An unlisted number gives index -1 and a null row, so the click fails with a
        // NullPointerException.
        click(row(h, rowNos(h).indexOf(no)), R.id.ll_itemHis_no);
    }

    /** The message of the alert on top, answered OK or cancel. */
    static String alert(boolean ok) {
        // Works on the latest dialog and asserts that it is showing before it reads the message
        // and presses OK or cancel.
        Dialog d = dialog();
        assertTrue(d.isShowing());
        String s = text(d, R.id.tv_message_value);
        click(d, ok ? R.id.bt_yes : R.id.bt_cancel);
        return s;
    }

    static List<String> choose(String item) {
        // Builds a fresh view for each adapter item and clicks the one whose text matches. When
        // nothing matches, hit stays null and the click throws. The full item list is returned so
        // tests can check the menu's contents and order.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        ListView lv = (ListView) p.getContentView();
        List<String> items = new ArrayList<>();
        View hit = null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            items.add(text(v, R.id.tv_popup_str));
            if (items.get(i).equals(item)) hit = v;
        }
        hit.performClick();
        idle();
        return items;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms intervals, about five seconds in all, idling the looper
        // between polls. This gives work done off the main thread time to post its result, and the
        // final assertion fails if it never arrives.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Dialog password(Activity h, String pwd) {
        // The title bar's function button opens the password dialog; the password is typed into it
        // and confirmed.
        click(h, R.id.tv_base_Function1);
        Dialog d = dialog();
        set(d, R.id.et_InputPwd, pwd);
        click(d, R.id.bt_Yes);
        return d;
    }

    static String figures(Dialog d) throws InterruptedException {
        // Waits for the progress bar to disappear, which signals that the figures are computed. It
        // then returns ten values in order: members, zones, minimum, mean, standard deviation, the
        // two k factors, the upper limit, the lower limit and the estimate.
        await(() -> d.findViewById(R.id.pb_gj_progress).getVisibility() == View.GONE);
        return text(d, R.id.tv_gjNum, R.id.tv_CQSumNum, R.id.tv_QDMinVal, R.id.tv_QDAvg, R.id.tv_QDBZC, R.id.tv_K1,
                R.id.tv_K2, R.id.tv_QDTuiDingUpLimitVal, R.id.tv_QDTuiDingLowLimitVal, R.id.tv_QDTuiDingLimitVal);
    }

    @Test
    public void historyListsNewestFirstFiltersAndSelects() throws Exception {
        Act_Main m = main();
        zones(m, 40);
        // Sleeping more than a second gives the second member a later test time even though times
        // are kept to the second, so the newest-first order is fixed.
        Thread.sleep(1100); // test time: set as a member starts, kept to the second
        saveAndNew(m);
        zones(m, 30);
        set(m, R.id.et_htTest_proName, "P2");
        saveAndNew(m);
        Act_History h = history(m);
        assertEquals("全部工程", text(h, R.id.tv_history_proName));
        assertEquals(asList("HTJC0002", "HTJC0001"), rowNos(h));
        // The date digits are matched by pattern, so the check does not depend on the day the test
        // runs.
        assertTrue(text(row(h, 1), R.id.tv_itemHis_QD, R.id.tv_itemHis_date)
                .matches("41.6 MPa \\d{4}-\\d\\d-\\d\\d"));
        click(h, R.id.tv_history_proName);
        // The menu lists the all-projects entry first and then each project; choosing PRO0001
        // leaves only its member.
        assertEquals(asList("全部工程", "PRO0001", "P2"), choose("PRO0001"));
        assertEquals(asList("HTJC0001"), rowNos(h));
        CheckBox all = h.findViewById(R.id.cb_history_selAll);
        select(h, "HTJC0001");
        // Selecting the only visible row checks select-all. Changing the filter clears it, and
        // deselecting one row after select-all unchecks it again.
        assertTrue(all.isChecked());
        click(h, R.id.iv_history_proName);
        choose("全部工程");
        assertFalse(all.isChecked());
        click(h, R.id.ll_history_selAll);
        assertTrue(all.isChecked());
        select(h, "HTJC0002");
        assertFalse(all.isChecked());
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedMembers() throws Exception {
        // Two saved members with one zone each.
        Act_History h = history(saved(new int[]{40}, new int[]{41}));
        select(h, "HTJC0001");
        click(h, R.id.bt_history_del);
        assertEquals("确定删除选中的构件吗？", alert(true));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("HTJC0002"), rowNos(h));
    }

    @Test
    public void deleteAndShareNeedMembersASelectionAndOneProject() throws Exception {
        Act_Main m = main();
        Act_History h = history(m);
        // With no members, delete and share both stop at the same alert. The screen is then closed
        // so that two members in different projects can be saved.
        click(h, R.id.bt_history_del);
        assertEquals("暂无数据", alert(true));
        click(h, R.id.bt_history_share);
        assertEquals("暂无数据", alert(true));
        click(h, R.id.rl_base_Back);
        zones(m, 40);
        set(m, R.id.et_htTest_proName, "P2");
        saveAndNew(m);
        zones(m, 41);
        set(m, R.id.et_htTest_proName, "PRO0001");
        saveAndNew(m);
        h = history(m);
        click(h, R.id.bt_history_del);
        assertEquals("请先选择构件", alert(true));
        click(h, R.id.bt_history_share);
        assertEquals("请先选择构件", alert(true));
        click(h, R.id.ll_history_selAll);
        click(h, R.id.bt_history_share);
        // Sharing needs every selected member to be in one project.
        assertEquals("请选择同一工程的构件", alert(true));
        click(h, R.id.bt_history_del);
        // Cancelling the confirmation leaves both rows in place.
        assertEquals("确定删除选中的构件吗？", alert(false));
        assertEquals(2, rowNos(h).size());
        select(h, "HTJC0001");
        click(h, R.id.bt_history_share);
        Dialog choice = dialog();
        click(choice, R.id.bt_shareCh_cancel);
        assertFalse(choice.isShowing());
        // Cancelling the share choice closes it without starting any activity.
        assertNull(shadowOf(h).getNextStartedActivity());
        // One project, two device types.
        DaoUtils.getSingleTon().getDb(h).execSQL("UPDATE HUI_TAN_GJINFO SET STR_PROJ_NAME='PRO0001',"
                + "STR_DEVICE_NAME='HT450-0001' WHERE STR_PROJ_NAME='P2'");
        // The history screen is reopened so that it reloads the rows changed by the SQL above.
        h = history(m);
        click(h, R.id.ll_history_selAll);
        click(h, R.id.bt_history_share);
        assertEquals("所选构件的仪器型号不一致", alert(true));
    }

    @Test
    public void batchEvaluationShowsTheFiguresOfTheChosenStandard() throws Exception {
        // The first member has five zones from readings 38 to 42; the second has a single zone of
        // 40.
        Act_History h = history(saved(new int[]{38, 39, 40, 41, 42}, new int[]{40}));
        select(h, "HTJC0001");
        click(h, R.id.bt_history_PChuLi);
        Dialog d = dialog();
        // Zones 37.5 39.6 41.6 43.7 45.9 MPa: mean 41.7, SD 3.31. JGJ/T 23, n = 5: k 0.81778 and
        // 4.20268, limits mean + 0.81778 SD and mean - 4.20268 SD, estimate mean - 1.645 SD.
        assertEquals("1 5 37.5 41.7 3.31 0.81778 4.20268 44.4 27.8 36.3", figures(d));
        // The confidence and percentile row is hidden for the first standard and shown once the
        // second is chosen.
        assertEquals(View.GONE, d.findViewById(R.id.ll_ZhiXin_FenWei).getVisibility());
        click(d, R.id.ll_HTPiChuLi_tuiDingYJ);
        assertEquals(asList("JGJ/T 23-2011", "GB/T 50344-2004", "GB/T 50784-2013"), choose("GB/T 50344-2004"));
        // confidence 0.9, percentile 0.5: mean +/- 0.95339 SD
        assertTrue(figures(d).startsWith("1 5 37.5 41.7 3.31 0.95339 0.95339 44.9 38.5 "));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_ZhiXin_FenWei).getVisibility());
        click(d, R.id.ll_HTPiChuLi_zhiXingDu);
        choose("0.85"); // k2 of confidence 0.85
        assertTrue(figures(d).startsWith("1 5 37.5 41.7 3.31 0.95339 0.68567 44.9 39.4 "));
        click(d, R.id.tv_back);
        assertFalse(d.isShowing());
        select(h, "HTJC0002");
        click(h, R.id.bt_history_PChuLi);
        // With both members selected, the zone count becomes six, and the k factors change with
        // it.
        assertTrue(figures(dialog()).startsWith("2 6 37.5 41.6 2.96 0.87477 3.70768 ")); // k of n = 6
    }

    @Test
    public void batchEvaluationNeedsASelectionNormalZonesAndFiveZones() throws Exception {
        // HTJC0002's zone 2 lies below the curve
        Act_History h = history(saved(new int[]{40, 40, 40, 40}, new int[]{40, 15}, new int[]{40}));
        click(h, R.id.bt_history_PChuLi);
        assertEquals("请选中文件", alert(true));
        select(h, "HTJC0002");
        click(h, R.id.bt_history_PChuLi);
        assertEquals("构件\"HTJC0002\"中第2测区存在异常，请先处理异常测区，再进行批处理！", alert(true));
        // select toggles, so clicking the same row again deselects it. The first member alone then
        // has four zones, and adding the third member makes five.
        select(h, "HTJC0002");
        select(h, "HTJC0001");
        click(h, R.id.ll_history_PChuLi);
        assertEquals("总测区数量不足5个！", alert(true));
        select(h, "HTJC0003"); // 4 + 1 zones
        click(h, R.id.bt_history_PChuLi);
        // All five zones are equal, so the standard deviation is 0.
        assertTrue(figures(dialog()).startsWith("2 5 41.6 41.6 0.0 "));
    }

    @Test
    public void shareWritesTheSelectedRecordsToAnHtyFileForTheShareSheet() throws Exception {
        Act_Main m = saved(new int[]{40}, new int[]{41, 42});
        // A null device name, as in a row kept from an older database, must not stop the export.
        DaoUtils.getSingleTon().getDb(m).execSQL("UPDATE HUI_TAN_GJINFO SET STR_DEVICE_NAME=NULL WHERE _id=1"); // as kept from an older database
        Act_History h = history(m);
        click(h, R.id.ll_history_selAll);
        click(h, R.id.bt_history_share);
        Dialog d = dialog();
        click(d, R.id.ll_shareCh_DZ);
        assertEquals("暂不支持DZ格式，请选择HC格式", alert(true));
        click(d, R.id.bt_shareCh_yes);
        assertFalse(d.isShowing());
        // The file is written off the main thread, so the test waits until the chooser intent has
        // been recorded.
        await(() -> shadowOf(h).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().matches("content://com.alvara.hchthelper.fileprovider/.*/PRO0001_\\d{14}\\.HTY"));
        byte[] file;
        try (InputStream in = h.getContentResolver().openInputStream(uri)) {
            file = in.readAllBytes();
        }
        List<HuiTanGJInfo> rows = new ArrayList<>();
        DaoUtils.getSingleTon().queryHTlimitGJ(rows, "全部工程"); // the list's own query and order
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (HuiTanGJInfo g : rows) records.write(Bean_HuiTanGJInfoOp.getInstance().getPCTypeByteArr(g));
        // One 4044-byte record per selected member, in the order the list query returns them.
        assertEquals(2 * 4044, file.length);
        assertArrayEquals(records.toByteArray(), file);
        // Finds which record belongs to HTJC0002. Within a record, the member number occupies 8
        // bytes from offset 47, the zone count sits at 108, and zone 2's first reading at 268.
        int at = rows.get(0).getStrGjNo().equals("HTJC0002") ? 0 : 4044; // number, zones, zone 2's 1st reading
        assertEquals("HTJC0002 2 42", new String(file, at + 47, 8, "US-ASCII") + " " + file[at + 108] + " " + file[at + 268]);
    }

    @Test
    public void passwordRefusesEmptyAndWrongThenTurnsOnDataChangeMode() throws Exception {
        Act_History h = history(main());
        assertEquals("设置", text(h, R.id.tv_base_Function1));
        Dialog d = password(h, "");
        assertEquals("输入密码不能为空", ShadowToast.getTextOfLatestToast());
        set(d, R.id.et_InputPwd, "009818");
        click(d, R.id.bt_Yes);
        assertEquals("输入密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the dialog open and leaves data change mode off.
        assertTrue(d.isShowing());
        assertFalse(HTHelperApp.Companion.getApp().isCanChangeData());
        set(d, R.id.et_InputPwd, "009817"); // as the code holds it, in plain form
        click(d, R.id.bt_Yes);
        assertEquals("进入数据修改模式", alert(true));
        assertFalse(d.isShowing());
        assertTrue(HTHelperApp.Companion.getApp().isCanChangeData());
        // Opening the dialog again and cancelling it closes it without any alert.
        password(h, "");
        click(dialog(), R.id.bt_Cancel);
        assertFalse(dialog().isShowing());
    }
}
