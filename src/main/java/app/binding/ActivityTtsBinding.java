/*
 * Holds a fixed set of screen views as public final fields so callers reach them without repeated
 * lookups. The constructor is the only way in. It stores each view as given and stores two of them
 * twice, so titleInput and etTitle always refer to one EditText, and textInput and etContent to
 * another. It performs no lookups or checks of its own; the @NonNull markers only declare that
 * callers must pass real views.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.ui.main.widget.DispatchScrollView;
import com.xw.repo.BubbleSeekBar;

/**
 * Binding of activity_tts, built by TTSActivity from its own lookups. titleInput and textInput are
 * etTitle and etContent under the names the listeners use.
 */
public final class ActivityTtsBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final DispatchScrollView contentScroll;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView rvTone;
    @NonNull
    public final BubbleSeekBar seekBar;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvPreview;
    @NonNull
    public final TextView tvCount;

    /**
     * Same object as etTitle, so an edit made through either field lands in one view.
     */
    @NonNull
    public final EditText titleInput;
    /**
     * Same object as etContent; a listener attached through textInput also sees text set through
     * etContent.
     */
    @NonNull
    public final EditText textInput;

    public ActivityTtsBinding(@NonNull FrameLayout root, @NonNull ImageView ivBack,
                              @NonNull DispatchScrollView contentScroll, @NonNull EditText etContent,
                              @NonNull EditText etTitle, @NonNull NestedScrollView scrollView,
                              @NonNull RecyclerView rvTone, @NonNull BubbleSeekBar seekBar, @NonNull TextView tvSave,
                              @NonNull TextView tvTitle, @NonNull TextView tvPreview, @NonNull TextView tvCount) {
        this.root = root;
        this.ivBack = ivBack;
        this.contentScroll = contentScroll;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.scrollView = scrollView;
        this.rvTone = rvTone;
        this.seekBar = seekBar;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
        this.tvPreview = tvPreview;
        this.tvCount = tvCount;
        // The aliases are assigned from the same parameters rather than looked up again, and every
        // field is final, so the aliases can never diverge from etTitle and etContent.
        this.titleInput = etTitle;
        this.textInput = etContent;
    }
}
