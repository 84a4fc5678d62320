/*
 * Adapter that lists the host DirectorFragment's projects, with each Scheme drawn in a
 * LinearMultiViewBinding row. Context and items are fetched from the host on each request.
 * bindItem fills in title, mode label and duration, and marks both icons selected for the
 * controller's current schedule. It also attaches click, long-click and touch listeners that hold
 * the scheme, the binding and this adapter.
 */
package app.director3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import app.binding.LinearMultiViewBinding;
import app.director.Describable;
import app.director.Scheme;
import app.director2.DirectorController;
import app.ui.util.DateFormats;
import ui.controls.FilterableListAdapter;

public final class TrackListAdapter extends FilterableListAdapter {
    public final DirectorFragment host;

    public TrackListAdapter(final DirectorFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final Context provideContext() {
        return host.getActivity();
    }

    @Override
    public final List<Scheme> provideItems() {
        // Returns the host's own list object rather than a snapshot of it.
        return host.projects;
    }

    @Override
    public final View createItemView(LinearLayout parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearMultiViewBinding binding = LinearMultiViewBinding.inflate(inflater, parent);
        return binding.rootView;
    }

    @Override
    public final void bindItem(View itemView, Describable item, int i) {
        Scheme entity = (Scheme) item;
        // bind looks up the child views of a row that already exists, so a recycled row is filled
        // again without inflating a new one.
        LinearMultiViewBinding binding = LinearMultiViewBinding.bind(itemView);
        binding.tvInfo4.setText(entity.title);
        // A negative index skips the mode label. A non-negative code that ModeOption does not know
        // gets its fallback label.
        if (entity.index >= 0) {
            binding.tvInfo2.setText(ModeOption.getLabelForCode(entity.index));
        }

        // Only the scheme equal to the controller's schedule shows as selected; if no schedule is
        // set, equals returns false.
        boolean isChecked = entity.equals(DirectorController.instance.schedule);
        binding.imageView1.setSelected(isChecked);
        binding.imageView3.setSelected(isChecked);
        // Each bind creates new listeners, which replace the ones a recycled row held for its
        // previous scheme.
        CommodityClickListener listener = new CommodityClickListener(this, entity);
        binding.imageView3.setOnClickListener(listener);

        binding.tvInfo1.setText(DateFormats.formatDuration(entity.getDuration()));

        binding.llContent.setOnClickListener(new MenuClickListener(entity, binding, this));
        binding.imageView1.setOnLongClickListener(new LongClickMenuListener(entity, binding, this));
        binding.imageView1.setOnTouchListener(new TouchRecorder2(binding));
    }
}
