/*
 * Lists the fragment's schemes as rows with a play button, a title and a duration. provideItems
 * gives the adapter fragment.allProjects itself and provideContext gives it the host activity.
 * createItemView builds the row shape, and bindItem fills it for each scheme.
 */
package app.director3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;

import java.util.List;

import app.binding.LinearMultiViewBinding;
import app.director.Describable;
import app.director.Scheme;
import app.listener.ToggleOrEventClickListener;
import app.ui.util.DateFormats;
import ui.controls.FilterableListAdapter;

public final class VoiceListAdapter extends FilterableListAdapter {

    public final DirectorFragment fragment;

    public VoiceListAdapter(DirectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final List<Scheme> provideItems() {
        return fragment.allProjects;
    }

    @Override
    public final Context provideContext() {
        return fragment.getActivity();
    }

    @Override
    public final void bindItem(View view, Describable item, int position) {
        Scheme scheme = (Scheme) item;
        LinearMultiViewBinding binding = LinearMultiViewBinding.bind(view);
        // Each bind resets the play icon to unselected with the play image before setting the
        // title and the formatted duration. The icon's click goes to ToggleOrEventClickListener
        // with action 1 and this scheme.
        binding.imageView1.setSelected(false);
        binding.imageView1.setBackgroundResource(R.drawable.director_ic_play_audio);
        binding.tvInfo1.setBackgroundResource(R.drawable.bg_duration_text);
        binding.tvInfo3.setText(scheme.title);
        binding.tvInfo1.setText(DateFormats.formatDuration(scheme.getDuration()));
        binding.imageView1.setOnClickListener(new ToggleOrEventClickListener(1, scheme));
    }

    @Override
    public final View createItemView(LinearLayout parent, int resId) {
        LinearMultiViewBinding binding = LinearMultiViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        // The shared row layout is trimmed to a single text: the third image, the content block
        // and the second text are hidden, and tvInfo3 shows the title.
        binding.imageView3.setVisibility(View.GONE);
        binding.llContent.setVisibility(View.GONE);
        binding.tvInfo2.setVisibility(View.GONE);
        binding.tvInfo3.setVisibility(View.VISIBLE);
        return binding.rootView;
    }
}
