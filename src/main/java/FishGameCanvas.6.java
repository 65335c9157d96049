import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen on a Nokia full-screen canvas. The object draw helpers keep positions in world
 * coordinates and subtract cameraX and cameraY when drawing. They pass anchor 20 (TOP | LEFT), so
 * each x and y is a sprite's top-left corner on screen.
 */
public final class FishGameCanvas extends FullCanvas implements Runnable {

    /**
     * Every mirrored or flipped sprite goes through this instead of the Graphics argument, so it
     * has to be set before any draw helper that can flip runs.
     */
    private DirectGraphics directGraphics;
    /**
     * Indexed by fixed sprite numbers; the highest index used here is 106, so the array needs at
     * least 107 entries.
     */
    public Image[] spriteImages;

    public int difficulty;
    private Random random;

    /**
     * Only rows below this count are drawn; later rows of fishData are ignored.
     */
    private int fishCount;
    /**
     * One row per object. The draw code reads these columns: 0 and 1 are world x and y, and 2 is
     * the type (0 to 8). Column 4 is the kind (0 to 2), and column 6 must be 0 or 1 for the object
     * to be drawn. Column 8 is the animation frame. Column 9 is the direction: 1 mirrors, while 0,
     * 2 and 3 do not. Column 12 set to 1 adds sprite 106 above the object.
     */
    private int[][] fishData;

    private final int boardSize;

    /**
     * drawMarkers shows the second sprite for any nonzero value, but drawMenu draws a blinking
     * arrow only for 0 and 1.
     */
    private int blinkPhase;
    private int cameraX, cameraY;

    // The bouncing marker; its y position moves between 161 and 171.
    private int bounceX,  bounceY;
    /**
     * 0 while the marker rises (y shrinking), 1 while it falls.
     */
    private int bounceState;

    /**
     * drawMenu reads this as the selected item, 1 to 4; any other value draws no menu at all.
     */
    private int bombCount;
    /**
     * Rows hold world x at 0, world y at 1 and the sprite choice at 3 (0 or 1).
     */
    private int[][] bubbles;
    /**
     * Used as the number of live rows in bubbles.
     */
    private int elapsedMinutes;

    /**
     * Rows hold world x at 0, world y at 1 and the marker type at 2 (0 to 2).
     */
    private int[][] bonusTable;
    private int bonusCount;

    /**
     * Compared with the page argument in drawMenu to pick the page label.
     */
    private int animFrame;

    // Move the marker by 2 or 4 pixels at a time and draw image 3 under the given
    // image, so the marker visually goes up and down.
    private void drawBounce(int imageIndex, Graphics graphics) {
        // The step sizes keep y between 161 and 171 only if the marker starts on its cycle: 171,
        // 169, 165, 161 going up (state 0), or 161, 163, 167, 171 going down (state 1). Any other
        // start can leave y where no branch matches. For example, state 0 at 167 goes to 163, then
        // 159, and state 1 at 159 matches nothing. From then on the marker is never drawn again.
        if (bounceState == 0) {
            if (bounceY <= 161) {
                bounceState = 1;
                // At 161 the state flips without moving, so the top position is drawn on two
                // frames in a row; the flip at 171 holds the bottom the same way.
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY > 169 && bounceY <= 171) {
                bounceY -= 2;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY > 161 && bounceY <= 169) {
                bounceY -= 4;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            }
        } else if (bounceState == 1) {
            if (bounceY >= 171) {
                bounceState = 0;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY >= 161 && bounceY < 163) {
                bounceY += 2;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            } else if (bounceY >= 163 && bounceY < 171) {
                bounceY += 4;
                graphics.drawImage(spriteImages[3], bounceX, bounceY, 20);
                graphics.drawImage(spriteImages[imageIndex], bounceX, bounceY, 20);
            }
        }
    }

