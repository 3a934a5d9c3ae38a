// Stand-in for the Kotlin runtime kotlin.jvm.internal.ClassReference: a KClass over a Java class.
package jvm;

import reflect.KClass;

public final class ClassReference implements KClass {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    public Class getJClass() {
        return jClass;
    }
}
