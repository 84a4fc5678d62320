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

/**
 * Lists the fragment's allProjects, showing each entry's title, duration and a play button.
 */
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
        // Rows are reused, so the selected state and icon are reset on every bind.
        binding.firstIcon.setSelected(false);
        binding.firstIcon.setBackgroundResource(R.drawable.director_ic_play_audio);
        binding.firstText.setBackgroundResource(R.drawable.bg_duration_text);
        binding.thirdText.setText(scheme.title);
        // The duration is formatted with the "mm:ss" pattern, showing minutes and seconds only.
        binding.firstText.setText(DateFormats.getDateFormat("mm:ss", false).format(scheme.getDuration()));
        // Each bind attaches a listener for this row's scheme.
        binding.firstIcon.setOnClickListener(new ToggleOrEventClickListener(1, scheme));
    }

    @Override
    public final View createItemView(LinearLayout parent, int resId) {
        LinearMultiViewBinding binding = LinearMultiViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        // Of the row's optional views only thirdText, the title, is left visible.
        binding.thirdIcon.setVisibility(View.GONE);
        binding.content.setVisibility(View.GONE);
        binding.secondText.setVisibility(View.GONE);
        binding.thirdText.setVisibility(View.VISIBLE);
        return binding.getRoot();
    }
}
