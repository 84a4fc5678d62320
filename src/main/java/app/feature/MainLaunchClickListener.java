/*
 * Click listener that starts MainActivity from DirectorApp.instance. FLAG_ACTIVITY_NEW_TASK lets a
 * non-Activity context start it, and CLEAR_TOP removes activities above an existing MainActivity.
 */
package app.feature;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.MainActivity;

public final class MainLaunchClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intent restartIntent = new Intent(DirectorApp.instance, MainActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DirectorApp.instance.startActivity(restartIntent);
    }
}
