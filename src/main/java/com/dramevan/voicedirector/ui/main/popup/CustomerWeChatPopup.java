/*
 * Shows a centered popup with a customer-service QR image loaded by Glide and a single action
 * view, hiding BasePopup's close and left buttons. Its relative_text body is bound view by view
 * with the same missing-view check as the other popups, and the header title is set to the
 * customer service string. The image address is passed through LoginImpl.testHost when
 * LoginImpl.isTestMode() is true.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.RelativeTextBinding;

import app.listener.PopupClickListener;
import app.login.LoginImpl;

import com.bumptech.glide.Glide;
import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

/**
 * 客服微信二维码弹窗
 */
public class CustomerWeChatPopup extends BasePopup {
    public static final int NONE2 = 0;
    public RelativeTextBinding binding3;

    public CustomerWeChatPopup(Context  context,DismissListener dismissListener) {
        super(context,dismissListener, Gravity.CENTER);

        binding.closeButton.setVisibility(GONE);
        binding.leftButton.setVisibility(GONE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.relative_text, this, false);
        // missingId follows the lookup in progress, so the exception names the first view not
        // found in relative_text.
        int missingId = 2131231053;
        ImageView qrImage = (ImageView) ChildViews.findById(2131231053, rootView);
        if (qrImage != null) {
            missingId = 2131231216;
            TextView tipText = (TextView) ChildViews.findById(2131231216, rootView);
            if (tipText != null) {
                missingId = 2131231454;
                TextView actionButton = (TextView) ChildViews.findById(2131231454, rootView);
                if (actionButton != null) {
                    binding3 = new RelativeTextBinding((RelativeLayout) rootView, qrImage, tipText, actionButton);
                }
            }
        }
        if (binding3 == null) {
            // 布局中缺少必需的控件
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }

        if (TextUtils.isEmpty(null)){
            // The body's own title view is hidden and the shared header title shows the customer
            // service string instead.
            binding3.title.setVisibility(GONE);
            binding.titleText.setVisibility(VISIBLE);
            binding.titleText.setText(R.string.menu_customer_server);
        }else{
            binding3.title.setVisibility(VISIBLE);
            binding.titleText.setVisibility(GONE);
            binding3.title.setText(null);
        }

        // The placeholder drawable shows while Glide loads the QR image.
        Glide.with(context).load(LoginImpl.isTestMode() ? LoginImpl.testHost("https://assets.example/app/qrcustomer.jpg") : "https://assets.example/app/qrcustomer.jpg")
                .placeholder(R.drawable.popupshade).into(binding3.icon);
        addView(binding3.root);
        // Only the subtitle view, bound from the third lookup, gets a click listener.
        binding3.subtitle.setOnClickListener(new PopupClickListener(1,this));
    }
}
