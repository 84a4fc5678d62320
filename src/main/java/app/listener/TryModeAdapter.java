package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.LinearMultiViewBinding;
import app.director.Describable;
import app.director.Scheme;
import app.ui.util.DateFormats;
import com.dramevan.voicedirector.TryModeActivity;
import ui.controls.FilterableListAdapter;

import java.util.List;

/**
 * Lists the activity's schemes, each with a title and an mm:ss duration. The edit and description
 * icons and the platform text are hidden.
 */
public final class TryModeAdapter extends FilterableListAdapter {
    public final TryModeActivity activity;

    @Override // ui.controls.FilterableListAdapter
    public final void bindItem(View view, Describable describable, int position) {
        Scheme scheme = (Scheme) describable;
        LinearMultiViewBinding binding = LinearMultiViewBinding.bind(view);
        // Resets the icon and text state that a recycled row may still carry from an earlier bind.
        binding.imageView3.setSelected(false);
        binding.imageView3.setBackgroundResource(2131492880);
        binding.tvInfo1.setBackgroundResource(2131165307);
        binding.tvInfo4.setText(scheme.title);
        // The duration goes to DateFormat.format as a millisecond count.
        binding.tvInfo1.setText(DateFormats.formatDuration(scheme.getDuration()));
        // A new listener is made on every bind, so the tap acts on the scheme now shown in this
        // row.
        binding.imageView3.setOnClickListener(new TemplateClickListener(this, scheme));
    }

    @Override // ui.controls.FilterableListAdapter
    public final View createItemView(LinearLayout linearLayout, int viewType) {
        // Visibility is set only when the row is created. bindItem never changes it, so every row
        // keeps this layout.
        LinearMultiViewBinding binding = LinearMultiViewBinding.inflate(LayoutInflater.from(linearLayout.getContext()), linearLayout);
        binding.imageView2.setVisibility(8);
        binding.imageView1.setVisibility(8);
        binding.tvInfo2.setVisibility(8);
        binding.tvInfo4.setVisibility(0);
        return binding.rootView;
    }

    @Override // ui.controls.FilterableListAdapter
    public final Context provideContext() {
        return this.activity;
    }

    @Override // ui.controls.FilterableListAdapter
    public final List<Scheme> provideItems() {
        // Returns the activity's own list field, so the rows always come from activity.schemes.
        return this.activity.schemes;
    }

    public TryModeAdapter(TryModeActivity tryModeActivity) {
        this.activity = tryModeActivity;
    }
}
