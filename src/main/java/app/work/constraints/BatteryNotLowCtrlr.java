/*
 * Constraint controller for work that requires a battery that is not low. It reads the
 * batteryNotLowTracker and reports the constraint as unmet when the tracked Boolean is false.
 */
package app.work.constraints;

import android.content.Context;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;

/**
 * 读取电量是否低于阈值.
 *
 */
public final class BatteryNotLowCtrlr extends ConstraintController<Boolean> {

  public BatteryNotLowCtrlr(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).batteryNotLowTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiresBatteryNotLow;
  }

  /**
   * notifyListener handles a null state as constrained before calling this, because unboxing null
   * here would throw NullPointerException.
   */
  @Override
  public final boolean isConstrainedState(Boolean state) {
    // 电量不足时为true，所以这里要加 NOT 运算
    return !state;
  }
}
