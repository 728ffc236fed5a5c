/*
 * Builds an internal window in which the user picks an argument column and a value column from a
 * tab-separated table, then extracts rows where the value is a local minimum or maximum, or lies
 * beyond the mean plus or minus one standard deviation, and writes them out as a new table.
 * readData loads the .ndb data lines, the .cnt caption and type lines and the .dsc description,
 * then fills both combo boxes and the five-column preview. readData has to run before an
 * extraction, because extractIt reads caps1, type1, realData1 and tabs, which only readData sets.
 * The first press of Start asks the owning AnalyzeFrame for a target. A second press runs
 * extractIt on its own thread, which reorders columns, sorts by the argument, filters, optionally
 * differences neighbouring results and hands the text to closeAndSave. Progress is written to the
 * owner's mb label and pb bar, and the frame closes itself after saving.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExtractFrame extends JInternalFrame 
    implements InternalFrameListener, Runnable,
               ActionListener,
               ItemListener,
               ListSelectionListener {

  /**
   * Shared by every ExtractFrame: incremented in the constructor, where it numbers the title and
   * sets the cascade position, and decremented in internalFrameClosing, where it is clamped so it
   * never drops below zero.
   */
  static int openFrameCount = 0;
  /**
   * Pixel step of the cascade; each newly opened frame is placed this much further right and down.
   */
  static final int offset = 15;

  private FileTracker ftr = null;

  /**
   * Dpath is the data root user.dir/Data/, set by readData and saveData; closeAndSave builds
   * target paths from it.
   */
  private String fileName = "";

  private String Dpath = "";

  /**
   * File separator of the platform, filled in by readData and reused by closeAndSave.
   */
  private String sep = "";


  /**
   * argCB picks the argument column and valCB the column to extract from; both are built over
   * argumentL, so captions added to it in readData appear in both lists.
   */
  JComboBox argCB;
  JComboBox valCB;
  private Vector argumentL;
  /**
   * argumentS and argumentI are never touched by the methods shown.
   */
  private String argumentS;
  private int argumentI;

  /**
   * Text values to extract; the list is only enabled while the TEXT mode is selected.
   */
  JList v1L;
  private JList valueL;
  private String[] valueS;

  private DefaultListModel textLM;
  private DefaultListModel valueLM;


  JCheckBox cbDiff = null;
  JCheckBox cbAbs = null;
  /**
   * When true, appendIt leaves out every row that has an empty field; the constructor sets it to
   * true.
   */
  private boolean caR;

  private JRadioButton jb1 = null;
  private JRadioButton jb2 = null;
  private JRadioButton jb3 = null;
  private JRadioButton jb4 = null;
  private JRadioButton jb5 = null;
  private JRadioButton jb6 = null;
  private JRadioButton jb7 = null;
  private ButtonGroup jbBg = null;
  /**
   * Current extraction mode: MINMAX, MIN, MAX, MminusS, MplusS or TEXT. The radio commands MuePlus
   * and MueMinus map to MplusS and MminusS, so the stored key differs from the command.
   */
  String eType;
  
  private String[] stepSizeL = {"1 s","10 s","1 min","10 min","1 h","1 d","7 d","30 d","1 a"};
  private JComboBox stepSizeB;
  private JTextField stepSizeTF;
  /**
   * Kept as text and parsed to a double inside extractIt; the constructor sets it to "1000".
   */
  String stepSize;

  private JButton sepB = null;
  private String dataSep = "";

  /**
   * Preview rows: index 0 holds the captions and index 1 the types. The arrows page through them
   * five columns at a time, starting at startAt.
   */
  private String[][] pst = null;
  private JTextField[] captionT;
  private JTextField[][] contentT;

  private JButton lB;
  private JButton rB;
  private JButton startB;

  private JButton backB;
  /**
   * Column index shown in the leftmost preview field; it changes by one per arrow press.
   */
  private int startAt = 0;
  private String[] captionS;
  private String[] typeS;

  private JButton saveB;
  private JButton closeB;

  private String[] t1;
  private String[] t2;
  private String[] cnt1;
  private String[] cnt2;

  /**
   * type1 and caps1 hold one type and one caption per column, and realData1 holds one raw
   * tab-separated data line per entry; all three are set in readData.
   */
  String[] type1;
  private String[] type2;

  String[] caps1;
  private String[] caps2;

  String[] realData1;
  private String[] realData2;

  private String ds1;
  private String ds2;

  /**
   * realData and contentS are filled by appendIt. infoS starts as the description read in
   * readData.
   */
  protected String realData;
  protected String infoS;
  protected String contentS;
 
  /**
   * Column count, taken as the number of tabs in the type line plus one; every per-row array in
   * the extraction has this length.
   */
  int tabs;

  /**
   * Output of extractIt: newCaption is the reordered caption line plus type line, and newData is
   * the filtered table text.
   */
  String newCaption;
  String newData;
  
  /**
   * Target chosen through af.saveExtraction. closeAndSave reads [0] as the subdirectory, [1] as
   * the base file name and [2] as an optional description.
   */
  String[] nf = null;

  /**
   * Stays "nothing" until a target is chosen; after that, the next Start press runs the extraction
   * instead of asking for a target.
   */
  private String actionMode = "nothing";

  /**
   * Greek delta, sigma and mu, used in the radio button labels.
   */
  private String delta = "\u0394";
  private String sigma = "\u03c3";
  private String mue   = "\u03bc"; 

protected AnalyzeFrame af;

/**
 * Left empty on purpose: extractIt starts an anonymous Thread subclass that overrides run, so the
 * work never goes through this method.
 */
public void run() {
}


  /**
   * Builds the three stacked panels, sets the default mode and places the frame on the cascade;
   * the data arrives later through readData.
   */
  public ExtractFrame(AnalyzeFrame af) {
    super("", true,true,true,true);
this.af = af;

    // Incremented before the title and location are computed, so the first frame is "extract data
    // 1" and sits at (15,15).
    openFrameCount++;

    setTitle("extract data " + openFrameCount);

    // The icon is loaded from Icons/Extract.gif under the working directory; ImageIcon does not
    // throw if the file is missing.
    String sep = java.lang.System.getProperty("file.separator");
    String fs = java.lang.System.getProperty("user.dir");
    String cd = fs+sep+"Icons"+sep+"Extract.gif";
    ImageIcon mi = new ImageIcon(cd);
    setFrameIcon(mi);

    // These defaults match the radio button preselected in buildFormatPanel (jb2, MINMAX) and the
    // step value parsed later.
    caR = true;
    eType = "MINMAX";
    stepSize = "1000";

    JPanel options = new JPanel();
    options.setBorder(new EmptyBorder(10, 10, 10, 10));
    GridBagLayout gridbag = new GridBagLayout();
    options.setLayout(gridbag);

    GridBagConstraints c;
    c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;

    c.gridx = 0;
    c.gridy = 0;
    // The panels stack in rows 1 to 3 of one column; the row 0 assignment just before is
    // overwritten at once.
    c.gridx = 0;c.gridy = 1;
    JPanel capPanel      = buildCapPanel();
    gridbag.setConstraints(capPanel, c);
    options.add(capPanel);

    c.gridx = 0;
    c.gridy = 2;
    JPanel formatPanel   = buildFormatPanel();
    gridbag.setConstraints(formatPanel, c);
    options.add(formatPanel);
  
    c.gridx = 0;
    c.gridy = 3;
    JPanel stepPanel    = buildStepPanel();
    gridbag.setConstraints(stepPanel, c);
    options.add(stepPanel);


    setContentPane(options);    
    // pack sizes the frame from the panels' preferred sizes before it is positioned.
    pack();
    // Cascade placement; for example, the third open frame is placed at (45,45).
    setLocation(offset*(openFrameCount-0), offset*(openFrameCount-0));
    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    addInternalFrameListener(this);

  }


