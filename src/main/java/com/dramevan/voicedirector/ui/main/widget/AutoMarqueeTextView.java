/*
 * TextView whose text scrolls as a marquee without needing real focus. Every constructor turns the
 * marquee on with endless repeats. isFocused always reports true, so TextView starts the marquee
 * and keeps it running. Focus-loss notifications are not passed on, so losing view or window focus
 * does not stop it.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoMarqueeTextView extends TextView {

    public AutoMarqueeTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 设置滚动次数，用于获取焦点之后的滚动次数
        setMarqueeRepeatLimit(-1);
        // 设置可获取焦点
        setFocusableInTouchMode(true);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 设置滚动次数，用于获取焦点之后的滚动次数
        setMarqueeRepeatLimit(-1);
        // 设置可获取焦点
        setFocusableInTouchMode(true);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 设置滚动次数，用于获取焦点之后的滚动次数
        setMarqueeRepeatLimit(-1);
        // 设置可获取焦点
        setFocusableInTouchMode(true);
    }

    /**
     * 始终视为已获取焦点，使跑马灯持续滚动
     */
    @Override
    public boolean isFocused() {
        // TextView checks isFocused before it runs the marquee, so returning true lets it start
        // and keeps it going.
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) { // 获取焦点的时候才真正调用系统代码，其它时候跳过
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only gaining window focus reaches TextView; losing window focus is dropped for the same
        // reason as in onFocusChanged.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
