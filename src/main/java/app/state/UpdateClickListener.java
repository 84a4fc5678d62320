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

import java.io.File;
import java.util.Collections;
import java.util.Objects;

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
        UpdateDialogs.dialogShowing = false;
        String apkUrl = "";
        String md5 = "";
        final String channel = AppUtils.getChannel(context);
        for (UpdateApkInfo updateApkInfo : bean.apk) {
            if (!channel.equalsIgnoreCase(updateApkInfo.channel)) {
                continue;
            }
            apkUrl = updateApkInfo.url;
            md5 = updateApkInfo.md5;
            break;
        }
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(md5)) {
            AppUtils.showToast(context, 0, context.getString(2131624479));
        } else {
            String localFile = ApkCache.getApkPath(md5);
            File file = new File(localFile);
            if (file.exists()) {
                AppUtils.installApk(DirectorApp.instance, file);
            } else {
                File tmpFile = new File(AppUtils.getCacheDirPath(DirectorApp.instance) + DirectorApp.instance.getPackageName() + ".apktmp");
                q8.c_2.a_2 builder = new q8.c_2.a_2(apkUrl, tmpFile.getParent(), tmpFile.getName());
                builder.j = tmpFile.getName();
                Boolean disabled = Boolean.FALSE;
                if (!builder.b.getScheme().equals("file")) {
                    throw new IllegalArgumentException("Uri isn't file scheme we can't let filename from response");
                }
                builder.m = disabled;
                builder.k = true;
                builder.n = 1;
                builder.o = disabled;
                builder.i = 100;
                builder.l = false;
                builder.h = true;
                builder.c = 0;
                builder.d = 4096;
                builder.e = 16384;
                builder.f = 65536;
                builder.g = 2000;
                q8.c_2 client = new q8.c_2(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f,
                        builder.g, builder.h, builder.i, builder.j, builder.k, builder.l, builder.m, builder.n,
                        builder.o);
                UpdateDialogs.ApkDownloadTask task = new UpdateDialogs.ApkDownloadTask(tmpFile.getAbsolutePath(), md5);
                client.q = task;
                // enqueue the download unless the same task is already known to the dispatcher
                v8.b_2 dispatcher = q8.e_2.a().a;
                dispatcher.h.incrementAndGet();
                synchronized (dispatcher) {
                    Objects.toString(client);
                    if (!dispatcher.c(client) && !dispatcher.d(client, dispatcher.b)
                            && !dispatcher.d(client, dispatcher.c) && !dispatcher.d(client, dispatcher.d)) {
                        int size = dispatcher.b.size();
                        dispatcher.a(client);
                        if (size != dispatcher.b.size()) {
                            Collections.sort(dispatcher.b);
                        }
                    }
                }
                dispatcher.h.decrementAndGet();
            }
        }
    }
}
