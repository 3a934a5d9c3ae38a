/*
 * Shows the player's statistics in a vertical list that starts empty. onCreateView binds the
 * views, builds the adapter over a new list kept in statItems and shows the loading state. It then
 * hands ScreenUpdateTask kind 11 to a background thread and wires the back button and a stats_open
 * analytics event. statItems and the adapter share one list object, so entries added to statItems
 * count toward getItemCount. setLoading switches the progress bar and overlay, and onDestroy drops
 * the adapter.
 */
package app.levels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnora.jigsaw.R;

import app.listeners.ClickHandler;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatsFragment extends BaseFragment {
    public static final int DEFAULT_OFFSET = 0;
    public FrameLayout loadingView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * The same list object the adapter holds as items.
     */
    public ArrayList statItems;
    public StatsAdapter adapter;

    @Override 
    public final void onDestroy() {
        super.onDestroy();
        // Drops the adapter's list and the adapter.
        StatsAdapter statsAdapter = this.adapter;
        if (statsAdapter != null) {
            // With its list nulled, the adapter reports zero items.
            statsAdapter.items = null;
            this.adapter = null;
        }
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs recyclerView to be bound first, as onCreateView does just before calling it; a null
     * recyclerView throws here.
     */
    public final void setupList(ArrayList statItems) {
        this.adapter = new StatsAdapter(this, statItems);
        android.content.Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override 
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_stats, viewGroup, false);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.stats_recycler_view);
        this.loadingView = (FrameLayout) root.findViewById(R.id.levels_loading);
        this.progressBar = (ProgressBar) root.findViewById(R.id.levels_progressBar);
        ArrayList items = new ArrayList();
        this.statItems = items;
        // setupList and setLoading run after the findViewById calls because both use the views
        // found there.
        setupList(items);
        setLoading(true);
        // The work runs off the main thread on its own single-thread executor, whose thread ends
        // with it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ScreenUpdateTask(11, this));
        // shutdown neither waits nor cancels: the queued task still runs while onCreateView
        // returns at once.
        executor.shutdown();
        ((AppCompatButton) root.findViewById(R.id.stats_button_back)).setOnClickListener(new ClickHandler(4, this));
        FirebaseAnalytics.getInstance(requireContext()).logEvent("stats_open", new Bundle());
        return root;
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Skips any view not yet bound, and sets visibility only when it differs from the current one.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            if (progressBar != null) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Progress restarts at 0 when loading and is set to 100 when done.
                progressBar.setProgress(0);
            }
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.INVISIBLE) {
                // INVISIBLE rather than GONE keeps the bar's layout space.
                progressBar.setVisibility(View.INVISIBLE);
            }
            progressBar.setProgress(100);
        }
        if (loadingView != null && loadingView.getVisibility() != View.INVISIBLE) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }
}
