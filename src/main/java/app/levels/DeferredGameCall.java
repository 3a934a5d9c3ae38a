package app.levels;

/**
 * Runs a deferred action on a GameFragment when the user confirms.
 */
public final class DeferredGameCall
implements ConfirmCallback
{
    public final int mode;
    public final GameFragment fragment;

    @Override
    public final void onConfirm()
    {
        // Every mode, including 0, calls leaveGame, so mode does not change the result.
        switch (mode)
        {
        case 0:
            fragment.leaveGame();
            break;

        default:
            fragment.leaveGame();
            break;
        }
    }

    public DeferredGameCall(GameFragment gameFragment, int mode)
    {
        this.mode = mode;
        fragment = gameFragment;
    }
}
