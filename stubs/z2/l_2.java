// Stand-in for a Google datatransport (cct) model class (z2.l_2), named by GameRepository.configure.
package z2;

public final class l_2 {
}
