/*
 * Constraint controller for work whose required network type is NOT_ROAMING, fed by the
 * network-state tracker. From API 24 (N), the constraint is met only on a connected network that
 * is not roaming. Below that, it checks only the connection and logs a debug line on every check.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import app.work.Logger;
import app.work.NetworkType;
import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;
import app.work.tracking.NetworkState;

/**
 * 读取国际漫游网络的状态变化.
 *
 */
public final class NetworkNotRoamingCtrlr extends ConstraintController<NetworkState> {
  public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

  public NetworkNotRoamingCtrlr(
      Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
  }

  @Override
  public final boolean isConstrainedState(NetworkState state) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      Logger.get().debug(TAG,
               "Not-roaming network constraint is not supported before API 24, only checking for "

                  + "connected state.");
      // we cannot check for isRoaming state if sdk is less than 24, so just check if
      // network is connected.
      return !state.isConnected;
    }
    // Example: connected while roaming gives isNotRoaming false, so this returns true and the work
    // waits.
    return !state.isConnected || !state.isNotRoaming;
  }
}
