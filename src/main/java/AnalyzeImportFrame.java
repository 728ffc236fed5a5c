import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

//**************************************************************
//		
//				   AnalyzeImportFrame.java
//
//**************************************************************

public class AnalyzeImportFrame extends JInternalFrame
        implements InternalFrameListener, Runnable, ActionListener, ItemListener {
    /**
     * Holds no table in the code shown; the parsed matrix lives in pst instead.
     */
    JTable table;
    JScrollPane scrollpane;

    /**The number of opened import frames for positioning them across the desktop*/
    static int openFrameCount = 0;
    /**
     * Pixel step between stacked frames: the third open frame is placed at (45, 45).
     */
    static final int offset = 15;//Offset for tiling the frames when they are opened

    /** The file tracker attached to the loaded file */
    private FileTracker ftr = null;
    /**
     * Not assigned in this class; the loaded file name is kept in name.
     */
    private String fileName = "";
    //Path of the data files
    String Dpath = "";
    //The file separator of the system
    String sep = "";
    /**The name of the loaded file*/
    private String name = "";
    /**
     * One row of the filtered data, TAB delimited
     */
    protected String realData;
    /**
     * Filled by FilterThread with two TAB joined strings: the kept captions, then their data
     * types.
     */
    protected String[] realNames;
    /**
     * This text field shows an example of the file.
     * So the user can check the content and select the data separator type.
     */
    private JTextArea pv = null;
    /**
     * Radio buttons for TAB, SPACE, COMMA and a custom separator; the group allows only one at a
     * time.
     */
    private JRadioButton sep1 = null, sep2 = null, sep3 = null, sep4 = null;
    private ButtonGroup sepBg = null;
    private JTextField sepT = null;
    /**
     * Stays disabled until a separator is chosen, so findColumns never runs with an empty dataSep.
     */
    private JButton sepB = null;
    /**The separator type*/
    private String dataSep = "";
    /**The maximum number of tabulators found in the first lines*/
    private int tabs = 0;
    /**The maximum number of commas found in the first lines*/
    private int commas = 0;
    /**The maximum number of spaces found in the first lines*/
    private int spaces = 0;
    /**The parsed file*/
    private String[] ps = null;
    /**The base matrix loaded from the data file*/
    String[][] pst = null;
    /**The following string array contains the target folder, the file name
     * and the description of the new data file*/
    String[] nf = null;
//For editing the columns
    /**
     * This text field is used for entering the caption names of the data columns
     */
    private JTextField[] captionT;
    /**
     * This text fields contain the first 3 rows of data for 5 data columns
     */
    private JTextField[][] contentT;
    /**Browse left in the content columns and select the column caption names*/
    private JButton lB;
    /**Browse right in the content columns and select the column caption names*/
    private JButton rB;
    /**Go back to the data separator selection and start again*/
    private JButton back21B;
    /**Continue to the format selection windows*/
    private JButton next23B;
    /**Go back to the data type selection*/
    private JButton back32B;
    /**ComboBoxes containing the list of data types*/
    private JComboBox[] comboT;
    /**List of data types that can be selected for each column*/
    private String[] daType = {"Nothing", "Numerical", "Count", "Class", "Text",
                               "Date", "Time", "Date&Time", "Year", "Month", "Day",
                               "Hour", "Minute", "Second"};
    /**Index of the first of the 5 data columns displayed*/
    private int startAt = 0;
//For output file structure preview/setting
    /**
     * String arrays that contain the selected caption text and selected data type
     */
    String[] captionS, typeS;
    /**
     * This combo box allows to select the separator between date and time
     */
    JComboBox dtSB;
    /**
     * This combo box allows to select the date format that should be used
     * to read the date
     */
    JComboBox dateFB;
    /**
     * This combo box allows to select the time format that should be used
     * to read the time
     */
    JComboBox timeFB;
    /**
     * This combo box allows to select the date separator used in the data file
     */
    JComboBox dateSB;
    /**
     * This combo box allows to select the time separator used in the data file
     */
    JComboBox timeSB;
    /**
     * This combo box allows to select the decimal separator used in the data file
     */
    JComboBox numSB;
    /**
     * This string array contains a list of date formats that can be selected
     */
    private String[] dateList = {"yyyy mm dd", "dd mm yyyy", "mm dd yyyy",
                                 "yy mm dd", "dd mm yy", "mm dd yy"};
    /**
     * This string array contains a list of time formats that can be selected
     */
    private String[] timeList = {"hh mm ss", "hh mm", "mm ss"};
    /**
     * This string array contains a list of date separators that can be selected
     */
    private String[] dateSeps = {"-", ".", "/", " "};
    /**
     * This string array contains a list of time separators that can be selected
     */
    private String[] timeSeps = {":", "."};
    /**
     * This string array contains a list of decimal separators that can be selected
     */
    private String[] numSeps = {".", ","};
    /**
     * This string array contains a list of date&time separators that can be selected
     */
    private String[] dtSeps = {" ", ":", ".", ","};
    /**
     * The selected date format, date separator, time format, time separator, decimal separator
     * and date&time separator converted to strings
     */
    String dateFS, timeFS, dateSS, timeSS, numSS, dtSS;
/**Imports the data*/
    private JButton saveB;
/**Just closes this window*/
    private JButton closeB;
/**Transposes the matrix while importing*/
    private JCheckBox transposeB;
    /**
     * Not read or written in this class.
     */
    protected long ct;
//Special Characters
    /**The delta symbol.*/
    private String delta = "\u0394";
    /**The sigma symbol.*/
    private String sigma = "\u03c3";
    /**
     * Not read or written in this class.
     */
    private String eFileName = "";
    /**The analyze frame object*/
    protected AnalyzeFrame af;

    /**
     * Does nothing; FilterThread is passed this object as its Runnable but overrides run itself.
     */
    public void run() {
    }

//**************************************************************
//
//                       'AnalyzeImportFrame' constructor
//
//**************************************************************

    /**
     * Constructor for 'AnalyzeImportFrame'
     */
    public AnalyzeImportFrame(AnalyzeFrame af) {
        // Resizable, closable, maximizable and iconifiable.
        super("", true, true, true, true);

        //Saved the Analyze frame object
        this.af = af;

        //...Create an inner frame...
        openFrameCount++;
        // The count is raised before the title is set, so the first frame is titled 1.
        setTitle("Import and filter a file " + openFrameCount);//Set the name of the frame

        // The icon is read from the Icons folder under the working directory; if it is missing the
        // frame simply shows no icon image.
        String fileSep = System.getProperty("file.separator");
        String userDir = System.getProperty("user.dir");
        String iconPath = userDir + fileSep + "Icons" + fileSep + "Import.gif";
        setFrameIcon(new ImageIcon(iconPath));//Set the frame icon

        //...Create the GUI and put it in the window...
        JPanel p = new JPanel();
        // All three step panels are built at once and stacked top to bottom; the later steps start
        // disabled and are enabled as the user moves on.
        p.setBorder(new EmptyBorder(10, 10, 10, 10));
        GridBagLayout g = new GridBagLayout();
        p.setLayout(g);
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;

        //The file preview panel
        gc.gridx = 0;
        gc.gridy = 0;
        JPanel fp = buildPvPanel();
        g.setConstraints(fp, gc);
        p.add(fp);

        //The caption panel
        gc.gridx = 0;
        gc.gridy = 1;
        JPanel cp = buildCapPanel();
        g.setConstraints(cp, gc);
        p.add(cp);

        //The dataformat panel
        gc.gridx = 0;
        gc.gridy = 2;
        JPanel fop = buildFormatPanel();
        g.setConstraints(fop, gc);
        p.add(fop);

        //...Then set the window size or call pack...
        setContentPane(p);
        // pack must come after setContentPane, or the frame is sized with no content.
        pack();

        //...Set window position and behavior...
        setLocation(offset * (openFrameCount - 0), offset * (openFrameCount - 0));
        // Closing disposes the frame; internalFrameClosing still runs first and lowers
        // openFrameCount.
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        addInternalFrameListener(this);

    }//AnalyzeImportFrame constructor


//**************************************************************
//
//              'buildPvPanel' method
//
//**************************************************************

    /**
     * Builds the file preview panel
     */
    private JPanel buildPvPanel() {

        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "1. step:"));
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        p.setLayout(g);
        gc.fill = GridBagConstraints.HORIZONTAL;

        //Closes this panel without filtering the data file -----------------------------------
        closeB = new JButton("Cancel");
        closeB.setActionCommand("close");
        closeB.addActionListener(this);
        closeB.setEnabled(true);
        closeB.setMnemonic('c');
        closeB.setFocusPainted(true);
        closeB.setBorder(BorderFactory.createRaisedBevelBorder());
        closeB.setToolTipText("Click to close without importing data.");
        gc.gridx = 0;
        gc.gridy = 0;
        g.setConstraints(closeB, gc);
        p.add(closeB);

        //Transpose the matrix while importing --------------------------------------
        transposeB = new JCheckBox("Transpose", false);
        transposeB.setActionCommand("transpose");
        transposeB.addActionListener(this);
        transposeB.setEnabled(true);
        transposeB.setMnemonic('t');
        transposeB.setFocusPainted(true);
        transposeB.setBorder(BorderFactory.createRaisedBevelBorder());
        transposeB.setToolTipText("Click to transpose the matrix without importing data.");
        // The checkbox sits at the bottom right of step 1, because transposing is applied when the
        // columns are split.
        gc.gridx = 6;
        gc.gridy = 3;
        g.setConstraints(transposeB, gc);
        p.add(transposeB);

        //A preview of the loaded file -----------------------------------------
        gc.gridx = 1;
        gc.gridy = 1;
        gc.gridwidth = 6;
        // A fixed preferred size keeps a long first line from widening the whole frame.
        pv = new JTextArea();
        pv.setEditable(false);
        pv.setPreferredSize(new Dimension(600, 60));
        pv.setToolTipText("For Your convenience: The first rows of the import file."
                + " Here You can find the data separators.");
        g.setConstraints(pv, gc);
        p.add(pv);
        // Reset the width so the widgets that follow take one cell each.
        gc.gridwidth = 1;

        //Data separator selection panel---------------------------------------------
        sepBg = new ButtonGroup();
        sep1 = new JRadioButton("<TAB>");
        sep1.addActionListener(this);
        sep1.setActionCommand("TAB");
        sep1.setToolTipText("Select this box if the data separator is a TAB");
        sepBg.add(sep1);
        gc.gridx = 1;
        gc.gridy = 2;
        g.setConstraints(sep1, gc);
        p.add(sep1);

        sep2 = new JRadioButton("<SPACE>");
        sep2.addActionListener(this);
        sep2.setActionCommand("SPACE");
        sep2.setToolTipText("Select this box if the data separator is a SPACE");
        sepBg.add(sep2);
        gc.gridx = 2;
        gc.gridy = 2;
        g.setConstraints(sep2, gc);
        p.add(sep2);

        sep3 = new JRadioButton("<COMMA>");
        sep3.addActionListener(this);
        sep3.setActionCommand("COMMA");
        sep3.setToolTipText("Select this box if the data separator is a COMMA");
        sepBg.add(sep3);
        gc.gridx = 3;
        gc.gridy = 2;
        g.setConstraints(sep3, gc);
        p.add(sep3);

        // Selecting Other reads sepT at that moment, so the separator must be typed before this
        // button is clicked.
        sep4 = new JRadioButton("Other");
        sep4.addActionListener(this);
        sep4.setActionCommand("Other");
        sep4.setToolTipText("Select this box if the data separator is "
                + "different from the given ones.<br>"
                + "Enter the separator in the text field at the right.");
        sepBg.add(sep4);
        gc.gridx = 4;
        gc.gridy = 2;
        g.setConstraints(sep4, gc);
        p.add(sep4);

        sepT = new JTextField(5);
        sepT.setToolTipText("Enter the separator here");
        gc.gridx = 5;
        gc.gridy = 2;
        g.setConstraints(sepT, gc);
        p.add(sepT);

        //A viewport helper ----------------------------------------------------------
        JLabel pfu2bL = new JLabel(" ");
        gc.gridx = 6;
        gc.gridy = 2;
        g.setConstraints(pfu2bL, gc);
        p.add(pfu2bL);

        //Continue to column selection button-------------------------------------------
        sepB = new JButton("Ok, continue");
        sepB.setActionCommand("go2");
        sepB.addActionListener(this);
        // Enabled only once a separator has been chosen in actionPerformed.
        sepB.setEnabled(false);
        sepB.setMnemonic('o');
        sepB.setFocusPainted(true);
        sepB.setBorder(BorderFactory.createRaisedBevelBorder());
        sepB.setToolTipText("Click to continue");
        gc.gridx = 7;
        gc.gridy = 3;
        g.setConstraints(sepB, gc);
        p.add(sepB);

        return (p);

    }//buildPvPanel

