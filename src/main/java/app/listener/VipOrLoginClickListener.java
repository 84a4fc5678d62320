/*
 * Kind 0 submits the SMS login from the login screen. After the agreement and network checks, it
 * calls LoginImpl.smsLoginCheck with a LoginCallback. Any other kind handles the library's VIP
 * button: a logged-in user goes to OpenVIPActivity, and anyone else goes through LoginActivity
 * first.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.net.bean.request.LoginCheckRequest;

import app.analytics.Analytics;
import app.director3.ManageFragment;
import app.login.LoginImpl;
import app.ui.util.AppUtils;
import network.NetworkUtil;

public final class VipOrLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public VipOrLoginClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        if (kind == 0) {
            LoginActivity loginActivity = (LoginActivity) target;
            if (!loginActivity.binding.agreeCheckBox.isChecked()) {
                loginActivity.showInputError();
            } else if (!NetworkUtil.isNetworkAvailable(loginActivity)) {
                AppUtils.showToast(loginActivity, 0, loginActivity.getString(2131624241));
            } else {
                String phone = loginActivity.binding.phoneInput.getText().toString();
                String code = loginActivity.binding.codeInput.getText().toString();
                // The request carries the phone with the fixed values given here. The typed code
                // goes only to the LoginCallback, not into the request.
                LoginImpl.getInstance().smsLoginCheck(new LoginCheckRequest(phone, "2", ""), new LoginCallback(phone, code));
            }
            return;
        }

        ManageFragment fragment = (ManageFragment) target;
        if (LoginImpl.getInstance().getUser() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), OpenVIPActivity.class));
        } else {
            // Not logged in: log in first and continue to the VIP page afterwards
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("next", 1);
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            // getActivity can return null when the fragment is detached. In that case nothing is
            // launched, though the analytics event below still fires.
            if (activity != null) {
                activity.launchNextPage(intent);
            }
        }
        // Logged for every tap on this path, whether or not the user is logged in.
        Analytics.onEvent("library_vip_click");
    }
}
