/*
 * Inflates the web page layout and binds its image, its text views and a WebViewProxy into one
 * object, with a FrameLayout as root. inflate checks ten IDs in order. Four of them (two
 * containers, a note and a hint) are verified but not kept. The first missing ID aborts with an
 * exception naming it. getRoot gives callers the inflated root so they can attach it to their own
 * hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.WebViewProxy;

public final class WebPageBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final WebViewProxy webView;

    public WebPageBinding(
        @NonNull FrameLayout root,
        @NonNull ImageView image,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView detailText,
        @NonNull WebViewProxy webView
    ) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.webView = webView;
    }

    /**
     * This returns the same FrameLayout that inflate cast from the inflated view. The caller adds
     * it to a parent, since inflate attaches it nowhere.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view comes back detached, and the root's
        // layout params from XML are not applied against any container.
        View rootView = inflater.inflate(R.layout.frame_web_page, null, false);
        int id;
        // The lookups share one error path. id always names the step that failed, so the message
        // after the block points to the exact missing resource.
        missingId: {
            id = R.id.web_image;
            ImageView image = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (image == null) {
                break missingId;
            }

            // slot_image, web_container_information and container_text are checked only for
            // presence. They are held in locals and then dropped.
            id = R.id.slot_image;
            FrameLayout containerNavigationImage = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (containerNavigationImage == null) {
                break missingId;
            }

            id = R.id.web_container_information;
            LinearLayout containerInformation = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (containerInformation == null) {
                break missingId;
            }

            id = R.id.container_text;
            FrameLayout containerText = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (containerText == null) {
                break missingId;
            }

            id = R.id.web_title;
            TextView title = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (title == null) {
                break missingId;
            }

            // The web_note and web_hint views are also required to exist, but nothing refers to
            // them afterwards.
            id = R.id.web_note;
            if ((TextView) com.google.common.collect.ChildViews.findById(id, rootView) == null) {
                break missingId;
            }

            id = R.id.web_hint;
            if ((TextView) com.google.common.collect.ChildViews.findById(id, rootView) == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView detail = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (detail == null) {
                break missingId;
            }

            id = R.id.web_caption;
            TextView caption = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (caption == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebViewProxy webView = (WebViewProxy) com.google.common.collect.ChildViews.findById(id, rootView);
            if (webView == null) {
                break missingId;
            }

            // The views are passed by position. The view with ID detail fills subtitleText, and
            // web_caption fills detailText. Renaming fields or reordering parameters must keep
            // this mapping in step.
            return new WebPageBinding(
                (FrameLayout) rootView, image, title, detail, caption, webView);
        }
        // This line is reached only through a break. For instance, if web_view is absent, the
        // earlier nine lookups succeed and the message names web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
