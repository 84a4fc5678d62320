/*
 * Builds a centered dialog that inflates the input layout into BasePopup and binds its eight views
 * into InputTextPopupBinding. It wires the two tag buttons, confirm and cancel to listeners;
 * confirm and cancel also receive the constructor's int and Object. While the input field is
 * visible, the shared text watcher keeps confirm disabled until the text holds a non-blank
 * character, and setContent switches the popup into message mode instead. The setters all write
 * through contentBinding, which the constructor assigns, so they can only be used on a fully
 * constructed popup.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

import app.binding.InputTextPopupBinding;

import app.tts.ui.InsertFirstTagClickListener;
import app.tts.ui.InsertSecondTagClickListener;
import app.tts.ui.InputConfirmClickListener;
import app.tts.ui.InputActionClickListener;
import app.tts.ui.InputLineCountLayoutListener;

public class InputTextPopup extends BasePopup
{
    public static final int DEFAULT_TYPE = 0;

    public InputTextPopupBinding contentBinding;

    // Always fails; the popup is only built through the full constructor.
    public InputTextPopup()
    {
        super(null, null);
        throw null;
    }

    /**
     * The base title bar's left and close buttons start hidden; setCanOutSideRemove(false) is the
     * only path here that shows close again.
     */
    public InputTextPopup(Context context, BasePopup.DismissListener dismissListener, int i, Object o)
    {
        super(context, dismissListener, Gravity.CENTER);
        binding.leftButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        View view = LayoutInflater.from(context).inflate(R.layout.input_text_popup, this, false);
        // Resolve the layout's views; a missing one is reported by its resource name.
        int missingId = 2131230844;
        TextView cancelButton = (TextView) ChildViews.findById(2131230844, view);
        if (cancelButton != null) {
            // Each ID is stored in missingId just before its lookup, so a failed null check falls
            // through to the throw still holding the ID that was not found.
            missingId = 2131230938;
            EditText inputEdit = (EditText) ChildViews.findById(2131230938, view);
            if (inputEdit != null) {
                missingId = 2131230973;
                TextView firstTagButton = (TextView) ChildViews.findById(2131230973, view);
                if (firstTagButton != null) {
                    missingId = 2131230974;
                    TextView secondTagButton = (TextView) ChildViews.findById(2131230974, view);
                    if (secondTagButton != null) {
                        missingId = 2131231080;
                        LinearLayout tagBar = (LinearLayout) ChildViews.findById(2131231080, view);
                        if (tagBar != null) {
                            missingId = 2131231346;
                            TextView sureButton = (TextView) ChildViews.findById(2131231346, view);
                            if (sureButton != null) {
                                missingId = 2131231415;
                                TextView contentText = (TextView) ChildViews.findById(2131231415, view);
                                if (contentText != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    this.contentBinding = new InputTextPopupBinding(root, cancelButton, inputEdit, firstTagButton, secondTagButton, tagBar, sureButton, contentText);
                                    addView(root);
                                    // Outside-touch dismissal starts enabled and can be turned off
                                    // with setCanOutSideRemove.
                                    this.canOutSideRemove = true;

                                    this.contentBinding.firstTagButton.setOnClickListener(new InsertFirstTagClickListener(this,context));
                                    this.contentBinding.secondTagButton.setOnClickListener(new InsertSecondTagClickListener(this,context));
                                    this.contentBinding.sureButton.setOnClickListener(new InputConfirmClickListener(this, context, i, o));
                                    this.contentBinding.cancelButton.setOnClickListener(new InputActionClickListener(this,i,o));
                                    // The layout's own visibility of the input picks the starting
                                    // mode: a visible field means confirm waits for the watcher, a
                                    // hidden one means confirm is usable at once.
                                    if (this.contentBinding.inputEdit.getVisibility() == View.VISIBLE) {
                                        this.contentBinding.sureButton.setEnabled(false);
                                        this.contentBinding.inputEdit.addTextChangedListener(this.textWatcher);
                                    } else {
                                        this.contentBinding.sureButton.setEnabled(true);
                                        this.contentBinding.inputEdit.removeTextChangedListener(this.textWatcher);
                                    }
                                    this.contentBinding.inputEdit.requestFocus();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the stored
        // numeric ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public boolean canOutSideRemove;

    /**
     * Turning removal off also shows the base close button so the dialog still has a way out;
     * turning it on leaves the close button's visibility as it was.
     */
    public void setCanOutSideRemove(boolean z) {
        this.canOutSideRemove = z;
        if (!z) {
            binding.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final  boolean canCloseOnOutsideTouch() {
        return this.canOutSideRemove && !((Object) this instanceof InputCodePopup);

    }


    /**
     * One shared watcher instance, so the exact object added in the constructor can later be
     * removed by setContent or the hidden-input branch.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            String obj = editable.toString();
            // Confirm is enabled only for non-empty text that is not all whitespace: "  " trims to
            // length 0 and keeps it disabled, while " a " trims to "a" and enables it.
            contentBinding.sureButton.setEnabled(!TextUtils.isEmpty(editable) && obj.trim().length() != 0);
        }




    };

    public void setTitle(String str) {
        binding.titleText.setText(str);

    }

    /**
     * Switches to message mode: the input is hidden and its watcher removed so later edits cannot
     * disable confirm, and confirm is enabled because there is no input to validate.
     */
    public void setContent(String str) {
        this.contentBinding.contentText.setText(str);
        this.contentBinding.contentText.setVisibility(View.VISIBLE);
        this.contentBinding.contentText.addOnLayoutChangeListener(new InputLineCountLayoutListener(this));
        this.contentBinding.inputEdit.setVisibility(View.GONE);
        this.contentBinding.inputEdit.removeTextChangedListener(this.textWatcher);
        this.contentBinding.sureButton.setEnabled(true);
        this.contentBinding.inputEdit.clearFocus();

    }

    public final void setButtonTexts(String str, String str2) {
        this.contentBinding.cancelButton.setText(str);
        this.contentBinding.sureButton.setText(str2);

    }

    public void setSureListener(View.OnClickListener onClickListener) {
        this.contentBinding.sureButton.setOnClickListener(onClickListener);


    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        this.contentBinding.cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Whatever z is, the tag bar and second tag become visible; z only decides whether the first
     * tag is shown.
     */
    public final void setButtonsVisible(boolean z) {
        this.contentBinding.tagBar.setVisibility(View.VISIBLE);
        this.contentBinding.secondTagButton.setVisibility(View.VISIBLE);
        this.contentBinding.firstTagButton.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public void setInputHint(String str) {
        this.contentBinding.inputEdit.setHint(str);
    }

    /**
     * The cursor is placed after the last character; str must be non-null because its length is
     * read.
     */
    public void setInputText(String str) {
        this.contentBinding.inputEdit.setText(str);
        this.contentBinding.inputEdit.setSelection(str.length());

    }

    /**
     * Replaces any existing filters with a single cap of i characters on the input.
     */
    public void setInputLimit(int i) {
        this.contentBinding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
    }
}
