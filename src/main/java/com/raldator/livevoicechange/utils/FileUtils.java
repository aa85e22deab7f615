/*
 * Deletes, renames and moves files and folders given by path. delete chooses between
 * deleteSingleFile and the recursive deleteDirectory based on what is at the path. moveFile copies
 * a file byte by byte and then deletes the source. Failures are logged or returned as false rather
 * than thrown.
 */
package com.raldator.livevoicechange.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * 删除文件，可以是文件或目录
     *
     * @param filePath 要删除的路径
     * @return 是否成功
     */
    public static boolean delete(String filePath) {
        File file = new File(filePath);
        // A missing path is logged and returns false, the same result as a failed delete.
        if (!file.exists()) {
            LogUtils.eTag("删除文件失败:" + filePath + "不存在！");
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(filePath);
            }
            // Anything that exists and is not a plain file takes the directory route.
            return deleteDirectory(filePath);
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的路径
     * @return 是否成功
     */
    public static boolean deleteSingleFile(String filePath) {
        // Each check short-circuits: a missing path or a directory returns false before delete is
        // tried.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录路径
     * @return 是否成功
     */
    public static boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // e.g. "/data/rec" becomes "/data/rec/"; the trailing separator does not change which
            // folder the File refers to.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            LogUtils.eTag("删除目录失败：" + filePath + "不存在！");
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        boolean flag = true;
        // Works depth first: files are deleted directly and subfolders recursively. The loop stops
        // at the first failure, so entries already deleted stay gone and the rest stay in place.
        // An empty folder skips the loop and is deleted below.
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteSingleFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // After a partial failure this returns false without trying to delete the folder itself,
        // which still holds entries.
        if (!flag) {
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 重命名 文件夹或文件
     *
     * @param oldPath 旧路径
     * @param newPath 新路径
     */
    public static void renameFile(String oldPath, String newPath) {
        // A null or empty path on either side returns without touching the file system.
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }

    /**
     * 移动音频文件到指定目录
     *
     * @param inputPath
     * @param outputPath
     */
    public static void moveFile(String inputPath, String outputPath) {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        System.out.println(inputPath);
        System.out.println(outputPath);
        try {
            // 确保目标文件所在目录存在
            File file = new File(outputPath).getParentFile();
            // Creates missing parent folders of the target; e.g. for "/a/b/c.m4a" it creates
            // "/a/b". A bare file name has no parent and skips this step.
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
            inputStream = new FileInputStream(inputPath);
            outputStream = new FileOutputStream(outputPath);
            // Copies in 1024-byte chunks. read returns -1 at end of file, and write uses length,
            // so a short last chunk is written without padding.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // The source is deleted only after both streams are closed. Any exception before that
            // point is caught and logged, so on failure the source file stays in place.
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            // 删除原文件
            new File(inputPath).delete();
        } catch (FileNotFoundException fnfe1) {
            Log.e("File not found exception", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("Other Exception", e.getMessage());
        }
    }

}
