// Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar, JCenter only, not served here): a horizontal
// seek bar from min to max with a track, a second track up to the thumb, section marks with labels
// below them, touch-to-seek and snapping to sections. No bubble is drawn. Unlike the library, the
// listener gets only the progress: onProgressChanged on every change, onProgressFinished on release.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Values reach the bar through config(), which copies a builder and reruns initConfig to clamp
 * progress, force max above min, derive the sizes and rebuild the default labels. A touch goes
 * through moveTo, which maps x to a progress between min and max and snaps it when seekBySection
 * is set. setProgressInternal then notifies only when the rounded progress changes, and release
 * may snap to the nearest section. Thumb text, bubble color and bubble text size are stored but
 * never drawn.
 */
public class BubbleSeekBar extends View {
    private float mMin;
    private float mMax = 100;
    private float mProgress;
    private int mTrackSize;
    private int mSecondTrackSize;
    private int mThumbRadius;
    private int mTrackColor = Color.parseColor("#C0C0C0");
    private int mSecondTrackColor = Color.parseColor("#3F51B5");
    private int mThumbColor = Color.parseColor("#3F51B5");
    private int mSectionCount = 10;
    private boolean isShowSectionMark;
    private boolean isAutoAdjustSectionMark;
    private boolean isShowSectionText;
    private int mSectionTextSize;
    private int mSectionTextColor = Color.parseColor("#C0C0C0");
    private int mSectionTextPosition;
    private int mThumbTextSize;
    private int mThumbTextColor;
    private boolean isTouchToSeek;
    private boolean isSeekStepSection;
    private boolean isSeekBySection;
    private int mBubbleColor;
    private int mBubbleTextSize;
    private boolean isHideBubble;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<String> mSectionTextArray = new SparseArray<>();
    private boolean isCustomSectionText;
    private OnProgressChangedListener mProgressListener;
    private boolean isDragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The library reads its styled attributes from attrs, but this stub ignores attrs, so XML
        // settings have no effect and only the defaults and a config builder set the values.
        super(context, attrs, defStyleAttr);
        mTrackSize = BubbleUtils.dp2px(2);
        mSectionTextSize = BubbleUtils.sp2px(14);
        mThumbTextSize = BubbleUtils.sp2px(14);
        mBubbleTextSize = BubbleUtils.sp2px(14);
        mThumbTextColor = mSecondTrackColor;
        mBubbleColor = mSecondTrackColor;
        mProgress = mMin;
        initConfig();
    }

    private void initConfig() {
        if (mMax <= mMin) {
            mMax = mMin + 1;
        }
        mProgress = Math.max(mMin, Math.min(mMax, mProgress));
        mSecondTrackSize = mTrackSize + BubbleUtils.dp2px(2);
        mThumbRadius = mSecondTrackSize + BubbleUtils.dp2px(2);
        if (mSectionCount <= 0) {
            mSectionCount = 1;
        }
        if (!isCustomSectionText) {
            mSectionTextArray.clear();
            for (int i = 0; i <= mSectionCount; i++) {
                mSectionTextArray.put(i, String.valueOf(Math.round(mMin + (mMax - mMin) * i / mSectionCount)));
            }
        }
    }

    /** Applies a builder's values; called by BubbleConfigBuilder.build(). */
    void config(BubbleConfigBuilder builder) {
        mMin = builder.min;
        mMax = builder.max;
        mProgress = builder.progress;
        mTrackSize = builder.trackSize;
        mTrackColor = builder.trackColor;
        mSecondTrackColor = builder.secondTrackColor;
        mThumbColor = builder.thumbColor;
        mSectionCount = builder.sectionCount;
        isShowSectionMark = builder.showSectionMark;
        isAutoAdjustSectionMark = builder.autoAdjustSectionMark;
        isShowSectionText = builder.showSectionText;
        mSectionTextSize = builder.sectionTextSize;
        mSectionTextColor = builder.sectionTextColor;
        mSectionTextPosition = builder.sectionTextPosition;
        mThumbTextSize = builder.thumbTextSize;
        mThumbTextColor = builder.thumbTextColor;
        isTouchToSeek = builder.touchToSeek;
        isSeekStepSection = builder.seekStepSection;
        isSeekBySection = builder.seekBySection;
        mBubbleColor = builder.bubbleColor;
        mBubbleTextSize = builder.bubbleTextSize;
        isHideBubble = builder.hideBubble;
        initConfig();
        requestLayout();
        invalidate();
    }

    /** A builder holding the current values. */
    public BubbleConfigBuilder getConfigBuilder() {
        BubbleConfigBuilder builder = new BubbleConfigBuilder(this);
        builder.min = mMin;
        builder.max = mMax;
        builder.progress = mProgress;
        builder.trackSize = mTrackSize;
        builder.trackColor = mTrackColor;
        builder.secondTrackColor = mSecondTrackColor;
        builder.thumbColor = mThumbColor;
        builder.sectionCount = mSectionCount;
        builder.showSectionMark = isShowSectionMark;
        builder.autoAdjustSectionMark = isAutoAdjustSectionMark;
        builder.showSectionText = isShowSectionText;
        builder.sectionTextSize = mSectionTextSize;
        builder.sectionTextColor = mSectionTextColor;
        builder.sectionTextPosition = mSectionTextPosition;
        builder.thumbTextSize = mThumbTextSize;
        builder.thumbTextColor = mThumbTextColor;
        builder.touchToSeek = isTouchToSeek;
        builder.seekStepSection = isSeekStepSection;
        builder.seekBySection = isSeekBySection;
        builder.bubbleColor = mBubbleColor;
        builder.bubbleTextSize = mBubbleTextSize;
        builder.hideBubble = isHideBubble;
        return builder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mThumbRadius * 2 + getPaddingTop() + getPaddingBottom();
        if (isShowSectionText) {
            mPaint.setTextSize(mSectionTextSize);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            height += (int) (metrics.bottom - metrics.top) + BubbleUtils.dp2px(4);
        }
        int width = BubbleUtils.dp2px(180);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float thumbX() {
        return left() + (right() - left()) * (mProgress - mMin) / (mMax - mMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = left();
        float right = right();
        float y = getPaddingTop() + mThumbRadius;
        float thumbX = thumbX();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackSize);
        canvas.drawLine(left, y, right, y, mPaint);
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTrackSize);
        canvas.drawLine(left, y, thumbX, y, mPaint);
        float sectionWidth = (right - left) / mSectionCount;
        if (isShowSectionMark) {
            for (int i = 0; i <= mSectionCount; i++) {
                float x = left + sectionWidth * i;
                mPaint.setColor(x <= thumbX ? mSecondTrackColor : mTrackColor);
                canvas.drawCircle(x, y, mSecondTrackSize, mPaint);
            }
        }
        if (isShowSectionText) {
            mPaint.setTextSize(mSectionTextSize);
            mPaint.setColor(mSectionTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float textY = y + mThumbRadius + BubbleUtils.dp2px(4) - metrics.top;
            for (int i = 0; i <= mSectionCount; i++) {
                // Position 2 labels every mark; the other positions label only both ends.
                if (mSectionTextPosition != 2 && i != 0 && i != mSectionCount) {
                    continue;
                }
                String text = mSectionTextArray.get(i);
                if (text != null) {
                    canvas.drawText(text, left + sectionWidth * i, textY, mPaint);
                }
            }
        }
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(thumbX, y, isDragging ? mThumbRadius * 1.3f : mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = isTouchToSeek || Math.abs(event.getX() - thumbX()) <= mThumbRadius * 2;
                if (!isDragging) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (isSeekStepSection || isSeekBySection || isAutoAdjustSectionMark) {
                        float step = (mMax - mMin) / mSectionCount;
                        setProgressInternal(mMin + Math.round((mProgress - mMin) / step) * step);
                    }
                    invalidate();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressFinished(getProgress());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float fraction = (x - left()) / (right() - left());
        fraction = Math.max(0f, Math.min(1f, fraction));
        float progress = mMin + (mMax - mMin) * fraction;
        if (isSeekBySection) {
            float step = (mMax - mMin) / mSectionCount;
            progress = mMin + Math.round((progress - mMin) / step) * step;
        }
        setProgressInternal(progress);
    }

    private void setProgressInternal(float progress) {
        int before = getProgress();
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mProgressListener != null && before != getProgress()) {
            mProgressListener.onProgressChanged(getProgress());
        }
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(getProgress());
        }
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mSectionTextArray = customSectionTextArray.onCustomize(mSectionCount, mSectionTextArray);
        for (int i = 0; i <= mSectionCount; i++) {
            if (mSectionTextArray.get(i) == null) {
                mSectionTextArray.put(i, "");
            }
        }
        isCustomSectionText = true;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mProgressListener = onProgressChangedListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);

        void onProgressFinished(int progress);
    }

    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onProgressFinished(int progress) {
        }
    }

    /** Replaces the section labels, keyed by section index 0..sectionCount. */
    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }
}
