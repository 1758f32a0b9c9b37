import static org.junit.Assert.*;

import org.junit.Test;

/** A complete word leads to the kiss stage, whose last kiss completes the level. */
public class KissStageTest extends Host
{
  @Test
  public void completeWordLeadsToKissesThatCompleteTheLevel() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    final GameScreen g = m.game;
    // With every letter collected the word is complete, and level 1 moves on to era 2, the kiss
    // stage, with 10 kisses.
    for (int i = 0; i < g.collected.length; i++)
      g.collected[i] = true;
    intro(m, "LEVEL 1 : ERA 2");
    assertTrue(g.kissStage);
    assertEquals(10, g.kissesLeft);
    clearItems(g);
    // One kiss is left, so a single pink drop ends the level; the 10 points are that kiss.
    g.kissesLeft = 1;
    drop(g, 0, 0, 0);
    until(() -> (Boolean) get(g, "levelComplete"));
    assertEquals(0, g.kissesLeft);
    assertEquals(10, g.score);
  }
}
