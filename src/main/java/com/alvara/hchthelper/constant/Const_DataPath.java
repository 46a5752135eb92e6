package com.alvara.hchthelper.constant;

import android.os.Environment;

import java.io.File;

public class Const_DataPath {
    public final static String ExtSD_PATH = Environment.getExternalStorageDirectory().getPath();// 获取SD卡路径
    public final static String SYS_PATH = ExtSD_PATH + "/HC-HTHelper"; //系统目录
    public final static String DB_PATH = SYS_PATH + "/DB";             //数据库目录

    public final static String DB_PATH_NAME = DB_PATH + "/HTHelper.db";//数据库文件

    public final static String SHARE_FOLDER_PATH = SYS_PATH + "/Share";//分享目录
    public final static String SHARE_CARSH_PATH = SHARE_FOLDER_PATH + "/Carch";//缓存目录
    public final static String SHARE_RARDIR_PATH = SHARE_FOLDER_PATH + "/Share";//分享目录

    static {
        // Runs after the path fields above are set, so ExtSD_PATH is read before storage is known
        // to be mounted. Blocks whichever thread first loads this class, polling every 500 ms for
        // at most 10 polls (5 s); the directories are then attempted as below.
        int nWait = 0;
        while(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && nWait++ < 10)
        {
            try {
                Thread.sleep(500);//休眠500ms
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the wait early; the directories are then still attempted on
                // possibly unmounted storage.
                break;
            }
        }

        File SysDir = new File(SYS_PATH);
        if (!SysDir.exists())
            SysDir .mkdirs();

        File DBDir = new File(DB_PATH);
        if (!DBDir.exists())
            DBDir .mkdirs();

        File ShareCatchDir = new File(SHARE_CARSH_PATH);//缓存目录
        if (!ShareCatchDir.exists())
            ShareCatchDir .mkdirs();
        File ShareDir = new File(SHARE_RARDIR_PATH);
        if (!ShareDir.exists())
            ShareDir .mkdirs();
    }
}
