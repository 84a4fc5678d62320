/*
 * Drives the check box's scale while it is being checked: each animator frame copies the animated
 * float into scaleValue and posts a redraw, so the box draws at that scale.
 */
package ui.controls;

import android.animation.ValueAnimator;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class CheckAnimScaleListener implements ValueAnimator.AnimatorUpdateListener{
    public final SmoothCheckBox checkBox;

    public CheckAnimScaleListener(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation){
        checkBox.scaleValue = ((float) animation.getAnimatedValue());
        checkBox.postInvalidate();
    }
}
