/*
 * Hands out one shared single-thread executor, created on the first request, so submitted jobs run
 * one at a time in submit order.
 */
package renterix.me.vms.lib.factory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for one-off jobs such as saving a picture.
 */
public final class RemoteFactory {
    private static Executor executor;

    private RemoteFactory() {
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