/**
 * Read-only preview grid: row 1 shows up to five captions and row 2 their types, in grid columns 2
 * to 6, with labels at columns 1 and 7 and the paging arrows below.
 */
private JPanel buildCapPanel() {

    JPanel panel = new JPanel();

    panel.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createRaisedBevelBorder(),
                              "The data contents:"));

    GridBagLayout epgridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    panel.setLayout(epgridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridy = 1;
    // Two rows of five fields, indexed [row][column]; readData and the arrow handlers write into
    // them.
    contentT = new JTextField[2][5];

    for(int i=0;i<2;i++) {
      c.gridy = i+1;
      if (1 < i) c.gridy++;
      for(int j=0;j<5;j++) {
        // The fields are only for viewing, so editing is switched off.
        contentT[i][j] = new JTextField(10);
        contentT[i][j].setEditable(false);
        contentT[i][j].setToolTipText("For Your convenience: The content of this data column.");
        c.gridx = j + 2;
        epgridbag.setConstraints(contentT[i][j], c);
        panel.add(contentT[i][j]);
        }
      }

    // The left arrow starts disabled, because the preview opens at startAt 0 and cannot move
    // further left.
    lB = new JButton("  <  ");
    lB.setActionCommand("left");
    lB.addActionListener(this);
    lB.setEnabled(false);
    lB.setMnemonic('<');
    lB.setFocusPainted(true);
    lB.setBorder(BorderFactory.createRaisedBevelBorder());
    lB.setToolTipText("Click to move backwards in the list");
    c.gridx = 1; c.gridy = 3;
    epgridbag.setConstraints(lB, c);
    panel.add(lB);

    // The right arrow starts disabled; readData enables it only when there are more than five
    // columns.
    rB = new JButton("  >  ");
    rB.setActionCommand("right");
    rB.addActionListener(this);
    rB.setEnabled(false);
    rB.setMnemonic('>');
    rB.setFocusPainted(true);
    rB.setBorder(BorderFactory.createRaisedBevelBorder());
    rB.setToolTipText("Click to move foreward in the list");
    c.gridx = 7; c.gridy = 3;
    epgridbag.setConstraints(rB, c);
    panel.add(rB);


    JLabel lbl5 = new JLabel("Caption:");
    c.gridx = 1; c.gridy = 1;
    epgridbag.setConstraints(lbl5, c);
    panel.add(lbl5);

    JLabel lbl6 = new JLabel(":Caption");
    c.gridx = 7;c.gridy = 1;
    epgridbag.setConstraints(lbl6,c);
    panel.add(lbl6);

    JLabel lbl5a = new JLabel("DataType:");
    c.gridx = 1;c.gridy = 2;
    epgridbag.setConstraints(lbl5a, c);
    panel.add(lbl5a);

    JLabel lbl6a = new JLabel(":DataType");
    c.gridx = 7;c.gridy = 2;
    epgridbag.setConstraints(lbl6a, c);
    panel.add(lbl6a);


  return panel;

  }


/**
 * Holds the two column selectors, the extraction mode radio group, the difference options and the
 * text-value list, all laid out in one GridBagLayout.
 */
private JPanel buildFormatPanel() {
    JPanel panel = new JPanel();

    panel.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createRaisedBevelBorder(),
                              "Select what and how to extract:"));
    GridBagLayout etgridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    panel.setLayout(etgridbag);
    c.fill = GridBagConstraints.HORIZONTAL;



    JLabel aL = new JLabel("extraction variable:");
    c.gridx = 0;c.gridy = 0;
    etgridbag.setConstraints(aL,c);
    panel.add(aL);
    // The same Vector instance backs both combo boxes.
    argumentL = new Vector();
    valCB = new JComboBox(argumentL);
    valCB.setEditable(false);
    valCB.addItemListener(this);
    valCB.setToolTipText("Select the variable to which the extraction should to be applied");
    c.gridx = 0;c.gridy = 1;
    etgridbag.setConstraints(valCB, c);
    panel.add(valCB);

    JLabel valL = new JLabel("argument:");
    c.gridx = 0;c.gridy = 3;
    etgridbag.setConstraints(valL, c);
    panel.add(valL);
    argCB = new JComboBox(argumentL);
    argCB.setEditable(false);
    argCB.addItemListener(this);
    argCB.setToolTipText("Select the function argument!");
    c.gridx = 0;c.gridy = 4;
    etgridbag.setConstraints(argCB, c);
    panel.add(argCB);

    JLabel spcL = new JLabel("  ");
    c.gridx = 1; c.gridy = 0;
    etgridbag.setConstraints(spcL,c);
    panel.add(spcL);

    JLabel etL = new JLabel("extraction type:");
    c.gridx = 2;c.gridy = 0;
    etgridbag.setConstraints(etL,c);
    panel.add(etL);
    // Every mode button goes into one ButtonGroup, so exactly one mode is selected at a time.
    jbBg = new ButtonGroup();

    // Sends command MuePlus, which actionPerformed stores as eType MplusS.
    jb5 = new JRadioButton("greater "+mue+"+"+sigma);
    jb5.addActionListener(this);
    jb5.setActionCommand("MuePlus");
    jb5.setToolTipText("<html>Select this box if the extraction<br> should deliver only <b>very high values,</b><br> greater than the mean value plus the standard deviation<br> - but not necessarily the maxima.</html>");
    jbBg.add(jb5);
    c.gridx = 2; c.gridy = 1;
    etgridbag.setConstraints(jb5, c);
    panel.add(jb5);
 

    jb1 = new JRadioButton("locally maxima");
    jb1.addActionListener(this);
    jb1.setActionCommand("MAX");
    jb1.setToolTipText("<html>Select this box if the extraction<br> should deliver only the <b>locally maxima</b></html>");
    jbBg.add(jb1);
    c.gridx = 2; c.gridy = 2;
    etgridbag.setConstraints(jb1, c);
    panel.add(jb1);

    // Preselected, which matches eType "MINMAX" set in the constructor.
    jb2 = new JRadioButton("locally minima / maxima",true);
    jb2.addActionListener(this);
    jb2.setActionCommand("MINMAX");
    jb2.setToolTipText("<html>Select this box if the extraction<br> should deliver all <b>locally minima and maxima.</b></html>");
    jbBg.add(jb2);
    c.gridx = 2; c.gridy = 3;
    etgridbag.setConstraints(jb2, c);
    panel.add(jb2);

    jb3 = new JRadioButton("locally minima");
    jb3.addActionListener(this);
    jb3.setActionCommand("MIN");
    jb3.setToolTipText("<html>Select this box if the extraction<br> should deliver <b>locally minima.</b></html>");
    jbBg.add(jb3);
    c.gridx = 2; c.gridy = 4;
    etgridbag.setConstraints(jb3, c);
    panel.add(jb3);


    jb6 = new JRadioButton("below "+mue+"-"+sigma);
    jb6.addActionListener(this);
    jb6.setActionCommand("MueMinus");
    jb6.setToolTipText("<html>Select this box if the extraction<br> should deliver only <b>very low values,</b><br> lower than the mean value minus the standard deviation<br> - but not necessarily the minima.</html>");
    jbBg.add(jb6);
    c.gridx = 2; c.gridy = 5;
    etgridbag.setConstraints(jb6, c);
    panel.add(jb6);

    // Disabled, so the TEXT mode cannot be chosen from this panel.
    jb4 = new JRadioButton("text based");
    jb4.addActionListener(this);
    jb4.setActionCommand("TEXT");
    jb4.setEnabled(false);
    jb4.setToolTipText("not implemented yet!");
    jbBg.add(jb4);
    c.gridx = 2; c.gridy = 6;
    etgridbag.setConstraints(jb4, c);
    panel.add(jb4);


   
    JLabel spcL2 = new JLabel("  ");
    c.gridx = 3;c.gridy = 0;
    etgridbag.setConstraints(spcL2,c);
    panel.add(spcL2);

    JLabel opL = new JLabel("options:");
    c.gridx = 4;c.gridy = 0;
    etgridbag.setConstraints(opL, c);
    panel.add(opL);
  
    // Enabled only while MINMAX is selected. When it is checked and enabled, extractIt replaces
    // each pair of consecutive results by one differenced row.
    cbDiff = new JCheckBox("replace data with max-min");
    cbDiff.setMnemonic('a');
    cbDiff.setActionCommand("makeDiff");
    cbDiff.setToolTipText("Check this for replacing the extracted data with the difference from max to min");
    cbDiff.addActionListener(this);

    c.gridx = 4; c.gridy = 3;
    etgridbag.setConstraints(cbDiff, c);
    panel.add(cbDiff);

    // Has no action command of its own, so its events reach actionPerformed under the button's
    // label text and match no branch; it is enabled only through makeDiff.
    cbAbs = new JCheckBox("use abs(max-min)");
    cbAbs.setMnemonic('a');
    cbAbs.setToolTipText("Check this for using abs() -- (ignoring signum of max-min)");    
    cbAbs.addActionListener(this);
    cbAbs.setEnabled(false);

    c.gridx = 4;c.gridy=4;
    etgridbag.setConstraints(cbAbs, c);
    panel.add(cbAbs);

    JLabel spcL3 = new JLabel("  ");
    c.gridx = 5;c.gridy = 0;
    etgridbag.setConstraints(spcL3,c);
    panel.add(spcL3);

    JLabel toL = new JLabel("text options:");
    c.gridx = 6;c.gridy = 0;
    etgridbag.setConstraints(toL, c);
    panel.add(toL);

    textLM = new DefaultListModel();

    v1L = new JList(textLM);
    v1L.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // The prototype string fixes the cell width, so the list does not resize as values arrive.
    v1L.setPrototypeCellValue("01234567890123456");
    v1L.setVisibleRowCount(5);
    v1L.setToolTipText("Select one or more text contends to extract.");
    v1L.setEnabled(false);
    JScrollPane tc = new JScrollPane(v1L);

    c.gridx = 6;c.gridy=1;
    // The list spans five rows beside the radio buttons; gridheight is reset to 1 afterwards so
    // later components are not stretched.
    c.gridheight = 5;
    etgridbag.setConstraints(tc,c);
    panel.add(tc);
    c.gridheight = 1;

  return panel;
 
  }


