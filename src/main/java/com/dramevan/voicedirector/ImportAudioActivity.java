/*
 * Shows a screen for picking audio items to import, with a vertical RecyclerView backed by
 * ImportAudioAdapter. It runs only on a fresh start: a restored instance finishes at once. The
 * item list is produced by AudioLoadSource, which wraps a PermissionNames instance, and the
 * emission is subscribed on the RxJava io scheduler. With no observeOn, AudioLoadObserver receives
 * items on that io thread rather than the main thread. The confirm text starts the import through
 * ImportConfirmClickListener.
 */
package com.dramevan.voicedirector;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.ui.main.widget.SmoothCheckBox;

import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import app.listener.ActionClickListener4;
import app.listener.ImportConfirmClickListener;

import media.AudioItem;
import media.AudioLoadObserver;
import media.AudioLoadSource;
import media.PermissionNames;

import app.binding.ImportAudioActivityBinding;

/**
 * Lists audio items to import. The list is loaded off the UI thread and delivered through
 * ImportListConsumer.
 */
public class ImportAudioActivity extends BaseActivity {

    public ArrayList<AudioItem> audioItems;
    public ImportAudioAdapter adapter;
    /**
     * A LinkedHashSet keeps selections unique and in the order they were added.
     */
    public LinkedHashSet<Integer> selectedIndices;
    public ImportAudioActivityBinding binding;
    public PermissionNames audioLoader;

    /**
     * An English locale gets a numeric year-month-day pattern; any other language gets the pattern
     * with Chinese date characters.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT = Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) : new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance finishes instead of rebuilding its list and selections.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        binding = ImportAudioActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        audioItems = new ArrayList<>();

        selectedIndices = new LinkedHashSet<>();

        binding.backButton.setOnClickListener(new ActionClickListener4(0, this));

        audioLoader = new PermissionNames();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new ImportAudioAdapter(ImportAudioActivity.this);
        binding.recyclerView.setAdapter(adapter);
        // 异步加载音频列表
        Observable.create(new AudioLoadSource(audioLoader)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new AudioLoadObserver(this));
        binding.confirmText.setOnClickListener(new ImportConfirmClickListener(this));

    }


    /**
     * Looks up the row's container, check box, title and duration views once when the row is
     * created, so binding a row needs no further lookups.
     */
    public static final class AudioItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public SmoothCheckBox checkBox;
        public TextView titleView;
        public TextView durationView;
        public AudioItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.itemLayout);
            checkBox = itemView.findViewById(R.id.checkBox);
            titleView = itemView.findViewById(R.id.title);
            durationView = itemView.findViewById(R.id.duration);
        }
    }
}
