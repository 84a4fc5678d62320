/*
 * Holds three text views from one linear layout as final fields. There is no bind or inflate
 * method, so callers find the views themselves and pass them to the constructor.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearTripleTextBinding {
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    public LinearTripleTextBinding(@NonNull LinearLayout rootView,
                               @NonNull TextView textView1, @NonNull TextView textView2,
                               @NonNull TextView textView3) {
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

}
