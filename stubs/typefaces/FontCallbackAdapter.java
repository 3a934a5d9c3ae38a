package typefaces;

/** Stand-in for androidx.core's font-request callback adapter, which hands a retrieved typeface on to the ResourcesCompat.FontCallback it holds (the served class keeps that field private); only the field app/runner/SwitchRunnable kind 0 reads. */
public class FontCallbackAdapter {
    public Object listener;
}
