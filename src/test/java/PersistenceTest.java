/*
 * Sets scores, a name, the unlocked level and a game score, then leaves the game through the pause
 * menu. A new Skelton is then built, and its constructor reads back each value that was saved.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** What the program saved comes back in a second Skelton. */
public class PersistenceTest extends Host
{
  @Test
  public void settingsScoresLevelAndLeftGameComeBack() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    m.saveData.scores[0] = 70;
    m.saveData.names[0] = "ANA";
    m.saveData.unlockedLevel = 2;
    m.game.score = 20;
    leave(m);
    Skelton again = new Skelton();
    assertTrue(again.saveData.soundEnabled);
    assertEquals(70, again.saveData.scores[0]);
    assertEquals("ANA", again.saveData.names[0]);
    assertEquals(2, again.saveData.unlockedLevel);
    assertTrue(again.saveData.gameInProgress);
    assertEquals(20, again.game.score);
  }
}
