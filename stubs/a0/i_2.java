// Stand-in for the Play Core split-install check that R8 left on the emulated-splits slot
// (SplitInstallSessionHolder.session). No splits are emulated here, so it hands the slot back.
package a0;

public final class i_2 {
    public static Object u(Object emulatedSplits) {
        return emulatedSplits;
    }
}
