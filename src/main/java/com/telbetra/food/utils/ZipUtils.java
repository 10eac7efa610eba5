/*
 * Extracts a zip archive into a folder and compresses strings, either into an in-memory zip or
 * into a gzip file. unZipFolder walks the entries in order, creating folders and copying file data
 * in 1 KB chunks. It skips any entry whose resolved path would fall outside the target folder.
 * compressToBytes wraps the string as a single zip entry held in memory, while compressToFile
 * writes gzip data straight to the given file.
 */
package com.telbetra.food.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * 压缩包解压到指定的路径
     *
     * @param zipFilePath 压缩文件路径
     * @param destPath    压缩包解压路径
     * @throws Exception
     */
    public static void unZipFolder(String zipFilePath, String destPath) throws Exception {
        File destFile = new File(destPath);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        // The trailing separator stops a sibling folder such as "out2" from passing the prefix
        // check for "out".
        String destCanonical = destFile.getCanonicalPath() + File.separator;
        ZipEntry zipEntry = null;
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFilePath));
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                // 跳过解压后会落到目标目录之外的条目
                if (!new File(destPath + File.separator + zipEntryName).getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File folder = new File(destPath + File.separator + zipEntryName);
                    folder.mkdirs();
                } else {
                    File file = new File(destPath + File.separator + zipEntryName);
                    // Parent folders are created here for entries whose folder entry is missing or
                    // comes later in the archive.
                    if (file != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                    // Opening the stream truncates an existing file, so extracting again
                    // overwrites earlier output.
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns data only for the current entry and stops at that entry's end.
                    while ((len = inZip.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                    // out is set to null after closing so that finally does not close it twice;
                    // finally closes it only if copying threw.
                    out = null;
                }
            }
        } finally {
            if (inZip != null) inZip.close();
            if (out != null) out.close();
        }
    }

    /**
     * 压缩字符串
     *
     * @param str
     * @return
     */
    public static byte[] compressToBytes(String str) {
        // A null string returns null, and an IOException also ends in null after its stack trace
        // is printed.
        if (null == str) return null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(byteOut);
            // The archive always has one entry with this fixed name, which a reader must look up
            // or take as the first entry.
            ZipEntry zipEntry = new ZipEntry("zipEntry");
            zipOut.putNextEntry(zipEntry);
            // getBytes uses the platform default charset, so decoding must use the same one.
            zipOut.write(str.getBytes());
            zipOut.closeEntry();
            // finish writes the zip's central directory; without it, toByteArray would return an
            // incomplete archive.
            zipOut.finish();
            return byteOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 压缩文件
     *
     * @param dest
     * @param str
     * @throws IOException
     */
    public static void compressToFile(File dest, String str) throws IOException {
        // A null string writes nothing and leaves the file untouched.
        if (str != null) {
            GZIPOutputStream zipOut = null;
            try {
                // The output is gzip, not zip as in compressToBytes, and any existing file is
                // overwritten.
                zipOut = new GZIPOutputStream(new FileOutputStream(dest));
                zipOut.write(str.getBytes());
            } finally {
                if (zipOut != null) {
                    // close writes the gzip trailer and closes the file, so the data is complete
                    // only after it runs.
                    zipOut.close();
                }
            }
        }
    }


}
