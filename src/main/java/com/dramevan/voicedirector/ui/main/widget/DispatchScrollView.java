/*
 * ScrollView that, while a finger is down or moving on it, asks an outer container chosen by the
 * caller not to intercept touch events. The inner view therefore keeps scrolling inside a
 * scrolling parent. Without setParentScroll it behaves as a plain ScrollView.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class DispatchScrollView extends ScrollView {

    public ViewGroup parentScroll;

    public DispatchScrollView(Context context) {
        super(context);
    }

    public DispatchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScroll(ViewGroup scroll) {
        this.parentScroll = scroll;
    }

    /**
     * 按下和移动时禁止父容器拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // getAction is not masked, so only DOWN and MOVE match; UP, CANCEL and the pointer actions
        // skip the request.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (this.parentScroll != null) {
                    this.parentScroll.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
        }
        // Every event still goes through the normal ScrollView handling.
        return super.dispatchTouchEvent(e);
    }

}
