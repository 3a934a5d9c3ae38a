package app.levels;

/**
 * Runs when the user confirms; ConfirmOrBackClickListener calls it on the positive button in mode 1.
 */
public interface ConfirmCallback {
   void onConfirm();
}
