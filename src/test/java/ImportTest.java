/*
 * Drives the import frame from the clipboard. importClipboard puts text on the system clipboard,
 * chooses ";" as the Other separator in step 1, and fills the five caption and type slots of step
 * 2 through reflection. save and imported finish step 3 and answer the save dialog with project
 * imp. Results are checked as .ndb and .cnt text. Date parts become one UNIX-time column in
 * milliseconds, and numbers are written with a dot as the decimal separator.
 */
import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class ImportTest {

  /**
   * Reads a field by reflection, looking only at the object's own class and not at its
   * superclasses.
   */
  static Object field(Object o, String name) throws Exception {
    java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** Import > from clipboard, step 1 with separator Other ";" and step 2 with these columns. */
  static AnalyzeImportFrame importClipboard(AnalyzeFrame frame, String text, String[] captions, String[] types)
      throws Exception {
    Gui.run(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null));
    Gui.later(frame::importClipboard);
    AnalyzeImportFrame im = AnalyzeTest.internal(frame, AnalyzeImportFrame.class);
    // The text field of the Other separator is the one that is five columns wide.
    Gui.run(() -> Gui.find(im, JTextField.class, t -> t.getColumns() == 5).setText(";"));
    Gui.press(im, "Other");
    Gui.press(im, "go2");
    JTextField[] captionT = (JTextField[]) field(im, "captionT");
    JComboBox[] comboT = (JComboBox[]) field(im, "comboT");
    Gui.run(() -> {
      // Step 2 has five column slots. Slots beyond the given captions get an empty caption and
      // type Nothing.
      for (int i = 0; i < 5; i++) {
        captionT[i].setText(i < captions.length ? captions[i] : "");
        comboT[i].setSelectedItem(i < types.length ? types[i] : "Nothing");
      }
    });
    return im;
  }

  static void save(AnalyzeFrame frame, AnalyzeImportFrame im, String name) throws Exception {
    Gui.press(im, "go3");
    Gui.press(im, "import");
    ImportSaveDialog sd = Gui.window(ImportSaveDialog.class);
    Gui.run(() -> {
      ((JComboBox) Gui.find(sd, JComboBox.class, t -> true)).setSelectedItem("imp");
      Gui.find(sd, JTextField.class, t -> !(t.getParent() instanceof JComboBox)).setText(name);
    });
    Gui.press(sd, "Enter");
  }

  /** Saves the import under imp/name and waits until its .ndb is written. */
  static File imported(AnalyzeFrame frame, AnalyzeImportFrame im, String name) throws Exception {
    save(frame, im, name);
    File ndb = new File(frame.ud, "Data/imp/" + name + ".ndb");
    // Ready in the status bar and the file existing, together, mark the end of the write.
    Gui.waitUntil("import written", () -> "Ready".equals(frame.mb.getText()) && ndb.exists());
    return ndb;
  }

  // The import frame writes below "." and checks names below user.dir, so both are one folder.

  @Test
  public void clipboardImportWritesTheConvertedFile() throws Exception {
    AnalyzeFrame frame = Gui.start(".");
    AnalyzeImportFrame im = importClipboard(frame, "01.02.2009;1.234,5;3\n",
        new String[] {"Day", "Amount", "Pieces"}, new String[] {"Date", "Numerical", "Count"});
    // going back to step 1 and on again keeps the columns
    Gui.press(im, "go1");
    Gui.press(im, "go2");
    JTextField[][] contentT = (JTextField[][]) field(im, "contentT");
    assertEquals("01.02.2009 1.234,5 3", contentT[0][0].getText() + " " + contentT[0][1].getText() + " " + contentT[0][2].getText());
    Gui.run(() -> {
      // These formats tell the importer to read day, month and year separated by dots, and a comma
      // as the decimal point, so 1.234,5 becomes 1234.5.
      im.dateFB.setSelectedItem("dd mm yyyy");
      im.dateSB.setSelectedItem(".");
      im.numSB.setSelectedItem(",");
    });
    File ndb = imported(frame, im, "sales");
    assertEquals("1233446400000\t1234.5\t3\n", Gui.read(ndb));
    // Whatever caption was typed, the Date column's caption is written as UNIX-time.
    assertEquals("UNIX-time\tAmount\tPieces\nDate\tNumerical\tCount", Gui.read(new File(frame.ud, "Data/imp/sales.cnt")));

    // the same name again is refused
    AnalyzeImportFrame again = importClipboard(frame, "01.02.2009;1.234,5;3\n",
        new String[] {"Day", "Amount", "Pieces"}, new String[] {"Date", "Numerical", "Count"});
    // Saving a second import under the same name shows "Warning", and the file keeps its first
    // content.
    save(frame, again, "sales");
    Gui.press(Gui.dialog("Warning"), "OK");
    assertEquals("1233446400000\t1234.5\t3\n", Gui.read(ndb));
  }

  @Test
  public void dateAndTimeColumnBecomesOneUnixTime() throws Exception {
    AnalyzeFrame frame = Gui.start(".");
    AnalyzeImportFrame im = importClipboard(frame, "2009-02-01 12:30;7\n",
        new String[] {"When", "Pieces"}, new String[] {"Date&Time", "Count"});
    Gui.run(() -> {
      // dtSB separates the date part from the time part, and both end up combined in one column
      // value.
      im.dateFB.setSelectedItem("yyyy mm dd");
      im.dateSB.setSelectedItem("-");
      im.dtSB.setSelectedItem(" ");
      im.timeFB.setSelectedItem("hh mm");
      im.timeSB.setSelectedItem(":");
    });
    File ndb = imported(frame, im, "times");
    assertEquals("1233491400000\t7\n", Gui.read(ndb));
  }

  @Test
  public void partDateColumnsFirstGiveNoEmptyFirstColumn() throws Exception {
    AnalyzeFrame frame = Gui.start(".");
    // The Day, Month and Year columns merge into one Date column placed first, with Amount
    // directly after it and no empty column between.
    AnalyzeImportFrame im = importClipboard(frame, "1;2;2009;7,5\n3;4;2010;2,25\n",
        new String[] {"d", "m", "y", "Amount"}, new String[] {"Day", "Month", "Year", "Numerical"});
    Gui.run(() -> im.numSB.setSelectedItem(","));
    File ndb = imported(frame, im, "parts");
    assertTrue(Gui.read(ndb).startsWith("1233489600000\t7.5\n"));
    assertEquals("UNIX-time\tAmount\nDate\tNumerical", Gui.read(new File(frame.ud, "Data/imp/parts.cnt")));

    // Month and Year without a Day give the first of the month; a short row leaves Amount blank
    AnalyzeImportFrame months = importClipboard(frame, "2;2009;7,5\n3;2010\n",
        new String[] {"m", "y", "Amount"}, new String[] {"Month", "Year", "Numerical"});
    Gui.run(() -> months.numSB.setSelectedItem(","));
    // The second row has no third value, so Amount is left empty after the tab.
    assertEquals("1233489600000\t7.5\n1267444800000\t\n", Gui.read(imported(frame, months, "months")));
  }
}
