/*
 * Runs its own frame loop: startWave posts a redraw, and while running each onDraw advances the
 * phase and posts the next one, so drawing stops one frame after running turns false. Volume only
 * sets a target that the drawn height eases toward.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording waveform: a flat line at rest; while started, moving sine lines whose height follows
 * the last volume (0 to 100).
 */
public class WaveLineView extends View {
    public int lineColor = Color.parseColor("#FB4846");
    public int volume;
    public boolean running;
    private float phase;
    private float amplitude;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void startWave() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stopWave() {
        running = false;
        invalidate();
    }

    /** Volume 0 to 100; larger values are capped. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /** Back to a flat line. */
    public void clearData() {
        // Leaves running unchanged, so a running wave restarts from a flat line and grows again.
        volume = 0;
        amplitude = 0;
        phase = 0;
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // The target height is the volume as a fraction of half the height less one dp. With
        // height 100, density 2 and volume 50 the target is 24, and starting from 0 the first
        // frame moves a fifth of the way, to 4.8.
        float centerY = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        // The height eases toward the volume so the lines do not jump.
        amplitude += (volume / 100f * (getHeight() / 2f - density) - amplitude) * 0.2f;
        paint.setColor(lineColor);
        for (int line = 0; line < 3; line++) {
            // The three lines use 1, 0.7 and 0.4 of the height. When stopped all three are flat,
            // though amplitude keeps easing.
            float lineAmplitude = running ? amplitude * (1f - line * 0.3f) : 0f;
            paint.setStrokeWidth(line == 0 ? 2 * density : density);
            paint.setAlpha(line == 0 ? 255 : 120);
            path.reset();
            // Points are 4 pixels apart, so a width of 102 ends the path at x 100.
            for (int x = 0; x <= width; x += 4) {
                // Math.max keeps a zero width from dividing by zero.
                float t = (float) x / Math.max(1, width);
                // The envelope keeps both ends on the centre line.
                float envelope = (float) Math.sin(Math.PI * t);
                // Two sine periods span the width, and adding line shifts each line's phase by one
                // radian.
                float y = centerY + lineAmplitude * envelope * (float) Math.sin(2 * Math.PI * 2 * t + phase + line);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
