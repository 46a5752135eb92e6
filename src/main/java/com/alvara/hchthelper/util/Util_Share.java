/*
 * Offers a file to other apps through the system share chooser, passing it as a FileProvider
 * content URI with read access granted instead of a file path.
 */
package com.alvara.hchthelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_Share
 * @Description: 通过系统分享面板分享文件
 */
public class Util_Share {
    private static Util_Share instance;

    private Util_Share() {
    }

    public static Util_Share getInstance() {
        if (instance == null) instance = new Util_Share();
        return instance;
    }

    /** 打开系统分享面板分享文件，文件以 FileProvider 的 content:// 地址授权读取
     * @param context 上下文
     * @param file    要分享的文件，为 null 时不分享
     */
    public void allShare(Context context, File file) {
        if (file == null) {
            return;
        }
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, "com.alvara.hchthelper.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A generic binary type, so any app that accepts streams is offered.
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app open the content URI, which it could not read otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
