package app.event;

/** Settings screen event about the app update (handler: SettingActivity.onSettingUIMsgEvent). */
public class DownloadEvent {
    public int type;
    public Object payload;

    public DownloadEvent(int type) {
        this.type = type;
    }
}
