/*
 * Wraps another SSLSocketFactory so that sockets from each createSocket overload defined here are
 * restricted to TLS 1.2 and 1.3 before being returned. Every overload forwards its arguments to
 * the delegate unchanged and then passes the result through enableTls. The cipher suite queries
 * are forwarded as is, so only the protocol list differs from the delegate. TlsSupport installs it
 * around a Conscrypt-backed context.
 */
package app.login;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * All socket creation and cipher suite answers come from this factory; it is set once in the
     * constructor.
     */
    public final SSLSocketFactory delegate;

    /**
     * A socket that is not an SSLSocket is returned untouched. For an SSLSocket, the list replaces
     * whatever protocols the delegate enabled, and setEnabledProtocols throws
     * IllegalArgumentException if the socket does not support one of these names.
     */
    public static void enableTls(final Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
        }
    }

    public TlsSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        final Socket socket = delegate.createSocket();
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
        final Socket socket = delegate.createSocket(host, port, localHost, localPort);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port,
                               final InetAddress localAddress, final int localPort) throws IOException {
        final Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(final Socket plainSocket, final String host, final int port, final boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket, as used when tunnelling through a proxy;
        // autoClose decides whether closing the TLS socket also closes plainSocket.
        final Socket socket = delegate.createSocket(plainSocket, host, port, autoClose);
        enableTls(socket);
        return socket;
    }
}
