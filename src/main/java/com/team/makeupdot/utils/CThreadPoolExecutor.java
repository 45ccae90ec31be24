package com.team.makeupdot.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for short background work, such as writing IM frames.
 */
public class CThreadPoolExecutor {

    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CThreadPool #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private CThreadPoolExecutor() {
    }

    /**
     * Tasks run in the order they were given when a thread is free.
     */
    public static void runInBackground(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