/**
 * Cancel and Start buttons; Start uses the command "save" that drives the two-press flow in
 * actionPerformed.
 */
private JPanel buildStepPanel() {
    JPanel panel = new JPanel();

    panel.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createRaisedBevelBorder(),
                              "Start the extraction"));
    GridBagLayout esgridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    panel.setLayout(esgridbag);
    c.fill = GridBagConstraints.HORIZONTAL;

    backB = new JButton("Cancel");
    backB.setActionCommand("cancel");
    backB.addActionListener(this);
    backB.setEnabled(true);
    backB.setMnemonic('c');
    backB.setFocusPainted(true);
    backB.setBorder(BorderFactory.createRaisedBevelBorder());
    backB.setToolTipText("Click to cancel");
    c.gridx = 0; c.gridy = 0;
    esgridbag.setConstraints(backB, c);
    panel.add(backB);

    JLabel butSpace = new JLabel("  ");
    c.gridx = 1; c.gridy = 0;
    esgridbag.setConstraints(butSpace, c);
    panel.add(butSpace);

    startB = new JButton("Start extraction");
    startB.setActionCommand("save");
    startB.addActionListener(this);
    startB.setMnemonic('s');
    startB.setFocusPainted(true);
    startB.setBorder(BorderFactory.createRaisedBevelBorder());
    startB.setToolTipText("Click to start extracting data");
    c.gridx = 2; c.gridy = 0;
    esgridbag.setConstraints(startB, c);
    panel.add(startB);

  return panel;

  }

/**
 * fN is a path without an extension. The .ndb, .cnt and .dsc files next to it supply the data
 * lines, the caption and type lines, and a free description.
 */
