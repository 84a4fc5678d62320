/*
 * Shows a fixed toast when an RxJava stream delivers a result, ignoring the Integer value itself.
 * The message comes from the owning TtsDialogFragment's string resources, but it is shown on the
 * application instance.
 */
package app.listener;

import app.tts.ui.TtsDialogFragment;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.DirectorApp;
import permission.PermissionNames;

public final class ToastOnResultConsumer implements PermissionNames.Callback, io.reactivex.rxjava3.functions.Consumer {
    public final Object owner;

    public ToastOnResultConsumer(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void accept(Object obj) {
        TtsDialogFragment fragment = (TtsDialogFragment) this.owner;
        Integer result = (Integer) obj;
        int defaultValue = TtsDialogFragment.DEFAULT_MODE;
        fragment.getClass();
        // fragment.getString needs the fragment to be attached, since a detached Fragment throws
        // IllegalStateException here.
        AppUtils.showToast(DirectorApp.instance, 0, fragment.getString(2131624138));
    }
}
