import static org.junit.Assert.*;

import org.junit.Test;

/** Job 15: what the program saved comes back in a second Skelton. */
public class PersistenceTest extends Host
{
  @Test
  public void settingsScoresLevelAndLeftGameComeBack() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    m.param.scores[0] = 70;
    m.param.names[0] = "ANA";
    m.param.level = 2;
    m.game.score = 20;
    leave(m);
    Skelton again = new Skelton();
    assertTrue(again.param.soundEnabled);
    assertEquals(70, again.param.scores[0]);
    assertEquals("ANA", again.param.names[0]);
    assertEquals(2, again.param.level);
    assertTrue(again.param.hasVolume);
    assertEquals(20, again.game.score);
  }
}
