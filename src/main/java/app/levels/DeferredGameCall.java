package app.levels;

/**
 * Runs a deferred action on a GameFragment when the user confirms.
 */
public final class DeferredGameCall
implements ConfirmCallback
{
    public final int mode;
    public final GameFragment game;

    @Override
    public final void onConfirm()
    {
        // Every mode, including 0, calls leaveGame, so mode does not change the result.
        switch (mode)
        {
        case 0:
            game.leaveGame();
            break;

        default:
            game.leaveGame();
            break;
        }
    }

    public DeferredGameCall(GameFragment gamefragment, int i)
    {
        mode = i;
        game = gamefragment;
    }
}