protected void readData(String fN) {
    sep = java.lang.System.getProperty("file.separator");
    String wd = java.lang.System.getProperty("user.dir");
    // Dpath always points to Data under the working directory, whatever directory fN lies in.
    Dpath = wd + sep + "Data" + sep;

    String fileNdb = fN + ".ndb";
    String fileNcnt = fN + ".cnt";
    String fileNds = fN + ".dsc";

    // Splits fN at its last separator into a directory and a file name. For example, /x/Data/run1
    // gives directory /x/Data and names run1.ndb, run1.cnt and run1.dsc.
    String lDPath1 = fileNdb.substring(0,fileNdb.lastIndexOf(sep));
    String lfN1 = fileNdb.substring(fileNdb.lastIndexOf(sep)+sep.length(),fileNdb.length());    
    String lfN2 = fileNcnt.substring(fileNcnt.lastIndexOf(sep)+sep.length(),fileNcnt.length());    
    String lfN3 = fileNds.substring(fileNds.lastIndexOf(sep)+sep.length(),fileNds.length());    

    FileTracker ftr1 = new FileTracker(lDPath1, lfN1);
    FileTracker ftr2 = new FileTracker(lDPath1, lfN2);
    FileTracker ftr3 = new FileTracker(lDPath1, lfN3);

    // The placeholder arrays and strings are replaced at once by what the trackers read.
    realData1 = new String[1];
    realData1 = ftr1.readStringArray();

    cnt1 = new String[1];
    cnt1[0] = "Test";
    cnt1 = ftr2.readStringArray();

    ds1 = "Test";
    ds1 = ftr3.readString();
    infoS = ds1;

   // Without a caption line and a type line the method stops here, leaving tabs, the captions and
   // the preview unset.
   if (cnt1 == null) return;
   if (cnt1.length < 2) return;

    tabs = 0;
    // Counts tab characters in the type line; "Date\tDouble\tText" has two tabs, so tabs becomes
    // 3.
    for(int i = 0; i < cnt1[1].length(); i++) {
      if (cnt1[1].substring(i, i + 1).equals("\t")) {
        tabs++;
      }
    }
    tabs++;
    type1  = new String[tabs];
    caps1 = new String[tabs];
    typeS  = new String[tabs];
    captionS  = new String[tabs];

    int ind1 = -1;
    int ind1_prev = 0;
    // Takes fields from the front of the type line. After each cut the consumed prefix and its tab
    // are removed, so ind1_prev stays 0 and each substring starts at the beginning.
    for(int i=0;i<tabs;i++) {
      ind1 = cnt1[1].indexOf("\t");
      if (-1 < ind1) { // not last one
        type1[i] = cnt1[1].substring(ind1_prev,ind1).trim();
        cnt1[1] = cnt1[1].substring(ind1+1, cnt1[1].length());   
      } else { // there was only one entry
        // Once no tab remains, the rest of the line is the last field, taken without trimming. If
        // more iterations remain, they get the same text again.
        type1[i] = cnt1[1].substring(0,cnt1[1].length());
      }
      if (type1[i] == null) type1[i] = " ";
      // Empty types become a single space, so later equals checks never see an empty string.
      if (type1[i].equals("")) type1[i] = " ";
    }

    ind1 = -1;
    ind1_prev = 0;
    // The caption line is split with the column count taken from the type line.
    for(int i=0;i<tabs;i++) {
      ind1 = cnt1[0].indexOf("\t");
      if (-1 < ind1) { // not last one
        caps1[i] = cnt1[0].substring(ind1_prev,ind1).trim();
        cnt1[0] = cnt1[0].substring(ind1+1, cnt1[0].length());   
      } else { // there was only one entry
        caps1[i] = cnt1[0].substring(0,cnt1[0].length());
      }
      if (caps1[i] == null) caps1[i] = "No Caption";
      // Empty captions become "No Caption", so every combo entry has visible text.
      if (caps1[i].equals("")) caps1[i] = "No Caption";
    }

    int cc1 = 0; int cc2 = 0;
    // Every caption goes into argumentL, which feeds both combo boxes; only the first five
    // captions and types reach the preview fields.
    for(int i=0;i<caps1.length;i++) {
        captionS[i] = caps1[i];
        argumentL.addElement(caps1[i]);
      if (i<5) {
        contentT[0][i].setText(caps1[i]);
        }
      }
    for(int i=0;i<type1.length;i++) {        
      typeS[i] = type1[i];
      if (i<5) {
        contentT[1][i].setText(type1[i]);
        }
      }
    // The preview rows, paged five columns at a time by "<" and ">".
    pst = new String[][] {caps1, type1};
    // Paging is offered only when some columns do not fit into the five preview fields.
    if (type1.length > 5) rB.setEnabled(true);
   
  }
  /**
   * Joins the data lines of realData1 and then realData2 into realData, each line rebuilt from its
   * tab-separated fields; when caR is set, lines with an empty field are left out. It also builds
   * contentS as the caption line plus the type line, and combines both descriptions into infoS.
   */
  private void appendIt() {

    realData = "";

    int init = -1;
    int init_prev = 0;
    String pe = "";



     // One field buffer is reused for every line of both tables.
     String[] lData1 = new String[tabs];

     boolean abort = false;
     for(int i=0; i<realData1.length; i++) {

        String line1 = realData1[i];

//----- THE DATA POINTS FOR THIS LINE

        boolean isEmpty = false;
        init = -1;
        init_prev = 0;

        for(int k=0; k<tabs; k++) {
           init = line1.indexOf("\t");
          if (-1 < init) {
             lData1[k] = line1.substring(init_prev, init);
             line1 = line1.substring(init+1, line1.length());
          } else { // there was only one entry
             lData1[k] = line1.substring(0,line1.length());
          }

          if (lData1[k].length() == 0) isEmpty = true;

          init_prev = init;
        }
        System.out.println("is empty "+isEmpty + " " + i);
        // A line that has an empty field is dropped when caR is set; otherwise its fields are
        // appended tab-joined.
        if (isEmpty && caR) {
        } else {

         for(int j=0; j<tabs; j++) {
          if (0 == j) {
            // In the first table a newline goes only between lines, so realData does not start
            // with a blank line.
            if (0 < realData.length()) {
              realData = realData + "\n";
            }
          }
          if (0 < j) {
            realData = realData + "\t";
          }
          realData = realData + lData1[j];

          } // end for j
        }
      } // end for i

  //++++++++++++++++++++++++++++++++++++

     for(int i=0; i<realData2.length; i++) {

        String line2 = realData2[i];

//----- THE DATA POINTS FOR THIS LINE

        boolean isEmpty = false;
        init = -1;
        init_prev = 0;
 
        for(int k=0; k<tabs; k++) {
           init = line2.indexOf("\t");
          if (-1 < init) {
             lData1[k] = line2.substring(init_prev, init);
             line2 = line2.substring(init+1, line2.length());
          } else { // there was only one entry
             lData1[k] = line2.substring(0,line2.length());
          }

          if (lData1[k].length() == 0) isEmpty = true;

          init_prev = init;
        }

         if (isEmpty && caR) {
         } else {
          for(int j=0; j<tabs; j++) {
            if (0 == j) {
            // In the second table a newline is added before each kept line, which also separates
            // it from the first table's last line.
            realData = realData + "\n";
            }
          if (0 < j) {
            realData = realData + "\t";
          }
          realData = realData + lData1[j];
        } // end for j
       }
    } // end for i

    contentS = "";


    // Caption line and type line, tab-joined in the original column order.
    for (int j = 0; j < tabs; j++) {

          if (0 < j) {
            contentS = contentS + "\t";
          }
          contentS = contentS + captionS[j];
    } // end for j

    contentS = contentS + "\n";

    for (int j = 0; j < tabs; j++) {

          if (0 < j) {
            contentS = contentS + "\t";
          }
          contentS = contentS + typeS[j];
    } // end for j

    // Null descriptions become empty strings before joining, so infoS never contains "null".
    if(ds1 == null) ds1 = "";
    if(ds2 == null) ds2 = "";

    infoS = ds1 + "\n\n" +  ds2;
  }

/**
 * Runs the whole extraction on a background thread and ends by calling closeAndSave, which also
 * closes the frame.
 */
