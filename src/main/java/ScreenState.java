/**
 * The type of TalkScene.screenState, which nothing reads.
 */
public class ScreenState {
}
