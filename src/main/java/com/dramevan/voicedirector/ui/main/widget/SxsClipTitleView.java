/*
 * Draws the tab twice on each frame: first whole, in the base icon and text colour, then on top in
 * the clip icon and clip colour, clipped to a strip whose width and side come from the pager
 * callbacks. Measuring and drawing share one paint, and each pass sets its colour before drawing
 * text.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title of the main screen: an icon above the text, centred. Like MagicIndicator's
 * ClipPagerTitleView, the part reached by the selection (all of it when selected) is drawn with
 * clipIcon and the clip colour, the rest with icon and the text colour.
 */
public class SxsClipTitleView extends View implements IPagerTitleView {
    public Bitmap icon;
    public Bitmap clipIcon;
    public int iconSpacing;
    private String text;
    private int textColor;
    private int clipColor;
    private boolean leftToRight;
    /**
     * Fraction of the width shown in the clip colour, from 0 to 1; leftToRight picks the edge it
     * grows from.
     */
    private float clipPercent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public SxsClipTitleView(Context context) {
        super(context);
        // The default text size is 12 scaled pixels, so it follows the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), textBounds);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int iconHeight = icon != null ? icon.getHeight() : 0;
        int iconWidth = icon != null ? icon.getWidth() : 0;
        // Only icon is measured, not clipIcon. The width fits the wider of text and icon, and the
        // height stacks icon, spacing and the full font line height.
        int width = Math.max(textBounds.width(), iconWidth) + getPaddingLeft() + getPaddingRight();
        int height = iconHeight + iconSpacing + (int) (metrics.bottom - metrics.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas, icon, textColor);
        canvas.save();
        if (leftToRight) {
            // With a width of 100 and clipPercent 0.3, x from 0 to 30 is recoloured.
            canvas.clipRect(0, 0, getWidth() * clipPercent, getHeight());
        } else {
            // The same 0.3 here recolours x from 70 to 100, at the right edge.
            canvas.clipRect(getWidth() * (1 - clipPercent), 0, getWidth(), getHeight());
        }
        drawContent(canvas, clipIcon, clipColor);
        canvas.restore();
    }

    private void drawContent(Canvas canvas, Bitmap bitmap, int color) {
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), textBounds);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        int iconHeight = bitmap != null ? bitmap.getHeight() : 0;
        // Centres the icon, spacing and text stack vertically. The height comes from the bitmap
        // passed in, so an icon and clipIcon of different heights put their text at different
        // heights.
        float top = (getHeight() - (iconHeight + iconSpacing + textHeight)) / 2f;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, top, null);
        }
        paint.setColor(color);
        // Subtracting textBounds.left cancels the glyphs' left bearing. Since metrics.top is
        // negative, subtracting it sets the baseline so that the font's top lands just below the
        // spacing.
        canvas.drawText(s, (getWidth() - textBounds.width()) / 2f - textBounds.left,
                top + iconHeight + iconSpacing - metrics.top, paint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1.0f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0.0f;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leaving tab shrinks toward the opposite edge: with leftToRight true and leavePercent
        // 0.25, the strip is anchored on the right and 0.75 of the width stays recoloured.
        this.leftToRight = !leftToRight;
        clipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }
}
