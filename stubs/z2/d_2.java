// Stand-in for a Google datatransport (cct) object encoder (z2.d_2.a), registered by
// GameRepository.configure.
package z2;

public final class d_2 {
    public static final d_2 a = new d_2();
}
