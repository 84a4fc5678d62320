/*
 * Runs a background drawing loop for a SurfaceView subclass. Creating the surface makes a
 * RenderThread, and startRenderThread, reached through resume() or any window focus change, starts
 * it. The thread then repeatedly locks the canvas, calls drawFrame and, once resume() has set
 * resumed, drawFrameTimed, posts the frame and sleeps. surfaceDestroyed ends the loop by setting
 * the thread's flags under the static renderLock, which the loop also holds while drawing.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so one lock is shared by every RenderView and its thread; surfaceDestroyed waits
     * here until any frame being drawn has been posted.
     */
    public static final Object renderLock = new Object();
    public RenderThread renderThread;
    /**
     * Set only by resume(); while false, frames get drawFrame but never drawFrameTimed.
     */
    public boolean resumed = false;
    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each new surface gets a fresh, unstarted thread; the old one was told to stop in
        // surfaceDestroyed.
        renderThread = new RenderThread(this);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (renderLock) {
            // running=false skips drawing at once, while stopped=true makes run() leave its loop
            // after the current sleep.
            renderThread.running = false;
            renderThread.stopped = true;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // Both branches end in startRenderThread, so losing focus does not pause drawing.
        if (hasWindowFocus && resumed)
            resume();
        else
            startRenderThread();
    }

    public final void startRenderThread() {
        // Does nothing before the first surfaceCreated or while the loop is already drawing.
        if (renderThread == null || renderThread.running)
            return;
        renderThread.running = true;
        try {
            // A Thread can be started once only; for a thread that has already run, setting
            // running has no effect once its loop has ended.
            if (renderThread.getState() == Thread.State.NEW)
                renderThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        resumed = true;
        startRenderThread();
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void drawFrameTimed(Canvas canvas, long passedTime);

    public static final class RenderThread extends Thread {

        /**
         * Weak, so the thread does not keep the view alive; getView() returns null once it is
         * collected.
         */
        public WeakReference<RenderView> viewRef;
        public boolean running = false;
        public boolean stopped = false;

        public RenderThread(RenderView view) {
            super("RenderThread");
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void run() {
            // Taken once when the loop begins, so passedTime grows across frames, e.g. about 1600
            // ms after some hundred passes.
            long time = System.currentTimeMillis();
            while (!stopped) {
                synchronized (renderLock) {
                    if (running) {
                        // If the view is gone, drawing switches off but the loop keeps sleeping
                        // until stopped is set.
                        if (getHolder() == null || getView() == null) {
                            running = false;
                        } else {
                            // lockCanvas can return null when the surface is not ready; that pass
                            // then draws nothing.
                            Canvas canvas = getHolder().lockCanvas();
                            if (canvas != null) {
                                getView().drawFrame(canvas);
                                if (getView().resumed)
                                    getView().drawFrameTimed(canvas, System.currentTimeMillis() - time);
                                getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
                // the lock is released before waiting for the next frame
                try {
                    // A 16 ms pause gives at most about 60 passes per second, less the time spent
                    // drawing.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public final SurfaceHolder getHolder() {
            if (getView() != null)
                return getView().getHolder();
            else
                return null;
        }

        public final RenderView getView() {
            return viewRef.get();
        }
    }
}
