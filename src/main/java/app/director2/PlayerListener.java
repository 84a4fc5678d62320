/*
 * Base class for player callbacks in which every method is an empty default, so subclasses
 * override only the events they need.
 */
package app.director2;

import app.director.QReply;

public abstract class PlayerListener {
    public void onProgress(float percent, long position) {
    }

    public void onPlayComplete() {
    }

    public void onPlayerState(int state) {
    }

    public void onVolumeChanged(int volume) {
    }

    public void onQReplyChanged(QReply qreply, String author) {
    }

    public void onReset() {
    }

    public void onTitleChanged(String title) {
    }
}
