/*
 * Rx consumer that carries out a forced logout from MainActivity; the Integer it receives is not
 * used. It shows a toast, stops playback through DirectorController, dismisses the floating window
 * tagged FloatController and posts LiveEvent(32). Then it clears the logged-in user, opens
 * LoginActivity with reason forcelogout and finishes MainActivity.
 */
package app.listener;

import android.content.Intent;
import android.util.Log;

import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.MainActivity;
import com.lzf.easyfloat.EasyFloat;

import app.director.User2;
import app.director2.DirectorController;
import app.login.LoginImpl;
import io.reactivex.rxjava3.functions.Consumer;
import app.event.LiveEvent;
import app.ui.util.AppUtils;

public final class ForceLogoutListener implements Consumer {
    public final MainActivity activity;
    public final User2 user;

    public ForceLogoutListener(MainActivity mainActivity, User2 user2) {
        this.activity = mainActivity;
        this.user = user2;
    }

    @Override
    public final void accept(Object obj) {
        MainActivity mainActivity = this.activity;
        User2 user2 = this.user;
        Integer num = (Integer) obj;
        Log.e("MainActivity", "onServiceEvent current user logout force " + user2);
        AppUtils.showToast(mainActivity, 0, mainActivity.getString(2131624506));
        DirectorController.instance.stopAndNotify(new ItemSelectListener());
        EasyFloat.dismiss("FloatController");
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveEvent(32));
        // The user is cleared before LoginActivity is started, so the login screen starts with no
        // user set.
        LoginImpl.getInstance().setUser(null);
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        intent.putExtra("reason", "forcelogout");
        intent.setFlags(268468224);
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }
}
