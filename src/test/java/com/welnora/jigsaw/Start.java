package com.welnora.jigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host's part of running the app. Launches the manifest's launcher activity
 * the way Android would, then takes a user's actions from the file named by -Dactions, one a line,
 * and prints the screen after each. Run: mvn -B -ntp test -Dtest=Start -Dactions=FILE [-Dextras=K=V,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Activity activity;

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        String extras = System.getProperty("extras", "");
        for (String kv : extras.split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.split("=")[0], Integer.parseInt(kv.split("=")[1]));
        }
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        pass(200);
        System.out.println("== start " + intent.getComponent().getClassName());
        dump();
        String file = System.getProperty("actions");
        if (file == null) return;
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] a = line.trim().split("\\s+");
            if (a[0].isEmpty() || a[0].startsWith("#")) continue;
            System.out.println("== " + line.trim());
            switch (a[0]) {
                case "tap":
                    if (a.length == 3) touch(f(a[1]), f(a[2]), f(a[1]), f(a[2]));
                    else find(a[1]).performClick();
                    break;
                case "item":
                    RecyclerView list = (RecyclerView) find(a[1]);
                    int n = Integer.parseInt(a[2]);
                    list.scrollToPosition(n);
                    pass(50);
                    list.findViewHolderForAdapterPosition(n).itemView.performClick();
                    break;
                case "drag": touch(f(a[1]), f(a[2]), f(a[3]), f(a[4])); break;
                case "back":
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait": pass(Long.parseLong(a[1])); break;
                case "shot": shot(a[1]); break;
                case "dump": break;
                default: throw new IllegalArgumentException("unknown action: " + line);
            }
            pass(100);
            dump();
        }
    }

    private static float f(String s) { return Float.parseFloat(s); }

    /** Lets time pass on the main looper while background threads run. */
    private void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The window on top: a showing dialog's, else the activity's. */
    private View top() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private View find(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View v = dialog() != null ? find(dialog().getWindow().getDecorView(), id) : null;
        if (v == null) v = find(activity.getWindow().getDecorView(), id);
        if (v == null) throw new IllegalStateException("no visible view with id " + name);
        return v;
    }

    private View find(View v, int id) {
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

    private void touch(float x1, float y1, float x2, float y2) throws InterruptedException {
        View root = top();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        int steps = x1 == x2 && y1 == y2 ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            pass(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private void dump() {
        System.out.println("-- screen");
        dump(activity.getWindow().getDecorView(), "  ");
        if (dialog() != null) {
            System.out.println("-- dialog");
            dump(dialog().getWindow().getDecorView(), "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("-- toast: " + toast);
    }

    private void dump(View v, String indent) {
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                s.append(" #").append(v.getId());
            }
        }
        s.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        System.out.println(s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private void shot(String file) throws Exception {
        View root = top();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- shot " + file);
    }
}
