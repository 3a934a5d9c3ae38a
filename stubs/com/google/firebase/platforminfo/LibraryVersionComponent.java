// Stand-in for the Firebase platform-info LibraryVersionComponent, for its VersionExtractor type (the
// version reader that JigsawBoardUtils.buildContextComponent hands to the factory; only passed along).
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {

    public interface VersionExtractor {
    }
}