private void extractIt() {
  new Thread(this) {
    public void run() {
  // Priority 2 is below the default of 5.
  setPriority(2);
// paintImmediately repaints the label and bar at once, so each step shows while the computation is
// still running.
af.mb.setText("Preparing tables...");
af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
af.pb.setValue(0);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());

    realData = "";

    int init = -1;
    int init_prev = 0;
    String pe = "";



     String[] lData1 = new String[tabs];
     Object[] selectedTC = v1L.getSelectedValues();
     // Column permutation: slot 0 is the argument column, slot 1 the extraction variable, and the
     // other columns follow in their original order. For captions t, x, y with argument t and
     // variable y, sortLA becomes [0,2,1].
     int[] sortLA = new int[tabs]; 

     String[][] srData1 = new String[realData1.length][tabs];
     String[] captionAS = new String[tabs];  
     String[] typeAS = new String[tabs];  

//------- find most likely position of the parameter and value

     for (int i=0;i<tabs;i++) {
       // The first caption equal to the selection wins; if nothing matches, the slot keeps its
       // default of 0.
       if (caps1[i].equals((String)argCB.getSelectedItem())) {
         sortLA[0] = i;
         break;
       }
     }
     for (int i=0;i<tabs;i++) {
       if (caps1[i].equals((String)valCB.getSelectedItem())) {
         sortLA[1] = i;
         break;
       }
     }
     int rem = 2;
     for (int i=0;i<tabs;i++) {
       // A column whose caption equals either selection is never placed in slots 2 onwards.
       // Repeated captions therefore leave trailing slots at 0.
       if (!caps1[i].equals((String)argCB.getSelectedItem()) && !caps1[i].equals((String)valCB.getSelectedItem())) {
         sortLA[rem] = i;
         rem++;
       }
     }
     // Captions and types are reordered the same way as the data, so the saved header matches the
     // saved columns.
     for (int i=0;i<sortLA.length;i++) {
       captionAS[i] = caps1[sortLA[i]];
       typeAS[i] = type1[sortLA[i]];
     }

     newCaption = "";
     for (int i=0;i<captionAS.length;i++) {        
       newCaption += captionAS[i];
       if (i < captionAS.length-1) {
         newCaption += "\t";
       } 
     } 
     newCaption += "\n";
     for (int i=0;i<typeAS.length;i++) {        
       newCaption += typeAS[i];
       if (i < typeAS.length-1) {
         newCaption += "\t";
       } 
     }

     // Each data line is cut at tabs into tabs fields and stored in the permuted order in srData1.
     for (int i=0; i<realData1.length; i++) {

        String line1 = realData1[i];

//----- THE DATA POINTS FOR THIS LINE

        boolean isEmpty = false;
        init = -1;
        init_prev = 0;

        for(int k=0; k<tabs; k++) {
           init = line1.indexOf("\t");
          if (-1 < init) {
             // The consumed prefix is removed after each cut, so every field is taken from index 0
             // of what remains.
             lData1[k] = line1.substring(0, init);
             line1 = line1.substring(init+1, line1.length());
          } else { // there was only one entry
             lData1[k] = line1.substring(0,line1.length());
          }

          if (lData1[k].length() == 0) isEmpty = true;
        }

        if (!isEmpty) {
          for (int k=0;k<sortLA.length;k++ ) {
              srData1[i][k] = lData1[sortLA[k]];
          }

        } else {
          // incomplete lines get a placeholder value
          for (int k=0;k<sortLA.length;k++ ) {
            // A line with an empty field is replaced by a row of sentinels. The argument column's
            // type picks the sentinel: Long.MIN_VALUE as text for Date, otherwise "-" followed by
            // Double.MAX_VALUE.
            if (typeAS[0].equals("Date")) {
              srData1[i][k] = "-9223372036854775808";
            } else {
              srData1[i][k] = "-"+Double.MAX_VALUE;  
            }
            
          } 
        }
      } // end for i

   double mue = 0;
   double sum = 0;
   double sq_sum = 0;

   long lmue = 0;
   long lsum = 0;
   long lsq_sum = 0;
   
   String smue = "";

        // tvD1 becomes 1 as soon as one neighbouring pair in the argument column is out of
        // ascending order; only then does the sort run.
        int tvD0 = -1;
        int tvD1 = 0;
        System.out.println("Checking if sorting is needed");
af.mb.setText("Checking if sorting is needed...");
af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

        // Date arguments are compared as long millisecond values and all other arguments as
        // doubles. Pairs with a blank argument or value are skipped.
        if (typeAS[0].equals("Date")) {

            for (int i = 0; i < srData1.length-1; i++) {

if (null == srData1[i][0] || srData1[i][0].trim().equals("")) continue;
if (null == srData1[i][1] || srData1[i][1].trim().equals("")) continue;
if (null == srData1[i+1][0] || srData1[i+1][0].trim().equals("")) continue;
if (null == srData1[i+1][1] || srData1[i+1][1].trim().equals("")) continue;

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

              try {

              long v1 = Long.valueOf(srData1[i][0]).longValue();
              long v2 = Long.valueOf(srData1[i+1][0]).longValue();
              if (v2 < v1) { 
                 tvD1 = 1;
               System.out.println("found " + v2 + " < " + v1);
// Only logs the first out-of-order value as a calendar date; the result is not used further.
Date check = new Date(v2);
java.util.Calendar cal = java.util.Calendar.getInstance();
cal.setTime(check);
System.out.println("that is " + cal.get(java.util.Calendar.YEAR) + "-"
                            + (cal.get(java.util.Calendar.MONTH)+1)  + "-"
                            + cal.get(java.util.Calendar.DAY_OF_MONTH) + " "
                            + cal.get(java.util.Calendar.HOUR)
                            + ":" + cal.get(java.util.Calendar.MINUTE) + " " );
              
                 break;
              }
              } catch (NumberFormatException nfe) {}
           }
           } else {

                    for (int i = 0; i < srData1.length-1; i++) {

if (null == srData1[i][0] || srData1[i][0].trim().equals("")) continue;
if (null == srData1[i][1] || srData1[i][1].trim().equals("")) continue;

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

          double v1 = Double.valueOf(srData1[i][0]).doubleValue();
          double v2 = Double.valueOf(srData1[i+1][0]).doubleValue();
  if (v2 < v1) {
    tvD1 = 1;
    break;
  } 
  }
  } 

// The mean and sigma modes work on the whole set regardless of order, so they skip the sort.
if (eType.equals("MminusS") || eType.equals("MplusS")) tvD1 = 0;

if (0 != tvD1) {  
System.out.println("Sorting data 1");

af.mb.setText("Sorting tables with "+srData1.length+" lines...");
af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

  if (typeAS[0].equals("Date")) {

 // Selection sort: each row i is swapped with the smallest later row if that is smaller, so the
 // sort is quadratic in the line count. The Date inner search uses a strict < and keeps the first
 // smallest value. The numeric search uses <= and keeps the last one.
 for (int i = 0; i < srData1.length; i++) {

if (null == srData1[i][0] || srData1[i][0].trim().equals("")) continue;
if (null == srData1[i][1] || srData1[i][1].trim().equals("")) continue;

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
        af.mb.setText("Sorting tables with "+srData1.length+" lines..."
                                            +" Current line "+i);
        af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());


 // Rows whose argument or value is blank are not used as i; for Date, blank rows are also skipped
 // as i2.
 long val1 = Long.valueOf(srData1[i][0]).longValue();

                 long mpMin = Long.MAX_VALUE;
                 int wprMin = -1;

 Thread.yield();

                  for (int i2 = i+1; i2 < srData1.length; i2++) {

 Thread.yield();

if (null == srData1[i2][0] || srData1[i2][0].trim().equals("")) continue;

                    long val2 = Long.valueOf(srData1[i2][0]).longValue();
                    if (val2 < mpMin) {
                        mpMin = val2;
                        wprMin = i2;
                     }
                   }

                 // The smallest later row is swapped in only if it is strictly smaller than row i;
                 // all columns move together, so rows stay intact.
                 if (0 <= wprMin && mpMin < val1) {

                 for (int j=0;j<srData1[i].length;j++) {

                    String temp = ""+srData1[i][j];
                    srData1[i][j] = ""+ srData1[wprMin][j] ;
                    srData1[wprMin][j] = ""+temp;

                 }

               }    
            }
} else {

 for (int i = 0; i < srData1.length; i++) {

if (null == srData1[i][0] || srData1[i][0].trim().equals("")) continue;
if (null == srData1[i][1] || srData1[i][1].trim().equals("")) continue;

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
        af.mb.setText("Sorting tables with "+srData1.length+" lines..."
                                            +" Current line "+i);
        af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());



 double val1 = Double.valueOf(srData1[i][0]).doubleValue();

                 double mpMin = Double.MAX_VALUE;
                 int wprMin = -1;

 Thread.yield();

                  for (int i2 = i+1; i2 < srData1.length; i2++) {

 Thread.yield();

                    double val2 = Double.valueOf(srData1[i2][0]).doubleValue();
                    if (val2 <= mpMin) {
                        mpMin = val2;
                        wprMin = i2;
                     }
                   }

                 // Same swap rule as the Date branch, with double comparison.
                 if (-1 < wprMin && mpMin < val1) {

                 for (int j=0;j<srData1[i].length;j++) {

                    String temp = srData1[i][j];
                    srData1[i][j] = srData1[wprMin][j];
                    srData1[wprMin][j] = temp;

                 }

               }    
            }
}

}
System.out.println("Behind sorting data 1");
//------ search for maxima

              Vector lVec1 = new Vector();
              String[] aSM = null;

