/*
 * Compares readFromFile with the bytes of a resource read directly and checks getLength for a
 * present and a missing resource. It then waits for alertShow to put its message on the text
 * screen.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/** Skelton's public helpers. */
public class HelpersTest extends Host
{
  @Test
  public void readFromFileGetLengthAndAlertShow() throws Exception
  {
    final Skelton m = start();
    InputStream in = Skelton.class.getResourceAsStream("/white.png");
    ByteArrayOutputStream expected = new ByteArrayOutputStream();
    for (int b = in.read(); b != -1; b = in.read())
      expected.write(b);
    assertArrayEquals(expected.toByteArray(), m.readFromFile("/white.png"));
    assertEquals(expected.size(), m.getLength("/white.png"));
    assertEquals(0, m.getLength("/missing.png"));
    m.alertShow("Saved");
    until(() -> shown(m, m.textScreen));
    assertEquals("Massage", m.textScreen.title);
    // The first wrapped line is trimmed before it is compared, as wrapped lines may carry spaces.
    assertEquals("Saved", ((String[]) get(m.textScreen, "lines"))[0].trim());
  }
}
