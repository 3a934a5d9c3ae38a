/*
 * Holds one process-wide object, initially null, in an AtomicReference for atomic access across
 * threads.
 */
package app.splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SplitInstallSessionHolder {

    public static final AtomicReference<Object> session = new AtomicReference<>(null);


}
