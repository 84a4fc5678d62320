/*
 * A popup for composing a quick reply made of a text description, a list of word options and voice
 * attachments. The constructor inflates the layout and looks up each required view, throwing if
 * one is missing. It then starts an empty QReply and wires the adapters, the text watcher and the
 * save button. The save button is enabled only while the description is non-empty and there is at
 * least one word and one voice. EventBus events add words or attachments, close the popup or
 * trigger save; registration happens in the constructor and is undone in onDetachedFromWindow. On
 * detach, unless saved, attachment files under "Android/data" added here are deleted.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.AutoBrLayoutManager;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import databinding.NewReplyBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.BarrageBatchEvent;
import app.event.SetResultEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.controls.ListItem;

import app.director.DescribedItem;
import app.director.QReply;
import app.director.Voice;

import qreply.AddItemClickListener;
import qreply.AttachmentItemDecoration;
import qreply.AttachmentListAdapter;
import qreply.OptionItemDecoration;
import qreply.OptionListAdapter;
import qreply.SaveClickListener;
import qreply.SendClickListener;

import app.director2.SxsPlayerController;

import com.google.common.collect.ChildViews;

public class NewQReplyPopup extends BasePopup {

    public NewReplyBinding binding;
    public OptionListAdapter optionAdapter;
    public AttachmentListAdapter attachmentAdapter;

    public QReply replyData;
    /**
     * Sent as the first argument of the BarrageBatchEvent that confirmClose posts.
     */
    public int requestType;

    public static final int ITEM_SPACING;

    static {
        ITEM_SPACING = 0;
    }

    public NewQReplyPopup(Context context, BasePopup.DismissListener params) {
        super(context, params);

        // Pairs with unregister in onDetachedFromWindow; until then onSetResultEvent receives
        // posted SetResultEvents.
        EventBus.getDefault().register(this);

        super.binding.titleText.setText(2131624145);
        View r = LayoutInflater.from(context).inflate(2131427460, this, false);
        // i always holds the id currently being looked up, so the exception after the chain names
        // the view that was missing. Example: if tv_add is absent, i is R.id.tv_add when the chain
        // falls through.
        int i = R.id.et_content;
        EditText et = (EditText) ChildViews.findById(R.id.et_content, r);
        if (et != null) {
            i = R.id.img_list;
            SlideRecyclerView imgList = (SlideRecyclerView) ChildViews.findById(R.id.img_list, r);
            if (imgList != null) {
                i = R.id.item_list;
                SlideRecyclerView list = (SlideRecyclerView) ChildViews.findById(R.id.item_list, r);
                if (list != null) {
                    i = R.id.tv_add;
                    TextView add = (TextView) ChildViews.findById(R.id.tv_add, r);
                    if (add != null) {
                        i = R.id.toolbarLayout;
                        LinearLayout toolbar = (LinearLayout) ChildViews.findById(R.id.toolbarLayout, r);
                        if (toolbar != null) {
                            i = R.id.useInput;
                            LinearLayout userInput = (LinearLayout) ChildViews.findById(R.id.useInput, r);
                            if (userInput != null) {
                                {
                                    LinearLayout root = (LinearLayout) r;
                                    NewReplyBinding nfrb = new NewReplyBinding(root, et, imgList, list, add, toolbar, userInput);
                                    this.binding = nfrb;
                                    addView(root);
                                }
                                // Starts empty with selected (the dirty flag) false, so closing without edits needs
                                // no confirmation.
                                replyData = new QReply();
                                replyData.words = new ArrayList<>();
                                replyData.voices = new ArrayList<>();
                                replyData.selected = false;

                                RecyclerView.LayoutManager layoutManager = new AutoBrLayoutManager();
                                binding.itemList.setLayoutManager(layoutManager);
                                optionAdapter = new OptionListAdapter(this, context);
                                binding.itemList.setAdapter(optionAdapter);
                                binding.itemList.addItemDecoration(new OptionItemDecoration(this));

                                layoutManager = new LinearLayoutManager(getContext());
                                ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                                binding.imgList.setLayoutManager(layoutManager);
                                attachmentAdapter = new AttachmentListAdapter(this, context);
                                String addItem = getContext().getString(2131624167);
                                AddItemClickListener itemClickListener = new AddItemClickListener(this);

                                // Seeds the attachment list with an entry whose click goes to
                                // AddItemClickListener.
                                attachmentAdapter.addItem(new ListItem(addItem, itemClickListener));
                                binding.imgList.addItemDecoration(new AttachmentItemDecoration(this));
                                binding.imgList.setAdapter(attachmentAdapter);

                                binding.etContent.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                                  int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (s != null) {
                                            // selected only ever turns true here; reverting the
                                            // text does not clear it.
                                            replyData.selected |=
                                                    !s.toString().equals(replyData.description);
                                        }
                                        // The description follows every edit, and the save button
                                        // is re-evaluated against it.
                                        replyData.description = s.toString();
                                        updateSendEnabled();
                                    }
                                });

                                // Starts disabled because the description and both lists are
                                // empty.
                                binding.tvAdd.setEnabled(false);

                                binding.tvAdd.setOnClickListener  (new SaveClickListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String missingId = r.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void confirmClose() {

        // Unsaved changes with save possible post a BarrageBatchEvent (code 560) tagged with requestType instead of
        // closing. If save is disabled, it closes and the changes are dropped.
        if (!saved && replyData.selected) {
            if (binding.tvAdd.isEnabled()) {
                // 弹出二次确认窗口
                EventBus bus = EventBus.getDefault();
                BarrageBatchEvent event = new BarrageBatchEvent(requestType, 0);
                event.data = getResources().getString(2131624154);
                bus.post(event);

                return;
            }
        }
        // Closes directly when already saved, when nothing changed, or when save is disabled.
        dismiss();
    }
    /**
     * Checked by confirmClose and onDetachedFromWindow; when true, attachment files are kept on
     * detach.
     */
    public boolean saved;

    /**
     * Example: description "hi" with one word and no voices gives false, so save stays disabled.
     */
    public final void updateSendEnabled() {
        binding.tvAdd.setEnabled(!TextUtils.isEmpty(replyData.description)
                && replyData.getWords().size() > 0
                && replyData.getVoices().size() > 0);
    }

    public int selectedPosition;
    /**
     * A negative position does nothing. A position beyond the voices list skips the uncheck but
     * still resets editingIndex and releases pendingTask; for example, position 3 with two voices
     * only does the reset. Nulling pendingTask after release makes a repeat call harmless.
     */
    public final synchronized void clearSelection(int position) {
        if (position < 0) {
            return;
        }
        if (position < replyData.getVoices().size()) {
            replyData.getVoices().get(position).checked = false;
            attachmentAdapter.notifyItemChanged(position);
        }
        editingIndex = -1;
        if(pendingTask!=null) {
            pendingTask.release(true);
        }
        pendingTask = null;
    }

    /**
     * Every attachment added through addAttachments, kept so that unsaved temporary files can be
     * deleted on detach.
     */
    public ArrayList<Voice> selectedFiles = new ArrayList<>();

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

        // The bounds check guards against the voices list being shorter than the index at detach
        // time.
        if (editingIndex >= 0 && editingIndex < replyData.getVoices().size()) {
            replyData.getVoices().get(editingIndex).checked = false;
        }

        if(pendingTask!=null) {
            pendingTask.release(true);
        }
        pendingTask = null;
        if (!saved) {
            for (Voice attachment :
                    selectedFiles) {
                // Only paths containing "Android/data" are deleted; files elsewhere are left in
                // place.
                if (attachment.path.contains("Android/data")) {
                    File tmp = new File(attachment.path);
                    tmp.delete();
                }
            }
        }
        // Clearing makes a later detach delete nothing further.
        selectedFiles.clear();
    }

    /**
     * -1 means no voice is being edited; clearSelection and onDetachedFromWindow reset or read it.
     */
    public int editingIndex = -1;

    /**
     * Marks the reply dirty even when the list is empty, and records the files for cleanup on
     * detach.
     */
    public final void addAttachments(List<Voice> as) {
        replyData.getVoices().addAll(as);
        attachmentAdapter.applyFilter(true);
        updateSendEnabled();
        selectedFiles.addAll(as);
        replyData.selected = true;
    }

    public SxsPlayerController pendingTask;
    @Subscribe
    public void onSetResultEvent(SetResultEvent event) {
        switch (event.code) {
            case 526:
                addAttachments((List<Voice>) event.data);
                break;
            case 512:
                // Code 512 adds attachments only for args 65 or 97; other args are ignored.
                if (event.arg == 65 || event.arg == 97) {
                    addAttachments((List<Voice>) event.data);
                }
                break;

            case 514:
                final int t = event.arg;
                // Code 514 adds a word only for args 48 or 80; returning here ends the handler
                // just as break would.
                if (!(t == 48 || t == 80)) {
                    return;
                }
                String addValue = (String) event.data;
                DescribedItem option = new DescribedItem();
                option.description = addValue;
                replyData.getWords().add(option);
                optionAdapter.applyFilter(true);
                updateSendEnabled();
                replyData.selected = true;
                break;

            case 520:
                // Clearing the dirty flag first makes confirmClose dismiss at once instead of
                // posting the confirmation event.
                replyData.selected = false;
                confirmClose();
                break;
            case 521:
                // Routes code 521 through the save button's SaveClickListener.
                binding.tvAdd.callOnClick();
                break;
        }
    }

    public final void setSendClickListener(View.OnClickListener sendClickListener) {
        // The given listener is wrapped in a SendClickListener together with this popup.
        binding.useInput.setOnClickListener(new SendClickListener(this, sendClickListener));
    }
    
    @Override
    public final boolean canCloseOnOutsideTouch() {
        return false;
    }
}
