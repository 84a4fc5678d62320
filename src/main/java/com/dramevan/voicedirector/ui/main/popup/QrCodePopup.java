/*
 * Shows a QR image encoded from one string and, when detached, queries an order with another
 * string. popupType decides both the title and the query: 17 selects the sale-tip title and
 * queryAliPayTrade, and any other value selects the stock-voice title and queryWxOrder. The QR is
 * drawn with ZXing into a square bitmap whose side is 160dp converted to pixels, and the label
 * below it gets PopupClickListener2 with argument 1. Outside touches never close it, and the base
 * close button is shown.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.request.QueryOrderObject;

import java.util.Hashtable;

import app.listener.PopupClickListener2;

import app.binding.RelativeImageTextBinding;

import app.login.LoginImpl;
import app.login.AliOrderObserver;
import app.login.OrderObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.util.DensityUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodePopup extends BasePopup
{
    public static final int DEFAULT_TYPE = 0;

    public RelativeImageTextBinding contentBinding;
    public final String content;
    public int popupType;

    public QrCodePopup(Context context, BasePopup.DismissListener dismissListener, String str, int i, String str2)
    {
        super(context, dismissListener,  17);
        // content (str2) is kept only for the order query on detach; str is the text that gets
        // encoded into the QR.
        this.content = str2;
        this.binding.titleText.setText(context.getString(i == 17 ? R.string.sale_tip : R.string.buy_stock_voice_tip));
        this.binding.leftButton.setVisibility(View.GONE);
        this.binding.closeButton.setVisibility(View.VISIBLE);
        this.popupType = i;
        View inflate = LayoutInflater.from(context).inflate(R.layout.relative_image_text, this, false);
        // Resolve the layout's views; a missing one is reported by its resource name.
        int missingId = 2131231042;
        ImageView icon = (ImageView) ChildViews.findById(2131231042, inflate);
        if (icon != null) {
            missingId = 2131231453;
            TextView label = (TextView) ChildViews.findById(2131231453, inflate);
            if (label != null) {
                RelativeLayout root = (RelativeLayout) inflate;
                this.contentBinding = new RelativeImageTextBinding(root, icon, label);
                addView(root);
                Bitmap bitmap = null;
                ImageView imageView = this.contentBinding.imageView;
                // The converted pixel size serves as both width and height of the matrix, the
                // pixel array and the bitmap.
                int size = DensityUtils.dpToPx(getContext(), 160.0d);
                if (str != null) {
                    try {
                        // A null or empty str skips encoding and leaves bitmap null, as does a
                        // WriterException, so setImageBitmap then shows no image.
                        if (!"".equals(str) && str.length() >= 1) {
                            Hashtable hashtable = new Hashtable();
                            // The UTF-8 hint lets non-ASCII text be encoded, and the margin hint
                            // sets a quiet zone of 2 around the code.
                            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
                            hashtable.put(EncodeHintType.MARGIN, "2");
                            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hashtable);
                            int[] pixels = new int[(size * size)];
                            // The matrix is read as get(x, y), so col is x and row is y; pixels is
                            // row-major at row * size + col, e.g. row 2, col 5 at size 320 lands
                            // at index 645.
                            for (int row = 0; row < size; row++) {
                                for (int col = 0; col < size; col++) {
                                    // Set modules and unset modules each get one of the two fixed
                                    // colour values below.
                                    if (matrix.get(col, row)) {
                                        pixels[(row * size) + col] = -16777216;
                                    } else {
                                        pixels[(row * size) + col] = -1;
                                    }
                                }
                            }
                            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                            // The stride equals size because each row of the pixel array is
                            // exactly size entries wide.
                            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
                imageView.setImageBitmap(bitmap);
                this.contentBinding.textView.setOnClickListener(new PopupClickListener2(this,1));
                return;
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean canCloseOnOutsideTouch() {
        // Always false, so no outside touch closes this popup whatever the base class would allow.
        return false;
    }

    @Override
    public final void onDetachedFromWindow() {
        // The query runs on detach on the io scheduler, with results observed on the main thread;
        // both branches look up the order keyed by content.
        super.onDetachedFromWindow();
        if (this.popupType == 17) {
            LoginImpl instance = LoginImpl.getInstance();
            instance.getLoginApi().queryAliPayTrade(new QueryOrderObject(this.content)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AliOrderObserver(instance));
        } else {
            LoginImpl instance2 = LoginImpl.getInstance();
            instance2.getLoginApi().queryWxOrder(new QueryOrderObject(this.content)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OrderObserver(instance2));
        }
    }
}
