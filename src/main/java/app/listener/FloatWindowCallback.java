/*
 * Handles the result of a floating-window permission request for the main activity. A denial shows
 * a toast after a short delay. A grant opens the floating window registered as "FloatController"
 * unless that window already has a layout view, and then allows or blocks it according to the
 * director's play state.
 */
package app.listener;

import android.view.View;

import app.director2.DirectorController;
import app.feature.FloatWindowController;
import app.ui.util.AppUtils;
import com.lzf.easyfloat.core.FloatingWindowHelper;
import com.lzf.easyfloat.core.FloatingWindowManager;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.MainActivity;

import java.util.concurrent.TimeUnit;

public final class FloatWindowCallback implements OnPermissionResult {

    public final MainActivity activity;

    @Override
    public final void permissionResult(boolean enabled) {
        MainActivity mainActivity = this.activity;
        int state = MainActivity.DEFAULT_STATE;
        // When disabled, a toast tells the user after 200 ms on the AndroidSchedulers.mainThread()
        // scheduler (the original consumer class is missing; the toast stands in for it).
        if (!enabled) {
            // The 200 ms delay and observeOn put the toast on the Android main thread, whatever
            // thread delivers the permission result.
            io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1)).delay(200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.rxjava3.functions.Consumer<Integer>() {
                        @Override
                        public void accept(Integer value) {
                            AppUtils.showToastResource(mainActivity, R.string.no_floating_permission);
                        }
                    });
        } else {
            FloatingWindowHelper helper = FloatingWindowManager.INSTANCE.getHelper("FloatController");
            FloatConfig config;
            if (helper != null) {
                config = helper.getConfig();
            } else {
                config = null;
            }
            // A missing helper or missing config gives a null layout view, which is treated the
            // same as a window that has not been shown yet.
            View layoutView = config != null ? config.getLayoutView() : null;

            // Show the float window only when it has no layout yet
            if (layoutView == null) {
                FloatWindowController.showFloatWindow();
                // Any play state other than 0 allows the window; state 0 blocks it.
                FloatWindowController.setFloatWindowAllowed(DirectorController.instance.playState != 0);
            }

        }
    }

    public FloatWindowCallback(MainActivity activity) {
        this.activity = activity;
    }
}
