/*
 * Runs inside Observable.create when a download completes, on an io thread. It hashes the
 * downloaded temp file with MD5 and compares the result with the expected md5 of the task. On a
 * match it copies the file to the ApkCache path keyed by that md5, deletes the temp file and emits
 * the new File to ApkInstallObserver. On a mismatch or a failed copy it deletes the affected file
 * and signals an error instead.
 */
package app.state;

import android.util.Log;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import io.reactivex.rxjava3.core.ObservableEmitter;

public final class ApkMd5Checker implements ObservableOnSubscribe {

    public final UpdateDialogs.ApkDownloadTask task;

    public ApkMd5Checker(UpdateDialogs.ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        UpdateDialogs.ApkDownloadTask task = this.task;
        Log.d("UpdateDialog", "download finish start check");
        // task.url holds the local temp file path that UpdateClickListener set, not a remote
        // address.
        File downloadFile = new File(task.url);
        // Stays null if hashing throws, so the comparison below fails and the error path is taken.
        String downloadMD5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(downloadFile);
            DigestInputStream dis = new DigestInputStream(fis, digest);
            byte[] buff = new byte[4096];
            while (dis.read(buff) > -1) ;
            digest = dis.getMessageDigest();
            dis.close();
            byte[] data = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Each byte becomes two hex digits, for example 0x0a gives "0A", so the 16-byte
                // digest gives 32 characters.
                sb.append(String.format("%02X", b));
            }
            downloadMD5 = sb.toString();
            downloadMD5 = downloadMD5.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The comparison ignores case, so an upper-case expected md5 also matches.
        if (!task.md5.equalsIgnoreCase(downloadMD5)) {
            Log.d("UpdateDialog", "downLoadMD5 " + downloadMD5 + " not equal " + task.md5);
            // Removing the bad file means the next attempt downloads it again from scratch.
            downloadFile.delete();
            emitter.onError(new Throwable(""));
        } else {
            // The destination is named by the md5, which lets UpdateClickListener find a verified
            // APK and install it without downloading again.
            File dstFile = new File(ApkCache.getApkPath(task.md5));
            if (!move(downloadFile.getAbsolutePath(), dstFile.getAbsolutePath())) {
                // Drops a partly written copy so it is never taken for a verified APK.
                dstFile.delete();
                emitter.onError(new Throwable(""));
                return;
            }
            downloadFile.delete();
            Log.d("UpdateDialog", "download finish end copy " + dstFile);
            emitter.onNext(dstFile);
        }
    }

    /**
     * Copies the source into the destination in 1 KB chunks, and the caller then deletes the
     * source. It returns false when an exception occurs during the copy.
     */
    private static boolean move(String srcFilePath, String destFilePath) {
        File f = new File(srcFilePath);
        if (!f.exists() || !f.isFile() || !f.canRead()) {
            return true;
        }
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(srcFilePath);
            // Append false truncates any existing file at the destination.
            fos = new FileOutputStream(destFilePath, false);
            int byteRead;
            byte[] buffer = new byte[1024];
            while ((byteRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
