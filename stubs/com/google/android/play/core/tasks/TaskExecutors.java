// Stand-in for Play Core's TaskExecutors: MAIN_THREAD is the main-thread executor.
package com.google.android.play.core.tasks;

import playtasks.PlayMainThreadExecutor;

public final class TaskExecutors {
    public static final PlayMainThreadExecutor MAIN_THREAD = new PlayMainThreadExecutor();
}
