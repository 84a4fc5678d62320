/*
 * Completes the reply editor by filling a blank description from the input hint, optionally saving
 * the QReply to the database, and returning it to the caller as the "qreply" extra with RESULT_OK.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dramevan.voicedirector.NewQReplyActivity;

import app.director.DaoManager;

public final class ReplySubmitListener implements View.OnClickListener {
    public final NewQReplyActivity activity;

    public ReplySubmitListener(NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isFinishing = true;
        activity.qreply.selected = false;
        // A null or empty description both trigger the hint fallback.
        if (TextUtils.isEmpty(activity.qreply.description)) {
            activity.qreply.description = activity.binding.descriptionInput.getHint().toString();
        }
        if (activity.saveToDb) {
            // A DAO session is attached before either write. A non-null qReplyId updates the
            // existing record; otherwise the record is inserted with status 1.
            activity.qreply.attachSession(DaoManager.getDaoSession(activity.getApplicationContext()));
            if (activity.qreply.qReplyId != null) {
                activity.qreply.update2(activity.getApplicationContext());
            } else {
                activity.qreply.status = 1;
                activity.qreply.insert3(activity.getApplicationContext());
            }
        }
        Intent result = new Intent();
        result.putExtra("qreply", activity.qreply);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
