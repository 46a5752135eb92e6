/*
 * Opens the app's greenDAO database and, when the schema version changes, hands the HuiTanGJInfo
 * table to MigrationHelper.migrate instead of the parent DevOpenHelper's drop-and-recreate of all
 * tables.
 */
package com.alvara.hchthelper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class Db_DevOpenHelper extends DaoMaster.DevOpenHelper {
    public Db_DevOpenHelper(Context context, String name) {
        super(context, name, null);
    }

    public Db_DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        MigrationHelper.migrate(db ,HuiTanGJInfoDao.class);
    }
}
