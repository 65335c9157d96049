import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that draws into a fixed 176x208 area. Images come from resources holding
 * several images packed back to back and cut apart using tables of byte lengths.
 */
public final class FishGameCanvas extends FullCanvas implements Runnable{
    int errorCode;
    int loadProgress;
    byte imageData[];
    Sound music;
    private DirectGraphics directGraphics;
    public Image[] spriteImages;
    Image[] menuImages;
    private Image[] fishSprites;
    private int[][] animFrames;
    private int gameState;
    public int difficulty;
    private Image[] backgrounds;
    private int midSpeedLimit;
    private int midAgeLimit;
    private int fishCount;
    private final int canvasWidth;
    private final int boardSize;
    private int cameraX;
    private int cameraY;
    private int feedingState;
    private int bubbleCount;
    private int elapsed;
    private final int dirLeft;
    private final int bufferSize;

    private void LoadUIImage(int begin, int end) {
        // byte lengths of the images packed one after another in imageData
        int image_size[] = {859, 261, 241, 555, 393, 405, 407, 418, 378, 535, 449, 706, 166,
        166, 204, 202, 159, 214, 189, 248,
        255, 243, 320,317, 296, 283, 267,
        213, 213, 373,371, 378, 378, 291,
        286, 288, 296,400, 392, 395, 400,
        322, 319, 327,570, 568, 561, 551,
        262, 257, 505,505, 381, 385, 386,
        595, 575, 602,592, 594, 586, 367,
        365, 369, 374,676, 670, 647, 667,
        678, 356, 346,352, 2118, 2251, 1933,
        2162, 1951, 928,204, 202, 220, 515,
        512, 512, 726,730, 723, 716, 721,
        719, 218, 211,333, 289, 428, 321,
        335, 175, 175,419, 458, 1161, 247,
        353, 201, 288,317, 496, 496, 479,
        191, 199, 177,220, 227, 211, 214,
        209, 218};
        try {
            int dataOffs1 = 0;
            // The start offset is the sum of the lengths of all entries before begin. For example,
            // begin 2 starts at byte 859 + 261 = 1120.
            for (int zz = 0; zz < begin; zz++) {
                dataOffs1 += image_size[zz];
            }
            int num = begin;
           
            // end is inclusive. An exception stops the loop silently, so the slots after the
            // failing one keep their old values.
            for (int i = 0; i < end - begin + 1; i++){
                // slot 82 is skipped
                if(i+begin!=82){
                    spriteImages[i + begin] = Image.createImage(imageData, dataOffs1, image_size[num]);
                    dataOffs1 += image_size[num++];
                    loadProgress++;
                    // Repainting only on every fourth image keeps the progress display going
                    // without redrawing after each decode.
                    if (loadProgress % 4 == 0) {
                        repaintNow();
                    }
                }
            }
            
            return;
        } catch (Exception e) {
        }
    }


    private Image loadImage(String Name) {
        errorCode = 10;
        try {
            return Image.createImage(Name);
        } catch (Exception e) {
            return null;
        }
    }

    private void loadNumberImages() {
        int image_size[] = {207, 205, 223, 203, 216, 210, 215, 207, 226, 217, 181, 208};
        try {
            InputStream is = getClass().getResourceAsStream("/number");
            // The buffer length is the sum of the twelve lengths: 207 + 205 + ... + 208 = 2518.
            byte[] data = new byte[2518];
            is.read(data);
            is.close();
            int dataOffs = 0;
                       
            for (int l = 0; l <= image_size.length - 1; l++) {
                menuImages[l] = Image.createImage(data, dataOffs, image_size[l]);
                dataOffs += image_size[l];
                loadProgress++;
                if(loadProgress%4==0){
                    repaintNow();
                }
            }

        } catch (Exception ex) {}
    }

