package com.google.android.gms.internal.measurement;

/** Stand-in for Google Play services measurement's EES engine (its event holder and evaluate); only the members app/runner/SwitchRunnable uses. */
public abstract class EesEngine {
    public app.levels.ResetLevelCallback events;

    public abstract boolean evaluate(EesEvent event) throws EesException;
}
