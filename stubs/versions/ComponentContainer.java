// Stand-in for the Firebase components ComponentContainer (only passed along here).
package versions;

public interface ComponentContainer {
}
