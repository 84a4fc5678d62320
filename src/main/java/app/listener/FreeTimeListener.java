package app.listener;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bean.request.UpdateUserFreeTimeRequest;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.director.DaoManager;
import app.director.User2;
import app.director2.DirectorController;
import app.director2.PlayerListener;
import app.event.LiveEvent;
import app.login.LoginImpl;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a non-VIP user's free time down while a scheme plays: DirectorController.updateElapsed calls
 * onReset for such a user on each pause, item end and stop. The whole seconds played since the last
 * reset come off user.freeTime (not below 0); the User2 row is saved and the backend told
 * (PayApi.updateUserFreeTime). At 0 the scheme stops, as ErrorNotifier 28 does, and LiveEvent 30
 * offers the playback device or VIP, as at the start.
 */
public final class FreeTimeListener extends PlayerListener {
    private static final FreeTimeListener INSTANCE = new FreeTimeListener();
    /** Start of the time not yet counted: the last start or resume, or the last reset. */
    private long since = System.currentTimeMillis();

    /** Registers the one listener with the director (DirectorFragment.showUser, where isRunning is set). */
    public static void register(DirectorController director) {
        if (director.listeners == null) {
            director.listeners = new CopyOnWriteArrayList();
        }
        director.listeners.addIfAbsent(INSTANCE);
    }

    @Override
    public void onPlayerState(int state) {
        if (state == 1) {
            since = System.currentTimeMillis();
        }
    }

    @Override
    public void onReset() {
        DirectorController director = DirectorController.instance;
        User2 user = director.user;
        long seconds = (System.currentTimeMillis() - since) / 1000;
        since += seconds * 1000;
        if (user == null || seconds == 0 || user.freeTime <= 0) {
            return;
        }
        user.freeTime = Math.max(0, user.freeTime - seconds);
        director.isRunning = user.vip || user.freeTime > 0;
        DaoManager.getDaoSession(DirectorApp.instance).getUserDao().update(user);
        // One thread keeps the requests in order, so the backend ends with what is left.
        LoginImpl.getInstance().getLoginApi().updateUserFreeTime(new UpdateUserFreeTimeRequest(user.userId,
                        String.valueOf(user.freeTime), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())))
                .subscribeOn(Schedulers.single()).subscribe(result -> { }, Throwable::printStackTrace);
        if (user.freeTime == 0) {
            LiveEvent offer = new LiveEvent(30);
            offer.data = director.schedule;
            director.stopAndNotify(new ItemSelectListener());
            EventBus.getDefault().post(offer);
        }
    }
}
