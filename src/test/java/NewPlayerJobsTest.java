/*
 * Walks a new player's path through the live game by keys alone, on one MIDlet started once for
 * the class. Each job starts from the screen the previous job left. The NAME_ASCENDING order of
 * the job names is therefore part of the test, and job16 sorts last because it quits the MIDlet.
 * Assertions read private fields through MidletHarness while the game thread keeps running. press
 * waits out each key before a check, so results are read after the loop has acted.
 */
import java.io.DataInputStream;
import java.util.Arrays;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs a player reaches from a first start with an empty record store, in the order a player
 * meets them, on one running MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewPlayerJobsTest extends MidletHarness {

    @BeforeClass
    public static void startMidlet() throws Exception {
        start(null);
    }

    @Test
    public void job01StartUpShowsSplashLoadingAndMenu() throws Exception {
        // State 1 is removed if it was seen, so the check holds whether or not the 20 ms polling
        // caught it.
        statesSeen.remove(Integer.valueOf(1));
        assertEquals(Arrays.asList(0, 9, 6), statesSeen);
        Image[] sprites = (Image[]) value("spriteImages");
        // Sprites 0 to 120 must all load except 82, which must stay null.
        for (int i = 0; i <= 120; i++) {
            if (i == 82) {
                assertNull(sprites[i]);
            } else {
                assertNotNull("sprite " + i, sprites[i]);
            }
        }
        assertNotNull(((Image[]) value("backgrounds"))[2]);
        assertNotNull(((Image[]) value("digitImages"))[11]);
        assertRunning();
    }

    @Test
    public void job02MenuWrapsAndOpensHelpAndAbout() throws Exception {
        // The cursor wraps: up from item 0 lands on 4, and down then '8' go on to 1, so '8' works
        // as down.
        press(UP);
        assertEquals(4, get("menuCursor"));
        press(DOWN, '8');
        assertEquals(1, get("menuCursor"));
        press(SELECT);
        assertEquals(2, get("menuState"));
        // Help pages wrap the same way: up from 0 gives 4 and down gives 0 again.
        press(UP);
        assertEquals(4, get("helpPage"));
        press(DOWN);
        assertEquals(0, get("helpPage"));
        press(RIGHT_SOFT);
        assertEquals(0, get("menuState"));
        // From cursor 1, '8' twice reaches item 3, and '5' selects it as SELECT does, so menuState
        // takes the item's number.
        press('8', '8', '5');
        assertEquals(3, get("menuState"));
        press(LEFT_SOFT);
        assertEquals(0, get("menuState"));
        assertEquals(6, get("gameState"));
        assertRunning();
    }

    @Test
    public void job03NewGamePutsOneOrTwoFishInAFreshStore() throws Exception {
        press(UP, SELECT);
        assertEquals(3, get("gameState"));
        int count = get("fishCount");
        // A new game holds one or two fish, each of kind 0 to 4.
        assertTrue(count == 1 || count == 2);
        for (int i = 0; i < count; i++) {
            assertTrue(fish()[i][2] >= 0 && fish()[i][2] <= 4);
        }
        // The stored record still begins with a fish count of 0, so the new tank is not saved yet.
        assertEquals(0, savedRecord().readInt());
        assertRunning();
    }

    @Test
    public void job04TankAnimatesAndTheViewMoves() throws Exception {
        // These snapshots are compared after 1.5 s of the live loop: a bubble, the first fish and
        // a plant frame must all have changed.
        int bubbleY = ((int[][]) value("bubbles"))[0][1];
        int fishX = fish()[0][0];
        int fishY = fish()[0][1];
        int plantFrame = ((int[][]) value("animFrames"))[3][1];
        Thread.sleep(1500);
        assertEquals(40, get("bubbleCount"));
        assertNotEquals(bubbleY, ((int[][]) value("bubbles"))[0][1]);
        assertTrue(fish()[0][0] != fishX || fish()[0][1] != fishY);
        assertNotEquals(plantFrame, ((int[][]) value("animFrames"))[3][1]);
        int cameraX = get("cameraX");
        press(RIGHT);
        assertTrue(get("cameraX") > cameraX);
        // Held long enough to reach 104, where the view stops whatever its starting point.
        hold(UP, 2500);
        assertEquals(104, get("cameraY"));
        // '*' toggles sound off and then on again.
        press('*');
        assertFalse((Boolean) value("soundEnabled"));
        press('*');
        assertTrue((Boolean) value("soundEnabled"));
        assertRunning();
    }

    @Test
    public void job05ToolbarWalksItsSevenSlots() throws Exception {
        press(RIGHT_SOFT);
        assertEquals(1, get("toolbarShown"));
        assertEquals(0, get("selectedSlot"));
        // Left from slot 0 wraps to slot 6, and two rights from there wrap on to 1; bounceX
        // follows the slot, 153 for slot 6 and 28 for slot 1.
        press(LEFT);
        assertEquals(6, get("selectedSlot"));
        assertEquals(153, get("bounceX"));
        press(RIGHT, RIGHT);
        assertEquals(1, get("selectedSlot"));
        assertEquals(28, get("bounceX"));
        press(DOWN);
        assertEquals(0, get("toolbarShown"));
        // The digit jumps straight to slot 3's dialog at step 2 without the toolbar.
        press('3');
        assertEquals(3, get("selectedSlot"));
        assertEquals(1, get("dialogOpen"));
        assertEquals(2, get("dialogStep"));
        press(RIGHT_SOFT);
        assertEquals(0, get("dialogOpen"));
        press(UP);
        assertEquals(0, get("toolbarShown"));
        assertRunning();
    }

    @Test
    public void job06FeedDropsFiveItemsAndSkipsLockedFood() throws Exception {
        press(RIGHT_SOFT, SELECT, SELECT);
        assertEquals(2, get("dialogStep"));
        // Down passes over the locked option 2 and lands on 3.
        press(DOWN);
        assertEquals("little fish is locked", 3, get("selectedOption"));
        // Back up and select drop five items, all of kind 0.
        press(UP, SELECT);
        assertEquals(5, get("foodItemCount"));
        int[][] items = (int[][]) value("foodItems");
        for (int i = 0; i < 5; i++) {
            assertEquals(0, items[i][2]);
        }
        // Three more selects add five more items; three after that add none, so food stops at ten.
        press(SELECT, SELECT, SELECT);
        assertEquals(10, get("foodItemCount"));
        press(SELECT, SELECT, SELECT);
        assertEquals(10, get("foodItemCount"));
        press(UP);
        assertRunning();
    }

    @Test
    public void job07WaterChangedTodayOnlyCloses() throws Exception {
        // A new game's water counts as changed today, so choosing to change it only closes the
        // dialog.
        assertEquals(1, get("waterFresh"));
        press(RIGHT_SOFT, RIGHT, SELECT, SELECT);
        assertEquals(0, get("dialogOpen"));
        assertEquals(1, get("waterFresh"));
        press(UP);
        assertRunning();
    }

    @Test
    public void job08CleaningWithoutLichenOnlyCloses() throws Exception {
        // With no lichen, choosing to clean closes the dialog without entering cleaning mode.
        assertEquals(0, get("lichenCount"));
        press(RIGHT_SOFT, RIGHT, RIGHT, SELECT, SELECT);
        assertEquals(0, get("dialogOpen"));
        assertEquals(0, get("cleaningMode"));
        press(UP);
        assertRunning();
    }

    @Test
    public void job09AddFishBuysTheChosenKind() throws Exception {
        int count = get("fishCount");
        // Four lefts from slot 0 wrap round to slot 3; opening it also moves the view to (85,
        // 148).
        press(RIGHT_SOFT, LEFT, LEFT, LEFT, LEFT, SELECT, SELECT);
        assertEquals(3, get("selectedSlot"));
        assertEquals(2, get("dialogStep"));
        assertEquals(85, get("cameraX"));
        assertEquals(148, get("cameraY"));
        // Two rights pick kind 2 and select asks for confirmation with step 3; the next select
        // appends it as a stage-0 fish at the end of the list.
        press(RIGHT, RIGHT, SELECT);
        assertEquals(3, get("dialogStep"));
        press(SELECT);
        assertEquals(count + 1, get("fishCount"));
        assertEquals(2, fish()[count][2]);
        assertEquals(0, fish()[count][4]);
        // Three rights end on option 1: the grid wraps round before reaching those kinds.
        press(RIGHT, RIGHT, RIGHT);
        assertEquals("kinds 6 to 9 are out of reach", 1, get("selectedOption"));
        press(RIGHT_SOFT, UP);
        assertRunning();
    }

    @Test
    public void job10FishStatusBrowsesEachFish() throws Exception {
        // '7' opens slot 4 at fish 0; two ups from fish 1 end at 0, so the list stops at the top
        // instead of wrapping.
        press('7');
        assertEquals(4, get("selectedSlot"));
        assertEquals(2, get("dialogStep"));
        assertEquals(0, get("fishIndex"));
        press(DOWN);
        assertEquals(1, get("fishIndex"));
        press(UP, UP);
        assertEquals(0, get("fishIndex"));
        press(RIGHT_SOFT, UP);
        assertRunning();
    }

    @Test
    public void job11FishKnowledgeTurnsSpeciesAndPages() throws Exception {
        // '9' opens slot 5; up from topic 0 wraps to 8 and two downs carry on to 1; the left soft
        // key turns to page 1.
        press('9');
        assertEquals(5, get("selectedSlot"));
        assertEquals(2, get("dialogStep"));
        press(UP);
        assertEquals(8, get("knowledgeTopic"));
        press(DOWN, DOWN);
        assertEquals(1, get("knowledgeTopic"));
        press(LEFT_SOFT);
        assertEquals(1, get("knowledgePage"));
        press(RIGHT_SOFT, UP);
        assertRunning();
    }

    @Test
    public void job12SaveAndLeaveWritesTheTank() throws Exception {
        // Left from slot 0 reaches slot 6, and two selects save and return to the menu, state 6.
        press(RIGHT_SOFT, LEFT, SELECT, SELECT);
        assertEquals(6, get("gameState"));
        DataInputStream in = savedRecord();
        int count = in.readInt();
        assertEquals(get("fishCount"), count);
        // Skips the time, elapsed and lichenSeconds to reach the lichen count, then the water age
        // and the six tallies.
        in.skipBytes(8 + 4 + 4);
        assertEquals(0, in.readInt());
        in.skipBytes(4 * 7);
        for (int i = 0; i < count; i++) {
            int[] row = new int[14];
            for (int j = 0; j < 14; j++) {
                row[j] = in.readInt();
            }
            // Only kind and stage are compared, because the live loop keeps changing the other
            // columns after the save.
            assertEquals(fish()[i][2], row[2]);
            assertEquals(fish()[i][4], row[4]);
        }
        assertRunning();
    }

    @Test
    public void job16QuitDestroysTheMidlet() throws Exception {
        // The menu takes keys only once the fade has run out.
        waitFor("the menu", 10000, () -> get("fadeTimer") <= 0);
        press(UP, SELECT);
        assertTrue((Boolean) value("exitRequested"));
        // Once destroyed, the MIDlet is no longer MicroEmulator's current one.
        assertNotEquals(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
