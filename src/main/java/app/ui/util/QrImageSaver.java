/*
 * Used as the map step of AppUtils.loadQrCode on an I/O thread. It blocks on a Glide bitmap load
 * of the QR image, falls back to a bundled drawable when the load fails, and saves the bitmap as a
 * JPEG in the shared Pictures collection.
 */
package app.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dramevan.voicedirector.R;

import app.login.LoginImpl;

import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

/**
 * Loads the QR image, saves it as a JPEG under Pictures, and returns 1 if a bitmap was available
 * and written, else 0.
 */
public final class QrImageSaver implements Function {
    public final Context context;

    public QrImageSaver(Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        Context context = this.context;
        Integer num = (Integer) obj;
        // In test mode the URL is passed through LoginImpl.testHost. error() tells Glide to
        // deliver the drawable on failure, and submit() returns a future that get() below blocks
        // on, which is why this must run off the main thread.
        FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(LoginImpl.isTestMode() ? LoginImpl.testHost("https://open.acme.example/app/qrcustomer.jpg") : "https://open.acme.example/app/qrcustomer.jpg").error(R.drawable.live_wechat).submit();
        Bitmap bitmap = null;
        try {
            bitmap = futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // If the future still yields nothing, the drawable is decoded directly, so a bitmap is
        // normally present before saving.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_wechat);
        }
        // The millisecond timestamp makes each call write a new file instead of replacing an
        // earlier one.
        String str = "AcmeAssistant_" + System.currentTimeMillis() + ".jpg";
        boolean saved = true;
        // From API 29 the image is inserted through MediaStore under the Pictures relative path,
        // with no direct file path. Earlier releases write straight into the public Pictures
        // directory and then ask the media scanner to index the file so galleries list it.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str);
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
            Uri uriInsert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                OutputStream outputStreamOpenOutputStream = context.getContentResolver().openOutputStream(uriInsert);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStreamOpenOutputStream);
                outputStreamOpenOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            }
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), str);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            }
            if (saved) MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        // Releases the Glide request and its resources once the bitmap has been written.
        Glide.with(context).clear(futureTarget);
        return bitmap != null && saved ? 1 : 0;
    }
}
