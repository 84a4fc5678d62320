/*
 * Replaces the parent's line with one rounded box per tab, laid out from the tab rectangles handed
 * to onPositionDataProvide and the index stored by onPageSelected. Boxes use the parent's round
 * radius for both corners; the selected box takes the inherited paint plus a stroke from
 * borderPaint, and every other box takes normalPaint.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Draws a rounded box behind every tab; the selected tab is filled with the line paint and outlined.
 */

public class SchemePagerIndicator extends LinePagerIndicator {

    public Paint normalPaint, borderPaint;
    public int selectedIndex;
    public List<PositionData> positionDataList = new ArrayList<>();

    public SchemePagerIndicator(Context context) {
        super(context);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 1 dp outline converted to pixels for this screen.
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.0));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float h = getRoundRadius();
        for (int i = 0; i < positionDataList.size(); i++) {
            // Each box comes from the library helper rather than a direct list read; the loop
            // bound keeps i inside the list.
            PositionData positionData = FragmentContainerHelper.getImitativePositionData(positionDataList, i);
            if (selectedIndex == i) {
                canvas.drawRoundRect(positionData.mLeft, positionData.mTop, positionData.mRight, positionData.mBottom, h, h, getPaint());
                canvas.drawRoundRect(positionData.mLeft, positionData.mTop, positionData.mRight, positionData.mBottom, h, h, borderPaint);
            } else
                canvas.drawRoundRect(positionData.mLeft, positionData.mTop, positionData.mRight, positionData.mBottom, h, h, normalPaint);
        }
    }


    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        super.onPositionDataProvide(dataList);
        // Keeps the list given by the navigator, which onDraw reads on every pass.
        positionDataList = dataList;
    }

    @Override
    public final void onPageSelected(int position) {
        // Only records the index; the box moves on the next redraw.
        selectedIndex = position;
    }

    public void setColorNormal(int color) {
        normalPaint.setColor(color);
    }

    public void setSelectBorderColor(int color) {
        borderPaint.setColor(color);
    }

}
