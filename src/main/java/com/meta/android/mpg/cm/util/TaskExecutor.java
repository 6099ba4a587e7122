/*
 * Runs background work on one shared thread pool built once at class load; callers pass runnables
 * to execute, which queues them and swallows any submission error.
 */
package com.meta.android.mpg.cm.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps CPU count minus one into the range 2..4: 8 CPUs gives min(7,4)=4, and 2 CPUs gives
     * max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 4 + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, String.format("Thread # %s", threadNumber.getAndIncrement()));
        }
    };
    /**
     * The queue is unbounded, so tasks wait here once the core threads are busy, and the pool does
     * not grow past the core size.
     */
    private static final BlockingQueue<Runnable> workQueue =  new LinkedBlockingQueue<>();
    private static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

    private static final Executor executor;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS, workQueue,
                threadFactory, rejectedHandler
        );
        // Core threads also exit after 30 seconds idle, so an unused pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public static void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
