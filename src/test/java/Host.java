import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Skelton as the host does and waits on the state that its screens show. */
abstract class Host
{
  static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5;

  interface Condition { boolean holds() throws Exception; }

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
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  static Displayable current(Skelton m)
  {
    return m.display.getCurrent();
  }

  static Skelton start() throws Exception
  {
    Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "Skelton"});
    until(() -> MIDletBridge.getCurrentMIDlet() instanceof Skelton);
    final Skelton m = (Skelton) MIDletBridge.getCurrentMIDlet();
    until(() -> current(m) == m.splashScreen);
    return m;
  }

  /** Answers the sound prompt with the given soft key, then presses a key until the main menu shows. */
  static Skelton toMenu(int answer) throws Exception
  {
    final Skelton m = start();
    until(() -> (Boolean) get(m.splashScreen, "showSoundPrompt"));
    m.splashScreen.keyPressed(answer);
    until(() -> {
      m.splashScreen.keyPressed(FIRE);
      return current(m) == m.menu;
    });
    return m;
  }
}
