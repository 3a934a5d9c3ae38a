// Stand-in for the Firebase platform-info factory that builds a LibraryVersion from the context (the
// SDK name and the version reader it was made with), as JigsawBoardUtils.buildContextComponent sets it.
package versions;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionFactory {
    public final String name;
    public final LibraryVersionComponent.VersionExtractor extractor;

    public LibraryVersionFactory(String name, LibraryVersionComponent.VersionExtractor extractor) {
        this.name = name;
        this.extractor = extractor;
    }
}
