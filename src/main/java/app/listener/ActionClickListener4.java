/*
 * Handles two unrelated clicks selected by kind. Kind 0 closes the import-audio screen, and any
 * other kind handles the VIP entry on the director fragment. For that entry, a logged-in user goes
 * straight to OpenVIPActivity and the click is logged to analytics. A user who is not logged in is
 * sent to LoginActivity through the hosting activity's launchNextPage instead.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import app.director3.DirectorFragment;
import app.login.LoginImpl;
import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.ImportAudioActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.OpenVIPActivity;

import java.text.SimpleDateFormat;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * 0 means target is an ImportAudioActivity; every other value means it is a DirectorFragment,
     * and the cast in onClick fails otherwise.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener4(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ImportAudioActivity importAudioActivity = (ImportAudioActivity) obj;
                SimpleDateFormat dateFormat = ImportAudioActivity.DATE_FORMAT;
                importAudioActivity.finish();
                return;
            default:
                DirectorFragment directorFragment = (DirectorFragment) obj;
                int initialState = DirectorFragment.INITIAL_STATE;
                directorFragment.getClass();
                if (LoginImpl.getInstance().getUser() != null) {
                    directorFragment.startActivity(new Intent(directorFragment.getActivity(), OpenVIPActivity.class));
                    Analytics.onEvent("projects_vip_click");
                    return;
                }
                Intent intent = new Intent(directorFragment.getActivity(), LoginActivity.class);
                // The login intent carries the extra "next" with value 1 for LoginActivity to
                // read.
                intent.putExtra("next", 1);
                // The host activity must be a BaseActivity, since the cast fails for any other
                // type.
                BaseActivity baseActivity = (BaseActivity) directorFragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.launchNextPage(intent);
                    return;
                }
                return;
        }
    }
}
