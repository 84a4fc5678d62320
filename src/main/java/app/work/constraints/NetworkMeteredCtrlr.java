/*
 * Constraint controller for work whose required network type is METERED, fed by the network-state
 * tracker. From API 26, the constraint is met only on a connected metered network. Below that, it
 * checks only the connection and logs a debug line on every check.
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
 * 读取移动数据网络的状态变化.
 *
 */
public final class NetworkMeteredCtrlr extends ConstraintController<NetworkState> {

  public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

  public NetworkMeteredCtrlr(Context context,
      TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
  }

  @Override
  public final boolean isConstrainedState(NetworkState state) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      Logger.get().debug(TAG,
               "Metered network constraint is not supported before API 26, only checking for "

                  + "connected state.");
      // we cannot check for isNetworkMetered state if sdk is less than 26, so just check if
      // network is connected.
      return !state.isConnected;
    }
    // Example: connected but unmetered yields true, so the work is held back; connected and
    // metered yields false.
    return !state.isConnected || !state.isMetered;
  }
}
