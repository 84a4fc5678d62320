/*
 * Confirms TTS for one voice from a popup in the commodity list and opens a TtsDialogFragment for
 * it. A voice that is already playable is refused with a toast, and the popup stays open.
 * Otherwise the current selection is cleared and the popup dismissed. A non-VIP user whose
 * remaining daily count is zero gets an InputTextPopup instead of the dialog, while logged-out and
 * VIP users go straight on.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

import app.director.Voice;
import app.director.User2;
import app.login.LoginImpl;
import app.tts.ui.TtsDialogFragment;
import app.ui.util.AppUtils;

public final class TtsConfirmClickListener implements View.OnClickListener {
    public final CommodityListAdapter adapter;
    public final Voice ttsItem;
    public final PopupWindow popup;

    public TtsConfirmClickListener(CommodityListAdapter commodityListAdapter, Voice voice, PopupWindow popupWindow) {
        this.adapter = commodityListAdapter;
        this.ttsItem = voice;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        CommodityListAdapter commodityListAdapter = this.adapter;
        Voice voice = this.ttsItem;
        PopupWindow popupWindow = this.popup;
        commodityListAdapter.getClass();
        if (voice.isPlayable()) {
            AppUtils.showToastResource(commodityListAdapter.activity.getApplicationContext(), 2131624393);
            return;
        }
        NewCommodityActivity newCommodityActivity = commodityListAdapter.activity;
        newCommodityActivity.clearSelection(newCommodityActivity.selectedIndex);
        popupWindow.dismiss();
        User2 user = LoginImpl.getInstance().getUser();
        if (user != null) {
            if (!user.vip) {
                // Non-VIP users with no remaining quota are offered the VIP popup instead
                long d = AppPrefs.getUsedCount(user.id);
                // The remaining count is getDailyLimit minus the used count, floored at 0, and the
                // first argument to getDailyLimit is 20 in high-limit mode and 5 otherwise.
                // Example: a limit of 5 with 5 used leaves 0, so the popup shows; with 3 used, 2
                // remain and the dialog opens.
                if (Math.max(0L, AppPrefs.getDailyLimit(AppUtils.isHighLimitMode() ? 20 : 5, user.id) - d) <= 0L) {
                    InputTextPopup inputTextPopup = new InputTextPopup(commodityListAdapter.activity, commodityListAdapter.activity, 538, null);
                    inputTextPopup.setTitle(commodityListAdapter.activity.getString(2131624097));
                    inputTextPopup.setContent(commodityListAdapter.activity.getString(2131624465));
                    inputTextPopup.setButtonTexts(commodityListAdapter.activity.getString(2131624463), commodityListAdapter.activity.getString(2131624464));
                    commodityListAdapter.activity.showPopup(inputTextPopup, null);
                    return;
                }
            }
        }
        // dirty, the save button and pendingTtsItem change only on the path that opens the dialog;
        // the refused and quota paths leave them as they were.
        NewCommodityActivity newCommodityActivity2 = commodityListAdapter.activity;
        newCommodityActivity2.dirty = true;
        newCommodityActivity2.updateSaveButton();
        commodityListAdapter.activity.pendingTtsItem = null;
        new TtsDialogFragment(voice).show(commodityListAdapter.activity.getSupportFragmentManager(), "tts_dialog");
    }
}
