/*
 * Constraint controller for work whose required network type is CONNECTED, fed by the
 * network-state tracker. The constraint is unmet while disconnected. From API 26 (O), a connected
 * network that is not validated also counts as unmet.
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
 * 读取网络状态变化
 *
 */
public final class NetworkConnectedCtrlr extends ConstraintController<NetworkState> {

  public NetworkConnectedCtrlr(
      Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
  }

  @Override
  public final boolean isConstrainedState(NetworkState state) {

    // Example: on API 26 or later, connected but not validated returns true and the work waits;
    // below API 26, the same state returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return !state.isConnected || !state.isValidated;
    } else {
      return !state.isConnected;
    }
  }
}
