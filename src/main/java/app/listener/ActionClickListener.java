/*
 * Dispatches a view click by the constructor's kind, so target must be a LoginActivity for kind 0
 * and a SettingActivity for every other kind, or the cast throws ClassCastException. The
 * SettingsUpdateCallback is stored in the shared AppState before the Observable emits, so it is
 * already installed when ResultConsumer runs on the IO scheduler.
 */
package app.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.SettingActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;
import app.state.AppState;
import io.reactivex.rxjava3.core.Observable;

/**
 * Kind 0 toggles the login checkbox. Other values install a SettingsUpdateCallback in AppState and
 * pass the activity to a ResultConsumer.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity target;

    public ActionClickListener(AppCompatActivity activity,int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((LoginActivity) target).binding.checkBox.toggle();
                return;
            default:
                SettingActivity activity = (SettingActivity) target;
                AppState.getInstance().listener = new SettingsUpdateCallback();
                // Observable.just(1) only triggers ResultConsumer and moves its work to an IO
                // thread; the emitted value carries no data.
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .subscribe(new ResultConsumer(1, activity));
                return;
        }
    }
}
