/*
 * Shows the levels grid, loads level data off the main thread and routes each tap to the game, a
 * reset dialog, the size picker or the pack download flow. onCreateView builds the recycler, the
 * weak references and the filter tabs, then onViewCreated starts the first reloadLevels. That load
 * and every filter change go through DeferredTask and clear isLoaded until the list is ready
 * again. Downloads use one ApackDownloader kept on the fragment and given this fragment. A
 * finished pack comes back as a reloadLevels call through DownloadUiTask.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import app.callbacks.LevelsCallback;
import app.dialogs.DownloadConfirmListener;
import app.download.ApackDownloader;
import model.LevelRecord;
import app.runner.LevelComparator;
import app.util.DialogUtils;
import app.util.ViewUtils;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Level grid with all, unsolved and won filters. Level clicks are ignored while isLoaded is false.
 */
public class LevelListFragment extends androidx.fragment.app.Fragment implements LevelsCallback, LevelSelectCallbacks {
   /**
    * Static, so the last clicked level id outlives this fragment instance.
    */
   public static int selectedLevel;

   /**
    * This is created on the first Wi-Fi download or after mobile-data consent. Later downloads
    * reattach it instead of building another.
    */
   public ApackDownloader packDownloader;
   public RecyclerView recyclerView;
   /**
    * These are the current rows of the grid. onLevelClicked indexes items by adapter position, and
    * the more-levels and more-games row positions are read from here.
    */
   public LevelSections levelData;
   public LevelsAdapter adapter;
   public GridSpacingDecoration itemDecoration;

   /**
    * These weak references let click and background code check whether the activity, fragment or
    * list is still there without keeping them alive.
    */
   public WeakReference activityRef;
   public WeakReference fragmentRef;
   public WeakReference recyclerRef;

   public AppCompatTextView selectAllText;
   public AppCompatTextView wonText;
   public AppCompatTextView unsolvedText;

   public Toast toast;
   /**
    * The current filter is passed as the mode to each DeferredTask that reloadLevels starts.
    */
   public int filterMode;
   /**
    * It is cleared whenever a load or refilter starts, and onLevelClicked ignores taps while it is
    * false.
    */
   public boolean isLoaded;

    public LevelListFragment() {
        this.toast = null;
        // Filter 2 is the one updateFilterTabs highlights on the unsolved tab.
        this.filterMode = 2;
        this.isLoaded = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_levels_list, container, false);
      this.recyclerView = (RecyclerView) view.findViewById(R.id.levels_recycle_view);
      // These are taken here rather than in the constructor, because requireActivity throws while
      // the fragment is not yet attached.
      this.activityRef = new WeakReference<>(this.requireActivity());
      this.fragmentRef = new WeakReference<>(this);
      this.recyclerRef = new WeakReference<>(this.recyclerView);

      // The data starts empty, so the recycler has an adapter, layout and decoration before the
      // first load finishes.
      this.levelData = new LevelSections();
      this.setupRecycler(this.levelData);
      ViewGroup selectorBar = (ViewGroup) view.findViewById(R.id.levels_selector_bar_include);

      this.selectAllText = (AppCompatTextView) selectorBar.findViewById(R.id.levels_text_selector_all);
      // The tab actions 0, 1 and 2 become filters 1, 2 and 3 in FilterTabClickListener.
      this.selectAllText.setOnClickListener(new FilterTabClickListener(this, 0));
      this.unsolvedText = (AppCompatTextView) selectorBar.findViewById(R.id.levels_text_selector_unsolved);
      this.unsolvedText.setOnClickListener(new FilterTabClickListener(this, 1));
      this.wonText = (AppCompatTextView) selectorBar.findViewById(R.id.levels_text_selector_won);
      this.wonText.setOnClickListener(new FilterTabClickListener(this, 2));

