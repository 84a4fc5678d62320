/*
 * Drives live playback of a Scheme on its own HandlerThread: numbered messages posted to
 * workHandler start a scheme, pause, resume and stop it, run the gap timer between clips, and turn
 * player progress into listener events. Whenever a new clip is needed, selectNext picks it in this
 * order: a finished time announcement for the current minute, then a queued reply, then the next
 * voice of the current commodity. _checkGrab turns incoming requests into ReplyBean entries in
 * replyQueue, and replayTimes throttles each key over the window schedule.count. makeTimeVoices
 * synthesises time announcements ahead of their minute, and _checkTime collects the finished ones
 * once a minute. Player callbacks come back through playerCallback, which also posts commands to
 * the background music controller.
 */
package app.director2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.director.Commodity;
import app.director.DaoManager;
import app.director.DescribedItem;
import app.director.QReply;
import app.director.ReplyBean;
import app.director.Scheme;
import app.director.TimeVoice;
import app.director.TtsVoice;
import app.director.User2;
import app.director.Voice;
import app.tts.TtsManager;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.TTSVoiceDao;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DirectorController {
    public static DirectorController instance;

    public boolean isRunning;
    /** The signed-in user is VIP (DirectorFragment.showUser sets it with isRunning). */
    public boolean vip;
    /**
     * playMode 1 selects the shuffled commodity order and any other value the listed order.
     * playCursor is a position in that order, not a commodity index. playState mirrors the last
     * state given to playerCallback, with 4 (stopped) stored as 0.
     */
    public int playMode, playCursor, playState;
    public Scheme schedule;
    public User2 user;
    public Context context;
    /**
     * orderList holds 0..n-1 and shuffledOrder holds the same indices shuffled. _startPlay
     * rebuilds both for the scheme's commodities, and getCurrentIndex reads them.
     */
    public ArrayList orderList, shuffledOrder;
    /**
     * Holds pending, playing and finished replies (status 0, 1 and 2). A bean stays here after it
     * plays until a purge drops it.
     */
    public ArrayDeque replyQueue = new ArrayDeque<ReplyBean>();
    /**
     * The flattened keyword list of the current scheme's replies; _startPlay fills it and
     * stopPlayback clears it.
     */
    public ArrayList answerKeywords;
    /** 存储已经播放的answer，key:answer;value: time, 防止播放相同answer造成刷屏*/
    public final HashMap<String, Long> replayTimes = new HashMap();
    public Handler workHandler;
    public SxsPlayerController mediaPlayer;
    /**
     * Receivers of the forwarded player events. Because it is a copy-on-write list, entries can be
     * added or removed while an event is being delivered.
     */
    public CopyOnWriteArrayList listeners;
    /**
     * Finished time announcements near the current minute; _checkTime refills it and selectNext
     * drains it.
     */
    public ArrayDeque timeVoiceQueue = new ArrayDeque<TtsVoice>();
    public String currentTag = "";//"<scheme title>-<commodity description>"
    /**
     * The reply now playing, or null while a commodity voice or time announcement plays. Progress
     * and completion handling branch on it.
     */
    public ReplyBean currentReply;
    public float progressRatio;
    /**
     * Gap timer in milliseconds. -1 means no gap is running; 0 and up counts the pause after a
     * clip in 100 ms steps until schedule.interval is reached.
     */
    public long tickElapsed = -1L;
    /**
     * Error budget for skipping broken sources. _startPlay sets it to twice the scheme's voice
     * count, and every completed clip resets it to 999999.
     */
    public int remainingErrors = 999_999;
    /**
     * Wall-clock time at which playback last resumed; updateElapsed measures played time from it.
     */
    public long resumeTime;
    /**
     * Receives the player's callbacks and turns them into worker messages, background music
     * commands and listener events.
     */
    public PlayerListener playerCallback = new PlayerListener() {
        @Override
        public void onPlayerState(final int state) {
            int oldState = playState;
            DirectorController.this.playState = state;
            switch (state) {
                // State 5 is a source error. While budget remains, message 6 starts the gap timer
                // so that the next item is chosen instead; once the budget is used up, nothing
                // further is scheduled here.
                case 5:
                    if (listeners != null && remainingErrors > 0) {
                        remainingErrors--;
                        workHandler.sendEmptyMessage(6);//跳过下一个
                        Log.e("DirectorController", "source error,play next " + remainingErrors);
                    } else {
                        Log.e("DirectorController", "source error and remain error count reach max " + remainingErrors);
                        Scheme failed = schedule;
                    }
                    break;
                case 1:
                    // 记录播放中状态的恢复时间
                    resumeTime = System.currentTimeMillis();
                    // The reply's time is what the queue purge and _checkGrab compare with
                    // schedule.count to decide when an identical request may play again.
                    if (currentReply != null) {
                        currentReply.time = resumeTime;
                    }
                    BgmController.instance.handler.sendEmptyMessage(261);
                    Log.d("BGMController", "resume");
                    break;
                case 2:
                    // 记录暂停状态的总用时
                    updateElapsed();
                    BgmController.instance.handler.sendEmptyMessage(260);
                    Log.d("BGMController", "pause");
                    break;
                // Stopped is stored as 0, so listeners see 0 rather than 4, and the next state
                // change is compared against 0.
                case 4:
                    playState = 0;
                    BgmController.instance.handler.obtainMessage(259, null).sendToTarget();
                    Log.d("BGMController", "stopPlay");
                    break;
            }
            CopyOnWriteArrayList callbacks = DirectorController.this.listeners;
            // Listeners hear only real changes, so a repeated state, or a stop while playState is
            // already 0, is not forwarded.
            if (callbacks != null && oldState != playState) for (Object c : callbacks) ((PlayerListener) c).onPlayerState(playState);
        }

        @Override
        public void onProgress(final float ratio, final long elapsedMs) {
            Handler h = workHandler;
            if (currentReply == null) {
                long elapsed = (System.currentTimeMillis() - resumeTime) / 1000;
                h.obtainMessage(8, elapsedMs).sendToTarget();
            } else {
                workHandler.obtainMessage(9, elapsedMs).sendToTarget();
            }
        }

        @Override
        public void onPlayComplete() {
            // A clean finish refills the error budget, so the budget only counts failures since
            // the last completed clip.
            remainingErrors = 999_999;
            Log.d("DirectorController", "onPlayComplete " + remainingErrors + ", " + (mediaPlayer != null && mediaPlayer.player != null ? mediaPlayer.player.getMediaItemCount() : 0));
            if (currentReply != null && mediaPlayer != null && (mediaPlayer.player != null ? mediaPlayer.player.getMediaItemCount() : 0) > 1) {
                Log.d("DirectorController", "onPlayComplete playing QReply Name");
            }
            // Marks the reply done and advances kind to the next voice index, wrapping by the
            // voice count: with 3 voices, kind 2 becomes 3 % 3 = 0.
            if (currentReply != null) {
                currentReply.status = 2;
                currentReply.kind++;
                if (currentReply.qReply.voices != null) {
                    currentReply.kind = currentReply.kind % currentReply.qReply.voices.size();
                }
            }
            // Starts the gap timer, so selectNext runs after schedule.interval milliseconds.
            workHandler.sendEmptyMessage(6);
        }
    };

    /**
     * Starts a dedicated HandlerThread whose looper runs every message below, one at a time, in
     * posting order.
     */
    public DirectorController(Context context) {
        this.context = context;
        HandlerThread ht = new HandlerThread("DirectorController");
        ht.start();
        workHandler = new Handler(ht.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10: {
                        // Runs once a minute while a scheme with its time voice switched on plays
                        // (_startPlay sends the first): the coming announcements are made first.
                        removeMessages(10);
                        // Returning without reposting ends the minute loop once the scheme is
                        // stopped or its time voice is switched off. The removeMessages call above
                        // keeps a second loop from forming when 10 is sent again.
                        if (schedule == null || schedule.timeVoice == null || schedule.timeVoice.status == 0) break;
                        sendEmptyMessageDelayed(10, 60_000L);
                        // Making comes before checking, so this minute's rows exist before
                        // _checkTime looks for finished ones.
                        makeTimeVoices();
                        _checkTime();
                        break;
                    }
                    case 7: {
                        // Message 7 carries the request kind in arg1 and a Bundle with content and
                        // author in obj.
                        _checkGrab(msg);
                        break;
                    }
                    case 1: {
                        // Each tick adds 100 ms. For example, with interval 1000 the tenth tick
                        // reaches 1000, resets the timer to -1 and picks the next clip.
                        tickElapsed += 100L;
                        if (tickElapsed >= schedule.interval) {
                            tickElapsed = -1L;
                            selectNext();
                        } else workHandler.sendEmptyMessageDelayed(1, 100L);
                        break;
                    }
                    // Reply progress is elapsed milliseconds divided by the duration of the reply
                    // voice at kind; for example, 1500 ms into a 3000 ms voice gives 0.5. A
                    // missing voice list divides by 1.
                    case 9: {
                        DirectorController director = DirectorController.this;
                        if (director.listeners == null || director.schedule == null || director.currentReply == null) break;
                        long elapsedMs = (Long) msg.obj;
                        float progress = elapsedMs * 1.0F;
                        QReply qReply = director.currentReply.qReply;
                        long duration;
                        if (qReply == null || qReply.voices == null) duration = 1L;
                        else duration = qReply.voices.get(director.currentReply.kind % qReply.voices.size()).getDuration();
                        progress /= duration;
                        for (Object l : director.listeners) ((PlayerListener) l).onProgress(progress, elapsedMs);
                        break;
                    }
                    // Commodity progress reads the voice at rotation - 1, or the last voice when
                    // rotation is 0, as the one being played.
                    case 8: {
                        DirectorController director = DirectorController.this;
                        if (director.listeners == null || director.schedule == null) break;
                        long elapsedMs = (Long) msg.obj;
                        final int count = director.getCurrentIndex();
                        final Commodity curCommodity = DirectorController.this.schedule.getCommodities().get(count);
                        Voice voice = curCommodity.getVoices().get((curCommodity.rotation - 1 < 0) ? (curCommodity.getVoices().size() - 1) : (curCommodity.rotation - 1));
                        director.progressRatio = elapsedMs * 1.0F / voice.getDuration();
                        for (Object l : director.listeners) ((PlayerListener) l).onProgress(director.progressRatio, elapsedMs);
                        break;
                    }
                    // Stop cancels the gap timer, stops and persists the scheme, then calls the
                    // callback's onDone on this thread. An exception from onDone is only printed.
                    case 3: {
                        removeMessages(1);
                        stopPlayback(true);
                        final Object obj = msg.obj;
                        if (obj == null) break;
                        try {
                            ((StopCallback) obj).onDone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Pause tells the player to pause with its message 2. If the gap timer was
                    // running, no clip is loaded, so the player is released and the timer cleared;
                    // a later resume (5) then calls selectNext.
                    case 4: {
                        removeMessages(1);
                        if (mediaPlayer != null) {
                            mediaPlayer.handler.sendEmptyMessage(2);
                            if (tickElapsed >= 0L) {
                                tickElapsed = -1L;
                                mediaPlayer.release(false);
                                mediaPlayer = null;
                            }
                        }
                        break;
                    }
                    // Resume lets a live player continue. With no player, as after a pause during
                    // a gap, the next clip is chosen at once.
                    case 5: {
                        if (mediaPlayer != null) {
                            mediaPlayer.handler.sendEmptyMessage(3);
                        }
                        else selectNext();
                        break;
                    }
                    // obj is the Scheme to play; the returned scheme is dropped here.
                    case 2: {
                        DirectorController.this._startPlay((Scheme)msg.obj);
                        break;
                    }
                    // Runs after a clip ends or fails: played time is folded in, and the gap timer
                    // starts from 0.
                    case 6: {
                        if (schedule == null) break;
                        updateElapsed();
                        tickElapsed = 0L;
                        workHandler.sendEmptyMessageDelayed(1, 100L);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Resets all per-scheme state and starts the first commodity voice. It returns null without
     * playing when there is no scheme, no user or no commodity. A player left from an earlier
     * scheme is stopped first without notifying listeners, and that scheme is persisted.
     */
    Scheme _startPlay(Scheme scheme) {
        if (scheme == null || user == null) return null;
        if (mediaPlayer != null) stopPlayback(false);
        List<Commodity> cmds = scheme.getCommodities();
        if (cmds.size() == 0) return null;
        for (Commodity c : cmds) c.rotation = 0;
        replyQueue.clear();
        timeVoiceQueue.clear();
        schedule = scheme;
        // Sending 10 starts the once-a-minute announcement loop, which ends itself when the scheme
        // has no enabled time voice.
        workHandler.sendEmptyMessage(10);
        playCursor = 0;
        int eCount = 0;
        for (Commodity c : cmds) eCount += c.getVoices().size();
        List<QReply> replies = scheme.getReplies();
        if (replies != null) for (QReply r : replies) eCount += r.getVoices().size();
        // For example, 3 commodities with 2 voices each plus one reply with 4 voices give 10, so
        // 20 failures are tolerated. With no voices at all, the previous budget stays.
        if (eCount > 0) remainingErrors = eCount * 2;
        answerKeywords = getAnswerKeywords();
        orderList = new ArrayList<Integer>(cmds.size());
        shuffledOrder = new ArrayList<Integer>(cmds.size());
        for (int i = 0; i < cmds.size(); i++) {
            orderList.add(i);
            shuffledOrder.add(i);
        }
        // Only the copy is reordered: orderList stays 0..n-1, and playMode chooses between the two
        // in getCurrentIndex.
        Collections.shuffle(shuffledOrder);
        // playCursor is 0 here, so this is the first entry of the order chosen by playMode.
        Commodity first = cmds.get(getCurrentIndex());
        Voice voice = first.getVoices().get(first.nextIndex());
        Uri source = Uri.parse(voice.getPath());
        mediaPlayer = new SxsPlayerController(context, source, playerCallback, 0);
        currentTag = schedule.title + "-" + first.description;
        // Listeners receive the commodity index through onVolumeChanged.
        if (listeners != null) {
            for (Object l : listeners) {
                ((PlayerListener) l).onVolumeChanged(getCurrentIndex());
            }
        }
        return schedule;
    }
    /**
     * Refills timeVoiceQueue with finished (status 2) announcements whose template, tone and speed
     * match the scheme's time voice and whose minute is near now. An empty result leaves the queue
     * as it was.
     */
    void _checkTime() {
        if (schedule == null || schedule.timeVoice == null || schedule.timeVoice.status == 0) return;
        Calendar cal = Calendar.getInstance();
        // This is the minute of the day, 0..1439. The query asks for this minute, one before, one
        // and two after, and one interval ahead, all mod 1440. At 23:59 (1439), for example, it
        // asks for 1439, 0, 1438, 1 and (interval + 1439) % 1440.
        int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        TimeVoice timeVoice = schedule.timeVoice;
        DaoSession session = DaoManager.getDaoSession(context);
        // 已合成、模板/音调/语速一致，且时间点落在当前分钟附近的报时语音
        List<TtsVoice> list = session.getTTSVoiceDao().queryBuilder().where(
                session.getTTSVoiceDao().queryBuilder().and(TTSVoiceDao.Properties.Status.eq(2)
                        , TTSVoiceDao.Properties.Template.eq(timeVoice.template)
                        , TTSVoiceDao.Properties.Tone.eq(timeVoice.tone)
                        , TTSVoiceDao.Properties.Speed.eq(timeVoice.speed))
                , session.getTTSVoiceDao().queryBuilder().or(TTSVoiceDao.Properties.TimeInt.eq(time)
                        , TTSVoiceDao.Properties.TimeInt.eq((time + 1) % 1440)
                        , TTSVoiceDao.Properties.TimeInt.eq((time + 1440 - 1) % 1440)
                        , TTSVoiceDao.Properties.TimeInt.eq((timeVoice.interval + time) % 1440)
                        , TTSVoiceDao.Properties.TimeInt.eq((time + 2) % 1440))).list();
        for (TtsVoice v : list) Log.d("TimeVoice", "getVoices s:" + v.status+",t:" + v.timeInt+",t.template:" + v.template);
        Log.d("DirectorController", "_checkTime TimeVoice getRequestVoice " + time+", get:" + list);
        if (list.size() > 0) {
            timeVoiceQueue.clear();
            timeVoiceQueue.addAll(list);
        }
    }
    /**
     * Makes the time voice's announcements of this minute and the next two, those that fall on its
     * interval (minute of the day divisible by it), ahead of time: a TtsVoice row with the
     * template, tone, speed, minute and the template's text with {hh:mm} filled in, synthesised by
     * TtsManager, so that _checkTime finds it finished at its minute. A row already made is kept.
     */
    void makeTimeVoices() {
        TimeVoice timeVoice = schedule.timeVoice;
        TTSVoiceDao dao = DaoManager.getDaoSession(context).getTTSVoiceDao();
        Calendar cal = Calendar.getInstance();
        int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        // For example, interval 30 at 14:29 (minute 869) checks 869, 870 and 871, and makes only
        // 870, read as 14:30.
        for (int m = time; m <= time + 2; m++) {
            // Wrapping keeps the minute in range after midnight: at 23:59 the loop looks at
            // minutes 1439, 0 and 1.
            int minute = m % 1440;
            // An interval of 0 or less counts as 1, so every minute is announced. The existence
            // check ignores status, so a row still being synthesised is not made twice.
            if (minute % Math.max(1, timeVoice.interval) != 0 || dao.queryBuilder().where(TTSVoiceDao.Properties.Template.eq(timeVoice.template),
                    TTSVoiceDao.Properties.Tone.eq(timeVoice.tone), TTSVoiceDao.Properties.Speed.eq(timeVoice.speed),
                    TTSVoiceDao.Properties.TimeInt.eq(minute)).count() > 0) continue;
            // Locale.US keeps the digits ASCII; minute 870 becomes 14:30.
            String text = timeVoice.template.replace("{hh:mm}", String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
            TtsVoice voice = new TtsVoice(text, text, timeVoice.tone, timeVoice.speed, System.currentTimeMillis());
            voice.template = timeVoice.template;
            voice.timeInt = minute;
            // Rows are grouped under the signed-in user's id.
            voice.groupId = user.id;
            // The generated id is stored on the object before the object is handed to TtsManager.
            voice.id = dao.insert(voice);
            TtsManager.generateVoice(voice);
        }
    }
    /**
     * Turns one incoming request into at most one new ReplyBean. Kind 0 matches replies whose
     * keywords appear in the content, ignoring case; any other kind matches replies of that kind
     * that have voices. One match is picked at random. The request is then dropped if its key
     * played within the window, or if an identical request from the same author is queued and not
     * yet stale.
     */
    void _checkGrab(Message msg) {
        int kind = msg.arg1;
        Bundle bundle = (Bundle) msg.obj;
        if (schedule == null || bundle == null) return;
        // schedule.count is used as a window in milliseconds, compared with differences of
        // currentTimeMillis.
        long repeatWindow = schedule.count;
        String content = bundle.getString("content");
        String author = bundle.getString("author");
        QReply matchedReply = null;
        List<QReply> replies = schedule.getReplies();
        if (replies != null) {
            ArrayList<QReply> matches = new ArrayList<QReply>();
            for (QReply r : replies) {
                if (kind == 0) {
                    // kind 0: 按内容中的关键字匹配（忽略大小写）
                    boolean aimed = false;
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            // A failure while reading this reply's words is printed, and the reply
                            // counts as unmatched.
                            int count = r.getWords().size();
                            for (int w = 0; w < count; w++) {
                                if (content.toLowerCase().contains(r.getWords().get(w).description.toLowerCase())) {
                                    aimed = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (aimed) matches.add(r);
                } else if (kind == r.kind && r.getVoices() != null && r.getVoices().size() > 0) matches.add(r);
            }
            Log.d("DirectorController", "checkKeyWord size:" + matches.size() + ",type:" + kind);
            // Ties are broken at random, so replies that share a keyword are chosen unpredictably.
            if (matches.size() != 0) matchedReply = matches.size() == 1 ? matches.get(0) : (matches.get(new Random().nextInt(matches.size())));
        }
        ReplyBean replyBean = null;
        if (matchedReply == null || matchedReply.getVoices() == null || matchedReply.getVoices().size() == 0) return;
        Log.d("DirectorController", "_checkGrab get reply：" + matchedReply);
        ArrayDeque array = replyQueue;
        HashMap<String, Long> times = replayTimes;
        long now = System.currentTimeMillis();
        String s = "";
        // The throttle key for a keyword reply is the first scheme keyword, in reply order, that
        // the content contains; for any other reply it is the reply kind as text. Unlike the match
        // above, this test keeps case, so content that matched only in another case gets an empty
        // key, and an empty key is never throttled.
        if (matchedReply.kind == 0) {
            final ArrayList<String> words = getAnswerKeywords();
            if(words != null) for(String w : words) if(content.contains(w)) {
                s = w;
                break;
            }
        } else s = String.valueOf(matchedReply.kind);
        Long past;
        // Blocked when this key started playing less than the window ago; for example, with a
        // window of 30000 and a last play 12 s ago, the request is blocked.
        if (!TextUtils.isEmpty(s) && (past = times.get(s)) != null && (now - past < repeatWindow)) Log.i("DirectorController", "enqueueBean: block the same grab content: " + content);
        else {
            boolean exists = false;
            Iterator i = array.iterator();
            while (i.hasNext()) {
                ReplyBean s1 = (ReplyBean) i.next();
                if (!matchedReply.equals(s1.qReply)) continue;
                if (!content.equals(s1.question)) continue;
                // A null author never matches, so requests without an author are never treated as
                // duplicates.
                if (author == null || !author.equals(s1.author)) continue;
                Log.d("DirectorController", "enqueueBean found：" + s1.status);
                exists = true;
                // A duplicate is replaced only when it has finished (status neither 0 nor 1) and
                // its last stamped time is older than the window. A waiting, playing or recent
                // duplicate leaves exists set, and nothing is queued.
                if (s1.status != 0 && s1.status != 1 && System.currentTimeMillis() - s1.time > repeatWindow) {
                    replyBean = new ReplyBean();
                    replyBean.qReply = matchedReply;
                    replyBean.question = content;
                    replyBean.author = author;
                    // A random voice index picks which recording of the reply will play.
                    replyBean.kind = (new Random()).nextInt(matchedReply.voices.size());
                    i.remove();
                    Log.d("DirectorController", "enqueueBean remove：" + s1);
                    break;
                }
            }
            if (!exists) {
                replyBean = new ReplyBean();
                replyBean.qReply = matchedReply;
                replyBean.question = content;
                replyBean.author = author;
                replyBean.kind = (new Random()).nextInt(matchedReply.voices.size());
            }
        }
        // New beans go to the tail, and listeners are told the matched reply and author.
        if(replyBean != null) {
            replyQueue.offer(replyBean);
            Log.d("DirectorController", "enqueueBean offer：" + replyBean);
            Log.d("DirectorController", "_checkGrab offer reply：" + replyBean);
            if(listeners != null) for (Object l : listeners) ((PlayerListener) l).onQReplyChanged(matchedReply, author);
        }
    }
    /**
     * Chooses and starts the next clip. It is called by the gap timer and by a resume with no
     * player. A time announcement takes priority, then a reply, then a commodity voice.
     */
    public final void selectNext() {
        currentReply = null;
        Calendar cal = Calendar.getInstance();
        int minuteOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        Log.d("DirectorController", "_getNextDisposable TimeVoice size:" + timeVoiceQueue.size()+",reply size:" + replyQueue.size());
        TtsVoice voice = null;
        // Polls announcements until one is finished and due in this exact minute. Every entry
        // polled on the way is dropped, including ones for a later minute; _checkTime refills the
        // queue each minute.
        while (!timeVoiceQueue.isEmpty()) {
            TtsVoice v = (TtsVoice) timeVoiceQueue.pollFirst();
            if (v == null || v.status != 2) continue;
            Log.d("DirectorController", "_getNextDisposable TimeVoice " + v.timeInt+", current:" + minuteOfDay);
            if (minuteOfDay == v.timeInt) {
                voice = v;
                break;
            }
        }
        // An announcement plays with currentReply left null, so its progress goes through message
        // 8.
        if (voice != null) {
            Uri sound = Uri.parse(voice.filePath);
            if (mediaPlayer == null) mediaPlayer = new SxsPlayerController(context, sound, playerCallback, 0);
            else mediaPlayer.replaceUri(sound);
        } else {
            int size;
            // This first pass drops every bean whose key started within the window, including
            // waiting beans whose key was just played by another bean.
            if (!replyQueue.isEmpty()) {
                Iterator i = replyQueue.iterator();
                long repeatWindow = schedule.count;
                while (i.hasNext()) {
                    ReplyBean s1 = (ReplyBean) i.next();
                    long now = System.currentTimeMillis();
                    String s = getReplyKey(s1);
                    if(!TextUtils.isEmpty(s)) {
                        Long past = this.replayTimes.get(s);
                        if(past != null && (now - past < repeatWindow)) {
                            i.remove();
                        }
                    }
                }
                ReplyBean replyBean = null;
                // The first waiting bean (status 0) with a voice list is chosen, in queue order.
                for (Object b_ : replyQueue) {
                    ReplyBean b = (ReplyBean) b_;
                    if(b.qReply != null && b.qReply.voices != null && b.status == 0) {
                        replyBean = b;
                        break;
                    }
                }
                if (replyBean != null) {
                    List<Uri> playlist = new ArrayList<Uri>();
                    size = replyBean.kind;
                    Voice v = replyBean.qReply.voices.get(size);//获取语音类型
                    playlist.add(Uri.parse(v.getPath()));//添加语音文件
                    Log.d("DirectorController", "TTS check  spkName=" + v.speed + ", author=" + replyBean.author);
                    boolean readyPlay = true;
                    // A spoken author name is prepended only when the voice has a ttsVoice, speed
                    // is 1 and the author is non-empty. The clip is looked up by the "#speakName#"
                    // template with the same tone, speed and author text, and only status 2 clips
                    // are used.
                    if (v.ttsVoice != null && v.speed == 1 && !TextUtils.isEmpty(replyBean.author)) {
                        TTSVoiceDao voiceDao = DaoManager.getDaoSession(context).getTTSVoiceDao();
                        List<TtsVoice> authorList = voiceDao.queryBuilder().where(TTSVoiceDao.Properties.Template.eq("#speakName#")
                                , TTSVoiceDao.Properties.Tone.eq(v.ttsVoice.tone), TTSVoiceDao.Properties.Speed.eq(v.ttsVoice.speed)
                                , TTSVoiceDao.Properties.Content.eq(replyBean.author)).list();
                        for(TtsVoice t : authorList)
                            Log.d("VoiceBean", "getAuthorVoice s:" + t.status+",t.template:" + t.template+","+replyBean.author+",status:" + t.status);
                        // With no matching row at all, the reply plays without the name and
                        // without retries.
                        TtsVoice authorVoice = authorList.size() == 0 ? null : authorList.get(0);
                        if (authorVoice != null) {//tts作者语音，status=2
                            if (authorVoice.status == 2) {
                                playlist.add(0, Uri.parse(authorVoice.filePath));//添加到头部
                                replyBean.position = 0;
                                Log.d("DirectorController", "TTS " + replyBean.author + " got ready");
                            } else {
                                // position serves as the retry count while the author clip is
                                // unfinished. The first two tries give up so that a commodity
                                // voice plays instead, and the third plays the reply without the
                                // name: position goes 0 to 1, 1 to 2, then 2 to 3.
                                replyBean.position++;
                                Log.d("DirectorController", "TTS " + replyBean.author + " not ready tryCount:" + replyBean.position);
                                if (replyBean.position < 3) readyPlay = false;//如果作者语音没就绪，重试3次
                            }
                        }
                    }
                    if (readyPlay) {
                        currentReply = replyBean;
                        Iterator iterator = replyQueue.iterator();
                        while (iterator.hasNext()) {
                            ReplyBean b = (ReplyBean) iterator.next();
                            if (b.status == 2 && (System.currentTimeMillis() - b.time) > repeatWindow) //replyQueue内部删除播放完毕且已超过间隔的语音片段
                                iterator.remove();
                        }
                        replyBean.position = 0;
                        replyBean.status = 1;
                        long now = System.currentTimeMillis();
                        // Recording the start time of this key holds back later requests and
                        // queued beans with the same key for schedule.count milliseconds.
                        String s = getReplyKey(replyBean);
                        Log.d("DirectorController", "_startNextQReply: mQReplayProcessTimeMap.put q:" + replyBean.question+" t:" + now + " interval:" + schedule.count + " key " + s);
                        if(!TextUtils.isEmpty(s)) {
                            replayTimes.put(s, now);
                        }
                        Log.d("DirectorController", "_startNextQReply media size:" + playlist.size());
                        // A new player gets the whole playlist; an existing player receives it
                        // through its message 5.
                        if (mediaPlayer == null) mediaPlayer = new SxsPlayerController(context, playlist, false, 1.0F, playerCallback);//创建mediaPlayer
                        else
                            mediaPlayer.handler.obtainMessage(5, playlist).sendToTarget();
                        currentTag = schedule.title + "-" + currentReply.qReply.description;
                        if (listeners != null) for (Object o : listeners) {
                            ((PlayerListener) o).onTitleChanged(currentReply.qReply.description);
                        }
                        // Returning here skips the commodity branch; a reply that is not ready
                        // falls through to it instead.
                        return;
                    }
                }
            }
            // Only a rotation of 0 on the current commodity moves the cursor one step; otherwise
            // the same commodity plays its next voice.
            Commodity target = schedule.getCommodities().get(getCurrentIndex());
            if (target.rotation == 0) {
                int previous = playCursor;
                playCursor = (previous + 1) % schedule.getCommodities().size();
                // The shuffled order is redrawn each time the cursor wraps. If its new first entry
                // equals the previous cursor value, that entry is swapped with the last; for
                // example, with size 3, cursor 2 wraps to 0 and a first entry of 2 moves to the
                // end.
                if (playCursor == 0) {
                    Collections.shuffle(shuffledOrder);
                    if (((Integer) shuffledOrder.get(0)) == previous) {
                        Collections.swap(shuffledOrder, 0, shuffledOrder.size() - 1);
                    }
                }
                target = schedule.getCommodities().get(getCurrentIndex());
            }
            Voice voice1 = target.getVoices().get(target.nextIndex());
            Uri sound = Uri.parse(voice1.getPath());
            if (mediaPlayer != null) mediaPlayer.replaceUri(sound);
            else mediaPlayer = new SxsPlayerController(context, sound, playerCallback, 0);
            currentTag = schedule.title + "-" + target.description;
            if (listeners != null) {
                for (Object o : listeners) {
                    ((PlayerListener) o).onVolumeChanged(getCurrentIndex());
                }
            }
        }
    }
    /**
     * Stops and releases the player, persists the scheme through its schemeDao and clears
     * per-scheme state. It does nothing when no scheme is set. updated is passed to release, and
     * when no player exists it decides whether listeners hear state 0.
     */
    public final void stopPlayback(boolean updated) {
        if (schedule == null) return;
        if (mediaPlayer != null) {
            // Only a playing player (state 1) has an open span to fold into startTime.
            if (mediaPlayer.state == 1) updateElapsed();
            mediaPlayer.release(updated);
            mediaPlayer = null;
        } else {
            playState = 0;
            if (listeners != null && updated) for (Object l : listeners) ((PlayerListener) l).onPlayerState(playState);
        }
        schedule.schemeDao.update(schedule);
        schedule = null;
        currentTag = "";
        tickElapsed = -1L;
        if (answerKeywords != null) answerKeywords.clear();
    }
    /**
     * Adds the time since resumeTime to schedule.startTime, so startTime accumulates played
     * milliseconds; resuming 45 s ago, for example, adds 45000. Only for a non-VIP user is
     * resumeTime moved to now and listeners sent onReset.
     */
    public final void updateElapsed() {
        long now = System.currentTimeMillis();
        if (schedule != null) {
            schedule.startTime += (now - resumeTime);
        }
        if (user != null && !user.vip) {
            resumeTime = now;
            if (listeners != null) {
                for (Object l : listeners) ((PlayerListener) l).onReset();
            }
        }
    }
    /**
     * Flattens the descriptions of every reply's words, in reply order and keeping duplicates,
     * into a new list on each call. Returns null when there is no scheme or no replies.
     */
    public final ArrayList getAnswerKeywords() {
        if (schedule == null || schedule.getReplies() == null) return null;
        ArrayList<String> keywords = new ArrayList<>();
        for(QReply q : schedule.getReplies()) {
            List<DescribedItem> list = q.getWords();
            if (list != null) for (DescribedItem s : list) keywords.add(s.description);
        }
        Log.d("DirectorController", "parseSchemeAnswerKeyWord " + keywords);
        return keywords;
    }
    /**
     * The key used in replayTimes: for a keyword reply, the first scheme keyword the question
     * contains, with case kept; for any other reply, the reply kind as text. It is "" when there
     * is no reply or no keyword, and such beans are never throttled.
     */
    public final String getReplyKey(ReplyBean b) {
        if (b == null || b.qReply == null) return "";
        String s = "";
        if (b.qReply.kind == 0) {
            final ArrayList<String> words = getAnswerKeywords();
            if(words != null) for(String w : words) if(b.question.contains(w)) {
                s = w;
                break;
            }
        } else s = String.valueOf(b.qReply.kind);
        return s;
    }
    /**
     * Maps playCursor to a commodity index through the order playMode selects. The modulo keeps it
     * in range: cursor 5 over 4 commodities gives entry 1.
     */
    public final int getCurrentIndex() {
        List l = playMode == 1 ? shuffledOrder : orderList;
        return (Integer) l.get(playCursor % l.size());
    }
    /**
     * onStopped runs at once on the caller's thread with the scheme that was playing, before the
     * worker handles message 3. onDone follows later on the worker thread, after stopPlayback.
     */
    public final void stopAndNotify(StopCallback s) {
        final Scheme playing = schedule;
        workHandler.obtainMessage(3, s).sendToTarget();
        BgmController.instance.handler.obtainMessage(259, null).sendToTarget();
        Log.d("BGMController", "stopPlay");
        Log.d("DirectorController", "stopPlay");
        if (s != null) s.onStopped(playing);
    }
    /**
     * Two-step stop notification used by stopAndNotify.
     */
    public interface StopCallback {
        void onStopped(Scheme schme);
        void onDone();
    }
}
