/*
 * Packs the contents of a folder into a zip file through one ZipOutputStream. zip lists the
 * folder's direct children and hands each to addEntry, which recurses through subfolders and
 * builds each entry name from its parent's name.
 */
package com.alvara.hchthelper.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_FileZip
 * @Description: 把文件夹压缩成 zip 文件
 */
public class Util_FileZip {
    private static Util_FileZip instance;

    private Util_FileZip() {
    }

    public static Util_FileZip getInstance() {
        if (instance == null) instance = new Util_FileZip();
        return instance;
    }

    /** 压缩文件夹，压缩包内的路径相对于该文件夹
     * @param srcDir  要压缩的文件夹
     * @param zipPath 生成的压缩文件路径
     */
    public void zip(String srcDir, String zipPath) {
        // try-with-resources closes the zip stream and writes its central directory; an
        // IOException is only printed, so the caller is not told of a failure.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // listFiles gives null when srcDir is not a readable folder, and the archive is then
            // written with no entries.
            File[] files = new File(srcDir).listFiles();
            if (files != null) {
                for (File f : files) {
                    // Names start at the child, so srcDir itself is not a folder in the archive:
                    // srcDir/a/b.txt becomes "a/b.txt".
                    addEntry(out, f, f.getName());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addEntry(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry, so an empty folder still appears in the
            // archive.
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    addEntry(out, f, entryName + "/" + f.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4096-byte blocks and writes only the n bytes each read returned; the loop
            // ends when read reports end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}