    // Picks each object's sprite from its kind (column 4), its type (column 2) and
    // its animation frame (column 8); direction 1 (column 9) is drawn mirrored.
    private void drawObjects(Graphics graphics) {
        for (int i = 0; i < fishCount; i++) {
            // Sprite 106 is drawn 18 pixels above the object and before it, so the object covers
            // any overlap. It is drawn even when column 6 keeps the object itself from being
            // drawn.
            if (fishData[i][12] == 1) {
                graphics.drawImage(spriteImages[106], fishData[i][0] - cameraX, fishData[i][1] - 18 - cameraY, 20);
            }
            // Kinds other than 0, 1 and 2, and column 6 values other than 0 and 1, draw nothing
            // here.
            switch (fishData[i][4]) {
                case 0:
                    // Kind 0 ignores the type column and always uses sprites 79 to 81.
                    switch (fishData[i][6]) {
                        case 0:
                        case 1:
                            switch (fishData[i][9]) {
                                case 0:
                                    if (fishData[i][8] == 0) {
                                        graphics.drawImage(spriteImages[79], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    } else if (fishData[i][8] == 1) {
                                        graphics.drawImage(spriteImages[80], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    } else if (fishData[i][8] == 2) {
                                        graphics.drawImage(spriteImages[81], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                        // Frame 2 is drawn once and then set back to 0, so for
                                        // directions 0 and 1 this method wraps kind 0 through
                                        // sprites 79, 80, 81 by itself.
                                        fishData[i][8] = 0;
                                    }
                                    break;
                                case 1:
                                    if (fishData[i][8] == 0) {
                                        // 8192 is DirectGraphics.FLIP_HORIZONTAL, so direction 1
                                        // reuses the same sprite facing the other way.
                                        directGraphics.drawImage(spriteImages[79], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                    } else if (fishData[i][8] == 1) {
                                        directGraphics.drawImage(spriteImages[80], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                    } else if (fishData[i][8] == 2) {
                                        directGraphics.drawImage(spriteImages[81], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                        fishData[i][8] = 0;
                                    }
                                    break;
                                // Directions 2 and 3 draw kind 0 unmirrored and only for frames 0
                                // and 1. Frame 2 draws nothing and is not reset here, so the
                                // object stays invisible until column 8 changes.
                                case 2:
                                case 3:
                                    if (fishData[i][8] == 0) {
                                        graphics.drawImage(spriteImages[79], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    } else if (fishData[i][8] == 1) {
                                        graphics.drawImage(spriteImages[80], fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (fishData[i][6]) {
                        case 0:
                        case 1:
                            // Kinds 1 and 2 add the frame in column 8 to a base index per type.
                            // For example, kind 1 type 3 frame 2 uses sprite 41 + 2 = 43. Unlike
                            // kind 0, the frame is never wrapped here, so whatever advances column
                            // 8 must keep it within that type's run of sprites.
                            switch (fishData[i][2]) {
                                case 0:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[19 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[19 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[19 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 1:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[27 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[27 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[27 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[33 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[33 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[33 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[41 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[41 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[41 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 4:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[48 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[48 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[48 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 5:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[52 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[52 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[52 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 6:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[61 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[61 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[61 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 7:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[70 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[70 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[70 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 8:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[83 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[83 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[83 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (fishData[i][6]) {
                        case 0:
                        case 1:
                            // Same layout as kind 1 with its own base per type; kind 2 type 0
                            // frame 1 uses sprite 22 + 1 = 23.
                            switch (fishData[i][2]) {
                                case 0:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[22 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[22 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[22 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 1:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[29 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[29 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[29 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[37 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[37 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[37 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[44 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[44 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[44 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 4:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[50 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[50 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[50 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 5:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[55 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[55 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[55 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 6:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[65 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[65 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[65 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 7:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[73 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[73 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[73 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                                case 8:
                                    switch (fishData[i][9]) {
                                        case 0:
                                            graphics.drawImage(spriteImages[86 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                        case 1:
                                            directGraphics.drawImage(spriteImages[86 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20, 8192);
                                            break;
                                        case 2:
                                        case 3:
                                            graphics.drawImage(spriteImages[86 + fishData[i][8]],
                                                fishData[i][0] - cameraX, fishData[i][1] - cameraY, 20);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    // Only entries below the top edge (y > 0) are drawn.
    private void drawPickups(Graphics graphics) {
        // Only the first elapsedMinutes rows are read, so bubbles must hold at least that many.
        for (int i = 0; i < elapsedMinutes; i++) {
            if (bubbles[i][1] > 0) {
                // Column 3 values other than 0 and 1 draw nothing.
                if (bubbles[i][3] == 0) {
                    graphics.drawImage(spriteImages[17], bubbles[i][0] - cameraX, bubbles[i][1] - cameraY, 20);
                } else if (bubbles[i][3] == 1) {
                    graphics.drawImage(spriteImages[18], bubbles[i][0] - cameraX, bubbles[i][1] - cameraY, 20);
                }
            }
        }
    }

    /**
     * Types 0 and 1 alternate between two sprites with blinkPhase (12 and 13, 14 and 15). Type 2
     * is always sprite 16, and any other type draws nothing.
     */
    private void drawMarkers(Graphics graphics) {
        for (int i = 0; i < bonusCount; i++) {
            switch (bonusTable[i][2]) {
                case 0:
                    if (blinkPhase == 0) {
                        graphics.drawImage(spriteImages[12], bonusTable[i][0] - cameraX, bonusTable[i][1] - cameraY, 20);
                    } else {
                        graphics.drawImage(spriteImages[13], bonusTable[i][0] - cameraX, bonusTable[i][1] - cameraY, 20);
                    }
                    break;
                case 1:
                    if (blinkPhase == 0) {
                        graphics.drawImage(spriteImages[14], bonusTable[i][0] - cameraX, bonusTable[i][1] - cameraY, 20);
                    } else {
                        graphics.drawImage(spriteImages[15], bonusTable[i][0] - cameraX, bonusTable[i][1] - cameraY, 20);
                    }
                    break;
                case 2:
                    graphics.drawImage(spriteImages[16], bonusTable[i][0] - cameraX, bonusTable[i][1] - cameraY, 20);
                    break;
            }
        }
    }

    /**
     * Draws the page label, exit and two arrows at fixed screen positions, chosen by bombCount.
     * With 1 the page label flickers and with 2 exit is red. With 3 the top arrow blinks, and with
     * 4 the bottom arrow blinks.
     */
    private void drawMenu(Graphics graphics, int page) {
        switch (bombCount) {
            case 1:
                // nextInt() % 2 is 0, 1 or -1, so the label is white on even values and red on odd
                // ones, and flickers at random from one call to the next.
                if (random.nextInt() % 2 == 0) {
                    graphics.setColor(0xffffff);
                } else {
                    graphics.setColor(0xcc0000);
                }
                // The label reads page dn while animFrame is below page and page up when it equals
                // page. Once animFrame is past page, no label is drawn.
                if (animFrame < page) {
                    graphics.drawString("page dn", 50, 101, 20);
                } else if (animFrame == page) {
                    graphics.drawString("page up", 50, 101, 20);
                }
                // White again so exit is drawn plain in this case.
                graphics.setColor(0xffffff);
                graphics.drawString("exit", 110, 101, 20);
                graphics.drawImage(spriteImages[92], 144, 23, 20);
                // 16384 is DirectGraphics.FLIP_VERTICAL, so the lower arrow is the upper sprite
                // turned upside down, drawn 56 pixels lower (79 - 23).
                directGraphics.drawImage(spriteImages[92], 144, 79, 20, 16384);
                break;
            case 2:
                graphics.setColor(0xffffff);
                graphics.drawString("page up", 50, 101, 20);
                // The graphics colour is still red when this case returns, since nothing resets it
                // afterwards.
                graphics.setColor(0xcc0000);
                graphics.drawString("exit", 110, 101, 20);
                graphics.drawImage(spriteImages[92], 144, 23, 20);
                directGraphics.drawImage(spriteImages[92], 144, 79, 20, 16384);
                break;
            case 3:
                graphics.setColor(0xffffff);
                graphics.drawString("page up", 50, 101, 20);
                graphics.drawString("exit", 110, 101, 20);
                // Only blinkPhase 0 and 1 draw the top arrow; any other value leaves it out this
                // frame.
                if (blinkPhase == 0) {
                    graphics.drawImage(spriteImages[92], 144, 23, 20);
                } else if (blinkPhase == 1) {
                    graphics.drawImage(spriteImages[93], 144, 23, 20);
                }
                directGraphics.drawImage(spriteImages[92], 144, 79, 20, 16384);
                break;
            case 4:
                graphics.setColor(0xffffff);
                graphics.drawString("page up", 50, 101, 20);
                graphics.drawString("exit", 110, 101, 20);
                graphics.drawImage(spriteImages[92], 144, 23, 20);
                // Only blinkPhase 0 and 1 draw the bottom arrow; any other value leaves it out
                // this frame.
                if (blinkPhase == 0) {
                    directGraphics.drawImage(spriteImages[92], 144, 79, 20, 16384);
                } else if (blinkPhase == 1) {
                    directGraphics.drawImage(spriteImages[93], 144, 79, 20, 16384);
                }
                break;
        }
    }

}