    private final void loadMap() {
        DataInputStream dataStm = null;
        InputStream stream = null;
        Graphics g, g2;
        Image cloudImage;
        int ii;
        int tmpx;
        Image tmpArray[] = new Image[26];
        cloudImage = null;
        String mapFileName = null;
        try {
            mapFileName = "/map.map";
            fishSprites = new Image[9];
            // These 35 lengths add up to 32273, the buffer size below. The first 26 are map tiles
            // and the last 9 are the animation frames.
            int image_size[] = {847, 621, 607, 1311, 1082, 985, 653,
                665, 634, 2093, 870, 734, 1470, 596,379,
                1167, 825, 848, 844, 739, 636, 2547,
                2412, 624, 427, 1139, 699, 706, 692,
                730, 757, 738, 730, 731, 735};
            try{
                InputStream is = getClass().getResourceAsStream("/main.png");               
                byte[] data = new byte[32273];
                is.read(data);
                is.close();
                int dataOffs = 0;            
                for (int l = 0; l <= image_size.length - 1; l++) {
                    // the first 26 images are map tiles, the rest animation frames
                    if(l<26){
                        tmpArray[l] = Image.createImage(data, dataOffs, image_size[l]);
                    }else{
                        fishSprites[l-26] = Image.createImage(data, dataOffs, image_size[l]);
                    }
                    dataOffs += image_size[l];
                    loadProgress++;
                    if (loadProgress % 4 == 0) {
                        repaintNow();
                    }
                }
            } catch (Exception ex) {
                System.out.println("crate image "+ ex.toString());
            }
            // IOException is the only thing caught out here. If main.png fails, the inner catch
            // logs it and the light image is still loaded.
            cloudImage = Image.createImage("/light.png");
        } catch (IOException e) {
        }

        try {
            stream = getClass().getResourceAsStream(mapFileName);
            dataStm = new DataInputStream(stream);
            tmpx = dataStm.readInt();
            int[] tmpd = new int[3];
            g2 = backgrounds[2].getGraphics();
            // backgrounds[2] is filled before it is composited into the other two, since both copy
            // it at y = 51.
            g2.setClip(0, 0, 176, 208);
            // The light image is drawn at every x column across the full width, then the part from
            // y 142 down is cleared to black.
            for (int ix = 0; ix < 176; ix++) {
                g2.drawImage(cloudImage, ix, 0, 20);
            }

            g2.setClip(0, 142, 176, 66);
            g2.setColor(0x0);
            g2.fillRect(0, 142, 176, 66);
            
            g = backgrounds[0].getGraphics();
            g.setColor(0x9CF7);
            g.fillRect(0, 0, 176, 208);

            g.drawImage(backgrounds[2], 0, 51, 20);
            
            g.setClip(0, 0, 176, 208);
            
            g2 = backgrounds[1].getGraphics();
            g2.setColor(0x9CF7);
            g2.fillRect(0, 0, 176, 208);
            g2.drawImage(backgrounds[2], 0, 51, 20);
            g2.setClip(0, 0, 176, 208);
            
            // each entry: tile index, x, y
            for (ii = 0; ii < tmpx; ii++) {
                tmpd[0] = dataStm.readInt();
                tmpd[1] = dataStm.readInt();
                tmpd[2] = dataStm.readInt();

                if ((tmpd[0] <= 2 && tmpd[0] >= 1)) {
                    continue;
                }
                // backgrounds[0] covers map x 0..175 and backgrounds[1] covers 176..351. A tile
                // that crosses x 176 is drawn into both halves.
                if (tmpd[1] < 0 || tmpd[1] >= 176) {
                    g2.drawImage(tmpArray[tmpd[0]], tmpd[1] - 176, tmpd[2] - 208, 20);
                } else {
                    g.drawImage(tmpArray[tmpd[0]], tmpd[1], tmpd[2] - 208, 20);
                    if (tmpd[1] + tmpArray[tmpd[0]].getWidth() >= 176) {
                        g2.drawImage(tmpArray[tmpd[0]], tmpd[1] - 176, tmpd[2] - 208, 20);
                    }
                }
            }            
            dataStm.close();

            // The x offset uses the width of the last tile read. With no entries this is tile 0.
            g.drawImage(tmpArray[21], -tmpArray[tmpd[0]].getWidth() + 1, 208 - tmpArray[21].getHeight(), 20);
        } catch (IOException e) {
        }
        // Only the composed backgrounds are kept. The tiles and the light image are released
        // before the collection.
        tmpArray = null;
        g = g2 = null;
        cloudImage = null;
        System.gc();
    }

    private void loadSound(String name, int length) {
        InputStream is = null;
        try {
            is = getClass().getResourceAsStream(name);
            byte[] data = new byte[length];
            is.read(data);
            is.close();
            // Only the first call creates music. Later calls read the data and then discard it.
            if (music == null) {
                music = new Sound(data, 5);
            }
            is = null;
        } catch (Exception exception) {
        }
    }

    private void initSound(Sound sound, int length, int type) {
        try {
            if (sound == null) {
                sound = new Sound(length, type);
            }
        } catch (Exception Ex) {
        }
    }

    private void paintScene(Graphics graphics) {
        errorCode=102;
        graphics.setColor(0x9CF7);
        graphics.fillRect(0, 0, 176, 208);
        
        // The two halves form one strip 352 pixels wide. When cameraX is 176, backgrounds[0] lies
        // fully off-screen.
        if (cameraX >= 0 && cameraX <= 176) {
            graphics.drawImage(backgrounds[0], -cameraX, 208 - cameraY - 11, 20);
            graphics.drawImage(backgrounds[1], 176 - cameraX, 208 - cameraY - 11, 20);
        } else if (cameraX >= 176 && cameraX < 352) {
            graphics.drawImage(backgrounds[1], 176 - cameraX, 208 - cameraY - 11, 20);
        }


        // Calls that share an id share one counter. The three id-3 calls differ only by offset,
        // and id 4 serves both flipped frames 6..8 and frames 6..7.
        drawAnimated(graphics, 56, 262, 3, 6, 0, 0, false);
        drawAnimated(graphics, 93, 266, 4, 3, 6, 0, true);

        drawAnimated(graphics, 190, 262, 3, 6, 0, 1, false);
        drawAnimated(graphics, 190, 262, 3, 6, 0, 3, false);

        drawAnimated(graphics, 313, 256, 4, 2, 6, 2, false);
    }

