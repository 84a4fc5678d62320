/*
 * Saves a copy of each ACTION_DOWN event in imageView1's tag, which the long-press menu reads to
 * place its popup. The touch is never consumed.
 */
package app.director3;

import android.view.MotionEvent;
import android.view.View;

import app.binding.LinearMultiViewBinding;

public final class TouchRecorder2 implements View.OnTouchListener {
    public final LinearMultiViewBinding binding;

    public TouchRecorder2(LinearMultiViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // obtain makes a copy, because the framework may recycle the original event after
            // dispatch.
            binding.imageView1.setTag(MotionEvent.obtain(event));
        }

        // Returning false lets normal click and long-click handling continue after the touch is
        // recorded.
        return false;
    }
}
