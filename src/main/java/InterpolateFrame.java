/*
 * Loads one tab-separated dataset (rows from .ndb, a caption line and a type line from .cnt, a
 * description from .dsc) and fills the gaps between consecutive argument values with generated
 * rows, either linear or half-sine shaped. readData fills the preview grid and the two selection
 * lists. The "save" action reads the step size, asks the owning AnalyzeFrame for target names, and
 * calls interpolateIt. interpolateIt runs a worker thread that parses, sorts, interpolates,
 * re-sorts and formats the rows, then hands them to closeAndSave, which writes the files and
 * closes the frame. Progress is reported through af.mb and af.pb, and the handlers share
 * interpolType, stepSize, caR, caps1/type1 and the paging offset startAt.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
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

public class InterpolateFrame
     extends JInternalFrame
     implements InternalFrameListener, Runnable, ActionListener, ItemListener, ListSelectionListener {

  /**
   * Counts the open instances of this class; it numbers the title, sets the cascade position of
   * each new frame, and is decremented on closing.
   */
  static int openFrameCount = 0;
  /**
   * Pixel distance between cascaded frames.
   */
  static final int offset=15;

  private FileTracker ftr = null; // to read and save data from and to files
  private String fileName = "";
  /**
   * Data root, built as user.dir + "Data" + separator; set by readData and saveData, read by
   * closeAndSave.
   */
  private String Dpath= "";
  private String sep = "";
  
  // user selects the argument for the data
  JComboBox argumentB;
  /**
   * Backing Vector of argumentB; readData appends the captions of Numerical and Date columns to
   * it.
   */
  private Vector argumentL;
  private String argumentS;
  private int argumentI;
  
  // user selects the values
  JList valueL;
  private String[] valueS;
  /**
   * Model of valueL, holding the captions the user may pick as function values; rebuilt whenever
   * the argument changes.
   */
  private DefaultListModel valueLM;
  
  private JCheckBox equidistB = null; // switch for adjusting to equidistance
  /**
   * Mirrors equidistB; when true, appendIt drops every row that has an empty field.
   */
  private boolean caR=true; // current adjust original rows, false = adjust insertions

  // user selects the interpolation type
  private JRadioButton jb1 = null;
  private JRadioButton jb2 = null;
  private JRadioButton jb3 = null;
  private JRadioButton jb4 = null;

  private ButtonGroup jbBg = null;
  
  /**
   * Set by the radio buttons to "LIN", "SIN" or "SIN_SIN"; interpolateIt has branches for "LIN"
   * and "SIN" only.
   */
  String interpolType = "LIN";

  /**
   * Combo labels; itemStateChanged turns the selected label into a step length in milliseconds.
   */
  private String[] stepSizeL = {"1 s","10 s","1 min","10 min", "1 h", "1 d", "7 d", "30 d", "1 a"};
  private JComboBox stepSizeB;
  private JTextField stepSizeTF;
  /**
   * Step between generated points, as text: milliseconds when the argument is a Date column, plain
   * argument units otherwise. The "save" action reloads it from stepSizeTF.
   */
  String stepSize = "1000";
  
  private JButton sepB = null;        // user selects the field separator
  private String dataSep = "";  // the field separator used in the data

  /**
   * Preview rows (captions, types) that the "<" and ">" buttons page through, offset by startAt.
   */
  private String[][] pst = null;
  
  private JTextField[] captionT;
  /**
   * Two rows of five read-only fields: row 0 shows captions, row 1 shows data types.
   */
  private JTextField[][] contentT; // up to 5 data columns, both type and contents

  // the next data columns
  private JButton lB, rB;

  private JButton startB;

  private JButton back32B;

  /**
   * Index of the first column shown in the preview grid; ">" increments it and "<" decrements it.
   */
  private int startAt = 0;

  private String[]  captionS;
  private String[]  typeS;
  
  private JButton saveB;

  private JButton closeB;

  private String[] t1;
  private String[] t2;

  private String[] cnt1;
  private String[] cnt2;
 
  String[] type1;
  private String[] type2;

  String[] caps1;
  private String[] caps2;

  /**
   * Raw rows of the .ndb file, one tab-separated string per row.
   */
  String[] realData1;
  private String[] realData2;
   
  private String ds1;
  private String ds2;

  /**
   * Joined output of appendIt; interpolateIt resets it at the start of its thread.
   */
  protected String  realData;

/**
 * Target names returned by af.saveInterpolateFrame: closeAndSave uses nf[0] as the subdirectory,
 * nf[1] as the base file name and nf[2] as the user's description.
 */
