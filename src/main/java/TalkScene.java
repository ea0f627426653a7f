/*
 * Runs a dialogue box. setTalk reads speaker names from /talk.info and one talk's lines from its
 * own resource, then sizes text wrapping and loads the first line. Each frame, update animates the
 * speaking portrait and eases the text scroll, and render draws the panel, clipped text, tutorial
 * picture and portrait. advance reveals one text row per key press and loads the next line once
 * the current one is fully shown. After the last line it resumes the stage and frees the
 * portraits. All state is static and shared by these methods, so one talk is held at a time.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class TalkScene {
    /**
     * In this class the instance only supplies getClass() for loading resources from static code.
     */
    public static TalkScene instance = new TalkScene();
    public static byte talkId;
    private static int lastLineIndex;
    private static int lineIndex;
    private static String currentText;
    private static int charsPerLine;
    private static int remainingLines;
    private static int scrollTarget;
    private static int scrollOffset;
    private static int blinkTimer;
    private static String talkKey;
    private static boolean lineChanged;
    private static byte portraitCount;
    private static byte currentPortrait;
    private static Animation[] portraits;
    /**
     * Fixed when the class loads, from ScreenConfig values that must already be set: a panel 4
     * pixels narrower than the screen and two font rows tall.
     */
    private static final int boxWidth;
    private static final int boxHeight;
    public static String[] speakerNames;
    public static byte talkCount;
    public static byte[] lineSpeakerIndex;
    public static String[] lineTexts;
    public static byte[] lineEmotions;
    /**
     * Each row pairs a speaker name with the animation resource for that speaker's portrait;
     * speakers not listed get no portrait.
     */
    public static final String[][] portraitTable;
    private static boolean portraitVisible;
    private static byte portraitEmotion;
    public static Animation activePortrait;
    public static ScreenState screenState;
    private static Picture tutorialImage;

    /**
     * Data load and line setup come first, so the first line is ready before any render. Talk 13
     * also places both heroes at fixed spots before the camera is centred.
     */
    public static void setTalk(byte id) {
        TalkScene.talkId = id;
        TalkScene.talkKey = new StringBuffer().append("talk.").append(id).toString();
        TalkScene.loadTalkData(id);
        TalkScene.initLines();
        switch (id) {
            case 13: {
                GameCanvas.heroes[0].placeAt((byte)16, (byte)15, (byte)8);
                GameCanvas.heroes[1].placeAt((byte)15, (byte)14, (byte)8);
                break;
            }
        }
        if (Camera.mode != -1) {
            // Centres the view on hero 0 unless camera mode is -1; for example, screen width 176
            // and posX 300 put the left edge at 212.
            Camera.setView(GameCanvas.heroes[0].posX - ScreenConfig.screenWidth / 2, GameCanvas.heroes[0].posY - Stage.viewHeight / 2, ScreenConfig.screenWidth, Stage.viewHeight);
        }
    }

    /**
     * Reads two resources. /talk.info holds a speaker count byte, that many UTF names and a talk
     * count byte. /t<id>.talk holds a line count byte, then for each line a speaker index byte,
     * UTF text and an emotion byte. Counts are signed bytes, so values above 127 read as negative.
     * Any exception is printed and swallowed.
     */
    private static void loadTalkData(final byte id) {
        final String path = new StringBuffer().append("/t").append(id).append(".talk").toString();
        try {
            final InputStream resourceAsStream = TalkScene.instance.getClass().getResourceAsStream("/talk.info");
            final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            TalkScene.speakerNames = new String[dataInputStream.readByte()];
            for (int i = 0; i < TalkScene.speakerNames.length; ++i) {
                TalkScene.speakerNames[i] = dataInputStream.readUTF();
            }
            TalkScene.talkCount = dataInputStream.readByte();
            dataInputStream.close();
            resourceAsStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final InputStream resourceAsStream = TalkScene.instance.getClass().getResourceAsStream(path);
            final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            // lineCount sizes all three parallel arrays, which are indexed by line.
            final byte lineCount = dataInputStream.readByte();
            TalkScene.lineSpeakerIndex = new byte[lineCount];
            TalkScene.lineTexts = new String[lineCount];
            TalkScene.lineEmotions = new byte[lineCount];
            for (int j = 0; j < lineCount; ++j) {
                TalkScene.lineSpeakerIndex[j] = dataInputStream.readByte();
                TalkScene.lineTexts[j] = dataInputStream.readUTF();
                TalkScene.lineEmotions[j] = dataInputStream.readByte();
            }
            dataInputStream.close();
            resourceAsStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initLines() {
        // Characters per text row: a 176-pixel screen with 14-pixel glyphs gives (176 - 6) / 14 -
        // 1 = 11. The 6 matches the text width that render passes to drawText.
        TalkScene.charsPerLine = (ScreenConfig.screenWidth - 6) / ScreenConfig.cjkCharWidth - 1;
        TalkScene.lastLineIndex = TalkScene.lineTexts.length - 1;
        TalkScene.lineIndex = 0;
        TalkScene.portraitCount = (byte)TalkScene.speakerNames.length;
        // One portrait slot per speaker, filled lazily by loadLine and emptied when the talk ends.
        TalkScene.portraits = new Animation[TalkScene.portraitCount];
        resetLineState();
        loadLine();
    }

    /**
     * Clears the per-line text and portrait state before loadLine refills it.
     */
    private static void resetLineState() {
        currentText = null;
        remainingLines = 0;
        portraitVisible = false;
        portraitEmotion = 0;
    }

    private static void loadLine() {
        currentText = TalkScene.lineTexts[TalkScene.lineIndex];
        currentPortrait = TalkScene.lineSpeakerIndex[TalkScene.lineIndex];
        final String speaker = TalkScene.speakerNames[currentPortrait];
        TalkScene.portraitVisible = true;
        TalkScene.portraitEmotion = TalkScene.lineEmotions[TalkScene.lineIndex];
        // Each speaker's portrait loads at most once per talk. A name missing from portraitTable
        // leaves the slot null, and a failed load hides the portrait for this line.
        if (TalkScene.portraits[currentPortrait] == null) {
            try {
                for (int i = 0; i < TalkScene.portraitTable.length; ++i) {
                    if (speaker.equals(TalkScene.portraitTable[i][0])) {
                        TalkScene.portraits[currentPortrait] = new Animation(TalkScene.portraitTable[i][1]);
                        break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                TalkScene.portraitVisible = false;
            }
        }
        if (speaker.equals("\u6559\u5b66")) {
            byte tutorialIndex = -1;
            switch (TalkScene.lineIndex) {
                case 2: {
                    tutorialIndex = 0;
                    break;
                }
                case 3: {
                    tutorialIndex = 1;
                    break;
                }
                case 4: {
                    tutorialIndex = 2;
                    break;
                }
                case 5: {
                    tutorialIndex = 3;
                    break;
                }
                case 6: {
                    tutorialIndex = 4;
                    break;
                }
                case 8: {
                    tutorialIndex = 5;
                    break;
                }
                case 9: {
                    tutorialIndex = 6;
                    break;
                }
                case 10: {
                    tutorialIndex = 7;
                    break;
                }
                case 11: {
                    tutorialIndex = 8;
                    break;
                }
            }
            // Releasing before loading keeps at most one tutorial picture held.
            TalkScene.tutorialImage = Picture.release(TalkScene.tutorialImage);
            if (tutorialIndex != -1) {
                TalkScene.tutorialImage = Picture.load(new StringBuffer().append("tutorial").append(tutorialIndex).append(".png").toString());
            }
        }
        // The shown text is the speaker name, a full-width colon, then the line itself.
        TalkScene.currentText = new StringBuffer().append(speaker).append('\uff1a').append(TalkScene.currentText).toString();
        // Row count is the ceiling of length over charsPerLine: 23 characters at 11 per row give 2
        // + 1 = 3 rows, while 22 give exactly 2.
        if (TalkScene.currentText.length() % TalkScene.charsPerLine == 0) {
            TalkScene.remainingLines = TalkScene.currentText.length() / TalkScene.charsPerLine;
        }
        else {
            TalkScene.remainingLines = TalkScene.currentText.length() / TalkScene.charsPerLine + 1;
        }
        // Each new line starts unscrolled.
        TalkScene.scrollOffset = TalkScene.scrollTarget = 0;
    }

    public static void render(final Graphics graphics) {
        // The panel sits 2 pixels above the bottom edge, with a 2-pixel side margin.
        GameCanvas.drawPanel(graphics, 2, ScreenConfig.screenHeight - 2 - TalkScene.boxHeight, TalkScene.boxWidth, TalkScene.boxHeight);
        final int windowHeight = ScreenConfig.fontHeight * 2;
        if (TalkScene.tutorialImage != null) {
            // The tutorial picture stands centred on the top of the talk box.
            graphics.drawImage(TalkScene.tutorialImage.image, ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight - 4 - TalkScene.boxHeight, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (TalkScene.currentText != null) {
            // Text is drawn shifted up by scrollOffset but clipped to the two-row window, so rows
            // that have been read scroll out of sight.
            GameCanvas.drawText(graphics, TalkScene.currentText, TalkScene.charsPerLine, 0, 3, ScreenConfig.screenHeight - 1 - windowHeight - TalkScene.scrollOffset, 0, 3, ScreenConfig.screenHeight - 1 - windowHeight, ScreenConfig.screenWidth - 6, windowHeight, 0x364b27, false, 0);
        }
        // The null checks cover frames before any talk is set and speakers that have no portrait.
        if (TalkScene.portraitVisible && TalkScene.portraits != null && TalkScene.portraits[TalkScene.currentPortrait] != null) {
            // odd lines show the speaker on the left edge, even lines on the right edge
            if (TalkScene.lineIndex % 2 == 1) {
                TalkScene.portraits[TalkScene.currentPortrait].draw(graphics, null, 0, ScreenConfig.screenHeight - 4 - TalkScene.boxHeight);
            }
            else {
                TalkScene.portraits[TalkScene.currentPortrait].draw(graphics, null, ScreenConfig.screenWidth, ScreenConfig.screenHeight - 4 - TalkScene.boxHeight);
            }
        }
    }

    public static void update() {
        // Only the current speaker's portrait advances frames.
        for (int i = 0; i < TalkScene.portraits.length; ++i) {
            if (TalkScene.portraits[i] != null && TalkScene.currentPortrait == i) {
                TalkScene.portraits[i].nextFrame();
                byte action;
                if (TalkScene.lineIndex % 2 == 1) {
                    action = (byte)(TalkScene.portraitEmotion * 2);
                }
                else {
                    action = (byte)(TalkScene.portraitEmotion * 2 + 1);
                }
                // setAction is called only when the action differs, not on every frame.
                if (TalkScene.portraits[i].action != action) {
                    TalkScene.portraits[i].setAction(action);
                }
            }
        }
        // Scrolling eases toward the target by half the remaining gap, at least 1 pixel per frame:
        // from 0 toward 24 it goes 12, 18, 21, 22, 23, 24.
        if (TalkScene.scrollOffset < TalkScene.scrollTarget) {
            int step = (TalkScene.scrollTarget - TalkScene.scrollOffset) / 2;
            if (step < 1) {
                step = 1;
            }
            TalkScene.scrollOffset += step;
        }
        else if (TalkScene.scrollOffset > TalkScene.scrollTarget) {
            int step = (TalkScene.scrollOffset - TalkScene.scrollTarget) / 2;
            if (step < 1) {
                step = 1;
            }
            TalkScene.scrollOffset -= step;
        }
        else {
            // Once the scroll has settled, blinkTimer cycles from 5 down to 0.
            --TalkScene.blinkTimer;
            if (TalkScene.blinkTimer < 0) {
                TalkScene.blinkTimer = 5;
            }
        }
    }

    public static void advance() {
        // A press of key 4 or 2 reveals one more text row by raising scrollTarget by a font
        // height.
        if (GameCanvas.keys.isPressed(4) || GameCanvas.keys.isPressed(2)) {
            TalkScene.scrollTarget += ScreenConfig.fontHeight;
            --TalkScene.remainingLines;
            // When no rows remain, either the next line is flagged for loading or, on the last
            // line, the talk ends. At the end, mode 8 calls resumeStory, mode 9 calls
            // resumeBattle, and other modes call neither.
            if (TalkScene.remainingLines <= 0) {
                if (TalkScene.lineIndex < TalkScene.lastLineIndex) {
                    ++TalkScene.lineIndex;
                    TalkScene.lineChanged = true;
                }
                else {
                    switch (Stage.mode) {
                        case 8: {
                            Stage.resumeStory();
                            break;
                        }
                        case 9: {
                            Stage.resumeBattle();
                            break;
                        }
                    }
                    // Frees every loaded portrait animation, then refreshes all stage actors.
                    if (TalkScene.portraits != null) {
                        for (byte i = 0; i < TalkScene.portraits.length; ++i) {
                            if (TalkScene.portraits[i] != null) {
                                TalkScene.portraits[i] = Animation.release(TalkScene.portraits[i]);
                            }
                        }
                    }
                    for (byte i = 0; i < Stage.actors.length; ++i) {
                        Stage.actors[i].refresh();
                    }
                }
            }
            // Loading runs after the key handling, so the new line's row count and zeroed scroll
            // replace the values changed above.
            if (TalkScene.lineChanged) {
                resetLineState();
                loadLine();
                TalkScene.lineChanged = false;
            }
        }
    }

    static {
        boxWidth = ScreenConfig.screenWidth - 4;
        // boxHeight equals the two-row text window height used in render.
        boxHeight = ScreenConfig.fontHeight * 2;
        portraitTable = new String[][] { { "\u6797\u96f2", "/headPlayer.ani" }, { "\u5c0f\u864e", "/headPanda.ani" }, { "\u80e1\u5a9a", "/headHuMei.ani" } };
    }
}
