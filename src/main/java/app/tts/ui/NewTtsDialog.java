/*
 * Bottom-anchored dialog that edits the text, tone and speed of a TimeVoice. onCreateView sets up
 * the window, inflates the layout and builds the binding. onViewCreated then fills that binding:
 * it resolves tone and speed defaults, sets the character counter and length limit, and wires the
 * horizontal tone list, the sectioned speed bar and the click listeners. Tone previews play
 * through one SxsPlayerController at a time; previewTone starts them and stopPreview releases
 * them, both synchronized on the dialog, and onDetach stops any preview left. Stored speeds and
 * bar positions convert through speedToProgress and progressToSpeed.
 */
package app.tts.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.SetResultEvent;
import app.binding.NewTtsDialogBinding;
import app.director.TimeVoice;
import app.director2.SxsPlayerController;
import app.listener.ActionClickListener2;
import app.listener.AppPrefs;
import app.listener.PopupCallback;
import app.listener.ViewClickListener;
import app.ui.callbacks.PlaybackSpeedAdapter;
import app.state.GlobalConfigManager;
import com.xw.repo.BubbleUtils;
import com.xw.repo.BubbleConfigBuilder;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import com.xw.repo.BubbleSeekBar;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class NewTtsDialog extends DialogFragment {

    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
    }

    /**
     * Player for the preview now sounding, or null. previewTone replaces it and stopPreview
     * releases it.
     */
    public SxsPlayerController player;

    /**
     * Voice being edited. A negative tone or speed in it makes onViewCreated use defaults. It is
     * null when the no-argument constructor is used.
     */
    public TimeVoice data;

    public NewTtsDialogBinding binding;

    /**
     * Resolved in onViewCreated. speed holds values on the progressToSpeed side of the tables, not
     * bar positions.
     */
    public int toneId;
    public int speed;

    /**
     * Key of the playing preview as "toneId:speed", for example "3:82"; empty when nothing plays.
     */
    public String playingKey = "";

    /**
     * Index in the tone list of the tone whose id equals toneId, or -1 when none matches.
     */
    public int selectedIndex = -1;

    public TTSToneBean.TTSTone playingTone;

    /**
     * Turns true only once onViewCreated has loaded the template, so refreshSubmitState keeps
     * submit disabled before then.
     */
    public boolean ready;

    public ToneListAdapter toneAdapter;

    /**
     * Character limit of the input: 15 from the constructor, raised to 25 when the default
     * locale's language is English.
     */
    public int maxLength;

    /**
     * The framework recreates a shown dialog through this constructor. Such a dialog has lost the
     * TimeVoice it edits, so it closes itself in onViewCreated.
     */
    public NewTtsDialog() {
        this(null);
    }

    public NewTtsDialog(TimeVoice data) {
        this.ready = false;
        this.data = data;
        this.maxLength = 15;
    }

    /**
     * Submit is enabled only when the dialog is ready and the input holds at least one character.
     * TextUtils.isEmpty also treats null text as empty.
     */
    public static void refreshSubmitState(NewTtsDialog dlg) {
        dlg.binding.submitLayout.setEnabled(dlg.ready && !TextUtils.isEmpty(dlg.binding.inputText.getText()));
    }

    /**
     * Maps a stored speed to a speed-bar position. Only five speeds are remapped; for example, 56
     * gives 50 and 112 gives 150. Any other value is used unchanged as the position.
     */
    public static int speedToProgress(int progress) {
        switch (progress) {
            case 56: return 50;
            case 82: return 100;
            case 90: return 125;
            case 112: return 150;
            case 150: return 175;
            default: return progress;
        }
    }

    /**
     * Maps a bar position to a stored speed: 50 to 56, 100 to 82, 125 to 90, 150 to 112 and 175 to
     * 150. Any other position, such as 75, passes through unchanged as the speed.
     */
    public static int progressToSpeed(int progress) {
        switch (progress) {
            case 50: return 56;
            case 100: return 82;
            case 125: return 90;
            case 150: return 112;
            case 175: return 150;
            default: return progress;
        }
    }

    /**
     * Previews tone id at the speed the bar now shows, unless another playback is active; in that
     * case only a toast appears. Any earlier preview is stopped first, so at most one preview
     * player is held. Example: id 3 with the bar at 100 asks for the template audio at speed 82
     * and records the key "3:82".
     */
    public static void previewTone(NewTtsDialog dlg, int id) {
        Context ctx;
        int key;
        // Locking the dialog orders this with stopPreview, which is a synchronized method on the
        // same object.
        synchronized(dlg) {
            if (!SxsPlayerController.isPlaybackActive()) {
                dlg.stopPreview(dlg.playingTone);
                TTSToneBean tone = GlobalConfigManager.getInstance().config.tTone;
                String audioPath = tone.getTemplateAudioById(id, progressToSpeed(dlg.binding.speedBar.getProgress()));
                String keyId = "" + id + ":" + progressToSpeed(dlg.binding.speedBar.getProgress());
                dlg.playingKey = keyId;
                TTSToneBean.TTSTone toneItem = tone.get(id);
                // The player is built from the parsed audio path with a ToneTask for this dialog
                // and tone. playingTone is set right after, so stopPreview can later release this
                // player.
                dlg.player = new SxsPlayerController(dlg.getContext(), Uri.parse(audioPath), new ToneTask(dlg, toneItem));
                dlg.playingTone = toneItem;
            }else {
                key = 2131624391;
                ctx = dlg.getActivity();
                AppUtils.showToastResource(ctx, key);
            }
        }
    }

    /**
     * Runs after onCreateView, so every view in the binding is already present.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        int tid = this.data.tone;
        // A negative stored tone falls back to the saved "tts_tone_id" preference, or to 3 when
        // none is saved.
        if(tid < 0) {
            tid = AppPrefs.prefs.getInt("tts_tone_id", 3);
        }
        this.toneId = tid;
        int speed = this.data.speed;
        // A negative speed falls back to the tone's initial speed, which goes to AppPrefs.getToneSpeed
        // with the tone id.
        if(speed < 0) {
            TTSToneBean tone = GlobalConfigManager.getInstance().config.tTone;
            speed = TTSToneBean.getInitSpeed(tid, tone);
            this.speed = AppPrefs.getToneSpeed(tid, speed);
        }
        else {
            this.speed = speed;
        }
        // A null or empty template leaves the input empty.
        if(!TextUtils.isEmpty(this.data.template)) {
            EditText text = this.binding.inputText;
            text.setText(this.data.template);
        }
        this.ready = true;
        String s = Locale.getDefault().getLanguage();
        if (s.equalsIgnoreCase("en")) {
            this.maxLength = 25;
        }
        // The counter shows current length over the limit. For example, empty input shows "0/15",
        // and twelve characters in an English locale show "12/25".
        if(TextUtils.isEmpty(this.binding.inputText.getText())) {
            TextView tv = this.binding.countText;
            StringBuilder sb = new StringBuilder();
            sb.append("0/");
            sb.append(this.maxLength);
            tv.setText(sb.toString());
        }
        else {
            TextView tv1 = this.binding.countText;
            StringBuilder sb1 = new StringBuilder();
            sb1.append(this.binding.inputText.getText().length());
            sb1.append("/");
            sb1.append(this.maxLength);
            tv1.setText(sb1.toString());
        }
        Log.d("TTSVoiceService", new StringBuilder("NewTTSDialog current max length ").append(this.maxLength).append(",").append(this.data.template).toString());
        // The length filter caps typing at maxLength characters.
        this.binding.inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        TTSToneBean tone = GlobalConfigManager.getInstance().config.tTone;
        // The loop has no break, so if several entries share the id, the last one wins.
        // selectedIndex stays -1 when none matches.
        for(int idx = 0; idx < tone.getSize(); ++idx) {
            if(tone.get(idx).id == this.toneId) {
                this.selectedIndex = idx;
            }
        }
        this.binding.iconImage.setOnClickListener(new FragmentDismissClickListener(this));
        EditText editText = this.binding.inputText;
        // The text watcher is added after the template was set, so that initial setText does not
        // reach it.
        editText.addTextChangedListener(new TextLengthWatcher(this));
        this.binding.actionText.setOnClickListener(new ViewClickListener(1, this));
        this.binding.optionLayout.setOnClickListener(new OptionClickListener(this));
        this.binding.submitLayout.setOnClickListener(new ActionClickListener2(1, this));
        {
            RecyclerView toneList = this.binding.toneList;
            Context ctx = getContext();
            TTSToneBean tTone = GlobalConfigManager.getInstance().config.tTone;
            LinearLayoutManager layout = new LinearLayoutManager(ctx);
            // Orientation 0 is horizontal, so the tones scroll sideways.
            layout.setOrientation(0);
            toneList.setLayoutManager(layout);

            ToneListAdapter adapter = new ToneListAdapter(this, ctx, tTone);
            this.toneAdapter = adapter;
            toneList.setAdapter(this.toneAdapter);
            // The scroll is skipped when no tone matched, since -1 is not a position.
            if(this.selectedIndex >= 0) {
                toneList.smoothScrollToPosition(this.selectedIndex);
            }
        }
        {
            BubbleSeekBar bs = this.binding.speedBar;
            BubbleConfigBuilder settings = bs.getConfigBuilder();
            // A range of 50 to 175 in five sections gives stops every 25: 50, 75, 100, 125, 150
            // and 175. These cover the five positions the speed tables map, plus 75.
            settings.min = 50.0f;
            settings.progress = 50.0f;
            settings.max = 175.0f;
            // This overrides the 50 set just above. For example, a stored speed of 82 places the
            // thumb at 100.
            settings.progress = speedToProgress(this.speed);
            settings.sectionCount = 5;
            settings.trackSize = BubbleUtils.dp2px(5);
            // Several fields are assigned more than once; the last value before build() is the one
            // kept. For example, thumbColor ends as the alpha20 grey.
            int color = getResources().getColor(R.color.seekbar_fcae34);
            settings.sectionTextColor = color;
            settings.trackColor = color;
            settings.thumbColor = getResources().getColor(R.color.seekbar_fcae34);
            settings.secondTrackColor = getResources().getColor(R.color.seekbar_fcae34);
            settings.thumbTextColor = getResources().getColor(R.color.seekbar_fcae34);
            settings.bubbleColor = getResources().getColor(R.color.seekbar_fcae34);
            settings.thumbColor = getResources().getColor(R.color.color_6b6b6b_alpha20_transparent);
            settings.thumbTextColor = getResources().getColor(R.color.color_6b6b6b_alpha20_transparent);
            settings.thumbTextSize = BubbleUtils.sp2px(12);
            settings.showSectionText = true;
            settings.sectionTextColor = getResources().getColor(R.color.color_6b6b6b_alpha50_transparent);
            settings.sectionTextSize = BubbleUtils.sp2px(10);
            settings.hideBubble = true;
            settings.bubbleColor = getResources().getColor(R.color.color_6b6b6b_alpha50_transparent);
            settings.bubbleTextSize = BubbleUtils.sp2px(10);
            settings.showSectionMark = true;
            settings.seekStepSection = true;
            settings.touchToSeek = true;
            settings.sectionTextPosition = 2;
            settings.build();
            bs.setCustomSectionTextArray(new PlaybackSpeedAdapter());
            bs.setOnProgressChangedListener(new VolumeSeekBarListener(this));
        }
        {
            // Emits once on the main thread after 200 ms and hands the value to PopupCallback,
            // built with 2 and this dialog.
            io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1)).delay(200L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PopupCallback(2, this));
        }
    }

    /**
     * Sets up the window, then inflates the layout and builds the binding. If any required child
     * is missing, it throws a NullPointerException naming that view's resource.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touching outside does not close the dialog. The window gets a transparent
            // background, gravity 80 (bottom) and the animation style resource.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.gravity = 80;
                attr.windowAnimations = 2131689745;
                window.setAttributes(attr);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_tts_dialog, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = 2131230857;
        if (com.google.common.collect.ChildViews.findById(2131230857, view) != null) {
            missingId = 2131230872;
            ImageView iconImage = (ImageView) com.google.common.collect.ChildViews.findById(2131230872, view);
            if (iconImage != null) {
                missingId = 2131230913;
                if (com.google.common.collect.ChildViews.findById(2131230913, view) != null) {
                    missingId = 2131230939;
                    EditText inputText = (EditText) com.google.common.collect.ChildViews.findById(2131230939, view);
                    if (inputText != null) {
                        missingId = 2131230944;
                        if (com.google.common.collect.ChildViews.findById(2131230944, view) != null) {
                            missingId = 2131231032;
                            if (com.google.common.collect.ChildViews.findById(2131231032, view) != null) {
                                missingId = 2131231083;
                                LinearLayout optionLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(2131231083, view);
                                if (optionLayout != null) {
                                    missingId = 2131231197;
                                    if (com.google.common.collect.ChildViews.findById(2131231197, view) != null) {
                                        missingId = 2131231216;
                                        if (com.google.common.collect.ChildViews.findById(2131231216, view) != null) {
                                            missingId = 2131231272;
                                            RecyclerView toneList = (RecyclerView) com.google.common.collect.ChildViews.findById(2131231272, view);
                                            if (toneList != null) {
                                                missingId = 2131231277;
                                                BubbleSeekBar speedBar = (BubbleSeekBar) com.google.common.collect.ChildViews.findById(2131231277, view);
                                                if (speedBar != null) {
                                                    missingId = 2131231335;
                                                    LinearLayout submitLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(2131231335, view);
                                                    if (submitLayout != null) {
                                                        missingId = 2131231401;
                                                        if (com.google.common.collect.ChildViews.findById(2131231401, view) != null) {
                                                            missingId = 2131231421;
                                                            if (com.google.common.collect.ChildViews.findById(2131231421, view) != null) {
                                                                missingId = 2131231433;
                                                                TextView actionText = (TextView) com.google.common.collect.ChildViews.findById(2131231433, view);
                                                                if (actionText != null) {
                                                                    missingId = 2131231434;
                                                                    TextView countText = (TextView) com.google.common.collect.ChildViews.findById(2131231434, view);
                                                                    if (countText != null) {
                                                                        missingId = 2131231436;
                                                                        if (com.google.common.collect.ChildViews.findById(2131231436, view) != null) {
                                                                            // The root is cast to FrameLayout. Only the views
                                                                            // the dialog uses go into the binding; the others
                                                                            // are only checked for presence.
                                                                            FrameLayout root = (FrameLayout) view;
                                                                            this.binding = new NewTtsDialogBinding(root, iconImage, inputText,
                                                                                    optionLayout, toneList, speedBar, submitLayout, actionText,
                                                                                    countText);
                                                                            return root;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId then holds that view's id,
        // and getResourceName turns it into a readable name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog's theme resource with the normal style before the dialog is created.
        setStyle(STYLE_NORMAL, 2131689751);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Stopping here keeps a preview from playing on after the dialog leaves its activity.
        stopPreview(this.playingTone);
    }

    /**
     * Releases the preview player and clears playingTone and playingKey. A null tone returns at
     * once, so the player is released only when a tone is recorded as playing.
     */
    public final synchronized void stopPreview(TTSToneBean.TTSTone tone) {
        if(tone == null) {
            return;
        }
        TTSToneBean toneBean = GlobalConfigManager.getInstance().config.tTone;
        this.playingTone = null;
        this.playingKey = "";
        SxsPlayerController previewPlayer = this.player;
        if(previewPlayer != null) {
            previewPlayer.release(true);
        }
        this.player = null;
    }

    /**
     * Holder for one tone row. The title is looked up under the item_title id and kept as
     * tone_title.
     */
    public static final class ToneViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public TextView tone_price;
        public TextView tone_title;
        public ImageView tone_voice;

        public ToneViewHolder(View view) {
            super(view);
            ViewGroup root = (ViewGroup) view.findViewById(R.id.root);
            this.root = root;
            ImageView tone_voice = (ImageView) view.findViewById(R.id.tone_voice);
            this.tone_voice = tone_voice;
            TextView view_title = (TextView) view.findViewById(R.id.item_title);
            this.tone_title = view_title;
            TextView tone_price = (TextView) view.findViewById(R.id.tone_price);
            this.tone_price = tone_price;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSetResultEvent(SetResultEvent event) {
    }

}
