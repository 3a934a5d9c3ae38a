/*
 * Shared executors: MAIN_THREAD posts to the main looper, and CHAIN_EXECUTOR carries outcomes
 * forwarded from continuation tasks.
 */
package tasks;

import common.ChainExecutor;

public abstract class TaskConstants {

    public final static MainThreadExecutor MAIN_THREAD = new MainThreadExecutor(0);
    public final static ChainExecutor CHAIN_EXECUTOR = new ChainExecutor(5);
}