String nf[];  
  protected String  infoS;
  protected String  contentS;
  
  /**
   * Number of columns, derived from the tab count of the type line in readData.
   */
  int tabs; //  # of total data columns
  
  /**
   * Output header: the caption line and the type line, each joined by tabs and separated by a
   * newline.
   */
  String newCaption;
  String newData;
  
  private String  delta = "\u0394";
  private String sigma = "\u03C3";
  
  protected AnalyzeFrame af;

  /**
   * Stacks the caption, function and step panels in grid rows 1 to 3. buildCapPanel must run
   * before buildFormatPanel, because the latter takes its size unit from contentT[0][0].
   */
  public InterpolateFrame(AnalyzeFrame af) {
    super("", true, // resizable
          true,     // closable
          true,     // maximizable
          true);    // iconifiable
          this.af = af;

    openFrameCount++;

    setTitle("Import and append 2 files "+openFrameCount);
    // The frame icon is loaded from the Icons folder under the working directory.
    String sep = System.getProperty("file.separator");
    String userDir = System.getProperty("user.dir");
    String iconpath=userDir+sep+"Icons"+sep+"Interpol.gif";
    setFrameIcon(new ImageIcon(iconpath));

    JPanel jp = new JPanel();
    jp.setBorder(new EmptyBorder(10,10,10,10));
    GridBagLayout gridbag = new GridBagLayout();
    jp.setLayout(gridbag);

    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx=0;
    c.gridy=0;

    c.gridx=0;
    c.gridy=1;
    JPanel j7 = buildCapPanel();
    gridbag.setConstraints(j7, c);
    jp.add(j7);

    c.gridx=0;
    c.gridy=2;
    JPanel j8=buildFormatPanel();
    gridbag.setConstraints(j8, c);
    jp.add(j8);

    c.gridx=0;
    c.gridy=3;
    JPanel j9=buildStepPanel();
    gridbag.setConstraints(j9, c);
    jp.add(j9);
  
    setContentPane(jp);
    pack();
    // Cascades frames diagonally: the third open frame is placed at (45,45).
    setLocation(offset * (openFrameCount-0), offset * (openFrameCount-0));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addInternalFrameListener(this);
  }
  
  /**
   * Lays out the 2×5 preview fields in grid columns 2–6 and rows 1 (captions) and 2 (types).
   * Labels sit in columns 1 and 7, and the paging buttons sit below the labels in row 3. Both
   * paging buttons start disabled; readData enables ">" when there are more than five columns.
   */
  private JPanel buildCapPanel() {
    JPanel j = new JPanel();
    j.setBorder( BorderFactory.createTitledBorder(
            BorderFactory.createRaisedBevelBorder(), 
            "The data contents:"));    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints cS = new GridBagConstraints();
    j.setLayout(gbl);
    cS.fill = cS.HORIZONTAL;
    cS.gridy=1;
    contentT  = new JTextField[2][5];
    for (int i=0;i<2;i++) { 
      cS.gridy=i+1;
      // i only takes the values 0 and 1, so the rows land at gridy 1 and 2.
      if (1<i) cS.gridy++;
      for (int x=0;x<5;x++) { 
        contentT[i][x] = new JTextField(10);
        contentT[i][x].setEditable(false);
        contentT[i][x].setToolTipText ("For Your convenience: The content of this data column.");
        
        cS.gridx=x+2;
        gbl.setConstraints(contentT[i][x], cS); 
        j.add(contentT[i][x]);
      }
    }
    
    lB = new JButton("  <  ");  // shift to the left
    lB.setActionCommand("left");
    lB.addActionListener(this);
    lB.setEnabled(false);
    lB.setMnemonic('<');
    lB.setFocusPainted(true);
    lB.setBorder( BorderFactory.createRaisedBevelBorder());
    lB.setToolTipText("Click to continue importing data");
    cS.gridx=1;
    cS.gridy=3;
    gbl.setConstraints(lB, cS);
    j.add(lB);
    
    rB = new JButton("  >  ");
    rB.setActionCommand("right");
    rB.addActionListener(this);
    rB.setEnabled(false);
    rB.setMnemonic('>');
    rB.setFocusPainted(true);
    rB.setBorder( BorderFactory.createRaisedBevelBorder());
    rB.setToolTipText("Click to continue importing data");
    cS.gridx=7;
    cS.gridy=3;
    gbl.setConstraints(rB, cS);
    j.add(rB);
  
    
    
    JLabel jl2 = new JLabel("Caption:");
    cS.gridx=1;
    cS.gridy=1;
    gbl.setConstraints(jl2, cS);
    j.add(jl2);
    
    JLabel jl3 = new JLabel(":Caption");
    cS.gridx=7;
    cS.gridy=1;
    gbl.setConstraints(jl3, cS);
    j.add(jl3);
    
    JLabel jl4 = new JLabel("DataType:");
    cS.gridx=1;
    cS.gridy=2;
    gbl.setConstraints(jl4, cS);
    j.add(jl4);
    
    JLabel jl5 = new JLabel(":DataType");
    cS.gridx=7;
    cS.gridy=2;
    gbl.setConstraints(jl5, cS);
    j.add(jl5);
    

    return j;
  }

  /**
   * Builds the "f = f ( argument )" row: a multi-select list of value columns, then a non-editable
   * combo box for the argument column.
   */
  private JPanel buildFormatPanel() {
    JPanel j = new JPanel();
    j.setBorder( BorderFactory.createTitledBorder(
            BorderFactory.createRaisedBevelBorder(), 
            "Select the function type:"));    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints cN = new GridBagConstraints();
    j.setLayout(gbl);
    cN.fill = cN.HORIZONTAL;
    
    JLabel jcF = new JLabel("Generate function f:");
    
    cN.gridx=1;
    cN.gridy=1;
    gbl.setConstraints(jcF, cN);
    j.add(jcF);
    
   // add a list and a dropdown list
   valueLM = new DefaultListModel();
   // The placeholder entry is removed again at the end of this method, so the list is empty until
   // readData fills it.
   valueLM.addElement("creating #1     ");
    
   valueL = new JList(valueLM);
   valueL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   valueL.addListSelectionListener(this);
 
    
    JComponent sp1 = new JScrollPane(valueL);
    
    int x = 0;
    int y = 0;
      // The preferred size of one preview field is the size unit here: the list is five
      // field-heights tall, and the combo box is one field high.
      Dimension d = contentT[x][y].getPreferredSize();
      int h = d.height;
      int w = d.width;
    sp1.setMinimumSize(new Dimension(w,h*5));
    sp1.setPreferredSize(new Dimension(w,h*5));

    cN.gridx=2;
    cN.gridy=1;
    gbl.setConstraints(sp1, cN);
    j.add(sp1);
   
    JLabel jc = new JLabel(" = f ( ");
    cN.gridx=3;
    cN.gridy=1;
    gbl.setConstraints(jc, cN);
    j.add(jc);

   // add a dropdown list
   
   argumentL = new Vector();

   argumentB = new JComboBox(argumentL);
   argumentB.setEditable(false);
   argumentB.addItemListener(this);
   argumentB.setMinimumSize(new Dimension(w,h));
   argumentB.setPreferredSize(new Dimension(w,h));

    cN.gridx=4;
    cN.gridy=1; 
    gbl.setConstraints(argumentB, cN);
    j.add(argumentB);
    
    JLabel jc2 = new JLabel(" )       ");
    cN.gridx=5;
    cN.gridy=1;
    gbl.setConstraints(jc2, cN);
    j.add(jc2);

    valueLM.removeElement("creating #1     ");
   
    return j;
  }
  
  /**
   * Builds the interpolation-type radio group and the step-size panel, plus the start button.
   * "linear" is preselected and "SIN_SIN" is disabled. The step combo stays disabled until
   * readData finds a Date column. The text field defaults to "1000", and the equidistance box
   * starts checked and disabled.
   */
  private JPanel buildStepPanel() {
    JPanel j = new JPanel();
    j.setBorder( BorderFactory.createTitledBorder(
            BorderFactory.createRaisedBevelBorder(), 
            "Select how to interpolate the missing data:"));    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints cN = new GridBagConstraints();
    j.setLayout(gbl);
    cN.fill = cN.HORIZONTAL;

    // add an interpoltype panel

    JPanel j1 = new JPanel();
    j1.setBorder( BorderFactory.createTitledBorder(
            BorderFactory.createRaisedBevelBorder(), 
            "Select the interpolation type:"));    
    GridBagLayout gbl1 = new GridBagLayout();
    GridBagConstraints cN1 = new GridBagConstraints();
    j1.setLayout(gbl1);
    cN1.fill = cN1.HORIZONTAL;
    // Only one radio button in the group can be selected; its action command becomes interpolType.
    jbBg = new ButtonGroup();  // group the radio buttons so only one is selected
    jb1 = new JRadioButton("linear between points" , true);
    jb1.addActionListener(this);
    jb1.setActionCommand("LIN");
    jb1.setToolTipText("Select this box if the interpolation should be linear");
    jbBg.add(jb1);
    cN1.gridx=0;
    cN1.gridy=0;
    gbl1.setConstraints(jb1, cN1);
    j1.add(jb1);
          
    jb2 = new JRadioButton("periodically, points are min/max");
    jb2.addActionListener(this);
    jb2.setActionCommand("SIN");
    jb2.setToolTipText("Select this box if the interpolation should be periodically with minimum and maximum points given");
    jbBg.add(jb2);
    cN1.gridx=0;
    cN1.gridy=1;
    gbl1.setConstraints(jb2, cN1);
    j1.add(jb2);

    jb3 = new JRadioButton("periodically, points are somewhere");
    jb3.addActionListener(this);
    jb3.setActionCommand("SIN_SIN");
    jb3.setEnabled(false);
    jb3.setToolTipText("Select this box if the interpolation should be periodically with points at random positions");
    jbBg.add(jb3);
    cN1.gridx=0;
    cN1.gridy=2;
    gbl1.setConstraints(jb3, cN1);
    j1.add(jb3);

    cN.gridx=0;
    cN.gridy=0;
    gbl.setConstraints(j1, cN);
    j.add(j1); 
    

    JPanel j2 = new JPanel();
    j2.setBorder( BorderFactory.createTitledBorder(
            BorderFactory.createRaisedBevelBorder(), 
            "Select the interpolation step size:"));    
    GridBagLayout gbl2 = new GridBagLayout();
    GridBagConstraints cN2 = new GridBagConstraints();
    j2.setLayout(gbl2);
    cN2.fill = cN2.HORIZONTAL;

// add a dropdown list

    stepSizeB = new JComboBox(stepSizeL);
    stepSizeB.setEditable(false);
    stepSizeB.addItemListener(this);
    stepSizeB.setEnabled(false);
    cN2.gridx=0;
    cN2.gridy=0;
    gbl2.setConstraints(stepSizeB, cN2);
    j2.add(stepSizeB);

    stepSizeTF = new JTextField(20);
    stepSizeTF.setText("1000");
    stepSizeTF.setToolTipText("Enter a step distance for the interpolation");
    
    cN2.gridx=0;
    cN2.gridy=1;
    gbl2.setConstraints(stepSizeTF, cN2);
    j2.add(stepSizeTF);

    equidistB = new JCheckBox("Adjust steps to equidistance");
    equidistB.setMnemonic('a');
    equidistB.setSelected(true);
    equidistB.setToolTipText("Leave this checked for automatically adjusting the steps to equidistance");
    equidistB.addItemListener(this);
    equidistB.setEnabled(false);
    cN2.gridx=0;
    cN2.gridy=2;
    gbl2.setConstraints(equidistB, cN2);
    j2.add(equidistB);

    cN.gridx=1;
    cN.gridy=0;
    gbl.setConstraints(j2, cN);
    j.add(j2); 
    
    
    JLabel jc4 = new JLabel(" ");
    cN.gridx=3;
    cN.gridy=2;
    gbl.setConstraints(jc4, cN);
    j.add(jc4);

    
    startB = new JButton("Start Interpolation");
    // The "save" command is what starts interpolation in actionPerformed; the button stays
    // disabled until every column has been paged into view.
    startB.setActionCommand("save");
    startB.addActionListener(this);
    startB.setEnabled(false);
    startB.setMnemonic('i');
    startB.setFocusPainted(true);
    startB.setBorder( BorderFactory.createRaisedBevelBorder());
    startB.setToolTipText("Click to start interpolating data");
    cN.gridx=4;
    cN.gridy=2;
    gbl.setConstraints(startB, cN); 
    j.add(startB);          
    

    return j;
  }

  /**
   * Fd is a file path without extension; the .ndb, .cnt and .dsc files beside it are read. The
   * method fills the type and caption arrays, the preview grid and both selection lists. It
   * returns early, leaving the lists empty, when the .cnt file is missing or has fewer than two
   * lines.
   */
  protected void readData(String Fd) {
  
    sep = System.getProperty("file.separator");
      String userDir = System.getProperty("user.dir");
      Dpath=userDir+sep+"Data"+sep;
    
    String fn1 = Fd+".ndb";
    String fn2 = Fd+".cnt";
    String fn3= Fd+".dsc";


    // Splits Fd at its last separator: with "/" as separator, "a/b/run" gives the directory "a/b"
    // and the file names "run.ndb", "run.cnt" and "run.dsc".
    String path = fn1.substring(0,fn1.lastIndexOf(sep));
    String pfn1 = fn1.substring(fn1.lastIndexOf(sep)+sep.length(),fn1.length());
    String pfn2 = fn2.substring(fn2.lastIndexOf(sep)+sep.length(),fn2.length());
    String pfn3 = fn3.substring(fn3.lastIndexOf(sep)+sep.length(),fn3.length());
  

    FileTracker ftr1 = new FileTracker(path, pfn1);
    FileTracker ftr2 = new FileTracker(path, pfn2);
    FileTracker ftr3 = new FileTracker(path, pfn3);

    // The one-element arrays and "Test" values are replaced at once by what the trackers read.
    realData1 = new String[1];
    realData1 = ftr1.readStringArray();
    cnt1 = new String[1];
    cnt1[0]="Test";
    cnt1 = ftr2.readStringArray();
    ds1 = "Test";
    ds1=ftr3.readString();
  
    infoS = ds1;

    // cnt1[0] is the tab-joined caption line and cnt1[1] the tab-joined type line.
    if (null==cnt1) return;
    if (cnt1.length<2) return;
    
    // type1, caps1 ...
    int cut = -1;
    int tabSum = 0;
    
    String def ="No Caption";
    
    // Columns = tabs + 1: the type line "Date\tNumerical\tText" has 2 tabs and so 3 columns.
    for (int xT =0;xT<cnt1[1].length();xT++) {
      String okTest = cnt1[1].substring(xT,xT+1);
      if (okTest.equals("\t")) tabSum++;
    }
    tabSum++;  
    tabs=tabSum;
    
    type1 = new String[tabSum];
    caps1 = new String[tabSum];
    
    typeS = new String[tabSum];
    captionS = new String[tabSum];
    
    cut = -1;
    int cutStart = 0;
    // Each pass takes the text before the first tab and then removes it, together with the tab,
    // from cnt1[1]; the last pass takes whatever remains. This consumes cnt1[1]. An empty type
    // becomes a single space, so later equals checks never see an empty string.
    for (int y1=0;y1<tabSum;y1++) { // move a cut character to reveal the single strings joined by \t
      cut = cnt1[1].indexOf("\t");
      if (-1<cut) {
         type1[y1]= cnt1[1].substring(cutStart, cut).trim();
         cnt1[1] = cnt1[1].substring(cut+1, cnt1[1].length());
      } else {
        type1[y1]= cnt1[1].substring(0, cnt1[1].length());
      }
    
      if (null==type1[y1]) type1[y1]=" ";
      if (type1[y1].equals("")) type1[y1]=" ";
     
    }
    
    cut = -1;
    cutStart = 0;
    // Same cutting on the caption line; an empty caption becomes "No Caption".
    for (int y1=0;y1<tabSum;y1++) { // move a cut character to reveal the single strings joined by \t
      cut = cnt1[0].indexOf("\t");
      if (-1<cut) {
         caps1[y1]= cnt1[0].substring(cutStart, cut).trim();
         cnt1[0] = cnt1[0].substring(cut+1, cnt1[0].length());
      } else {
        caps1[y1]= cnt1[0].substring(0, cnt1[0].length());
      }
      
      if (null==caps1[y1]) caps1[y1]=def;
      if (caps1[y1].equals("")) caps1[y1]=def;
     
    }
    
    // Numerical columns go into both lists. The first Date column becomes the selected argument
    // and enables the step combo; later Date columns go into both lists. Columns of other types
    // appear in neither list. setSelectedIndex replaces the selection, so after the loop only the
    // last added value row is selected. Only the first five columns reach the preview.
    boolean timeOK = false;
    int row=0;
    for (int xT =0;xT<caps1.length;xT++) {
      captionS[xT] = caps1[xT];
      if (type1[xT].equals("Numerical")) {
        valueLM.addElement(caps1[xT]);
        valueL.setSelectedIndex(row);
        row++;
        argumentL.addElement(caps1[xT]);
      }
      if (type1[xT].equals("Date")) {
        argumentL.addElement(caps1[xT]);
        if (false==timeOK) {
          timeOK=true;
          // Detaching the listener keeps itemStateChanged from rebuilding valueLM in the middle of
          // this loop.
          argumentB.removeItemListener(this);
          argumentB.setSelectedItem(caps1[xT]);
          argumentB.addItemListener(this);
          stepSizeB.setEnabled(true);
        } else {
          valueLM.addElement(caps1[xT]);
          valueL.setSelectedIndex(row);
          row++;
        }
      }
      if (xT<5) contentT[0][xT].setText(caps1[xT]);
    } 
      
    for (int xT =0;xT<type1.length;xT++) {
      typeS[xT] = type1[xT];
      if (xT<5) contentT[1][xT].setText(type1[xT]);
    } 

    // The preview rows, paged five columns at a time by "<" and ">".
    pst = new String[][] {caps1, type1};

    // Interpolation can be started directly when there are at most five columns; with more, the
    // user pages right to the last columns first, which then enables it.
    if (type1.length<=5) startB.setEnabled(true);
    else rB.setEnabled(true);
    
  return;

  }
  
 /**
  * Joins the rows of realData1 and then realData2 into realData, with a newline between rows and
  * tabs between fields. It also builds contentS from captionS and typeS, and infoS from both
  * descriptions.
  */
 private void appendIt() {

    realData = "";
    int cut = -1;
    int cutStart = 0;
    int x1 = 0;
    int y1 = 0;
    String s1 = "";
    
    String[] tA = new String[tabs];

    for ( int x=0; x<realData1.length;x++) {
     String zeile = realData1[x];
     boolean isE = false;
     int ic =0;
    
     // Splits the row into tabs fields by cutting at the first tab each pass; any field of length
     // zero marks the row.
     for ( int y=0; y<tabs;y++) {
        cut = zeile.indexOf("\t");
        if (-1<cut) {
          tA[y] = zeile.substring(ic, cut);
          zeile = zeile.substring(cut+1, zeile.length()); // shift every cut individually
        } else {
          tA[y]= zeile.substring(0, zeile.length()); 
        }
        if (0==tA[y].length()) isE=true;
        ic=cut;
     }
      System.out.println("is empty "+isE+" "+x);
     
      // With caR true (box checked), rows with an empty field are left out; with it false they are
      // kept as they are.
      if ((isE) && (caR == true)) { // skip rows with empty fields
        isE = false; continue;
      }
      
      for ( int t=0; t<tabs;t++) {
        // A newline goes before the first field of every row except the very first output row.
        if ( (0==t) && (0 < realData.length()) ) { realData = realData + "\n"; }
        if (0 < t) { realData = realData + "\t"; }
        realData= realData + tA[t];
      }
    }
    
    for ( int x=0; x<realData2.length;x++) {
     String zeile = realData2[x];
     boolean isE = false;
     int ic =0;
     for ( int y=0; y<tabs;y++) {
        cut = zeile.indexOf("\t");
        if (-1<cut) {
          tA[y] = zeile.substring(ic, cut);
          zeile = zeile.substring(cut+1, zeile.length()); // shift every cut individually
        } else {
          tA[y]= zeile.substring(0, zeile.length()); 
        }
        if (0==tA[y].length()) isE=true;
        ic=cut;
     }
     
      if ((true==isE) && (caR == true)) continue;
     
      for ( int y=0; y<tabs;y++) {
        // Rows of the second set always start with a newline, so they follow the last row of the
        // first set.
        if (0== y) realData= realData + "\n"; // only every new row
        if (0< y) realData= realData + "\t";
        realData= realData+tA[y];
      }
    }

    // contentS is the caption line, a newline, then the type line, from the arrays filled by
    // readData.
    contentS="";
    for (int t=0;t<tabs;t++) {
     if (0<t) contentS = contentS+ "\t";
     contentS = contentS + captionS[t];
    }
    contentS = contentS + "\n";
    for (int t=0;t<tabs;t++) {
     if (0<t) contentS= contentS + "\t";
     contentS = contentS + typeS[t];
    }
    
    if (null==ds1) ds1 = "";
    if (null==ds2) ds2 = "";
    // Both descriptions are joined with a blank line between them; a null description counts as
    // empty.
    infoS = ds1+"\n"+"\n"+ds2;
  
 } // appendIt
 
 /**
  * Runs the whole job on a new minimum-priority thread. The anonymous subclass overrides run, so
  * the frame's own empty run is not what executes. Order of steps: pick columns, parse rows, sort
  * by argument, drop empty rows, generate points, add the original rows, sort again, format, save.
  * The thread writes the frame fields realData, newCaption and newData, and repaints af's status
  * label and progress bar directly.
  */
 private void interpolateIt() {
   
   Thread interThrd = new Thread(this) {
    public void run() {
      this.setPriority(Thread.MIN_PRIORITY);
      af.mb.setText("Interpolating data...");
      af.pb.setValue(0);
      af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
      af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
    realData = "";
    int cut = -1;
    int cutStart = 0;
    int x1 = 0;
    int y1 = 0;
    String s1 = "";
    
    String[] tA = new String[tabs];

//  Get the random values you want
    
   Object[] selValues = valueL.getSelectedValues();

   // Column 0 of every result row is the argument and columns 1.. are the selected values;
   // selIndex maps each of them to its source column. A caption that is not found leaves its index
   // at 0.
   int[] selIndex = new int[selValues.length+1];
   String[][] data = new String[realData1.length][selValues.length+1];
   String[] allCaptions = new String[selIndex.length];
   String[] allTypes    = new String[selIndex.length];

//  Get the "get random index" for the values + 1 argument you want
   
   for (int i=0;i<tabs;i++) {
     if (caps1[i].equals((String)argumentB.getSelectedItem())) {
       selIndex[0] = i;
       break;
     }   
   }
   
   for (int s=0;s<selValues.length;s++) {
     for (int i=0;i<tabs;i++) {
       if (caps1[i].equals((String)selValues[s])) {
         selIndex[s+1] = i;
         break;
       }
     }  
   }

   for (int i=0;i<selIndex.length;i++) {
     allCaptions[i] = caps1[selIndex[i]];
     allTypes[i] = type1[selIndex[i]];
   }

 // create a new captionline with in the end ONE argument in selIndex[0] and the random values
   
   newCaption = "";
 
  // With argument "Time" (Date) and values "A" and "B" (Numerical), the header becomes
  // "Time\tA\tB\nDate\tNumerical\tNumerical".
  for ( int x=0; x<allCaptions.length;x++) {
     newCaption = newCaption + allCaptions[x];
     if (x<allCaptions.length-1) newCaption = newCaption + "\t";
  }
  newCaption = newCaption + "\n";
  
  for ( int x=0; x<allCaptions.length;x++) {
     newCaption = newCaption + allTypes[x];
     if (x<allCaptions.length-1) newCaption = newCaption + "\t";
  }

  // collect argument and selected values of each row;
  // rows with an empty field get the smallest possible value instead
  
   int nE = 0;
   // A row with any empty field, even in an unselected column, is counted in nE and filled with
   // the smallest value: Long.MIN_VALUE for a Date argument, -Double.MAX_VALUE otherwise. The
   // ascending sort then moves such rows to the front, where copyOfRange cuts them off.
   for ( int x=0; x<realData1.length;x++) { // grab all RANDOM VALUES first
     String zeile = realData1[x];
     int ic =-1;
     boolean isE = false;
     for ( int y=0; y<tabs;y++) {
        cut = zeile.indexOf("\t");
        if (-1<cut) {
          tA[y] = zeile.substring(0, cut);
          zeile = zeile.substring(cut+1, zeile.length()); // shift every cut individually
        } else {
          tA[y]= zeile.substring(0, zeile.length()); 
        }
        if (0==tA[y].length()) isE=true;
     }
     
      if (false==isE)  {
       for (int s=0;s<allCaptions.length;s++) {
       data[x][s] = tA[selIndex[s]];
       }
     } else {
       nE++;
       for (int s=0;s<allCaptions.length;s++) {
         if (allTypes[0].equals("Date")) {
           data[x][s] = ""+Long.MIN_VALUE;
         } else {
         data[x][s] = ""+(-Double.MAX_VALUE);
         }
       }
     }
       
   }

   double minD =0;
   double maxD =0;
   long   minL =0;
   long   maxL =0;
   String minS="";
   
    af.mb.setText("Sorting data...");
    af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
  
  // Exchange sort by argument: for each x, every later row with a smaller argument is swapped in
  // whole, so after pass x row x holds the smallest remaining argument. Date arguments are
  // compared as long, so they must be integer text; other arguments are compared as double. The
  // bar shows 100*x/n, so row 50 of 200 shows 25.
  if (allTypes[0].equals("Date")) {
   for (int x=0;x<data.length;x++) {
     af.pb.setValue(100*x/data.length);
     af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
     Thread.yield();
    
     for (int y=x+1;y<data.length;y++) {
        minL = Long.valueOf(data[x][0]);
        maxL = Long.valueOf(data[y][0]);
       if (maxL<minL) {
        for (int z=0;z<data[x].length;z++) {
          minS = ""+data[x][z];
          data[x][z]=""+data[y][z];
          data[y][z]=""+minS;
        }
      }
     }
   }
  } else {
  for (int x=0;x<data.length;x++) {
     af.pb.setValue(100*x/data.length);
     af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
     Thread.yield();
    
     for (int y=x+1;y<data.length;y++) {
        minD = Double.valueOf(data[x][0]);
        maxD = Double.valueOf(data[y][0]);
       if (maxD<minD) {
        for (int z=0;z<data[x].length;z++) {
          minS = data[x][z];
          data[x][z]=data[y][z];
          data[y][z]=minS;
        }
      }
     }
   }
  }
  
  // The rows with an empty field are sorted to the front and are left out from here on.
  data = Arrays.copyOfRange(data, nE, data.length);

//  NOW: calculate the interpolated points in the gaps of the original dataset
//  only a linear or a sinusoidal interpolation will be used

  af.mb.setText("Interpolating data...");
  af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

  Vector zeile = new Vector();
  
  long   longStep = 1000;
  double doubStep = 1000;
  long   actuLong = 0;
  double actuDoub = 0;
  String actuStri = "";
  
  // stepSize is read as a long for a Date argument, e.g. "60000" for one minute, and as a double
  // otherwise, e.g. "0.5".
  doubStep = Double.valueOf(stepSize).doubleValue();
  
  String[] newTS = new String[allCaptions.length];

  // Linear fill: for each neighbouring pair, the step count is the argument gap divided by the
  // step and then clamped. A count of at most 1 becomes 2 (one midpoint), and a count above 100
  // becomes 100. Only inner points i = 1..count-1 are generated; the originals are added later.
  if (interpolType.equals("LIN")) {
  
  long delT = 0;         // the abosulute time between the points
  long longDelT = 0;     // number of steps between the two points
  
  long longDelT2 = 0;     // time between two interpolated points
  long longDelV = 0;     // thw differences between the value points
  long firstVal = 0;
  long lastVal = 0;
  long longDebt = 0;
  
  double doubDelV = 0;     // thw differences between the value points
  double dFirstVal = 0;
  double dLastVal = 0;
  double dDebt = 0;
  
   
  if (allTypes[0].equals("Date")) {
    for (int x=0;x<data.length-1;x++) {
      af.pb.setValue(100*x/data.length);
      af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
      Thread.yield();
      // Re-parsed from stepSize on each pair; text that is not an integer ends the thread with a
      // NumberFormatException.
      longStep = Long.valueOf(stepSize).longValue();
      
      firstVal = Long.valueOf(data[x][0]).longValue();
      lastVal = Long.valueOf(data[x+1][0]).longValue();
      delT = lastVal-firstVal;
      longDelT = (int)(delT / longStep);
   
    
    if (Math.abs(longDelT)<=1) longDelT=2;
    if (Math.abs(longDelT)>100) longDelT=100;
    
    // Integer division: a gap of 1000 ms over 3 steps gives a spacing of 333, so the last
    // generated point falls short of the next original.
    longDelT2 = (long)(delT / longDelT);
    
    for (int i=1;i<longDelT;i++) { // >0
      String[] val = new String[allCaptions.length]; // in each loop 1 new val
      val[0] = ""+(long)((long)(longDelT2*i)+firstVal)+"";
      for (int z=1;z<allTypes.length;z++)  {
       // Text columns get the literal "interpolated data"; every other value column must parse as
       // a double.
       if (allTypes[z].equals("Text")) val[z] = "interpolated data";
       else {
         dFirstVal=Double.valueOf(data[x][z]).doubleValue();
         dLastVal=Double.valueOf(data[x+1][z]).doubleValue();
         doubDelV = dLastVal-dFirstVal;

         // A zero gap (two rows with the same time) spreads the value change evenly over the
         // steps. Otherwise the value is read off the straight line at offset longDelT2*i: values
         // 10 and 20 over 1000 ms in 2 steps give 10 + (10/1000)*500 = 15.
         if (0==delT) actuDoub = dFirstVal+doubDelV/longDelT*i;
         else actuDoub = dFirstVal+(doubDelV/delT)*(longDelT2*i);
         val[z] = ""+actuDoub+"";
       }
      }
      zeile.addElement(val);
    }
   }
  } else for (int x=0;x<data.length-1;x++) {
      // Numeric argument: arguments 0 and 1 with step 0.25 give 4 steps and new points at 0.25,
      // 0.5 and 0.75, with values linear between the two rows.
      double dFirstArg = Double.valueOf(data[x][0]).doubleValue();
      double dDelT = Double.valueOf(data[x+1][0]).doubleValue()-dFirstArg;
      longDelT = (long)(dDelT / doubStep);
    if (Math.abs(longDelT)<=1) longDelT=2;
    if (Math.abs(longDelT)>100) longDelT=100;
    for (int i=1;i<longDelT;i++) {
      String[] val = new String[allCaptions.length];
      val[0] = ""+(dFirstArg+dDelT/longDelT*i)+"";
      for (int z=1;z<allTypes.length;z++)  {
       if (allTypes[z].equals("Text")) val[z] = "interpolated data";
       else {
         dFirstVal=Double.valueOf(data[x][z]).doubleValue();
         dLastVal=Double.valueOf(data[x+1][z]).doubleValue();
         val[z] = ""+(dFirstVal+(dLastVal-dFirstVal)/longDelT*i)+"";
       }
      }
      zeile.addElement(val);
    }
  }
 
  } // LIN
  
  // Sine fill: each gap becomes half a period, with the two neighbouring values as the extremes.
  // The period is twice the gap, the midline is the mean of the two values and the amplitude is
  // half their difference. Step counts are clamped as in the linear case.
  if (interpolType.equals("SIN")) {
  long delT = 0;         // the abosulute time between the points
  long longDelT = 0;     // number of steps between the two points
  
  long longDelT2 = 0;     // time between two interpolated points
  long longDelV = 0;     // thw differences between the value points
  long firstVal = 0;
  long lastVal = 0;
  long longDebt = 0;
  
  double doubDelV = 0;     // thw differences between the value points
  double dFirstVal = 0;
  double dLastVal = 0;
  double dDebt = 0;
  double dA = 0;
  double dFreq = 0;
  double dTT = 0;
  double dPi = Math.PI;
  double dEps =0;
   
  if (allTypes[0].equals("Date")) {
    for (int x=0;x<data.length-1;x++) {
      af.pb.setValue(100*x/data.length);
      af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
      Thread.yield();
      longStep = Long.valueOf(stepSize).longValue();
      
      firstVal = Long.valueOf(data[x][0]).longValue();
      lastVal = Long.valueOf(data[x+1][0]).longValue();
      delT = lastVal-firstVal;
      longDelT = (int)(delT / longStep);
   
    
    if (Math.abs(longDelT)<=1) longDelT=2;
    if (Math.abs(longDelT)>100) longDelT=100;
    
    longDelT2 = (long)(delT / longDelT);
    
    for (int i=1;i<longDelT;i++) { // >0
      String[] val = new String[allCaptions.length]; // in each loop 1 new val
      val[0] = ""+(long)((long)(longDelT2*i)+firstVal)+"";
      for (int z=1;z<allTypes.length;z++) {
       if (allTypes[z].equals("Text")) val[z] = "interpolated data";
       else {
         dFirstVal=Double.valueOf(data[x][z]).doubleValue();
         dLastVal=Double.valueOf(data[x+1][z]).doubleValue();
         // The phase offset places the crest on the larger value and the trough on the smaller
         // one. For a falling pair the sine is 1 at the first point and -1 at the next; a rising
         // pair gets the mirror image.
         dTT = 2*Math.abs(lastVal-firstVal);
         dFreq = 2*dPi/dTT;
         dEps = (dLastVal+dFirstVal)/2;
         if (dLastVal<dFirstVal) {
           dTT = dTT/4d-firstVal;
           dA  = (dFirstVal-dLastVal)/2;
         } else {
           dTT = dTT/4d-lastVal;
           dA  = (dLastVal-dFirstVal)/2;
         }
         
         double dDelV = dEps+dA*Math.sin(dFreq*(longDelT2*i+firstVal+dTT));
         val[z] = ""+dDelV+"";
       }
      }
      zeile.addElement(val);
    }
   }
  } else for (int x=0;x<data.length-1;x++) {
      double dFirstArg = Double.valueOf(data[x][0]).doubleValue();
      double dLastArg = Double.valueOf(data[x+1][0]).doubleValue();
      longDelT = (long)((dLastArg-dFirstArg) / doubStep);
    if (Math.abs(longDelT)<=1) longDelT=2;
    if (Math.abs(longDelT)>100) longDelT=100;
    for (int i=1;i<longDelT;i++) {
      String[] val = new String[allCaptions.length];
      double dArg = dFirstArg+(dLastArg-dFirstArg)/longDelT*i;
      val[0] = ""+dArg+"";
      for (int z=1;z<allTypes.length;z++) {
       if (allTypes[z].equals("Text")) val[z] = "interpolated data";
       else {
         dFirstVal=Double.valueOf(data[x][z]).doubleValue();
         dLastVal=Double.valueOf(data[x+1][z]).doubleValue();
         // Example: values 0 and 10 at arguments 0 and 2 with step 0.5 give 4 steps, frequency π/2
         // and phase offset 1 - 2 = -1. At argument 1 this gives 5 + 5·sin(0) = 5, and at
         // arguments 0 and 2 it gives exactly 0 and 10.
         dTT = 2*Math.abs(dLastArg-dFirstArg);
         dFreq = 2*dPi/dTT;
         dEps = (dLastVal+dFirstVal)/2;
         if (dLastVal<dFirstVal) {
           dTT = dTT/4d-dFirstArg;
           dA  = (dFirstVal-dLastVal)/2;
         } else {
           dTT = dTT/4d-dLastArg;
           dA  = (dLastVal-dFirstVal)/2;
         }
         val[z] = ""+(dEps+dA*Math.sin(dFreq*(dArg+dTT)))+"";
       }
      }
      zeile.addElement(val);
    }
  }

  } // SIN
 
 // the type of interpolation has been ended, now add the original data to the result
 
   for (int x=0;x<data.length;x++) {
     String[] val = new String[allCaptions.length]; // in each loop 1 new val
     for (int z=0;z<data[0].length;z++) {
       val[z] = ""+data[x][z]+"";
     }
     zeile.addElement(val);
   }  
  
  //  only once: retrieve all the values from the vector
   double minD2 =0;
   double maxD2 =0;
   long   minL2 =0;
   long   maxL2 =0;
   String minS2="";
   
  af.mb.setText("Sorting the new data...");
  af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
 
   // Each array row is the same String[] object that is held in the Vector.
   String [][] newData = new String[zeile.size()][allCaptions.length];
   for (int x=0;x<zeile.size();x++) {
     newData[x] = (String[])zeile.elementAt(x);
   }
  
// Same exchange sort as before, now over original plus generated rows.
if (allTypes[0].equals("Date")) {
  for (int x=0;x<newData.length;x++) {
  af.pb.setValue(100*x/newData.length);
  af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
  Thread.yield();
    for (int y=x+1;y<newData.length;y++) {
       minL2 = Long.valueOf(newData[x][0]);
       maxL2 = Long.valueOf(newData[y][0]);
       if (maxL2<minL2) {
        for (int z=0;z<newData[x].length;z++) {
          minS2 = ""+newData[x][z];
          newData[x][z]=""+newData[y][z];
          newData[y][z]=""+minS2;
        }
      }
     }
   }
} else {
  for (int x=0;x<newData.length;x++) {
  af.pb.setValue(100*x/newData.length);
  af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
  Thread.yield();

    for (int y=x+1;y<newData.length;y++) {
        minD2 = Double.valueOf(newData[x][0]);
        maxD2 = Double.valueOf(newData[y][0]);
        if (maxD2<minD2) {
        for (int z=0;z<newData[x].length;z++) {
          minS2 = newData[x][z];
          newData[x][z]=newData[y][z];
          newData[y][z]=minS2;
        }
      }
     }
   }
}        
  
  af.mb.setText("Saving data to file...");
  af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());

  // The qualified name refers to the String field; the local array named newData shadows it. Every
  // row, including the last one, ends with a newline.
  InterpolateFrame.this.newData = ""; 
  for (int x=0;x<newData.length;x++) {
    af.pb.setValue(100*x/newData.length);
    af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
    Thread.yield();

    String ste = "";
    for (int y=0;y<newData[x].length;y++) {
      ste = ste+""+newData[x][y]+"";
      if (y==(newData[x].length-1)) {
        ste = ste+""+"\n";
      } else {
        ste = ste+""+"\t";
      }
    }
    InterpolateFrame.this.newData = InterpolateFrame.this.newData+ste;
  }
  
  af.mb.setText("Ready");
  af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
  af.pb.setValue(100);
  af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());

  // Saving and closing run on this worker thread, not on the event thread.
  closeAndSave(InterpolateFrame.this.newData,newCaption,infoS,nf);

  }
  
  };
  interThrd.start();
}

 
/**
 * Creates the directory Dpath+sep+nf[0] if needed, then writes nf[1].ndb (rows) and nf[1].cnt
 * (caption and type lines). The .dsc file gets nf[2] if that is non-empty, else infoS if it is
 * longer than 2 characters, else nothing is written. nf needs at least three entries. The frame
 * closes afterwards; a veto is only printed.
 */
