/*
 * Schedules download runnables. enqueue starts a task right away while fewer than maxRunning tasks
 * are active, otherwise it parks the task in readyTasks for dispatchReady to start under the same
 * limit. "Active" means running minus finishing. completeIfCached decides from the stored
 * breakpoint record and the files on disk whether a task is already done. If so, it ends the task
 * as COMPLETED with one full-length block and no download. hasConflict and isFileInUse catch tasks
 * that repeat another task or target the same file.
 */
package app.download2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.DownloadResult;
import app.download.core.DownloadContext;
import app.download.core.DownloadTask;
import app.download.engine.DownloadRunnable;
import app.download.store.BlockInfo;
import app.download.store.BreakpointInfo;
import app.download.store.TaskStore;
import app.util.file.FileUtil;
import app.util.file.NamedThreadFactory;

public final class DownloadDispatcher {
    public final List<DownloadRunnable> readyTasks;
    public final List<DownloadRunnable> runningTasks;
    /**
     * isFileInUse checks these runnables' target files as well as those of the running ones.
     */
    public final List<DownloadRunnable> finishingTasks;
    /**
     * hasConflict moves stopped runnables of a repeated task here.
     */
    public final List<DownloadRunnable> stoppedTasks;
    public volatile ThreadPoolExecutor executor;
    public final AtomicInteger finishingCount;
    /**
     * While this is above zero, dispatchReady starts nothing.
     */
    public final AtomicInteger blockingCount;
    public @SuppressFBWarnings(value = "IS", justification = "Not so urgency") int maxRunning;

    @SuppressFBWarnings(value = "IS", justification = "Not so urgency")
    public TaskStore infoStore;

    public DownloadDispatcher() {
        readyTasks = new ArrayList<>();
        runningTasks = new ArrayList<>();
        finishingTasks = new ArrayList<>();
        stoppedTasks = new ArrayList<>();
        maxRunning = 5;
        finishingCount = new AtomicInteger();
        blockingCount = new AtomicInteger();
    }

    public final synchronized void enqueue(DownloadTask task) {
        final TaskStore store = this.infoStore;
        final DownloadRunnable runnable = new DownloadRunnable(task, store);
        // Example: with 5 running runnables, 2 of them finishing, 3 count as active, so with the
        // default limit of 5 the new runnable starts at once.
        if (runningTasks.size() - finishingCount.get() < maxRunning) {
            runningTasks.add(runnable);
            getExecutor().execute(runnable);
        } else {
            readyTasks.add(runnable);
        }
    }

