package app.download;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum DownloadFailure {

    // 脏文件的校验出错
    INFO_DIRTY,

    // 文件不存在
    FILE_NOT_EXIST,

    // 输出流不支持
    OUTPUT_STREAM_NOT_SUPPORT,

    // 响应的tag变化了，标识资源发生了变化
    RESPONSE_ETAG_CHANGED,

    RESPONSE_PRECONDITION_FAILED,

    // 响应的 分段始值不是0
    RESPONSE_CREATED_RANGE_NOT_FROM_0,

    // 响应的 分段始值不是0
    RESPONSE_RESET_RANGE_NOT_FROM_0,

    // 前后的任务存储的服务器文件大小发生变化
    CONTENT_LENGTH_CHANGED
}
