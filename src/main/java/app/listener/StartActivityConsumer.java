/*
 * A navigation step for SplashActivity that runs as an RxJava consumer. It opens the target
 * activity class and finishes the splash, so Back does not return to it. The emitted value is
 * ignored.
 */
package app.listener;

import android.content.Intent;

import com.dramevan.voicedirector.SplashActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class StartActivityConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final SplashActivity activity;
    public final Class targetClass;


    @Override
    public void accept(Object value) {
        final SplashActivity activity = this.activity;
        final Class targetClass = this.targetClass;
        final int code = SplashActivity.DEFAULT_CODE;

        activity.startActivity(new Intent(activity, targetClass));
        activity.finish();
    }
}
