// Stand-in for the Play Core tasks Task (its outcome accessors).
package taskimpl;

public abstract class PlayTask {

    public abstract Exception getException();

    public abstract Object getResult();
}
