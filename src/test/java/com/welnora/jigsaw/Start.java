/*
 * Turns system properties into a scripted session: extras become Host's alternating key and
 * int-value arguments, then each action line is dispatched on its first word to a Host call and
 * the screen is dumped again.
 */
package com.welnora.jigsaw;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android would (see Host), then takes a user's actions from the
 * file named by -Dactions, one a line, printing the screen after each.
 * Run: mvn -B -ntp test -Dtest=Start -Dactions=FILE [-Dextras=FR_SCREEN=5,LEVEL_SELECTED=3]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        // -Dextras=FR_SCREEN=5,LEVEL_SELECTED=3 gives [FR_SCREEN, 5, LEVEL_SELECTED, 3]; an empty
        // property splits to one entry without "=", so there are no extras, and a non-integer
        // value throws NumberFormatException.
        List<Object> extras = new ArrayList<>();
        for (String kv : System.getProperty("extras", "").split(",")) {
            if (kv.contains("=")) {
                extras.add(kv.split("=")[0]);
                extras.add(Integer.parseInt(kv.split("=")[1]));
            }
        }
        Host host = new Host(extras.toArray());
        System.out.print("== start\n" + host.dump());
        String file = System.getProperty("actions");
        // Without -Dactions only the start screen is printed.
        if (file == null) return;
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] a = line.trim().split("\\s+");
            // A blank line trims to one empty token and is skipped, as are lines starting with #.
            if (a[0].isEmpty() || a[0].startsWith("#")) continue;
            System.out.println("== " + line.trim());
            switch (a[0]) {
                case "tap":
                    // Three tokens pass the same point to touch as both start and end; otherwise
                    // the second token names the view to tap.
                    if (a.length == 3) host.touch(f(a[1]), f(a[2]), f(a[1]), f(a[2]));
                    else host.tap(a[1]);
                    break;
                case "item": host.item(a[1], Integer.parseInt(a[2])); break;
                case "drag": host.touch(f(a[1]), f(a[2]), f(a[3]), f(a[4])); break;
                case "back": host.back(); break;
                case "wait": host.pass(Long.parseLong(a[1])); break;
                case "shot": host.shot(a[1]); System.out.println("-- shot " + a[1]); break;
                case "dump": break;
                // An unknown word ends the run with an exception; a known word with too few
                // arguments throws ArrayIndexOutOfBoundsException.
                default: throw new IllegalArgumentException("unknown action: " + line);
            }
            System.out.print(host.dump());
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
