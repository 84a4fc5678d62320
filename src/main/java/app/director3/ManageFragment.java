package app.director3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.binding.ManageBinding;

/**
 * Library tab: CommodityListFragment and QReplyListFragment in a pager, with tab titles on a
 * MagicIndicator.
 */
public class ManageFragment extends BaseEventFragment {
    public ManageBinding binding;
    public List fragments = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ManageBinding.bind(inflater.inflate(R.layout.fragment_manage, container, false));
        return binding.root;
    }

    @Override
    public final void setupViews() {
        if (fragments.isEmpty()) {
            fragments.add(new CommodityListFragment());
            fragments.add(new QReplyListFragment());
        }
        binding.viewPager.setAdapter(new HostPagerAdapter(this, getChildFragmentManager()));

        String[] titles = {getString(R.string.commodity_library), getString(R.string.qreply_lib_title)};
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new NavTabAdapter(this, titles));
        binding.indicator.setNavigator(navigator);
        // Tabs are kept apart by a divider as wide as menu_width.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new DimenColorDrawable(this));
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);
    }

    /**
     * Called after a tab title switched the page: the indicator follows the current page.
     */
    public final void updateTitle() {
        binding.indicator.onPageSelected(binding.viewPager.getCurrentItem());
    }
}
