import javax.microedition.lcdui.Image;

/**
 * A picture from the game's resources.
 */
public class Picture {
    public Image image;

    public static Picture load(final String name) {
        try {
            final Picture picture = new Picture();
            // The name is taken from the resource root, e.g. "a.png" is loaded as "/a.png".
            picture.image = Image.createImage(new StringBuffer().append('/').append(name).toString());
            return picture;
        }
        catch (Exception e) {
            e.printStackTrace();
            // A picture that fails to load gives null once the error is printed.
            return null;
        }
    }

    /**
     * Gives null for the caller to hold, so that the picture can be collected.
     */
    public static Picture release(final Picture picture) {
        return null;
    }
}