    /**
     * Draws the current frame of an animation; animFrames[id] holds the delay counter,
     * the frame counter and the delay reload value.
     */
    private void drawAnimated(Graphics g, int x, int y, int id, int frames, int p_offset, int offset, boolean trans) {
        if (animFrames[id][0] == 0) {
            animFrames[id][0] = animFrames[id][2];
            animFrames[id][1]++;
            // The frame counter wraps to 0 after 100.
            if (animFrames[id][1] > 100) {
                animFrames[id][1] = 0;
            }
            if (trans) {
                directGraphics.drawImage(fishSprites[(animFrames[id][1] + offset) % frames + p_offset], x - cameraX, y - cameraY, 20, DirectGraphics.FLIP_VERTICAL);
            } else {
                g.drawImage(fishSprites[(animFrames[id][1] + offset) % frames + p_offset], x - cameraX, y - cameraY, 20);
            }
        } else {
            if (trans) {
                directGraphics.drawImage(fishSprites[(animFrames[id][1] + offset) % frames + p_offset], x - cameraX, y - cameraY, 20, DirectGraphics.FLIP_VERTICAL);
            } else {
                g.drawImage(fishSprites[(animFrames[id][1] + offset) % frames + p_offset], x - cameraX, y - cameraY, 20);
            }
        }
    }

    private void paintHud(Graphics graphics) {
        // Anchor 20 is TOP|LEFT, 4|32 is LEFT|BOTTOM, 8|16 is RIGHT|TOP and 1|16 is HCENTER|TOP.
        graphics.drawImage(spriteImages[2], 0, 208, 4 | 32);

        if (gameState == 3) {
            graphics.drawImage(spriteImages[112], 6, 198, 20);
            graphics.drawImage(spriteImages[113], 137, 198, 20);
            graphics.drawImage(menuImages[11], 117, 2, 20);
            graphics.drawImage(menuImages[10], 148, 4, 20);
            // menuImages 0..9 are used as digits, so this count is drawn correctly only for 0..99.
            // The ones digit is right-aligned at x 149.
            graphics.drawImage(menuImages[fishCount % 10], 149, 4, 8 | 16);
            // The tens digit is drawn from fishCount 9 upward. For example, 23 draws 2 at x 142
            // and 3 at x 149.
            if (fishCount + 1 >= 10) {
                graphics.drawImage(menuImages[fishCount / 10], 142, 4, 8 | 16);
            }
            graphics.drawImage(menuImages[2], 152, 4, 20);
            graphics.drawImage(menuImages[0], 159, 4, 20);
        }


        // bubbleCount 0..6 picks the one slot to highlight while feedingState is 1. Its caption is
        // spriteImages[114 + bubbleCount]. The idle slots sit 25 pixels apart, from x 3 to x 153.
        if (feedingState == 1 && bubbleCount == 0) {
            drawBounce(6, graphics);
            graphics.drawImage(spriteImages[114], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[6], 3, 171, 20);
        }
        if (feedingState == 1 && bubbleCount == 1) {
            drawBounce(10, graphics);
            graphics.drawImage(spriteImages[115], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[10], 28, 171, 20);
        }

        if (feedingState == 1 && bubbleCount == 2) {
            drawBounce(7, graphics);
            graphics.drawImage(spriteImages[116], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[7], 53, 171, 20);
        }

        if (feedingState == 1 && bubbleCount == 3) {
            drawBounce(4, graphics);
            graphics.drawImage(spriteImages[117], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[4], 78, 171, 20);
        }
        if (feedingState == 1 && bubbleCount == 4) {
            drawBounce(5, graphics);
            graphics.drawImage(spriteImages[118], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[5], 103, 171, 20);
        }

        if (feedingState == 1 && bubbleCount == 5) {
            drawBounce(8, graphics);
            graphics.drawImage(spriteImages[119], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[8], 128, 171, 20);
        }
        if (feedingState == 1 && bubbleCount == 6) {
            drawBounce(9, graphics);
            graphics.drawImage(spriteImages[120], 88, 198, 1 | 16);
        } else {
            graphics.drawImage(spriteImages[9], 153, 171, 20);
        }
    }
}
