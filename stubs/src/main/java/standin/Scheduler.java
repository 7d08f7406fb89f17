package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Part of the stand-in server: runs tasks on the main thread at their ticks, async ones on a thread of their own. */
class Scheduler implements BukkitScheduler {
    private final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextTick;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.period = period;
            this.nextTick = currentTick + Math.max(1, delay);
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }

    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Logger logger;
    private volatile long currentTick;

    Scheduler(Logger logger) {
        this.logger = logger;
    }

    /** One tick: each task that is due runs; a repeating one is due again a period later. */
    void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextTick > currentTick) {
                continue;
            }
            if (task.period > 0) {
                task.nextTick += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (Throwable e) {
                logger.log(Level.WARNING, "A task generated an exception", e);
            }
        }
    }

    /**
     * The plugin argument is ignored, so a disabled plug-in's tasks still run; the real server
     * refuses them and cancels its tasks on disable.
     */
    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task, "async task of " + plugin.getDescription().getName());
        thread.setDaemon(true);
        thread.start();
        // Cancelling this returned task has no effect, since the thread has already started.
        return new Task(task, 0, 0);
    }
}
