/*
 * Opens a scheme's menu popup at the point where the row was last touched down. It reads the
 * MotionEvent kept in imageView1's tag, such as the one TouchRecorder2 stores on ACTION_DOWN, so
 * that tag must be set before the long press. With no recorded touch, nothing opens and the press
 * is not consumed. While playback is active, the scheme that is currently scheduled gets a toast
 * instead of a menu.
 */
package app.director3;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding.LinearMultiViewBinding;
import app.director.Scheme;
import app.director2.SxsPlayerController;
import app.director2.DirectorController;
import app.listener.PopupCallback;
import app.util.DensityUtils;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SchemeMenuPopup;

public final class LongClickMenuListener implements View.OnLongClickListener {

    public final Scheme scheme;
    public final LinearMultiViewBinding binding;
    public final TrackListAdapter presenter;

    public LongClickMenuListener(Scheme scheme, LinearMultiViewBinding binding, TrackListAdapter presenter) {

        this.presenter = presenter;
        this.binding = binding;
        this.scheme = scheme;
    }

    @Override
    public final boolean onLongClick(View v) {

        // This stays false when no touch was recorded, so the system treats the long press as
        // unhandled.
        boolean result = false;

        MotionEvent motionEvent = (MotionEvent) binding.imageView1.getTag();
        if (motionEvent != null) {

            if (SxsPlayerController.isPlaybackActive()) {
                presenter.host.getActivity();
                if (scheme.equals(DirectorController.instance.schedule)) {
                    AppUtils.showToastResource(presenter.host.getActivity(), R.string.scheme_under_play_toast);
                    // The toast path returns false, so the press counts as unconsumed even though
                    // the user saw feedback.
                    return result;
                }
            }

            SchemeMenuPopup contentView = new SchemeMenuPopup(
                    presenter.host.getActivity(), null, scheme);
            contentView.setBackgroundResource(R.drawable.bg_menu_popupwindow);
            // The popup is 147 dp wide and wraps its content in height. The final true makes it
            // focusable, so it receives key input such as back.
            PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(presenter.host.getActivity(), 147), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // 设置好阴影的大小
            popupWindow.setElevation(5);

            //把布局响应点击事件绑定上去
            contentView.setCallback(new PopupCallback(1, popupWindow));

            //设置动画
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

            //弹窗的位置，相对与当前view
            int[] location = new int[2];
            binding.imageView1.getLocationInWindow(location);
            // The position is the image's window coordinates plus the recorded touch offset. For
            // example, an image at (40, 300) touched at (12, 20) opens the menu at (52, 320).
            popupWindow.showAtLocation(binding.imageView1, Gravity.NO_GRAVITY,
                    location[0] + (int) motionEvent.getX(), location[1] + (int) motionEvent.getY());

            // Returning true consumes the long press, so no click follows it.
            result = true;
        }

        return result;
    }
}
