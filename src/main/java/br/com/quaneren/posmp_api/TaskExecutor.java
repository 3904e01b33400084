/*
 * Lazily created process-wide singleton around one single-thread executor. Tasks queue in
 * submission order and never overlap, so a slow or blocked task holds up every later one.
 */
package br.com.quaneren.posmp_api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One worker thread shared by the printers, so their jobs run one after another in the order given.
 */
public class TaskExecutor {

    private static TaskExecutor instance;
    private final Executor executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
