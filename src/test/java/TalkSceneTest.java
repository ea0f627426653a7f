/*
 * Plays talks through the running game frame by frame and checks their lines, scrolling,
 * portraits, tutorial pictures, camera placement and the mode each talk returns to. The loop is
 * stopped once, so that only the tests advance frames. Since all the tests share the game's static
 * state, each one opens its own talk first. Whether something is drawn is judged by comparing a
 * pixel with the background colour of the top left corner.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class TalkSceneTest {
    private static int portraitY;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
        GameHost.stopLoop();
        // A little above the top of the talk box, where portraits stand.
        TalkSceneTest.portraitY = ScreenConfig.screenHeight - 10 - ScreenConfig.fontHeight * 2;
    }

    /**
     * Mode 8 opens the talk in the story and 9 in a battle, which decides the mode it returns to
     * when it ends.
     */
    private static void open(final int mode, final int talk) {
        Stage.mode = (byte)mode;
        TalkScene.setTalk((byte)talk);
    }

    @Test
    public void playsTalkZeroToTheEnd() throws Exception {
        TalkSceneTest.open(8, 0);
        // A non-zero hero state, which the end of the talk is expected to reset to 0.
        GameCanvas.heroes[0].state = 3;
        gameMIDlet.gameScreen.frame();
        int[] screen = GameHost.screen();
        // The first speaker's portrait stands at the right edge, and the left edge stays empty.
        assertTrue(GameHost.drawnAt(screen, ScreenConfig.screenWidth - 5, TalkSceneTest.portraitY));
        assertFalse(GameHost.drawnAt(screen, 5, TalkSceneTest.portraitY));
        // The first line is longer than two rows: a press scrolls it by one row.
        GameHost.press(Canvas.FIRE);
        for (int i = 0; i < 10; ++i) {
            gameMIDlet.gameScreen.frame();
        }
        assertEquals(0, GameHost.talk("lineIndex"));
        assertEquals(ScreenConfig.fontHeight, GameHost.talk("scrollOffset"));
        GameHost.nextLine();
        assertEquals(1, GameHost.talk("lineIndex"));
        gameMIDlet.gameScreen.frame();
        screen = GameHost.screen();
        assertTrue(GameHost.drawnAt(screen, 5, TalkSceneTest.portraitY));
        assertFalse(GameHost.drawnAt(screen, ScreenConfig.screenWidth - 5, TalkSceneTest.portraitY));
        final Animation[] portraits = (Animation[])GameHost.talk("portraits");
        assertNotNull(portraits[0]);
        assertNotNull(portraits[1]);
        // At most 100 presses, so that a talk that never closes fails instead of hanging.
        for (int i = 0; i < 100 && Stage.mode == 8; ++i) {
            GameHost.press(Canvas.FIRE);
        }
        assertEquals(Stage.storyMode, Stage.mode);
        assertNull(portraits[0]);
        assertNull(portraits[1]);
        assertEquals(0, GameCanvas.heroes[0].state);
    }

    @Test
    public void tutorialLinesSwapThePicture() throws Exception {
        TalkSceneTest.open(8, 0);
        final Object[] pictures = new Object[13];
        for (int i = 0; i < pictures.length; ++i) {
            assertEquals(i, GameHost.talk("lineIndex"));
            pictures[i] = GameHost.talk("tutorialImage");
            if (i == 2) {
                assertTrue(GameHost.drawnAt(GameHost.screen(), ScreenConfig.screenWidth / 2, TalkSceneTest.portraitY));
            }
            GameHost.nextLine();
        }
        for (int i = 2; i < 12; ++i) {
            assertNotNull(pictures[i]);
        }
        assertTrue(pictures[2] != pictures[3]);
        // Another speaker's line keeps the picture; the tutorial's line 12 clears it.
        assertSame(pictures[6], pictures[7]);
        assertNull(pictures[12]);
    }

    @Test
    public void talkThirteenPlacesTheHeroesUnderTheCamera() {
        Camera.mode = 0;
        TalkSceneTest.open(8, 13);
        // Talk 13 stands hero 0 in column 16 and hero 1 in row 14, each at a cell centre: 16 * 16
        // + 8 = 264.
        assertEquals(16 * Stage.cellSize + Stage.cellSize / 2, GameCanvas.heroes[0].posX);
        assertEquals(14 * Stage.cellSize + Stage.cellSize / 2, GameCanvas.heroes[1].posY);
        // Camera mode 0 centres the view on hero 0.
        assertEquals(GameCanvas.heroes[0].posX - ScreenConfig.screenWidth / 2, Camera.x);
        assertEquals(GameCanvas.heroes[0].posY - Stage.viewHeight / 2, Camera.y);
        // Mode -1 must leave the view set beforehand untouched.
        Camera.mode = -1;
        Camera.setView(1, 2, 3, 4);
        TalkSceneTest.open(8, 13);
        // Restored before the assertions, so that a failure does not leave later tests with a
        // frozen camera.
        Camera.mode = 0;
        assertEquals(1, Camera.x);
        assertEquals(2, Camera.y);
    }

    @Test
    public void talkInABattleResumesTheBattle() throws Exception {
        TalkSceneTest.open(9, 13);
        for (int i = 0; i < 100 && Stage.mode == 9; ++i) {
            GameHost.press(Canvas.FIRE);
        }
        assertEquals(Stage.battleMode, Stage.mode);
    }

    @Test
    public void missingTalkAndPortraitAreSkipped() throws Exception {
        TalkSceneTest.open(8, 0);
        final String[] lines = TalkScene.lineTexts;
        TalkSceneTest.open(8, 5);
        assertSame(lines, TalkScene.lineTexts);
        assertEquals(0, GameHost.talk("lineIndex"));
        GameHost.nextLine();
        GameHost.nextLine();
        // Line 2 is the tutorial's, whose speaker has no portrait.
        assertNull(((Animation[])GameHost.talk("portraits"))[3]);
        // Without a portrait, nothing is drawn where a right-side portrait would stand.
        assertFalse(GameHost.drawnAt(GameHost.screen(), ScreenConfig.screenWidth - 5, TalkSceneTest.portraitY));
    }
}