//**************************************************************
//
//              'buildCapPanel' method
//
//**************************************************************

    /**
     * Builds the caption selection and data display panel
     */
    private JPanel buildCapPanel() {

        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "2. step:"));
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        p.setLayout(g);
        gc.fill = GridBagConstraints.HORIZONTAL;

        //Caption Text Fields --------------------------------------------------------
        gc.gridy = 1;
        // Always exactly five columns are shown; wider files are browsed with the < and > buttons,
        // which move startAt.
        captionT = new JTextField[5];
        for (int i = 0; i < 5; i++) {
            captionT[i] = new JTextField(10);
            captionT[i].setToolTipText("Enter a caption string for this data column");
            gc.gridx = 2 + i;
            g.setConstraints(captionT[i], gc);
            p.add(captionT[i]);
        }

        //The start of the range of the data columns ------------------------------------------------------------
        gc.gridy = 1;
        // Indexed as [preview row 0..2][visible column 0..4].
        contentT = new JTextField[3][5];
        for (int i = 0; i < 3; i++) {
            gc.gridy = 2 + i;
            for (int j = 0; j < 5; j++) {
                contentT[i][j] = new JTextField(10);
                contentT[i][j].setEditable(false);
                contentT[i][j].setToolTipText("For Your convenience: "
                        + "The content of this data column.");
                gc.gridx = 2 + j;
                g.setConstraints(contentT[i][j], gc);
                p.add(contentT[i][j]);
            }
        }

        //Data column type select --------------------------------------------------------------------------
        gc.gridy = 5;
        comboT = new JComboBox[5];
        for (int i = 0; i < 5; i++) {
            // All five boxes share the daType array as their item list; the item listener does
            // nothing.
            comboT[i] = new JComboBox(daType);
            comboT[i].addItemListener(this);
            // Enabled only after step 1, so types are chosen after the columns have been split.
            comboT[i].setEnabled(false);
            comboT[i].setToolTipText("Select the data type for this data column!");
            gc.gridx = 2 + i;
            g.setConstraints(comboT[i], gc);
            p.add(comboT[i]);
        }

        //Browse the range of the data columns Button -------------------------------------------------------
        lB = new JButton("  <  ");
        lB.setActionCommand("left");
        lB.addActionListener(this);
        lB.setEnabled(false);
        // Once step 1 is done and columns are split, this button and the ones below are enabled by
        // actionPerformed and findColumns.
        lB.setMnemonic('<');
        lB.setFocusPainted(true);
        lB.setBorder(BorderFactory.createRaisedBevelBorder());
        lB.setToolTipText("Click to continue importing data");
        gc.gridx = 1;
        gc.gridy = 3;
        g.setConstraints(lB, gc);
        p.add(lB);

        //Browse the range of the data columns Button -------------------------------------------------------
        rB = new JButton("  >  ");
        rB.setActionCommand("right");
        rB.addActionListener(this);
        rB.setEnabled(false);
        rB.setMnemonic('>');
        rB.setFocusPainted(true);
        rB.setBorder(BorderFactory.createRaisedBevelBorder());
        rB.setToolTipText("Click to continue importing data");
        gc.gridx = 7;
        gc.gridy = 3;
        g.setConstraints(rB, gc);
        p.add(rB);

        //Back to 1st field --------------------------------------------------------------------------------
        back21B = new JButton("  go back  ");
        back21B.setActionCommand("go1");
        back21B.addActionListener(this);
        back21B.setEnabled(false);
        back21B.setMnemonic('1');
        back21B.setFocusPainted(true);
        back21B.setBorder(BorderFactory.createRaisedBevelBorder());
        back21B.setToolTipText("Click to continue importing data");
        gc.gridx = 0;
        gc.gridy = 0;
        g.setConstraints(back21B, gc);
        p.add(back21B);

        //Show formats Button -------------------------------------------------------------------------------
        next23B = new JButton("OK, continue");
        next23B.setActionCommand("go3");
        next23B.addActionListener(this);
        next23B.setEnabled(false);
        next23B.setMnemonic('3');
        next23B.setFocusPainted(true);
        next23B.setBorder(BorderFactory.createRaisedBevelBorder());
        next23B.setToolTipText("Click to continue importing data");
        gc.gridx = 8;
        gc.gridy = 6;
        g.setConstraints(next23B, gc);
        p.add(next23B);

        //Labels----------------------------------------------------------------------------------------------
        JLabel lL = new JLabel("Caption:");
        gc.gridx = 1;
        gc.gridy = 1;
        g.setConstraints(lL, gc);
        p.add(lL);

        JLabel rL = new JLabel(":Caption");
        gc.gridx = 7;
        gc.gridy = 1;
        g.setConstraints(rL, gc);
        p.add(rL);

        //Labels----------------------------------------------------------------------------------------------
        JLabel lL2 = new JLabel("DataType:");
        gc.gridx = 1;
        gc.gridy = 5;
        g.setConstraints(lL2, gc);
        p.add(lL2);

        JLabel rL2 = new JLabel(":DataType");
        gc.gridx = 7;
        gc.gridy = 5;
        g.setConstraints(rL2, gc);
        p.add(rL2);

        return (p);

    }//buildCapPanel

