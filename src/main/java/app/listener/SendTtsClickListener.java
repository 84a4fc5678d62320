/*
 * Handles the TTS generate action from a reply item's popup. It refuses playable voices, then
 * clears the current selection and closes the popup. For logged-in non-VIP users it enforces a
 * daily usage limit read from AppPrefs by user id, and shows an over-limit popup instead of the
 * dialog when nothing remains. Otherwise it marks the screen changed, clears pendingReply and
 * shows a TtsDialogFragment for the voice.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import app.director.User2;
import app.director.Voice;
import app.login.LoginImpl;
import app.tts.ui.TtsDialogFragment;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.NewQReplyAdapter;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

public final class SendTtsClickListener implements View.OnClickListener {

    public final NewQReplyAdapter owner;
    public final Voice item;
    public final PopupWindow popupWindow;

    public SendTtsClickListener(NewQReplyAdapter owner, Voice item, PopupWindow popupWindow) {
        this.owner = owner;
        this.item = item;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        NewQReplyAdapter adapter = owner;
        Voice voice = item;
        PopupWindow popup = popupWindow;
        // A playable voice only gets a toast; the popup stays open and nothing else changes.
        if (voice.isPlayable()) {
            AppUtils.showToastResource(adapter.activity.getApplicationContext(), R.string.someone_tu_cant_generate);
            return;
        }
        NewQReplyActivity activity = adapter.activity;
        activity.clearSelectedVoice(activity.selectedIndex);
        popup.dismiss();
        User2 user2 = LoginImpl.getInstance().getUser();
        // A null user or a VIP user skips the limit check entirely.
        if (user2 != null && !user2.vip) {
            long userId = user2.id;
            long lastTime = AppPrefs.getUsedCount(userId);
            // The limit lookup gets 20 as its first argument when AppUtils.isAiBooDevice() is
            // true, else 5. The remaining count is the limit minus used, floored at 0. With a
            // limit of 5 and 5 used, 0 remains and the popup shows; with 3 used, 2 remain and the
            // flow continues.
            long maxCount = AppUtils.isAiBooDevice() ? AppPrefs.getDailyLimit(20, userId) : AppPrefs.getDailyLimit(5, userId);
            long firstTime = Math.max(0, maxCount - lastTime);
            if (firstTime <= 0) {
                // The code 538 is passed to the popup as given. In this branch the TTS dialog is
                // not shown and the change flags are left alone.
                InputTextPopup inputTextPopup = new InputTextPopup(activity, activity, 538, null);
                inputTextPopup.setTitle(adapter.activity.getString(R.string.lab_tip));
                inputTextPopup.setContent(adapter.activity.getString(R.string.use_over_limit));
                inputTextPopup.setButtonTexts(adapter.activity.getString(R.string.like3), adapter.activity.getString(R.string.buy_pay));
                adapter.activity.showPopup(inputTextPopup, null);
                return;
            }
        }
        activity.hasChanges = true;
        activity.refreshSaveEnabled();
        // pendingReply is cleared before the dialog opens.
        adapter.activity.pendingReply = null;
        TtsDialogFragment dialogFragment = new TtsDialogFragment(voice);
        dialogFragment.show(adapter.activity.getSupportFragmentManager(), "tts_dialog");
    }
}
