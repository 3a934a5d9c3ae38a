// Stand-in for a Google datatransport (cct) model class (z2.p_2), named by GameRepository.configure.
package z2;

public final class p_2 {
}
