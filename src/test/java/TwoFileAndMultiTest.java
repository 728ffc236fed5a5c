/*
 * Drives the two-file and the multidimensional analyses through their dialogs. twoFiles writes a
 * weather and a power table sharing UNIX-time and Hour, opens both in the two-tree dialog and
 * returns the Calculator2Frame; timeSpan sets hours and minutes in a TimeMatchDialog, with
 * allFields and collect finding the dialog's text fields in component order. multi writes y = 1 +
 * 2a + 3b with small noise and opens it in the Calculator3Frame. The tests check argument lists,
 * connector choice, exact and range matching with a delay, saved merged tables, fitted
 * coefficients, estimates and the images of a report. Result reading and list selection reuse
 * AnalyzeTest's helpers.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class TwoFileAndMultiTest {

  /**
   * One hour in milliseconds, the unit of the Date column and of the match and delay fields.
   */
  static final long HOUR = 3600000L;

  /** Weather (UNIX-time, Hour, Temp) and power (UNIX-time, Hour, Load = 2 Temp + 5). */
  static Calculator2Frame twoFiles(AnalyzeFrame frame) throws Exception {
    StringBuilder a = new StringBuilder(), b = new StringBuilder();
    for (int i = 0; i < 24; i++) {
      // Row i is i hours after a fixed start. temp = 3 + (7i mod 11) + 0.1 * (i % 3), so i = 1
      // gives 10.1, and Load is 2 temp + 5 plus 0.01 on odd rows, so i = 0 gives 11.0.
      long t = 1233446400000L + i * HOUR;
      double temp = 3 + (i * 7) % 11 + 0.1 * (i % 3);
      a.append(t).append('\t').append(i).append('\t').append(temp).append('\n');
      b.append(t).append('\t').append(i).append('\t').append(2 * temp + 5 + 0.01 * (i % 2)).append('\n');
    }
    Gui.write(new File(frame.ud, "Data/p/weather.ndb"), a.toString());
    Gui.write(new File(frame.ud, "Data/p/weather.cnt"), "UNIX-time\tHour\tTemp\nDate\tNumerical\tNumerical");
    Gui.write(new File(frame.ud, "Data/p/power.ndb"), b.toString());
    Gui.write(new File(frame.ud, "Data/p/power.cnt"), "UNIX-time\tHour\tLoad\nDate\tNumerical\tNumerical");
    return twoFiles(frame, "weather", "power");
  }

  /** File > Analyze > two files on p/one and p/other. */
  static Calculator2Frame twoFiles(AnalyzeFrame frame, String one, String other) throws Exception {
    Gui.later(frame::open2Analyze);
    OpenAnalyze2Dialog open = Gui.window(OpenAnalyze2Dialog.class);
    // The first JTree found takes the first file; the second is found as any tree other than that
    // one.
    JTree first = Gui.find(open, JTree.class, t -> true);
    Gui.selectTree(first, "p", one);
    Gui.selectTree(Gui.find(open, JTree.class, t -> t != first), "p", other);
    Gui.press(open, "Open");
    return AnalyzeTest.internal(frame, Calculator2Frame.class);
  }

  /**
   * Reads every entry of the list's model as a String through Gui.call, so the result is handed
   * back from the lambda.
   */
  static String[] arguments(javax.swing.JList list) throws Exception {
    return Gui.call(() -> {
      String[] items = new String[list.getModel().getSize()];
      for (int i = 0; i < items.length; i++) items[i] = (String) list.getModel().getElementAt(i);
      return items;
    });
  }

  static void timeSpan(String button, javax.swing.JInternalFrame cf, int hours, int minutes) throws Exception {
    Gui.press(cf, button);
    TimeMatchDialog tm = Gui.window(TimeMatchDialog.class);
    Gui.run(() -> {
      // Fields are taken in component tree order; the fourth and fifth text fields receive the
      // hours and the minutes.
      JTextField[] all = allFields(tm);
      all[3].setText("" + hours);
      all[4].setText("" + minutes);
    });
    Gui.press(tm, "OK");
  }

  static JTextField[] allFields(java.awt.Container c) {
    java.util.List<JTextField> out = new java.util.ArrayList<>();
    collect(c, out);
    return out.toArray(new JTextField[0]);
  }

  /**
   * Searches depth first, in each container's component order. A JTextField is itself a Container,
   * so its children are searched as well, and callers rely on this fixed order for indexing.
   */
  static void collect(java.awt.Container c, java.util.List<JTextField> out) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JTextField) out.add((JTextField) child);
      if (child instanceof java.awt.Container) collect((java.awt.Container) child, out);
    }
  }

  @Test
  public void exactMatchGivesTheSlopeWithStandardDeviations() throws Exception {
    AnalyzeFrame frame = Gui.start("twofiles");
    // two files of text columns alone open with an empty argument list
    AnalyzeTest.textOnly(frame);
    Calculator2Frame words = twoFiles(frame, "words", "words");
    assertEquals(0, arguments(words.argL).length);
    Gui.press(words, "cancel");
    Calculator2Frame cf = twoFiles(frame);
    // With the default connector UNIX-time, the arguments are the remaining columns of both files,
    // each name once.
    assertEquals(java.util.List.of("Hour", "Temp", "Load"), java.util.List.of(arguments(cf.argL)));
    // another connector leaves the arguments without it
    Gui.run(() -> cf.cbCon.setSelectedItem("Hour"));
    assertEquals(java.util.List.of("UNIX-time", "Temp", "Load"), java.util.List.of(arguments(cf.argL)));
    Gui.run(() -> cf.cbCon.setSelectedItem("UNIX-time"));
    Gui.press(cf, "mExactly");
    Gui.press(cf, "aDelay");
    AnalyzeTest.choose(cf.argL, "Temp");
    AnalyzeTest.choose(cf.valL, "Load");
    Gui.press(cf, "start");
    Vector<ResultData> results = AnalyzeTest.results(frame);
    ResultData first = results.get(0);
    assertEquals("Temp", first.arg);
    assertEquals(2.0, first.coefficient[1], 0.01);
    // Load varies about twice as much as Temp, so its standard deviation must be the larger.
    assertTrue(first.sigmaX > 1 && first.sigmaY > 2);
  }

  @Test
  public void rangeMatchWithDelaySavesTheMergedTables() throws Exception {
    AnalyzeFrame frame = Gui.start("merged");
    Calculator2Frame cf = twoFiles(frame);
    Gui.press(cf, "mRange");
    timeSpan("match", cf, 0, 30);
    // Thirty minutes gives 30 * 60000 = 1800000 ms in the match field.
    assertEquals("" + 30 * 60000, cf.tfCon2.getText());
    Gui.press(cf, "oneDelay");
    timeSpan("delay", cf, 1, 0);
    // One hour gives 3600000 ms in the delay field.
    assertEquals("" + HOUR, cf.tfCon3.getText());
    Gui.press(cf, "gFiles");
    TableSaveDialog ts = Gui.window(TableSaveDialog.class);
    Gui.run(() -> {
      ((javax.swing.JComboBox) Gui.find(ts, javax.swing.JComboBox.class, t -> true)).setSelectedItem("merged");
      // A combo box's editor is itself a JTextField, so the name field is found as the text field
      // whose parent is not a combo box.
      Gui.find(ts, JTextField.class, t -> !(t.getParent() instanceof javax.swing.JComboBox)).setText("mt");
    });
    Gui.press(ts, "Enter");
    AnalyzeTest.choose(cf.argL, "Temp");
    AnalyzeTest.choose(cf.valL, "Load");
    Gui.press(cf, "start");
    AnalyzeTest.results(frame);
    // The merged tables are written under Data/merged, the project chosen in the save dialog.
    File[] tables = new File(frame.ud, "Data/merged").listFiles((d, n) -> n.endsWith(".ndb"));
    assertTrue(tables != null && tables.length > 0);
    // a weather row is joined with the power row one hour before it
    assertTrue(Gui.read(tables[0]).startsWith("1\t10.1\t0\t11.0\n"));
  }

  /** File > Analyze > multidimensional on y = 1 + 2a + 3b. */
  static Calculator3Frame multi(AnalyzeFrame frame) throws Exception {
    StringBuilder rows = new StringBuilder();
    for (int a = 1; a <= 5; a++) {
      for (int i = 1; i <= 4; i++) {
        // b = i + 0.3a, so b is not a fixed multiple of a and both coefficients can be told apart.
        // c is a further column whose values vary with a * i.
        double b = i + 0.3 * a;
        rows.append(a).append('\t').append(b).append('\t').append(1 + 2 * a + 3 * b + 0.01 * ((a + i) % 3 - 1))
            .append('\t').append((a * i) % 4 + 1 + 0.1 * i).append('\n');
      }
    }
    Gui.write(new File(frame.ud, "Data/p/m.ndb"), rows.toString());
    Gui.write(new File(frame.ud, "Data/p/m.cnt"), "a\tb\ty\tc\nNumerical\tNumerical\tNumerical\tNumerical");
    return multi(frame, "m");
  }

  /** File > Analyze > multidimensional on p/file. */
  static Calculator3Frame multi(AnalyzeFrame frame, String file) throws Exception {
    Gui.later(frame::openAnalyze3);
    OpenDialog open = Gui.window(OpenDialog.class);
    Gui.selectTree(open, "p", file);
    Gui.press(open, "Open");
    return AnalyzeTest.internal(frame, Calculator3Frame.class);
  }

  static Vector<ResultData3> results3(AnalyzeFrame frame) throws Exception {
    return AnalyzeTest.results(frame, ResultFrame3.class);
  }

  @Test
  public void multidimensionalFitAndEstimate() throws Exception {
    AnalyzeFrame frame = Gui.start("multi");
    // a file of text columns alone opens with an empty argument list
    AnalyzeTest.textOnly(frame);
    Calculator3Frame words = multi(frame, "words");
    assertEquals(0, arguments(words.argL).length);
    Gui.press(words, "cancel");
    Calculator3Frame cf = multi(frame);
    // one argument is refused
    AnalyzeTest.choose(cf.argL, "a");
    AnalyzeTest.choose(cf.valL, "y");
    Gui.press(cf, "start");
    // Choosing only the single argument a raises "Nothing selected", which must be dismissed
    // before the next run.
    Gui.press(Gui.dialog("Nothing selected"), "OK");
    // with all values selected, a and b have one argument left each and are not fitted
    AnalyzeTest.choose(cf.argL, "a", "b");
    AnalyzeTest.choose(cf.valL, "a", "b", "y");
    Gui.press(cf, "start");
    Vector<ResultData3> results = results3(frame);
    assertEquals(1, results.size());
    ResultData3 rd = results.get(0);
    // The first three coefficients are the intercept and the factors of a and b, built as 1, 2 and
    // 3.
    assertArrayEquals(new double[] {1, 2, 3}, java.util.Arrays.copyOf(rd.coefficient, 3), 0.05);
    ResultFrame3 rf = AnalyzeTest.internal(frame, ResultFrame3.class);
    Gui.later(() -> rf.actionPerformed(new java.awt.event.ActionEvent(rf, 0, "estimate")));
    ValueDialog3 vd = Gui.window(ValueDialog3.class);
    JTextField[] fields = allFields(vd);
    // Fields in component order are a, b and then the estimate; a = 2 and b = 3 give 1 + 4 + 9 =
    // 14.
    Gui.run(() -> { fields[0].setText("2"); fields[1].setText("3"); });
    Gui.press(vd, "Estimate");
    assertEquals(14.0, Double.parseDouble(fields[2].getText().trim()), 0.01);
  }

  @Test
  public void reportOfThreeResultsShowsEachOwnImages() throws Exception {
    AnalyzeFrame frame = Gui.start("multireport");
    Calculator3Frame cf = multi(frame);
    File out = new File(frame.ud + "-out");
    out.mkdirs();
    AnalyzeTest.choose(cf.argL, "a", "b", "c");
    // Three arguments with a, b and y selected as values give three results, one report for all of
    // them.
    AnalyzeTest.choose(cf.valL, "a", "b", "y");
    Gui.press(cf, "gDocs");
    javax.swing.JFileChooser fc = Gui.find(Gui.dialog("Select a directory for the result file(s)"),
        javax.swing.JFileChooser.class, t -> true);
    Gui.run(() -> { fc.setSelectedFile(out); fc.approveSelection(); });
    Gui.press(cf, "start");
    assertEquals(3, results3(frame).size());
    File[] html = out.listFiles((d, n) -> n.endsWith(".html"));
    assertEquals(1, html.length);
    // Image names begin with "m_", then a one-digit result index that group 2 captures.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<img src=(m_(\\d)\\w+\\.jpg)").matcher(Gui.read(html[0]));
    java.util.Set<String> images = new java.util.HashSet<>();
    java.util.Set<String> resultsShown = new java.util.HashSet<>();
    while (m.find()) {
      // Set.add returns false for a name already seen, so the assertion fails if an image appears
      // twice in the page.
      assertTrue("shown twice: " + m.group(1), images.add(m.group(1)));
      resultsShown.add(m.group(2));
      assertNotNull(javax.imageio.ImageIO.read(new File(out, m.group(1))));
    }
    // Each of the three results, indexed 0 to 2, must have at least one image in the page.
    assertEquals(java.util.Set.of("0", "1", "2"), resultsShown);
  }
}
