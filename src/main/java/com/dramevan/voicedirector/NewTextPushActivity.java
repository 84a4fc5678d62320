/*
 * Runs an Android screen that edits a text push, meaning a list of quick-reply comments plus the
 * text chosen for one live platform. onCreate checks the intent extras, builds a working TextPush
 * copied from the one passed in, and lists its comments in a RecyclerView. Popups and their
 * answers travel over EventBus. A ReplyEvent opens an input popup, its answer comes back as a
 * SetResultEvent with code 514, and that answer edits the working comment list. Every edit sets
 * pushData.enabled, and updateSaveState turns that flag into the enabled state of the save button.
 */
package com.dramevan.voicedirector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ChildViews;
import com.dramevan.database.dao.DaoSession;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;

import app.binding.NewTextPushBinding;
import app.director.Comment;
import app.director.DaoManager;
import app.director.TextPush;

import event.BarrageBatchEvent;
import event.ReplyEvent;
import app.event.SetResultEvent;

import app.listener.ActionClickListener3;
import app.listener.AppPrefs;
import app.listener.BackClickListener;
import app.listener.TextPushAddClickListener;
import app.listener.TextPushAdapter;
import app.listener.TextPushItemDecoration;
import app.listener.TextPushSaveClickListener;

import app.state.GlobalConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class NewTextPushActivity extends BaseActivity {
    public long lastClickTime;
    /**
     * Stays -1 until onCreate reads the platform extra; onCreate closes the screen if it is still
     * -1 after that.
     */
    public int platformId=-1;
    public NewTextPushBinding binding;
    /**
     * Working copy of the pushed item, not the object from the intent; its enabled flag marks
     * unsaved edits.
     */
    public TextPush pushData;
    public TextPushAdapter adapter;

    /**
     * Passed as the second argument of the BarrageBatchEvent that starts the exit prompt.
     */
    public static final int DEFAULT_FLAG = 0x00;
    /**
     * While true, a back press closes the screen with no unsaved-changes prompt.
     */
    public boolean restoring;
    @Override
    public final void onBackPressed() {
        // Back is held back only when edits are pending and save is possible; instead an event
        // carrying the exit tip is posted, and onCommonUIEvent turns it into a popup.
        if (!restoring && pushData.enabled &&
                binding.saveButton.isEnabled()) {
            BarrageBatchEvent event = new BarrageBatchEvent(43,DEFAULT_FLAG);
            event.data = getResources().getString(R.string.exit_tip);
            EventBus.getDefault().post(event);
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent event) {
        // Only events with code 560 and action 43 are handled here; all others are ignored.
        if (event.code != 560 || event.action!=43)
            return;
        String message = (String) event.data;
        // The popup takes action 43 as its type and gets two buttons, one to exit directly and one
        // to save and then exit.
        InputTextPopup popup = new InputTextPopup(this,this,event.action,null);
        popup.setTitle(getString(R.string.title_exit));
        popup.setContent(message);
        popup.setButtonTexts(getString(R.string.exit_directly), getString(R.string.save_exit));
        showPopup(popup, null);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, which is when
     * launchers must be registered.
     */
    public ActivityResultLauncher<Intent> textPickerLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result != null && result.getResultCode()!= Activity.RESULT_CANCELED) {
                        // The new text is read again from AppPrefs for this platform rather than
                        // from the result intent; an empty value changes nothing.
                        String newTxt = AppPrefs.getLiveAccount(platformId);
                        if(!TextUtils.isEmpty(newTxt)) {
                            binding.chooseText.setText(newTxt);
                            pushData.enabled = true;
                            updateSaveState();
                        }
                    }
                }
            });

    // Looks up a view of the inflated layout and fails when the layout lacks it.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        T child = (T) ChildViews.findById(id, root);
        if (child == null) {
            // The message names the resource entry of the missing id, which makes a broken layout
            // easy to trace.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427364, null, false);
        // The layout must contain all of these views, also those not kept in the binding.
        ImageView backButton = requireView(view, 2131230813);
        LinearLayout bottomLayout = requireView(view, 2131230826);
        ImageView addIcon = requireView(view, 2131231022);
        LinearLayout addButton = requireView(view, 2131231073);
        LinearLayout titleLayout = requireView(view, 2131231076);
        FrameLayout tipsLayout = requireView(view, 2131231215);
        RecyclerView listView = requireView(view, 2131231269);
        TextView saveButton = requireView(view, 2131231343);
        TextView chooseText = requireView(view, 2131231352);
        TextView titleText = requireView(view, 2131231390);
        TextView tipsText = requireView(view, 2131231462);
        RelativeLayout root = (RelativeLayout) view;
        binding = new NewTextPushBinding(root, backButton, addButton, tipsLayout, listView, saveButton, chooseText);

        setContentView(root);
        Intent intent = getIntent();
        // A recreated instance closes at once, because the working pushData is not saved across
        // recreation.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // Both extras are required, and any missing one ends the screen.
        if (!intent.hasExtra("txt_push_data") ||
                !intent.hasExtra("scheme_platform_id")) {
            finish();
            return;
        }
        platformId = intent.getIntExtra("scheme_platform_id",-1);
        // The platform must also be one that the global live config knows.
        if(platformId==-1 || !GlobalConfigManager.getInstance().config.pLive.hasPlatform(platformId)){
            finish();
            return;
        }
        TextPush mockPushData = (TextPush) intent.getSerializableExtra("txt_push_data");
        // Only id, status, interval and schemeId are copied, so edits never touch the deserialized
        // object.
        this.pushData =  new TextPush(mockPushData.id, mockPushData.status, mockPushData.interval, mockPushData.schemeId);
        this.pushData.comments = new ArrayList<>();
        DaoSession session = DaoManager.getDaoSession(this);
        // Gives the deserialized object a session and dao before getComments() is called on it
        // below.
        mockPushData.daoSession = session;
        mockPushData.textPushDao = session != null ? session.getTextPushDao() : null;
        // A null or negative id marks an unsaved push whose comments travel in the extra (a null
        // list gives an empty copy); otherwise they come from getComments() and are copied into a
        // new list.
        if(mockPushData.id==null||mockPushData.id<0) {
            if (mockPushData.comments != null) {
                this.pushData.comments.addAll(mockPushData.comments);
            }
        }else{
            this.pushData.comments = new ArrayList<>(mockPushData.getComments());
        }


        Log.d("NewTextPushActivity","onCreate "+pushData);
        // The label shows the text stored for this platform, or the choose-text placeholder when
        // none is stored.
        String newTxt = AppPrefs.getLiveAccount(platformId);
        if(!TextUtils.isEmpty(newTxt)) {
            binding.chooseText.setText(newTxt);
        }else{
            binding.chooseText.setText(R.string.choose_text);
        }
        FrameLayout layoutTips = binding.tipsLayout;
        adapter = new TextPushAdapter(this,this);
        LinearLayoutManager linearLayoutManager = new SlideLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.listView.setLayoutManager(linearLayoutManager);
        binding.listView.addItemDecoration(new TextPushItemDecoration(this));
        binding.listView.setAdapter(adapter);
        binding.chooseText.setOnClickListener(new ActionClickListener3(1,this));
        binding.backButton.setOnClickListener(new BackClickListener(0,this));
        binding.addButton.setOnClickListener(new TextPushAddClickListener(this));
        // The first state comes from the new TextPush's enabled flag; later edits set it to true.
        updateSaveState();
        binding.saveButton.setOnClickListener(new TextPushSaveClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewQReplyUIMsgEvent(ReplyEvent event) {
        switch (event.code) {
            // This adds a new reply and comes back as a 514 result of type 48. Case 49 edits the
            // reply at index event.arg and comes back as type 50 with that index as position.
            case 47:{
                InputTextPopup popup = new InputTextPopup(this,this, 48, null);
                popup.setTitle(getString(R.string.quick_reply));
                // Input is capped at 40 characters, and the popup shows no buttons.
                popup.setInputLimit(40);
                popup.setButtonsVisible(false);
                popup.setInputHint(getString(R.string.input_hint));
                showPopup(popup, null);
                break;
            }
            case 49:{
                InputTextPopup popup = new InputTextPopup(this,this, 50, Integer.valueOf(event.arg));
                popup.setTitle(getString(R.string.quick_reply));
                popup.setInputLimit(40);
                popup.setButtonsVisible(false);
                popup.setInputHint(getString(R.string.input_hint));
                // The edit popup starts filled with the current text of that reply.
                popup.setInputText((String) event.data);
                showPopup(popup, null);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        switch (event.code) {
            case 520:
                // Any arg other than 538 drops the edits: clearing enabled means no prompt is
                // shown, and the screen finishes as cancelled.
                if (event.arg != 538) {
                    pushData.enabled=false;
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
            case 521:{
                // Arg 538 opens the VIP screen and logs a click; any other arg runs the save
                // listener just as a tap on save would.
                if(event.arg==538) {
                    startActivity(new Intent(this, OpenVIPActivity.class));
                    Analytics.onEvent("projects_vip_click");
                }else{
                    binding.saveButton.callOnClick();
                }
                break;
            }
            case 514:{
                if(event.arg== 48){
                    String input = (String) event.data;
                    Comment comment = new Comment();
                    // The text is trimmed before it is stored; text that is empty after trimming
                    // is still added as a comment.
                    comment.text = input.trim();
                    pushData.comments.add(comment);
                    // The adapter is refreshed so that the list shows the changed comments.
                    adapter.applyFilter(true);
                    pushData.enabled = true;
                    updateSaveState();
                }else if(event.arg== 50){
                    int replyId = (Integer) event.extra;
                    String input = (String) event.data;
                    List<Comment> comments = pushData.comments;
                    // A stale index is dropped: with 3 comments, index 3 fails the size check and
                    // nothing changes.
                    if (comments.size() > replyId) {
                        pushData.enabled = true;
                        comments.get(replyId).text = input.trim();
                        adapter.applyFilter(true);
                        updateSaveState();
                    }
                }
                break;
            }
        }
    }

    public final void updateSaveState() {
        // Checks for null because pushData is never set when onCreate finishes early.
        boolean flag = pushData!=null && pushData.enabled;
        binding.saveButton.setEnabled(flag);
    }
}
