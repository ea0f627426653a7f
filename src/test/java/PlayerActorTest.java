/*
 * Checks the hero's setup from the parameter table, and how a player actor's points change its
 * stats, a bonus and its state.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerActorTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
    }

    @Test
    public void heroIsSetUpFromTheParameterTable() {
        final int[] base = GameCanvas.params.getValue("player1.inParaB");
        final Actor hero = GameCanvas.heroes[0];
        assertArrayEquals(base, hero.stats);
        assertEquals(base[0], hero.maxHp);
        assertEquals(hero.maxHp, hero.hp);
        assertEquals(base[1], hero.maxMp);
        assertEquals(hero.maxMp, hero.mp);
        // The hero starts with three empty skill slots, at level 1, with one point in slot 2.
        assertArrayEquals(new Skill[3], hero.skills);
        assertEquals(1, hero.level);
        assertEquals(1, hero.points[2]);
    }

    @Test
    public void pointsGrowStatsAndTheFirstSkillGivesTheState() {
        final int[] base = GameCanvas.params.getValue("player1.inParaB");
        final PlayerActor hero = new PlayerActor();
        hero.points[1] = 5;
        hero.points[6] = 3;
        hero.points[9] = 2;
        hero.initialize();
        // Stat 5 is expected to rise by a tenth of its base, with integer division: a base of 55
        // would give 60.
        assertEquals(base[5] + base[5] * 10 / 100, hero.stats[5]);
        assertEquals(base[7] + 6, hero.stats[7]);
        assertEquals(base[6] + 4, hero.stats[6]);

        hero.points[11] = 3;
        final int[] values = { 200 };
        assertSame(values, hero.applyBonus(values));
        // Three points in slot 11 raise 200 by 12, six percent, in the array passed in.
        assertEquals(212, values[0]);

        hero.skills[0] = new Skill();
        hero.skills[0].id = 4;
        hero.state = 2;
        // With skill 4 in the first slot, resolveState gives 0 and sets the state to match.
        assertEquals(0, hero.resolveState());
        assertEquals(0, hero.state);
    }
}
