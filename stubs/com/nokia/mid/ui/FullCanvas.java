// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves: only the members
// this game calls, on top of MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that covers the whole screen, soft-key area included.
 */
public abstract class FullCanvas extends Canvas {

    /**
     * Commands can still be added here, unlike Nokia's FullCanvas, whose addCommand throws
     * IllegalStateException.
     */
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
