/*
 * Wraps an ExecutorService that only this package, through ThreadPoolProxyFactory, can supply;
 * execute hands each task straight to it.
 */
package com.lanrenia.welfaresdk.net.thread;

import java.util.concurrent.ExecutorService;

/**
 * A background executor.
 */
public class ThreadPoolProxy {
    private final ExecutorService executor;

    ThreadPoolProxy(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
