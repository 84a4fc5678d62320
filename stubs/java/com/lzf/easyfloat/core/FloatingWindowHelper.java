// Stand-in for EasyFloat's FloatingWindowHelper (com.lzf.easyfloat, JitPack only, not served here):
// adds one float window's layout view to the WindowManager, lets it be dragged (settling at the nearer
// side for RESULT_HORIZONTAL) and removes it again.
package com.lzf.easyfloat.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.utils.LifecycleUtils;

public class FloatingWindowHelper {
    private final Context context;
    private final FloatConfig config;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FrameLayout frameLayout;

    public FloatingWindowHelper(Context context, FloatConfig config) {
        this.context = context;
        this.config = config;
    }

    public FloatConfig getConfig() {
        return config;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public View getFrameLayout() {
        return frameLayout;
    }

    boolean createWindow() {
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            if (config.getShowPattern() == ShowPattern.CURRENT_ACTIVITY && context instanceof Activity) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                params.token = ((Activity) context).getWindow().getDecorView().getWindowToken();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.START | Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.width = config.getWidthMatch() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = config.getHeightMatch() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = config.getLocationPair().getFirst();
            params.y = config.getLocationPair().getSecond();

            View layoutView = config.getLayoutView();
            if (layoutView == null) {
                layoutView = LayoutInflater.from(context).inflate(config.getLayoutId(), null, false);
                config.setLayoutView(layoutView);
            }
            frameLayout = new DragFrameLayout(context);
            frameLayout.setTag(config.getFloatTag());
            frameLayout.addView(layoutView);
            windowManager.addView(frameLayout, params);
            if (params.x == 0 && params.y == 0) {
                frameLayout.post(this::placeByGravity);
            }
            config.setShow(true);
            updateVisibility(LifecycleUtils.isForeground());
            if (config.getInvokeView() != null) {
                config.getInvokeView().invoke(layoutView);
            }
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(true, null);
            }
            return true;
        } catch (Exception e) {
            Log.e("EasyFloat", "createWindow failed", e);
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(false, String.valueOf(e));
            }
            return false;
        }
    }

    /** Places a window without a location by its gravity and offset. */
    private void placeByGravity() {
        if (frameLayout == null || !frameLayout.isAttachedToWindow()) {
            return;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int gravity = config.getGravity();
        int x = 0;
        int y = 0;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.END) {
            x = screenWidth - frameLayout.getWidth();
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x = (screenWidth - frameLayout.getWidth()) / 2;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            y = screenHeight - frameLayout.getHeight();
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            y = (screenHeight - frameLayout.getHeight()) / 2;
        }
        params.x = x + config.getOffsetPair().getFirst();
        params.y = y + config.getOffsetPair().getSecond();
        windowManager.updateViewLayout(frameLayout, params);
    }

    void updateVisibility(boolean foreground) {
        if (frameLayout == null) {
            return;
        }
        boolean visible = config.getShowPattern() != ShowPattern.BACKGROUND && config.getShowPattern() != ShowPattern.FOREGROUND
                || config.getShowPattern() == ShowPattern.BACKGROUND && !foreground
                || config.getShowPattern() == ShowPattern.FOREGROUND && foreground;
        frameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        config.setShow(visible);
    }

    void remove() {
        config.setShow(false);
        if (frameLayout != null && windowManager != null) {
            try {
                windowManager.removeView(frameLayout);
            } catch (Exception e) {
                Log.w("EasyFloat", "removeView failed", e);
            }
        }
        frameLayout = null;
    }

    /** The window's root: moves the window while dragged and settles it on release. */
    private final class DragFrameLayout extends FrameLayout {
        private float lastX;
        private float lastY;
        private boolean dragging;

        DragFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && config.getDragEnable()) {
                int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - lastX) > slop || Math.abs(event.getRawY() - lastY) > slop) {
                    dragging = true;
                }
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!config.getDragEnable()) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    windowManager.updateViewLayout(this, params);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (config.getSidePattern() == SidePattern.RESULT_HORIZONTAL) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        boolean right = params.x + getWidth() / 2 > screenWidth / 2;
                        // The window jumps to the nearer edge in a single layout update here,
                        // while EasyFloat slides it to the edge with an animation.
                        params.x = right ? screenWidth - getWidth() : 0;
                        windowManager.updateViewLayout(this, params);
                        // Only a RESULT_HORIZONTAL drag reports dragEnd in this stub; EasyFloat
                        // calls its drag-end callback after every drag, whatever the side pattern.
                        if (config.getCallbacks() != null) {
                            config.getCallbacks().dragEnd(right ? 1 : -1);
                        }
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
