/*
 * Carries one target Object and casts it by kind, so each kind must be paired with the right
 * target type. Kind 9 needs a WeakReference to a GameFragment, 10 a LevelListFragment, 12 an
 * ApackDownloader and 11 a StatsFragment. Kinds 9, 10 and 12 touch views directly and so must run
 * on the main thread. Kind 11 reads saved levels and posts its view update through runOnUiThread,
 * so it can run in the background. Unknown kinds do nothing.
 */
package app.levels;

import java.lang.ref.WeakReference;

import app.util.DialogUtils;

/**
 * Small app jobs posted to a thread, chosen by kind.
 */
public final class ScreenUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScreenUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // The level model is ready: ask for a layout pass, so LayoutReadyListener builds
                // the board.
                GameFragment fragment = (GameFragment) ((WeakReference) target).get();
                if (fragment != null && !fragment.destroyed && fragment.boardContainer != null) {
                    // requestLayout only schedules a layout pass; the board is built when that
                    // pass runs, not here.
                    fragment.boardContainer.requestLayout();
                }
                break;
            }
            case 10: {
                // The level list could not be loaded: the spinner stops and an error shows.
                LevelListFragment fragment = (LevelListFragment) target;
                // isAdded guards requireContext below, which would throw on a detached fragment.
                if (fragment.isAdded()) {
                    fragment.setLoadingState(false);
                    DialogUtils.showErrorToast(fragment.requireContext());
                }
                break;
            }
            case 12: {
                // The pack is downloaded and being installed: the bar runs without a percentage.
                app.download.ApackDownloader downloader = (app.download.ApackDownloader) target;
                // The downloader holds both views weakly, and each one is updated only if it still
                // exists.
                android.widget.ProgressBar bar = (android.widget.ProgressBar) downloader.progressBarRef.get();
                if (bar != null) {
                    bar.setIndeterminate(true);
                }
                android.widget.TextView text = (android.widget.TextView) downloader.textViewRef.get();
                if (text != null) {
                    text.setText(com.welnora.jigsaw.R.string.levels_download_installing);
                }
                break;
            }
            case 11: {
                // Stats: counted off the main thread from the saved levels and the games counter,
                // then put in the list on the UI thread.
                StatsFragment fragment = (StatsFragment) target;
                android.content.Context context = fragment.getContext();
                // A null context means the fragment is detached, so nothing is counted or shown.
                if (context == null) break;
                int finished = 0, incomplete = 0;
                // Only states 2 and 3 are counted, and records in any other state add to neither
                // total. For example, states 2, 2, 3, 0 give finished 2 and incomplete 1.
                for (Object level : GameRepository.loadLevelList(context)) {
                    int state = ((model.LevelRecord) level).state;
                    if (state == 2) finished++;
                    else if (state == 3) incomplete++;
                }
                java.util.ArrayList<StatItem> items = new java.util.ArrayList<>();
                // The list is one header row (type 1, null number, image 0) followed by three stat
                // rows of type 2.
                items.add(new StatItem(1, context.getString(com.welnora.jigsaw.R.string.stats_title), null, 0));
                items.add(new StatItem(2, context.getString(com.welnora.jigsaw.R.string.stats_games_played),
                        String.valueOf(GameRepository.getGamesPlayed(context)), com.welnora.jigsaw.R.drawable.help_pieces));
                items.add(new StatItem(2, context.getString(com.welnora.jigsaw.R.string.stats_levels_finished),
                        String.valueOf(finished), com.welnora.jigsaw.R.drawable.icon_navigation_check));
                items.add(new StatItem(2, context.getString(com.welnora.jigsaw.R.string.stats_levels_incomplete),
                        String.valueOf(incomplete), com.welnora.jigsaw.R.drawable.help_grid));
                // The activity is read after the counting, since the fragment may detach
                // meanwhile; if it has, the computed rows are dropped.
                android.app.Activity activity = fragment.getActivity();
                if (activity == null) break;
                activity.runOnUiThread(() -> {
                    // Rows are appended, not replaced, so running this task twice on the same
                    // fragment lists every row twice.
                    fragment.statItems.addAll(items);
                    if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                    fragment.setLoading(false);
                });
                break;
            }
            default:
                break;
        }
    }
}
