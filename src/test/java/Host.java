import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts Skelton as the host does, drives its screens' own keyPressed and waits on what they show. */
abstract class Host
{
  /**
   * These are the key codes the host sends for the soft keys, fire and the arrows.
   */
  static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

  interface Condition { boolean holds() throws Exception; }

  /**
   * It polls every 20 ms and fails after 10 seconds, so a test does not hang.
   */
  static void until(Condition c) throws Exception
  {
    long deadline = System.currentTimeMillis() + 10000;
    while (!c.holds())
    {
      if (System.currentTimeMillis() > deadline)
        Assert.fail("condition not reached in time");
      Thread.sleep(20);
    }
  }

  static Object get(Object o, String name) throws Exception
  {
    // This finds only fields declared in o's own class, not inherited ones.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** The screen is current and its showNotify has loaded the last of its images. */
  static boolean shown(Skelton m, Canvas c) throws Exception
  {
    if (m.display.getCurrent() != c)
      return false;
    if (c == m.menu)
      return (Boolean) get(c, "shown");
    if (c == m.game)
      return (Boolean) get(c, "visible") && get(c, "heartImg") != null;
    if (c == m.textScreen)
      return (Boolean) get(c, "visible") && get(c, "downHeartImage") != null;
    // Any other canvas, such as the splash, counts as shown once it is current.
    return true;
  }

  /** Starts Skelton in a new host, whose record store is empty; the last one is ended first. */
  static Skelton start() throws Exception
  {
    return launch(false);
  }

  /** The same host starts Skelton again, on the record store that the last one saved. */
  static Skelton restart() throws Exception
  {
    return launch(true);
  }

  static Skelton launch(boolean again) throws Exception
  {
    // This is kept so the wait below can tell the new MIDlet from the one before.
    final MIDlet before = MIDletBridge.getCurrentMIDlet();
    if (again)
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    else
    {
      if (before instanceof Skelton)
        MIDletBridge.getMIDletAccess(before).destroyApp(true);
      // The screen is 240 by 320; the tests' pixel bounds rely on it.
      Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "Skelton"});
    }
    until(() -> MIDletBridge.getCurrentMIDlet() instanceof Skelton && MIDletBridge.getCurrentMIDlet() != before);
    final Skelton m = (Skelton) MIDletBridge.getCurrentMIDlet();
    until(() -> shown(m, m.splashScreen));
    return m;
  }

  /** Answers the sound prompt with the given soft key. */
  static Skelton answer(final Skelton m, int key) throws Exception
  {
    // A key sent before the prompt is up would not answer it.
    until(() -> (Boolean) get(m.splashScreen, "showSoundPrompt"));
    m.splashScreen.keyPressed(key);
    return m;
  }

  /**
   * Waits until "press any key" has been painted the six times that the splash asks for before it
   * takes a key. The splash keeps itself painting by asking for a repaint at the end of paint; the
   * headless host has no window that repaints, and that chain was seen to stop once, so the wait
   * asks for paints too.
   */
  static void pressAnyKeyShown(final Skelton m) throws Exception
  {
    until(() -> {
      m.splashScreen.repaint();
      // More than 5 means the sixth paint has happened.
      return (Integer) get(m.splashScreen, "frameCount") > 5;
    });
  }

  /** Presses a key on "press any key" and waits for the main menu. */
  static Skelton menu(final Skelton m) throws Exception
  {
    pressAnyKeyShown(m);
    m.splashScreen.keyPressed(FIRE);
    until(() -> shown(m, m.menu));
    return m;
  }

  static Skelton toMenu(int answer) throws Exception
  {
    return menu(answer(start(), answer));
  }

  /** A record of store "LAK" as the program last saved it. */
  static byte[] record(int id) throws Exception
  {
    // With false the store is not created, so it must already exist; call this only after a save.
    RecordStore store = RecordStore.openRecordStore("LAK", false);
    byte[] data = store.getRecord(id);
    store.closeRecordStore();
    return data;
  }

  static String[] items(Skelton m) throws Exception
  {
    // The array can hold more slots than itemCount; only the first itemCount are in use.
    String[] all = (String[]) get(m.menu, "items");
    String[] shown = new String[m.menu.itemCount];
    System.arraycopy(all, 0, shown, 0, shown.length);
    return shown;
  }

  /** Moves the highlight to the item and presses fire. */
  static void select(Skelton m, String item) throws Exception
  {
    // One arrow is pressed per step, as a player would; the test fails if the item is not listed.
    int target = java.util.Arrays.asList(items(m)).indexOf(item);
    Assert.assertTrue(item, target >= 0);
    while (m.menu.selectedIndex < target)
      m.menu.keyPressed(DOWN);
    while (m.menu.selectedIndex > target)
      m.menu.keyPressed(UP);
    m.menu.keyPressed(FIRE);
  }

  /** Waits for the level intro with the given title and leaves it for the game screen. */
  static void intro(final Skelton m, final String title) throws Exception
  {
    until(() -> shown(m, m.textScreen) && title.equals(m.textScreen.title));
    m.textScreen.keyPressed(FIRE);
    until(() -> shown(m, m.game));
  }

  /** Starts a new game from the main menu, with every item lifted out of the way. */
  static Skelton play(Skelton m) throws Exception
  {
    select(m, "New Game");
    intro(m, "LEVEL 1 : ERA 1");
    // No random item may change the score or the letters during a test.
    clearItems(m.game);
    return m;
  }

  /** Leaves the game through the pause menu's Main Menu. */
  static void leave(final Skelton m) throws Exception
  {
    // Right soft pauses; two downs reach Main Menu, the third item.
    m.game.keyPressed(RIGHT_SOFT);
    m.game.keyPressed(DOWN);
    m.game.keyPressed(DOWN);
    m.game.keyPressed(FIRE);
    until(() -> shown(m, m.menu));
  }

  /** Lets the timer run out, which ends the game. */
  static void timeRunsOut(final GameScreen g) throws Exception
  {
    // The timer is left at 5 rather than 0, so the game's own ticks finish it.
    g.ticksLeft = 5;
    until(() -> (Boolean) get(g, "gameOver"));
  }

  /** Lifts every falling item so far up that none reaches the player during a test. */
  static void clearItems(GameScreen g)
  {
    for (int i = 0; i < g.itemCount; i++)
      g.itemY[i] = -100000;
  }

  /**
   * Puts item i over the player a few ticks above the hit line: ground_y 210 less the item's
   * height, a 22-pixel letter line or a 20-pixel kiss.
   */
  static void drop(GameScreen g, int i, int typeIndex, int letter)
  {
    g.typeIndex[i] = typeIndex;
    g.letterIndex[i] = letter;
    g.itemX[i] = g.player_x;
    // For a kiss, 210 - 20 = 190; for a letter, 210 - 22 = 188. Taking 8 off starts the item 8
    // pixels above the hit line.
    g.itemY[i] = (g.kissStage ? 190 : 188) - 8;
  }
}
