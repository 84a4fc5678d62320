/*
 * Handles the confirm button of the update dialog. It dismisses the dialog, clears
 * UpdateDialogs.dialogShowing and picks the APK entry whose channel matches the app's channel. If
 * a verified APK named by that md5 is already cached, it installs it at once. Otherwise it
 * enqueues an okdownload DownloadTask into a fixed temp file, with an ApkDownloadTask listener
 * that later hands the file to ApkMd5Checker and ApkInstallObserver.
 */
package app.state;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import com.dramevan.voicedirector.update.bean.UpdateApkInfo;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

public final class UpdateClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;
    public final DownloadBean bean;

    public UpdateClickListener(Dialog dialog, Activity activity, DownloadBean bean) {
        this.dialog = dialog;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Context context = this.activity;
        DownloadBean bean = this.bean;
        dialog.dismiss();
        // Clearing the flag allows showUpdateDialog to show a dialog again.
        UpdateDialogs.dialogShowing = false;
        String apkUrl = "";
        String md5 = "";
        final String channel = AppUtils.getChannel(context);
        // The first entry whose channel matches, ignoring case, wins; with no match, url and md5
        // stay empty.
        for (UpdateApkInfo updateApkInfo : bean.apk) {
            if (!channel.equalsIgnoreCase(updateApkInfo.channel)) {
                continue;
            }
            apkUrl = updateApkInfo.url;
            md5 = updateApkInfo.md5;
            break;
        }
        // Without both a url and an md5 there is nothing to download or verify, so only a toast is
        // shown.
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(md5)) {
            AppUtils.showToast(context, 0, context.getString(2131624479));
        } else {
            // ApkMd5Checker writes this path only after the MD5 matched, so an existing file can
            // be installed directly.
            String localFile = ApkCache.getApkPath(md5);
            File file = new File(localFile);
            if (file.exists()) {
                AppUtils.installApk(DirectorApp.instance, file);
            } else {
                // Every download uses the same temp name, the cache directory path followed by the
                // package name and ".apktmp".
                File tmpFile = new File(AppUtils.getCacheDirPath(DirectorApp.instance) + DirectorApp.instance.getPackageName() + ".apktmp");
                // setFilenameFromResponse throws unless the uri is a file uri.
                DownloadTask client = new DownloadTask.Builder(apkUrl, tmpFile.getParent(), tmpFile.getName())
                        .setFilename(tmpFile.getName())
                        .setFilenameFromResponse(false)
                        .setPassIfAlreadyCompleted(true)
                        .setConnectionCount(1)
                        .setPreAllocateLength(false)
                        .setMinIntervalMillisCallbackProcess(100)
                        .setWifiRequired(false)
                        .setAutoCallbackToUIThread(true)
                        .setPriority(0)
                        .setReadBufferSize(4096)
                        .setFlushBufferSize(16384)
                        .setSyncBufferSize(65536)
                        .setSyncBufferIntervalMillis(2000)
                        .build();
                // The listener gets the temp file's absolute path as its url, which ApkMd5Checker
                // hashes, and the md5 to compare against.
                UpdateDialogs.ApkDownloadTask task = new UpdateDialogs.ApkDownloadTask(tmpFile.getAbsolutePath(), md5);
                // enqueue the download unless the same task is already known to the dispatcher
                client.enqueue(task);
            }
        }
    }
}
