import static org.junit.Assert.*;

import org.junit.Test;

/** When the time runs out, Try Again restarts level 1 and Menu goes to the main menu. */
public class GameOverTest extends Host
{
  @Test
  public void tryAgainRestartsAndMenuLeaves() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    timeRunsOut(m.game);
    // Right soft on game over is Try Again.
    m.game.keyPressed(RIGHT_SOFT);
    intro(m, "LEVEL 1 : ERA 1");
    // The timer is fresh; timeRunsOut had left it at 5.
    assertTrue(m.game.ticksLeft > 2900);
    timeRunsOut(m.game);
    // Left soft is Menu.
    m.game.keyPressed(LEFT_SOFT);
    until(() -> shown(m, m.menu));
    assertEquals("New Game", items(m)[0]);
  }
}
