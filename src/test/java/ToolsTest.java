/*
 * Tests the append, interpolate and extract tools on small files below Data/p. Each tool is opened
 * from its menu method through a file dialog, and its controls are set directly or by pressing
 * named buttons. saveAs answers the save dialog with a project and a name. written then waits for
 * the .ndb in Data/out together with the Ready status. The frames show five columns at a time, so
 * six- and seven-column files need the right button before all columns are reached.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class ToolsTest {

  /**
   * Six numerical columns, a to f: one more than the frames show at once.
   */
  static final String SIX = "a\tb\tc\td\te\tf\nNumerical\tNumerical\tNumerical\tNumerical\tNumerical\tNumerical";

  /**
   * The combo box chooses the target project, and the name goes into the text field that is not
   * inside the combo.
   */
  static void saveAs(String project, String name) throws Exception {
    ImportSaveDialog sd = Gui.window(ImportSaveDialog.class);
    Gui.run(() -> {
      ((JComboBox) Gui.find(sd, JComboBox.class, t -> true)).setSelectedItem(project);
      Gui.find(sd, JTextField.class, t -> !(t.getParent() instanceof JComboBox)).setText(name);
    });
    Gui.press(sd, "Enter");
  }

  static AppendFrame append(AnalyzeFrame frame, String first, String second) throws Exception {
    Gui.later(frame::appendFiles);
    AppendDialog ad = Gui.window(AppendDialog.class);
    JTree one = Gui.find(ad, JTree.class, t -> true);
    Gui.selectTree(one, "p", first);
    // The second tree is found as any tree other than the first.
    Gui.selectTree(Gui.find(ad, JTree.class, t -> t != one), "p", second);
    Gui.press(ad, "Open");
    return AnalyzeTest.internal(frame, AppendFrame.class);
  }

  static <T extends javax.swing.JInternalFrame> T openTool(AnalyzeFrame frame, Runnable menu, Class<T> type,
      String file) throws Exception {
    Gui.later(menu);
    OpenDialog open = Gui.window(OpenDialog.class);
    Gui.selectTree(open, "p", file);
    Gui.press(open, "Open");
    return AnalyzeTest.internal(frame, type);
  }

  /**
   * Waits for Ready as well, since the file may exist before its write has ended.
   */
  static String written(AnalyzeFrame frame, String name) throws Exception {
    File ndb = new File(frame.ud, "Data/out/" + name + ".ndb");
    Gui.waitUntil(name + " written", () -> ndb.exists() && "Ready".equals(frame.mb.getText()));
    return Gui.read(ndb);
  }

  @Test
  public void appendSixColumnFilesWithARenamedCaption() throws Exception {
    AnalyzeFrame frame = Gui.start("append");
    Gui.write(new File(frame.ud, "Data/p/one.ndb"), "1\t2\t3\t4\t5\t6\n");
    Gui.write(new File(frame.ud, "Data/p/one.cnt"), SIX);
    Gui.write(new File(frame.ud, "Data/p/two.ndb"), "7\t8\t9\t10\t11\t12\n");
    Gui.write(new File(frame.ud, "Data/p/two.cnt"), SIX);
    Gui.write(new File(frame.ud, "Data/p/three.ndb"), "1\t2\n");
    Gui.write(new File(frame.ud, "Data/p/three.cnt"), "a\tb\nNumerical\tNumerical");
    // files with different column counts are refused
    AppendFrame refused = append(frame, "one", "three");
    assertFalse(((javax.swing.JButton) ImportTest.field(refused, "next23B")).isEnabled());
    Gui.press(refused, "cancel");

    AppendFrame af = append(frame, "one", "two");
    javax.swing.JButton ok = (javax.swing.JButton) ImportTest.field(af, "next23B");
    // With six columns, next23B becomes enabled only after paging right to reach the last column.
    assertFalse(ok.isEnabled());
    Gui.press(af, "right");
    assertTrue(ok.isEnabled());
    // the last page shows columns b..f; f is renamed
    JTextField[] captions = (JTextField[]) ImportTest.field(af, "captionT");
    // After one right press the five caption fields show b to f, so index 4 is f.
    Gui.run(() -> captions[4].setText("flow"));
    Gui.press(af, "save");
    saveAs("out", "both");
    assertEquals("1\t2\t3\t4\t5\t6\n7\t8\t9\t10\t11\t12\n", written(frame, "both"));
    // Only that caption changes; the types line is the one from SIX.
    assertEquals("a\tb\tc\td\te\tflow\n" + SIX.split("\n")[1], Gui.read(new File(frame.ud, "Data/out/both.cnt")));

    // appended again onto the same target, which then holds only the new rows
    AppendFrame onto = append(frame, "two", "one");
    Gui.press(onto, "right");
    Gui.press(onto, "save");
    // Clearing the status first lets the wait below see the Ready of this save, not the one from
    // before.
    Gui.run(() -> frame.mb.setText(""));
    saveAs("out", "both");
    Gui.waitUntil("appended again", () -> "Ready".equals(frame.mb.getText()));
    // The target then holds two's rows followed by one's, replacing its earlier content.
    assertEquals("7\t8\t9\t10\t11\t12\n1\t2\t3\t4\t5\t6\n", Gui.read(new File(frame.ud, "Data/out/both.ndb")));
  }

  @Test
  public void interpolateDateArgumentOfSixColumnsByDays() throws Exception {
    AnalyzeFrame frame = Gui.start("interdate");
    // day is one day in milliseconds, and t0 is the first argument value.
    long day = 86400000L, t0 = 1233446400000L;
    // Two rows two days apart, with v going from 10 to 30.
    Gui.write(new File(frame.ud, "Data/p/d.ndb"), t0 + "\t10\t1\t1\t1\t1\n" + (t0 + 2 * day) + "\t30\t1\t1\t1\t3\n");
    Gui.write(new File(frame.ud, "Data/p/d.cnt"), "t\tv\tw\tx\ty\tz\nDate\tNumerical\tNumerical\tNumerical\tNumerical\tNumerical");
    InterpolateFrame inf = openTool(frame, frame::interpolateData, InterpolateFrame.class, "d");
    javax.swing.JButton start = (javax.swing.JButton) ImportTest.field(inf, "startB");
    assertFalse(start.isEnabled());
    Gui.press(inf, "right");
    // Here too, the six columns must be paged through before start is enabled.
    assertTrue(start.isEnabled());
    JComboBox steps = (JComboBox) ImportTest.field(inf, "stepSizeB");
    // A step of 1 d adds one row midway: (10 + 30) / 2 = 20.0 at t0 + day. The source rows keep
    // their text form, 10 and 30.
    Gui.run(() -> steps.setSelectedItem("1 d"));
    // Only column v is chosen as a value, so the output has just the argument and v.
    Gui.run(() -> inf.valueL.setSelectedValue("v", false));
    Gui.press(inf, "save");
    saveAs("out", "days");
    assertEquals(t0 + "\t10\n" + (t0 + day) + "\t20.0\n" + (t0 + 2 * day) + "\t30\n", written(frame, "days"));
  }

  @Test
  public void interpolateNumericalArgumentLinearAndPeriodic() throws Exception {
    AnalyzeFrame frame = Gui.start("internum");
    Gui.write(new File(frame.ud, "Data/p/n.ndb"), "0\t0\n2\t4\n");
    Gui.write(new File(frame.ud, "Data/p/n.cnt"), "x\tv\nNumerical\tNumerical");
    InterpolateFrame inf = openTool(frame, frame::interpolateData, InterpolateFrame.class, "n");
    // A Numerical argument takes its step size from the text field instead of the combo box.
    Gui.run(() -> inf.argumentB.setSelectedItem("x"));
    JTextField step = (JTextField) ImportTest.field(inf, "stepSizeTF");
    Gui.run(() -> step.setText("0.5"));
    Gui.press(inf, "save");
    saveAs("out", "lin");
    // A step of 0.5 from 0 to 2 on v = 2x gives 0, 1, 2, 3, 4. Interpolated values print as
    // doubles, while the source rows keep their text.
    assertEquals("0\t0\n0.5\t1.0\n1.0\t2.0\n1.5\t3.0\n2\t4\n", written(frame, "lin"));

    InterpolateFrame periodic = openTool(frame, frame::interpolateData, InterpolateFrame.class, "n");
    Gui.run(() -> periodic.argumentB.setSelectedItem("x"));
    JTextField step2 = (JTextField) ImportTest.field(periodic, "stepSizeTF");
    Gui.run(() -> step2.setText("0.5"));
    // SIN switches from linear to periodic interpolation.
    Gui.press(periodic, "SIN");
    Gui.press(periodic, "save");
    saveAs("out", "sin");
    // half a sine from the minimum 0 at x = 0 to the maximum 4 at x = 2
    String[] sin = written(frame, "sin").split("\n");
    assertEquals(5, sin.length);
    // At x = 0.5 that half sine is 2 - 2 cos(pi x / 2) = 2 - 2 cos(pi / 4) = 2 - sqrt 2.
    assertEquals(2 - Math.sqrt(2), Double.parseDouble(sin[1].split("\t")[1]), 1e-6);
  }

  @Test
  public void extractTurningPointsAndNoDifferenceWhenDisabled() throws Exception {
    AnalyzeFrame frame = Gui.start("extract");
    // y alternates between 9 and 1 from x = 2 to 8, with 5 at both ends.
    Gui.write(new File(frame.ud, "Data/p/e.ndb"), "1\t5\n2\t9\n3\t1\n4\t9\n5\t1\n6\t9\n7\t1\n8\t9\n9\t5\n");
    Gui.write(new File(frame.ud, "Data/p/e.cnt"), "x\ty\nNumerical\tNumerical");
    ExtractFrame ef = openTool(frame, frame::extractData, ExtractFrame.class, "e");
    Gui.run(() -> { ef.argCB.setSelectedItem("x"); ef.valCB.setSelectedItem("y"); });
    // The first save press leads to choosing the target, confirmed by "File selected!". The second
    // press writes the file.
    Gui.press(ef, "save");
    saveAs("out", "turns");
    Gui.press(Gui.dialog("File selected!"), "OK");
    Gui.press(ef, "save");
    // By default every turning point is kept, maxima and minima alike, but not the end rows.
    assertEquals("2\t9\n3\t1\n4\t9\n5\t1\n6\t9\n7\t1\n8\t9\n", written(frame, "turns"));

    ExtractFrame max = openTool(frame, frame::extractData, ExtractFrame.class, "e");
    Gui.run(() -> { max.argCB.setSelectedItem("x"); max.valCB.setSelectedItem("y"); });
    // makeDiff is ticked before MAX; the expected output keeps the maxima at x = 4 and 6 with
    // their value 9 unchanged.
    Gui.press(max, "makeDiff");
    Gui.press(max, "MAX");
    Gui.press(max, "save");
    saveAs("out", "max");
    Gui.press(Gui.dialog("File selected!"), "OK");
    Gui.press(max, "save");
    // "replace data with max-min" was ticked, then disabled by MAX: the maxima keep their values
    assertEquals("4\t9\n6\t9\n", written(frame, "max"));
  }

  @Test
  public void extractPagesThroughSevenColumns() throws Exception {
    AnalyzeFrame frame = Gui.start("extractpage");
    Gui.write(new File(frame.ud, "Data/p/s.ndb"), "1\t2\t3\t4\t5\t6\t7\n");
    // Seven columns: x, a to e, and w.
    Gui.write(new File(frame.ud, "Data/p/s.cnt"), "x\ta\tb\tc\td\te\tw\n" + SIX.split("\n")[1] + "\tNumerical");
    ExtractFrame ef = openTool(frame, frame::extractData, ExtractFrame.class, "s");
    // Row 0 of contentT shows the five visible captions.
    JTextField[] captions = ((JTextField[][]) ImportTest.field(ef, "contentT"))[0];
    java.util.concurrent.Callable<String> shown = () -> {
      String s = "";
      for (JTextField t : captions) s += " " + t.getText();
      return s.trim();
    };
    // Two right presses reach the last page, b to w, where rB is disabled. Two left presses return
    // to x to d.
    Gui.press(ef, "right");
    Gui.press(ef, "right");
    assertEquals("b c d e w", Gui.call(shown));
    assertFalse(((javax.swing.JButton) ImportTest.field(ef, "rB")).isEnabled());
    Gui.press(ef, "left");
    Gui.press(ef, "left");
    assertEquals("x a b c d", Gui.call(shown));
  }
}
