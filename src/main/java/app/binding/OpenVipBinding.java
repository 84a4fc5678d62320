/*
 * Gives the membership screen's views as typed public fields: badge, user and validity texts, plan
 * list, two action rows and agreement text. inflate builds the detached tree from
 * activity_open_vip. It looks up each of the twelve child views in a fixed order and passes them
 * with the root to the constructor. A null lookup stops the pass and throws a NullPointerException
 * naming the id that failed. The caller must attach getRoot() itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dramevan.voicedirector.R;

/**
 * Binding of activity_open_vip (OpenVIPActivity): membership state, plans and actions.
 */
public final class OpenVipBinding {
    /**
     * inflate casts the layout's top element to LinearLayout, so changing that element's class
     * makes inflate throw ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView actionImage;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final TextView userText;
    @NonNull
    public final TextView validityText;
    @NonNull
    public final TextView membershipText;
    /**
     * Nothing here sets an adapter or layout manager. The screen must set both before any plan row
     * can appear.
     */
    @NonNull
    public final RecyclerView planList;
    @NonNull
    public final LinearLayout firstHideableLayout;
    @NonNull
    public final TextView firstActionText;
    @NonNull
    public final LinearLayout secondHideableLayout;
    @NonNull
    public final TextView secondActionText;
    @NonNull
    public final TextView agreementText;

    /**
     * Stores the thirteen views unchecked. Seven of them are TextView and three LinearLayout, so a
     * swapped argument compiles and silently binds the wrong view to a field.
     */
    public OpenVipBinding(@NonNull LinearLayout root, @NonNull ImageView actionImage, @NonNull FrameLayout contentFrame, @NonNull ImageView vipBadge, @NonNull TextView userText, @NonNull TextView validityText, @NonNull TextView membershipText, @NonNull RecyclerView planList, @NonNull LinearLayout firstHideableLayout, @NonNull TextView firstActionText, @NonNull LinearLayout secondHideableLayout, @NonNull TextView secondActionText, @NonNull TextView agreementText) {
        this.root = root;
        this.actionImage = actionImage;
        this.contentFrame = contentFrame;
        this.vipBadge = vipBadge;
        this.userText = userText;
        this.validityText = validityText;
        this.membershipText = membershipText;
        this.planList = planList;
        this.firstHideableLayout = firstHideableLayout;
        this.firstActionText = firstActionText;
        this.secondHideableLayout = secondHideableLayout;
        this.secondActionText = secondActionText;
        this.agreementText = agreementText;
    }

    /**
     * Returns the same LinearLayout held in root. inflate left it detached, so this is what the
     * activity passes to setContentView.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The inflater's resources must hold activity_open_vip and all twelve ids below. A null parent
     * with attachToRoot false leaves the tree detached, and the root's layout_ attributes
     * unapplied.
     */
    @NonNull
    public static OpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_open_vip, null, false);
        // Declared before the labelled block so that it survives a break and still names the
        // lookup that failed.
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            id = R.id.actionImage;
            ImageView actionImage = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (actionImage == null) {
                break missingId;
            }
            id = R.id.contentFrame;
            FrameLayout contentFrame = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.vipBadge;
            ImageView vipBadge = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (vipBadge == null) {
                break missingId;
            }
            id = R.id.userText;
            TextView userText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (userText == null) {
                break missingId;
            }
            id = R.id.validityText;
            TextView validityText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (validityText == null) {
                break missingId;
            }
            id = R.id.membershipText;
            TextView membershipText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (membershipText == null) {
                break missingId;
            }
            id = R.id.planList;
            // Each result is cast to the field's class. If the element with this id is some other
            // class, this throws ClassCastException instead of the missing-view error.
            RecyclerView planList = (RecyclerView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (planList == null) {
                break missingId;
            }
            id = R.id.firstHideableLayout;
            LinearLayout firstHideableLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (firstHideableLayout == null) {
                break missingId;
            }
            id = R.id.firstActionText;
            TextView firstActionText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (firstActionText == null) {
                break missingId;
            }
            id = R.id.secondHideableLayout;
            LinearLayout secondHideableLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (secondHideableLayout == null) {
                break missingId;
            }
            id = R.id.secondActionText;
            TextView secondActionText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (secondActionText == null) {
                break missingId;
            }
            id = R.id.agreementText;
            TextView agreementText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (agreementText == null) {
                break missingId;
            }
            // Runs only when every lookup found its view. Returning here means the code after the
            // block runs only after a break.
            return new OpenVipBinding((LinearLayout) rootView, actionImage, contentFrame, vipBadge, userText, validityText, membershipText, planList, firstHideableLayout, firstActionText, secondHideableLayout, secondActionText, agreementText);
        }
        // Resolves the saved id to its full resource name (package, type id and entry name). A
        // failed planList lookup gives a message ending in id/planList. An id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingName = rootView.getResources().getResourceName(id);
        // Lookups stop at the first null, so only one id is ever reported. With both vipBadge and
        // agreementText absent, the message names vipBadge.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
