/*
 * Runs the screen that creates a new quick reply or edits an existing one, where a QReply holds
 * its trigger kind, its keywords, its voice clips and its text comments. onCreate builds a working
 * copy from the intent, or a blank one, and wires the views to listeners. Most later actions
 * arrive as EventBus events (ReplyEvent, SetResultEvent, BarrageBatchEvent). These open popups, or
 * change qreply's lists and then call refreshSaveEnabled. A voice added during the session is also
 * kept in addedReplies so onDestroy can clean it up. When storage access is missing, the chosen
 * voices wait in the pending fields until onPermissionResult replays them.
 */
package com.dramevan.voicedirector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.service.TTSVoiceService;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.InputKeyPopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.NewVoicePopup;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;
import com.dramevan.voicedirector.ui.main.widget.AutoBrLayoutManager;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.director.Comment;
import app.director.DaoManager;
import app.director.DescribedItem;
import app.director.QReply;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;

import app.director2.SxsPlayerController;

import app.listener.AccessibilityClickListener;
import app.listener.AppPrefs;
import app.listener.BackOrFinishClickListener;
import app.listener.CallbackAdapter;
import app.listener.EventClickListener;
import app.listener.ItemSpacingDecoration;
import app.listener.LiveClickListener;
import app.listener.NetworkCheckClickListener;
import app.listener.NewQReplyFocusListener;
import app.listener.QReplyFocusListener;
import app.listener.QReplyInputToggleListener;
import app.listener.QReplyItemDecoration;
import app.listener.RecordTypeCheckListener;
import app.listener.ReplyAdapter;
import app.listener.ReplyLiveClickListener;
import app.listener.ReplyRefreshConsumer;
import app.listener.ReplySubmitListener;
import app.listener.SpacingItemDecoration;
import app.listener.TitleClickListener;
import app.listener.VoiceAdapter;

import app.binding.ActivityBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.BarrageBatchEvent;
import event.ReplyEvent;
import app.event.ServiceEvent;
import app.event.SetResultEvent;

import app.login.LoginImpl;

import app.tts.ui.TtsDialogFragment;

import androidx.core.content.ContextCompat;
import permission.PermissionNames;
import androidx.core.app.ActivityCompat;

import app.analytics.Analytics;

import app.state.GlobalConfigManager;

import app.ui.util.AppUtils;

