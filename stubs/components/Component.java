// Stand-in for the Firebase components Component (as JigsawBoardUtils' library-version component
// helpers build it): the provided type, its dependencies, its kind and its factory.
package components;

import builders.ComponentBuilder;

import java.util.List;

public final class Component {
    public final Class providedType;
    public final List dependencies;
    public final int type;
    public final Object factory;

    public Component(Class providedType, List dependencies, int type, Object factory) {
        this.providedType = providedType;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static ComponentBuilder builder(Class providedType) {
        return new ComponentBuilder(providedType);
    }
}
