/*
 * Feedback form screen. onCreate inflates the layout, checks that every required view is present
 * and stops with the name of the first one missing, then builds a FeedbackBinding from the views
 * it keeps. Focus changes on the five text fields and each onStart call updateSubmitButton, which
 * enables submitting only once a type is chosen and the required fields have text. The type group,
 * icon and submit button pass their events to listener classes that receive this activity.
 */
package com.dramevan.voicedirector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.lihang.ShadowLayout;
import com.dramevan.voicedirector.ui.main.widget.GridRadioGroup;

import app.listener.ActivityActionClickListener;
import app.listener.FeedbackCheckListener;
import app.listener.FeedbackOrLoginClickListener;

import app.binding.FeedbackBinding;

public class FeedbackActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    /**
     * The checked radio id; View.NO_ID until a type is chosen, which keeps the submit button
     * disabled.
     */
    public int selectedId = View.NO_ID;

    public FeedbackBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent and later set as the content view, so the root must be the
        // FrameLayout cast below.
        View root = LayoutInflater.from(this).inflate(2131427356, null, false);
        int missingId;
        // Every required view must be present; otherwise the missing one is reported below.
        bindViews:
        {
            missingId = 2131230934;
            EditText editOne = (EditText) ChildViews.findById(2131230934, root);
            if (editOne == null) break bindViews;
            missingId = 2131230936;
            EditText editTwo = (EditText) ChildViews.findById(2131230936, root);
            if (editTwo == null) break bindViews;
            missingId = 2131230937;
            EditText editThree = (EditText) ChildViews.findById(2131230937, root);
            if (editThree == null) break bindViews;
            missingId = 2131230940;
            EditText editFour = (EditText) ChildViews.findById(2131230940, root);
            if (editFour == null) break bindViews;
            missingId = 2131230941;
            EditText editFive = (EditText) ChildViews.findById(2131230941, root);
            if (editFive == null) break bindViews;
            missingId = 2131230954;
            if ((ShadowLayout) ChildViews.findById(2131230954, root) == null) break bindViews;
            missingId = 2131230955;
            if ((ShadowLayout) ChildViews.findById(2131230955, root) == null) break bindViews;
            missingId = 2131230956;
            if ((ShadowLayout) ChildViews.findById(2131230956, root) == null) break bindViews;
            missingId = 2131230958;
            if ((ShadowLayout) ChildViews.findById(2131230958, root) == null) break bindViews;
            missingId = 2131230959;
            ShadowLayout shadowLayout = (ShadowLayout) ChildViews.findById(2131230959, root);
            if (shadowLayout == null) break bindViews;
            missingId = 2131230960;
            if ((ShadowLayout) ChildViews.findById(2131230960, root) == null) break bindViews;
            missingId = 2131231011;
            ImageView iconView = (ImageView) ChildViews.findById(2131231011, root);
            if (iconView == null) break bindViews;
            missingId = 2131231215;
            if ((FrameLayout) ChildViews.findById(2131231215, root) == null) break bindViews;
            missingId = 2131231228;
            if ((RadioButton) ChildViews.findById(2131231228, root) == null) break bindViews;
            missingId = 2131231231;
            if ((RadioButton) ChildViews.findById(2131231231, root) == null) break bindViews;
            missingId = 2131231232;
            if ((RadioButton) ChildViews.findById(2131231232, root) == null) break bindViews;
            missingId = 2131231233;
            if ((RadioButton) ChildViews.findById(2131231233, root) == null) break bindViews;
            missingId = 2131231236;
            if ((RadioButton) ChildViews.findById(2131231236, root) == null) break bindViews;
            missingId = 2131231237;
            if ((RadioButton) ChildViews.findById(2131231237, root) == null) break bindViews;
            missingId = 2131231251;
            GridRadioGroup typeGroup = (GridRadioGroup) ChildViews.findById(2131231251, root);
            if (typeGroup == null) break bindViews;
            missingId = 2131231343;
            TextView submitButton = (TextView) ChildViews.findById(2131231343, root);
            if (submitButton == null) break bindViews;
            missingId = 2131231390;
            if ((TextView) ChildViews.findById(2131231390, root) == null) break bindViews;

            FrameLayout rootLayout = (FrameLayout) root;
            binding = new FeedbackBinding(rootLayout, editOne, editTwo, editThree, editFour, editFive,
                    shadowLayout, iconView, typeGroup, submitButton);
            setContentView(rootLayout);
            // The shadow layout kept in the binding starts hidden.
            binding.shadowLayout.setVisibility(View.GONE);

            binding.typeGroup.setOnCheckedChangeListener(new FeedbackCheckListener(this));
            binding.iconView.setOnClickListener(new FeedbackOrLoginClickListener(0, this));

            // All five fields share one listener. Within this class the button state is refreshed
            // only on focus changes and in onStart, so typing into a field that still has focus
            // does not update it until focus moves.
            binding.editFive.setOnFocusChangeListener(focusListener);
            binding.editOne.setOnFocusChangeListener(focusListener);
            binding.editThree.setOnFocusChangeListener(focusListener);
            binding.editFour.setOnFocusChangeListener(focusListener);
            binding.editTwo.setOnFocusChangeListener(focusListener);

            binding.submitButton.setOnClickListener(new ActivityActionClickListener(this, 0));
            return;
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Losing focus hides the keyboard for that field's window; both gaining and losing focus
     * re-check the submit button.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                FeedbackActivity.this.hideKeyboard(v);
            }
            FeedbackActivity.this.updateSubmitButton();
        }
    };

    @Override
    public final void onStart() {
        super.onStart();
        // Re-checks the button each time the screen becomes visible, for example after returning
        // from another screen with the fields already filled.
        updateSubmitButton();
    }

    /**
     * Requires a chosen type and non-empty editTwo, editThree and editFour; editFive is required
     * only when rb_question_alias is chosen, and editOne is never required. Whitespace-only text counts as
     * filled.
     */
    public final void updateSubmitButton() {
        // Since selectedId starts as View.NO_ID, the button is disabled until a type is chosen,
        // whatever the text fields hold.
        binding.submitButton.setEnabled(selectedId != View.NO_ID
                && !TextUtils.isEmpty(binding.editThree.getText())
                && !TextUtils.isEmpty(binding.editFour.getText())
                && !TextUtils.isEmpty(binding.editTwo.getText())
                && (selectedId != R.id.rb_question_alias || !TextUtils.isEmpty(binding.editFive.getText())));
    }

    @Override
    public final void hideKeyboard(View view) {
        // Hides the keyboard attached to the given view's window; nothing happens if the input
        // method service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
