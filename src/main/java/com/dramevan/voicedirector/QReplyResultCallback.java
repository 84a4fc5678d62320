/*
 * Passes on the result of the quick-reply editor that NewSchemeActivity starts through
 * qReplyLauncher. A result that is not RESULT_OK or carries no data is ignored. A "qreply" extra
 * is posted as SetResultEvent code 523; otherwise nothing is sent.
 */
package com.dramevan.voicedirector;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.director.QReply;
import app.event.SetResultEvent;

import org.greenrobot.eventbus.EventBus;

public final class QReplyResultCallback implements ActivityResultCallback<ActivityResult> {

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result == null || result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent intent = result.getData();
        if (intent.hasExtra("qreply")) {
            QReply qReply = (QReply) intent.getSerializableExtra("qreply");
            EventBus.getDefault().post(new SetResultEvent(523, qReply));
        }
    }
}
