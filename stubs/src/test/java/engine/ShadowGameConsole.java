package engine;

import com.welsatec.util.GameConsole;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native game engine's side of GameConsole: it prints each event the Java side
 * tells the game and keeps it for tests to read.
 */
@Implements(GameConsole.class)
public class ShadowGameConsole {
    private static final List<String> sEvents = new ArrayList<>();

    @Implementation
    public static void OnConsole(String name, String value) {
        System.out.println("OnConsole " + name + " " + value);
        sEvents.add(name + " " + value);
    }

    /**
     * The events told to the game so far, each "name value"; clear() it before a test's calls.
     */
    public static List<String> events() {
        return sEvents;
    }
}
