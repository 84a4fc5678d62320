/*
 * Turns live-stream comment lists shown by other apps into batched barrage requests posted on
 * EventBus. onServiceConnected builds two per-package tables, keywordRules (search keys tagged
 * with a type) and recentComments (texts already seen, with timestamps), then sets serviceEnabled
 * so onAccessibilityEvent starts working. Each accepted scroll or content-change event is routed
 * by getPlatformType to one process*Event method, which diffs the visible texts against the
 * package's history and returns only new ones. sendComments classifies those texts by rule, trims
 * the history, groups items by type and posts them. clearRecentComments empties all histories when
 * the stream ends, an AccessibilityServiceEvent arrives or the service is destroyed.
 */
package com.dramevan.voicedirector;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.dramevan.voicedirector.bean.BarrageItem;
import com.dramevan.voicedirector.bean.BarrageRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.director2.DirectorController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.AccessibilityServiceEvent;
import event.BarrageBatchEvent;
import app.event.BusEvent;

import app.ui.util.AppUtils;

public class SxsAccessibilityService extends AccessibilityService {
    private static final String TAG = "SxsAccessibilityService";

    /**
     * Static, so other classes can read it; it is set only at the end of onServiceConnected, after
     * both tables exist, and every event is dropped until then.
     */
    public static boolean serviceEnabled = false;
    /**
     * Maps a source package name to its ordered rule list; two package pairs share one list
     * instance, so editing a list changes both packages of its pair.
     */
    public HashMap<String, List<SearchRule>> keywordRules;
    /**
     * Per-package history of texts already seen, used to hold back repeats; each registered
     * package gets its own list, even when rules are shared.
     */
    public HashMap<String, List<CommentRecord>> recentComments;

    /**
     * Counts events that got past every gate and reached platform dispatch; it only paces logging.
     */
    public long eventCount = 0;

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        if (!serviceEnabled) {
            return;
        }

        boolean filter = event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                || event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
        if (!filter) {
            return;
        }


        int eventType = event.getEventType();
        String eventPackageName = String.valueOf(event.getPackageName());
        String eventClassName = String.valueOf(event.getClassName());
        if (TextUtils.isEmpty(eventPackageName) || TextUtils.isEmpty(eventClassName)) {
            return;
        }

        // Events are dropped, not deferred, while the main thread's message queue has pending
        // work, so a busy UI can make this method skip scroll updates entirely.
        if (!Looper.myQueue().isIdle()) {
            Log.d(TAG, "onAccessibilityEvent: mainThread not idle, return");
            return;
        }
        DirectorController controller = DirectorController.instance;
        // Grabbing runs only while the controller's playState equals 1; any other value ignores
        // the event.
        if (controller.playState != 1) {
            return;
        }

        long t = SystemClock.elapsedRealtime();
        AccessibilityNodeInfo eventNodeInfo = event.getSource();
        if (eventNodeInfo == null) {
            Log.d(TAG, "onAccessibilityEvent: eventNodeInfo is null, return");
            return;
        }
        Log.d(TAG, "onAccessibilityEvent: getSource cost " + (SystemClock.elapsedRealtime() - t));

        // Types 0 and 3 reach the default branch, so no process method runs and nothing is sent
        // for them.
        int platform = getPlatformType(eventPackageName);
        eventCount++;
        LinkedHashSet<String> result = null;
        boolean handled = true;
        switch (platform) {
            case 1:
                result = processDouyinEvent(event, eventType, eventNodeInfo, eventClassName, eventPackageName);
                break;
            case 2:
                result = processWechatMiniEvent(event, eventNodeInfo, eventType);
                break;
            case 4:
                result = processMeituanEvent(event, eventType, eventNodeInfo);
                break;
            case 5:
                result = processTiktokEvent(event, eventNodeInfo, eventType);
                break;
            default:
                // other platforms are not grabbed
                handled = false;
                break;
        }
        if (handled) {
            if (result == null || result.isEmpty()) {
                // Throttles the empty-result log to one line per 20 events; for example eventCount
                // 40 logs, 41 to 59 do not.
                if (eventCount % 20 == 0) {
                    Log.d(TAG, eventCount + " grab no content");
                }
            } else {
                // Result sets are non-empty here, and the package is one of the registered ones,
                // so sendComments finds rules and a history for it.
                sendComments(eventPackageName, result);
                // WeChat results are sent without the grab log
                if (platform != 2) {
                    Log.d(TAG, eventCount + " grab content");
                }
            }
        }
        // Every path that obtained a non-null source reaches this line; the early returns above it
        // never hold a node.
        eventNodeInfo.recycle();

