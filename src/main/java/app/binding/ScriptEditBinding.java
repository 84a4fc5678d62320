/*
 * Bundles the script-editing fragment's root, layouts, two interval inputs, slide list, switch and
 * action views into public final fields. One field is a nested binding rather than a view. The
 * constructor stores everything the fragment passes and checks nothing.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

/**
 * Views of fragment_new_voice (ScriptEditFragment), looked up by the fragment itself.
 */
public final class ScriptEditBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final LinearLayout resetLayout;

    /**
     * Unlike the other fields this holds a binding object, not a View. Its views are reached
     * through that binding's own fields, and it must be built before this constructor is called.
     */
    @NonNull
    public final LinearPairBinding emptyLayout;

    /**
     * Holds raw text only. Turning the input into an interval, and handling empty or non-numeric
     * text, happens wherever the value is read.
     */
    @NonNull
    public final EditText intervalInput;

    @NonNull
    public final EditText voiceIntervalInput;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final SlideRecyclerView recyclerView;

    @NonNull
    public final Switch timeVoiceSwitch;

    @NonNull
    public final TextView actionText;

    /**
     * intervalInput and voiceIntervalInput are both EditText, and progressLayout and resetLayout
     * both LinearLayout. A swap at the call site compiles and reads one interval as the other.
     */
    public ScriptEditBinding(@NonNull LinearLayout root, @NonNull LinearLayout progressLayout,
                             @NonNull LinearLayout resetLayout, @NonNull LinearPairBinding emptyLayout,
                             @NonNull EditText intervalInput, @NonNull EditText voiceIntervalInput,
                             @NonNull ImageView actionIcon, @NonNull SlideRecyclerView recyclerView,
                             @NonNull Switch timeVoiceSwitch, @NonNull TextView actionText) {
        this.root = root;
        this.progressLayout = progressLayout;
        this.resetLayout = resetLayout;
        this.emptyLayout = emptyLayout;
        this.intervalInput = intervalInput;
        this.voiceIntervalInput = voiceIntervalInput;
        this.actionIcon = actionIcon;
        this.recyclerView = recyclerView;
        this.timeVoiceSwitch = timeVoiceSwitch;
        this.actionText = actionText;
    }
}
