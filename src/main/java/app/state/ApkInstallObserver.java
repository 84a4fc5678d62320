/*
 * Receives the verified APK File that ApkMd5Checker emits after a download and starts its
 * installation. On success it builds a view intent for the file and turns the download
 * notification into a finished one that opens the installer when tapped, then starts the install
 * directly. On error it shows a toast and removes the notification. It shares the
 * ApkDownloadTask's notification builder, manager and notification id 2549, so it must run after
 * that task's taskStart has created the builder.
 */
package app.state;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;

import io.reactivex.rxjava3.core.Observer;

import java.io.File;

public final class ApkInstallObserver implements Observer {

    public final UpdateDialogs.ApkDownloadTask task;

    public ApkInstallObserver(UpdateDialogs.ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        // The emitted item is always the File that ApkMd5Checker passes to onNext.
        File dstFile = (File) o;
        Log.d("UpdateDialog", "download finish onNext " + dstFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri imageContentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageContentUri = FileProvider.getUriForFile(DirectorApp.instance,
                    AppUtils.getFileProviderAuthority(DirectorApp.instance), dstFile);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            imageContentUri = Uri.fromFile(dstFile);
        }
        Log.i("Live", "Live app install Uri:" + imageContentUri);
        intent.setDataAndType(imageContentUri, "application/vnd.android.package-archive");
        PendingIntent contentIntent = PendingIntent.getActivity(
                DirectorApp.instance,
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // This builder was created in ApkDownloadTask.l(), so the progress notification is reused
        // rather than rebuilt.
        NotificationCompat.Builder builder = task.notificationBuilder;
        builder.setContentIntent(contentIntent);
        // The builder cuts title and text to 5120 chars.
        builder.setContentTitle(DirectorApp.instance.getString(R.string.app_name));
        builder.setContentText(DirectorApp.instance.getString(2131624041));
        // Zero max and zero progress remove the progress bar.
        builder.setProgress(0, 0, false);
        // DEFAULT_ALL also sets FLAG_SHOW_LIGHTS.
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = task.notificationBuilder.build();
        // Clears the ongoing flag set during the download, so the user can dismiss the
        // notification, and auto-cancels it once it is tapped.
        notification.flags = (notification.flags | Notification.FLAG_AUTO_CANCEL) & ~Notification.FLAG_ONGOING_EVENT;
        // The same id replaces the progress notification instead of adding a second one.
        task.notificationManager.notify(2549, notification);

        AppUtils.installApk(DirectorApp.instance, dstFile);
    }

    @Override
    public final void onError(Throwable t) {
        Log.d("UpdateDialog", "download finish onError " + t);
        AppUtils.showToastResource(DirectorApp.instance, 2131624471);
        try {
            // Uses the same id 2549 as the progress notification so the half-finished download
            // notification disappears.
            task.notificationManager.cancel(2549);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onComplete() {
    }
}
