/*
 * Binds each banner item to its image slot with Glide and gives the slot a click handler that
 * carries the same item. The image address and the placeholder depend on two channel checks in
 * AppUtils. Any exception thrown while starting the load is printed and swallowed, so the click
 * handler is still attached.
 */
package app.director3;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.BannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import app.ui.util.AppUtils;

public final class BannerAdapter extends BannerImageAdapter<BannerBean.BannerItem> {

    public final DirectorFragment fragment;

    public BannerAdapter(DirectorFragment fragment, List<BannerBean.BannerItem> datas) {
        super(datas);
        this.fragment = fragment;
    }

    @Override
    public final void onBindView(BannerImageHolder holder, BannerBean.BannerItem data, int position, int size) {
        // url2 is preferred, and url is the fallback when url2 is null or empty; this value is
        // used only in the isDtChannel branch.
        String urlxl = data.url2;
        if (TextUtils.isEmpty(urlxl)) {
            urlxl = data.url;
        }
        try {
            // In the isShixiChannel case, url is always loaded with placeholder 3. Otherwise
            // isDtChannel picks urlxl with placeholder 2, and any other channel gets url with the
            // plain placeholder.
            if (AppUtils.isShixiChannel()) {
                RequestManager requests = Glide.with(fragment.getActivity());
                RequestBuilder<Drawable> request = requests.load(Uri.parse(data.url));
                request.placeholder(R.drawable.bg_banner_place_holder3).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            } else {
                RequestManager requests = Glide.with(fragment.getActivity());
                RequestBuilder<Drawable> request = requests.load(Uri.parse(AppUtils.isDtChannel(fragment.getActivity()) ? urlxl : data.url));
                request.placeholder(AppUtils.isDtChannel(fragment.getActivity())
                        ? R.drawable.bg_banner_place_holder2 : R.drawable.bg_banner_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new BannerClickListener(this, data));
    }
}
