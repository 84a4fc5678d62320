/*
 * Creates threads that all carry the one given name. The only constructor sets daemon to false, so
 * none of them are daemon threads.
 */
package app.util.file;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, this.name);
        result.setDaemon(this.daemon);
        return result;
    }

    public NamedThreadFactory(String name) {
        this.name = name;
        this.daemon = false;
    }

}