      return view;
   }

   /**
    * If data is already present, the filter is reapplied on the UI thread; otherwise a full
    * background reload runs. Both paths clear isLoaded, so clicks wait until loading is done.
    */
   public final void setFilterMode(int mode) {
      // filterMode is stored before either path, so the task started here and any later
      // reloadLevels both use the new filter.
      this.filterMode = mode;
      if (this.levelData != null) {
         this.isLoaded = false;
         // Existing data is handed to DeferredTask in mode 1 on the UI thread instead of being
         // loaded again.
         this.requireActivity().runOnUiThread(new DeferredTask(this, mode, 1));
      } else {
         // Before onCreateView there is no data to filter, so a full load runs with the new mode.
         this.reloadLevels();
      }
   }

   /**
    * The loading indicator is switched on before the load moves to a background executor.
    */
   public final void reloadLevels() {
      // setLoadingState does nothing without a LevelsScreenFragment parent, and the load still
      // runs without an indicator.
      this.setLoadingState(true);
      this.isLoaded = false;
      int mode = this.filterMode;
      // Kind 0 is the background load, unlike kind 1, which setFilterMode runs on the UI thread.
      DeferredTask task = new DeferredTask(this, mode, 0);
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.execute(task);
      // Its thread ends with the task.
      executor.shutdown();
   }

   public final void setupRecycler(LevelSections sections) {
      // requireActivity and requireContext throw before attach. In the code shown, this is only
      // called from onCreateView.
      androidx.fragment.app.FragmentActivity activity = this.requireActivity();
      LevelsAdapter initialAdapter = new LevelsAdapter(activity, this, this.levelData);
      this.recyclerView.setAdapter(initialAdapter);
      // One column per 128 dp of screen width, with at least 3. At 1080 px and density 3, 1080 /
      // 384 = 2, which is raised to 3; at 1440 px and density 2 the result is 5.
      int spanCount = Math.max(this.requireContext().getResources().getDisplayMetrics().widthPixels / ViewUtils.dpToPx(this.requireContext(), 128), 3);
      // The gap between cells is 16 dp, for example 48 px at density 3.
      int spacing = ViewUtils.dpToPx(this.requireContext(), 16);
      this.adapter = new LevelsAdapter(this.requireActivity(), this, sections);
      Context context = this.requireContext();
      GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
      layoutManager.setSpanSizeLookup(new LevelSpanSizeLookup(this, layoutManager));
      this.recyclerView.setLayoutManager(layoutManager);

      // The decoration gets the same span count and sections as the grid, so its spacing lines up
      // with the columns.
      GridSpacingDecoration spacingDecoration = this.itemDecoration = new GridSpacingDecoration(spanCount, spacing, sections);
      this.recyclerView.addItemDecoration(spacingDecoration);
      this.recyclerView.setAdapter(this.adapter);
   }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the recycler and tabs from onCreateView are in place to
        // receive the result.
        this.reloadLevels();
    }

   public final void onLevelClicked(int position) {
      // The record is read before the isLoaded check, so position must be inside items even while
      // a load is running.
      LevelRecord level = ((SortableItem) this.levelData.items.get(position)).level;
      if (!this.isLoaded) {
         return;
      }

      // Breaking out of this block skips opening the level but still runs the position checks
      // below, which also cover rows that have no level.
      openLevel:
      {
         if (level != null) {
            // The id is kept in the static selectedLevel before any branch, so it is still there
            // when the download flow is taken instead.
            int levelId = selectedLevel = level.level;
            Context context = this.requireActivity();
            // Only ResetLevelCallback receives this weak reference to the activity.
            WeakReference weakRef = new WeakReference<>(context);
            // Ids of 100 or more live in downloaded packs. A missing file or a failed lookup
            // starts the download flow instead of opening the level.
            if (selectedLevel >= 100) {
               // Downloaded levels have to be on disk before they can be opened.
               try {
                  AssetPackManager packManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
                  String assetPath = ApackDownloader.getAssetPath(selectedLevel, packManager);
                  if (!new File(assetPath).exists()) {
                     this.checkConnectionAndDownload(selectedLevel);
                     break openLevel;
                  }
               } catch (PackageManager.NameNotFoundException exception) {
                  this.checkConnectionAndDownload(selectedLevel);
                  break openLevel;
               }
            }

            int state = level.state;
            // State 3 opens the game directly, state 2 asks before resetting, and any other state
            // first picks a size in the dialog.
            if (state == 3) {
               // The loading indicator is shown before the game screen replaces this one.
               this.setLoadingState(true);
               ((BaseActivity) context).showGame(selectedLevel, level.size, level.rotation, 1);
            } else if (state == 2) {
               androidx.fragment.app.FragmentActivity activity = this.requireActivity();
               ResetLevelCallback resetAction = new ResetLevelCallback(this, weakRef, level, 28);
               // The reset runs only from the dialog's listener, so nothing changes until the user
               // answers yes. The cancel button gets no action.
               DialogUtils.showDialog(activity,
                       activity.getResources().getString(R.string.levels_reset_level_title),
                       activity.getResources().getString(R.string.levels_reset_level_message),
                       activity.getResources().getString(R.string.button_yes),
                       activity.getResources().getString(R.string.button_cancel), null,
                       new DialogConfirmListener(resetAction, 1));
            } else {
               BaseActivity activity = (BaseActivity) context;
               androidx.fragment.app.Fragment sizeDialog = new SizeDialogFragment();
               Bundle bundle = new Bundle();
               // The dialog receives the level id under this key.
               bundle.putInt("SIZE_LV_SELECTED", levelId);
               sizeDialog.setArguments(bundle);
               androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
               androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
               transaction.add(sizeDialog, "sizeDialogFragment");
               // commitAllowingStateLoss adds the dialog even after the activity has saved its
               // state, where commit would throw. The dialog may then be lost if the activity is
               // restored.
               transaction.commitAllowingStateLoss();
            }
         }
      }

      Integer moreLevelsIndex = this.levelData.moreLevelsIndex;
      // The more-levels row passes null rather than a level id to the download flow.
      if (moreLevelsIndex != null && position == moreLevelsIndex.intValue()) {
         this.checkConnectionAndDownload(null);
      }

      // The row at sectionEnd opens the more-games page instead of a level.
      Integer sectionEnd = this.levelData.sectionEnd;
      if (sectionEnd != null && position == sectionEnd.intValue()) {
         DialogUtils.openMoreGames(this.requireActivity());
      }
   }

   /**
    * level may be null, as it is for the more-levels row. Wi-Fi downloads at once, mobile data
    * first asks in a non-cancelable dialog, and no connection shows a toast.
    */
   public final void checkConnectionAndDownload(Integer level) {
      Activity activity = this.requireActivity();
      // 1 = mobile data (ask first), 2 = Wi-Fi, 3 = no connection
      int network;
      try {
         // The "connectivity" service name is Context.CONNECTIVITY_SERVICE.
         NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService("connectivity"))
                 .getActiveNetworkInfo();
         // No active network becomes a NullPointerException, which is caught below as no
         // connection.
         Objects.requireNonNull(networkInfo);
         int type = networkInfo.getType();
         // Any connected type other than Wi-Fi and mobile is treated like mobile data and asks
         // first.
         if (type == ConnectivityManager.TYPE_WIFI) {
            network = 2;
         } else if (type != ConnectivityManager.TYPE_MOBILE) {
            // For other network types, connectivity is checked again. Only a connected network
            // leads to the ask-first dialog.
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
            boolean connected = connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnected();
            if (!connected) {
               network = 3;
            } else {
               network = 1;
            }
         } else {
            network = 1;
         }
      } catch (NullPointerException exception) {
         network = 3;
      }

      if (3 == network) {
         // With no connection only a toast is shown, and no downloader is created or touched.
         ViewUtils.showToastResource(R.string.error_connection, Toast.LENGTH_LONG, this.requireContext().getApplicationContext());
      } else if (2 == network) {
         ApackDownloader downloader = this.packDownloader;
         // An existing downloader is reattached instead of a second one being built.
         if (downloader == null) {
            this.packDownloader = new ApackDownloader(this.requireActivity(), this, level);
         } else {
            // attach receives the new level, so one downloader serves both pack-level taps and the
            // more-levels row.
            downloader.attach(this.requireActivity(), level, false);
         }
      } else if (1 == network) {
         Context context = this.requireActivity();
         // Both dialog buttons share one DialogActionListener, built around the same confirm
         // listener.
         DownloadConfirmListener confirmListener = new DownloadConfirmListener(this, level, 28);
         String messageText = context.getResources().getString(R.string.dlmlv_celular_data);
         String buttonNo = context.getResources().getString(R.string.button_no);
         String buttonYes = context.getResources().getString(R.string.button_yes);
         AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
         DialogActionListener action = new DialogActionListener(2, confirmListener);
         builder.setMessage(messageText);
         builder.setPositiveButton(buttonYes, action);
         builder.setNegativeButton(buttonNo, action);
         // The dialog is not cancelable, so back presses and outside taps cannot dismiss it
         // without an answer.
         builder.setCancelable(false);
         builder.create().show();
      } else {
         String errorText = "DML - " + this.getString(R.string.error_downloading_pack);
         ViewUtils.showToastText(Toast.LENGTH_LONG, this.requireContext().getApplicationContext(), errorText);
      }
   }

   /**
    * Every file in assets/img must be named <number>.jpg; any other name throws a
    * NumberFormatException that is not caught here. A failed listing yields an empty list.
    */
   public static ArrayList loadLevelList(Activity context) {
      ArrayList<String> imageFiles = new ArrayList<>();
      AssetManager assets = context.getAssets();
      ArrayList sortedLevels = new ArrayList<>();
      try {
         // On IOException imageFiles stays empty, and the list then holds only the pack levels
         // added below.
         imageFiles = new ArrayList<>(Arrays.asList(assets.list("img")));
      } catch (IOException e) {
         e.printStackTrace();
      }
      for (String imageFile : imageFiles) {
         // For example, "7.jpg" gives level 7.
         int levelId = Integer.parseInt(imageFile.replace(".jpg", ""));
         sortedLevels.add(new LevelRecord(levelId, -1, false, 4));
      }
      // Downloaded packs add the levels from 100 up to "lvdevice", the first level not fetched yet.
      GameRepository.getInstance(context);
      if (GameRepository.levelDevice == null) {
         // The preference is read once and cached in the static field. The default of 100 adds no
         // pack levels, while a stored 103 adds levels 100, 101 and 102.
         GameRepository.levelDevice = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("lvdevice", 100);
      }
      for (int levelId = 100; levelId < GameRepository.levelDevice; levelId++) {
         sortedLevels.add(new LevelRecord(levelId, -1, false, 4));
      }
      // The asset listing order is not relied on, and the comparator decides the final order of
      // bundled and pack levels.
      Collections.sort(sortedLevels, new LevelComparator(3));
      return sortedLevels;
   }

   /**
    * Nothing happens when the parent read here is null.
    */
   public final void setLoadingState(boolean isLoading) {
      // A parent exists only when this fragment is nested in another fragment. Any parent that is
      // not a LevelsScreenFragment makes the cast throw.
      LevelsScreenFragment parent = (LevelsScreenFragment) this.getParentFragment();
      if (parent != null) {
         parent.setLoading(isLoading);
      }
   }

   /**
    * Filters are 1 all, 2 unsolved and 3 won, and the active tab is shown in bold. A hidden tab's
    * filter falls back to 1 for highlighting only; filterMode itself is not changed.
    */
   public final void updateFilterTabs(int filter) {
      // With no data yet, tab visibility is left as it is, and only the bold state follows filter.
      LevelSections sections = this.levelData;
      if (sections != null) {
         if (!sections.hasFinished) {
            // Gone, the hidden tab also frees its space in the selector bar.
            this.wonText.setVisibility(View.GONE);
            if (filter == 3) {
               filter = 1;
            }
         } else {
            this.wonText.setVisibility(View.VISIBLE);
         }

         // The unsolved tab stays visible while any level is incomplete or not yet played.
         if (!this.levelData.hasIncomplete && !this.levelData.hasNotPlayed) {
            this.unsolvedText.setVisibility(View.GONE);
            if (filter == 2) {
               filter = 1;
            }
         } else {
            this.unsolvedText.setVisibility(View.VISIBLE);
         }
      }

      // Trace: filter 3 with no finished levels became 1 above, so the all tab is bolded here and
      // the won tab is set to normal at the end.
      if (filter == 1) {
         this.selectAllText.setTypeface(null, Typeface.BOLD);
         this.unsolvedText.setTypeface(null, Typeface.NORMAL);
      } else {
         // Any value other than 1, 2 or 3 returns without changing any typeface.
         if (filter != 2) {
            if (filter == 3) {
               this.selectAllText.setTypeface(null, Typeface.NORMAL);
               this.unsolvedText.setTypeface(null, Typeface.NORMAL);
               this.wonText.setTypeface(null, Typeface.BOLD);
            }

            return;
         }

         this.selectAllText.setTypeface(null, Typeface.NORMAL);
         this.unsolvedText.setTypeface(null, Typeface.BOLD);
      }

      // This is reached only for filters 1 and 2, which both leave the won tab normal.
      this.wonText.setTypeface(null, Typeface.NORMAL);
   }
}
