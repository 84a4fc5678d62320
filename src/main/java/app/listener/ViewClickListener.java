/*
 * Handles a click according to kind. Kind 0 picks a title for the selected ConfItem of an
 * OpenVIPActivity and posts PermissionEvent 4097. Any other value sets a NewTtsDialog's input to
 * the retype text, with the cursor at its end.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.tts.ui.NewTtsDialog;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.response.ConfItem;
import org.greenrobot.eventbus.EventBus;
import app.event.PermissionEvent;
import ui.controls.FilterableListAdapter;

public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OpenVIPActivity ova = (OpenVIPActivity) target;
                long currentTimeMillis = System.currentTimeMillis();
                // ignore repeated clicks within one second
                if (currentTimeMillis - ova.timestamp >= 1000L) {
                    // The timestamp is updated before the work is done. For example, clicks at 0
                    // and 999 ms run once, while clicks at 0 and 1000 ms run twice.
                    ova.timestamp = currentTimeMillis;
                    // title is cleared on every accepted click. It is set to the discount title
                    // only when the item's pay count is zero or less and its discount description
                    // is not empty.
                    ova.title = "";
                    FilterableListAdapter adapter = ova.adapter;
                    // The bounds check uses the adapter's count, but the item is read from
                    // confList. Any exception while reading is printed, and the event is still
                    // posted.
                    if (adapter != null && ova.selectedIndex < adapter.getItemCount()) {
                        try {
                            ConfItem item = (ConfItem) ova.confList.get(ova.selectedIndex);
                            if (item.getPayCount() <= 0 && !TextUtils.isEmpty(item.getDiscountDescription())) {
                                ova.title = item.getDiscountTitle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // No event is posted when the adapter is null or selectedIndex is past its
                        // count.
                        EventBus.getDefault().post(new PermissionEvent(4097));
                    }
                }
                break;
            default:
                NewTtsDialog dialog = (NewTtsDialog) target;
                // Setting text from a resource id replaces anything the user typed. The cursor is
                // then moved after the last character.
                dialog.binding.inputText.setText(R.string.tts_retype);
                if (!TextUtils.isEmpty(dialog.binding.inputText.getText())) {
                    EditText input = dialog.binding.inputText;
                    input.setSelection(input.getText().length());
                }
        }
    }

}
