/*
 * Animates the floor while the box becomes checked: floorScale follows the animator from 1 to 0,
 * and blendColor gets checkedColor and floorColor with fraction 1 - floorScale, so 0.25 gives
 * 0.75.
 */
package ui.controls;

import android.animation.ValueAnimator;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener{
    public final SmoothCheckBox checkBox;

    public ColorFadeListener(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation){
        checkBox.floorScale = ((float) animation.getAnimatedValue());
        SmoothCheckBox smthChkBox = checkBox;

        int c1 = smthChkBox.checkedColor;
        int c2 = smthChkBox.floorColor;
        float fraction = 1 - smthChkBox.floorScale;
        smthChkBox.currentFloorColor = SmoothCheckBox.blendColor(c1, fraction, c2);

        smthChkBox.postInvalidate();
    }
}
