import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one picture, in actions. An .ani file holds the picture's path as UTF, an
 * action count byte, then per action a frame count byte and per frame six shorts: the frame's x,
 * y, width and height in the picture and where its top left sits relative to the point that it is
 * drawn at.
 */
public class Animation {
    public byte action;
    private int frame;
    private final Image image;
    private final short[][][] frames;

    public Animation(final String path) throws IOException {
        final InputStream resourceAsStream = this.getClass().getResourceAsStream(path);
        final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
        this.image = Image.createImage(dataInputStream.readUTF());
        // The count byte is signed: a value over 127 reads negative and the array allocation
        // throws.
        this.frames = new short[dataInputStream.readByte()][][];
        for (int i = 0; i < this.frames.length; ++i) {
            this.frames[i] = new short[dataInputStream.readByte()][6];
            for (int j = 0; j < this.frames[i].length; ++j) {
                for (int k = 0; k < 6; ++k) {
                    this.frames[i][j][k] = dataInputStream.readShort();
                }
            }
        }
        dataInputStream.close();
        resourceAsStream.close();
    }

    public void setAction(final byte action) {
        this.action = action;
        // The frame goes back to 0 because the new action may have fewer frames than the old one.
        this.frame = 0;
    }

    public void nextFrame() {
        // The frame wraps, e.g. with 4 frames 3 goes back to 0; an action with no frames throws
        // ArithmeticException.
        this.frame = (this.frame + 1) % this.frames[this.action].length;
    }

    /**
     * Draws the current frame at (x, y) from the animation's own picture; TalkScene passes null
     * for the picture and none other is used.
     */
    public void draw(final Graphics graphics, final Picture picture, final int x, final int y) {
        final short[] frame = this.frames[this.action][this.frame];
        // Transform 0 draws the region as it is; the offsets may be negative to put the frame left
        // of or above the point.
        graphics.drawRegion(this.image, frame[0], frame[1], frame[2], frame[3], 0, x + frame[4], y + frame[5], Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Gives null for the caller to store in place of the animation.
     */
    public static Animation release(final Animation animation) {
        return null;
    }
}
