/*
 * Animates the floor while the box becomes unchecked: floorScale follows the animator from 0 to 1,
 * and blendColor gets floorColor and uncheckedColor with floorScale itself as the fraction, so
 * 0.25 gives 0.25.
 */
package ui.controls;

import android.animation.ValueAnimator;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

public final class FadeInColorListener implements ValueAnimator.AnimatorUpdateListener{
    public final SmoothCheckBox checkBox;

    public FadeInColorListener(SmoothCheckBox checkBox){
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation){
        checkBox.floorScale = ((float) animation.getAnimatedValue());
        SmoothCheckBox smthChkBox = checkBox;

        int c1 = smthChkBox.floorColor;
        int c2 = smthChkBox.uncheckedColor;
        float fraction = smthChkBox.floorScale;
        smthChkBox.currentFloorColor = SmoothCheckBox.blendColor(c1, fraction, c2);

        smthChkBox.postInvalidate();
    }
}
