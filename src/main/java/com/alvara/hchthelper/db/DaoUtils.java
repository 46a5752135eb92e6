/*
 * Serves as the app-wide access point to the HuiTanGJInfo table. getSingleTon hands out one lazily
 * made instance, and getDb opens the database file through Db_DevOpenHelper and builds the
 * DaoMaster and DaoSession. Every query, insert, update and delete then goes through that session,
 * so getDb must have been called once first. Until then mDaoSession is null and each data method
 * returns an empty list, -1 or null, or does nothing. Each data method clears the session's
 * identity scope before it works, so entities are read back from the database rather than reused
 * from an earlier call.
 */
package com.alvara.hchthelper.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvara.hchthelper.constant.Const_DataPath;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoUtils {
    private static DaoUtils greenDaoUtils;


    /**
     * getAllProList clears and refills this same list on every call, so a caller still holding an
     * earlier result sees it change.
     */
    private List<String> huiTanProList = new ArrayList<>(); //回弹数据库 全部工程名称

    private DaoUtils() {

    }

    /**
     * Makes the single instance on first use; it has no database until getDb runs.
     */
    public static DaoUtils getSingleTon() {
        if (greenDaoUtils == null) {
            greenDaoUtils = new DaoUtils();

        }
        return greenDaoUtils;
    }

    /**
     * 获取数据库操作对象
     */
    private DaoMaster mDaoMaster;
    /**
     * Stays null until initGreenDao runs through getDb; every data method checks it and returns
     * early while it is null.
     */
    private DaoSession mDaoSession;

    /**
     * 初始化greenDao
     */
    private void initGreenDao(Context context) {
        // Uses the application context so the helper keeps no reference to a shorter-lived
        // context; the file name comes from Const_DataPath.DB_PATH_NAME.
        mHelper = new Db_DevOpenHelper(context.getApplicationContext(), Const_DataPath.DB_PATH_NAME);
        // Opening the writable database is what makes the helper create the schema for a new file
        // or run onUpgrade when the schema version has changed.
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();

    }

    private SQLiteDatabase db;
    private Db_DevOpenHelper mHelper;

    /**
     * Initialises greenDAO only on the first call; later calls return the same connection and
     * ignore the context passed in.
     */
    public SQLiteDatabase getDb(Context context) {
        if (db == null) {
            initGreenDao(context);

        }
        return db;
    }


    /**
     * 获取回弹一共多少个工程数据。
     */
    public List<String> getAllProList(boolean get_new) {
        // DISTINCT gives each project name once, so rows named A, A, B yield the list [A, B], in
        // the order SQLite returns them.
        String S_Sql = "SELECT DISTINCT " + HuiTanGJInfoDao.Properties.StrProjName.columnName
                + " FROM HUI_TAN_GJINFO";
        if (mDaoSession == null) {
            huiTanProList.clear();
            return huiTanProList;
        }
        huiTanProList.clear();
        mDaoSession.clear();
        Cursor cursor = mDaoSession.getDatabase().rawQuery(S_Sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    huiTanProList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return huiTanProList;
    }


    /**
     * 根据 lGjId 查询 是否有相同 构件号 的数据。
     * <p>
     * return  -1,表示 没有相同构件号,反之有相同构件号；
     */
    public Long queryHTSameGJId(HuiTanGJInfo gjInfo) {
        if (mDaoSession == null) {
            return -1l;
        }
        if (gjInfo.getLGjId() == null
                || gjInfo.getLGjId().equals("null")
                || gjInfo.getLGjId().equals("NULL")) {
            return -1l;
        }
        mDaoSession.clear();
        QueryBuilder<HuiTanGJInfo> builder = mDaoSession.getHuiTanGJInfoDao().queryBuilder();
        // lGjId is the key that update and delete act on, so this finds at most the one row with
        // that id.
        builder.where(HuiTanGJInfoDao.Properties.LGjId.eq(gjInfo.getLGjId()));
        List queryList = builder.list();
        // With no row for the id the result is -1; otherwise the found row's own id is returned,
        // so passing id 7 gives back 7 when row 7 exists.
        if (queryList.size() == 0) {
            return -1l;
        }
        HuiTanGJInfo gjInfo_old = builder.list().get(0);
        return gjInfo_old.getLGjId();
    }


    /**
     * 根据 lGjId 获取 [回弹]构件数据；
     */
    public HuiTanGJInfo queryHTByGJId(Long l_gjId) {

        if (mDaoSession == null) {
            return null;
        }
        if (l_gjId == null) {
            return null;
        }
        if (l_gjId.equals("null")) {
            return null;
        }
        if (l_gjId.equals("NULL")) {
            return null;
        }
        mDaoSession.clear();
        QueryBuilder<HuiTanGJInfo> builder = mDaoSession.getHuiTanGJInfoDao().queryBuilder();
        // Looks up by the key column and returns the first matching entity, or null when none
        // exists.
        builder.where(HuiTanGJInfoDao.Properties.LGjId.eq(l_gjId));

        List queryList = builder.list();
        if (queryList.size() == 0) {
            return null;
        }
        HuiTanGJInfo gjInfo = builder.list().get(0);
        return gjInfo;
    }

    /**
     * 更新[回弹] 构建信息
     *
     * @param gj_s : 需要更新的 构建数据；
     */
    public void updateHTGjInfo(HuiTanGJInfo gj_s) {
        if (gj_s == null) {
            return;
        }

        //若主键ID 为空或不大于0，则按[工程名称和构件号]查找，查不到则不更新数据库。
        if (gj_s.getLGjId() == null) gj_s.setLGjId(0L);

        if (gj_s.getLGjId() <= 0) {
            HuiTanGJInfo gjInfo_t = queryHTGJBySome(gj_s);
            if (gjInfo_t == null) return;
            gj_s.setLGjId(gjInfo_t.getLGjId());
        }

        if (mDaoSession == null) {
            return;
        }
        mDaoSession.clear();

        // The selection flag is stored as false and then put back on the caller's object after the
        // write, so the row never keeps a selection while the object in memory does.
        boolean b_Select = gj_s.getBSelect();
        gj_s.setBSelect(false);
        // Stamps strUpdateTime with the current time in dateFormat1's pattern before the write.
        gj_s.setStrUpdateTime(dateFormat1(new Date()));
        // update writes every column of the row whose key equals gj_s's lGjId.
        mDaoSession.getHuiTanGJInfoDao().update(gj_s);

        gj_s.setBSelect(b_Select);
    }

    /**
     * 通过[编号,工程名称]查构件；
     */
    public HuiTanGJInfo queryHTGJBySome(HuiTanGJInfo gj_s) {
        if (mDaoSession == null) {
            return null;
        }
        mDaoSession.clear();
        QueryBuilder<HuiTanGJInfo> qb = mDaoSession.getHuiTanGJInfoDao().queryBuilder();
        // Both where conditions are joined with AND, so a row must match the component number and
        // the project name; when several match, the first is returned.
        qb.where(HuiTanGJInfoDao.Properties.StrGjNo.eq(gj_s.getStrGjNo()));
        qb.where(HuiTanGJInfoDao.Properties.StrProjName.eq(gj_s.getStrProjName()));
        List<HuiTanGJInfo> gj_List = qb.list();
        if (gj_List.size() == 0) {
            return null;
        }
        return gj_List.get(0);
    }

    /**
     * 若其构件被选中，则删除该构件。
     */
    public void deleteHTGJBySelect(HuiTanGJInfo gj_s) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.clear();
        // Deletes only when the passed object's bSelect is true; the row removed is the one whose
        // key matches the object's lGjId.
        if (gj_s.bSelect) {
            mDaoSession.getHuiTanGJInfoDao().delete(gj_s);
        }
    }

    /**
     * 通过 工程名称 查构件；
     */
    public List<HuiTanGJInfo> queryHTGJByProName(String projName) {
        if (mDaoSession == null) {
            return null;
        }
        mDaoSession.clear();

        QueryBuilder<HuiTanGJInfo> qb = mDaoSession.getHuiTanGJInfoDao().queryBuilder();
        qb.where(HuiTanGJInfoDao.Properties.StrProjName.eq(projName));
        List<HuiTanGJInfo> gj_List = qb.list();
        // With no components for the project the result is null rather than an empty list, so
        // callers must check for null. Otherwise the query runs again and that list is returned.
        if (gj_List.size() == 0) {
            return null;
        }
        return (qb.list());
    }

    private SimpleDateFormat m_DateFormat1;

    /**
     * Pattern yyyy-MM-dd HH:mm:ss in the default locale and time zone; the formatter is built on
     * first use and reused after that.
     */
    public String dateFormat1(Date date) {
        if (m_DateFormat1 == null) {
            m_DateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return m_DateFormat1.format(date);
    }


    /**
     * [插入数据]向数据库中插入一条构件数据；
     *
     * @return : 返回插入数据的行 ID;
     */
    public long InsertHTGjInfo(HuiTanGJInfo gjInfo_i) {
        if (mDaoSession == null) {
            return -1;
        }
        mDaoSession.clear();
        // Copies the given object field by field into a new entity with a null id, so the database
        // assigns a fresh key. Two fields are set to the constants 1 and false rather than copied.
        // The caller's object keeps its old id.
        HuiTanGJInfo gjInfo_N = new HuiTanGJInfo
                (
                        null,
                        gjInfo_i.getStrWeiTuoNO(),
                        gjInfo_i.getStrProjName(),
                        gjInfo_i.getStrProjAddr(),
                        gjInfo_i.getStrWeiTuoDate(),
                        gjInfo_i.getStrProjNote(),
                        gjInfo_i.getStrAddr(),
                        gjInfo_i.getDJingDu(),
                        gjInfo_i.getDWeiDu(),
                        gjInfo_i.getStrDeviceName(),
                        gjInfo_i.getStrDevNo(),
                        gjInfo_i.getNVervisons(),
                        gjInfo_i.getStrGjNo(),
                        gjInfo_i.getStrGjName(),
                        gjInfo_i.getBYXCeQuNum(),
                        gjInfo_i.getBValidCeQu(),
                        gjInfo_i.getBQuXian(),
                        gjInfo_i.getBCeQuNum(),
                        gjInfo_i.getBBengSong(),
                        gjInfo_i.getBFangXiang(),
                        gjInfo_i.getBJiaoDu(),
                        gjInfo_i.getBShiDu(),
                        gjInfo_i.getBMoType(),
                        gjInfo_i.getBQingJieDu(),
                        gjInfo_i.getBCeMian(),
                        gjInfo_i.getBFangFa(),
                        gjInfo_i.getStrUpdateTime(),
                        gjInfo_i.getStrTestTime(),
                        gjInfo_i.getStrJZTime(),
                        gjInfo_i.getBLeiXing(),
                        gjInfo_i.getSGJno(),
                        gjInfo_i.getBSheJiQiangDu(),
                        gjInfo_i.getFQDMin(),
                        gjInfo_i.getFQDPingJun(),
                        gjInfo_i.getFQDTsDing(),
                        gjInfo_i.getFQDBiaoCha(),
                        gjInfo_i.getFTanHuaAvg(),
                        gjInfo_i.getBArrTanHuaData(),
                        gjInfo_i.getBArrHuiTanData(),
                        gjInfo_i.getBArrHuiTanXJData(),
                        gjInfo_i.getHuiTanArrDataType(),
                        gjInfo_i.getStrPicAdress1(),
                        gjInfo_i.getStrPicAdress2(),
                        gjInfo_i.getStrImgCreateTime(),
                        gjInfo_i.getStrBildingNo(),
                        gjInfo_i.getStrFloor(),
                        gjInfo_i.getBLvDing(),
                        gjInfo_i.getBeforeLvDing(),
                        1,
                        false,
                        gjInfo_i.getBTiChuData(),
                        gjInfo_i.getBCreateContinue(),
                        gjInfo_i.getBPaseTanHua4()

                );

        // insert returns the row id of the new record.
        return mDaoSession.getHuiTanGJInfoDao().insert(gjInfo_N);

    }


    /**
     * 通过工程名称，查询构建信息
     */
    public void queryHTlimitGJ(List<HuiTanGJInfo> mGJ_List, String sProName) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.clear();
        QueryBuilder<HuiTanGJInfo> builder = mDaoSession.getHuiTanGJInfoDao().queryBuilder();

        String sCodeNullName = "";
        // An empty name or 全部工程 (all projects) leaves the query without a filter, so components of
        // every project are returned.
        if (!sProName.equals(sCodeNullName) && !sProName.equals("全部工程")) {  //若不是“全部工程”则查询。
            builder.where(HuiTanGJInfoDao.Properties.StrProjName.eq(sProName));
        }

        // Sorted by strTestTime descending as text. Results are appended to the caller's list,
        // which is not cleared first, so two calls with the same list add each row twice.
        List<HuiTanGJInfo> mGJ_Result = builder.orderDesc(HuiTanGJInfoDao.Properties.StrTestTime).list();
        boolean b_mGJ_Result = mGJ_Result != null;
        b_mGJ_Result = b_mGJ_Result & mGJ_Result.size() > 0;
        if (b_mGJ_Result) {
            for (HuiTanGJInfo gj_s : mGJ_Result) {
                mGJ_List.add(gj_s);
            }
        }

    }


}