// suc counts the search passes for the status text.
int suc = -1;
   // p is the row count before a pass and o the count after it. Starting p at length+5 lets the
   // first pass run, since o+2 < p.
   int p = srData1.length+5;
   int o = srData1.length;

// For the sigma modes, p = length-5 makes o+2 < p false from the start, so the local extremum
// search is skipped completely.
if (eType.equals("MminusS") || eType.equals("MplusS")) {
  p = srData1.length-5;
}

   // repeat the search as long as it still removes more than two lines
   while(o+2 < p) {

     suc++;
     af.mb.setText("Searching "+eType+"..."+" (loop "+suc+")");
     af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

     // Remembers the count before this pass. The loop repeats while a pass removes more than two
     // rows: 100 rows to 40 runs again, and 40 to 39 stops, since 41 < 40 is false.
     p = o;

//------- searching 1

                 lVec1 = new Vector();

                 double tsmi = Double.valueOf(stepSize);
                 double tsma = Double.valueOf(stepSize);
//------ variables
                 aSM = new String[sortLA.length];
                 double md0 = 0;
                 double md1 = 0;
                 double md2 = 0;
                 double md3 = 0;

                 double ld0 = 0;
                 double ld1 = 0;
                 double ld2 = 0;
                 double md0_0 = 0;
                 double md0_1 = 0;
                 double md0_2 = 0;
                 double md0_3 = 0;

                 double md0_4 = 0;
                 double md0_5 = 0;
                 double md0_6 = 0;
                 double m = 0;
                 double l = 0;
                 double n = 0;

                 double vgl = 0;

 // The search runs only if the value column's type is not "Text".
 if (!typeAS[1].equals("Text")) {

     // A window of three consecutive rows: n is row i, m is row i+1 and l is row i+2. Row i+1 is
     // tested as an extremum.
     for (int i = 0; i < srData1.length-2; i++) {

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

     m = Double.valueOf(srData1[i][1]).doubleValue();

      l = m ;
      n = m ;
      vgl = m ; 

      m = Double.valueOf(srData1[i+1][1]).doubleValue();
      l = Double.valueOf(srData1[i+2][1]).doubleValue();

// md0_0 is the value one row before the window and md0_1 the value one row after it, when those
// rows exist.
if (0 < i) {
md0_0 = Double.valueOf(srData1[i-1][1]).doubleValue();
}
if (i < srData1.length-3) {
md0_1 = Double.valueOf(srData1[i+3][1]).doubleValue();
}

// local mean of the neighbourhood
if (0 == i && i < srData1.length-3) {
// The mean over up to five values around the tested row. With exactly three rows none of these
// branches applies, and md0_6 keeps its earlier value, which is 0 the first time.
md0_6 = (m + n + l + md0_1)/4.0;
} 
if (0 < i && i < srData1.length-3) {
// Example: values 4, 5, 2, 6, 7 for rows i-1 to i+3 give a mean of 24/5 = 4.8. Then m = 2 is below
// 5 and 6 and not above 4.8, so row i+1 is kept as a minimum.
md0_6 = (md0_0 + m + n + l + md0_1)/5.0;
} 
if (0 < i && i == srData1.length-3) {
md0_6 = (md0_0 + m + n + l)/4.0;
} 

// MIN = Minima
         if (m < n && m < l && m <= md0_6) {

     // A minimum is also required to be no higher than the local mean. The whole permuted row is
     // copied.
     aSM = new String[sortLA.length];
     for (int k=0;k<typeAS.length;k++) {
        aSM[k] = srData1[i+1][k]; 
      } 
     lVec1.addElement(aSM);
   }
 // MAX = Maxima

        if (n < m && l < m && m >= md0_6) {

     // A maximum is also required to be no lower than the local mean; a row is never both.
     aSM = new String[sortLA.length];
     for (int k=0;k<typeAS.length;k++) {
         aSM[k] = srData1[i+1][k]; 
      } 
     lVec1.addElement(aSM);

    }

  }
 }

            af.mb.setText("Sorting the results...");
            af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());


                     md0_0 = 0;
                     md0_1 = 0;
                     md0_2 = 0;
                     md0_3 = 0;

                     l = 0;
                     n = 0;

                     smue = "";

                     // The kept extrema replace srData1, so the next pass searches for extrema
                     // among the extrema found before.
                     srData1 = new String[lVec1.size()][sortLA.length];
                    
                    for (int j = 0;j<lVec1.size();j++) {
                           srData1[j] = (String[])lVec1.elementAt(j);
                    }

     o = srData1.length;
                }  // end searching maxima

            // For MIN or MAX, one more pass keeps only the requested kind, with plain strict
            // comparisons and no mean condition.
            if (eType.equals("MIN") || eType.equals("MAX")) {
System.out.println("Searching again "+eType + " ");

//------- searching 2

              lVec1 = new Vector();
                   aSM = null;

   p = srData1.length+5;
   o = srData1.length;

         
     suc++;
     af.mb.setText("Searching "+eType+"..."+" (loop "+suc+")");
     af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

     p = o;

     lVec1 = new Vector();

                 double tsmi = Double.valueOf(stepSize);
                 double tsma = Double.valueOf(stepSize);
//------ variables
                 aSM = new String[sortLA.length];
                 double md0 = 0;
                 double md1 = 0;
                 double md2 = 0;
                 double md3 = 0;

                 double ld0 = 0;
                 double ld1 = 0;
                 double ld2 = 0;
                 double md0_0 = 0;
                 double md0_1 = 0;
                 double md0_2 = 0;
                 double md0_3 = 0;

                 double md0_4 = 0;
                 double md0_5 = 0;
                 double md0_6 = 0;
                 double m = 0;
                 double l = 0;
                 double n = 0;

                 double vgl = 0;

 // This pass checks the argument column's type instead of the value column's before searching.
 if (!typeAS[0].equals("Text")) {

     for (int i = 0; i < srData1.length-2; i++) {

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

     m = Double.valueOf(srData1[i][1]).doubleValue();

      l = m ;
      n = m ;
      vgl = m ; 

      m = Double.valueOf(srData1[i+1][1]).doubleValue();
      l = Double.valueOf(srData1[i+2][1]).doubleValue();

// MIN = Minima

      if (eType.equals("MIN") &&  m < n && m < l) {

     // Kept only in MIN mode, and only if it lies strictly below both neighbours.
     aSM = new String[sortLA.length];
     for (int k=0;k<typeAS.length;k++) {
        aSM[k] = srData1[i+1][k]; 
      } 
     lVec1.addElement(aSM);
   }
 // MAX = Maxima

        if (eType.equals("MAX") &&  n < m && l < m) {

     aSM = new String[sortLA.length];
     for (int k=0;k<typeAS.length;k++) {
         aSM[k] = srData1[i+1][k]; 
      } 
     lVec1.addElement(aSM);

    }

  }
 }

            af.mb.setText("Sorting the results...");
            af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());


                     md0_0 = 0;
                     md0_1 = 0;
                     md0_2 = 0;
                     md0_3 = 0;

                     md0 = 0;
                     md1 = 0;
                     md2 = 0;
 
                     l = 0;
                     n = 0;

                     smue = "";

                     srData1 = new String[lVec1.size()][sortLA.length];
                    
                    for (int j = 0;j<lVec1.size();j++) {
                           srData1[j] = (String[])lVec1.elementAt(j);
                    }

   p = srData1.length;                            
 }

