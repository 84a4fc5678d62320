/*
 * Copies each frame of the uncheck animation's 1 to 0.8 to 1 float into the check box's scaleValue
 * and posts a redraw so the box draws at that scale.
 */
package ui.controls;

import android.animation.ValueAnimator;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class UncheckScaleListener implements ValueAnimator.AnimatorUpdateListener{
    public final SmoothCheckBox checkBox;

    public UncheckScaleListener(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        checkBox.scaleValue = (float) animation.getAnimatedValue();
        checkBox.postInvalidate();
    }
}
