/*
 * Zips a file or directory tree into a <name>.zip archive and extracts zip archives, both through
 * an eagerly created singleton. zip opens one ZipOutputStream and passes it to the recursive
 * helper, which writes an entry for each file and one for each empty directory. unzip reads
 * entries in order and writes each one under the output directory, skipping names that resolve
 * outside it. Both return false on I/O errors instead of throwing, and both switch to the parent
 * directory when the output given is a file.
 */
package com.syvotro.android.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip工具类
 */
public class ZipUtil {

    private static final ZipUtil ourInstance = new ZipUtil();

    public static ZipUtil getInstance() {
        return ourInstance;
    }

    private ZipUtil() {
    }

    /**
     * 压缩文件(夹)
     *
     * @param file      要压缩的文件（文件夹）
     * @param outputDir 压缩包输出到那个文件夹下，若传入的是文件则使用其所在目录
     * @return whether the whole archive was written
     */
    public boolean zip(File file, File outputDir) {
        if (file == null || outputDir == null || !file.exists()) {
            return false;
        }

        // For example, an outputDir of /data/x.txt is replaced by /data; if the parent is null,
        // the recursive call returns false at the null check.
        if (outputDir.isFile()) {
            return zip(file, outputDir.getParentFile());
        }
        String name = file.getName();
        try {
            // An existing archive with the same name is overwritten, since FileOutputStream
            // truncates it.
            File output = new File(outputDir, name + ".zip");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(output));
            try {
                // The starting base is empty, so entry names begin with the separator: a folder
                // docs holding a.txt yields the entry /docs/a.txt.
                zip(file, "", zipOutputStream);
                // finish writes the end of the archive. If a file fails, close still runs in
                // finally and false is returned, but the partial archive stays on disk.
                zipOutputStream.finish();
            } finally {
                zipOutputStream.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解压缩文件
     *
     * @param file      文件
     * @param outputDir 输出的文件目录
     * @return whether every entry was read and written
     */
    public boolean unzip(File file, File outputDir) {
        if (file == null || outputDir == null || !file.exists()) {
            return false;
        }

        if (outputDir.isFile()) {
            return unzip(file, outputDir.getParentFile());
        }

        ZipInputStream zipInputStream = null;
        try {
            // A missing archive leaves the stream null, which the check below turns into false.
            zipInputStream = new ZipInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {

        }
        if (zipInputStream == null) {
            return false;
        }

        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String name = zipEntry.getName();
                // 跳过会解压到输出目录之外的条目
                if (!new File(outputDir, name).getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File unZipFile = new File(outputDir, name);
                    if (!unZipFile.exists()) {
                        unZipFile.mkdirs();
                    }
                } else {
                    File unZipFile = new File(outputDir, name);
                    File unzipFileDir = unZipFile.getParentFile();
                    if (!unzipFileDir.exists()) {
                        unzipFileDir.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(unZipFile);
                    try {
                        int len = 0;
                        // read on a ZipInputStream ends at the end of the current entry, so this
                        // loop copies exactly one entry's data.
                        while ((len = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            fileOutputStream.flush();
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            // Entries skipped by the bounds check do not count as failures.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // zipInputStream cannot be null here because of the earlier return.
                zipInputStream.close();
            } catch (IOException e) {

            }
        }
    }


    /**
     * Recursive helper: base is the entry path of the parent folder. The first error ends the
     * whole archive.
     */
    private void zip(File inputFile, String base, ZipOutputStream zipOutputStream) throws IOException {
        String name = inputFile.getName();
        if (inputFile.isFile()) {
            // Entry names are joined with File.separator, which is '/' on Android, the same
            // separator the zip format uses.
            ZipEntry zipEntry = new ZipEntry(base + File.separator + name);
            FileInputStream fileInputStream = new FileInputStream(inputFile);
            try {
                zipOutputStream.putNextEntry(zipEntry);
                byte[] bytes = new byte[4096];
                int len;
                while ((len = fileInputStream.read(bytes)) != -1) {
                    zipOutputStream.write(bytes, 0, len);
                }
            } finally {
                // The source file is closed even if writing fails, and closeEntry runs only after
                // the whole file was copied.
                fileInputStream.close();
            }

            zipOutputStream.closeEntry();
        } else {
            String[] files = inputFile.list();
            // A directory that cannot be listed is left out without causing a failure.
            if (files == null) {
                return;
            }
            if (files.length <= 0) {
                // A trailing separator marks a directory entry, so empty folders come back after
                // unzip, which creates them through isDirectory.
                ZipEntry zipEntry = new ZipEntry(base + File.separator + name + File.separator);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
            } else {
                for (String file : files) {
                    File child = new File(inputFile, file);
                    zip(child, base + File.separator + name, zipOutputStream);
                }
            }
        }
    }
}
