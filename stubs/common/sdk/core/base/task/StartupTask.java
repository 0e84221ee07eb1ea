/*
 * Stand-in for the common.sdk.core SDK's start-up work, which no registry serves: it does nothing,
 * so that the app's start runs.
 */
package common.sdk.core.base.task;

public class StartupTask {

    public static void run() {
    }
}
