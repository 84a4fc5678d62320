/*
 * Handles a tap on one banner by its type. Type 1 opens an in-app screen chosen by apptype, type 2
 * opens the action address in whatever app handles a VIEW intent, and any other type or apptype
 * does nothing. Every screen is started through the fragment held by the adapter, so that fragment
 * has to be attached when the tap arrives.
 */
package app.director3;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.update.bean.BannerBean;

import app.login.LoginImpl;

public final class BannerClickListener implements View.OnClickListener {

    public final BannerAdapter adapter;
    public final BannerBean.BannerItem item;

    public BannerClickListener(BannerAdapter adapter, BannerBean.BannerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (item.type) {
            case 1:
                switch (item.apptype) {
                    case 1:
                        try {
                            // apptype 1 passes the banner's action as the url extra and its
                            // videoSize to HelpActivity; a failure to start it is printed and
                            // ignored.
                            Intent webIntent = new Intent(adapter.fragment.getActivity(), HelpActivity.class);
                            webIntent.putExtra("url", item.action);
                            webIntent.putExtra("videoSize", item.videoSize);
                            adapter.fragment.startActivity(webIntent);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        break;
                    case 2:
                        // A signed-in user goes straight to OpenVIPActivity. Otherwise the login
                        // screen is launched with next set to 1 through the host BaseActivity, and
                        // nothing happens if the fragment has no activity.
                        if (LoginImpl.getInstance().getUser() != null) {
                            Intent webIntent = new Intent(adapter.fragment.getActivity(), OpenVIPActivity.class);
                            adapter.fragment.startActivity(webIntent);
                        } else {
                            Intent intent = new Intent(adapter.fragment.getActivity(), LoginActivity.class);
                            intent.putExtra("next", 1);
                            BaseActivity baseActivity = (BaseActivity) adapter.fragment.getActivity();
                            if (baseActivity != null) {
                                baseActivity.launchNextPage(intent);
                            }
                        }
                        break;
                }
                break;
            case 2:
                // An empty or null action falls back to a fixed help address; startActivity throws
                // ActivityNotFoundException when no app can view it, and that is caught here.
                String url = TextUtils.isEmpty(item.action) ? "https://docs.example/help" : item.action;
                try {
                    Intent webIntent = new Intent("android.intent.action.VIEW");
                    webIntent.setData(Uri.parse(url));
                    adapter.fragment.startActivity(webIntent);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
        }
    }
}
