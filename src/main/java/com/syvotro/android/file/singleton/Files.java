/*
 * Exposes one eagerly created instance that forwards root-directory, file read/write/copy and zip
 * calls to the RootDirUtil, FileUtil and ZipUtil singletons. Call init with a Context before the
 * other methods, since it is what initializes RootDirUtil and FileUtil. The HTTP log gateway reads
 * its root directory through this class.
 */
package com.syvotro.android.file.singleton;

import android.content.Context;

import com.syvotro.android.file.FileUtil;
import com.syvotro.android.file.RootDirUtil;
import com.syvotro.android.file.ZipUtil;

import java.io.File;

/**
 * 对RootDirUtil、FileUtil、ZipUtil的单例封装
 */
public class Files {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final Files ourInstance = new Files();

    public static Files getInstance()
    {
        return ourInstance;
    }

    private Files() {
    }

    /**
     * Only RootDirUtil and FileUtil get the Context; ZipUtil is used without any init here.
     */
    public void init(Context context) {
        RootDirUtil.getInstance().init(context);
        FileUtil.getInstance().init(context);
    }

    public String getRootDirPath() {
        return RootDirUtil.getInstance().getRootDirPath();
    }

    public File getRootDir() {
        return RootDirUtil.getInstance().getRootDir();
    }

    public void setRootDir(String rootDir) {
        RootDirUtil.getInstance().setRootDir(rootDir);
    }

    public void setRootDir(File rootDir) {
        RootDirUtil.getInstance().setRootDir(rootDir);
    }

    public void copyAssets(String name, File file) {
        FileUtil.getInstance().copyAssets(name, file);
    }

    public String readFile(File file) {
        return FileUtil.getInstance().readFile(file);
    }

    public byte[] readBytes(File file) {
        return FileUtil.getInstance().readBytes(file);
    }

    public void writeFile(File file, String content) {
        FileUtil.getInstance().writeFile(file, content);
    }

    public void writeFile(File file, byte[] content) {
        FileUtil.getInstance().writeFile(file, content);
    }

    /**
     * Returns ZipUtil's boolean result unchanged, as unzip does.
     */
    public boolean zip(File inputFile, File outputFile) {
        return ZipUtil.getInstance().zip(inputFile, outputFile);
    }

    public boolean unzip(File inputFile, File outputFile) {
        return ZipUtil.getInstance().unzip(inputFile, outputFile);
    }

    public void copy(File from, File to) {
        FileUtil.getInstance().copy(from, to);
    }
}
