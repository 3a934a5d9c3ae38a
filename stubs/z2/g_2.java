// Stand-in for a Google datatransport (cct) object encoder (z2.g_2.a), registered by
// GameRepository.configure.
package z2;

public final class g_2 {
    public static final g_2 a = new g_2();
}
