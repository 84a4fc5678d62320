/*
 * Opens the drop-down list of NewCommodityActivity below its spinner anchor and flips the arrow
 * up. PopupDismissListener5 flips the arrow back on close, and CommoditySpinnerItemListener
 * handles the chosen row.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ShowPopupClickListener implements View.OnClickListener {
    public final NewCommodityActivity activity;


    @Override
    public void onClick(View v) {
        final NewCommodityActivity activity = this.activity;

        activity.binding.ivArrow.setImageResource(R.drawable.arrow_up);
        // The layout's root must itself be a ListView, because the inflated view is cast to one.
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.spinner_popup_list, null, false);

        if (popupView == null) {
            throw new NullPointerException("rootView");
        } else {
            ListView listView = (ListView) popupView;
            // The width matches the anchor, the height wraps its content (-2), and the popup is
            // focusable, so it takes touches while open.
            PopupWindow popupWindow = new PopupWindow(listView, activity.binding.spinnerAnchor.getWidth(), -2, true);
            popupWindow.setElevation(5.0F);
            // A new adapter over titleList is built on every open, so the list shows the titles
            // present at that moment.
            activity.spinnerAdapter = new ArrayAdapter(activity, R.layout.scheme_spinner_item, activity.titleList);
            listView.setAdapter(activity.spinnerAdapter);
            listView.setOnItemClickListener(new CommoditySpinnerItemListener(activity, popupWindow));
            popupWindow.setOnDismissListener(new PopupDismissListener5(activity));
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(activity.binding.spinnerAnchor);
        }
    }
}
