/*
 * Hides the soft keyboard as soon as a view in the reply editor loses focus; gaining focus changes
 * nothing. The view passed to hideKeyboard is the one whose focus changed.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.NewQReplyActivity;

public final class NewQReplyFocusListener implements View.OnFocusChangeListener {
    public final NewQReplyActivity activity;

    public NewQReplyFocusListener(NewQReplyActivity newQReplyActivity) {
        this.activity = newQReplyActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        BaseActivity baseActivity = this.activity;
        int defaultFlag = NewQReplyActivity.defaultFlag;
        if (!hasFocus) {
            baseActivity.hideKeyboard(view);
        } else {
            baseActivity.getClass();
        }
    }
}
