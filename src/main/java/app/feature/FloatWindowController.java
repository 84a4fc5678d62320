/*
 * Builds and shows one floating player window through EasyFloat under the tag "FloatController",
 * and lets callers toggle whether that window is allowed. showFloatWindow returns early when a
 * window with that tag already has a layout view. Otherwise it inflates the layout, checks that
 * each required child view exists, wires a UIPlayController to the root, configures the builder
 * and shows it. A missing child view ends in a NullPointerException naming the resource of the
 * first view not found. The drag callback swaps the root background by the side the window settles
 * on and passes that side to the controller.
 */
package app.feature;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.core.FloatingWindowHelper;
import com.lzf.easyfloat.core.FloatingWindowManager;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.utils.LifecycleUtils;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;
import com.dramevan.voicedirector.ui.main.widget.WebViewProxy;

import app.binding.ConstraintBinding;

/**
 * Holds only static methods and keeps no fields; the EasyFloat manager tracks the window by its
 * tag.
 */
public final class FloatWindowController {
    public static void showFloatWindow() {
        // The tag must match the one given to setTag below, or this check never finds the existing
        // window.
        FloatingWindowHelper window = FloatingWindowManager.INSTANCE.getHelper("FloatController");
        if (window != null) {
            FloatConfig config = window.getConfig();
            // A helper with no config or no layout view counts as absent, so a new window is
            // built.
            if (config != null && config.getLayoutView() != null) {
                return;
            }
        }
        int screenH = DirectorApp.instance.getResources().getDisplayMetrics().heightPixels;
        // The first position uses half the screen height; for example, heightPixels 2400 gives y
        // 1200.
        int topPos = screenH / 2;

        // Inflated without a parent; the root is later cast to ConstraintLayout and used as the
        // window content.
        View view = LayoutInflater.from(DirectorApp.instance).inflate(2131427397, null, false);
        // 记录缺失的控件ID，用于下方的异常信息
        int missingId = R.id.container_layout;
        // Each lookup either leads to the next nested check or leaves missingId on the id that
        // failed, so only the first missing view is reported.
        LinearLayout containerLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(R.id.container_layout, view);
        if (containerLayout != null) {
            missingId = R.id.drag_bt;
            ImageView drapBt = (ImageView) com.google.common.collect.ChildViews.findById(R.id.drag_bt, view);
            if (drapBt != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                ConstraintLayout mainContainer = (ConstraintLayout) view;
                ImageView playerPause = (ImageView) com.google.common.collect.ChildViews.findById(R.id.player_pause, view);
                if (playerPause != null) {
                    ProgressBar playerProgress = (ProgressBar) com.google.common.collect.ChildViews.findById(R.id.player_progress, view);
                    if (playerProgress != null) {
                        ImageView playerResume = (ImageView) com.google.common.collect.ChildViews.findById(R.id.player_resume, view);
                        if (playerResume != null) {
                            TextView playerText = (TextView) com.google.common.collect.ChildViews.findById(R.id.player_text, view);
                            if (playerText != null) {
                                TextView textSubTitle = (TextView) com.google.common.collect.ChildViews.findById(R.id.text_sub_title, view);
                                if (textSubTitle != null) {
                                    LinearLayout uploadLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(R.id.upload_container, view);
                                    if (uploadLayout != null) {
                                        // The child views found are only checked for presence;
                                        // apart from the root, none of them is used further here.
                                        WebViewProxy webView = (WebViewProxy) com.google.common.collect.ChildViews.findById(R.id.web_view, view);
                                        if (webView != null) {
                                            // The drag callback captures floatBinding to reach the
                                            // root view.
                                            ConstraintBinding floatBinding = new ConstraintBinding(mainContainer, mainContainer);

                                            // The controller is initialised and attached before
                                            // the window is shown, so it is set up when the view
                                            // first appears.
                                            UIPlayController play_controller = new UIPlayController(DirectorApp.instance, mainContainer);
                                            play_controller.onInit();
                                            play_controller.onAttach();
                                            ContextWrapper appContext = DirectorApp.instance;
                                            EasyFloat.Builder builder;
                                            // Only an Activity context can ask for the overlay
                                            // permission. Otherwise the top Activity is used,
                                            // falling back to appContext when there is none.
                                            if (appContext instanceof Activity) {
                                                builder = new EasyFloat.Builder(appContext);
                                            } else {
                                                // 非Activity时优先使用已记录的Activity
                                                Activity activity = LifecycleUtils.getTopActivity();
                                                builder = new EasyFloat.Builder(activity != null ? activity : appContext);
                                            }
                                            // The inflated root itself becomes the window's
                                            // layout.
                                            builder.setLayout(mainContainer, null);

                                            // 控制首次位置
                                            builder.setLocation(0, topPos);

                                            // Any pattern other than CURRENT_ACTIVITY needs the
                                            // overlay permission before showing directly.
                                            builder.setShowPattern(ShowPattern.BACKGROUND);

                                            // 浮窗根据在屏幕中拖动停在哪一侧
                                            builder.setSidePattern(SidePattern.RESULT_HORIZONTAL);

                                            // This is the same tag looked up in showFloatWindow
                                            // and setFloatWindowAllowed.
                                            builder.setTag("FloatController");
                                            // The window has bottom gravity with zero offsets,
                                            // dragging is enabled and no animator is set.
                                            builder.setGravity(Gravity.BOTTOM, 0, 0);
                                            builder.setDragEnable(true);
                                            builder.setAnimator(null);
                                            builder.setMatchParent(false, false);

                                            OnFloatCallbacks listener = new OnFloatCallbacks() {
                                                @Override
                                                public void createdResult(boolean created, String s) {
                                                    Log.d("FloatWinHelper", "createdResult " + created + ",msg:" + s);
                                                }

                                                @Override
                                                public void dragEnd(int side) {
                                                    Log.d("FloatWinHelper", "dragEnd " + side);
                                                    // A side greater than 0 selects the first background
                                                    // drawable; 0 or a negative side selects the second.
                                                    boolean showingLeft = side > 0;
                                                    floatBinding.root.setBackgroundResource(showingLeft ? 2131165297 : 2131165298);
                                                    if (play_controller != null) {
                                                        play_controller.onDragEnd(side);
                                                    }
                                                }
                                            };
                                            // Callbacks are registered before show() so that
                                            // createdResult and dragEnd report on this window.
                                            builder.registerCallbacks(listener);
                                            // A layout must be present; then CURRENT_ACTIVITY or
                                            // the overlay permission shows the window. Otherwise an
                                            // Activity context asks for the permission, and any
                                            // other context ends in the error callback.
                                            builder.show();

                                            // Set after show(); clicking the title brings up
                                            // MainActivity through MainLaunchClickListener.
                                            play_controller.setTitleClickListener(new MainLaunchClickListener());
                                            return;
                                        }
                                        missingId = R.id.web_view;
                                    } else {
                                        missingId = R.id.upload_container;
                                    }
                                } else {
                                    missingId = R.id.text_sub_title;
                                }
                            } else {
                                missingId = R.id.player_text;
                            }
                        } else {
                            missingId = R.id.player_resume;
                        }
                    } else {
                        missingId = R.id.player_progress;
                    }
                } else {
                    missingId = R.id.player_pause;
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns the recorded id into
        // its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the allow flag on the config of the existing "FloatController" window; with no window
     * or no config, it does nothing.
     */
    public static void setFloatWindowAllowed(boolean allow) {
        FloatingWindowHelper window = FloatingWindowManager.INSTANCE.getHelper("FloatController");
        if (window != null) {
            FloatConfig config = window.getConfig();
            if (config != null) {
                config.setAllow(allow);
            }
        }
    }
}
