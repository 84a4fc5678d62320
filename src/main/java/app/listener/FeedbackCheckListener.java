/*
 * Tracks which feedback reason is checked and shows the free-text input only for the
 * rb_question_alias option. After that it has the activity recompute its submit button.
 */
package app.listener;

import android.view.View;
import android.widget.RadioGroup;

import com.dramevan.voicedirector.FeedbackActivity;
import com.dramevan.voicedirector.R;

public final class FeedbackCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final FeedbackActivity activity;

    public FeedbackCheckListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FeedbackActivity feedbackActivity = activity;
        feedbackActivity.selectedId = checkedId;
        // GONE, rather than INVISIBLE, also removes the input's space from the layout for every
        // other choice.
        feedbackActivity.binding.otherInput.setVisibility(checkedId == R.id.rb_question_alias ? View.VISIBLE : View.GONE);
        feedbackActivity.updateSubmitButton();
    }

}
