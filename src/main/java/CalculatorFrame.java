/*
 * Builds an internal window where the user picks regression or hypothesis-test options for one
 * imported project and then starts the analysis. readData fills the argument and value lists from
 * the project's counter, description and data files. It also restores the widgets from the
 * project's .s1 settings file and splits every data row into realData1. saveSettings writes the
 * same keys back when the frame is closing. Every widget event goes to actionPerformed, which sets
 * which widgets are enabled and which actionMode is active, opens helper dialogs, and on "start"
 * validates the inputs before calling analyzeAll. The parent AnalyzeFrame provides the help and
 * about actions, and its helpLevel counter goes up on each rejected start and down on most
 * accepted actions.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * The frame listens to its own internal-frame events, to action events from most of its widgets,
 * and to item events from the two parameter check boxes. The run method required by Runnable is
 * empty.
 */
public class CalculatorFrame extends JInternalFrame
    implements InternalFrameListener, ActionListener, ItemListener, Runnable {

  JTable table;
  JScrollPane scrollpane;
  /**
   * Only saveData reads this, and saveData returns at once while it is null.
   */
  UniversalDataModel dataModel;
  JButton addButton;
  JButton cngButton;

  /**
   * Shared by all frames. The constructor raises it, internalFrameClosing lowers it (never below
   * 0), and it sets both the title number and the cascade position of each new frame.
   */
  static int openFrameCount = 0;
  /**
   * Pixel step of the cascade. Frame n is placed at (30·(n−1), 30·(n−1)), so the third open frame
   * starts at (60, 60).
   */
  static final int offset = 30;

  private int rows = 0;
  private Vector dataV = null;
  private Vector ve = null;
  private Vector vc = null;
  private Vector alVec = null;
  private FileTracker ftr = null;

  private String fileName = "";
  private String Dpath = "";
  /**
   * sep and ud are filled from the "file.separator" and "user.dir" system properties and used to
   * build the icon and data paths, so the program expects an Icons and a Data directory under the
   * working directory.
   */
  String sep = "";
  String ud = "";
  /**
   * Documentation target chosen in openSaveDialog. It is either a full path ending in prefix plus
   * ".html", or "empty" when the dialog was approved without a selected file.
   */
  String filename = "";

  private JTextField[][] tableRow;
  private int startRow = 0;

  private String[][] dataA = null;

  /**
   * readData stores its fileName argument in name1 and its projectName argument in pName1.
   * saveSettings, openBorderDialog and openMeanDialog use the pair to find the .s1 settings file
   * and to configure their dialogs.
   */
  String name1 = ""; // project name
  String pName1 = ""; // path

  /**
   * First 12 characters of name1 followed by "_"; used as the base name of the generated
   * documentation file.
   */
  private String prefix = "";

  /**
   * Read-only field that shows theBest after the best dialog is confirmed, or a single blank when
   * the restriction is off.
   */
  private JTextField bestField;
  private JTextArea textArea = null;

  private double qMin = 0.0;
  private double qMax = 0.0;
  /**
   * Replaced from tfCS on every start. The start check accepts only values v with 0.5 <= v < 1, so
   * both 0.5 and 0.999 pass.
   */
  double sigLev = 0.95; // significance level
  JComboBox cbPol;
  private JComboBox cbCon;
  private JComboBox cbCon2;
  private JComboBox cbCon3;

  // strings for combo-boxes
  private String[] cbPolType = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                                "10", "11", "12"};
  private String[] cbExpType = {"1", "2", "3", "4", "5"};
  private String[] cbConType = null;
  private String[] cbCon2Type = { "1 s", "10 s", "1 min", "5 min", "10 min",
                                 "15 min", "1 h", "3 h", "6 h", "1 d", "7 d",
                                 "30 d", "1 a"
                                };
  private ButtonGroup bgFt = null;
  private ButtonGroup bgCS = null;
  private JRadioButton rbFta;
  private JRadioButton rbFtl;
  private JRadioButton rbFtp;
  private JRadioButton rbFtep;
  private JRadioButton rbFtpe;
  private JRadioButton rbFthy;
  private JRadioButton rbFtcs;
  private JRadioButton rbFttt;
  private JRadioButton rbFtfish;
  JCheckBox cbFish = null;
  JCheckBox cbDunc = null;
  JCheckBox cbTurk = null;
  JCheckBox cbNewm = null;
  JCheckBox cbParam = null;
  JCheckBox cbNumParam = null;
  private JRadioButton rbCon1 = null;
  private JRadioButton rbCon2 = null;
  private JCheckBox cbD = null;
  private JCheckBox cbD2 = null;
  private JRadioButton cbCS = null;
  private JRadioButton cbCSul = null;
  private JRadioButton cbCSfix = null;
  JRadioButton cbCSbor = null;
  JTextField cbReal = null;
  private JTextField tfCS = null; // significance level
  private JTextField tfCSu = null; // highest class number
  private JTextField tfCSl = null; // lowest class number
  private JTextField tfCSfix = null; // fixed class number
  /**
   * Holds the chosen mode: one of "linear", "auto", "polynomial", "exp(polynomial)",
   * "polynomial(exp)", "chi-square", "t-test", "F-test" or "hyp-test". It starts as "linear" to
   * match the preselected linear radio button.
   */
  String actionMode = "linear";
  private JCheckBox cbGD = null; //  generate documentation
  JCheckBox cbGT = null; //  include table data
  private JCheckBox cbBest = null;
  private JCheckBox cbAT = null; // all tests
  JCheckBox cbFE = null;
  JCheckBox cbCC = null; // deg of fr. correction
  JCheckBox cbUG = null; // GAUSS always
  JList valL;
  JList argL;
  private JList v1L;
  private String[] argS;
  private DefaultListModel valLM;
  private DefaultListModel argLM;
  private DefaultListModel v1LM;
  private String delta = "\u0394";
  private String sigma = "\u03c3";
  private String eFileName = "";
  private String docOutput = "";
  /**
   * Kept equal to cbGD's state by actionPerformed. It is turned on before openSaveDialog asks for
   * a target directory.
   */
  boolean docGen = false;
  private boolean tabGen = false;
  /**
   * Kept equal to cbAT by actionPerformed and readData. While it is true, start rejects more than
   * 24 arguments but no longer requires a selected value.
   */
  boolean allTests = false;
  private boolean filterEquals = false;

  private String tableSaveDir = "";
  private String tableSaveName = "";
  private String tableSaveDescription = "";
  /**
   * Number of best regressions confirmed in BestDialog, or 0 while "only the best" is unchecked.
   */
  int theBest = 0;
  /**
   * Upper limit passed to BestDialog. readData sets it to n·(n−1) for n argument columns, so 4
   * arguments allow at most 12.
   */
  private int bestMax = 10;

  /**
   * Class-count range set by the start check. In fixed mode both hold the same value from tfCSfix;
   * otherwise they come from the lower and upper fields.
   */
  int ccLow = 0;
  int ccUpp = 0;
  /**
   * Degrees-of-freedom reduction: 2 while cbCC is checked, 0 when it is unchecked. Both
   * actionPerformed and readData keep this pairing.
   */
  int calcCorrection = 2;

  // some info variables
  private String infoS;
  /**
   * Per-column type and caption, one entry for each tab-separated field of the counter file. They
   * are filled by readData as copies of typeS1 and capsS1.
   */
  String[] typeS;
  String[] capsS;
  private String[] typeS1;
  private String[] capsS1; //caption strings
  /**
   * One row for each line of the .ndb data file and one column for each of the tabs fields. Blank
   * cells are stored as a single space.
   */
  String[][] realData1; // the real data
  /**
   * Number of columns: one more than the number of tab characters in the type line.
   */
  int tabs;

  /**
   * Parent window. It provides the about box, the help window and the shared helpLevel counter
   * that the handlers raise and lower.
   */
  protected AnalyzeFrame af;

  /**
   * Builds every panel in layout order. Row 0 holds the action bar and row 1 the option panel,
   * each four columns wide. The chi-square and ANOVA panels sit in columns 0 and 1 and span rows 2
   * and 3. The significance, parameter and file-info panels fill columns 2 and 3. The lists and
   * the text area start empty until readData fills them.
   */
  public CalculatorFrame( AnalyzeFrame af) {
    super("", true, true, false, true);
    this.af = af;

    //...Create the GUI and put it in the window...
    //..then set the window size or call pack...
    openFrameCount++;
    setTitle("Project " + openFrameCount);
    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    // The icon path depends on the working directory. A missing file gives an ImageIcon with no
    // image rather than an exception.
    String temp = ud + sep + "Icons" + sep + "AnaOne.gif";
    ImageIcon anaIcon = new ImageIcon(temp);
    setFrameIcon(anaIcon);

    JPanel contentPane = new JPanel(); // main content pane
    contentPane.setBorder(new EmptyBorder(1, 1, 1, 1));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;

    contentPane.setLayout(gridbag);

    JComponent actionBar = this.buildActionBar(); //  action bar
    actionBar.setOpaque(true);
    c.gridwidth = 4;
    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(actionBar, c);
    contentPane.add(actionBar);

    c.gridwidth = 1;

    JPanel functionOptionPanel = buildOptionsPanel();
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 4;
    gridbag.setConstraints(functionOptionPanel, c);
    contentPane.add(functionOptionPanel);

    c.gridwidth = 1;
    JPanel chiPanel = buildChiPanel(); //  chi-square panel
    c.gridx = 0;
    c.gridy = 2;
    // The panel spans rows 2 and 3, so the significance and file-info panels stack beside it in
    // column 2. gridheight is reset right after because the same constraints object is reused for
    // the next panel.
    c.gridheight = 2;
    gridbag.setConstraints(chiPanel, c);
    contentPane.add(chiPanel);
    c.gridheight = 1;

    JPanel ciPanel = buildFishPanel();
    c.gridx = 1;
    c.gridy = 2;
    c.gridheight = 2;
    gridbag.setConstraints(ciPanel, c);
    contentPane.add(ciPanel);
    c.gridheight = 1;

    JPanel infoPanel = buildParamPanel();
    c.gridx = 3;
    c.gridy = 2;
    gridbag.setConstraints(infoPanel, c);
    contentPane.add(infoPanel);

    JPanel sigPanel = buildSigPanel();
    c.gridx = 2;
    c.gridy = 2;
    gridbag.setConstraints(sigPanel, c);
    contentPane.add(sigPanel);

    JPanel connectPanel = buildConnectPanel();
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    gridbag.setConstraints(connectPanel, c);
    contentPane.add(connectPanel);

    c.gridwidth = 1;

    setContentPane(contentPane); // contentPane  set
    // The size is read after pack, so the minimum size becomes the packed size plus 10 pixels in
    // each direction. The user can enlarge the frame but cannot shrink it below that size.
    pack();
    this.setLocation(offset * (openFrameCount - 1), // where
                     offset * (openFrameCount - 1));
    // enlarge the frame somehow
    this.setSize(new Dimension(this.getSize().width + 10,
                               this.getSize().height + 10));
    this.setMinimumSize(this.getSize());
    // Closing disposes the frame. The listener added next makes internalFrameClosing save the
    // settings and lower the shared frame count first.
    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    addInternalFrameListener(this);
  }

  /**
   * Besides building the toolbar, this assigns the cbAT, cbGD, cbGT, cbBest, bestField and cbFE
   * fields. actionPerformed, readData and saveSettings dereference these later, so this method has
   * to run first, as the constructor does.
   */
  private JToolBar buildActionBar() {
    // set up the actionBar Panel
    JToolBar actionBar = new JToolBar();
    actionBar.setFloatable(false);
    // cancel button
    ImageIcon buttonIcon = new ImageIcon(ud + sep + "Icons" + sep + "Cancel.gif");
    JButton cancelButton = new JButton(buttonIcon);
    cancelButton.setToolTipText(
        "<html><p><b>Close</b> this window</p></html>");
    // The "cancel" command is handled at the end of actionPerformed, which closes the frame
    // through setClosed.
    cancelButton.setActionCommand("cancel");
    cancelButton.addActionListener(this);

    // start button
    buttonIcon = new ImageIcon(ud + sep + "Icons" + sep + "AnaOne.gif");
    JButton startButton = new JButton(buttonIcon);
    startButton.setToolTipText(
        "<html><p>Start <b>analyzing</b>...</p></html>");
    startButton.setActionCommand("start");
    startButton.addActionListener(this);

    // about button
    buttonIcon = new ImageIcon(ud + sep + "Icons" + sep + "About.gif");
    JButton aboutButton = new JButton(buttonIcon);
    aboutButton.setToolTipText(
        "<html><p>Show information <b>about</b> this program</p>" +
        "<p>and try to check the Web for available updates...</p></html>");
    // The about and help buttons call the parent directly and bypass actionPerformed, so they do
    // not change helpLevel.
    aboutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        af.showAboutBox();
      }
    });

    // help button
    buttonIcon = new ImageIcon(ud + sep + "Icons" + sep + "Help.gif");
    JButton helpButton = new JButton(buttonIcon);
    helpButton.setToolTipText("<html><p>Click to get <b>HELP</b></p></html>");
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        af.openHelpWindow("Analyze.html#FKTN");
      }
    });

    cbAT = new JCheckBox("all tests");
    cbAT.addActionListener(this);
    cbAT.setActionCommand("aTests");
    cbAT.setMnemonic('a');
    cbAT.setToolTipText("<html><p>Check this, if you want all tests<br>" +
                        "i.e. even Fisher-Tests on data <b>columns</b><br>" +
                        "<b>(works slowly)</b></p></html>");

    cbGD = new JCheckBox("generate documentation");
    cbGD.addActionListener(this);
    cbGD.setActionCommand("gDocs");
    cbGD.setMnemonic('g');
    cbGD.setToolTipText(
        "<html><p>Check this, if you want a generated documentation<br>" +
        "<b>(strongly recommended for large files)</b></p></html>");

    cbGT = new JCheckBox("include table data");
    cbGT.addActionListener(this);
    cbGT.setActionCommand("gTable");
    cbGT.setMnemonic('g');
    // Stays disabled until generate documentation is checked. Unchecking that box clears and
    // disables it again.
    cbGT.setEnabled(false);
    cbGT.setToolTipText("<html><p>Check this, if you want the data tables " +
                        "included in the documentation<br>" +
                        "<b>(this is not recommended)</b></p></html>");

    cbBest = new JCheckBox("only the best");
    cbBest.addActionListener(this);
    cbBest.setActionCommand("best");
    cbBest.setMnemonic('b');
    cbBest.setEnabled(true);
    cbBest.setToolTipText(
        "<HTML><p>Check this,<br> " +
        "if you want to restrict the number of generated functions and graphs.<br>" +
        "Only the <b>best regressions</b> will be shown!</p></HTML>");
    // The user cannot type here; only openBestDialog and the cbBest branch of actionPerformed
    // write to it.
    bestField = new JTextField(2);
    bestField.setEditable(false);
    bestField.setMaximumSize(new Dimension(30, 20));
    bestField.setHorizontalAlignment(SwingConstants.RIGHT);
    bestField.setText(" "); // empty

    cbFE = new JCheckBox("filter equivalent columns");
    cbFE.addActionListener(this);
    cbFE.setActionCommand("filt");
    cbFE.setMnemonic('e');
    // Enabled only while "only the best" is active, since filtering is tied to a restricted result
    // count.
    cbFE.setEnabled(false);
    cbFE.setToolTipText(
        "<HTML><p>Check this,<br> " +
        "if you want <b>columns</b> with equivalent data to be filtered.<br>" +
        "This will reduce the output to only meaningful regressions.</p></HTML>");

    actionBar.add(cancelButton);
    actionBar.add(startButton);
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(cbAT);
    actionBar.add(cbGD);
    actionBar.add(cbGT);
    actionBar.add(cbBest);
    actionBar.add(bestField);
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(cbFE);
    actionBar.add(new JToolBar.Separator(new Dimension(10, 10)));
    actionBar.add(Box.createHorizontalGlue());
    actionBar.add(aboutButton);
    actionBar.add(helpButton);
    return actionBar;
  }

  /**
   * Holds the read-only, word-wrapped text area that readData fills with the project's .dsc
   * description.
   */
  private JPanel buildConnectPanel() {
    JPanel connectPanel = new JPanel();
    Border compound = BorderFactory.createRaisedBevelBorder();
    connectPanel.setBorder(BorderFactory.createTitledBorder(compound,
        "The file info:"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    connectPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 1;
    textArea = new JTextArea(6, 30);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(false);
    textArea.setMinimumSize(textArea.getSize());
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                          VERTICAL_SCROLLBAR_ALWAYS);
    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = 1;
    gridbag.setConstraints(scrollPane, c);
    connectPanel.add(scrollPane);
    c.gridheight = 1;

    return connectPanel;
  }

  /**
   * Both radio columns share one ButtonGroup (bgFt), so regression types and test-only modes
   * exclude each other. Each button's action command selects its mode in actionPerformed.
   */
  private JPanel buildOptionsPanel() {
    JPanel optionsPanel = new JPanel();
    Border compound = BorderFactory.createRaisedBevelBorder();
    optionsPanel.setBorder(BorderFactory.createTitledBorder(compound,
        "The analyzing options:"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    optionsPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;

    JLabel selFunction = new JLabel("use function type:");
    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    bgFt = new ButtonGroup();
    rbFta = new JRadioButton("automatic");
    rbFta.addActionListener(this);
    rbFta.setActionCommand("fAuto");
    rbFta.setToolTipText("<html><p>This will -- in a later stage --<br>" +
                         "automatically select the best fit function type.</p></html>");
    bgFt.add(rbFta);
    c.gridx = 0;
    c.gridy = 1;
    gridbag.setConstraints(rbFta, c);
    optionsPanel.add(rbFta);
    // The automatic button belongs to the group but is disabled, so the user cannot reach the
    // "fAuto" branch from here.
    rbFta.setEnabled(false);

    // Preselected to match the initial actionMode "linear". cbPol and cbReal stay disabled until
    // another regression type is picked.
    rbFtl = new JRadioButton("linear", true);
    rbFtl.addActionListener(this);
    rbFtl.setActionCommand("fLin");
    rbFtl.setToolTipText(
        "<html><p>This generates a function<br>" +
        "<b>f: y = a<sub>1</sub> x + a<sub>0</sub></b></p></html>");
    bgFt.add(rbFtl);
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(rbFtl, c);
    optionsPanel.add(rbFtl);

    rbFtp = new JRadioButton("polynomial");
    rbFtp.addActionListener(this);
    rbFtp.setActionCommand("fPol");
    rbFtp.setToolTipText(
        "<html><p>This generates a function<br>" +
        "<b>f: y = a<sub>n</sub> x<sup>n</sup> ... + a<sub>1</sub> x + a<sub>0</sub></b></p></html>");
    bgFt.add(rbFtp);
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(rbFtp, c);
    optionsPanel.add(rbFtp);

    rbFtep = new JRadioButton("exp(polynomial)");
    rbFtep.addActionListener(this);
    rbFtep.setActionCommand("fExpP");
    rbFtep.setToolTipText(
        "<html><p>This generates a function<br>" +
        "<b>f: y = exp( a<sub>n</sub> x<sup>n</sup> ... + a<sub>1</sub> x + a<sub>0</sub> )</b></p></html>");
    bgFt.add(rbFtep);
    c.gridx = 0;
    c.gridy = 4;
    gridbag.setConstraints(rbFtep, c);
    optionsPanel.add(rbFtep);

    rbFtpe = new JRadioButton("polynomial(exp)");
    rbFtpe.addActionListener(this);
    rbFtpe.setActionCommand("fPolE");
    rbFtpe.setToolTipText(
        "<html><p>This generates a function<br>" +
        "<b>f: y = a<sub>n</sub> e<sup>n x</sup> ... + a<sub>1</sub> e<sup>1 x</sup> + a<sub>0</sub></b></p></html>");
    bgFt.add(rbFtpe);
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(rbFtpe, c);
    optionsPanel.add(rbFtpe);

    selFunction = new JLabel("hypothesis test:");
    c.gridx = 4;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    rbFthy = new JRadioButton("hypothesis-test only");
    rbFthy.addActionListener(this);
    rbFthy.setActionCommand("fhyp-T");
    rbFthy.setToolTipText("<html><p><b>This will do a chi-square test " +
                          "or a STUDENT t-test only</b></p>" +
                          "<p>The data distribution will be tested against a<br>" +
                          "binomial or <i>GAUSS</i>-normal random-distribution</p><html>");
    bgFt.add(rbFthy);
    c.gridx = 4;
    c.gridy = 1;
    gridbag.setConstraints(rbFthy, c);
    optionsPanel.add(rbFthy);

    rbFtcs = new JRadioButton("chi-square only");
    rbFtcs.addActionListener(this);
    rbFtcs.setActionCommand("fChiS");
    rbFtcs.setToolTipText("<html><p><b>This will do a chi-square test only</b></p>" +
                          "<p>The data distribution will be tested against a<br>" +
                          "binomial or <i>GAUSS</i>-normal random-distribution</p><html>");
    bgFt.add(rbFtcs);
    c.gridx = 4;
    c.gridy = 2;
    gridbag.setConstraints(rbFtcs, c);
    optionsPanel.add(rbFtcs);

    rbFttt = new JRadioButton("t-test only");
    rbFttt.addActionListener(this);
    rbFttt.setActionCommand("ft-T");
    rbFttt.setToolTipText("<html><p><b>This will do a STUDENT t-test only</b></p>" +
                          "<p>The data distribution will be tested against a<br>" +
                          "binomial or <i>GAUSS</i>-normal random-distribution</p><html>");
    bgFt.add(rbFttt);
    c.gridx = 4;
    c.gridy = 3;
    gridbag.setConstraints(rbFttt, c);
    optionsPanel.add(rbFttt);

    rbFtfish = new JRadioButton("ANOVA-tests only");
    rbFtfish.addActionListener(this);
    rbFtfish.setActionCommand("ft-F");
    rbFtfish.setToolTipText("<html><p><b>This will do FISHER-ANOVA-tests only</b></p>" +
                            "<p>The data will be tested against the hypothesis:<br>" +
                            "'all groups have equal means'.</p><html>");
    bgFt.add(rbFtfish);
    c.gridx = 4;
    c.gridy = 4;
    gridbag.setConstraints(rbFtfish, c);
    optionsPanel.add(rbFtfish);

    selFunction = new JLabel("   ");
    c.gridx = 1;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    selFunction = new JLabel( "with:");
    c.gridx = 2;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    selFunction = new JLabel("max 'degree':");
    c.gridx = 2;
    c.gridy = 2;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    // Disabled at first. The polynomial, exp(polynomial), polynomial(exp) and auto modes enable
    // it.
    cbPol = new JComboBox<>(cbPolType);
    cbPol.setEditable(false);
    cbPol.setEnabled(false);
    cbPol.addActionListener(this);
    cbPol.setSelectedItem("1");
    c.gridx = 2;
    c.gridy = 3;
    gridbag.setConstraints(cbPol, c);
    optionsPanel.add(cbPol);

    selFunction = new JLabel( "allow exponent:");
    c.gridx = 2;
    c.gridy = 4;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    // Editable, but enabled only in the "polynomial" and "auto" modes.
    cbReal = new JTextField(4);
    cbReal.setEditable(true);
    cbReal.setEnabled(false);
    c.gridx = 2;
    c.gridy = 5;
    gridbag.setConstraints(cbReal, c);
    optionsPanel.add(cbReal);

    selFunction = new JLabel("   ");
    c.gridx = 3;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    selFunction = new JLabel( "generate a function for:");
    c.gridx = 5;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    // Value list. readData adds every Date, Numerical and Count column to it but leaves out Class
    // columns, and multiple ranges can be selected.
    valLM = new DefaultListModel<>();
    valL = new JList<>(valLM);
    valL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    valL.setToolTipText("<html>Select the values to be used.<br>" +
                        "To select <b>multiple values hold the " +
                        "[Ctrl]-key</b> while clicking.</html>");
    // The prototype fixes the cell width at twenty characters no matter which captions are loaded,
    // so long captions are cut off.
    valL.setPrototypeCellValue("01234567890123456789");
    valL.setVisibleRowCount(5);
    Dimension size2 = valL.getSize();
    valL.setMinimumSize(new Dimension(size2.width, size2.height));
    JScrollPane valP = new JScrollPane(valL);
    valP.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                    VERTICAL_SCROLLBAR_ALWAYS);
    c.gridx = 5;
    c.gridy = 1;
    c.gridheight = 5;
    gridbag.setConstraints(valP, c);
    optionsPanel.add(valP);
    c.gridheight = 1;

    ImageIcon ic = new ImageIcon(ud + sep + "Icons" + sep + "SelectAll.gif");
    // Its "allValues" command selects the whole value list from index 0 to size − 1.
    JButton allValuesButton = new JButton(ic);
    allValuesButton.setToolTipText("<html><p>Select <b>all</b> values</p></html>");
    allValuesButton.setActionCommand("allValues");
    allValuesButton.addActionListener(this);
    allValuesButton.setMaximumSize(new Dimension(80, (int)16));
    c.gridx = 5;
    c.gridy = 5;
    gridbag.setConstraints(allValuesButton, c);
    optionsPanel.add(allValuesButton);

    selFunction = new JLabel( " = f ( ");
    c.gridx = 6;
    c.gridy = 3;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    selFunction = new JLabel( "use arguments:");
    c.gridx = 7;
    c.gridy = 0;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    // Argument list. readData adds every Date, Numerical, Count and Class column to it, so class
    // columns can act as arguments but never as values.
    argLM = new DefaultListModel<>();
    argL = new JList<>(argLM);
    argL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    argL.setToolTipText("<html>Select the arguments to be used.<br>" +
                        "To select <b>multiple arguments hold the " +
                        "[Ctrl]-key</b> while clicking.</html>");
    argL.setPrototypeCellValue("01234567890123456789");
    argL.setVisibleRowCount(5);
    Dimension dim1 = argL.getPreferredSize();
    argL.setMinimumSize(new Dimension(dim1.width, dim1.height));
    JScrollPane datP = new JScrollPane(argL);
    datP.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                    VERTICAL_SCROLLBAR_ALWAYS);
    c.gridx = 7;
    c.gridy = 1;
    c.gridheight = 5;
    gridbag.setConstraints(datP, c);
    optionsPanel.add(datP);
    c.gridheight = 1;

    ImageIcon ic1 = new ImageIcon(ud + sep + "Icons" + sep + "SelectAll.gif");
    JButton allArgumentsButton = new JButton(ic1);
    allArgumentsButton.setToolTipText("<html><p>Select <b>all</b> arguments</p></html>");
    allArgumentsButton.setActionCommand("allArguments");
    allArgumentsButton.addActionListener(this);
    c.gridx = 7;
    c.gridy = 5;
    gridbag.setConstraints(allArgumentsButton, c);
    optionsPanel.add(allArgumentsButton);

    selFunction = new JLabel( " )");
    c.gridx = 8;
    c.gridy = 3;
    gridbag.setConstraints(selFunction, c);
    optionsPanel.add(selFunction);

    return optionsPanel;
  }

  /**
   * Holds the single significance field that the start handler parses.
   */
  private JPanel buildSigPanel() {
    JPanel sigPanel = new JPanel();
    Border compound = BorderFactory.createRaisedBevelBorder();
    sigPanel.setBorder(BorderFactory.createTitledBorder(compound,
        "The hypothesis significance:"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    sigPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.VERTICAL;
    c.ipadx = 10;

    JLabel selDegree = new JLabel( "significance level:");
    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(selDegree, c);
    sigPanel.add(selDegree);

    // Default "0.95". At start a comma is read as a decimal point and a trailing "%" divides the
    // number by 100, so "95%" and "0,95" both give 0.95.
    tfCS = new JTextField("0.95");
    tfCS.setHorizontalAlignment(SwingConstants.RIGHT);
    tfCS.setEnabled(true);
    tfCS.setToolTipText(
        "<html><p>Enter the significance level here.</p>" +
        "<p>This must be a real number within the interval ]0.5; 1[<br>" +
        "(or given in %: ]50%; 100[).</p>" +
        "<p>The default is 0.95 (i.e.: 95%)</p><html>");
    c.gridx = 1;
    c.gridy = 0;
    gridbag.setConstraints(tfCS, c);
    sigPanel.add(tfCS);

    selDegree = new JLabel("   ");
    c.gridx = 2;
    c.gridy = 0;
    gridbag.setConstraints(selDegree, c);
    sigPanel.add(selDegree);

    return sigPanel;
  }

  /**
   * Builds the ANOVA check boxes. The FISHER-classwise box is only a fixed, disabled, checked
   * indicator held in a local variable, so no other code reads it.
   */
  private JPanel buildFishPanel() {
    JPanel ciPanel = new JPanel();
    Border compound = BorderFactory.createRaisedBevelBorder();
    ciPanel.setBorder(BorderFactory.createTitledBorder(compound,
        "The ANOVA options:"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    ciPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;

    JCheckBox cbFishClass = new JCheckBox("FISHER-classwise", true);
    cbFishClass.setEnabled(false);
    cbFishClass.setToolTipText("<HTML><p>" +
                               "The FISHER-<b>class</b>wise test<br>" +
                               "will always be done in ANOVA-hypothesis testing.</p></HTML>");
    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(cbFishClass, c);
    ciPanel.add(cbFishClass);

    cbFish = new JCheckBox("FISHER-pairwise", false);
    cbFish.addActionListener(this);
    cbFish.setActionCommand("useFISH");
    cbFish.setMnemonic('f');
    cbFish.setEnabled(true);
    cbFish.setToolTipText("<HTML><p>Check this,<br> " +
                          "if you want to do the FISHER-pairwise test.</p></HTML>");
    c.gridx = 0;
    c.gridy = 1;
    gridbag.setConstraints(cbFish, c);
    ciPanel.add(cbFish);

    cbTurk = new JCheckBox("TURKEY-pairwise", false);
    cbTurk.addActionListener(this);
    cbTurk.setActionCommand("useTURK");
    cbTurk.setMnemonic('t');
    cbTurk.setEnabled(true);
    cbTurk.setToolTipText("<HTML><p>Check this,<br> " +
                          "if you want to do the TURKEY-pairwise test.</p></HTML>");
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(cbTurk, c);
    ciPanel.add(cbTurk);

    cbDunc = new JCheckBox("DUNCAN-pairwise", false);
    cbDunc.addActionListener(this);
    cbDunc.setActionCommand("useDunc");
    cbDunc.setMnemonic('f');
    cbDunc.setEnabled(true);
    cbDunc.setToolTipText("<HTML><p>Check this,<br> " +
                          "if you want to do the DUNCAN-pairwise test.</p></HTML>");
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(cbDunc, c);
    ciPanel.add(cbDunc);

    // The only pairwise test checked by default. saveSettings writes it as "_tNEWM".
    cbNewm = new JCheckBox("NEWMAN-pairwise", true);
    cbNewm.addActionListener(this);
    cbNewm.setActionCommand("useNEWM");
    cbNewm.setMnemonic('f');
    cbNewm.setEnabled(true);
    cbNewm.setToolTipText("<HTML><p>Check this,<br> " +
                          "if you want to do the NEWMAN-KEULS-pairwise test.</p></HTML>");
    c.gridx = 0;
    c.gridy = 4;
    gridbag.setConstraints(cbNewm, c);
    ciPanel.add(cbNewm);
    return ciPanel;
  }

  /**
   * Both check boxes have an item listener in addition to the action listener. itemStateChanged
   * uses it to keep the numerical option dependent on the class option.
   */
  private JPanel buildParamPanel() {
    JPanel infoPanel = new JPanel();
    Border compound = BorderFactory.createRaisedBevelBorder();
    infoPanel.setBorder(BorderFactory.createTitledBorder(compound,
        "The parameter options:"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    infoPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;

    cbParam = new JCheckBox("use class-type as parameter", false);
    cbParam.addActionListener(this);
    cbParam.setActionCommand("useParam");
    cbParam.addItemListener(this);
    cbParam.setMnemonic('p');
    cbParam.setEnabled(true);
    cbParam.setToolTipText("<HTML><p>check this, if the <b>class</b>-type data<br>" +
                           "should be used as parameter.<br>" +
                           "This will produce analyze output for each class.</p></HTML>");

    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(cbParam, c);
    infoPanel.add(cbParam);

    cbNumParam = new JCheckBox("numerical parameter as class", false);
    cbNumParam.addActionListener(this);
    cbNumParam.setActionCommand("useNum");
    cbNumParam.addItemListener(this);
    cbNumParam.setMnemonic('n');
    cbNumParam.setEnabled(true);
    cbNumParam.setToolTipText(
        "<HTML><p>check this, if the <b>numerical</b> data-type " +
        "should be used as parameter.<br>" +
        "This will produce analyze output for many functions and takes a long time to analyze.</p></HTML>");

    c.gridx = 0;
    c.gridy = 1;
    gridbag.setConstraints(cbNumParam, c);
    infoPanel.add(cbNumParam);

    return infoPanel;
  }

  /**
   * Builds the chi-square options. All four class-mode radio buttons start disabled; the
   * chi-square, t-test and hypothesis modes enable them, and the regression modes disable them
   * again.
   */
  private JPanel buildChiPanel() {
    JPanel chiPanel = new JPanel();
    Border compound = BorderFactory.createRaisedBevelBorder();
    chiPanel.setBorder(BorderFactory.createTitledBorder(compound,
        "The chi-square options:"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    chiPanel.setLayout(gridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;

    bgCS = new ButtonGroup();
    // Selected by default, so a start without touching this group takes the min/max branch of the
    // class check with the default 6 and 100.
    cbCS = new JRadioButton("automatic interval", true);
    cbCS.addActionListener(this);
    cbCS.setActionCommand("cbCS");
    cbCS.setEnabled(false);
    cbCS.setToolTipText("<html><p>Check this, if you want<br>" +
                        "the number of classes and interval borders<br>" +
                        "to be set <b>automatically</b>.</p><html>");
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    gridbag.setConstraints(cbCS, c);
    bgCS.add(cbCS);
    chiPanel.add(cbCS);
    c.gridwidth = 1;

    cbCSul = new JRadioButton("min/max # of classes");
    cbCSul.addActionListener(this);
    cbCSul.setActionCommand("cbCSul");
    cbCSul.setEnabled(false);
    cbCSul.setToolTipText("<html><p>Check this, if you want<br>" +
                          "to set the <b>minimum / maximum number of classes</b><br>" +
                          "with automatically created interval borders.</p><html>");
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    gridbag.setConstraints(cbCSul, c);
    bgCS.add(cbCSul);
    chiPanel.add(cbCSul);
    c.gridwidth = 1;

    cbCSfix = new JRadioButton("# of classes");
    cbCSfix.addActionListener(this);
    cbCSfix.setActionCommand("cbCSfix");
    cbCSfix.setEnabled(false);
    cbCSfix.setToolTipText("<html><p>Check this, if you want<br>" +
                           "to set the <b>number of classes</b> to a fixed value<br>" +
                           "with automatically selected interval borders.</p><html>");
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 2;
    gridbag.setConstraints(cbCSfix, c);
    bgCS.add(cbCSfix);
    chiPanel.add(cbCSfix);
    c.gridwidth = 1;

    cbCSbor = new JRadioButton("fixed class borders");
    cbCSbor.addActionListener(this);
    cbCSbor.setActionCommand("cbCSbor");
    cbCSbor.setEnabled(false);
    cbCSbor.setToolTipText("<html><p>Check this, if you want<br>" +
                           "to set the <b>class borders</b> by yourself.</p><html>");
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 2;
    gridbag.setConstraints(cbCSbor, c);
    bgCS.add(cbCSbor);
    chiPanel.add(cbCSbor);
    c.gridwidth = 1;

    // The leading space is removed by trim() before the field is parsed at start.
    tfCSl = new JTextField(" 6");
    tfCSl.setHorizontalAlignment(SwingConstants.RIGHT);
    tfCSl.setEnabled(false);
    tfCSl.setToolTipText(
        "<html><p>Enter the <b>minimum</b> number of classes here.</p>" +
        "<p>This must be an integer greater or equal to <b>4</b>.</p>" +
        "<p>The default is 6.</p><html>");
    c.gridx = 2;
    c.gridy = 2;
    gridbag.setConstraints(tfCSl, c);
    chiPanel.add(tfCSl);

    tfCSu = new JTextField("100");
    tfCSu.setHorizontalAlignment(SwingConstants.RIGHT);
    tfCSu.setEnabled(false);
    tfCSu.setToolTipText(
        "<html><p>Enter the <b>maximum</b> number of classes here.</p>" +
        "<p>This must be an integer less or equal to <b>100</b>.</p>" +
        "<p>The default is 100.</p><html>");
    c.gridx = 3;
    c.gridy = 2;
    gridbag.setConstraints(tfCSu, c);
    chiPanel.add(tfCSu);

    // Empty until fixed mode writes "10" into it. Other modes write a single blank.
    tfCSfix = new JTextField(2);
    tfCSfix.setHorizontalAlignment(SwingConstants.RIGHT);
    tfCSfix.setEnabled(false);
    tfCSfix.setToolTipText(
        "<html><p>Enter the <b>exact</b> number of classes here.</p>" +
        "<p>This can be any integer number within the interval [4; 100].</p>" +
        "<p>The default is 10.</p><html>");
    c.gridx = 3;
    c.gridy = 3;
    gridbag.setConstraints(tfCSfix, c);
    chiPanel.add(tfCSfix);

    // Checked by default to match calcCorrection = 2. Unchecking it sets 0 and opens the
    // mean-value dialog.
    cbCC = new JCheckBox("deg. o. freedom correction", true);
    cbCC.addActionListener(this);
    cbCC.setActionCommand("calcCorr");
    cbCC.setMnemonic('b');
    cbCC.setEnabled(true);
    cbCC.setToolTipText(
        "<HTML><p>Uncheck this,<br> " +
        "if you want not to correct the degree of freedom</p>" +
        "<p>I.e.: When the mean value and the standard deviation<br>" +
        "are calculated, the the deg. o. fr. must be reduced by 2 --<br>" +
        "if You don't want this correction this is for You.</p></HTML>");
    c.gridwidth = 3;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(cbCC, c);
    chiPanel.add(cbCC);

    cbUG = new JCheckBox("always use GAUSS-distr.", false);
    cbUG.addActionListener(this);
    cbCC.setActionCommand("useGAUSS");
    cbUG.setMnemonic('b');
    cbUG.setEnabled(true);
    cbUG.setToolTipText("<HTML><p>Check this,<br> " +
                        "if you want to always use the GAUSS-distribution --<br>" +
                        "instead of letting AE <b>automatically</b> select between<br>" +
                        "the binomial or GAUSS distribution.</p></HTML>");

    c.gridwidth = 3;
    c.gridx = 0;
    c.gridy = 6;
    gridbag.setConstraints(cbUG, c);
    chiPanel.add(cbUG);

    return chiPanel;
  }

  /**
   * Loads one project into the frame: description, column captions and types, the list contents,
   * saved settings and the split data rows. Each call appends to the argument and value lists
   * without clearing them. When the counter file is missing or has fewer than two lines, the
   * method warns the user and returns before anything but the description is set.
   */
  protected void readData(String projectName, String fileName) {

    name1 = fileName;
    pName1 = projectName;

    String projectName1 = name1;
    // Caps the name at 12 characters, so "temperatureLog" gives the prefix "temperatureL_".
    if (12 < name1.length()) {
      projectName1 = name1.substring(0, 12);
    }

    prefix = projectName1 + "_";

    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    Dpath = ud + sep + "Data";

    // references to the data files
    FileTracker ftr = new FileTracker(projectName, fileName + ".ndb"); // data file
    FileTracker dtr = new FileTracker(projectName, fileName + ".cnt"); // counter file
    FileTracker info = new FileTracker(projectName, fileName + ".dsc"); // information file

    // get counter and info
    String[] ele = new String[1];
    ele[0] = "Test";
    String[] cntV = dtr.readStringArray(); // read caption and type lines
    infoS = "Test";
    infoS = info.readString(); // read description
    // The description is shown before the counter file is checked, so it appears even when the
    // project is rejected below.
    textArea.setText(infoS); // the info-output

    if (cntV == null) {
      JOptionPane.showMessageDialog(this,
                                    "Sorry, the project file\n" + fileName + "\nis not valid.\n" +
                                    "Please import the data first with the 'Tools'/'Import' option",
                                    "Try with another file", JOptionPane.ERROR_MESSAGE);

      return;
    }

    if (cntV.length < 2) {
      JOptionPane.showMessageDialog(this,
                                    "Sorry, the project file\n" + fileName + "\nis not valid.\n" +
                                    "Please import the data first with the 'Tools'/'Import' option",
                                    "Try with another file", JOptionPane.ERROR_MESSAGE);

      return;
    }

    // work off type line
    tabs = 1;
    for (int i = 0; i < cntV[1].length(); i++) {
      if (cntV[1].substring(i, i + 1).equals("\t")) {
        tabs++;
      }
    }

    capsS1 = new String[tabs];
    typeS1 = new String[tabs];
    capsS = new String[tabs];
    typeS = new String[tabs];
    int pos = -1;
    // Each pass cuts off the text before the next tab and shortens cntV[1]. When no tab remains,
    // the whole rest is taken untrimmed and the line is left as it is. Empty fields become a
    // single space so later equals checks never meet an empty type.
    for (int i = 0; i < tabs; i++) {
      pos = cntV[1].indexOf( "\t");
      if (-1 < pos) {
        typeS1[i] = cntV[1].substring(0, pos).trim();
        cntV[1] = cntV[1].substring(pos + 1, cntV[1].length());
      }
      else {
        typeS1[i] = cntV[1].substring(0, cntV[1].length());
      }
      if (typeS1[i] == null) {
        typeS1[i] = " ";
      }
      if (typeS1[i].equals("")) {
        typeS1[i] = " ";
      }
    }

    // work off caption line
    pos = -1;
    // Captions are split with the count taken from the type line. If the caption line has fewer
    // tabs, each remaining slot gets the same leftover text. Empty captions become "No Caption".
    for (int i = 0; i < tabs; i++) {
      pos = cntV[0].indexOf( "\t");
      if (-1 < pos) {
        capsS1[i] = cntV[0].substring(0, pos).trim();
        cntV[0] = cntV[0].substring(pos + 1, cntV[0].length());
      }
      else {
        capsS1[i] = cntV[0].substring(0, cntV[0].length());
      }
      if (capsS1[i] == null) {
        capsS1[i] = "No Caption";
      }
      if (capsS1[i].equals("")) {
        capsS1[i] = "No Caption";
      }
    }

    // save data for work
    for (int i = 0; i < tabs; i++) {
      capsS[i] = capsS1[i];
      typeS[i] = typeS1[i];
    }

    // generate the argument/value lists
    // find numeric data
    int argC = 0; // argument counter
    int dstrC = 0; // data string counter
    // Sorts the columns by type. For the types Date, Class, Numerical, Text, the arguments become
    // the Date, Class and Numerical captions and the values only the Date and Numerical captions.
    // Text columns end up in neither list.
    for (int i = 0; i < tabs; i++) {
      if (typeS1[i].equals("Date") ||
          typeS1[i].equals("Numerical") ||
          typeS1[i].equals("Count") ||
          typeS1[i].equals("Class")) {
        argLM.addElement(capsS1[i]);
        if (!typeS1[i].equals("Class")) {
          valLM.addElement(capsS1[i]);
        }
        argC++;
      }
      if (typeS1[i].equals("Text")) {
      }
    }
    int[] sIdx = new int[argLM.getSize()];

    // Copy of the argument captions in list order. Its size also sets bestMax.
    alVec = new Vector<>();
    for (int i = 0; i < argLM.getSize(); i++) {
      alVec.addElement( (String) argLM.elementAt(i));
    }

    bestMax = alVec.size() * (alVec.size() - 1);

    // read fit-properties
    FileTracker ftrS = new FileTracker(pName1, name1 + ".s1");
    // Each row is a key/value pair written by saveSettings. The result is null when no settings
    // exist yet, and the code checks for that case.
    String[][] propV = ftrS.readStringArrayOfArrays();

    int pCounter1 = 0; // argument list property counter
    int pCounter2 = 0; // value list property counter
    // Keys are matched independently, so their order in the file does not matter. Radio buttons
    // are restored with doClick, which runs actionPerformed as if the user had clicked them: it
    // sets actionMode and widget enablement and lowers af.helpLevel.
    if (propV != null && 0 < propV.length) {
      for (int r = 0; r < propV.length; r++) {
        if (propV[r][0].equals("_box1")) {
          if (propV[r][1].equals("rbFtl")) {
            rbFtl.doClick();
          }
          if (propV[r][1].equals("rbFtp")) {
            rbFtp.doClick();
          }
          if (propV[r][1].equals("rbFtpe")) {
            rbFtpe.doClick();
          }
          if (propV[r][1].equals("rbFtep")) {
            rbFtep.doClick();
          }
          if (propV[r][1].equals("rbFtcs")) {
            rbFtcs.doClick();
          }
          if (propV[r][1].equals("rbFttt")) {
            rbFttt.doClick();
          }
          if (propV[r][1].equals("rbFtfish")) {
            rbFtfish.doClick();
          }
          if (propV[r][1].equals("rbFthy")) {
            rbFthy.doClick();
          }
        }
        if (propV[r][0].equals("_poldeg")) {
          cbPol.setSelectedItem(propV[r][1]);
        }
        // Trimmed because saveSettings appends a space to every text-field value.
        if (propV[r][0].equals("_realdeg")) {
          cbReal.setText(propV[r][1].trim());
        }
        if (propV[r][0].equals("_chisq")) {
          if (propV[r][1].equals("cbCS")) {
            cbCS.doClick();
          }
          if (propV[r][1].equals("cbCSul")) {
            cbCSul.doClick();
          }
          if (propV[r][1].equals("cbCSfix")) {
            cbCSfix.doClick();
          }
          // The border option is only marked as selected, not clicked. Loading therefore does not
          // open ClassBorderDialog, and the enablement changes of its branch are skipped.
          if (propV[r][1].equals("cbCSbor")) {
            cbCSbor.setSelected(true);
          }
        }
        if (propV[r][0].equals("_CS")) {
          tfCS.setText(propV[r][1].trim());
        }
        if (propV[r][0].equals("_CSu")) {
          tfCSu.setText(propV[r][1].trim());
        }
        if (propV[r][0].equals("_CSl")) {
          tfCSl.setText(propV[r][1].trim());
        }
        if (propV[r][0].equals("_CSfix")) {
          tfCSfix.setText(propV[r][1].trim());
        }
        // Any value other than the widget name, for example "false", leaves the box unchecked.
        // calcCorrection is updated alongside, because setSelected fires no action event.
        if (propV[r][0].equals("_clCorr")) {
          if (propV[r][1].equals("cbCC")) {
            cbCC.setSelected(true);
            calcCorrection = 2;
          }
          else {
            cbCC.setSelected(false);
            calcCorrection = 0;
          }
        }
        if (propV[r][0].equals("_clGAUSS")) {
          if (propV[r][1].equals("cbUG")) {
            cbUG.setSelected(true);
          }
          else {
            cbUG.setSelected(false);
          }
        }
        if (propV[r][0].equals("_tFISH")) {
          if (propV[r][1].equals("cbFish")) {
            cbFish.setSelected(true);
          }
          else {
            cbFish.setSelected(false);
          }
        }
        if (propV[r][0].equals("_tTURK")) {
          if (propV[r][1].equals("cbTurk")) {
            cbTurk.setSelected(true);
          }
          else {
            cbTurk.setSelected(false);
          }
        }
        if (propV[r][0].equals("_tDUNC")) {
          if (propV[r][1].equals("cbDunc")) {
            cbDunc.setSelected(true);
          }
          else {
            cbDunc.setSelected(false);
          }
        }
        if (propV[r][0].equals("_tNEWM")) {
          if (propV[r][1].equals("cbNewm")) {
            cbNewm.setSelected(true);
          }
          else {
            cbNewm.setSelected(false);
          }
        }
        if (propV[r][0].equals("_at")) {
          if (propV[r][1].equals("cbAT")) {
            cbAT.setSelected(true);
            allTests = true;
          }
          else {
            cbAT.setSelected(false);
            allTests = false;
          }
        }
        if (propV[r][0].equals("_uParam")) {
          if (propV[r][1].equals("cbParam")) {
            cbParam.setSelected(true);
          }
          else {
            cbParam.setSelected(false);
          }
        }
        if (propV[r][0].equals("_uNumParam")) {
          if (propV[r][1].equals("cbNumParam")) {
            cbNumParam.setSelected(true);
          }
          else {
            cbNumParam.setSelected(false);
          }
        }
        // The list entries are only counted here. The loops below need the counts to size their
        // index arrays.
        if (propV[r][0].equals("_arglist")) {
          pCounter1++;
        }
        if (propV[r][0].equals("_vallist")) {
          pCounter2++;
        }
      }
    }

    // Each setSelectedValue call replaces the selection with that one caption, so its index is
    // saved and all the indices are applied together at the end. A saved caption that is no longer
    // in the list records −1.
    if (0 < pCounter1) {
      // select argument list
      int[] sIdx1 = new int[pCounter1];
      int ssC1 = 0;
      for (int r1 = 0; r1 < propV.length; r1++) {
        if (propV[r1][0].equals("_arglist")) {
          argL.setSelectedValue(propV[r1][1], false);
          sIdx1[ssC1] = argL.getSelectedIndex();
          ssC1++;
        }
      }
      argL.setSelectedIndices(sIdx1);
    }

    if (0 < pCounter2) {
      // select value lists
      int[] sIdx2 = new int[pCounter2];
      int ssC2 = 0;
      for (int r2 = 0; r2 < propV.length; r2++) {
        if (propV[r2][0].equals("_vallist")) {
          valL.setSelectedValue(propV[r2][1], false);
          sIdx2[ssC2] = valL.getSelectedIndex();
          ssC2++;
        }
      }
      valL.setSelectedIndices(sIdx2);
    }

    String[] eleS = new String[1]; // element names
    // get data
    String[] dV = ftr.readStringArray(); // read element data

    realData1 = new String[dV.length][tabs];

    // Rows are split the same way as the type line. For tabs = 3, "1.5\t2\tA" becomes ["1.5", "2",
    // "A"]. A row with fewer tabs fills every remaining column with its untrimmed last field.
    for (int i = 0; i < dV.length; i++) {
      pos = -1;
      for (int j = 0; j < tabs; j++) {
        realData1[i][j] = "";
        pos = dV[i].indexOf( "\t");
        if (-1 < pos) {
          realData1[i][j] = dV[i].substring(0, pos).trim();
          dV[i] = dV[i].substring(pos + 1, dV[i].length());

        }
        else {
          realData1[i][j] = dV[i];
        }
        if (realData1[i][j] == null) {
          realData1[i][j] = " ";
        }
        if (realData1[i][j].equals("")) {
          realData1[i][j] = " ";
        }
      }
    }

    // set defaults depending on data amount
    if (dV.length * capsS.length < 1000 && propV == null) {
      cbAT.setSelected(true);
      allTests = true;
    }

    dV = null; // clean up
    return;
  }

  /**
   * Keeps the rows of dataModel whose first 16 cells are not all blank and joins each such row
   * into one tab-separated string. The model must have at least 16 columns and no null cells,
   * since every cell is converted with toString.
   */
  protected void saveData() {
    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    Dpath = ud + sep + "Data";

    // put the non-empty table rows into Strings
    if (dataModel == null) {
      return;
    }
    int rows = dataModel.getRowCount();

    int rowI = 0;
    int colI = 0;
    int rix = 0;
    String ctemp = "";

    String[] realD = new String[rows];
    for (int i = 0; i < rows; i++) {
      boolean line = false;
      for (int j = 0; j < 16; j++) {
        ctemp = dataModel.getValueAt(i, j).toString();
        if (null != ctemp && !ctemp.trim().equals("")) {
          line = true;
        }
      }
      // Kept rows are packed from index 0, so rix counts them. Blank rows leave no gaps in realD.
      if (line) {
        for (int j = 0; j < 16; j++) {
          ctemp = dataModel.getValueAt(i, j).toString();
          if (j == 0) {
            realD[rix] = ctemp;
          }
          else {
            realD[rix] += ("\t" + ctemp);
          }
        }
        rix++;
      }
    }

    if (rix <= 0) {
      return;
    }
    // Copies only the rix filled entries. With 10 model rows and 3 non-blank ones, realD1 has
    // length 3.
    String[] realD1 = new String[rix]; // reduce to real Data
    for (int i = 0; i < rix; i++) {
      realD1[i] = realD[i];
    }
    realD = null;
  }

  /**
   * Creates the calculation object with this frame passed for both constructor arguments, calls
   * start on it and drops the local reference.
   */
  public void analyzeAll() {
    CalculatorFrame$3 calcThread =
        new CalculatorFrame$3(this, this); //calc process thread
    calcThread.start();
    calcThread = null; // clean up
  }

  /**
   * Rounds to about four significant figures and returns the result as text with an explicit sign;
   * for example 12.3456 gives "+12.35". Zero returns "+0" early because log(0) is negative
   * infinity and would break the scale.
   */
  public String roundIt(double rd) {
    // cut digits behind the 3rd (valuable) number
    String si = "+0";
    if (rd == 0) {
      return si;
    }

    double sign = 0;
    if (rd < 0) {
      sign = -1;
    }
    else {
      sign = 1;
    }
    rd = Math.abs(rd);
    // The exponent uses rint rather than floor, so a mantissa below √10 keeps 4 digits and one
    // above it keeps 3. For 5000, log10 is 3.7 and rint gives 4, so scal = 0.1 and the result is
    // "+5000.0".
    double scal = Math.pow(10.0,
                           -(int) Math.rint(Math.log(rd) / Math.log(10)) + 3);
    // Adding 0.5 and truncating rounds half up. The scaled value never exceeds about 3163, so the
    // int cast cannot overflow.
    rd = (int) (rd * scal + 0.5) / scal;
    if (sign > 0) {
      si = "+" + rd + "";
    }
    else {
      si = "-" + rd + "";
    }
    return si;
  }

  /**
   * Numeric twin of roundIt with the same scaling and rounding; the sign is put back by
   * multiplication. Zero returns early because log(0) is negative infinity.
   */
  public double dRoundIt(double rd) {
    // cut digits behind the 3rd (valuable) number
    double sign = 0;
    if (rd == 0) {
      return 0;
    }
    if (rd < 0) {
      sign = -1;
    }
    else {
      sign = 1;
    }
    rd = Math.abs(rd);
    // Same scaling as in roundIt. For rd = −0.012345 the value returned is −0.01235.
    double scal = Math.pow(10.0,
                           -(int) Math.rint(Math.log(rd) / Math.log(10)) + 3);
    rd = (int) (rd * scal + 0.5) / scal;
    return sign * rd;
  }

  /**
   * Asks for the directory of the generated documentation and remembers the choice in
   * Data/exportD.prp for the next time. Dpath comes from readData, so the file location depends on
   * readData having run.
   */
  private void openSaveDialog() {
    String todo = "str";
    String file = "";
    filename = "";
    String prop = "";
    FileTracker ftra = new FileTracker(Dpath, "exportD.prp");
    prop = ftra.readString();
    if (prop != null) {
      file = prop;
    }

    // set some properties
    JFileChooser fc = new JFileChooser();

    fc.setDialogTitle("Select a directory for the result file(s)");
    fc.setDialogType(JFileChooser.SAVE_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    fc.setFileFilter(new CalculatorFrameDirectoryFilter (this));

    if (file != null && file != "") {
      fc.setSelectedFile(new File(file));
    }

    int returnVal = fc.showSaveDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION ) {
      // With a selection, the file becomes selection + separator + prefix + ".html". For example
      // the directory "out" and the prefix "temperatureL_" give "out" + sep +
      // "temperatureL_.html". No second separator is added when the selection already ends with
      // one.
      file = fc.getCurrentDirectory().toString();
      if (fc.getSelectedFile() != null) {
        file = fc.getSelectedFile().toString();
        ftra.saveString(file);
        if (file.endsWith(sep)) {
          filename = file + prefix + ".html";
        }
        else {
          filename = file + sep + prefix + ".html";
        }
      }
      else {
        // Approved without a selection: the current directory is remembered and filename is set to
        // "empty".
        file = fc.getCurrentDirectory().toString();
        if (prop == null) {
          prop = new String("");
        }
        ftra.saveString(file);
        filename = "empty";
      }
    }

    // doClick unchecks cbGD, which re-enters actionPerformed's cbGD branch. That branch turns
    // docGen off and clears and disables cbGT.
    if (returnVal == JFileChooser.CANCEL_OPTION) {
      cbGD.doClick();
    }
  }

  /**
   * Shows BestDialog modally with bestMax as the limit. A validated value of −1 means the dialog
   * was aborted, and the best restriction is then turned off.
   */
  private void openBestDialog() {
    final BestDialog bf = new BestDialog(af, bestMax);
    bf.pack();
    bf.setLocationRelativeTo(af);
    bf.show(); // ! -- Modal -- !
    int tb = bf.getValidatedValue();
    if ( -1 < tb) {
      theBest = tb;
      bestField.setText("" + theBest + "");
      cbFE.setSelected(true);
    }
    else {
      cbBest.setSelected(false);
      cbFE.setSelected(false);
      cbFE.setEnabled(false);
      bestField.setText(" ");
    }
  }

  /**
   * Passes the whole argument list, not just the selection, plus name1 and pName1. With an empty
   * list no dialog opens.
   */
  private void openBorderDialog() {
    String projectName1 = name1; // project name
    String fileP = pName1; // path

    int num = argLM.getSize();
    if (num <= 0) {
      return;
    }
    String[] argS = new String[num];

    for (int i = 0; i < argS.length; i++) {
      argS[i] = (String) argLM.getElementAt(i);
    }

    ClassBorderDialog cbf =
        new ClassBorderDialog(af, fileP, projectName1, argS);
    cbf.pack();
    cbf.setLocationRelativeTo(af);
    cbf.show();
    argS = null;
  }

  /**
   * Opened when the degrees-of-freedom correction is unchecked. Like the border dialog, it
   * receives every argument caption and opens nothing if the list is empty.
   */
  private void openMeanDialog() {
    String projectName = name1; // project name
    String fileP = pName1; // path

    int num = argLM.getSize();
    if (num <= 0) {
      return;
    }
    String[] argS = new String[num];

    for (int i = 0; i < argS.length; i++) {
      argS[i] = (String) argLM.getElementAt(i);
    }

    MeanValueDialog mdf =
        new MeanValueDialog(af, fileP, projectName, argS);
    mdf.pack();
    mdf.setLocationRelativeTo(af);
    mdf.show(); // ! -- Modal -- !
    argS = null;
    return;
  }

  /**
   * Keeps the rule that the numerical option requires the class option. Setting the other box
   * fires this listener again, and the chain stops because neither resulting change matches a
   * branch.
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getSource();

    if (source == cbParam && e.getStateChange() == ItemEvent.DESELECTED) {
      // the numerical parameter needs the class parameter
      cbNumParam.setSelected(false);
    }
    if (source == cbNumParam && e.getStateChange() == ItemEvent.SELECTED) {
      cbParam.setSelected(true);
    }
  }

  /**
   * Each branch is an independent if, tested first by event source and then by action command.
   * Only the branch matching the event acts, and most accepted mode or option changes lower
   * af.helpLevel by one.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    String actionCommand = e.getActionCommand();

    if (source == cbD) {
      if (!cbD.isSelected()) {
        cbCon3.setEnabled(false);
        cbD2.setEnabled(false);
      }
      else {
        cbCon3.setEnabled(true);
        cbD2.setEnabled(true);
      }
    }
    if (source == cbD2) {
      if (!cbD2.isSelected()) {
        ;
      }
      else {
        ;
      }
    }
    if (source == cbAT) {
      if (cbAT.isSelected()) {
        allTests = true;
      }
      else {
        allTests = false;
      }
    }
    // Checking the box asks for the output location right away. Cancelling that dialog unchecks
    // the box again.
    if (source == cbGD) {
      if (cbGD.isSelected()) {
        docGen = true;
        cbGT.setEnabled(true);
        openSaveDialog(); // get a filename
      }
      else {
        docGen = false;
        cbGT.setSelected(false);
        cbGT.setEnabled(false);
      }
    }
    // The filter box is enabled after the dialog returns.
    if (source == cbBest) {
      if (cbBest.isSelected()) {
        openBestDialog();
        cbFE.setEnabled(true);
      }
      else {
        theBest = 0;
        bestField.setText(" ");
        cbFE.setSelected(false);
        cbFE.setEnabled(false);
      }
    }
    if (source == cbGT) {
      if (cbGT.isSelected()) {
      }
      else {
      }
    }

    if (source == cbCS) {
      if (cbCS.isSelected()) {
        ;
      }
      else {
        ;
      }
    }
    // Unchecking sets no correction and opens the mean-value dialog. readData restores this flag
    // with setSelected, which does not fire this branch.
    if (source == cbCC) {
      if (cbCC.isSelected()) {
        calcCorrection = 2;
      }
      else {
        calcCorrection = 0;
        openMeanDialog();
      }
      af.helpLevel--;
    }

    if (actionCommand.equals("fAuto")) {
      cbCC.setEnabled(false);
      cbUG.setEnabled(false);
      cbPol.setEnabled(true);
      cbReal.setEnabled(true);
      actionMode = "auto";
    }
    // Linear mode forces degree 1 and disables every chi-square class option.
    if (actionCommand.equals("fLin")) {
      cbCC.setEnabled(false);
      cbUG.setEnabled(false);
      cbPol.setSelectedItem("1");
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      actionMode = "linear";
    }
    if (actionCommand.equals("fPol")) {
      cbCC.setEnabled(false);
      cbUG.setEnabled(false);
      cbPol.setEnabled(true);
      cbReal.setEnabled(true);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      // Degree 1 would just repeat the linear fit, so polynomial mode raises it to 2 and keeps any
      // higher degree.
      if ( ( (String) cbPol.getSelectedItem()).equals("1")) {
        cbPol.setSelectedItem("2");
      }
      actionMode = "polynomial";
      af.helpLevel--;
    }
    if (actionCommand.equals("fExpP")) {
      cbCC.setEnabled(false);
      cbUG.setEnabled(false);
      cbPol.setEnabled(true);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      actionMode = "exp(polynomial)";
      af.helpLevel--;
    }
    if (actionCommand.equals("fPolE")) {
      cbCC.setEnabled(false);
      cbUG.setEnabled(false);
      cbPol.setEnabled(true);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      actionMode = "polynomial(exp)";
      af.helpLevel--;
    }
    // Enables the class-mode buttons, the correction box and the GAUSS box, and disables the ANOVA
    // pairwise boxes. The text fields stay disabled until a class-mode button picks one.
    if (actionCommand.equals("fChiS")) {
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      cbCS.setEnabled(true);
      cbCSul.setEnabled(true);
      cbCSfix.setEnabled(true);
      cbCSbor.setEnabled(true);
      tfCS.setEnabled(true);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbCC.setEnabled(true);
      cbUG.setEnabled(true);
      cbFish.setEnabled(false);
      cbTurk.setEnabled(false);
      cbDunc.setEnabled(false);
      cbNewm.setEnabled(false);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      actionMode = "chi-square";
      af.helpLevel--;
    }
    // Like chi-square, except the degrees-of-freedom correction box is disabled.
    if (actionCommand.equals("ft-T")) {
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      cbCS.setEnabled(true);
      cbCSul.setEnabled(true);
      cbCSfix.setEnabled(true);
      cbCSbor.setEnabled(true);
      tfCS.setEnabled(true);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbCC.setEnabled(false);
      cbUG.setEnabled(true);
      cbFish.setEnabled(false);
      cbTurk.setEnabled(false);
      cbDunc.setEnabled(false);
      cbNewm.setEnabled(false);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      actionMode = "t-test";
      af.helpLevel--;
    }
    // The ANOVA mode enables only the pairwise tests and the significance field, and turns the
    // class-parameter box off.
    if (actionCommand.equals("ft-F")) {
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCS.setEnabled(true);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbCC.setEnabled(false);
      cbUG.setEnabled(false);
      cbFish.setEnabled(true);
      cbTurk.setEnabled(true);
      cbDunc.setEnabled(true);
      cbNewm.setEnabled(true);
      cbParam.setEnabled(false);
      cbNumParam.setEnabled(true);
      actionMode = "F-test";
      af.helpLevel--;
    }
    // The combined hypothesis mode enables the class options, the correction, GAUSS and all
    // pairwise boxes at once.
    if (actionCommand.equals("fhyp-T")) {
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      cbCS.setEnabled(true);
      cbCSul.setEnabled(true);
      cbCSfix.setEnabled(true);
      cbCSbor.setEnabled(true);
      tfCS.setEnabled(true);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      cbCC.setEnabled(true);
      cbUG.setEnabled(true);
      cbFish.setEnabled(true);
      cbTurk.setEnabled(true);
      cbDunc.setEnabled(true);
      cbNewm.setEnabled(true);
      cbParam.setEnabled(true);
      cbNumParam.setEnabled(true);
      actionMode = "hyp-test";
      af.helpLevel--;
    }
    // Automatic intervals reset the fields to the defaults 6 and 100. The start check still parses
    // these defaults.
    if (actionCommand.equals("cbCS")) {
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      tfCSl.setText("6");
      tfCSu.setText("100");
      tfCSfix.setText(" ");
      af.helpLevel--;
    }
    // Min/max mode enables only the two bound fields, refilled with 6 and 100, and focuses the
    // lower one.
    if (actionCommand.equals("cbCSul")) {
      tfCSl.setEnabled(true);
      tfCSu.setEnabled(true);
      tfCSfix.setEnabled(false);
      tfCSl.setText("6");
      tfCSu.setText("100");
      tfCSfix.setText(" ");
      tfCSl.requestFocus();
      af.helpLevel--;
    }
    // Fixed mode enables only tfCSfix, prefilled with 10.
    if (actionCommand.equals("cbCSfix")) {
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(true);
      tfCSfix.setText("10");
      tfCSfix.requestFocus();
      af.helpLevel--;
    }
    // Border mode blanks the fixed field and opens ClassBorderDialog right away.
    if (actionCommand.equals("cbCSbor")) {
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      tfCSfix.setText(" ");
      openBorderDialog();
      af.helpLevel--;
    }

    if (actionCommand.equals("allValues")) {
      valL.setSelectionInterval(0, valLM.getSize() - 1);
      af.helpLevel--;
    }
    if (actionCommand.equals("allArguments")) {
      argL.setSelectionInterval(0, argLM.getSize() - 1);
      af.helpLevel--;
    }

    // Validates in a fixed order: arguments, argument count under all tests, values, significance,
    // then class counts. Any failure shows a message, raises af.helpLevel and returns without
    // analyzing.
    if (actionCommand.equals("start")) {
      // before analyzing parameters are checked
      // e.g. for argument selection
      Object[] arg = argL.getSelectedValues();
      // check, if any argument is selected
      if (arg == null || arg.length <= 0) {
        JOptionPane.showMessageDialog(this,
                                      "You need to select at least one argument!\n" +
                                      "(See even the manual)\n",
                                      "Nothing selected", JOptionPane.ERROR_MESSAGE);
        af.helpLevel++;
        return;
      }
      else {
        // All tests are limited to 24 arguments, so selecting 25 with all tests checked is
        // rejected.
        if (24 < arg.length && allTests) {

          JOptionPane.showMessageDialog(this,
                                        "You cannot select 'all tests'\n" +
                                        "for more than 24 arguments!\n" +
                                        "(See even the manual)\n",
                                        "Impossible selection",
                                        JOptionPane.ERROR_MESSAGE);
          af.helpLevel++;
          return;
        }
      }

      // With all tests on, an empty value selection is allowed.
      Object[] val = valL.getSelectedValues();
      // check, if any value is selected
      if (val == null || (val.length <= 0 && !allTests)) {
        JOptionPane.showMessageDialog(this,
                                      "You need to select at least one function value!\n" +
                                      "(See even the manual)\n",
                                      "Nothing selected", JOptionPane.ERROR_MESSAGE);
        af.helpLevel++;
        return;
      }

      // check the degrees (for polynomial)
      if (!actionMode.equals("chi-square") &&
          !actionMode.equals("t-test") &&
          !actionMode.equals("hyp-test")) {
      }

      // check the significance
      String lS = tfCS.getText().replace(',', '.').trim();

      if (lS.equals("")) {
        lS = "0.95";
        tfCS.setText(lS);
      }

      double dL = 0.0;
      boolean legal = true;
      if (lS.endsWith( "%")) {
        lS = lS.substring(0, lS.length() - 1);
        try {
          dL = Double.valueOf(lS).doubleValue();
          sigLev = dL / 100;
        }
        catch (NumberFormatException x) {
          legal = false;
        }
      }
      else {
        try {
          dL = Double.valueOf(lS).doubleValue();
          sigLev = dL;
        }
        catch (NumberFormatException x) {
          legal = false;
        }
      }
      // Catches numbers that parse but are out of range, such as 0.3 or 1. Unparsable text has
      // already set legal to false.
      if (sigLev < 0.5 || 1 <= sigLev) {
        legal = false;
      }

      if (!legal) {
        tfCS.setText("0.95");
        tfCS.requestFocus();
        JOptionPane.showMessageDialog(this,
                                      "The significance level is illegal!\n" +
                                      "It must be a real number within the interval\n" +
                                      "]0.5; 1[ \n" +
                                      "(or ]50%; 100%[).",
                                      "Illegal Significance level", JOptionPane.ERROR_MESSAGE);
        af.helpLevel++;
        return;
      }

      // Fixed mode requires an integer from 4 to 100, for example "10". A comma is turned into a
      // point here as well, so "10,5" becomes "10.5" and fails the integer parse.
      if (cbCSfix.isSelected()) {
        // check fix cc value
        String lS1 = tfCSfix.getText().replace(',', '.').trim();

        dL = 0.0;
        legal = true;

        try {
          ccUpp = Integer.valueOf(lS1).intValue();
          ccLow = ccUpp;
          if (ccLow < 4) {
            legal = false;
          }
          if (100 < ccUpp) {
            legal = false;
          }
        }
        catch (NumberFormatException x) {
          legal = false;
        }

        if (!legal) {
          tfCSfix.setText("10");
          tfCSfix.requestFocus();
          JOptionPane.showMessageDialog(this,
                                        "The number of classes is illegal!\n" +
                                        "It must be a integer number greater or equal to 4" +
                                        "and less or equal to 100",
                                        "Illegal number of classes", JOptionPane.ERROR_MESSAGE);
          af.helpLevel++;
          return;
        }
      }
      else {

        String lS1 = tfCSl.getText().replace(',', '.').trim();

        dL = 0.0;
        legal = true;

        try {
          ccLow = Integer.valueOf(lS1).intValue();
          if (ccLow < 4) {
            legal = false;
          }
        }
        catch (NumberFormatException x) {
          legal = false;
        }
        if (!legal) {
          tfCSl.setText("6");
          tfCSl.requestFocus();
          JOptionPane.showMessageDialog(this,
                                        "The lowest number of classes is illegal!\n" +
                                        "It must be a integer number greater or equal to 4.",
                                        "Illegal number of classes", JOptionPane.ERROR_MESSAGE);
          af.helpLevel++;
          return;
        }

        // check max class number
        lS1 = tfCSu.getText().replace(',', '.').trim();
        dL = 0.0;
        legal = true;
        try {
          ccUpp = Integer.valueOf(lS1).intValue();
          if (100 < ccUpp) {
            legal = false;
          }
        }
        catch (NumberFormatException x) {
          legal = false;
        }
        if (!legal) {
          tfCSu.setText("100");
          tfCSu.requestFocus();
          JOptionPane.showMessageDialog(this,
                                        "The greatest number of classes is illegal!\n" +
                                        "It must be a integer number less or equal to 100.",
                                        "Illegal number of classes", JOptionPane.ERROR_MESSAGE);
          af.helpLevel++;
          return;
        }
      }

      // Reached only when all checks pass; the analysis starts through analyzeAll.
      af.helpLevel--;
      analyzeAll();
    }

    // setClosed fires internalFrameClosing, which saves the settings. A veto is only printed, and
    // the frame stays open.
    if (actionCommand.equals("cancel")) {
      try {
        setClosed(true);
      }
      catch (PropertyVetoException err) {
        System.out.println("\nError closing internal frame " + err);
      }
    }
  }

  /**
   * Writes every option as key/value rows to the .s1 file that readData reads. There are 17 fixed
   * rows plus one per selected argument and value, so 3 arguments and 2 values give 22 rows. The
   * method always returns true.
   */
  private boolean saveSettings() {
    FileTracker ftrS = new FileTracker(pName1, name1 + ".s1");

    // read out all properties
    // save them to ftrS

    Object[] val =
        argL.getSelectedValues();
    Object[] val1 =
        valL.getSelectedValues();

    int ao = 0;
    int vo = 0;
    if (val != null) {
      ao = val.length;
    }
    if (val1 != null) {
      vo = val1.length;
    }
    int size = 17 + ao + vo;
    String[][] props = new String[size][2];
    props[0][0] = "_box1";
    // The buttons share bgFt, so at most one of these checks matches and sets the value.
    if (rbFtl.isSelected()) {
      props[0][1] = "rbFtl";
    }
    if (rbFtp.isSelected()) {
      props[0][1] = "rbFtp";
    }
    if (rbFtpe.isSelected()) {
      props[0][1] = "rbFtpe";
    }
    if (rbFtep.isSelected()) {
      props[0][1] = "rbFtep";
    }
    if (rbFtcs.isSelected()) {
      props[0][1] = "rbFtcs";
    }
    if (rbFttt.isSelected()) {
      props[0][1] = "rbFttt";
    }
    if (rbFthy.isSelected()) {
      props[0][1] = "rbFthy";
    }
    if (rbFtfish.isSelected()) {
      props[0][1] = "rbFtfish";
    }
    props[1][0] = "_poldeg";
    props[1][1] = (String) cbPol.getSelectedItem();
    props[2][0] = "_realdeg";
    // A space is appended to each text-field value, and readData trims it off again on load.
    props[2][1] = cbReal.getText() + " ";
    props[3][0] = "_chisq";
    if (cbCS.isSelected()) {
      props[3][1] = "cbCS";
    }
    if (cbCSul.isSelected()) {
      props[3][1] = "cbCSul";
    }
    if (cbCSfix.isSelected()) {
      props[3][1] = "cbCSfix";
    }
    if (cbCSbor.isSelected()) {
      props[3][1] = "cbCSbor";
    }
    props[4][0] = "_CS";
    props[4][1] = tfCS.getText() + " ";
    props[5][0] = "_CSu";
    props[5][1] = tfCSu.getText() + " ";
    props[6][0] = "_CSl";
    props[6][1] = tfCSl.getText() + " ";
    props[7][0] = "_CSfix";
    props[7][1] = tfCSfix.getText() + " ";
    // Boolean options are stored as the widget's name when checked and "false" otherwise. readData
    // treats any value other than the name as unchecked.
    props[8][0] = "_clCorr";
    if (cbCC.isSelected()) {
      props[8][1] = "cbCC";
    }
    else {
      props[8][1] = "false";
    }
    props[9][0] = "_clGAUSS";
    if (cbUG.isSelected()) {
      props[9][1] = "cbUG";
    }
    else {
      props[9][1] = "false";
    }
    props[10][0] = "_tFISH";
    if (cbFish.isSelected()) {
      props[10][1] = "cbFish";
    }
    else {
      props[10][1] = "false";
    }
    props[11][0] = "_tTURK";
    if (cbTurk.isSelected()) {
      props[11][1] = "cbTurk";
    }
    else {
      props[11][1] = "false";
    }
    props[12][0] = "_tDUNC";
    if (cbDunc.isSelected()) {
      props[12][1] = "cbDunc";
    }
    else {
      props[12][1] = "false";
    }
    props[13][0] = "_tNEWM";
    if (cbNewm.isSelected()) {
      props[13][1] = "cbNewm";
    }
    else {
      props[13][1] = "false";
    }
    props[14][0] = "_at";
    if (cbAT.isSelected()) {
      props[14][1] = "cbAT";
    }
    else {
      props[14][1] = "false";
    }
    props[15][0] = "_uParam";
    if (cbParam.isSelected()) {
      props[15][1] = "cbParam";
    }
    else {
      props[15][1] = "false";
    }
    props[16][0] = "_uNumParam";
    if (cbNumParam.isSelected()) {
      props[16][1] = "cbNumParam";
    }
    else {
      props[16][1] = "false";
    }

    // List rows follow the fixed 17, arguments first and then values. readData finds them by key,
    // so their order only affects the order in which selections are restored.
    if (0 < ao || 0 < vo) {
      int aC = 17;
      for (int i = 0; i < ao; i++) {
        props[aC][0] = "_arglist";
        props[aC][1] = (String) val[i];
        aC++;
      }
      for (int i = 0; i < vo; i++) {
        props[aC][0] = "_vallist";
        props[aC][1] = (String) val1[i];
        aC++;
      }
    }
    ftrS.saveStringArrayOfArrays(props);
    val =
        null;
    val1 =
        null;

    return true;
  }

  //  InternalFrameListener methods
  public void internalFrameClosing(InternalFrameEvent e) {
    // Settings are saved before the frame is disposed. The shared count is lowered and kept at 0
    // or above, so the next frame's title and cascade position are computed from the lowered
    // count.
    saveSettings();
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

  /**
   * Empty, so running this frame as a Runnable does nothing. The calculation is started by
   * analyzeAll instead.
   */
  public void run() { //implements runnable
  }
}
