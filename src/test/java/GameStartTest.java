/*
 * Checks that the game starts with its canvas shown and running, in a story talk on talk 0, whose
 * first text is the speaker's name, a full-width colon and the line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class GameStartTest {
    @Test
    public void startsWithTheCanvasShowingTalkZero() throws Exception {
        GameHost.start();
        assertSame(gameMIDlet.gameScreen, Display.getDisplay(gameMIDlet.instance).getCurrent());
        assertSame(gameMIDlet.gameScreen, GameCanvas.activeInstance);
        assertEquals(8, Stage.mode);
        assertEquals(0, TalkScene.talkId);
        assertEquals(TalkScene.speakerNames[TalkScene.lineSpeakerIndex[0]] + "\uff1a" + TalkScene.lineTexts[0], GameHost.talk("currentText"));
    }
}
