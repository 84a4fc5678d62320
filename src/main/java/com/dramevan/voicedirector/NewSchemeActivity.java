/*
 * Builds the editor screen for a voice scheme. onCreate fills the shared scheme field from one of
 * three sources: a stored scheme to modify, a preset copied into the user's database, or new
 * defaults. It then hands that same object to four fragments stacked in one container and shows
 * either the platform page or the content page. Fragments and popups reply over EventBus:
 * EventMessage codes drive UI actions in onNewSchemeUIMsgEvent, and SetResultEvent codes carry
 * popup answers to onSetResultEvent. Child editors run through result launchers whose callbacks
 * either post events or write into scheme. In this class the scheme is saved only when the name
 * popup confirms, and is then returned to the caller.
 */
package com.dramevan.voicedirector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.ui.main.popup.AccessbilityPopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.PlatformListPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;

import app.analytics.Analytics;
import app.binding.NewSchemeBinding;
import app.director.BackgroundMusic;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.PresetDaoManager;
import app.director.QReply;
import app.director.Scheme;
import app.director.TextPush;
import app.director.TimeVoice;
import app.director.TtsVoice;
import app.director.Voice;
import app.director3.ItemChooserFragment;
import app.director3.NewQReplyFragment;
import app.director3.ReplyListFragment;
import app.director3.ScriptEditFragment;
import app.event.EventMessage;
import app.event.SetResultEvent;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import app.listener.ActivityActionClickListener;
import app.listener.AppPrefs;
import app.listener.MultiActionClickListener3;
import app.listener.PanelClickListener;
import app.listener.SchemeTitleAdapter;
import app.listener.ViewActionListener;
import app.login.LoginImpl;
import permission.PermissionNames;
import app.ui.util.AppUtils;
import app.ui.util.DateFormats;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSchemeActivity extends BaseActivity {


    /**
     * Inflated in onCreate; every handler below assumes it has been set.
     */
    public NewSchemeBinding binding;
    /**
     * The scheme being edited. The platform, script and reply fragments are built around this same
     * reference, and the background-music fragment around its backgroundMusic. The launcher
     * callbacks and the save path read and write it directly.
     */
    public Scheme scheme;

    public ItemChooserFragment platformFragment;
    public ScriptEditFragment commodityFragment;
    public NewQReplyFragment qReplyFragment;
    public ReplyListFragment bgmFragment;

    /**
     * Follows the tab indicator; cases 40 and 48 read its mLastSelectedIndex to decide which page
     * and buttons to show.
     */
    public FragmentContainerHelper indicators = new FragmentContainerHelper();

    /**
     * Launchers are registered during field initialisation, because AndroidX requires registration
     * before the activity is started; the same holds for the three launchers below.
     */
    public ActivityResultLauncher<Intent> importAudioLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result != null && result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    // Only a non-empty file list is posted, as SetResultEvent code 542, so an
                    // empty pick notifies no one.
                    ArrayList<?> fileList = getFilesFromIntent(intent, false);
                    if(!fileList.isEmpty()) {
                        EventBus.getDefault().post(new SetResultEvent(542, fileList));
                    }
                }
            });

    /**
     * CommodityResultCallback reposts the returned commodity as SetResultEvent code 531.
     */
    public ActivityResultLauncher<Intent> commodityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CommodityResultCallback());

    /**
     * QReplyResultCallback reposts the returned reply as SetResultEvent code 523.
     */
    public ActivityResultLauncher<Intent> qReplyLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new QReplyResultCallback());

    /**
     * Unlike the other launchers, this callback writes straight into scheme instead of posting an
     * event.
     */
    public ActivityResultLauncher<Intent> textPushLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result != null && result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent.hasExtra("txtpush_return")) {
                        TextPush textPush = (TextPush) intent.getSerializableExtra("txtpush_return");
                        // Creates the list on demand so the clear and addAll below have a target.
                        if(scheme.textPush.comments == null) {
                            scheme.textPush.comments = new ArrayList<>();
                        }
                        // Returned comments replace the current ones completely. A result whose
                        // comments are null changes nothing, not even the flags, while receiving
                        // comments switches both the scheme and its text push on.
                        if(textPush.comments != null) {
                            scheme.textPush.comments.clear();
                            scheme.textPush.comments.addAll(textPush.comments);
                            scheme.active = true;
                            scheme.textPush.enabled = true;
                        }
                    }
                }
            });

    @Override
    public final void onPermissionResult(int requestCode, boolean isSuccess) {
        // 770 is the storage request made in case 98. A grant resumes the import exactly as if the
        // permission had already been held; a denial does nothing here.
        if(requestCode == 770 && isSuccess) {
            Intent intent = new Intent(this, ImportAudioActivity.class);
            importAudioLauncher.launch(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewSchemeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Three tab labels; the middle one is swapped for a different string on one distribution
        // channel, without changing the page behind it.
        String[] titles = {getString(R.string.platform), getString(R.string.script), getString(R.string.auto_reply)};

        if("huawei".equals(AppUtils.getChannel(DirectorApp.instance))){
            titles[1] = getString(R.string.tab_audio);
        }

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new SchemeTitleAdapter(this, titles));
        binding.magicIndicator.setNavigator(navigator);
        indicators.attachMagicIndicator(binding.magicIndicator);
        Intent intent = getIntent();
        // When the system recreates the activity from saved state, it closes instead of
        // rebuilding. The scheme and fragments below are therefore built only on a fresh launch.
        if(savedInstanceState != null) {
            finish();
            return;
        }

        // Modify path: the passed scheme is rebuilt from its scalar fields only. Its commodities,
        // replies, music, time voice and text push are reloaded from the user's database instead
        // of taken from the serialized copy.
        if(intent.hasExtra("modify_scheme")) {
            scheme = (Scheme) intent.getSerializableExtra("modify_scheme");
            scheme = new Scheme(scheme.schemeId, scheme.title, scheme.getDuration(), scheme.startTime, scheme.interval, scheme.count, scheme.index, scheme.groupId);

            scheme.commodities = scheme.loadCommodities(DaoManager.getDaoSession(this));
            scheme.replies = scheme.loadReplies(DaoManager.getDaoSession(this));
            scheme.backgroundMusic = scheme.loadBackgroundMusic(DaoManager.getDaoSession(this));

            scheme.timeVoice = scheme.loadTimeVoice(DaoManager.getDaoSession(this));
            scheme.textPush = scheme.loadTextPush(DaoManager.getDaoSession(this));
            // Active and enabled flags start cleared; textPushLauncher sets them again when
            // comments come back.
            scheme.active = false;
            if(scheme.backgroundMusic != null) {
                scheme.backgroundMusic.selected = false;
            }

            if(scheme.textPush != null) {
                scheme.textPush.enabled = false;
            }

            if(scheme.timeVoice != null) {
                scheme.timeVoice.enabled = false;
            }
            binding.titleText.setText(R.string.timing_play);

        } else if(intent.hasExtra("preset_scheme")) {
            scheme = (Scheme) intent.getSerializableExtra("preset_scheme");
            // startTime becomes 0 and index -1, so the platform page opens first; groupId is the
            // current user's id.
            scheme = new Scheme(scheme.schemeId, scheme.title, scheme.getDuration(), 0L, scheme.interval, scheme.count, -1, LoginImpl.getInstance().getUser().id);

            scheme.commodities = scheme.loadCommodities(PresetDaoManager.getSession(this));
            scheme.replies = scheme.loadReplies(PresetDaoManager.getSession(this));
            scheme.backgroundMusic = scheme.loadBackgroundMusic(PresetDaoManager.getSession(this));
            if (scheme.backgroundMusic.voices != null) {
                for (Voice voice : scheme.backgroundMusic.voices) {
                    // duplicateFile is called on every voice of the background music here, and on
                    // every commodity and reply voice below.
                    voice.duplicateFile();
                }
            }
            scheme.timeVoice = scheme.loadTimeVoice(PresetDaoManager.getSession(this));
            scheme.textPush = scheme.loadTextPush(PresetDaoManager.getSession(this));

            // Drops the preset's id so the copy no longer refers to the preset row.
            scheme.schemeId = null;
            for (Commodity commodity : scheme.commodities) {
                // Each commodity's backgroundMusicId is set to groupId, the user id assigned
                // above.
                commodity.backgroundMusicId = scheme.groupId;
                if (commodity.voices != null) {
                    for (Voice voice : commodity.voices) {
                        voice.duplicateFile();
                    }
                }
                for (Voice voice : commodity.getVoices()) {
                    // Only voices with a TTS id need their TTS voice resolved.
                    if (!voice.hasTtsId()) {
                        continue;
                    }
                    // copy the preset TTS voice into the user's database unless one with the same SnId exists
                    TTSVoiceDao presetTtsVoiceDao = PresetDaoManager.getSession(this).getTTSVoiceDao();
                    TtsVoice presetTtsVoice = presetTtsVoiceDao.load(voice.ttsId);
                    if (presetTtsVoice != null) {
                        // Detaching removes the entity from the preset session's identity cache,
                        // so nulling its id below does not alter what that session returns later.
                        presetTtsVoiceDao.detach(presetTtsVoice);
                    }
                    // If the preset row is missing, ttsVoice stays null and the voice is skipped.
                    voice.ttsVoice = presetTtsVoice;
                    if (presetTtsVoice == null) {
                        continue;
                    }
                    // Matching uses snId because the preset row's id belongs to the other
                    // database.
                    TtsVoice localTtsVoice = DaoManager.getDaoSession(this).getTTSVoiceDao().queryBuilder()
                            .where(TTSVoiceDao.Properties.SnId.eq(voice.ttsVoice.snId)).unique();
                    if (localTtsVoice == null) {
                        // A null id lets the user database assign a fresh key. insert returns that
                        // row id, which is written back so the object matches its new row.
                        voice.ttsVoice.id = null;
                        long insert = DaoManager.getDaoSession(this).getTTSVoiceDao().insert(voice.ttsVoice);
                        voice.ttsVoice.id = insert;
                        localTtsVoice = voice.ttsVoice;
                    }
                    // The voice ends up linked to either the existing local row or the freshly
                    // inserted copy.
                    voice.setTtsVoice(localTtsVoice);
                }
            }
            // Replies get the same treatment as commodities: commodityId takes the user id, voice
            // files are duplicated, and TTS voices are copied into the user database by snId.
            for (QReply qReply : scheme.replies) {
                qReply.commodityId = scheme.groupId;
                if (qReply.voices != null) {
                    for (Voice voice : qReply.voices) {
                        voice.duplicateFile();
                    }
                }
                for (Voice voice : qReply.getVoices()) {
                    if (!voice.hasTtsId()) {
                        continue;
                    }
                    // copy the preset TTS voice into the user's database unless one with the same SnId exists
                    TTSVoiceDao presetTtsVoiceDao = PresetDaoManager.getSession(this).getTTSVoiceDao();
                    TtsVoice presetTtsVoice = presetTtsVoiceDao.load(voice.ttsId);
                    if (presetTtsVoice != null) {
                        presetTtsVoiceDao.detach(presetTtsVoice);
                    }
                    voice.ttsVoice = presetTtsVoice;
                    if (presetTtsVoice == null) {
                        continue;
                    }
                    TtsVoice localTtsVoice = DaoManager.getDaoSession(this).getTTSVoiceDao().queryBuilder()
                            .where(TTSVoiceDao.Properties.SnId.eq(voice.ttsVoice.snId)).unique();
                    if (localTtsVoice == null) {
                        voice.ttsVoice.id = null;
                        long insert = DaoManager.getDaoSession(this).getTTSVoiceDao().insert(voice.ttsVoice);
                        voice.ttsVoice.id = insert;
                        localTtsVoice = voice.ttsVoice;
                    }
                    voice.setTtsVoice(localTtsVoice);
                }
            }

            // As on the modify path, all enable flags start off.
            scheme.active = false;
            if(scheme.backgroundMusic != null) {
                scheme.backgroundMusic.selected = false;
            }

            if(scheme.timeVoice != null) {
                scheme.timeVoice.enabled = false;
            }

            if(scheme.textPush != null) {
                scheme.textPush.enabled = false;
            }
            binding.titleText.setText(R.string.timing_play);
        } else {
            // New scheme: empty lists plus default music, time voice and text push objects, so
            // later isEmpty checks and the text push editor never see null.
            scheme = new Scheme();
            scheme.replies = new ArrayList<>();
            scheme.commodities = new ArrayList<>();
            scheme.backgroundMusic = new BackgroundMusic(0);
            scheme.timeVoice = new TimeVoice(0);
            scheme.textPush = new TextPush(-1L);
            scheme.textPush.comments = new ArrayList<>();
            // Default title is the voice_scheme string with 1000 appended; interval 500 and count
            // 10000 are the remaining defaults.
            scheme.title = getString(R.string.voice_scheme) + "1000";
            scheme.interval = 500;
            scheme.count = 10000;
            scheme.groupId = LoginImpl.getInstance().getUser().id;
        }

        // These fields are still null on a fresh launch, so each fragment is created here around
        // the scheme just built.
        if(platformFragment == null) {
            platformFragment = new ItemChooserFragment(this.scheme);
        }
        if(commodityFragment == null) {
            commodityFragment = new ScriptEditFragment(this.scheme);
        }

        if(qReplyFragment == null) {
            qReplyFragment = new NewQReplyFragment(this.scheme);
        }

        if(bgmFragment == null) {
            bgmFragment = new ReplyListFragment(this.scheme.backgroundMusic);
        }

        // The script fragment gets the play button, whose visibility cases 40 and 48 also switch.
        commodityFragment.setAudioPlayButton(binding.playButton);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Removes any fragment already registered under these tags, so each tag then maps only to
        // the fragment created here.
        for(String tag : FRAGMENT_TAGS) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                ft.remove(fragment);
            }
        }

        // All four pages live in one container at once; show and hide pick the visible one.
        ft.add(R.id.fragment_layout, platformFragment, FRAGMENT_TAGS[0]);
        ft.add(R.id.fragment_layout, commodityFragment, FRAGMENT_TAGS[1]);
        ft.add(R.id.fragment_layout, qReplyFragment, FRAGMENT_TAGS[2]);
        ft.add(R.id.fragment_layout, bgmFragment, FRAGMENT_TAGS[3]);

        // index -1: no platform chosen yet, start on the platform page
        if (scheme.index == -1) {
            // Index -1 means no platform chosen yet, so the platform page opens first.
            ft.show(platformFragment);
            ft.hide(commodityFragment);
            ft.hide(qReplyFragment);
            ft.hide(bgmFragment);
            binding.toolLayout.setVisibility(View.GONE);

            binding.platformTab.setSelected(true);
            binding.contentTab.setSelected(false);
            // Save stays disabled here; case 40 enables it once the scheme has at least one
            // commodity.
            binding.saveButton.setEnabled(false);
        } else {
            ft.hide(platformFragment);
            ft.show(commodityFragment);
            ft.hide(qReplyFragment);
            ft.hide(bgmFragment);
            // Index 4 hides the tool bar. The play button appears only if the scheme already has
            // commodities.
            binding.toolLayout.setVisibility(scheme.index == 4 ? View.GONE : View.VISIBLE);
            binding.playButton.setVisibility(!scheme.getCommodities().isEmpty() ? View.VISIBLE :View.GONE);

            binding.platformTab.setSelected(false);
            binding.contentTab.setSelected(true);
            binding.saveButton.setEnabled(true);
        }
        ft.commit();


        binding.backButton.setOnClickListener(new ActivityActionClickListener(this, 1));

        binding.saveButton.setOnClickListener(new ViewActionListener(1, this));
        binding.platformTab.setOnClickListener(new PanelClickListener(1, this));
        binding.contentTab.setOnClickListener(new MultiActionClickListener3(1, this));
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it. The
     * code 40 posted at the end of case 48 therefore runs after that case has finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNewSchemeUIMsgEvent(EventMessage eventMessage) {
        switch (eventMessage.code) {
            case 35:
                // choose a commodity
                showPopup(new SelectCommodityPopup(this, this), null);
                break;
            case 36: {
                // add a new quick reply
                Intent intent = new Intent(this, NewQReplyActivity.class);
                // Each editor started from here gets saveToDB false; its result comes back through
                // the matching launcher.
                intent.putExtra("saveToDB", false);
                intent.putExtra("scheme_platform_id", scheme.index);
                // The new reply's index is the current reply count, or 0 when replies is null;
                // with 3 replies the editor receives 3L.
                intent.putExtra("qreply_index", (long) (scheme.getReplies() != null ? scheme.getReplies().size() : 0));
                qReplyLauncher.launch(intent);
                break;
            }
            case 37:
                showPopup(new SelectQReplyPopup(this, this, eventMessage.arg), null);
                break;
            case 39: {
                // name input popup
                InputTextPopup inputTextPopup = new InputTextPopup(this, this, eventMessage.arg, null);
                String content;
                // Arg 81 is the save-name request. The field is prefilled with voice_scheme plus a
                // yyyyMMddHHmm timestamp, a 12-digit suffix; onSetResultEvent accepts code 514
                // only with this arg.
                if (eventMessage.arg == 81) {
                    inputTextPopup.setTitle(getString(R.string.project_name));
                    content = getString(R.string.voice_scheme) + DateFormats.getDateFormat("yyyyMMddHHmm", true).format(Long.valueOf(System.currentTimeMillis()));
                } else if (eventMessage.arg == 84) {
                    inputTextPopup.setTitle(getString(R.string.edit_name));
                    content = eventMessage.data.toString();
                } else {
                    showPopup(inputTextPopup, null);
                    break;
                }
                inputTextPopup.setInputText(content);
                showPopup(inputTextPopup, null);
                break;
            }
            case 40:
                // commodity list changed
                binding.saveButton.setEnabled(!scheme.getCommodities().isEmpty());
                if(indicators.mLastSelectedIndex == 0) {
                    binding.playButton.setVisibility(scheme.getCommodities().isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    binding.playButton.setVisibility(View.GONE);
                }
                break;
            case 41: {
                // confirmation popup
                InputTextPopup inputTextPopup = new InputTextPopup(this, this, eventMessage.arg, null);
                inputTextPopup.setTitle(getString(R.string.hint));
                inputTextPopup.setContent((String) eventMessage.data);
                String leftText;
                String rightText;
                // Request 112 uses ok/cancel labels; request 83 leaves without saving (520) or
                // saves (521).
                if(eventMessage.arg == 112) {
                    leftText = getString(R.string.ok);
                    rightText = getString(R.string.cancel);
                } else {
                    leftText = getString(R.string.exit_directly);
                    rightText = getString(R.string.save_exit);
                }
                inputTextPopup.setButtonTexts(leftText, rightText);
                showPopup(inputTextPopup, null);
                break;
            }
            case 42: {
                // edit an existing quick reply
                Intent intent = new Intent(this, NewQReplyActivity.class);
                intent.putExtra("qreply", (QReply) eventMessage.data);
                intent.putExtra("saveToDB", false);
                intent.putExtra("scheme_platform_id", scheme.index);
                intent.putExtra("qreply_index", (long) (scheme.getReplies() != null ? scheme.getReplies().size() : 0));
                qReplyLauncher.launch(intent);
                break;
            }
            case 43:
                showPopup(new AccessbilityPopup(this, this), null);
                break;
            case 44:
                showPopup(new PlatformListPopup(this, this), null);
                break;
            case 46: {
                // edit an existing commodity
                Intent intent = new Intent(this, NewCommodityActivity.class);
                intent.putExtra("commodity", (Commodity) eventMessage.data);
                intent.putExtra("saveToDB", false);
                intent.putExtra("scheme_platform_id", scheme.index);
                commodityLauncher.launch(intent);
                break;
            }
            case 47: {
                // add a new commodity
                Intent intent = new Intent(this, NewCommodityActivity.class);
                intent.putExtra("scheme_platform_id", scheme.index);
                // The new commodity's index is the current count, 0 when the list is null; no
                // index is sent when editing in case 46.
                intent.putExtra("commodity_index", (long)(scheme.getCommodities() == null ? 0 : scheme.getCommodities().size()));
                intent.putExtra("saveToDB", false);
                commodityLauncher.launch(intent);
                break;
            }
            case 48: {
                // leave the platform page for the tab selected in the indicator
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The same slide pair is used for entering and for popping.
                ft.setCustomAnimations(R.animator.fragment_slide_left_in, R.animator.fragment_slide_right_out, R.animator.fragment_slide_left_in, R.animator.fragment_slide_right_out);

                ft.hide(platformFragment);
                // Index 0 shows the script fragment, 2 the background-music fragment, any other
                // the reply fragment; only index 0 can show the play button.
                if(indicators.mLastSelectedIndex == 0) {
                    binding.playButton.setVisibility(!scheme.getCommodities().isEmpty() ? View.VISIBLE : View.GONE);
                    ft.hide(qReplyFragment);
                    ft.show(commodityFragment);
                    ft.hide(bgmFragment);
                } else if(indicators.mLastSelectedIndex == 2) {
                    binding.playButton.setVisibility(View.GONE);
                    ft.hide(qReplyFragment);
                    ft.hide(commodityFragment);
                    ft.show(bgmFragment);
                } else {
                    binding.playButton.setVisibility(View.GONE);
                    ft.show(qReplyFragment);
                    ft.hide(commodityFragment);
                    ft.hide(bgmFragment);
                }
                ft.commit();
                // Index 4 keeps the tool bar hidden, matching onCreate.
                if (scheme.index != 4) {
                    binding.toolLayout.setVisibility(View.VISIBLE);
                }
                binding.contentPanel.setVisibility(View.VISIBLE);

                binding.platformTab.setSelected(false);
                binding.contentTab.setSelected(true);
                // Reposts code 40 so the save and play buttons are recomputed for the page just
                // shown.
                EventBus.getDefault().post(new EventMessage(40));
                break;
            }
            case 49: {
                // edit the text push
                Intent intent = new Intent(this, NewTextPushActivity.class);
                // The editor starts from the current text push; its answer is merged in
                // textPushLauncher.
                intent.putExtra("txt_push_data", scheme.textPush);
                intent.putExtra("scheme_platform_id", scheme.index);
                textPushLauncher.launch(intent);
                break;
            }
            case 98: {
                // import audio, asking for the storage permission first if needed
                hideKeyboard(getWindow().getDecorView());
                // 0 is PackageManager.PERMISSION_GRANTED, so the importer opens at once.
                if (ContextCompat.checkSelfPermission(this, PermissionNames.storage()) == 0) {
                    Intent intent = new Intent(this, ImportAudioActivity.class);
                    importAudioLauncher.launch(intent);
                } else if (!AppPrefs.isPermissionRequested(PermissionNames.storage())) {
                    showPermissionTip(770);
                    ActivityCompat.requestPermissions(this, new String[]{PermissionNames.storage()}, 770);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.storage())) {
                    showPermissionTip(770);
                    ActivityCompat.requestPermissions(this, new String[]{PermissionNames.storage()}, 770);
                } else {
                    showPermissionPopup(770);
                }
                break;
            }
            case 113: {
                // Request code 538 pairs this popup with the 521/538 branch of onSetResultEvent,
                // which opens OpenVIPActivity.
                InputTextPopup inputTextPopup = new InputTextPopup(this, this, 538, null);

                inputTextPopup.setTitle(getString(R.string.hint));
                inputTextPopup.setContent(getString(R.string.hint_import_audio_no_permission));
                inputTextPopup.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));

                showPopup(inputTextPopup, null);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent changed) {
        switch (changed.code) {
            case 514: {
                // project name confirmed: save the scheme and hand it back
                if(changed.arg != 81) {
                    return;
                }
                scheme.title = (String) changed.data;
                // Saved through the application context, then returned to the caller as add_scheme
                // with RESULT_OK.
                scheme.save(getApplicationContext());
                Intent intent = new Intent();
                intent.putExtra("add_scheme", scheme);

                setResult(Activity.RESULT_OK, intent);
                // Analytics values are all strings: interval as gap, commodity and reply counts,
                // duration as length and count as repeat.
                HashMap<String, String> params = new HashMap<>();
                params.put("title", scheme.title);
                params.put("gap", String.valueOf(scheme.interval));
                params.put("script", String.valueOf(scheme.getCommodities().size()));
                params.put("length", String.valueOf(scheme.getDuration()));
                params.put("repeat", String.valueOf(scheme.count));
                params.put("reply", String.valueOf(scheme.getReplies().size()));
                Analytics.onEvent("projects_save_click", params);
                finish();
                break;
            }
            case 520:
                if(changed.arg != 83) {
                    return;
                }
                // Leaving without saving reports RESULT_CANCELED to the caller.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case 521:
                if(changed.arg == 83) {
                    // callOnClick runs the save button's listener just as a tap would.
                    binding.saveButton.callOnClick();
                } else if(changed.arg == 538) {
                    Intent intentOpenVIP = new Intent(this, OpenVIPActivity.class);
                    startActivity(intentOpenVIP);
                    Analytics.onEvent("projects_vip_click");
                }
                break;
            case 534:
                SxsAccessibilityService.openAccessibilitySettings(this);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean dismissTopPopup() {
        // A visible popup is dismissed first. With none open, back goes through the back button's
        // listener only while save is enabled; returning false leaves default handling to the
        // caller.
        boolean succeed = super.dismissTopPopup();
        if(succeed) {
            return true;
        } else {
            if (binding.saveButton.isEnabled() && commodityFragment != null) {
                binding.backButton.callOnClick();
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Deletes leftover .tmp files from the app's external Audio and tts directories; other
        // files stay.
        File[] files = getExternalFilesDir("Audio").listFiles();
        for(File file : files) {
            if(file.getName().endsWith(".tmp")) {
                file.delete();
            }
        }
        files = getExternalFilesDir("tts").listFiles();
        for(File file : files) {
            if(file.getName().endsWith(".tmp")) {
                file.delete();
            }
        }
    }

    /**
     * Tags in the order the fragments are added: platform, script, reply, background music.
     * onCreate uses them to find and remove older copies.
     */
    public static final String[] FRAGMENT_TAGS = {"platfomr", "newCommodity", "newQReply", "newBGM"};

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // On devices matched by the AppUtils check, broadcasts the floatwindow action with
            // show set to true. Any exception is caught and printed so onStart still completes.
            if (AppUtils.isAiBooDevice()) {
                Intent intent1 = new Intent("android.intent.action.director.floatwindow");
                intent1.putExtra("show", true);
                sendBroadcast(intent1);
                Log.d("NewSchemeActivity", "send hide float bc 1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
