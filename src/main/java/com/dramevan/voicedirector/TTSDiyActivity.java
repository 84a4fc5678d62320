/*
 * Shows a screen with an image and a label and turns a UI event into a request for the image
 * permission. onCreate checks that six child views exist, keeps two in the binding and gives each
 * a click listener. A TTSDiyUIEvent, delivered on the main thread, leads to the system request or
 * a popup, and a granted result for request code 514 calls AppUtils.loadQrCode.
 */
package com.dramevan.voicedirector;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.common.collect.ChildViews;

import app.binding.FrameImageBinding;
import app.listener.AppPrefs;
import app.listener.ClickAction;
import app.listener.DiyClickListener;

import app.ui.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.TTSDiyUIEvent;

import permission.PermissionNames;

public class TTSDiyActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public FrameImageBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The negative mask clears a single bit and keeps every other system UI flag already set
        // on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & -8193);
        getWindow().setNavigationBarColor(Color.parseColor("#F9F3FF"));
        View view = getLayoutInflater().inflate(2131427371, null, false);
        // i tracks the id currently being checked, so the exception at the end names the first
        // view that is missing.
        int i = 2131230813;
        ImageView image = (ImageView) ChildViews.findById(2131230813, view);
        if (image != null) {
            i = 2131231053;
            // These views are required to exist but are not kept in the binding.
            if ((ImageView) ChildViews.findById(2131231053, view) != null) {
                i = 2131231216;
                if ((TextView) ChildViews.findById(2131231216, view) != null) {
                    i = 2131231217;
                    if ((TextView) ChildViews.findById(2131231217, view) != null) {
                        i = 2131231390;
                        if ((TextView) ChildViews.findById(2131231390, view) != null) {
                            i = 2131231454;
                            TextView label = (TextView) ChildViews.findById(2131231454, view);
                            if (label != null) {
                                FrameLayout root = (FrameLayout) view;
                                binding = new FrameImageBinding(root, image, label);
                                setContentView(root);
                                binding.image.setOnClickListener(new ClickAction(this, 0));
                                binding.label.setOnClickListener(new DiyClickListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTTSDiyUIMsgEvent(TTSDiyUIEvent tTSDiyUIEvent) {
        // If the permission was never requested, a tip is shown and the system request is made.
        if (!AppPrefs.isPermissionRequested(PermissionNames.image())) {
            showPermissionTip(514);
            ActivityCompat.requestPermissions(this, new String[]{PermissionNames.image()}, 514);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.image())) {
            showPermissionTip(514);
            ActivityCompat.requestPermissions(this, new String[]{PermissionNames.image()}, 514);
        } else {
            // Otherwise no system request is made; a popup is shown instead.
            showPermissionPopup(514);
        }
    }

    @Override
    public final void onPermissionResult(int i, boolean z) {
        // Only a granted result for code 514 acts; a denial or any other code is ignored here.
        if (i == 514 && z) {
            AppUtils.loadQrCode(this);
        }
    }
}
