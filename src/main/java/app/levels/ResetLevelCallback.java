/*
 * Holds its inputs as untyped Objects and casts them inside the branch its kind selects. For kind
 * 28, reference must be a WeakReference to a Context, payload a LevelRecord and target a
 * LevelListFragment. Any other kind does nothing on confirm.
 */
package app.levels;

/**
 * A confirm callback that runs the branch its kind names (28: reset a finished level). Its event
 * fields serve Firebase measurement's event holder (SwitchRunnable kind 13).
 */
public final class ResetLevelCallback implements ConfirmCallback {
    public final Object target;
    public final Object reference;
    public final Object payload;
    public final int kind;
    /** As Firebase measurement's event holder (SwitchRunnable kind 13): current and original event, created events. */
    public Object currentEvent, originalEvent, createdEvents;

    public ResetLevelCallback(Object target, Object reference, Object payload, int kind) {
        this.target = target;
        this.reference = reference;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 28: {
                // Reset a finished level: its save is deleted and the list is loaded again.
                android.content.Context context = (android.content.Context) ((java.lang.ref.WeakReference) reference).get();
                model.LevelRecord level = (model.LevelRecord) payload;
                // A cleared context reference skips both the delete and the reload, so the list
                // only reloads after a delete has been attempted.
                if (context != null) {
                    // The instance returned is not kept; only the static deleteLevel call below
                    // uses the context.
                    GameRepository.getInstance(context);
                    GameRepository.deleteLevel(level.level, level.size, context);
                    ((LevelListFragment) target).reloadLevels();
                }
                break;
            }
            default:
                break;
        }
    }
}
