/*
 * Holds per-platform live room entries and fetches the script each entry points to.
 * PlatformLiveBean looks entries up by platformId and can call onPost on all of them.
 * LiveRoomItem.onPost downloads an http jsLink with a blocking OkHttp call, saves the body under
 * the app's external live directory, and rewrites jsLink to the saved absolute path. getJSContent
 * then reads the script from that path, or from a path relative to the preset directory when
 * jsLink is relative.
 */
package com.dramevan.voicedirector.update.bean;

import android.text.TextUtils;
import android.util.Log;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.DirectorApp;

import app.state.NetworkClientHolder;
import app.ui.util.PresetFiles;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class PlatformLiveBean {
    /**
     * Must be non-null before any method below iterates over it.
     */
    public List<LiveRoomItem> room;

    @Override
    public String toString() {
        return "PlatformLiveBean " +
                ", room= " + room;
    }

    /**
     * Returns the first entry whose platformId matches, or null when none does.
     */
    public LiveRoomItem getPlatformBean(int platformId) {
        for (LiveRoomItem item : room) {
            if (item.platformId == platformId) {
                return item;
            }
        }
        return null;
    }

    /**
     * An entry counts only if its liveUrl is non-empty; a matching entry with an empty liveUrl is
     * skipped and later entries are still checked.
     */
    public boolean hasPlatform(int platform) {
        for (LiveRoomItem item : room) {
            if (item.platformId == platform && !TextUtils.isEmpty(item.liveUrl)) {
                return true;
            }
        }
        return false;
    }

    public boolean onPost() {
        boolean postSuccess = false;
        for (LiveRoomItem item : room) {
            // The non-short-circuit |= makes every item attempt its download even after an earlier
            // one returned true; the result is true if any item did.
            postSuccess |= item.onPost();
        }
        return postSuccess;
    }

    public static class LiveRoomItem {
        public int platformId;
        public int popinterval;
        public String liveUrl;
        public String loginUrl;
        public String livePackage;
        public String jsLink;

        /**
         * Returns the body text on a successful response; on a failed status or an exception it
         * returns null, and a failed response is closed first.
         */
        private String downloadContent(String jsLink) {
            Log.d("PlatformLiveBean", "start downloadContent");
            OkHttpClient client = NetworkClientHolder.getInstance().client;
            Request request = null;
            Request.Builder builder = new Request.Builder();
            builder.url(jsLink);
            // get() and method("GET", null) both set GET, so the request carries no body.
            builder.get();
            builder.method("GET", null);
            request = builder.build();
            try {
                // execute blocks the calling thread, and Android rejects network calls made on the
                // main thread.
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    return body.string();
                }
                response.close();
                Log.i("PlatformLiveBean", "downloadContent response fail");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PlatformLiveBean", "downloadContent exception:" + e);
            }
            return null;
        }

        /**
         * Requires a non-null jsLink. Because onPost runs first, an http link that downloads and
         * saves now holds an absolute path and takes the first branch.
         */
        public String getJSContent() {
            // 该方式 只支持本地文件
            onPost();
            File file;
            if (jsLink.startsWith("/")) {
                // 文件
                file = new File(jsLink);

            } else {
                // A relative link, such as a bare file name, resolves under the app's preset
                // directory.
                String dir = PresetFiles.getPresetDir(DirectorApp.instance);
                // 相对于该 dir
                file = new File(dir, jsLink);
            }

            return ChildViews.readText(file);
        }

        /**
         * Returns false without any request when the link is empty or does not start with "http".
         */
        public boolean onPost() {
            if (TextUtils.isEmpty(jsLink)) {
                return false;
            }
            if (!jsLink.startsWith("http")) {
                // 本地配置文件
                return false;
            }

            // Stays true unless an exception is thrown, so an unsuccessful HTTP status still
            // yields true.
            boolean postSuccess = true;
            OkHttpClient client = NetworkClientHolder.getInstance().client;
            Request request = null;
            Request.Builder builder = new Request.Builder();
            builder.url(jsLink);
            builder.get();
            builder.method("GET", null);
            request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String content = Objects.requireNonNull(body).string();

                    File dir = DirectorApp.instance.getExternalFilesDir("live");
                    // The file name joins platformId and livePackage; for example, platformId 3
                    // and livePackage "pkg" give "3_pkg".
                    File file = new File(dir, platformId + "_" + livePackage);
                    // Only a fully written file may replace jsLink; on an IOException, jsLink
                    // keeps the URL.
                    boolean written = true;
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                        // 写入本地文件
                        writer.write(content);
                    } catch (IOException e) {
                        e.printStackTrace();
                        written = false;
                    }
                    if (written) {
                        // 本地文件
                        jsLink = file.getAbsolutePath();
                    }
                }
                // Closes the response in both status branches, after string() has already consumed
                // the body.
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
                postSuccess = false;
                Log.e("PlatformLiveBean", "getDownloadBean exception:" + e);
            }
            return postSuccess;
        }

        @Override
        public String toString() {
            return "LiveRoomItem platformId=" + platformId +
                    ", liveUrl=" + liveUrl + ", jsLink = " + jsLink;
        }

        public int getPopInterval() {
            return popinterval;
        }
    }
}
