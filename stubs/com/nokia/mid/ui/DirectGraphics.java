// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves: only the members
// this game calls, on top of MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Extra drawing operations of a Graphics context, obtained from DirectUtils.
 */
public interface DirectGraphics {

    int FLIP_HORIZONTAL = 0x2000;
    int FLIP_VERTICAL = 0x4000;

    /**
     * Draws the image like Graphics.drawImage, mirrored as the manipulation flags say.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
