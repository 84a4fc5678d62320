/*
 * Shows a popup titled with the add-live-account string, with both the close and left buttons
 * hidden, holding a two-text layout. The constructor inflates the layout and checks three child
 * views in order. It binds the first two and gives each text its own click listener. If a view is
 * missing, it throws a NullPointerException that names that view. Touching outside closes the
 * popup.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.LinearDoubleTextBinding;
import app.listener.MultiActionClickListener;
import app.listener.ProgressClickListener;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

public class RemoteNoticeAccountPopup extends BasePopup {
    public static final int DEFAULT_VALUE = 0;
    public LinearDoubleTextBinding binding12;

    public RemoteNoticeAccountPopup(Context context, DismissListener listener) {
        super(context, listener, 17);
        binding.titleText.setText(R.string.add_live_account);
        binding.closeButton.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.GONE);
        View view = LayoutInflater.from(context)
            .inflate(R.layout.widget_popup_double_text, RemoteNoticeAccountPopup.this, false);
        // missingId is moved forward before each lookup, so when the chain breaks it holds the id
        // of the view that was not found.
        int missingId = 2131230844;
        TextView firstText = (TextView) ChildViews.findById(2131230844, view);
        if (firstText != null) {
            missingId = 2131231346;
            TextView secondText = (TextView) ChildViews.findById(2131231346, view);
            if (secondText != null) {
                missingId = 2131231415;
                // The third view is only checked for presence and is not bound.
                if ((TextView) ChildViews.findById(2131231415, view) != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding12 = new LinearDoubleTextBinding(root, firstText, secondText);
                    addView(root);
                    binding12.tvInfo2.setOnClickListener(new ProgressClickListener(3, RemoteNoticeAccountPopup.this));
                    binding12.tvInfo1.setOnClickListener(new MultiActionClickListener(RemoteNoticeAccountPopup.this,
                        2));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean canCloseOnOutsideTouch() {
        return true;
    }
}
