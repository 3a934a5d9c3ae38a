/*
 * Holds the arguments for one deferred level start and passes them unchanged to
 * SizeDialogFragment.startLevel when the user confirms. It keeps no state of its own.
 */
package app.levels;

import androidx.fragment.app.FragmentActivity;

/**
 * Yes on "continue?": starts the level with its saved progress, which stays in the database.
 */
public final class ContinueLevelCallback implements ConfirmCallback {
    public final SizeDialogFragment fragment;
    public final FragmentActivity activity;
    public final int level;
    public final int size;
    public final boolean rotation;

    public ContinueLevelCallback(SizeDialogFragment fragment, FragmentActivity activity, int level, int size, boolean rotation) {
        this.fragment = fragment;
        this.activity = activity;
        this.level = level;
        this.size = size;
        this.rotation = rotation;
    }

    @Override
    public void onConfirm() {
        // The activity captured at construction is used, not one looked up at confirm time.
        fragment.startLevel(activity, level, size, rotation);
    }
}
