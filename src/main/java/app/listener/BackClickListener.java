package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewTextPushActivity;

/**
 * Kind 0 is NewTextPushActivity's back button; it goes through onBackPressed, so the unsaved-edit
 * prompt still applies.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((NewTextPushActivity) target).onBackPressed();
    }
}