//**************************************************************
//
//              'buildFormatPanel' method
//
//**************************************************************
    /**
     * Builds the date/time format selection panel
     */
    private JPanel buildFormatPanel() {

        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "3. step:"));
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        p.setLayout(g);
        gc.fill = GridBagConstraints.HORIZONTAL;

        //Back to 1st field --------------------------------------------------------------------------------
        back32B = new JButton("  go back  ");
        back32B.setActionCommand("go32");
        back32B.addActionListener(this);
        back32B.setEnabled(false);
        back32B.setMnemonic('2');
        back32B.setFocusPainted(true);
        back32B.setBorder(BorderFactory.createRaisedBevelBorder());
        back32B.setToolTipText("Undo last changes");
        gc.gridx = 0;
        gc.gridy = 0;
        g.setConstraints(back32B, gc);
        p.add(back32B);

        //Date format ComboBox:------------------------------------------------------
        JLabel dateFL = new JLabel("Date Format:");
        gc.gridx = 1;
        gc.gridy = 1;
        g.setConstraints(dateFL, gc);
        p.add(dateFL);

        // The format combos stay disabled until step 3 is reached with go3.
        dateFB = new JComboBox(dateList);
        dateFB.setEnabled(false);
        gc.gridy = 2;
        g.setConstraints(dateFB, gc);
        p.add(dateFB);

        //Date separator ComboBox: -------------------------------------------------------
        JLabel dateSL = new JLabel("Date Separator:");
        gc.gridx = 2;
        gc.gridy = 1;
        g.setConstraints(dateSL, gc);
        p.add(dateSL);

        dateSB = new JComboBox(dateSeps);
        dateSB.setEnabled(false);
        gc.gridy = 2;
        g.setConstraints(dateSB, gc);
        p.add(dateSB);

        //Date&Time separator ComboBox: -------------------------------------------------------
        JLabel dtSL = new JLabel("Date&Time Separator:");
        gc.gridx = 3;
        gc.gridy = 1;
        g.setConstraints(dtSL, gc);
        p.add(dtSL);

        dtSB = new JComboBox(dtSeps);
        dtSB.setEnabled(false);
        gc.gridy = 2;
        g.setConstraints(dtSB, gc);
        p.add(dtSB);

        //Time format ComboBox ------------------------------------------------------
        JLabel timeFL = new JLabel("Time Format:");
        gc.gridx = 4;
        gc.gridy = 1;
        g.setConstraints(timeFL, gc);
        p.add(timeFL);

        timeFB = new JComboBox(timeList);
        timeFB.setEnabled(false);
        gc.gridy = 2;
        g.setConstraints(timeFB, gc);
        p.add(timeFB);

        //Time separator ComboBox: -------------------------------------------------------
        JLabel timeSL = new JLabel("Time Sparator:");
        gc.gridx = 5;
        gc.gridy = 1;
        g.setConstraints(timeSL, gc);
        p.add(timeSL);

        timeSB = new JComboBox(timeSeps);
        timeSB.setEnabled(false);
        gc.gridy = 2;
        g.setConstraints(timeSB, gc);
        p.add(timeSB);

        //Decimal separator ComboBox: ----------------------------------------------------
        JLabel numSL = new JLabel("Decimal Separator");
        gc.gridx = 6;
        gc.gridy = 1;
        g.setConstraints(numSL, gc);
        p.add(numSL);

        numSB = new JComboBox(numSeps);
        numSB.setEnabled(false);
        gc.gridy = 2;
        g.setConstraints(numSB, gc);
        p.add(numSB);

        //Save data button --------------------------------------------------------------------------------
        saveB = new JButton("Import");
        saveB.setActionCommand("import");
        saveB.addActionListener(this);
        saveB.setEnabled(false);
        saveB.setMnemonic('i');
        saveB.setFocusPainted(true);
        saveB.setBorder(BorderFactory.createRaisedBevelBorder());
        saveB.setToolTipText("Click to finally import data");
        gc.gridx = 7;
        // Disabled until step 3, so captionS and typeS have been allocated by findColumns before
        // import runs.
        gc.gridy = 3;
        g.setConstraints(saveB, gc);
        p.add(saveB);

        return (p);

    }//buildFormatPanel

