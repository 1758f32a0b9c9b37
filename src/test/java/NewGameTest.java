import static org.junit.Assert.*;

import org.junit.Test;

/** New Game shows the first intro, then the game screen. */
public class NewGameTest extends Host
{
  @Test
  public void newGameShowsTheIntroThenTheGame() throws Exception
  {
    Skelton m = toMenu(LEFT_SOFT);
    select(m, "New Game");
    intro(m, "LEVEL 1 : ERA 1");
    // 11 is the game screen.
    assertEquals(11, m.screenId);
    assertEquals(1, m.game.level);
    assertTrue(m.game.gamePlay);
  }
}
