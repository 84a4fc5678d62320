/*
 * Runnable that only asks the smooth check box to redraw, for posting when a later repaint is
 * wanted.
 */
package ui.controls;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class InvalidateRunnable implements Runnable{
    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void run(){
        checkBox.postInvalidate();
    }
}
