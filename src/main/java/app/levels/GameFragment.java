package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welnora.jigsaw.R;
import com.welnora.jigsaw.viewCustom.GameContainerView;

import callbacks.LeaveGameCallback;
import codec.Codec;
import logging.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Game screen fragment. It holds the board, the tray box, the piece views and their helpers, wires
 * every touch and control listener, and releases all of them in onDestroy().
 */
public class GameFragment extends BaseFragment {
   public WeakReference<Activity> activityRef;

   public PieceDragHelper dragHelper;
   public GameFinishOverlay overlayHelper;

   /**
    * viewMode starts at 2, one of the modes in which onPause() skips saving. leaveGame switches it
    * to 6, which also skips saving.
    */
   public int levelType = 1,
           levelSelected, levelSize,
           orientation, viewMode = 2,
           touchMode = 1;

   public boolean levelRotation;

   public ArrayList<PieceView> boxPieces;

   public ArrayList<PieceView> pieces;

   public PieceHolder puzzleBoard;

   public FrameLayout
           loadingView;

   public FrameLayout
           gameBox, gameBoxZoom,
           optionsMenuBg,
           gameBoxZoomTouch;
   public LinearLayoutCompat optionsMenu;
   // Grid layout fields
   public PieceGrid
           pieceGrid;

   public RelativeLayout
           boardContainer;

   public ToggleButton
           bgImageToggle, gridToggle, rotationToggle;

   public GameContainerView gameContainer;
   public FrameLayout boardArea;
   public ProgressBar progressBar;
   public long startTimeMillis;
   public ScaleGestureDetector scaleDetector;
   public PieceTouchListener
           gameTouchListener;
   public PieceTouchListener panListener;

   public ExecutorService executor;
   public boolean destroyed = false, touchEnabled = true;
   /** Set with destroyed; the background loads and animations stop once it is set. */
   public boolean released = false;
   public LevelState viewModel;

   public static final int initialState = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // When args is null, levelType keeps its default of 1 and the other level fields stay 0 and
      // false.
      Bundle args = getArguments();
      if (args != null) {
         // Load state
         levelSelected = args.getInt("LEVEL_SELECTED");
         levelType = Codec.toLevelType(args.getInt("LEVEL_TYPE"));
         levelSize = args.getInt("LEVEL_SIZE");
         // Bundle.getInt returns 0 for a missing key, and a missing LEVEL_ROTATION reads as false.
         levelRotation = args.getBoolean("LEVEL_ROTATION", false);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      final Activity activity = requireActivity();
      activityRef = new WeakReference<>(activity);
      final View view = inflater.inflate(R.layout.fragment_game, container, false);
      final Context context = requireContext();
      viewModel = new ViewModelProvider(this).get(LevelState.class);

      // Initialize Things
      boxPieces = new ArrayList<>();
      pieces = new ArrayList<>();
      // Orientation is read only here. PieceHolder and PieceDragHelper both receive this value,
      // so the box sizes below follow the orientation at view creation.
      orientation = context.getResources().getConfiguration().orientation;

      // Initialize views
      gameContainer = view.findViewById(R.id.game_container);
      boardContainer = view.findViewById(R.id.game_board_container);
      boardArea = view.findViewById(R.id.game_board_area);

      // Colors of the selected theme
      GameRepository.getInstance(requireContext());
      int colorIndex = GameRepository.getColorTheme(requireContext());
      // colorIndex indexes backgroundColors and boxColors (and surfaceColors in setGridVisible),
      // so the theme value must be in range for every one of them.
      int baseColor = Color.parseColor(ErrorLogger.backgroundColors[colorIndex]);
      int alpha = Color.alpha(baseColor);
      int r = Color.red(baseColor);
      int g = Color.green(baseColor);
      int b = Color.blue(baseColor);

      // Darken the base color by 4% for the container
      r = Math.round(r * .96f);
      g = Math.round(g * .96f);
      b = Math.round(b * .96f);
      int darkerColor = Color.argb(alpha, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));


      // Set background colors
      boardContainer
              .setBackgroundColor(darkerColor);

      boardArea
              .setBackgroundColor(baseColor);

      gameBox = view.findViewById(R.id.game_box);
      gameBox
              .setBackgroundColor(Color.parseColor(ErrorLogger.boxColors[colorIndex]));

      gameBoxZoom = view.findViewById(R.id.game_box_zoom);
      // With the pivot at the top-left, scaling gameBoxZoom grows it right and down from its
      // origin.
      gameBoxZoom.setPivotX(0f);
      gameBoxZoom.setPivotY(0f);

