/*
 * Relays the player callbacks of a TTSActivity tone preview to the main thread. Each callback
 * emits one item on an Observable that is observed on AndroidSchedulers.mainThread. The subscriber
 * gets this task and the tone and does the UI work: completion goes to ToneSelectAction, and state
 * changes go to ToneSelectConsumer along with the state type.
 */
package app.listener;

import com.dramevan.voicedirector.TTSActivity;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import app.director2.PlayerListener;
import app.ui.callbacks.ToneSelectAction;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class TtsToneTask extends PlayerListener {

    public final TTSActivity activity;
    public final TTSToneBean.TTSTone tone;

    public TtsToneTask(TTSActivity activity, TTSToneBean.TTSTone tone) {
        this.activity = activity;
        this.tone = tone;
    }

    @Override
    public final void onPlayComplete() {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToneSelectAction(this, tone));
    }

    @Override
    public final void onPlayerState(int type) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToneSelectConsumer(this, type, tone));
    }

}