final void closeAndSave(String Day, String capS, String infoS, String[] nf) {
  File ts = new File(Dpath+sep+nf[0]); // check if the dir exists, create if not
    if (!ts.exists()) ts.mkdirs();
 
  FileTracker un = new FileTracker(Dpath+sep+nf[0], 
          nf[1]+".ndb");
  un.saveString(Day); // the data

  FileTracker un2 = new FileTracker(Dpath+sep+nf[0], 
          nf[1]+".cnt");
  un2.saveString(capS); // the caption and the datatypes
  
  if (0<nf[2].length()) {
    FileTracker un3 = new FileTracker(Dpath+sep+nf[0], 
          nf[1]+".dsc");
    un3.saveString(nf[2]); // by the user entered info, if given
  } else if (2<infoS.length()) {
    FileTracker un3 = new FileTracker(Dpath+sep+nf[0], 
          nf[1]+".dsc");
    un3.saveString(infoS);
  }    
  
  try {
    this.setClosed(true);
  }   catch (PropertyVetoException e)    {
      System.out.println("\nError closing internal frame "+e);
    }
  }    

  /**
   * Only recomputes Dpath from the working directory; it is called when the frame is closing.
   */
  protected void saveData() { 
  String sep = System.getProperty("file.separator");
  String userDir = System.getProperty("user.dir");
  Dpath=userDir+sep+"Data"+sep;
  }

 /**
  * Keeps 3 - e decimals, where e = rint(log10|d|), and adds a sign prefix. For example, 1234.567
  * has e = 3 and gives "+1235.0", and 0.012345 has e = -2 and gives "+0.01235". Zero returns "+0".
  */
 public String roundIt(double d) {
   if (0==d) return ("+0");
   double m = 0;
   if (d<0.0) m = -1; else m=1;
   double real = Math.abs(d);
   double oneDigit =Math.pow(10.d,-((int)Math.rint(Math.log(real)/Math.log(10.0)))+3); 
   real = (double)((int)((real*oneDigit) + 0.5))/oneDigit;
   if (m>0.0) {return ("+"+real+"");} else return ("-"+real+"");
   }

   /**
    * Same rounding as roundIt, but it returns the rounded value as a number.
    */
   public double dRoundIt(double d) {
   // Zero returns 0; the sign is reapplied by multiplying, so -0.012345 gives -0.01235.
   if (0==d) return (0);
   double m = 0;
   if (d<0.0) m = -1; else m=1;
   double real = Math.abs(d);
   double oneDigit =Math.pow(10.d,-((int)Math.rint(Math.log(real)/Math.log(10.0)))+3); 
   real = (double)((int)((real*oneDigit) + 0.5))/oneDigit;
   return (m * real);
   }

  /** Listens to the buttons. */
  public void actionPerformed(ActionEvent e) {
    Object ob = e.getSource();

    String ac1 = e.getActionCommand();

    // The radio buttons carry their type in the action command; the choice only takes effect in
    // the next interpolateIt run.
    if (ac1.equals("LIN")) {
      interpolType = "LIN";
    }
    if (ac1.equals("SIN")) {
      interpolType = "SIN";
    }
    if (ac1.equals("SIN_SIN")) {
      interpolType = "SIN_SIN";
    }
    
    // Disables start and asks the owning frame to close this one.
    if (ac1.equals("cancel") ) {
      startB.setEnabled(false);
      af.closeInterpolateFrame();
    }

    // A step text shorter than two characters stops here, so "1000" passes but "5" does not. A
    // null answer from af.saveInterpolateFrame also stops before any thread starts.
    if (ac1.equals("save") ) {
      stepSize = stepSizeTF.getText();
      if (stepSize.length()<2) return;
      nf = new String[1];
      nf = af.saveInterpolateFrame();
      if (null == nf) return;
      interpolateIt();
    }

    // Shows one column further: field y displays column y+startAt of each preview row, and the x
    // loop stops at pst's two rows. With 7 columns, the first click shows columns 1–5; the second
    // shows columns 2–6, disables ">" and enables start.
    if (ac1.equals("right") ) {
      for (int x=0;x<5;x++) {
      }
      
      startAt++;
      for (int x=0;x<3;x++) {
      if (pst.length<=x) continue;
        for (int y=0;y<5;y++) {
        if (pst[x].length<=y) continue;
          contentT[x][y].setText(pst[x][y+startAt]);
        }
      }
      
      lB.setEnabled(true);

     if (pst[0].length<startAt+6) {
      rB.setEnabled(false);
      startB.setEnabled(true);
      } 
      return;
    }
    
   // Shows one column back and re-enables ">"; at startAt 0, "<" is disabled.
   if (ac1.equals("left") ) {
      for (int x=0;x<5;x++) {
       }
      
      startAt--;
      for (int x=0;x<3;x++) {
      if (pst.length<=x) continue;
        for (int y=0;y<5;y++) {
        if (pst[x].length<=y) continue;
          contentT[x][y].setText(pst[x][y+startAt]);
        }
      }
      
      rB.setEnabled(true);
      if (startAt<=0) {
        lB.setEnabled(false);
      } 
      
      return;
    } 
   
  }
  
  public void itemStateChanged(ItemEvent i) {
    Object ob = i.getSource();

// handle field content
   
   if (ob == equidistB) {    // checked or not
       if (i.getStateChange() == ItemEvent.DESELECTED) {
         caR = false;
       } else {
         caR = true;
       }
    }
    // Turns the label into milliseconds, so "1 h" gives 3600000, and writes it to both the text
    // field and stepSize.
    if (ob == stepSizeB) {    // handle appropriate
       String selItem = (String)stepSizeB.getSelectedItem();
       String ste = "";
       if (selItem.equals("1 s")) ste = "1000";
       if (selItem.equals("10 s")) ste = "10000";
       if (selItem.equals("1 min")) ste = ""+60*1000;
       if (selItem.equals("5 min")) ste = ""+5*60*1000;
       if (selItem.equals("10 min")) ste = ""+10*60*1000;
       if (selItem.equals("15 min")) ste = ""+15*60*1000;
       if (selItem.equals("1 h")) ste = ""+60*60*1000;
       if (selItem.equals("3 h")) ste = ""+3*60*60*1000;
       if (selItem.equals("6 h")) ste = ""+6*60*60*1000;
       if (selItem.equals("1 d")) ste = ""+24*60*60*1000;
       if (selItem.equals("7 d")) ste = ""+7*24*60*60*1000;
       // Written as literal text, because the int product 30*24*60*60*1000 would exceed the int
       // range.
       if (selItem.equals("30 d")) ste = "2592000000";
       if (selItem.equals("1 a")) ste = "31576000000";
       
       stepSizeTF.setText(ste);
       stepSize = ste;
    }
    
    // Rebuilds the value list from every caption except the chosen argument, Text columns
    // included. Each setSelectedIndex replaces the selection, so only the last caption stays
    // selected.
    if (ob == argumentB) {    // handle appropriate
       
       // remove the selected item from valueL
       
       String sl = (String)argumentB.getSelectedItem();
      
      valueLM.removeAllElements();
       int row =0;
      
       for (int x=0;x<caps1.length;x++) {
        if (!sl.equals(caps1[x])) {
          valueLM.addElement(caps1[x]);
          valueL.setSelectedIndex(row);
          row++;
        }
      }   
       
       return;  
    }
  }
  
 public void valueChanged(ListSelectionEvent e) {
    // interpolateIt reads the selection itself; this listener only skips adjusting events and
    // keeps no state.
    if (e.getValueIsAdjusting()) return;
    JList theList = (JList)e.getSource();
  } 

 /**
  * Resets Dpath through saveData and lowers the instance count, never below zero.
  */
 public void internalFrameClosing(InternalFrameEvent e) {
    saveData();
    openFrameCount--;
    if (openFrameCount<0) openFrameCount=0;

    return;
  }

  public void internalFrameClosed(InternalFrameEvent e) {
    return;
  }

  public void internalFrameOpened(InternalFrameEvent e) {
      return;
  }

  public void internalFrameIconified(InternalFrameEvent e) {
      return;
  }

  public void internalFrameDeiconified(InternalFrameEvent e) {
      return;
  }

  public void internalFrameActivated(InternalFrameEvent e) {
      return;
  }

  public void internalFrameDeactivated(InternalFrameEvent e) {
      return;
  }

  /**
   * Satisfies Runnable and returns at once; the work runs in the thread subclass created by
   * interpolateIt.
   */
  public void run() {
   return;
  }
}
