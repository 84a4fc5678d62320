/*
 * Responds to a change of the reply type radio button in NewQReplyActivity. It maps the checked id
 * to a numeric kind stored on qreply. It then updates the hint, the clone tip, the keyword and
 * platform views, marks the screen as changed and refreshes the save button. When voices already
 * exist under a chosen kind, a dialog is also shown, but the new kind is applied right away either
 * way.
 */
package app.listener;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import app.state.GlobalConfigManager;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import app.util.DensityUtils;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class RecordTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final NewQReplyActivity activity;


    @Override
    public void onCheckedChanged(RadioGroup group, int checked) {
        final NewQReplyActivity activity = this.activity;
        // Switching the kind while voices exist asks whether to replace or append them
        if (activity.qreply.kind != -1 && activity.qreply.getVoices().size() > 0) {
            final InputTextPopup popup = new InputTextPopup(activity, activity, 0, null);
            popup.setTitle(activity.getString(R.string.switch_post_title));
            popup.setContent(activity.getString(R.string.switch_post_message));
            popup.setButtonTexts(activity.getString(R.string.replace), activity.getString(R.string.append));
            // The dialog is the screen width minus 48dp wide and wraps its content height (-2).
            // The window starts not focusable and is made focusable on the next line.
            final PopupWindow window = new PopupWindow(popup, DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 48.0), -2, false);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // The sure button only closes the window and keeps the voices. The cancel button
            // clears them through ReplyClearClickListener.
            popup.setSureListener(new DialogButtonClickListener(0, window));
            popup.setCancelListener(new ReplyClearClickListener(activity, window));
            // ReplyDismissListener is attached for the close, and the background dim is switched
            // on just before the window shows.
            window.setOnDismissListener(new ReplyDismissListener(activity));
            activity.setBackgroundDim(true);
            window.setAnimationStyle(android.R.style.Animation_Dialog);
            window.showAtLocation(activity.binding.rootLayout, Gravity.CENTER, 0, 0);
        }

        int kind;
        // Starts with the generic hint. Each known button replaces it with the word-limit hint, so
        // only an unknown id (kind -1) keeps it.
        String hint = activity.getResources().getString(R.string.user_type_hint);
        switch (checked) {
            case R.id.rb_clone: {
                kind = 1;
                hint = activity.getResources().getString(R.string.clone_word_hint, activity.wordLimit);
                break;
            }
            case R.id.rb_special: {
                kind = 0;
                hint = activity.getResources().getString(R.string.clone_word_hint, activity.wordLimit);
                break;
            }
            case R.id.rb_song: {
                kind = 2;
                hint = activity.getResources().getString(R.string.clone_word_hint, activity.wordLimit);
                break;
            }
            case R.id.rb_word: {
                kind = 3;
                hint = activity.getResources().getString(R.string.clone_word_hint, activity.wordLimit);
                break;
            }
            default:
                kind = -1;
                break;
        }

        // selected becomes true once the kind actually changes and is never reset here. For
        // example, kind 1 followed by rb_word (3) sets it, while checking the same kind again
        // leaves it as it was.
        activity.qreply.selected |= activity.qreply.kind != kind;
        activity.qreply.kind = kind;

        activity.binding.etContent.setHint(hint);
        activity.binding.cloneTip.setVisibility(kind == 0 ? View.VISIBLE : View.GONE);
        // Only keyword replies show the keyword field, or its chips once keywords are there.
        activity.binding.editLayout.setVisibility(kind == 0 && activity.qreply.getWords().isEmpty() ? View.VISIBLE : View.GONE);
        activity.binding.keywordLayout.setVisibility(kind == 0 && !activity.qreply.getWords().isEmpty() ? View.VISIBLE : View.GONE);
        activity.binding.bottomBar.setEnabled(true);
        activity.hasChanges = true;

        // The platform row needs three things: a scheme platform id, that platform present in the
        // global live config, and a chosen kind.
        if (activity.schemePlatformId != -1 && GlobalConfigManager.getInstance().config.pLive.hasPlatform(activity.schemePlatformId) && activity.qreply.kind != -1) {
            activity.binding.platformLayout.setVisibility(View.VISIBLE);
        } else {
            activity.binding.platformLayout.setVisibility(View.GONE);
        }

        activity.refreshSaveEnabled();
    }
}
