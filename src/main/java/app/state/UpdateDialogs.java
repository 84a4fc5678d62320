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

import app.listener.DeleteOrExitClickListener;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import com.dramevan.voicedirector.R;

import java.io.File;

import w.r_2;

public final class UpdateDialogs {

    public static boolean downloading = false;
    public static boolean dialogShowing = false;

    public static void showUpdateDialog(Activity activity, int state, DownloadBean bean) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialogShowing) {
            return;
        }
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
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) customView.getLayoutParams();

        int margin = activity.getResources().getDimensionPixelOffset(2131100222);
        mParams.setMarginStart(margin);
        mParams.setMarginEnd(margin);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        mParams.width = displayMetrics.widthPixels - margin * 2;
        customView.setLayoutParams(mParams);

        TextView positiveButton = customView.findViewById(R.id.confirm_cancel_tv);
        positiveButton.setOnClickListener(new DeleteOrExitClickListener(state, dialog));

        TextView negativeButton = customView.findViewById(R.id.confirm_sure_tv);
        negativeButton.setOnClickListener(
                new UpdateClickListener(dialog, activity, bean));
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialogShowing = false;
        }
    }

    public static final class ApkDownloadTask extends b9.a_2 {

        public r_2 notificationBuilder;
        public int progress = 0;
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
            File[] previewFiles = ApkCache.listPreviewFiles();
            if (previewFiles != null) {
                for (File file : previewFiles) {
                    Log.d("UpdateDialog", "taskStart delete preview file:" + file);
                    file.delete();
                }
            }
            downloading = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("smartx_app_update_id", "smartx_app_update_channel", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.enableLights(false);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder =
                    new r_2(DirectorApp.instance);
            String tip = DirectorApp.instance.getString(2131624476);
            notificationBuilder.e = tip != null && tip.length() > 5120 ? tip.subSequence(0, 5120) : tip;
            notificationBuilder.o.icon = 2131492874;
            Notification notification = notificationBuilder.o;
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
            notificationBuilder.p = true;
            notificationBuilder.o.when = System.currentTimeMillis();
            notificationManager.notify(2549, notificationBuilder.a());
            AppUtils.showToastResource(DirectorApp.instance, 2131624477);
        }
    }
}