//--------------------------------------


             if (!eType.equals("Text") && cbDiff.isSelected() && cbDiff.isEnabled()) {
             // Runs only while the box is checked and enabled, which is only in MINMAX mode.
             String[] modData = new String[1];
             Vector mdVec = new Vector();

            // Turns each pair of consecutive rows into one row, so n rows become n-1.
            for (int i =0;i<srData1.length-1;i++) {
                 
Thread.yield();

               String[] line1 = new String[sortLA.length];                    
               String[] line2 = new String[sortLA.length];                    
                  for(int j=0;j<typeAS.length;j++) {

                    line1[j] = srData1[i][j];
                    line2[j] = srData1[i+1][j];

                    if (typeAS[j].equals("Text")) {
                       // Text columns are joined as "first - second".
                       line1[j] = srData1[i][j] + " - " + srData1[i+1][j];

                     } else {

                        double d1 = Double.valueOf(srData1[i][j]).doubleValue();
                        double d2 = Double.valueOf(srData1[i+1][j]).doubleValue();

                        // Numeric columns other than the value column become the pair's average,
                        // so the argument lands midway between the two extrema.
                        if (j != 1) {
                            d1 = (d1 + d2)/2.0;
                        }

                        // The value column becomes the first value minus the second; for 5 then 2
                        // it is 3.0, and with abs checked 2 then 5 also gives 3.0.
                        if (j == 1) {
                            d1 = d1 - d2;
                            if(cbAbs.isSelected()) {
                              d1 = Math.abs(d1);
                            }
                        }
                          

                      line1[j] = ""+d1+"";  
                    }
                }
               mdVec.addElement(line1);
              }

                srData1 = new String[mdVec.size()][sortLA.length];
                 for (int j = 0;j<mdVec.size();j++) {
                          srData1[j] = (String[])mdVec.elementAt(j);
              }

             }

//--------------------------------------


if (eType.equals("MminusS") || eType.equals("MplusS")) {
// The sigma modes keep rows whose value lies more than one standard deviation from the mean of all
// rows.
af.mb.setText("Extracting global values...");
af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

  Vector lVec = new Vector();

    double sig = 0;  
    mue = 0;
    double mue2 = 0;
    sq_sum = 0;

 if (!typeAS[1].equals("Text")) {

    
    for (int i = 0; i < srData1.length; i++) {

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

      // The first pass sums the values and their squares.
      double m = Double.valueOf(srData1[i][1]).doubleValue();
      mue = mue + m;
      sq_sum = sq_sum + m * m;
    }
              // mue still holds the plain sum here
              sig =(sq_sum - (mue * mue / srData1.length)) / srData1.length;
              // Population standard deviation: for values 1, 2, 3 the sum is 6 and the sum of
              // squares 14, so sig = sqrt((14-12)/3) ≈ 0.816 and the mean is 2. MplusS then keeps
              // only the 3.
              sig = Math.sqrt(sig);   
 	      mue = mue / srData1.length;
              System.out.println("mue "+mue+" sigma "+sig+" length "+srData1.length);

   for (int i = 0; i < srData1.length; i++) {

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

     double m = Double.valueOf(srData1[i][1]).doubleValue();
     
// MIN = Minima
          if (eType.equals("MminusS") && m < mue - sig) {
             // MminusS keeps rows strictly below mean minus sigma, and MplusS rows strictly above
             // mean plus sigma.
             aSM = new String[sortLA.length];
              for (int k=0;k<typeAS.length;k++) {
                  aSM[k] = srData1[i][k]; 
              } 
             lVec.addElement(aSM);
          }
 
// MAX = Maxima
          if (eType.equals("MplusS") && mue + sig  < m) {

             aSM = new String[sortLA.length];
             for (int k=0;k<typeAS.length;k++) {
                  aSM[k] = srData1[i][k]; 
             } 

             lVec.addElement(aSM);
          }
   }

 } 

       // If the value column is Text, lVec stays empty and no rows remain.
       srData1 = new String[lVec.size()][sortLA.length];
                    
                    for (int j = 0;j<lVec.size();j++) {
                           srData1[j] = (String[])lVec.elementAt(j);
                    }
}
//---

af.mb.setText("Saving data...");
af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

// Each row is tab-joined and ends with a newline, in the permuted column order that newCaption
// describes.
newData = "";

       for (int i = 0;i<srData1.length;i++) {

af.pb.setValue(100*i/srData1.length);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
Thread.yield();

          String hStr = "";

                    for (int j=0;j<srData1[i].length;j++) {
                       hStr = hStr + srData1[i][j];

                       if (j == srData1[i].length -1) {
                          hStr = hStr + "\n";
                       } else {
                           hStr = hStr + "\t";
                       }
                    }

                    newData = newData + hStr;
                }


af.mb.setText("Ready");
af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
af.pb.setValue(100);
af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());

  // Hands over the table, the permuted header, the description and the target chosen before; this
  // also closes the frame.
  closeAndSave(newData, newCaption, infoS, nf);

    } // end run
  }.start();
}

  /**
   * Writes base.ndb and base.cnt into Dpath/sep/n[0], creating that directory if needed, and then
   * a .dsc: n[2] if it is not empty, otherwise inf if it has more than two characters. Closes the
   * frame afterwards.
   */
  final void closeAndSave(String dat, String cnt, String inf, String[] n) {

        File f = new File(Dpath+sep+n[0]);
        if(!f.exists()) {
                f.mkdirs();
        }
        FileTracker stfTrack = new FileTracker(Dpath+sep+n[0],n[1]+".ndb");            
        stfTrack.saveString(dat);
        FileTracker ctfTrack = new FileTracker(Dpath+sep+n[0],n[1]+".cnt");
        ctfTrack.saveString(cnt);
        // A description given with the target takes precedence over the text that came from the
        // source file.
        if (0 < n[2].length()) {
            FileTracker dtfTrack = new FileTracker(Dpath+sep+n[0],n[1]+".dsc");
            dtfTrack.saveString(n[2]);
        } else {
            // The combined description of two empty parts is just two newlines; length 2 or less
            // writes no .dsc.
            if (2 < inf.length()) {
                FileTracker dtfTrack = new FileTracker(Dpath+sep+n[0],n[1]+".dsc");
                dtfTrack.saveString(inf);
             }
        }
        // setClosed can be vetoed by a listener; a veto is only logged and the frame stays open.
        try {
            this.setClosed(true);
        } catch (java.beans.PropertyVetoException e) {
            System.out.println("\nError closing internal frame "+e);
            }
    }


/**
 * Closes this frame; a vetoed close is only logged.
 */
private void close() {

        try {
            this.setClosed(true);
        } catch (java.beans.PropertyVetoException e) {
            System.out.println("\nError closing internal frame "+e);
        }
  }

    /**
     * Only resets Dpath to the Data directory under the working directory; it is called when the
     * frame closes.
     */
    protected void saveData() {

        String sep = java.lang.System.getProperty("file.separator");
        String fs = java.lang.System.getProperty("user.dir");
        Dpath = fs + sep + "Data" + sep;

	}


/**
 * Rounds to about four significant digits and returns the result as text with an explicit sign;
 * zero returns "+0".
 */
