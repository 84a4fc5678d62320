/*
 * Handles a tap on the smooth check box by toggling it, resetting the tick stroke and starting two
 * linear animations whose listeners write the box's fields frame by frame.
 */
package ui.controls;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class CheckBoxClickListener implements View.OnClickListener{
    public final SmoothCheckBox checkBox;

    public CheckBoxClickListener(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v){
        SmoothCheckBox chkBox = checkBox;
        chkBox.toggle();
        // Clearing tickDrawing and drawnDistance before animating makes a later tick stroke start
        // again from nothing.
        chkBox.tickDrawing = false;
        chkBox.drawnDistance = 0;
        // After toggle, a true isChecked means the box has just become checked; the floor then
        // shrinks from 1 to 0 over two thirds of animDuration (300 gives 200), while the scale
        // dips to 0.8 and back.
        if (chkBox.isChecked()) {
            ValueAnimator animator1 = ValueAnimator.ofFloat(1, 0);
            animator1.setDuration(chkBox.animDuration / 3 * 2);
            animator1.setInterpolator(new LinearInterpolator());
            animator1.addUpdateListener(new ColorFadeListener(chkBox));
            animator1.start();

            ValueAnimator animator2 = ValueAnimator.ofFloat(1, 0.8F, 1);
            animator2.setDuration(chkBox.animDuration);
            animator2.setInterpolator(new LinearInterpolator());
            animator2.addUpdateListener(new CheckAnimScaleListener(chkBox));
            animator2.start();

            // The tick only starts once the full animDuration has passed, when
            // CheckedStateRunnable sets tickDrawing.
            chkBox.postDelayed(new CheckedStateRunnable(chkBox), chkBox.animDuration);
        } else {

            // Unchecking grows the floor from 0 to 1 over the whole duration with the same 0.8
            // scale dip, and never turns tick drawing back on.
            ValueAnimator animator1 = ValueAnimator.ofFloat(0, 1);
            animator1.setDuration(chkBox.animDuration);
            animator1.setInterpolator(new LinearInterpolator());
            animator1.addUpdateListener(new FadeInColorListener(chkBox));
            animator1.start();

            ValueAnimator animator2 = ValueAnimator.ofFloat(1, 0.8F, 1);
            animator2.setDuration(chkBox.animDuration);
            animator2.setInterpolator(new LinearInterpolator());
            animator2.addUpdateListener(new UncheckScaleListener(chkBox));
            animator2.start();
        }

    }
}
