/*
 * Inflates a fixed linear layout and binds it. inflate looks up a title, a toolbar view, an edit
 * text and a SlideRecyclerView by fixed ids, wraps the toolbar in a nested LinearPairBinding, and
 * stores everything with the root in final fields. The first missing view ends the lookups with a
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

public final class InputSlideListBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText edInput;

    @NonNull
    public final SlideRecyclerView matchRecyclerview;

    @NonNull
    public final LinearPairBinding pairToolbar;

    @NonNull
    public final TextView tvTitle;

    public InputSlideListBinding(@NonNull EditText edInput, @NonNull LinearLayout rootView,
                                  @NonNull TextView tvTitle,
                                  @NonNull LinearPairBinding pairToolbar,
                                  @NonNull SlideRecyclerView matchRecyclerview) {
        this.rootView = rootView;
        this.edInput = edInput;
        this.matchRecyclerview = matchRecyclerview;
        this.pairToolbar = pairToolbar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static InputSlideListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent) {
        // attachToRoot is false, so a non-null parent only supplies layout parameters; the caller
        // must add the returned root to a parent itself. parent may also be null.
        View rootView = inflater.inflate(2131427406, parent, false);
        int id;
        // id follows each lookup. If tvTitle and the toolbar are found but edInput is not, id
        // holds 2131230943, and its resource name goes into the message.
        missingId: {
            id = 2131230792;
            TextView tvTitle = (TextView) ChildViews.findById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            id = 2131230929;
            View pairToolbar = ChildViews.findById(id, rootView);
            if (pairToolbar == null) {
                break missingId;
            }
            // The toolbar is bound as soon as it is found, before edInput and the list are
            // checked. Anything LinearPairBinding.bind throws therefore surfaces ahead of those
            // checks.
            LinearPairBinding binding = LinearPairBinding.bind(pairToolbar);

            id = 2131230943;
            EditText edInput = (EditText) ChildViews.findById(id, rootView);
            if (edInput == null) {
                break missingId;
            }

            id = 2131231262;
            SlideRecyclerView matchRecyclerview = (SlideRecyclerView) ChildViews.findById(id, rootView);
            if (matchRecyclerview == null) {
                break missingId;
            }

            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            return new InputSlideListBinding(edInput, (LinearLayout) rootView, tvTitle,
                    binding, matchRecyclerview);
        }
        // Only a break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
