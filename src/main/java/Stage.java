/**
 * The stage's state. Its map and sprite renderer is not rebuilt: GameCanvas draws a plain
 * background in its place.
 */
public class Stage {
    public static final byte storyMode = 0;
    public static final byte battleMode = 1;
    /**
     * Cells are 16 pixels square; placeAt centres an actor 8 pixels into its cell.
     */
    public static final int cellSize = 16;
    /**
     * 8 is a talk in the story, 9 a talk in a battle.
     */
    public static byte mode;
    public static int viewHeight;
    public static Actor[] actors;

    /**
     * A talk opened in mode 8 ends here and one opened in mode 9 ends in resumeBattle.
     */
    public static void resumeStory() {
        Stage.mode = Stage.storyMode;
    }

    public static void resumeBattle() {
        Stage.mode = Stage.battleMode;
    }
}
