/*
 * Splash-screen fragment. When it is created, it deletes every row of the levels, pieces and
 * borders tables in one transaction and zeroes the last-played level and the game counters. When
 * it builds its view, it opens the database, queues the start-up job service and runs
 * SplashInitTask on a single background thread. That task later switches the activity to screen 2.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnora.jigsaw.R;
import com.welnora.jigsaw.services.StartAppJobService;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.DatabaseHelper;

public class SplashFragment extends BaseFragment {

    public static final int defaultIndex = 0;
    public AppCompatTextView statusText;

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // No further steps needed.
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Create the main UI.
        View initView = inflater.inflate(
                R.layout.fragment_splash,
                container,
                false
        );

        Context appContext = requireContext();
        // The background task gets the application context, which is not tied to this fragment's
        // lifetime.
        appContext = appContext.getApplicationContext();
        // Begin background initiation
        WeakReference<SplashFragment> fragmentRef = new WeakReference<>(this);
        // Weak references keep the background task and its timer from holding the fragment,
        // activity and view in memory after the screen closes.
        WeakReference<Activity> activityRef = new WeakReference<>(requireActivity());
        WeakReference<Context> contextRef = new WeakReference<>(appContext);
        WeakReference<View> viewRef = new WeakReference<>(initView);

        // Opening the database here lets the helper create or upgrade its schema before the
        // background task starts.
        DatabaseHelper.getInstance(requireContext()).getReadableDatabase();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable splashTask = new SplashInitTask(this, fragmentRef, contextRef, viewRef, activityRef);

        Intent startAppIntent = new Intent(requireActivity(), StartAppJobService.class);
        StartAppJobService.enqueueWork(requireContext().getApplicationContext(), startAppIntent);

        // The task starts last, after the start-up job has been queued. The executor then shuts
        // down, so its thread ends with the task.
        executor.execute(splashTask);
        executor.shutdown();

        return initView;
    }

    // Clears the stored levels and resets the progress counters.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameRepository.getInstance(requireContext());
        Context context = requireContext();
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The three deletes succeed or fail together: without setTransactionSuccessful,
        // endTransaction would roll all of them back.
        db.beginTransaction();
        // delete all records in tables
        db.delete("levels",
                null,
                null);
        db.delete("pieces",
                null,
                null);
        db.delete("borders",
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lv_last_played", 0);
        editor.putInt("gamesPlayed", 0);
        // gamesPlayed is also reset in the static GameRepository field, so code that reads memory
        // sees 0 at once.
        GameRepository.gamesPlayed = 0;
        editor.putInt("gamesLoosed", 0);
        // commit() writes synchronously, so the reset is saved before onCreateView starts the task
        // that reads the same preferences.
        editor.commit();
    }
}
