/*
 * Builds an OkHttp client builder whose HTTPS sockets come from a Conscrypt TLS context that uses
 * the platform default trust manager, with protocols limited to TLS 1.2/1.3 by TlsSocketFactory.
 * Loading the class registers Conscrypt as the highest-priority security provider for the whole
 * process.
 */
package app.login;

import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.conscrypt.Conscrypt;

public final class TlsSupport {
    public static final Provider conscryptProvider = Conscrypt.newProvider();

    static {
        // Position 1 puts Conscrypt ahead of every other provider, so later getInstance calls that
        // name no provider anywhere in the process resolve to it.
        Security.insertProviderAt(conscryptProvider, 1);
    }

    public static OkHttpClient.Builder createTlsClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // MODERN_TLS governs https connections; CLEARTEXT must be listed for plain http URLs to be
        // allowed at all.
        List<ConnectionSpec> specs = Arrays.asList(ConnectionSpec.MODERN_TLS,
                ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);
        try {
            final TrustManagerFactory _trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            _trustManagerFactory.init((KeyStore) null);
            // Assumes the first manager from the default factory is the X509 one, which the cast
            // enforces with ClassCastException.
            final X509TrustManager trustManager = (X509TrustManager) _trustManagerFactory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS", conscryptProvider);
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }
}
