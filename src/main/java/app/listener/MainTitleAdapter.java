/*
 * Supplies the main screen's tab titles to a MagicIndicator CommonNavigator, one per entry in the
 * activity's titles array. Each title view gets the title text, a normal icon and a clip icon
 * scaled to one square size, and two colors. It also gets a click handler that moves the view
 * pager and tells the activity which page is shown.
 */
package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import com.dramevan.voicedirector.MainActivity;
import com.dramevan.voicedirector.ui.main.widget.SxsClipTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class MainTitleAdapter extends CommonNavigatorAdapter {
    public final MainActivity activity;

    public MainTitleAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied; only the title views are provided.
        return null;
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int index) {
        SxsClipTitleView sxsClipTitleView = new SxsClipTitleView(context);
        sxsClipTitleView.setText(this.activity.titles[index]);
        // Index 1 and index 2 each have their own icon pair; every other index, 0 included, falls
        // back to the third pair.
        Bitmap iconBitmap = MainActivity.loadBitmap(this.activity, index == 1 ? 2131165372 : index == 2 ? 2131165379 : 2131165374);
        Bitmap clipBitmap = MainActivity.loadBitmap(this.activity, index == 1 ? 2131165373 : index == 2 ? 2131165380 : 2131165375);
        Context viewContext = sxsClipTitleView.getContext();
        double iconSizeDp = 20.0f;
        int iconSize = app.util.DensityUtils.dpToPx(viewContext, iconSizeDp);
        // Spacing is a fifth of the icon size; if dpToPx returns 60, the spacing is 12 pixels.
        sxsClipTitleView.iconSpacing = iconSize / 5;
        // Both icons are scaled to the same square size
        Matrix matrix = new Matrix();
        float scaleBase = iconSize * 1.0f;
        // Width and height are scaled separately, so with iconSize 60 a 120x90 source gets factors
        // 0.5 and 0.667 and becomes 60x60; the aspect ratio is not kept.
        matrix.postScale(scaleBase / iconBitmap.getWidth(), scaleBase / iconBitmap.getHeight());
        sxsClipTitleView.icon = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), matrix, false);
        Matrix matrix2 = new Matrix();
        matrix2.postScale(scaleBase / clipBitmap.getWidth(), scaleBase / clipBitmap.getHeight());
        sxsClipTitleView.clipIcon = Bitmap.createBitmap(clipBitmap, 0, 0, clipBitmap.getWidth(), clipBitmap.getHeight(), matrix2, false);
        // The sources are recycled only after both scaled bitmaps have been created from them.
        iconBitmap.recycle();
        clipBitmap.recycle();
        sxsClipTitleView.setTextColor(Color.parseColor("#CCCCCC"));
        sxsClipTitleView.setClipColor(this.activity.getResources().getColor(2131034145));
        sxsClipTitleView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Smooth-scrolls the pager to this tab, then notifies the activity through
                // switchPage.
                MainTitleAdapter.this.activity.viewPager.setCurrentItem(index, true);
                MainTitleAdapter.this.activity.switchPage(index);
            }
        });
        return sxsClipTitleView;
    }

    @Override
    public final int getCount() {
        return this.activity.titles.length;
    }
}
