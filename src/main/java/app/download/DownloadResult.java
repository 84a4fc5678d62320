package app.download;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum DownloadResult {

    // 成功完成下载
    COMPLETED,

    // 发生错误
    ERROR,

    // 取消下载
    CANCELED,

    // 文件忙碌
    FILE_BUSY,

    // 相同的任务正在执行
    SAME_TASK_BUSY,

    // 文件的预分配失败
    PRE_ALLOCATE_FAILED
}
