/*
 * Shows the app update dialog and tracks the APK download behind it. showUpdateDialog uses the
 * static dialogShowing flag so only one dialog is shown at a time. Its cancel view goes to
 * DeleteOrExitClickListener and its confirm view to UpdateClickListener. ApkDownloadTask listens
 * to the okdownload task: taskStart posts an ongoing notification under id 2549 and progress
 * updates it. taskEnd runs ApkMd5Checker on an io thread and passes the result to
 * ApkInstallObserver on the main thread, which reuses the same notification.
 */
package app.state;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.listener.DeleteOrExitClickListener;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import com.dramevan.voicedirector.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public final class UpdateDialogs {

    /**
     * Set true when a download starts and false when it ends.
     */
    public static boolean downloading = false;
    /**
     * Cleared by UpdateClickListener on confirm, or here when show fails.
     */
    public static boolean dialogShowing = false;

    public static void showUpdateDialog(Activity activity, int state, DownloadBean bean) {
        // A finishing activity cannot host a new dialog.
        if (activity.isFinishing()) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        // Set before the dialog is built, so a second call during setup returns early.
        dialogShowing = true;
        Log.d("UpdateDialog", "showUpdateDialog");
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customView = inflater.inflate(2131427396, null);
        TextView title = customView.findViewById(R.id.confirm_title_tv);
        title.setText(activity.getString(2131624474, bean.version));
        String content = bean.vesioninfo.getCn();
        TextView cancel = customView.findViewById(R.id.confirm_cancel_tv);
        TextView contentView = customView.findViewById(R.id.confirm_content_tv);
        contentView.setText(content);
        // The state picks the cancel label and is also passed to DeleteOrExitClickListener; any
        // other value keeps the layout's own label.
        switch (state) {
            case 1: {
                cancel.setText(activity.getResources().getString(2131624473));
                break;
            }
            case 2: {
                cancel.setText(activity.getResources().getString(2131624046));
                break;
            }
        }
        Dialog dialog = new Dialog(activity, 2131690498);
        dialog.setContentView(customView);
        // setContentView has attached the view, so layout params exist by now.
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) customView.getLayoutParams();

        int margin = activity.getResources().getDimensionPixelOffset(2131100222);
        mParams.setMarginStart(margin);
        mParams.setMarginEnd(margin);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Width is the screen width minus both margins, for example 1080 px with a 48 px margin
        // gives 984 px.
        mParams.width = displayMetrics.widthPixels - margin * 2;
        customView.setLayoutParams(mParams);

        // This is the same view as cancel, found again by the same id.
        TextView positiveButton = customView.findViewById(R.id.confirm_cancel_tv);
        positiveButton.setOnClickListener(new DeleteOrExitClickListener(state, dialog));

        TextView negativeButton = customView.findViewById(R.id.confirm_sure_tv);
        negativeButton.setOnClickListener(
                new UpdateClickListener(dialog, activity, bean));
        // Back and outside taps cannot dismiss the dialog, so only its two buttons close it.
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the flag lets a later call try again after a failed show.
            dialogShowing = false;
        }
    }

    public static final class ApkDownloadTask extends DownloadListener1 {

        /**
         * Stays null until l() runs at taskStart; progress and ApkInstallObserver both use it
         * afterwards.
         */
        public NotificationCompat.Builder notificationBuilder;
        /**
         * Last percent posted, so the notification is not reposted when the value is unchanged.
         */
        public int progress = 0;
        /**
         * Holds the local temp file path, which ApkMd5Checker reads.
         */
        public final String url;
        public final String md5;
        public final NotificationManager notificationManager;

        public ApkDownloadTask(String url, String md5) {
            this.url = url;
            this.md5 = md5;
            notificationManager = (NotificationManager) DirectorApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        public final void l() {
            Log.d("UpdateDialog", "taskStart");
            // Every file listed by ApkCache.listPreviewFiles is deleted before the new download
            // begins.
            File[] previewFiles = ApkCache.listPreviewFiles();
            if (previewFiles != null) {
                for (File file : previewFiles) {
                    Log.d("UpdateDialog", "taskStart delete preview file:" + file);
                    file.delete();
                }
            }
            downloading = true;
            // Notification channels exist and are required only from Android O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("smartx_app_update_id", "smartx_app_update_channel", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.enableLights(false);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder =
                    new NotificationCompat.Builder(DirectorApp.instance, "smartx_app_update_id");
            notificationBuilder.setContentTitle(DirectorApp.instance.getString(2131624476));
            notificationBuilder.setSmallIcon(2131492874);
            // Ongoing keeps the notification from being swiped away while downloading;
            // ApkInstallObserver clears this flag when the download is done.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSilent(true);
            notificationBuilder.setWhen(System.currentTimeMillis());
            // Id 2549 is shared with ApkInstallObserver, so every later post replaces this
            // notification.
            notificationManager.notify(2549, notificationBuilder.build());
            AppUtils.showToastResource(DirectorApp.instance, 2131624477);
        }

        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            l();
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            // Multiplying before dividing keeps integer precision, for example 50 MB of 200 MB
            // gives 25; an unknown or zero total gives 0.
            int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
            // Posting only on a change limits updates to at most 101 percent values.
            if (percent != progress) {
                progress = percent;
                notificationBuilder.setProgress(100, percent, false);
                notificationManager.notify(2549, notificationBuilder.build());
            }
        }

        /** A completed download is md5-checked and installed (ApkMd5Checker, ApkInstallObserver); any other end is an error. */
        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            // Cleared before the result is checked, so it is false on success and on failure
            // alike.
            downloading = false;
            // For an end other than COMPLETED, the error carries the real cause if there is one,
            // or else the cause's name, and so reaches ApkInstallObserver.onError.
            Observable<Object> result = cause == EndCause.COMPLETED ? Observable.create(new ApkMd5Checker(this))
                    : Observable.error(realCause != null ? realCause : new Exception(String.valueOf(cause)));
            // Hashing and copying run on an io thread, while the toast and notification updates
            // run on the main thread.
            result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApkInstallObserver(this));
        }
    }
}
