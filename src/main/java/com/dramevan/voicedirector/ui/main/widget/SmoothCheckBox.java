package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import ui.controls.CheckBoxClickListener;

/**
 * Round check box: unchecked it is a light disc with a grey ring, checked a disc of the checked
 * colour with a white tick. A click toggles it with the animations of CheckBoxClickListener, which
 * drive scaleValue, floorScale and currentFloorColor; setChecked alone jumps to the end state.
 */
public class SmoothCheckBox extends View implements Checkable {
    public int animDuration = 300;
    public int checkedColor = Color.parseColor("#FB4846");
    public int uncheckedColor = Color.WHITE;
    public int floorColor = Color.parseColor("#DFDFDF");
    public int currentFloorColor = floorColor;
    public int tickColor = Color.WHITE;
    /** Scale of the whole box, animated around 1 on each toggle. */
    public float scaleValue = 1.0f;
    /** Size of the inner unchecked disc: 1 shows it whole, 0 hides it. */
    public float floorScale = 1.0f;
    public float drawnDistance;
    /** Whether the tick is drawn; set once the check animation has finished. */
    public boolean tickDrawing;
    public boolean checked;
    public OnCheckedChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new CheckBoxClickListener(this));
    }

    /** The colour fraction of the way from endColor to startColor: 1 gives startColor, 0 endColor. */
    public static int blendColor(int startColor, float fraction, int endColor) {
        int a = (int) (Color.alpha(endColor) + (Color.alpha(startColor) - Color.alpha(endColor)) * fraction);
        int r = (int) (Color.red(endColor) + (Color.red(startColor) - Color.red(endColor)) * fraction);
        int g = (int) (Color.green(endColor) + (Color.green(startColor) - Color.green(endColor)) * fraction);
        int b = (int) (Color.blue(endColor) + (Color.blue(startColor) - Color.blue(endColor)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        tickDrawing = checked;
        drawnDistance = 0;
        scaleValue = 1.0f;
        floorScale = checked ? 0.0f : 1.0f;
        currentFloorColor = checked ? checkedColor : floorColor;
        invalidate();
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * scaleValue;
        float ring = Math.max(1f, radius / 10f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentFloorColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(uncheckedColor);
        canvas.drawCircle(cx, cy, (radius - ring) * floorScale, paint);
        if (checked && tickDrawing) {
            float size = Math.min(cx, cy) * 2;
            tickPath.reset();
            tickPath.moveTo(cx - size * 0.22f, cy);
            tickPath.lineTo(cx - size * 0.06f, cy + size * 0.16f);
            tickPath.lineTo(cx + size * 0.24f, cy - size * 0.14f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, size / 12f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(tickColor);
            canvas.drawPath(tickPath, paint);
        }
    }
}
