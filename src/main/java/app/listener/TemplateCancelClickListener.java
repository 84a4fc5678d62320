/*
 * Cancel button for TemplateActivity: it sets result 0 and closes the activity, so the caller gets
 * that code with no data Intent.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.TemplateActivity;

public final class TemplateCancelClickListener implements View.OnClickListener {
    public final TemplateActivity activity;

    public TemplateCancelClickListener(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final void onClick(View view) {
        TemplateActivity templateActivity = this.activity;
        templateActivity.setResult(0);
        templateActivity.finish();
    }
}
