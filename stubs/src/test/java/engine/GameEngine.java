package engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welsatec.realpool.GameActivity;
import com.welsatec.util.JniProxy;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the native game engine, and is the start: it launches GameActivity under
 * Robolectric, then reads the engine's calls from standard input, one a line: a JniProxy static
 * method's name and its arguments separated by spaces (the last argument takes the rest of the
 * line). It prints what each call returns and each activity the app started.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngine {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameEngine.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        NtpServer ntp = NtpServer.start();
        PlayStore.install();
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("started " + activity.getComponentName().flattenToShortString());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            call(line);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("started activity " + started.getAction() + " " + started.toUri(0));
            }
        }
        ntp.stop();
    }

    private static void call(String line) {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        int given = rest.isEmpty() ? 0 : rest.split("\\s+").length;
        // Of overloads, the one with the most parameters that the line gives; if none fits, the
        // one with the fewest (missing arguments are null).
        Method method = null;
        for (Method m : JniProxy.class.getMethods()) {
            if (!m.getName().equals(words[0]) || !Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            int count = m.getParameterCount();
            boolean fits = count <= given;
            boolean bestFits = method != null && method.getParameterCount() <= given;
            if (method == null || (fits && (!bestFits || count > method.getParameterCount()))
                    || (!fits && !bestFits && count < method.getParameterCount())) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println(words[0] + ": no such JniProxy method");
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        List<String> texts = new ArrayList<>();
        if (types.length > 0 && !rest.isEmpty()) {
            for (String text : rest.split("\\s+", types.length)) {
                texts.add(text);
            }
        }
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(types[i], i < texts.size() ? texts.get(i) : null);
            }
            Object value = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println(words[0] + " -> " + value);
            }
        } catch (InvocationTargetException e) {
            System.out.println(words[0] + " threw " + e.getCause());
        } catch (Exception e) {
            System.out.println(words[0] + ": " + e);
        }
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }
}
