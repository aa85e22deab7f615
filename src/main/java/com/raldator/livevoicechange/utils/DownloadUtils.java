/*
 * Saves a remote audio file into a Downloads folder inside the app's external files directory,
 * using the FileDownloader library. The file name is built from the current time and a name given
 * by the caller. download builds the path, creates the folder if it is missing, and queues a task
 * with the shared static listener. That listener logs progress and shows a toast with the saved
 * path on completion. Each call overwrites the static namePath and mActivity fields.
 */
package com.raldator.livevoicechange.utils;

import android.util.Log;

import com.raldator.livevoicechange.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadUtils {
    /**
     * Path of the most recent download target, replaced on every call.
     */
    private static String namePath;
    private static BaseActivity mActivity;

    public static void download(BaseActivity mActivity, String name, String fileUrl) {
        String filepath = mActivity.getExternalFilesDir(null).getAbsolutePath() + "/Downloads/";
        DownloadUtils.mActivity = mActivity;
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the timestamp, then name, then the extension, with no separator between
        // them; e.g. name "voice" gives "<yyyyMMdd_HH_mm_ss>voice.mp3". The extension is .mp3 when
        // the URL contains ".mp3" anywhere, query string included, and .m4a otherwise.
        namePath = filepath + DateUtils.convertToString(System.currentTimeMillis() / 1000L, "yyyyMMdd_HH_mm_ss") + name;
        if (fileUrl.contains(".mp3")) {
            namePath += ".mp3";
        } else namePath += ".m4a";
        FileDownloader.getImpl().create(fileUrl)
                .setPath(namePath)
                //一定要设置listener，否则不会触发任何回调
                .setListener(fileDownloadListener)
                .start();
    }


    /**
     * One listener is shared by all downloads. completed reports the finished task's own path.
     */
    public static FileDownloadListener fileDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            /**
             * 等待，这里是刚开始下载
             */
            Log.i("tag", "---开始下载---");
        }

        // Only soFarBytes is logged; totalBytes is not used.
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            /**
             * 下载进度回调
             */
            Log.i("tag", "---下载中---" + soFarBytes);

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            /**
             * 暂停下载
             */
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            /**
             * 完成下载
             */
            ToastUtils.showShort("已保存的目录"+task.getPath());
        }

        // Errors are only logged; the user sees no toast.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            /**
             * 下载异常
             */
            Log.i("tag", "---下载错误---" + e);

        }

        @Override
        protected void warn(BaseDownloadTask task) {
            /**
             * 相同的任务已经在进行队列中，不能对其进行操作
             */
            Log.i("tag", "---下载警告---");

        }
    };

}
