/*
 * Routes a click to one of four behaviors picked by the action code fixed at construction, casting
 * owner and payload to the types that branch needs. The default branch flips the size dialog's
 * rotation flag, swaps its icon and stores the new value in GameRepository.rotateEnabled and in
 * default shared preferences under "rotatepref". Action 2 confirms a size: it looks up a saved
 * level row for that level and size, prompts to continue when its state is 3, deletes it when the
 * state is 2, and otherwise starts the level. Action 1 builds and shows a rating dialog, and
 * action 0 places the game's options menu beside a floating button and toggles its backdrop.
 */
package app.levels;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welnora.jigsaw.R;

import callbacks.CallbackAction;
import database.DatabaseHelper;
import logging.ErrorLogger;
import model.LevelRecord;
import state.LevelStates;
import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.util.DialogUtils;

/**
 * The owner and payload types depend on action. Default: SizeDialogFragment with Context. 2:
 * SizeDialogFragment with a WeakReference to one. 1: two LevelsScreenFragment. 0: GameFragment with
 * FloatingActionButton. A mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Read on every click rather than once, so the fragment passed here must match the action's
     * expected type for as long as this listener is attached.
     */
    public final androidx.fragment.app.Fragment owner;
    public final Object payload;
    public final int action;

    public ActionClickListener(androidx.fragment.app.Fragment owner, Object payload, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Any action other than 0, 1 or 2 falls into default, so an unknown code acts as the
        // rotation toggle.
        switch (this.action) {
            default: {
                SizeDialogFragment frag = (SizeDialogFragment) owner;
                Context ctx = (Context) payload;

                final boolean enabled;
                // The icon shows the state being switched to: when rotation was off, the enabled
                // drawable is set and the flag becomes true, and the reverse when it was on.
                if (!frag.rotationEnabled) {
                    frag.rotationToggle.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.size_toggle_rotation_enabled));
                    enabled = true;
                } else {
                    frag.rotationToggle.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.size_toggle_rotation_disabled));
                    enabled = false;
                }

                // The field is written before it is read back below, so the stored preference is
                // the new value, not the old one.
                frag.rotationEnabled = enabled;

                GameRepository.getInstance(frag.requireContext());// Write preference
                final boolean rotation = frag.rotationEnabled;
                final Context prefContext = frag.requireContext();

                // The static field and the preference are set together so the in-memory and
                // persisted settings agree; apply() queues the write without blocking the click.
                GameRepository.rotateEnabled = rotation;
                PreferenceManager.getDefaultSharedPreferences(prefContext.getApplicationContext()).edit()
                        .putBoolean("rotatepref", rotation).apply();
                return;
            }


            case 2: {
                SizeDialogFragment holder = (SizeDialogFragment) owner;
                // The referenced dialog can be cleared by garbage collection, so the weak
                // reference is read once and a null result ends the click with no effect.
                final Reference<SizeDialogFragment> dialogRef = (WeakReference<SizeDialogFragment>) payload;

                final SizeDialogFragment invoker = dialogRef.get();
                if (invoker == null) return;

                // A null pendingSize on the owner means no size was chosen; the click then only
                // shows an error toast and leaves the dialog open.
                if (holder.pendingSize == null) {
                    // error message
                    invoker.showToast(holder.getResources().getString(R.string.size_selection_error));
                    return;
                }

                // Dismissed before any database work, so the dialog closes whether the flow
                // continues into the prompt or starts the level directly.
                invoker.dismiss();

                final androidx.fragment.app.FragmentActivity context = invoker.requireActivity();

                final Context appContext = context.getApplicationContext();
                
                // Level, size and rotation are copied from the referenced dialog into locals
                // before the callbacks and the start call use them; pendingSize is unboxed here.
                final int level = invoker.selectedLevel;
                final int size = invoker.pendingSize;
                final boolean rotEnabled = invoker.rotationEnabled;

                GameRepository.getInstance(appContext);
                // Selects the row whose id and size both match; only the first row is read, and no
                // row leaves saved null so the level starts fresh.
                final Cursor cursor = DatabaseHelper.getInstance(appContext).getReadableDatabase()
                        .query("levels", new String[]{"id", "size", "rotation", "state", "time_elapsed"},
                        "id = " + level + " AND size = " + size, null, null, null, null);
                final LevelRecord saved;
                if (cursor.moveToFirst()) {
                    // Rotation is stored as an integer, with 1 read as true and any other value as
                    // false.
                    final boolean savedRotation = cursor.getInt(cursor.getColumnIndex("rotation")) == 1;
                    final int savedState = LevelStates.fromValue(cursor.getInt(cursor.getColumnIndex("state")));
                    cursor.getFloat(cursor.getColumnIndex("time_elapsed"));
                    saved = new LevelRecord(level, size, savedRotation, savedState);
                } else {
                    saved = null;
                }
                cursor.close();

                // State 3 shows a yes/no prompt and returns, so nothing starts here; the two
                // callbacks given to ButtonClickListener decide what happens after the user
                // answers.
                if (saved != null && saved.state == 3) { // Incomplete level found
                    final ContinueLevelCallback startNewClick = new ContinueLevelCallback(invoker, context, level, size, rotEnabled);

                    final RestoreLevelCallback continueClick = new RestoreLevelCallback(invoker, appContext, level, size, context, rotEnabled);

                    final Resources res = context.getResources();

                    DialogUtils.showDialog(context,
                            res.getString(R.string.levels_section_title_incomplete),
                            res.getString(R.string.levels_continue_message),
                            res.getString(R.string.button_yes),
                            res.getString(R.string.button_no),
                            null,
                            new ButtonClickListener(startNewClick, 1, continueClick));

                    return;
                } else if (saved != null && saved.state == 2) {
                    GameRepository.getInstance(appContext);
                    GameRepository.deleteLevel(level, size, appContext);
                }

                // start a new level
                invoker.startLevel(context, level, size, rotEnabled);
                return;
            }


            case 1: {
                LevelsScreenFragment tabsPage = (LevelsScreenFragment) owner;
                final LevelsScreenFragment parentPage = (LevelsScreenFragment) payload;

                // Both the reference and its referent may be missing, and either case ends the
                // click before any UI work.
                final Reference pageRef = tabsPage.fragmentRef;
                if (pageRef == null) return;

                final LevelsScreenFragment pageHolder = (LevelsScreenFragment) pageRef.get();
                if (pageHolder == null) return;

                final androidx.fragment.app.FragmentActivity ctx = pageHolder.requireActivity();
                // No prompt is shown while the activity is finishing, or before parentPage has
                // started.
                if (ctx.isFinishing()) return;

                /*prompt user to review*/

                if (!parentPage.hasStarted) return;

                // The rank button is hidden before the dialog is built, so it stays hidden even if
                // building the dialog throws below.
                final FloatingActionButton rankButton = (FloatingActionButton) tabsPage.rankButtonRef.get();
                if (rankButton != null) rankButton.hide();

                // Handed to the positive-button listener together with the rating bar, so that
                // listener can read the chosen rating.
                final CallbackAction doNothing = new CallbackAction(18);
                try {
                    String title = ctx.getResources().getString(R.string.levels_ask_rate_title), rateText = ctx.getResources().getString(R.string.button_rate);

                    // Inflated with the activity's root view only for layout parameters, since
                    // attach is false; the dialog attaches it through setView.
                    View rankLayout = ctx.getLayoutInflater().inflate(R.layout.rank_view, (ViewGroup) ctx.findViewById(R.id.activity_levels), false);

                    AlertDialog.Builder rankBuilder = new AlertDialog.Builder(ctx, R.style.DialogTheme);

                    AppCompatRatingBar bar = (AppCompatRatingBar) rankLayout.findViewById(R.id.rank_message_ratingBar);
                    RatePromptClick posListener = new RatePromptClick(bar, ctx, doNothing, 1);

                    rankBuilder.setTitle(title);
                    rankBuilder.setView(rankLayout);

                    rankBuilder.setPositiveButton(rateText, posListener);
                    rankBuilder.setCancelable(true);

                    AlertDialog dialog = rankBuilder.create();


                    // Both listeners are registered before show(), so the show listener runs on
                    // the first display.
                    dialog.setOnShowListener(new DialogButtonDisabler(2));

                    bar.setOnRatingBarChangeListener(new RatingChangeListener(dialog, 2));
                    dialog.show();

                } catch (Exception x) {
                    ErrorLogger.report(x);
                    Log.e("review: ", "error trying review");
                }
                return;
            }

            case 0: {
                GameFragment holder = (GameFragment) owner;
                final FloatingActionButton fab = (FloatingActionButton) payload;

                final float newX, newY;

                // Portrait puts the menu above the button, centered on it, with a 10 px gap.
                // Example: button x 500, width 100, y 1000, menu width 300, height 200: x = 500 +
                // (100 - 300) / 2 = 400, y = 1000 - 200 - 10 = 790. Landscape puts it to the left,
                // centered vertically.
                if (holder.puzzleBoard.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    newX = fab.getX() + (fab.getWidth() - holder.optionsMenu.getWidth()) / 2F;
                    newY = fab.getY() - holder.optionsMenu.getHeight() - 10;
                } else {
                    newX = fab.getX() - holder.optionsMenu.getWidth() - 10;
                    newY = fab.getY() + (fab.getHeight() - holder.optionsMenu.getHeight()) / 2F;
                }

                holder.optionsMenu.setX(newX);
                holder.optionsMenu.setY(newY);

                View bg = holder.optionsMenuBg;
                // Any visibility other than INVISIBLE, including GONE, becomes INVISIBLE, and
                // INVISIBLE becomes VISIBLE; the menu is repositioned on every click, even when it
                // is being hidden.
                int newVis = bg.getVisibility() != View.INVISIBLE ? View.INVISIBLE : View.VISIBLE;
                bg.setVisibility(newVis);
            }
        }
    }
}
