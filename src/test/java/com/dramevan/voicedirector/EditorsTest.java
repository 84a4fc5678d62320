/*
 * Robolectric tests drive the scheme editor and its child screens, for script items, quick
 * replies, text push and the voice picker, through clicks. They then check what lands in the
 * in-memory scheme or in the database behind DaoManager. Static helpers chain the flow: newScheme
 * picks a platform, opened builds the screen another one started from its intent, and returnResult
 * hands a child's result back to its parent. idle runs queued main-looper work after each click so
 * popups, screens and results appear. The setup clears the event bus, DaoManager's statics and the
 * LoginImpl singleton, then signs in a non-VIP user.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.voicedirector.net.bean.response.User;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.NewVoicePopup;
import com.dramevan.voicedirector.ui.main.popup.PlatformListPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;
import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.director.Comment;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.DescribedItem;
import app.director.QReply;
import app.director.Scheme;
import app.director.TtsVoice;
import app.director.Voice;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import app.tts.ui.TtsDialogFragment;
import permission.PermissionNames;
import testsupport.Await;
import event.ActivityEvent;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import ui.controls.FilterableListAdapter;

/** The editors: scheme, script, commodity, quick reply, text push and the voice picker, run through their screens. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    /** One JVM runs many tests: screens left open by other tests must not hear this test's events, nor the reverse. */
    @Before
    @After
    public void newBus() throws Exception {
        // The private static field is nulled by reflection; EventBus.getDefault() then builds a
        // new bus on its next call, so subscribers registered on the old one stop receiving posts.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void setUp() {
        // With master and session null, the next getDaoSession call builds them again. With the
        // instance null, getInstance creates a new login object, so no user carries over from
        // another test.
        DaoManager.daoMaster = null;
        DaoManager.session = null;
        LoginImpl.instance = null;
        // a signed-in user who is not VIP, stored by the app's own path
        LoginImpl.getInstance().setUser(new Gson().fromJson(
                "{userId:u1,userPhone:'13812345678',userStatus:'0',freeSec:'0',ttsUseTimes:'0'}", User.class));
    }

    /**
     * Runs every task queued on the main looper; used after clicks whose effects (a popup, a
     * started screen, a delivered result) are posted rather than run at once.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast assumes every popup content view is a BasePopup.
     */
    static BasePopup popup(BaseActivity a) {
        return a.popupWindow == null ? null : (BasePopup) a.popupWindow.getContentView();
    }

    /**
     * Throws NullPointerException if no toast has been shown yet.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * A detached RecyclerView has no view holders until it is measured and laid out, so it is laid
     * out in a 1000×2000 box first. Positions outside that box can still come back null.
     */
    static FilterableListAdapter.ContainerViewHolder row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (FilterableListAdapter.ContainerViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    /**
     * The click goes to the first child of the row's header view rather than to the row itself.
     */
    static void clickRow(RecyclerView list, int i) {
        row(list, i).headerView.getChildAt(0).performClick();
    }

    /**
     * Stores a library voice whose title is also its text and whose file path is
     * /sdcard/<title>.mp3; "hello" gives /sdcard/hello.mp3, which the scheme test expects back. In
     * voicePickerAddsTheChosenLibraryVoice, a status 1 voice is left out of the picker and status
     * 2 voices are offered.
     */
    static TtsVoice libraryVoice(String title, int status) {
        TtsVoice v = new TtsVoice();
        v.title = title;
        v.text = title;
        v.status = status;
        v.filePath = "/sdcard/" + title + ".mp3";
        DaoManager.getDaoSession(RuntimeEnvironment.getApplication()).getTTSVoiceDao().insert(v);
        return v;
    }

    /** A new scheme: platform picked from the platform list, then on to the script tab. */
    static NewSchemeActivity newScheme(int platformRow) {
        // The select_platform hint shows that no platform is chosen yet. Once row platformRow is
        // picked, the title must read next_step before it is clicked. checkedPerformClick throws
        // if the view is hidden or disabled, unlike performClick.
        NewSchemeActivity a = Robolectric.buildActivity(NewSchemeActivity.class).setup().get();
        idle();
        assertEquals(a.getString(R.string.select_platform), a.platformFragment.binding.subtitle.getHint().toString());
        a.platformFragment.binding.root.performClick();
        idle();
        clickRow(((PlatformListPopup) popup(a)).recyclerView, platformRow);
        idle();
        TextView next = a.platformFragment.binding.title;
        assertEquals(a.getString(R.string.next_step), next.getText().toString());
        shadowOf(next).checkedPerformClick();
        idle();
        return a;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen can be opened
     * once. The target is built with that same intent so its extras reach it.
     */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The child's own launch intent lets Robolectric match the request code the parent used, and
     * idle lets the parent handle the result before the next step.
     */
    static void returnResult(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Picks a library voice in the commodity screen's voice picker (ActivityEvent 35 opens it; no view of this version posts it). */
    static SelectVoicePopup pickVoice(NewCommodityActivity c, String title) {
        EventBus.getDefault().post(new ActivityEvent(35));
        idle();
        SelectVoicePopup picker = (SelectVoicePopup) popup(c);
        // Finds the first voice with this title; a title that is absent runs past the end of the
        // list and throws IndexOutOfBoundsException.
        int i = 0;
        while (!picker.voiceItems.get(i).title.equals(title)) i++;
        clickRow(picker.contentBinding.matchRecyclerview, i);
        // Clicking the title view confirms the selection and adds the voice to the item being
        // edited.
        picker.contentBinding.tvTitle.performClick();
        idle();
        return picker;
    }

    /** Makes a voice by text to speech through the shown chooser that this view opens (event 34, "Text to speech"). */
    static void ttsVoice(BaseActivity a, View addVoice, String text) {
        // Storage permission is granted first so the chooser path runs without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.storage());
        shadowOf(addVoice).checkedPerformClick();
        idle();
        // The label is checked before the click so a reordered chooser fails here instead of
        // opening another option.
        TextView tts = ((NewVoicePopup) popup(a)).contentBinding.textView3;
        assertEquals(a.getString(R.string.voice_new_tts), tts.getText().toString());
        shadowOf(tts).checkedPerformClick();
        idle();
        // The dialog is looked up by its tag. Sending makes the voice asynchronously, so callers
        // wait with Await.until for it to appear.
        TtsDialogFragment dialog = (TtsDialogFragment) a.getSupportFragmentManager().findFragmentByTag("tts_dialog");
        dialog.binding.inputText.setText(text);
        shadowOf(dialog.binding.sendButton).checkedPerformClick();
    }

    /** The popup's button that reads this label. */
    static View button(InputTextPopup popup, int label) {
        // Only the sure and cancel buttons are searched, and labels are matched against the
        // localized string. An AssertionError naming the label is thrown when neither matches.
        for (TextView b : new TextView[]{popup.contentBinding.sureButton, popup.contentBinding.cancelButton}) {
            if (b.getText().toString().equals(popup.getContext().getString(label))) {
                return b;
            }
        }
        throw new AssertionError("no button " + popup.getContext().getString(label));
    }

    /** Leaves an editor by back, through the button of its popup that reads this label. */
    static void leaveBy(BaseActivity a, int label) {
        // Back must open a confirmation InputTextPopup. For an editor with no changes, back leaves
        // at once and the cast below fails.
        a.onBackPressed();
        idle();
        shadowOf(button((InputTextPopup) popup(a), label)).checkedPerformClick();
        idle();
    }

    /** Adds a commodity in the scheme editor: new script item, a name and one library voice, saved. */
    static void addCommodity(NewSchemeActivity a, String name, String voice) {
        // The reset row opens a new script item screen. After naming it, picking the voice and
        // saving, its result is delivered back to the scheme editor.
        a.commodityFragment.binding.resetLayout.performClick();
        idle();
        NewCommodityActivity c = opened(a, NewCommodityActivity.class);
        c.binding.editText.setText(name);
        pickVoice(c, voice);
        c.binding.saveButton.performClick();
        returnResult(a, c);
    }

    /** Opens the new quick reply screen of the scheme editor with keyword type, keywords and one text reply. */
    static NewQReplyActivity newReply(NewSchemeActivity a, String keywords, String text) {
        a.qReplyFragment.binding.newButton.performClick();
        idle();
        NewQReplyActivity r = opened(a, NewQReplyActivity.class);
        // Calling the focus listener with false stands in for leaving the field, which turns the
        // typed text into keyword chips.
        r.binding.keywordRadio.performClick();
        r.binding.keywordInput.setText(keywords);
        r.binding.keywordInput.getOnFocusChangeListener().onFocusChange(r.binding.keywordInput, false);
        textReply(r, text);
        return r;
    }

    /** Adds a text reply to the reply being edited. */
    static void textReply(NewQReplyActivity r, String text) {
        r.binding.liveButton.performClick();
        idle();
        InputTextPopup input = (InputTextPopup) popup(r);
        input.contentBinding.inputEdit.setText(text);
        input.contentBinding.sureButton.performClick();
        idle();
    }

    /** Saves a new scheme under the name asked for, and reads it back from the database. */
    static Scheme saveNew(NewSchemeActivity a, String title) {
        // Saving opens a popup asking for the name, and confirming it must end with RESULT_OK.
        a.binding.saveButton.performClick();
        idle();
        InputTextPopup name = (InputTextPopup) popup(a);
        name.contentBinding.inputEdit.setText(title);
        name.contentBinding.sureButton.performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        DaoSession db = DaoManager.getDaoSession(a);
        // Clearing the session's identity cache makes the query load rows from the database rather
        // than return cached objects. unique() then expects at most one scheme and throws if there
        // are more.
        db.clear();
        return db.getSchemeDao().queryBuilder().unique();
    }

    @Test
    public void newSchemeWithTwoCommoditiesAndAKeywordReplyIsStoredWithItsJoins() {
        libraryVoice("hello", 2);
        libraryVoice("welcome", 2);
        NewSchemeActivity a = newScheme(1);
        addCommodity(a, "shoes", "hello");
        addCommodity(a, "hats", "welcome");
        NewQReplyActivity r = newReply(a, "price,cost", "see the link");
        r.binding.saveButton.performClick();
        returnResult(a, r);

        // The editor was opened on platform row 1, which the saved index is expected to reflect.
        Scheme saved = saveNew(a, "Evening show");
        assertEquals("Evening show", saved.title);
        assertEquals(1, saved.index);
        // Each commodity adds "description:path " and each reply "word1,word2:comment". Two
        // commodities and one reply give "shoes:/sdcard/hello.mp3 hats:/sdcard/welcome.mp3
        // price,cost:see the link", which also checks their order and that "price,cost" was split
        // into two words.
        StringBuilder found = new StringBuilder();
        for (Commodity c : saved.getCommodities()) {
            found.append(c.description).append(':').append(c.getVoices().get(0).getPath()).append(' ');
        }
        for (QReply q : saved.getReplies()) {
            found.append(q.getWords().get(0).description).append(',').append(q.getWords().get(1).description)
                    .append(':').append(q.getComments().get(0).text);
        }
        assertEquals("shoes:/sdcard/hello.mp3 hats:/sdcard/welcome.mp3 price,cost:see the link", found.toString());
    }

    /** A new plain script item shows its name and voices; on back, "Save and exit" keeps the edits. */
    @Test
    public void aPlainScriptItemIsNamedGivenAVoiceAndSavedOnExit() {
        NewSchemeActivity a = newScheme(1);
        shadowOf(a.commodityFragment.binding.resetLayout).checkedPerformClick();
        idle();
        NewCommodityActivity c = opened(a, NewCommodityActivity.class);
        assertTrue(c.binding.editText.isShown());
        c.binding.editText.setText("shoes");
        // The voice comes from text to speech through the add-voice view, then the test waits
        // until the item holds it.
        ttsVoice(c, c.binding.linearLayoutBinding, "Welcome to the show.");
        Await.until(() -> c.commodity.getVoices().size() == 1);
        leaveBy(c, R.string.save_exit);
        returnResult(a, c);

        // After the result is returned, the commodity is in the in-memory scheme, and its voice
        // points by ttsId at the TTS record whose text was typed.
        Commodity saved = a.scheme.getCommodities().get(0);
        assertEquals("shoes", saved.description);
        TtsVoice made = DaoManager.getDaoSession(a).getTTSVoiceDao().load(saved.getVoices().get(0).ttsId);
        assertEquals("Welcome to the show.", made.text);
    }

    /**
     * A stored scheme with one commodity holding one voice and no replies, owned by the signed-in
     * user. The test below expects its interval to read back as 500 and its platform index as 0.
     */
    static Scheme storedScheme() {
        Scheme s = new Scheme(null, "stored", 0, 0, 500, 10000, 1, LoginImpl.getInstance().getUser().id);
        Commodity c = new Commodity(null, "shoes", 0, null, 0, s.groupId);
        c.voices = new ArrayList<>(Arrays.asList(new Voice(null, "hello", "/sdcard/hello.mp3", 3000, 0, 0, 0, 0, null, 0, 0)));
        s.commodities = new ArrayList<>(Arrays.asList(c));
        s.replies = new ArrayList<>();
        s.save(RuntimeEnvironment.getApplication());
        return s;
    }

    @Test
    public void editedSchemeAsksOnBackAndConfirmSavesIt() {
        Scheme stored = storedScheme();
        // The scheme travels as the modify_scheme extra, and the same intent opens three editors
        // in turn, each starting from the stored values.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewSchemeActivity.class).putExtra("modify_scheme", stored);

        // unchanged: back leaves without asking
        NewSchemeActivity untouched = Robolectric.buildActivity(NewSchemeActivity.class, edit).setup().get();
        untouched.onBackPressed();
        idle();
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());

        // "Exit without saving" drops an edit, "Save and exit" keeps the next one
        NewSchemeActivity dropped = Robolectric.buildActivity(NewSchemeActivity.class, edit).setup().get();
        idle();
        // Any change makes the editor ask on back; "3" is just an edit that must not be saved.
        dropped.commodityFragment.binding.intervalInput.setText("3");
        leaveBy(dropped, R.string.exit_directly);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dropped).getResultCode());
        DaoManager.getDaoSession(dropped).clear();
        // The cache is cleared so the load reads the row, which must still hold 500.
        assertEquals(500, DaoManager.getDaoSession(dropped).getSchemeDao().load(stored.schemeId).interval);

        NewSchemeActivity a = Robolectric.buildActivity(NewSchemeActivity.class, edit).setup().get();
        idle();
        // the script interval is 0-10 s: 12 is set back to 10 with a hint
        a.commodityFragment.binding.intervalInput.setText("12");
        assertEquals("10", a.commodityFragment.binding.intervalInput.getText().toString());
        assertEquals(a.getString(R.string.voice_input_interval_range), toast());
        // "Platform" shows the platform page, another platform is chosen, "Script" brings the pages back
        shadowOf(a.binding.platformTab).checkedPerformClick();
        idle();
        shadowOf(a.platformFragment.binding.root).checkedPerformClick();
        idle();
        clickRow(((PlatformListPopup) popup(a)).recyclerView, 0);
        idle();
        shadowOf(a.binding.contentTab).checkedPerformClick();
        idle();
        assertTrue(a.binding.magicIndicator.isShown());
        assertTrue(a.commodityFragment.binding.intervalInput.isShown());
        leaveBy(a, R.string.save_exit);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        DaoSession db = DaoManager.getDaoSession(a);
        db.clear();
        Scheme saved = db.getSchemeDao().load(stored.schemeId);
        // The field's 10 seconds are stored as 10 × 1000 = 10000. One scheme row means the edit
        // updated the stored scheme rather than inserting a copy.
        assertEquals(10000, saved.interval);
        assertEquals(0, saved.index);
        assertEquals("shoes", saved.getCommodities().get(0).description);
        assertEquals(1, db.getSchemeDao().count());
    }

    @Test
    public void saveIsRefusedWhileTheScriptHasNoCommodity() {
        libraryVoice("hello", 2);
        NewSchemeActivity a = newScheme(0);
        // Save stays disabled until the script holds at least one commodity.
        assertFalse(a.binding.saveButton.isEnabled());
        addCommodity(a, "shoes", "hello");
        assertTrue(a.binding.saveButton.isEnabled());
        // delete it again from the row's swipe menu
        RecyclerView menu = row(a.commodityFragment.binding.recyclerView, 0).recyclerView;
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 200);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertFalse(a.binding.saveButton.isEnabled());
        // With no commodity, back leaves without asking, and no scheme row exists.
        a.onBackPressed();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(0, DaoManager.getDaoSession(a).getSchemeDao().count());
    }

    /** A new keyword reply gets its keywords, a cleaned text reply and, once the type is chosen, a voice through the bar; a Follow reply shows no keyword field and has no words. */
    @Test
    public void quickReplySplitsKeywordsAndCleansTextReplies() {
        NewSchemeActivity a = newScheme(0);
        // Pager title 1 is the replies tab.
        shadowOf((View) ((CommonNavigator) a.binding.magicIndicator.getNavigator()).getPagerTitleView(1)).checkedPerformClick(); // the replies
        idle();
        shadowOf(a.qReplyFragment.binding.newButton).checkedPerformClick();
        idle();
        NewQReplyActivity r = opened(a, NewQReplyActivity.class);
        // The bottom bar stays disabled until a reply type is chosen.
        assertFalse(r.binding.bottomBar.isEnabled());
        shadowOf(r.binding.keywordRadio).checkedPerformClick();
        assertTrue(r.binding.keywordInput.isShown());
        r.binding.keywordInput.requestFocus();
        // The full-width comma must split keywords just like an ASCII one, giving two chips.
        r.binding.keywordInput.setText("price，cost");
        r.binding.titleInput.requestFocus();
        // focus left the field: the keywords show as chips
        assertTrue(r.binding.keywordList.isShown());
        assertFalse(r.binding.keywordInput.isShown());
        assertEquals(2, r.binding.keywordList.getAdapter().getItemCount());
        // a keyword alone is not a reply yet
        assertFalse(r.binding.saveButton.isEnabled());
        // The stored text "see the link" shows that the asterisks and the @ are removed.
        textReply(r, "*see* the @link");
        assertTrue(r.binding.saveButton.isEnabled());
        ttsVoice(r, r.binding.bottomBar, "Thanks for asking.");
        Await.until(() -> r.qreply.getVoices().size() == 1);
        shadowOf(r.binding.saveButton).checkedPerformClick();
        returnResult(a, r);

        QReply reply = a.scheme.getReplies().get(0);
        assertEquals("Thanks for asking.", DaoManager.getDaoSession(a).getTTSVoiceDao().load(reply.getVoices().get(0).ttsId).text);
        // Kind 0 is read for a keyword reply and kind 3 for a Follow reply.
        assertEquals(0, reply.kind);
        assertEquals("price", reply.getWords().get(0).description);
        assertEquals("cost", reply.getWords().get(1).description);
        assertEquals("see the link", reply.getComments().get(0).text);

        shadowOf(a.qReplyFragment.binding.newButton).checkedPerformClick();
        idle();
        NewQReplyActivity follow = opened(a, NewQReplyActivity.class);
        shadowOf(follow.binding.followRadio).checkedPerformClick();
        assertFalse(follow.binding.keywordInput.isShown());
        assertFalse(follow.binding.keywordList.isShown());
        textReply(follow, "thanks for following");
        shadowOf(follow.binding.saveButton).checkedPerformClick();
        returnResult(a, follow);
        assertEquals(3, a.scheme.getReplies().get(1).kind);
        assertTrue(a.scheme.getReplies().get(1).getWords().isEmpty());
    }

    /** Leaving a new reply and a new text push with edits: "Exit without saving" drops them, "Save and exit" keeps them. */
    @Test
    public void replyAndTextPushBackPopupsLeaveOrSaveAsTheirLabelsSay() {
        NewSchemeActivity a = newScheme(1);
        shadowOf((View) ((CommonNavigator) a.binding.magicIndicator.getNavigator()).getPagerTitleView(1)).checkedPerformClick();
        idle();
        // Each pass types its own label as the keyword and as the push text, so the assertions
        // below can tell which pass kept its edits: only the save_exit pass should leave a reply
        // and a push comment.
        for (int label : new int[]{R.string.exit_directly, R.string.save_exit}) {
            NewQReplyActivity r = newReply(a, a.getString(label), "see the link");
            leaveBy(r, label);
            returnResult(a, r);

            shadowOf(a.qReplyFragment.binding.pushText).checkedPerformClick();
            idle();
            NewTextPushActivity t = opened(a, NewTextPushActivity.class);
            t.binding.addButton.performClick();
            idle();
            ((InputTextPopup) popup(t)).contentBinding.inputEdit.setText(a.getString(label));
            ((InputTextPopup) popup(t)).contentBinding.sureButton.performClick();
            idle();
            leaveBy(t, label);
            returnResult(a, t);
        }
        assertEquals(1, a.scheme.getReplies().size());
        assertEquals(a.getString(R.string.save_exit), a.scheme.getReplies().get(0).getWords().get(0).description);
        assertEquals(1, a.scheme.textPush.comments.size());
        assertEquals(a.getString(R.string.save_exit), a.scheme.textPush.comments.get(0).text);
    }

    /** A member's new script item: its product-card tab shows the platform row and the product chooser, and a product chosen after the live page's sync is saved as its card. */
    @Test
    public void aProductChosenAfterTheLivePageSyncIsSavedAsTheItemsCard() {
        // userStatus '1' replaces setUp's non-VIP user for this test.
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13812345678',userStatus:'1',freeSec:'0'}", User.class));
        libraryVoice("hello", 2);
        NewSchemeActivity a = newScheme(1);
        shadowOf(a.commodityFragment.binding.resetLayout).checkedPerformClick();
        idle();
        NewCommodityActivity c = opened(a, NewCommodityActivity.class);
        CommonNavigator tabs = (CommonNavigator) c.binding.magicIndicator.getNavigator();
        // The platform row and the chooser belong to the product-card tab: hidden on tab 0, and
        // the title view is shown on tab 1.
        assertFalse(c.binding.platformView.isShown());
        shadowOf((View) tabs.getPagerTitleView(1)).checkedPerformClick();
        assertTrue(c.binding.titleView.isShown());
        shadowOf((View) tabs.getPagerTitleView(0)).checkedPerformClick();
        assertFalse(c.binding.linearLayout2.isShown());
        shadowOf((View) tabs.getPagerTitleView(1)).checkedPerformClick();
        shadowOf(c.binding.platformView).checkedPerformClick();
        idle();
        WebLiveActivity live = opened(c, WebLiveActivity.class);
        // These calls stand in for the live page reporting the account address and then the
        // product list of two cards, "salmon" and "cup". The page is expected to finish by itself,
        // and the wait idles the looper on every check.
        live.callAndroid("getLiveAccount https://live.example/me");
        live.callAndroid("getProductList {\"card_list\":[{\"product_base_info\":{\"name\":\"salmon\"}},{\"product_base_info\":{\"name\":\"cup\"}}]}");
        Await.until(() -> { idle(); return live.isFinishing(); });
        returnResult(c, live);
        assertEquals("https://live.example/me", c.binding.platformView.getText().toString());
        // five voices leave the chooser its whole height
        for (int i = 0; i < 5; i++) pickVoice(c, "hello");
        View chooser = c.binding.linearLayout2;
        int laidOut = chooser.getHeight();
        // Remeasuring at the laid-out width with an unspecified height (spec 0) must give the same
        // height, so five voices did not squeeze the chooser.
        chooser.measure(View.MeasureSpec.makeMeasureSpec(chooser.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertEquals(chooser.getMeasuredHeight(), laidOut);

        shadowOf(c.binding.linearLayout2).checkedPerformClick();
        ListView products = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        products.measure(0, 0);
        products.layout(0, 0, 1000, 1000);
        // Child 2 of the product popup must read "cup" before that position is clicked.
        assertEquals("cup", ((TextView) products.getChildAt(2)).getText().toString());
        shadowOf(products).performItemClick(2);
        idle();
        assertEquals("cup", c.binding.titleView.getText().toString());
        shadowOf(c.binding.saveButton).checkedPerformClick();
        returnResult(a, c);
        Commodity card = a.scheme.getCommodities().get(0);
        // Sort 1 is read for an item with a product card, and the card's product name is kept in
        // path.
        assertEquals(1, card.sort);
        assertEquals("cup", card.path);
        // reopened, the item shows its card at once
        Intent reopen = new Intent(a, NewCommodityActivity.class).putExtra("commodity", card).putExtra("scheme_platform_id", a.scheme.index);
        NewCommodityActivity again = Robolectric.buildActivity(NewCommodityActivity.class, reopen).setup().get();
        assertTrue(again.binding.titleView.isShown());
        assertEquals("cup", again.binding.titleView.getText().toString());
    }

    @Test
    public void nonVipLimitsStayInForce() {
        NewSchemeActivity a = newScheme(1);
        // Two replies added directly put the scheme at the limit for a non-VIP user.
        a.scheme.getReplies().add(new QReply(null, "one", 0, 0, a.scheme.groupId));
        a.scheme.getReplies().add(new QReply(null, "two", 0, 0, a.scheme.groupId));
        // a third reply, new or from the library, is refused
        a.qReplyFragment.binding.newButton.performClick();
        idle();
        assertEquals(a.getString(R.string.format_try_cannot_add), ((InputTextPopup) popup(a)).contentBinding.contentText.getText().toString());
        // Popups are cleared between checks so each assertion reads the popup its click opened.
        a.clearPopups();
        a.qReplyFragment.binding.importButton.performClick();
        idle();
        assertEquals(a.getString(R.string.vip_limited_msg_scripts), ((InputTextPopup) popup(a)).contentBinding.contentText.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.clearPopups();
        // the time announcement switch does not turn on
        a.commodityFragment.binding.timeVoiceSwitch.performClick();
        idle();
        // The switch stays off and a popup is shown instead.
        assertFalse(a.commodityFragment.binding.timeVoiceSwitch.isChecked());
        assertTrue(popup(a) instanceof InputTextPopup);

        // the product card tab of a script item is not opened
        a.commodityFragment.binding.resetLayout.performClick();
        idle();
        NewCommodityActivity c = opened(a, NewCommodityActivity.class);
        CommonNavigator tabs = (CommonNavigator) c.binding.magicIndicator.getNavigator();
        shadowOf((View) tabs.getPagerTitleView(1)).checkedPerformClick();
        InputTextPopup membersOnly = (InputTextPopup) popup(c);
        assertEquals(a.getString(R.string.help_live), membersOnly.contentBinding.contentText.getText().toString());
        // Cancelling the members-only popup must start nothing, keep the screen open and leave the
        // item's sort at 0.
        shadowOf(button(membersOnly, R.string.str_cancel)).checkedPerformClick();
        idle();
        assertNull(shadowOf(c).getNextStartedActivity());
        assertFalse(c.isFinishing());
        assertEquals(0, c.commodity.sort);
    }

    @Test
    public void textPushTakesThePickedTextBoxAndCutsLinesTo40Characters() {
        NewSchemeActivity a = newScheme(1);
        a.qReplyFragment.binding.pushText.performClick();
        idle();
        NewTextPushActivity t = opened(a, NewTextPushActivity.class);
        // a text box picked on the live page is an edit that can be saved
        assertFalse(t.binding.saveButton.isEnabled());
        t.binding.chooseText.performClick();
        // Choosing a text box starts a screen for a result. The account text is stored under the
        // screen's platform id before the result arrives, and the screen reads it back onto the
        // button.
        Intent web = shadowOf(t).getNextStartedActivityForResult().intent;
        AppPrefs.saveLiveAccount(t.platformId, "comment box");
        shadowOf(t).receiveResult(web, Activity.RESULT_OK, new Intent());
        assertEquals("comment box", t.binding.chooseText.getText().toString());
        assertTrue(t.binding.saveButton.isEnabled());
        t.binding.addButton.performClick();
        idle();
        InputTextPopup input = (InputTextPopup) popup(t);
        // Four runs of "0123456789" give 40 characters and "-cut-off" brings the line to 48. The
        // stored comment must be the first 40 only, and saving turns the push on.
        String line = "0123456789012345678901234567890123456789-cut-off";
        input.contentBinding.inputEdit.setText(line);
        input.contentBinding.sureButton.performClick();
        idle();
        t.binding.saveButton.performClick();
        returnResult(a, t);
        assertEquals(line.substring(0, 40), a.scheme.textPush.comments.get(0).text);
        assertTrue(a.scheme.textPush.enabled);
    }

    @Test
    public void voicePickerAddsTheChosenLibraryVoice() {
        // The status 1 "draft" voice is not offered, leaving two items: "welcome" and "hello".
        libraryVoice("draft", 1);
        TtsVoice welcome = libraryVoice("welcome", 2);
        libraryVoice("hello", 2);
        NewSchemeActivity a = newScheme(0);
        a.commodityFragment.binding.resetLayout.performClick();
        idle();
        NewCommodityActivity c = opened(a, NewCommodityActivity.class);
        assertFalse(c.binding.saveButton.isEnabled());
        SelectVoicePopup picker = pickVoice(c, "welcome");
        // only finished voices are offered
        assertEquals(2, picker.voiceItems.size());
        Voice voice = c.commodity.getVoices().get(0);
        assertEquals(1, c.commodity.getVoices().size());
        // The added voice links by ttsId to the library record and takes its file path.
        assertEquals(welcome.id, voice.ttsId);
        assertEquals("/sdcard/welcome.mp3", voice.getPath());
        assertTrue(c.binding.saveButton.isEnabled());
    }

    @Test
    public void libraryPicksAreCopiedIntoTheScheme() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Long user = LoginImpl.getInstance().getUser().id;
        // Library items are built with status 1 and the signed-in user's id. The voice points at a
        // real 3-byte file in the app's Audio folder so copying has something to copy.
        Commodity item = new Commodity(null, "library shoes", 0, null, 1, user);
        File audio = new File(app.getExternalFilesDir("Audio"), "hello.mp3");
        Files.write(audio.toPath(), new byte[] {1, 2, 3});
        item.voices = new ArrayList<>(Arrays.asList(new Voice(null, "hello", audio.getPath(), 3000, 0, 0, 0, 0, null, 0, 0)));
        item.insert2(app);
        QReply reply = new QReply(null, "library reply", 0, 1, user);
        reply.words = new ArrayList<>(Arrays.asList(new DescribedItem(null, "price", null)));
        reply.voices = new ArrayList<>();
        reply.comments = new ArrayList<>(Arrays.asList(new Comment(null, "see the link", null, null)));
        reply.insert3(app);

        NewSchemeActivity a = newScheme(1);
        // The progress row opens the library commodity picker and tvTitle confirms it; the import
        // button opens the reply picker and tvInput confirms it.
        a.commodityFragment.binding.progressLayout.performClick();
        idle();
        SelectCommodityPopup items = (SelectCommodityPopup) popup(a);
        clickRow(items.binding14.matchRecyclerview, 0);
        items.binding14.tvTitle.performClick();
        idle();
        a.qReplyFragment.binding.importButton.performClick();
        idle();
        SelectQReplyPopup replies = (SelectQReplyPopup) popup(a);
        clickRow(replies.contentBinding.matchRecyclerview, 0);
        replies.contentBinding.tvInput.performClick();
        idle();
        Scheme saved = saveNew(a, "from the library");

        Commodity copy = saved.getCommodities().get(0);
        assertEquals("library shoes", copy.description);
        // with their own audio file
        assertNotEquals(audio.getPath(), copy.getVoices().get(0).getPath());
        assertTrue(new File(copy.getVoices().get(0).getPath()).exists());
        assertNotEquals(item.commodityId, copy.commodityId);
        QReply replyCopy = saved.getReplies().get(0);
        assertEquals("see the link", replyCopy.getComments().get(0).text);
        assertNotEquals(reply.qReplyId, replyCopy.qReplyId);
        // the library keeps its own items
        DaoSession db = DaoManager.getDaoSession(a);
        // The library originals keep their description and their status of 1 after the copy.
        assertEquals("library shoes", db.getCommodityDao().load(item.commodityId).description);
        assertEquals(1, db.getQReplyDao().load(reply.qReplyId).status);
    }
}
