/**
 * The part of the stage in view.
 */
public class Camera {
    /**
     * -1 keeps the camera where it is.
     */
    public static byte mode;
    public static int x;
    public static int y;
    public static int width;
    public static int height;

    /**
     * Sets the view's top left and size; mode is left as it is.
     */
    public static void setView(final int x, final int y, final int width, final int height) {
        Camera.x = x;
        Camera.y = y;
        Camera.width = width;
        Camera.height = height;
    }
}
