/*
 * Play toggle for the TemplateActivity preview. Once the player has started, each click flips the
 * view's selected state and sends message 3 when it becomes selected or 2 when it becomes
 * unselected; before that, clicks do nothing.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.TemplateActivity;

public final class TemplateSelectClickListener implements View.OnClickListener {
    public final TemplateActivity activity;

    public TemplateSelectClickListener(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final void onClick(View view) {
        TemplateActivity templateActivity = this.activity;
        if (templateActivity.playerStarted) {
            boolean isSelected = view.isSelected();
            view.setSelected(!isSelected);
            templateActivity.playerHandler.sendEmptyMessage(!isSelected ? 3 : 2);
        }
    }
}
