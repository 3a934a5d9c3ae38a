package androidx.activity.result;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.levels.ConfirmCallback;

/**
 * Two things the shrunk build merged under one library name. Made with an owner it is AndroidX's
 * ViewModelProvider: o(Class) hands on to the served ViewModelProvider.get. Made with
 * (target, reference, payload, kind) it is one of the app's merged confirm callbacks, which runs
 * the branch its kind names.
 */
public final class b_2 implements ConfirmCallback {
    private final ViewModelProvider provider;
    public final Object target;
    public final Object reference;
    public final Object payload;
    public final int kind;
    /** As Firebase measurement's event holder (SwitchRunnable kind 13): current and original event, created events. */
    public Object s_2, r, t;

    public b_2(ViewModelStoreOwner owner) {
        this.provider = new ViewModelProvider(owner);
        this.target = null;
        this.reference = null;
        this.payload = null;
        this.kind = 0;
    }

    public b_2(Object target, Object reference, Object payload, int kind) {
        this.provider = null;
        this.target = target;
        this.reference = reference;
        this.payload = payload;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public ViewModel o(Class modelClass) {
        return provider.get(modelClass);
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 28: {
                // Reset a finished level: its save is deleted and the list is loaded again.
                android.content.Context context = (android.content.Context) ((java.lang.ref.WeakReference) reference).get();
                model.LevelRecord level = (model.LevelRecord) payload;
                if (context != null) {
                    app.levels.GameRepository.getInstance(context);
                    app.levels.GameRepository.deleteLevel(level.level, level.size, context);
                    ((app.levels.LevelListFragment) target).reloadLevels();
                }
                break;
            }
            default:
                break;
        }
    }
}
