/*
 * Constraint controller for work that requires charging. It watches the battery-charging tracker
 * from Trackers and treats the constraint as unmet whenever the tracked Boolean is false.
 */
package app.work.constraints;

import android.content.Context;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;

/**
 * 读取电池充电状态.
 *
 */
public final class BatteryChargingCtrlr extends ConstraintController<Boolean> {

  public BatteryChargingCtrlr(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).batteryChargingTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiresCharging;
  }

  /**
   * notifyListener handles a null state as constrained before calling this, because unboxing null
   * here would throw NullPointerException.
   */
  @Override
  public final boolean isConstrainedState(Boolean state) {
    // 充电时为true，所以这里要加 NOT 运算
    return !state;
  }
}
