package permission;

import android.os.Build;

/** The runtime permission each feature asks for; Android 13 (API 33) has the media permissions. */
public final class PermissionNames {
    private PermissionNames() {
    }

    /** Saving audio (recordings, TTS results) to shared storage. */
    public static String storage() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.WRITE_EXTERNAL_STORAGE";
    }

    /** Importing audio files. */
    public static String readAudio() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
    }

    /** Saving images (the QR codes) to the gallery. */
    public static String image() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.WRITE_EXTERNAL_STORAGE";
    }

    /** Receiver of an audio-import result (ToastOnResultConsumer is handed to the import observer as one). */
    public interface Callback {
    }
}
