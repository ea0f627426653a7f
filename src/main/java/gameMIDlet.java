/*
 * MIDlet entry point holding one shared GameCanvas, created in the constructor. startApp shows the
 * canvas only when nothing is on the display, so a resume keeps whatever screen was current.
 * pauseApp pauses the canvas only while it is the shown screen. quit exits only after
 * exitRequested has been set, clearing GameCanvas.activeInstance before notifying destruction, and
 * destroyApp clears that field too.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class gameMIDlet extends MIDlet {
    public static gameMIDlet instance;
    public static GameCanvas gameScreen;
    public static boolean exitRequested;
    public static Display display;
    public String homeUrl = "http://games.example/center1.jsp";
    public static TextBox wapTextBox;

    public gameMIDlet() {
        gameMIDlet.instance = this;
        gameMIDlet.exitRequested = false;
        gameMIDlet.gameScreen = new GameCanvas();
    }

    public void destroyApp(final boolean unconditional) {
        GameCanvas.activeInstance = null;
    }

    public void pauseApp() {
    	gameMIDlet.display = Display.getDisplay(this);
        if (gameMIDlet.display.getCurrent() == gameMIDlet.gameScreen) {
            gameMIDlet.gameScreen.pause();
        }
    }

    public void startApp() {
    	gameMIDlet.display = Display.getDisplay(this);
        if (gameMIDlet.display.getCurrent() == null) {
            gameMIDlet.display.setCurrent(gameMIDlet.gameScreen);
        }
    }

    public static void quit() {
        if (gameMIDlet.exitRequested) {
            GameCanvas.activeInstance = null;
            System.gc();
            gameMIDlet.instance.notifyDestroyed();
        }
    }

    static {
        gameMIDlet.display = null;
        // An uneditable text box limited to 100 characters, built once when the class loads.
        gameMIDlet.wapTextBox = new TextBox("wap", "", 100, TextField.UNEDITABLE);
    }
}
