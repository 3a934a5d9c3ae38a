// Stand-in for the Firebase platform-info LibraryVersion (a library name and version), under the
// name JigsawBoardUtils uses.
package typefaces;

public final class FontProvider {
    public final String name;
    public final String version;

    public FontProvider(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
