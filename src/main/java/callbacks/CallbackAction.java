/*
 * A ConfirmCallback whose confirm does nothing, so a dialog can end its flow without a further
 * step.
 */
package callbacks;

import app.levels.ConfirmCallback;

/**
 * A confirm step with nothing left to run: after a rating has been handed on (kinds 18, 19 and
 * 20) or after the preview error dialog (kind 1).
 */
public final class CallbackAction implements ConfirmCallback {
    public CallbackAction(int kind) {
    }

    @Override
    public void onConfirm() {
    }
}
