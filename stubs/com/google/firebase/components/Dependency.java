// Stand-in for the Firebase components Dependency: the required type, its kind and its injection.
package com.google.firebase.components;

public final class Dependency {
    public final int type;
    public final int injection;
    public final Class anInterface;

    public Dependency(int type, int injection, Class anInterface) {
        this.type = type;
        this.injection = injection;
        this.anInterface = anInterface;
    }
}
