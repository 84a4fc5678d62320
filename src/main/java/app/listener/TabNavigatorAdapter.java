/*
 * Builds the tab strip for a NewCommodityActivity: one clip-colour title for each entry in titles,
 * plus a rounded line indicator behind the selected tab. Each title gets a TabClickListener with
 * its own index, which runs the tab switch and its checks.
 */
package app.listener;

import android.content.Context;
import android.graphics.Color;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;
import app.util.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public final class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public final NewCommodityActivity activity;
    public final String[] titles;

    public TabNavigatorAdapter(NewCommodityActivity activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The indicator line is the tab height less two y offsets. For example, if dpToPx gives 56
        // and 2, the line is 56 - 2*2 = 52 high.
        float tabHeight = DensityUtils.dpToPx(activity.getApplicationContext(), 28.0);
        float yOffset = DensityUtils.dpToPx(context, 1.0);
        indicator.setLineHeight(tabHeight - 2.0f * yOffset);
        indicator.setRoundRadius(DensityUtils.dpToPx(context, 6.0));
        indicator.setYOffset(yOffset);
        indicator.setColors(activity.getResources().getColor(R.color.color_common_blue));
        return indicator;
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int index) {
        ClipPagerTitleView titleView = new ClipPagerTitleView(context);
        titleView.setText(titles[index]);
        // The size is the scaled density times 14, plus 0.5. For example, a scaledDensity of 3
        // gives 3*14 + 0.5 = 42.5.
        titleView.setTextSize((context.getResources().getDisplayMetrics().scaledDensity * 14.0f) + 0.5f);
        titleView.setTextColor(Color.BLACK);
        // The clip colour is used where the indicator covers the title, so the selected tab's text
        // turns white over the blue line.
        titleView.setClipColor(Color.WHITE);
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

}
