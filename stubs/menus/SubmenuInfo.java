package menus;

import androidx.appcompat.view.menu.MenuBuilder;

/** Stand-in for AppCompat's cascading-popup entry of an open submenu (the served class keeps it private); only the member app/background/BackgroundTask kind 0 uses. */
public class SubmenuInfo {
    public MenuBuilder menu;
}
