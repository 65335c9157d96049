/*
 * Drives FishGameCanvas from JUnit. start launches the MIDlet in MicroEmulator's headless runner
 * and keeps its canvas. Every other helper works on the static canvas field by reflection, reading
 * and writing private fields and calling private methods by name. Keys go in through keyPressed
 * and keyReleased with sleeps in between, so timing follows the live game loop. savedGame builds a
 * record in the saved-game layout, and writeStore or detachedCanvas puts it where loadResources
 * reads it; detachedCanvas replaces canvas, so every helper after it acts on the new one.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts aquaticMIDlet once per JVM in MicroEmulator's headless launcher and drives its canvas
 * through the keys, reading back what the program holds.
 */
abstract class MidletHarness {

    /**
     * Negative codes for the soft keys, select and arrows; digit keys and '*' go in as their
     * characters.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static aquaticMIDlet midlet;
    static FishGameCanvas canvas;

    /**
     * Starts the MIDlet; a saved game, when given, is written to the "FISH" record store during
     * the splash, before the game loads it. Returns once the menu takes keys.
     */
    static void start(byte[] savedGame) throws Exception {
        // The memory option keeps record stores in RAM, and the system class loader lets the casts
        // and reflection here use the same FishGameCanvas class that the MIDlet runs.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "aquaticMIDlet"});
        midlet = (aquaticMIDlet) MIDletBridge.getCurrentMIDlet();
        // Polls for up to ten seconds until the MIDlet has shown its first Displayable.
        waitFor("the canvas", 10000, () -> Display.getDisplay(midlet).getCurrent() != null);
        canvas = (FishGameCanvas) Display.getDisplay(midlet).getCurrent();
        if (savedGame != null) {
            // The store can only be written while the game is still in state 0, before the load
            // has happened.
            if (get("gameState") != 0) {
                throw new IllegalStateException("the game left the splash before the store was written");
            }
            writeStore(savedGame);
        }
        // Records each state once, in the order first seen, and stops at state 6 once fadeTimer
        // has run out.
        waitFor("the menu", 30000, () -> {
            int state = get("gameState");
            if (!statesSeen.contains(state)) {
                statesSeen.add(state);
            }
            return state == 6 && get("fadeTimer") <= 0;
        });
    }

    /** The screen states start-up went through, in order. */
    static final List<Integer> statesSeen = new ArrayList<Integer>();

    /** A paint or game-loop exception stops the loop through exitRequested. */
    static void assertRunning() throws Exception {
        assertFalse("the game loop stopped", (Boolean) value("exitRequested"));
        assertTrue(get("gameState") != 999);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, long millis, Condition condition) throws Exception {
        // The condition is tested before the deadline, so one that already holds returns at once.
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void hold(int key, long millis) throws Exception {
        // The calls come from the test thread, so the game loop sees the key held for millis; the
        // 400 ms after the release keep it from running into the next key.
        call("keyPressed", key);
        Thread.sleep(millis);
        call("keyReleased", key);
        Thread.sleep(400);
    }

    /** Holds the key for about two passes of the loop, then waits out the debounce. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            hold(key, 150);
        }
    }

    static Field field(String name) throws Exception {
        // Only fields declared on FishGameCanvas itself are found; an inherited name throws
        // NoSuchFieldException.
        Field f = FishGameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static int get(String name) throws Exception {
        // getInt throws IllegalArgumentException for a field wider than int or of non-numeric
        // type; value is for those.
        return field(name).getInt(canvas);
    }

    static Object value(String name) throws Exception {
        return field(name).get(canvas);
    }

    static int[][] fish() throws Exception {
        return (int[][]) value("fishData");
    }

    static Object call(String name, Object... args) throws Exception {
        // The first declared method with the right name and argument count wins, so overloads with
        // the same count are not told apart; invoke unboxes primitive arguments.
        for (Method m : FishGameCanvas.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(canvas, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** One fish row in saveGame's order of columns 0..13. */
    static int[] fishRow(int kind, int stage, int health, int hunger, int age, int careTimer) {
        // The columns not passed in are fixed: position (100, 250), column 5 is 1, column 10 is 3
        // and the rest are 0.
        return new int[] {100, 250, kind, health, stage, 1, 0, hunger, 0, 0, 3, age, 0, careTimer};
    }

    /**
     * A record in the layout saveGame writes: count, time in seconds, elapsed, lichenSeconds,
     * lichen pairs, waterAge, six tallies, then 14 ints a fish.
     */
    static byte[] savedGame(long secondsAgo, int waterAge, int[][] lichen, int[] tallies, int[]... fish) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(fish.length);
        // The save time is now in seconds less secondsAgo, so the load sees exactly that much time
        // away.
        out.writeLong(System.currentTimeMillis() / 1000 - secondsAgo);
        // elapsed and lichenSeconds are both written as 0.
        out.writeInt(0);
        out.writeInt(0);
        // The count goes before the pairs, so an empty array still writes a count of 0.
        out.writeInt(lichen.length);
        for (int[] pair : lichen) {
            out.writeInt(pair[0]);
            out.writeInt(pair[1]);
        }
        out.writeInt(waterAge);
        // The layout holds six tallies; any other number shifts every fish row after them.
        for (int tally : tallies) {
            out.writeInt(tally);
        }
        for (int[] row : fish) {
            // Each row must hold 14 ints, or the rows that follow fall out of line.
            for (int column : row) {
                out.writeInt(column);
            }
        }
        return bytes.toByteArray();
    }

    /** Leaves the saved game as record 1 of a new "FISH" store. */
    static void writeStore(byte[] savedGame) throws Exception {
        try {
            // Deleting first means the one addRecord below gets record ID 1 in a new store.
            RecordStore.deleteRecordStore("FISH");
        } catch (RecordStoreNotFoundException e) {
            // nothing saved yet
        }
        RecordStore store = RecordStore.openRecordStore("FISH", true);
        store.addRecord(savedGame, 0, savedGame.length);
        store.closeRecordStore();
    }

    /**
     * A second canvas of the running MIDlet that no thread drives, its resources loaded and the
     * saved game read as at start-up; the helpers then work on it.
     */
    static void detachedCanvas(byte[] savedGame) throws Exception {
        writeStore(savedGame);
        // This canvas is never shown or started; loadResources is called by hand to read the store
        // just written.
        canvas = new FishGameCanvas(midlet);
        call("loadResources");
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(canvas, value);
    }

    /** Record 1 of the "FISH" store as saveGame left it. */
    static DataInputStream savedRecord() throws Exception {
        // Opened without create, so a missing store throws RecordStoreNotFoundException instead of
        // giving an empty store.
        RecordStore store = RecordStore.openRecordStore("FISH", false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return new DataInputStream(new ByteArrayInputStream(data));
    }
}
