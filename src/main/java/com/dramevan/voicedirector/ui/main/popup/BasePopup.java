/*
 * Provides the shared container for the popups: a vertical LinearLayout that picks its background,
 * elevation and margins from the gravity. It then adds a header inflated from frame_image_divider
 * and wires that header's close and left buttons. Subclasses append their own body after this
 * header and reach the header through binding. dismiss hides the soft keyboard before notifying
 * the optional DismissListener, and noClick lets the whole popup swallow touches.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.binding.FrameImageDividerBinding;

import app.listener.DialogButtonClickListener;
import app.listener.EventClickListener;

import com.dramevan.voicedirector.R;

import app.util.DensityUtils;

import app.tts.ui.DismissPopupClickListener;

public abstract class BasePopup extends LinearLayout  {

    public static final int NONE = 0;
    public FrameImageDividerBinding binding;
    public boolean noClick;
    public int gravity;
    public BasePopup.DismissListener dismissListener;

    public BasePopup(@NonNull Context context, DismissListener dismissListener, int gravity) {
        super(context);
        setOnClickListener(new EventClickListener(1));
        this.dismissListener = dismissListener;
        this.gravity = gravity;

        setOrientation(VERTICAL);

        // Width fills the parent and height wraps content; the gravity set on these params
        // positions the popup inside its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // CENTER gets a rounded background, 2 dp of elevation and translationZ, and start and end
        // margins from marginOuter; BOTTOM gets only a different background; any other gravity
        // keeps the default background.
        switch (gravity) {
            case Gravity.CENTER:
            setBackgroundResource(R.drawable.use_shade_round17);
            setElevation(DensityUtils.dpToPx(context, 2.0));
            setTranslationZ(DensityUtils.dpToPx(context, 2.0));

            layoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.marginOuter));
            layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.marginOuter));
            break;
            case Gravity.BOTTOM:
            setBackgroundResource(R.drawable.use_shade_round3);
        }
        layoutParams.gravity = gravity;
        setLayoutParams(layoutParams);


        View rootView = LayoutInflater.from(context).inflate(R.layout.frame_image_divider, this, false);
        binding = FrameImageDividerBinding.bind(rootView);
        binding.closeButton.setOnClickListener(new DismissPopupClickListener(this));
        binding.leftButton.setOnClickListener(new DialogButtonClickListener(1,this));
        // The header is added first, so views that subclass constructors add afterwards appear
        // below it.
        addView(binding.root);

    }
    public BasePopup(@NonNull Context context, DismissListener dismissListener) {
        // Popups built without a gravity sit at the bottom.
        this(context,dismissListener, Gravity.BOTTOM);

    }

    /**
     * InputCodePopup refuses to close on an outside touch; any other subclass allows it unless it
     * overrides this.
     */
    public boolean canCloseOnOutsideTouch(){
        if (this instanceof InputCodePopup) return false;
        return true;
    }

    /**
     * Being final, subclasses cannot skip the keyboard hiding; a null dismissListener just means
     * nobody is notified.
     */
    public final void dismiss(){
        //在相应dismiss的时候就强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
        if (dismissListener != null) dismissListener.onDismiss();
    }
    public interface DismissListener{
        public void onDismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While noClick is true every touch is consumed before reaching any child, so the buttons
        // and inputs stop responding.
        if (noClick)return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    public void setNoClick(boolean noClick) {
        this.noClick = noClick;
    }
}
