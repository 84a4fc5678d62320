/*
 * Drives one player panel, a floating or a main layout chosen by the root view's tag, that mirrors
 * and controls the shared DirectorController. The floating panel also runs a WebView on a
 * live-room page to pop commodity cards, send text replies, read the room id and watch the
 * broadcast state. onInit builds the player listener and click handlers, onAttach registers that
 * listener and this object on the EventBus, and onDetach undoes both. Commands arrive as
 * BarrageBatchEvent codes in onCommonUIEvent, which prepend the room item's script and call its
 * functions through javascript: URLs; the page answers through callAndroid. Several commands
 * reschedule themselves by reposting their own code, and each has its own timestamp fields for
 * throttling.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.bean.BarrageItem;
import com.dramevan.voicedirector.bean.BarrageRequest;
import com.dramevan.voicedirector.bean.DouyinWebLiveItem;
import com.dramevan.voicedirector.net.bean.request.SendMsgRequest;
import com.dramevan.voicedirector.service.TTSVoiceService;
import com.dramevan.voicedirector.update.bean.PlatformLiveBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import app.director.Comment;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.DescribedItem;
import app.director.QReply;
import app.director.Scheme;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;

import app.director2.BgmController;
import app.director2.DirectorController;
import app.director2.PlayerListener;

import app.listener.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.query.QueryBuilder;

import ui.controls.PlayStateConsumer;
import ui.controls.PopCardConsumer;
import ui.controls.ProgressConsumer;

import app.ui.util.AppUtils;
import app.feature.TitleConsumer;
import app.state.GlobalConfigManager;

import event.BarrageBatchEvent;
import app.event.BusEvent;
import app.event.ServiceEvent;

import app.util.ErrorNotifier;
import com.google.gson.Gson;
import app.login.LoginImpl;
import web.PageFinishConsumer;

public class UIPlayController {
    /**
     * Both flags are fixed in the constructor from the root tag, and a tag other than "float" or
     * "main" leaves both false. isFloatUI gates the web page, remote notices, automatic replies
     * and audio routing.
     */
    public final boolean isFloatUI;
    public final boolean isMainUI;
    public final ViewGroup mRoot;
    public final WebViewProxy mWebView;
    public final TextView mStatusView;
    public final TextView mTitleView;
    public final ProgressBar mProgressView;
    public final ImageView mStartView;
    private final ImageView mStopView;
    public final Context mContext;
    private final View mTopActionView;
    private final View mBottomActionView;
    private final ImageView mPlayModeView;
    private final ImageView mExpandView;
    private final static String TAG = "UIPlayController";
    private boolean mRegisterListener;
    /**
     * Pairs one barrage item with the reply rule it matched in case 772. content is set after
     * construction, and the same event consumes the object to pick a random reply text.
     */
    public static final class MatchedReply {
        public String content;
        public String author;
        public QReply rule;

        public MatchedReply(QReply chatRule, String author) {
            this.author = author;
            this.rule = chatRule;
        }
    }

    /**
     * The player listener of onInit; the ui/controls consumers reach the controller through it.
     */
    public abstract static class PlayerCallback extends PlayerListener {
        public final UIPlayController playController;

        public PlayerCallback(UIPlayController playController) {
            this.playController = playController;
        }
    }

    /**
     * Only looks views up and sets starting state; listeners and web setup wait for onInit. The
     * stop, head, info and expand views may be missing from a layout, which is why later code
     * null-checks them.
     */
    public UIPlayController(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
        Log.d(TAG, "getTag:" + root.getTag());
        // For example, a root tagged "float" gives isFloatUI true and isMainUI false.
        isFloatUI = "float".equals(root.getTag());
        isMainUI = "main".equals(root.getTag());
        mStatusView = root.findViewById(R.id.voice_director_pop_status);
        mTitleView = root.findViewById(R.id.voice_director_pop_title);
        mProgressView = root.findViewById(R.id.voice_director_pop_progress);
        mStartView = root.findViewById(R.id.voice_director_pop_start);
        mStopView = root.findViewById(R.id.voice_director_pop_stop);
        mTopActionView = root.findViewById(R.id.v_voice_director_pop_head);
        mBottomActionView = root.findViewById(R.id.v_voice_director_pop_info);
        mPlayModeView = root.findViewById(R.id.voice_director_pop_play_mode);
        mExpandView = root.findViewById(R.id.voice_director_pop_commodity_img);
        mWebView = root.findViewById(R.id.ff_householdgoods_webfloatview);
        if (mExpandView != null) {
            mExpandView.setSelected(false);
        }
        mRegisterListener = false;

        mLastPopIndex = -1;
        isWebViewLoaded = false;
        // "0" is the same value callAndroid treats as an unknown room id.
        mCurrentRoomId = "0";
    }

    /**
     * Null until onInit runs. onAttach adds whatever this holds, so onInit has to come first for a
     * real listener to be registered.
     */
    private PlayerListener mAudioListener;

    /**
     * Guarded by mRegisterListener, so a repeated attach adds neither a second listener nor a
     * second bus registration. It loads the stored play mode into the director and then syncs the
     * start button, status and title with the player, where playState 1 means playing.
     */
    public void onAttach() {
        if (mRegisterListener) {
            return;
        }
        DirectorController director = DirectorController.instance;
        SharedPreferences prefs = AppPrefs.prefs;
        director.playMode = prefs.getInt("commodity_play_mode", 0);
        // The list is created lazily. A CopyOnWriteArrayList lets the player walk its listeners
        // while panels add or remove themselves.
        if (director.listeners == null) {
            director.listeners = new CopyOnWriteArrayList<>();
        }
        director.listeners.add(mAudioListener);
        mRegisterListener = true;
        mRoot.setVisibility(View.VISIBLE);
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DirectorController player = DirectorController.instance;
        int state = player.playState;
        mStartView.setSelected(state == 1);
        if (state == 1) {
            mStatusView.setText(mContext.getString(R.string.ui_control_player_playing, ""));
        } else {
            mStatusView.setText(mContext.getString(R.string.ui_control_player_stopped, ""));
        }
        String tag = player.currentTag;
        if (! TextUtils.isEmpty(tag)) {
            mTitleView.setText(tag);
        }
        Log.d(TAG, "onAttach " + this);
    }

    /**
     * Removes the listener only if this panel registered it, hides the root and leaves the
     * EventBus. Clearing startLiveDetect makes case 775 return without rescheduling, which ends
     * the live-status loop.
     */
    public void onDetach() {
        if (mAudioListener != null && mRegisterListener) {
            mRegisterListener = false;
            CopyOnWriteArrayList<PlayerListener> listeners = DirectorController.instance.listeners;
            if (listeners != null) {
                listeners.remove(mAudioListener);
            }
        }
        if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
            if (mStopView != null) {
                mStopView.setSelected(false);
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Log.d(TAG, "onDetach" + this);
        startLiveDetect = false;
    }

    public void onInit() {
        // Player callbacks may arrive on any thread, so each one hands its work to a consumer on
        // the main thread through Observable.just(1).observeOn(mainThread).
        mAudioListener = new PlayerCallback(this) {

            @Override
            public void onProgress(float p, long pos) {
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressConsumer(this, p));
            }

            @Override
            public void onPlayComplete() {
                if (isMainUI) {
                }
            }

            @Override
            public void onPlayerState(int state) {
                Log.d(TAG, "onPlayStateChange " + state);
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PlayStateConsumer(this, state));
            }

            @Override
            public void onTitleChanged(String scheme) {
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TitleConsumer(this, scheme));
            }

            @Override
            public void onVolumeChanged(int index) {
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PopCardConsumer(this, index));
            }

            @Override
            public void onQReplyChanged(QReply reply, String author) {
                // Only the floating panel prepares author-name audio, and an empty author gives
                // nothing to speak.
                if (TextUtils.isEmpty(author) || !isFloatUI) {
                    return;
                }
                Log.d(TAG, "onQReplyAdd " + author + "," + reply.kind);
                //为作者名生成语音，已在库中的不重复生成
                List<TtsVoice> dbItems = new ArrayList<>();
                List<Voice> voices = reply.getVoices();
                for (Voice voice : voices) {
                    // Only voices with a TTS id, speed 1 and an attached ttsVoice get a name clip;
                    // the lookup then uses the ttsVoice's own tone and speed.
                    if (voice.hasTtsId() && voice.speed == 1 && voice.ttsVoice != null) {
                        DaoSession daoSession = DaoManager.getDaoSession(mContext);
                        // A row counts as existing when template, tone, speed and content (the
                        // author) all match.
                        QueryBuilder<TtsVoice> query = daoSession.getTTSVoiceDao().queryBuilder()
                                .where(TTSVoiceDao.Properties.Template.eq("#speakName#"), TTSVoiceDao.Properties.Tone.eq(voice.ttsVoice.tone), TTSVoiceDao.Properties.Speed.eq(voice.ttsVoice.speed), TTSVoiceDao.Properties.Content.eq(author));
                        // The count runs again for each voice, so a second voice with the same
                        // tone and speed sees the row the first one just inserted and adds
                        // nothing.
                        long count = query.count();
                        TtsVoice ttsVoice = null;
                        if (count > 0) {
                            Log.d("VoiceBean", "getAnswerAuthorVoice already in db " + author);
                        } else {
                            Log.d("VoiceBean", "getAnswerAuthorVoice author " + author + "," + voice.ttsVoice.tone);
                            // status 0 and a null id before insert let the DAO assign the key; the
                            // returned row id is kept for the event below.
                            ttsVoice = new TtsVoice("speakName", author, voice.ttsVoice.tone, voice.ttsVoice.speed, System.currentTimeMillis());
                            ttsVoice.template = "#speakName#";
                            ttsVoice.status = 0;
                            ttsVoice.id = null;
                            ttsVoice.id = daoSession.getTTSVoiceDao().insert(ttsVoice);
                        }
                        if (ttsVoice != null) {
                            dbItems.add(ttsVoice);
                        }
                    }
                }
                // Starting the service is best effort; an exception is printed and the events are
                // still posted.
                if (dbItems.size() > 0) {//检查服务是否在运行
                    try {
                        if (!TTSVoiceService.isServiceRunning(mContext, TTSVoiceService.class.getName())) {
                            Intent intent = new Intent(mContext, TTSVoiceService.class);
                            mContext.startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (TtsVoice ttsVoice : dbItems) {
                        // One ServiceEvent per newly inserted row, carrying that row's id.
                        ServiceEvent event = new ServiceEvent(30, 0);
                        event.data = ttsVoice.id;
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onReset() {

            }
        };
        // The lambda forwards to togglePlayback, which flips the button's selected state and
        // starts or pauses playback.
        mStartView.setOnClickListener(v -> togglePlayback(v));
        if (mStopView != null) {
            mStopView.setOnClickListener(v -> ErrorNotifier.post(28, EventBus.getDefault()));
        }
        if (mTopActionView != null) {
            SharedPreferences prefs = AppPrefs.prefs;
            // The pref stores 1 when the play-mode button is selected. mPlayModeView is assumed
            // present whenever the head view is.
            mPlayModeView.setSelected(prefs.getInt("commodity_play_mode", 0) == 1);
            mTopActionView.setOnClickListener(v -> togglePlayMode(this, v));
        }
        // Only the floating layout configures the WebView and its script bridge.
        if (isFloatUI) {
            this.onWebViewInit();
        }
    }

    /**
     * Flips the play-mode button; view is the clicked view and is not used.
     */
    public static void togglePlayMode(UIPlayController controller, View view) {
        SharedPreferences prefs1 = AppPrefs.prefs;
        boolean selected = controller.mPlayModeView.isSelected();
        controller.mPlayModeView.setSelected(! selected);
        // Writes the inverse of the old state: unselected to selected stores 1, and the reverse
        // stores 0. The director then reads the value back from prefs.
        prefs1.edit().putInt("commodity_play_mode", selected ? 0 : 1).apply();
        DirectorController.instance.playMode = prefs1.getInt("commodity_play_mode", 0);
    }

    /**
     * Result of the stream-stopped notice; a successful send (1) turns live detection off.
     */
    public static void onLiveDetectResult(UIPlayController controller, int code, Object data) {
        if (code == 1) {
            controller.startLiveDetect = false;
        }
    }

    /**
     * Static entry point that delegates to the private instance method.
     */
    public static void togglePlayback(UIPlayController controller, View view) {
        controller.togglePlayback(view);
    }

    /**
     * On devices that AppUtils.isAiBooDevice matches, showing the floating panel mutes the mic,
     * turns the audio mixer on and mutes the speaker.
     */
    public void onUIShow() {
        if (isFloatUI && AppUtils.isAiBooDevice()) {
            AudioManager audioManager =
                    (AudioManager) DirectorApp.instance.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setParameters("mic_gain=0");//静音麦克风
            audioManager.setParameters("audio_mixer=on");//混合到直播画面
            audioManager.setParameters("speaker_muted=on");
        }
    }

    public void onUIDismiss() {
        if (isFloatUI && AppUtils.isAiBooDevice()) {
            AudioManager audioManager =
                    (AudioManager) DirectorApp.instance.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setParameters("mic_gain=100");
            audioManager.setParameters("audio_mixer=off");

            // The speaker unmute is applied 500 ms after the mic gain and mixer changes, on the
            // main thread.
            Observable.just(1)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(i -> audioManager.setParameters("speaker_muted=off"));// 打开声道
        }
    }

    //webivew

    public String mCurrentCardInfo;
    /*是否检测直播状态*/
    private boolean startLiveDetect;

    /**
     * True only when a schedule exists, a room item for its platform has a liveUrl, an account is
     * stored for that platform, and at least one commodity has a non-empty path. Every other case
     * logs the reason and returns false.
     */
    public static boolean hasLiveCommodityPop() {
        DirectorController director = DirectorController.instance;
        Scheme scheme = director.schedule;
        String msg;
        if (scheme != null) {
            PlatformLiveBean pLiveBean = GlobalConfigManager.getInstance().config.pLive;
            int platformId = scheme.index;
            int id = - 1;
            // The first room item with a matching platform and a non-empty liveUrl wins, and id
            // stays -1 when none matches.
            for (PlatformLiveBean.LiveRoomItem item : pLiveBean.room) {
                if (item.platformId == platformId && ! TextUtils.isEmpty(item.liveUrl)) {
                    id = platformId;
                    break;
                }
            }
            if (id == - 1) {
                msg = "not support commoditypop now :" + platformId;
            } else if (! TextUtils.isEmpty(AppPrefs.getLiveAccount(id))) {
                for (Commodity commodity : scheme.getCommodities()) {
                    if (! TextUtils.isEmpty(commodity.path)) {
                        return true;
                    }
                }
                msg = " has no commodity " + (scheme != null);
            } else {
                msg = platformId + " has no account in sp LiveCommodityPop";
            }
        } else {
            msg = " has no commodity " + (scheme != null);
        }
        Log.d("FloatWebViewController", msg);
        return false;
    }

    /**
     * True when any reply rule of the current schedule has at least one comment. A missing
     * schedule, missing rules or all-empty comment lists give false.
     */
    public static boolean hasQReplyText() {
        DirectorController director = DirectorController.instance;
        Scheme scheme = director.schedule;
        if (scheme != null && scheme.getReplies() != null) {
            for (QReply reply : scheme.getReplies()) {
                if (reply.getComments() != null && ! reply.getComments().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean hasTextPush() {
        DirectorController director = DirectorController.instance;
        Scheme scheme = director.schedule;
        // Only status 1 counts as enabled text push.
        if (scheme != null && scheme.textPush != null && scheme.textPush.status == 1) {
            return true;
        }
        return false;
    }

    //------------------REMOTE------------------
    private long mLastRemoteMsgTime;
    /**
     * mLastRemoteMsgTime throttles case 1280, and this field throttles case 1281.
     */
    private long mLastRemoteMsgTime1;

    //------------------CARD POP------------------
    public int mLastPopIndex;
    /**
     * Shared by startIntroduce and stopIntroduce, so a stop inside one second of a start is
     * throttled too.
     */
    private long mLastInvokTime;
    private long mLastTextReplyTime;
    /**
     * These two fields hold the last times for cases 770 and 771 and give 4 s and 5 s minimum
     * gaps.
     */
    private long mLastGetRoomTime;
    private long mLastGetListTime;
    /**
     * Set only in onPageFinished; every web command returns early until it is true.
     */
    private boolean isUrlLoaded;
    /**
     * Room item chosen in onWebViewLoad. Its getJSContent script is prepended to every javascript:
     * call so the page functions exist before they are invoked.
     */
    private PlatformLiveBean.LiveRoomItem mData;
    public DouyinWebLiveItem mProduct;
    public String mCurrentRoomId;
    public boolean isWebViewLoaded;
    /**
     * Records that a live state has been seen, so a later "0" counts as a stop only after a "1".
     */
    private boolean isLiveBroadcasting;
    /**
     * Last reply time per key, where the key is the matched keyword for text rules and the kind
     * number as text for other rules.
     */
    private final HashMap<String, Long> mTextReplyProcessTimeMap = new HashMap<>();
    /**
     * Holds the last reply text sent, so the same text is not posted twice in a row.
     */
    private String lastReplayText = "";

    /**
     * Callers must make sure mData is set; case 768 checks this before calling. Returns true when
     * the line was accepted for the platform, even if the call was throttled, so the caller still
     * schedules its follow-up.
     */
    private boolean startIntroduce(String line) {
        DirectorController director = DirectorController.instance;
        Scheme scheme = director.schedule;
        if (scheme != null && scheme.index == 0) {
            String[] idBatch = line.split("&");
            if (idBatch.length == 2) {
                String uniqueCardId = idBatch[0];
                String commodityId = idBatch[1];
                // For platform index 0 the line is "cardId&commodityId". For example, "abc&123"
                // passes, while "abc&0", "abc" or "a&b&c" are rejected.
                if (!TextUtils.isEmpty(uniqueCardId) && !TextUtils.isEmpty(commodityId) && !"0".equals(commodityId)) {
                    // At most one card call per second; within that window the request is only
                    // logged.
                    if (System.currentTimeMillis() - mLastInvokTime > 1000) {
                        String jsContent = mData.getJSContent();
                        // The commodity id goes first and the card id second, so "abc&123" becomes
                        // sxs_startIntroduce('123', 'abc').
                        String js = "sxs_startIntroduce('" + commodityId + "', '" + uniqueCardId + "');";
                        Log.d("FloatWebViewController", "invoke commodity pop " + line + "," + (mProduct != null ? mProduct.getTitleByCardId(uniqueCardId) : ""));
                        mLastInvokTime = System.currentTimeMillis();
                        mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\n" + js + "})();");
                    } else {
                        Log.d("FloatWebViewController", "invoke commodity pop too fast " + line + "," + (mProduct != null ? mProduct.getTitleByCardId(uniqueCardId) : ""));
                    }
                    return true;
                }
            }
            Log.d("FloatWebViewController", "startIntroduce invalid " + line);
            return false;
        } else if (scheme != null && (1 == scheme.index || 6 == scheme.index)) {//这两个平台直接传入完整的ID
            String jsContent = mData.getJSContent();
            mLastInvokTime = System.currentTimeMillis();
            mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\nsxs_startIntroduce('" + line + "');})();");
            return true;
        }
        return false;
    }

    //触发对应的回复文本
    private void startTextCommentReply(String text) {
        // Empty text, no room item, a detached WebView or an unloaded page all end the call
        // without any script.
        if (TextUtils.isEmpty(text)) {
            Log.d("FloatWebViewController", "startTextCommentReply invalid");
            return;
        }
        Log.d("FloatWebViewController", "startTextCommentReply content " + text + "," + mData);
        if (mData == null) {
            return;
        }
        if (mWebView == null || !mWebView.isAttachedToWindow() || !isUrlLoaded) {
            return;
        }
        // Cuts the text to at most 49 characters; a 60-character reply keeps only its first 49.
        text = text.substring(0, Math.min(text.length(), 49));
        mLastTextReplyTime = System.currentTimeMillis();
        String jsContent = mData.getJSContent();
        //转义后放入JS字符串字面量
        String escaped = text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The escaping above doubles backslashes before quotes are escaped, so it's becomes it\'s
        // and the added backslash is not doubled again.
        String js = "sxs_startTextCommentReply('" + escaped + "');";
        mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\n" + js + "})();");
        Log.d("FloatWebViewController", "startTextCommentReply jsinvoke ");
    }

    /**
     * Mirror of startIntroduce that calls sxs_stopIntroduce with the same id formats, validation
     * and shared one-second throttle. An invalid index-0 line falls through to false.
     */
    private boolean stopIntroduce(String line) {
        DirectorController director = DirectorController.instance;
        Scheme scheme = director.schedule;
        if (scheme != null && scheme.index == 0) {
            String[] idBatch = line.split("&");
            if (idBatch.length == 2) {
                String uniqueCardId = idBatch[0];
                String commodityId = idBatch[1];
                if (!TextUtils.isEmpty(uniqueCardId) && !TextUtils.isEmpty(commodityId) && !"0".equals(commodityId)) {
                    if (System.currentTimeMillis() - mLastInvokTime > 1000) {
                        String jsContent = mData.getJSContent();
                        String js = "sxs_stopIntroduce('" + commodityId + "', '" + uniqueCardId + "');";
                        Log.d("FloatWebViewController", "cancel commodity pop " + line + "," + (mProduct != null ? mProduct.getTitleByCardId(uniqueCardId) : ""));
                        mLastInvokTime = System.currentTimeMillis();
                        mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\n" + js + "})();");
                    } else {
                        Log.d("FloatWebViewController", "cancel commodity pop too fast " + line + "," + (mProduct != null ? mProduct.getTitleByCardId(uniqueCardId) : ""));
                    }
                    return true;
                }
            }
            Log.d("FloatWebViewController", "stopIntroduce invalid " + line);
        } else if (scheme != null && (1 == scheme.index || 6 == scheme.index)) {//这两个平台直接传入完整的ID

            String jsContent = mData.getJSContent();
            mLastInvokTime = System.currentTimeMillis();
            mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\nsxs_stopIntroduce('" + line + "');})();");
            return true;
        }
        return false;
    }

    /**
     * Picks the first room item for the schedule's platform, loads its page and schedules
     * follow-ups: a room id request at 4 s, an optional live check at 8 s and a product refresh at
     * 20 s. Each of these waits for isUrlLoaded.
     */
    public void onWebViewLoad() {
        DirectorController director = DirectorController.instance;
        Scheme scheme = director.schedule;
        if (scheme != null) {
            PlatformLiveBean pLiveBean = GlobalConfigManager.getInstance().config.pLive;
            int platformId = scheme.index;
            for (PlatformLiveBean.LiveRoomItem item : pLiveBean.room) {
                if (item.platformId == platformId && ! TextUtils.isEmpty(item.liveUrl)) {
                    this.mData = item;
                    Log.d("FloatWebViewController", "platformId:" + platformId + ",popInterval:" + item.getPopInterval());
                    loadUrl(item.liveUrl);
                    Observable.just(1)
                            .delay(4, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(i -> EventBus.getDefault().post(new BarrageBatchEvent(770)));//获取直播间room id
                    User2 p = DirectorController.instance.user;
                    if (p != null) {
                        long programId = p.id;
                        // Live detection is enabled per user id through the live_broadcast_notify_
                        // pref; for example, user 42 reads live_broadcast_notify_42.
                        if (AppPrefs.prefs.getBoolean("live_broadcast_notify_" + programId, false)) {//开启直播状态检测
                            startLiveDetect = true;
                            Observable.just(1)
                                    .delay(8, TimeUnit.SECONDS)
                                    .subscribe(i -> EventBus.getDefault().post(new BarrageBatchEvent(775)));
                        }
                    }
                    // Posted without observeOn; case 769 is a MAIN-mode subscriber, so EventBus
                    // delivers it on the main thread anyway.
                    Observable.just(1)
                            .delay(20, TimeUnit.SECONDS)
                            .subscribe(i -> EventBus.getDefault().post(new BarrageBatchEvent(769)));//刷新商品列表
                    break;
                }
            }
            // Runs even when no room item matched, restoring the saved product list for the
            // platform. A parse exception is printed and leaves mProduct as it was.
            String productJson = AppPrefs.getProductList(platformId);
            try {
                mProduct = (DouyinWebLiveItem) new Gson().fromJson(productJson, DouyinWebLiveItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("FloatWebViewController", "mProduct " + mProduct);
        Log.d("FloatWebViewController", "onWebViewAttach " + this);
    }


    /**
     * A positive dx pads the progress bar on the right and zero or negative pads it on the left;
     * for example, dx = 0 gives left padding.
     */
    public void onDragEnd(int dx) {
        Resources res = mContext.getResources();
        int dimen = res.getDimensionPixelOffset(R.dimen.ff_float_progress_margin);
        if (dx > 0) {
            mProgressView.setPadding(0, 0, dimen, 0);
        } else {
            mProgressView.setPadding(dimen, 0, 0, 0);
        }
    }

    /**
     * Does nothing while the root is hidden or missing. Otherwise playState 1 selects the start
     * button and shows the playing status.
     */
    public void updatePlayStatus() {
        if (mRoot != null && mRoot.getVisibility() == View.VISIBLE) {
            DirectorController player = DirectorController.instance;
            boolean pos = (player.playState == 1);
            mStartView.setSelected(pos);
            if (pos) {
                mStatusView.setText(mContext.getString(R.string.ui_control_player_playing, ""));
            } else {
                mStatusView.setText(mContext.getString(R.string.ui_control_player_stopped, ""));
            }
        }
    }

    /**
     * Unlike updatePlayStatus, this runs whether or not the root is visible and leaves the start
     * button alone.
     */
    public void updatePlayTitle(String title) {
        mTitleView.setText(title);
        boolean pos = (DirectorController.instance.playState == 1);
        if (pos) {
            mStatusView.setText(mContext.getString(R.string.ui_control_player_playing, ""));
        } else {
            mStatusView.setText(mContext.getString(R.string.ui_control_player_stopped, ""));
        }
    }

    /**
     * Posts only while value is still mCurrentCardInfo, so changing that field stops further
     * delayed pops for the old card. The event differs from startCardPop's only in its first
     * argument.
     */
    public void stopCardPop(String value) {
        if (value.equals(mCurrentCardInfo)) {
            BarrageBatchEvent event = new BarrageBatchEvent(1, 1, 0);
            event.data = value;
            EventBus.getDefault().post(event);
        }
    }

    public void startCardPop(String value) {
        if (value.equals(mCurrentCardInfo)) {
            BarrageBatchEvent event = new BarrageBatchEvent(0, 1, 0);
            event.data = value;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The button's selected state before the click picks the branch: unselected starts playback
     * and background music, and selected pauses both.
     */
    private void togglePlayback(View view) {
        boolean selected = view.isSelected();
        view.setSelected(! selected);
        if (! selected) {
            //非选中状态
            DirectorController.instance.workHandler.sendEmptyMessage(5);
            BgmController.instance.handler.sendEmptyMessage(261);
            Log.d("BGMController", "resume");
            try {
                // The return inside try skips only the float-only steps: the scheme broadcast and
                // the device audio routing.
                if (! isFloatUI) {
                    return;
                }
                Intent intent = new Intent("com.dramevan.voicedirector.action.STARTSCHEME");
                mContext.sendBroadcast(intent);
                if (AppUtils.isAiBooDevice()) {
                    AudioManager audioManager =
                            (AudioManager) DirectorApp.instance.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setParameters("mic_gain=0");//静音麦克风
                    audioManager.setParameters("audio_mixer=on");//混合到直播画面
                    audioManager.setParameters("speaker_muted=on");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DirectorController.instance.workHandler.sendEmptyMessage(4);
            BgmController.instance.handler.sendEmptyMessage(260);
            Log.d("BGMController", "pause");
            try {
                if (! isFloatUI) {
                    return;
                }
                Intent intent = new Intent("com.dramevan.voicedirector.action.STOPSCHEME");
                mContext.sendBroadcast(intent);
                if (AppUtils.isAiBooDevice()) {
                    AudioManager audioManager =
                            (AudioManager) DirectorApp.instance.getSystemService(Context.AUDIO_SERVICE);
                    // On pause the mic gain and mixer are restored, while the speaker stays muted.
                    audioManager.setParameters("mic_gain=100");
                    audioManager.setParameters("audio_mixer=off");
                    audioManager.setParameters("speaker_muted=on");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs; it runs on a background thread and changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTaskEvent(BusEvent event) {
        Log.d("FloatWebViewController", "onTaskEvent " + event.code + "," + isFloatUI);
    }

    //------------------BATCH------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent event) {
        // Runs on the main thread; unknown codes fall through with no effect.
        switch (event.code) {
            // Code 1280 sends the low-battery template message from the floating panel, at most
            // once per 20 s.
            case 1280: {//低电量远程通知，20秒内只发一次
                if (!isFloatUI) {
                    return;
                }
                if (System.currentTimeMillis() - mLastRemoteMsgTime < 20000) {
                    Log.d("FloatWebViewController", "LowBattery RemoteNotice already send");
                    return;
                }
                mLastRemoteMsgTime = System.currentTimeMillis();
                LoginImpl.getInstance().sendTemplateMsg(new SendMsgRequest("LOW_BATTERY"), (msgEvent, data) -> {
                    // A result code of 1 is treated as a successful send and is followed by
                    // BusEvent 1100.
                    if (msgEvent == 1) {
                        EventBus.getDefault().post(new BusEvent(1100));
                    }
                });
            }
            break;
            // Code 1281 sends the ABORT message, at most once per 5 s; onLiveDetectResult turns
            // live detection off when the send succeeds.
            case 1281: {//停播远程通知，5秒内只发一次
                if (!isFloatUI) {
                    return;
                }
                if (System.currentTimeMillis() - mLastRemoteMsgTime1 < 5000) {
                    Log.d("FloatWebViewController", "LiveOpen RemoteNotice already send");
                    return;
                }
                mLastRemoteMsgTime1 = System.currentTimeMillis();
                LoginImpl.getInstance().sendTemplateMsg(new SendMsgRequest("ABORT"), (msgEvent, data) -> onLiveDetectResult(this, msgEvent, data));
            }
            break;
            // Code 768 needs a loaded page and a playing schedule. event.action 0 pops the card in
            // event.data, and any other action cancels it.
            case 768: {//直接处理弹商品卡
                if (mData == null) {
                    return;
                }
                if (mWebView == null || !mWebView.isAttachedToWindow() || !isUrlLoaded) {
                    return;
                }
                DirectorController director = DirectorController.instance;
                Scheme scheme = director.schedule;
                if (scheme == null || director.playState != 1) {
                    Log.d("FloatWebViewController", "is not playing");
                    return;
                } else if (!(event.data instanceof String)) {
                    return;
                }
                //直接执行
                String line = (String) event.data;
                int msgStatus = event.action;
                if (msgStatus == 0) {
                    if (startIntroduce(line)) {
                        // With flag 1 a successful pop is cancelled again after 10 s, and a
                        // successful cancel is re-popped after 2 s, both through the
                        // mCurrentCardInfo checks in stopCardPop and startCardPop.
                        if (event.flag == 1) {
                            Observable<String> observable = Observable.just(line).delay(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
                            observable.subscribe(this::stopCardPop);
                        }
                    }
                } else {
                    if (stopIntroduce(line)) {
                        if (event.flag == 1) {
                            Observable<String> observable = Observable.just(line).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
                            observable.subscribe(this::startCardPop);
                        }
                    }
                }
            }
            break;
            // Code 769 runs the page's gotoLiveTab and reposts itself every 30 minutes while the
            // page stays loaded.
            case 769: {//刷新商品：停留页面30分钟刷新
                if (mData == null) {
                    return;
                }
                if (mWebView == null || !mWebView.isAttachedToWindow() || !isUrlLoaded) {
                    return;
                }
                String jsContent = mData.getJSContent();
                Log.d("FloatWebViewController", "refresh commodity view");
                mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\ngotoLiveTab();})();");
                mWebView.postDelayed(() -> EventBus.getDefault().post(new BarrageBatchEvent(769)), 1800000);//30分钟
            }
            break;
            // Code 770 asks the page for the room id; callAndroid receives the answer.
            case 770: {//刷新room id
                if (mData == null) {
                    return;
                }
                if (mWebView == null || !mWebView.isAttachedToWindow() || !isUrlLoaded) {
                    return;
                }
                DirectorController director = DirectorController.instance;
                Scheme scheme = director.schedule;
                if (scheme == null || director.playState != 1) {
                    Log.d("FloatWebViewController", "getroom is not playing");
                    return;
                } else if (scheme != null && scheme.index != 0) {
                    return;
                }
                if (System.currentTimeMillis() - mLastGetRoomTime < 4000) {
                    Log.d("FloatWebViewController", "getroom too fast");
                    return;
                }
                mLastGetRoomTime = System.currentTimeMillis();
                String jsContent = mData.getJSContent();
                String js = "sxs_getRoomId();";
                mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\n" + js + "})();");
            }
            break;
            // Code 771 asks the page for its product list; the reply arrives in callAndroid as
            // "getProductList ...".
            case 771: {//刷新商品列表
                if (mData == null) {
                    return;
                }
                if (mWebView == null || !mWebView.isAttachedToWindow() || !isUrlLoaded) {
                    return;
                }
                if (System.currentTimeMillis() - mLastGetListTime < 5000) {
                    Log.d("FloatWebViewController", "get list too fast");
                    return;
                }
                mLastGetListTime = System.currentTimeMillis();
                String jsContent = mData.getJSContent();
                String js = "getProductList();";
                mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\n" + js + "})();");
            }
            break;
            // Code 775 asks the page whether it is live and checks again every 60 s until
            // startLiveDetect is cleared.
            case 775: {//刷新直播状态
                if (mData == null) {
                    return;
                }
                if (mWebView == null || !mWebView.isAttachedToWindow() || !isUrlLoaded) {
                    return;
                }
                Log.d("FloatWebViewController", "get live status " + startLiveDetect);
                if (!startLiveDetect) {
                    return;
                }
                String jsContent = mData.getJSContent();
                String js = "sxs_isLiveBroadcasting();";
                mWebView.loadUrl("javascript:(() => {\n" + jsContent + "\n" + js + "})();");
                mWebView.postDelayed(() -> EventBus.getDefault().post(new BarrageBatchEvent(775)), 60000);//60秒
            }
            break;
            // Code 772 matches a batch of BarrageRequest items against the schedule's reply rules
            // and posts one 773 event for each reply text that is not a repeat.
            case 772: {
                if (event.data == null || !isFloatUI) {
                    return;
                }
                DirectorController director = DirectorController.instance;
                Scheme scheme = director.schedule;
                if (scheme == null || scheme.getReplies() == null) {
                    return;
                }
                List<QReply> qReplies = scheme.getReplies();
                ArrayList<BarrageRequest> batchList = (ArrayList) event.data;
                ArrayList<MatchedReply> matchedRuleList = new ArrayList<>();
                long curTime = System.currentTimeMillis();
                for (BarrageRequest request : batchList) {
                    // A negative commentType means the request has no rule type and is skipped.
                    boolean hasRule = request.commentType >= 0;
                    if (!hasRule) {
                        continue;
                    }
                    for (BarrageItem item : request.commentList) {
                        // Only rules of the request's kind that have reply comments are tried. The
                        // first rule that passes ends the search, so each barrage item yields at
                        // most one match.
                        for (QReply chatRule : qReplies) {
                            if (chatRule.kind != request.commentType) {
                                continue;
                            }
                            List<Comment> textReplies = chatRule.getComments();
                            if (textReplies == null || textReplies.size() <= 0) {
                                continue;
                            }
                            String content = item.fetchContent();
                            String processMap = "";
                            boolean isProcess = true;
                            // Kind 0 matches keywords by case-insensitive containment, and the
                            // first matching word becomes the throttle key; for example, "How
                            // MUCH" matches the word "much".
                            if(chatRule.kind == 0) {//文字触发
                                if (!TextUtils.isEmpty(content)) {
                                    try {
                                        for (int i = 0; i < chatRule.getWords().size(); i++) {
                                            if (content.toLowerCase().contains(((DescribedItem) chatRule.getWords().get(i)).description.toLowerCase())) {
                                                processMap = ((DescribedItem) chatRule.getWords().get(i)).description;
                                                break;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Long lastTime = mTextReplyProcessTimeMap.get(processMap);
                                // scheme.count is the throttle window in milliseconds. For
                                // example, with 30000, a keyword answered 10 s earlier is skipped.
                                if (lastTime != null && curTime - lastTime < scheme.count) {
                                    isProcess = false;
                                    Log.d(TAG, "onCommonUIEvent: block grabContent "+content);
                                }
                                // Text with no matched keyword leaves an empty key and is skipped.
                                if(!isProcess || TextUtils.isEmpty(processMap)){
                                    continue;
                                }
                                mTextReplyProcessTimeMap.put(processMap, curTime);
                            } else {//其他类型的消息按类型限频
                                // Other kinds are throttled by kind alone, so kind 2 shares the
                                // key "2" across all authors.
                                processMap = "" + chatRule.kind;
                                Long lastTime = mTextReplyProcessTimeMap.get(processMap);
                                if (lastTime != null && curTime - lastTime < scheme.count) {
                                    isProcess = false;
                                    Log.d(TAG, "onCommonUIEvent: block grabContent "+content);
                                }
                                if(!isProcess){
                                    continue;
                                }
                                mTextReplyProcessTimeMap.put(processMap, curTime);
                            }
                            MatchedReply matchedRule = new MatchedReply(chatRule, item.author);
                            matchedRule.content = content;
                            matchedRuleList.add(matchedRule);
                            break;
                        }
                    }
                }
                for (MatchedReply matchedReply : matchedRuleList) {
                    // The rule had at least one comment when it matched, so the random index is in
                    // range.
                    int idx = new Random().nextInt(matchedReply.rule.getComments().size());
                    Comment textReply = (Comment) matchedReply.rule.getComments().get(idx);
                    // A null comment returns from the handler, which also skips any remaining
                    // matches.
                    if (textReply == null) {
                        return;
                    }
                    String text = textReply.text;
                    String author = matchedReply.author;
                    if(!TextUtils.isEmpty(author)){
                        author = author.trim();
                        // Keeps the last six characters of the trimmed name, so "longnickname"
                        // becomes "ckname". quoteReplacement makes $ and \ in the name literal for
                        // replaceAll.
                        author = Matcher.quoteReplacement(author.substring(Math.max(0, author.length()-6)));
                    }
                    // Replaces the nickname placeholder in braces, using the resource text, with
                    // the shortened author, or with an empty string when there is no author.
                    text = text.replaceAll("\\{" + mContext.getString(R.string.reply_placeholder_nick) + "\\}", author == null ? "" : author);
                    // Equal text back to back is suppressed, even when it answers a different
                    // author.
                    if(!text.equals(lastReplayText)){
                        Log.d("FloatWebViewController", "comment txt reply:"+textReply.text+", matchedReply:"+matchedReply+",author:"+matchedReply.author);
                        Log.d(TAG, "onCommonUIEvent: grabContent "+matchedReply.content+" textReply====> "+text);
                        BarrageBatchEvent replyEvent = new BarrageBatchEvent(773);
                        replyEvent.data = text;
                        EventBus.getDefault().post(replyEvent);
                        lastReplayText = text;
                    }
                }
            }
            break;
            // Code 773 sends a reply text through the page. It is float-only and needs a String
            // payload.
            case 773: {
                if (!isFloatUI) {
                    return;
                }
                Object textData = event.data;
                if (textData == null || !(textData instanceof String)) {
                    return;
                }
                String text = (String) textData;
                if(!TextUtils.isEmpty(text)){
                    // Removes asterisks and at-signs, then fills the time placeholder with the
                    // current time plus one second; 14:05:59 becomes "14:06:00".
                    text = text.replaceAll("\\*", "");
                    text = text.replaceAll("@", "");
                    //进行一些特殊字符替换
                    text = text.replaceAll("\\{" + mContext.getString(R.string.reply_placeholder_time) + "\\}", new SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis() + 1000));
                }

                // Empty text still arrives here, and startTextCommentReply returns early for it.
                startTextCommentReply(text);
            }
            break;
        }
    }

    /**
     * Sends an empty x-requested-with header with the page request.
     */
    private void loadUrl(String url) {
        HashMap<String, String> header = new HashMap<>();
        header.put("x-requested-with", "");
        mWebView.loadUrl(url, header);
    }

    private void onWebViewInit() {
        CookieManager instance = android.webkit.CookieManager.getInstance();
        instance.setAcceptCookie(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  // 启用 JavaScript
        webSettings.setDomStorageEnabled(true);  // 启用本地存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webSettings.setAlgorithmicDarkeningAllowed(true);
        }
        String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Safari/537.36";
        webSettings.setUserAgentString(ua);
        mWebView.addJavascriptInterface(this);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished " + url);
                // Opens the gate for web commands. mData is already set here because onWebViewLoad
                // assigns it before loading the URL.
                isUrlLoaded = true;
                String content = mData.getJSContent();
                mWebView.loadUrl("javascript:(() => {\n" + content +
                        "\nsxs_onPageLoadFinish();" +
                        "})();");
                // PageFinishConsumer runs on the main thread 2 s after the page-load script is
                // injected.
                Observable.just(1).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new PageFinishConsumer());
            }
        });
    }

    // JavaScript 调用 Android 方法
    @JavascriptInterface
    public void callAndroid(String data) {
        // 这里可以处理从 JavaScript 发送过来的数据
        Log.d("FloatWebViewController", "callAndroid:" + data);
        // Called from page script on the WebView's bridge thread, not the main thread. data is a
        // keyword, one space and a payload.
        if (mData == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.startsWith("sxs_getRoomId ")) {
            // A parse result of "0" means no room id, and the request is retried after 5 s by
            // posting 770.
            mCurrentRoomId = DouyinWebLiveItem.getRoomId(data.substring("sxs_getRoomId ".length()));
            if ("0".equals(mCurrentRoomId)) {//解析失败5秒后重试
                Observable.just(1).delay(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> EventBus.getDefault().post(new BarrageBatchEvent(770)));
            }
        } else if (data.startsWith("getProductList ")) {
            String productListJson = data.substring("getProductList ".length());
            String productJson = "";
            DouyinWebLiveItem product = null;
            try {
                Gson parser = new Gson();
                product = (DouyinWebLiveItem) parser.fromJson(productListJson, DouyinWebLiveItem.class);
                Log.d("FloatWebViewController", "callAndroid product:" + product);
                // Only a product list with a non-empty card_list replaces mProduct; an empty or
                // unparsable reply keeps the old one.
                if (product != null && product.card_list != null && product.card_list.size() != 0) {
                    productJson = productListJson;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(productJson)) {
                mProduct = product;
                // The room id taken from the product URL is adopted only when it is non-empty and
                // not "0".
                String roomId = DouyinWebLiveItem.getRoomId(product.url);
                if (!TextUtils.isEmpty(roomId) && !"0".equals(roomId)) {
                    mCurrentRoomId = roomId;
                    Log.d("FloatWebViewController", "getProductList getRoomId:" + roomId);
                }
            }
        } else if (data.startsWith("sxs_isLiveBroadcasting ")) {
            String s = data.substring("sxs_isLiveBroadcasting ".length());
            Log.d("FloatWebViewController", "sxs_isLiveBroadcasting:" + s);
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // A "1" marks the room live. A "0" after that posts the stop notice 1281 once and
            // resets the flag, so repeated "0" replies stay silent.
            if ("1".equals(s)) {//检测到正在直播
                isLiveBroadcasting = true;
            } else if ("0".equals(s) && isLiveBroadcasting) {//之前在直播，现在检测到停播
                isLiveBroadcasting = false;
                EventBus.getDefault().post(new BarrageBatchEvent(1281));
            }
        }
    }

    /**
     * Shows or hides the expand image; layouts without it ignore the call.
     */
    public void setHasExpand(boolean show) {
        if (mExpandView != null) {
            mExpandView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Enables the expand image and routes its clicks to the given listener.
     */
    public void setCommodityWebViewListener(View.OnClickListener listener) {
        if (mExpandView != null) {
            mExpandView.setEnabled(true);
            mExpandView.setClickable(true);
            mExpandView.setOnClickListener(listener);
        }
    }

    /**
     * Makes the bottom info view clickable with the given listener when the layout has one.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        if (mBottomActionView != null) {
            mBottomActionView.setEnabled(true);
            mBottomActionView.setClickable(true);
            mBottomActionView.setOnClickListener(listener);
        }
    }
}
