/*
 * ViewPager that ignores all touch input, so swipes never change the page and pages change only
 * through code such as setCurrentItem.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 不拦截触摸事件，禁止滑动翻页
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children still receive their touches, because the pager never intercepts them.
        return false;
    }

    // 不处理触摸事件，禁止滑动翻页
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
