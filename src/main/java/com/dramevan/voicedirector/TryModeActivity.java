/*
 * Shows the preset schemes, rows whose user id is -1, in a two-column grid and loads them again
 * once the preset copy finishes. onCreate queries those schemes, eagerly loads each one's
 * background music, text push and time voice while the session is attached, detaches them and
 * keeps them in schemes before setting up the adapter. It then registers with EventBus;
 * onCommonUIEvent repeats the same load when an event with code 1025 arrives and the list is still
 * empty, then asks the adapter to refilter. onDestroy unregisters.
 */
package com.dramevan.voicedirector;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dramevan.database.dao.SchemeDao;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import app.window.ImmersiveUtil;

import java.util.ArrayList;
import java.util.List;

import app.director.PresetDaoManager;
import app.director.Scheme;

import app.listener.PolicyClickListener;
import app.listener.TryModeAdapter;
import app.listener.TryModeItemDecoration;

import app.binding.LinearTextListBinding;

import event.BarrageBatchEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.eventbus.ThreadMode;

public class TryModeActivity extends AppCompatActivity {
    public final static int defaultCode = 0x0;

    public LinearTextListBinding binding;
    /**
     * Filled once in onCreate and at most once more, by the first 1025 event that finds it empty.
     */
    public ArrayList schemes = new ArrayList();
    public TryModeAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersiveUtil is only applied on Q and later; the flags below are set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImmersiveUtil.apply(TryModeActivity.this.getWindow());
        }

        // Lays the content out behind the status bar with stable insets and asks for dark status
        // and navigation bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        View view = getLayoutInflater().inflate(2131427369, null, false);
        int id;
        TextView title;
        SlideRecyclerView list;
        // Six views must exist, but only the title and the list are kept in the binding; id names
        // the first one missing.
        if ((title = (TextView) com.google.common.collect.ChildViews.findById(id = 2131230980, view)) == null
                || com.google.common.collect.ChildViews.findById(id = 2131231031, view) == null
                || com.google.common.collect.ChildViews.findById(id = 2131231077, view) == null
                || (list = (SlideRecyclerView) com.google.common.collect.ChildViews.findById(id = 2131231268, view)) == null
                || com.google.common.collect.ChildViews.findById(id = 2131231419, view) == null
                || com.google.common.collect.ChildViews.findById(id = 2131231489, view) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        LinearLayout root = (LinearLayout) view;
        binding = new LinearTextListBinding(root, title, list);
        setContentView(root);

        QueryBuilder<Scheme> query = PresetDaoManager.getSession(TryModeActivity.this).getSchemeDao().queryBuilder();
        Property userId = SchemeDao.Properties.UserId;
        // User id -1 selects the preset schemes rather than a user's own.
        query.where(userId.eq(-1L));
        List<Scheme> schemeList = query.list();
        for (Scheme scheme : schemeList) {
            // The relations are loaded while the entities are still attached to the session, so
            // they stay on the objects after detachAll.
            scheme.backgroundMusic = scheme.loadBackgroundMusic(PresetDaoManager.getSession(TryModeActivity.this));
            scheme.textPush = scheme.loadTextPush(PresetDaoManager.getSession(TryModeActivity.this));
            scheme.timeVoice = scheme.loadTimeVoice(PresetDaoManager.getSession(TryModeActivity.this));
        }
        // Detaching clears the DAO's identity scope, so a later query returns new Scheme objects
        // rather than these cached ones.
        PresetDaoManager.getSession(TryModeActivity.this).getSchemeDao().detachAll();

        schemes.addAll(schemeList);

        adapter = new TryModeAdapter(this);
        // Two columns of preset schemes.
        binding.matchRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        binding.matchRecyclerview.setAdapter(adapter);
        binding.matchRecyclerview.addItemDecoration(new TryModeItemDecoration(this));
        binding.matchRecyclerview.setNestedScrollingEnabled(false);

        // Registered after the adapter exists; the handler still checks adapter for null.
        EventBus.getDefault().register(this);

        binding.tvTitle.setOnClickListener(new PolicyClickListener(0, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent event) {
        // Events with any other code are ignored.
        if (event.code==1025) {
            Log.d("TryMode", "preset copy finish");
            if (!TryModeActivity.this.isFinishing() && !TryModeActivity.this.isDestroyed()) {
                // The reload only happens while the list is empty, so a second event after a
                // successful load adds no duplicates.
                if (schemes.size() == 0) {

                    QueryBuilder<Scheme> query = PresetDaoManager.getSession(TryModeActivity.this).getSchemeDao().queryBuilder();
                    Property userId = SchemeDao.Properties.UserId;
                    query.where(userId.eq(-1L));
                    List<Scheme> schemeList = query.list();
                    for (Scheme scheme : schemeList) {
                        scheme.backgroundMusic = scheme.loadBackgroundMusic(PresetDaoManager.getSession(TryModeActivity.this));
                        scheme.textPush = scheme.loadTextPush(PresetDaoManager.getSession(TryModeActivity.this));
                        scheme.timeVoice = scheme.loadTimeVoice(PresetDaoManager.getSession(TryModeActivity.this));
                    }
                    PresetDaoManager.getSession(TryModeActivity.this).getSchemeDao().detachAll();

                    schemes.addAll(schemeList);

                    if (adapter != null)
                        adapter.applyFilter(true);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
