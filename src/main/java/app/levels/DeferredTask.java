package app.levels;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;

import logging.ErrorLogger;
import ui.LevelsUiRunnable;

import java.util.ArrayList;

/**
 * Loads the level list when mode is 0. Any other mode rebuilds the visible list from data already
 * held by the fragment.
 */
public final class DeferredTask implements Runnable {
        public final LevelsFragment target;
        public final int token;
        public final int mode; // 0 loads the level list, any other value refreshes it

        public DeferredTask(LevelsFragment target, int token, int mode) {
            this.mode = mode;
            this.target = target;
            this.token = token;
        }

        @Override
        public final void run() {
            switch(mode){
                case 0:
                    // Nothing is posted when the activity is gone or finishing.
                    if (target.activityRef == null) return;
                    {
                        final Activity ctx = (Activity) target.activityRef.get();
                        if (ctx == null || ctx.isFinishing()) return;
                        
                        Runnable task = null;
                        ArrayList jsonLevels;
                        try {
                            // Bundled levels and repository levels are merged. If the database is
                            // locked or the state is illegal, the list is dropped and the other
                            // task is posted instead of the section build.
                            jsonLevels = LevelsFragment.loadLevelList(ctx);
                            final Context context = ctx.getApplicationContext();
                            GameRepository.getInstance(context);
                            jsonLevels.addAll(GameRepository.loadLevelList(context));
                        } catch (SQLiteDatabaseLockedException | IllegalStateException err) {
                            ErrorLogger.report(err);
                            err.printStackTrace();
                            jsonLevels = null;
                            task = new androidx.activity.b_2(10, target);
                        }
                        if (task == null) {
                            final LevelSections treeMap = new LevelSections(jsonLevels, ctx.getApplicationContext(), token);
                            task = new LevelsUiRunnable(target, 7, treeMap);
                        }
                        // Exactly one task is posted to the UI thread on every path that gets past
                        // the guards.
                        ctx.runOnUiThread(task);
                    }
                    return;

                default:
                    if (target.fragmentRef == null) return;
                    {
                        final LevelsFragment frag = (LevelsFragment) target.fragmentRef.get();
                        if (frag != null && frag.isAdded()) {
                            final LevelSections treeMap = frag.levelData;
                            final Context context = frag.O();

                            // The filter mode is copied before buildItems so the rebuilt items
                            // follow the current filter. The adapter is notified afterwards.
                            treeMap.mode = frag.filterMode;
                            treeMap.buildItems(context);
                            frag.adapter.notifyDataSetChanged();

                            frag.updateFilterTabs(token);
                            frag.isLoaded = true;
                            frag.setLoadingState(false);
                        }
                    }
            }
        }
    }
