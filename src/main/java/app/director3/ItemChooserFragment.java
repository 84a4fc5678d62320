/*
 * Shows one Scheme's selected mode as a title and subtitle row, and updates it when a mode choice
 * comes back over EventBus. onCreateView builds the LinearTextBinding that setupViews and
 * onSetResultEvent both write to, so the view must exist before either runs. A result with code
 * 530 maps a list position to a ModeOption code, stores it in the Scheme and enables the title.
 * Title clicks go to ShowSettingsClickListener and row clicks to AddScriptClickListener.
 */
package app.director3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

import java.util.ArrayList;

import app.binding.LinearTextBinding;
import app.director.Scheme;

import app.event.SetResultEvent;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Header for one Scheme's mode. The no-arg constructor leaves item null, and setupViews then
 * attaches nothing.
 */
public class ItemChooserFragment extends BaseEventFragment {
    public Scheme item;

    public LinearTextBinding binding;

    public ItemChooserFragment() {
    }

    public ItemChooserFragment(Scheme item) {
        this.item = item;
    }

    @Override
    public final void setupViews() {
        if (item == null) return;
        // A negative index means no mode is chosen yet. The subtitle keeps its layout text and the
        // title stays disabled until a result arrives.
        if (item.index >= 0) {
            binding.subtitle.setText(ModeOption.getLabelForCode(item.index));
        }
        binding.root.setOnClickListener(new AddScriptClickListener());
        binding.title.setEnabled(item.index >= 0);
        binding.title.setOnClickListener(new ShowSettingsClickListener());
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_conversation_head, container, false);
        // id always holds the last ID looked up, so the exception below names the first required
        // view that was missing. avatar1 is checked for presence but not stored.
        int id;
        id = R.id.avatar1;
        if (ChildViews.findById(id, view) != null) {
            id = R.id.item;
            LinearLayout root = ChildViews.findById(id, view);
            if (root != null) {
                id = R.id.title;
                TextView title = ChildViews.findById(id, view);
                if (title != null) {
                    id = R.id.subtitle;
                    TextView subtitle = ChildViews.findById(id, view);
                    if (subtitle != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        LinearLayout ll = (LinearLayout) view;
                        binding = new LinearTextBinding(
                                ll, root, title, subtitle
                        );
                        return ll;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        switch (event.code){
            case 530:
                // event.data carries a position in ModeOption.getOptions(). A position outside the
                // list falls back to code 4; for example, -1 with three options gives 4.
                int index = (int) event.data;
                ArrayList<ModeOption> modes= ModeOption.getOptions();
                int code = 4;
                if (index >=0 && index < modes.size()){
                    code = modes.get(index).code;
                }
                binding.subtitle.setText(ModeOption.getLabelForCode(code));
                // Only this handler raises active. Choosing code 3 while index is 2 sets it;
                // choosing 2 again leaves it as it was.
                item.active|=item.index!= code;
                item.index = code;
                // Unlike setupViews, this enables the title whatever code was stored.
                binding.title.setEnabled(true);
                break;
        }

    }

    public static final int[] ITEM_LABEL_IDS;
    static {
        ITEM_LABEL_IDS = new int[]{
                2131492885, 2131492885,
                2131492885, 2131492929,
                2131492889, 2131492885, 2131492890
        };
    }

    /**
     * Resolves the seven item labels from the context's resources, in a fixed order.
     */
    public static String[] getItemLabels(Context context) {
        return new String[] {
                context.getString(R.string.item_label_1),
                context.getString(R.string.item_label_2),
                context.getString(R.string.item_label_3),
                context.getString(R.string.item_label_4),
                context.getString(R.string.item_label_5),
                context.getString(R.string.item_label_6),
                context.getString(R.string.item_label_7)
        };
    }

}
