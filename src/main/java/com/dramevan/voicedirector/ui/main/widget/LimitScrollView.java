/*
 * ScrollView with an optional maximum height read from XML and an option to turn short taps into
 * its own click. onInterceptTouchEvent times each tap from ACTION_DOWN to ACTION_UP. onMeasure
 * caps the height spec when maxHeight is positive.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dramevan.voicedirector.R;

public class LimitScrollView extends ScrollView {

    public long downTime;
    /**
     * A value of 0, the default and the only value with the one-argument constructor, means no
     * cap. getLayoutDimension can also return the negative match_parent or wrap_content constants,
     * which leave the height uncapped as well.
     */
    public int maxHeight;
    public boolean interceptClick;

    public LimitScrollView(Context context) {
        super(context);
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitScrollView);
        //最大高度取值
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitScrollView);
        //最大高度取值
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    public void setInterceptClick(boolean intercept) {
        this.interceptClick = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // downTime is recorded on every down, even while interceptClick is off.
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (this.interceptClick) {
                    long withTime = System.currentTimeMillis() - this.downTime;
                    // Example: a down at 1000 ms and an up at 1300 ms give 300, which is under
                    // 500. The view's own click then runs, and returning true takes the gesture
                    // away from the children. An up at 1600 ms would let the touch go on normally.
                    if (withTime < 500) {
                        //拦截ScrollView组件的点击事件，替换成自己的
                        this.callOnClick();
                        return true;
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //MeasureSpec中的高度用这个
        int heightSpec = heightMeasureSpec;

        // AT_MOST replaces the parent's spec entirely, so the parent's own height limit is not
        // applied. With maxHeight at 400 px, content taller than that scrolls inside a 400 px
        // view.
        if (maxHeight > 0) {
            //设置了最大高度时，高度最多为maxHeight
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
