package app.feature;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

/**
 * Runs on the main thread after the playing scheme changes and shows its name as the controller
 * title.
 */
public final class TitleConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final UIPlayController.PlayerCallback controller;
    public final String scheme;

    public TitleConsumer(UIPlayController.PlayerCallback controller, String scheme) {
        this.controller = controller;
        this.scheme = scheme;
    }

    @Override
    public final void accept(Object o) {
        controller.playController.updatePlayTitle(scheme);
    }
}
