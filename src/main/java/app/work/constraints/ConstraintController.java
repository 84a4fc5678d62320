/*
 * Base for controllers that link one constraint tracker to the work specs needing that constraint.
 * setTrackedWorkSpecs collects the ids of specs the subclass's isConstrained accepts. It registers
 * this controller with the tracker while there are any such ids and unregisters it otherwise, then
 * reports. The tracker pushes new states through onConstraintChanged. notifyListener uses
 * isConstrainedState to turn the latest state into an all-not-met or all-met callback on the
 * WorkConstraintsTracker held in listener. The tracker's listener set and state are guarded by the
 * tracker's lock, and the callback by the WorkConstraintsTracker's lock.
 */
package app.work.constraints;

import java.util.ArrayList;
import java.util.Collection;

import app.work.Logger;
import app.work.model.WorkSpec;
import app.work.trackers.ConstraintTracker;
import app.work.tracking.ConstraintChangeListener;
import app.work.tracking.WorkConstraintsCallback;
import app.work.tracking.WorkConstraintsTracker;

/**
 * 专门用于监听约束状态的控制器
 *
 */
public abstract class ConstraintController<T> implements ConstraintChangeListener<T> {

  /**
   * Ids of the tracked specs that carry this constraint. The list is rebuilt from scratch on each
   * setTrackedWorkSpecs call and read by notifyListener.
   */
  public final ArrayList matchingWorkSpecIds = new ArrayList();

  /**
   * 约束状态的监听者
   */
  public interface ConstraintListener {

  }

  public ConstraintTracker<T> tracker;
  /**
   * Must be a WorkConstraintsTracker when set, since notifyListener casts it; while it is null, no
   * callback fires.
   */
  public ConstraintController.ConstraintListener listener;
  /**
   * Last state pushed by the tracker. It stays null until the first onConstraintChanged, and
   * notifyListener counts null as constrained.
   */
  public T state;

  public ConstraintController(ConstraintTracker<T> constraintTracker) {
    this.tracker = constraintTracker;
  }

  /**
   * 判断任务规约是否带有此约束
   * @param workSpec 当前任务规约
   * @return true带有此约束
   */
  public abstract boolean isConstrained(WorkSpec workSpec);

  /**
   * 判断是否已受约束，给子类实现，决定当前约束条件是否受限
   * @param state 约束系统状态
   * @return true已受约束
   */
  public abstract boolean isConstrainedState(T state);

  /**
   * 设置受约束的任务
   * @param workSpecs 当前的任务规约
   */
  @SuppressWarnings("unchecked")
  public final void setTrackedWorkSpecs(
      Collection<WorkSpec> workSpecs) {
    // Clearing first means specs left out of the new collection stop being tracked; an empty
    // collection unregisters this controller.
    matchingWorkSpecIds.clear();

    for (WorkSpec workSpec : workSpecs) {
      if (isConstrained(workSpec)) {
        matchingWorkSpecIds.add(workSpec.id);
      }
    }

    if (matchingWorkSpecIds.isEmpty()) {
      // 移除监听，最后一个监听者移除时停止跟踪
      synchronized (tracker.lock) {
        // remove returns false if this controller was not registered, so stopTracking runs only
        // when this call removed the last listener.
        if (tracker.listeners.remove(this) && tracker.listeners.isEmpty()) {
          tracker.stopTracking();
        }
      }
    } else {
      synchronized (tracker.lock) {
        // add returns false on a repeat registration, so an already registered controller neither
        // restarts the tracker nor gets an extra state push here.
        if (tracker.listeners.add(this)) {
          if (tracker.listeners.size() == 1) {
            // 第一个监听者加入时读取初始状态并开始跟踪
            tracker.currentState = tracker.getInitialState();
            Logger.get().debug(ConstraintTracker.TAG,
                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(),
                    tracker.currentState));
            tracker.startTracking();
          }
          // A newly added controller receives the tracker's current state at once, which stores it
          // and notifies. This happens while tracker.lock is held, so the WorkConstraintsTracker
          // lock is taken inside it.
          onConstraintChanged(tracker.currentState);
        }
      }
    }

    // 处理队列中受约束的任务
    notifyListener(listener, state);
  }

  /**
   * 通知监听者
   *
   * @param listener 约束监听器
   * @param state 约束系统状态
   */
  @SuppressWarnings("unchecked")
  public final void notifyListener(
      ConstraintListener listener, T state) {
    // Example with ids [a, b]: a null listener means nothing happens. With a listener and a null
    // or constrained state, onAllConstraintsNotMet gets [a, b]. Otherwise onAllConstraintsMet gets
    // only the ids that areAllConstraintsMet accepts, which may be an empty list.
    if (matchingWorkSpecIds.isEmpty() || listener == null) {
      // 无受约束的任务或无监听者，不通知
    } else if (state == null || isConstrainedState(state)) {
      // 受约束，产生约束不满足事件
      WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) listener;
      synchronized (constraintsTracker.lock) {
        WorkConstraintsCallback callback = constraintsTracker.callback;
        if (callback != null) {
          // The callback receives matchingWorkSpecIds itself, so the contents it sees change on
          // the next setTrackedWorkSpecs call.
          callback.onAllConstraintsNotMet(matchingWorkSpecIds);
        }
      }
    } else {
      // 未受约束，产生约束满足事件
      WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) listener;
      synchronized (constraintsTracker.lock) {
        ArrayList<String> metWorkSpecIds = new ArrayList<>();
        for (String workSpecId : (ArrayList<String>) matchingWorkSpecIds) {
          // An id counts as met only if constraintsTracker.areAllConstraintsMet accepts it, so
          // this controller's state being met is not enough by itself.
          if (constraintsTracker.areAllConstraintsMet(workSpecId)) {
            Logger.get().debug(WorkConstraintsTracker.TAG,
                String.format("Constraints met for %s", workSpecId));
            metWorkSpecIds.add(workSpecId);
          }
        }
        WorkConstraintsCallback callback = constraintsTracker.callback;
        if (callback != null) {
          callback.onAllConstraintsMet(metWorkSpecIds);
        }
      }
    }
  }

  /**
   * 接收受约束系统的状态数据
   *
   * @param newState 受约束系统的状态数据
   */
  @Override
  public final void onConstraintChanged(T newState) {
    // Storing the state before notifying lets a later setTrackedWorkSpecs call report this same
    // state again.
    state = newState;
    notifyListener(listener, state);
  }
}
