// Stand-in for Play Core's TaskExecutors: a is the main-thread executor.
package j5;

public final class d_2 {
    public static final tasks.s a = new tasks.s();
}
