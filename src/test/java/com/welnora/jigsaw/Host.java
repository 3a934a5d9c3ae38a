/*
 * Drives the app under Robolectric as a device and a user would. The constructor registers media
 * info for every raw sound, creates each manifest service and routes binds to it, then launches
 * the launcher activity. Every user action (tap, item, touch, back) ends in pass, which advances
 * the main looper in 10 ms steps alongside real sleeps and forwards any service starts the app
 * queued. The lookups view, top and dump prefer a showing dialog over the activity window. The
 * services map and startId are filled and advanced by the constructor and startServices, and read
 * by dump.
 */
package com.welnora.jigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welnora.jigsaw.services.MusicService;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part, for the start and the tests: launches the launcher activity, runs the manifest's services
 * (bound and started) and acts as a user on its windows.
 */
public class Host {
    /**
     * Set only after every service is wired, so binds made while the activity is being set up
     * already reach a service.
     */
    public final Activity activity;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by the fully qualified class name from the manifest; startServices and dump look
     * services up by that key.
     */
    final Map<String, Service> services = new HashMap<>();
    /**
     * Pre-incremented before each delivery, so the first start gets id 1; it keeps growing for the
     * Host's whole life.
     */
    int startId;

    /** Launches the manifest's launcher activity with the given int extras (key, value, key, value...). */
    public Host(Object... extras) throws Exception {
        // Every res/raw sound opens (Robolectric opens none without media info), one second long; the looping music
        // tracks last an hour, as Robolectric's looping player doubles its pending events each time it starts over.
        for (Field f : R.raw.class.getFields()) {
            // Theme tracks listed in MusicService.themeTracks get 3600000 ms (one hour); every
            // other raw resource gets 1000 ms.
            int id = f.getInt(null), length = IntStream.of(MusicService.themeTracks).anyMatch(t -> t == id) ? 3600000 : 1000;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(length, 0));
        }
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            // create() runs each service's onCreate here, once per Host, before the activity
            // exists.
            Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class)).create().get();
            services.put(s.name, service);
            ComponentName name = new ComponentName(app, s.name);
            // onBind is called once with an empty intent, so every later bind to this component
            // receives that same binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service.onBind(new Intent()));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first matching activity is used; an empty result throws
        // IndexOutOfBoundsException.
        intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        // A trailing unpaired element is ignored; a non-String key or a non-Integer value throws
        // ClassCastException.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
        activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Runs the work the activity posted during setup before the caller acts.
        pass(100);
    }

    /** Lets time pass on the main looper while background threads run; services get the starts asked for. */
    public void pass(long ms) throws InterruptedException {
        // Time is rounded up to 10 ms steps: for ms = 25, steps run at t = 0, 10 and 20, so the
        // looper moves 30 ms.
        for (long t = 0; t < ms; t += 10) {
            // idleFor only moves the looper's clock, so the real sleep gives background threads
            // wall time to progress in step.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            startServices();
        }
        // Runs whatever is already due without moving the clock, then forwards any starts that
        // produced.
        shadowOf(Looper.getMainLooper()).idle();
        startServices();
    }

    /** Hands each service start that the app asked for on to that service, as Android would. */
    void startServices() {
        // Drains the queue until it is empty, so starts queued by an onStartCommand call in this
        // loop are delivered in the same pass.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Service service = services.get(i.getComponent().getClassName());
            // Starts for classes that are not manifest services are dropped; flags are always 0.
            if (service != null) service.onStartCommand(i, 0, ++startId);
        }
    }

    /** Passes time until the condition holds, or fails after the given time. */
    public void await(long ms, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any time passes, so one that already holds returns at
        // once; otherwise it is retested every 50 ms.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 50) pass(50);
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in " + ms + " ms");
    }

    public Dialog dialog() {
        // Only the most recently created dialog is considered; once it is dismissed this returns
        // null, even if an older dialog still shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The window on top: a showing dialog's, else the activity's. */
    public View top() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The visible view with that id name, in a showing dialog first, else null. */
    public View view(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View v = dialog() != null ? find(dialog().getWindow().getDecorView(), id) : null;
        return v != null ? v : find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped; the search is depth-first, and the first match wins.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), id);
                if (r != null) return r;
            }
        }
        return null;
    }

    public void tap(String name) throws InterruptedException {
        View v = view(name);
        if (v == null) throw new IllegalStateException("no visible view with id " + name);
        // Calls the click listener directly with no touch events, so touch handlers and press
        // states are bypassed.
        v.performClick();
        pass(100);
    }

    public void item(String list, int n) throws InterruptedException {
        RecyclerView r = (RecyclerView) view(list);
        r.scrollToPosition(n);
        // Lets the scroll lay out, so the holder exists; if it still does not, the next line
        // throws NullPointerException.
        pass(50);
        r.findViewHolderForAdapterPosition(n).itemView.performClick();
        pass(100);
    }

    /** A touch from one window point to another, in steps; a tap when both are the same. */
    public void touch(float x1, float y1, float x2, float y2) throws InterruptedException {
        View root = top();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // With equal points there are no move events, only down then up.
        int steps = x1 == x2 && y1 == y2 ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            pass(16);
            // Linear steps: from (0,0) to (100,50), step 3 sends (30,15), and step 10 lands
            // exactly on the end point.
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
        pass(100);
    }

    public void back() throws InterruptedException {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // top() is read again for the up event, so it goes to whichever window is on top after the
        // down was handled.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pass(100);
    }

    public String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The screen as text: each visible view with its class, id name, bounds and text or checked state. */
    public String dump() {
        StringBuilder s = new StringBuilder("-- screen\n");
        dump(activity.getWindow().getDecorView(), "  ", s);
        if (dialog() != null) {
            s.append("-- dialog\n");
            dump(dialog().getWindow().getDecorView(), "  ", s);
        }
        if (toast() != null) s.append("-- toast: ").append(toast()).append('\n');
        // Throws NullPointerException if MusicService is not a manifest service; a null player is
        // shown as none.
        MediaPlayer player = ((MusicService) services.get(MusicService.class.getName())).player;
        s.append("-- music: ").append(player == null ? "none" : activity.getResources().getResourceEntryName(shadowOf(player).getSourceResId())
                + (player.isPlaying() ? " playing" : " paused")).append('\n');
        return s.toString();
    }

    private static void dump(View v, String indent, StringBuilder s) {
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        s.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids with no resource entry,
                // such as generated ones, which then print as numbers.
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                s.append(" #").append(v.getId());
            }
        }
        // The position is relative to the window, not the screen.
        s.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        s.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", s);
        }
    }

    public void shot(String file) throws Exception {
        View root = top();
        // createBitmap throws IllegalArgumentException when the root has zero width or height, as
        // before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
