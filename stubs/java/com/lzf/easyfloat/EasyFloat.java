// Stand-in for EasyFloat (com.lzf.easyfloat, JitPack only, not served here): builds float windows
// (Builder: layout, patterns, tag, gravity, location, drag, callbacks; show() checks the overlay
// permission first, asking for it from an activity) and dismisses them by tag.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lzf.easyfloat.core.FloatingWindowHelper;
import com.lzf.easyfloat.core.FloatingWindowManager;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import kotlin.Pair;

public class EasyFloat {
    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    public static void dismiss(String tag) {
        dismiss(tag, false);
    }

    /**
     * The force flag is ignored in this stub, so the window is always removed at once; EasyFloat
     * uses force to close the window immediately and skip its exit animation.
     */
    public static void dismiss(String tag, boolean force) {
        FloatingWindowManager.INSTANCE.dismiss(tag, force);
    }

    public static boolean isShow(String tag) {
        FloatingWindowHelper helper = FloatingWindowManager.INSTANCE.getHelper(tag);
        return helper != null && helper.getConfig().isShow();
    }

    public static View getFloatView(String tag) {
        FloatingWindowHelper helper = FloatingWindowManager.INSTANCE.getHelper(tag);
        return helper != null ? helper.getConfig().getLayoutView() : null;
    }

    public static class Builder {
        private final Context activity;
        private final FloatConfig config = new FloatConfig();

        public Builder(Context activity) {
            this.activity = activity;
        }

        public Builder setLayout(View layoutView) {
            return setLayout(layoutView, null);
        }

        public Builder setLayout(View layoutView, OnInvokeView invokeView) {
            config.setLayoutView(layoutView);
            config.setInvokeView(invokeView);
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            config.setLayoutId(layoutId);
            config.setInvokeView(invokeView);
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            config.setShowPattern(showPattern);
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            config.setSidePattern(sidePattern);
            return this;
        }

        public Builder setTag(String floatTag) {
            config.setFloatTag(floatTag);
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            config.setDragEnable(dragEnable);
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            config.setGravity(gravity);
            config.setOffsetPair(new Pair<>(offsetX, offsetY));
            return this;
        }

        public Builder setLocation(int x, int y) {
            config.setLocationPair(new Pair<>(x, y));
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            config.setWidthMatch(widthMatch);
            config.setHeightMatch(heightMatch);
            return this;
        }

        public Builder setAnimator(OnFloatAnimator floatAnimator) {
            config.setFloatAnimator(floatAnimator);
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            config.setCallbacks(callbacks);
            return this;
        }

        /** Shows the window: needs a layout, and outside CURRENT_ACTIVITY the overlay permission. */
        public void show() {
            if (config.getLayoutId() == null && config.getLayoutView() == null) {
                createFailed("No layout exception. You need to set up the layout file.");
            } else if (config.getShowPattern() == ShowPattern.CURRENT_ACTIVITY || PermissionUtils.checkPermission(activity)) {
                FloatingWindowManager.INSTANCE.create(activity, config);
            } else if (activity instanceof Activity) {
                PermissionUtils.requestPermission((Activity) activity, isOpen -> {
                    if (isOpen) {
                        FloatingWindowManager.INSTANCE.create(activity, config);
                    } else {
                        createFailed("No permission exception. You need to turn on overlay permissions.");
                    }
                });
            } else {
                createFailed("Context exception. Request Permission need to pass in a activity context.");
            }
        }

        private void createFailed(String reason) {
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(false, reason);
            }
            Log.w("EasyFloat", reason);
        }
    }
}
