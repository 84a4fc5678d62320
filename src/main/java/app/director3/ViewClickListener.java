/*
 * Dispatches a click by the type code fixed at construction. Type 0 forwards the click to a
 * ScriptEditFragment's action icon. Any other value treats the stored object as a Context and
 * opens the VIP screen for a logged-in user, or the login screen otherwise.
 */
package app.director3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.login.LoginImpl;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.OpenVIPActivity;

public final class ViewClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ViewClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (type) {

            case 0:
                ScriptEditFragment fragment = (ScriptEditFragment) target;
                // performClick runs the icon's listener along with its click sound and
                // accessibility event.
                fragment.binding.actionIcon.performClick();
                break;

            default:

                Context context = (Context) target;

                // The login state is read at click time, so logging in after construction changes
                // which screen opens.
                Intent intent = (LoginImpl.getInstance().getUser() != null)
                        ? new Intent(context, OpenVIPActivity.class)
                        : new Intent(context, LoginActivity.class);
                context.startActivity(intent);

                break;
        }
    }
}
