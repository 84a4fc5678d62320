/*
 * Lets the user edit one commodity, meaning a titled, ordered list of voices, which is either a
 * copy of one passed in the intent or a new empty one, and saves it through the save button's
 * listener. Most changes arrive as EventBus events: ActivityEvent codes open popups for TTS,
 * import, recording and voice selection, while SetResultEvent codes add, replace or reorder voices
 * and handle popup buttons. Each change sets `dirty` and `commodity.shuffled` and then calls
 * `updateSaveButton`, so the save button's state follows the shared `commodity` and `dirty`
 * fields. TTS results that need storage permission are kept in the pending fields until
 * `onPermissionResult` replays them. Live-platform product names from AppPrefs fill `titleList`,
 * which `showTitle` indexes.
 */
package com.dramevan.voicedirector;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.gson.Gson;

import com.dramevan.voicedirector.bean.DouyinWebLiveItem;
import com.dramevan.voicedirector.service.TTSVoiceService;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.NewVoicePopup;
import com.dramevan.voicedirector.ui.main.popup.RecordAudioPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;

import io.reactivex.rxjava3.core.Observable;

import app.analytics.Analytics;
import binding.ActivityNewCommodityBinding;
import androidx.core.content.ContextCompat;
import ui.controls.FilterableListAdapter;
import event.ActivityEvent;
import event.BarrageBatchEvent;
import app.event.ServiceEvent;
import app.event.SetResultEvent;
import app.listener.AppPrefs;
import app.listener.CommodityItemDecoration;
import app.listener.CommodityListAdapter;
import app.listener.CommodityOrTtsClickListener;
import app.listener.FocusChangeListener;
import app.listener.LivePlatformClickListener;
import app.listener.MultiActionClickListener;
import app.listener.MultiActionClickListener2;
import app.listener.NoticeClickListener;
import app.listener.ProgressClickListener;
import app.listener.ReplyEventClickListener;
import app.listener.ShowPopupClickListener;
import app.listener.TabNavigatorAdapter;
import app.login.LoginImpl;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;
import permission.PermissionNames;
import app.director2.SxsPlayerController;
import playback.RecordListener;
import playback.RefreshConsumer;
import app.state.GlobalConfigManager;
import app.tts.ui.TtsDialogFragment;
import app.ui.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCommodityActivity extends BaseActivity {
    /**
     * Helper that keeps the tab indicator in step with the page index; onCreate attaches it and
     * selects the tab whose index equals `commodity.sort`.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
    public ActivityNewCommodityBinding binding;
    public Commodity commodity;
    /**
     * Voices added during this session through the add and import events; onDestroy calls
     * `cleanup` on each of them unless `readOnly` is set, while voices loaded from the intent are
     * never put here.
     */
    public ArrayList<Voice> selectedList = new ArrayList<Voice>();
    public ArrayAdapter spinnerAdapter;
    /**
     * Choices for the title view: index 0 is a fixed label and each later entry is one product
     * name from the stored platform product list, so `showTitle` indexes start at 0.
     */
    public ArrayList<String> titleList = new ArrayList<String>();
    /**
     * The live-platform id from the "scheme_platform_id" extra, or -1 when the extra is absent; it
     * is the key for AppPrefs account and product lookups and decides whether the platform tabs
     * are shown.
     */
    public int platformId = -1;
    public boolean readOnly;
    public long startTime;
    /**
     * Taken from the "saveToDB" extra and left false when the extra is absent.
     */
    public boolean saveToDB = false;
    /**
     * True when there are unsaved edits; `updateSaveButton` enables saving only while this is set
     * and at least one voice exists.
     */
    public boolean dirty = false;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; registering later would throw.
     */
    public ActivityResultLauncher<Intent> pickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // DEFAULT_CODE equals RESULT_CANCELED, so a cancelled or missing result
                        // leaves the title list and button untouched.
                        if (result == null || result.getResultCode() == NewCommodityActivity.DEFAULT_CODE) {
                            return;
                        }
                        String platformName = AppPrefs.getLiveAccount(platformId);
                        if (!TextUtils.isEmpty(platformName))
                            binding.platformView.setText(platformName);
                        // Builds a new title list in a local first, so `titleList` is replaced
                        // only when at least one product was parsed.
                        List<String> titleList2 = new ArrayList<String>();
                        String live_title = getString(R.string.simple_title);
                        titleList2.add(live_title);

                        String jsonArray = AppPrefs.getProductList(platformId);
                        // Parsing errors are printed and swallowed, so a broken stored JSON string
                        // just leaves only the fixed first title.
                        try {
                            Gson parser1 = new Gson();
                            DouyinWebLiveItem item = (DouyinWebLiveItem) parser1.fromJson(jsonArray, DouyinWebLiveItem.class);
                            if (item != null && item.card_list != null && item.card_list.size() > 0) {
                                for (DouyinWebLiveItem.CardItem c : item.card_list) {
                                    titleList2.add(c.product_base_info.name);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Size 1 means only the fixed label was added. For example, a product list
                        // with two cards gives size 3, so titleList becomes [label, name1, name2].
                        if (titleList2.size() != 1) {//至少存在一个商品
                            titleList.clear();
                            titleList.addAll(titleList2);

                            boolean isFound = false;
                            // Starts at 1 so that only product names are compared with
                            // `commodity.path`; when there is no match, the fixed title at 0 is
                            // shown instead.
                            for (int i = 1; i < titleList.size(); i++) {
                                String t = titleList.get(i);
                                if (t.equals(commodity.path)) {
                                    isFound = true;
                                    showTitle(i);
                                    break;
                                }
                            }
                            if (!isFound) {
                                showTitle(0);
                            }
                            // Changing the product list counts as an edit, so `dirty` is set
                            // before the button is refreshed and the spinner is refilled with the
                            // same titles.
                            if (spinnerAdapter != null) {
                                dirty = true;
                                updateSaveButton();
                                spinnerAdapter.clear();
                                spinnerAdapter.addAll(titleList2);
                                spinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
    public int selectedIndex = -1;
    /**
     * Player for the voice that is currently selected, if there is one; `clearSelection` and the
     * drag callback release it and set it to null.
     */
    public SxsPlayerController activeHolder;
    public CommodityListAdapter adapter;

    public ActivityResultLauncher<Intent> importLauncher;

    {
        // Registers a second StartActivityForResult callback whose handling is the same as
        // `importLauncher`'s, but keeps no reference to the launcher.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null && result.getData() != null
                            && result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();

                        ArrayList<Voice> voices = getFilesFromIntent(intent, true);
                        if (!voices.isEmpty()) {
                            EventBus.getDefault().post(new SetResultEvent(524, voices));
                        }
                    }
                });
        // Launched for ImportAudioActivity, from the import event once read-audio permission is
        // granted or from request code 770; a RESULT_OK result with at least one voice is posted
        // as SetResultEvent 524, which appends the voices.
        importLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null && result.getData() != null
                            && result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();

                        ArrayList<Voice> voices = getFilesFromIntent(intent, true);
                        if (!voices.isEmpty()) {
                            EventBus.getDefault().post(new SetResultEvent(524, voices));
                        }
                    }
                });
    }

    public static final int DEFAULT_CODE = Activity.RESULT_CANCELED;

    @Override
    public final void onBackPressed() {
        // Asks before leaving only when the screen is editable, something changed, and saving is
        // possible; in every other case the activity closes normally.
        if (!readOnly && commodity.shuffled && binding.saveButton.isEnabled()) {
            // The confirmation text goes in `data`; `onCommonUIEvent` shows it as a popup when the
            // event's code is 560 and its action is 45.
            BarrageBatchEvent event = new BarrageBatchEvent(45, 0);
            event.data = getResources().getString(R.string.exit_confirmation);
            EventBus.getDefault().post(event);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent event) {
        if (event.code == 560 && event.action == 45) {
            String text = (String) event.data;
            // The popup gets the event's action (45) as its id, and its two buttons are exit
            // directly and save then exit; `onSetResultEvent` handles codes 520 and 521 with an
            // arg other than 538 by finishing or by clicking save.
            InputTextPopup popup = new InputTextPopup(this, this, event.action, null);
            popup.setTitle(getString(R.string.button_continue));
            popup.setContent(text);
            popup.setButtonTexts(getString(R.string.exit_directly), getString(R.string.save_exit));
            showPopup(popup, null);
        }
    }

    /**
     * Delivered on a background thread, so voices are not changed here; the update is moved to the
     * main thread through RxJava first.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServiceEvent(ServiceEvent event) {
        Log.d("NewCommodityActivity", "onServiceEvent event:" + event.code);
        switch (event.code) {
            case 31: {
                // Drops updates that arrive while the activity is closing, so voices are not
                // updated and refreshed on a dead screen.
                if (isFinishing() || isDestroyed())
                    break;
                TtsVoice ttsItem = (TtsVoice) event.data;
                if (ttsItem != null) {
                    // `Observable.just(1)` only carries the work onto the main thread: `doOnNext`
                    // copies the generated file path and TTS object onto every voice whose ttsId
                    // matches, and then RefreshConsumer receives the item.
                    Observable.just(1)
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnNext(x -> {
                                for (Voice voice : this.commodity.getVoices()) {
                                    if (voice.hasTtsId() && voice.ttsId.equals(ttsItem.id)) {
                                        voice.path = ttsItem.filePath;
                                        voice.ttsVoice = ttsItem;
                                    }
                                }
                            })
                            .subscribe(new RefreshConsumer(this));
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCommodityUIEvent(ActivityEvent event) {
        BasePopup popup;
        switch (event.code) {
            case 36: {
                // For non-VIP users, remaining uses are max(0, limit − used), where the default
                // limit passed to getDailyLimit is 20 when `AppUtils.isAiBooDevice()` is true and
                // 5 otherwise. For example, a limit of 5 with 5 uses gives 0, so the limit popup
                // is shown in place of the TTS dialog.
                clearPopups();
                User2 user = LoginImpl.getInstance().getUser();
                if (user != null && !user.vip) {
                    long usedCount = AppPrefs.getUsedCount(user.id);
                    long maxUses = AppPrefs.getDailyLimit(AppUtils.isAiBooDevice() ? 20 : 5, user.id);
                    if (Math.max(0, maxUses - usedCount) <= 0) {
                        // Popup id 538 matches the arg checked in `onSetResultEvent`: with 521 it
                        // opens OpenVIPActivity, and with 520 it does not close the activity.
                        popup = new InputTextPopup(this, this, 538, null);
                        ((InputTextPopup) popup).setTitle(getString(R.string.button_continue));
                        ((InputTextPopup) popup).setContent(getString(R.string.tts_hint));
                        ((InputTextPopup) popup).setButtonTexts(getString(R.string.confirm), getString(R.string.switch_vip));
                        showPopup(popup, null);
                        break;
                    }
                }

                // Clears any voice that a previous replacement request left waiting, so a new TTS
                // result cannot be applied to a stale voice.
                pendingTtsItem = null;
                TtsDialogFragment newFragment = new TtsDialogFragment(null);
                newFragment.show(getSupportFragmentManager(), "tts_dialog");
                break;
            }
            case 32: {
                clearPopups();
                // Permission flow for import: launch at once if granted; if never requested, show
                // a tip and request; if requested before and the system still allows a rationale,
                // do the same; otherwise show the app's own permission popup. Request code 770
                // makes `onPermissionResult` launch the importer after a grant.
                if (ContextCompat.checkSelfPermission(this, PermissionNames.readAudio()) == PackageManager.PERMISSION_GRANTED) {
                    {
                        Intent intent = new Intent(this, ImportAudioActivity.class);
                        importLauncher.launch(intent);
                    }
                    break;
                } else if (!AppPrefs.isPermissionRequested(PermissionNames.readAudio())) {
                    showPermissionTip(770);
                    ActivityCompat.requestPermissions(this, new String[]{PermissionNames.readAudio()}, 770);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.readAudio())) {
                        showPermissionTip(770);
                        ActivityCompat.requestPermissions(this, new String[]{PermissionNames.readAudio()}, 770);
                    } else {
                        showPermissionPopup(770);
                    }
                }
                break;
            }
            case 33: {
                // `event.arg` is passed to the recording popup, and its RecordListener reports
                // back to this activity.
                popup = new RecordAudioPopup(this, this, event.arg);
                ((RecordAudioPopup) popup).listener = new RecordListener(this);
                showPopup(popup, null);
                break;
            }
            case 34: {
                popup = new NewVoicePopup(this, this);
                ((NewVoicePopup) popup).contentBinding.textView1.setOnClickListener(
                        new MultiActionClickListener2(0, this, event));
                ((NewVoicePopup) popup).contentBinding.textView2.setOnClickListener(
                        new NoticeClickListener(0, event));
                ((NewVoicePopup) popup).contentBinding.textView3.setOnClickListener(new ReplyEventClickListener());
                showPopup(popup, null);
                break;
            }
            case 35: {
                // Drops the current selection and releases its player before the selection popup
                // opens.
                clearSelection(selectedIndex);
                popup = new SelectVoicePopup(this, this);
                showPopup(popup, null);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        // Every adding or replacing branch sets `shuffled` and `dirty` and then refreshes the save
        // button, so the button and the exit check in `onBackPressed` see the change.
        switch (event.code) {
            case 512:
            case 515:
            case 524: {
                List<Voice> items = ((List<Voice>) event.data);
                // Added voices go both into the commodity and into `selectedList`, so onDestroy
                // can clean up voices that this session created.
                commodity.getVoices().addAll(items);
                selectedList.addAll(items);

                commodity.shuffled = true;
                dirty = true;
                updateSaveButton();
                // `applyFilter(true)` rebuilds the adapter's list from the commodity's voices; a
                // plain insert notification is not enough when several items arrive at once.
                adapter.applyFilter(true);
                break;
            }
            case 536: {
                Voice voice = ((Voice) event.data);
                commodity.getVoices().add(voice);
                selectedList.add(voice);
                commodity.shuffled = true;
                dirty = true;
                updateSaveButton();
                adapter.applyFilter(true);
                break;
            }
            case 539: {
                Voice voice = ((Voice) event.data);
                // A voice already in the list is refreshed in place; if it cannot be found, for
                // example because it was removed, the whole list is filtered again.
                int index = commodity.getVoices().indexOf(voice);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                } else {
                    adapter.applyFilter(true);
                }
                commodity.shuffled = true;
                dirty = true;
                updateSaveButton();
                break;
            }
            case 520: {
                // Code 520 closes without saving unless it came from the daily-limit popup (arg
                // 538); clearing `shuffled` before finishing stops the exit check from running
                // again.
                if (event.arg != 538) {
                    commodity.shuffled = false;
                    setResult(NewCommodityActivity.DEFAULT_CODE);
                    finish();
                }
                break;
            }
            case 521: {
                if (event.arg == 538) {
                    Intent intent = new Intent(this, OpenVIPActivity.class);
                    startActivity(intent);
                    Analytics.onEvent("projects_vip_click");
                } else {
                    // Code 521 outside the limit popup saves by running the save button's click
                    // listener, so both save paths share one listener.
                    binding.saveButton.callOnClick();
                }
                break;
            }
            case 540: {
                // Returning here skips the break and leaves the handler, which has the same result
                // because nothing follows the switch.
                if (event.data == null) return;
                List<TtsVoice> list = null;
                try {
                    // An unchecked cast to List cannot fail at run time here, so wrong element
                    // types would only show up later, when the elements are read.
                    list = (List<TtsVoice>) event.data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list == null || list.isEmpty()) return;
                if (ContextCompat.checkSelfPermission(this, PermissionNames.storage()) == PackageManager.PERMISSION_GRANTED) {
                    pendingTtsItem = null;
                    // Arg 1 means one new voice per TTS result, each posted as 536. Any other arg
                    // replaces the TTS of the voice in `event.extra` using only the first result,
                    // and posts 539.
                    if (event.arg == 1) {
                        for (TtsVoice ttsVoice : list) {
                            Voice voice = new Voice();
                            voice.description = ttsVoice.title;
                            voice.setTtsVoice(ttsVoice);
                            voice.ttsId = ttsVoice.id;
                            // Posting from the main thread to a MAIN-mode subscriber delivers at
                            // once, so each voice is appended before the loop moves on.
                            EventBus.getDefault().post(new SetResultEvent(536, voice));
                        }
                    } else {
                        Voice voice = (Voice) event.extra;
                        TtsVoice ttsVoice = list.get(0);
                        voice.setTtsVoice(ttsVoice);
                        voice.ttsId = ttsVoice.id;
                        voice.path = ttsVoice.filePath;
                        EventBus.getDefault().post(new SetResultEvent(539, voice));
                    }
                } else {
                    // 保存待处理的数据
                    pendingType = event.arg;
                    pendingList = list;
                    if (event.extra instanceof Voice) {
                        pendingTtsItem = (Voice) event.extra;
                    } else {
                        pendingTtsItem = null;
                    }

                    Log.d("NewCommodityActivity", "需要申请单独的存储权限");
                    // 统一使用相同的 requestCode
                    if (!AppPrefs.isPermissionRequested(PermissionNames.storage())) {
                        showPermissionTip(4099);
                        ActivityCompat.requestPermissions(this,
                                new String[]{PermissionNames.storage()},
                                4099);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            PermissionNames.storage())) {
                        showPermissionTip(4099);
                        ActivityCompat.requestPermissions(this,
                                new String[]{PermissionNames.storage()},
                                4099);
                    } else {
                        showPermissionPopup(4099);
                    }
                }
                break;
            }
        }
    }

    /**
     * Synchronized because onStop, onDestroy, the event handlers and the drag callback all reset
     * the same selection state. An index of -1 or less is a no-op, and an index past the list end
     * skips only the uncheck; the player is still released.
     */
    public final synchronized void clearSelection(int position) {
        if (position < 0) return;
        if (position < commodity.getVoices().size()) {
            // Clears the voice's own flag as well as the selection index, because the adapter
            // draws the selected state from `checked`.
            commodity.getVoices().get(position).checked = false;
            adapter.notifyItemChanged(position);
        }
        selectedIndex = -1;
        if (activeHolder != null) activeHolder.release(true);
        activeHolder = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewCommodityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // An instance restored by the system is closed at once instead of being rebuilt, so no
        // state needs to survive process death.
        if (savedInstanceState != null) {
            // 由系统恢复时不重建页面, 直接关闭
            finish();
            return;
        }
        if (intent.hasExtra("commodity")) {
            Commodity m = (Commodity) intent.getSerializableExtra("commodity");
            // Builds a new Commodity from the passed one's fields, so changes to description, path
            // and order stay on this copy until saved, although the Voice objects themselves are
            // the same instances.
            commodity = new Commodity(m.commodityId, m.description, m.sort, m.path, m.position,
                    m.backgroundMusicId);
            m.attachSession(DaoManager.getDaoSession(this));
            // The voice list is a new ArrayList, so adding, removing and reordering here do not
            // change the list of the passed commodity.
            commodity.voices = new ArrayList<Voice>(m.getVoices());
            for (Voice v : commodity.voices) {
                // Calls `setTtsVoice` with each voice's existing TTS object again, and `checked`
                // is reset so that no item starts out selected.
                if (v.ttsVoice != null) v.setTtsVoice(v.ttsVoice);
                v.daoSession = DaoManager.getDaoSession(this);
                if (v.daoSession != null) v.daoSession.getVoiceDao();//与Voice建立表关系
                v.checked = false;
            }
            commodity.shuffled = false;
            binding.titleText.setText(R.string.voice_edit);
            binding.saveButton.setText(R.string.done);
            binding.editText.setText(commodity.description);
            // An existing commodity starts clean, while a new one starts dirty, so once it has a
            // voice it can be saved without further edits.
            dirty = false;
        } else {
            commodity = new Commodity();
            commodity.voices = new ArrayList<>();
            commodity.shuffled = false;
            commodity.backgroundMusicId = LoginImpl.getInstance().getUser().id;
            binding.editText.setText(null);
            // The hint shows a 1-based number: "commodity_index" 2 gives 3 in the default title,
            // and a missing extra gives 1.
            binding.editText.setHint(getString(R.string.commodity_default_title, intent.getLongExtra("commodity_index", 0) + 1));
            dirty = true;
        }
        if (intent.hasExtra("saveToDB")) {
            saveToDB = intent.getBooleanExtra("saveToDB", false);
        }
        if (intent.hasExtra("scheme_platform_id")) {
            platformId = intent.getIntExtra("scheme_platform_id", 0);
        } else {
            platformId = -1;
        }
        try {
            startService(new Intent(this, TTSVoiceService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout frameLayout = binding.frameLayout;
        // A sort value of 0 hides these sections; any other value shows them.
        binding.linearLayout3.setVisibility(commodity.sort == 0 ? View.GONE : View.VISIBLE);
        binding.linearLayout1.setVisibility(commodity.sort == 0 ? View.GONE : View.VISIBLE);
        binding.childView1.setVisibility(commodity.sort == 0 ? View.GONE : View.VISIBLE);
        binding.childView3.setVisibility(commodity.sort == 0 ? View.GONE : View.VISIBLE);
        binding.childView2.setVisibility(commodity.sort == 0 ? View.GONE : View.VISIBLE);
        binding.sortGroup.setVisibility(commodity.sort == 0 ? View.GONE : View.VISIBLE);
        // The platform tabs appear only when a platform id was given and the global live config
        // knows it.
        if (platformId == -1 || !GlobalConfigManager.getInstance().config.pLive.hasPlatform(platformId)) {
            binding.magicIndicator.setVisibility(View.GONE);
            binding.relativeLayout.setVisibility(View.GONE);
        } else {
            binding.magicIndicator.setVisibility(View.VISIBLE);
            binding.relativeLayout.setVisibility(View.VISIBLE);
        }
        String[] titles = new String[]{getString(R.string.detail_tab_title),
                getString(R.string.to_script_detail)};
        MagicIndicator indicator = binding.magicIndicator;
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new TabNavigatorAdapter(this, titles));
        indicator.setNavigator(navigator);
        navigatorHelper.attachMagicIndicator(indicator);
        // Selects the tab whose index equals `commodity.sort`.
        navigatorHelper.handlePageSelected(commodity.sort, true);

        LinearLayoutManager layoutManager = new SlideLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.slideRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommodityListAdapter(this, this);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setRemoveDuration(120L);
        binding.slideRecyclerView.setItemAnimator(animator);
        binding.slideRecyclerView.addItemDecoration(new CommodityItemDecoration(this));
        binding.slideRecyclerView.setAdapter(adapter);

        // The drag helper works directly on `commodity.getVoices()`; see ItemTouchCallback.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.slideRecyclerView);

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sets `dirty`, but `shuffled` is ORed, so once set it stays
                // true even if the text is typed back to the original.
                dirty = true;
                if (s != null) {
                    commodity.shuffled |= !s.toString().equals(commodity.description);
                }
                // An empty field stores the hint text as the description, so a new commodity is
                // saved with its numbered default title.
                commodity.description = TextUtils.isEmpty(s) ?
                        binding.editText.getHint().toString() : s.toString();
                updateSaveButton();
            }
        });
        binding.editText.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        binding.imageView1.setOnClickListener(new ProgressClickListener(0, this));
        binding.linearLayoutBinding.setOnClickListener(new MultiActionClickListener(this, 0));
        // Sets the button's first state from the `dirty` value chosen above and the voices loaded
        // so far.
        updateSaveButton();
        binding.saveButton.setOnClickListener(new CommodityOrTtsClickListener(this, 0));

        binding.platformView.setOnClickListener(new LivePlatformClickListener(0, this));
    }

    @Override
    public final void onResume() {
        // Rebuilds `titleList` every time the screen returns, so product lists changed while away
        // are picked up; with no stored account only the fixed label remains.
        super.onResume();
        String platformName = AppPrefs.getLiveAccount(platformId);
        titleList.clear();
        titleList.add(getString(R.string.normal_title));
        if (!TextUtils.isEmpty(platformName)) {
            binding.platformView.setText(platformName);
            String jsonArray = AppPrefs.getProductList(platformId);
            try {
                Gson parser1 = new Gson();
                DouyinWebLiveItem item = (DouyinWebLiveItem) parser1.fromJson(jsonArray, DouyinWebLiveItem.class);
                if (item != null && item.card_list != null && item.card_list.size() > 0) {
                    for (DouyinWebLiveItem.CardItem c : item.card_list) {
                        titleList.add(c.product_base_info.name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.platformView.setText(R.string.text_toTalk);
        }
        // A path that is not in the list gives indexOf −1, which is mapped to the fixed title at
        // 0.
        int index = titleList.indexOf(commodity.path);
        showTitle(index < 0 ? 0 : index);
        binding.linearLayout2.setOnClickListener(new ShowPopupClickListener(this));
    }

    @Override
    public final void onPermissionResult(int requestCode, boolean allGranted) {
        switch (requestCode) {
            // These request codes all end in ActivityEvent 33, so a grant opens the recording
            // popup.
            case 4096:
            case 258:
            case 4098:
            case 4097: {
                if (allGranted) {
                    EventBus.getDefault().post(new ActivityEvent(33));
                }
                break;
            }
            case 4099: {
                if (allGranted) {
                    // Replays the stored request with the same arg rules as case 540; without a
                    // grant the pending data is kept until the next request.
                    if (pendingType == 1 && pendingList != null) {
                        // 批量新建语音
                        for (TtsVoice ttsVoice : pendingList) {
                            Voice voice = new Voice();
                            voice.description = ttsVoice.title;
                            voice.setTtsVoice(ttsVoice);
                            voice.ttsId = ttsVoice.id;
                            EventBus.getDefault().post(new SetResultEvent(536, voice));
                        }
                    } else if (pendingType == 0 && pendingTtsItem != null) {
                        // 替换已有语音的TTS
                        if (pendingList != null && !pendingList.isEmpty()) {
                            Voice voice = pendingTtsItem;
                            TtsVoice ttsVoice = pendingList.get(0);
                            voice.setTtsVoice(ttsVoice);
                            voice.ttsId = ttsVoice.id;
                            voice.path = ttsVoice.filePath;
                            EventBus.getDefault().post(new SetResultEvent(539, voice));
                        }
                    }
                    // Clears the pending fields after a grant, so a later grant for 4099 cannot
                    // replay the same voices a second time.
                    pendingTtsItem = null;
                    pendingList = null;
                }
                break;
            }
            case 770: {
                if (allGranted) {
                    Intent intent = new Intent(this, ImportAudioActivity.class);
                    importLauncher.launch(intent);
                }
                break;
            }
        }
    }

    public final void updateSaveButton() {
        // Enabled only when there are unsaved edits and the commodity has at least one voice; for
        // example, removing the last voice disables saving even while `dirty` is true.
        binding.saveButton.setEnabled(dirty && commodity != null && commodity.getVoices().size() > 0);
    }

    public final void showTitle(int position) {
        // The caller must pass an index inside `titleList`; the callers map missing matches to 0,
        // and index 0 always exists after a rebuild.
        binding.titleView.setText(titleList.get(position));
    }

    /**
     * Drag-to-reorder for the voice list: `onMove` changes the commodity's list as the item passes
     * each row, and `clearView` commits the new order once the drag ends.
     */
    public final class ItemTouchCallback extends ItemTouchHelper.Callback {
        public FilterableListAdapter<Voice> listAdapter;

        public ItemTouchCallback(FilterableListAdapter<Voice> listAdapter) {
            this.listAdapter = listAdapter;
        }

        // 仅允许上下拖动, 不支持侧滑
        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returns the same constant for every holder, so all rows have the same movement
            // rules.
            return 196611;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Stops the parent from taking over the touch stream while an item is being dragged.
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            List<Voice> list = commodity.getVoices();
            // Moves the item by swapping neighbours. For example, dragging from 1 to 3 swaps (1,2)
            // then (2,3), so the item ends at 3 and the items in between move up by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            listAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // A drag can move the selected row, so any selection is dropped and its player
            // released instead of leaving the index pointing at a different voice.
            if (selectedIndex >= 0) {
                for (Voice item : commodity.getVoices()) {
                    item.checked = false;
                }
                selectedIndex = -1;
                if (activeHolder != null) activeHolder.release(true);
                activeHolder = null;
            }
            // Marks the edit and rebuilds the adapter from the new list order only after the drag
            // ends, not on every step.
            commodity.shuffled = true;
            dirty = true;
            listAdapter.applyFilter(true);
            updateSaveButton();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases any selected voice's player first, then lets each voice added this session
        // clean up after itself unless the screen is read-only.
        clearSelection(selectedIndex);
        if (!readOnly)
            for (Voice item : selectedList) {
                item.cleanup(this);
            }
        selectedList.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops and releases the selected voice's player whenever the activity is no longer
        // visible.
        clearSelection(selectedIndex);
    }

    /**
     * Pending state for a storage-permission request from SetResultEvent 540: `pendingType` holds
     * the event arg, `pendingTtsItem` holds the voice to update when arg is 0, and `pendingList`
     * holds the TTS results.
     */
    public int pendingType;
    public Voice pendingTtsItem;
    public List<TtsVoice> pendingList; // 保存待处理的TTS语音列表
}
