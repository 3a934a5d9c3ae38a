// Stand-in for a Google datatransport (cct) model class (z2.x_2), named by GameRepository.configure.
package z2;

public final class x_2 {
}