public class NewQReplyActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    public ActivityBinding binding;
    /**
     * Working copy that the screen edits. Its selected flag is set true once the user changes
     * anything, and onBackPressed reads it to decide whether to ask before leaving.
     */
    public QReply qreply;
    /** Most characters of the keyword text, shown in the reply-type hints. */
    public final int wordLimit = 180;
    /**
     * Raw list of every Voice added in this session. Only Voice objects are put in, which is why
     * onDestroy can cast it to ArrayList<Voice> when cleaning up.
     */
    public ArrayList addedReplies = new ArrayList();
    /**
     * This field is separate from the Activity.isFinishing() method. While it is true,
     * onBackPressed asks no question and onDestroy leaves the added voices in place.
     */
    public boolean isFinishing;
    /**
     * Stays false unless the intent carries a saveToDB extra.
     */
    public boolean saveToDb = false;
    /**
     * -1 means no live platform was passed in. With -1 the platform row stays hidden and the
     * account lookup uses -1.
     */
    public int schemePlatformId = -1;
    /**
     * One-based number shown in the title hint: the qreply_index extra plus one.
     */
    public long replyIndex;
    /**
     * Together with the list sizes, decides whether save is enabled. A new reply starts dirty and
     * an edited one starts clean.
     */
    public boolean hasChanges = false;

    public ReplyAdapter textAdapter;
    public VoiceAdapter voiceAdapter;
    /**
     * Position of the voice row being played, or -1 for none. clearSelectedVoice resets it.
     */
    public int selectedIndex = -1;
    public NewQReplyAdapter replyAdapter;
    public ActivityResultLauncher<Intent> importAudioLauncher;
    /**
     * Player for the selected voice. It is released and dropped in clearSelectedVoice.
     */
    public SxsPlayerController currentPlayer;
    public long lastSavedTime;
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * These three fields stash a TTS pick while the storage permission is requested, and
     * onPermissionResult consumes them. pendingType 1 adds new voices and 0 retargets
     * pendingReply.
     */
    public int pendingType;
    public List<TtsVoice> pendingVoices;
    public Voice pendingReply;

    /**
     * All launchers are registered here in the constructor, because AndroidX requires registration
     * before the activity reaches STARTED.
     */
    public NewQReplyActivity() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null) {
                        Intent data = result.getData();
                        if (data != null && result.getResultCode() == RESULT_OK) {
                            // Posting code 526 hands the files to onSetResultEvent, which appends
                            // them to the voice list and to addedReplies.
                            ArrayList addedSounds = getFilesFromIntent(data, true);
                            if (!addedSounds.isEmpty()) {
                                EventBus.getDefault().post(new SetResultEvent(526, addedSounds));
                            }
                        }
                    }
                });

        importAudioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null) {
                        Intent data = result.getData();
                        if (data != null && result.getResultCode() == RESULT_OK) {
                            ArrayList addedSounds = getFilesFromIntent(data, true);
                            if (!addedSounds.isEmpty()) {
                                EventBus.getDefault().post(new SetResultEvent(526, addedSounds));
                            }
                        }
                    }
                });

        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any result other than a cancel reloads the account name for
                    // schemePlatformId. An empty name leaves the current label as it is.
                    if (result != null && result.getResultCode() != RESULT_CANCELED) {
                        String platformName = AppPrefs.getLiveAccount(schemePlatformId);
                        if (!TextUtils.isEmpty(platformName)) {
                            binding.platformText.setText(platformName);
                        }
                    }
                });
    }

    /**
     * Returns four localized titles in a fixed order: system, clone, free, customize.
     */
    public static String[] getTabTitles(Context mContext) {
        return new String[]{
                mContext.getString(R.string.tts_tab_system),
                mContext.getString(R.string.tts_tab_clone),
                mContext.getString(R.string.tts_tab_free),
                mContext.getString(R.string.tts_tab_customize)
        };

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTabTitles(this);

        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // A missing extra reads as 0, so the hint number becomes 1. An index of 2 becomes 3.
        replyIndex = intent.getLongExtra("qreply_index", 0);
        replyIndex++;

        // A recreated activity, one with saved state, closes right away instead of rebuilding the
        // edit from the intent.
        if (null != savedInstanceState) {
            finish();
            return;
        }

        if (intent.hasExtra("qreply")) {
            // Builds a fresh QReply from the scalar fields of the serialized one. The serialized
            // one is first attached to a DAO session so that its getters can load the child lists.
            // Those lists are then copied into new ArrayLists, so adding or removing items does
            // not touch the passed object's lists, although the Voice items themselves are shared.
            QReply qRep = (QReply) intent.getSerializableExtra("qreply");
            qreply = new QReply(qRep.qReplyId, qRep.description, qRep.kind, qRep.status, qRep.commodityId);

            qRep.attachSession(DaoManager.getDaoSession(this));
            qreply.words = new ArrayList<>(qRep.getWords());
            qreply.voices = new ArrayList<>(qRep.getVoices());
            qreply.comments = new ArrayList<>(qRep.getComments());
            // Each voice gets the DAO session and its checked flag cleared, so no row opens in a
            // selected or playing state.
            for (Voice reply : qreply.voices) {
                if (reply.ttsVoice != null)
                    reply.setTtsVoice(reply.ttsVoice);
                reply.daoSession = DaoManager.getDaoSession(this);
                if (reply.daoSession != null)
                    reply.daoSession.getVoiceDao();

                reply.checked = false;
            }

            qreply.selected = false;
            binding.titleText.setText(R.string.dialog_edit_replies);
            binding.saveButton.setText(R.string.ok);
            binding.titleInput.setText(qreply.description);

            // Editing starts clean, so save stays disabled until something changes.
            hasChanges = false;
        } else {
            qreply = new QReply();
            // Kind -1 means no trigger type is chosen yet. That disables the bottom bar and hides
            // the platform row further down.
            qreply.kind = -1;
            qreply.words = new ArrayList<>();
            qreply.voices = new ArrayList<>();
            qreply.comments = new ArrayList<>();
            qreply.selected = false;
            qreply.commodityId = LoginImpl.getInstance().getUser().id;
            binding.titleInput.setText(null);
            binding.titleInput.setHint(R.string.qreply_edit_content);
            hasChanges = true;
        }

        // Joins the keywords with a full-width comma and keeps a trailing one. For example, the
        // words "hi" and "yo" give "hi，yo，".
        StringBuilder builder = new StringBuilder();
        for (DescribedItem item : qreply.getWords()) {
            builder.append(item.description).append("，");
        }

        if (qreply.kind == 0) {
            String input = builder.toString();
            binding.keywordInput.setText(input);
            binding.keywordInput.setSelection(input.length());

            // When keywords exist, the chip list is shown in place of the raw text field.
            if (qreply.getWords().size() > 0) {
                binding.keywordInputScroll.setVisibility(View.GONE);
                binding.keywordScroll.setVisibility(View.VISIBLE);
            }
        }

        // Kinds 0 to 3 each check one radio button. Kind -1 leaves none checked.
        switch (qreply.kind) {
            case 0:
                binding.keywordRadio.setChecked(true);
                break;
            case 1:
                binding.upvoteRadio.setChecked(true);
                break;
            case 2:
                binding.enterRadio.setChecked(true);
                break;
            case 3:
                binding.followRadio.setChecked(true);
                break;
        }

        // This numbered hint replaces any hint set above, in both the new and the edit branch.
        binding.titleInput.setHint(getString(R.string.qreply_new_edit_hint, replyIndex));

        binding.bottomBar.setEnabled(qreply.kind != -1);

        if (intent.hasExtra("saveToDB")) {
            saveToDb = intent.getBooleanExtra("saveToDB", true);
        }

        if (intent.hasExtra("scheme_platform_id")) {
            schemePlatformId = intent.getIntExtra("scheme_platform_id", -1);
        } else {
            schemePlatformId = -1;
        }

        // The platform row appears only when a platform id was passed, the global config lists
        // that platform, and a trigger kind is set.
        if (schemePlatformId != -1 && GlobalConfigManager.getInstance().config.pLive.hasPlatform(schemePlatformId) && qreply.kind != -1) {
            binding.platformLayout.setVisibility(View.VISIBLE);
        } else {
            binding.platformLayout.setVisibility(View.GONE);
        }

        binding.optionsLayout.setVisibility(View.VISIBLE);
        String platformName = AppPrefs.getLiveAccount(schemePlatformId);
        if (!TextUtils.isEmpty(platformName)) {
            binding.platformText.setText(platformName);
        } else {
            binding.platformText.setText(R.string.title_select_live_platform);
        }

        // Any exception from starting the TTS service is printed, and the screen carries on
        // without it.
        try {
            startService(new Intent(this, TTSVoiceService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ActivityBinding binding1 = this.binding;
        FrameLayout frame = binding1.contentFrame;

        binding.typeGroup.setOnCheckedChangeListener(new RecordTypeCheckListener(this));

        binding.keywordLayout.setVisibility(qreply.kind == 0 ? View.VISIBLE : View.GONE);
        final AutoBrLayoutManager manager = new AutoBrLayoutManager();
        binding.keywordList.setLayoutManager(manager);
        textAdapter = new ReplyAdapter(this, this);
        binding.keywordList.setAdapter(textAdapter);
        binding.keywordList.addItemDecoration(new SpacingItemDecoration(this));

        LinearLayoutManager layoutManager = new SlideLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.voiceList.setLayoutManager(layoutManager);

        replyAdapter = new NewQReplyAdapter(this);
        binding.voiceList.addItemDecoration(new QReplyItemDecoration(this));
        binding.voiceList.setAdapter(replyAdapter);

        voiceAdapter = new VoiceAdapter(this, this);
        LinearLayoutManager voiceManager = new SlideLinearLayoutManager(this);
        voiceManager.setOrientation(RecyclerView.VERTICAL);
        binding.commentList.setLayoutManager(voiceManager);
        binding.commentList.addItemDecoration(new ItemSpacingDecoration(this));
        binding.commentList.setAdapter(voiceAdapter);

        // Every edit marks the screen dirty. selected is compared before description is
        // overwritten, and |= keeps it true once set. For example, with description "A", typing
        // "AB" sets selected and then stores "AB".
        binding.titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasChanges = true;

                if (null != s)
                    qreply.selected |= !s.toString().equals(qreply.description);

                // An empty title falls back to the numbered hint
                if (TextUtils.isEmpty(s)) {
                    qreply.description = binding.titleInput.getHint().toString();
                } else {
                    qreply.description = s.toString();
                }
                refreshSaveEnabled();
            }
        });

        binding.titleInput.setOnFocusChangeListener(new NewQReplyFocusListener(this));

        binding.platformText.setOnClickListener(new TitleClickListener(this, 0));

        // Keyword text is capped at wordLimit characters.
        binding.keywordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
        binding.keywordInput.setOnFocusChangeListener(new QReplyFocusListener(this));

        // Intercepting clicks sends taps on the chip area to QReplyInputToggleListener instead of
        // to the child chips.
        binding.keywordScroll.setInterceptClick(true);
        binding.keywordScroll.setOnClickListener(new QReplyInputToggleListener(this));

        binding.backButton.setOnClickListener(new BackOrFinishClickListener(this, 0));

        binding.bottomBar.setOnClickListener(new ReplyLiveClickListener(0, this));
        binding.liveButton.setOnClickListener(new LiveClickListener(0, this));

        // Runs once after qreply and the lists are in place, so the save button matches the
        // initial data.
        refreshSaveEnabled();

        binding.saveButton.setOnClickListener(new ReplySubmitListener(this));
    }

    /**
     * Enables save only when there are changes and a qreply exists. Kinds above 0 need at least
     * one voice or comment. Kind 0 and -1 also need at least one keyword, because || binds looser
     * than &&. For example, kind 0 with two words, no voices and one comment is enabled, but with
     * no words it is disabled.
     */
    public final void refreshSaveEnabled() {
        boolean enabled = hasChanges && qreply != null;

        if (enabled) {
            if (qreply.kind > 0) {
                if (qreply.getVoices().size() <= 0 && qreply.getComments().size() <= 0) {
                    enabled = false;
                }
            } else {
                // Keyword replies also need at least one keyword
                if (qreply.getWords().size() <= 0 || qreply.getVoices().size() <= 0 && qreply.getComments().size() <= 0) {
                    enabled = false;
                }
            }
        }
        binding.saveButton.setEnabled(enabled);
    }

    @Override
    public final void onBackPressed() {
        // Asks before leaving only when the user edited something and the edit could be saved. It
        // does this by posting a confirm event that carries the message text. In every other case
        // the default back behaviour runs.
        if (!isFinishing && qreply.selected && binding.saveButton.isEnabled()) {
            BarrageBatchEvent event = new BarrageBatchEvent(43, 0);
            event.data = getResources().getString(R.string.dialog_confirm_give_up_edited_reply);
            EventBus.getDefault().post(event);
            return;
        }

        super.onBackPressed();
    }

    /**
     * A negative position does nothing at all. A position past the end of the list skips
     * unchecking the row but still resets selectedIndex and releases the player. For example,
     * position 5 with three voices only stops playback.
     */
    public final synchronized void clearSelectedVoice(int position) {
        if (position < 0) {
            return;
        }
        if (position < qreply.getVoices().size()) {
            qreply.getVoices().get(position).checked = false;
            replyAdapter.notifyItemChanged(position);
        }
        selectedIndex = -1;

        if (currentPlayer != null) {
            currentPlayer.release(true);
        }
        currentPlayer = null;
    }

    /**
     * Holds the views of one reply row, looked up once by id when the holder is created, so that
     * binding code can reuse them.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView detail, subtitle, hint, label;
        public ImageView icon, arrow, deleteIcon;
        public Switch toggle;
        public ViewGroup container;
        public TextView title;

        public ItemViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.reply_item);
            title = view.findViewById(R.id.reply_title);
            subtitle = view.findViewById(R.id.reply_content);
            icon = view.findViewById(R.id.reply_play_stop);
            deleteIcon = view.findViewById(R.id.reply_delete);
            detail = view.findViewById(R.id.reply_provider);
            toggle = view.findViewById(R.id.reply_switch);
            ViewGroup group = view.findViewById(2131231096);
            arrow = view.findViewById(R.id.reply_arrow2);
            label = view.findViewById(R.id.reply_label);
            hint = view.findViewById(R.id.reply_caption);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Playback is stopped before the added voices are cleaned up.
        clearSelectedVoice(selectedIndex);

        // Unless the isFinishing field is set, each voice added in this session is asked to clean
        // itself up. The list is emptied either way.
        if (!isFinishing) {
            for (Voice reply : (ArrayList<Voice>) addedReplies) {
                reply.cleanup(this);
            }
        }

        addedReplies.clear();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Playback stops whenever the screen leaves the foreground.
        clearSelectedVoice(selectedIndex);
    }

    @Override
    public final void onPermissionResult(int requestCode, boolean granted) {
        // Four request codes all lead to the recorder by posting ReplyEvent 33, which the code-33
        // branch of onNewQReplyUIMsgEvent turns into a RecordAudioPopup.
        if (requestCode == 4096
                || requestCode == 258
                || requestCode == 4098
                || requestCode == 4097) {
            // Recording permissions: open the recorder
            if (granted) {
                EventBus.getDefault().post(new ReplyEvent(33));
            }

        } else if (requestCode == 4099) {
            // Storage permission for the chosen voices
            if (granted) {
                // Replays what the code-540 handler would have done with permission. Type 1
                // creates one new Voice per chosen TTS voice and posts code 536 for each. Any
                // other pendingType does nothing here.
                if (pendingType == 1 && pendingVoices != null) {
                    for (TtsVoice ttsVoice : pendingVoices) {
                        Voice reply = new Voice();
                        reply.description = ttsVoice.title;
                        reply.setTtsVoice(ttsVoice);
                        reply.ttsId = ttsVoice.id;
                        EventBus.getDefault().post(new SetResultEvent(536, reply));
                    }
                } else if (pendingType == 0 && pendingReply != null) {
                    // Type 0 swaps the voice of the stashed reply for the first chosen voice.
                    if (pendingVoices != null && !pendingVoices.isEmpty()) {
                        Voice reply = pendingReply;
                        TtsVoice ttsVoice = pendingVoices.get(0);
                        reply.setTtsVoice(ttsVoice);
                        reply.ttsId = ttsVoice.id;
                        reply.path = ttsVoice.filePath;
                        EventBus.getDefault().post(new SetResultEvent(539, reply));
                    }
                }

                // The pending picks are cleared only on a grant. After a denial they stay until
                // the next code-540 event overwrites them.
                pendingReply = null;
                pendingVoices = null;
            }
        } else if (requestCode == 770) {
            // Audio read permission: open the importer
            if (granted) {
                Intent intent = new Intent(this, ImportAudioActivity.class);
                importAudioLauncher.launch(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEvent(final ServiceEvent msg) {

        Log.d("NewQReplyActivity", "onServiceEvent event:" + msg.code);

        // Runs on the main thread; the activity may already be finishing or destroyed by the time
        // it arrives.
        if (msg.code == 31) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // The payload is a TtsVoice. Every voice whose ttsId matches it gets the new file path
            // and TtsVoice, so duplicate entries are all updated. hasTtsId is checked first so
            // that a voice without an id is never compared.
            TtsVoice voice = (TtsVoice) msg.data;
            if (voice != null) {
                List<Voice> voiceItems = qreply.getVoices();
                for (Voice voiceItem : voiceItems) {
                    if (voiceItem.hasTtsId() && voiceItem.ttsId.equals(voice.id)) {
                        voiceItem.path = voice.filePath;
                        voiceItem.ttsVoice = voice;
                    }
                }

                // The list is refreshed through ReplyRefreshConsumer on the main thread.
                io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ReplyRefreshConsumer(NewQReplyActivity.this));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent msg) {
        // Codes 512, 515 and 526 carry a list of voices. The list goes both into qreply and into
        // addedReplies, so onDestroy can clean up voices that were never saved.
        if (msg.code == 512 || msg.code == 515 || msg.code == 526) {
            List<Voice> voices = (List<Voice>) msg.data;
            qreply.getVoices().addAll(voices);
            addedReplies.addAll(voices);
            qreply.selected = true;
            hasChanges = true;
            refreshSaveEnabled();
            replyAdapter.notifyDataSetChanged();

        } else if (msg.code == 536) {
            Voice voice = (Voice) msg.data;
            qreply.getVoices().add(voice);
            addedReplies.add(voice);
            qreply.selected = true;
            hasChanges = true;
            refreshSaveEnabled();
            replyAdapter.notifyDataSetChanged();

        } else if (msg.code == 539) {
            // Code 539 means a voice already in the list was changed. indexOf finds it by equals,
            // so only its row is redrawn, and a voice that is not found triggers a full refresh.
            // The voice is not added to addedReplies.
            Voice voice = (Voice) msg.data;
            int index = qreply.getVoices().indexOf(voice);
            if (index >= 0) {
                replyAdapter.notifyItemChanged(index);
            } else {
                replyAdapter.notifyDataSetChanged();
            }
            qreply.selected = true;
            hasChanges = true;
            refreshSaveEnabled();
        } else if (msg.code == 540) {
            // Code 540 carries the TTS voices picked in the dialog. A null or empty payload is
            // ignored, and so is one that is not a List, because the cast exception is caught.
            Object data = msg.data;
            if (data == null) {
                return;
            }

            List<TtsVoice> list = null;
            try {
                list = (List<TtsVoice>) data;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (list == null || list.isEmpty()) {
                return;
            }
            // A result of 0 is PackageManager.PERMISSION_GRANTED. With storage access, arg 1 adds
            // each pick as a new voice, and any other arg gives the first pick to the Voice in
            // msg.extra.
            boolean hasPermission = ContextCompat.checkSelfPermission(this, PermissionNames.storage()) == 0;
            if (hasPermission) {
                pendingReply = null;

                if (msg.arg == 1) {
                    for (TtsVoice voice : list) {
                        Voice reply = new Voice();
                        reply.description = voice.title;
                        reply.setTtsVoice(voice);
                        reply.ttsId = voice.id;
                        EventBus.getDefault().post(new SetResultEvent(536, reply));
                    }
                } else {
                    Voice reply = (Voice) msg.extra;
                    TtsVoice ttsVoice = list.get(0);
                    reply.setTtsVoice(ttsVoice);
                    reply.ttsId = ttsVoice.id;
                    reply.path = ttsVoice.filePath;
                    EventBus.getDefault().post(new SetResultEvent(539, reply));
                }
            } else {
                // Without access, the request is stashed for onPermissionResult. pendingReply is
                // kept only when extra really is a Voice.
                pendingType = msg.arg;
                pendingVoices = list;
                pendingReply = msg.extra instanceof Voice ? (Voice) msg.extra : null;

                Log.d("NewQReplyActivity", "需要申请单独的存储权限");
                boolean hasRequested = AppPrefs.isPermissionRequested(PermissionNames.storage());

                // The first request, or a later one where the system asks for a rationale, shows a
                // tip and requests again. Otherwise request code 4099 is handed to
                // showPermissionPopup.
                if (!hasRequested) {
                    showPermissionTip(4099);
                    ActivityCompat.requestPermissions(this, new String[]{PermissionNames.storage(),}, 4099);
                } else {
                    boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.storage());
                    if (rationale) {
                        showPermissionTip(4099);
                        ActivityCompat.requestPermissions(this, new String[]{PermissionNames.storage(),}, 4099);
                    } else {
                        showPermissionPopup(4099);
                    }
                }
            }

        } else if (msg.code == 520) {
            // Arg 538 is the action given to the VIP prompt built in onNewQReplyUIMsgEvent, and
            // this branch ignores it. Any other arg discards the edit: clearing selected means no
            // question is asked on the way out, and the result is set to canceled.
            int code = msg.arg;
            if (code != 538) {
                qreply.selected = false;
                setResult(RESULT_CANCELED);
                finish();
            }

        } else if (msg.code == 521) {
            // Arg 538 opens the VIP screen and logs the click. Any other arg saves by pressing the
            // save button in code, so that the same ReplySubmitListener runs.
            if (msg.arg == 538) {
                startActivity(new Intent(this, OpenVIPActivity.class));
                Analytics.onEvent("projects_vip_click");
            } else {
                binding.saveButton.callOnClick();
            }
        } else if (msg.code == 514) {
            if (msg.arg == 44) {
                String value = (String) msg.data;
                // Splits the typed keywords on Latin or full-width punctuation and on newlines,
                // trims each part and skips blank ones. For example, "hi，yo;;ok\n" adds "hi", "yo"
                // and "ok". Duplicates of existing keywords are still added.
                String[] array = value.trim().split("[,;:，。、；：\n]+");

                for (String s : array) {
                    if (TextUtils.isEmpty(s.trim())) continue;
                    DescribedItem item = new DescribedItem();
                    item.description = s.trim();
                    qreply.getWords().add(item);
                }

                textAdapter.applyFilter(true);
                hasChanges = true;
                refreshSaveEnabled();
                qreply.selected = true;
            } else if (msg.arg == 48) {
                String value = (String) msg.data;

                Comment comment = new Comment();
                if (!TextUtils.isEmpty(value)) {
                    // Asterisks and at-signs are removed before trimming. For example, " @a*b " is
                    // stored as "ab".
                    value = value.replaceAll("\\*", "");
                    value = value.replaceAll("@", "");
                }
                comment.text = value.trim();
                qreply.getComments().add(comment);

                voiceAdapter.applyFilter(true);

                hasChanges = true;
                refreshSaveEnabled();
                qreply.selected = true;
            } else if (msg.arg == 50) {
                // msg.extra holds the index of the comment being edited. An index at or past the
                // list size is ignored, and nothing changes.
                int index = (Integer) msg.extra;
                String value = (String) msg.data;

                if (qreply.getComments().size() > index) {
                    if (!TextUtils.isEmpty(value)) {
                        value = value.replaceAll("\\*", "");
                        value = value.replaceAll("@", "");
                    }

                    qreply.getComments().get(index).text = value.trim();
                    voiceAdapter.applyFilter(true);

                    hasChanges = true;
                    refreshSaveEnabled();
                    qreply.selected = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent msg) {
        // Only code 560 with action 43 is handled. It shows a confirm popup with the given message
        // and two buttons: exit directly, or save and exit.
        if (msg.code == 560 && msg.action == 43) {
            String message = (String) msg.data;
            InputTextPopup popup = new InputTextPopup(this, NewQReplyActivity.this, msg.action, null);

            popup.setTitle(getString(R.string.dialog_title_confirm));
            popup.setContent(message);
            popup.setButtonTexts(getString(R.string.exit_directly), getString(R.string.save_exit));
            showPopup(popup, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewQReplyUIMsgEvent(ReplyEvent event) {
        BasePopup popup;

        // Each branch below builds one popup, and the shared showPopup call at the end displays
        // it. Branches that show their own UI return early.
        if (event.code == 39) {
            InputKeyPopup inputPopup = new InputKeyPopup(this, NewQReplyActivity.this, event.arg);
            inputPopup.setTitle(getString(R.string.dialog_title_new_comment));
            inputPopup.setInputLimit(80);
            inputPopup.setInputHint(getString(R.string.dialog_text_hint));
            popup = inputPopup;
        } else if (event.code == 47) {
            // Action 48 is the same value the code-514 handler treats as a new comment. Comment
            // text is capped at 30 characters.
            InputTextPopup inputPopup = new InputTextPopup(this, NewQReplyActivity.this, 48, null);
            inputPopup.setTitle(getString(R.string.dialog_title_new_reply));
            inputPopup.setInputLimit(30);
            inputPopup.setButtonsVisible(true);
            inputPopup.setInputHint(getString(R.string.dialog_text_comment_hint));
            popup = inputPopup;
        } else if (event.code == 49) {
            // Action 50 matches the code-514 edit branch. event.arg is passed along as the comment
            // index, and the current text is pre-filled.
            InputTextPopup inputPopup = new InputTextPopup(this, NewQReplyActivity.this, 50, event.arg);
            inputPopup.setTitle(getString(R.string.dialog_title_new_reply));
            inputPopup.setInputLimit(30);
            inputPopup.setButtonsVisible(true);
            inputPopup.setInputHint(getString(R.string.dialog_text_comment_hint));
            inputPopup.setInputText((String) event.data);
            popup = inputPopup;
        } else if (event.code == 35) {
            // The voice picker opens only after any playing voice has been stopped.
            clearSelectedVoice(selectedIndex);

            popup = new SelectVoicePopup(this, this);
        } else if (event.code == 36) {
            clearPopups();

            User2 user = LoginImpl.getInstance().getUser();

            // Non-VIP users are limited per day. The limit defaults to 20 when isAiBooDevice is
            // true and to 5 otherwise. Math.max clamps the remaining count at zero, so both used 5
            // of 5 and used 7 of 5 show the VIP prompt. A null user skips the check.
            if (user != null && !user.vip) {
                long used = AppPrefs.getUsedCount(user.id);
                long limit = AppPrefs.getDailyLimit(AppUtils.isAiBooDevice() ? 20 : 5, user.id);
                boolean timeLimitExceed = Math.max(0L, limit - used) <= 0L;

                if (timeLimitExceed) {
                    InputTextPopup messagePopup = new InputTextPopup(this, NewQReplyActivity.this, 538, null);
                    messagePopup.setTitle(getString(R.string.dialog_title_confirm));
                    messagePopup.setContent(getString(R.string.message_to_open_vip));
                    messagePopup.setButtonTexts(getString(R.string.dialog_button_later), getString(R.string.expire_upgrade));
                    popup = messagePopup;
                    showPopup(popup, null);
                    return;
                }
            }

            // pendingReply is cleared so that a later storage grant cannot retarget an old reply.
            pendingReply = null;
            new TtsDialogFragment(null).show(getSupportFragmentManager(), "tts_dialog");
            return;

        } else if (event.code == 32) {
            clearPopups();

            // The importer opens only with audio read access. The permission steps mirror the
            // storage flow, with request code 770, and onPermissionResult opens the importer when
            // access is granted.
            boolean hasPermission = ContextCompat.checkSelfPermission(this, PermissionNames.readAudio()) == 0;
            if (hasPermission) {
                Intent intent = new Intent(this, ImportAudioActivity.class);
                importAudioLauncher.launch(intent);
            } else {
                boolean hasRequested = AppPrefs.isPermissionRequested(PermissionNames.readAudio());
                if (!hasRequested) {
                    showPermissionTip(770);
                    ActivityCompat.requestPermissions(this, new String[]{PermissionNames.readAudio(),}, 770);
                } else {
                    boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.readAudio());
                    if (rationale) {
                        showPermissionTip(770);
                        ActivityCompat.requestPermissions(this, new String[]{PermissionNames.readAudio(),}, 770);
                    } else {
                        showPermissionPopup(770);
                    }
                }
            }
            return;
        } else if (event.code == 33) {
            RecordAudioPopup recordPopup = new RecordAudioPopup(this, this, event.arg);
            // The adapter receives the recorder's callbacks on this activity's behalf.
            recordPopup.listener = new CallbackAdapter(this);
            popup = recordPopup;
        } else if (event.code == 34) {
            NewVoicePopup voicePopup = new NewVoicePopup(this, this);
            popup = voicePopup;

            // Each of the three options in the new-voice popup gets its own click listener, and
            // the first two are passed the triggering event.
            voicePopup.contentBinding.textView1.setOnClickListener(new NetworkCheckClickListener(NewQReplyActivity.this, event));
            voicePopup.contentBinding.textView2.setOnClickListener(new AccessibilityClickListener(0, event));
            voicePopup.contentBinding.textView3.setOnClickListener(new EventClickListener(0));
        } else {
            // Unknown codes show nothing.
            return;
        }

        showPopup(popup, null);
    }

}