    public final synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Core size 0, no real maximum and a SynchronousQueue mean each execute reuses an idle
            // thread or creates one, and idle threads exit after 60 seconds. Concurrency is capped
            // by maxRunning, not by the pool.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), new NamedThreadFactory("OkDownload Download"));
        }

        return executor;
    }

    public final boolean completeIfCached(DownloadTask task) {
        // Only tasks that opted into the cache check are considered.
        if (!task.checkCache) return false;
        DownloadContext instance = DownloadContext.getInstance();
        TaskStore store = instance.store;
        final BreakpointInfo lastBreakpointInfo = store.get(task.id);

        // 3: already complete, 5: has to be downloaded again, 4: undecided
        int status = 4;
        final String lastFilename = task.filenameInfo.filename;
        File newFile = task.getFile();
        File parentFile = task.parentFile;
        if (lastBreakpointInfo != null) {
            // An invalid record with no known total length has to be downloaded again.
            if (!lastBreakpointInfo.valid && lastBreakpointInfo.getTotalLength() <= 0) {
                status = 5;
            } else if (newFile != null
                    && newFile.equals(lastBreakpointInfo.getFile())
                    && newFile.exists()
                    && lastBreakpointInfo.getCurrentOffset()
                    == lastBreakpointInfo.getTotalLength()) {
                status = 3;
            } else if ((lastFilename != null || lastBreakpointInfo.getFile() == null
                    || !lastBreakpointInfo.getFile().exists())
                    && (newFile == null || !newFile.equals(lastBreakpointInfo.getFile())
                    || !newFile.exists())) {
                status = 5;
            }
        } else if (store.isEmpty() || store.containsTask(task.id)) {
            status = 5;
        } else if (newFile != null && newFile.exists()) {
            status = 3;
        } else {
            String filename = store.findFilename(task.url);
            if (filename != null && new File(parentFile, filename).exists()) {
                status = 3;
            } else {
                status = 5;
            }
        }

        boolean completed = status == 3;
        if (!completed) return false;
        // A task with no filename takes the one the store remembers for its URL. Without one, the
        // task can't be reported complete.
        if (task.filenameInfo.filename == null) {
            TaskStore store2 = instance.store;
            String filename = store2.findFilename(task.url);
            if (filename == null) return false;
            task.filenameInfo.filename = filename;
        }

        this.infoStore.prepare();
        final int id = task.id;
        final String url = task.url;
        File file = task.parentFile;
        final String filename = task.filenameInfo.filename;

        BreakpointInfo info = new BreakpointInfo(url, id, filename, file);
        long totalLength = 0;
        // A content URI has no File, so its length comes from FileUtil. A plain task with no file
        // keeps length 0.
        if (task.uri.getScheme().equals("content")) {
            totalLength = FileUtil.getLength(task.uri);
        } else {
            File taskFile = task.getFile();
            // without a known file the length stays 0
            if (taskFile != null) {
                totalLength = taskFile.length();
            }
        }

        // The single block gets the total length in both its second and third arguments, for
        // example BlockInfo(0, 1048576, 1048576) for a 1 MiB file.
        BlockInfo block = new BlockInfo(0, totalLength, totalLength);
        info.blocks.add(block);
        task.info = info;
        // The listener is told COMPLETED before the method returns true.
        instance.callbacks.listener.taskEnd(task, DownloadResult.COMPLETED, null);
        return true;
    }

    public final boolean hasConflict(DownloadTask task, List<DownloadRunnable> list) {
        DownloadCallbacks callbacks = DownloadContext.getInstance().callbacks;
        Iterator<DownloadRunnable> iterator = list.iterator();
        while (iterator.hasNext()) {
            DownloadRunnable next = iterator.next();
            // The same task is already listed. If its runnable was stopped, it moves to
            // stoppedTasks and the new task may proceed. Otherwise the new task ends as
            // SAME_TASK_BUSY.
            if (next.task.equals(task)) {
                if (next.stopped) {
                    stoppedTasks.add(next);
                    iterator.remove();
                    // Returning here ends the scan, so later entries are not checked for a file
                    // clash.
                    return false;
                }

                callbacks.listener.taskEnd(task, DownloadResult.SAME_TASK_BUSY, null);
                return true;
            }

            File file = next.task.getFile();
            File newFile = task.getFile();
            // A pair in which either task has no file can't clash, so the scan moves on.
            if (file == null || newFile == null) continue;
            if (file.equals(newFile)) {
                callbacks.listener.taskEnd(task, DownloadResult.FILE_BUSY, null);
                return true;
            }
        }

        return false;
    }

    public final synchronized boolean isFileInUse(DownloadTask task) {
        File newFile = task.getFile();
        if (newFile == null) return false;

        for (DownloadRunnable runnable : finishingTasks) {
            DownloadTask anotherTask = runnable.task;
            // The identity check skips the task's own runnable, so a task never conflicts with
            // itself.
            if (anotherTask == task) continue;
            File anotherFile = anotherTask.getFile();
            if (anotherFile == null) continue;
            if (newFile.equals(anotherFile)) return true;
        }

        for (DownloadRunnable runnable : runningTasks) {
            DownloadTask anotherTask = runnable.task;
            if (anotherTask == task) continue;
            File anotherFile = anotherTask.getFile();
            if (anotherFile == null) continue;
            if (newFile.equals(anotherFile)) return true;
        }

        return false;
    }

    public final synchronized void dispatchReady() {
        // Nothing is started while blocked, while the active count is at the limit, or while the
        // queue is empty.
        if (blockingCount.get() > 0) return;
        if (runningTasks.size() - finishingCount.get() >= maxRunning) return;
        if (readyTasks.isEmpty()) return;

        Iterator<DownloadRunnable> iterator = readyTasks.iterator();
        while (iterator.hasNext()) {
            DownloadRunnable runnable = iterator.next();
            // The runnable leaves the queue before the file check, so a busy task is dropped with
            // FILE_BUSY rather than waiting.
            iterator.remove();
            DownloadTask task = runnable.task;
            if (isFileInUse(task)) {
                DownloadContext.getInstance().callbacks.listener.taskEnd(task, DownloadResult.FILE_BUSY, null);
                continue;
            }

            runningTasks.add(runnable);
            getExecutor().execute(runnable);
            // The limit is checked again after each start. With maxRunning 5 and 3 active, at most
            // two ready tasks start and the rest stay queued.
            if (runningTasks.size() - finishingCount.get() >= maxRunning) return;
        }
    }
}
