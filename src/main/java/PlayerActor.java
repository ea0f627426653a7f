/**
 * Sets up the side-1 player actor from the "player1.inParaB" parameter, then turns its points into
 * bonuses. initialize fills params, stats, full hp and mp, a three-slot skill array and level 1.
 * applyBonus and updateStats then add percentage and flat amounts taken from points slots.
 */
public class PlayerActor extends Actor {
    public static final byte[] stageIds;
    public static final byte[][] pairTable;

    public int initialize() {
        this.active = true;
        this.side = 1;
        this.inParams = GameCanvas.params.getValue("player1.inParaB");
        this.applyParams();
        this.initStats();
        // hp and mp start full, at whatever maxima applyParams and initStats leave.
        this.hp = this.maxHp;
        this.mp = this.maxMp;
        this.skills = new Skill[3];
        this.refresh();
        this.level = 1;
        this.points[2] = 1;
        return 1;
    }

    public byte resolveState() {
        switch (this.skills[0].id) {
            default: {
                this.state = 0;
                return this.state;
            }
        }
    }

    public int[] applyBonus(final int[] values) {
        // Raises values[0] by 2% per point in slot 11, truncated by integer division: 50 with 3
        // points gives 50 + 300/100 = 53. The array is changed in place and returned.
        values[0] += values[0] * (this.points[11] * 2) / 100;
        return values;
    }

    public int updateStats() {
        // stats[5] grows by 2% per points[1], while stats[7] and stats[6] get a flat +2 per point
        // from slots 6 and 9. A second call adds the bonuses again.
        this.stats[5] += this.stats[5] * (this.points[1] * 2) / 100;
        this.stats[7] += this.points[6] * 2;
        this.stats[6] += this.points[9] * 2;
        return 1;
    }

    public void reset() {
    }

    static {
        stageIds = new byte[] { 1, 5, 6, 7, 25 };
        pairTable = new byte[][] { { 2, 1 } };
    }
}