//**************************************************************
//
//                 'readData' method
//
//**************************************************************

    /**
     * This method loads the data file from the given path,
     * counts the separators in the first lines and fills the pv text field.
     */
    protected void readData(String dpath) {

        // Lowers the priority of the calling thread, which is the caller's thread and not a new
        // one.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        //Attach a file tracker to it------------------------------
        sep = System.getProperty("file.separator");
        // Relative to the working directory; the same folder holds filter.prp and the output
        // folders.
        Dpath = "." + sep + "Data";
        File rdf = new File(dpath);
        String rpath = rdf.getParent();
        name = rdf.getName();
        // Set up before the existence test, so ftr and name are assigned even when the file is
        // missing.
        ftr = new FileTracker(rpath, name);

        //Test if the file exists --------------------------------
        if (!rdf.exists()) return;

        //Read the data matrix ------------------------------------
        ps = new String[1];
        ps[0] = "Test";
        // The placeholder array is replaced by the whole file, one line per element.
        ps = ftr.readStringArray();

        //Scan the 3 lines ---------------------------------------
        tabs = 0;
        spaces = 0;
        commas = 0;
        int tabs2, spaces2, commas2;
        tabs2 = 0;
        spaces2 = 0;
        commas2 = 0;
        // Marked copies of only the first three lines, built for the preview.
        String[] ph = new String[3];
        ph[0] = "";
        ph[1] = "";
        ph[2] = "";
        // Only lines 0 to 2 are scanned; the counts keep the largest per-line maximum. For
        // example, lines with 3, 5 and 4 tabs give tabs = 5.
        for (int j = 0; j < ps.length; j++) {
            // The progress value is taken from the whole file length, so with a long file it
            // barely moves before the loop stops at line 3.
            af.pb.setValue((100 * j / ps.length));
            af.mb.setText("Searching separators...");
            tabs = 0;
            spaces = 0;
            commas = 0;
            // The counts are reset at the start of each pass, so after the loop they hold line
            // values and must be restored from the *2 maxima below.
            if (2 < j) break;
            for (int l = 0; l < ps[j].length(); l++) {
                // One-character compare, so each separator character is counted once. A tab
                // becomes <TAB> in the preview so that it can be seen.
                if (ps[j].substring(l, l + 1).equals("\t")) {
                    tabs++;
                    ph[j] = ph[j] + "<TAB>";
                } else if (ps[j].substring(l, l + 1).equals(" ")) {
                    spaces++;
                    ph[j] = ph[j] + "<SPACE>";
                } else if (ps[j].substring(l, l + 1).equals(",")) {
                    commas++;
                    ph[j] = ph[j] + "<COMMA>";
                } else ph[j] = ph[j] + ps[j].substring(l, l + 1);
            }
            if (tabs2 < tabs) tabs2 = tabs;
            if (spaces2 < spaces) spaces2 = spaces;
            if (commas2 < commas) commas2 = commas;
        }
        // Copy the maxima back; findColumns reads these as the per-line separator counts.
        tabs = tabs2;
        commas = commas2;
        spaces = spaces2;
        pv.setText(ph[0] + "\n" + ph[1] + "\n" + ph[2]);
        af.mb.setText("Searching separators... Done");


    }//readData

