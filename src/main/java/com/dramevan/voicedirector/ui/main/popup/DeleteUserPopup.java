/*
 * Presents a bottom-anchored popup with two text actions built from frame_text_finish, with
 * BasePopup's header and background hidden. It registers on EventBus when constructed and
 * unregisters when detached from its window. While registered, it dismisses itself when the String
 * "DeleteFinish" is posted.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.FrameTextBinding;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.SettingActivity;

import app.tts.ui.ActionClickListener;
import app.tts.ui.DeleteUserCancelListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收到"DeleteFinish"事件时关闭弹窗
 */
public class DeleteUserPopup extends BasePopup {
    public static final int NONE3 = 0;
    public FrameTextBinding binding4;

    /**
     * Both parameters are SettingActivity, so the popup can only be created from that activity,
     * which also acts as the dismiss listener.
     */
    public DeleteUserPopup(SettingActivity context, SettingActivity dismissListener) {
        super(context, dismissListener);
        // This registration is undone only in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        // Hiding the shared header and clearing the background leaves only the inflated body
        // visible.
        binding.root.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
        View rootView = LayoutInflater.from(context).inflate(R.layout.frame_text_finish, this, false);
        int missingId = 2131230844;
        TextView cancelButton = (TextView) ChildViews.findById(2131230844, rootView);
        if (cancelButton != null) {
            missingId = 2131231038;
            // The image view is only checked for presence and is not kept in binding4.
            if ((ImageView) ChildViews.findById(2131231038, rootView) != null) {
                missingId = 2131231346;
                TextView confirmButton = (TextView) ChildViews.findById(2131231346, rootView);
                if (confirmButton != null) {
                    binding4 = new FrameTextBinding((FrameLayout) rootView, cancelButton, confirmButton);
                }
            }
        }
        if (binding4 == null) {
            // 布局中缺少必需的控件
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        addView(rootView);
        // Both listeners receive this popup, so they can dismiss it or act on it.
        binding4.secondText.setOnClickListener(new ActionClickListener(NONE3,this));
        binding4.firstText.setOnClickListener(new DeleteUserCancelListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
    /**
     * With no threadMode, EventBus calls this on the posting thread whatever the method name; it
     * accepts events of any type and dismisses only when the event equals the String
     * "DeleteFinish".
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        String str = "DeleteFinish";
        if (str.equals(event)) {
            dismiss();
        }
    }
}
