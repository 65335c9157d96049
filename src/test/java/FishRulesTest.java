/*
 * Checks the fish rules of FishGameCanvas one rule at a time. Each test builds a saved-game record
 * with MidletHarness.savedGame and loads it into a fresh canvas that no thread drives. It then
 * calls single private methods by reflection and reads the fields back. tank loads a record dated
 * now with no lichen and zero tallies, and pass sets playTicks before calling updateFish, so the
 * tick value decides which timed rules fire. All tests share the harness's static canvas field, so
 * each test builds its own canvas before it acts.
 */
import java.util.Arrays;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on, each run on a canvas of the running MIDlet that starts from a saved
 * game the way the program loads one, and is then stepped by the test alone.
 */
public class FishRulesTest extends MidletHarness {

    /**
     * Fills the six tally ints that the record layout holds after waterAge.
     */
    static final int[] NO_TALLIES = new int[6];
    /**
     * With no pairs, the record holds a lichen count of 0 and nothing after it.
     */
    static final int[][] NO_LICHEN = new int[0][];

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The MIDlet runs once for the class; the tests use only it, building their own canvases
        // on it rather than using the canvas it shows.
        start(null);
    }

    static void tank(int[]... fish) throws Exception {
        // Zero seconds away and water age 0, so the load has no time away to apply.
        detachedCanvas(savedGame(0, 0, NO_LICHEN, NO_TALLIES, fish));
    }

    /** Moves the fish as the given pass of the game loop does; pass 600 is an age tick. */
    static void pass(int playTicks) throws Exception {
        set("playTicks", playTicks);
        // Only playTicks changes; every other field keeps what the load or the test left there.
        call("updateFish");
    }

    @Test
    public void growthInPlayFollowsTheAgeLimitsOfEachKind() throws Exception {
        // The ages straddle the limits by one: kind 0 keeps stage 0 at 43140 but reaches stage 1
        // at 43141.
        int[][] cases = {
            // kind, stage, age before the tick, stage after, frame count after
            {0, 0, 43140, 0, 3}, {0, 0, 43141, 1, 3}, {4, 1, 86341, 2, 2},
            {5, 0, 28741, 1, 3}, {6, 1, 57541, 2, 5}, {7, 1, 57540, 1, 3},
            {8, 0, 14341, 1, 3}, {8, 1, 43141, 2, 6},
        };
        int[][] rows = new int[cases.length][];
        for (int i = 0; i < cases.length; i++) {
            // Every row has health 700 and hunger 720, so the rows differ only in kind, stage and
            // age.
            rows[i] = fishRow(cases[i][0], cases[i][1], 700, 720, cases[i][2], 0);
        }
        // All eight fish share one tank and one pass, so the tallies read below come from the
        // whole tank after the tick.
        tank(rows);
        pass(600);
        for (int i = 0; i < cases.length; i++) {
            assertEquals("case " + i, cases[i][3], fish()[i][4]);
            assertEquals("case " + i, cases[i][4], fish()[i][10]);
        }
        assertEquals(3, get("stageOneCount"));
        assertEquals(3, get("stageTwoCount"));
        assertEquals(2, get("bigFishCount"));
        assertEquals(2, get("anthropophagyFishCount"));
        assertEquals(2, get("smallFishCount"));
    }

    @Test
    public void offlineGrowthTakesOneStageStepPerStart() throws Exception {
        // Saved 600 seconds ago with age 200000, far past every limit in the table above, yet
        // stage 0 only reaches 1.
        detachedCanvas(savedGame(600, 0, NO_LICHEN, NO_TALLIES, fishRow(2, 0, 700, 720, 200000, 0)));
        assertEquals(1, fish()[0][4]);
    }

    @Test
    public void hungerAndHealthFallInPlayAndHealthIsCappedAt720() throws Exception {
        // Health 101 is two above 100, so one age tick takes it to 99 and raises the ill flag; the
        // second fish starts above the 720 cap.
        tank(fishRow(1, 1, 101, 600, 0, 0), fishRow(1, 1, 730, 600, 0, 0));
        pass(600);
        assertArrayEquals(new int[] {99, 599}, new int[] {fish()[0][3], fish()[0][7]});
        assertEquals("ill below 100", 1, fish()[0][12]);
        // With elapsed still 0, the tick only takes 2 from 730 and leaves 728, over the cap.
        assertEquals(728, fish()[1][3]);
        tank(fishRow(1, 1, 730, 600, 0, 0));
        set("elapsed", 1);
        pass(600);
        assertEquals(720, fish()[0][3]);
        assertEquals(599, fish()[0][7]);
    }

    @Test
    public void hungryFishEatTheFoodOfTheirKindUpTo720() throws Exception {
        tank(fishRow(1, 1, 700, 700, 0, 9000), fishRow(5, 2, 500, 500, 0, 0), fishRow(2, 1, 50, 500, 0, 0));
        int[][] items = (int[][]) value("foodItems");
        // Food of kind 0 lies two pixels right and one down from the fish at (100, 250) with 150
        // passes left; the last column reads 0 once it is eaten.
        items[0] = new int[] {102, 251, 0, 150};
        // Kind 2 lies 50 pixels below the fish's start, so the ill fish has to swim to it.
        items[1] = new int[] {100, 300, 2, 150};
        set("foodItemCount", 2);
        for (int i = 0; i < 3; i++) {
            // Column 6 is raised on all three fish; the pass clears it for the fish that eats and
            // for the big fish, which passes plain food by.
            fish()[i][6] = 1;
        }
        pass(1);
        // Eating lifts health and hunger to 720 at most, clears column 6 and resets the care timer
        // from 9000 to 0.
        assertArrayEquals(new int[] {720, 720, 0, 0}, new int[] {fish()[0][3], fish()[0][7], fish()[0][6], fish()[0][13]});
        assertEquals(0, items[0][3]);
        assertEquals("a big fish only hunts little fish", 0, fish()[1][6]);
        assertEquals("an ill fish makes for the medicine", 251, fish()[2][1]);
        assertEquals(3, fish()[2][9]);
        // Once the ill fish is on the medicine's y, the next pass treats it: health becomes 100,
        // hunger rises by 50 to 550 and the ill flag clears.
        fish()[2][1] = 300;
        pass(2);
        assertArrayEquals(new int[] {100, 550, 0}, new int[] {fish()[2][3], fish()[2][7], fish()[2][12]});
    }

    @Test
    public void foodLastsFor150Passes() throws Exception {
        // An empty tank leaves only food items to count.
        tank();
        // Expected to drop five items, as the feed dialog does.
        call("spawnItems", 3);
        // All five survive 149 expiry passes, so an item is removed on the 150th.
        for (int i = 0; i < 149; i++) {
            call("removeExpiredItems");
        }
        assertEquals(5, get("foodItemCount"));
        call("removeExpiredItems");
        assertTrue(get("foodItemCount") < 5);
    }

    @Test
    public void timeAwayWearsTheFishAndGrowsLichenPerHalfHourUpTo150() throws Exception {
        // 5459 seconds is three whole half hours (5400) and 59 over, so three lichen grow, while
        // health and hunger both fall by 22 from 700.
        detachedCanvas(savedGame(5459, 0, NO_LICHEN, NO_TALLIES, fishRow(1, 1, 700, 700, 0, 0)));
        assertEquals(3, get("lichenCount"));
        assertArrayEquals(new int[] {678, 678}, new int[] {fish()[0][3], fish()[0][7]});
        int[][] positions = (int[][]) value("lichenPositions");
        for (int i = 0; i < 3; i++) {
            // New lichen must land inside x 22 to 329 and y 115 to 362.
            assertTrue(positions[i][0] >= 22 && positions[i][0] <= 329);
            assertTrue(positions[i][1] >= 115 && positions[i][1] <= 362);
        }
        int[][] lichen = new int[140][];
        // 140 saved lichen plus three days away (144 half hours) would pass 150, so the count
        // stops at 150 and lichenSeconds is left at 0.
        Arrays.fill(lichen, new int[] {50, 200});
        detachedCanvas(savedGame(3 * 86400, 0, lichen, NO_TALLIES, fishRow(1, 1, 700, 700, 0, 0)));
        assertEquals(150, get("lichenCount"));
        assertEquals(0, get("lichenSeconds"));
        // Three minutes away changes neither health nor hunger.
        detachedCanvas(savedGame(180, 0, NO_LICHEN, NO_TALLIES, fishRow(1, 1, 700, 700, 0, 0)));
        assertArrayEquals(new int[] {700, 700}, new int[] {fish()[0][3], fish()[0][7]});
    }

    @Test
    public void waterNeedsChangingPastTwoHours() throws Exception {
        // 120 seconds away plus a saved water age of 7080 makes exactly 7200, two hours, and the
        // water stays fresh; one more second makes it stale.
        detachedCanvas(savedGame(120, 7080, NO_LICHEN, NO_TALLIES, fishRow(1, 1, 700, 700, 0, 0)));
        assertEquals(1, get("waterFresh"));
        detachedCanvas(savedGame(120, 7081, NO_LICHEN, NO_TALLIES, fishRow(1, 1, 700, 700, 0, 0)));
        assertEquals(0, get("waterFresh"));
    }

    /** Confirms option kind in the add-fish grid; true when the purchase step opens. */
    static boolean confirmKind(int kind, int fishCount, int stageOneCount, int stageTwoCount) throws Exception {
        set("gameState", 3);
        set("toolbarShown", 1);
        set("dialogOpen", 1);
        set("selectedSlot", 3);
        set("dialogStep", 2);
        set("fishCount", fishCount);
        set("stageOneCount", stageOneCount);
        set("stageTwoCount", stageTwoCount);
        set("selectedOption", kind);
        set("keyCode", '5');
        set("delayTimer", 0);
        // The fields set above put the add-fish grid up with the confirm key down and no delay, so
        // one updateState acts on the key.
        call("updateState");
        // Any refusal leaves another step, such as 4 for a full tank.
        return get("dialogStep") == 3;
    }

    @Test
    public void addFishGatesTheRareKindsAndTheFullTank() throws Exception {
        tank();
        // Kind 5 needs nothing and 19 fish still leave room; kind 6 is refused with two stage-one
        // fish and kind 8 accepted with three; kind 9 needs five stage-two fish, and four is not
        // enough.
        assertTrue(confirmKind(5, 19, 0, 0));
        assertFalse(confirmKind(6, 1, 2, 0));
        assertTrue(confirmKind(8, 1, 3, 0));
        assertFalse(confirmKind(9, 1, 3, 4));
        assertTrue(confirmKind(9, 1, 3, 5));
        // Twenty fish fill the tank whatever the kind.
        assertFalse(confirmKind(1, 20, 0, 0));
        assertEquals("the full-tank page", 4, get("dialogStep"));
        set("stageOneCount", 5);
        // With no key handled, updateState still derives maxOption from the tallies: five
        // stage-one fish open options up to 8, and six with a big fish open 9.
        call("updateState");
        assertEquals(8, get("maxOption"));
        set("stageOneCount", 6);
        set("bigFishCount", 1);
        call("updateState");
        assertEquals(9, get("maxOption"));
    }

    @Test
    public void aPaintErrorAfterTheHashKeyLetsThePaintCallReturn() throws Exception {
        tank(fishRow(1, 1, 700, 720, 0, 0));
        set("gameState", 3);
        // Key 35 is '#'; the paint that follows must come back rather than hang.
        call("keyPressed", 35);
        call("stopGame");
        Graphics graphics = Image.createImage(176, 208).getGraphics();
        // Paint runs on a daemon thread, so a hang shows as a live thread after the three-second
        // join instead of blocking the run, and it cannot keep the JVM alive.
        Thread painter = new Thread(() -> {
            try {
                call("paint", graphics);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        painter.setDaemon(true);
        painter.start();
        painter.join(3000);
        assertFalse("paint still holds the event thread", painter.isAlive());
    }

    @Test
    public void saveGameWritesWhatLoadGameReads() throws Exception {
        byte[] record = savedGame(0, 300, new int[][] {{40, 200}, {60, 220}}, new int[] {1, 2, 3, 4, 5, 6},
            fishRow(0, 1, 600, 500, 7000, 100), fishRow(8, 2, 400, 300, 90000, 200));
        detachedCanvas(record);
        set("lichenSeconds", 77);
        call("saveGame");
        int[][] saved = new int[2][];
        // The clones keep the rows as they were at the save, whatever the reload does.
        saved[0] = fish()[0].clone();
        saved[1] = fish()[1].clone();
        // No writeStore here: the fresh canvas reads back the record saveGame just wrote, so both
        // directions are covered.
        canvas = new FishGameCanvas(midlet);
        call("loadResources");
        assertArrayEquals(saved[0], fish()[0]);
        assertArrayEquals(saved[1], fish()[1]);
        assertEquals(77, get("lichenSeconds"));
        assertEquals(300, get("waterAge"));
        assertEquals(220, ((int[][]) value("lichenPositions"))[1][1]);
        // Comes back as 6, the last of the six tallies in the record.
        assertEquals(6, get("stageTwoCount"));
    }

    @Test
    public void reminderReportsTheDeadAndShiftsEveryLaterFishDown() throws Exception {
        int[][] rows = new int[20][];
        // Negative health marks the first fish dead; the reminder must print its kind's name
        // second.
        rows[0] = fishRow(3, 1, -5, 720, 0, 0);
        // The other 19 get care timers 1 to 19, so after the removal row i holding timer i + 1
        // shows that every later row moved down one place.
        for (int i = 1; i < 20; i++) {
            rows[i] = fishRow(i % 9, 1, 700, 720, 0, i);
        }
        tank(rows);
        call("buildReminderText");
        String[] lines = (String[]) value("hintTexts");
        assertEquals("Fairy fish", lines[1]);
        assertEquals(19, get("fishCount"));
        for (int i = 0; i < 19; i++) {
            assertEquals(i + 1, fish()[i][13]);
        }
        // Every fish has hunger 720 and no baby-fish line appears; lowering the last fish to 719
        // brings the line in.
        assertFalse(Arrays.asList(lines).contains("The baby fish seems "));
        fish()[18][7] = 719;
        call("buildReminderText");
        assertTrue(Arrays.asList((String[]) value("hintTexts")).contains("The baby fish seems "));
    }
}
