/*
 * Exercises the app's member database through DaoUtils under Robolectric. One test writes a table
 * with fewer columns through raw SQL and sets its version one below DaoMaster.SCHEMA_VERSION. It
 * lets Act_Main open that file, then checks that the version was raised, the old row kept its
 * values, and the added columns read as 0, false or null. The other test fills every instance
 * field of HuiTanGJInfo by reflection, inserts, updates and reloads the row, and compares it field
 * by field. newProcess runs before and after each test, so each one begins with no database file
 * and no DaoUtils instance.
 */
package com.alvara.hchthelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.TextView;

import com.alvara.hchthelper.act.Act_Main;
import com.alvara.hchthelper.constant.Const_DataPath;
import com.alvara.hchthelper.db.DaoMaster;
import com.alvara.hchthelper.db.DaoUtils;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The members' database: an older file is upgraded in place (job 18); rows keep every field. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The file at Const_DataPath.DB_PATH_NAME, the same path the app's database lives at; both
     * tests and the cleanup work on it.
     */
    private File dbFile;

    /** The phone part: storage mounted, no database file yet, and a new process (no open DaoUtils). */
    @Before
    public void phone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        dbFile = new File(Const_DataPath.DB_PATH_NAME);
        // The parent folder has to exist before openOrCreateDatabase can create the file there.
        dbFile.getParentFile().mkdirs();
        newProcess();
    }

    /** Leaves no rows to the tests after these. */
    @After
    public void newProcess() throws Exception {
        // Reflection sets the static greenDaoUtils to null, the state a fresh process starts in,
        // so a later getSingleTon call does not receive the instance an earlier test left.
        Field single = DaoUtils.class.getDeclaredField("greenDaoUtils");
        single.setAccessible(true);
        single.set(null, null);
        // deleteDatabase removes the file together with its journal files; when there is nothing
        // to delete it returns false, and that result is ignored.
        SQLiteDatabase.deleteDatabase(dbFile);
    }

    @Test
    public void olderDatabaseKeepsItsRowsOnUpgrade() {
        // A file an older build left: fewer columns (no B_PASE_TAN_HUA4, N_UP_LOAD_STATU, pictures,
        // location...) and a lower user_version.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        // Only twelve columns, so every field added to HuiTanGJInfo since then is missing and has
        // to be added by the upgrade.
        old.execSQL("CREATE TABLE \"HUI_TAN_GJINFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"STR_PROJ_NAME\" TEXT,\"STR_DEVICE_NAME\" TEXT,\"STR_GJ_NO\" TEXT,"
                + "\"B_VALID_CE_QU\" INTEGER NOT NULL,\"B_QU_XIAN\" INTEGER NOT NULL,"
                + "\"B_CE_QU_NUM\" INTEGER NOT NULL,\"B_JIAO_DU\" INTEGER NOT NULL,\"STR_TEST_TIME\" TEXT,"
                + "\"F_QDTS_DING\" REAL NOT NULL,\"F_TAN_HUA_AVG\" REAL NOT NULL,\"B_ARR_HUI_TAN_DATA\" BLOB)");
        // The twelve values follow the column order above; the explicit _id of 7 is what
        // queryHTByGJId(7L) looks up later.
        old.execSQL("INSERT INTO \"HUI_TAN_GJINFO\" VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                7, "PRO0001", "HT225T-0000", "HTJC0001", 1, 11, 10, 2, "2020-05-06 07:08:09", 31.5f, 1.5f,
                new byte[]{30, 31, 32}});
        // A stored version below the current schema version makes the next open an upgrade rather
        // than a create.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        // Act_Main opens the database as the app starts; the kept member takes HTJC0001.
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        assertEquals("HTJC0002", ((TextView) main.findViewById(R.id.et_htTest_gjNo)).getText().toString());

        DaoUtils dao = DaoUtils.getSingleTon();
        assertEquals(DaoMaster.SCHEMA_VERSION, dao.getDb(main).getVersion());
        // Only the project of the kept row is listed, which shows that the upgrade neither dropped
        // nor duplicated it.
        assertEquals(Collections.singletonList("PRO0001"), dao.getAllProList(false));
        List<HuiTanGJInfo> rows = new ArrayList<>();
        // The label passed here is the history filter's entry for all projects, so one row means
        // the kept row is the only one.
        dao.queryHTlimitGJ(rows, "全部工程");
        assertEquals(1, rows.size());
        HuiTanGJInfo row = dao.queryHTByGJId(7L);
        assertEquals("HTJC0001", row.getStrGjNo());
        assertEquals("HT225T-0000", row.getStrDeviceName());
        assertEquals(1, row.getBValidCeQu());
        assertEquals(11, row.getBQuXian());
        assertEquals(10, row.getBCeQuNum());
        assertEquals(2, row.getBJiaoDu());
        assertEquals("2020-05-06 07:08:09", row.getStrTestTime());
        assertEquals(31.5f, row.getFQDTsDing(), 0f);
        assertEquals(1.5f, row.getFTanHuaAvg(), 0f);
        assertArrayEquals(new byte[]{30, 31, 32}, row.getBArrHuiTanData());
        // New columns: 0 / false where NOT NULL, else null.
        assertFalse(row.getBPaseTanHua4());
        assertEquals(0, row.getNUpLoadStatu());
        assertEquals(0, row.getBLvDing());
        assertNull(row.getStrPicAdress1());
        assertNull(row.getDJingDu());
    }

    /** Insert, reload, update and reload through DaoUtils: every field comes back as written. */
    @Test
    public void everyFieldSurvivesInsertAndUpdate() throws Exception {
        DaoUtils dao = DaoUtils.getSingleTon();
        dao.getDb(RuntimeEnvironment.getApplication());
        HuiTanGJInfo in = new HuiTanGJInfo();
        fill(in, 1);
        // The id returned by the insert is used for each reload below.
        long id = dao.InsertHTGjInfo(in);
        // InsertHTGjInfo stores nUpLoadStatu 1 and bSelect false.
        in.setNUpLoadStatu(1);
        in.setBSelect(false);
        sameFields(in, dao.queryHTByGJId(id));

        // Reloads before editing so that the update starts from the stored row. A fill starting at
        // 60 changes the stored values instead of writing the same ones back.
        HuiTanGJInfo edit = dao.queryHTByGJId(id);
        fill(edit, 60);
        edit.setBSelect(false);
        dao.updateHTGjInfo(edit);
        sameFields(edit, dao.queryHTByGJId(id));
        edit.setLGjId(null); // found by project name and member number
        edit.setFQDMin(7f);
        // With no id, the update has to find the row another way, and the FQDMin check below
        // proves it reached the same row.
        dao.updateHTGjInfo(edit);
        assertEquals(7f, dao.queryHTByGJId(id).getFQDMin(), 0f);
    }

    /** A distinct value in every field but the id, so a swapped column shows. */
    private static void fill(HuiTanGJInfo info, int k) throws Exception {
        for (Field f : HuiTanGJInfo.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("lGjId")) continue;
            f.setAccessible(true);
            Class<?> t = f.getType();
            // k rises before each field, so a fill starting at 1 gives the first field 2, which
            // becomes "s2", 10 as an int or 2.25 as a float.
            k++;
            if (t == String.class) f.set(info, "s" + k);
            else if (t == Double.class) f.set(info, k + 0.5);
            else if (t == short.class) f.setShort(info, (short) (k * 3));
            else if (t == byte.class) f.setByte(info, (byte) k);
            else if (t == int.class) f.setInt(info, k * 5);
            else if (t == float.class) f.setFloat(info, k + 0.25f);
            else if (t == boolean.class) f.setBoolean(info, k % 2 == 0);
            else if (t == byte[].class) f.set(info, new byte[]{(byte) k, 9});
        }
    }

    private static void sameFields(HuiTanGJInfo expected, HuiTanGJInfo actual) throws Exception {
        for (Field f : HuiTanGJInfo.class.getDeclaredFields()) {
            // lGjId is skipped because the insert assigns it.
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("lGjId")) continue;
            f.setAccessible(true);
            if (f.getType() == byte[].class) {
                assertArrayEquals(f.getName(), (byte[]) f.get(expected), (byte[]) f.get(actual));
            } else {
                // Fields are compared as boxed objects, so floats and doubles have to match
                // exactly, with no tolerance.
                assertEquals(f.getName(), f.get(expected), f.get(actual));
            }
        }
    }
}
