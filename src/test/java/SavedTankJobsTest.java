/*
 * Follows a returning player through a tank saved ten minutes earlier with two lichen, water 7100
 * seconds old and five fish set at the edges of the growth, illness and care rules. start writes
 * the record during the splash, so the start-up load applies the time away before any job runs.
 * Each job then acts by keys on the live game from the state the job before it left. Names run in
 * the order step1, step2, step3, step3a, step3b, step4, step5, step6, so the job written before
 * step4 runs last.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of a player who comes back ten minutes after saving a tank that has been kept for
 * days: the saved game is in the "FISH" record store before the game loads it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavedTankJobsTest extends MidletHarness {

    @BeforeClass
    public static void startMidlet() throws Exception {
        // 600 seconds away plus water age 7100 passes two hours; fish 1 has health 1, and fish 4
        // alone has a care timer, 14000.
        start(savedGame(600, 7100, new int[][] {{88, 304}, {200, 150}}, new int[] {2, 2, 1, 2, 2, 1},
            fishRow(0, 0, 500, 720, 42900, 0),
            fishRow(1, 1, 1, 700, 1000, 0),
            fishRow(8, 1, 50, 720, 43000, 0),
            fishRow(6, 0, 500, 718, 28500, 0),
            fishRow(5, 2, 700, 700, 60000, 14000)));
    }

    static int[] column(int column) throws Exception {
        int[] values = new int[get("fishCount")];
        for (int i = 0; i < values.length; i++) {
            values[i] = fish()[i][column];
        }
        return values;
    }

    @Test
    public void step1Job14TimeAwayAgesFeedsAndJudgesTheFish() throws Exception {
        // Fish 0 and 3 go up one stage and fish 2 goes from 1 to 2; fish 1 stays at 1 and fish 4
        // stays at 2.
        assertArrayEquals(new int[] {1, 1, 2, 1, 2}, column(4));
        // Every age has gained exactly the 600 seconds away.
        assertArrayEquals(new int[] {43500, 1600, 43600, 29100, 60600}, column(11));
        assertArrayEquals(new int[] {718, 698, 718, 716, 698}, column(7));
        // Every fish loses 2 health: fish 1 falls from 1 to -1 and is counted dead, and fish 2 at
        // 48 is flagged ill.
        assertArrayEquals(new int[] {498, -1, 48, 498, 698}, column(3));
        assertArrayEquals(new int[] {0, 0, 1, 0, 0}, column(12));
        assertEquals(1, get("deadCount"));
        assertEquals(1, ((int[]) value("deadFishIndexes"))[0]);
        assertEquals("water", 0, get("waterFresh"));
        assertEquals("care overdue", 1, get("careOverdue"));
        assertEquals(2, get("lichenCount"));
        assertEquals(3, get("smallFishCount"));
        assertEquals(3, get("bigFishCount"));
        assertEquals(2, get("anthropophagyFishCount"));
        assertEquals(4, get("stageOneCount"));
        assertEquals(2, get("stageTwoCount"));
        assertRunning();
    }

    @Test
    public void step2Job13ContinueListsRemindersAndRemovesTheDead() throws Exception {
        // Continue from the menu opens the reminder screen, state 7.
        press(SELECT);
        assertEquals(7, get("gameState"));
        List<String> lines = new ArrayList<String>();
        for (String line : (String[]) value("hintTexts")) {
            if (line != null) {
                lines.add(line);
            }
        }
        assertEquals(Arrays.asList("The system remind: ", "Red-tail shark", "already died because of "), lines.subList(0, 3));
        assertTrue(lines.contains("The lichen is growing,"));
        assertTrue(lines.contains("It is time to change "));
        assertTrue(lines.contains("The baby fish seems "));
        assertTrue(lines.containsAll(Arrays.asList("congratulations:", "Blue-star fish", "Bad news:", "Anthropophagy fish")));
        // The dead kind 1 is removed; it was at stage 1, so stageOneCount falls from 4 to 3.
        assertArrayEquals(new int[] {0, 8, 6, 5}, column(2));
        assertEquals(3, get("stageOneCount"));
        press(DOWN);
        assertEquals(1, get("cursorRow"));
        press(UP);
        assertEquals(0, get("cursorRow"));
        // '5' leaves the reminder for state 8, and the game then goes back to the tank without a
        // key.
        press('5');
        assertEquals(8, get("gameState"));
        assertRunning();
    }

    @Test
    public void step3Job15TheOverdueBigFishEatsAnother() throws Exception {
        waitFor("the tank", 10000, () -> get("gameState") == 3);
        // Kind 5, saved with care timer 14000, ate kind 0: it ends at index 2 with its timer reset
        // to 0 and health 720.
        assertArrayEquals(new int[] {8, 6, 5}, column(2));
        assertEquals("the eater, not its meal, is reset", 0, fish()[2][13]);
        assertEquals(720, fish()[2][3]);
        assertEquals(0, get("fishIndex"));
        // Losing kind 0, which was at stage 1, takes stageOneCount from 3 to 2 and leaves one
        // small fish.
        assertEquals(2, get("stageOneCount"));
        assertEquals(1, get("smallFishCount"));
        assertRunning();
    }

    @Test
    public void step3aTheIllFlagMovesWithItsFishThroughBothRemovals() throws Exception {
        // The ill flag started on kind 8 at index 2; after both removals it sits at index 0, still
        // on kind 8.
        assertArrayEquals(new int[] {8, 6, 5}, column(2));
        assertArrayEquals(new int[] {1, 0, 0}, column(12));
    }

    @Test
    public void step3bASecondContinueStartsNoMeal() throws Exception {
        // Left soft returns to the menu; continuing again must not start a second meal, so three
        // fish remain.
        press(LEFT_SOFT);
        assertEquals(6, get("gameState"));
        press(SELECT, '5');
        waitFor("the tank", 10000, () -> get("gameState") == 3);
        assertEquals(3, get("fishCount"));
        assertRunning();
    }

    @Test
    public void step6GrownBigFishUnlockLittleFishFood() throws Exception {
        // With the big fish grown, option 2 is open: down from the first food now lands on 2
        // rather than passing over it.
        assertEquals(1, get("littleFishUnlocked"));
        press(RIGHT_SOFT, SELECT, SELECT, DOWN);
        assertEquals(2, get("selectedOption"));
        press(SELECT);
        // Option 2 drops items of kind 1.
        assertEquals(1, ((int[][]) value("foodItems"))[0][2]);
        press(UP);
        assertRunning();
    }

    @Test
    public void step4Job07ChangeWaterOncePerWaterState() throws Exception {
        // Changing the stale water resets its age and refills 40 bubbles.
        press(RIGHT_SOFT, RIGHT, SELECT, SELECT);
        assertEquals(1, get("waterFresh"));
        assertEquals(0, get("waterAge"));
        // Each of these is 50 above the health after time away, 48 and 498, while 720 stays at the
        // cap.
        assertArrayEquals(new int[] {98, 548, 720}, column(3));
        assertEquals(40, get("bubbleCount"));
        // A second change in the same water state leaves health where it was.
        press(SELECT, SELECT);
        assertArrayEquals(new int[] {98, 548, 720}, column(3));
        press(UP);
        assertRunning();
    }

    @Test
    public void step5Job08CleaningRemovesLichenWithinEightPixels() throws Exception {
        // The holds move the view so that the board opens at (80, 304), eight pixels left of the
        // lichen at (88, 304).
        hold(LEFT, 2000);
        hold(DOWN, 500);
        press(RIGHT_SOFT, RIGHT, RIGHT, SELECT, SELECT);
        assertEquals(1, get("cleaningMode"));
        assertEquals(80, get("boardX"));
        assertEquals(304, get("boardY"));
        assertEquals(2, get("lichenCount"));
        // One step right brings the board within range of the first lichen, and the other, at
        // (200, 150), moves to index 0.
        press(RIGHT);
        assertEquals(1, get("lichenCount"));
        assertEquals(200, ((int[][]) value("lichenPositions"))[0][0]);
        press('5');
        assertEquals(0, get("cleaningMode"));
        assertRunning();
    }
}
