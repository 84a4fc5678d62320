/*
 * Supplies the tab titles and the indicator for NewSchemeActivity's navigator, and switches
 * fragments when a tab is tapped. Tab 0 shows the commodity fragment, tab 2 the BGM fragment, and
 * any other index the reply fragment. Each switch hides the other two fragments in the same
 * transaction.
 */
package app.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.director3.BaseEventFragment;
import com.dramevan.voicedirector.NewSchemeActivity;
import com.dramevan.voicedirector.R;
import app.util.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public final class SchemeTitleAdapter extends CommonNavigatorAdapter {
    public final NewSchemeActivity activity;
    public final String[] titles;


    public SchemeTitleAdapter(final NewSchemeActivity activity, final String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // There is one tab per title, so the array must cover every index getTitleView receives.
        return this.titles.length;
    }

    @Override
    public IPagerIndicator getIndicator(final Context ctx) {
        LinePagerIndicator indicator = new LinePagerIndicator(ctx);
        // The line is a rounded pill 36dp tall minus 1dp above and below. For example, at 3 px per
        // dp it is 108 - 2*3 = 102 px tall, offset 3 px from the bottom.
        float height = (float) DensityUtils.dpToPx(this.activity.getApplicationContext(), 36.0);
        float offset = (float) DensityUtils.dpToPx(ctx, 1.0);

        indicator.setLineHeight(height - 2 * offset);
        indicator.setRoundRadius((float) DensityUtils.dpToPx(ctx, 6.0));
        indicator.setYOffset(offset);
        indicator.setColors(activity.getResources().getColor(R.color.orange_FE6C1D));

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(final Context ctx, final int index) {
        ClipPagerTitleView view = new ClipPagerTitleView(ctx);

        view.setText(titles[index]);
        // 14sp converted to pixels
        view.setTextSize(ctx.getResources().getDisplayMetrics().scaledDensity * 14.0F + 0.5F);
        // Black text is drawn white where the indicator pill covers it, through the clip colour.
        view.setTextColor(Color.BLACK);
        view.setClipColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator is told about the selection first, and then the fragments are
                // switched.
                SchemeTitleAdapter.this.activity.indicators.handlePageSelected(index, true);

                NewSchemeActivity activity_ = SchemeTitleAdapter.this.activity;
                int position = index;
                FragmentManager manager = activity_.getSupportFragmentManager();

                // Show the fragment of the selected tab and hide the others
                androidx.fragment.app.FragmentTransaction t = manager.beginTransaction();
                BaseEventFragment fragment = null;
                if (position == 0) {
                    // The bottom bar appears only on the commodity tab, and only when the scheme
                    // has commodities.
                    activity_.binding.bottomBar.setVisibility((!activity_.scheme.getCommodities().isEmpty()) ? View.VISIBLE : View.GONE);
                    t.hide(activity_.qReplyFragment);
                    t.hide(activity_.bgmFragment);
                    fragment = activity_.commodityFragment;
                    t.show(fragment);
                } else if (position == 2) {
                    activity_.binding.bottomBar.setVisibility(View.GONE);
                    t.hide(activity_.qReplyFragment);
                    t.hide(activity_.commodityFragment);
                    fragment = activity_.bgmFragment;
                    t.show(fragment);
                } else {
                    // Index 1, or any index other than 0 and 2, shows the reply fragment.
                    activity_.binding.bottomBar.setVisibility(View.GONE);
                    t.show(activity_.qReplyFragment);
                    t.hide(activity_.commodityFragment);
                    t.hide(activity_.bgmFragment);
                }
                // commit schedules the show and hide changes. No back stack entry is added, so
                // Back does not undo a tab switch.
                t.commit();
            }
        });

        return view;
    }
}
