/*
 * Edits a titled text-to-speech entry and lets the user pick a voice tone and a speed before
 * previewing or saving. onCreate inflates the layout and binds every required child view, then
 * fills the fields from a TtsVoice passed in the "tts" extra or, without one, from the stored
 * default tone and its speed. Text watchers keep the save button and character counter current,
 * and the tone list, seek bar and click listeners receive this activity so they can call back into
 * it. playTone and stopPlayback share selectedTone, selectedKey and audioPlayer under the
 * activity's lock, and onStop releases any open player.
 */
package com.dramevan.voicedirector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivityTtsBinding;
import app.director.TtsVoice;
import app.director2.SxsPlayerController;
import app.listener.AppPrefs;
import app.listener.CommodityOrTtsClickListener;
import app.listener.FocusChangeListener;
import app.listener.MultiActionClickListener;
import app.listener.ProgressClickListener;
import app.listener.TtsFocusChangeListener;
import app.listener.TtsSeekBarListener;
import app.listener.TtsToneTask;
import app.playback.TtsInitConsumer;
import app.state.GlobalConfigManager;

import com.xw.repo.BubbleUtils;
import com.xw.repo.BubbleConfigBuilder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import sections.SectionTextArray;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.service.TTSVoiceService;
import com.dramevan.voicedirector.ui.main.widget.DispatchScrollView;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import com.xw.repo.BubbleSeekBar;

import java.util.concurrent.TimeUnit;