//**************************************************************
//
//                 'findColumns' method
//
//**************************************************************
    /**
     * Divides the read file string into a two dimensional matrix.
     * Every line is a row and every column is separated by the data separator.
     * @param s1     The data separator String
     */
    private void findColumns(String s1) {

        // Splits ps in place: after this method each ps element is only the text left after the
        // last column taken.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        af.pb.setValue(0);
        af.mb.setText("Assigning table data...");

        //Count the separators to get the number of columns--------------------------------
        int totals = 0;

        // For a custom separator, count it in every line, not just the first three. The
        // one-character compare means a separator longer than one character counts as 0.
        if (!s1.equals("TAB") && !s1.equals("COMMA") && !s1.equals("SPACE")) {
            for (int j = 0; j < ps.length; j++) {
                int spaces2 = 0;
                for (int l = 0; l < ps[j].length(); l++) {
                    if (ps[j].substring(l, l + 1).equals(s1)) spaces2++;
                }
                if (totals < spaces2) totals = spaces2;
            }
        }

        // The command names are changed to real characters only after the custom count, so the
        // word TAB typed as a custom separator is still handled as a tab.
        if (s1.equals("TAB")) {
            totals = tabs;
            s1 = "\t";
        }
        if (s1.equals("COMMA")) {
            totals = commas;
            s1 = ",";
        }
        if (s1.equals("SPACE")) {
            totals = spaces;
            s1 = " ";
        }

        //Put file into string array, at least 5 columns------------------------
        totals++;
        int xcols = totals, ycols = 5;
        // At least 5 columns, so the five preview fields can always be filled; extra columns are
        // padded with " ".
        if (xcols < ycols) xcols = ycols;
        pst = new String[ps.length][xcols];
        captionS = new String[xcols];
        typeS = new String[xcols];
        int startat = -1, eindat = 0;
        af.mb.setText("Filling data table with " + ps.length + " rows...");
        for (int j = 0; j < ps.length; j++) {
            String rest = ps[j];
            for (int l = 0; l < xcols; l++) {
                // The separator is cut from the front of a copy of the line each pass, so the
                // line itself stays whole for a later split. The remainder becomes the last
                // column, and later columns of the row are set to a blank.
                int v = rest == null ? -1 : rest.indexOf(s1);
                try {
                    if (0 <= v) {
                        pst[j][l] = rest.substring(0, v);
                        rest = rest.substring(v + s1.length(), rest.length());
                    } else {
                        pst[j][l] = rest == null ? " " : rest;
                        rest = null;
                    }
                } catch (StringIndexOutOfBoundsException exep) {
                    pst[j][l] = " ";
                }
                // Columns past the detected count are set to a blank, overwriting whatever the
                // split produced.
                if (totals <= l) pst[j][l] = " ";
            }
        }
        //Transpose the matrix if selected ------------
        if (transposeB.isSelected()) {
            // Transposing swaps rows and columns; the file line count then becomes the column
            // count, which sets the size of captionS and typeS.
            String[][] qst = new String[pst[0].length][pst.length];
            for (int j = 0; j < pst.length; j++) {
                for (int l = 0; l < pst[0].length; l++) {
                    qst[l][j] = pst[j][l];
                }
            }
            pst = new String[qst.length][qst[0].length];
            for (int j = 0; j < pst.length; j++) {
                for (int l = 0; l < pst[0].length; l++) {
                    pst[j][l] = qst[j][l];
                }
            }
            xcols = pst[0].length;
        }
        // Reallocated after the optional transpose so the arrays match the final column count; any
        // earlier entries are dropped.
        captionS = new String[xcols];
        typeS = new String[xcols];
        back21B.setEnabled(true);
        for (int j = 0; j < 3; j++) {
            if (pst.length <= j) break;
            for (int l = 0; l < 5; l++) {
                if (pst[j].length <= l) break;
                contentT[j][l].setText(pst[j][l]);
            }
        }
        // More than five columns means the user must browse right to the last block before next23B
        // is enabled.
        if (5 < pst[0].length) rB.setEnabled(true);
        else next23B.setEnabled(true);
        startAt = 0;

        //Find settings from last time -----------------------------------
        FileTracker sft = new FileTracker(Dpath, "filter.prp");
        String[] df = sft.readStringArray();
        if (df != null) {
            dateFB.setSelectedItem(df[0]);
            dateSB.setSelectedItem(df[1]);
            dtSB.setSelectedItem(df[2]);
            timeFB.setSelectedItem(df[3]);
            timeSB.setSelectedItem(df[4]);
            numSB.setSelectedItem(df[5]);
        }
        af.pb.setValue(100);
        af.mb.setText("Ready");

    }//findColumns

