import static org.junit.Assert.*;

import org.junit.Test;

/** Job 10: the pause menu's Sound item and its Main Menu, which leaves the game for Resume. */
public class PauseTest extends Host
{
  @Test
  public void pauseMenuTogglesSoundAndLeavesTheGame() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    g.keyPressed(RIGHT_SOFT);
    assertTrue(g.paused);
    g.keyPressed(DOWN);
    g.keyPressed(LEFT_SOFT);
    assertFalse(m.param.soundEnabled);
    assertTrue(g.gamePlay);
    g.keyPressed(RIGHT_SOFT);
    g.keyPressed(DOWN);
    g.keyPressed(DOWN);
    g.keyPressed(FIRE);
    until(() -> shown(m, m.menu));
    assertEquals("Resume", items(m)[0]);
  }
}
