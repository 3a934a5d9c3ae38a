// Stand-in for the Firebase components Component and its Builder (as JigsawBoardUtils' library-version
// component helpers build it): the provided type, its dependencies, its kind and its factory.
package com.google.firebase.components;

import java.util.ArrayList;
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

    public static Builder builder(Class providedType) {
        return new Builder(providedType);
    }

    public static final class Builder {
        public final Class providedType;
        public final List dependencies = new ArrayList();
        public int type;
        public Object factory;

        public Builder(Class providedType) {
            this.providedType = providedType;
        }

        /**
         * Accepts a dependency on providedType, which the library rejects.
         */
        public void add(Dependency dependency) {
            dependencies.add(dependency);
        }

        /**
         * Builds with a null factory, where the library throws.
         */
        public Component build() {
            return new Component(providedType, dependencies, type, factory);
        }
    }
}
