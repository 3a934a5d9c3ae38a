// Stand-in for a Google datatransport (cct) object encoder (z2.c_2.a), registered by
// GameRepository.configure.
package z2;

public final class c_2 {
    public static final c_2 a = new c_2();
}
