/*
 * Runs after the check animation's delay: it turns on the tick stroke of the check box and
 * requests a redraw so the tick starts appearing.
 */
package ui.controls;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class CheckedStateRunnable implements Runnable{
    public final SmoothCheckBox checkBox;

    public CheckedStateRunnable(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void run(){
        checkBox.tickDrawing = true;
        checkBox.postInvalidate();
    }
}
