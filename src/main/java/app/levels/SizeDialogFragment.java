/*
 * Shows a dialog that lets the player choose how many pieces a puzzle level is cut into, then
 * starts the level. onCreate reads the selected level from the arguments. onCreateView builds one
 * clickable item per size entry and sets a play button that starts dimmed with no pending size.
 * onViewCreated queues a BitmapLoadTask on a single-thread executor, which onDestroyView shuts
 * down. startLevel puts the parent LevelListFragment into its loading state and hands the level
 * id, size id and flag to DialogUtils.beforeLevelStart; drawGrid renders puzzle cut lines for a
 * piece count, and showToast replaces any toast already showing.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.welnora.jigsaw.R;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.DialogUtils;

public class SizeDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_STYLE;
    public WeakReference<SizeDialogFragment> selfReference;
    public AppCompatImageView previewImage;
    public AppCompatImageView playButton;
    public TextView playText;
    public LinearLayoutCompat sizes;
    public AppCompatImageView rotationToggle;
    /**
     * Created in onViewCreated and shut down in onDestroyView, so its lifetime follows the view's.
     */
    public ExecutorService executorService;
    public int selectedLevel;
    public Toast toast = null;
    public boolean rotationEnabled = false;
    /**
     * Cleared again in onCreateView, so each new view starts without a pending size.
     */
    public Integer pendingSize = null;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new executor is made for each view because onDestroyView shuts the previous one down,
        // and a shut-down executor rejects new tasks.
        executorService = Executors.newSingleThreadExecutor();
        // When the activity is already finishing, no preview load is queued.
        if (!requireActivity().isFinishing()) {
            WeakReference sizeDialogFragmentWeakReference = new WeakReference<>(this);
            executorService.execute(
                    new BitmapLoadTask(
                            this,
                            sizeDialogFragmentWeakReference,
                            -1
                    )
            );
        }
    }

    @Override
    public final void onDestroyView() {
        // The executor lives with the view, so its thread ends once the queued loads are done.
        executorService.shutdown();
        super.onDestroyView();
    }

    public final void startLevel(Activity activity, int levelId, int sizeId, boolean enabled) {
        // The parent LevelListFragment may be absent, so the loading state is shown only when it
        // exists.
        LevelListFragment levelsFragment = (LevelListFragment) getParentFragment();
        if (levelsFragment != null) {
            levelsFragment.setLoadingState(true);
        }

        // The instance returned here is discarded; only the static getGamesPlayed result is used,
        // as startMode.
        GameRepository.getInstance(activity);
        int startMode = GameRepository.getGamesPlayed(activity);
        StartLevelCallback callback = new StartLevelCallback(this, activity, levelId, sizeId, enabled);
        // The same StartLevelCallback fills both callback slots, so one object handles the level
        // start whichever path beforeLevelStart takes.
        DialogUtils.beforeLevelStart(startMode, activity, callback, callback);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The dialog closes on any configuration change instead of rebuilding its views, and
        // allowing state loss keeps the dismissal from throwing when the state has already been
        // saved.
        this.dismissAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments must be non-null here; when SIZE_LV_SELECTED is absent the selected level
        // is 0.
        this.selectedLevel = getArguments().getInt("SIZE_LV_SELECTED", 0);
        // Logged only when FragmentManager logging is enabled at level 2, which is Log.VERBOSE.
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            StringBuilder message = new StringBuilder();
            message.append("Setting style and theme for DialogFragment ");
            message.append(this);
            message.append(" to 0, 0");
            Log.d("FragmentManager", message.toString());
        }

        this.selfReference = new WeakReference<>(this);
        // Style 0 with theme 0 keeps the DialogFragment defaults.
        setStyle(DEFAULT_STYLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_size, container, false);
        Context context = requireContext();
        WeakReference reference = new WeakReference<>(this);

        this.previewImage = (AppCompatImageView) root.findViewById(R.id.fragment_size_image);
        this.sizes = (LinearLayoutCompat) root.findViewById(R.id.fragment_sizes_list);
        this.playText = (TextView) root.findViewById(R.id.fragment_size_play_text);
        this.playButton = (AppCompatImageView) root.findViewById(R.id.fragment_size_play);

        this.playButton.setOnClickListener(new ActionClickListener(this, reference, 2));
        // The play button image and its text both start at half opacity: alpha 128 of 255, and
        // 0.5.
        this.playButton.setImageAlpha(128);
        this.playText.setAlpha(0.5F);
        this.pendingSize = null;

        this.rotationToggle = (AppCompatImageView) root.findViewById(R.id.fragment_size_toggle_rotation);
        GameRepository.getInstance(context);

        // rotateEnabled is cached statically after the first read and defaults to false.
        if (GameRepository.rotateEnabled == null) {
            GameRepository.rotateEnabled = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("rotatepref", false);
        }
        // The assignment stores the preference in rotationEnabled and branches on that same
        // value.
        if (rotationEnabled = GameRepository.rotateEnabled) {
            this.rotationToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.size_toggle_rotation_enabled));
        } else {
            this.rotationToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.size_toggle_rotation_disabled));
        }

        this.rotationToggle.setOnClickListener(new ActionClickListener(this, context, 3));
        // 9sp converted to pixels; for example, at a scaled density of 2 this is 18px, giving unit
        // 18, padding 9 and icons 72px square.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9.0F, this.getResources().getDisplayMetrics());
        int unit = (int)textSize;
        int padding = unit / 2;
        app.listeners.ClickHandler clickHandler = new app.listeners.ClickHandler(3, this);
        Dimensions[] gridSizes = PieceDragHelper.GRID_SIZES;

        int iconIndex = 0;

        // The loop reads the first seven entries, so GRID_SIZES must hold at least seven.
        for (int index = 0; index < 7; ++index) {
            Dimensions dimensions = gridSizes[index];
            LinearLayoutCompat item = new LinearLayoutCompat(this.requireContext(), null);
            item.setOrientation(LinearLayoutCompat.VERTICAL);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setGravity(Gravity.CENTER);
            AppCompatTextView label = new AppCompatTextView(this.requireContext(), null);
            label.setText(Integer.toString(dimensions.pieceCount));
            // Unit 0 is COMPLEX_UNIT_PX: textSize is already in pixels.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setLayoutParams(new LinearLayoutCompat.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
            label.setPadding(padding, padding, padding, padding);
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // Every item shares one click handler, and its label shows that entry's pieceCount.
            item.setOnClickListener(clickHandler);
            item.addView(label);
            AppCompatImageView icon = new AppCompatImageView(this.requireContext(), null);
            icon.setLayoutParams(new LinearLayoutCompat.LayoutParams(unit * 4, unit * 4));
            icon.setEnabled(false);
            Resources resources = this.requireContext().getResources();
            StringBuilder nameBuilder = new StringBuilder("pieces_size_");
            // iconIndex wraps at 7 and the loop runs seven times, so the names are pieces_size_0
            // through pieces_size_6 in order.
            nameBuilder.append(iconIndex % 7);
            String resourceName = nameBuilder.toString();
            String resourceType = "drawable";
            // getIdentifier returns 0 when no drawable has that name, which leaves the icon
            // without a background.
            icon.setBackgroundResource(resources.getIdentifier(resourceName, resourceType, this.requireActivity().getPackageName()));
            item.addView(icon);
            this.sizes.addView(item);
            iconIndex = (iconIndex + 1) % 7;
        }

        // The dialog and its window may be absent, for example when the fragment is shown embedded
        // rather than as a dialog, so both are checked before the background is made transparent
        // and the title bar dropped.
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return root;
    }

    /**
     * The result is a new bitmap with the source's size and config; the source pixels are not
     * copied, so the result holds only the cut lines.
     */
    public static Bitmap drawGrid(Bitmap source, int pieceCount) {
        int height = source.getHeight();
        int width = source.getWidth();
        Bitmap result = Bitmap.createBitmap(width, height, source.getConfig());
        Dimensions dimensions = PieceDragHelper.findGridSize(pieceCount);
        int columns = dimensions.width;
        int rows = dimensions.height;
        // For a 6 by 4 grid on a 600 by 400 bitmap, each cell is 100 by 100, the stroke width is
        // max(2.5, 2) = 2.5 and knobSize is 33.
        float cellHeight = (float)height / ((float) rows * 1.0F);
        float cellWidth = (float)width / ((float)columns * 1.0F);
        Paint paint = new Paint();
        paint.setColor(-855638017);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(cellWidth / 40.0F, 2.0F));
        // One Random per call is shared by every edge of this grid.
        Random random = new Random();
        Canvas canvas = new Canvas(result);
        int knobSize = (int) Math.min(cellWidth / 3.0F, cellHeight / 3.0F);

        // Each cell draws only its right and bottom edges, so every inner border is drawn once and
        // the outer frame is never drawn.
        for (int row = 0; row < rows; ++row) {
            for (int column = 0; column < columns; ++column) {
                EdgeShape[] edges = new EdgeShape[4];
                // Edge ids step by ten per cell, plus 1 for the right edge and 2 for the bottom;
                // for example row 1, column 2 of a 6-column grid gives 80, so its edges are 81 and
                // 82.
                int edgeId = ((row * columns) + column) * 10;
                BorderType borderType;
                // right edge, except in the last column
                if (column != columns - 1) {
                    // Right edges alternate by column parity, NEGATIVE for even columns and
                    // POSITIVE for odd ones; bottom edges alternate the same way by row.
                    if (column % 2 == 0) {
                        borderType = BorderType.NEGATIVE;
                    } else {
                        borderType = BorderType.POSITIVE;
                    }

                    EdgeShape rightEdge = new EdgeShape(edgeId + 1, random, 2, borderType, cellHeight, knobSize);
                    edges[1] = rightEdge;
                    // The edge is built from the origin and moved onto the boundary, here the top
                    // of the line between this column and the next.
                    rightEdge.translate((float) (column + 1) * cellWidth, (float) row * cellHeight);
                }

                // bottom edge, except in the last row
                if (row != rows - 1) {
                    if (row % 2 == 0) {
                        borderType = BorderType.NEGATIVE;
                    } else {
                        borderType = BorderType.POSITIVE;
                    }

                    EdgeShape bottomEdge = new EdgeShape(edgeId + 2, random, 3, borderType, cellWidth, knobSize);
                    edges[2] = bottomEdge;
                    // Bottom edges start at the left end of the line between this row and the
                    // next.
                    bottomEdge.translate((float) column * cellWidth, (float)(row + 1) * cellHeight);
                }

                EdgeShape edge = edges[1];
                if (edge != null) {
                    canvas.drawPath(edge.toPath(), paint);
                }

                edge = edges[2];
                if (edge != null) {
                    canvas.drawPath(edge.toPath(), paint);
                }
            }
        }

        return result;
    }

    public final void showToast(String message) {
        try {
            // Cancelling the previous toast keeps repeated calls from queueing toasts behind one
            // another.
            Toast current = toast;
            if (current != null) {
                current.cancel();
            }

            // API 25 uses the compat toast
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.RELEASE.startsWith("7.1"))
            {
                this.toast = Toast.makeText(this.requireContext(), message, Toast.LENGTH_SHORT);
            } else {
                this.toast = Toast.makeText(this.requireContext(), message, Toast.LENGTH_SHORT);
            }
            current = this.toast;
            current.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            current.setDuration(Toast.LENGTH_SHORT);
            current.setText(message);
            current.show();
        } catch (Exception e) {
            // Any failure, such as requireContext throwing once the fragment is detached, is
            // logged and swallowed, so callers never see an exception.
            logging.ErrorLogger.log(e);
            Log.e("toastLevel: ", "could not toast");
        }

    }
}
