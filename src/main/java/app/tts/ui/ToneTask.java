/*
 * Player listener for one tone preview in a NewTtsDialog that moves each callback onto the Android
 * main thread. A state change goes to ToneActionConsumer with the state, and completion goes to
 * ToneSelectConsumer. Both act on the dialog for this tone.
 */
package app.tts.ui;

import com.dramevan.voicedirector.update.bean.TTSToneBean;

import io.reactivex.rxjava3.core.Observable;
import app.director2.PlayerListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ToneTask extends PlayerListener {
    public final NewTtsDialog owner;
    public final TTSToneBean.TTSTone tone;

    public ToneTask(NewTtsDialog newTtsDialog, TTSToneBean.TTSTone tone) {
        super();
        this.owner = newTtsDialog;
        this.tone = tone;
    }

    @Override
    public final void onPlayerState(int state) {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToneActionConsumer(this, state, this.tone));
    }

    @Override
    public final void onPlayComplete() {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToneSelectConsumer(this, this.tone));
    }
}
