// Stand-in for the Firebase components Component.Builder, as JigsawBoardUtils uses it.
package builders;

import components.Component;
import components.Dependency;

import java.util.ArrayList;
import java.util.List;

public final class ComponentBuilder {
    public final Class providedType;
    public final List dependencies = new ArrayList();
    public int type;
    public Object factory;

    public ComponentBuilder(Class providedType) {
        this.providedType = providedType;
    }

    public void add(Dependency dependency) {
        dependencies.add(dependency);
    }

    public Component build() {
        return new Component(providedType, dependencies, type, factory);
    }
}
