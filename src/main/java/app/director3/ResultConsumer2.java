package app.director3;

import com.dramevan.voicedirector.R;

import app.ui.util.AppUtils;

public final class ResultConsumer2 implements io.reactivex.rxjava3.functions.Consumer {
    public final PlayerCallback playerCallback;
    public final int eventCode;

    public ResultConsumer2(PlayerCallback playerCallback, int eventCode) {
        this.playerCallback = playerCallback;
        this.eventCode = eventCode;
    }

    @Override
    public final void accept(Object result) {
        // Runs on AndroidSchedulers.mainThread() after a player state change. Only state 5 shows the playback-failure
        // toast and clears the selected position.
        if (eventCode == 5) {
            AppUtils.showToastResource(playerCallback.fragment.getActivity(), R.string.failed_to_play_audio);
            playerCallback.fragment.clearSelection(playerCallback.fragment.selectedPosition);
        }
    }
}
