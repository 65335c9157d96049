// Stand-in for the Nokia UI API (com.nokia.mid.sound), which no registry serves. A sound device is
// not rebuilt here: this plays nothing, so it always reports that it is stopped, and never throws.
package com.nokia.mid.sound;

public class Sound {

    public Sound(byte[] data, int type) {
    }

    public Sound(int freq, long duration) {
    }

    /**
     * 1 is stopped; nothing ever plays here.
     */
    public int getState() {
        return 1;
    }

    /**
     * The gain is ignored here, whereas the Nokia class sets the playback volume, 0 to 255, with
     * it.
     */
    public void setGain(int gain) {
    }

    public void play(int loops) {
    }
}
