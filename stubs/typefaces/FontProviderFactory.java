// Stand-in for the Firebase platform-info factory of a context-derived LibraryVersion, under the
// name JigsawBoardUtils uses.
package typefaces;

import versions.ComponentContainer;

public final class FontProviderFactory {
    public final String name;
    public final ComponentContainer container;

    public FontProviderFactory(String name, ComponentContainer container) {
        this.name = name;
        this.container = container;
    }
}
