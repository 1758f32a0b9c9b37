import static org.junit.Assert.*;

import org.junit.Test;

/** The pause menu's Sound item and its Main Menu, which leaves the game for Resume. */
public class PauseTest extends Host
{
  @Test
  public void pauseMenuTogglesSoundAndLeavesTheGame() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    // Right soft pauses.
    g.keyPressed(RIGHT_SOFT);
    assertTrue(g.paused);
    // The second item is Sound; left soft turns it off and play goes on.
    g.keyPressed(DOWN);
    g.keyPressed(LEFT_SOFT);
    assertFalse(m.saveData.soundEnabled);
    assertTrue(g.gamePlay);
    g.keyPressed(RIGHT_SOFT);
    g.keyPressed(DOWN);
    g.keyPressed(DOWN);
    g.keyPressed(FIRE);
    until(() -> shown(m, m.menu));
    assertEquals("Resume", items(m)[0]);
  }

  /** The paused game is hidden and shown again just as its thread goes to wait; it still runs. */
  @Test
  public void gameRunsAfterAShowThatMeetsTheThreadOnItsWayToWait() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    final Thread t = (Thread) get(g, "thread");
    g.keyPressed(RIGHT_SOFT);
    // the pass under way ends; the paused loop then takes the game's lock only to wait
    Thread.sleep(200);
    // Holding the lock keeps the thread at its wait, so the hide and show both happen before it
    // waits; the game must not miss the show.
    synchronized (g)
    {
      g.hideNotify();
      // BLOCKED in a GameScreen frame means the thread is at the lock.
      until(() -> t.getState() == Thread.State.BLOCKED && "GameScreen".equals(t.getStackTrace()[0].getClassName()));
      g.showNotify();
    }
    // Left soft on the first pause item goes back to play; the yellow scores only if the thread
    // runs.
    g.keyPressed(LEFT_SOFT);
    drop(g, 0, 8, 0);
    until(() -> g.score == 10);
  }
}
