/*
 * Bottom-anchored dialog for entering text and choosing a tone and speed for text-to-speech.
 * onCreateView inflates the layout and builds the binding. onViewCreated then works out the
 * remaining free tries and the text limit, loads either a saved TtsVoice or the stored tone
 * defaults, and wires the tone list, speed bar and buttons. Tone previews go through playTemplate
 * and stopPlayback, which share player, selectedTone and lastTemplateKey under the fragment's own
 * lock. saveRecord stores a finished request in the local database.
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
import android.view.Gravity;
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

import app.binding.TtsDialogBinding;
import app.director.DaoManager;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;
import app.director2.SxsPlayerController;
import app.event.SetResultEvent;
import org.greenrobot.eventbus.Subscribe;
import app.listener.ActionClickListener2;
import app.listener.ActionClickListener3;
import app.listener.AppPrefs;
import app.listener.MultiActionClickListener3;
import app.listener.PanelClickListener;
import app.login.LoginImpl;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.ui.callbacks.PlaybackSpeedAdapter;
import app.ui.util.AppUtils;
import com.xw.repo.BubbleUtils;
import com.xw.repo.BubbleConfigBuilder;
import app.state.GlobalConfigManager;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class TtsDialogFragment extends DialogFragment {
    public static final int DEFAULT_MODE = 0;
    public TtsDialogBinding binding;
    /**
     * Id of the current tone, matched against tone ids, not list positions, to find selectedIndex.
     */
    public int toneId;
    /**
     * Speed in the mapped units that progressToSpeed returns, e.g. 82 for bar progress 100; kept
     * in records and in per-tone preferences.
     */
    public int speed;
    public TTSToneBean.TTSTone selectedTone;
    /**
     * Key of the last previewed template as "position:speed"; empty when nothing is playing, so
     * the next preview is never taken for a repeat.
     */
    public String lastTemplateKey = "";
    /**
     * Position of the current tone in the tone list, or -1 until one is found or chosen.
     */
    public int selectedIndex = -1;
    /**
     * Free tries left today. onViewCreated overwrites the 5, and VIP or logged-out users get
     * Integer.MAX_VALUE.
     */
    public int remainingCount = 5;
    /**
     * Whether sending is allowed. It is false when a saved record is loaded, and the speed bar
     * listener sets it to true.
     */
    public boolean enabled = false;
    public Voice voice;
    /**
     * Character limit for the input box, always a multiple of 300.
     */
    public int maxLength;
    /**
     * Current preview player, or null when none; playTemplate replaces it and stopPlayback
     * releases it.
     */
    public SxsPlayerController player;
    public ToneAdapter adapter;

    /**
     * The framework recreates a shown dialog through this constructor. Such a dialog has lost the
     * voice it was shown for, so it closes itself in onViewCreated.
     */
    public TtsDialogFragment() {
        this(null);
    }

    public TtsDialogFragment(Voice voice) {
        this.voice = voice;
        // A dialog with no voice starts at 3000 characters, ten blocks of 300, and onViewCreated
        // recomputes this.
        this.maxLength = voice == null ? 3000 : 300;
    }

    /**
     * Maps seek-bar progress to the speed value kept in prefs and records: 50, 100, 125, 150 and
     * 175 become 56, 82, 90, 112 and 150, and any other progress, such as 75, is returned as is.
     */
    public static int progressToSpeed(int progress) {
        switch (progress) {
            case 50:
                return 56;
            case 100:
                return 82;
            case 125:
                return 90;
            case 150:
                return 112;
            case 175:
                return 150;
            default:
                return progress;
        }
    }

    /**
     * Reverses progressToSpeed for the five mapped values, e.g. speed 82 gives progress 100.
     * Unmapped values pass straight through, so speed 75 gives progress 75.
     */
    public static int speedToProgress(int speed) {
        switch (speed) {
            case 56:
                return 50;
            case 82:
                return 100;
            case 90:
                return 125;
            case 112:
                return 150;
            case 150:
                return 175;
            default:
                return speed;
        }
    }

    /**
     * Turns a speed value into a playback rate: 56 gives 0.75, 82 gives 1.1, 90 gives 1.2, 112
     * gives 1.5 and 150 gives 2. Every other speed, including 75, plays at 1.
     */
    public static float speedToRate(int speed) {
        switch (speed) {
            case 56:
                return 0.75f;
            case 82:
                return 1.1f;
            case 90:
                return 1.2f;
            case 112:
                return 1.5f;
            case 150:
                return 2f;
            default:
                return 1f;
        }
    }

    /**
     * The send button needs all three at once: enabled set, non-empty input, and at least one try
     * left.
     */
    public static void updateSendButton(TtsDialogFragment fragment) {
        fragment.binding.sendButton.setEnabled(fragment.enabled && !TextUtils.isEmpty(fragment.binding.inputText.getText()) && fragment.remainingCount > 0);
    }

    /**
     * Starts a preview of the template audio at the tone's position, at the speed the bar shows.
     * Under the fragment lock it shows a toast and does nothing while another playback is active.
     * Otherwise it stops the current preview, records the key that ToneSeekBarListener compares,
     * and creates a player whose TonePresenter reports back for this tone.
     */
    public static void playTemplate(TtsDialogFragment fragment, int position) {
        synchronized (fragment) {
            if (SxsPlayerController.isPlaybackActive()) {
                AppUtils.showToastResource(fragment.getActivity(), 2131624391);
            } else {
                // stopPlayback does nothing when selectedTone is null.
                fragment.stopPlayback(fragment.selectedTone);

                TTSToneBean list = GlobalConfigManager.getInstance().config.tTone;
                String path = list.getTemplateAudioById(position, progressToSpeed(fragment.binding.speedSeekBar.getProgress()));
                // E.g. position 2 with the bar at 100 stores "2:82".
                fragment.lastTemplateKey = position + ":" + progressToSpeed(fragment.binding.speedSeekBar.getProgress());

                TTSToneBean.TTSTone tone = list.get(position);
                fragment.player = new SxsPlayerController(fragment.getContext(), Uri.parse(path), new TonePresenter(fragment, tone));
                fragment.selectedTone = tone;
            }
        }
    }

    /**
     * Splits text on the regex and packs the pieces greedily into chunks of up to 300 characters,
     * starting a new chunk when the next piece would go past 300. Regex matches are dropped. A
     * single piece over 300 still forms one oversized chunk. Pieces of 200, 150 and 100 characters
     * give chunks of 200 and 250, and empty text gives an empty list.
     */
    public static ArrayList<String> splitText(String text, String regex) {
        ArrayList<String> result = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        String[] parts = text.split(regex);

        int len = 0;
        for (String s : parts) {
            if (len + s.length() > 300) {
                // Avoids adding an empty chunk when the very first piece is already over 300.
                if (builder.length() > 0) {
                    result.add(builder.toString());
                }
                builder = new StringBuilder();
                len = 0;
            }
            builder.append(s);
            len += s.length();
        }

        if (builder.length() > 0) {
            result.add(builder.toString());
        }
        return result;
    }

    /**
     * Clears the preview state and releases the player. A null tone means nothing is selected, and
     * the call returns without touching any field. It locks the same object as playTemplate, so a
     * stop and a new preview start never run at once.
     */
    public final synchronized void stopPlayback(TTSToneBean.TTSTone tone) {
        if (tone == null) {
            return;
        }

        TTSToneBean list = GlobalConfigManager.getInstance().config.tTone;
        selectedTone = null;
        // Resetting the key lets the next release of the seek bar replay the same template.
        lastTemplateKey = "";

        SxsPlayerController currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.release(true);
        }
        player = null;
    }

    /**
     * Builds a TtsVoice from the title, the text, the current tone and speed, and the current
     * time. It tags the record with the logged-in user's id when there is one, inserts it, and
     * stores the id returned by the DAO insert on the record before returning it.
     */
    public final TtsVoice saveRecord(String title, String text) {
        TtsVoice record = new TtsVoice(title, text, toneId, speed, System.currentTimeMillis());
        User2 user = LoginImpl.getInstance().getUser();
        if (user != null) {
            record.groupId = user.id;
        }
        record.id = null;
        record.id = DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().insert(record);
        return record;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Stops any preview once the fragment is detached, so the player is released along with
        // the dialog.
        stopPlayback(selectedTone);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Sets up the dialog window: no cancel on an outside touch, a transparent background, bottom
     * gravity and a custom animation. It then inflates the layout and checks every required child
     * view before creating the binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.windowAnimations = 2131689745;
                window.setAttributes(params);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(2131427395, null, false);
        // each required child is looked up in turn; missingId names the one that failed
        int missingId = 2131230857;
        if (com.google.common.collect.ChildViews.findById(2131230857, view) != null) {
            missingId = 2131230872;
            ImageView backButton = (ImageView) com.google.common.collect.ChildViews.findById(2131230872, view);
            if (backButton != null) {
                missingId = 2131230913;
                if (com.google.common.collect.ChildViews.findById(2131230913, view) != null) {
                    missingId = 2131230939;
                    EditText inputText = (EditText) com.google.common.collect.ChildViews.findById(2131230939, view);
                    if (inputText != null) {
                        missingId = 2131230944;
                        if (com.google.common.collect.ChildViews.findById(2131230944, view) != null) {
                            missingId = 2131231032;
                            ImageView diyIcon = (ImageView) com.google.common.collect.ChildViews.findById(2131231032, view);
                            if (diyIcon != null) {
                                missingId = 2131231083;
                                LinearLayout previewButton = (LinearLayout) com.google.common.collect.ChildViews.findById(2131231083, view);
                                if (previewButton != null) {
                                    missingId = 2131231197;
                                    if (com.google.common.collect.ChildViews.findById(2131231197, view) != null) {
                                        missingId = 2131231216;
                                        if (com.google.common.collect.ChildViews.findById(2131231216, view) != null) {
                                            missingId = 2131231249;
                                            TextView hintText = (TextView) com.google.common.collect.ChildViews.findById(2131231249, view);
                                            if (hintText != null) {
                                                missingId = 2131231272;
                                                RecyclerView toneList = (RecyclerView) com.google.common.collect.ChildViews.findById(2131231272, view);
                                                if (toneList != null) {
                                                    missingId = 2131231277;
                                                    BubbleSeekBar speedSeekBar = (BubbleSeekBar) com.google.common.collect.ChildViews.findById(2131231277, view);
                                                    if (speedSeekBar != null) {
                                                        missingId = 2131231335;
                                                        LinearLayout sendButton = (LinearLayout) com.google.common.collect.ChildViews.findById(2131231335, view);
                                                        if (sendButton != null) {
                                                            missingId = 2131231401;
                                                            if (com.google.common.collect.ChildViews.findById(2131231401, view) != null) {
                                                                missingId = 2131231421;
                                                                TextView diyButton = (TextView) com.google.common.collect.ChildViews.findById(2131231421, view);
                                                                if (diyButton != null) {
                                                                    missingId = 2131231433;
                                                                    TextView moreButton = (TextView) com.google.common.collect.ChildViews.findById(2131231433, view);
                                                                    if (moreButton != null) {
                                                                        missingId = 2131231434;
                                                                        TextView counterText = (TextView) com.google.common.collect.ChildViews.findById(2131231434, view);
                                                                        if (counterText != null) {
                                                                            missingId = 2131231436;
                                                                            if (com.google.common.collect.ChildViews.findById(2131231436, view) != null) {
                                                                                // Every lookup succeeded. Some children are only
                                                                                // checked for presence and are not kept in the
                                                                                // binding.
                                                                                FrameLayout root = (FrameLayout) view;
                                                                                binding = new TtsDialogBinding(root, backButton, inputText, diyIcon,
                                                                                        previewButton, hintText, toneList, speedSeekBar, sendButton,
                                                                                        diyButton, moreButton, counterText);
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
        }
        // Reached only when a lookup returned null; missingId then holds that child's id, and its
        // resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131689751);
    }

    /**
     * Order matters here. The try count must be known before maxLength and the send-button state,
     * and the tone id before selectedIndex, the list scroll and the bar's starting position.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Any restored state closes the dialog before view setup, so nothing below runs for a
        // recreated instance.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        User2 user = LoginImpl.getInstance().getUser();
        // VIP and logged-out users keep Integer.MAX_VALUE, which means no limit on tries.
        int tryCount = Integer.MAX_VALUE;

        if (user != null && !user.vip) {
            // remainingCount briefly holds the count of used tries from prefs, and is then
            // replaced by what is left.
            remainingCount = AppPrefs.getTryCount(user.id);
            // The default daily limit is 20 on devices matched by isAiBooDevice, otherwise 5.
            int limit = AppPrefs.getDailyLimit(AppUtils.isAiBooDevice() ? 20 : 5, user.id);
            Log.d("TTSVoiceService", "tryCount " + remainingCount + ",limit:" + limit);
            // E.g. a limit of 5 with 3 used leaves 2, and going past the limit stops at 0.
            tryCount = Math.max(0, limit - remainingCount);
        }

        remainingCount = tryCount;
        // Each remaining try allows 300 more characters, capped at 10 tries and at least one: 0
        // tries gives 300, 2 gives 600, and unlimited gives 3000.
        maxLength = Math.max(1, Math.min(tryCount, 10)) * 300;
        Voice voiceData = voice;
        // A voice with a saved TtsVoice reopens that record: its tone, speed and text come back,
        // and the limit is fixed at 300 whatever the tries.
        if (voiceData != null && voiceData.loadTtsVoice() != null) {
            TtsVoice ttsVoice = voice.loadTtsVoice();
            toneId = ttsVoice.tone;
            speed = ttsVoice.speed;
            maxLength = 300;
            binding.inputText.setText(ttsVoice.text);
            binding.counterText.setText(ttsVoice.text.length() + "/" + maxLength);
            binding.inputText.setSelection(ttsVoice.text.length());
            enabled = false;
        } else {
            // A new request uses the stored tone id, 3 by default, and that tone's saved speed,
            // falling back to its initial speed from the global config.
            toneId = AppPrefs.prefs.getInt("tts_tone_id", 3);
            speed = TTSToneBean.getInitSpeed(toneId, GlobalConfigManager.getInstance().config.tTone);
            speed = AppPrefs.getToneSpeed(toneId, speed);
            enabled = true;

            binding.counterText.setText("0" + "/" + maxLength);
        }

        Log.i("TTSVoiceService", "NewTTSDialog current max length " + maxLength);
        // The LengthFilter cuts typed or pasted text down to maxLength characters.
        binding.inputText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
        TTSToneBean list = GlobalConfigManager.getInstance().config.tTone;
        int start = 0;

        // Scans every tone. With duplicate ids the last match wins, and if none matches,
        // selectedIndex stays -1.
        while (start < list.getSize()) {
            if (list.get(start).id == toneId) {
                selectedIndex = start;
            }
            start++;
        }

        binding.backButton.setOnClickListener(new PanelClickListener(2, this));
        binding.inputText.addTextChangedListener(new CounterTextWatcher(this));
        binding.moreButton.setOnClickListener(new MultiActionClickListener3(2, this));
        binding.previewButton.setOnClickListener(new ActionClickListener3(2, this));
        // Users with 20 or fewer tries see the hint with the count, and sending then depends on
        // enabled and tries left rather than on text. A logged-out user has Integer.MAX_VALUE
        // tries, so takes the else branch and has no hint.
        if (user == null || !user.vip) {
            tryCount = remainingCount;
            if (tryCount <= 20) {
                binding.hintText.setText(getString(2131624460, tryCount));
                binding.sendButton.setEnabled(enabled && remainingCount > 0);
            } else {
                binding.hintText.setVisibility(View.GONE);
                binding.sendButton.setEnabled(enabled && !TextUtils.isEmpty(binding.inputText.getText()));
            }
        } else {
            binding.hintText.setVisibility(View.GONE);
            binding.sendButton.setEnabled(enabled && !TextUtils.isEmpty(binding.inputText.getText()));
        }

        binding.sendButton.setOnClickListener(new ActionClickListener2(2, this));
        Context context = getContext();
        TTSToneBean tTone = GlobalConfigManager.getInstance().config.tTone;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.toneList.setLayoutManager(manager);

        // The adapter gets this fragment and the global tone list, the same list that
        // selectedIndex indexes.
        ToneAdapter toneAdapter = new ToneAdapter(this, context, tTone);
        adapter = toneAdapter;
        binding.toneList.setAdapter(toneAdapter);

        DiyActivityClickListener diyListener = new DiyActivityClickListener(this);
        binding.diyButton.setOnClickListener(diyListener);
        binding.diyIcon.setOnClickListener(diyListener);
        // Scrolls only when the stored tone was found in the list.
        if (selectedIndex >= 0) {
            binding.toneList.smoothScrollToPosition(selectedIndex);
        }
        // The bar runs from 50 to 175 in 5 sections of 25, and seekBySection keeps the thumb on
        // those stops.
        BubbleConfigBuilder builder = binding.speedSeekBar.getConfigBuilder();
        builder.min = 50f;
        builder.progress = 50f;
        builder.max = 175f;

        // Both branches give the speed onViewCreated already stored, because a voice with no saved
        // record got its speed from this same lookup.
        int initSpeed;
        if (voice != null) {
            initSpeed = speed;
        } else {
            initSpeed = TTSToneBean.getInitSpeed(toneId, GlobalConfigManager.getInstance().config.tTone);
            initSpeed = AppPrefs.getToneSpeed(toneId, initSpeed);
        }

        // E.g. a stored speed of 82 puts the thumb at 100.
        builder.progress = speedToProgress(initSpeed);
        builder.sectionCount = 5;
        builder.trackSize = BubbleUtils.dp2px(5);
        // Later lines replace the section text, thumb, thumb text and bubble colors set here, so
        // only the two track colors keep this value.
        builder.sectionTextColor = builder.trackColor = getResources().getColor(2131034165);
        int color = getResources().getColor(2131034165);
        builder.secondTrackColor = color;
        builder.thumbColor = color;
        builder.thumbTextColor = color;
        builder.bubbleColor = color;
        builder.thumbColor = getResources().getColor(2131034145);
        builder.thumbTextColor = getResources().getColor(2131034145);
        builder.thumbTextSize = BubbleUtils.sp2px(12);
        builder.showSectionText = true;
        builder.sectionTextColor = getResources().getColor(2131034163);
        builder.sectionTextSize = BubbleUtils.sp2px(10);
        builder.touchToSeek = true;
        builder.bubbleColor = getResources().getColor(2131034145);
        builder.bubbleTextSize = BubbleUtils.sp2px(10);
        builder.showSectionMark = true;
        builder.autoAdjustSectionMark = true;
        builder.seekBySection = true;
        builder.sectionTextPosition = 2;
        // build() applies the settings to the bar; the section labels and the listener are
        // attached after it.
        builder.build();

        binding.speedSeekBar.setCustomSectionTextArray(new PlaybackSpeedAdapter());
        binding.speedSeekBar.setOnProgressChangedListener(new ToneSeekBarListener(this));

        // After a 200 ms delay, ActionConsumer with mode 0 runs on the main thread with this
        // fragment.
        Observable.just(1).delay(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(0, this));

    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSetResultEvent(SetResultEvent event) {
        // no-op
    }

    /**
     * Holds the four views of one tone row, looked up once when the holder is created.
     */
    public static final class ToneViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView icon;
        public TextView title;
        public TextView subtitle;

        public ToneViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.tone_container);
            icon = view.findViewById(R.id.tone_icon);
            title = view.findViewById(R.id.tone_title);
            subtitle = view.findViewById(R.id.tone_subtitle);
        }
    }
}
