package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity in Robolectric and plays a file of JS calls, one a line (# starts a comment):
 * "method args" calls AppActivity's static method, as the game's jsb.reflection.callStaticMethod does;
 * "package.Class.method args" calls another class's public static method (the stand-ins' player actions).
 * Arguments are separated by blanks, the last one takes the rest of the line; "null" is a null.
 * Run: mvn -q test -Dtest=Launch -Dcalls=calls/example.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private static final List<String> STAND_INS = Arrays.asList("vivo", "Reyun", "Adjust");

    private ActivityController<AppActivity> app;
    private int printed;

    @Test
    public void run() throws Exception {
        app = start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            report();
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            Object result = call(line);
            if (result != null) {
                System.out.println("returns " + result);
            }
        }
        report();
        app.pause().stop().destroy();
        report();
    }

    /** Prints the activities started and what the stand-ins logged since the last report. */
    private void report() {
        for (Intent started; (started = shadowOf(app.get()).getNextStartedActivity()) != null; ) {
            System.out.println("started " + started + " " + started.getData());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            if (STAND_INS.contains(logs.get(printed).tag)) {
                System.out.println(logs.get(printed).tag + ": " + logs.get(printed).msg);
            }
        }
    }

    /** Starts AppActivity and answers its permission request as a player who allows it. */
    public static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(app.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        app.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return app;
    }

    /** Plays one line of a calls file; answers what the method returns. */
    public static Object call(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        int dot = words[0].lastIndexOf('.');
        Class<?> type = dot < 0 ? AppActivity.class : Class.forName(words[0].substring(0, dot));
        for (Method method : dot < 0 ? type.getDeclaredMethods() : type.getMethods()) {
            int count = method.getParameterCount();
            String[] args = count == 0 || words.length < 2 ? new String[0] : words[1].split("\\s+", count);
            if (method.getName().equals(words[0].substring(dot + 1)) && Modifier.isStatic(method.getModifiers()) && args.length == count) {
                Object[] values = new Object[count];
                for (int i = 0; i < count; i++) {
                    values[i] = convert(args[i], method.getParameterTypes()[i]);
                }
                method.setAccessible(true);
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(line);
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return "null".equals(text) ? null : text;
    }
}
