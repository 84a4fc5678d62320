/*
 * Click listener with two actions chosen by kind. Kind 0 opens a WebViewActivity on the privacy
 * page from the settings screen, passing a title, a remote url and a bundled asset as local_url.
 * Both documents depend on the device language, and the remote path also depends on the app's
 * distribution channel. Any other kind checks the accessibility service from a ProfileFragment. It
 * then either reports code 112 through ErrorNotifier or opens the system accessibility settings.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.director3.ProfileFragment;
import app.util.ErrorNotifier;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.SettingActivity;
import com.dramevan.voicedirector.SxsAccessibilityService;
import com.dramevan.voicedirector.WebViewActivity;

import java.util.Locale;

public final class MenuClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Context activity;
        ProfileFragment fragment;
        String url, localUrl;
        switch (kind) {
            case 0:
                activity = (SettingActivity) target;
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.privacy));
                // Only a default locale whose language equals "en", ignoring case, picks the
                // English documents. Every other language, such as "zh" or "fr", gets the default
                // ones.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                    // A matching channel selects a channel-specific folder on the same host, and
                    // all other channels use the shared folder. The local asset does not depend on
                    // the channel.
                    if ("huawei".equals(AppUtils.getChannel(DirectorApp.instance))) {
                        url = "https://docs.vendor.example/app/huawei/隐私政策_en.html";
                    } else {
                        url = "https://docs.vendor.example/app/隐私政策_en.html";
                    }
                    localUrl = "file:///android_asset/隐私政策_en.html";
                } else {
                    if ("huawei".equals(AppUtils.getChannel(DirectorApp.instance))) {
                        url = "https://docs.vendor.example/app/huawei/隐私政策.html";
                    } else {
                        url = "https://docs.vendor.example/app/隐私政策.html";
                    }
                    localUrl = "file:///android_asset/隐私政策.html";
                }
                intent.putExtra("url", url);
                intent.putExtra("local_url", localUrl);
                activity.startActivity(intent);
                return;
            default:
                fragment = (ProfileFragment) target;
                // Service off: ErrorNotifier posts 112 on the default EventBus for another
                // component to act on. Service on: the settings screen opens.
                if (!SxsAccessibilityService.isServiceEnabled(fragment.getActivity())) {
                    ErrorNotifier.post(112, org.greenrobot.eventbus.EventBus.getDefault());
                    return;
                } else {
                    SxsAccessibilityService.openAccessibilitySettings(fragment.getActivity());
                    return;
                }
        }
    }
}
