/*
 * Lazily builds one shared OkHttpClient. When the marker directory "sxs_network/test" exists, as
 * in GlobalConfigManager.checkForUpdate, the client gets an SSL socket factory built from the
 * platform's default X509 trust manager. Otherwise it is a plain default OkHttpClient.
 */
package app.state;

import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import okhttp3.OkHttpClient;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkClientHolder {

    public final OkHttpClient client;
    public static NetworkClientHolder instance;

    /**
     * The client is created on the first call and reused afterwards.
     */
    public static NetworkClientHolder getInstance() {
        if (instance == null) {
            Log.d("UpdateDownloadUtil", "DownloadUtil get new DownloadUtil");
            instance = new NetworkClientHolder();
        }
        return instance;
    }

    public NetworkClientHolder() {
        DirectorApp app = DirectorApp.instance;
        File testEnvDir = new File(app.getExternalFilesDir("sxs_network"), "test");
        boolean isTestEnv = testEnvDir.exists();
        if (isTestEnv) {
            OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
            //用于https使用系统默认证书校验
            X509TrustManager x509TrustManager =  null;
            try {
                String trustAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(trustAlgorithm);
                // A null KeyStore makes the factory load the system's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory(factory, trustManager) needs exactly one
                // X509TrustManager, so any other setup is rejected.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                x509TrustManager = (X509TrustManager) trustManagers[0];
            } catch (Exception e1) {
                // If the lookup fails, the trust manager stays null and the SSL context falls back
                // to its default trust managers.
                e1.printStackTrace();
            }
            SSLSocketFactory sslSocketFactory = null;
            try {
                SSLContext sslContext = null;
                sslContext = SSLContext.getInstance("SSL");
                TrustManager[] trustManagers = x509TrustManager == null
                        ? null : new TrustManager[]{x509TrustManager};
                sslContext.init(null, trustManagers, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // Any SSL setup failure makes construction throw instead of leaving the client
                // without a socket factory.
                throw new RuntimeException(e);
            }
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            client = new OkHttpClient(builder);
        } else {
            client = new OkHttpClient();
        }
    }
}
