package com.zenranex.guns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part under Robolectric. It reads Unity's calls from the file that -Dcalls names,
 * one a line: a GameSDK static method's name, then its arguments, separated by |. Each is called
 * by reflection, as Unity's AndroidJavaClass.CallStatic does. An Activity or Context parameter
 * gets the host's own and takes no argument; a HashMap takes key=value pairs separated by commas.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static Set<Thread> known;

    static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        known = Thread.getAllStackTraces().keySet();
        return activity;
    }

    /**
     * Runs what was posted to the main thread, then waits for the worker threads that GameSDK
     * started, so that every UnitySendMessage has arrived.
     */
    static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!known.contains(thread)) {
                thread.join(5000);
            }
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            for (Method method : GameSDK.class.getMethods()) {
                if (!method.getName().equals(fields[0])) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                int next = 1;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == Activity.class) {
                        args[i] = activity;
                    } else if (types[i] == Context.class) {
                        args[i] = activity.getApplicationContext();
                    } else if (types[i] == HashMap.class) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        for (String pair : fields[next++].split(",")) {
                            String[] keyValue = pair.split("=", 2);
                            if (keyValue.length == 2) {
                                map.put(keyValue[0], keyValue[1]);
                            }
                        }
                        args[i] = map;
                    } else {
                        args[i] = fields[next++];
                    }
                }
                System.out.println("Unity calls " + line);
                method.invoke(null, args);
                settle();
            }
        }
    }
}
