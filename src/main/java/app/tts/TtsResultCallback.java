/*
 * Stores the try count that the server returns after generateVoice bumps it, under the id of the
 * user captured at that time.
 */
package app.tts;

import app.director.User2;

import app.listener.AppPrefs;

import app.login.LoginImpl;

public final class TtsResultCallback implements LoginImpl.ResultCallback {
    public final User2 task;

    public TtsResultCallback(User2 user2) {
        this.task = user2;
    }

    @Override
    public final void onResult(int i, Object obj) {
        // Only result 1 with a numeric string is stored; anything else, including a parse failure,
        // leaves the saved count unchanged.
        if (i == 1 && (obj instanceof String)) {
            try {
                AppPrefs.setTryCount(Integer.parseInt((String) obj), this.task.id);
            } catch (Exception e) {
            }
        }
    }
}
