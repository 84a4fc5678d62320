/*
 * Groups the views of the voice director reply list: a root layout, a refresh button, a nested
 * binding for the empty-state views, a switch, a slide-capable list and a seek bar. Every field is
 * final and set once by the constructor, which only stores what it is given.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

/**
 * Views of fragment_voice_director (ReplyListFragment), looked up by the fragment itself.
 */
public final class VoiceDirectorBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout refreshButton;

    /**
     * A nested binding rather than a single view, so callers reach each empty-state part through
     * it.
     */
    @NonNull
    public final LinearPairBinding emptyState;

    @NonNull
    public final Switch switchView;

    @NonNull
    public final SlideRecyclerView recyclerView;

    @NonNull
    public final SeekBar seekBar;

    public VoiceDirectorBinding(@NonNull LinearLayout root, @NonNull LinearLayout refreshButton,
                                @NonNull LinearPairBinding emptyState, @NonNull Switch switchView,
                                @NonNull SlideRecyclerView recyclerView, @NonNull SeekBar seekBar) {
        this.root = root;
        this.refreshButton = refreshButton;
        this.emptyState = emptyState;
        this.switchView = switchView;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
    }

    /**
     * Returns the same layout as the public root field.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
