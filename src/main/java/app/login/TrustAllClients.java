/*
 * Builds a complete OkHttpClient whose sockets come from an "SSL" SSLContext initialised with the
 * platform default X509 trust manager, so server certificates are validated against the system
 * trust store. createService copies the client with newBuilder when test mode is on.
 */
package app.login;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class TrustAllClients {

    public static OkHttpClient createTrustAllClientBuilder() {
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final TrustManager[] trustManagers = new TrustManager[]{trustManager};
            // Unlike TlsSupport, neither the provider nor the enabled protocols are pinned here,
            // so the highest-priority provider decides both.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            final OkHttpClient Client = new OkHttpClient(builder);
            return Client;
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
