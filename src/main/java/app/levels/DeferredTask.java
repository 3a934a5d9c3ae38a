/*
 * Does one of two jobs for a LevelListFragment depending on mode. Mode 0 gathers levels from
 * LevelListFragment.loadLevelList and GameRepository.loadLevelList, wraps them in LevelSections
 * with the filter, and posts a LevelsUiRunnable to the activity's UI thread, or a ScreenUpdateTask
 * with code 10 when the database is locked or in an illegal state. Any other mode rebuilds the
 * fragment's existing sections and refreshes its adapter and tabs in place.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;

import logging.ErrorLogger;
import ui.LevelsUiRunnable;

import java.util.ArrayList;

public final class DeferredTask implements Runnable {
        public final LevelListFragment target;
        /**
         * Passed to LevelSections when loading and to updateFilterTabs when refreshing.
         */
        public final int filter;
        public final int mode; // 0 loads the level list, any other value refreshes it

        public DeferredTask(LevelListFragment target, int filter, int mode) {
            this.mode = mode;
            this.target = target;
            this.filter = filter;
        }

        @Override
        public final void run() {
            switch(mode){
                case 0:
                    // The activity is held weakly; a missing reference, a collected activity or
                    // one that is finishing all end the run with nothing posted.
                    if (target.activityRef == null) return;
                    {
                        final Activity ctx = (Activity) target.activityRef.get();
                        if (ctx == null || ctx.isFinishing()) return;
                        
                        Runnable task = null;
                        ArrayList levels;
                        try {
                            levels = LevelListFragment.loadLevelList(ctx);
                            final Context context = ctx.getApplicationContext();
                            GameRepository.getInstance(context);
                            // Levels from the repository are appended after those from
                            // loadLevelList in one list.
                            levels.addAll(GameRepository.loadLevelList(context));
                        } catch (SQLiteDatabaseLockedException | IllegalStateException err) {
                            ErrorLogger.report(err);
                            err.printStackTrace();
                            levels = null;
                            task = new ScreenUpdateTask(10, target);
                        }
                        if (task == null) {
                            final LevelSections sections = new LevelSections(levels, ctx.getApplicationContext(), filter);
                            task = new LevelsUiRunnable(target, 7, sections);
                        }
                        ctx.runOnUiThread(task);
                    }
                    return;

                default:
                    if (target.fragmentRef == null) return;
                    {
                        final LevelListFragment frag = (LevelListFragment) target.fragmentRef.get();
                        // isAdded is checked so requireContext below does not throw for a detached
                        // fragment.
                        if (frag != null && frag.isAdded()) {
                            final LevelSections sections = frag.levelData;
                            final Context context = frag.requireContext();

                            // The mode is set before buildItems so the items follow the fragment's
                            // current filter; the adapter is notified only after they are rebuilt.
                            sections.mode = frag.filterMode;
                            sections.buildItems(context);
                            frag.adapter.notifyDataSetChanged();

                            frag.updateFilterTabs(filter);
                            frag.isLoaded = true;
                            frag.setLoadingState(false);
                        }
                    }
            }
        }
    }