public class TTSActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public ActivityTtsBinding binding;
    /**
     * Id of the tone being edited, taken from the passed TtsVoice or from the "tts_tone_id"
     * preference; used to find selectedIndex and the seek bar's start position.
     */
    public int toneId;
    public int speed;
    /**
     * Set only when the activity was opened with a "tts" extra; stays null for a new entry.
     */
    public TtsVoice ttsParams;

    public TTSToneAdapter toneAdapter;
    /**
     * Tone whose preview is currently loaded; stopPlayback treats null as "nothing to stop".
     */
    public TTSToneBean.TTSTone selectedTone;
    /**
     * Tone id and seek bar progress joined by a colon for the current preview, for example tone 3
     * at progress 100 gives "3:100"; reset to "" when playback stops.
     */
    public String selectedKey = "";
    /**
     * Position in the tone list whose id equals toneId, or -1 if no tone matched.
     */
    public int selectedIndex = -1;

    /**
     * Player for the current tone preview; replaced by playTone and released and nulled by
     * stopPlayback.
     */
    public SxsPlayerController audioPlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to start the service is only printed, so the screen still opens without
            // it.
            startService(new Intent(this, TTSVoiceService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setNavigationBarColor(-1);
        View view = getLayoutInflater().inflate(2131427370, null, false);
        // i always holds the id about to be looked up, so when any lookup returns null the
        // exception after the nested checks names exactly the view that is missing.
        int i = 2131230813;
        ImageView ivBack = (ImageView) ChildViews.findById(2131230813, view);
        if (ivBack != null) {
            i = 2131230857;
            DispatchScrollView contentScroll = (DispatchScrollView) ChildViews.findById(2131230857, view);
            if (contentScroll != null) {
                i = 2131230939;
                EditText etContent = (EditText) ChildViews.findById(2131230939, view);
                if (etContent != null) {
                    i = 2131230944;
                    EditText etTitle = (EditText) ChildViews.findById(2131230944, view);
                    if (etTitle != null) {
                        i = 2131231197;
                        NestedScrollView scrollView = (NestedScrollView) ChildViews.findById(2131231197, view);
                        if (scrollView != null) {
                            i = 2131231272;
                            RecyclerView rvTone = (RecyclerView) ChildViews.findById(2131231272, view);
                            if (rvTone != null) {
                                i = 2131231277;
                                BubbleSeekBar seekBar = (BubbleSeekBar) ChildViews.findById(2131231277, view);
                                if (seekBar != null) {
                                    i = 2131231335;
                                    TextView tvSave = (TextView) ChildViews.findById(2131231335, view);
                                    if (tvSave != null) {
                                        i = 2131231390;
                                        TextView tvTitle = (TextView) ChildViews.findById(2131231390, view);
                                        if (tvTitle != null) {
                                            i = 2131231433;
                                            TextView tvPreview = (TextView) ChildViews.findById(2131231433, view);
                                            if (tvPreview != null) {
                                                i = 2131231434;
                                                TextView tvCount = (TextView) ChildViews.findById(2131231434, view);
                                                if (tvCount != null) {
                                                    // The layout's root view is assumed to be a
                                                    // FrameLayout; the binding keeps it as its root.
                                                    FrameLayout root = (FrameLayout) view;
                                                    binding = new ActivityTtsBinding(root, ivBack, contentScroll,
                                                            etContent, etTitle, scrollView, rvTone, seekBar, tvSave,
                                                            tvTitle, tvPreview, tvCount);
                                                    setContentView(root);
                                                    Intent intent = getIntent();
                                                    // Edit mode: the passed entry supplies tone, speed,
                                                    // title and text, and the header gets a different
                                                    // string.
                                                    if (intent.hasExtra("tts")) {
                                                        TtsVoice ttsParams2 = (TtsVoice) intent.getSerializableExtra("tts");
                                                        this.ttsParams = ttsParams2;
                                                        this.toneId = ttsParams2.tone;
                                                        this.speed = ttsParams2.speed;
                                                        this.binding.tvTitle.setText(2131624449);
                                                        this.binding.etTitle.setText(this.ttsParams.title);
                                                        // Puts the cursor after the last character of the
                                                        // restored title.
                                                        this.binding.etTitle.setSelection(this.ttsParams.title.length());
                                                        this.binding.etContent.setText(this.ttsParams.text);
                                                        TextView textView = this.binding.tvCount;
                                                        textView.setText(this.ttsParams.text.length() + "/200");
                                                    } else {
                                                        // With no stored preference the tone id defaults to
                                                        // 3, and its speed falls back to the tone bean's
                                                        // initial speed when none was saved.
                                                        int toneId2 = AppPrefs.prefs.getInt("tts_tone_id", 3);
                                                        this.toneId = toneId2;
                                                        this.speed = AppPrefs.getToneSpeed(toneId2, TTSToneBean.getInitSpeed(toneId2, GlobalConfigManager.getInstance().config.tTone));
                                                    }
                                                    TTSToneBean tTone = GlobalConfigManager.getInstance().config.tTone;
                                                    // The loop does not stop at the first match, so if
                                                    // several tones share the id the last one's index is
                                                    // kept.
                                                    for (int i2 = 0; i2 < tTone.getSize(); i2++) {
                                                        if (tTone.get(i2).id == this.toneId) {
                                                            this.selectedIndex = i2;
                                                        }
                                                    }
                                                    // The fields were filled above before any watcher
                                                    // was attached, so in edit mode the button stays
                                                    // disabled until the user changes the title or the
                                                    // content.
                                                    this.binding.tvSave.setEnabled(false);
                                                    this.binding.etTitle.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                        }

                                                        @Override
                                                        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                        }

                                                        @Override
                                                        public final void afterTextChanged(Editable editable) {
                                                            TTSActivity.updateSaveButton(TTSActivity.this);
                                                        }
                                                    });
                                                    this.binding.etTitle.setOnFocusChangeListener(new TtsFocusChangeListener(this));
                                                    // Links the inner content scroller to the outer one;
                                                    // onDestroy clears this link again.
                                                    this.binding.contentScroll.setParentScroll(this.binding.scrollView);
                                                    this.binding.etContent.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                        }

                                                        @Override
                                                        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                        }

                                                        @Override
                                                        public final void afterTextChanged(Editable editable) {
                                                            TTSActivity.updateSaveButton(TTSActivity.this);
                                                            TextView textView = TTSActivity.this.binding.tvCount;
                                                            // Shows the current length against 200, for example
                                                            // 45 characters gives "45/200"; the watcher only
                                                            // displays the count and does not cut the text.
                                                            textView.setText(editable.length() + "/200");
                                                        }
                                                    });
                                                    this.binding.etContent.setOnFocusChangeListener(new FocusChangeListener(this, 1));
                                                    this.binding.tvPreview.setOnClickListener(new ProgressClickListener(1, this));
                                                    this.binding.tvSave.setOnClickListener(new MultiActionClickListener(this, 1));
                                                    this.binding.ivBack.setOnClickListener(new CommodityOrTtsClickListener(this, 1));
                                                    TTSToneBean tTone2 = GlobalConfigManager.getInstance().config.tTone;
                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                                                    // Orientation 0 is LinearLayoutManager.HORIZONTAL,
                                                    // so tones scroll sideways in one row.
                                                    linearLayoutManager.setOrientation(0);
                                                    this.binding.rvTone.setLayoutManager(linearLayoutManager);
                                                    TTSToneAdapter tTSToneAdapter = new TTSToneAdapter(this, tTone2);
                                                    this.toneAdapter = tTSToneAdapter;
                                                    this.binding.rvTone.setAdapter(tTSToneAdapter);
                                                    BubbleConfigBuilder configBuilder = this.binding.seekBar.getConfigBuilder();
                                                    // The speed range runs from 50 to 200; with
                                                    // sectionCount 6 each section is (200 - 50) / 6 = 25
                                                    // wide, giving marks at 50, 75, 100, 125, 150, 175
                                                    // and 200.
                                                    configBuilder.min = 50.0f;
                                                    configBuilder.progress = 50.0f;
                                                    configBuilder.max = 200.0f;
                                                    // Replaces the placeholder progress of 50 with the
                                                    // saved speed of the current tone, or its initial
                                                    // speed when none was saved.
                                                    configBuilder.progress = AppPrefs.getToneSpeed(this.toneId, TTSToneBean.getInitSpeed(this.toneId, GlobalConfigManager.getInstance().config.tTone));
                                                    configBuilder.sectionCount = 6;
                                                    configBuilder.trackSize = BubbleUtils.dp2px(5);
                                                    configBuilder.sectionTextColor = getResources().getColor(2131034165);
                                                    configBuilder.trackColor = getResources().getColor(2131034165);
                                                    configBuilder.secondTrackColor = getResources().getColor(2131034165);
                                                    configBuilder.thumbColor = getResources().getColor(2131034165);
                                                    configBuilder.thumbTextColor = getResources().getColor(2131034165);
                                                    configBuilder.bubbleColor = getResources().getColor(2131034165);
                                                    // Later assignments overwrite earlier ones, so the
                                                    // thumb, thumb text, section text and bubble end up
                                                    // with the colors set last.
                                                    configBuilder.thumbColor = getResources().getColor(2131034145);
                                                    configBuilder.thumbTextColor = getResources().getColor(2131034145);
                                                    configBuilder.thumbTextSize = BubbleUtils.sp2px(12);
                                                    configBuilder.showSectionText = true;
                                                    configBuilder.sectionTextColor = getResources().getColor(2131034163);
                                                    configBuilder.sectionTextSize = BubbleUtils.sp2px(10);
                                                    configBuilder.hideBubble = true;
                                                    configBuilder.bubbleColor = getResources().getColor(2131034145);
                                                    configBuilder.bubbleTextSize = BubbleUtils.sp2px(10);
                                                    configBuilder.showSectionMark = true;
                                                    // With seekStepSection on, the thumb moves only
                                                    // between section marks, so the progress is always
                                                    // one of the seven values above.
                                                    configBuilder.seekStepSection = true;
                                                    configBuilder.touchToSeek = true;
                                                    configBuilder.sectionTextPosition = 2;
                                                    // build() applies every field set on the config
                                                    // builder to the seek bar; section text and the
                                                    // listener are attached after it.
                                                    configBuilder.build();
                                                    this.binding.seekBar.setCustomSectionTextArray(new SectionTextArray());
                                                    this.binding.seekBar.setOnProgressChangedListener(new TtsSeekBarListener(this));
                                                    // Emits a single item after 300 ms and delivers it
                                                    // on the main thread to TtsInitConsumer, giving the
                                                    // layout time to settle first.
                                                    Observable.just(1).delay(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new TtsInitConsumer(this));
                                                    return;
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
        // Reached only when a lookup above returned null; the resource name of id i is put into
        // the message.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(s);
    }

    public static void updateSaveButton(TTSActivity tTSActivity) {
        // Enabled only when both the content and the title are non-empty; one empty field is
        // enough to disable saving.
        tTSActivity.binding.tvSave.setEnabled((TextUtils.isEmpty(tTSActivity.binding.etContent.getText()) || TextUtils.isEmpty(tTSActivity.binding.etTitle.getText())) ? false : true);
    }

    /**
     * Starts a preview of tone i at the seek bar's current speed; the tone bean's template audio
     * for that tone and speed becomes the player's URI.
     */
    public static void playTone(TTSActivity tTSActivity, int i) {
        synchronized (tTSActivity) {
            // While any playback is active the call does nothing, so a second tap does not start
            // an overlapping preview.
            if (!SxsPlayerController.isPlaybackActive()) {
                // Releases the previous tone's player before a new one replaces it, so at most one
                // preview player is held.
                tTSActivity.stopPlayback(tTSActivity.selectedTone);
                TTSToneBean tTone = GlobalConfigManager.getInstance().config.tTone;
                String templateAudioById = tTone.getTemplateAudioById(i, tTSActivity.binding.seekBar.getProgress());
                tTSActivity.selectedKey = i + ":" + tTSActivity.binding.seekBar.getProgress();
                TTSToneBean.TTSTone tTSTone = tTone.get(i);
                tTSActivity.audioPlayer = new SxsPlayerController(tTSActivity, Uri.parse(templateAudioById), new TtsToneTask(tTSActivity, tTSTone), 0);
                // Set after the player is created, so a later stopPlayback(selectedTone) targets
                // this preview.
                tTSActivity.selectedTone = tTSTone;
            }
        }
    }

    /**
     * A null argument makes this a no-op, leaving selectedTone, selectedKey and audioPlayer
     * unchanged; otherwise all three are cleared and the player is released.
     */
    public final synchronized void stopPlayback(TTSToneBean.TTSTone tTSTone) {
        if (tTSTone != null) {
            TTSToneBean tTone = GlobalConfigManager.getInstance().config.tTone;
            this.selectedTone = null;
            this.selectedKey = "";
            SxsPlayerController playerController = this.audioPlayer;
            if (playerController != null) {
                playerController.release(true);
            }
            this.audioPlayer = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the reference the inner scroller holds to the outer one that onCreate set.
        this.binding.contentScroll.setParentScroll(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops and releases any preview once the screen is no longer visible.
        stopPlayback(this.selectedTone);
    }

    /**
     * Holds one tone row's views; findViewById returns null for an id the row layout lacks, and
     * none of the four is checked here.
     */
    public static final class ToneViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup itemContainer;
        public ImageView itemIcon;
        public TextView itemSubtitle;
        public TextView itemTitle;

        public ToneViewHolder(View view) {
            super(view);
            this.itemContainer = (ViewGroup) view.findViewById(2131231007);
            this.itemIcon = (ImageView) view.findViewById(2131230998);
            this.itemTitle = (TextView) view.findViewById(2131231390);
            this.itemSubtitle = (TextView) view.findViewById(2131230899);
        }
    }
}
