// Stand-in for a Google datatransport (cct) object encoder (z2.e_2.a), registered by
// GameRepository.configure.
package z2;

public final class e_2 {
    public static final e_2 a = new e_2();
}
