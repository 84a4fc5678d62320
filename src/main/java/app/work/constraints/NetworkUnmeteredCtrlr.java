/*
 * Constraint controller for work that needs an unmetered network, fed by the network-state
 * tracker. The constraint is unmet when the device is disconnected or the network is metered.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import app.work.NetworkType;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;
import app.work.tracking.NetworkState;

/**
 * 读取不计流量网络的状态变化.
 *
 */
public final class NetworkUnmeteredCtrlr extends ConstraintController<NetworkState> {

  public NetworkUnmeteredCtrlr(
      Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    NetworkType networkType = workSpec.constraints.requiredNetworkType;

    // From API 30 (R), specs asking for TEMPORARILY_UNMETERED are tracked here as well; on older
    // versions such specs do not match.
    return networkType == NetworkType.UNMETERED
        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        && networkType == NetworkType.TEMPORARILY_UNMETERED);
  }

  @Override
  public final boolean isConstrainedState(NetworkState state) {
    // This check has no API-level branch, unlike the metered and not-roaming controllers.
    return !state.isConnected || state.isMetered;
  }
}
