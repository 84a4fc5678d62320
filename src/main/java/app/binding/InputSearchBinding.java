/*
 * Holds the views of a search screen as final fields: an edit text, a label, a nested
 * LinearPairBinding toolbar and a SlideRecyclerView list. Callers must supply every view, since
 * there is no bind or inflate method.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

public final class InputSearchBinding {

    @NonNull
    public final EditText edInput;

    @NonNull
    public final SlideRecyclerView matchRecyclerview;

    @NonNull
    public final LinearPairBinding pairToolbar;

    @NonNull
    public final TextView tvInput;

    /**
     * The arguments run edit text, root, label, toolbar, list, which is not the field order.
     */
    public InputSearchBinding(@NonNull EditText edInput, @NonNull LinearLayout rootView,
                                 @NonNull TextView tvInput,
                                 @NonNull LinearPairBinding pairToolbar,
                                 @NonNull SlideRecyclerView matchRecyclerview) {
        this.edInput = edInput;
        this.matchRecyclerview = matchRecyclerview;
        this.pairToolbar = pairToolbar;
        this.tvInput = tvInput;
    }

}
