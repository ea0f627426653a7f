/**
 * Global sound, music and vibration switches plus screen metrics; the font sizes come from
 * GameCanvas.font at class load, so that font must exist first.
 */
public class ScreenConfig {
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean vibrationEnabled = true;
    public static int screenWidth;
    public static int screenHeight;
    public static int cjkCharWidth = GameCanvas.font.charWidth('\u4e2d') + 2;
    public static int fontHeight = GameCanvas.font.getHeight();
    public static int originX;
    public static int originY;
    public static int clipWidth;
    public static int clipHeight;
}
