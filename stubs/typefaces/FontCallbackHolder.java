package typefaces;

/** Stand-in for androidx.core's font-load callback holder under the shrunk build's name (not the app's piece shape, which is app.drawing.PieceShape); only the field app/runner/SwitchRunnable kind 0 reads. */
public class FontCallbackHolder {
    public Object listener;
}
