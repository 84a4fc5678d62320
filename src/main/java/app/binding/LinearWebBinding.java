/*
 * Holds an image, a label and a CustomWebView as plain references for callers that build the view
 * tree themselves. None of the fields is marked @NonNull, and the constructor assigns only these
 * three.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevan.voicedirector.ui.main.widget.CustomWebView;

public final class LinearWebBinding {
    public final ImageView image;

    public final TextView label;

    public final CustomWebView webView;

    public LinearWebBinding(
        LinearLayout root,
        ImageView image,
        TextView label,
        CustomWebView webView
    ) {
        this.image = image;
        this.label = label;
        this.webView = webView;
    }
}
