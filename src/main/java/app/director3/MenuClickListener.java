/*
 * Opens the same scheme menu popup as the long-press path, but from a tap, anchored at the
 * top-left corner of imageView2 on screen. A tap on the scheduled scheme during playback only
 * shows a toast. A tap with no logged-in user opens the login screen instead. The popup closes
 * itself through the callback bound to the menu content.
 */
package app.director3;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding.LinearMultiViewBinding;
import app.director.Scheme;
import app.director2.SxsPlayerController;
import app.director2.DirectorController;
import app.login.LoginImpl;
import app.util.DensityUtils;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SchemeMenuPopup;

public final class MenuClickListener implements View.OnClickListener {

    public final Scheme scheme;
    public final LinearMultiViewBinding binding;
    public final TrackListAdapter presenter;

    public MenuClickListener(Scheme scheme, LinearMultiViewBinding binding, TrackListAdapter presenter) {
        this.presenter = presenter;
        this.scheme = scheme;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {

        // The playback check runs before the login check, so the toast appears even for a
        // logged-out user.
        if (SxsPlayerController.isPlaybackActive()) {
            presenter.host.getActivity();
            if (this.scheme.equals(DirectorController.instance.schedule)) {
                AppUtils.showToastResource(presenter.host.getActivity(), R.string.scheme_under_play_toast);
                return;
            }
        }

        // Unlike the long-press path, this path requires a logged-in user before the menu opens.
        if (LoginImpl.getInstance().getUser() == null) {
            Intent intent = new Intent(presenter.host.getActivity(), LoginActivity.class);
            presenter.host.startActivity(intent);
            return;
        }

        SchemeMenuPopup contentView = new SchemeMenuPopup(presenter.host.getActivity(), null,
                scheme);
        contentView.setBackgroundResource(R.drawable.bg_menu_popupwindow);
        // The popup is 147 dp wide and wraps its content in height. The final true makes it
        // focusable, so it receives key input such as back.
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(presenter.host.getActivity(), 147), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置好阴影的大小
        popupWindow.setElevation(5);

        //吧布局响应点击事件绑定上去
        contentView.setCallback(popupWindow::dismiss);
        //获取view的位置
        int[] location = new int[2];
        // The screen coordinates go straight to showAtLocation with NO_GRAVITY, placing the
        // popup's top-left corner on the icon's top-left corner.
        binding.imageView2.getLocationOnScreen(location);

        //设置动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        //弹窗的位置，相对与当前view
        popupWindow.showAtLocation(binding.imageView2, Gravity.NO_GRAVITY, location[0], location[1]);
    }
}
