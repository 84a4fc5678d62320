package app.listener;

import android.view.View;

import com.dramevan.voicedirector.OpenVIPActivity;

public final class VipIndexClickListener implements View.OnClickListener {

    public final VipPlanAdapter host;

    public final int index;

    @Override
    public final void onClick(View view) {
        VipPlanAdapter host = this.host;
        int index = this.index;

        OpenVIPActivity activity = host.activity;
        // Tapping the plan that is already selected does nothing. Otherwise the index is stored
        // and the adapter is told through applyFilter(true).
        if (activity.selectedIndex != index) {
            activity.selectedIndex = index;
            activity.adapter.applyFilter(true);
        }

    }

    public VipIndexClickListener(VipPlanAdapter host, int index) {
        this.host = host;
        this.index = index;
    }
}
