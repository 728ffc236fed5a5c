/*
 * Lets the user pick value columns and argument columns from an imported project table, choose a
 * function type, and run multidimensional fits on a background thread; the results go to the
 * owning AnalyzeFrame for display. readData fills the value and argument lists from the project's
 * caption and type lines, restores the saved choices and parses the rows into realData1, which
 * analyzeAll reads along with capsS and typeS. The start command in actionPerformed checks the
 * selections and the chi-square fields, then calls analyzeAll. analyzeAll converts the rows to
 * doubles and fits each selected value column against the other selected arguments with
 * DataMultiAnalyzer. If a limit is set, it keeps only the theBest fits with the smallest sigmaR
 * and opens the result window on the event thread. Choices are written to the project's .s3 file
 * when the frame closes and read back by readData.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.filechooser.FileFilter;

/**
 * Implements InternalFrameListener to save settings on closing and ActionListener so that most
 * option controls pass through actionPerformed, matched by source or action command. Runnable is
 * served only by the empty run at the end; the analysis thread overrides its own run.
 */
public class Calculator3Frame extends JInternalFrame
    implements InternalFrameListener, ActionListener, Runnable {

  /** data table */
  JTable table;
  JScrollPane scrollpane;
  /**
   * Read only by saveData, which returns at once while this is null.
   */
  UniversalDataModel dataModel;

  JButton addButton;
  JButton cngButton;

  /**
   * Shared by every instance. It is raised for each constructed frame to number its title and set
   * its cascade position, and lowered on closing but never below zero.
   */
  static int openFrameCount = 0;
  /**
   * Pixel step of the cascade: frame n starts at (30*(n-1), 30*(n-1)), so the third open frame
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
  /**
   * Rebuilt by readData and saveData as user.dir + separator + Data; openSaveDialog keeps its last
   * chosen location in exportD.prp there.
   */
  private String Dpath = "";
  /**
   * sep and ud are read from the system properties file.separator and user.dir and used to build
   * every icon path and data path in this class.
   */
  String sep = "";
  String ud = "";
  /**
   * HTML target chosen in openSaveDialog, or "empty" when only a directory was accepted;
   * analyzeAll passes it to openGraphics3 when documentation is on.
   */
  String filename = "";

  private JTextField[][] tableRow;
  private int startRow = 0;
  private String[][] dataA = null;
  /**
   * Base file name and project directory as given to readData; every FileTracker here is built
   * from them, e.g. name1 + ".s3" for the saved settings.
   */
  String name1 = "";
  String pName1 = "";
  /**
   * At most the first 12 characters of name1 plus an underscore; openSaveDialog uses it to name
   * the generated HTML file.
   */
  private String prefix = "";

  /** text-field showing the number of best results */
  private JTextField tf1;
  /**
   * Shows the project's .dsc description text; it is read-only and wraps at word boundaries.
   */
  private JTextArea textArea = null;

  private double qMin = 0.0;
  private double qMax = 0.0;
  /**
   * Set from tfCS by the start command in chi-square mode; only values from 0.5 up to but
   * excluding 1 pass that check.
   */
  private double sigLev = 0.95;

  /** combo-box */
  JComboBox cbPol;
  private JComboBox cbCon;
  private JComboBox cbCon2;
  private JComboBox cbCon3;

  /** combo-box items */
  private String[] cbPolType = {
    "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
  };
  private String[] cbExpType = {
    "1", "2", "3", "4", "5"
  };
  private String[] cbConType = null;

  private String[] cbCon2Type = {
    "1 s", "10 s", "1 min", "5 min", "10 min", "15 min",
    "1 h", "3 h", "6 h", "1 d", "7 d", "30 d", "1 a"
  };

  /** button-groups */
  private ButtonGroup bgFt = null;
  private ButtonGroup bgCS = null;

  /** radio-buttons */
  private JRadioButton rbFta;
  private JRadioButton rbFtl;
  private JRadioButton rbFtp;
  private JRadioButton rbFtep;
  private JRadioButton rbFtpe;
  private JRadioButton rbFtcs;

  /** radio-buttons */
  private JRadioButton rbCon1 = null;
  private JRadioButton rbCon2 = null;

  /** check-boxes */
  private JCheckBox cbD = null;
  private JCheckBox cbD2 = null;

  /** chi-square options */
  private JRadioButton cbCS = null;
  private JRadioButton cbCSul = null;
  private JRadioButton cbCSfix = null;
  private JRadioButton cbCSbor = null;
  /**
   * Free-text extra exponent, enabled for polynomial and auto mode; analyzeAll reads it only in
   * polynomial mode.
   */
  JTextField cbReal = null;
  private JTextField tfCS = null;
  /**
   * Class-count fields checked by the start command: the minimum must be at least 4, the maximum
   * at most 100, and a fixed count within 4 to 100.
   */
  private JTextField tfCSu = null;
  private JTextField tfCSl = null;
  private JTextField tfCSfix = null;

  /**
   * Set by the function-type branches of actionPerformed to "linear", "polynomial",
   * "exp(polynomial)", "polynomial(exp)", "chi-square" or "auto"; analyzeAll and the start check
   * compare these exact strings.
   */
  String actionMode = "linear";

  /** generate documentation */
  private JCheckBox cbGD = null;
  /** copy the table */
  JCheckBox cbGT = null;
  /** use only the best regressions */
  private JCheckBox cbBest = null;

  /**
   * valL lists possible value columns and argL possible argument columns. Both are matched to
   * table columns by caption text, so a caption is the key that ties a list item to a column index
   * in capsS.
   */
  JList valL;
  JList argL;
  private JList v1L;
  private String[] argS;

  private DefaultListModel valLM;
  private DefaultListModel argLM;
  private DefaultListModel v1LM;

  /** DELTA character */
  private String delta = "\u0394";
  private String sigma = "\u03c3";

  private String eFileName = "";
  private String docOutput = "";
  /**
   * Tracks cbGD; the event-thread part of analyzeAll reads it to choose which openGraphics3
   * overload to call.
   */
  boolean docGen = false;
  private boolean tabGen = false;
  private String tableSaveDir = "";
  private String tableSaveName = "";
  private String tableSaveDescription = "";

  /**
   * Number of fits kept after sorting by sigmaR. 0 means no limit; it is changed only by
   * openBestDialog or reset to 0 when cbBest is unchecked.
   */
  int theBest = 0;
  /**
   * Upper bound handed to BestDialog; readData recomputes it as n*(n-1) for n argument columns.
   */
  private int bestMax = 10;

  /**
   * Class-count bounds filled by the chi-square checks in actionPerformed; a fixed count sets both
   * to the same number.
   */
  private int ccLow = 0;
  private int ccUpp = 0;

  /**
   * Written by the start check and read only by the diagnostic that analyzeAll prints when a fit
   * is not numerical.
   */
  int minimumOfRowsNeeded = 0;
  int maximumOfSelectedArgs = 1;

  private String infoS;
  /**
   * Per-column type names and captions, index-aligned with the columns of realData1 and of the
   * rawData matrix built in analyzeAll.
   */
  String[] typeS;
  String[] capsS;
  private String[] typeS1;
  private String[] capsS1;

  String[][] realData1; // the data as read from file

  /**
   * Number of table columns: one more than the number of tabs in the type line of the .cnt file.
   */
  int tabs;

  /**
   * Owning frame: it handles the about and help requests and receives the final results. The
   * analysis thread also sets its mb and pb members.
   */
  protected AnalyzeFrame af;

  /**
   * The super flags make the frame resizable, closable and iconifiable but not maximizable. The
   * count is raised before the title is set, so the first frame is titled Project 1.
   */
  public Calculator3Frame(AnalyzeFrame af) {
    super("", true, true, false, true);

    this.af = af;

    openFrameCount++;
    setTitle("Project " + openFrameCount);

    // sep and ud must be set before the icon path below and before buildActionBar, which builds
    // its icon paths from them.
    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");

    String iconPath = ud + sep + "Icons" + sep + "AnaThree.gif";

    setFrameIcon(new ImageIcon(iconPath));

    JPanel contentPane = new JPanel();
    contentPane.setBorder(new EmptyBorder(1, 1, 1, 1));

    GridBagLayout g = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.fill = GridBagConstraints.HORIZONTAL;

    contentPane.setLayout(g);

    JComponent buttonPane = buildActionBar();
    buttonPane.setOpaque(true);

    // The toolbar and the options panel span both grid columns. gridwidth is reset to 1 after each
    // because the same constraints object is reused for every component.
    c.gridwidth = 2;
    c.gridx = 0;
    c.gridy = 0;
    g.setConstraints(buttonPane, c);
    contentPane.add(buttonPane);

    c.gridwidth = 1;

    JPanel optionPane = buildOptionsPanel();

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    g.setConstraints(optionPane, c);
    contentPane.add(optionPane);

    c.gridwidth = 1;

    JPanel chiPane = buildChiPanel();

    c.gridx = 0;
    c.gridy = 2;
    g.setConstraints(chiPane, c);

    JPanel connectPane = buildConnectPanel();

    // The file-info panel goes in grid row 2, column 1.
    c.gridx = 1;
    c.gridy = 2;
    g.setConstraints(connectPane, c);
    contentPane.add(connectPane);

    setContentPane(contentPane);

    //Put the frame in a reasonable place.
    pack();

    setLocation(offset * (openFrameCount - 1), offset * (openFrameCount - 1));
    // Grows the packed size by 10 pixels each way and then fixes that as the minimum, so the frame
    // cannot be shrunk below its first layout.
    setSize(new Dimension(getSize().width + 10, getSize().height + 10));
    setMinimumSize(getSize());

    // With DISPOSE_ON_CLOSE and this listener, a title-bar close first fires internalFrameClosing,
    // which saves the settings and lowers openFrameCount.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addInternalFrameListener(this);
  }

  /**
   * Cancel and start reach actionPerformed by action command. About and help call the owning frame
   * directly through anonymous listeners. The checkboxes are handled by source in actionPerformed.
   */
  private JToolBar buildActionBar() {
    JToolBar commandButtons = new JToolBar();
    commandButtons.setFloatable(false);

    ImageIcon leftButtonIcon = new ImageIcon(ud + sep + "Icons" + sep +
                                             "Cancel.gif");
    JButton cancelButton = new JButton(leftButtonIcon);
    cancelButton.setToolTipText(
        "<html><p><b>Close</b> this window</p></html>");
    cancelButton.setActionCommand("cancel");
    cancelButton.addActionListener(this);

    ImageIcon analyzeButtonIcon = new ImageIcon(ud + sep + "Icons" + sep +
        "AnaThree.gif");
    JButton analyzeButton = new JButton(analyzeButtonIcon);
    analyzeButton.setToolTipText(
        "<html><p>Start <b>analyzing</b>...</p></html>");
    analyzeButton.setActionCommand("start");
    analyzeButton.addActionListener(this);

    ImageIcon aboutButtonIcon = new ImageIcon(ud + sep + "Icons" + sep +
                                              "About.gif");
    JButton aboutButton = new JButton(aboutButtonIcon);
    aboutButton.setToolTipText(
        "<html><p>Show information <b>about</b> this program</p>"
        + "<p>and try to check the Web for available updates...</p></html>");
    aboutButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            af.showAboutBox();
          }
        }
    );

    ImageIcon helpButtonIcon = new ImageIcon(ud + sep + "Icons" + sep +
                                             "Help.gif");
    JButton helpButton = new JButton(helpButtonIcon);
    helpButton.setToolTipText(
        "<html><p>Click to get <b>HELP</b></p></html>");
    helpButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            af.openHelpWindow("Analyze3.html#FKTN");
          }
        }
    );

    // Checking this opens openSaveDialog through actionPerformed; cancelling that dialog unchecks
    // it again through doClick.
    cbGD = new JCheckBox("generate documentation");
    cbGD.addActionListener(this);
    cbGD.setActionCommand("gDocs");
    cbGD.setMnemonic('g');
    cbGD.setToolTipText(
        "<html><p>Check this, if you want a generated documentation"
        + "<br><b>(strongly recommended for large files)</b></p></html>");

    // Starts disabled and is enabled only while cbGD is checked; unchecking cbGD also clears it.
    cbGT = new JCheckBox("include table data");
    cbGT.addActionListener(this);
    cbGT.setActionCommand("gTable");
    cbGT.setMnemonic('g');
    cbGT.setEnabled(false);
    cbGT.setToolTipText(
        "<html><p>Check this, if you want the data tables included in "
        + "the documentation<br><b>(this is not recommended)</b></p></html>");

    cbBest = new JCheckBox("only the best");
    cbBest.addActionListener(this);
    cbBest.setActionCommand("best");
    cbBest.setMnemonic('b');
    cbBest.setEnabled(true);
    cbBest.setToolTipText(
        "<HTML><p>Check this,"
        + "<br> if you want to restrict the number of generated functions "
        + "and graphs.<br>Only the <b>best regressions</b> will be shown!"
        + "</p></HTML>");

    // Read-only display of theBest; it holds a single space while no limit is set.
    tf1 = new JTextField(2);
    tf1.setEditable(false);
    tf1.setMaximumSize(new Dimension(30, 20));
    tf1.setHorizontalAlignment(JTextField.RIGHT);
    tf1.setText(" ");

    commandButtons.add(cancelButton);
    commandButtons.add(analyzeButton);

    commandButtons.add(new JToolBar.Separator(new Dimension(10, 10)));

    commandButtons.add(cbGD);
    commandButtons.add(cbGT);
    commandButtons.add(cbBest);
    commandButtons.add(tf1);

    commandButtons.add(new JToolBar.Separator(new Dimension(10, 10)));
    commandButtons.add(new JToolBar.Separator(new Dimension(10, 10)));

    // The glue takes the spare width, so the about and help buttons sit at the right end of the
    // bar.
    commandButtons.add(Box.createHorizontalGlue());

    commandButtons.add(aboutButton);
    commandButtons.add(helpButton);

    return commandButtons;
  }

  /**
   * Holds only the scrolled textArea; readData later fills it with the project description.
   */
  private JPanel buildConnectPanel() {
    JPanel panel = new JPanel();

    panel.setBorder(
        BorderFactory.createTitledBorder(
        BorderFactory.createRaisedBevelBorder(), "The file info:"));

    GridBagLayout g = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    panel.setLayout(g);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 1;

    textArea = new JTextArea(5, 35);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(false);
    textArea.setMinimumSize(textArea.getSize());

    JScrollPane s1 = new JScrollPane(
        textArea,
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = 1;
    g.setConstraints(s1, c);
    panel.add(s1);

    c.gridheight = 1;

    return panel;
  }

  /**
   * Grid columns: 0 holds the function-type radios, 2 the degree combo, 4 the value list and 6 the
   * argument list. Columns 5 and 7 hold labels that read value = f ( arguments ), and columns 1
   * and 3 hold blank spacer labels.
   */
  private JPanel buildOptionsPanel() {
    JPanel panel = new JPanel();

    panel.setBorder(
        BorderFactory.createTitledBorder(
        BorderFactory.createRaisedBevelBorder(),
        "The analyzing options:"));

    GridBagLayout g = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    panel.setLayout(g);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;

    JLabel labelC1 = new JLabel("use function type:");
    c.gridx = 0;
    c.gridy = 0;
    g.setConstraints(labelC1, c);
    panel.add(labelC1);

    // The group keeps at most one function-type radio selected. rbFtl starts selected, which
    // matches the initial actionMode "linear".
    bgFt = new ButtonGroup();

    /** add radio buttons */
    rbFta = new JRadioButton("automatic");
    rbFta.addActionListener(this);
    rbFta.setActionCommand("fAuto");
    rbFta.setToolTipText(
        "<html><p>This will -- in a later stage --"
        + "<br>automatically select the best fit function type."
        + "</p></html>");

    bgFt.add(rbFta);

    c.gridx = 0;
    c.gridy = 1;
    g.setConstraints(rbFta, c);
    panel.add(rbFta);
    rbFta.setEnabled(false);

    rbFtl = new JRadioButton("linear", true);
    rbFtl.addActionListener(this);
    rbFtl.setActionCommand("fLin");
    rbFtl.setToolTipText(
        "<html><p>This generates a function</p>"
        + "<p>f: y = (a<sub>11</sub> x<sub>1</sub> + a<sub>01</sub>) ..."
        + " (a<sub>1m</sub> x<sub>m</sub> + a<sub>0m</sub>)"
        + "</b></p></html>");

    bgFt.add(rbFtl);

    c.gridx = 0;
    c.gridy = 2;
    g.setConstraints(rbFtl, c);
    panel.add(rbFtl);

    rbFtp = new JRadioButton("polynomial");
    rbFtp.addActionListener(this);
    rbFtp.setActionCommand("fPol");
    rbFtp.setToolTipText(
        "<html><p>This generates a function</p>"
        + "<p>f: y = (a<sub>n1</sub> x<sub>1</sub><sup>n</sup>"
        + "...+ a<sub>11</sub> x<sub>1</sub> + a<sub>01</sub>) ..."
        + " (a<sub>nm</sub> x<sub>m</sub><sup>n</sup>"
        + "...+ a<sub>1m</sub> x<sub>m</sub> + a<sub>0m</sub>)"
        + "</b></p></html>");

    bgFt.add(rbFtp);

    c.gridx = 0;
    c.gridy = 3;
    g.setConstraints(rbFtp, c);
    panel.add(rbFtp);

    rbFtep = new JRadioButton("exp(polynomial)");
    rbFtep.addActionListener(this);
    rbFtep.setActionCommand("fExpP");
    rbFtep.setToolTipText(
        "<html><p>This generates a function</p>"
        + "<p><b>f: y = exp( (a<sub>n1</sub> x<sub>1</sub><sup>n</sup>"
        + "...+ a<sub>11</sub> x<sub>1</sub> + a<sub>01</sub>) ..."
        + " (a<sub>nm</sub> x<sub>m</sub><sup>n</sup>"
        + "...+ a<sub>1m</sub> x<sub>m</sub> + a<sub>0m</sub>)"
        + " )</b></p></html>");

    bgFt.add(rbFtep);

    c.gridx = 0;
    c.gridy = 4;
    g.setConstraints(rbFtep, c);
    panel.add(rbFtep);

    rbFtpe = new JRadioButton("polynomial(exp)");
    rbFtpe.addActionListener(this);
    rbFtpe.setActionCommand("fPolE");
    rbFtpe.setToolTipText(
        "<html><p>This generates a function<br>"
        + "<b>f: y = a<sub>n</sub> e<sup>n x</sup>"
        + " ... + a<sub>1</sub> e<sup>1 x</sup>"
        + " + a<sub>0</sub></b></p></html>");

    bgFt.add(rbFtpe);

    c.gridx = 0;
    c.gridy = 5;
    g.setConstraints(rbFtpe, c);

    rbFtcs = new JRadioButton("chi-square only");
    rbFtcs.addActionListener(this);
    rbFtcs.setActionCommand("fChiS");
    rbFtcs.setToolTipText(
        "<html><p><b>This will do a chi-square test only</b></p>"
        + "<p>The data distribution will be tested against a"
        + "<br>binomial or <i>GAUSS</i>-normal random-distribution"
        + "</p><html>");

    bgFt.add(rbFtcs);

    c.gridx = 0;
    c.gridy = 6;
    g.setConstraints(rbFtcs, c);

    JLabel label2 = new JLabel("   ");
    c.gridx = 1;
    c.gridy = 0;
    g.setConstraints(label2, c);
    panel.add(label2);

    JLabel labelPo = new JLabel("with:");
    c.gridx = 2;
    c.gridy = 0;
    g.setConstraints(labelPo, c);
    panel.add(labelPo);

    JLabel labelPol = new JLabel("max 'degree':");
    c.gridx = 2;
    c.gridy = 2;
    g.setConstraints(labelPol, c);
    panel.add(labelPol);

    /** add combo-boxes */
    cbPol = new JComboBox(cbPolType);
    cbPol.setEditable(false);
    cbPol.setEnabled(false);
    // The combo's events reach actionPerformed with its default command, comboBoxChanged, and with
    // a source that no branch tests, so choosing a degree has no effect there.
    cbPol.addActionListener(this);
    cbPol.setSelectedItem("1");

    c.gridx = 2;
    c.gridy = 3;
    g.setConstraints(cbPol, c);
    panel.add(cbPol);

    JLabel labelCP = new JLabel("allow exponent:");
    c.gridx = 2;
    c.gridy = 4;
    g.setConstraints(labelCP, c);

    // Editable, but disabled until polynomial or auto mode is chosen.
    cbReal = new JTextField(4);
    cbReal.setEditable(true);
    cbReal.setEnabled(false);

    c.gridx = 2;
    c.gridy = 5;
    g.setConstraints(cbReal, c);

    JLabel label3 = new JLabel("   ");
    c.gridx = 3;
    c.gridy = 0;
    g.setConstraints(label3, c);
    panel.add(label3);

    JLabel labelV = new JLabel("generate a function for:");
    c.gridx = 4;
    c.gridy = 0;
    g.setConstraints(labelV, c);
    panel.add(labelV);

    valLM = new DefaultListModel();
    valL = new JList(valLM);
    valL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    valL.setToolTipText("<html>Select the values to be used.<br>"
                        + "To select <b>multiple values hold the "
                        + "[Ctrl]-key</b> while clicking.</html>");
    // The prototype fixes each cell to the width of a 20-character string, so the list width does
    // not follow the captions.
    valL.setPrototypeCellValue("01234567890123456789");
    valL.setVisibleRowCount(5);

    Dimension di = valL.getSize();
    valL.setMinimumSize(new Dimension(di.width, di.height));

    JScrollPane scrollPane1 = new JScrollPane(
        valL,
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    c.gridx = 4;
    c.gridy = 1;
    c.gridheight = 5;
    g.setConstraints(scrollPane1, c);
    panel.add(scrollPane1);

    c.gridheight = 1;

    ImageIcon selectAllIcon = new ImageIcon(ud + sep + "Icons" + sep +
                                            "SelectAll.gif");
    JButton sallButton = new JButton(selectAllIcon);
    sallButton.setToolTipText(
        "<html><p>Select <b>all</b> values</p></html>");
    // allValues and allArguments select every index from 0 to size-1 in their list.
    sallButton.setActionCommand("allValues");
    sallButton.addActionListener(this);
    sallButton.setMaximumSize(new Dimension(80, 16));
    c.gridx = 4;
    c.gridy = 5;
    g.setConstraints(sallButton, c);
    panel.add(sallButton);

    JLabel labelF = new JLabel(" = f ( ");
    c.gridx = 5;
    c.gridy = 3;
    g.setConstraints(labelF, c);
    panel.add(labelF);

    JLabel labelA = new JLabel("use arguments:");
    c.gridx = 6;
    c.gridy = 0;
    g.setConstraints(labelA, c);
    panel.add(labelA);

    argLM = new DefaultListModel();
    argL = new JList(argLM);
    argL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    argL.setToolTipText("<html>Select the arguments to be used.<br>"
                        + "To select <b>multiple arguments hold the "
                        + "[Ctrl]-key</b> while clicking.</html>");
    argL.setPrototypeCellValue("01234567890123456789");
    argL.setVisibleRowCount(5);

    Dimension di2 = argL.getPreferredSize();
    argL.setMinimumSize(new Dimension(di2.width, di2.height));

    JScrollPane scrollPane2 = new JScrollPane(
        argL,
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    c.gridx = 6;
    c.gridy = 1;
    c.gridheight = 5;
    g.setConstraints(scrollPane2, c);
    panel.add(scrollPane2);

    c.gridheight = 1;

    ImageIcon selectAllIcon2 = new ImageIcon(ud + sep + "Icons" + sep +
                                             "SelectAll.gif");
    JButton sallButton2 = new JButton(selectAllIcon2);
    sallButton2.setToolTipText(
        "<html><p>Select <b>all</b> arguments</p></html>");
    sallButton2.setActionCommand("allArguments");
    sallButton2.addActionListener(this);
    c.gridx = 6;
    c.gridy = 5;
    g.setConstraints(sallButton2, c);
    panel.add(sallButton2);

    JLabel label = new JLabel(" )");
    c.gridx = 7;
    c.gridy = 3;
    g.setConstraints(label, c);
    panel.add(label);

    return panel;
  }

  /**
   * Every control here starts disabled. Choosing chi-square only enables tfCS and the four
   * class-mode radios, and each radio then enables just the count fields it needs.
   */
  private JPanel buildChiPanel() {
    JPanel panel = new JPanel();

    panel.setBorder(
        BorderFactory.createTitledBorder(
        BorderFactory.createRaisedBevelBorder(),
        "The chi-square options:"));

    GridBagLayout g = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    panel.setLayout(g);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;

    JLabel labelC1 = new JLabel("significance level:");
    c.gridx = 0;
    c.gridy = 0;
    g.setConstraints(labelC1, c);
    panel.add(labelC1);

    // Starts at the default 0.95; the start check also accepts a percentage such as 95%.
    tfCS = new JTextField("0.95");
    tfCS.setHorizontalAlignment(JTextField.RIGHT);
    tfCS.setEnabled(false);
    tfCS.setToolTipText(
        "<html><p>Enter the significance level here.</p>"
        + "<p>This must be a real number within the interval ]0.5; 1["
        + "<br>(or given in %: ]50%; 100[).</p>"
        + "<p>The default is 0.95 (i.e.: 95%)</p><html>");

    c.gridx = 1;
    c.gridy = 0;
    g.setConstraints(tfCS, c);
    panel.add(tfCS);

    bgCS = new ButtonGroup();

    /** add radio buttons */
    cbCS = new JRadioButton("automatic interval", true);
    cbCS.addActionListener(this);
    cbCS.setActionCommand("cbCS");
    cbCS.setEnabled(false);
    cbCS.setToolTipText(
        "<html><p>Check this, if you want"
        + "<br>the number of classes and interval borders"
        + "<br>to be set <b>automatically</b>.</p><html>");

    // Each radio spans the label and field columns; the count fields sit in columns 2 and 3 of the
    // same rows.
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    g.setConstraints(cbCS, c);
    bgCS.add(cbCS);
    panel.add(cbCS);

    c.gridwidth = 1;

    cbCSul = new JRadioButton("min/max # of classes");
    cbCSul.addActionListener(this);
    cbCSul.setActionCommand("cbCSul");
    cbCSul.setEnabled(false);
    cbCSul.setToolTipText(
        "<html><p>Check this, if you want"
        + "<br>to set the <b>minimum / maximum number of classes</b>"
        + "<br>with automatically created interval borders.</p><html>");

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    g.setConstraints(cbCSul, c);
    bgCS.add(cbCSul);
    panel.add(cbCSul);

    c.gridwidth = 1;

    cbCSfix = new JRadioButton("# of classes");
    cbCSfix.addActionListener(this);
    cbCSfix.setActionCommand("cbCSfix");
    cbCSfix.setEnabled(false);
    cbCSfix.setToolTipText(
        "<html><p>Check this, if you want"
        + "<br>to set the <b>number of classes</b> to a fixed value"
        + "<br>with automatically selected interval borders.</p><html>");

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 2;
    g.setConstraints(cbCSfix, c);
    bgCS.add(cbCSfix);
    panel.add(cbCSfix);

    c.gridwidth = 1;

    cbCSbor = new JRadioButton("fixed class borders");
    cbCSbor.addActionListener(this);
    cbCSbor.setActionCommand("cbCSbor");
    cbCSbor.setEnabled(false);
    cbCSbor.setToolTipText(
        "<html><p>Check this, if you want"
        + "<br>to set the <b>class borders</b> by yourself.</p><html>");

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 2;
    g.setConstraints(cbCSbor, c);
    bgCS.add(cbCSbor);
    panel.add(cbCSbor);

    c.gridwidth = 1;

    // The leading space is harmless: the start check trims the text before parsing it.
    tfCSl = new JTextField(" 6");
    tfCSl.setHorizontalAlignment(JTextField.RIGHT);
    tfCSl.setEnabled(false);
    tfCSl.setToolTipText(
        "<html><p>Enter the <b>minimum</b> number of classes here.</p>"
        + "<p>This must be an integer greater or equal to <b>4</b>.</p>"
        + "<p>The default is 6.</p><html>");

    c.gridx = 2;
    c.gridy = 2;
    g.setConstraints(tfCSl, c);
    panel.add(tfCSl);

    tfCSu = new JTextField("100");
    tfCSu.setHorizontalAlignment(JTextField.RIGHT);
    tfCSu.setEnabled(false);
    tfCSu.setToolTipText(
        "<html><p>Enter the <b>maximum</b> number of classes here.</p>"
        + "<p>This must be an integer less or equal to <b>100</b>.</p>"
        + "<p>The default is 100.</p><html>");

    c.gridx = 3;
    c.gridy = 2;
    g.setConstraints(tfCSu, c);
    panel.add(tfCSu);

    // Empty until the fixed-count radio puts 10 in it.
    tfCSfix = new JTextField(2);
    tfCSfix.setHorizontalAlignment(JTextField.RIGHT);
    tfCSfix.setEnabled(false);
    tfCSfix.setToolTipText(
        "<html><p>Enter the <b>exact</b> number of classes here.</p>"
        + "<p>This can be any integer number within the interval [4; 100].</p>"
        + "<p>The default is 10.</p><html>");

    c.gridx = 3;
    c.gridy = 3;
    g.setConstraints(tfCSfix, c);
    panel.add(tfCSfix);

    return panel;
  }


  /**
   * we read in the data table and set up the options
   */
  protected void readData(String pName, String fName) {
    // Both names are stored first because every project file below, and saveSettings later, is
    // located through them.
    name1 = fName;
    pName1 = pName;

    String prefix1 = name1;
    // Truncates long names, e.g. a 16-character name keeps its first 12 characters before the
    // underscore is added.
    if (12 < prefix1.length() - 0) {
      prefix1 = prefix1.substring(0, 12);
    }

    prefix = prefix1 + "_";

    // Dpath is rebuilt here so that openSaveDialog finds exportD.prp in the Data folder of the
    // working directory.
    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    Dpath = ud + sep + "Data";

    /**
     * setup the file trackers
     */
    FileTracker ndbFile = new FileTracker(pName1, name1 + ".ndb");
    // Three project files share the base name: .ndb holds the tab-separated rows, .cnt the caption
    // line and the type line, and .dsc the description.
    FileTracker cntFile = new FileTracker(pName1, name1 + ".cnt");
    FileTracker dscFile = new FileTracker(pName1, name1 + ".dsc");

    /**
     * we need to check whether the database exists
     */
    String ndb[] = new String[1];
    ndb[0] = "Test";
    String cnt[] = cntFile.readStringArray();

    // The description is shown even if the .cnt check below fails.
    infoS = "Test";
    infoS = dscFile.readString();
    textArea.setText(infoS);

    // A missing .cnt result, or one with fewer than two lines, stops here before any list is
    // filled, which leaves realData1 unset.
    if (cnt == null) {
      JOptionPane.showMessageDialog(this, "Sorry, the project file\n"
                                    + fName + "\nis not valid.\n" +
                                    "Please import the data first "
                                    + "with the 'Tools'/'Import' option",
                                    "Try with another file",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (cnt.length < 2) {
      JOptionPane.showMessageDialog(this, "Sorry, the project file\n"
                                    + fName + "\nis not valid.\n" +
                                    "Please import the data first "
                                    + "with the 'Tools'/'Import' option",
                                    "Try with another file",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    /**
     * count the columns
     */
    tabs = 1;
    // Counts the tabs in the type line: "Numerical\tDate\tText" has two, so tabs becomes 3.
    for (int z = 0; z < (cnt[1].length() - 0); z++) {
      if ((cnt[1].substring(z, z + 1)).equals("\t")) {
        tabs++;
      }
    }

    // The *1 arrays are filled first and then copied into capsS and typeS, which analyzeAll reads.
    capsS1 = new String[tabs];
    typeS1 = new String[tabs];
    capsS = new String[tabs];
    typeS = new String[tabs];

    int tab1 = -1;
    int tab2 = -1;

    /**
     * generate the data types
     */
    for (int g = 0; g < tabs; g++) {
      // Each pass cuts the leading field off cnt[1] at the first tab and trims it; when no tab is
      // left, the remainder is taken untrimmed. cnt[1] is consumed in place, which is why the tabs
      // were counted first.
      tab1 = cnt[1].indexOf("\t");

      if (-1 < tab1) {
        typeS1[g] = (cnt[1].substring(0, tab1)).trim();
        cnt[1] = cnt[1].substring(tab1 + 1, cnt[1].length());
      } else {
        typeS1[g] = (cnt[1].substring(0, cnt[1].length()));
      }

      // An empty type becomes a single space, so none of the type tests below can match it.
      if (typeS1[g] == null) {
        typeS1[g] = " ";
      }
      if (typeS1[g].equals("")) {
        typeS1[g] = " ";
      }
    }

    /**
     * generate the field names
     */
    for (int q = 0; q < tabs; q++) {
      // The caption line cnt[0] is split the same way; a blank caption becomes "No Caption".
      tab2 = cnt[0].indexOf("\t");

      if (-1 < tab2) {
        capsS1[q] = (cnt[0].substring(0, tab2)).trim();
        cnt[0] = cnt[0].substring(tab2 + 1, cnt[0].length());
      } else {
        capsS1[q] = (cnt[0].substring(0, cnt[0].length()));
      }

      if (capsS1[q] == null) {
        capsS1[q] = "No Caption";
      }
      if (capsS1[q].equals("")) {
        capsS1[q] = "No Caption";
      }
    }

    for (int r = 0; r < tabs; r++) {
      capsS[r] = capsS1[r];
      typeS[r] = typeS1[r];
    }

    /**
     * set up the value and arguments lists
     */
    int d1 = 0;
    int d2 = 0;

    // Date, Numerical, Count and Class columns become arguments. Only the first three can also be
    // values, so a Class column is never the fitted value. Text and other types appear in neither
    // list.
    for (int i = 0; i < tabs; i++) {
      if (typeS1[i].equals("Date") ||
          typeS1[i].equals("Numerical") ||
          typeS1[i].equals("Count") ||
          typeS1[i].equals("Class")) {
        argLM.addElement(capsS1[i]);
        if (!typeS1[i].equals("Class")) {
          valLM.addElement(capsS1[i]);
        }
        d1++;
      }
      if (typeS1[i].equals("Text")) {
      }
    }

    int[] columns = new int[argLM.getSize()];

    /**
     * generate the alVec Vector with the arguments
     */
    alVec = new Vector();
    // alVec copies the argument captions in list order; its size sets bestMax.
    for (int i = 0; i < argLM.getSize(); i++) {
      String s1 = (String) argLM.elementAt(i);
      alVec.addElement(s1);
    }
    // Example: 5 argument columns give 5*4 = 20 as the maximum passed to BestDialog.
    bestMax = alVec.size() * (alVec.size() - 1);

    /**
     * restore the saved settings
     */
    FileTracker s3Tracker = new FileTracker(pName1, name1 + ".s3");
    String[][] box1a = null;
    // Each saved row is a key/value pair written by saveSettings: _box1 names the function-type
    // radio, _poldeg holds the degree, and each _arglist or _vallist row holds one selected
    // caption.
    box1a = s3Tracker.readStringArrayOfArrays();

    int argNum = 0;
    int valNum = 0;

    if (box1a != null) {
      if (0 < box1a.length) {
        for (int a = 0; a < box1a.length; a++) {
          if (box1a[a][0].equals("_box1")) {
            // doClick fires actionPerformed as a real click would, so actionMode and the enabled
            // state of the degree and chi-square controls follow the restored radio.
            if (box1a[a][1].equals("rbFtl")) {
              rbFtl.doClick();
            }
            if (box1a[a][1].equals("rbFtp")) {
              rbFtp.doClick();
            }
            if (box1a[a][1].equals("rbFtpe")) {
              rbFtpe.doClick();
            }
            if (box1a[a][1].equals("rbFtep")) {
              rbFtep.doClick();
            }
            if (box1a[a][1].equals("rbFtcs")) {
              rbFtcs.doClick();
            }
          }

          // This runs after _box1 because saveSettings writes _box1 first. Restoring polynomial
          // may raise a degree of "1" to "2", and this line then puts back the saved degree.
          if (box1a[a][0].equals("_poldeg")) {
            cbPol.setSelectedItem(box1a[a][1]);
          }
          if (box1a[a][0].equals("_arglist")) {
            argNum++;
          }
          if (box1a[a][0].equals("_vallist")) {
            valNum++;
          }
        }
        if (0 < argNum) {
          int[] args = new int[argNum];
          int z = 0;
          // setSelectedValue replaces the selection each time, so each saved caption is selected
          // alone and its index recorded. The whole set is then applied at once with
          // setSelectedIndices.
          for (int a = 0; a < box1a.length; a++) {
            if (box1a[a][0].equals("_arglist")) {
              argL.setSelectedValue(box1a[a][1], false);
              args[z] = argL.getSelectedIndex();
              z++;
            }
          }
          argL.setSelectedIndices(args);
        }
        if (0 < valNum) {
          int[] vals = new int[valNum];
          int z = 0;
          for (int a = 0; a < box1a.length; a++) {
            if (box1a[a][0].equals("_vallist")) {
              valL.setSelectedValue(box1a[a][1], false);
              vals[z] = valL.getSelectedIndex();
              z++;
            }
          }
          valL.setSelectedIndices(vals);
        }
      }
    }

    String rNDB[] = new String[1];
    rNDB = ndbFile.readStringArray();
    // One table row per .ndb line; rows1 counts all of them, including lines that analyzeAll later
    // drops.
    int rows1 = rNDB.length;
    realData1 = new String[rows1][tabs];
    int tl = 0;

    /**
     * prepare the data
     */
    for (int i = 0; i < rows1; i++) {
      // Each row string is consumed field by field from the left, and fields are trimmed. An empty
      // field becomes a single space, which Double.valueOf rejects, so analyzeAll treats it as
      // non-numeric.
      tl = -1;
      for (int k = 0; k < tabs; k++) {
        realData1[i][k] = "";
        tl = rNDB[i].indexOf("\t");

        if (-1 < tl) {
          realData1[i][k] = (rNDB[i].substring(0, tl)).trim();
          rNDB[i] = rNDB[i].substring(tl + 1, rNDB[i].length());
        } else {
          realData1[i][k] = rNDB[i];
        }

        if (realData1[i][k] == null) {
          realData1[i][k] = " ";
        }
        if (realData1[i][k].equals("")) {
          realData1[i][k] = " ";
        }
      }
    }

    rNDB = null;
  }


  /**
   * Packs the non-blank rows of dataModel, reading exactly 16 columns per row, into tab-joined
   * strings. It returns at once if no model is set or no row has data.
   */
  protected void saveData() {
    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    Dpath = ud + sep + "Data";

    if (dataModel == null) {
      return;
    }

    int rows1 = dataModel.getRowCount();
    int i = 0;

    int hasData = 0;
    int checkRows = 0;

    String textColumn = "";

    String dataS[] = new String[rows1];

    // A row counts only if one of its 16 cells is non-blank after trimming. Kept rows are written
    // at index checkRows, so if rows 0 and 2 have data and row 1 is blank, they land in dataS[0]
    // and dataS[1].
    for (i = 0; i < rows1; i++) {
      hasData = 0;
      for (int c = 0; c < 16; c++) {
        String a = dataModel.getValueAt(i, c).toString();

        if (a != null) {
          if (!a.trim().equals("")) {
            hasData = 1;
          }
        }
      }

      if (hasData == 1) {
        for (int c = 0; c < 16; c++) {
          String a = dataModel.getValueAt(i, c).toString();

          if (c == 0) {
            dataS[checkRows] = a;
          } else {
            dataS[checkRows] = dataS[checkRows] + "\t" + a;
          }
        }
        checkRows++;
      }
    }

    if (checkRows <= 0) {
      return;
    }

    // Copies the packed rows into an array of exactly checkRows entries.
    String dataC[] = new String[checkRows];
    for (i = 0; i < checkRows; i++) {
      dataC[i] = dataS[i];
    }
  }


  /**
   * we make a new thread ...
   */
  public void analyzeAll() {
    // The anonymous Thread subclass overrides run, so the frame passed as target is not what runs.
    // The work runs at minimum priority, and this method returns as soon as the thread starts.
    new Thread(this) {
      public void run() {
        setPriority(MIN_PRIORITY);
        af.mb.setText("Preparing table...");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());

        Vector dA = new Vector();
        Vector results = new Vector();

        String ddS[] = new String[1];

        // expo, extra and degree are reused for every value column. In linear mode degree keeps
        // its starting value 1, which is what each result records.
        int expo = 1;
        double extra = 0.0;
        int degree = 1;

        String argsS2[] = new String[tabs];

        /**
         * keep only the rows with at least two numeric entries
         */
        int hasNumber = 0;

        double dbT = 0.0;
        String[] tempA = new String[tabs];

        // Keeps a row only if more than one of its cells parses as a double. For example, {"3.5",
        // "x", "7"} has two and stays, while {"3.5", "x", " "} has one and is dropped. Null cells
        // stay empty strings in the kept copy.
        for (int w = 0; w < realData1.length; w++) {
          hasNumber = 0;
          tempA = new String[tabs];
          for (int g = 0; g < tempA.length; g++) {
            tempA[g] = "";
          }

          for (int t = 0; t < tabs; t++) {
            if (realData1[w][t] == null) {
            } else {
              try {
                dbT = (Double.valueOf(realData1[w][t])).doubleValue();
                hasNumber++;
              } catch (NumberFormatException e) {}

              tempA[t] = realData1[w][t];

            }
          }

          if (1 < hasNumber) {
            dA.addElement(tempA);
          }
        }

        tempA = null;
        System.gc();

        af.mb.setText("Doing the multidimensional analysis...");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());


        int xColumn = 0;
        int rowCounter = 0;

        double rawData[][] = null;
        String tx = "";

        // rawData gets one row per kept line and one slot per table column.
        rowCounter = dA.size();
        rawData = new double[rowCounter][tabs];

        rowCounter = 0;
        tx = "";

        String dataL[] = null;
        // Every cell is converted; cells that do not parse, such as captions or text values,
        // become NaN, so each row keeps its full width of tabs columns.
        for (int e = 0; e < dA.size(); e++) {
          dataL = new String[tabs];
          dataL = (String[]) dA.elementAt(e);
          for (int t = 0; t < tabs; t++) {
            tx = dataL[t].trim();
            try {
              rawData[e][t] = (Double.valueOf(tx)).doubleValue();
            } catch (NumberFormatException n) {
              rawData[e][t] = Double.NaN;
            }
          }
        }

        // Both selections are read once, before the loop, as caption strings.
        Object[] dataColumnsSelected = argL.getSelectedValues();
        Object[] dataFunctionsSelected = valL.getSelectedValues();

        DataMultiAnalyzer ag1 = null;

        int n1d2 = 0;

        double[] coeff = null;

        // Each table column is a candidate value. The fraction 100*v2/capsS.length is set on
        // af.pb, e.g. 25 for v2 = 1 of four columns.
        for (int v2 = 0; v2 < capsS.length; v2++) {
          System.gc();

          af.pb.setValue(100 * v2 / capsS.length);
          af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());

          /**
           * select function columns
           */
          n1d2 = 0;

          // n1d2 becomes 1 only if this column's caption is among the selected values.
          for (int s2 = 0; s2 < dataFunctionsSelected.length; s2++) {
            if (capsS[v2].equals((String) dataFunctionsSelected[s2])) {
              n1d2 = 1;
            }
          }

          // A selected value column must also be of type Date, Numerical or Count.
          if (n1d2 == 1) {
            if (typeS[v2].equals("Date") ||
                typeS[v2].equals("Numerical") ||
                typeS[v2].equals("Count")) {

              n1d2 = 1;

              /**
               * select argument columns
               */
              int[] cols2Use = new int[dataColumnsSelected.length];

              // If the value column is also among the selected arguments, it is left out and the
              // array shrinks by one: arguments {A, B, C} with value B leave two slots.
              for (int s2 = 0; s2 < dataColumnsSelected.length; s2++) {
                if (((String) dataColumnsSelected[s2]).equals(capsS[v2])) {
                  cols2Use =
                      new int[dataColumnsSelected.length - 1];
                }
              }

              // A fit needs at least two arguments besides the value itself.
              if (cols2Use.length < 2) {
                continue;
              }

              // Fills the slots with the table indices of the other selected captions, in
              // selection order, so {A, B, C} with value B gives the indices of A and C. The b
              // guard stops writing once the array is full, for example when two columns share a
              // caption.
              int b = 0;
              for (int c1 = 0; c1 < dataColumnsSelected.length; c1++) {
                ddS[0] = (String) dataColumnsSelected[c1];
                if (!ddS[0].equals(capsS[v2])) {
                  for (int d2 = 0; d2 < capsS.length; d2++) {
                    if (capsS[d2].equals(ddS[0])) {
                      if (b < cols2Use.length) {
                        cols2Use[b] = d2;
                        b++;
                      }
                    }
                  }
                }
              }

              // argsUsed holds the captions matching cols2Use, index by index.
              String argsUsed[] = new String[cols2Use.length];
              for (int k = 0; k < cols2Use.length; k++) {
                argsUsed[k] = capsS[cols2Use[k]];
              }

              double b2List[] = new double[1];

              // A new analyzer is built for each value column over the full rawData; the column
              // choice goes to doAnalyze.
              ag1 = new DataMultiAnalyzer(rawData);

              /**
               * define the function to be investigated
               */
              if (actionMode.equals("linear")) {
                // No setter is called in auto or chi-square mode.
                ag1.setLinear();
              }
              if (actionMode.equals("polynomial")) {
                // An empty exponent field, or text that does not parse, leaves extra at 0.0.
                tx = cbReal.getText();

                // extra and expo are reset here so that a value from an earlier column does not
                // carry over.
                extra = 0.0;
                expo = 1;

                if (!tx.equals("")) {
                  try {
                    extra = (Double.valueOf(tx)).doubleValue();
                  } catch (NumberFormatException nfeExtra) {
                  }
                }

                // The degree is parsed from the combo text, one of "1" to "12".
                degree =
                    (Integer.valueOf((String)
                                     cbPol.getSelectedItem())).intValue();

                ag1.setPolynomial(degree, extra);
              }
              // Both exponential modes take only the degree; extra is forced to 0.0, so their
              // results record no extra exponent.
              if (actionMode.equals("polynomial(exp)")) {
                extra = 0.0;
                expo = 1;
                degree =
                    (Integer.valueOf((String)
                                     cbPol.getSelectedItem())).intValue();
                ag1.setPolyExponential(degree);
              }
              if (actionMode.equals("exp(polynomial)")) {
                extra = 0.0;
                expo = 1;
                degree =
                    (Integer.valueOf((String)
                                     cbPol.getSelectedItem())).intValue();
                ag1.setExpPolynomial(degree);
              }

              ag1.setCalculatePercentage(false);

              // Only exp(polynomial) uses the three-argument doAnalyze, passing true.
              if (actionMode.equals("exp(polynomial)")) {
                coeff = ag1.doAnalyze(cols2Use, v2, true);
              } else {
                coeff = ag1.doAnalyze(cols2Use, v2);
              }

              // A non-numerical fit or null coefficients only prints a diagnostic with the limits
              // stored by the start check; such a column adds no result.
              if (!ag1.isNumerical() || (coeff == null)) {
                System.out.println("data analyzer returned NOT NUMERICAL");
                System.out.println("   min required rows = "
                                   + minimumOfRowsNeeded
                                   + ", maximum of args = "
                                   + maximumOfSelectedArgs + "\n");
              }

              if (ag1.isNumerical()) {
                if (coeff != null) {

                  /**
                   * create an instance of the helper class ResultData3
                   * and fill in the needed data
                   */
                  ResultData3 rd =
                      new ResultData3();
                  // rd collects the analyzer outputs together with the captions and types needed
                  // to label the result.
                  rd.points = ag1.getPoints();
                  rd.coefficient = coeff;
                  rd.degree = degree;

                  rd.numArgs = argsUsed.length;
                  // xColumn is never changed from 0 in this method, so arg and dataType always
                  // name the first table column.
                  rd.arg = capsS[xColumn];
                  rd.args = argsUsed;
                  rd.val = capsS[v2];

                  rd.mu_x = ag1.getMusX();
                  rd.sigma_x = ag1.getSigmasX();

                  rd.mueX = ag1.getMueX();
                  rd.mueY = ag1.getMueY();
                  rd.sigmaY = ag1.getSigmaY();
                  // sigma and sigmaY both take getSigmaY.
                  rd.sigma = ag1.getSigmaY();
                  rd.sigmaR = ag1.getSigmaR();
                  rd.sigmaX = ag1.getSigmaX();
                  rd.correlation = ag1.getCorrelation();

                  rd.deltaY = ag1.getDeltaY();

                  rd.type = actionMode;
                  rd.dataType = typeS[xColumn];
                  rd.valType = typeS[v2];
                  rd.extra = extra;
                  rd.xMin = ag1.getArgMin();
                  rd.xMax = ag1.getArgMax();
                  rd.yMin = ag1.getValMin();
                  rd.yMax = ag1.getValMax();

                  rd.x_minmax = ag1.getArgsMinMax();

                  if ((!typeS[xColumn].equals("Count")) &&
                      (actionMode.equals("chi-square"))) {}

                  /**
                   * add the ResultData3 to the results Vector
                   */
                  results.addElement(rd);

                  System.gc();
                }

                ag1 = null;
              }
            }
          }
        }

        // vanaSize keeps the count before pruning; the fraction computed in the pruning loop is
        // based on it.
        int vanaSize = results.size();
        System.out.println("VANA size " + vanaSize);

        // When a limit is set, the results are sorted by ascending sigmaR. For each position f,
        // the inner loop swaps in any later entry smaller than the current one. Example: sigmaR 3,
        // 1, 2 becomes 1, 3, 2 after f = 0 and 1, 2, 3 after f = 1.
        if (0 < theBest) {
          af.mb.setText("Sorting the results...");
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());

          double md = 0.0;
          double sd = 0.0;
          int mdps = 0;

          /**
           * sort
           */
          for (int f = 0; f < results.size(); f++) {
            ResultData3 lR = (ResultData3) results.elementAt(f);
            ResultData3 lowest = lR;
            double low = lowest.sigmaR;
            for (int h = f; h < results.size(); h++) {
              ResultData3 rToTest = (ResultData3) results.elementAt(h);
              double toTest = rToTest.sigmaR;
              if (toTest < low) {
                results.setElementAt(rToTest, f);
                results.setElementAt(lowest, h);

                lowest = rToTest;
                low = lowest.sigmaR;
              }
            }
          }
        }

        /**
         * now we kill the rest
         */
        double hsd = 0.0;
        double lsd = 0.0;

        int p = 0;

        if ((theBest < results.size()) && (0 < theBest)) {
          af.mb.setText("Searching the best results...");
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
        }

        // Removes one entry per pass until theBest remain. If the first (smallest) sigmaR is below
        // 1e-10, that entry is removed. Otherwise the entry with the largest sigmaR is removed,
        // along with any near-zero entries met during the scan. Example: theBest 3 and sigmaR 0.2,
        // 0.5, 0.9, 1.4 leave 0.2, 0.5, 0.9.
        while ((theBest < results.size()) && (0 < theBest)) {
          // vanaSize - theBest is positive here, because the loop runs only while theBest < size
          // <= vanaSize. Example: 30 results, theBest 10 and 25 left give 100*5/20 = 25.
          af.pb.setValue(100 * (vanaSize - results.size()) / (vanaSize - theBest));
          af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());

          hsd = 0.0;
          lsd = 0.0;
          p = 0;

          ResultData3 r1 =
              (ResultData3) results.elementAt(0);

          // hsd starts at the first sigmaR and p at 0, so if no later entry is larger, the first
          // entry is removed.
          hsd = r1.sigmaR;

          if (hsd < 0.0000000001) {
            results.removeElementAt(0);
          } else {
            double sdi = 0.0;

            ResultData3 r2 = new ResultData3();

            for (int l = 0; l < results.size(); l++) {
              r2 = (ResultData3) results.elementAt(l);
              sdi = r2.sigmaR;

              /**
               * also delete anything less than 10-10
               */
              if (sdi < 0.0000000001) {
                results.removeElementAt(l);
              } else if (hsd < sdi) {
                hsd = sdi;
                p = l;
              }
            }

            results.removeElementAt(p);
          }
        }

        /**
         * sort from the smallest sigmaR to the biggest
         */
        if (0 < theBest) {
          // The same sort runs again after pruning, so the results handed on are in ascending
          // sigmaR order.
          af.mb.setText("Sorting the results...");
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());

          double md = 0.0;
          double sd = 0.0;
          int mdps = 0;

          /**
           * sort
           */
          for (int f = 0; f < results.size(); f++) {
            ResultData3 lR = (ResultData3) results.elementAt(f);
            ResultData3 lowest = lR;
            double low = lowest.sigmaR;
            for (int h = f; h < results.size(); h++) {
              ResultData3 rToTest = (ResultData3) results.elementAt(h);
              double toTest = rToTest.sigmaR;
              if (toTest < low) {
                results.setElementAt(rToTest, f);
                results.setElementAt(lowest, h);

                lowest = rToTest;
                low = lowest.sigmaR;
              }
            }
          }
        }

        if (0 < results.size()) {
          // The openGraphics3 overload chosen depends on whether documentation and table data were
          // requested; filename comes from openSaveDialog. The result window is made and drawn on
          // the event thread.
          try {
          javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
          if (docGen) {
            if (cbGT.isSelected()) {
              String tc[] = new String[1];
              tc[0] = pName1 + sep + name1;
              // tc holds a single entry, the project path pName1 + separator + name1, passed along
              // for the table data.
              af.openGraphics3(pName1, name1, results, filename, tc, capsS);
            } else {
              af.openGraphics3(pName1, name1, results, filename);
            }
          } else {
            af.openGraphics3(pName1, name1, results);
          }
          }});
          } catch (Exception e) {
            // Any failure while building the window, including an interrupted wait, is only
            // printed; the thread still goes on to the final updates.
            System.out.println("Calculator3Frame result window\n" + e);
          }
        } else {
          // With no results, nothing is opened and only a console message is printed.
          System.out.println(
              "CF3 returned an empty result!\nNOTHING to DISPLAY");
        }

        if (cbGT.isSelected()) {
        }

        // af.pb is set to 100 and the final text is set on af.mb whether or not results were
        // shown.
        af.pb.setValue(100);
        af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());

        af.mb.setText("Analysis ready");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
      }
    }.start();
  }


  /**
   * round a double variable to about four significant figures
   */
  public String roundIt(double ab) {
    // Zero is returned as "+0" before the logarithm, which has no finite value at zero.
    if (ab == 0.0) {
      return "+0";
    }

    String f = "";
    int d;
    double a = 0.0;
    double b = 0.0;

    if (ab < 0) {
      b = -1;
    } else {
      b = 1;
    }

    a = Math.abs(ab);

    // d = 3 - round(log10 |ab|), so |ab| * 10^d lies between about 316 and 3162 and keeps three or
    // four digits. Example: -1234.567 has log10 about 3.09, so d = 0 and the scale is 1.
    d = (int) Math.rint(Math.log(a) / Math.log(10));
    d = -d;
    d = d + 3;

    double xx = 0.0;
    xx = Math.pow(10.0, d);

    double aa = 0.0;
    // Adding 0.5 before the int cast rounds the scaled magnitude half up. Example: 0.012346 gives
    // d = 5, 1234.6 + 0.5 truncates to 1235, and 1235 / 10^5 = 0.01235. For -1234.567, 1235 gives
    // "-1235.0".
    aa = (((int) (a * xx + 0.5)) / xx);

    if (b > 0) {
      // The sign is always written out, "+" or "-", in front of the rounded magnitude.
      f = "+" + aa + "";
    } else {
      f = "-" + aa + "";
    }

    return f;
  }


  /**
   * round a double variable to about four
   * significant figures
   */
  public double dRoundIt(double ab) {
    // Zero returns 0.0 before the logarithm, which has no finite value at zero.
    if (ab == 0.0) {
      return 0.0;
    }

    int d;
    double a = 0.0;
    double b = 0.0;
    double bb = 0.0;

    if (ab < 0) {
      b = -1;
    } else {
      b = 1;
    }

    a = Math.abs(ab);

    // Uses the same scaling as roundIt but returns the signed double, e.g. -0.012346 gives
    // -0.01235.
    d = (int) Math.rint(Math.log(a) / Math.log(10));
    d = -d;
    d = d + 3;

    double xx = 0.0;
    xx = Math.pow(10.0, d);

    double aa = 0.0;
    aa = (((int) (a * xx + 0.5)) / xx);

    bb = (double) aa;

    return b * bb;
  }


  /**
   * asks for the directory of the generated documentation
   */
  private void openSaveDialog() {
    String rc = "str";
    String path = "";
    filename = "";

    String f = "";
    // The last stored location is read from exportD.prp under Dpath and offered as the chooser's
    // starting selection.
    FileTracker fileTracker = new FileTracker(Dpath,
                                              "exportD.prp");

    rc = fileTracker.readString();

    if (rc != null) {
      path = rc;
    }

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle("Select a directory for the result file(s)");
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    // Plain files are hidden, and so is any directory whose path starts with user.dir.
    FileFilter fileFilter = new FileFilter() {
      public boolean accept(File pathname) {
        if ((pathname.isDirectory()) &&
            (!pathname.toString().startsWith(ud))) {
          return true;
        } else {
          return false;
        }
      }
      public String getDescription() {
        return "directories only";
      }
    };

    chooser.setFileFilter(fileFilter);

    if ((path == null) || (path == "")) {} else {
      File selectedFile = new File(path);
      chooser.setSelectedFile(selectedFile);
    }

    int returnValue = chooser.showSaveDialog(this);

    // On approval with a selection, the selection is stored as it is and then turned into a file
    // name. For example, selection out, separator / and prefix data_ give out/data_.html.
    if (returnValue == JFileChooser.APPROVE_OPTION) {
      path = chooser.getCurrentDirectory().toString();
      if (chooser.getSelectedFile() != null) {
        filename = chooser.getSelectedFile().toString();

        /**
         *  store the name in the FileTracker
         */
        fileTracker.saveString(filename);

        if (filename.endsWith(sep)) {
          filename = filename + prefix + ".html";
        } else {
          filename = filename + sep + prefix + ".html";
        }
      } else {
        // Without a selection, the current directory is stored and filename becomes "empty".
        path = chooser.getCurrentDirectory().toString();
        if (rc == null) {
          rc = new String("");
        }

        /**
         * store the name in the FileTracker
         */
        fileTracker.saveString(path);
        filename = "empty";
      }
    }

    // Cancel calls cbGD.doClick(), which unchecks the box and re-enters actionPerformed; that
    // turns docGen off and clears and disables cbGT.
    if (returnValue == JFileChooser.CANCEL_OPTION) {
      cbGD.doClick();
    }
  }


  /**
   * asks for the number of best results to be shown
   */
  private void openBestDialog() {
    // bestMax from readData bounds the choice. A result of 0 or more becomes theBest and is shown
    // in tf1; a negative result unchecks cbBest. A chosen 0 leaves theBest at 0, which analyzeAll
    // treats as no limit.
    BestDialog exD = new BestDialog(
        af, bestMax);

    exD.pack();
    exD.setLocationRelativeTo(af);
    // getValidatedValue is read right after show returns.
    exD.show();

    int value = exD.getValidatedValue();

    if (-1 < value) {
      theBest = value;
      tf1.setText("" + theBest + "");
    } else {
      cbBest.setSelected(false);
      tf1.setText(" ");
    }
  }


  /**
   * opens the dialog to set the class borders of the arguments
   */
  private void openBorderDialog() {
    String fN = name1;
    String pN = pName1;

    // All argument captions are passed, not only the selected ones; with an empty list no dialog
    // opens.
    int arguments = argLM.getSize();
    if (arguments <= 0) {
      return;
    }

    String[] arg = new String[arguments];
    for (int j = 0; j < arguments; j++) {
      arg[j] = (String) argLM.getElementAt(j);
    }

    ClassBorderDialog exD = new ClassBorderDialog(
        af, pN, fN, arg);

    exD.pack();
    exD.setLocationRelativeTo(af);
    exD.show();
  }


  /**
   * the ActionListener
   */
  public void actionPerformed(ActionEvent e) {
    // Checkboxes are matched by source, and radio buttons and buttons by action command. The
    // branches are separate if statements, so every event is tested against all of them and only
    // the matching ones act.
    Object source = e.getSource();

    String actionCommand = e.getActionCommand();

    if (source == cbD) {
      if (cbD.isSelected() == false) {
        cbCon3.setEnabled(false);
        cbD2.setEnabled(false);
      } else {
        cbCon3.setEnabled(true);
        cbD2.setEnabled(true);
      }
    }

    if (source == cbD2) {
      if (cbD2.isSelected() == false) {
      } else {}
    }

    // Checking starts documentation and asks for the target at once; unchecking also clears and
    // disables the table option.
    if (source == cbGD) {
      if (cbGD.isSelected() == true) {
        docGen = true;
        cbGT.setEnabled(true);
        openSaveDialog();
      } else {
        docGen = false;
        cbGT.setSelected(false);
        cbGT.setEnabled(false);
      }
    }

    // Checking asks for the limit through openBestDialog; unchecking sets theBest back to 0, which
    // means no limit.
    if (source == cbBest) {
      if (cbBest.isSelected() == true) {
        openBestDialog();
      } else {
        theBest = 0;
        tf1.setText(" ");
      }
    }

    if (source == cbGT) {
      if (cbGT.isSelected() == true) {
      } else {}
    }

    if (source == cbCS) {
      if (cbCS.isSelected() == true) {
      } else {}
    }

    if (actionCommand.equals("fAuto")) {
      cbPol.setEnabled(true);
      cbReal.setEnabled(true);
      actionMode = "auto";
    }

    // Linear resets the degree to "1" and disables the degree, the exponent and every chi-square
    // control.
    if (actionCommand.equals("fLin")) {
      cbPol.setSelectedItem("1");
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCS.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      actionMode = "linear";
    }

    if (actionCommand.equals("fPol")) {
      cbPol.setEnabled(true);
      cbReal.setEnabled(true);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCS.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);

      // A degree of "1" is raised to "2" when switching to polynomial; a higher degree is kept.
      if (((String) cbPol.getSelectedItem()).equals("1")) {
        cbPol.setSelectedItem("2");
      }
      actionMode = "polynomial";
    }

    // Both exponential modes enable the degree but not the extra exponent, which analyzeAll reads
    // only in polynomial mode.
    if (actionCommand.equals("fExpP")) {
      cbPol.setEnabled(true);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCS.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      actionMode = "exp(polynomial)";
    }

    if (actionCommand.equals("fPolE")) {
      cbPol.setEnabled(true);
      cbReal.setEnabled(false);
      cbCS.setEnabled(false);
      cbCSul.setEnabled(false);
      cbCSfix.setEnabled(false);
      cbCSbor.setEnabled(false);
      tfCS.setEnabled(false);
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);
      actionMode = "polynomial(exp)";
    }

    // Chi-square disables the degree and exponent and enables the significance field and
    // class-mode radios; the count fields wait for a class mode.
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
      actionMode = "chi-square";
    }

    // Automatic interval disables the count fields and restores their defaults 6 and 100, with a
    // blank fixed count.
    if (actionCommand.equals("cbCS")) {
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);

      tfCSl.setText("6");
      tfCSu.setText("100");
      tfCSfix.setText(" ");
    }

    if (actionCommand.equals("cbCSul")) {
      tfCSl.setEnabled(true);
      tfCSu.setEnabled(true);
      tfCSfix.setEnabled(false);

      tfCSl.setText("6");
      tfCSu.setText("100");
      tfCSfix.setText(" ");

      tfCSl.requestFocus();
    }

    // The fixed count is the only field enabled; it is set to 10 and given focus.
    if (actionCommand.equals("cbCSfix")) {
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(true);

      tfCSfix.setText("10");

      tfCSfix.requestFocus();
    }

    // Fixed borders disable every count field and open openBorderDialog.
    if (actionCommand.equals("cbCSbor")) {
      tfCSl.setEnabled(false);
      tfCSu.setEnabled(false);
      tfCSfix.setEnabled(false);

      tfCSfix.setText(" ");

      openBorderDialog();
    }


    /**
     * select all of the values
     */
    if (actionCommand.equals("allValues")) {
      valL.setSelectionInterval(0, valLM.getSize() - 1);
    }


    /**
     * select all of the arguments
     */
    if (actionCommand.equals("allArguments")) {
      argL.setSelectionInterval(0, argLM.getSize() - 1);
    }


    /**
     * check the selection and launch the analysis thread
     */
    if (actionCommand.equals("start")) {
      // At least two arguments are required. An empty selection gives an empty array, which the
      // length test catches.
      Object[] dataColumnsSelected = argL.getSelectedValues();

      if (dataColumnsSelected != null) {
        if (dataColumnsSelected.length <= 1) {
          JOptionPane.showMessageDialog(this,
                                        "You need to select at least two arguments!\n"
                                        + "(See even the manual)\n",
                                        "Nothing selected",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }

      } else {
        JOptionPane.showMessageDialog(this,
                                      "You need to select at least two arguments!\n(See even the manual)\n",
                                      "Nothing selected",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      // here we can limit the number of columns selected
      double records = realData1.length - 0;

      double maxArgs = 0;

      double degr = 0.0;
      // The degree is 1 for linear and the combo value for every other mode, chi-square included.
      if (actionMode.equals("linear")) {
        degr = 1;
      }
      else {
        degr =
           (Integer.valueOf((String)
              cbPol.getSelectedItem())).intValue();
      }

       // The argument limit is floor(ln rows / ln(degree+1)); the rows needed are (degree+1)^args
       // + 1.1, truncated. Example: 100 rows in linear mode give ln 100 / ln 2 ≈ 6.64, so at most
       // 6 arguments, and 3 arguments need 2^3 + 1.1, i.e. 9 rows. Degree 2 allows ln 100 / ln 3 ≈
       // 4.19, so 4. Rows are counted before analyzeAll filters them.
       maxArgs = (StrictMath.log(records)/StrictMath.log(degr+1));
       double minRows = (StrictMath.pow(degr+1, dataColumnsSelected.length)
           + 1.1 );

       int maxArgsI = (int) (0 + maxArgs);
       minimumOfRowsNeeded = (int) minRows;
       maximumOfSelectedArgs = maxArgsI;

       if (maxArgsI < dataColumnsSelected.length) {
               JOptionPane.showMessageDialog(this,
                                             "You cannot select more than "
                                             + (maxArgsI-0) + " arguments\n"
                                             + "for the available amount of "
                                             + "data rows!\n"
                                             + "(For this selection You "
                                             + "need at least "
                                             + (int) minRows + " data rows)",
                                             "To many arguments selected",
                                             JOptionPane.ERROR_MESSAGE);
               return;
       }

      // At least one value column must be selected, checked the same way as the arguments.
      Object[] dataFunctionsSelected = valL.getSelectedValues();
      if (dataFunctionsSelected != null) {
        if (dataFunctionsSelected.length <= 0) {
          JOptionPane.showMessageDialog(this,
                                        "You need to select at least one function value!\n"
                                        + "(See even the manual)\n",
                                        "Nothing selected",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
      } else {
        JOptionPane.showMessageDialog(this,
                                      "You need to select at least one function value!\n(See even the manual)\n",
                                      "Nothing selected",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      /**
       *   check the chi-square parameters
       */
      if (actionMode.equals("chi-square")) {
        // A comma is read as a decimal point, and an empty field becomes 0.95. A trailing %
        // divides by 100, so "97,5%" gives 0.975.
        String measurable = (tfCS.getText()).replace(',', '.');
        measurable = measurable.trim();

        boolean d = true;

        if (measurable.equals("")) {
          tfCS.setText("0.95");
          measurable = "0.95";
        }

        if (measurable.endsWith("%")) {
          String mPM = measurable.substring(0, measurable.length() - 1);
          try {
            double mDbl = (Double.valueOf(mPM)).doubleValue() / 100.0;
            sigLev = mDbl;
          } catch (NumberFormatException A) {
            d = false;
          }
        } else {
          try {
            double mDbl = (Double.valueOf(measurable)).doubleValue();
            sigLev = mDbl;
          } catch (NumberFormatException A) {
            d = false;
          }
        }

        // The check accepts 0.5 up to but excluding 1. sigLev already holds any parsed value when
        // this check fails; the field is then reset to 0.95 and given focus.
        if ((sigLev < 0.5) || (1 <= sigLev)) {
          d = false;
        }

        if (d == false) {
          tfCS.setText("0.95");
          tfCS.requestFocus();

          JOptionPane.showMessageDialog(this,
                                        "The significance level is illegal!\n"
                                        + "It must be a real number within the "
                                        + "interval\n]0.5; 1[ \n"
                                        + "(or ]50%; 100%[).",
                                        "Illegal Significance level",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }

        // The fixed count sets ccLow and ccUpp to the same number, which must be 4 to 100. Commas
        // become points first, so "10,0" fails the integer parse and is rejected.
        if (cbCSfix.isSelected()) {
          String amountField = (tfCSfix.getText()).replace(',', '.');
          amountField = amountField.trim();

          int amount = 0;
          d = true;

          try {
            amount = (Integer.valueOf(amountField)).intValue();
            ccUpp = amount;
            ccLow = ccUpp;

            if (ccLow < 4) {
              d = false;
            }
            if (100 < ccUpp) {
              d = false;
            }
          } catch (NumberFormatException A) {
            d = false;
          }

          if (d == false) {
            tfCSfix.setText("10");
            tfCSfix.requestFocus();

            JOptionPane.showMessageDialog(this,
                                          "The number of classes is "
                                          + "illegal!\nIt must be a "
                                          + "integer number greater "
                                          + "or equal to 4"
                                          + "and less or equal to 100",
                                          "Illegal number of classes",
                                          JOptionPane.ERROR_MESSAGE);
            return;
          }
        } else {
          // Otherwise the minimum must be at least 4 and the maximum at most 100. Each field is
          // checked in turn and, on failure, reset to its default and given focus.
          String amountField = (tfCSl.getText()).replace(',', '.');
          amountField = amountField.trim();

          int amount = 0;
          d = true;

          try {
            amount = (Integer.valueOf(amountField)).intValue();
            ccLow = amount;
            if (ccLow < 4) {
              d = false;
            }
          } catch (NumberFormatException A) {
            d = false;
          }

          if (d == false) {
            tfCSl.setText("6");
            tfCSl.requestFocus();

            JOptionPane.showMessageDialog(this,
                                          "The lowest number of classes is "
                                          + "illegal!\nIt must be a "
                                          + "integer number greater "
                                          + "or equal to 4.",
                                          "Illegal number of classes",
                                          JOptionPane.ERROR_MESSAGE);
            return;
          }

          amountField = (tfCSu.getText()).replace(',', '.');
          amountField = amountField.trim();
          d = true;

          try {
            amount = (Integer.valueOf(amountField)).intValue();
            ccUpp = amount;
            if (100 < ccUpp) {
              d = false;
            }
          } catch (NumberFormatException A) {
            d = false;
          }

          if (d == false) {
            tfCSu.setText("100");
            tfCSu.requestFocus();

            JOptionPane.showMessageDialog(this,
                                          "The greatest number of classes is "
                                          + "illegal!\nIt must be a "
                                          + "integer number less "
                                          + "or equal to 100.",
                                          "Illegal number of classes",
                                          JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
      }

      // Reached only after every check passes; the analysis runs on its own thread, and this
      // handler returns at once.
      analyzeAll();
    }


    /**
     * close the window
     */
    if (actionCommand.equals("cancel")) {
      try {
        // A vetoed close is only printed, and the frame stays open.
        this.setClosed(true);
      } catch (PropertyVetoException A) {
        System.out.println("\nError closing internal frame " + A);
      }
    }
  }


  /**
   * stores the selected function type, degree, arguments and values
   */
  private boolean saveSettings() {
    // The .s3 layout: row 0 is _box1 with the radio name, row 1 is _poldeg with the combo text,
    // then one _arglist row per selected argument and one _vallist row per selected value.
    // Arguments A and B with value C give five rows.
    FileTracker s3Tracker = new FileTracker(pName1, name1 + ".s3");

    Object[] argu = argL.getSelectedValues();
    Object[] vall = valL.getSelectedValues();
    int aa = 0;
    int vv = 0;

    if (argu != null) {
      if (vall != null) {
        aa = argu.length;
        vv = vall.length;
      }
    }

    String[][] ob = new String[2 + aa + vv][2];

    ob[0][0] = "_box1";
    // Later tests overwrite earlier ones; the button group keeps at most one radio selected.
    if (rbFtl.isSelected()) {ob[0][1] = "rbFtl";}
    if (rbFtp.isSelected()) {ob[0][1] = "rbFtp";}
    if (rbFtpe.isSelected()) {ob[0][1] = "rbFtpe";}
    if (rbFtep.isSelected()) {ob[0][1] = "rbFtep";}
    if (rbFtcs.isSelected()) {ob[0][1] = "rbFtcs";}

    ob[1][0] = "_poldeg";
    ob[1][1] = (String) cbPol.getSelectedItem();

    // Caption rows are written only if both lists have a selection.
    if ((0 < aa) && (0 < vv)) {

      int z = 2;

      for (int a = 0; a < aa; a++) {
        ob[z][0] = "_arglist";
        ob[z][1] = (String) argu[a];
        z++;
      }

      for (int v = 0; v < vv; v++) {
        ob[z][0] = "_vallist";
        ob[z][1] = (String) vall[v];
        z++;
      }
    }

    s3Tracker.saveStringArrayOfArrays(ob);

    return true;
  }


  /**
   * the close operations ...
   */
  public void internalFrameClosing(InternalFrameEvent e) {
    // Settings are saved before the count drops, and the clamp keeps openFrameCount from going
    // below zero.
    saveSettings();

    openFrameCount--;
    if (openFrameCount < 0) {
      openFrameCount = 0;
    }
  }

  /**
   * The remaining InternalFrameListener methods are required by the interface and do nothing.
   */
  public void internalFrameClosed(InternalFrameEvent e) {}

  public void internalFrameOpened(InternalFrameEvent e) {}

  public void internalFrameIconified(InternalFrameEvent e) {}

  public void internalFrameDeiconified(InternalFrameEvent e) {}

  public void internalFrameActivated(InternalFrameEvent e) {}

  public void internalFrameDeactivated(InternalFrameEvent e) {}


  /**
   * does nothing, but makes this class Runnable
   */
  public void run() {}

}
