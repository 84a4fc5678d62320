/*
 * Inserts a braced tag, built from the str_second_vip_mark string, into the input popup's edit
 * field when clicked.
 */
package app.tts.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

public final class InsertSecondTagClickListener implements View.OnClickListener {

    public final Context context;

    public final InputTextPopup inputPopup;

    public InsertSecondTagClickListener(InputTextPopup inputPopup, Context context) {
        this.inputPopup = inputPopup;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InputTextPopup inputPopup = this.inputPopup;
        Context context = this.context;
        int defaultUserId = InputTextPopup.DEFAULT_TYPE;
        String tag = "{" + context.getString(R.string.str_second_vip_mark) + "}";
        int selectStart = inputPopup.contentBinding.inputEdit.getSelectionStart();
        Editable editable = inputPopup.contentBinding.inputEdit.getEditableText();
        // Insertion happens only for a caret from 0 up to length minus one. Any other value,
        // including -1 when nothing is selected or a caret at the very end, falls to append, so
        // the tag lands at the end.
        if(selectStart >= 0 && selectStart < editable.length()) {
            editable.insert(selectStart, tag);
        }else {
            editable.append(tag);
        }
    }
}
