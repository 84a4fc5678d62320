/*
 * Shows the logged-in user's VIP greeting and validity date and handles a request for the image
 * permission, loading a QR code once it is granted. onCreate binds the views, applies an optional
 * title from the intent and fills the user info when someone is logged in. A PermissionEvent with
 * code 4098 starts the request with request code 514, and onPermissionResult loads the QR code
 * when that code succeeds. A User2 delivered as an event refreshes the shown info.
 */
package com.dramevan.voicedirector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;

import app.listener.TitleClickListener;
import app.listener.PermissionClickListener;
import app.listener.AppPrefs;

import app.binding.VipResultBinding;

import app.director.User2;

import app.event.PermissionEvent;

import app.login.LoginImpl;

import permission.PermissionNames;

import androidx.core.app.ActivityCompat;

import app.ui.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class VIPResultActivity extends BaseActivity {
    public final static int defaultCode = 0x0;

    public VipResultBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Clears only the light status bar flag and keeps the other flags, so the status bar icons
        // are drawn light.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()& ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View view = getLayoutInflater().inflate(2131427372, null, false);
        int id;
        ImageView backView;
        TextView titleView;
        TextView actionView;
        TextView greetingView;
        TextView validityView;
        RelativeLayout vipBanner;
        // Eight views must exist but six are kept; each lookup assigns id first, so the exception
        // names the first one missing.
        if ((backView = (ImageView) ChildViews.findById(id = 2131230813, view)) == null
                || ChildViews.findById(id = 2131231053, view) == null
                || ChildViews.findById(id = 2131231216, view) == null
                || (titleView = (TextView) ChildViews.findById(id = 2131231390, view)) == null
                || (actionView = (TextView) ChildViews.findById(id = 2131231454, view)) == null
                || (greetingView = (TextView) ChildViews.findById(id = 2131231489, view)) == null
                || (validityView = (TextView) ChildViews.findById(id = 2131231492, view)) == null
                || (vipBanner = (RelativeLayout) ChildViews.findById(id = 2131231507, view)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        FrameLayout root = (FrameLayout) view;
        this.binding = new VipResultBinding(root, backView, titleView, actionView, greetingView, validityView, vipBanner);
        setContentView(root);
        // The layout's title stays unless the intent carries a "title" extra.
        if (this.getIntent() != null && this.getIntent().hasExtra("title")) {
            this.binding.titleView.setText(this.getIntent().getStringExtra("title"));
        }

        this.binding.backView.setOnClickListener(new TitleClickListener(this, 1));
        // The VIP banner is hidden when AppUtils.isShixiChannel() returns true.
        if (AppUtils.isShixiChannel()) {
            this.binding.vipBanner.setVisibility(View.GONE);
        }

        this.binding.actionView.setOnClickListener(new PermissionClickListener(this));

        User2 user = LoginImpl.getInstance().getUser();
        // With no user logged in, greeting and validity keep the layout's text until a User2 event
        // arrives.
        if (user != null) {
            this.showVipInfo(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPUIMsgEvent(PermissionEvent event) {
        if (event.code==4098) {
            // A first request, or one the system says needs a rationale, shows the tip and asks
            // the system; a permission asked for before with no rationale due goes to
            // showPermissionPopup instead.
            if (!AppPrefs.isPermissionRequested(PermissionNames.image())) {
                showPermissionTip(514);
                ActivityCompat.requestPermissions(this, new String[]{PermissionNames.image()}, 514);

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.image())) {
                showPermissionTip(514);
                ActivityCompat.requestPermissions(this, new String[]{PermissionNames.image()}, 514);
            } else {
                showPermissionPopup(514);
            }
        }
    }

    public final void showVipInfo(User2 user) {

        // The greeting is formatted with user.avatar as its argument.
        binding.greetingView.setText(getString(R.string.tip_welcome_s, user.avatar));
        // An empty validate string leaves the validity view's current text in place.
        if (!TextUtils.isEmpty(user.validate))
            binding.validityView.setText(getString(R.string.tip_valid_s, user.validate));
    }

    @Override
    public final void onPermissionResult(int code, boolean success) {
        switch (code) {
            // 0x202 equals 514, the request code used in onVIPUIMsgEvent; a denied permission does
            // nothing.
            case 0x202:
                if (success) {
                    AppUtils.loadQrCode(VIPResultActivity.this);
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        // Events of any other type are ignored here.
        if (event instanceof User2) {
            this.showVipInfo((User2) event);
        }
    }
}
