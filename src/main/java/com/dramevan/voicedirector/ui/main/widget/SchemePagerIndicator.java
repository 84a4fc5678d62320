package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import model.PositionData;

import helper.PositionUtil;

import util.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Draws a rounded box behind every tab; the selected tab is filled with the line paint and outlined.
 */

public class SchemePagerIndicator extends LinePagerIndicator {

    public Paint normalPaint, borderPaint;
    /**
     * Starts at 0 and changes only in onPageSelected, not while a page is being dragged.
     */
    public int selectedIndex;

    public SchemePagerIndicator(Context context) {
        super(context);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide whatever the screen density.
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.0));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Every tab box is drawn again on each pass; the selected one gets its fill first, so the
        // outline ends up on top.
        for (int i = 0; i < j.size(); i++) {
            PositionData positionData = PositionUtil.getPositionData(i, j);
            if (selectedIndex == i) {
                canvas.drawRoundRect(positionData.left, positionData.top, positionData.right, positionData.bottom, h, h, this.i);
                canvas.drawRoundRect(positionData.left, positionData.top, positionData.right, positionData.bottom, h, h, borderPaint);
            } else
                canvas.drawRoundRect(positionData.left, positionData.top, positionData.right, positionData.bottom, h, h, normalPaint);
        }
    }


    @Override
    public final void onPageSelected(int position) {
        // Nothing is redrawn here; the new selection appears on the next onDraw.
        selectedIndex = position;
    }

    public void setColorNormal(int color) {
        normalPaint.setColor(color);
    }

    public void setSelectBorderColor(int color) {
        borderPaint.setColor(color);
    }

}
