/*
 * Supplies the tab strip of a CommonNavigator: one bold 14 sp title per entry of titles, coloured
 * secondary when idle and accent when selected. It also supplies a rounded line indicator in a
 * fixed colour under the current tab. Tapping a title moves the host's view pager to that page and
 * then has the host refresh its title.
 */
package app.director3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.util.DensityUtils;

import com.dramevan.voicedirector.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class NavTabAdapter extends CommonNavigatorAdapter {
    public final ManageFragment host;
    public final String[] titles;

    public NavTabAdapter(ManageFragment host, String[] titles) {
        this.host = host;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The same 3 dp value serves as the line height, and half of it as the corner radius, so
        // the line has fully rounded ends.
        float roundRadius = DensityUtils.dpToPx(host.getContext(), 3d);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(roundRadius);
        Paint paint = new Paint();
        // This paint copies the title style (14 sp, bold) so that measureText returns the pixel
        // width of a title as it is drawn.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                context.getResources().getDisplayMetrics()));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // MODE_EXACTLY applies this one width to every tab: 1.2 times the width of the first
        // title, so a 56 px first title gives a 67.2 px line. titles must therefore hold at least
        // one entry.
        indicator.setLineWidth(paint.measureText(titles[0]) * 1.2f);
        indicator.setRoundRadius(roundRadius / 2);
        indicator.setColors(Color.parseColor("#E53256"));
        return indicator;
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int position) {
        SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
        pagerTitleView.setPadding(0, 0, 0, 0);
        // position indexes titles directly and stays below getCount().
        pagerTitleView.setText(titles[position]);
        pagerTitleView.setTextSize(14f);
        pagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        pagerTitleView.setNormalColor(host.getResources().getColor(R.color.textColorSecondary));
        pagerTitleView.setSelectedColor(host.getResources().getColor(R.color.colorAccent));
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each title's listener keeps its own position; the host's title is refreshed only
                // after the pager has moved.
                host.binding.viewPager.setCurrentItem(position);
                host.updateTitle();
            }
        });
        return pagerTitleView;
    }
}
