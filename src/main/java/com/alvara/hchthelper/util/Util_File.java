package com.alvara.hchthelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvara.hchthelper.bean.Bean_HuiTanGJInfoOp;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_File
 * @Description: 文件读写、删除及分享文件生成的工具类
 */
public class Util_File {
    private static Util_File instance;

    private Util_File() {
    }

    public static Util_File getInstance() {
        if (instance == null) instance = new Util_File();
        return instance;
    }

    /** 从输入流读取指定长度的字节
     * @param in  输入流
     * @param len 要读取的字节数
     * @return 读到的字节，流提前结束时其余为 0
     */
    public static byte[] readFile(InputStream in, int len) throws IOException {
        byte[] buf = new byte[len];
        int off = 0;
        while (off < len) {
            int n = in.read(buf, off, len - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        return buf;
    }

    /** 删除文件夹及其下的全部文件
     * @param file 要删除的文件夹（或文件）
     */
    public void deleteAllFilesOfDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteAllFilesOfDir(f);
            }
        }
        file.delete();
    }

    /** 把数据写入 dir 下名为 name 的文件，文件夹不存在时创建
     * @param data 要写入的数据
     * @param dir  文件夹路径
     * @param name 文件名
     */
    public void SaveFile(byte[] data, String dir, String name) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dirFile, name))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 通知媒体库扫描该文件，使其在电脑或文件管理中可见
     * @param context 上下文
     * @param file    要扫描的文件
     */
    public void getFileScan(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /** 把列表中选中的构件按电脑版格式（每个构件一条 getPCTypeByteArr 记录）依次写入文件
     * @param list    构件列表，只写 bSelect 为 true 的构件
     * @param path    .HTY 文件路径
     * @param proName 工程名称（选中构件都属于该工程）
     */
    public void saveDataToPCType(List<HuiTanGJInfo> list, String path, String proName) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            for (HuiTanGJInfo bean : list) {
                if (bean.getBSelect()) {
                    out.write(Bean_HuiTanGJInfoOp.getInstance().getPCTypeByteArr(bean));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
