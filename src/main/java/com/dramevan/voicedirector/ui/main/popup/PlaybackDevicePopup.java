/*
 * Popup whose base view is hidden and replaced by frame_three_text, a frame with three clickable
 * text views. textView1 and textView2 get listeners carrying this popup plus the constructor's i
 * and o. textView3 gets a listener holding the context and is hidden when the default locale's
 * language is English.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

import java.util.Locale;

import app.binding.FrameThreeTextBinding;

import app.tts.ui.PlaybackVipClickListener;
import app.tts.ui.PlaybackActionClickListener;
import app.tts.ui.PlaybackDeviceClickListener;

public class PlaybackDevicePopup extends BasePopup
{
    public static final int DEFAULT_TYPE = 0;

    public FrameThreeTextBinding contentBinding;

    public PlaybackDevicePopup(Context context, BasePopup.DismissListener dismissListener, int i, Object o)
    {
        super(context, dismissListener,  17);
        // Hiding binding.root leaves only the inflated frame visible inside the popup.
        this.binding.root.setVisibility(View.GONE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.frame_three_text, this, false);
        // Resolve the layout's views; a missing one is reported by its resource name.
        int missingId = 2131231427;
        TextView actionText = (TextView) ChildViews.findById(2131231427, inflate);
        if (actionText != null) {
            missingId = 2131231431;
            TextView deviceText = (TextView) ChildViews.findById(2131231431, inflate);
            if (deviceText != null) {
                missingId = 2131231445;
                TextView vipText = (TextView) ChildViews.findById(2131231445, inflate);
                if (vipText != null) {
                    FrameLayout root = (FrameLayout) inflate;
                    this.contentBinding = new FrameThreeTextBinding(root, actionText, deviceText, vipText);
                    addView(root);
                    // Only the language code is compared, so any English locale variant hides the
                    // third text; it still receives its click listener below.
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        this.contentBinding.textView3.setVisibility(View.GONE);
                    }
                    this.contentBinding.textView3.setOnClickListener(new PlaybackVipClickListener(this,context));
                    this.contentBinding.textView1.setOnClickListener(new PlaybackActionClickListener(this, i, o));
                    this.contentBinding.textView2.setOnClickListener(new PlaybackDeviceClickListener(this, i, o));
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
