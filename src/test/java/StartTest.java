import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Host
{
  @Test
  public void splashAsksForSoundThenOpensTheMainMenu() throws Exception
  {
    Skelton m = toMenu(LEFT_SOFT);
    assertEquals(1, m.screenId);
    assertEquals(4, m.menu.itemCount);
    String[] items = (String[]) get(m.menu, "items");
    assertEquals("New Game", items[0]);
    assertEquals("Info", items[3]);
  }
}
