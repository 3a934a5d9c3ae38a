/*
 * Runs one of three deferred steps for the levels screen, chosen by kind. Kind 0 only touches the
 * GameRepository instance for the app context. Kind 1 decides between a feedback prompt and hiding
 * the rank button: an unranked player whose games played reach the remote feedback_level gets
 * LevelsUiRunnable kind 6 on the UI thread, and anyone else gets a kind-2 DeferredAction posted
 * there. Any other kind hides the rank button.
 */
package app.levels;

import android.content.Context;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.config.RemoteConfig;
import ui.LevelsUiRunnable;

import java.lang.ref.Reference;

public final class DeferredAction implements Runnable {
    /**
     * 0 and 1 have their own branches; every other value falls to the button-hiding default.
     */
    public final int kind;
    public final LevelsScreenFragment fragment;

    public DeferredAction(LevelsScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // When fragmentRef is null or its referent is gone, the action does nothing.
                Reference reference = fragment.fragmentRef;
                if (reference != null) {
                    androidx.fragment.app.Fragment levelsFragment = (LevelsScreenFragment) reference.get();
                    if (levelsFragment != null) {
                        // The returned instance is not kept; only the call itself matters here.
                        GameRepository.getInstance(levelsFragment.requireContext().getApplicationContext());
                        return;
                    }
                }
                return;
            case 1:
                Reference screenReference = fragment.fragmentRef;
                if (screenReference != null) {
                    androidx.fragment.app.Fragment screen = (LevelsScreenFragment) screenReference.get();
                    if (screen != null) {
                        androidx.fragment.app.FragmentActivity activity = screen.requireActivity();
                        // Nothing is decided or posted once the activity is finishing.
                        if (!activity.isFinishing()) {
                            Context appContext = activity.getApplicationContext().getApplicationContext();
                            GameRepository.getInstance(appContext);
                            boolean notRanked = !GameRepository.isRanked(appContext);
                            GameRepository.getInstance(appContext);
                            // With feedback_level at 5, a fifth game played makes reachedLevel
                            // true.
                            boolean reachedLevel = GameRepository.getGamesPlayed(appContext) >= RemoteConfig.getInstance().getNumber("feedback_level");
                            // Both outcomes are posted with runOnUiThread, so the follow-up view
                            // work runs on the main thread.
                            if (notRanked && reachedLevel) {
                                activity.runOnUiThread(new LevelsUiRunnable(fragment, 6, screen));
                                return;
                            } else {
                                activity.runOnUiThread(new DeferredAction(fragment, 2));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                FloatingActionButton fab = (FloatingActionButton) fragment.rankButtonRef.get();
                // hide runs only while the button is still referenced.
                if (fab != null) {
                    fab.hide();
                    return;
                }
                return;
        }
    }
}
