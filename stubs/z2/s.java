// Stand-in for a Google datatransport (cct) model class (z2.s), named by GameRepository.configure.
package z2;

public final class s {
}
