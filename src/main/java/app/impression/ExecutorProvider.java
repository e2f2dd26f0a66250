/*
 * Supplies one ScheduledExecutorService and one general ExecutorService for background execution.
 */
package app.impression;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface ExecutorProvider {
    ScheduledExecutorService getScheduledExecutor();

    ExecutorService getExecutor();
}
