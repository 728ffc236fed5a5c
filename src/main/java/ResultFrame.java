import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ResultFrame extends JInternalFrame
  implements InternalFrameListener, TableModelListener, ActionListener, Runnable {

  JTextArea info;
  JTextPane ep;
  /**
   * Preferred size of the graph, captured in buildGraphPanel and read by buildTextPanel to size
   * the report scroller, so the graph panel has to be built first.
   */
  Dimension bugFix;
  /**
   * Minimum size of the graph, captured and used the same way as bugFix, but for the scroller's
   * minimum size.
   */
  Dimension bugFixM;
  /**
   * Shared by every frame: each constructor adds one before setting the title, so the first frame
   * created is titled "Project 2". Closing a frame takes one away again, never letting the count
   * drop below zero.
   */
  static int openFrameCount = 1;
  /**
   * Pixel step of the cascade: the frame whose count is n is placed at (30*(n-1), 30*(n-1)).
   */
  static final int offset = 30;
  /**
   * Toolbar buttons that showResults and the navigation handlers enable or disable; b1 steps back,
   * b3 steps forward and b10 opens the estimate dialog.
   */
  private JButton b1, b2, b3, b4, b6, b7, b8, b9, b10, b13;
  private int rows = 0;
  private JTextField jtfi1, jtfi2;
  /**
   * Lower x border typed by the user; NaN means the border comes from the data range and zoom
   * factor instead. showResults resets it to NaN after one use.
   */
  private float xint1 = Float.NaN;
  /**
   * Upper x border, handled the same way as xint1.
   */
  private float xint2 = Float.NaN;
  /**
   * Result list given to setData; every element is cast to ResultData when read.
   */
  private Vector ve = null;
  /**
   * Number of results in ve, used to bound forward navigation and the documentation loop.
   */
  private int vecs = 0;
  /**
   * Index of the result on display; starts at 0 and changes only through the next and back
   * commands.
   */
  private int cvec = 0;
  /**
   * Scales the x span around the data midpoint: 1 shows the data range itself, each zoom in
   * multiplies by 0.8 and each zoom out by 1.25, and stepping to another result sets it back to 1.
   */
  private float zoomFactor = 1;
  private FileTracker ftr = null;
  private FileTracker ftrs = null;
  private String fileName = "";
  private String Dpath = "";
  private int startRow = 0;
  private String[][] dataA = null;
  private String name = "";
  /**
   * Directory and file name of the documentation page, split apart by setExportPath.
   */
  private String expPath = "";
  private String expFile = "";
  private String sep = "";
  private String ud = "";
  /**
   * HTML report built by the latest showResults call; it is left empty when that call returned
   * early, and generateDocumentation reads it after each call.
   */
  private String resS = "";
  /**
   * Plot style for showResults: "points" shows the data only, "fit" adds the function curve, and
   * "all" also adds the curves shifted by the relative deviation.
   */
  private String view = "fit";
  /**
   * Number of graph images per result written by generateDocumentation; showResults sets it to 1
   * for "Hypo" results and to 3 for all others.
   */
  private int NumPics = 3;
  private String delta = "\u0394";
  /**
   * Name given through setUser; while it is empty, showResults hides some coefficients and test
   * values in the report.
   */
  private String user = "";
  /**
   * Base paths, without extension, of the data tables listed by generateDocumentation; null leaves
   * the table section out.
   */
  private String[] tableFiles = null;
  /**
   * Column headings written as the first row of every listed table.
   */
  private String[] tableCaptions;

  /**
   * Owning window, used for the about box, help, the estimate dialog and, during documentation,
   * its mb and pb members.
   */
  private AnalyzeFrame af = null;
  private FGraph graph;
  /**
   * True when the screen is under 760 pixels high; set in the constructor before the graph panel
   * is built, because buildGraphPanel passes it on to the graph.
   */
  private boolean isSmall = false;

  /**
   * Lays out the toolbar across two columns in row 0 and the graph and report panels side by side
   * in row 1, then cascades the frame by the shared frame count.
   */
  public ResultFrame() {
    // Empty title, not resizable, closable, not maximizable, iconifiable.
    super("", false, true, false, true);

    // Incremented before the title and position are computed, so both reflect this frame.
    openFrameCount++;
    setTitle("Project " + openFrameCount);

    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    String icoName = ud + sep + "Icons" + sep + "AnaOne.gif";
    ImageIcon icon = new ImageIcon(icoName);
    setFrameIcon(icon);

    // Must run before buildGraphPanel, which reads isSmall.
    if(Toolkit.getDefaultToolkit().getScreenSize().height < 760) isSmall = true;

    JPanel panel = new JPanel();

    panel.setBorder(new EmptyBorder(1,1,1,1));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.setLayout(gridbag);

    // the action bar
    JComponent actionBar = buildActionBar();
    actionBar.setOpaque(true);
    // The toolbar spans both grid columns, above the graph and the report.
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(actionBar, c);
    panel.add(actionBar);

    c.gridwidth = 1;

    // graph
    JComponent graphPanel = buildGraphPanel();
    c.gridx = 0;
    c.gridy = 1;
    gridbag.setConstraints(graphPanel, c);
    panel.add(graphPanel);

    // data
    c.gridheight = 1;
    // Built after the graph panel because buildTextPanel reads graph and bugFix, both of which are
    // set there.
    JPanel textPanel = buildTextPanel();

    c.gridx = 1;
    c.gridy = 1;
    gridbag.setConstraints(textPanel, c);
    panel.add(textPanel);

    setContentPane(panel);
    pack();
    // Example: when openFrameCount is 3 after the increment, the frame opens at (60, 60).
    setLocation(offset*(openFrameCount-1), offset*(openFrameCount-1));

    graphPanel.requestFocus();
    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    addInternalFrameListener(this);
    // The packed size becomes the minimum, so the layout cannot be shrunk below its natural size.
    setMinimumSize(this.getSize());
  }

  /**
   * Keeps the name for the report and passes it to the graph at once; graph exists only after the
   * constructor has run.
   */
  protected void setUser(String s) {

    user = s;
    graph.setUser(user);
  }

  protected void setParent(AnalyzeFrame af) {
    this.af = af;
  }

  /**
   * Builds the non-floating toolbar. Each button loads its icon from the Icons folder under the
   * working directory and routes its action command to actionPerformed, except about and help,
   * which call the parent frame directly.
   */
  private JToolBar buildActionBar() {
    JToolBar actionBar = new JToolBar();
    actionBar.setFloatable(false);

    ImageIcon icon;
    JButton button;

    // "x" (Cancel) button
    String icoName = ud + sep + "Icons" + sep + "Cancel.gif";
    icon = new ImageIcon(icoName);
    // The close button is the only one not kept in a field; nothing changes its state later.
    button = new JButton(icon);
    button.setToolTipText("<html><p><b>Close</b> this window</p></html>");
    button.setActionCommand("cancel");
    button.addActionListener(this);

    // "b1 back" button
    icoName = ud + sep + "Icons" + sep + "Previous.gif";
    icon = new ImageIcon(icoName);
    b1 = new JButton(icon);
    b1.setToolTipText("<html><p>Switch <b>back</b> to the previous function</p></html>");
    b1.setActionCommand("back");
    b1.addActionListener(this);
    // Starts disabled because the first result is shown first and there is nothing before it.
    b1.setEnabled(false);

    // "next" button
    icoName = ud + sep + "Icons" + sep + "Next.gif";
    icon = new ImageIcon(icoName);
    b3 = new JButton(icon);
    b3.setToolTipText("<html><p>Switch <b>forward</b> to the next function</p></html>");
    b3.setActionCommand("next");
    b3.addActionListener(this);

    // "b2 points" button
    icoName = ud + sep + "Icons" + sep + "Points.gif";
    icon = new ImageIcon(icoName);
    b2 = new JButton(icon);
    b2.setToolTipText("<html><p>Show only <b>points</b></p></html>");
    b2.setActionCommand("points");
    b2.addActionListener(this);

    // "b4 fit" button
    icoName = ud + sep + "Icons" + sep + "Line.gif";
    icon = new ImageIcon(icoName);
    b4 = new JButton(icon);
    b4.setToolTipText("<html><p>Show the <b>points</b> and the <b>function graph</b></p></html>");
    b4.setActionCommand("fit");
    b4.addActionListener(this);

    // "b7 all" button
    icoName = ud + sep + "Icons" + sep + "Range.gif";
    icon = new ImageIcon(icoName);
    b7 = new JButton(icon);
    b7.setToolTipText("<html><p>Show the <b>points</b>, the <b>function graph</b> and the <b>mu-sigma</b> area</p></html>");
    b7.setActionCommand("all");
    b7.addActionListener(this);

    // "b8 zoom out" button
    icoName = ud + sep + "Icons" + sep + "ZoomOut.gif";
    icon = new ImageIcon(icoName);
    b8 = new JButton(icon);
    b8.setToolTipText("<html><p>Zoom <b>out</b> to see a</p><p>wider range</p></html>");
    b8.addActionListener(this);
    b8.setActionCommand("zoomO");

    // "b9 zoom in" button
    icoName = ud + sep + "Icons" + sep + "ZoomIn.gif";
    icon = new ImageIcon(icoName);
    b9 = new JButton(icon);
    b9.setToolTipText("<html><p>Zoom <b>in</b> to see a</p><p>narrower range</p></html>");
    b9.addActionListener(this);
    b9.setActionCommand("zoomI");

    // "b13 interval" button
    icoName = ud + sep + "Icons" + sep + "Interval.gif";
    icon = new ImageIcon(icoName);
    b13 = new JButton(icon);
    b13.setToolTipText("<html><p>Show the graph on a given <b>interval</b>.</p><p>Enter the interval borders into the text fields.</p><p>(You can see the currently used borders here)</p></html>");
    b13.addActionListener(this);
    b13.setActionCommand("interval");

    // "b10 estimate" button
    icoName = ud + sep + "Icons" + sep + "Estimate.gif";
    icon = new ImageIcon(icoName);
    b10 = new JButton(icon);
    b10.setToolTipText("<html><p>Estimate a value...</p></html>");
    b10.addActionListener(this);
    b10.setActionCommand("estimate");

    // "about" button
    icoName = ud + sep + "Icons" + sep + "About.gif";
    icon = new ImageIcon(icoName);
    JButton about = new JButton(icon);
    about.setToolTipText("<html><p>Show information <b>about</b> this program</p><p>and try to check the Web for available updates...</p></html>");
    // Relies on setParent having been called, since af is null until then.
    about.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        af.showAboutBox();
      }
    });

    // "help" button
    icoName = ud + sep + "Icons" + sep + "Help.gif";
    icon = new ImageIcon(icoName);
    JButton help = new JButton(icon);
    help.setToolTipText("<html><p>Click to get <b>HELP</b></p></html>");
    help.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        af.openHelpWindow("results.html");
      }
    });

    //"sort" checkbox
    JCheckBox boxETCH = new JCheckBox("Allow sorting", true);
    boxETCH.setToolTipText("<html><p><font color=#FF0000><b>WARNING:</b></font></p><p>Sorting large tables will take a <b>very long time!</b></p><p>In most cases sorting is <b>not</b> needed.</p><p>See even the manual.</p></html>");

    // Both border fields show the borders in use after each showResults and are parsed by the
    // interval command.
    jtfi1 = new JTextField(10);
    jtfi1.setEditable(true);
    jtfi1.setHorizontalAlignment(SwingConstants.RIGHT);
    // Caps the size so the fields do not stretch across the toolbar.
    jtfi1.setMaximumSize(new Dimension(56, 24));
    jtfi1.setToolTipText("<HTML><p>Enter the <b>lower</b> interval border here</p><p>if so needed...</p></HTML>");

    jtfi2 = new JTextField(10);
    jtfi2.setEditable(true);
    jtfi2.setHorizontalAlignment(SwingConstants.RIGHT);
    jtfi2.setMaximumSize(new Dimension(56, 24));
    jtfi2.setToolTipText("<HTML><p>Enter the <b>upper</b> interval border here</p><p>if so needed...</p></HTML>");

    actionBar.add(button);
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(b1);// previous
    actionBar.add(b3);// next
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(b2);// points only
    actionBar.add(b4);// fit
    actionBar.add(b7);// range
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(b8);// zoom out
    actionBar.add(b9);// zoom in
    actionBar.add(jtfi1);
    actionBar.add(jtfi2);
    actionBar.add(b13);// show on interval
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(b10);// estimate a value
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    // Glue pushes the about and help buttons to the right end.
    actionBar.add(Box.createHorizontalGlue()); // separator
    actionBar.add(about);
    actionBar.add(help);

    return actionBar;
  }

  /**
   * Creates the 600 by 600 graph, stores it in the field used by all later calls, and records its
   * sizes for the report panel.
   */
  private JPanel buildGraphPanel() {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.setLayout(gridbag);

    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "The function graph:"));

    graph = new FGraph();
    graph.setPreferredSize(new Dimension(600, 600));
    if (isSmall) {
      graph.isSmall = true;
    }
    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(graph, c);
    panel.add(graph);

    // Read after setPreferredSize, so bugFix is 600 by 600 here; bugFixM is whatever FGraph
    // reports as its minimum.
    bugFixM = graph.getMinimumSize();
    bugFix = graph.getPreferredSize();

    return panel;
  }

  /**
   * Puts the read-only report pane in a scroller sized from the graph.
   */
  private JPanel buildTextPanel() {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.setLayout(gridbag);

    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "The analyzing results:"));

    ep = new JTextPane();
    ep.setEditable(false);
    // The pane's height follows the graph's preferred height of 600.
    ep.setPreferredSize(new Dimension(350, graph.getPreferredSize().height));
    ep.setMinimumSize(new Dimension(350, graph.getPreferredSize().height));
    ep.setEditable(false);
    ep.setToolTipText("The analyzing results");

    JComponent scroller = new JScrollPane(ep);
    // The scroller width is 80 % of the graph height in integer arithmetic, so a graph 600 high
    // gives a scroller of 480 by 600.
    scroller.setMinimumSize(new Dimension(80 * bugFixM.height / 100, bugFixM.height));
    scroller.setPreferredSize(new Dimension(80 * bugFix.height / 100, bugFix.height));

    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(scroller, c);
    panel.add(scroller);

    return panel;
  }

  /**
   * Returns an empty titled panel with a grid-bag layout and no child components.
   */
  private JPanel buildControlPanel() {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.setLayout(gridbag);

    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "Select what You want to do:"));

    return panel;
  }

  /**
     * sets export name
     */

  protected void setExportPath(String fastName) {
    // Splits a full path into parent directory and file name by cutting the parent path plus one
    // separator from the front; "/out/report.html" gives expPath "/out" and expFile "report.html".
    // A name without a directory part makes getParent return null, so the path must include one.
    sep = System.getProperty("file.separator");
    File ff = new File(fastName);
    expPath = ff.getParent();
    expFile = fastName.substring(expPath.length() + sep.length(), fastName.length());
  }

  /**
   * Keeps the given arrays themselves; the one-element arrays created first are replaced at once.
   * A non-null file list turns on the table section of generateDocumentation.
   */
  protected void setTables(String[] files, String[] captions) {

    tableFiles = new String[1];
    tableFiles = files;

    tableCaptions = new String[1];
    tableCaptions = captions;
    System.out.println("setTables called");
  }

  /**
     * sets data and path
     */
  protected void setData(Vector data) {

    // Stores the result list and its size. With zero or one result both navigation buttons are
    // disabled; otherwise they keep their state, so a new frame has forward enabled and back
    // disabled.
    ve = data;
    vecs = data.size();
    sep = System.getProperty("file.separator");
    String userDir = System.getProperty("user.dir");
    Dpath = userDir + sep + "Data";

    if (vecs <= 1) {
      b1.setEnabled(false);
      b3.setEnabled(false);
    }
  }

  /**
     * Generate HTML documentation
     */
  protected void generateDocumentation() {

    // lower the priority
    Thread rmi = Thread.currentThread();
    // Writes one HTML page to expPath/expFile: an optional listing of the source tables, then each
    // result's report with up to three graph snapshots saved as JPEG files in the same directory.
    // The calling thread's priority is lowered first, since the loop redraws and waits a second
    // several times per result.
    rmi.setPriority(Thread.MIN_PRIORITY);

    // Drops the last five characters of the export name, so "report.html" gives the image prefix
    // "report"; the name is expected to end in a five-character suffix.
    String fastName = expFile.substring(0, expFile.length() - 5);

    Object im = null;

    view = "all";

    // Local tracker for the output page, separate from the ftr field.
    FileTracker ftr = new FileTracker(expPath, expFile);

    String dataVal = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"" + " \"http://www.w3.org/TR/html4/transitional.dtd\">\n";

    dataVal += "<html>\n<head>\n";
    dataVal += "<META http-equiv=\"Content-Type\"";
    dataVal += " content=\"text/html; charset=iso-8859-1\">\n";
    dataVal += "</head><body bgcolor=\"#ffffff\">\n";
    dataVal += "<p>This file was generated by ";

    String accVal = dataVal;

    // The credit line depends on user: an empty name, the program's own name and any other name
    // each give a different wording.
    if (user.equals("")) {
      accVal += "<a href=\"http://www.vendor.example/Analyze/index.html\">AnalyzeEverything</a> <b>UNREGISTERED</b></p>\n";
    } else if (!user.equals("AnalyzeEverything")) {
      accVal += "<a href=\"http://www.vendor.example/Analyze/index.html\">AnalyzeEverything</a> " + "(registered for " + user + ")</p>\n";
    } else {
      accVal += "<a href=\"http://www.vendor.example/Analyze/index.html\">AnalyzeEverything</a> " + "(www.vendor.example)</p>\n";
    }

    if (tableFiles != null) {

      accVal += "<h3>The Original Data Tables:</h3>\n";
      
      // The parent's mb and pb components get new text and a value and are painted immediately
      // rather than through a queued repaint.
      af.mb.setText("Generating tables for documentation...");
      af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
      af.pb.setValue(0);
      af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());

      for (int f = 0; f < tableFiles.length; f++) {
        String thisTab = "<table border=1><tr>";

        for (int p = 0; p < tableCaptions.length; p++) {
          thisTab += "<td>" + tableCaptions[p] + "</td>";
        }

        thisTab += "</tr>\n";

        String dataType = "", dT = "";
        ResultData thisRD = null;

        // A table is read from its ".dly" file when that exists and from its ".ndb" file
        // otherwise. In both cases the name is cut down to the part after the parent directory, so
        // "/d/run1" is read as "run1.dly" or "run1.ndb" in "/d".
        File ndb = new File(tableFiles[f] + ".dly");
        FileTracker ftrr = null;

        String[] rowData = new String[1];

        if (ndb.exists()) {
          dT = ndb.getParent();
          dT = tableFiles[f].substring(dT.length() + sep.length(),
                tableFiles[f].length());
          ftrr = new FileTracker(ndb.getParent(), dT + ".dly");
        } else {
          ndb = new File(tableFiles[f] + ".dly");
          dT = ndb.getParent();
          dT = tableFiles[f].substring(dT.length() + sep.length(),
                tableFiles[f].length());
          ftrr = new FileTracker(ndb.getParent(), dT + ".ndb");
        }

        // Each element of the array returned by readStringArray becomes one table row.
        rowData = ftrr.readStringArray();

        for (int i = 0, j = 0, k = 0, t = 0, s = 0;
              i < rowData.length; i++) {

          // Sets pb to the percentage of rows done: row 50 of 200 gives 25.
          af.pb.setValue(100 * i / rowData.length);
          af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());

          // The loop below walks the tab positions: j is the start of the current cell and k the
          // next tab, and it stops once no tab follows j. For "a\tb\tc" it emits "a" and "b",
          // leaving j at 4.
          thisTab += "<tr>";

          // one cell per tab separated column
          for (j = 0, k = 0; 0 < rowData[i].indexOf("\t", j) && k >= 0; j = k + 1) {
            k = rowData[i].indexOf("\t", j);
            s = j;
            t = k;
            thisTab += "<td>" + rowData[i].substring(s, t) + "</td>";
          }

          // The text after the last tab forms the final cell, "c" in the example above, or the
          // whole line when it holds no tab.
          thisTab += "<td>" + rowData[i].substring(j, rowData[i].length()) + "</td></tr>\n";
        }

        thisTab += "</table><br>\n<hr>";
        accVal += thisTab;
      }
    }

    // Only the header and tables are converted here; each result report arrives already converted
    // by showResults.
    accVal = convertToISO(accVal);
    accVal += "<h3>The Analyzing Results:</h3>";

    // For each result, redraws it in the points style, then in the fit and all styles when NumPics
    // allows, saving one image per style. Image names are the prefix, the result index and p, f or
    // a, such as "report0p.jpg".
    for (int i = 0; i < vecs; i++) {

      String iVal = accVal;

      iVal += "\n<hr>\n";

      // print points only
      view = "points";
      // showResults also rebuilds resS and sets NumPics for result i, and the lines below read
      // both.
      showResults(i);
      // Yielding and sleeping one second give the graph time to finish drawing before its image is
      // taken; an interruption only cuts the wait short.
      Thread.yield();

      // wait for 1000 ms
      try {
        Thread.sleep(1000);
      }
      catch(InterruptedException iE) {
      }

      iVal += resS;
      BufferedImage ba = graph.getBufferedImage();

      try {
        File gpImage = new File(expPath + sep + fastName + i + "p.jpg");
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(new FileOutputStream(gpImage));
        JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(ba);
        // Quality 1.0 is the highest JPEG quality; false leaves the encoder free to use
        // non-baseline tables.
        param.setQuality((float)1.0, false); // set quality
        encoder.setJPEGEncodeParam(param);
        encoder.encode(ba);
      }
      catch(FileNotFoundException fnfe) {
        // A failed image write is only printed, and the page still refers to the image.
        System.out.println("Exception in ResultFrame: " + fnfe);
      }
      catch(IOException ioe) {
        System.out.println("Exception in ResultFrame: " + ioe);
      }

      iVal += "<br><img src=\"" + fastName + i + "p.jpg\" border=0>";
      iVal += "<br>&nbsp;Image: " + fastName + i + "p.jpg<br>";

      // Only results other than "Hypo" get the fit and all snapshots, because showResults sets
      // NumPics to 1 for those.
      if (1 < NumPics) {
        // print graph
        view = "fit";
        showResults(i);
        Thread.yield();

        // wait for 1000 ms
        try {
          Thread.sleep(1000);
        }
        catch(InterruptedException iE) {
        }

        BufferedImage bi = graph.getBufferedImage();

        try {
          File gfImage = new File(expPath + sep + fastName + i + "f.jpg");
          JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(new FileOutputStream(gfImage));
          JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
          param.setQuality((float)1.0, false); // set quality
          encoder.setJPEGEncodeParam(param);
          encoder.encode(bi);
        }
        catch(FileNotFoundException fnfe) {
          System.out.println("Exception in ResultFrame: " + fnfe);
        }
        catch(IOException ioe) {
          System.out.println("Exception in ResultFrame: " + ioe);
        }

        iVal += "&nbsp;<br><img src=\"" + fastName + i + "f.jpg\" border=0>";
        iVal += "<br>&nbsp;Image: " + fastName + i + "f.jpg<br>";

        // print all
        view = "all";
        showResults(i);
        Thread.yield();

        // wait for 1000 ms
        try {
          Thread.sleep(1000);
        }
        catch(InterruptedException iE) {
        }

        BufferedImage bm = graph.getBufferedImage();

        try {
          File gaImage = new File(expPath + sep + fastName + i + "a.jpg");
          JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(new FileOutputStream(gaImage));
          JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bm);
          param.setQuality((float)1.0, false); // set quality
          encoder.setJPEGEncodeParam(param);
          encoder.encode(bm);
        }
        catch(FileNotFoundException fnfe) {
          System.out.println("Exception in ResultFrame: " + fnfe);
        }
        catch(IOException ioe) {
          System.out.println("Exception in ResultFrame: " + ioe);
        }

        iVal += "&nbsp;<br><img src=\"" + fastName + i + "a.jpg\" border=0>";
        iVal += "<br>&nbsp;Image: " + fastName + i + "a.jpg<br>";
      }

      iVal += "\n<br>\n";
      // iVal started as a copy of accVal, so this carries the text for result i into the next
      // pass.
      accVal = iVal;
    }

    accVal += "</p></body></html>";

    // The whole page is written in one call after all results have been processed.
    ftr.saveString(accVal);
  }

  /**
     * Shows result data and image.
     */
  protected void showResults(int v) {

    // Draws result v in the current view and zoom, then builds its HTML report, saves it to the
    // temp folder and shows it in the pane. Regression results are sampled over the x range,
    // chi-square and t-test results are drawn as class values, and "Hypo" results as class means
    // with their deviations.
    if (!user.equals("")) {
      graph.setUser(user);
    }

    ResultData rd = new ResultData();

    try {
      // An index outside the list calls setNoData(true) on the graph and returns, leaving resS and
      // the pane unchanged.
      rd = (ResultData) ve.elementAt(v);
    }
    catch(ArrayIndexOutOfBoundsException aioob) {
      System.out.println("Error in ResultFrame - showResults\n" + aioob);
      graph.setNoData(true);
      return;
    }

    // rd is the element held in ve, so the underscore replacement changes the stored result as
    // well.
    rd.val = rd.val.replace('_', ' ').trim();
    rd.arg = rd.arg.replace('_', ' ').trim();

    // The estimate dialog is offered only for regression results.
    if (rd.type.equals("chiSquare") || rd.type.equals("tTest") || rd.type.equals("Hypo")) {
      b10.setEnabled(false);
    } else {
      b10.setEnabled(true);
    }

    // "Hypo" results allow no view, zoom or interval changes and get one documentation image.
    if (rd.type.equals("Hypo")) {

      NumPics = 1;

      b2.setEnabled(false);
      b4.setEnabled(false);
      b7.setEnabled(false);
      b8.setEnabled(false);
      b9.setEnabled(false);
      b13.setEnabled(false);

      jtfi1.setEnabled(false);
      jtfi2.setEnabled(false);
    } else {
      NumPics = 3;

      b2.setEnabled(true);
      b4.setEnabled(true);
      b7.setEnabled(true);
      b8.setEnabled(true);
      b9.setEnabled(true);
      b13.setEnabled(true);

      jtfi1.setEnabled(true);
      jtfi2.setEnabled(true);
    }

    // ym is the midpoint of the data's x range and dx its width.
    float xMin = (float) rd.xMin,
            xMax = (float) rd.xMax,
            xCount = 0,
            xm = 0,
            yMin = (float) rd.yMin,
            yMax = (float) rd.yMax,
            ym = (xMax + xMin) / 2,
            dx = xMax - xMin,
            x1, x2;

    if (new Float(xint1).isNaN()) {
      // Zoom scales the width about the midpoint: with xMin 0, xMax 10 and zoomFactor 0.8, x1 is 5
      // - 4 = 1 and x2 is 9. A typed border replaces only its own side.
      x1 = ym - zoomFactor * dx / 2;
    } else {
      x1 = xint1;
    }

    if (new Float(xint2).isNaN()) {
      x2 = ym + zoomFactor * dx / 2;
    } else {
      x2 = xint2;
    }

    float nm = (x2 + x1) / 2,
            dn = x2 - x1;

    if (rd.dataType.equals("Count") && x1 < 0) {
    }

    float[] xRan = new float[2];

    // Only a fully automatic range gets the 30 % widening of roundRange; a range with a typed
    // border is rounded without it.
    if (new Float(xint1).isNaN() && new Float(xint2).isNaN()) {
      xRan = roundRange(x1, x2);
    } else {
      xRan = roundRange(x1, x2, false);
    }

    int degree = rd.degree;
    double extra = rd.extra;
    double[] coeff = rd.coefficient;

    // Without coefficients, points and class values nothing can be drawn, so the method returns
    // with an empty report and sends no new data to the graph.
    if (coeff == null && rd.points == null && rd.classValues == null) {
      resS = "";
      return;
    } else {
      // Coefficients with no entries, or fewer than two points, also end the call with an empty
      // report.
      if (coeff != null && rd.points != null && (coeff.length < 1 || rd.points.length < 2)) {
        resS = "";
        return;
      }
    }

    double delay = rd.delay;

    double exXMax = x2,
            exXMin = x1;

    // One sample per graph resolution step. The three arrays hold the curve and the curves above
    // and below it, each row being an x, y pair.
    int res = graph.getResolution();
    double[][] datExplI = new double[res][2];
    double[][] datExplIplus = new double[res][2];
    double[][] datExplIminus = new double[res][2];

    double xDistance = (double) (x2 - x1);
    // Sample step: x1 1, x2 9 and a resolution of 400 give 0.02; samples start at x1 and stop one
    // step before x2.
    double dxx = xDistance / (double) res;

    if (rd.type.equals("chiSquare")) {
      xCount = 0;
    }

    if (!rd.type.equals("Hypo")) {

      for (int i = 0; i < res; i++) {

        if (rd.type.equals("chiNOTSquare")) {
          datExplI[i][0] = xCount + dxx * i;
        } else {
          datExplI[i][0] = exXMin + dxx * i;
        }

        datExplIplus[i][0] = datExplI[i][0];
        datExplIminus[i][0] = datExplI[i][0];

        // Evaluates c0 + c1 x + ... + c_degree x^degree, plus c_(degree+1) x^extra when extra is
        // not zero. With degree 2, coefficients 1, 2, 3 and x = 2 this gives 1 + 4 + 12 = 17, and
        // a relative deviation of 0.1 puts the outer curves at 18.7 and 15.3.
        if (rd.type.equals("linear")) {

          datExplI[i][1] = coeff[0];

          if (extra == 0) {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(datExplI[i][0], k);
            }
          } else {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(datExplI[i][0], k);
            }

            datExplI[i][1] += coeff[1 + degree] * java.lang.StrictMath.pow(datExplI[i][0], extra);
          }

          datExplIplus[i][1] = datExplI[i][1] * (1 + rd.sigmaR);
          datExplIminus[i][1] = datExplI[i][1] * (1 - rd.sigmaR);
        }

        // Same evaluation and band as the linear case.
        if (rd.type.equals("polynomial")) {

          datExplI[i][1] = coeff[0];

          if (extra == 0) {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(datExplI[i][0], k);
            }
          } else {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(datExplI[i][0], k);
            }

            datExplI[i][1] += coeff[1 + degree] * java.lang.StrictMath.pow(datExplI[i][0], extra);
          }

          datExplIplus[i][1] = datExplI[i][1] * (1 + rd.sigmaR);
          datExplIminus[i][1] = datExplI[i][1] * (1 - rd.sigmaR);
        }

        // Same as the polynomial case, with each power taken of e^x instead of x.
        if (rd.type.equals("polynomial(exp)")) {

          datExplI[i][1] = coeff[0];

          if (extra == 0) {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(java.lang.StrictMath.exp(datExplI[i][0]), k);
            }
          } else {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(java.lang.StrictMath.exp(datExplI[i][0]), k);
            }

            datExplI[i][1] += coeff[1 + degree] * java.lang.StrictMath.pow(java.lang.StrictMath.exp(datExplI[i][0]), extra);
          }

          datExplIplus[i][1] = datExplI[i][1] * (1 + rd.sigmaR);
          datExplIminus[i][1] = datExplI[i][1] * (1 - rd.sigmaR);
        }

        // Takes e to the power of the polynomial. A positive deltaY turns the value into deltaY
        // minus it and a negative one into |deltaY| plus it, so deltaY 5 with an exponent of 0
        // gives 5 - 1 = 4.
        if (rd.type.equals("exp(polynomial)")) {

          datExplI[i][1] = coeff[0];

          if (extra == 0) {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(datExplI[i][0], k);
            }

            datExplI[i][1] = java.lang.StrictMath.exp(datExplI[i][1]);

            if (0 < rd.deltaY) {

              datExplI[i][1] = rd.deltaY - datExplI[i][1];
            }

            if (rd.deltaY < 0) {

              datExplI[i][1] = -rd.deltaY + datExplI[i][1];
            }
          } else {

            for (int k = 1; k <= degree; k++) {

              datExplI[i][1] += coeff[k] * java.lang.StrictMath.pow(datExplI[i][0], k);
            }

            datExplI[i][1] += coeff[1 + degree] * java.lang.StrictMath.pow(datExplI[i][0], extra);

            datExplI[i][1] = java.lang.StrictMath.exp(datExplI[i][1]);

            if (0 < rd.deltaY) {

              datExplI[i][1] = rd.deltaY - datExplI[i][1];
            }

            if (rd.deltaY < 0) {

              datExplI[i][1] = -rd.deltaY + datExplI[i][1];
            }
          }

          datExplIplus[i][1] = datExplI[i][1] * (1 + rd.sigmaR);
          datExplIminus[i][1] = datExplI[i][1] * (1 - rd.sigmaR);
        }

        // Builds a step curve: a sample x with border j < x <= border j+1 takes class value j. The
        // outer curves lie the square root of chi2should above and below, the lower one clipped at
        // zero. Samples outside all classes keep y = 0.
        if (rd.type.equals("chiSquare")) {

          for (int j = 0; j < rd.classBorders.length - 1; j++) {

            if ((rd.classBorders)[j] < datExplI[i][0] && datExplI[i][0] <= (rd.classBorders)[j + 1]) {

              datExplI[i][1] = (float) (rd.classValues[j]);
              datExplIplus[i][1] = datExplI[i][1] + java.lang.StrictMath.sqrt(rd.chi2should);
              datExplIminus[i][1] = datExplI[i][1] - java.lang.StrictMath.sqrt(rd.chi2should);

              if (datExplIminus[i][1] < 0) {
                datExplIminus[i][1] = 0;
              }
            }
          }
        }

        // Same step curve as the chi-square case, with tshould in place of chi2should.
        if (rd.type.equals("tTest")) {

          for (int j = 0; j < rd.classBorders.length - 1; j++) {

            if ((rd.classBorders)[j] < datExplI[i][0] && datExplI[i][0] <= (rd.classBorders)[j + 1]) {

              datExplI[i][1] = (float) (rd.classValues[j]);
              datExplIplus[i][1] = datExplI[i][1] + java.lang.StrictMath.sqrt(rd.tshould);
              datExplIminus[i][1] = datExplI[i][1] - java.lang.StrictMath.sqrt(rd.tshould);

              if (datExplIminus[i][1] < 0) {
                datExplIminus[i][1] = 0;
              }
            }
          }
        }
      }

      // Widens the data's y range so the sampled curve fits on the plot as well.
      for (int i = 0; i < res; i++) {

        if (rd.type.equals("chi quare)")) {
          xCount = 0;
        }

        if (yMax < datExplI[i][1]) {
          yMax = (float) (datExplI[i][1]);
        }

        if (datExplI[i][1] < yMin) {
          yMin = (float) (datExplI[i][1]);
        }
      }

      graph.setMinMaxX(xRan[0], xRan[1]);

      // The third element of a rounded range is its number of grid divisions.
      int xc = (int) xRan[2];

      // The fields show the rounded border when it was automatic and the typed value otherwise.
      if (new Float(xint1).isNaN()) {
        jtfi1.setText("" + "" + xRan[0] + "");
      } else {
        jtfi1.setText("" + "" + x1 + "");
      }

      if (new Float(xint2).isNaN()) {
        jtfi2.setText("" + "" + xRan[1] + "");
      } else {
        jtfi2.setText("" + "" + x2 + "");
      }

      // Typed borders hold for one redraw; the next redraw uses the zoom-based range again unless
      // the interval command is given anew.
      xint1 = Float.NaN;
      xint2 = Float.NaN;

      resS = "";
      // A NaN limit or deviation stops the call here with an empty report, after the x axis and
      // the border fields have been set.
      if (new Float(yMin).isNaN()) {
        return;
      }

      if (new Float(yMax).isNaN()) {
        return;
      }

      if (new Float(rd.sigmaR).isNaN()) {
        return;
      }

      float[] yRan = new float[2];

      // Count data with no negative values gets bars from zero upward.
      if (rd.dataType.equals("Count") && 0 <= yMin) {

        yRan = roundBarRange(yMin, yMax, true);
      } else {

        yRan = roundRange(yMin, yMax);
      }

      graph.setMinMaxY(yRan[0], yRan[1]);

      int yc = (int) yRan[2];
      graph.setGrid(xc, yc);

      String[] xTN;

      FktnValue[] xT = new FktnValue[3];
      FktnValue[] xTM = new FktnValue[2];

      // The view decides what goes to the graph: "all" sends the curve and both outer curves plus
      // the outer pair as the band, "fit" sends only the curve, and "points" sends no curves.
      if (view.equals("all")) {

        xT = new FktnValue[3];
        xT[0] = new FktnValue(datExplI);
        xT[1] = new FktnValue(datExplIplus);
        xT[2] = new FktnValue(datExplIminus);

        xTM = new FktnValue[2];
        xTM[0] = new FktnValue(datExplIplus);
        xTM[1] = new FktnValue(datExplIminus);
      } else if (view.equals("fit")) {

        xT = new FktnValue[1];
        xT[0] = new FktnValue(datExplI);
        xTM = null;
      } else if (view.equals("points")) {

        xT = null;
        xTM = null;
      }

      graph.setClassValues(null);
      graph.setFunctionValues(xT);
      graph.setMueSigma(xTM);

      // Data points are copied into float pairs for the graph.
      double[][] points = (double[][]) rd.points;
      float[][] cl = new float[points.length][2];
      for (int i = 0; i < cl.length; i++) {
        cl[i][0] = (float) points[i][0];
        cl[i][1] = (float) points[i][1];
      }
      FktnValue xTSC = new FktnValue(cl);

      // A restriction ending in "*", or an empty one, gives no parameter label on the graph.
      if (rd.param.endsWith("*") || rd.param.equals("")) {
        xTN = null;
      } else {
        xTN = new String[1];
        xTN[0] = rd.param;
      }

      graph.setMultiFunction(false);
      graph.setParamText(xTN);

      // Count data is drawn as bars and everything else as points.
      if (rd.dataType.equals("Count")) {
        graph.setPointValues(null);
        graph.setBarValues(xTSC);
      } else {
        graph.setBarValues(null);
        graph.setPointValues(xTSC);
      }

      if (rd.classBorders == null) {
        graph.setClassWidth(0);
      } else {
        // The class width is taken from the first two borders alone.
        graph.setClassWidth((float) (rd.classBorders[1] - rd.classBorders[0]));
      }

      graph.setAName(rd.arg, rd.val);
      graph.setPercentage(rd.percentage);

      // Paints a 500 by 375 region at once instead of queuing a repaint.
      graph.paintImmediately(0, 0, 500, 375);
    } else { // hypothesis test: class means with standard deviations

      // The y axis runs from 0 to the largest 1.2 * (mean + deviation) over all classes, or 1.2 *
      // mean where the deviation is NaN; mean 10 with deviation 2 gives 14.4. When all these
      // values are negative, the top is raised to 0.
      float xTum = 0;
      float xTom = -Float.MAX_VALUE;
      float[][] datExplISF = new float[rd.classValues.length][2];
      FktnValue xTSF;
      String[] xTNF;

      for (int i = 0; i < rd.classValues.length; i++) {
        datExplISF[i][0] = (float) (rd.classValues[i]);
        datExplISF[i][1] = (float) (rd.classStdev[i]);

        if (!new Float(datExplISF[i][1]).isNaN()) {

          if (xTom < 1.2F * datExplISF[i][0] + 1.2F * datExplISF[i][1]) {
            xTom = 1.2F * datExplISF[i][0] + 1.2F * datExplISF[i][1];
          }
        } else {

          if (xTom < 1.2F * datExplISF[i][0]) {
            xTom = 1.2F * datExplISF[i][0];
          }
        }
      }

      if (xTom < xTum) {
        xTom = xTum;
      }

      float[] yRan = roundBarRange(xTum, xTom, true);

      graph.setMinMaxY(yRan[0], yRan[1]);
      // One x grid division; the classes are passed to the graph through their names and indexes.
      graph.setGrid(1, (int) yRan[2]);

      xTSF = new FktnValue(datExplISF);
      xTNF = null;

      graph.setPointValues(null);
      graph.setBarValues(null);
      graph.setClassValues(xTSF);
      graph.setMultiFunction(false);
      graph.setParamText(xTNF);
      graph.setClassNames(rd.classNames);
      graph.setClassIndexes(rd.classIndex);
      graph.setAName(rd.arg, rd.val);

      graph.paintImmediately(0, 0, 500, 375);
    }

    String fileSep = System.getProperty("file.separator");
    String userDir = System.getProperty("user.dir");

    // The report goes to "<index>.tmp" in the temp folder under the working directory. It is
    // overwritten on each call for the same index and removed when the JVM exits.
    String tmpDir = userDir + fileSep + "temp";
    String fName = v + ".tmp";
    File fd = new File(tmpDir, fName);
    fd.deleteOnExit();

    FileTracker infoFile = new FileTracker(tmpDir, fName);

    String iVal = "<html><head>";
    iVal += "</head><body>";

    iVal += "<h2>The Analyzing Results:</h2>";

    // Rebuilt from scratch on every call.
    resS = "";

    // The regression description and function text apply only to results other than chi-square,
    // t-test and "Hypo".
    if (rd.type.equals("chiSquare") || rd.type.equals("tTest") || rd.type.equals("Hypo")) {
    } else {
      resS += "<p>The function <nobr><i>" + rd.val + "</i> = f ( <i>" + rd.arg + "</i> )</nobr> ";
      if (rd.param.endsWith("*") || rd.param.equals("")) {
      } else {
        resS += "with the data restricted to <i>" + rd.param + "</i><br>";
      }
      resS += "has been found by a " + rd.type + " regression ";

      if (1 < rd.degree) {
        resS += "of <nobr>" + rd.degree + ". degree</nobr>";
      }

      if (rd.extra != 0) {
        resS += " with an extra coefficient for the member <nobr>";
        resS += "a<sub>" + (1 + rd.degree) + "</sub> " + rd.arg;
        resS += "<sup>" + (rd.extra) + "</sup></nobr>";
      }

      if(!rd.matchName.equals("")) {
	resS += "<br>Two files are compared by matching the variable ";
	resS += rd.matchName + " with a matching precision " + rd.match + " ";
      }

      // The delay is divided by 1000 and read as seconds, then shown in the first unit that fits:
      // under 300 s, under 120 min, under 48 h, under 366 d, else years of 365.25 days. A delay of
      // 7,200,000 gives 7200 s, then 120 min, then 2 h.
      if (rd.delay != 0) {

	resS += "and an <nobr>delay=" + rd.delay + "</nobr> <nobr>";
        double delDays = java.lang.Math.abs(rd.delay) / 1000;

        if (delDays < 300) {
          resS += "(that is about " + roundIt(delDays) + " s)</nobr> <nobr>";
        } else {
          delDays = delDays / 60;

          if (delDays < 120) {
            resS += "(that is about " + roundIt(delDays) + " min)</nobr> <nobr>";
          } else {
            delDays = delDays / 60;

            if (delDays < 48) {
              resS += "(that is about " + roundIt(delDays) + " h)</nobr> <nobr>";
            } else {
              delDays = delDays / 24;

              if (delDays < 366) {
                resS += "(that is about " + roundIt(delDays) + " d)</nobr> <nobr>";
              } else {
                delDays = delDays / 365.25;
                resS += "(that is about " + roundIt(delDays) + " a)</nobr> <nobr>";
              }
            }
          }
        }

        // The sign of the delay decides whether the argument is said to come before or after the
        // value.
        if (rd.delay < 0) {
          resS += "that means " + rd.arg + " is before " + rd.val + "</nobr>";
        } else {
          resS += "that means " + rd.arg + " is after " + rd.val + "</nobr>";
        }
      }

      resS += "</p><h3>The function is:</h3><p>";

      if (rd.extra == 0) {
        resS += "f: " + rd.val + " =<br>";

        if (rd.type.equals("polynomial") || rd.type.equals("linear")) {

          // Terms are listed from the highest power down; with an empty user name the terms of
          // power 1 and 3 are hidden.
          for (int i = rd.degree; i >= 0; i--) {

            if (user.equals("") && (i == 1 || i == 3)) {
              resS += " + UNREGISTERED (" + rd.arg + ") <sup>" + i + "</sup><br>";
            } else {

              resS += "&nbsp;&nbsp;&nbsp;";

              // Negative coefficients carry their own minus sign; all others get a "+".
              if (rd.coefficient[i] < 0) {
                resS += "" + roundIt(rd.coefficient[i]);
              } else {
                resS += "+" + roundIt(rd.coefficient[i]);
              }

              if (0 < i) {
                resS += " (" + rd.arg + ")";

                if (1 < i) {
                  resS += "<sup>" + i + "</sup>";
                }
              }

              resS += "<br>";
            }
          }
        }

        if (rd.type.equals("exp(polynomial)")) {

          // The deltaY prefix mirrors the curve formula: a positive deltaY is written as deltaY
          // minus the exponential, a negative one as |deltaY| plus it.
          if (0 < rd.deltaY) {
            resS += "&nbsp;&nbsp;&nbsp;" + roundIt(rd.deltaY) + "<br>" + "&nbsp;&nbsp;&nbsp;-";
          }

          if (rd.deltaY < 0) {
            resS += "&nbsp;&nbsp;&nbsp;" + roundIt(-rd.deltaY) + "<br>" + "&nbsp;&nbsp;&nbsp;+";
          }

          if (rd.deltaY == 0) {
            resS += "&nbsp;&nbsp;&nbsp;";
          }

          resS += "exp(<br>";

          for (int i = rd.degree; i >= 0; i--) {

            if (user.equals("") && (i == 1 || i == 3)) {
              resS += " + UNREGISTERED <br>";
            } else {

              resS += "&nbsp;&nbsp;&nbsp;";
              resS += "&nbsp;&nbsp;&nbsp;";

              if (rd.coefficient[i] < 0) {
                resS += "" + roundIt(rd.coefficient[i]);
              } else {
                resS += "+" + roundIt(rd.coefficient[i]);
              }

              if (0 < i) {
                resS += " (" + rd.arg + ")";

                if (1 < i) {
                  resS += "<sup>" + i + "</sup>";
                }
              }

              resS += "<br>";
            }
          }

          resS += "&nbsp;&nbsp;&nbsp;";
          resS += ")<br>";
        }

        if (rd.type.equals("polynomial(exp)")) {

          for (int i = rd.degree; i >= 0; i--) {

            if (user.equals("") && (i == 1 || i == 3)) {
              resS += " + UNREGISTERED <br>";
            } else {

              if (rd.coefficient[i] < 0) {
                resS += " " + roundIt(rd.coefficient[i]) + " e<sup>( " + i + " " + rd.arg + ")</sup> ";
              } else {
                resS += " +" + roundIt(rd.coefficient[i]) + " e<sup>( " + i + " " + rd.arg + ")</sup> ";
              }

              resS += "<br>";
            }
          }
        }

        resS += "<br>";
      }

      // With an extra power, the extra term comes first, followed by every power down to 0, with
      // no terms hidden.
      if (rd.extra != 0) {
        resS += rd.val + "=<br>";

        if (rd.coefficient[1 + rd.degree] < 0) {
          resS += " " + roundIt(rd.coefficient[1 + rd.degree]) + " (" + rd.arg + ") <sup>" + rd.extra + "</sup> ";
        } else {
          resS += " +" + roundIt(rd.coefficient[1 + rd.degree]) + " (" + rd.arg + ") <sup>" + rd.extra + "</sup> ";
        }

        resS += "<br>";

        for (int i = (rd.degree); i >= 0; i--) {

          if (rd.coefficient[i] < 0) {
            resS += " " + roundIt(rd.coefficient[i]) + " (" + rd.arg + ") <sup>" + i + "</sup> ";
          } else {
            resS += " +" + roundIt(rd.coefficient[i]) + " (" + rd.arg + ") <sup>" + i + "</sup> ";
          }

          resS += "<br>";
        }

        resS += "<br>";
      }

      resS += "</p><h3>The means</h3><p>of the input data are:</p>";
      resS += "<p>Mean-<b>value:</b> mu<sub>" + rd.val + "</sub>=" + roundIt(rd.mueY) + "</p>";
      resS += "<p>(standard deviation: sigma<sub>" + rd.val + "</sub>=" + roundIt(rd.sigmaY) + "),</p>";
      resS += "<p>Mean-<b>arg:</b> mu<sub>" + rd.arg + "</sub>=" + roundIt(rd.mueX) + "</p>";
      resS += "<p>(standard deviation: sigma<sub>" + rd.arg + "</sub>=" + roundIt(rd.sigmaX) + ").</p>";
      resS += "<h3>The quality</h3><p>of the regression is measured by ";
      resS += "the relative deviation<br>";
      resS += "('0' is 0% value deviation == 100% fit)</p>";
      resS += "<p>rel. dev.=" + roundIt(rd.sigmaR) + "<br>";

      // A relative deviation below 0.02 is rated good, above 0.1 up to 0.4 bad, and above 0.4 bad
      // with a warning; values from 0.02 to 0.1 get no rating.
      if (rd.sigmaR < 0.02) {
        resS += "(that is <b>good</b>)";
      }

      if ((0.1 < rd.sigmaR) && (rd.sigmaR <= 0.4)) {
        resS += "(that is <b>bad</b>)";
      }

      if (0.4 < rd.sigmaR) {
        resS += "<b>(that is bad -- ";
        resS += "it is possible, that there is no such regression)</b>";
      }

      resS += "</p>";

      if (rd.type.equals("linear")) {
        resS += "<p>The correlation coefficient r is</p>";
        resS += "<p>r=" + roundIt(rd.correlation) + "<br>";

        // In the linear case, r squared above 0.8 is rated good and below 0.5 bad.
        if (0.8 < rd.correlation * rd.correlation) {
          resS += "(that is <b>good</b>)";
        }

        if (rd.correlation * rd.correlation < 0.5) {
          resS += "<b>(that is bad -- it is possible, that there is no such ";
          resS += "correlation)</b>";
        }
      }

      resS += ".</p>";

      // The hypothesis section is written only when tis exceeds tshould.
      if (rd.tis > rd.tshould) {
        resS += "<h3>The hypothesis test (beta version)</h3>";
        resS += "<p> The hypothesis H<sub>0</sub> is:</p>";
        resS += "<p>'all given points and the function <i>f</i> are describing ";
        resS += "the same depency'</p>";
        resS += "<p>The S<font size=-1>TUDENT</font>-test for this hypothesis<br>";
        resS += "T<sub>function-values</sub> &lt; t<sub>" + rd.significance;
        resS += "; 1</sub> (i.e.: 1 group)<br>";
        resS += "produces the test comparison<br>";
        resS += "" + roundIt(rd.tis) + " &lt; " + roundIt(rd.tshould) + " ";

        if (rd.tis < rd.tshould) {
          resS += "(true)</p>";
          resS += "<p>That means: The function <i>f</i> can be <b>accepted</b> as ";
          resS += "the best-fit-function.</p>";
        } else {
          resS += "(false)</p>";
          resS += "<p>That means: The function <i>f</i> <b>cannot</b> be accepted as ";
          resS += "the best-fit-function.</p>";
        }
      }
    }

    if (rd.type.equals("chiSquare")) {

      resS += "<h3>The Chi-Square Test</h3>";
      resS += "<p>The data distribution <nobr><i>" + rd.val + "</i> = f ( <i>" + rd.arg + "</i> )</nobr> ";

      if (rd.param.equals("*") || rd.param.equals("")) {
      } else {
        resS += "with the data restricted to <i>" + rd.param + "</i><br>";
      }

      resS += "has been tested against the ";

      // A positive p0Binomial marks a test against the binomial distribution; otherwise the normal
      // distribution is described.
      if (0 < rd.p0Binomial) {
        resS += "binomial distribution with the parameters<br>";
        resS += "n<sub>max. class index</sub>=" + rd.nBinomial + "<br>";
        resS += "p<sub>0</sub>=" + roundIt(rd.p0Binomial) + "<br>";
        resS += "sum<sub>" + rd.val + "</sub>=" + roundIt(rd.sumY) + "</p>";
        resS += "<p>(This has been calculated by the parameters<br>";

        if (rd.manualMean) {
          resS += "-- which were manually entered, not calculated -- <br>";
        }

        resS += "mean-arg<sub>" + rd.arg + "</sub>=" + roundIt(rd.mueX) + "<br>";
        resS += "standard-deviation<sub>" + rd.arg + "</sub>=" + roundIt(rd.sigmaX) + ")</p>";
      } else {
        resS += "GAUSS-normal distribution with the parameters<br>";

        if (rd.manualMean) {
          resS += "-- which were manually entered, not calculated -- <br>";
        }

        resS += "mean-arg<sub>" + rd.arg + "</sub>=" + roundIt(rd.mueX) + "<br>";
        resS += "standard-deviation<sub>" + rd.arg + "</sub>=" + roundIt(rd.sigmaX) + "<br>";
        resS += "sum<sub>" + rd.val + "</sub>=" + roundIt(rd.sumY) + "</p>";
      }

      // A significance below 0.5 means the reverse hypothesis is tested, so the level printed is
      // its complement: 0.05 is shown as level 0.95 with an error probability of 5 %.
      if (rd.significance < 0.5) {
        resS += "<p>The assumption is now: The data is <b>not randomly</b> ";
        resS += "distributed.</p>";
      }

      resS += "<p>The <b>chi-square</b> test with the<br>";

      if (0.5 <= rd.significance) {
        resS += "significance level " + roundIt(rd.significance) + "<br>";
        resS += "(error probability " + roundIt(100 * (1 - rd.significance)) + "%)<br>";
      } else {
        resS += "significance level " + roundIt(1 - rd.significance) + "<br>";
        resS += "(error probability " + roundIt(100 * (rd.significance)) + "%)<br>";
      }

      resS += "and the degree of freedom m = n -1<br>";

      // In the binomial case, an nBinomial that differs from the class count minus one is reported
      // as a manual change of classes.
      if (rd.nBinomial != (rd.numberOfClasses - 1) && rd.p0Binomial != 0) {
        resS += "(manually changed the number of classes, class borders)<br>";
      }

      // The printed degree of freedom is the class count minus one, while the table subscript uses
      // that count minus calcCorrection; 8 classes with a correction of 2 give 7 and 5.
      resS += "m<sub>" + rd.arg + "</sub> = " + (rd.numberOfClasses - 1) + "<br>";

      if (rd.calcCorrection == 2) {
        resS += "(reduced by 2 because the mean-value and the ";
        resS += "standard-deviation are unknown and hence calculated)<br>";
      }

      resS += "produces the chi-square values<br>";

      // With an empty user name, the chi-square values are replaced by a notice.
      if (!user.equals("")) {
        resS += "chi<sup>2</sup><sub>" + rd.val + "</sub> = " + roundIt(rd.chi2is) + "<br>";
        resS += "chi<sup>2</sup><sub>" + roundIt(1 - rd.significance) + ", " + (rd.numberOfClasses - 1 - rd.calcCorrection) + "</sub> = " + roundIt(rd.chi2should) + ".</p>";
      } else {
        resS += "***<br>UNREGISTERED<br>***</p>";
        resS += "<p><b>Please register the program!</b></p>";
      }

      // A reduced degree of freedom below 1 adds a warning.
      if ((rd.numberOfClasses - 1 - rd.calcCorrection) < 1) {
        resS += "<p><b>Warning: The number of classes is not sufficient! ";
        resS += "Do not believe anything!</b> Try a t-test or manually ";
        resS += "change the number of classes.</p>";
      }

      if (0.5 <= rd.significance) {
        resS += "<p>If the condition<br>chi<sup>2</sup><sub>" + rd.val + "</sub> <b>&lt;</b> chi<sup>2</sup><sub>" + roundIt(1 - rd.significance) + ", " + (rd.numberOfClasses - 1 - rd.calcCorrection) + "</sub><br>";
      } else {
        resS += "<p>If the condition<br>chi<sup>2</sup><sub>" + roundIt(1 - rd.significance) + ", " + (rd.numberOfClasses - 1 - rd.calcCorrection) + "</sub> <b>&lt;</b> chi<sup>2</sup><sub>" + rd.val + "</sub><br>";
      }

      resS += "is true, the assumption that the distribution is ";

      if (rd.significance < 0.5) {
        resS += "<b>not</b> ";
      }

      if (0 < rd.p0Binomial) {
        resS += "binomial ";
      } else {
        resS += "GAUSS-normal ";
      }

      resS += "can be accepted.</p>";

      // For a significance of 0.5 or more, the randomness theory is accepted when chi2is is below
      // chi2should. Otherwise the "not random" theory is accepted when chi2is is above it.
      if (0.5 <= rd.significance) {

        if (rd.chi2is < rd.chi2should) {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is randomly distributed, ";
          resS += "can be <b>accepted</b>.</p>";
        } else {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is randomly distributed, ";
          resS += "must be <b>rejected</b>.</p>";
        }
      } else {

        if (rd.chi2should < rd.chi2is) {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is <b>not</b> randomly distributed, ";
          resS += "can be <b>accepted</b>.</p>";
        } else {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is <b>not</b> randomly distributed, ";
          resS += "must be <b>rejected</b>.</p>";
        }
      }
    }

    // Same structure as the chi-square section, using tis and tshould. calcCorrection is
    // multiplied by 0 here, so the degree of freedom is always the class count minus one.
    if (rd.type.equals("tTest")) {

      resS += "<h3>The S<font size=\"-1\">TUDENT</font> t-test</h3>";
      resS += "<p>The data distribution <nobr><i>" + rd.val + "</i> = f ( <i>" + rd.arg + "</i> )</nobr> ";

      if (rd.param.equals("*") || rd.param.equals("")) {
      } else {
        resS += "with the data restricted to <i>" + rd.param + "</i><br>";
      }

      resS += "has been tested against the ";

      if (0 < rd.p0Binomial) {
        resS += "binomial distribution with the parameters<br>";
        resS += "n<sub>max. class index</sub>=" + rd.nBinomial + "<br>";
        resS += "p<sub>0</sub>=" + roundIt(rd.p0Binomial) + "<br>";
        resS += "sum<sub>" + rd.val + "</sub>=" + roundIt(rd.sumY) + "</p>";
        resS += "<p>(This has been calculated by the parameters<br>";
        resS += "mean-arg<sub>" + rd.arg + "</sub>=" + roundIt(rd.mueX) + "<br>";
        resS += "standard-deviation<sub>" + rd.arg + "</sub>=" + roundIt(rd.sigmaX) + ")</p>";
      } else {
        resS += "G<font size=\"-1\">AUSS</font>-normal distribution with the parameters<br>";
        resS += "mean-arg<sub>" + rd.arg + "</sub>=" + roundIt(rd.mueX) + "<br>";
        resS += "standard-deviation<sub>" + rd.arg + "</sub>=" + roundIt(rd.sigmaX) + "<br>";
        resS += "sum<sub>" + rd.val + "</sub>=" + roundIt(rd.sumY) + "</p>";
      }

      if (rd.significance < 0.5) {
        resS += "<p>The assumption is now: The data is <b>not randomly</b> ";
        resS += "distributed.</p>";
      }

      resS += "<p>The S<font size=\"-1\">TUDENT</font> <b>t-test</b> with the<br>";

      if (0.5 <= rd.significance) {
        resS += "significance level " + roundIt(rd.significance) + "<br>";
        resS += "(error probability " + roundIt(100 * (1 - rd.significance)) + "%)<br>";
      } else {
        resS += "significance level " + roundIt(1 - rd.significance) + "<br>";
        resS += "(error probability " + roundIt(100 * (rd.significance)) + "%)<br>";
      }

      resS += "and the degree of freedom m = n -1<br>";

      if (rd.nBinomial != (rd.numberOfClasses - 1) && rd.p0Binomial != 0) {
        resS += "(manually changed the number of classes, class borders)<br>";
      }

      resS += "m<sub>" + rd.arg + "</sub> = " + (rd.numberOfClasses - 1) + "<br>";

      if (rd.calcCorrection == 2) {
      }

      resS += "produces the t-test values<br>";

      if (!user.equals("")) {
        resS += "T<sub>" + rd.val + "</sub> = " + roundIt(rd.tis) + "<br>";
        resS += "t<sub>" + roundIt(rd.significance) + ", " + (rd.numberOfClasses - 1 - 0 * rd.calcCorrection) + "</sub> = " + roundIt(rd.tshould) + ".</p>";
      } else {
        resS += "***<br>UNREGISTERED<br>***</p>";
        resS += "<p><b>Please register the program!</b></p>";
      }

      if ((rd.numberOfClasses - 1 - 0 * rd.calcCorrection) < 1) {
        resS += "<p><b>Warning: The number of classes is not sufficient! ";
        resS += "Do not believe anything!</b> Try to manually ";
        resS += "change the number of classes.</p>";
      }

      if (0.5 <= rd.significance) {
        resS += "<p>If the condition<br>T<sub>" + rd.val + "</sub> <b>&lt;</b> t<sup> </sup><sub>" + roundIt(rd.significance) + ", " + (rd.numberOfClasses - 1 - 0 * rd.calcCorrection) + "</sub><br>";
      } else {
        resS += "<p>If the condition<br>T<sub>" + roundIt(rd.significance) + ", " + (rd.numberOfClasses - 1 - 0 * rd.calcCorrection) + "</sub> <b>&lt;</b> t<sup> </sup><sub>" + rd.val + "</sub><br>";
      }

      resS += "is true, the assumption that the distribution is ";

      if (rd.significance < 0.5) {
        resS += "<b>not</b> ";
      }

      if (0 < rd.p0Binomial) {
        resS += "binomial ";
      } else {
        resS += "G<font size=\"-1\">AUSS</font>-normal ";
      }

      resS += "can be accepted.</p>";

      if (0.5 <= rd.significance) {

        if (rd.tis < rd.tshould) {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is randomly distributed, ";
          resS += "can be <b>accepted</b>.</p>";
        } else {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is randomly distributed, ";
          resS += "must be <b>rejected</b>.</p>";
        }
      } else {

        if (rd.tshould < rd.tis) {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is <b>not</b> randomly distributed, ";
          resS += "can be <b>accepted</b>.</p>";
        } else {
          resS += "<p>So the theory, <i>" + rd.arg + "</i> is <b>not</b> randomly distributed, ";
          resS += "must be <b>rejected</b>.</p>";
        }
      }
    }

    // Writes a heading for the subtype of the class test, then the class table, the pairwise table
    // when the subtype ends in "pair" and pair names exist, and finally the grouped table.
    if (rd.type.equals("Hypo")) {

      String mue = "\u03bc";

      if (rd.subtype.equals("Fisher")) {

        resS += "<h3>The F<font size=\"-1\">ISHER</font> hypothesis-test</h3>";
        resS += "<p>is used to test the <b>" + rd.val + "</b> of the ";
        resS += "data classes <b>" + rd.arg + "</b> for equality.</p>";
        resS += "<p>The hypothesis is H<sub>0</sub>: ";
        resS += mue + "<sub>i</sub> = " + mue + "<sub>j</sub><br>";
        resS += "(i.e.: all means are equal).</p>";
        resS += "<p>The test is done by <b>classwise</b> comparison ";
        resS += "at the significance level p=" + rd.significance + "</p>";
      }

      if (rd.subtype.equals("Student")) {

        resS += "<h3>The S<font size=\"-1\">TUDENT</font> hypothesis-test</h3>";
        resS += "<p>(The F<font size=\"-1\">ISHER</font> test is not possible ";
        resS += "because the standard deviation is not available for all data)</p>";
        resS += "<p>is used to test the <b>" + rd.val + "</b> of the ";
        resS += "data classes <b>" + rd.arg + "</b> for equality.</p>";
        resS += "<p>The hypothesis is H<sub>0</sub>: ";
        resS += mue + "<sub>i</sub> = " + mue + "<sub>j</sub><br>";
        resS += "(i.e.: all means are equal).</p>";
        resS += "<p>The test is done by <b>classwise</b> comparison ";
        resS += "at the significance level p=" + rd.significance + "</p>";
      }

      if (rd.subtype.equals("Fisher pair")) {

        resS += "<h3>The F<font size=\"-1\">ISHER</font> hypothesis-test</h3>";
        resS += "<p>is used to test the <b>" + rd.val + "</b> of the ";
        resS += "data classes <b>" + rd.arg + "</b> for equality.</p>";
        resS += "<p>The hypothesis is H<sub>0</sub>: ";
        resS += mue + "<sub>i</sub> = " + mue + "<sub>j</sub><br>";
        resS += "(i.e.: all means are equal).</p>";
        resS += "<p>The test is done by <b>pairwise</b> comparison ";
        resS += "at the significance level p=" + rd.significance + "</p>";
      }

      if (rd.subtype.equals("Turkey pair")) {

        resS += "<h3>The T<font size=\"-1\">urkey</font> hypothesis-test</h3>";
        resS += "<p>is used to test the <b>" + rd.val + "</b> of the ";
        resS += "data classes <b>" + rd.arg + "</b> for equality.</p>";
        resS += "<p>The hypothesis is H<sub>0</sub>: ";
        resS += mue + "<sub>i</sub> = " + mue + "<sub>j</sub><br>";
        resS += "(i.e.: all means are equal).</p>";
        resS += "<p>The test is done by <b>pairwise</b> comparison ";
        resS += "at the significance level p=" + rd.significance + "</p>";
      }

      if (rd.subtype.equals("Duncan pair")) {

        resS += "<h3>The D<font size=\"-1\">UNCAN</font> hypothesis-test</h3>";
        resS += "<p>is used to test the <b>" + rd.val + "</b> of the ";
        resS += "data classes <b>" + rd.arg + "</b> for equality.</p>";
        resS += "<p>The hypothesis is H<sub>0</sub>: ";
        resS += mue + "<sub>i</sub> = " + mue + "<sub>j</sub><br>";
        resS += "(i.e.: all means are equal).</p>";
        resS += "<p>The test is done by <b>pairwise</b> comparison ";
        resS += "at the significance level p=" + rd.significance + "</p>";
      }

      if (rd.subtype.equals("Newman pair")) {

        resS += "<h3>The N<font size=\"-1\">EWMAN</font>-K<font size=\"-1\">EULS</font> hypothesis-test</h3>";
        resS += "<p>is used to test the <b>" + rd.val + "</b> of the ";
        resS += "data classes <b>" + rd.arg + "</b> for equality.</p>";
        resS += "<p>This test is recommended.</p>";
        resS += "<p>The hypothesis is H<sub>0</sub>: ";
        resS += mue + "<sub>i</sub> = " + mue + "<sub>j</sub><br>";
        resS += "(i.e.: all means are equal).</p>";
        resS += "<p>The test is done by <b>pairwise</b> comparison ";
        resS += "at the significance level p=" + rd.significance + "</p>";
      }

      resS += "<h4>The given data is:</h4>";
      resS += "<table border=1><tr>";
      resS += "<td><b>group<b></td><td><b>mean</b></td>";
      resS += "<td><b>std.dev.</b></td><td><b>sum.squares</b></td>";
      resS += "<td><b>count</b></td></tr>";

      for (int k = 0; k < rd.classNames.length; k++) {
        resS += "<tr>";
        resS += "<td align=left>" + rd.classNames[k] + "</td>";
        resS += "<td align=right>" + roundIt(rd.classValues[k]) + "</td>";
        resS += "<td align=right>" + roundIt(rd.classStdev[k]) + "</td>";
        resS += "<td align=right>" + roundIt(rd.classSS[k]) + "</td>";
        resS += "<td align=right>" + rd.classCount[k] + "</td>";
        resS += "</tr>";
      }

      resS += "</table>";

      if (rd.subtype.endsWith("pair") && (rd.pregroupNames != null)) {

        resS += "<h4>The data was pairwise grouped for testing:</h4>";
        resS += "<table border=1><tr>";
        resS += "<td><b>group<b></td><td><b>delta mean</b></td>";
        resS += "<td><b>sum.squares</b></td><td><b>count</b></td>";
        resS += "<td><b>F is</b></td><td><b>f test</b></td>";
        resS += "<td><b>error &lt;</b></td></tr>";

        for (int k = 0; k < rd.pregroupNames.length; k++) {
          resS += "<tr>";
          resS += "<td align=left>";

          // A pair whose F value is below its f value is shown in blue.
          if (rd.pregroup_F[k] < rd.pregroup_f[k]) {
            resS += "<font color=blue>";
          }

          resS += rd.pregroupNames[k];

          if (rd.pregroup_F[k] < rd.pregroup_f[k]) {
            resS += "</font>";
          }

          resS += "</td>";

          // Pairwise figures are rounded to 3 or 2 digits instead of the default 4.
          resS += "<td align=right>" + roundIt(rd.pregroupDX[k], 3) + "</td>";
          resS += "<td align=right>" + roundIt(rd.pregroupSS[k], 3) + "</td>";
          resS += "<td align=right>" + roundIt(rd.pregroupCount[k], 3) + "</td>";
          resS += "<td align=right>" + roundIt(rd.pregroup_F[k], 2) + "</td>";
          resS += "<td align=right>" + roundIt(rd.pregroup_f[k], 2) + "</td>";
          resS += "<td align=right>" + roundIt(rd.pregroup_alpha[k], 2) + "</td>";
          resS += "</tr>";
        }

        resS += "</table>";
      }

      resS += "<h4>The data was grouped:</h4>";
      resS += "<table border=1><tr>";
      resS += "<td><b>group<b></td><td><b>mean</b></td>";
      resS += "<td><b>std.dev.</b></td><td><b>sum.squares</b></td>";
      resS += "<td><b>count</b></td></tr>";

      for (int k = 0; k < rd.groupNames.length; k++) {
        resS += "<tr>";
        resS += "<td align=left>" + rd.groupNames[k] + "</td>";
        resS += "<td align=right>" + roundIt(rd.groupValues[k]) + "</td>";
        resS += "<td align=right>" + roundIt(rd.groupStdev[k]) + "</td>";
        resS += "<td align=right>" + roundIt(rd.groupSS[k]) + "</td>";
        resS += "<td align=right>" + rd.groupCount[k] + "</td>";
        resS += "</tr>";
      }

      resS += "</table>";

      resS += "<p></p>";
    }

    // Count data against a count value adds a distribution table with one row per point. The
    // percentage array, and for tests the class values, are read at the same index as the points.
    if (rd.dataType.equals("Count") && rd.valType.equals("Count")) {

      resS += "<h3>The data distribution is</h3><p>";
      resS += "<table border=1><tr>";
      resS += "<td><b>" + rd.arg + "</b></td>";
      resS += "<td><b>" + rd.val + "</b> [%]</td>";
      resS += "<td><b>" + rd.val + "</b></td>";

      if (rd.type.equals("chiSquare") || rd.type.equals("tTest")) {
        resS += "<td><b>estimated:<br>" + rd.val + "</b></td>";
      }

      for (int i = 0; i < rd.points.length; i++) {
        resS += "</tr>\n<tr>";
        resS += "<td align=right>" + roundIt(rd.points[i][0]) + "</td>";
        resS += "<td align=right>" + roundIt(rd.percentage[i]) + "</b></td>";
        resS += "<td align=right>" + roundIt(rd.points[i][1]) + "</td>";

        if (rd.type.equals("chiSquare") || rd.type.equals("tTest")) {
          resS += "<td align=right>" + roundIt(rd.classValues[i]) + "</td>";
        }
      }

      resS += "</tr></table><br>\n";
    }

    // resS is stored already converted, and generateDocumentation copies it as is.
    resS = convertToISO(resS);
    iVal += resS;
    infoFile.saveString(iVal + "</p></body></html>");

    Object o = null;
    URL iURL = null;

    try {
      // Loads the saved file into the pane; a failed load keeps the previous page without a
      // message.
      iURL = new URL("file:///" + tmpDir + fileSep + v + ".tmp");
      ep.setPage(iURL);
    }
    catch(MalformedURLException me) {
      System.out.println("Malformed URL: " + me);
    }
    catch(IOException ioe) {
    }

    this.repaint();
    return;
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph. The lower border
   * is moved to zero for bar graphs.
   */
  public float[] roundBarRange(float yMin, float yMax, boolean setZero) {

    // Swaps reversed limits, treats a NaN minimum as 0 and a NaN maximum as 1, and returns [0, 0,
    // 0] for equal limits. The minimum drops to zero when setZero is set or it is under an eighth
    // of the maximum, provided it is not negative. The span is counted in units of its decade, one
    // decade finer when the maximum's text starts with "1". The division count grows from 3 until
    // each division holds at most 10 units and not 2, 7 or 9. Example: 0 to 47 with setZero gives
    // 5 units of 10 and 5 divisions, so [0, 50, 5].
    if (yMax < yMin) {
      float aNot = yMax;
      yMax = yMin;
      yMin = aNot;
    }

    if (new Float(yMin).isNaN()) {
      yMin = 0;
    }

    if (new Float(yMax).isNaN()) {
      yMax = 1;
    }

    float[] retArray = new float[3];

    if (yMin == yMax) {
      retArray[0] = 0;
      retArray[1] = 0;
      retArray[2] = 0;
      return retArray;
    }

    float tMin = StrictMath.abs(yMin);
    float tMax = StrictMath.abs(yMax);

    if ((8 * tMin < tMax || setZero) && 0 <= yMin) {
      yMin = 0;
      tMin = 0;
    }

    double d = 0;
    String s = tMax + "";

    if (s.startsWith("1")) {
      d = 1;
    }

    double dy = StrictMath.abs((double) (yMax - yMin));
    double dd = StrictMath.floor(StrictMath.log(dy) / StrictMath.log(10d));
    double flong = (double) 0;
    double dl = StrictMath.ceil(dy / StrictMath.pow(10, dd - d));
    double dlc = (double) 3;
    double dpp = StrictMath.ceil(dl / dlc);

    while (10 < dpp || dpp == 9 || dpp == 7 || dpp == 2) {
      dlc = dlc + 1;
      dpp = StrictMath.ceil(dl / dlc);
    }

    double dz = dpp * StrictMath.pow(10, dd - d);

    retArray[0] = tMin;

    if (yMin < 0) {
      retArray[0] = -retArray[0];
    }

    retArray[1] = (float) (retArray[0] + dlc * dz);
    retArray[2] = (float) (dlc);

    return retArray;
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph.
   */
  public float[] roundRange(float y0, float y1) {
    // Rounds with the 30 % widening turned on.
    return roundRange(y0, y1, true);
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph.
   */
  public float[] roundRange(float y0, float y1, boolean coverAll) {
    // Starts at exponent offset 0.
    return roundRange(y0, y1, coverAll, 0);
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph.
   *
   * @param z0 a minimum graphable value
   * @param z1 a maximum graphable value
   * @param coverAll boolean flag telling whether to widen the range so that
   * y0 and y1 are covered on the axis
   * @param expPrec decimal exponent offset used for rounding; raised on each
   *              retry when the rounded range cuts off an input value
   */
  public float[] roundRange(float z0, float z1, boolean coverAll, double expPrec) {

    // Swaps reversed limits, replaces NaN limits with 0 and 1, and returns [0, 0, 0] for equal
    // limits. A limit under an eighth of the other, both having the same sign, moves to zero. The
    // span, widened 30 % under coverAll, is counted in units of its decade shifted by expPrec. The
    // division count must end even, with at most 10 units per division and not 2, 7 or 9. Example:
    // 2 to 47 with coverAll gives a lower limit of 0, a span of 61.1, 7 units of 10 and 8
    // divisions, so [0, 80, 8].
    if (z1 < z0) {
      float aNot = z1;
      z1 = z0;
      z0 = aNot;
    }

    // y0 and y1 keep the swapped inputs, before NaN replacement and zero moves, for the coverage
    // checks at the end.
    float y0 = z0;
    float y1 = z1;

    double pFix = expPrec;

    if (new Float(z0).isNaN()) {
      z0 = 0;
    }

    if (new Float(z1).isNaN()) {
      z1 = 1;
    }

    float[] retArray = new float[3];

    if (z0 == z1) {
      retArray[0] = 0;
      retArray[1] = 0;
      retArray[2] = 0;
      return retArray;
    }

    float tMin = StrictMath.abs(z0);
    float tMax = StrictMath.abs(z1);

    if (8 * tMin < tMax) {

      // Only when both limits have the same sign; a range crossing zero keeps both limits.
      if (0 < z0 * z1) {
        tMin = 0;
        z0 = 0;
      }
    }

    if (8 * tMax < tMin) {

      if (0 < z0 * z1) {
        tMax = 0;
        z1 = 0;
      }
    }

    double y = (z1 + z0) / 2;
    double dy = (z1 - z0);

    if (coverAll) {
      dy = 1.3 * dy;
    }

    double absDy = StrictMath.abs(dy);

    String s = dy + "";

    if (s.startsWith("1")) {
      pFix = pFix + 1;
    }

    // decimal exponent of the range
    double d = (StrictMath.log(absDy) / StrictMath.log(10d));
    double flong = (double) 0;

    d = StrictMath.floor(d);

    // number of units of 10^(d - pFix) in the range
    double dl = StrictMath.ceil(absDy / StrictMath.pow(10, d - pFix));
    double dlc = (double) 3;
    double dpp = StrictMath.ceil(dl / dlc);

    while (10 < dpp || dpp == 9 || dpp == 7 || dpp == 2 || StrictMath.IEEEremainder(dlc, 2) != 0) {
      dlc = dlc + 1;
      dpp = StrictMath.ceil(dl / dlc);
    }

    double dz = dpp * StrictMath.pow(10, d - pFix);
    // ky is the midpoint rounded to the unit; when neither limit is zero, the range is centred on
    // it with dlc/2 divisions on each side.
    double ky = StrictMath.rint(y / StrictMath.pow(10, d - pFix)) * StrictMath.pow(10, d - pFix);

    if (tMin == 0 || tMax == 0) {

      if (tMin == 0 && tMax != 0) {
        retArray[0] = 0;
        retArray[1] = (float) (retArray[0] + dlc * dz);
        retArray[2] = (float) (dlc);
      }

      if (tMin != 0 && tMax == 0) {
        retArray[1] = 0;
        retArray[0] = (float) (retArray[1] - dlc * dz);
        retArray[2] = (float) (dlc);
      }
    } else {
      retArray[0] = (float) (ky - (dlc) / 2 * dz);
      retArray[1] = (float) (retArray[0] + dlc * dz);
      retArray[2] = (float) (dlc);
    }

    // if the rounded range cuts off an input value, round again with more precision
    if ((retArray[1] < y1 || y0 < retArray[0]) && (expPrec < 2)) {
      // Each retry uses one unit a decade finer, at most twice; NaN inputs make both comparisons
      // false.
      return roundRange(y0, y1, coverAll, expPrec + 1);
    } else {

      // A top at or above 1.8 times a positive maximum counts as too loose, so the maximum is
      // shrunk to 80 % and the range is recomputed at the same precision.
      if (1.8F * y1 <= retArray[1] && 0 < y1) {
        return roundRange(y0, 0.8F * y1, coverAll, expPrec);
      } else {
        return retArray;
      }
    }
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph.
   *
   * @param y0 a minimum graphable value
   * @param y1 a maximum graphable value
   * @param coverAll boolean flag telling whether to widen the range so that
   * y0 and y1 are covered on the axis
   */
  public float[] OLDroundRange(float y0, float y1, boolean coverAll) {

    // Swaps reversed limits, sets a NaN minimum to 0 and a NaN maximum to 1, and moves a limit to
    // zero when it is under an eighth of the other, whatever their signs. The span is rounded to a
    // power of ten from its truncated logarithm, one decade finer when the text of span times step
    // starts with "1". The limits are set half a span plus a tenth from the midpoint, another
    // tenth out under coverAll, truncated, then pushed outward in growing fractions of the span
    // until they enclose the input. The grid count comes from the range times 1.01.
    if (y1 < y0) {
      float aNot = y1;
      y1 = y0;
      y0 = aNot;
    }

    if (new Float(y0).isNaN()) {
      y0 = 0;
    }

    if (new Float(y1).isNaN()) {
      y1 = 1;
    }

    float y00 = y0;
    float y11 = y1;
    float tMin = StrictMath.abs(y0);
    float tMax = StrictMath.abs(y1);

    if (8 * tMin < tMax) {
      tMin = 0;
      y0 = 0;
    }

    if (8 * tMax < tMin) {
      tMax = 0;
      y1 = 0;
    }

    float[] retArray = new float[3];

    if (y0 == y1) {
      retArray[0] = 0;
      retArray[1] = 0;
      retArray[2] = 0;
      return retArray;
    }

    float dy = y1 - y0;

    if (coverAll) {
      dy = 1.3F * dy;
    }

    float y = (y1 + y0) / 2;
    float dy2 = dy / 2;

    float prec = 0;
    int d = 0;
    float flong = (float) 0;
    int shift = 0;

    float dl = y1 - y0;

    // decimal exponent of the range
    int e = (int) (Math.log(dl) / Math.log(10d));
    float step = (float) Math.pow(10, e - 0);
    float span;

    for (span = (long) (dl / step + 0.5F) * step; span == 0; span = (long) ((y1 - y0) / step) * step) {
      e--;
      step = (float) Math.pow(10, e);
    }

    if (new StringBuffer().append("").append(span * step).append("").toString().startsWith("1")) {
      float diff = y1 - y0;
      float p = (float) Math.pow(10, (int) (Math.log(diff) / Math.log(10d)) - 1);
      span = (long) (diff / p + 0.0F) * p;
      shift = 1;
    }

    float tenth = span / 10;
    float half = span / 2;

    if (y0 != 0) {
      y0 = y - half - tenth;
    }

    float top = y + half + tenth;

    if (coverAll) {

      if (y0 != 0) {
        y0 -= tenth;
      }

      top += tenth;
    }

    int spanExp = (int) (Math.log(Math.abs(span)) / Math.log(10d));
    float lowPrec = (float) Math.pow(10, -spanExp + shift);
    float low = (long) (y0 * lowPrec) / lowPrec;
    float lowStep = 0;

    for (; y00 < low && low != 0; low = (long) ((low - lowStep * span) * lowPrec) / lowPrec) {
      lowStep += 0.2F;
    }

    float highPrec = (float) Math.pow(10, -spanExp + shift);
    float high = (long) (top * highPrec) / highPrec;
    float highStep = 0;

    for (; high <= y11; high = (long) ((high + highStep * span) * highPrec) / highPrec) {
      highStep += 0.2F;
    }

    retArray[0] = low;
    retArray[1] = high;

    float range = (retArray[1] - retArray[0]) * 1.01F;

    if (new StringBuffer().append("").append(range * highPrec).append("").toString().startsWith("1")) {
      float diff = high - low;
      float p = (float) Math.pow(10, (int) (Math.log(diff) / Math.log(10d)) - 1);
      range = (long) (diff / p + 0.0F) * p;
      shift = 1;
    }

    float rangePrec;

    for (rangePrec = (float) Math.pow(10, -(int) (Math.log(range) / Math.log(10d) + 0.0) + shift);
          (long) (range * rangePrec) <= 0; rangePrec *= 10) {
    }

    retArray[2] = (long) (range * rangePrec);
    return retArray;
  }

  /**
   * Replaces each of a fixed set of characters with the HTML character reference written beside
   * it, one loop per character. Every loop searches again from the start after each replacement
   * and stops once indexOf gives no positive index, so the work grows with string length times the
   * number of matches.
   */
  private String convertToISO(String value) {
    String str1 = "";
    String str2 = "";
    int i = 1;

    while (0 < i) {
      i = value.indexOf((char) 8721);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&#931;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 956);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&#956;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 229);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&aring;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 228);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&auml;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 246);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&ouml;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 252);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&uuml;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 223);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&szlig;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 196);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&Auml;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 214);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&Ouml;" + str2;
      }
    }

    i = 1;

    while (0 < i) {
      i = value.indexOf((char) 220);

      if (0 < i) {
        str1 = value.substring(0, i);
        str2 = value.substring(i + 1, value.length());
        value = str1 + "&Uuml;" + str2;
      }
    }

    return value;
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph.
   *
   * @param y0 a minimum graphable value
   * @param y1 a maximum graphable value
   * @param coverAll boolean flag telling whether to widen the range so that
   * y0 and y1 are covered on the axis
   */
  public float[] roundRange2(float y0, float y1, boolean coverAll) {

    // Swaps reversed limits and replaces NaN limits as the other range methods do. Starting one
    // decade above the span, the precision drops a decade at a time until the limits fall into
    // different multiples of it. The loop truncates span and limits to that precision, and widens
    // the span by 5 % and retries whenever the span's text starts with "9" or "7" or the limits
    // fail to enclose the input. The grid count is the span in units a decade below it, halved
    // when above 5: 0 to 10 without coverAll gives [0, 10, 5].
    if (y1 < y0) {
      float aNot = y1;
      y1 = y0;
      y0 = aNot;
    }

    if (new Float(y0).isNaN()) {
      y0 = 0;
    }

    if (new Float(y1).isNaN()) {
      y1 = 1;
    }

    float[] retArray = new float[3];
    float dyM = Math.max(Math.abs(y0), Math.abs(y1));
    float dy = y1 - y0;

    if (coverAll) {
      dy = 1.3F * dy;
    }

    float y = (y1 + y0) / 2;
    float dy2 = dy / 2;
    float flong = 0;

    // decimal exponent of the range, plus one
    int d = (int) (Math.log(dy) / Math.log(10d)) + 1;

    // 10 raised to the power of this number
    float prec = (float) Math.pow(10, d + flong);
    float ky1 = y + dy2;
    float ky2 = y - dy2;
    float dl = y1 - y0;

    while (((long) (ky1 / prec)) == ((long) (ky2 / prec))) {
      d--;
      prec = (float) Math.pow(10, d + flong);
    }

    boolean again = true;
    float dz = dy;

    while (again) {

      again = false;
      dl = (long) (dy / prec) * prec;

      if (new StringBuffer().append("").append(dl).append("").toString().startsWith("1") || new StringBuffer().append("").append(dl).append("").toString().startsWith("1")) {
        prec = (float) Math.pow(10, d + flong);
        dl = (long) (dz / prec) * prec;
      }

      while (dl == 0) {
        d--;
        prec = (float) Math.pow(10, d + flong);
        dl = (long) (dz / prec) * prec;
      }

      float half = dl / 2;
      ky1 = y + half;
      ky2 = y - half;
      ky1 = (long) (ky1 / prec) * prec;
      ky2 = (long) (ky2 / prec) * prec;
      dy = ky1 - ky2;

      if (new StringBuffer().append("").append(dy).append("").toString().startsWith("9") || new StringBuffer().append("").append(dy).append("").toString().startsWith("7")) {
        again = true;
        dy = 1.05F * dz;
        dz = dy;
      } else if ((y0 < ky2) || (ky1 < y1)) {
        again = true;
        dy = 1.05F * dz;
        dz = dy;
      }
    }

    retArray[0] = ky2;
    retArray[1] = ky1;
    dl = retArray[1] - retArray[0];

    float p = (float) Math.pow(10, (int) (Math.log(dl) / Math.log(10d) + 0.99) - 1 + flong);
    float steps = (long) (dl / p);

    if (steps <= 1) {
      steps = (long) (10 * (retArray[1] - retArray[0]) / p);
    }

    retArray[2] = (int) (steps + 0.1F);

    if (flong == -1) {

      if (11 < retArray[2]) {
        retArray[2] = (int) (steps / 2 + 0.1F);
      }
    } else if (5 < retArray[2]) {
      retArray[2] = (int) (steps / 2 + 0.1F);
    }

    return retArray;
  }

  /**
   * Rounds a range given by something between a given min and max
   * in a value range, being nice looking on a graph.
   *
   * @param f0 a minimum graphable value
   * @param f1 a maximum graphable value
   * @param coverAll boolean flag telling whether to use the rounded borders
   * or the given ones
   */
  public float[] round_Range(float f0, float f1, boolean coverAll) {

    // Widens the span by 10 % (0 to 10 becomes -0.5 to 10.25), truncates the lower limit and
    // rounds the upper one up at the precision of the span's decade. It divides the upper limit by
    // 1.5 when it exceeds 1.5 times the widened maximum, then rounds it again and reapplies the
    // signs. With coverAll off, the given limits are returned instead. The grid count scales the
    // span by tens into 2 to 40 and halves it while above 7: a span of 20 gives 10, then 5.
    if (f1 < f0) {
      float aNot = f1;
      f1 = f0;
      f0 = aNot;
    }

    float a0 = f0;
    float a1 = f1;

    int d = 0;
    float[] retArray = new float[3];
    float dy = f1 - f0;

    // widen the range by 10 %
    float th = 1.1F;
    float dy1 = th * dy;

    float y0 = (f0 + f1 - dy1) / 2;
    float y1 = (y0 + f1 + dy1) / 2;
    dy1 = y1 - y0;

    float fl1 = 0;
    float fl2 = 0;

    if (y1 < 0) {
      fl1 = -1;
    } else {
      fl1 = 1;
    }

    if (y0 < 0) {
      fl2 = -1;
    } else {
      fl2 = 1;
    }

    float dyM = Math.abs(dy1);
    float y0M = Math.abs(y0);
    float y1M = Math.abs(y1);
    int d1 = (int) (Math.log(dyM) / Math.log(10d));
    float flong = 0;
    float prec = (float) Math.pow(10, -d1 + flong);
    float ky1 = (int) (y0M * prec - 0) / prec;
    float ky2;

    if (1 < prec) {
      ky2 = (float) (long) (ky1 * ((long) prec) - 0) / ((long) prec);

      if (fl2 < 0) {
        ky2 = -ky2;
      }
    } else {
      ky2 = (float) ((long) (ky1 / ((int) (1 / prec)) - 0)) * ((int) (1 / prec));

      if (fl2 < 0) {
        ky2 = -ky2;
      }
    }

    retArray[0] = ky2;
    retArray[1] = (int) (y1M * prec + 0.99F);

    if (retArray[1] == 0) {
      retArray[1] = 1;
    }

    retArray[1] = retArray[1] / prec;

    if (1.5F * Math.abs(y1) < retArray[1]) {
      retArray[1] = retArray[1] / 1.5F;
    }

    if (1 < prec) {
      retArray[1] = (float) (long) (retArray[1] * ((long) prec) + 0.6F) / ((long) prec);

      if (fl1 < 0) {
        retArray[1] = -retArray[1];
      }
    } else {
      long dl1 = (long) (1 / prec);
      long dl2 = (long) (Math.abs(y1) / dl1);
      // Prints a diagnostic line to standard output each time this branch runs.
      System.out.println("Problem: vdd " + dl2 + " flong " + dl1 + " e " + d1);
      retArray[1] = Float.valueOf("" + ((long) (retArray[1] / dl1 + 0.99F)) + "E" + d1);

      if (fl1 < 0) {
        retArray[1] = -retArray[1];
      }
    }

    if (!coverAll) {
      retArray[0] = a0;
      retArray[1] = a1;
    }

    float gr = retArray[1] - retArray[0];

    if (gr < 0) {
      gr = -gr;
    }

    if (gr == 0) {
      gr = 1;
    }

    while (gr < 2) {
      gr = gr * 10;
    }

    while (40 < gr) {
      gr = gr / 10;
    }

    while (7 < gr) {
      gr = gr / 2;
    }

    // The integer part 3 becomes 2, 6 or 7 becomes 5, and 9 becomes 8.
    if ((int) gr == 3) {
      gr = 2;
    }

    if ((int) gr == 6) {
      gr = 5;
    }

    if ((int) gr == 7) {
      gr = 5;
    }

    if ((int) gr == 9) {
      gr = 8;
    }

    retArray[2] = (int) (gr + 0.1F);

    return retArray;
  }

  /**
   * Rounds a number up at its leading digit
   */
  public float roundUp(float f) {

    // Rounds the magnitude up at its leading digit, adds one more leading-digit step, then
    // restores the sign: 47 becomes 50 and then 60, and 0.47 becomes 1 and then 2. Zero and NaN
    // give 0.
    if (f == 0D) {
      return 0F;
    }

    if (Float.isNaN(f)) {
      return 0F;
    }

    float fl1 = 0;
    float fl2 = 0;

    if (f < 0) {
      fl1 = -1;
    } else {
      fl1 = 1;
    }

    float f0 = Math.abs(f);
    float f1 = 0;

    int d = (int) (Math.log(f0) / Math.log(10d));
    float flong = 0;
    float prec = (float) Math.pow(10, -d + flong);
    f1 = (int) (f0 * prec + 0.99F) / prec;
    float f2;

    if (1 < prec) {
      f2 = (float) (long) (f1 * ((long) prec) + 1F) / ((long) prec);
    } else {
      f2 = (float) ((long) (f1 / ((int) (1 / prec)) + 1F)) * ((int) (1 / prec));
    }

    return fl1 * f2;
  }

  /**
   * Rounds a value and returns the String
   *
   * @param f value to be rounded
   * @return a String with a rounded value
   */
  public String roundIt(double f) {

    // Narrows to float, keeps four digits after the leading one and returns the float's decimal
    // text; 3.14159 gives "3.1416".
    return new StringBuffer().append("").append(roundIt((float) f, 4)).append("").toString();
  }

  /**
   * Rounds a value and returns the String
   *
   *
   * @param f value to be rounded
   * @return a String with a rounded value
   */
  public String roundIt(double f, int digs) {

    // Same as the four-digit version, with the digit count given by the caller, as in the pairwise
    // table.
    return new StringBuffer().append("").append(roundIt((float) f, digs)).append("").toString();
  }

  /**
   * Rounds a value to 4 digits
   */
  public float roundIt(float f) {
    return roundIt(f, 4);
  }

  /**
   * Rounds a number to a given number of digits
   */
  public float roundIt(float f, int digs) {

    // The decade d is the truncated decimal logarithm of the magnitude. The magnitude times
    // 10^(digs - d) is rounded to an integer and parsed back as "mantissa E (d - digs)": 3.14159
    // with 4 digits gives 31416E-4 = 3.1416, and 0.0123 gives 1230E-5 = 0.0123. NaN passes the
    // zero test but yields 0, because the casts turn it into 0.
    if (f == 0D) {
      return 0F;
    }

    float fl1 = 0;

    if (f < 0) {
      fl1 = -1;
    } else {
      fl1 = 1;
    }

    float f0 = Math.abs(f);
    float f1 = 0;

    int d = (int) (Math.log(f0) / Math.log(10d));
    int mantissa = (int) (f0 * (float) Math.pow(10, -d + digs) + 0.5F);
    String s1 = mantissa + "";
    String s2 = "E" + (d - digs);
    String s3 = s1 + s2;

    if (fl1 < 0) {
      s3 = "-" + s3;
    }

    return new Float(s3).floatValue();
  }

  /**
   * Listens to the button and action bar, displays the next function value set
   * @param e describes what button has generated the action
   */
  public void actionPerformed(ActionEvent e) {

    // Dispatches on the action command. Every command except cancel and estimate ends by redrawing
    // the current result through showResults, which also refreshes the border fields.
    String cmd;
    Object src = e.getSource();

    cmd = e.getActionCommand();

    if (cmd.equals("estimate")) {

      // Opens a dialog for the displayed result, owned by the parent frame, so setParent must have
      // been called.
      ValueDialog vd = new ValueDialog(af, (ResultData) ve.elementAt(cvec));
      vd.pack();
      vd.setLocationRelativeTo(this);
      vd.show();
    }

    if (cmd.equals("cancel")) {

      // A veto is printed and the frame stays open.
      try {
        this.setClosed(true);
      }
      catch(PropertyVetoException pve) {
        System.out.println("\nError self-closing ResultFrame " + pve);
      }
    }

    if (cmd.equals("next")) {
      // With three results, the first press moves to 1 and enables back, and the second moves to 2
      // and disables forward; the disabled button is what keeps the index within the list.
      cvec++;

      if (vecs - 1 <= cvec) {
        b3.setEnabled(false);
      }

      if (0 < cvec) {
        b1.setEnabled(true);
      }

      // A new result starts at its own full x range; the view style is kept.
      zoomFactor = 1;
      showResults(cvec);
      return;
    }

    if (cmd.equals("back")) {
      // Mirrors next: reaching index 0 disables back, and any index below the last enables
      // forward.
      cvec--;

      if (cvec < 1) {
        b1.setEnabled(false);
      }

      if (cvec < vecs - 1) {
        b3.setEnabled(true);
      }

      zoomFactor = 1;
      showResults(cvec);
      return;
    }

    if (cmd.equals("points")) {
      view = "points";
      showResults(cvec);
      return;
    }

    if (cmd.equals("fit")) {
      view = "fit";
      showResults(cvec);
      return;
    }

    if (cmd.equals("all")) {
      view = "all";
      showResults(cvec);
      return;
    }

    if (cmd.equals("interval")) {

      try {
        // Text that does not parse as a float leaves that side automatic.
        xint1 = Float.valueOf(jtfi1.getText()).floatValue();
      }
      catch(NumberFormatException ne) {
        xint1 = Float.NaN;
      }

      try {
        xint2 = Float.valueOf(jtfi2.getText()).floatValue();
      }
      catch(NumberFormatException ne) {
        xint2 = Float.NaN;
      }

      showResults(cvec);
      return;
    }

    if (cmd.equals("zoomI")) {
      // Clears typed borders so the zoom applies to the data range; 0.8 and 1.25 undo each other,
      // and two zoom-ins give 0.64.
      xint1 = Float.NaN;
      xint2 = Float.NaN;
      zoomFactor = 0.8F * zoomFactor;
      showResults(cvec);
      return;
    }

    if (cmd.equals("zoomO")) {
      xint1 = Float.NaN;
      xint2 = Float.NaN;
      zoomFactor = 1.25F * zoomFactor;
      showResults(cvec);
      return;
    }

    // Cycles the style points, then all, then fit, then back to points.
    if (cmd.equals("view")) {

      if (view.equals("points")) {
        view = "all";
        showResults(cvec);
        return;
      } else if (view.equals("fit")) {
        view = "points";
        showResults(cvec);
        return;
      } else if (view.equals("all")) {
        view = "fit";
        showResults(cvec);
        return;
      }
    }
  }

  public void tableChanged(TableModelEvent tme) {
  }

  public void internalFrameClosing(InternalFrameEvent e) {

    // Only the shared count changes; open frames keep their titles and positions, and the next
    // frame takes its number from the reduced count.
    openFrameCount--;

    if (openFrameCount < 0) {
      openFrameCount = 0;
    }
  }

  public void internalFrameClosed(InternalFrameEvent e) {
  }

  public void internalFrameOpened(InternalFrameEvent e) {
  }

  public void internalFrameIconified(InternalFrameEvent e) {
  }

  public void internalFrameDeiconified(InternalFrameEvent e) {
  }

  public void internalFrameActivated(InternalFrameEvent e) {
  }

  public void internalFrameDeactivated(InternalFrameEvent e) {
  }

  public void run() {
  }
}
