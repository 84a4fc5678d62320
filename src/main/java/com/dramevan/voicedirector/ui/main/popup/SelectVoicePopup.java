/*
 * Popup listing voices for selection, with a search field that filters them. The constructor loads
 * every TTS voice whose status is 2, newest start time first, and clears their selected flags. It
 * then hands them to a VoiceListAdapter that reads them through this popup. selectedVoice and
 * currentPlayer hold the chosen voice and its player. resetSelectedVoice undoes both, and it runs
 * again when the popup is detached from the window.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevan.database.dao.TTSVoiceDao;

import java.util.ArrayList;

import app.director.DaoManager;
import app.director.TtsVoice;

import app.director2.SxsPlayerController;

import app.binding.ListInputBinding;

import app.login.LoginImpl;

import app.director3.ClickDispatcher;

import app.tts.ui.SelectVoiceItemDecoration;
import app.tts.ui.VoiceFocusChangeListener;
import app.tts.ui.VoiceListAdapter;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 语音列表
 */
public class SelectVoicePopup extends BasePopup {

    public static final int DEFAULT_POSITION;

    public VoiceListAdapter voiceAdapter;
    /**
     * This player belongs to the selected voice; resetSelectedVoice releases it and clears the
     * field.
     */
    public SxsPlayerController currentPlayer;
    public TtsVoice selectedVoice;// 当前选中的语音
    public ArrayList<TtsVoice> voices = new ArrayList<>();
    /**
     * resetSelectedVoice uses indices in this list as adapter positions, so the list order must
     * match the rows shown.
     */
    public final ArrayList<TtsVoice> voiceItems = new ArrayList<>();

    public ListInputBinding contentBinding;

    static {
        DEFAULT_POSITION = 0;
    }

    public SelectVoicePopup(Context context, BasePopup.DismissListener listener) {
        super(context, listener);
        binding.leftButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.titleText.setText(2131624447);

        contentBinding = ListInputBinding.inflate(LayoutInflater.from(context), this);
        addView(contentBinding.root);

        LoginImpl.getInstance().getUser();
        this.voiceItems.clear();
        QueryBuilder builder = DaoManager.getDaoSession(getContext()).getTTSVoiceDao().queryBuilder();
        Property status = TTSVoiceDao.Properties.Status;
        WhereCondition statusCondition = status.eq(2);
        // The extra-condition array is empty, so only the status condition filters, and voices
        // from all users are included.
        WhereCondition[] moreConditions = new WhereCondition[0];
        builder.where(statusCondition, moreConditions);
        builder.orderDesc(TTSVoiceDao.Properties.Starttime);
        this.voiceItems.addAll(builder.list());
        // The flags are reset in memory so no voice appears selected on open; no stored row is
        // updated here.
        for (TtsVoice voice : this.voiceItems) {
            voice.selected = false;
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentBinding.matchRecyclerview.setLayoutManager(manager);
        voiceAdapter = new VoiceListAdapter(SelectVoicePopup.this, context);
        contentBinding.matchRecyclerview.setAdapter(voiceAdapter);

        contentBinding.matchRecyclerview.addItemDecoration(new SelectVoiceItemDecoration(SelectVoicePopup.this));

        contentBinding.pairToolbar.label.setText(2131624454);
        // The toolbar content view is shown only when the list is empty and hidden otherwise.
        contentBinding.pairToolbar.content.setVisibility(this.voiceItems.size() > 0 ? View.GONE : View.VISIBLE);

        contentBinding.tvTitle.setVisibility(View.GONE);
        contentBinding.tvTitle.setOnClickListener(new ClickDispatcher(1, this));

        contentBinding.edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                voiceAdapter.getFilter().filter(s);
                voiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentBinding.edInput.setOnFocusChangeListener(new VoiceFocusChangeListener(SelectVoicePopup.this));
    }

    /**
     * Calls are synchronized on this popup, so they run one at a time. A null argument returns at
     * once and leaves currentPlayer untouched. Otherwise the voice's flag is cleared, and its row
     * is refreshed if indexOf, which uses equals, still finds it in voiceItems.
     */
    public final synchronized void resetSelectedVoice(TtsVoice selectedVoice) {
        if (selectedVoice == null) return;
        selectedVoice.selected = false;
        int index = this.voiceItems.indexOf(selectedVoice);
        if (index >= 0) {
            this.voiceAdapter.notifyItemChanged(index);
        }
        this.selectedVoice = null;
        if (this.currentPlayer != null) {
            this.currentPlayer.release(true);
        }
        // The field is cleared even when it was already null, so a later reset does not release
        // the same player again.
        this.currentPlayer = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When detached, the popup clears the selection and releases any player still held, but
        // only if selectedVoice is set.
        resetSelectedVoice(this.selectedVoice);
    }

}
