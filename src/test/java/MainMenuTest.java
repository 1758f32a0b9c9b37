import static org.junit.Assert.*;

import org.junit.Test;

/** The main menu's highlight, its three-row window, and how an item opens. */
public class MainMenuTest extends Host
{
  @Test
  public void upAndDownMoveTheHighlightAndFireOpensTheItem() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    // Three rows show at a time: items 0 to 2.
    assertEquals(0, m.menu.firstVisible);
    assertEquals(2, m.menu.lastVisible);
    // Four downs from item 0 stop on item 3 rather than wrapping, and the window slides to rows 1
    // to 3.
    for (int i = 0; i < 4; i++)
      m.menu.keyPressed(DOWN);
    assertEquals(3, m.menu.selectedIndex);
    assertEquals(1, m.menu.firstVisible);
    assertEquals(3, m.menu.lastVisible);
    // Up and down again end on Info, so fire opens screen 14.
    m.menu.keyPressed(UP);
    m.menu.keyPressed(DOWN);
    m.menu.keyPressed(FIRE);
    assertEquals(14, m.screenId);
    assertEquals("High Scores", items(m)[0]);
    // Left soft opens the highlighted High Scores, screen 140.
    m.menu.keyPressed(LEFT_SOFT);
    until(() -> shown(m, m.textScreen) && m.screenId == 140);
  }

  /** Resume comes first when a game was left, and every item still opens its own screen. */
  @Test
  public void indexMappingWithAndWithoutResume() throws Exception
  {
    final Skelton m = toMenu(LEFT_SOFT);
    for (int pass = 0; pass < 2; pass++)
    {
      // Resume takes slot 0 and moves every other item down one; choosing by label checks that
      // each still opens its own screen.
      m.saveData.gameInProgress = pass == 1;
      m.showMainMenu();
      assertEquals(pass == 1 ? "Resume" : "New Game", items(m)[0]);
      select(m, "Sound on");
      assertEquals(1, m.screenId);
      // After the toggle the highlight stays on the same item, now labelled "Sound off".
      assertEquals("Sound off", items(m)[m.menu.selectedIndex]);
      // Sound is turned back on so the next pass starts the same way.
      select(m, "Sound off");
      select(m, "Levels");
      assertEquals(12, m.screenId);
      until(() -> shown(m, m.textScreen));
      m.textScreen.keyPressed(LEFT_SOFT);
      select(m, "Info");
      assertEquals(14, m.screenId);
      m.menu.keyPressed(RIGHT_SOFT);
      assertEquals(1, m.screenId);
    }
  }

  /** A list of ten items, the most it holds, loses its first item. */
  @Test
  public void removeItemFromAFullList() throws Exception
  {
    ItemListCanvas list = new ItemListCanvas("Menu", start());
    for (int i = 0; i < 10; i++)
      list.appendItem("Item " + i);
    // With ten items, removing item 0 moves the rest up one.
    list.removeItem(0);
    assertEquals(9, list.itemCount);
    String[] items = (String[]) get(list, "items");
    assertEquals("Item 1", items[0]);
    assertEquals("Item 9", items[8]);
  }
}
