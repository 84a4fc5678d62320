/*
 * Re-aligns the popup's content text after every layout pass, choosing its gravity from how many
 * lines the text wraps to.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

public final class InputLineCountLayoutListener implements View.OnLayoutChangeListener {

    public final InputTextPopup inputPopup;

    public InputLineCountLayoutListener(InputTextPopup inputPopup) {
        this.inputPopup = inputPopup;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        InputTextPopup inputPopup = this.inputPopup;
        int lineCount = inputPopup.contentBinding.contentText.getLineCount();
        // The line count is known only after layout, hence this listener. More than one line uses
        // start gravity (8388611); zero or one line is centered (17).
        inputPopup.contentBinding.contentText.setGravity(lineCount > 1 ? 8388611 : 17);
    }
}
