package com.lanrenia.welfaresdk.net.thread;

import java.util.concurrent.Executors;

/**
 * Shared background executors.
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy cpsThreadPoolProxy;

    /**
     * The executor of CPS and analysis tasks: one daemon thread, tasks in order.
     */
    public static synchronized ThreadPoolProxy getCPSThreadPoolProxy() {
        if (cpsThreadPoolProxy == null) {
            cpsThreadPoolProxy = new ThreadPoolProxy(Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "cps-pool");
                thread.setDaemon(true);
                return thread;
            }));
        }
        return cpsThreadPoolProxy;
    }
}
