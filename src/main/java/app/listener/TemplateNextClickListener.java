/*
 * Next button for TemplateActivity. If the preview player has started, the play toggle is
 * unselected and the player handler gets message 2, the same message the toggle sends when
 * unselected. Then it returns to SplashActivity if privacy is not accepted. With a logged-in user
 * it launches NewSchemeActivity for a result with the template as preset_scheme; otherwise it
 * opens login with next set to 2.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.NewSchemeActivity;
import com.dramevan.voicedirector.SplashActivity;
import com.dramevan.voicedirector.TemplateActivity;

import app.login.LoginImpl;

public final class TemplateNextClickListener implements View.OnClickListener {
    public final TemplateActivity activity;

    public TemplateNextClickListener(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final void onClick(View view) {
        TemplateActivity templateActivity = this.activity;
        if (templateActivity.playerStarted) {
            templateActivity.binding.playToggle.setSelected(false);
            templateActivity.playerHandler.sendEmptyMessage(2);
        }
        if (!AppPrefs.isPrivacyAccepted(false)) {
            templateActivity.startActivity(new Intent(templateActivity, SplashActivity.class));
            templateActivity.finish();
        } else if (LoginImpl.getInstance().getUser() != null) {
            Intent intent = new Intent(templateActivity, NewSchemeActivity.class);
            intent.putExtra("preset_scheme", templateActivity.template);
            templateActivity.createSchemeLauncher.launch(intent);
        } else {
            Intent intent2 = new Intent(templateActivity, LoginActivity.class);
            intent2.putExtra("next", 2);
            templateActivity.launchNextPage(intent2);
        }
    }
}
