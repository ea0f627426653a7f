/**
 * A skill known only by its id byte, held in an actor's skills array.
 */
public class Skill {
    public byte id;
}