public String roundIt(double number)
{
    if (number == 0.0) return "+0";
    double sign = 0.0;    // 1 or -1 depending of the signum of number
    if (number < 0) sign = -1; else sign = 1;
    double f;    // scaling factor
    double num = Math.abs(number);
    // exp is 3 minus the rounded power of ten. For 3.14159 the log is about 0.497, which rounds to
    // 0, so exp = 3 and f = 1000.
    int exp = - (int) Math.rint( Math.log ( num ) / Math.log( 10 )) + 3;
    f = Math.pow( 10, exp );

    // Rounds half up through an int cast: 3141.59 + 0.5 truncates to 3142, divided by 1000 gives
    // 3.142, so roundIt returns "+3.142".
    num = (int) ( num * f  + 0.5 ) / f;

    if (sign > 0) return "+"+String.valueOf(num);
    else return "-"+String.valueOf(num);
}

/**
 * Same rounding as roundIt, but the sign is reapplied as a number: -3.14159 gives -3.142.
 */
public double dRoundIt(double number)
{
    if (number == 0.0) return 0.0;
    double sign = 0.0;    // 1 or -1 depending of the signum of number
    if (number < 0) sign = -1; else sign = 1;
    double f;    // scaling factor
    double num = Math.abs(number);
    int exp = - (int) Math.rint( Math.log ( num ) / Math.log( 10 )) + 3;
    f = Math.pow( 10, exp );

    num = (int) ( num * f  + 0.5 ) / f;

    return sign * num;
}

  /**
   * Each mode command sets eType and enables or disables the difference option and the text list.
   * "save" runs the two-press target and start flow, and the arrows page the preview.
   */
  public void actionPerformed(ActionEvent evt) {

    Object source = evt.getSource();
    String cmd = evt.getActionCommand();

//----------

	if (cmd.equals("MueMinus")) {
            // Only MINMAX leaves the difference option enabled; every other mode disables it.
            eType = "MminusS";
            cbDiff.setEnabled(false);
            v1L.setEnabled(false);
        }

	if (cmd.equals("MuePlus")) {
            eType = "MplusS";
            cbDiff.setEnabled(false);
            v1L.setEnabled(false);
        }

	if (cmd.equals("MIN")) {
            eType = "MIN";
            cbDiff.setEnabled(false);
            v1L.setEnabled(false);
        }

	if (cmd.equals("MINMAX")) {
            eType = "MINMAX";
            cbDiff.setEnabled(true);
            v1L.setEnabled(false);
        }

        if (cmd.equals("MAX")) {
          eType = "MAX";
          cbDiff.setEnabled(false);
          v1L.setEnabled(false);
        }
        
	if (cmd.equals("TEXT")) {
            eType = "TEXT";
            cbDiff.setEnabled(false);
            v1L.setEnabled(true);
        }

	// Unchecking the difference option also clears and disables abs, so abs cannot stay in effect
	// on its own.
	if (cmd.equals("makeDiff")) {
            if (cbDiff.isSelected()) {
              cbAbs.setEnabled(true);
            } else {
              cbAbs.setSelected(false);
              cbAbs.setEnabled(false);
            }
        }


	// Start is disabled before the close.
	if (cmd.equals("cancel")) {
            startB.setEnabled(false);
	    close();
        }

	if (cmd.equals("save")) {

        // Both selections are required before anything else happens.
        if (argCB.getSelectedItem() == null) {
          JOptionPane.showMessageDialog(this, "Please select a\nfunction argument.\n", "Nothing selected!", JOptionPane.ERROR_MESSAGE);	
          return;
        }
        if (valCB.getSelectedItem() == null) {
          JOptionPane.showMessageDialog(this, "Please select a\nvariable for the\nextraction.", "Nothing selected!", JOptionPane.ERROR_MESSAGE);	
          return;
        }
        // Both combos share argumentL, so picking the same entry in each returns the same String
        // object, which this reference comparison detects.
        if ((valCB.getSelectedItem() == argCB.getSelectedItem())) {
          JOptionPane.showMessageDialog(this, "The argument and the\nextractor variable\ncannot be the same.", "Illegal selection!", JOptionPane.ERROR_MESSAGE);	
          return;
        }
      // Second press, once a target exists: Start is disabled for the run and the extraction
      // thread starts.
      if (actionMode.equals("extract")) {

         startB.setEnabled(false);
         extractIt();

      } else {

        // First press: the owner asks for a target. A non-null answer arms the next press, and the
        // notice below appears either way.
        nf = new String[1];
        nf = af.saveExtraction();

        if (nf != null) {
          actionMode = "extract";
        }
        JOptionPane.showMessageDialog(this, "Ok, a target file is selected\nPress 'Start extraction' again\nto start the extraction\n(this may take a long time...)", "File selected!", JOptionPane.INFORMATION_MESSAGE);
      }
    }
 
	// Paging shows pst, the preview rows from readData; ">" is enabled there for more than five
	// columns.
	if (cmd.equals("right")) {
	  for(int i=0;i<5;i++) {
	  }
          // Moves one column right and refills both preview rows from pst, starting at startAt.
          startAt++;
          for(int i=0;i<3;i++) {
            if (pst.length > i) {
              for(int j=0;j<5;j++) {
                if (pst[i].length > j) {
                  contentT[i][j].setText(pst[i][j+startAt]);
                }
              }
            }
          }
          lB.setEnabled(true);
          // Right is disabled once the last column is in view. With seven columns, startAt 2 shows
          // columns 2 to 6, and 7 < 8 turns it off.
          if (pst[0].length < startAt + 6) {
            rB.setEnabled(false);
            startB.setEnabled(true);
          }
        }
 
	if (cmd.equals("left")) {
	  for(int i=0;i<5;i++) {
	    }
        // Moves one column left; the right arrow is enabled again, and left is disabled on
        // reaching column 0.
        startAt--;
        for(int i=0;i<3;i++) {
          if (pst.length > i) {
            for(int j=0;j<5;j++) {
              if (pst[i].length > j) {
                contentT[i][j].setText(pst[i][j+startAt]);
              }
            }
          }
        }
        rB.setEnabled(true);
        if (startAt <= 0) {
          lB.setEnabled(false);
        } 
        // Returns at once, since no branch after this one has to run for the left arrow.
        return;
      }

 }

  /**
   * Selections in the two combo boxes are read only when Start is pressed, so item events change
   * nothing here.
   */
  public void itemStateChanged(ItemEvent evt) {

     Object source = evt.getSource();

  }

  /**
   * List selections are read only through getSelectedValues in extractIt, so this handler only
   * skips adjusting events.
   */
  public void valueChanged(ListSelectionEvent evt) {
    if (evt.getValueIsAdjusting())
	return;

  }

  /**
   * Resets Dpath and lowers the open-frame count; the clamp keeps the count from going negative.
   */
  public void internalFrameClosing(InternalFrameEvent evt) {

      saveData();
      openFrameCount--;
      if (openFrameCount < 0) openFrameCount = 0;
  }

  public void internalFrameClosed(InternalFrameEvent evt) {
  }

  public void internalFrameOpened(InternalFrameEvent evt) { }

  public void internalFrameIconified(InternalFrameEvent evt) { }

  public void internalFrameDeiconified(InternalFrameEvent evt) { }

  public void internalFrameActivated(InternalFrameEvent evt) { }

  public void internalFrameDeactivated(InternalFrameEvent evt) { }

}