//**************************************************************
//
//                 'filterIt' method
//
//**************************************************************
    /**
     * Filters the input file with the given settings
     */
    private void filterIt() {

        // This object is passed twice, as the frame and as the Runnable; FilterThread overrides
        // run, so only the frame reference is used.
        new FilterThread(this, this).start();
    }//filterIt

//**************************************************************
//
//                    'saveData' method
//
//**************************************************************
    /**
     * Called when the frame closes; nothing is saved here
     */
    protected void saveData() {

        String sep = System.getProperty("file.separator");
        String sdir = System.getProperty("user.dir");

    }//saveData

//**************************************************************
//
//             'roundIt', dRoundIt method
//
//**************************************************************
    /**
     * Returns a rounded double value to a string
     */
    public String roundIt(double d) {
        // Zero is returned at once because log of 0 is negative infinity.
        if (d == 0.0) return "+0";
        double sig = 0.0, d2 = 0.0;
        if (d < 0.0) sig = -1.0;
        else sig = 1.0;
        d = Math.abs(d);
        int f = -(int) Math.rint(Math.log(d) / Math.log(10.0)) + 3;
        // The cast to int truncates after +0.5, which rounds half up; values whose scaled size
        // goes past the int range lose their digits.
        d2 = ((double) ((int) (d * Math.pow(10.0, f) + 0.5))) / Math.pow(10.0, f);
        if (sig > 0.0) return "+" + d2 + "";
        else return "-" + d2 + "";
    }

    /**
     * Same rounding as roundIt but returns a number, so -2.5 gives -2.5.
     */
    public double dRoundIt(double d) {
        if (d == 0.0) return 0.00;
        double sig = 0.0, d2 = 0.0;
        if (d < 0.0) sig = -1.0;
        else sig = 1.0;
        d = Math.abs(d);
        int f = -(int) Math.rint(Math.log(d) / Math.log(10.0)) + 3;
        d2 = ((double) ((int) (d * Math.pow(10.0, f) + 0.5))) / Math.pow(10.0, f);
        return sig * d2;
    }

