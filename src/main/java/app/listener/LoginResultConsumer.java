/*
 * RxJava consumer with two behaviors chosen by kind; the emitted item is ignored. Kind 0 expects a
 * LoginActivity and, when that activity's intent carries reason "forcelogout", posts
 * SetResultEvent 16387. Every other kind launches a fixed activity of another installed app.
 */
package app.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dramevan.voicedirector.LoginActivity;

import app.event.SetResultEvent;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class LoginResultConsumer implements Consumer {
    public final int kind;
    public final Context context;

    public LoginResultConsumer(Context context,int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 0:
                LoginActivity loginActivity0 = (LoginActivity) context;
                // Each check guards the next, so a null intent or an absent extra skips the post
                // without error.
                if (loginActivity0.getIntent() != null
                        && loginActivity0.getIntent().hasExtra("reason")
                        && "forcelogout".equals(loginActivity0.getIntent().getStringExtra("reason"))) {
                    Log.d("LoginActivity", "onCreate receive forcelogout");
                    EventBus.getDefault().post(new SetResultEvent(16387, ""));
                }
                return;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The component is named explicitly, so only that one activity can receive the
                // intent.
                intent.setComponent(
                        new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                context.startActivity(intent);
                return;
        }
    }
}
