/*
 * Checks, in one running game, that pausing the app holds the talk only while the game canvas is
 * on screen, and that quit keeps the loop's instance until destroyApp clears it. The loop is
 * stopped so that the test drives the frames itself and reads the talk's line index to see whether
 * a fire press took effect.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class GameMIDletTest {
    @Test
    public void pausesOnlyWhileTheCanvasShowsAndQuitWaitsForExit() throws Exception {
        GameHost.start();
        GameHost.stopLoop();
        Stage.mode = 8;
        TalkScene.setTalk((byte)13);
        gameMIDlet.instance.pauseApp();
        GameCanvas.keys.press(4);
        gameMIDlet.gameScreen.frame();
        assertEquals(0, GameHost.talk("lineIndex"));
        // A key press resumes the game.
        gameMIDlet.gameScreen.keyPressed(-6);
        gameMIDlet.gameScreen.frame();
        assertEquals(1, GameHost.talk("lineIndex"));

        final Display display = Display.getDisplay(gameMIDlet.instance);
        display.setCurrent(gameMIDlet.wapTextBox);
        for (int i = 0; i < 50 && display.getCurrent() != gameMIDlet.wapTextBox; ++i) {
            Thread.sleep(100);
        }
        gameMIDlet.instance.pauseApp();
        GameCanvas.keys.press(4);
        gameMIDlet.gameScreen.frame();
        assertEquals(2, GameHost.talk("lineIndex"));

        GameCanvas.activeInstance = gameMIDlet.gameScreen;
        gameMIDlet.quit();
        assertSame(gameMIDlet.gameScreen, GameCanvas.activeInstance);
        gameMIDlet.instance.destroyApp(false);
        assertNull(GameCanvas.activeInstance);
    }
}
