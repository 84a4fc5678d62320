package app.listener;

import android.view.View;

import app.director2.DirectorController;
import app.feature.FloatWindowController;
import com.lzf.easyfloat.data.FloatConfig;
import com.dramevan.voicedirector.MainActivity;

import java.util.concurrent.TimeUnit;

public final class FloatWindowCallback implements h9.g_2 {

    public final MainActivity activity;

    @Override
    public final void a(boolean enabled) {
        MainActivity mainActivity = this.activity;
        int state = MainActivity.DEFAULT_STATE;
        // When disabled, the activity is passed to p4.q0_2 after 200 ms on the AndroidSchedulers.mainThread()
        // scheduler.
        if (!enabled) {
            io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1)).delay(200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new p4.q0_2(mainActivity));
        } else {
            f9.b_2 helper = f9.d_2.b("FloatController");
            FloatConfig config;
            if (helper != null) {
                config = helper.b;
            } else {
                config = null;
            }
            // A missing helper or config counts as having no layout, so the window is shown.
            View layoutView = config != null ? config.getLayoutView() : null;

            // Show the float window only when it has no layout yet
            if (layoutView == null) {
                FloatWindowController.showFloatWindow();
                // The window is allowed only while playState is non-zero.
                FloatWindowController.setFloatWindowAllowed(DirectorController.instance.playState != 0);
            }

        }
    }

    public FloatWindowCallback(MainActivity activity) {
        this.activity = activity;
    }
}