      // Layer the board area, the box and the zoom box
      int sdk = Build.VERSION.SDK_INT;
      // These values order the layers from back to front: boardArea -2, gameBox 1, gameBoxZoom 3.
      // Below API 21 the calls are skipped.
      if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
         boardArea.setZ(-2f);
      }
      if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
         gameBox.setZ(1f);
      }
      if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
         gameBoxZoom.setZ(3f);
      }

      optionsMenuBg = view.findViewById(R.id.game_options_menu_bg);
      optionsMenu = view.findViewById(R.id.game_options_menu);

      // Initialize zoom helper
      puzzleBoard = new PieceHolder(
              boardContainer,
              boardArea,
              orientation
      );

      overlayHelper = new GameFinishOverlay(this);

      dragHelper = new PieceDragHelper(orientation, requireContext());

      // Set box sizes based on orientation
      ViewGroup.LayoutParams lp = gameBox.getLayoutParams();
      int boxMargin = dragHelper.boxMargin;
      // The tray's thickness is boxMargin: its height in portrait, its width in landscape. The
      // other dimension stays as the layout sets it.
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
         lp.height = boxMargin;
      } else {
         lp.width = boxMargin;
      }

      // The zoom box also takes edgeMargin along its long side.
      lp = gameBoxZoom.getLayoutParams();
      if (dragHelper.orientation == Configuration.ORIENTATION_PORTRAIT) {
         lp.height = dragHelper.boxMargin;
         lp.width = dragHelper.edgeMargin;
      } else {
         lp.width = dragHelper.boxMargin;
         lp.height = dragHelper.edgeMargin;
      }

      // Initialize touch listeners
      panListener = new PieceTouchListener(this, 1);
      View.OnTouchListener boxTouchListener = new PanTouchListener(this);
      gameBox.setOnTouchListener(boxTouchListener);

      // Pinch and drag both arrive through gameContainer, which carries both the touch listener
      // and the scale detector.
      gameTouchListener = new PieceTouchListener(this);
      ScaleListener scaleListener = new ScaleListener(this);
      scaleDetector = new ScaleGestureDetector(context, scaleListener);

      gameContainer.setOnTouchListener(gameTouchListener);
      gameContainer.setScaleGestureDetector(scaleDetector);

      loadingView = view.findViewById(R.id.game_loading);

      progressBar = view.findViewById(R.id.game_progressBar);
      progressBar.setProgress(0);

      // Set click listeners for controls
      view.findViewById(R.id.game_options_zoom_minus).setOnClickListener(new ControlClickListener(this, 0));
      view.findViewById(R.id.game_options_zoom_plus).setOnClickListener(new ControlClickListener(this, 2));
      view.findViewById(R.id.game_options_zoom_focus).setOnClickListener(new ControlClickListener(this, 3));

      // This is the same view id as gameBoxZoom, so this field refers to that same view.
      gameBoxZoomTouch = view.findViewById(R.id.game_box_zoom);
      gameBoxZoomTouch.setOnTouchListener(new ResizeTouchListener(this));

      // Game controls menu
      ToggleButton pinchToggle = view.findViewById(R.id.game_options_pinch);
      pinchToggle.setOnClickListener(new ControlClickListener(this, 4));
      // Pinch and panning start on, and background image and grid start off. Rotation mirrors
      // LEVEL_ROTATION.
      pinchToggle.setChecked(true);

      ToggleButton panningToggle = view.findViewById(R.id.game_options_panning);
      panningToggle.setOnClickListener(new ControlClickListener(this, 5));
      panningToggle.setChecked(true);

      view.findViewById(R.id.game_options_image).setOnClickListener(new ControlClickListener(this, 6));

      bgImageToggle = view.findViewById(R.id.game_options_bg_image);
      bgImageToggle.setOnClickListener(new ControlClickListener(this, 7));
      bgImageToggle.setChecked(false);

      gridToggle = view.findViewById(R.id.game_options_grid);
      gridToggle.setOnClickListener(new ControlClickListener(this, 8));
      gridToggle.setChecked(false);

      rotationToggle = view.findViewById(R.id.game_options_rotation);
      rotationToggle.setOnClickListener(new ControlClickListener(this, 9));
      rotationToggle.setChecked(levelRotation);

      view.findViewById(R.id.game_options_corners).setOnClickListener(new ControlClickListener(this, 10));
      view.findViewById(R.id.game_options_back).setOnClickListener(new ControlClickListener(this, 1));

      FloatingActionButton optionsButton = view.findViewById(R.id.game_options_button);
      optionsButton.setOnClickListener(new ActionClickListener(this, optionsButton, 0));
      optionsMenuBg.setVisibility(View.INVISIBLE);
      optionsMenuBg.setOnClickListener(new ClickActionListener(0));


      // On a single thread, level loads and background-drawable jobs run one at a time in submit
      // order. The executor is nulled in onDestroy(), so execute calls after that have nothing to run on.
      executor = Executors.newSingleThreadExecutor();

      return view;
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      destroyed = true;
      released = true;

      // Shutdown executor
      if (executor != null) {
         // shutdown() lets queued tasks run to completion instead of interrupting them.
         executor.shutdown();
         executor = null;
      }


      // Clean up piece views
      Context context = requireContext();
      // If the list changes during the loop, the exception is logged and the list is cleared
      // anyway. Pieces not yet reached are then cleared without recycle.
      try {
         for (PieceView piece : pieces) {
            if (piece != null) {
               piece.recycle(context);
            }
         }
      } catch (ConcurrentModificationException e) {
         ErrorLogger.logError(e);
      }
      pieces.clear();

      // Clear collections
      boxPieces.clear();

      // Clean up zoom helper
      if (puzzleBoard != null) {
         if (puzzleBoard.ghostImage != null) {
            Glide.with(context.getApplicationContext()).clear(puzzleBoard.ghostImage);
            puzzleBoard.ghostImage = null;
         }
         puzzleBoard.container = null;

         if (puzzleBoard.horizontalFling != null) {
            // Release scrollers
            puzzleBoard.horizontalFling.release();
            puzzleBoard.horizontalFling = null;
         }

         if (puzzleBoard.verticalFling != null) {
            // Release scrollers
            puzzleBoard.verticalFling.release();
            puzzleBoard.verticalFling = null;
         }

         // Clean up the zoom animator
         if (puzzleBoard.zoomAnimator != null) {
            ZoomAnimator animator = puzzleBoard.zoomAnimator;

            if (animator.holderRef != null) {
               animator.holderRef.clear();
               animator.holderRef = null;
            }

            if (animator.fragmentRef != null) {
               animator.fragmentRef.clear();
               animator.fragmentRef = null;
            }

            animator.interpolator = null;
            animator.finished = true;

            puzzleBoard.zoomAnimator = null;
         }

         // Reset the bounds holder
         puzzleBoard.bounds = null;

         puzzleBoard = null;
      }


      // Ensure overlay cleanup
      if (overlayHelper != null) {
         // A null in any of the overlay's reference fields or its container throws here. The rest
         // of this block is skipped, but overlayHelper is still nulled.
         try {
            // Clear any remaining images
            if (overlayHelper.finishImage != null) {
               Glide.with(context.getApplicationContext()).clear(overlayHelper.finishImage);
               overlayHelper.finishImage.setOnClickListener(null);
               overlayHelper.finishImage = null;
            }
            overlayHelper.fragmentSoftRef.clear();
            overlayHelper.fragmentSoftRef = null;
            overlayHelper.fragmentRef.clear();
            overlayHelper.fragmentRef = null;
            overlayHelper.selfRef.clear();
            overlayHelper.selfRef = null;
            overlayHelper.container.setOnClickListener(null);
            overlayHelper.container = null;
            if (overlayHelper.animator != null) {
               overlayHelper.animator.end();
               overlayHelper.animator.cancel();
               overlayHelper.animator = null;
            }
         } catch (NullPointerException e) {
            ErrorLogger.logError(e);
            Log.e("cleanUp: ", "error finishing");
         }
         overlayHelper = null;
      }

      if (pieceGrid != null) {
         // Clear the grid array - helps GC identify unreachable objects
         Arrays.fill(pieceGrid.cells, null);
         pieceGrid = null;
      }

      // Null references to all handlers and listeners
      dragHelper = null;
      // gameBox and gameContainer are used without null checks, so they must still be set when
      // this runs.
      gameBox.setOnTouchListener(null);
      gameContainer.setOnTouchListener(null);


      // Clear view references
      pieceGrid = null;
      gameContainer = null;
      boardContainer = null;
      boardArea = null;
      gameBox = null;
      gameBoxZoom = null;
      optionsMenuBg = null;
      optionsMenu = null;
      loadingView = null;
      progressBar = null;

      scaleDetector = null;
      panListener = null;
      gameTouchListener = null;
      gameBoxZoomTouch = null;
      // Clear toggle buttons
      gridToggle = null;
      bgImageToggle = null;
      rotationToggle = null;


      // Clear activity reference
      if (activityRef != null) {
         activityRef.clear();
         activityRef = null;
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Save the game unless the view is in mode 1, 2, 5 or 6
      if (viewMode != 2 &&
              viewMode != 1 &&
              viewMode != 5 &&
              viewMode != 6 &&
              viewModel != null) {

         requireActivity().getApplicationContext();
         JigsawBoardUtils.saveGameState(this, null);
      }
   }

   // Hides the board and loads the level in the background
   @Override
   public final void onViewCreated(View v, Bundle savedInstanceState) {
      super.onViewCreated(v, savedInstanceState);
      // The level fields are copied before the task is queued, so the task sees their values at
      // call time.
      final int localLevelSelected = levelSelected;
      final int localLevelSize = levelSize;
      final boolean localLevelRotation = levelRotation;

      // Update UI immediately
      boardContainer.setVisibility(View.INVISIBLE);

      // Load board in background
      executor.execute(new LevelLoadTask(this, localLevelSelected, localLevelSize, localLevelRotation));
   }

   /**
    * Shows the loading view, enters mode 6 and turns pinch zoom off. The callback gets only a weak
    * Activity reference.
    */
   public final void leaveGame() {
      setLoadingVisible(true);
      WeakReference<Activity> activityRef = new WeakReference<>(requireActivity());
      boolean loading = viewMode == 2;
      viewMode = 6;
      gameContainer.pinchZoom = false;

      requireActivity().getApplicationContext();
      if (loading) {
         // Still loading: no board to save yet, so go straight on to the levels list.
         new LeaveGameCallback(this, activityRef).onConfirm();
         return;
      }
      JigsawBoardUtils.saveGameState(this, new LeaveGameCallback(this, activityRef));
   }

   public final void setGridVisible(boolean show) {
      // puzzleBoard and executor are used without null checks, so this must run before onDestroy() nulls
      // them.
      PieceHolder board = puzzleBoard;
      Context context = requireContext();
      String[] colors = ErrorLogger.surfaceColors;
      GameRepository.getInstance(context);
      int color = Color.parseColor(colors[GameRepository.getColorTheme(context)]);

      // Background image when shown, plain theme color otherwise
      if (show) {
         // A cached drawable is reused only when the placeholder view also exists. Otherwise the
         // work is queued with the theme's surface color.
         BitmapDrawable drawable = board.previewDrawable;
         View background;
         if (drawable != null && (background = board.placeholder) != null) {
            background.setBackground(drawable);
         } else {
            executor.execute(new GridBackgroundTask(board, color, this, context));
         }
      } else {
         View background = board.placeholder;
         if (background != null) {
            background.setBackgroundColor(color);
         }
      }

      // Faint overlay over the board area
      Context ghostContext = requireContext();
      if (show) {
         board.ghostView = new View(ghostContext);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(board.previewWidth, board.previewHeight);
         params.gravity = Gravity.CENTER;
         board.ghostView.setLayoutParams(params);
         board.ghostView.setAlpha(0.05f);
         // Worked example: a viewWidth of 1080 and a boardWidth of 900 place the ghost at x = 90,
         // centring it over the board.
         float ghostX = (board.viewWidth - board.previewWidth) / 2f;
         float ghostY = (board.viewHeight - board.previewHeight) / 2f;
         boardContainer.addView(board.ghostView);
         board.ghostView.setX(ghostX);
         board.ghostView.setY(ghostY);
         board.ghostView.setBackgroundColor(Color.LTGRAY);
         // On API 21+ the ghost sits at -1, between boardArea (-2) and gameBox (1). Below API 21,
         // the preview and the pieces are raised instead so the ghost stays beneath them.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            board.ghostView.setZ(-1f);
         } else {
            View preview = board.ghostImage;
            if (preview != null) {
               preview.bringToFront();
            }
            PieceDragHelper.bringPiecesToFront(this);
         }
      } else {
         View ghost = board.ghostView;
         if (ghost != null) {
            boardContainer.removeView(ghost);
            board.ghostView = null;
         }
      }
   }

   /**
    * Each view is null-checked, so this still runs after onDestroy() has nulled them. Showing resets
    * progress to 0, and hiding sets it to 100.
    */
   public final void setLoadingVisible(boolean show) {
      if (show) {
         if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
         }
         if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
      } else {
         if (progressBar != null) {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
         }

         if (loadingView != null) loadingView.setVisibility(View.GONE);
      }
   }



}
