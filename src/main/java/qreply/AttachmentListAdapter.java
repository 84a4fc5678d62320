/*
 * Binds the voices attached to the popup's reply into rows. Rows are created from
 * RelativeDetailBinding, and the list is read back from popup.replyData on every request. Each row
 * shows a voice's description, its position and its duration, and marks checked voices.
 */
package qreply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.RelativeDetailBinding;
import app.director.Voice;
import app.ui.util.DateFormats;
import com.dramevan.voicedirector.ui.main.popup.NewQReplyPopup;
import ui.controls.FilterableListAdapter;

import java.util.List;

/**
 * Lists the attachments (voices) of popup.replyData: description, 1-based number and mm:ss
 * duration; a checked voice shows its badge.
 */
public final class AttachmentListAdapter extends FilterableListAdapter<Voice> {
    public final NewQReplyPopup popup;
    public final Context context;

    public AttachmentListAdapter(NewQReplyPopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final Context provideContext() {
        return context;
    }

    @Override
    public final View createItemView(LinearLayout parent, int viewType) {
        // The row is inflated against the given parent, and its root is returned as the item view.
        return RelativeDetailBinding.inflate(LayoutInflater.from(context), parent).root;
    }

    @Override
    public final void bindItem(View view, Voice entry, int i) {
        // bind looks the child views up again on each call, so no holder is stored on the view.
        RelativeDetailBinding holder = RelativeDetailBinding.bind(view);
        holder.caption.setText(entry.description);
        holder.badge.setVisibility(entry.checked ? View.VISIBLE : View.GONE);
        // Position is shown from 1, e.g. i = 0 shows "1".
        holder.subtitle.setText(String.valueOf(i + 1));
        holder.title.setText(DateFormats.formatDuration(entry.getDuration()));
        // The selected state follows checked, matching the badge, so the row's checked look and
        // badge never disagree.
        holder.root.setSelected(entry.checked);
    }

    @Override
    public final List<Voice> provideItems() {
        // No list is held here; each call returns whatever voices the reply has now.
        return popup.replyData.getVoices();
    }
}
