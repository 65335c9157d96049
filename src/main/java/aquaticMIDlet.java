/*
 * MIDlet entry point that builds the fish game canvas, shows it and starts the game at
 * construction, then stops the game and ends the MIDlet on shutdown or destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class aquaticMIDlet extends MIDlet {

    private FishGameCanvas screen;

    public aquaticMIDlet() {
        screen = new FishGameCanvas(this);
        Display.getDisplay(this).setCurrent(screen);
        // The game starts here because startApp is empty, so a later startApp call does not
        // restart it.
        screen.startGame();
    }

    public void pauseApp() {
    }

    public void startApp() {
    }

    public void shutdown() {
        screen.stopGame();
        Display.getDisplay(this).setCurrent(null);
        // destroyApp stops the game and calls notifyDestroyed, so this call ends the MIDlet.
        destroyApp(true);
    }

    public void destroyApp(boolean unconditional) {
        screen.stopGame();
        // Tells the application manager that the MIDlet is now destroyed.
        notifyDestroyed();
    }
}
