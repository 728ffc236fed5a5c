/*
 * Drives the analysis windows through their dialogs in JUnit tests. Each test writes a small
 * tab-separated table under the frame's user directory: an .ndb file of rows and a .cnt file that
 * names and types the columns. It then opens the table through File > Analyze, picks arguments and
 * values in the calculator's lists and presses start. The helpers work together: calculator opens
 * a file, internal waits for an internal frame, choose selects list entries by caption, and
 * results reads the result window's data once the status bar reports the analysis ready. The tests
 * check coefficients, estimates, HTML reports with their images, per-group points and class
 * borders.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.JList;

import org.junit.Test;

public class AnalyzeTest {

  /** File > Analyze > single file, as AnalyzeFrame opens it. */
  static CalculatorFrame calculator(AnalyzeFrame frame, String project, String file) throws Exception {
    // The open call goes through Gui.later rather than Gui.run, and the OpenDialog is looked up
    // only afterwards, in Gui.window.
    Gui.later(frame::openAnalyze);
    OpenDialog open = Gui.window(OpenDialog.class);
    // Selects the node for the file under its project node in the dialog's tree; "Open" then
    // yields the calculator frame.
    Gui.selectTree(open, project, file);
    Gui.press(open, "Open");
    return internal(frame, CalculatorFrame.class);
  }

  /**
   * Waits until a frame of the given type is showing in the desktop's DOCLAYER, then returns it.
   * If several frames match, the loop keeps overwriting, so the last one in layer order wins.
   */
  static <T extends Component> T internal(AnalyzeFrame frame, Class<T> type) throws Exception {
    // A one-element array lets the waiting lambda hand its find back out, since a lambda cannot
    // assign a local variable.
    Object[] found = new Object[1];
    Gui.waitUntil(type.getName(), () -> {
      for (Component c : frame.desktop.getComponentsInLayer(AnalyzeFrame.DOCLAYER)) {
        if (type.isInstance(c) && c.isShowing()) found[0] = c;
      }
      return found[0] != null;
    });
    return type.cast(found[0]);
  }

  /**
   * Clears the list's selection, then adds each entry whose model element equals a caption. A
   * caption with no matching entry is skipped without error, and an empty caption list leaves
   * nothing selected.
   */
  static void choose(JList list, String... captions) throws Exception {
    Gui.run(() -> {
      list.clearSelection();
      for (String caption : captions) {
        for (int i = 0; i < list.getModel().getSize(); i++) {
          if (caption.equals(list.getModel().getElementAt(i))) list.addSelectionInterval(i, i);
        }
      }
    });
  }

  static Vector<ResultData> results(AnalyzeFrame frame) throws Exception {
    return results(frame, ResultFrame.class);
  }

  /** The results that the result window (ResultFrame or ResultFrame3) shows, once the analysis is ready. */
  static <T> Vector<T> results(AnalyzeFrame frame, Class<? extends Component> window) throws Exception {
    Component rf = internal(frame, window);
    Gui.waitUntil("results", () -> "Analysis ready".equals(frame.mb.getText()));
    // getDeclaredField only sees fields declared on the given class itself, so "ve" must be
    // declared on ResultFrame or ResultFrame3 and not inherited; setAccessible opens it for
    // reading.
    java.lang.reflect.Field ve = window.getDeclaredField("ve");
    ve.setAccessible(true);
    @SuppressWarnings("unchecked") Vector<T> data = (Vector<T>) ve.get(rf);
    return data;
  }

  /** p/words, a file of two Text columns, which gives no argument. */
  static void textOnly(AnalyzeFrame frame) throws Exception {
    // One row of two cells, and a .cnt whose first line names the columns and whose second line
    // gives their types.
    Gui.write(new File(frame.ud, "Data/p/words.ndb"), "a\tb\n");
    Gui.write(new File(frame.ud, "Data/p/words.cnt"), "w\tv\nText\tText");
  }

  @Test
  public void linearFitComesFirstWithItsSlope() throws Exception {
    AnalyzeFrame frame = Gui.start("linear");
    // a file of text columns alone opens with an empty argument list
    textOnly(frame);
    CalculatorFrame words = calculator(frame, "p", "words");
    assertEquals(0, words.argL.getModel().getSize());
    Gui.press(words, "cancel");
    StringBuilder rows = new StringBuilder();
    // y = 2x + 1 plus a noise term of -0.1, 0 or +0.1 from x % 3, and n = x % 4. For x = 10, 10 %
    // 3 = 1 makes the noise 0, so y = 21, which the estimate below must reproduce.
    for (int x = 1; x <= 20; x++) {
      rows.append(x).append('\t').append(2 * x + 1 + ((x % 3) - 1) * 0.1).append('\t')
          .append(x % 4).append('\n');
    }
    Gui.write(new File(frame.ud, "Data/p/line.ndb"), rows.toString());
    Gui.write(new File(frame.ud, "Data/p/line.cnt"), "x\ty\tn\nNumerical\tNumerical\tCount");
    CalculatorFrame cf = calculator(frame, "p", "line");
    choose(cf.argL, "x", "n");
    choose(cf.valL, "y", "n");
    Gui.press(cf, "start");
    Vector<ResultData> results = results(frame);
    ResultData first = results.get(0);
    assertEquals("linear", first.type);
    assertEquals("y", first.val);
    // coefficient[1] holds the slope: the data were built as 2x + 1, so it should come out within
    // 0.05 of 2.
    assertEquals(2.0, first.coefficient[1], 0.05);

    // Estimate: an empty x is refused, x = 10 gives about 21
    ResultFrame rf = internal(frame, ResultFrame.class);
    // The estimate command is raised by calling actionPerformed with the "estimate" action command
    // directly, not by pressing a button.
    Gui.later(() -> rf.actionPerformed(new java.awt.event.ActionEvent(rf, 0, "estimate")));
    ValueDialog vd = Gui.window(ValueDialog.class);
    Gui.press(vd, "Estimate");
    // Pressing Estimate with the x field empty raises the "Missing Data!" dialog; it must be
    // dismissed before the dialog can be used again.
    Gui.press(Gui.dialog("Missing Data!"), "OK");
    // The first text field found in the dialog is the x input; the output field at the end is then
    // found as any other text field.
    javax.swing.JTextField x = Gui.find(vd, javax.swing.JTextField.class, t -> true);
    // a non-number does nothing, and a number after it still gives the estimate
    Gui.run(() -> x.setText("abc"));
    Gui.press(vd, "Estimate");
    Gui.run(() -> x.setText("10"));
    Gui.press(vd, "Estimate");
    javax.swing.JTextField y = Gui.find(vd, javax.swing.JTextField.class, t -> t != x);
    // With x = 10 the expected estimate is 2 * 10 + 1 = 21, and the trimmed field text is parsed
    // as a double.
    assertEquals(21.0, Double.parseDouble(y.getText().trim()), 0.1);
  }

  @Test
  public void reportWritesHtmlAndReadableImages() throws Exception {
    AnalyzeFrame frame = Gui.start("report");
    StringBuilder rows = new StringBuilder();
    for (int x = 1; x <= 12; x++) {
      // The column g splits the rows into class A for x up to 6 and class B for the rest, so the
      // report holds results per group.
      rows.append(x).append('\t').append(2 * x + 1 + ((x % 3) - 1) * 0.1).append('\t')
          .append(x <= 6 ? "A" : "B").append('\n');
    }
    Gui.write(new File(frame.ud, "Data/p/r.ndb"), rows.toString());
    Gui.write(new File(frame.ud, "Data/p/r.cnt"), "x\ty\tg\nNumerical\tNumerical\tClass");
    // The report goes to a sibling directory named after the user directory plus "-out", chosen
    // below through the directory chooser.
    File out = new File(frame.ud + "-out");
    out.mkdirs();
    CalculatorFrame cf = calculator(frame, "p", "r");
    choose(cf.argL, "x", "g");
    choose(cf.valL, "y");
    Gui.press(cf, "gDocs");
    javax.swing.JFileChooser fc = Gui.find(Gui.dialog("Select a directory for the result file(s)"),
        javax.swing.JFileChooser.class, t -> true);
    Gui.run(() -> { fc.setSelectedFile(out); fc.approveSelection(); });
    Gui.press(cf, "gTable");
    Gui.press(cf, "start");
    Gui.waitUntil("report", () -> "Analysis ready".equals(frame.mb.getText()));
    File[] html = out.listFiles((d, n) -> n.endsWith(".html"));
    assertEquals(1, html.length);
    String page = Gui.read(html[0]);
    // Collects every quoted src attribute that ends in .jpg. Each one must name a file in the
    // output directory that ImageIO can read and that is wider than 10 pixels.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("src=\"([^\"]+\\.jpg)\"").matcher(page);
    int images = 0;
    while (m.find()) {
      java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new File(out, m.group(1)));
      assertNotNull(m.group(1), image);
      assertTrue(image.getWidth() > 10);
      images++;
    }
    assertTrue(images >= 3);
    assertTrue(page.contains("13"));
    // a test's result has its points image only; it shows the test's own chart
    java.util.List<File> regression = new java.util.ArrayList<>(), tests = new java.util.ArrayList<>();
    for (File jpg : out.listFiles((d, n) -> n.endsWith(".jpg"))) {
      // A points image, one named …p.jpg, that has no …f.jpg beside it counts as a test's image;
      // every other jpg goes to the regression list.
      boolean test = jpg.getName().endsWith("p.jpg") && !new File(out, jpg.getName().replace("p.jpg", "f.jpg")).exists();
      (test ? tests : regression).add(jpg);
    }
    assertEquals(3, tests.size());
    for (File test : tests) {
      byte[] bytes = java.nio.file.Files.readAllBytes(test.toPath());
      // No test image may have the same bytes as a regression image, so each test shows a chart of
      // its own and not a copy.
      for (File other : regression) assertFalse(java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(other.toPath())));
      java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(test);
      java.util.Set<Integer> colours = new java.util.HashSet<>();
      // Samples every fifth pixel across the middle row. The 0xc0c0c0 mask keeps the top two bits
      // of each colour channel, so shades that are nearly the same count as one, and more than one
      // colour left means the chart is not a single flat colour.
      for (int px = 0; px < image.getWidth(); px += 5) colours.add(image.getRGB(px, image.getHeight() / 2) & 0xc0c0c0);
      assertTrue(colours.size() > 1);
    }
  }

  @Test
  public void groupResultsShowTheGroupsOwnMeans() throws Exception {
    AnalyzeFrame frame = Gui.start("groups");
    StringBuilder rows = new StringBuilder();
    // n = 1 + i % 4, and rows with i % 8 of 4 to 7 form group B. At n = 1 group B holds i = 4, 12
    // and 20, so i % 3 is 1, 0 and 2 and y is 11, 10 and 12, whose mean is 11.
    for (int i = 0; i < 24; i++) {
      int n = 1 + i % 4;
      boolean b = i % 8 >= 4;
      rows.append(n).append('\t').append(b ? 10 * n + i % 3 : n + 0.1 * (i % 3)).append('\t')
          .append(b ? "B" : "A").append('\n');
    }
    Gui.write(new File(frame.ud, "Data/p/g.ndb"), rows.toString());
    Gui.write(new File(frame.ud, "Data/p/g.cnt"), "n\ty\tg\nCount\tNumerical\tClass");
    CalculatorFrame cf = calculator(frame, "p", "g");
    choose(cf.argL, "n", "g");
    choose(cf.valL, "y");
    Gui.press(cf, "useParam");
    Gui.press(cf, "start");
    ResultData groupB = null;
    for (ResultData r : results(frame)) {
      if ("linear".equals(r.type) && "g: B".equals(r.param)) groupB = r;
    }
    assertNotNull(groupB);
    // group B has y = 10 n + (0, 1 or 2): its mean at n = 1 is 11, the whole table's 5.75
    for (double[] point : groupB.points) {
      if (point[0] == 1) assertEquals(11.0, point[1], 0.01);
    }
  }

  @Test
  public void classBordersFromTheDialogGroupANumericalParameter() throws Exception {
    AnalyzeFrame frame = Gui.start("borders");
    StringBuilder rows = new StringBuilder();
    // x = z % 5 and y = 3x + z, so z runs 1 to 20 and the borders 0, 6 and 21 cover all of it.
    for (int z = 1; z <= 20; z++) rows.append(z % 5).append('\t').append(3 * (z % 5) + z).append('\t').append(z).append('\n');
    Gui.write(new File(frame.ud, "Data/p/b.ndb"), rows.toString());
    Gui.write(new File(frame.ud, "Data/p/b.cnt"), "x\ty\tz\nNumerical\tNumerical\tNumerical");
    CalculatorFrame cf = calculator(frame, "p", "b");
    choose(cf.argL, "x", "z");
    choose(cf.valL, "y");
    Gui.press(cf, "useParam");
    Gui.press(cf, "useNum");
    Gui.press(cf, "fChiS");
    Gui.press(cf, "cbCSbor");
    ClassBorderDialog cbd = Gui.window(ClassBorderDialog.class);
    // A two-element array carries both combo boxes out of the lambda. The non-editable box picks
    // the column, and the editable one takes the borders.
    javax.swing.JComboBox[] boxes = {null, null};
    Gui.run(() -> {
      boxes[0] = Gui.find(cbd, javax.swing.JComboBox.class, t -> !t.isEditable());
      boxes[1] = Gui.find(cbd, javax.swing.JComboBox.class, javax.swing.JComboBox::isEditable);
      boxes[0].setSelectedItem("z");
    });
    for (String border : new String[] {"0", "6", "21"}) {
      // Each border is typed into the editor and then selected; the test expects each selection to
      // be added to the list that is saved.
      Gui.run(() -> {
        boxes[1].getEditor().setItem(border);
        boxes[1].setSelectedItem(border);
      });
    }
    // The borders are saved beside the table as b.z.clb, one per line, written as doubles.
    assertEquals("0.0\n6.0\n21.0", Gui.read(new File(frame.ud, "Data/p/b.z.clb")));
    Gui.press(cbd, "ok");
    Gui.press(cf, "start");
    java.util.Set<String> params = new java.util.TreeSet<>();
    for (ResultData r : results(frame)) params.add(r.param + " " + r.type);
    // the class of z between the borders 6 and 21 is named by its middle
    assertTrue(params.toString(), params.contains("13.5 chiSquare"));
  }
}
