// Stand-in for a Google datatransport (cct) object encoder (z2.b_2.a), registered by
// GameRepository.configure.
package z2;

public final class b_2 {
    public static final b_2 a = new b_2();
}
