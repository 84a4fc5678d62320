/*
 * Resets the spinner arrow of NewCommodityActivity to point down when the drop-down opened by
 * ShowPopupClickListener closes, however it was dismissed.
 */
package app.listener;

import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class PopupDismissListener5 implements PopupWindow.OnDismissListener {
    public final NewCommodityActivity activity;


    @Override
    public void onDismiss() {
        this.activity.binding.ivArrow.setImageResource(R.drawable.arrow_down);
    }
}
