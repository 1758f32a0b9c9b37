/*
 * With nothing unlocked, Levels shows a LEVEL text screen. Once unlockedLevel is 2, it lists two
 * items, and Level 2 starts game level 2.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The Levels menu lists the unlocked levels, each starting its own. */
public class LevelsTest extends Host
{
  @Test
  public void levelsListsWhatIsUnlocked() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    select(m, "Levels");
    until(() -> shown(m, m.textScreen));
    assertEquals("LEVEL", m.textScreen.title);
    m.textScreen.keyPressed(LEFT_SOFT);
    assertEquals(1, m.screenId);
    // Setting this in memory is enough, because the list is built when Levels is selected.
    m.saveData.unlockedLevel = 2;
    select(m, "Levels");
    assertArrayEquals(new String[] {"Level 1", "Level 2"}, items(m));
    select(m, "Level 2");
    intro(m, "LEVEL 2 : ERA 1");
    assertEquals(2, m.game.level);
  }
}
