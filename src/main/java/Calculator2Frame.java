/*
 * Builds an internal window that joins two imported data tables on a shared connector column and
 * fits regression functions between their columns. readData has to run first: it loads each
 * project's caption, type, description and row files, fills the caption lists, and offers every
 * caption that both files share as a connector. The start button runs analyzeAll on a worker
 * thread. That thread writes one joined table per delay step to the temp folder, fits each
 * selected argument against each selected value column, can keep only the best fits, and hands the
 * results to the owning AnalyzeFrame. The checkbox and radio handlers in actionPerformed set the
 * shared fields actionMode, docGen, tabGen and theBest, which analyzeAll reads when it runs.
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
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

/**
 * The frame is its own listener for internal frame, item and action events, so every control
 * reports back into the methods below. Runnable is implemented only formally: the worker thread in
 * analyzeAll overrides run itself, so the frame's own empty run is never what executes.
 */
public class Calculator2Frame
    extends JInternalFrame
    implements InternalFrameListener, TableModelListener, ActionListener, ItemListener, Runnable

{
  // button table 
  //---------------
  JTable table;
  JScrollPane scrollpane;
  /**
   * Only saveData reads this model, and saveData returns at once while it is null.
   */
  UniversalDataModel dataModel;

  // buttons
  //--- --- 
  JButton addButton;
  JButton cngButton;
  JButton buttMat;
  JButton buttDel;

  // window handling
  //----------------
  static int openFrameCount = 0;
  /**
   * Pixels between cascaded frames: the n-th open frame is placed at 30*(n-1) on both axes, so the
   * third one sits at (60, 60).
   */
  static final int offset = 30;

  // member variables	
  private int rows = 0;
  private Vector dataV = null;
  private Vector ve = null;
  private Vector vc = null;
  /**
   * Every numeric caption offered as an argument, the connector included. It is built near the end
   * of readData, and itemStateChanged rebuilds the visible argument list from it whenever another
   * connector is chosen. It stays null until readData gets that far, and itemStateChanged checks
   * for that.
   */
  private Vector alVec = null;
  private FileTracker ftr = null;
  private String fileName = "";
  private String Dpath = "";
  String sep = "";
  String ud = "";
  /**
   * Path of the HTML documentation file chosen in openSaveDialog, or the marker "empty" when only
   * a directory was approved. analyzeAll passes it to openGraphics when documentation is switched
   * on.
   */
  String filename = "";

  private JTextField[][] tableRow;
  private int startRow = 0;

  // Files
  private String[][] dataA = null;
  String name1 = "";
  private String pName1 = "";
  String name2 = "";
  private String pName2 = "";
  /**
   * The first twelve characters of each file name, joined by an underscore. It names the temp
   * delay tables and the documentation file.
   */
  String prefix = "";

  // TextFields
  private JTextField tf1;

  // Main Control
  //-------------
  private double qMin = 0.0d;
  private double qMax = 0.0d;
  JComboBox cbPol;
  JComboBox cbCon;
  /**
   * Degree choices. analyzeAll parses the selected text back with Integer.valueOf, so every entry
   * must stay a plain integer.
   */
  private String[] cbPolType = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
  private String[] cbExpType = {"1", "2", "3", "4", "5"};
  private String[] cbConType = null;
  private String[] cbCon2Type = {"1 s", "10 s", "1 min", "5 min", "10 min", "15 min", "1 h", "3 h", "6 h", "1 d", "7 d", "30 d", "1 a"};
  private JTextField cbConT = null;
  /**
   * Match tolerance text. analyzeAll parses it as a double, and a blank or non-numeric entry
   * counts as 0, which demands exact equality of the shifted connector values.
   */
  JTextField tfCon2 = null;
  /**
   * Delay text. It is parsed as a double, and the search then runs from minus this value to plus
   * this value, unless cbD2 asks for this single delay only.
   */
  JTextField tfCon3 = null;

  private ButtonGroup bgFt;
  private JRadioButton rbFta;
  private JRadioButton rbFtl;
  private JRadioButton rbFtp;
  private JRadioButton rbFtep;
  private JRadioButton rbFtpe;
  private JRadioButton rbCon1 = null, rbCon2 = null;
  private JCheckBox cbD = null;
  JCheckBox cbD2 = null;
  JTextField cbReal;
  /**
   * Holds "linear", "polynomial", "exp(polynomial)", "polynomial(exp)" or "auto". analyzeAll
   * compares it literally to choose how each DataAnalyzer is set up, and "auto" matches none of
   * those branches, so no setup call is made for it.
   */
  String actionMode = "linear";

  private JCheckBox cbGD = null, cbGF = null;
  JCheckBox cbGT = null; // include the data tables in the documentation
  private JCheckBox cbBest = null; // Limit the number of results

  // ListBoxes for a list of Captions
  JList valL;
  JList argL;
  private JList v1L, v2L;

  // Associated Models
  private String[] argS;
  private DefaultListModel valLM;
  private DefaultListModel argLM;
  private DefaultListModel v1LM;
  private DefaultListModel v2LM;

  // special strings
  private String delta = "\u0394";
  private String sigma = "\u03C3";

  private String eFileName = "";
  private String docOutput = "";

  // flags
  boolean docGen = false;
  /**
   * docGen and tabGen follow the documentation and table-saving checkboxes. analyzeAll reads them
   * after the search to decide whether to copy tables and which openGraphics variant to call.
   */
  boolean tabGen = false;
  String tableSaveDir = "";
  String tableSaveName = "";
  String tableSaveDescription = "";

  /**
   * Zero means all results are kept; a positive value is the number of fits analyzeAll keeps.
   * openBestDialog sets it, and clearing the checkbox resets it to 0.
   */
  int theBest = 0;
  /**
   * Upper limit offered by the best dialog. readData sets it to n*(n-1) for n numeric captions, so
   * 5 captions give 20 argument/value pairs.
   */
  private int bestMax = 10;

  // infos
  private String infoS;
  private String infoS1;
  private String infoS2;
  private String[] typeS;
  private String[] capsS;
  String[] typeS1;
  String[] capsS1;
  String[] typeS2;
  String[] capsS2;
  String[][] realData1;
  String[][] realData2;
  /**
   * Each count is the number of tabs in that file's type line plus one, as worked out in readData.
   */
  int tabs1, tabs2; // column counts

  // affiliated
  protected AnalyzeFrame af;

  /**
   * Adds this window to the shared count before the panels are built, so the title number and the
   * cascade offset both use the new count. The toolbar, the connector panel and the options panel
   * are stacked in three grid rows. The frame is then packed, enlarged by 10 pixels each way, and
   * that size becomes its minimum. The lists stay empty until readData is called.
   */
  public Calculator2Frame(AnalyzeFrame af)
  {
    // Resizable, closable, not maximizable and iconifiable; the title is filled in just below,
    // once the frame number is known.
    super("", true, true, false, true);
    this.af = af;
    Calculator2Frame.openFrameCount++;

    setTitle("Project " + Calculator2Frame.openFrameCount);
    this.sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    String iconPath = ud + sep + "Icons" + sep + "AnaTwo.gif";
    this.setFrameIcon(new ImageIcon(iconPath));

    JPanel overPanel = new JPanel();
    overPanel.setBorder(new EmptyBorder(1, 1, 1, 1));
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbl_const = new GridBagConstraints();
    gbl_const.fill = GridBagConstraints.HORIZONTAL;
    overPanel.setLayout(gbl);

    gbl_const.gridx = 0;
    gbl_const.gridy = 0;
    JComponent c1 = this.buildActionBar();
    c1.setOpaque(true);
    gbl.setConstraints(c1, gbl_const);
    overPanel.add(c1);

    JPanel panel1 = this.buildConnectPanel();
    gbl_const.gridx = 0;
    gbl_const.gridy = 1;
    gbl.setConstraints(panel1, gbl_const);
    overPanel.add(panel1);

    JPanel panel2 = this.buildOptionsPanel();
    gbl_const.gridx = 0;
    gbl_const.gridy = 2;
    gbl.setConstraints(panel2, gbl_const);
    overPanel.add(panel2);

    setContentPane(overPanel);
    pack();
    // The first frame opens at (0, 0), and each further open frame moves 30 pixels right and down.
    setLocation(Calculator2Frame.offset * (Calculator2Frame.openFrameCount - 1), Calculator2Frame.offset * (Calculator2Frame.openFrameCount - 1));
    Dimension dim1 = this.getSize();
    Dimension dim2 = new Dimension(dim1.width + 10, dim1.height + 10);
    this.setSize(dim2);
    this.setMinimumSize(getSize());
    this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    // Registering itself means that closing the frame runs internalFrameClosing and lowers the
    // shared frame count.
    this.addInternalFrameListener(this);
  }

  //-----------
  // Build UI:
  //-----------

  private JToolBar buildActionBar()
  {
    // The close and start buttons send commands to actionPerformed, while the about and help
    // buttons call the owning AnalyzeFrame directly. The four checkboxes also go through
    // actionPerformed, which opens the matching dialog when a box is ticked and resets state when
    // it is cleared.
    JToolBar mb = new JToolBar();
    mb.setFloatable(false);
    ImageIcon ii1 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "Cancel.gif");
    JButton button1 = new JButton(ii1);
    button1.setToolTipText("<html><p><b>Close</b> this window</p></html>");
    button1.setActionCommand("cancel");
    button1.addActionListener((ActionListener) (this));

    ImageIcon ii2 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "AnaTwo.gif");
    JButton button2 = new JButton(ii2);
    button2.setToolTipText("<html><p>Start <b>analyzing</b>...</p></html>");
    button2.setActionCommand("start");
    button2.addActionListener(this);

    ImageIcon ii7 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "About.gif");
    JButton button7 = new JButton(ii7);
    button7.setToolTipText("<html><p>Show information <b>about</b> this program</p></html>");
    button7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        af.showAboutBox();
      }
    });

    ImageIcon ii8 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "Help.gif");
    JButton button8 = new JButton(ii8);
    button8.setToolTipText("<html><p>Click to get <b>HELP</b></p></html>");
    button8.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        af.openHelpWindow("Analyze2.html");
      }
    });

    // Ticking this opens the table save dialog; if that dialog is cancelled, the box is clicked
    // again so that it clears itself and tabGen goes back to false.
    this.cbGF = new JCheckBox("save generated tables");
    this.cbGF.addActionListener(this);
    this.cbGF.setActionCommand("gFiles");
    this.cbGF.setMnemonic('f');
    this.cbGF.setToolTipText("<html>Check this, if you want to save the generated tables for later use<br><b>(strongly recommended for large files)</b></html>");

    this.cbGD = new JCheckBox("generate documentation");
    this.cbGD.addActionListener((ActionListener) (this));
    this.cbGD.setActionCommand("gDocs");
    this.cbGD.setMnemonic('g');
    this.cbGD.setToolTipText("<html><p>Check this, if you want a generated documentation<br><b>(strongly recommended for large files)</b></p></html>");

    this.cbGT = new JCheckBox("include table data");
    this.cbGT.addActionListener((ActionListener) (this));
    this.cbGT.setActionCommand("gTable");
    this.cbGT.setMnemonic('g');
    // Starts disabled: actionPerformed enables it together with cbGD, and unticks and disables it
    // again when cbGD is cleared.
    this.cbGT.setEnabled(false);
    this.cbGT.setToolTipText("<html><p>Check this, if you want the data tables included in the documentation<br><b>(this is not recommended)</b></p></html>");

    this.cbBest = new JCheckBox("only the best");
    this.cbBest.addActionListener((ActionListener) (this));
    this.cbBest.setActionCommand("best");
    this.cbBest.setMnemonic('b');
    this.cbBest.setEnabled(true);
    this.cbBest.setToolTipText("<HTML><p>Check this,<br> if you want to restrict the number of generated functions and graphs.<br>Only the <b>best regressions</b> will be shown!</p></HTML>");

    // Read-only display of the chosen best count; a single space shows that no limit is set.
    tf1 = new JTextField(2);
    tf1.setEditable(false);
    tf1.setMaximumSize(new Dimension(30, 20));
    tf1.setHorizontalAlignment(JTextField.RIGHT);
    tf1.setText(" ");

    mb.add(button1);
    mb.add(button2);
    mb.add(new JToolBar.Separator(new Dimension(10, 10)));
    mb.add(this.cbGF);
    mb.add(this.cbGD);
    mb.add(this.cbGT);
    mb.add(this.cbBest);
    mb.add(tf1);
    mb.add(new JToolBar.Separator(new Dimension(10, 10)));
    mb.add(new JToolBar.Separator(new Dimension(10, 10)));
    mb.add(button7);
    mb.add(button8);
    return mb;
  } // buildActionBar()

  /**
   * Lays out, from left to right, the first file's captions, the connector combo, the second
   * file's captions, the matching mode with its tolerance field, and the delay options. Both
   * caption lists are disabled and only show what readData loaded. The tolerance and delay fields
   * start disabled until the range mode or the delay checkbox turns them on.
   */
  private JPanel buildConnectPanel()
  {
    JPanel panelV1 = new JPanel();
    panelV1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "The data connector:"));
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbl_const = new GridBagConstraints();
    panelV1.setLayout(gbl);
    String ttText = "<html><p>Here You <b>must</b> select<br>a connector variable</p><p>See the manual for details</p></html>";
    panelV1.setToolTipText(ttText);
    gbl_const.fill = GridBagConstraints.HORIZONTAL;
    gbl_const.ipadx = 1;

    JLabel label1 = new JLabel("The data list (file 1):");
    gbl_const.gridx = 0;
    gbl_const.gridy = 0;
    gbl.setConstraints(label1, gbl_const);
    panelV1.add(label1);

    this.v1LM = new DefaultListModel();
    this.v1L = new JList(this.v1LM);
    // The prototype value fixes the cell width, so the list keeps one width no matter how long the
    // loaded captions are.
    this.v1L.setPrototypeCellValue("01234567890123456");
    this.v1L.setVisibleRowCount(5);
    this.v1L.setToolTipText("<HTML>For Your convenience:<br>The data table captions of the first file.</HTML>");
    this.v1L.setEnabled(false);
    JScrollPane listScrollPane1 = new JScrollPane(this.v1L);
    listScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Dimension dim1 = listScrollPane1.getPreferredSize();
    listScrollPane1.setMinimumSize(dim1);
    listScrollPane1.revalidate();
    gbl_const.gridx = 0;
    gbl_const.gridy = 1;
    // The list spans five grid rows; the height is set back to 1 right after, so the components
    // placed later take single cells again.
    gbl_const.gridheight = 5;
    gbl.setConstraints(listScrollPane1, gbl_const);
    panelV1.add(listScrollPane1);
    gbl_const.gridheight = 1;

    JLabel lab1 = new JLabel(" ");
    gbl_const.gridx = 1;
    gbl_const.gridy = 0;
    gbl.setConstraints(lab1, gbl_const);
    panelV1.add(lab1);

    JLabel label2 = new JLabel("Connector variable:");
    gbl_const.gridx = 2;
    gbl_const.gridy = 2;
    gbl.setConstraints(label2, gbl_const);
    panelV1.add(label2);

    this.cbCon = new JComboBox();
    cbCon.setEditable(false);
    // Every change of selection here rebuilds the argument list in itemStateChanged.
    cbCon.addItemListener((ItemListener) (this));
    ttText = "<html><p>You must select a connector variable here.<br>The best choice will (mostly) be the time.</p></html>";
    cbCon.setToolTipText(ttText);
    gbl_const.gridx = 2;
    gbl_const.gridy = 3;
    gbl.setConstraints(cbCon, gbl_const);
    panelV1.add(cbCon);

    JLabel lab2 = new JLabel(" ");
    gbl_const.gridx = 3;
    gbl_const.gridy = 0;
    gbl.setConstraints(lab2, gbl_const);
    panelV1.add(lab2);

    JLabel label3 = new JLabel("The data list (file 2):");
    gbl_const.gridx = 4;
    gbl_const.gridy = 0;
    gbl.setConstraints(label3, gbl_const);
    panelV1.add(label3);
    this.v2LM = new DefaultListModel();
    this.v2L = new JList(this.v2LM);
    this.v2L.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    this.v2L.setPrototypeCellValue("01234567890123456");
    this.v2L.setVisibleRowCount(5);
    ttText = "For Your convenience: The data table captions of the second file.";
    this.v2L.setToolTipText(ttText);
    this.v2L.setEnabled(false);
    JScrollPane listScrollPane2 = new JScrollPane(this.v2L);
    listScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    listScrollPane2.revalidate();
    Dimension dim2 = listScrollPane2.getPreferredSize();
    listScrollPane2.setMinimumSize(dim2);
    gbl_const.gridx = 4;
    gbl_const.gridy = 1;
    gbl_const.gridheight = 5;
    gbl.setConstraints(listScrollPane2, gbl_const);
    panelV1.add(listScrollPane2);
    gbl_const.gridheight = 1;

    JLabel lab3 = new JLabel("   ");
    gbl_const.gridx = 5;
    gbl_const.gridy = 0;
    gbl.setConstraints(lab3, gbl_const);
    panelV1.add(lab3);

    JLabel label3_0 = new JLabel("The matching mode:");
    gbl_const.gridx = 6;
    gbl_const.gridy = 0;
    gbl.setConstraints(label3_0, gbl_const);
    panelV1.add(label3_0);

    ButtonGroup bgCon = new ButtonGroup();
    // Exact matching is the default. Its handler clears and disables the tolerance field, so
    // analyzeAll reads a tolerance of 0.
    this.rbCon1 = new JRadioButton("match exactly", true);
    rbCon1.addActionListener(this);
    rbCon1.setActionCommand("mExactly");
    ttText = "<HTML><p><b>Select this only, if You are shure<br>that exact exact matches are possible!</b></p></HTML>";
    rbCon1.setToolTipText(ttText);
    bgCon.add(rbCon1);
    gbl_const.gridx = 6;
    gbl_const.gridy = 1;
    gbl.setConstraints(rbCon1, gbl_const);
    panelV1.add(rbCon1);
    rbCon2 = new JRadioButton("match within range");
    rbCon2.addActionListener(this);
    rbCon2.setActionCommand("mRange");
    ttText = "<HTML><p>Find matches within a range<br>that must be selected or entered below:</p></HTML>";
    rbCon2.setToolTipText(ttText);
    bgCon.add(rbCon2);
    gbl_const.gridx = 6;
    gbl_const.gridy = 2;
    gbl.setConstraints(rbCon2, gbl_const);
    panelV1.add(rbCon2);

    ImageIcon ii1 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "TwoClocks.gif");
    // Opens the time conversion dialog and writes the value it returns into the tolerance field.
    this.buttMat = new JButton(ii1);
    this.buttMat.setToolTipText("<html><p>Click to convert a human readable<br><b>time matching range</b> to UNIX-time.</p></html>");
    this.buttMat.setActionCommand("match");
    this.buttMat.addActionListener((ActionListener) (this));
    this.buttMat.setBorderPainted(false);
    gbl_const.gridx = 6;
    gbl_const.gridy = 3;
    gbl.setConstraints(buttMat, gbl_const);
    panelV1.add(buttMat);

    tfCon2 = new JTextField(10);
    tfCon2.setEnabled(false);
    tfCon2.setToolTipText("<HTML><p>Enter a matching precision<br>for the connector variable here.</p></HTML>");
    gbl_const.gridx = 6;
    gbl_const.gridy = 4;
    gbl.setConstraints(tfCon2, gbl_const);
    panelV1.add(tfCon2);

    JLabel label4 = new JLabel("   ");
    gbl_const.gridx = 7;
    gbl_const.gridy = 0;
    gbl.setConstraints(label4, gbl_const);
    panelV1.add(label4);

    JLabel label5 = new JLabel("Allow a delay:");
    gbl_const.gridx = 8;
    gbl_const.gridy = 0;
    gbl.setConstraints(label5, gbl_const);
    panelV1.add(label5);

    // Ticking this enables the delay field, the single-delay box and the delay button; clearing it
    // empties the delay field, which analyzeAll then reads as a delay of 0.
    this.cbD = new JCheckBox("allow delay");
    cbD.addActionListener((ActionListener) (this));
    cbD.setActionCommand("aDelay");
    ttText = "<html><p>Select this to force a timed delay search.<br>Multiple tables will be generated, witch will take a very long time!</p></html>";
    cbD.setToolTipText(ttText);
    gbl_const.gridx = 8;
    gbl_const.gridy = 1;
    gbl.setConstraints(cbD, gbl_const);
    panelV1.add(cbD);

    // When this is ticked, analyzeAll uses the delay field as both the start and the end of the
    // delay range, so it builds only one table.
    cbD2 = new JCheckBox("only this delay:");
    cbD2.addActionListener((ActionListener) (this));
    cbD2.setActionCommand("oneDelay");
    ttText = "<html><p>Select this to force only one delay<br>(no delay searching will occur).<br>You must enter this (one) delay below:</p></html>";
    cbD2.setToolTipText(ttText);
    gbl_const.gridx = 8;
    gbl_const.gridy = 2;
    gbl.setConstraints(cbD2, gbl_const);
    panelV1.add(cbD2);

    ImageIcon ii3 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "Clock.gif");
    this.buttDel = new JButton(ii3);
    this.buttDel.setToolTipText("<html><p>Click to convert a human readable<br><b>delay</b> to UNIX-time.</p></html>");
    this.buttDel.setActionCommand("delay");
    this.buttDel.addActionListener((ActionListener) (this));
    this.buttDel.setBorderPainted(false);
    gbl_const.gridx = 8;
    gbl_const.gridy = 3;
    gbl.setConstraints(buttDel, gbl_const);
    panelV1.add(buttDel);

    tfCon3 = new JTextField(10);
    tfCon3.setEnabled(false);
    tfCon3.setToolTipText("<HTML><p>Enter a <b>delay</b><br>(-range) here.</p></HTML>");
    gbl_const.gridx = 8;
    gbl_const.gridy = 4;
    gbl.setConstraints(tfCon3, gbl_const);
    panelV1.add(tfCon3);
    return panelV1;
  }

  /**
   * Lays out the function type radio buttons, the degree combo and the exponent field, then the
   * value list and the argument list with their select-all buttons. The labels around the lists
   * read as "value = f( argument )". Each radio button sets actionMode through actionPerformed.
   */
  private JPanel buildOptionsPanel()
  {
    JPanel panelV1 = new JPanel();
    panelV1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "The analyzing options:"));
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbl_const = new GridBagConstraints();
    panelV1.setLayout(gbl);
    gbl_const.fill = GridBagConstraints.HORIZONTAL;
    gbl_const.ipadx = 10;

    JLabel label5 = new JLabel("use function type:");
    gbl_const.gridx = 0;
    gbl_const.gridy = 0;
    gbl.setConstraints(label5, gbl_const);
    panelV1.add(label5);
    this.bgFt = new ButtonGroup();
    this.rbFta = new JRadioButton("automatic");
    rbFta.addActionListener((ActionListener) (this));
    rbFta.setActionCommand("fAuto");
    bgFt.add(rbFta);
    gbl_const.gridx = 0;
    gbl_const.gridy = 1;
    gbl.setConstraints(rbFta, gbl_const);
    panelV1.add(rbFta);
    // Automatic mode stays disabled, so the user cannot choose it from this panel.
    rbFta.setEnabled(false);

    this.rbFtl = new JRadioButton("linear", true);
    rbFtl.addActionListener((ActionListener) (this));
    rbFtl.setActionCommand("fLin");
    String ttText = "<html>This generates a function<br><b>f: y = a<sub>1</sub> x + a<sub>0</sub></b></html>";
    rbFtl.setToolTipText(ttText);
    bgFt.add(rbFtl);
    gbl_const.gridx = 0;
    gbl_const.gridy = 2;
    gbl.setConstraints(rbFtl, gbl_const);
    panelV1.add(rbFtl);

    this.rbFtp = new JRadioButton("polynomial");
    rbFtp.addActionListener((ActionListener) (this));
    rbFtp.setActionCommand("fPol");
    ttText = "<html>This generates a function<br><b>f: y = a<sub>n</sub> x<sup>n</sup> ... + a<sub>1</sub> x + a<sub>0</sub></b></html>";
    rbFtp.setToolTipText(ttText);
    bgFt.add(rbFtp);
    gbl_const.gridx = 0;
    gbl_const.gridy = 3;
    gbl.setConstraints(rbFtp, gbl_const);
    panelV1.add(rbFtp);

    this.rbFtep = new JRadioButton("exp(polynomial)");
    rbFtep.addActionListener((ActionListener) (this));
    rbFtep.setActionCommand("fExpP");
    ttText = "<html>This generates a function<br><b>f: y = exp( a<sub>n</sub> x<sup>n</sup> ... + a<sub>1</sub> x + a<sub>0</sub> )</b></html>";
    rbFtep.setToolTipText(ttText);
    bgFt.add(rbFtep);
    gbl_const.gridx = 0;
    gbl_const.gridy = 4;
    gbl.setConstraints(rbFtep, gbl_const);
    panelV1.add(rbFtep);

    this.rbFtpe = new JRadioButton("polynomial(exp)");
    rbFtpe.addActionListener((ActionListener) (this));
    rbFtpe.setActionCommand("fPolE");
    ttText = "<html>This generates a function<br><b>f: y = a<sub>n</sub> e<sup>n x</sup> ... + a<sub>1</sub> e<sup>1 x</sup> + a<sub>0</sub></b></html>";
    rbFtpe.setToolTipText(ttText);
    bgFt.add(rbFtpe);
    gbl_const.gridx = 0;
    gbl_const.gridy = 5;
    gbl.setConstraints(rbFtpe, gbl_const);
    panelV1.add(rbFtpe);

    JLabel lab1 = new JLabel("   ");
    gbl_const.gridx = 1;
    gbl_const.gridy = 0;
    gbl.setConstraints(lab1, gbl_const);
    panelV1.add(lab1);

    JLabel label6 = new JLabel("with:");
    gbl_const.gridx = 2;
    gbl_const.gridy = 0;
    gbl.setConstraints(label6, gbl_const);
    panelV1.add(label6);

    JLabel label7 = new JLabel("max 'degree':");
    gbl_const.gridx = 2;
    gbl_const.gridy = 2;
    gbl.setConstraints(label7, gbl_const);
    panelV1.add(label7);

    this.cbPol = new JComboBox(this.cbPolType);
    cbPol.setEditable(false);
    // Disabled because linear is the default mode; choosing polynomial enables it.
    cbPol.setEnabled(false);
    cbPol.addItemListener((ItemListener) (this));
    cbPol.setSelectedItem("1");
    gbl_const.gridx = 2;
    gbl_const.gridy = 3;
    gbl.setConstraints(cbPol, gbl_const);
    panelV1.add(cbPol);

    JLabel label8 = new JLabel("allow exponent:");
    gbl_const.gridx = 2;
    gbl_const.gridy = 4;
    gbl.setConstraints(label8, gbl_const);
    panelV1.add(label8);

    // Exponent text that analyzeAll reads only in polynomial mode; a blank or non-numeric entry
    // becomes 0.
    this.cbReal = new JTextField(4);
    cbReal.setEditable(true);
    cbReal.setEnabled(false);
    gbl_const.gridx = 2;
    gbl_const.gridy = 5;
    gbl.setConstraints(cbReal, gbl_const);
    panelV1.add(cbReal);

    JLabel lab3 = new JLabel("   ");
    gbl_const.gridx = 3;
    gbl_const.gridy = 0;
    gbl.setConstraints(lab3, gbl_const);
    panelV1.add(lab3);

    JLabel label9 = new JLabel("generate a function for:");
    gbl_const.gridx = 4;
    gbl_const.gridy = 0;
    gbl.setConstraints(label9, gbl_const);
    panelV1.add(label9);

    this.valLM = new DefaultListModel();
    this.valL = new JList(this.valLM);
    this.valL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ttText = "<html>Select the values to be used.<br>To select <b>multiple values hold the [Ctrl]-key</b> while clicking.</html>";
    this.valL.setToolTipText(ttText);
    this.valL.setPrototypeCellValue("01234567890123456789");
    this.valL.setVisibleRowCount(5);
    JScrollPane listScrollPane1 = new JScrollPane(this.valL);
    listScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Dimension dim1 = listScrollPane1.getPreferredSize();
    listScrollPane1.setMinimumSize(dim1);
    listScrollPane1.revalidate();
    gbl_const.gridx = 4;
    gbl_const.gridy = 1;
    gbl_const.gridheight = 5;
    gbl.setConstraints(listScrollPane1, gbl_const);
    panelV1.add(listScrollPane1);
    gbl_const.gridheight = 1;
    ImageIcon ii1 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "SelectAll.gif");
    JButton button1 = new JButton(ii1);
    button1.setToolTipText("<html><p>Select <b>all</b> values</p></html>");
    // Selects every entry of the value list through actionPerformed.
    button1.setActionCommand("allValues");
    button1.addActionListener((ActionListener) (this));
    gbl_const.gridx = 4;
    gbl_const.gridy = 5;
    gbl.setConstraints(button1, gbl_const);
    panelV1.add(button1);

    JLabel label7_0 = new JLabel(" = f ( ");
    gbl_const.gridx = 5;
    gbl_const.gridy = 3;
    gbl.setConstraints(label7_0, gbl_const);
    panelV1.add(label7_0);
    JLabel label7_0_1 = new JLabel("use arguments:");
    gbl_const.gridx = 6;
    gbl_const.gridy = 0;
    gbl.setConstraints(label7_0_1, gbl_const);
    panelV1.add(label7_0_1);
    this.argLM = new DefaultListModel();
    this.argL = new JList(this.argLM);
    this.argL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ttText = "<html>Select the arguments to be used.<br>To select <b>multiple arguments hold the [Ctrl]-key</b> while clicking.</html>";
    this.argL.setToolTipText(ttText);
    this.argL.setPrototypeCellValue("01234567890123456789");
    this.argL.setVisibleRowCount(5);
    JScrollPane listScrollPane1_2 = new JScrollPane(this.argL);
    listScrollPane1_2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    listScrollPane1_2.revalidate();
    Dimension dim1_2 = listScrollPane1_2.getPreferredSize();
    listScrollPane1_2.setMinimumSize(dim1_2);

    gbl_const.gridx = 6;
    gbl_const.gridy = 1;
    gbl_const.gridheight = 5;
    gbl.setConstraints(listScrollPane1_2, gbl_const);
    panelV1.add(listScrollPane1_2);
    gbl_const.gridheight = 1;
    ImageIcon ii1_2 = new ImageIcon(this.ud + this.sep + "Icons" + this.sep + "SelectAll.gif");
    JButton button1_2 = new JButton(ii1_2);
    button1_2.setToolTipText("<html><p>Select <b>all</b> arguments</p></html>");
    button1_2.setActionCommand("allArguments");
    button1_2.addActionListener((ActionListener) (this));
    gbl_const.gridx = 6;
    gbl_const.gridy = 5;
    gbl.setConstraints(button1_2, gbl_const);
    panelV1.add(button1_2);

    JLabel label7_0_2 = new JLabel(" )");
    gbl_const.gridx = 7;
    gbl_const.gridy = 3;
    gbl.setConstraints(label7_0_2, gbl_const);
    panelV1.add(label7_0_2);

    return panelV1;
  }

  /**
   * For each project it expects a .cnt file whose first two lines hold tab-separated captions and
   * types, a .dsc description, and a .ndb file with one tab-separated row per line. If either .cnt
   * file gives nothing or fewer than two lines, it shows an error and returns before any list is
   * filled. Otherwise it fills the caption, argument, value and connector lists, builds alVec, and
   * parses both row files into realData1 and realData2.
   */
  protected void readData(String path1, String file1, String path2, String file2)
  {
    this.name1 = file1;
    this.pName1 = path1;
    this.name2 = file2;
    this.pName2 = path2;
    // With the twelve-character limit, the names "abcdefghijklmnop" and "data" give the prefix
    // "abcdefghijkl_data".
    String sName1 = this.name1;
    if (12 < sName1.length())
    {
      sName1 = sName1.substring(0, 12);
    }
    String sName2 = this.name2;
    if (12 < sName2.length())
    {
      sName2 = sName2.substring(0, 12);
    }
    this.prefix = sName1 + "_" + sName2;

    this.sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    this.Dpath = ud + this.sep + "Data";

    FileTracker file1_ndb = new FileTracker(path1, file1 + ".ndb");
    FileTracker file1_cnt = new FileTracker(path1, file1 + ".cnt");
    FileTracker file1_dsc = new FileTracker(path1, file1 + ".dsc");
    FileTracker file2_ndb = new FileTracker(path2, file2 + ".ndb");
    FileTracker file2_cnt = new FileTracker(path2, file2 + ".cnt");
    FileTracker file2_dsc = new FileTracker(path2, file2 + ".dsc");

    String header = "Test";
    header = "Test";
    String[] caps1 = file1_cnt.readStringArray();
    String[] caps2 = file2_cnt.readStringArray();
    infoS = "Test";
    // Both descriptions are kept one after the other, separated by a blank line.
    this.infoS = file1_dsc.readString();
    this.infoS += "\n\n" + file2_dsc.readString();

    if (caps1 == null) // nothing read
    {
      JOptionPane.showMessageDialog(this, "Sorry, the project file\n"
        + file1 + "\nis not valid.\n"
        + "Please import the data first "
        + "with the 'Tools'/'Import' option",
        "Try with another file",
        JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The type line is read from index 1, so a file with fewer than two lines cannot be parsed.
    if (caps1.length < 2) // wrong file
    {
      JOptionPane.showMessageDialog(this, "Sorry, the project file\n"
        + file1 + "\nis not valid.\n"
        + "Please import the data first "
        + "with the 'Tools'/'Import' option",
        "Try with another file",
        JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (caps2 == null) // nothing read
    {
      JOptionPane.showMessageDialog(this, "Sorry, the project file\n"
        + file2 + "\nis not valid.\n"
        + "Please import the data first "
        + "with the 'Tools'/'Import' option",
        "Try with another file",
        JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (caps2.length < 2) // wrong file
    {
      JOptionPane.showMessageDialog(this, "Sorry, the project file\n"
        + file2 + "\nis not valid.\n"
        + "Please import the data first "
        + "with the 'Tools'/'Import' option",
        "Try with another file",
        JOptionPane.ERROR_MESSAGE);
      return;
    }

    // find number of tabs for first file
    int dim2 = 1;
    for (int i = 0; i < caps1[1].length(); i++)
    {
      if (caps1[1].substring(i, i + 1).equals("\t"))
      {
        dim2++;
      }
    }
    tabs1 = dim2;

    // find number of tabs for second file
    dim2 = 1;
    for (int i = 0; i < caps2[1].length(); i++)
    {
      if (caps2[1].substring(i, i + 1).equals("\t"))
      {
        dim2++;
      }
    }
    tabs2 = dim2;
    int tabs = tabs1 + tabs2;
    capsS1 = new String[tabs1];
    typeS1 = new String[tabs1];
    capsS2 = new String[tabs2];
    typeS2 = new String[tabs2];
    capsS = new String[tabs];
    typeS = new String[tabs];
    int pos = -1;
    // Each pass cuts off the text up to the next tab. When no tab is left, the whole rest becomes
    // this field, untrimmed. Empty types become a single space, so every slot holds some text.
    for (int i = 0; i < tabs1; i++)
    {
      pos = caps1[1].indexOf("\t");
      if (-1 < pos)
      {
        this.typeS1[i] = caps1[1].substring(0, pos).trim();
        caps1[1] = caps1[1].substring(pos + 1, caps1[1].length());
      }
      else
      {
        this.typeS1[i] = caps1[1].substring(0, caps1[1].length());
      }
      if (this.typeS1[i] == null)
      {
        this.typeS1[i] = " ";
      }
      if (this.typeS1[i].equals(""))
      {
        this.typeS1[i] = " ";
      }
    }
    pos = -1;
    // Captions are split the same way; an empty caption becomes "No Caption", so every list entry
    // stays visible and can be matched.
    for (int i = 0; i < tabs1; i++)
    {
      pos = caps1[0].indexOf("\t");
      if (-1 < pos)
      {
        this.capsS1[i] = caps1[0].substring(0, pos).trim();
        caps1[0] = caps1[0].substring(pos + 1, caps1[0].length());
      }
      else
      {
        this.capsS1[i] = caps1[0].substring(0, caps1[0].length());
      }
      if (this.capsS1[i] == null)
      {
        this.capsS1[i] = "No Caption";
      }
      if (this.capsS1[i].equals(""))
      {
        this.capsS1[i] = "No Caption";
      }
    }
    // File 1 fills the first tabs1 slots of the combined arrays, and file 2 fills the slots after
    // them, so column i of file 2 sits at index tabs1 + i.
    for (int i = 0; i < tabs1; i++)
    {
      this.v1LM.addElement(this.capsS1[i]);
      this.capsS[i] = this.capsS1[i];
      this.typeS[i] = this.typeS1[i];
    }

    pos = -1;
    for (int i = 0; i < tabs2; i++)
    {
      pos = caps2[1].indexOf("\t");
      if (-1 < pos)
      {
        this.typeS2[i] = caps2[1].substring(0, pos).trim();
        caps2[1] = caps2[1].substring(pos + 1, caps2[1].length());
      }
      else
      {
        this.typeS2[i] = caps2[1].substring(0, caps2[1].length());
      }
      if (this.typeS2[i] == null)
      {
        this.typeS2[i] = " ";
      }
      if (this.typeS2[i].equals(""))
      {
        this.typeS2[i] = " ";
      }
    }
    pos = -1;
    for (int i = 0; i < tabs2; i++)
    {
      pos = caps2[0].indexOf("\t");
      if (-1 < pos)
      {
        this.capsS2[i] = caps2[0].substring(0, pos).trim();
        caps2[0] = caps2[0].substring(pos + 1, caps2[0].length());
      }
      else
      {
        this.capsS2[i] = caps2[0].substring(0, caps2[0].length());
      }
      if (this.capsS2[i] == null)
      {
        this.capsS2[i] = "No Caption";
      }
      if (this.capsS2[i].equals(""))
      {
        this.capsS2[i] = "No Caption";
      }
    }
    for (int i = 0; i < tabs2; i++)
    {
      this.v2LM.addElement(this.capsS2[i]);
      this.capsS[i + tabs1] = this.capsS2[i];
      this.typeS[i + tabs1] = this.typeS2[i];
    }

    // prepare macro selection for possible values and arguments
    int k1 = 0, k2 = 0;
    // Only Date, Numerical and Count columns become arguments and values. Each setSelectedIndex
    // call replaces the whole list selection with one index rather than adding to it.
    for (int i = 0; i < tabs1; i++)
    {
      if (this.typeS1[i].equals("Date")
        || this.typeS1[i].equals("Numerical")
        || this.typeS1[i].equals("Count")
        )
      {
        this.argLM.addElement(this.capsS1[i]);
        this.valLM.addElement(this.capsS1[i]);
        this.argL.setSelectedIndex(k1);
        k1++;
      }
      if (this.typeS1[i].equals("Text"))
      {
      }
    }
    for (int i = 0; i < tabs2; i++)
    {
      // Captions already taken from file 1 are skipped, so a caption shared by both files appears
      // only once in each list.
      if ((this.typeS2[i].equals("Date")
        || this.typeS2[i].equals("Numerical")
        || this.typeS2[i].equals("Count"))
        && !this.argLM.contains(this.capsS2[i])
        )
      {
        this.argLM.addElement(this.capsS2[i]);
        this.valLM.addElement(this.capsS2[i]);
        this.argL.setSelectedIndex(k2);
        k2++;
      }
      if (this.typeS2[i].equals("Text")
        && !this.argLM.contains(this.capsS2[i])
        )
      {
      }
    }

    // find common data columns
    for (int i = 0; i < tabs1; i++)
    {
      for (int j2 = 0; j2 < tabs2; j2++)
      {
        if (this.capsS1[i].equals(this.capsS2[j2]))
        {
          this.cbCon.addItem(this.capsS1[i]);
        }
      }
    }
    // Adding the first item to the empty combo already selected index 0, so when no item is named
    // UNIX-time, the first common caption stays selected.
    if (0 < this.cbCon.getItemCount())
    {
      for (int i = 0; i < this.cbCon.getItemCount(); i++)
      {
        if (this.cbCon.getItemAt(i).equals("UNIX-time"))
        {
          this.cbCon.setSelectedIndex(i);
          break;
        }
      }
      // For a UNIX-time connector, the delay search and range matching are switched on and their
      // fields enabled. setSelected fires no action event, so cbD2 and the delay button keep the
      // enabled state they already had.
      if (this.cbCon.getSelectedItem().equals("UNIX-time"))
      {
        cbD.setSelected(true);
        rbCon2.setSelected(true);
        tfCon2.setEnabled(true);
        tfCon3.setEnabled(true);
      }
    }
    else
    {
      JOptionPane.showMessageDialog(this, "Sorry, the data files\n"
        + "do not have common data columns!\n\n"
        + "Hence there are non variables\n"
        + "that can be used as connector!\n"
        + "See the manual for details.",
        "Try with other files",
        JOptionPane.ERROR_MESSAGE);
    }
    int[] cv = new int[argLM.getSize()];
    // alVec keeps the full argument list, connector included. The connector is then removed from
    // the visible list only, so itemStateChanged can later rebuild the list for another connector.
    this.alVec = new Vector();
    for (int i = 0; i < this.argLM.getSize(); i++)
    {
      this.alVec.addElement((String) this.argLM.elementAt(i));
    }
    for (int i = 0; i < this.argLM.getSize(); i++)
    {
      if (this.argLM.getElementAt(i).equals(this.cbCon.getSelectedItem()))
      {
        this.argLM.removeElement(this.cbCon.getSelectedItem());
        break;
      }
    }
    // Every ordered pair of distinct numeric captions gives one possible fit: n*(n-1), so 4
    // captions give 12.
    this.bestMax = this.alVec.size() * (this.alVec.size() - 1);
    // read the arrays
    String[] unsortedData = new String[1];
    // Each .ndb line is split into exactly tabs1 fields. Extra text stays joined to the last
    // field, and once no tab is left the rest of the line repeats in the remaining fields, so
    // "a\tb" with three columns gives "a", "b", "b".
    unsortedData = file1_ndb.readStringArray();
    int dim1 = unsortedData.length;
    this.realData1 = new String[dim1][tabs1];
    for (int j = 0; j < dim1; j++)
    {
      pos = -1;
      for (int i = 0; i < tabs1; i++)
      {
        this.realData1[j][i] = "";
        pos = unsortedData[j].indexOf("\t");
        if (-1 < pos)
        {
          this.realData1[j][i] = unsortedData[j].substring(0, pos).trim();
          unsortedData[j] = unsortedData[j].substring(pos + 1, unsortedData[j].length());
        }
        else
        {
          this.realData1[j][i] = unsortedData[j];
        }
        if (this.realData1[j][i] == null)
        {
          this.realData1[j][i] = " ";
        }
        if (this.realData1[j][i].equals(""))
        {
          this.realData1[j][i] = " ";
        }
      }
    }
    unsortedData = null;
    unsortedData = new String[1];
    unsortedData = file2_ndb.readStringArray();
    int dim2_1 = unsortedData.length;
    this.realData2 = new String[dim2_1][tabs2];
    for (int j = 0; j < dim2_1; j++)
    {
      pos = -1;
      for (int i = 0; i < tabs2; i++)
      {
        this.realData2[j][i] = "";
        pos = unsortedData[j].indexOf("\t");
        if (-1 < pos)
        {
          this.realData2[j][i] = unsortedData[j].substring(0, pos).trim();
          unsortedData[j] = unsortedData[j].substring(pos + 1, unsortedData[j].length());
        }
        else
        {
          this.realData2[j][i] = unsortedData[j];
        }
        if (this.realData2[j][i] == null)
        {
          this.realData2[j][i] = " ";
        }
        if (this.realData2[j][i].equals(""))
        {
          this.realData2[j][i] = " ";
        }
      }
    }
    return;
  }

  /**
   * Returns at once when there is no data model. Otherwise it keeps only the rows that have at
   * least one non-blank cell among the first 16 columns, and joins each kept row's 16 cells with
   * tabs.
   */
  protected void saveData()
  {
    this.sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    this.Dpath = ud + this.sep + "Data";
    if (this.dataModel == null)
    {
      return;
    }

    // removing empty lines
    //------------------------------
    int size = dataModel.getRowCount();
    int b = 0;
    int hit = 0;
    int hit2 = 0;
    String tmpStr = "";
    // Kept rows are packed from index 0 upward, with b counting them; if none are kept the method
    // returns, otherwise they are copied into an array exactly b long.
    String[] stringArray = new String[size];
    for (int i = 0; i < size; i++)
    {
      hit = 0;
      for (int j = 0; j < 16; j++) // look for content
      {
        tmpStr = (String) dataModel.getValueAt(i, j).toString();
        if (tmpStr != null && !tmpStr.trim().equals(""))
        {
          hit = 1;
        }
      }
      if (hit != 0)
      {
        for (int j = 0; j < 16; j++) // keep the row
        {
          tmpStr = (String) dataModel.getValueAt(i, j).toString();
          if (j == 0)
          {
            stringArray[b] = tmpStr;
          }
          else
          {
            stringArray[b] = stringArray[b] + "\t" + tmpStr;
          }
        }
        b++;
      }
    }
    if (b <= 0)
    {
      return;
    }
    String[] artSaveS = new String[b];
    for (int j = 0; j < b; j++)
    {
      artSaveS[j] = stringArray[j];
    }
  } // end saveData

  //-------------------------------
  // Actions:
  //--------
  public void analyzeAll()
  {

    (new Thread(this)
    {
      // This override replaces the Thread's own run, so the frame given to the constructor is
      // never run. The steps are: read the delay and tolerance, filter the rows, write one joined
      // table per delay to the temp folder, optionally copy those tables to the save directory,
      // fit every selected argument/value pair in each table, trim and sort by sigmaR when a best
      // count is set, and finally open the results window on the event thread.
      public void run()
      {
        // Lowest priority, together with the yield calls inside the loops, leaves room for other
        // threads during the long search.
        setPriority(Thread.MIN_PRIORITY);
        // prepare
        af.mb.setText("Preparing tables...");
        // paintImmediately repaints the status text right away, so each stage shows while the
        // worker keeps running.
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
        double assco = 0.0d;
        Vector resultV = new Vector();
        double extra = 0.0d;
        int ordnung = 1;
        double dd = 0.0d;
        double dm = 0.0d;
        String mTy = (String) cbCon.getSelectedItem();
        // read the delay
        String s1 = tfCon3.getText();
        // A blank or non-numeric delay becomes 0, so the range collapses to the single delay 0.
        if (!s1.equals(""))
        {
          try
          {
            dd = Double.valueOf(s1).doubleValue();
          }
          catch (NumberFormatException nfExc1)
          {
            dd = 0.0d;
          }
        }
        // read the match
        s1 = tfCon2.getText();
        if (!s1.equals(""))
        {
          try
          {
            dm = Double.valueOf(s1).doubleValue();
          }
          catch (NumberFormatException nfExc1)
          {
            dm = 0.0d;
          }
        }
        // Only rows with at least two numeric fields are kept for matching, since a row with a
        // single number cannot give an argument/value pair.
        Vector vtemp1 = new Vector();
        Vector vtemp2 = new Vector();
        String[] vs11 = new String[tabs1];
        int j1 = 0;
        double tempMin = 0.0d;
        for (int i = 0; i < realData1.length; i++)
        {
          j1 = 0;
          vs11 = new String[tabs1];
          for (int j = 0; j < vs11.length; j++)
          {
            vs11[j] = "";
          }
          for (int j = 0; j < tabs1; j++)
          {
            if (realData1[i][j] != null)
            {
              try
              {
                tempMin = Double.valueOf(realData1[i][j]).doubleValue();
                j1++;
              }
              catch (NumberFormatException nfe1)
              {
              } // not numeric
              vs11[j] = realData1[i][j];
            }
          }
          // Fields "12", "x", "3.5" give j1 = 2, so that row is kept; fields "12", "x", "y" give
          // j1 = 1, so it is dropped.
          if (1 < j1)
          {
            vtemp1.addElement(vs11);
          }
        }
        String[] vs22 = new String[tabs2];
        for (int i = 0; i < realData2.length; i++)
        {
          j1 = 0;
          vs22 = new String[tabs2];
          for (int j = 0; j < vs22.length; j++)
          {
            vs22[j] = "";
          }
          for (int j = 0; j < tabs2; j++)
          {
            if (realData2[i][j] != null)
            {
              try
              {
                tempMin = Double.valueOf(realData2[i][j]).doubleValue();
                j1++;
              }
              catch (NumberFormatException nfeS1)
              {
              } // not numeric
            }
            vs22[j] = realData2[i][j];
          }
          if (1 < j1)
          {
            vtemp2.addElement(vs22);
          }
        }
        // u and uc are the connector's column in file 1 and in file 2, found by caption. vs33 and
        // ts33 then list the remaining captions and types, file 1 first. For example, tabs1 = 4
        // and tabs2 = 3 give 5 joined columns.
        int u = -1;
        int uc = -1;
        String[] vs33 = new String[tabs1 + tabs2 - 2];
        String[] ts33 = new String[tabs1 + tabs2 - 2];
        int as = 0;
        for (int i = 0; i < tabs1; i++)
        {
          if (capsS1[i].equals(cbCon.getSelectedItem()))
          {
            u = i;
            break;
          }
        }
        for (int i = 0; i < tabs2; i++)
        {
          if (capsS2[i].equals(cbCon.getSelectedItem()))
          {
            uc = i;
            break;
          }
        }
        int col = 0;
        for (int i = 0; i < tabs1; i++)
        {
          if (i != u)
          {
            vs33[col] = capsS1[i];
            ts33[col] = typeS1[i];
            col++;
          }
        }
        for (int i = 0; i < tabs2; i++)
        {
          if (i != uc)
          {
            vs33[col] = capsS2[i];
            ts33[col] = typeS2[i];
            col++;
          }
        }
        // The tolerance is also the step between delays. A tolerance of 0 would never move the
        // loop forward, so the step falls back to 1, while matching still uses the original dm.
        double dm1 = dm;
        if (dm1 <= 0.0d)
        {
          dm1 = 1.0d;
        }
        Vector vtempTemp = new Vector();
        int iTemp = 0;
        int iTemp2 = 0;
        String[] s33_2 = new String[tabs1 + tabs2 - 2];
        double dhm1 = 0.0d;
        int jmax = -1;
        String sData = "";
        // A delay of 10 with tolerance 5 gives the steps -10, -5, 0, 5, 10: five tables, numbered
        // 0 to 4. With cbD2 ticked, the range shrinks to the single delay 10.
        double dax = -dd;
        double dend = dd;
        if (cbD2.isSelected())
        {
          dax = dd;
          dend = dd;
        }
        for (double dda = dax; dda <= dend; dda = dda + dm1)
        {
          if (dda == 0)
          {
            af.mb.setText("Comparing files, searching matches...");
          }
          else
          {
            af.mb.setText("Comparing files, searching matches... delay " + dda);
          }
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
          // Each delay step gets its own temp file named prefix plus the step number. The file is
          // marked for deletion when the program exits and is first written with an empty string
          // before any matches are added.
          File fTemp = new File(ud + sep + "temp" + sep + prefix + iTemp + ".dly");
          FileTracker ftTemp = new FileTracker(ud + sep + "temp", prefix + iTemp + ".dly");
          fTemp.deleteOnExit();
          ftTemp.saveString("");
          // vtempTemp stores the delay of each table at the table's number, and the analysis loop
          // reads it back into each ResultData.
          vtempTemp.addElement(new Double(dda));
          iTemp++;
          // generate a single table with both verified files
          for (int i = 0; i < vtemp1.size(); i++)
          {
            // The progress bar runs from 0 to 100 once for every delay step.
            af.pb.setValue((100 * i) / vtemp1.size());
            af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
            Thread.yield();
            vs11 = (String[]) vtemp1.elementAt(i);
            double dhm2;
            try
            { //1: left
              // A row whose connector value is not numeric is skipped, on the left side here and
              // on the right side below.
              dhm2 = Double.valueOf(vs11[u]).doubleValue(); dhm1 = dhm2;
            }
            catch (NumberFormatException nfeLef)
            {
              continue;
            }
            for (int ii = 0; ii < vtemp2.size(); ii++)
            { //2: right
              vs22 = (String[]) vtemp2.elementAt(ii);
              try
              {
                dhm2 = Double.valueOf(vs22[uc]).doubleValue();
              }
              catch (NumberFormatException nfeRig)
              {
                continue;
              }
              // A pair matches when the left connector equals the right connector shifted by the
              // delay, within the tolerance. With left 1000, right 990 and delay 10, |1000 - 1000|
              // = 0, which is a match for any tolerance of 0 or more.
              if (Math.abs(dhm1 - (dhm2 + dda)) <= dm)
              {
                // The joined row holds the left row without its connector, followed by the right
                // row without its connector, in the same order as vs33.
                s33_2 = new String[tabs1 + tabs2 - 2];
                int iTemp3 = 0;
                for (int j6 = 0; j6 < vs11.length; j6++)
                { // write from left
                  if (j6 != u)
                  {
                    s33_2[iTemp3] = vs11[j6];
                    iTemp3++;
                  }
                }
                for (int j6 = 0; j6 < vs22.length; j6++)
                { // write from right
                  if (j6 != uc)
                  {
                    s33_2[iTemp3] = vs22[j6];
                    iTemp3++;
                  }
                }
                sData = "";
                for (int j6 = 0; j6 < s33_2.length - 1; j6++)
                {
                  sData = sData + s33_2[j6] + "\t";
                }
                // Each match becomes one tab-separated line; the true flag is passed on every
                // write that follows the file's first empty write.
                ftTemp.saveString(sData + s33_2[s33_2.length - 1] + "\n", true);
              }
            }
          }
        }
        // generate files with all tables for the program
        if (tabGen)
        {
          // Copies each temp table into the chosen save directory as a .ndb file, adds a .cnt file
          // with the caption and type lines of the joined columns, and a .dsc file with the
          // description, delay and tolerance. The loop repeats the search's delay range, so the
          // saved numbers line up with the temp files.
          af.mb.setText("Saving data tables...");
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
          iTemp = 0;
          FileTracker ftTemp2 = null;
          String sdat = "";
          for (double dda = dax; dda <= dend; dda = dda + dm1)
          {
            ftTemp2 = new FileTracker(ud + sep + "temp", prefix + iTemp + ".dly");
            FileTracker ftTemp3 = new FileTracker(tableSaveDir, tableSaveName + iTemp + ".ndb");
            ftTemp3.saveString(ftTemp2.readString());
            String sText = "";
            for (int j6 = 0; j6 < vs33.length - 1; j6++)
            {
              sText = sText + vs33[j6] + "\t";
            }
            sText = sText + vs33[vs33.length - 1] + "\n";
            for (int j6 = 0; j6 < ts33.length - 1; j6++)
            {
              sText = sText + ts33[j6] + "\t";
            }
            sText = sText + ts33[ts33.length - 1];
            ftTemp3 = new FileTracker(tableSaveDir, tableSaveName + iTemp + ".cnt");
            ftTemp3.saveString(sText);
            ftTemp3 = new FileTracker(tableSaveDir, tableSaveName + iTemp + ".dsc");
            ftTemp3.saveString(tableSaveDescription + "\n\n"
              + "Used a delay=" + dda + "\n"
              + "and a match=" + dm + " for "
              + mTy + "");
            iTemp++;
          }
        }
        // analyze the temporary tables
        iTemp2 = iTemp;
        // iTemp2 holds the number of tables, from which the result step builds the temp file paths
        // passed on for documentation.
        af.mb.setText("Doing the analysis...");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
        FileTracker ftTemp3 = null;
        s33_2 = new String[1];
        double[][] delatX = null;
        jmax = -1;
        // Each temp table is read back line by line and split into tabs1 + tabs2 - 2 fields, with
        // the same placeholders as in readData.
        for (int jt = 0; jt < vtempTemp.size(); jt++)
        {
          Thread.yield();
          ftTemp3 = new FileTracker(ud + sep + "temp", prefix + jt + ".dly");
          s33_2 = new String[1];
          s33_2 = ftTemp3.readStringArray();
          int dim1 = s33_2.length;
          String[][] dataA = new String[dim1][tabs1 + tabs2 - 2];
          for (int j2 = 0; j2 < dim1; j2++)
          {
            jmax = -1;
            for (int i = 0; i < (tabs1 + tabs2 - 2); i++)
            {
              dataA[j2][i] = "";
              jmax = s33_2[j2].indexOf("\t");
              if (-1 < jmax)
              {
                dataA[j2][i] = s33_2[j2].substring(0, jmax).trim();
                s33_2[j2] = s33_2[j2].substring(jmax + 1, s33_2[j2].length());
              }
              else
              {
                dataA[j2][i] = s33_2[j2];
              }
              if (dataA[j2][i] == null)
              {
                dataA[j2][i] = " ";
              }
              if (dataA[j2][i].equals(""))
              {
                dataA[j2][i] = " ";
              }
            }
          }
          // fill the array from the strings
          double[][] dUsf = null;
          sData = "";
          // Non-numeric cells, the single-space placeholders included, become NaN in the numeric
          // matrix that the analyzer receives.
          dUsf = new double[dataA.length][tabs1 + tabs2 - 2];
          for (int i = 0; i < dataA.length; i++)
          {
            for (int j6 = 0; j6 < dUsf[i].length; j6++)
            {
              String s = dataA[i][j6];
              s = s.trim();
              try
              {
                dUsf[i][j6] = Double.valueOf(s).doubleValue();
              }
              catch (NumberFormatException nfe)
              {
                dUsf[i][j6] = Double.NaN;
              }
            }
          }
          // A table with no matched rows produces no fits for that delay.
          if (dUsf.length > 0)
          {
            // vector for the {argument}s
            //----------------------------
            Object[] ao = argL.getSelectedValues();
            Object[] ao2 = valL.getSelectedValues();
            String sA = "selected:";
            int i = 0;
            int i2 = 0;
            for (int kw = 0; kw < ao.length; kw++)
            {
              System.gc();
              String s5 = (String) ao[kw];
              // The argument's joined column is found by caption; when a caption occurs twice, the
              // later column wins.
              for (int j = 0; j < vs33.length; j++)
              {
                if (vs33[j].equals(s5))
                {
                  i = j;
                }
              }
              // vector for the {value}s
              //----------------------------------
              for (int j = 0; j < vs33.length; j++)
              {
                // Value columns exclude the argument itself, must have a numeric type, and must be
                // selected in the value list.
                if (j == i)
                {
                  continue;
                }
                if (ts33[j].equals("Date") ||
                  ts33[j].equals("Numerical") ||
                  ts33[j].equals("Count")
                  )
                {
                  boolean h1 = false;
                  for (int i3 = 0; i3 < ao2.length; i3++)
                  {
                    String s6 = (String) ao2[i3];
                    if (vs33[j].equals(s6))
                    {
                      h1 = true;
                    }
                  }
                  double[] d = new double[1];
                  if (h1)
                  {
                    int i5 = i;
                    int i6 = j;
                    // Each pair gets a fresh analyzer over the whole numeric matrix, with column
                    // i5 as the argument and column i6 as the value.
                    DataAnalyzer da = new DataAnalyzer(dUsf);
                    if (actionMode.equals("linear"))
                    {
                      da.setLinear();
                    }
                    ;
                    if (actionMode.equals("polynomial"))
                    {
                      String trS = cbReal.getText();
                      extra = 0.0d;
                      ordnung = 1;
                      if (!trS.equals(""))
                      {
                        // A non-numeric exponent text falls back to 0, as for the delay and match
                        // fields.
                        try
                        {
                          extra = Double.valueOf(trS).doubleValue();
                        }
                        catch (NumberFormatException nfeExtra)
                        {
                          extra = 0.0d;
                        }
                      }
                      // In both exponential modes the degree also comes from the combo, even
                      // though it is disabled there, so it keeps whatever value was last selected.
                      ordnung = Integer.valueOf((String) cbPol.getSelectedItem()).intValue();
                      da.setPolynomial(ordnung, extra);
                    }
                    ;
                    if (actionMode.equals("polynomial(exp)"))
                    {
                      extra = 0.0d;
                      ordnung = 1;
                      ordnung = Integer.valueOf((String) cbPol.getSelectedItem()).intValue();
                      da.setPolyExponential(ordnung);
                    }
                    ;
                    if (actionMode.equals("exp(polynomial)"))
                    {
                      extra = 0.0d;
                      ordnung = 1;
                      ordnung = Integer.valueOf((String) cbPol.getSelectedItem()).intValue();
                      da.setExpPolynomial(ordnung);
                    }
                    ;
                    // generate a list with results (coefficients)
                    double[] dErg = da.doAnalyze(i5, i6);
                    // Only numerical analyses that return coefficients become results. Each
                    // ResultData copies the fit statistics together with this table's delay, the
                    // tolerance and the connector name.
                    if (da.isNumerical() && dErg != null)
                    {
                      ResultData rd = new ResultData();
                      rd.points = da.getPoints();
                      rd.coefficient = dErg;
                      rd.degree = ordnung;
                      rd.delay = ((Double) vtempTemp.elementAt(jt)).doubleValue();
                      rd.match = dm;
                      rd.matchName = mTy;
                      rd.arg = vs33[i5];
                      rd.val = vs33[i6];
                      rd.mueX = da.getMueX();
                      rd.mueY = da.getMueY();
                      rd.sigma = da.getSigma();
                      rd.sigmaX = da.getSigmaX();
                      rd.sigmaY = da.getSigmaY();
                      rd.sigmaR = da.getSigmaR();
                      rd.correlation = da.getCorrelation();
                      rd.type = actionMode;
                      rd.dataType = ts33[i5];
                      rd.extra = extra;
                      rd.xMin = da.getArgMin();
                      rd.xMax = da.getArgMax();
                      rd.yMin = da.getValMin();
                      rd.yMax = da.getValMax();
                      rd.points = da.getPoints();
                      // generate the data for percentage arguments here:
                      //--------------------------------------------------
                      if (ts33[i5].equals("Count"))
                      {
                        // For Count arguments, the points are replaced by per-x means from
                        // DataCollector, a percentage is computed from those means, and yMin and
                        // yMax are widened to include them. The mean array is dropped once the
                        // bounds are set.
                        double[] dx1 = new double[dUsf.length];
                        for (int c9s = 0; c9s < dx1.length; c9s++)
                        {
                          dx1[c9s] = dUsf[c9s][i5];
                        }
                        double[] dy1 = new double[dUsf.length];
                        for (int c9s = 0; c9s < dy1.length; c9s++)
                        {
                          dy1[c9s] = dUsf[c9s][i6];
                        }
                        DataCollector dc = new DataCollector();
                        DoublePoints dp = dc.createMeans(dx1, dy1);
                        rd.pointsY = dp.getY();
                        rd.percentage = dc.calculatePercentage(rd.pointsY);
                        rd.points = dp.getXY();
                        for (int c9s = 0; c9s < rd.pointsY.length; c9s++)
                        {
                          if (rd.pointsY[c9s] < rd.yMin)
                          {
                            rd.yMin = rd.pointsY[c9s];
                          }
                        }
                        for (int c9s = 0; c9s < rd.pointsY.length; c9s++)
                        {
                          if (rd.yMax < rd.pointsY[c9s])
                          {
                            rd.yMax = rd.pointsY[c9s];
                          }
                        }
                        rd.val = rd.val + "";
                        rd.pointsY = null;
                        System.gc();
                      }
                      if (rd != null)
                      {
                        resultV.addElement(rd);
                      }
                    }
                  }
                }
              }
            }
          } // table completed
        } //end for all delays
        // --------------------------------------------------------------
        // Only the best:
        //----------------
        int dimension = resultV.size();
        // Prints the number of results found before any trimming.
        System.out.println("VANA size " + dimension);
        // The status text changes only when trimming will actually happen.
        if (theBest < resultV.size()
          && 0 < theBest
          )
        {
          af.mb.setText("Searching the best results...");
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
        }
        // Each pass removes the result with the largest sigmaR until theBest results remain;
        // results with sigmaR below 1e-10 are removed as well. For example, 30 results with
        // theBest 10 take 20 removals, and after 5 of them the progress bar shows 100*5/20 = 25.
        while (theBest < resultV.size() && 0 < theBest)
        {
          af.pb.setValue((100 * (dimension - resultV.size())) / (dimension - theBest));
          af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
          double assco1 = 0.0d;
          double dai = 0.0d;
          int ai = 0;
          // The scan starts from the first result as its worst-so-far candidate.
          dai = ((ResultData) resultV.elementAt(0)).sigmaR;
          if (dai < 0.0000000001)
          {
            resultV.removeElementAt(0);
            continue;
          }
          ResultData tempRd = new ResultData();
          for (int i = 0; i < resultV.size(); i++)
          {
            assco1 = ((ResultData) resultV.elementAt(i)).sigmaR;
            if (assco1 < 0.0000000001)
            {
              resultV.removeElementAt(i);
              continue;
            }
            else if (dai < assco1)
            {
              dai = assco1;
              ai = i;
            }
          }
          resultV.removeElementAt(ai);
        }
        // --------------------------------------------------------------
        if (0 < theBest)
        {
          // The kept results are sorted by ascending sigmaR: for each position i, any later entry
          // with a smaller sigmaR is swapped into that position.
          af.mb.setText("Sorting the results...");
          af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
          double dai = 0.0d;
          double ai2 = 0.0d;
          int ai = 0;
          for (int i = 0; i < resultV.size(); i++)
          {
            ResultData tempRd2 = (ResultData) resultV.elementAt(i);
            dai = tempRd2.sigmaR;
            for (int j = i; j < resultV.size(); j++)
            {
              ResultData tempRd = (ResultData) resultV.elementAt(j);
              if (tempRd.sigmaR < dai)
              {
                resultV.setElementAt(tempRd, i);
                resultV.setElementAt(tempRd2, j);
                tempRd2 = tempRd;
                dai = tempRd2.sigmaR;
              }
            }
          }
        }
        // generate the files, with the result window made and drawn on the event thread
        //-------------------
        final int tableCount = iTemp2;
        // invokeAndWait builds the result window on the event thread and blocks the worker until
        // it is done, so the final status text appears after it. tableCount is a final copy
        // because the anonymous Runnable cannot read iTemp2, which is assigned more than once.
        try {
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        if (docGen)
        {
          // With table data included, openGraphics also gets the base path of each temp table,
          // numbered 0 to tableCount - 1 and without extension, plus the joined captions.
          if (cbGT.isSelected())
          {
            String[] fN = new String[tableCount];
            for (int i = 0; i < tableCount; i++)
            {
              fN[i] = ud + sep + "temp" + sep + prefix + i + "";
            }
            af.openGraphics(name1 + "/" + name2, resultV, filename, fN, vs33);
          }
          else
          {
            af.openGraphics(name1 + "/" + name2, resultV, filename);
          }
        }
        else
        {
          af.openGraphics(name1 + "/" + name2, resultV);
        }
        }});
        } catch (Exception e) {
          // Any failure while opening the window, including an exception thrown inside it, is only
          // printed, and the worker goes on to set the final status.
          System.out.println("Calculator2Frame result window\n" + e);
        }
        if (cbGT.isSelected())
        {
        }
        // The progress bar and status text are set to finished in every case, including when no
        // results were found.
        af.pb.setValue(100);
        af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
        af.mb.setText("Analysis ready");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
      }
    }).start();

  }

  public String roundIt(double d)
  {
    // Zero returns early because the logarithm of 0 is negative infinity, which the scaling below
    // cannot use.
    if (d == 0)
    {
      return "+0";
    }
    double r = 0.0d;
    double r1 = 1.0d;
    if (d < 0)
    {
      r1 = -1.0d;
    }
    double d2 = Math.abs(d);
    // a is the decimal exponent rounded to the nearest integer, and f scales the value to about
    // four significant digits. 1234.5 gives a = 3, f = 1 and 1235, so the result is "+1235.0".
    // 0.012345 gives a = -2, f = 100000 and 1235, so the result is "+0.01235". When the exponent
    // rounds up, as with 800 (a = 3), only three digits remain.
    int a = (int) Math.rint(Math.log(d2) / Math.log(10.0d));
    double f = Math.pow(10.0d, 3 - a);
    int wi = (int) (d2 * f + 0.5d);
    double wi2 = wi / f;
    if (r1 > 0)
    {
      return "+" + wi2 + "";
    }
    else
    {
      return "-" + wi2 + "";
    }
  } // end roundIt
  /**
   * Same rounding as roundIt but returns a number.
   */
  public double dRoundIt(double d)
  {
    // Uses the same scaling as roundIt; zero is returned directly, and the sign is put back by
    // multiplying with r1.
    if (d == 0)
    {
      return 0.0d;
    }
    double r = 0.0d;
    double r1 = 1.0d;
    if (d < 0)
    {
      r1 = -1.0d;
    }
    double d2 = Math.abs(d);
    int a = (int) Math.rint(Math.log(d2) / Math.log(10.0d));
    double f = Math.pow(10.0d, 3 - a);
    int wi = (int) (d2 * f + 0.5d);
    double wi2 = wi / f;
    return r1 * wi2;
  }

  private void openSaveDialog()
  {
    // Remembers the last chosen directory in exportD.prp under the Data folder and offers it again
    // as the starting selection. Approving with a selected path stores that path and sets filename
    // to the path plus the prefix plus ".html".
    String retval = "str";
    String s2 = (String) "";
    filename = (String) "";
    s2 = "";
    // Read the directory
    FileTracker ft2 = new FileTracker(this.Dpath, "exportD.prp");
    String storeS = ft2.readString();
    if (storeS != null)
    {
      s2 = storeS;
    }
    JFileChooser choose = new JFileChooser();
    choose.setDialogTitle("Select a directory for the result file(s)");
    choose.setDialogType(JFileChooser.SAVE_DIALOG);
    choose.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    // The filter shows only directories that lie outside the program's working directory.
    choose.setFileFilter(new FileFilter()
    {
      public boolean accept(File fileSync)
      {
        if (!fileSync.isDirectory())
        {
          return false;
        }
        if (fileSync.toString().startsWith(ud))
        {
          return false;
        }
        return true;
      }
      public String getDescription()
      {
        return "directories only";
      }
    });
    if (s2 != null && s2 != "")
    {
      choose.setSelectedFile(new File(s2));
    }
    int answer = choose.showSaveDialog(this);
    if (answer == JFileChooser.APPROVE_OPTION)
    {
      retval = choose.getCurrentDirectory().toString();
      if (choose.getSelectedFile() != null)
      {
        retval = choose.getSelectedFile().toString();
        s2 = retval;
        ft2.saveString(s2);
        // A directory "/out" with the prefix "a_b" gives "/out/a_b.html"; a trailing separator is
        // not doubled.
        if (s2.endsWith(this.sep))
        {
          filename = s2 + this.prefix + ".html";
        }
        else
        {
          filename = s2 + this.sep + this.prefix + ".html";
        }
      }
      else
      {
        // If the dialog is approved without a selected file, the current directory is stored and
        // filename becomes the marker "empty".
        retval = choose.getCurrentDirectory().toString();
        if (storeS == null)
        {
          String s3 = new String("");
        }
        ft2.saveString(retval);
        filename = "empty";
      }
    }
    // Cancelling clicks the documentation box again; its handler then sets docGen to false and
    // disables table inclusion.
    if (answer == JFileChooser.CANCEL_OPTION)
    {
      cbGD.doClick();
    }
  }

  // method to be used while generating tables
  private void openTableDialog()
  {
    // The dialog returns a directory, a name and a description, or null when cancelled; on cancel
    // the checkbox is clicked again so its handler resets tabGen. The directory is taken relative
    // to the Data folder and created, one level deep, if it is missing.
    TableSaveDialog tsd = new TableSaveDialog(this);
    tsd.pack();
    tsd.setLocationRelativeTo(this);
    tsd.show();
    String[] s1 = tsd.getValidatedText();
    if (s1 == null)
    {
      cbGF.doClick(); // uncheck again
      return;
    }
    this.tableSaveDir = this.Dpath + this.sep + s1[0];
    this.tableSaveName = s1[1];
    this.tableSaveDescription = s1[2];
    File artDir = new File(tableSaveDir);
    if (!artDir.exists())
    {
      artDir.mkdir();
    }
  }

  // maximum is bestMax
  private void openBestDialog()
  {
    // Offers at most bestMax results, and a negative answer means the dialog was cancelled.
    // setSelected fires no action event, so this handler is not entered again, and theBest stays
    // at the 0 that the unticked state had left.
    BestDialog tsd = new BestDialog(this.af, this.bestMax);
    tsd.pack();
    tsd.setLocationRelativeTo(this.af);
    tsd.show();
    int i1 = tsd.getValidatedValue();
    if (-1 < i1)
    {
      theBest = i1;
      tf1.setText(theBest + "");
    }
    else
    {
      cbBest.setSelected(false); // uncheck again
      tf1.setText(" ");
      return;
    }
    return;
  }

  /**
   * Checks the action command or the event source in a series of separate if blocks. The function
   * type blocks store actionMode for the next analyzeAll call, and start first checks that at
   * least one argument and one value are selected.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    String ac = e.getActionCommand();

    // Exact matching clears the tolerance field, so analyzeAll reads a tolerance of 0.
    if (ac.equals("mExactly"))
    {
      tfCon2.setText("");
      tfCon2.setEnabled(false);
      buttMat.setEnabled(false);
    }
    if (ac.equals("mRange"))
    {
      tfCon2.setText("");
      tfCon2.setEnabled(true);
      buttMat.setEnabled(true);
    }
    // Clearing the delay box also empties the delay field, so analyzeAll uses the single delay 0.
    if (source == cbD)
    {
      if (!cbD.isSelected())
      {
        tfCon3.setText("");
        tfCon3.setEnabled(false);
        cbD2.setEnabled(false);
        buttDel.setEnabled(false);
      }
      else
      {
        tfCon3.setEnabled(true);
        cbD2.setEnabled(true);
        buttDel.setEnabled(true);
      }
    }
    if (source == cbD2)
    {
      if (!cbD2.isSelected())
      {
      }
      else
      {
      }
    }
    // Files
    if (source == cbGD)
    {
      // Turning documentation on asks for the output directory at once; turning it off also
      // unticks and disables table inclusion.
      if (cbGD.isSelected())
      {
        this.docGen = true;
        cbGT.setEnabled(true);
        openSaveDialog();
      }
      else
      {
        this.docGen = false;
        cbGT.setSelected(false);
        cbGT.setEnabled(false);
      }
    }
    if (source == cbGF)
    {
      if (cbGF.isSelected())
      {
        this.tabGen = true;
        openTableDialog();
      }
      else
      {
        this.tabGen = false;
      }
    }
    if (source == cbBest)
    {
      if (cbBest.isSelected())
      {
        openBestDialog();
      }
      else
      {
        this.theBest = 0;
        tf1.setText(" ");
      }
    }
    if (source == cbGT && cbGT.isSelected())
    {
    }
    // Type of functions
    if (ac.equals("fAuto"))
    {
      cbPol.setEnabled(true);
      cbReal.setEnabled(true);
      this.actionMode = "auto";
    }
    // Linear mode forces the degree back to 1 and locks the degree and exponent fields.
    if (ac.equals("fLin"))
    {
      cbPol.setSelectedItem("1");
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      this.actionMode = "linear";
    }
    // Switching to polynomial moves a degree of 1 up to 2; a degree already above 1 is kept.
    if (ac.equals("fPol"))
    {
      cbPol.setEnabled(true);
      cbReal.setEnabled(true);
      if (((String) cbPol.getSelectedItem()).equals("1"))
      {
        cbPol.setSelectedItem("2");
      }
      this.actionMode = "polynomial";
    }
    // Both exponential modes lock the degree combo without resetting it, so the degree last
    // selected still applies.
    if (ac.equals("fExpP"))
    {
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      this.actionMode = "exp(polynomial)";
    }
    if (ac.equals("fPolE"))
    {
      cbPol.setEnabled(false);
      cbReal.setEnabled(false);
      this.actionMode = "polynomial(exp)";
    }

    //:: Start //
    if (ac.equals("start"))
    {
      // Both lists need at least one selection, because analyzeAll loops over the selected
      // arguments and only fits columns selected as values.
      Object[] ao = this.argL.getSelectedValues();
      if (ao == null || ao.length <= 0)
      {
        javax.swing.JOptionPane.showMessageDialog(this,
          "You need to select at least one argument!\n"
          + "(See even the manual)\n",
          "Nothing selected",
          JOptionPane.ERROR_MESSAGE
        );
        return;
      }
      ao = this.valL.getSelectedValues();
      if (ao == null || ao.length <= 0)
      {
        javax.swing.JOptionPane.showMessageDialog(this,
          "You need to select at least one function value!\n"
          + "(See even the manual)\n",
          "Nothing selected",
          JOptionPane.ERROR_MESSAGE
        );
        return;
      }
      analyzeAll();
    }
    // :: time format assistants
    if (ac.equals("match"))
    {
      // The dialog returns null on cancel, and the tolerance field is then left unchanged.
      TimeMatchDialog tsd = new TimeMatchDialog(this.af);
      tsd.pack();
      tsd.setLocationRelativeTo(this);
      tsd.show();
      String s1 = tsd.getValidatedText();
      if (s1 == null)
      {
        return;
      }
      tfCon2.setText(s1);
    }
    if (ac.equals("delay"))
    {
      // Works the same way for the delay field; a cancelled dialog leaves the field as it was.
      TimeMatchDialog tsd = new TimeMatchDialog(this.af);
      tsd.pack();
      tsd.setLocationRelativeTo(this);
      tsd.show();
      String s1 = tsd.getValidatedText();
      if (s1 == null)
      {
        return;
      }
      tfCon3.setText(s1);
    }
    // :: graphics
    if (ac.equals("graph"))
    {
    }
    // :: selecting
    if (ac.equals("allValues"))
    {
      // Selects from the first to the last entry of the current model, so it always follows the
      // list's present size.
      this.valL.setSelectionInterval(0, this.valLM.getSize() - 1);
    }
    if (ac.equals("allArguments"))
    {
      this.argL.setSelectionInterval(0, this.argLM.getSize() - 1);
    }
    // :: finish
    if (ac.equals("cancel"))
    {
      // If closing is vetoed, the error is printed and the window stays open.
      try
      {
        setClosed(true);
      }
      catch (PropertyVetoException fNoface)
      {
        System.out.println("\nError closing internal frame " + fNoface);
        return;
      }
    }
  } //end action

  /**
   * Rebuilding the model clears any argument selection, so arguments have to be selected again
   * before start. The alVec null check skips the events that fire while readData is still filling
   * the combo.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // Another connector: the arguments are all columns but the chosen connector, as at the load.
    if (e.getSource() == cbCon && e.getStateChange() == ItemEvent.SELECTED && alVec != null)
    {
      argLM.removeAllElements();
      for (int i = 0; i < alVec.size(); i++)
      {
        if (!alVec.elementAt(i).equals(cbCon.getSelectedItem()))
        {
          argLM.addElement(alVec.elementAt(i));
        }
      }
    }
  } // end item

  /**
   * Counts the frame down as soon as it starts closing; the lower bound of zero keeps later titles
   * and cascade positions from going negative.
   */
  public void internalFrameClosing(InternalFrameEvent e)
  {
    Calculator2Frame.openFrameCount--;
    if (Calculator2Frame.openFrameCount < 0)
    {
      Calculator2Frame.openFrameCount = 0;
    }
  }

  public void internalFrameClosed(InternalFrameEvent e)
  {
  }

  public void internalFrameOpened(InternalFrameEvent e)
  {
  }

  public void internalFrameIconified(InternalFrameEvent e)
  {
  }

  public void internalFrameDeiconified(InternalFrameEvent e)
  {
  }

  public void internalFrameActivated(InternalFrameEvent e)
  {
  }

  public void internalFrameDeactivated(InternalFrameEvent e)
  {
  }


  public void tableChanged(TableModelEvent e)
  {
    int rowStart = e.getFirstRow();
    int k1 = e.getColumn();
  }
  public void run()
  {
  }
} // end
