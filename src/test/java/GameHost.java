import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's Headless host with the system class loader, so that the
 * tests share the game's static state, and plays it one frame at a time.
 */
public class GameHost {
    public static void start() throws Exception {
        Headless.main(new String[] { "--appclassloader", "system", "gameMIDlet" });
        // Waits at most 100 times 100 ms, about 10 seconds, and returns without failing if the
        // canvas never shows.
        for (int i = 0; i < 100 && !GameHost.showing(); ++i) {
            Thread.sleep(100);
        }
    }

    public static boolean showing() {
        // instance is checked first, since there is no display to ask before the MIDlet exists.
        return gameMIDlet.instance != null && Display.getDisplay(gameMIDlet.instance).getCurrent() == gameMIDlet.gameScreen;
    }

    /**
     * Stops the game's loop, so that the test runs the frames.
     */
    public static void stopLoop() throws Exception {
        GameCanvas.activeInstance = null;
        // 300 ms lets the loop, which sleeps 80 ms between frames, see the cleared field and end
        // before the test runs frames itself.
        Thread.sleep(300);
    }

    public static void press(final int gameAction) {
        // The key code is looked up from the game action so that getGameAction in keyPressed gives
        // it back; the frame then acts on the press.
        gameMIDlet.gameScreen.keyPressed(gameMIDlet.gameScreen.getKeyCode(gameAction));
        gameMIDlet.gameScreen.frame();
    }

    /**
     * Presses fire until the talk moves to another line or closes.
     */
    public static void nextLine() throws Exception {
        final Object line = GameHost.talk("lineIndex");
        while (line.equals(GameHost.talk("lineIndex")) && (Stage.mode == 8 || Stage.mode == 9)) {
            GameHost.press(Canvas.FIRE);
        }
    }

    public static Object talk(final String name) throws Exception {
        // Private fields are read too; an int comes back boxed, so the line is compared with
        // equals.
        final Field field = TalkScene.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * The screen as the canvas paints it, pixel by pixel.
     */
    public static int[] screen() {
        final Image image = Image.createImage(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        gameMIDlet.gameScreen.paint(image.getGraphics());
        final int[] pixels = new int[ScreenConfig.screenWidth * ScreenConfig.screenHeight];
        // A scan length of screenWidth puts pixel (x, y) at y * screenWidth + x.
        image.getRGB(pixels, 0, ScreenConfig.screenWidth, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        return pixels;
    }

    /**
     * Whether something is drawn at (x, y) over the plain background of the top left corner.
     */
    public static boolean drawnAt(final int[] screen, final int x, final int y) {
        // The top left pixel counts as background, so nothing drawn may cover it.
        return screen[y * ScreenConfig.screenWidth + x] != screen[0];
    }
}
