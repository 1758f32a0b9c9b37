import static org.junit.Assert.*;

import org.junit.Test;

/** The Sound item flips its label and is saved at once (record 1 holds 1 for off). */
public class SoundToggleTest extends Host
{
  @Test
  public void soundItemFlipsAndIsSaved() throws Exception
  {
    Skelton m = toMenu(LEFT_SOFT);
    select(m, "Sound on");
    // Index 2 comes after New Game and Levels; record 1's first byte is 1 for off and 0 for on.
    assertEquals("Sound off", items(m)[2]);
    assertFalse(m.saveData.soundEnabled);
    assertEquals(1, record(1)[0]);
    select(m, "Sound off");
    assertEquals("Sound on", items(m)[2]);
    assertEquals(0, record(1)[0]);
  }
}
