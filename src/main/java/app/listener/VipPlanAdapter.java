/*
 * Binds the activity's confList of VIP plans into shadow cards for a FilterableListAdapter. Each
 * card shows a plan name, optionally mapped to string resources, and a price formed by inserting a
 * decimal point into the plan's digit string. A struck-through invitation price appears when it
 * differs from the price. The selection mark follows the activity's selectedIndex, and a discount
 * title is shown or hidden. Clicking a card hands its position to VipIndexClickListener.
 */
package app.listener;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ShadowCardBinding;
import app.director.Describable;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.response.ConfItem;
import ui.controls.FilterableListAdapter;

import java.util.List;

public final class VipPlanAdapter extends FilterableListAdapter {

    public final OpenVIPActivity activity;
    /**
     * When true, four fixed role names are swapped for string resources and the discount title is
     * always hidden.
     */
    public final boolean useLocalizedNames;

    public VipPlanAdapter(OpenVIPActivity activity, boolean useLocalizedNames) {
        this.activity = activity;
        this.useLocalizedNames = useLocalizedNames;
    }

    @Override
    public final Context provideContext() {
        return activity.getApplicationContext();
    }

    @Override
    public final List<ConfItem> provideItems() {
        return activity.confList;
    }

    @Override
    public final View createItemView(LinearLayout parent, int viewType) {
        return ShadowCardBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.shadow_card, parent, false))
                .shadow;
    }

    @Override
    public final void bindItem(View convertView, Describable itemData, int position) {
        ConfItem item = (ConfItem) itemData;
        ShadowCardBinding shadowCardBinding = ShadowCardBinding.bind(convertView);
        String name = item.getRoleName();
        if (useLocalizedNames) {
            if ("年度会员".equals(name)) {
                name = activity.getString(R.string.paylist_title1);
            }
            if ("季度会员".equals(name)) {
                name = activity.getString(R.string.paylist_title2);
            }
            if ("月度会员".equals(name)) {
                name = activity.getString(R.string.paylist_title3);
            }
            if ("体验会员".equals(name)) {
                name = activity.getString(R.string.paylist_title4);
            }
        }
        // Names that match none of the four fixed strings are shown as received.
        shadowCardBinding.actionText.setText(name);
        // Insert a decimal point before the last two digits
        StringBuilder roleBuilder = new StringBuilder(item.getRoleValue());
        int roleLength = item.getRoleValue().length();
        // Examples: "1999" gives "19.99", "50" gives "0.50", "5" gives "0.05", and an empty value
        // gives "0.".
        if (roleLength > 2) {
            roleBuilder.insert(roleLength - 2, ".");
        } else {
            String zero = "0.";
            zero += (roleLength == 1) ? "0" : "";
            roleBuilder.insert(0, zero);
        }
        shadowCardBinding.valueText.setText(roleBuilder.toString());
        if (TextUtils.isEmpty(item.getInvitationValue())) {
            shadowCardBinding.subtitleText.setVisibility(View.GONE);
        } else {
            StringBuilder invitationBuilder = new StringBuilder(item.getInvitationValue());
            int inviteLength = item.getInvitationValue().length();
            if (inviteLength > 2) {
                invitationBuilder.insert(inviteLength - 2, ".");
            } else {
                String zero = "0.";
                zero += (inviteLength == 1) ? "0" : "";
                invitationBuilder.insert(0, zero);
            }
            // The formatted strings are compared, so an invitation price equal to the price is
            // hidden rather than shown struck through. An empty invitation value is hidden as
            // well.
            if (roleBuilder.toString().equals(invitationBuilder.toString())) {
                shadowCardBinding.subtitleText.setVisibility(View.GONE);
            } else {
                shadowCardBinding.subtitleText.setVisibility(View.VISIBLE);
                shadowCardBinding.subtitleText.setText(invitationBuilder.toString());
                shadowCardBinding.subtitleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
        // Selection comes from comparing activity.selectedIndex with this row's position. The
        // check image uses INVISIBLE rather than GONE, so it keeps its layout space and card sizes
        // stay the same.
        if (activity.selectedIndex == position) {
            shadowCardBinding.container.setSelected(true);
            shadowCardBinding.image.setVisibility(View.VISIBLE);
        } else {
            shadowCardBinding.container.setSelected(false);
            shadowCardBinding.image.setVisibility(View.INVISIBLE);
        }
        if (useLocalizedNames) {
            shadowCardBinding.titleText.setVisibility(View.INVISIBLE);
        } else {
            // Without localized names, the title shows only for plans with a payCount of 0 or less
            // and a non-empty discount description. Its text is set even when it is hidden.
            boolean showTitle = item.getPayCount() <= 0 && !TextUtils.isEmpty(item.getDiscountDescription());
            if (showTitle) {
                shadowCardBinding.titleText.setVisibility(View.VISIBLE);
            } else {
                shadowCardBinding.titleText.setVisibility(View.INVISIBLE);
            }
            shadowCardBinding.titleText.setText(item.getDiscountDescription());
        }
        // A new listener is created on each bind so that it captures this row's position.
        shadowCardBinding.shadow.setOnClickListener(new VipIndexClickListener(this, position));
    }
}
