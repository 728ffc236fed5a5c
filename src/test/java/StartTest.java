/*
 * Starts the program in a new folder. Checks that help pages and demo data were unpacked below it,
 * that the menu bar shows six menus in this order, and that the status bar reads Ready while
 * unregistered.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest {

  @Test
  public void startUnpacksHelpAndShowsMenusUnregistered() throws Exception {
    AnalyzeFrame frame = Gui.start("start");
    assertTrue(new File(frame.ud, "help/en_US/toc.html").isFile());
    assertTrue(new File(frame.ud, "Data/demo/a_SchoolMarkTest.ndb").isFile());
    List<String> menus = Gui.call(() -> {
      List<String> names = new ArrayList<>();
      for (int i = 0; i < frame.menuBar.getMenuCount(); i++) {
        // getMenu can return null for an entry that is not a JMenu, so such entries are skipped.
        if (frame.menuBar.getMenu(i) != null) names.add(frame.menuBar.getMenu(i).getText());
      }
      return names;
    });
    assertEquals(List.of("File", "Import", "Tools", "Team", "Register", "Help"), menus);
    assertFalse(frame.registered);
    assertEquals("Ready", frame.mb.getText());
  }
}
