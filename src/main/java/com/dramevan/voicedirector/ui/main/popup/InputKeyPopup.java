/*
 * Shows a centered text-input popup with cancel and confirm actions, hiding BasePopup's close and
 * left buttons. The constructor binds the frame_edit layout view by view and wires listeners that
 * receive eventType. When the input is visible, it attaches textWatcher so the confirm view is
 * enabled only for non-blank text whose pieces are at most 8 characters. Setters change the length
 * limit, hint, title, initial text, and whether an outside touch may close the popup.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.FrameEditBinding;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

import app.tts.ui.InputKeyCancelListener;
import app.tts.ui.InputKeyConfirmListener;

/**
 * 输入框弹窗
 */
public class InputKeyPopup extends BasePopup {
    public static final int NONE4 = 0;
    public FrameEditBinding binding6;
    /**
     * Set to true in the constructor; while it is false, canCloseOnOutsideTouch returns false.
     */
    public boolean canOutSideRemove;

    public InputKeyPopup(Context context, DismissListener dismissListener,int eventType) {
        super(context, dismissListener, Gravity.CENTER);
        binding.closeButton.setVisibility(GONE);
        binding.leftButton.setVisibility(GONE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.frame_edit, this, false);
        int missingId = 2131230844;
        TextView cancelButton = (TextView) ChildViews.findById(2131230844, rootView);
        if (cancelButton != null) {
            missingId = 2131230938;
            EditText input = (EditText) ChildViews.findById(2131230938, rootView);
            if (input != null) {
                missingId = 2131231346;
                TextView confirmButton = (TextView) ChildViews.findById(2131231346, rootView);
                if (confirmButton != null) {
                    missingId = 2131231429;
                    TextView errorText = (TextView) ChildViews.findById(2131231429, rootView);
                    if (errorText != null) {
                        binding6 = new FrameEditBinding((FrameLayout) rootView, cancelButton, input, confirmButton, errorText);
                    }
                }
            }
        }
        if (binding6 == null) {
            // 布局中缺少必需的控件
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        addView(rootView);
        canOutSideRemove = true;
        binding6.hint.setOnClickListener(new InputKeyConfirmListener(this,context,eventType));
        binding6.label.setOnClickListener(new InputKeyCancelListener(this,eventType));


        // A visible input starts with the confirm view disabled until textWatcher sees valid text;
        // otherwise the confirm view is enabled and no watcher is attached.
        if (binding6.input.getVisibility() == View.VISIBLE){
            binding6.hint.setEnabled(false);
            binding6.input.addTextChangedListener(textWatcher);
        }else{
            binding6.hint.setEnabled(true);
            binding6.input.removeTextChangedListener(textWatcher);
        }

        binding6.input.requestFocus();
    }

    @Override
    public boolean canCloseOnOutsideTouch() {
        // Returns true only when canOutSideRemove is true and this is not an InputCodePopup.
        if (canOutSideRemove)
            return !((Object) this instanceof InputCodePopup);
        return false;
    }

    public void setInputLimit(int count){
        binding6.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }
    public void setInputHint(String hint){
        binding6.input.setHint(hint);
    }

    public void setTitle(String title){
        binding.titleText.setText(title);
    }
    /**
     * subName must be non-null because its length is read; the cursor is placed after the last
     * character.
     */
    public void setInputText(String subName){
        binding6.input.setText(subName);
        binding6.input.setSelection(subName.length());
    }

    /**
     * Instance field initializers run right after the BasePopup constructor returns, so this
     * watcher already exists when the constructor body attaches it.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        //文字改变之前的事件
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        //文字改变的事件
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        //文字改变之后的事件
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Each edit first hides the action view and then re-checks the text, so a stale error
            // never outlives a fix.
            binding6.action.setVisibility(View.INVISIBLE);
            // Empty or whitespace-only text such as "   " disables the confirm view.
            if (TextUtils.isEmpty(s) || text.trim().length() == 0){
                binding6.hint.setEnabled(false);
                return;
            }
            binding6.hint.setEnabled(true);
            // Splits on runs of ASCII or full-width separators and newlines; "12345678,123456789"
            // yields pieces of 8 and 9 characters, so the 9-character piece disables confirm and
            // shows the action view.
            String[] imeis = text.trim().split("[,;:，。、；：\n]+");
            for (String imei : imeis){
                if (imei.trim().length() > 8){
                    binding6.hint.setEnabled(false);
                    binding6.action.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    };

    public void setCanOutSideRemove(boolean canOutSideRemove) {
        this.canOutSideRemove = canOutSideRemove;
    }
}
