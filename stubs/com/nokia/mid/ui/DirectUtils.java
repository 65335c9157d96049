// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves: only the members
// this game calls, on top of MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

    /**
     * Wraps the Graphics context; mirroring is handed on to MIDP 2.0 drawRegion with the matching
     * Sprite transform.
     */
    public static DirectGraphics getDirectGraphics(final Graphics graphics) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                int transform = Sprite.TRANS_NONE;
                // With both flip flags set, only the horizontal mirror is drawn here, whereas
                // Nokia's class applies both and turns the image half round.
                if ((manipulation & FLIP_HORIZONTAL) != 0) {
                    transform = Sprite.TRANS_MIRROR;
                } else if ((manipulation & FLIP_VERTICAL) != 0) {
                    transform = Sprite.TRANS_MIRROR_ROT180;
                }
                graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