//**************************************************************
//
//                     'actionPerformed' method
//
//**************************************************************

    /**
     * This method handles all button selections
     */
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        String obcom = e.getActionCommand();

        // -Buttons-------------------------------------------------------------------
        if (obcom.equals("TAB")) {
            dataSep = "TAB";
            sepB.setEnabled(true);
        }
        if (obcom.equals("COMMA")) {
            dataSep = "COMMA";
            sepB.setEnabled(true);
        }
        if (obcom.equals("SPACE")) {
            dataSep = "SPACE";
            sepB.setEnabled(true);
        }
        if (obcom.equals("Other")) {
            // The custom text is taken when Other is clicked. If the field is empty then, continue
            // stays disabled and dataSep keeps its previous value.
            dataSep = sepT.getText();
            if (!dataSep.equals("")) sepB.setEnabled(true);
        }
        if (obcom.equals("go2")) {
            // Step 1 controls are locked while the columns are split, so the separator and
            // transpose cannot change what pst was built from.
            closeB.setEnabled(false);
            transposeB.setEnabled(false);
            sepB.setEnabled(false);
            sep1.setEnabled(false);
            sep2.setEnabled(false);
            sep3.setEnabled(false);
            sep4.setEnabled(false);
            sepT.setEnabled(false);
            // Each run splits the unchanged lines of ps, so a second go2 after go1 gives the same
            // columns again.
            findColumns(dataSep);
            for (int j = 0; j < 5; j++) {
                comboT[j].setEnabled(true);
            }
            captionT[0].requestFocus();
        }
        if (obcom.equals("go32")) {
            back32B.setEnabled(false);
            back21B.setEnabled(true);
            next23B.setEnabled(true);
            saveB.setEnabled(false);
            dtSB.setEnabled(false);
            dateFB.setEnabled(false);
            dateSB.setEnabled(false);
            timeFB.setEnabled(false);
            timeSB.setEnabled(false);
            numSB.setEnabled(false);
            for (int j = 0; j < 5; j++) {
                comboT[j].setEnabled(true);
            }
        }
        if (obcom.equals("go1")) {
            back21B.setEnabled(false);
            next23B.setEnabled(false);
            // Going back does not re-read the file and does not clear ps, pst or the preview
            // fields.
            sepB.setEnabled(true);
            sepT.setEnabled(true);
            closeB.setEnabled(true);
            transposeB.setEnabled(true);
            sep1.requestFocus();
            for (int j = 0; j < 5; j++) {
                comboT[j].setEnabled(false);
            }
            sep1.setEnabled(true);
            sep2.setEnabled(true);
            sep3.setEnabled(true);
            sep4.setEnabled(true);
        }
        if (obcom.equals("go3")) {
            saveB.setEnabled(true);
            dtSB.setEnabled(true);
            dateFB.setEnabled(true);
            dateSB.setEnabled(true);
            timeFB.setEnabled(true);
            timeSB.setEnabled(true);
            numSB.setEnabled(true);
            back32B.setEnabled(true);
            next23B.setEnabled(false);
            back21B.setEnabled(false);
            for (int j = 0; j < 5; j++) {
                comboT[j].setEnabled(false);
            }
        }
        // The visible five captions and types are saved at startAt before the window moves one
        // column to the right.
        if (obcom.equals("right")) {
            for (int i = 0; i < 5; i++) {
                captionS[i + startAt] = captionT[i].getText();
                typeS[i + startAt] = (String) comboT[i].getSelectedItem();
            }
            startAt++;
            for (int j = 0; j < 3; j++) {
                if (pst.length <= j) break;
                for (int l = 0; l < 5; l++) {
                    if (pst[j].length <= l) break;
                    if (j == 0) {
                        captionT[l].setText(captionS[l + startAt]);
                        // An empty caption defaults to the first row value of that column, so a
                        // header row in the file is used as the caption.
                        if (captionT[l].getText().trim().equals("")) captionT[l].setText(pst[j][l + startAt]);
                        comboT[l].setSelectedItem(typeS[l + startAt]);
                        // A column not yet visited has a null type and takes the type of its left
                        // neighbour, so one choice can be carried along while browsing right.
                        if (comboT[l].getSelectedItem() == null) {
                            if (0 < l) {
                                if (comboT[l - 1].getSelectedItem() != null) {
                                    comboT[l].setSelectedItem(comboT[l - 1].getSelectedItem());
                                } else comboT[l].setSelectedItem("Nothing");
                            } else comboT[l].setSelectedItem("Nothing");
                        }
                    }
                    contentT[j][l].setText(pst[j][l + startAt]);
                }
            }
            lB.setEnabled(true);
            // Right is disabled once the window shows the last column. For example, with 8 columns
            // it stops at startAt 3, which shows columns 3 to 7.
            if (pst[0].length < startAt + 6) {
                rB.setEnabled(false);
                next23B.setEnabled(true);
            }
        }
        if (obcom.equals("left")) {
            for (int i = 0; i < 5; i++) {
                captionS[i + startAt] = captionT[i].getText();
                typeS[i + startAt] = (String) comboT[i].getSelectedItem();
            }
            startAt--;
            for (int j = 0; j < 3; j++) {
                if (pst.length <= j) break;
                for (int l = 0; l < 5; l++) {
                    if (pst[j].length <= l) break;
                    if (j == 0) {
                        captionT[l].setText(captionS[l + startAt]);
                        comboT[l].setSelectedItem(typeS[l + startAt]);
                        if (comboT[l].getSelectedItem() == null) {
                            comboT[l].setSelectedItem("Nothing");
                        }
                    }
                    contentT[j][l].setText(pst[j][l + startAt]);
                }
            }
            rB.setEnabled(true);
            // Startat never goes below zero, because left is disabled at 0.
            if (startAt <= 0) lB.setEnabled(false);
        }
        if (obcom.equals("graph")) {
        }
        if (obcom.equals("import")) {
            int bad = -1;
            // The visible columns are stored first; columns never shown keep null types, and
            // typeS[j].equals below throws on them.
            for (int j = 0; j < 5 && j + startAt < typeS.length; j++) {
                captionS[j + startAt] = captionT[j].getText();
                typeS[j + startAt] = (String) comboT[j].getSelectedItem();
            }
            // Numerical and Text columns must have a caption; only the last offending column is
            // reported.
            for (int j = 0; j < typeS.length; j++) {
                if (typeS[j].equals("Numerical") || typeS[j].equals("Text")) {
                    if (captionS[j].trim().equals("")) bad = j;
                }
            }
            if (0 <= bad) {
                JOptionPane.showMessageDialog(this,
                        "Attention: The column " + bad + "\n"
                                + "with the data type " + typeS[bad] + "\n"
                                + "does not have a caption text.\n"
                                + "Please enter a caption text.",
                        "Warning", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The six format choices are saved as lines in the order that findColumns reads them
            // back.
            String df = "";
            df = (String) dateFB.getSelectedItem() + "\n";
            df = df + (String) dateSB.getSelectedItem() + "\n";
            df = df + (String) dtSB.getSelectedItem() + "\n";
            df = df + (String) timeFB.getSelectedItem() + "\n";
            df = df + (String) timeSB.getSelectedItem() + "\n";
            df = df + (String) numSB.getSelectedItem();
            FileTracker sft = new FileTracker(Dpath, "filter.prp");
            sft.saveString(df);
            nf = new String[1];
            // Expected to hold the target folder, file name and description; null means the dialog
            // was cancelled, so nothing is written.
            nf = af.openImportSaveDialog();
            if (nf == null) return;
            filterIt();
        }
        if (obcom.equals("close")) {
            // Cancel also saves the format choices, so they are restored on the next import.
            String df = "";
            df = (String) dateFB.getSelectedItem() + "\n";
            df = df + (String) dateSB.getSelectedItem() + "\n";
            df = df + (String) dtSB.getSelectedItem() + "\n";
            df = df + (String) timeFB.getSelectedItem() + "\n";
            df = df + (String) timeSB.getSelectedItem() + "\n";
            df = df + (String) numSB.getSelectedItem();
            FileTracker sft = new FileTracker(Dpath, "filter.prp");
            sft.saveString(df);
            af.closeImportFilter();
        }
    }

//**************************************************************
//
//               'itemStateChanged' method
//
//**************************************************************
    /**
     * This method handles all item selections
     */
    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
    }

//**************************************************************
//
//                     Internal Frame Listeners
//
//**************************************************************

    public void internalFrameClosing(InternalFrameEvent e) {
        saveData();
        // Never goes below zero, even if closing events outnumber openings.
        openFrameCount--;
        if (openFrameCount < 0) openFrameCount = 0;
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

} //End class
//*************************************************************
