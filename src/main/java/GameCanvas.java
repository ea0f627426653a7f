import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas; its thread runs one frame every 80 ms for as long as it is
 * activeInstance.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas activeInstance;
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static KeyState keys = new KeyState();
    /**
     * Loaded once when the class initialises, before any canvas is built and its hero is set up.
     */
    public static ParamTable params = new ParamTable("/param.info");
    public static Actor[] heroes;
    private boolean paused;

    public GameCanvas() {
        this.setFullScreenMode(true);
        // TalkScene's static initializer reads the screen size, so it is set before the first talk.
        ScreenConfig.screenWidth = this.getWidth();
        ScreenConfig.screenHeight = this.getHeight();
        Stage.viewHeight = ScreenConfig.screenHeight;
        final PlayerActor player = new PlayerActor();
        player.initialize();
        // Stage.actors is the same array, so a change through either shows in the other.
        GameCanvas.heroes = new Actor[] { player, new Actor() };
        Stage.actors = GameCanvas.heroes;
        Stage.mode = 8;
        TalkScene.setTalk((byte)0);
        // Set before the thread starts: run loops only while activeInstance is this canvas, so
        // setting it later could end the loop at once.
        GameCanvas.activeInstance = this;
        new Thread(this).start();
    }

    /**
     * Runs frames until gameMIDlet clears activeInstance.
     */
    public void run() {
        while (GameCanvas.activeInstance == this) {
            this.frame();
            try {
                // An 80 ms sleep gives at most about 12 frames a second, fewer by the time each
                // frame takes.
                Thread.sleep(80);
            }
            catch (InterruptedException e) {
                // An interrupt is only printed; the loop goes on.
                e.printStackTrace();
            }
        }
    }

    public void frame() {
        // While paused, keys is not advanced, so a press made before the pause stays pending and
        // acts on the first frame after resuming.
        if (this.paused) {
            return;
        }
        GameCanvas.keys.nextFrame();
        if (Stage.mode == 8 || Stage.mode == 9) {
            TalkScene.advance();
            TalkScene.update();
        }
        this.repaint();
    }

    /**
     * Holds the game still until the next key press.
     */
    public void pause() {
        this.paused = true;
    }

    protected void keyPressed(final int keyCode) {
        // The key press that resumes a paused game does nothing else.
        if (this.paused) {
            this.paused = false;
            return;
        }
        // -6 and -7 are the left and right soft keys; key index 2 is the left soft key, 4 fire.
        if (keyCode == -7) {
            gameMIDlet.exitRequested = true;
            gameMIDlet.quit();
        }
        else if (keyCode == -6) {
            GameCanvas.keys.press(2);
        }
        else if (this.getGameAction(keyCode) == Canvas.FIRE) {
            GameCanvas.keys.press(4);
        }
    }

    protected void paint(final Graphics graphics) {
        // The stage's map and sprites are not drawn: a plain background stands for them.
        graphics.setColor(0x2e4a36);
        graphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        if (Stage.mode == 8 || Stage.mode == 9) {
            TalkScene.render(graphics);
        }
    }

    public static void drawPanel(final Graphics graphics, final int x, final int y, final int width, final int height) {
        graphics.setColor(0xf2e6c4);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(0x6b4a26);
        // drawRect covers width + 1 by height + 1 pixels, so 1 is taken off to keep the border
        // inside the filled panel.
        graphics.drawRect(x, y, width - 1, height - 1);
    }

    /**
     * Draws text wrapped into rows of charsPerLine characters, one font row apart from (x, y),
     * clipped to the clip rectangle. startChar, rowGap, shadowed and shadowColor are always passed
     * as 0 or false and are not used.
     */
    public static void drawText(final Graphics graphics, final String text, final int charsPerLine, final int startChar, final int x, final int y, final int rowGap, final int clipX, final int clipY, final int clipWidth, final int clipHeight, final int color, final boolean shadowed, final int shadowColor) {
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(color);
        graphics.setFont(GameCanvas.font);
        // charsPerLine must be positive; at 0 this never ends. For example, 25 characters at 10 a
        // row draw 10, 10 and 5 characters on three rows.
        for (int i = 0; i < text.length(); i += charsPerLine) {
            graphics.drawString(text.substring(i, Math.min(i + charsPerLine, text.length())), x, y + i / charsPerLine * ScreenConfig.fontHeight, Graphics.TOP | Graphics.LEFT);
        }
        // The clip goes back to the whole screen, not to whatever clip the caller had before.
        graphics.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
    }
}
