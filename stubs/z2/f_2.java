// Stand-in for a Google datatransport (cct) object encoder (z2.f_2.a), registered by
// GameRepository.configure.
package z2;

public final class f_2 {
    public static final f_2 a = new f_2();
}
