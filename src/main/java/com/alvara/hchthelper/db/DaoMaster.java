package com.alvara.hchthelper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema: knows its version and its DAOs, creates and drops their tables,
 * and opens sessions on one database connection.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Above 1, so a file an older build wrote (a lower user_version, not 0) reaches onUpgrade and
     * MigrationHelper; at 1 no older file could exist besides version 0, which SQLiteOpenHelper
     * takes for a new database (onCreate, failing on the table that is already there).
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates the tables of every DAO of this schema. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HuiTanGJInfoDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of every DAO of this schema. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HuiTanGJInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HuiTanGJInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database at SCHEMA_VERSION and creates all tables when it is new.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * On an upgrade drops all tables and creates them again, so the old rows are lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
