/*
 * Holds file-system helpers behind a singleton created on first use: recursive rename, counting,
 * extension listing, delete, copy and cut over directory trees, plus whole-file reads, writes and
 * copying an app asset out to a file. The recursive walks use listFiles and treat a null listing
 * as an empty directory, except copy, which reports it as a failure. Read, write and asset-copy
 * errors are swallowed and turn into empty results or no-ops, while copy and cut report whether
 * they succeeded. copyAssets needs init to have stored a Context first; the context is held
 * weakly.
 */
package com.syvotro.android.file;

import android.content.Context;

import com.melvenex.canteen.permission.singleton.Permissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    private static FileUtil instance;

    private FileUtil() {

    }

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }

        return instance;
    }

    /**
     * 更改文件(夹）的扩展名（可递归）
     * @param file 递归的开始点（文件如果扩展名不匹配则忽略）
     * @param ex 需要修改的扩展名（文件）
     * @param exNew 修改后的扩展名（文件）
     */
    public void renameExtension(File file, String ex, String exNew) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for(File child : files) {
                    renameExtension(child, ex, exNew);
                }
            }
        }
        else {
            String name = file.getName();
            // Only names with exactly one dot are candidates: "a.txt" splits into [a, txt] and
            // becomes "a." plus exNew, while "a.b.txt" and "noext" are left unchanged. The result
            // of renameTo is not checked.
            String[] split = name.split("\\.");
            if (split.length == 2 && split[1].contentEquals(ex)) {
                File to = new File(file.getParent(), split[0] + "." + exNew);
                file.renameTo(to);
            }
        }
    }

    /**
     * 获取递归文件（夹）内的文件数量
     */
    public int fileNumberOf(File file) {
        int result = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    result += fileNumberOf(child);
                }
            }
        }
        else {
            // Anything that is not a directory counts as one, including a missing path, since
            // isDirectory is false for it.
            result ++;
        }

        return result;
    }

    /**
     * 获取递归文件（夹）下文件夹（包括本身）的数量
     */
    public int folderNumberOf(File file) {
        int result = 0;
        if (file.isDirectory()) {
            // The starting directory counts itself, and a plain file gives 0.
            result ++;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child: children) {
                    result += folderNumberOf(child);
                }
            }
        }

        return result;
    }

    /**
     * 获取递归文件（夹）下的所有扩展名，无法识别扩展名的文件记为空字符串
     */
    public List<String> getExtensions(File file) {
        List<String> result = new ArrayList<>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    List<String> ex = getExtensions(child);
                    merge(result, ex);
                }
            }
        }
        else {
            String name = file.getName();
            // Same one-dot rule as renameExtension: "a.tar.gz" and "README" both record the empty
            // string.
            String[] split = name.split("\\.");
            String ex = "";
            if (split.length == 2) {
                ex = split[1];
            }

            // result is still empty on this branch, so the extension is always added; duplicates
            // are removed when the parent call merges its children's lists.
            if (!contains(result, ex)) {
                result.add(ex);
            }
        }

        return result;
    }

    /**
     * 读取文件的二进制内容
     * @return 失败返回空数组
     */
    public byte[]  readBytes(File file) {
        FileInputStream inStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            inStream = new FileInputStream(file);
            arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Stops on a read of 0 or -1; FileInputStream returns 0 only for a zero-length buffer,
            // so this reads to the end of the file.
            while ((len = inStream.read(buffer)) > 0) {
                arrayOutputStream.write(buffer, 0, len);
            }
            byte[] buf = arrayOutputStream.toByteArray();

            return buf;
        }catch (Exception e) {
            // Any failure, including a missing file, yields an empty array, so callers cannot tell
            // an empty file from an unreadable one.
            return new byte[0];
        }finally
        {
            if (arrayOutputStream != null) {
                try {
                    arrayOutputStream.close();
                } catch (IOException e) {}
            }
            if (inStream != null) {
                try {
                    inStream.close();
                }catch (IOException e) {}
            }
        }
    }

    /**
     * 读取文件的文本内容（UTF-8）
     */
    public String readFile(File file) {
        byte[] bytes = readBytes(file);
        // readBytes never returns null, so an unreadable file arrives here as an empty array and
        // decodes to an empty string.
        if (bytes != null) {
            String content = new String(bytes, StandardCharsets.UTF_8);
            return content;
        }

        return "";
    }

    /**
     * 递归删除file
     */
    public void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child: children) {
                    delete(child);
                }
            }
        }
        // Children are deleted first because File.delete fails on a directory that is not empty.
        file.delete();
    }

    /**
     * 剪切文件或文件夹。递归实现
     * @param from 需要剪切的对象
     * @param to 剪切的目标
     */
    public void cut(File from, File to) {
        // Copy errors are printed, and the source is deleted only when every item was copied.
        if (copy(from, to)) {
            delete(from);
        }
    }

    /**
     * 复制文件或文件夹。递归实现
     * @param from 从此对象复制
     * @param to 复制到此对象
     * @return whether every item was copied
     */
    public boolean copy(File from, File to) {
        if (from.isDirectory()) {
            // 目标文件夹不存在则创建
            boolean ok = to.exists() || to.mkdirs();
            File[] files = from.listFiles();
            // A source directory that cannot be listed counts as a failure rather than an empty
            // copy.
            if (files == null) {
                return false;
            }
            for (File fromFile : files) {
                File toFile = new File(to, fromFile.getName());
                // &= continues past a failed child, so every remaining item is still attempted and
                // the final result reflects all of them.
                ok &= copy(fromFile, toFile);
            }
            return ok;
        } else {
            try {
                copyFile(from, to);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    private void copyFile(File from, File to) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(from).getChannel();
            outputChannel = new FileOutputStream(to).getChannel();
            // Copies from position 0 through the source's current size into the target, which
            // FileOutputStream truncated when it was opened.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            // Both channels are closed even if the transfer throws, and an exception from close
            // reaches copy as a failure.
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * Appends the items of other that m does not yet hold, keeping the order in which they were
     * first seen.
     */
    private void merge(List<String> m, List<String> other) {
        for (String item : other) {
            if (!contains(m, item)) {
                m.add(item);
            }
        }
    }

    private boolean contains(List<String> list, String item) {
        if (list == null || list.size() == 0) {
            return false;
        }

        for(String i : list) {
            // contentEquals compares character content, so it matches equals for two strings.
            if (i.contentEquals(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Held weakly, so the stored context can be collected; getContext then returns null and
     * copyAssets does nothing.
     */
    private WeakReference<Context> contextReference;

    public void init(Context context) {
        contextReference = new WeakReference<>(context);
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }

        return null;
    }

    public void copyAssets(String assetsName, File to) {
        // getParentFile is null for a bare name with no parent directory, so to must include a
        // directory.
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }

        // canWrite is false for a target that does not exist yet, so a first copy depends on the
        // file permission check instead.
        boolean canWrite = to.canWrite();
        if (!canWrite) {
            canWrite = Permissions.getInstance().hasFilePermission();
        }

        if (!canWrite) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = context.getAssets().open(assetsName);
                outputStream = new FileOutputStream(to);
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at the end of the asset; a read of 0 bytes writes nothing and
                // loops again.
                while ((len = inputStream.read(buffer, 0, 1024)) >= 0) {
                    outputStream.write(buffer, 0, len);
                }
            }catch (Exception e) {
                // A non-null outputStream means the target was opened and may hold partial data,
                // so the target is deleted.
                if (outputStream != null) {
                    to.delete();
                }
            }finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }catch (Exception e) {

                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    }catch (IOException e) {

                    }
                }
            }
        }
    }

    public void writeFile(File file, String content) {
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8, the same
            // charset readFile decodes with.
            byte[] bytes = content.getBytes();
            writeFile(file, bytes);
        }catch (Exception e) {

        }
    }

    public void writeFile(File file, byte[] bytes) {
        FileOutputStream outputStream = null;
        try {
            // append is false, so any existing content is replaced.
            outputStream = new FileOutputStream(file, false);
            outputStream.write(bytes);
            outputStream.flush();
        }catch (Exception e) {

        }finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }catch (IOException e) {

                }
            }
        }
    }

}
