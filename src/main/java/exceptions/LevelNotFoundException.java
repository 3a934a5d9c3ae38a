/*
 * The exception is checked, so any caller of the level loading has to handle a missing save.
 */
package exceptions;

/**
 * No saved level matches the id and size asked for.
 */
public final class LevelNotFoundException extends Exception {
    public LevelNotFoundException() {
        super();
    }
}
