/*
 * Switches the sort tab of a NewCommodityActivity. Tab 1 has three guards: a platform must be
 * chosen, the live config must support it, and the user must be authorized or VIP. If a guard
 * fails, a toast or login prompt is shown and the tab stays as it was. An accepted tab marks the
 * activity dirty, moves the navigator, stores the index as the sort and shows the sort views only
 * for non-zero tabs.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import app.director.User2;
import app.login.LoginImpl;
import app.state.GlobalConfigManager;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

public final class TabClickListener implements View.OnClickListener {

    public final TabNavigatorAdapter adapter;
    public final int index;

    public TabClickListener(TabNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (index == 1) {
            NewCommodityActivity nca = adapter.activity;
            // A platformId of -1 is treated as no selection, so the support check below never runs
            // with it.
            if (nca.platformId == -1) {
                AppUtils.showToast(nca, Toast.LENGTH_SHORT, nca.getString(R.string.commodity_select_platform));
                return;
            }
            if (!GlobalConfigManager.getInstance().config.pLive.hasPlatform(adapter.activity.platformId)) {
                AppUtils.showToast(adapter.activity, Toast.LENGTH_SHORT, adapter.activity.getString(R.string.live_platform_unsupported));
                return;
            }
            User2 profile = LoginImpl.getInstance().getUser();
            // The prompt appears when the user is not authorized and has no VIP profile. A null
            // user counts as not VIP.
            if (!AppUtils.isAuthorized() && (profile == null || !profile.vip)) {
                InputTextPopup popup = new InputTextPopup(adapter.activity, adapter.activity, 538, null);
                popup.setTitle(adapter.activity.getString(R.string.commodity_question));
                popup.setContent(adapter.activity.getString(R.string.help_live));
                popup.setButtonTexts(adapter.activity.getString(R.string.str_cancel), adapter.activity.getString(R.string.str_go_login));
                adapter.activity.showPopup(popup, null);
                return;
            }
        }
        NewCommodityActivity nca = adapter.activity;
        nca.dirty = true;
        nca.updateSaveButton();
        nca.navigatorHelper.handlePageSelected(index, true);
        nca.commodity.sort = index;
        // sortGroup is keyed on index, while the other four views read commodity.sort, which was
        // just set to index, so all five always agree. For example, index 0 hides them all and
        // index 2 shows them all.
        nca.binding.sortGroup.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        nca.binding.sortTitle.setVisibility(nca.commodity.sort == 0 ? View.GONE : View.VISIBLE);
        nca.binding.sortHint.setVisibility(nca.commodity.sort == 0 ? View.GONE : View.VISIBLE);
        nca.binding.sortValue.setVisibility(nca.commodity.sort == 0 ? View.GONE : View.VISIBLE);
        nca.binding.sortDivider.setVisibility(nca.commodity.sort == 0 ? View.GONE : View.VISIBLE);
    }

}
