// Stand-in for Play Core's split-install check of the emulated-splits slot
// (SplitInstallSessionHolder.session). No splits are emulated here, so it hands the slot back.
package packs;

public final class EmulatedSplitsCheck {
    public static Object check(Object emulatedSplits) {
        return emulatedSplits;
    }
}
