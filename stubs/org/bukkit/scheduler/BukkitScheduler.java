/*
 * Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): runs delayed tasks
 * on a background thread, a tick being 50 ms.
 */
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, ScheduledFuture<?>> tasks = new HashMap<>();
    private int lastTaskId;

    public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        // The delay runs as wall-clock time at 50 ms per tick, whereas Bukkit counts actual server
        // ticks.
        tasks.put(++lastTaskId, executor.schedule(task, delay * 50, TimeUnit.MILLISECONDS));
        return lastTaskId;
    }

    public void cancelTask(int taskId) {
        ScheduledFuture<?> task = tasks.remove(taskId);
        if (task != null) {
            task.cancel(false);
        }
    }
}