        Log.d(TAG, "onAccessibilityEvent: total cost: " + (SystemClock.elapsedRealtime() - t));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccessibilityServiceEvent(AccessibilityServiceEvent event) {
        Log.d(TAG, "AccessibilityServiceEvent event:2");
        clearRecentComments();
    }

    /**
     * Static mapping from package name to platform type; any unlisted name, including null, gives
     * 0, and sendComments reuses it to tag requests.
     */
    public static int getPlatformType(String packageName) {
        int platformType = 0;
        if ("com.dramevan.simulatelive".equals(packageName) || "com.ss.android.ugc.aweme".equals(packageName)) {
            platformType = 1;
        } else if ("com.meituan.mliveanchor".equals(packageName)) {
            platformType = 4;
        } else if ("com.smile.gifmaker".equals(packageName)) {
            platformType = 3;
        } else if ("com.tencent.mm".equals(packageName)) {
            platformType = 2;
        } else if ("com.zhiliaoapp.musically".equals(packageName) || "com.ss.android.ugc.trill".equals(packageName)) {
            platformType = 5;
        }
        return platformType;
    }

    /**
     * Asks the system which services are enabled across all feedback types and matches on both
     * this app's package and this class name, so the result reflects system settings, not the
     * serviceEnabled flag.
     */
    public static boolean isServiceEnabled(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> serviceInfos = accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo info : serviceInfos) {
            ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
            Log.d(TAG, "AccessibilityServiceInfo:" + serviceInfo);
            if (serviceInfo.packageName.equals(context.getPackageName())
                    && serviceInfo.name.equals(SxsAccessibilityService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The intents carry FLAG_ACTIVITY_NEW_TASK so they can be started from a non-Activity context;
     * if the accessibility settings screen cannot be opened, the general settings screen is used
     * instead.
     */
    public static void openAccessibilitySettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            e.printStackTrace();
        }
        try {
            // Only on devices where AppUtils.isAiBooDevice returns true, a broadcast asks the
            // float window to hide; failures here are logged and do not affect the settings
            // launch.
            if (AppUtils.isAiBooDevice()) {
                Intent i = new Intent("android.intent.action.director.floatwindow");
                i.putExtra("show", false);
                context.sendBroadcast(i);
                Log.d(TAG, "send hide float bc 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties each history list but keeps its key, so later lookups still return an empty list
     * rather than null; it returns at once before onServiceConnected has created the map.
     */
    public final void clearRecentComments() {
        if (recentComments == null) {
            return;
        }
        try {
            for (String key : recentComments.keySet()) {
                List<CommentRecord> list = recentComments.get(key);
                // Any exception during the loop is swallowed, so a failure leaves the remaining
                // lists uncleared.
                list.clear();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Unregisters before clearing so no AccessibilityServiceEvent can reach a service that is
        // going away; BusEvent code 1282 is posted both here and from onInterrupt.
        EventBus.getDefault().unregister(this);
        clearRecentComments();
        EventBus.getDefault().post(new BusEvent(1282, "onDestroy"));
    }

    @Override
    public final void onInterrupt() {
        Log.d(TAG, "onInterrupt");
        EventBus.getDefault().post(new BusEvent(1282, "onInterrupt"));
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        Log.d(TAG, "onServiceConnected");
        EventBus.getDefault().register(this);
        keywordRules = new HashMap<>();
        recentComments = new HashMap<>();

        // Rule order decides classification, because sendComments takes the first rule whose key
        // the text contains; the type 1 separator is listed first, so a text containing both the
        // separator and another key counts as type 1.
        ArrayList<SearchRule> rules = new ArrayList<>();
        rules.add(new SearchRule(1, "："));
        rules.add(new SearchRule(2, "送出"));
        rules.add(new SearchRule(3, "来了"));
        rules.add(new SearchRule(4, "点赞了"));
        rules.add(new SearchRule(5, "关注了"));
        keywordRules.put("com.ss.android.ugc.aweme", rules);
        recentComments.put("com.ss.android.ugc.aweme", new ArrayList<CommentRecord>());

        // Reuses the same rules list object as the package above; only the history list is
        // separate.
        keywordRules.put("com.dramevan.simulatelive", rules);
        recentComments.put("com.dramevan.simulatelive", new ArrayList<CommentRecord>());

        rules = new ArrayList<>();
        rules.add(new SearchRule(1, "："));
        rules.add(new SearchRule(2, "送出"));
        rules.add(new SearchRule(3, "加入"));
        rules.add(new SearchRule(4, "点赞了"));
        rules.add(new SearchRule(5, "关注了"));
        keywordRules.put("com.smile.gifmaker", rules);
        recentComments.put("com.smile.gifmaker", new ArrayList<CommentRecord>());

        rules = new ArrayList<>();
        // For this package pair the type 1 key is a line break rather than a colon.
        rules.add(new SearchRule(1, "\n"));
        rules.add(new SearchRule(2, "送出"));
        rules.add(new SearchRule(3, "进入直播间"));
        rules.add(new SearchRule(4, "赞了直播"));
        rules.add(new SearchRule(5, "关注了主播"));
        keywordRules.put("com.zhiliaoapp.musically", rules);
        recentComments.put("com.zhiliaoapp.musically", new ArrayList<CommentRecord>());

        // Shares the rule list created just above with com.zhiliaoapp.musically.
        keywordRules.put("com.ss.android.ugc.trill", rules);
        recentComments.put("com.ss.android.ugc.trill", new ArrayList<CommentRecord>());

        rules = new ArrayList<>();
        rules.add(new SearchRule(1, "："));
        rules.add(new SearchRule(2, "送出"));
        rules.add(new SearchRule(3, " 来了"));
        rules.add(new SearchRule(4, "点赞了"));
        rules.add(new SearchRule(5, "关注了"));
        keywordRules.put("com.tencent.mm", rules);
        recentComments.put("com.tencent.mm", new ArrayList<CommentRecord>());

        rules = new ArrayList<>();
        rules.add(new SearchRule(1, ":"));
        rules.add(new SearchRule(2, "送出"));
        rules.add(new SearchRule(3, " 进入了直播间"));
        rules.add(new SearchRule(4, "点赞了"));
        rules.add(new SearchRule(5, "关注了"));
        keywordRules.put("com.meituan.mliveanchor", rules);
        recentComments.put("com.meituan.mliveanchor", new ArrayList<CommentRecord>());

        // Set last, then BusEvent code 1281 is posted, so listeners only hear of the connection
        // once the tables are ready.
        serviceEnabled = true;
        EventBus.getDefault().post(new BusEvent(1281, "onServiceConnected"));
    }

    /**
     * Handles only scroll events; a TextView source is searched by one fixed view id, a
     * RecyclerView or ScrollView by each rule key, and any other class yields null. Each search
     * goes through collectNewTexts, so at most one text per search is added.
     */
    private LinkedHashSet<String> processWechatMiniEvent(AccessibilityEvent event, AccessibilityNodeInfo eventNodeInfo, int eventType) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            String clazz = event.getClassName().toString();
            String eventPackageName = event.getPackageName().toString();
            List<SearchRule> rules = keywordRules.get(eventPackageName);
            List<CommentRecord> recentCommentList = recentComments.get(eventPackageName);
            if (rules != null) {
                LinkedHashSet<String> newCommentList = new LinkedHashSet<>();
                if ("android.widget.TextView".equals(clazz)) {
                    //处理评论
                    List<AccessibilityNodeInfo> nodeInfoList = eventNodeInfo.findAccessibilityNodeInfosByViewId("com.tencent.mm:id/b1u");
                    if (nodeInfoList != null) {
                        collectNewTexts(nodeInfoList, recentCommentList, newCommentList);
                    }
                } else if ("androidx.recyclerview.widget.RecyclerView".equals(clazz)
                        || "android.widget.ScrollView".equals(clazz)) {
                    for (int i = 0, n = rules.size(); i < n; i++) {
                        SearchRule rule = rules.get(i);
                        List<AccessibilityNodeInfo> nodeInfoList = eventNodeInfo.findAccessibilityNodeInfosByText(rule.searchKey);
                        // The returned list is passed on even when null, since collectNewTexts
                        // handles null and empty lists.
                        collectNewTexts(nodeInfoList, recentCommentList, newCommentList);
                    }
                } else {
                    // other views are not scanned
                    return null;
                }
                return newCommentList;
            }
        }
        return null;
    }

    /**
     * Handles only content-change events from a RecyclerView or ScrollView, searching once per
     * rule key and passing each result to collectNewTexts.
     */
    private LinkedHashSet<String> processMeituanEvent(AccessibilityEvent event, int eventType, AccessibilityNodeInfo eventNodeInfo) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {

            String clazz = event.getClassName().toString();
            String eventPackageName = event.getPackageName().toString();
            List<SearchRule> rules = keywordRules.get(eventPackageName);
            List<CommentRecord> recentCommentList = recentComments.get(eventPackageName);
            if (rules != null) {
                if ("androidx.recyclerview.widget.RecyclerView".equals(clazz)
                        || "android.widget.ScrollView".equals(clazz)) {

                    //判断是否主播已下播
                    List<AccessibilityNodeInfo> liveStopNodes = eventNodeInfo.findAccessibilityNodeInfosByText("直播已结束");
                    // A node with the end-of-stream text clears all histories and stops this
                    // event; the loop only logs the first such node.
                    if (liveStopNodes != null && liveStopNodes.size() > 0) {
                        for (AccessibilityNodeInfo nodeInfo : liveStopNodes) {
                            Log.d(TAG, "live stop " + nodeInfo);
                            break;
                        }
                        clearRecentComments();
                        return null;
                    }

                    LinkedHashSet<String> newCommentList = new LinkedHashSet<>();
                    for (int i = 0, n = rules.size(); i < n; i++) {
                        SearchRule rule = rules.get(i);
                        List<AccessibilityNodeInfo> nodeInfoList = eventNodeInfo.findAccessibilityNodeInfosByText(rule.searchKey);
                        collectNewTexts(nodeInfoList, recentCommentList, newCommentList);
                    }

                    return newCommentList;
                }
            }
        }
        return null;
    }

    /**
     * Handles only scroll events from a RecyclerView. Unlike collectNewTexts, it checks every
     * matched node, and the type 1 rule is replaced by searches for the controller's
     * answerKeywords.
     */
    private LinkedHashSet<String> processTiktokEvent(AccessibilityEvent event, AccessibilityNodeInfo eventNodeInfo, int eventType) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            String clazz = event.getClassName().toString();
            String eventPackageName = event.getPackageName().toString();
            List<SearchRule> rules = keywordRules.get(eventPackageName);
            List<CommentRecord> recentCommentList = recentComments.get(eventPackageName);
            if (rules != null) {
                if ("androidx.recyclerview.widget.RecyclerView".equals(clazz)) {

                    //判断直播是否已结束
                    List<AccessibilityNodeInfo> liveStopNodes = eventNodeInfo.findAccessibilityNodeInfosByText("直播已结束");
                    if (liveStopNodes != null && liveStopNodes.size() > 0) {
                        for (AccessibilityNodeInfo nodeInfo : liveStopNodes) {
                            Log.d(TAG, "live stop " + nodeInfo);
                            break;
                        }
                        clearRecentComments();
                        return null;
                    }

                    DirectorController controller = DirectorController.instance;
                    ArrayList<String> keywords = controller.answerKeywords;
                    LinkedHashSet<String> newCommentList = new LinkedHashSet<>();
                    for (int i = 0, n = rules.size(); i < n; i++) {
                        SearchRule rule = rules.get(i);
                        String key = rule.searchKey;
                        List<AccessibilityNodeInfo> nodeInfoList = null;
                        // When answerKeywords is null the type 1 rule falls back to searching its
                        // own separator key.
                        if (rule.type == 1 && keywords != null) {
                            nodeInfoList = new ArrayList<>();
                            for (Iterator<String> it = keywords.iterator(); it.hasNext(); ) {
                                String kw = it.next();
                                // Matches from all keywords are merged into one list, so the
                                // duplicate count below covers every keyword hit for this rule.
                                nodeInfoList.addAll(eventNodeInfo.findAccessibilityNodeInfosByText(kw));
                            }
                        } else {
                            nodeInfoList = eventNodeInfo.findAccessibilityNodeInfosByText(key);
                        }

                        if (nodeInfoList != null && nodeInfoList.size() > 0) {
                            List<AccessibilityNodeInfo> childList = nodeInfoList;
                            for (int j = 0, ln = childList.size(); j < ln; j++) {
                                AccessibilityNodeInfo node = childList.get(j);
                                if (node.getText() == null) {
                                    continue;
                                }
                                String txt = node.getText().toString();
                                Log.d(TAG, "filterData txt ：" + txt);

                                // Lookup is by text only, because CommentRecord.equals compares
                                // text; new texts are not recorded here, since sendComments adds
                                // the records.
                                int index = recentCommentList.indexOf(new CommentRecord(txt));
                                if (index == -1) {
                                    newCommentList.add(txt);
                                    Log.d(TAG, "filterData add ：" + txt);
                                } else {
                                    CommentRecord cr = recentCommentList.get(index);
                                    long t = System.currentTimeMillis() - cr.timestamp;
                                    // A text seen less than 200 ms ago is silently skipped. After
                                    // that, it is reported again only if it now appears at least
                                    // twice and more often than last recorded: a record with count
                                    // 1 and two matching nodes gives count 2, which is reported
                                    // and stored; the next event with the same two nodes gives 2,
                                    // not above 2, so it is held back.
                                    if (t > 200) {
                                        int count = 0;
                                        for (int m = 0; m < ln; m++) {
                                            AccessibilityNodeInfo node1 = childList.get(m);
                                            if (node1.getText() != null && node1.getText().toString().equals(txt)) {
                                                count++;
                                            }
                                        }
                                        if (count >= 2 && count > cr.count) {
                                            newCommentList.add(txt);
                                            cr.timestamp = System.currentTimeMillis();
                                            cr.count = count;
                                            Log.d(TAG, "filterData expir add:" + txt);
                                        } else {
                                            Log.d(TAG, "filterData expir count:" + cr.count + ":" + count);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return newCommentList;
                }
            }
        }
        return null;
    }

    /**
     * Handles RecyclerView sources only and reads the text of each direct child row, rather than
     * searching by key. It reports texts absent from the previous snapshot, then replaces the
     * history with the current snapshot.
     */
    private LinkedHashSet<String> processDouyinEvent(AccessibilityEvent event, int eventType,
                                                     AccessibilityNodeInfo eventNodeInfo, String eventClassName, String eventPackageName) {
        long t = SystemClock.elapsedRealtime();
        Log.d(TAG, "processDouyinEvent: " + AccessibilityEvent.eventTypeToString(event.getEventType()) + " " + eventPackageName + " " + eventClassName + " Thread " + Thread.currentThread().getName());

        List<SearchRule> rules = keywordRules.get(eventPackageName);
        List<CommentRecord> recentCommentList = recentComments.get(eventPackageName);
        if (rules != null) {
            //抖音评论为RecyclerView
            if ("androidx.recyclerview.widget.RecyclerView".equals(eventClassName)) {
                LinkedHashSet<String> newCommentList = new LinkedHashSet<>();
                String clazz = String.valueOf(eventNodeInfo.getClassName());
                if (clazz.contains("RecyclerView")) {

                    ArrayList<String> allCommentList = new ArrayList<>();

                    for (int i = 0; i < eventNodeInfo.getChildCount(); i++) {
                        AccessibilityNodeInfo child = eventNodeInfo.getChild(i);
                        if (child != null) {
                            // String.valueOf turns a null text into "null", which the check below
                            // drops; a row whose text really is "null" is dropped too.
                            String commentText = String.valueOf(child.getText()).replace("* ", "");
                            if (!"null".equals(commentText)) {
                                allCommentList.add(commentText);
                            }
                        }
                    }

                    if (allCommentList.size() > 0 && recentCommentList != null) {

                        ArrayList<String> ignoreCommentList = new ArrayList<>(allCommentList);
                        ArrayList<String> topCommentList = new ArrayList<>();
                        // When a history exists and more than 3 rows are visible, the first 3 rows
                        // are set aside; any of them not in the history is treated as already seen
                        // rather than reported. With no history yet, every visible row is
                        // reported.
                        if (!recentCommentList.isEmpty() && ignoreCommentList.size() > 3) {
                            //对于前3条可能不准确的评论，也需要放到recent评论列表
                            topCommentList.addAll(ignoreCommentList.subList(0, 3));
                        }
                        // List.remove(Object) removes only the first equal entry, so a text shown
                        // twice but seen once still leaves one copy to report.
                        for (CommentRecord record : recentCommentList) {
                            ignoreCommentList.remove(record.text);
                            topCommentList.remove(record.text);
                        }
                        // Example: history [a], visible [x,y,z,a,w] gives top [x,y,z]; removing a
                        // and then x, y, z from the full list leaves only w to report.
                        for (String ignore : topCommentList) {
                            ignoreCommentList.remove(ignore);
                        }
                        if (!allCommentList.isEmpty()) {
                            // The history becomes exactly the current visible rows with fresh
                            // timestamps, so a row that scrolls off and comes back counts as new.
                            recentCommentList.clear();
                            for (String commment : allCommentList) {
                                recentCommentList.add(new CommentRecord(commment));
                            }
                        }

                        if (!ignoreCommentList.isEmpty()) {
                            Log.d(TAG, "processDouyinEvent: newCommentList " + ignoreCommentList);
                        }

                        for (int i = 0; i < ignoreCommentList.size(); i++) {
                            newCommentList.add(ignoreCommentList.get(i));
                        }
                    }
                }

                return newCommentList;
            }
        }

        return null;
    }

    /**
     * Each text is classified by the first matching rule, turned into a BarrageItem, recorded in
     * the history and grouped by rule type; each group becomes one BarrageRequest, and all
     * requests are posted together. Texts with no rule are dropped, and an empty input posts
     * nothing.
     */
    public final void sendComments(String eventPackageName, LinkedHashSet<String> newCommentList) {
        List<SearchRule> rules = keywordRules.get(eventPackageName);
        List<CommentRecord> recentCommentList = recentComments.get(eventPackageName);
        HashMap<Integer, Object> grouped = new HashMap<>();

        for (Iterator<?> it = newCommentList.iterator(); it.hasNext(); ) {
            String commentText = (String) it.next();
            SearchRule matchedRule = null;

            // For platform type 5 only non-type-1 keys are tested, and a text matching none of
            // them is treated as a type 1 comment, so on this path every non-null text is kept.
            if (getPlatformType(eventPackageName) == 5) {
                if (commentText != null) {
                    for (int i = 0, n = rules.size(); i < n; i++) {
                        SearchRule rule = rules.get(i);
                        if (rule.type != 1 && commentText.contains(rule.searchKey)) {
                            matchedRule = rule;
                            break;
                        }
                    }
                    if (matchedRule == null) {
                        //没有就说明是普通评论
                        for (int i = 0, n = rules.size(); i < n; i++) {
                            SearchRule rule = rules.get(i);
                            if (rule.type == 1) {
                                matchedRule = rule;
                                break;
                            }
                        }
                    }
                }

            } else {

                if (commentText != null) {
                    for (int i = 0, n = rules.size(); i < n; i++) {
                        SearchRule rule = rules.get(i);
                        if (commentText.contains(rule.searchKey)) {
                            matchedRule = rule;
                            break;
                        }
                    }
                }
            }
            if (matchedRule == null || matchedRule.type == 0) {
                continue;
            }
            int commentType = matchedRule.type;
            String replacedText = commentText;
            BarrageItem comment = new BarrageItem();
            comment.commentContent = replacedText;
            // The id joins the current time in milliseconds with the text's hash, e.g.
            // "1700000000000-12345".
            comment.commentId = "" + System.currentTimeMillis() + "-" + replacedText.hashCode();
            comment.parseContent(commentType, matchedRule.searchKey);

            //避免重复上报评论，reacord保留至少200ms
            CommentRecord cr = new CommentRecord(commentText);
            // Adds a record only for a text not yet in the history, so an existing record keeps
            // its older timestamp and count.
            if (recentCommentList.indexOf(cr) == -1) {
                recentCommentList.add(cr);
            }
            // Finds the record with the smallest timestamp (the first one on ties) and removes it
            // once it is over 200 ms old; at most one record is removed per sent text, so the
            // history shrinks slowly.
            long expirMin = Long.MAX_VALUE;
            int expirIndex = -1;
            for (int m = 0; m < recentCommentList.size(); m++) {
                if (recentCommentList.get(m).timestamp < expirMin) {
                    expirMin = recentCommentList.get(m).timestamp;
                    expirIndex = m;
                }
            }
            if (expirIndex >= 0 && System.currentTimeMillis() - expirMin > 200) {
                recentCommentList.remove(expirIndex);
            }


            // Groups items by rule type, so one request is built per type present in this batch.
            ArrayList<BarrageItem> commentList = (ArrayList<BarrageItem>) grouped.get(commentType);
            if (commentList != null) {
                commentList.add(comment);
                continue;
            }
            commentList = new ArrayList<>();
            commentList.add(comment);
            grouped.put(commentType, commentList);
        }

        ArrayList<BarrageRequest> requests = new ArrayList<>();
        // HashMap iteration order is not defined, so requests are not guaranteed to follow
        // rule-type order.
        for (Object key : grouped.keySet()) {
            BarrageRequest br = new BarrageRequest();
            br.templateId = "";
            br.platform = getPlatformType(eventPackageName);
            // rule type -> request comment type
            switch ((int) key) {
                case 1:
                    br.commentType = 0;
                    break;
                case 2:
                    br.commentType = 4;
                    break;
                case 3:
                    br.commentType = 1;
                    break;
                case 4:
                    br.commentType = 3;
                    break;
                case 5:
                    br.commentType = 2;
                    break;
                default:
                    br.commentType = -1;
                    break;
            }
            br.commentList = new ArrayList<>();
            br.commentList.addAll((Collection<? extends BarrageItem>) grouped.get(key));
            requests.add(br);
        }

        if (!requests.isEmpty()) {
            // The same requests list is posted twice, inside BusEvent code 1280 and as the data of
            // BarrageBatchEvent code 772, so a subscriber that changes it affects the other.
            EventBus.getDefault().post(new BusEvent(1280, requests));
            BarrageBatchEvent batchEvent = new BarrageBatchEvent(772);
            batchEvent.data = requests;
            EventBus.getDefault().post(batchEvent);
        }
    }

    /**
     * Examines only the last node of the list and applies the same 200 ms and duplicate-count rule
     * as processTiktokEvent, with the count taken over the whole list; at most one text is added
     * per call.
     */
    public static void collectNewTexts(List<AccessibilityNodeInfo> nodeInfoList, List<CommentRecord> recentCommentList, LinkedHashSet<String> newCommentList) {
        if (nodeInfoList != null && nodeInfoList.size() > 0) {
            AccessibilityNodeInfo lastNode = null;
            for (int i = 0, n = nodeInfoList.size(); i < n; i++) {
                AccessibilityNodeInfo node = nodeInfoList.get(i);
                // The loop only keeps the element at index n - 1; earlier nodes are looked at only
                // when counting duplicates.
                if (i == n - 1) {
                    lastNode = node;
                }
            }
            AccessibilityNodeInfo node = lastNode;
            // A last node without text ends the call, even if earlier nodes have text.
            if (node.getText() == null) {
                return;
            }
            String txt = node.getText().toString();
            Log.d(TAG, "filterData txt ：" + txt);

            int index = recentCommentList.indexOf(new CommentRecord(txt));
            if (index == -1) {
                newCommentList.add(txt);
                Log.d(TAG, "filterData add ：" + txt);
            } else {
                CommentRecord cr = recentCommentList.get(index);
                long t = System.currentTimeMillis() - cr.timestamp;
                if (t > 200) {
                    int count = 0;
                    for (int m = 0, n = nodeInfoList.size(); m < n; m++) {
                        AccessibilityNodeInfo node1 = nodeInfoList.get(m);
                        if (node1.getText() != null && node1.getText().toString().equals(txt)) {
                            count++;
                        }
                    }
                    if (count >= 2 && count > cr.count) {
                        newCommentList.add(txt);
                        cr.timestamp = System.currentTimeMillis();
                        cr.count = count;
                        Log.d(TAG, "filterData expir add:" + txt);
                    } else {
                        Log.d(TAG,
                                "filterData expir count:" + cr.count + ":" + count);
                    }
                }
            }
        }
    }

    /**
     * One history entry: the text, when it was last recorded or re-reported, and how many
     * identical nodes were seen at that time. Equality uses only the text, which is what the
     * indexOf lookups rely on.
     */
    public static final class CommentRecord {
        public String text;
        public long timestamp;
        public int count;

        /**
         * Starts with the current time and a count of 1, so a text needs at least two identical
         * nodes to be re-reported after 200 ms.
         */
        public CommentRecord(String comment) {
            text = comment;
            timestamp = System.currentTimeMillis();
            count = 1;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof CommentRecord) {
                return ((CommentRecord) o).text.equals(text);
            }
            return false;
        }

        @Override
        public final String toString() {
            // Formats the timestamp for logs as text@time, with four millisecond digits.
            Date time = new Date(timestamp);
            @SuppressLint("SimpleDateFormat")
            String targetFormatTimre = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS").format(time);
            return text + "@" + targetFormatTimre;
        }
    }

    /**
     * A search key tagged with a rule type from 1 to 5; the type drives both classification in
     * sendComments and its mapping to a request comment type.
     */
    public static final class SearchRule {
        public int type;
        public String searchKey;

        public SearchRule(int type, String searchKey) {
            this.type = type;
            this.searchKey = searchKey;
        }

        @Override
        public final String toString() {
            return "type=" + type + ",searchKey=" + searchKey;
        }
    }
}
