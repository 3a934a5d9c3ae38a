package app.background;

/** Stand-in for an AppCompat menu internal under the shrunk build's name (the served appcompat classes name it otherwise); only the members app/background and app/ui use. */
public class ActionMenu {
    public Helper helper;

    public interface Helper {
        void setExpanded(boolean expanded);
    }
}
