package app.director3;

import android.view.MotionEvent;
import android.view.View;

import app.binding.RelativeDetailBinding;

public final class TouchRecorder implements View.OnTouchListener {
    public final RelativeDetailBinding holder;

    public TouchRecorder(RelativeDetailBinding holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RelativeDetailBinding holder = this.holder;
        // 记录按下位置，供长按菜单定位
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // A copy of the event is stored as the tag; the long-press menu reads it and then
            // clears it.
            holder.root.setTag(MotionEvent.obtain(event));
        }

        // Returning false leaves the touch unconsumed, so click and long-click handling still run.
        return false;
    }
}
