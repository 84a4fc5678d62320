/*
 * Inflates a fixed linear layout and binds it. inflate finds a toolbar view, an edit text, a
 * SlideRecyclerView and a title by fixed ids, wraps the toolbar in a nested LinearPairBinding, and
 * keeps everything with the root as final fields. The first missing view ends inflate with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

public final class ListInputBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText edInput;

    @NonNull
    public final SlideRecyclerView matchRecyclerview;

    @NonNull
    public final LinearPairBinding pairToolbar;

    @NonNull
    public final TextView tvTitle;

    public ListInputBinding(@NonNull EditText edInput, @NonNull LinearLayout rootView,
                             @NonNull TextView tvTitle,
                             @NonNull LinearPairBinding pairToolbar,
                             @NonNull SlideRecyclerView matchRecyclerview) {
        this.root = rootView;
        this.edInput = edInput;
        this.matchRecyclerview = matchRecyclerview;
        this.pairToolbar = pairToolbar;
        this.tvTitle = tvTitle;
    }

    /**
     * parent may be null. Because attachToRoot is false, the caller must add the returned root
     * itself, and a non-null parent only supplies layout parameters.
     */
    @NonNull
    public static ListInputBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(2131427495, parent, false);
        int id;
        // The toolbar and edit text use the same ids as in InputSlideListBinding, but the list id
        // differs and the title is checked last. If everything but tvTitle is found, id holds
        // 2131231343 at the break.
        missingId: {
            id = 2131230929;
            View pairToolbar = ChildViews.findById(id, rootView);
            if (pairToolbar == null) {
                break missingId;
            }
            // The toolbar is bound before the other lookups, so anything LinearPairBinding.bind
            // throws comes ahead of those checks.
            LinearPairBinding binding = LinearPairBinding.bind(pairToolbar);

            id = 2131230943;
            EditText edInput = (EditText) ChildViews.findById(id, rootView);
            if (edInput == null) {
                break missingId;
            }

            id = 2131231270;
            SlideRecyclerView matchRecyclerview = (SlideRecyclerView) ChildViews.findById(id, rootView);
            if (matchRecyclerview == null) {
                break missingId;
            }

            id = 2131231343;
            TextView tvTitle = (TextView) ChildViews.findById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            return new ListInputBinding(edInput, (LinearLayout) rootView, tvTitle, binding,
                    matchRecyclerview);
        }
        // Only a break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
