/*
 * Constraint controller for work that requires storage not low. It reads the storageNotLowTracker,
 * and a false Boolean from the tracker marks the constraint as unmet.
 */
package app.work.constraints;

import android.content.Context;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.Trackers;

/**
 * 读取存储空间是否不足.
 *
 */
public final class StorageNotLowCtrlr extends ConstraintController<Boolean> {

  public StorageNotLowCtrlr(
      Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).storageNotLowTracker);
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiresStorageNotLow;
  }

  /**
   * notifyListener handles a null state as constrained before calling this, because unboxing null
   * here would throw NullPointerException.
   */
  @Override
  public final boolean isConstrainedState(Boolean state) {
    // 存储空间不足时为true，所以要加 NOT 运算
    return !state;
  }
}
