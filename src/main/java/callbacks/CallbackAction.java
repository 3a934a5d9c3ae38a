package callbacks;

import app.levels.ConfirmCallback;

/**
 * A confirm step with nothing left to run: after a rating has been handed on (kinds 18, 19 and
 * 20) or after the preview error dialog (kind 1).
 */
public final class CallbackAction implements ConfirmCallback {
    public final int kind;

    public CallbackAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
    }
}
