/*
 * Static helpers for the app: installing a downloaded APK through the system installer, reading
 * the build's distribution channel from manifest meta-data, feature gates built on that channel
 * and the device model, and a centered custom toast. Every channel check goes through getChannel,
 * which caches its answer in the channel field, so the first successful read fixes the value for
 * the rest of the process. loadQrCode starts an RxJava chain in which QrImageSaver runs on an I/O
 * thread and QrLoadResultConsumer gets its 1-or-0 result on the main thread.
 */
package app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;

import io.reactivex.rxjava3.core.Observable;

import system.SystemPropertyUtils;

import java.io.File;
import java.util.Calendar;

import sdk.smartx.voicedirector.AuthoritySDK;

public final class AppUtils {
    /**
     * Cache for getChannel. Null or empty means not yet resolved; once set it is returned without
     * reading the manifest again.
     */
    public static String channel = null;

    public static void installApk(DirectorApp directorApp, File file) {
        Uri uriB;
        Intent intent = new Intent("android.intent.action.VIEW");
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(268435456);
                intent.addFlags(1);
                uriB = FileProvider.getUriForFile(directorApp, getFileProviderAuthority(directorApp), file);
            } else {
                intent.addFlags(268435456);
                uriB = Uri.fromFile(file);
            }
            Log.i("Live", "Live app install Uri:" + uriB);
            intent.setDataAndType(uriB, "application/vnd.android.package-archive");
            directorApp.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShixiChannel() {
        String channel2 = getChannel(DirectorApp.instance);
        return "dt_shixi".equals(channel2) || "dt_shixitest".equals(channel2);
    }

    /** Saves the customer-service QR and opens WeChat (same as loadQrCode). */
    public static void startDiy(Context context) {
        loadQrCode(context);
    }

    /** Saves the customer-service QR and opens WeChat (same as loadQrCode). */
    public static void openWeChat(Context context) {
        loadQrCode(context);
    }

    /** Partner (AiBoo) devices get the higher daily TTS limit. */
    public static boolean isHighLimitMode() {
        return isAiBooDevice();
    }

    /** The shixi channel hides the export row. */
    public static boolean isExportHidden() {
        return isShixiChannel();
    }

    /** The shixi channel hides the profile's two extra rows. */
    public static boolean isExtraRowsHidden() {
        return isShixiChannel();
    }

    /** The shixi channel hides the accessibility tip. */
    public static boolean isPrimaryChannel() {
        return isShixiChannel();
    }

    public static void loadQrCode(Context context) {
        // The value 1 only triggers the chain, and the saver ignores it. The download and disk
        // work happen off the main thread, and the result toast is shown back on it.
        Observable.just(1)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(new QrImageSaver(context))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QrLoadResultConsumer(context));
    }

    public static String getCacheDirPath(DirectorApp directorApp) {
        // The path ends in a slash, so callers can append a file name directly.
        return directorApp.getExternalCacheDir().getAbsolutePath() + "/";
    }

    public static String getChannel(Context context) {
        // Once a channel is cached, the manifest is not read again.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        String string = "common";
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would be null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo == null) {
                return "common";
            }
            BaseBundle bundle = applicationInfo.metaData;
            if (bundle == null) {
                return "common";
            }
            // A missing or empty entry keeps the default "common". For example, an entry of
            // dt_shixi becomes the channel, and isShixiChannel accepts it.
            String string2 = bundle.getString("UMENG_CHANNEL");
            try {
                if (!TextUtils.isEmpty(string2)) {
                    string = string2;
                }
            } catch (Exception e) {
                string = string2;
            }
        } catch (Exception e) {
        }
        // This line is also reached after a lookup exception, so "common" gets cached then. The
        // earlier returns for null info or null meta-data skip the cache, so those cases are read
        // again on every call.
        channel = string;
        Log.d("Director", "channel:" + string);
        return string;
    }

    public static int getMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight, from 0 to 1439. For example, 14:35 gives 14*60+35 = 875.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
    }

    public static String getUmengAppKey() {
        try {
            // Flag 128 again requests meta-data. If the package name is not found, the result is
            // an empty key.
            return (String) DirectorApp.instance.getPackageManager().getApplicationInfo(DirectorApp.instance.getPackageName(), 128).metaData.get("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getFileProviderAuthority(DirectorApp directorApp) {
        try {
            // Flag 8 is GET_PROVIDERS, which fills packageInfo.providers from the manifest. The
            // first provider whose class name is exactly FileProvider's wins. If none matches, the
            // result is an empty string.
            PackageInfo packageInfo = directorApp.getPackageManager().getPackageInfo(directorApp.getPackageName(), 8);
            if (packageInfo.providers != null) {
                for (ProviderInfo providerInfo : packageInfo.providers) {
                    if (FileProvider.class.getName().equals(providerInfo.name)) {
                        return providerInfo.authority;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isDtChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            getChannel(context);
        }
        // Matches any channel with the dt_ prefix, such as dt_shixi and dt_shixitest, but not the
        // default "common".
        return getChannel(context).startsWith("dt_");
    }

    public static boolean isAiBooDevice() {
        String modelOdm = SystemPropertyUtils.get("ro.product.odm.model");
        // Both conditions must hold: the ODM model property must name one of the two listed
        // models, and the build must be on the shixi channel.
        return ("AiBoo-V188".equals(modelOdm) || "AiBoo-V188Pro".equals(modelOdm)) && isShixiChannel();
    }

    public static boolean isAuthorized() {
        if (isAiBooDevice()) {
            // Other devices are reported as unauthorized without asking the SDK.
            return AuthoritySDK.isAuthorized();
        }
        return false;
    }

    public static void showToastResource(Context context, int resId) {
        showToast(context, Toast.LENGTH_SHORT, context.getString(resId));
    }

    public static void showToast(Context context, int duration, String text) {
        // The empty text is replaced by the inflated custom layout, whose toast_tv shows the
        // message; the toast is centered on screen.
        Toast toast = Toast.makeText(context, "", duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView textView = layoutView.findViewById(R.id.toast_tv);
        textView.setText(text);
        toast.setView(layoutView);
        toast.show();
    }

    public static void showShortToast(Context context, String text) {
        // Duration 0 equals Toast.LENGTH_SHORT.
        showToast(context, 0, text);
    }
}
