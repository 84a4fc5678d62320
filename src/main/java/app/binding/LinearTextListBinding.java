/*
 * Holds a title text view and a SlideRecyclerView list from one linear layout as final fields.
 * There is no bind method, so callers find the views and pass them to the constructor.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

public final class LinearTextListBinding {
    @NonNull
    public final SlideRecyclerView matchRecyclerview;

    @NonNull
    public final TextView tvTitle;

    public LinearTextListBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView tvTitle,
                              @NonNull SlideRecyclerView matchRecyclerview) {
        this.matchRecyclerview = matchRecyclerview;
        this.tvTitle = tvTitle;
    }

}
