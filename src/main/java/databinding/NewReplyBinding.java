/*
 * Holds the seven views of the new-reply popup layout, each non-null and fixed at construction, so
 * callers reach them by field instead of looking them up. The popup's listeners act on these
 * views: SaveClickListener handles clicks on tvAdd and stores the reply, and SendClickListener
 * handles clicks on useInput after it stops the preview. The two SlideRecyclerView fields take the
 * option and attachment adapters.
 */
package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

/**
 * Views of new_reply (NewQReplyPopup): reply text, option list, attachment list and the add button. All are required.
 */
public final class NewReplyBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final SlideRecyclerView imgList;

    @NonNull
    public final SlideRecyclerView itemList;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final LinearLayout useInput;

    public NewReplyBinding(
        @NonNull LinearLayout root,
        @NonNull EditText etContent,
        @NonNull SlideRecyclerView imgList,
        @NonNull SlideRecyclerView itemList,
        @NonNull TextView tvAdd,
        @NonNull LinearLayout toolbarLayout,
        @NonNull LinearLayout useInput
    ) {
        this.root = root;
        this.etContent = etContent;
        this.imgList = imgList;
        this.itemList = itemList;
        this.tvAdd = tvAdd;
        this.toolbarLayout = toolbarLayout;
        this.useInput = useInput;
    }
}
