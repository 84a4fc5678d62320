/*
 * Hides the soft keyboard when a watched view loses focus. Kind 0 casts the stored activity to
 * NewCommodityActivity and any other kind casts it to TTSActivity, so the activity passed in must
 * match its kind.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.TTSActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseActivity activity;

    public FocusChangeListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                final NewCommodityActivity activity = (NewCommodityActivity) this.activity;
                final int code = NewCommodityActivity.DEFAULT_CODE;

                // Gaining focus is ignored. Only losing focus closes the keyboard, and only for
                // the view that lost it.
                if (!hasFocus) {
                    activity.hideKeyboard(v);
                }
                break;
            }
            default: {
                final TTSActivity activity = (TTSActivity) this.activity;
                final int flag = TTSActivity.DEFAULT_FLAG;

                if (!hasFocus) {
                    activity.hideKeyboard(v);
                }
                break;
            }
        }
    }

}
