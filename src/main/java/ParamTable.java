import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The game's parameter table: named lists of values, loaded once from a data file.
 */
public class ParamTable {
    private final Hashtable table = new Hashtable();

    /**
     * On any failure the error is only printed; entries read before it stay, and getValue gives
     * null for the rest.
     */
    public ParamTable(final String path) {
        try {
            final InputStream resourceAsStream = this.getClass().getResourceAsStream(path);
            final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            // An entry count byte, then per entry its key as UTF, a value count byte and the
            // values as shorts.
            final byte count = dataInputStream.readByte();
            // The count byte is signed: a count over 127 reads negative and no entry is read.
            for (int i = 0; i < count; ++i) {
                final String key = dataInputStream.readUTF();
                final int[] values = new int[dataInputStream.readByte()];
                for (int j = 0; j < values.length; ++j) {
                    // Values are signed shorts, -32768 to 32767.
                    values[j] = dataInputStream.readShort();
                }
                // A duplicate key replaces the earlier entry's values.
                this.table.put(key, values);
            }
            dataInputStream.close();
            resourceAsStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int[] getValue(final String key) {
        // Null for a key that is not in the table.
        return (int[])this.table.get(key);
    }
}
