package app.listener;

import com.dramevan.voicedirector.ImportAudioActivity;
import com.dramevan.voicedirector.ImportAudioAdapter;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

/**
 * Keeps ImportAudioActivity's selection in step with a row's check box. The row position is the
 * box's tag 2131231501, set by the adapter before setChecked.
 */
public final class CheckChangeListener implements SmoothCheckBox.OnCheckedChangeListener {
    public final ImportAudioAdapter adapter;

    public CheckChangeListener(ImportAudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        ImportAudioActivity activity = adapter.activity;
        Integer position = (Integer) checkBox.getTag(2131231501);
        if (isChecked) {
            activity.selectedIndices.add(position);
        } else {
            activity.selectedIndices.remove(position);
        }
        activity.binding.tvSelectedCount.setText(activity.getString(R.string.import_to_selected, activity.selectedIndices.size()));
        activity.binding.btnConfirm.setEnabled(activity.selectedIndices.size() > 0);
    }
}
