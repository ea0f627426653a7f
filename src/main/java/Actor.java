/**
 * The base of the game's actors.
 */
public class Actor {
    public boolean active;
    public byte side;
    public int[] inParams;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public Skill[] skills;
    public int level;
    public int[] points = new int[12];
    public byte state;
    public int[] stats = new int[8];
    public int posX;
    public int posY;
    public byte facing;

    /**
     * Copies the base parameters into stats 0 to 7.
     */
    public void applyParams() {
        // Copies exactly stats.length values, 8, so inParams must hold at least 8 or an
        // ArrayIndexOutOfBoundsException is thrown.
        System.arraycopy(this.inParams, 0, this.stats, 0, this.stats.length);
    }

    /**
     * Stat 0 is the most hp and stat 1 the most mp; the growth that a subclass adds follows.
     */
    public void initStats() {
        this.maxHp = this.stats[0];
        this.maxMp = this.stats[1];
        this.updateStats();
    }

    /**
     * Gives 1 and changes nothing here; initStats calls it only after maxHp and maxMp are set.
     */
    public int updateStats() {
        return 1;
    }

    /**
     * Back to the standing state, 0.
     */
    public void refresh() {
        this.state = 0;
    }

    /**
     * Stands the actor at the centre of a stage cell, facing the given way.
     */
    public void placeAt(final byte cellX, final byte cellY, final byte facing) {
        // With cellSize 16, cell 16 puts posX at 16 * 16 + 8 = 264.
        this.posX = cellX * Stage.cellSize + Stage.cellSize / 2;
        this.posY = cellY * Stage.cellSize + Stage.cellSize / 2;
        this.facing = facing;
    }
}
