/*
 * Completes a level by setting kissesLeft to 0 and waiting for the game loop to flag it, then
 * checks where each key leads. Next on level 1 opens level 2's intro and unlocks level 1.
 * Finishing level 3 ends the game and unlocks up to 3.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Next leads to the next level and unlocks the one done; the last level ends the game. */
public class LevelCompleteTest extends Host
{
  static void complete(final GameScreen g) throws Exception
  {
    g.kissesLeft = 0;
    until(() -> (Boolean) get(g, "levelComplete"));
  }

  @Test
  public void nextStartsTheNextLevelAndUnlocksThisOne() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    complete(m.game);
    m.game.keyPressed(LEFT_SOFT);
    intro(m, "LEVEL 2 : ERA 1");
    assertEquals(1, m.saveData.unlockedLevel);
    assertEquals(15, m.game.kissesLeft);
  }

  @Test
  public void afterTheLastLevelOnlyAScoreAboveTheFifthRowAsksForAName() throws Exception
  {
    final Skelton m = play(toMenu(LEFT_SOFT));
    m.game.level = 3;
    complete(m.game);
    m.game.keyPressed(FIRE);
    until(() -> shown(m, m.menu));
    assertEquals(3, m.saveData.unlockedLevel);
    play(m);
    m.game.level = 3;
    // A score of 10 beats the table's fifth row, so this time the name screen comes up.
    m.game.score = 10;
    complete(m.game);
    m.game.keyPressed(FIRE);
    until(() -> shown(m, m.textScreen) && m.textScreen.enteringName);
  }
}
