/*
 * Builds a centered popup that shows three step images and a tip for turning on an accessibility
 * setting, chosen by the device manufacturer. The constructor hides BasePopup's header title and
 * buttons, inflates its own layout and binds the child views one by one, throwing with the
 * resource name of the first view it cannot find. It then attaches click listeners and hides the
 * tip block in some cases. Finally it loads images from the global config entry whose manufacturer
 * matches Build.MANUFACTURER, falling back to bundled drawables.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.AccessbilityPopupBinding;

import app.listener.AccessibilityClickListener;
import app.listener.WebViewOrAccessibilityClickListener;

import com.bumptech.glide.Glide;
import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.AccessbilityBean;

import app.state.GlobalConfigManager;

import java.util.List;
import java.util.Locale;

import app.ui.util.AppUtils;

/**
 * 按设备厂商展示无障碍权限设置步骤的弹窗
 */
public class AccessbilityPopup extends BasePopup {
    public static final int NO_VALUE  = 0;
    public Object pendingData;
    public AccessbilityPopupBinding binding2;

    public AccessbilityPopup(Context context, DismissListener dismissListener) {
        // Gravity.CENTER makes BasePopup apply the rounded background, elevation and side margins.
        super(context, dismissListener, Gravity.CENTER);

        binding.titleText.setText(R.string.empty);
        binding.leftButton.setVisibility(GONE);
        binding.closeButton.setVisibility(GONE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.accessbility_popup, this, false);
        // missingId always holds the id of the lookup in progress, so when a lookup returns null
        // the exception names exactly that view; each successful lookup moves it on to the next
        // id.
        int missingId = 2131230844;
        TextView cancelButton = (TextView) ChildViews.findById(2131230844, rootView);
        if (cancelButton != null) {
            missingId = 2131231006;
            LinearLayout tipLayout = (LinearLayout) ChildViews.findById(2131231006, rootView);
            if (tipLayout != null) {
                missingId = 2131231008;
                ImageView stepImage1 = (ImageView) ChildViews.findById(2131231008, rootView);
                if (stepImage1 != null) {
                    missingId = 2131231009;
                    ImageView stepImage2 = (ImageView) ChildViews.findById(2131231009, rootView);
                    if (stepImage2 != null) {
                        missingId = 2131231010;
                        ImageView stepImage3 = (ImageView) ChildViews.findById(2131231010, rootView);
                        if (stepImage3 != null) {
                            missingId = 2131231346;
                            TextView confirmButton = (TextView) ChildViews.findById(2131231346, rootView);
                            if (confirmButton != null) {
                                missingId = 2131231389;
                                TextView tipText = (TextView) ChildViews.findById(2131231389, rootView);
                                if (tipText != null) {
                                    // binding2 is assigned only when all seven lookups succeed, so
                                    // the null check below catches any failure in the chain.
                                    binding2 = new AccessbilityPopupBinding((LinearLayout) rootView, cancelButton, tipLayout,
                                            stepImage1, stepImage2, stepImage3, confirmButton, tipText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throwing here keeps the rest of the constructor from dereferencing a partly bound
        // layout.
        if (binding2 == null) {
            // 布局中缺少必需的控件
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        addView(rootView);
        binding2.confirmButton.setOnClickListener(new WebViewOrAccessibilityClickListener(this,1));
        binding2.cancelButton.setOnClickListener(new AccessibilityClickListener(1,this));

        // The tip block is hidden when AppUtils.isShixiChannel() is true and also when the default
        // locale language is "en", compared ignoring case; either check alone is enough.
        if (AppUtils.isShixiChannel()) {
            binding2.tipLayout.setVisibility(GONE);
        }
        String lang = Locale.getDefault().getLanguage();
        if (lang.equalsIgnoreCase("en")){
            binding2.tipLayout.setVisibility(GONE);
        }

        // Without a manufacturer the constructor returns before any image is loaded, and the tip
        // text keeps its layout default.
        String deviceModel = Build.MANUFACTURER;
        if (deviceModel == null) {
            return;
        }
        //查询当前设备的操作步骤
        List<AccessbilityBean.AccessBilityItem> accessBilityList = GlobalConfigManager.getInstance().config.accessbility.list;
        boolean isFinded = false;
        // The first entry whose manufacturer equals Build.MANUFACTURER ignoring case wins, e.g. an
        // entry "abc" matches a device reporting "ABC", and later duplicates are never reached.
        for (AccessbilityBean.AccessBilityItem item : accessBilityList){
            if (item.manufacturer.equalsIgnoreCase(deviceModel)){
                Glide.with(context).load(item.image1).into(binding2.stepImage1);
                Glide.with(context).load(item.image2).into(binding2.stepImage2);
                Glide.with(context).load(item.image3).into(binding2.stepImage3);
                binding2.tipText.setText(item.tip);
                isFinded = true;
                break;
            }
        }
        // The fallback swaps in the three bundled images only; tipText is left as the layout
        // defines it.
        if (!isFinded){ //没有匹配当前厂商的配置时,使用默认的操作步骤
            Glide.with(context).load(R.drawable.accessbility_gotoset).into(binding2.stepImage1);
            Glide.with(context).load(R.drawable.accessbility_search).into(binding2.stepImage2);
            Glide.with(context).load(R.drawable.accessbility_seton).into(binding2.stepImage3);
        }
    }
}
