/*
 * Provides an editing window for one tab-separated data table inside the application's desktop
 * frame. readData loads rows, column captions, column types, optional widths and a description
 * from files that share a base name, then installs them in a table model the user edits through
 * menus, a toolbar and header clicks. Captions and types live in the parallel arrays capsS and
 * typeS. Every add, delete and convert action keeps their length equal to tabs and to the model's
 * column count. Saving first applies per-column scripts from a .scp file to the model, then writes
 * the files on a background thread that sets isSaved when done. Date commands add columns of
 * millisecond times or readable dates, and analysis hands numeric column pairs to an analyzer and
 * the parent frame's graphics view.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Each instance is one project window and is itself the listener for frame, table-model, button,
 * combo and header-mouse events. Buttons and menu items are told apart only by their action
 * command strings.
 */
public class AnalyzeDocumentFrame extends JInternalFrame
implements InternalFrameListener, TableModelListener, 
           ActionListener, ItemListener, MouseListener, Runnable {
                 
   JTable	  	table;
   JScrollPane		scrollpane;
   UniversalDataModel 	dataModel;
   JButton    		addButton;
   JButton	    	cngButton;
   JButton		aRowB;
   JButton		aColB;
   JButton		dColB;
   JButton		cColB;
   JButton		uDoB;
   JCheckBox            sortBox;
   /**
    * Shared by all instances: raised for each new frame to number its title and place it, lowered
    * when a frame starts closing and never below zero.
    */
   static int 		openFrameCount = 0;
   /**
    * Cascade step in pixels: frame number n is placed at (30*(n-1), 30*(n-1)), so the third open
    * frame sits at (60, 60).
    */
   static final int 	offset = 30;
                 private int rows = 0; 
   private Vector       dataV = null;
   private Vector	ve = null;
   private Vector	vc = null;
   /**
    * ftr1 reads and writes the data rows (.ndb), ftrc1 the caption and type lines (.cnt), and
    * ftrd1 the description (.dsc). All of them are created in readData, so saving relies on
    * readData having run first.
    */
   FileTracker          ftr1 = null;
   FileTracker          ftrc1 = null;
   FileTracker	ftrd1 = null;
   /**
    * Script file (.scp) with the same base name. runScript rereads it for every column, and the
    * "openScript" command edits it as a whole.
    */
   private FileTracker  ftrscp = null;
   private String       fileName = "";
   private String	Dpath = "";
   private String	sep = "";
   private String	ud = "";
   private JTextField[][] tableRow;
   private int		startRow = 0;
   private String       dataA[][] = null;
   private String	aName = "";
   private String       pName = "";
   private JProgressBar pb = null;
   private JTextField   tf1,tf2,tf3;
   private double       qMin = 0.;
   private double       qMax = 0.;
   private JComboBox    cbCnt,cbExpPe,cbExpEp;
   private String[]     daType = {"Nothing","Numerical","Count","Text","Date"};
   private String[]     cbExpType = {"1","2","3","4","5"};
   private ButtonGroup  bgFt;
   private JRadioButton rbFta,rbFtl,rbFtp,rbFtep,rbFtpe;
   private JTextField	tfCap;
   private JTextField   tfRow;
   /**
    * Read by analyzeColumns to choose between "linear" and "polynomial" fitting. The delete-column
    * and undo commands set it back to "dummy", which selects neither.
    */
   private String       actionMode = "dummy";
   /**
    * Set false when a save starts and true by the background writer once every file is written.
    * The "analyze" command polls it before opening the analysis.
    */
   boolean              isSaved = false;
   JTextArea	textArea = null;
   private JList        argL;
   private String[]     argS;
   private String       delta = "\u0394";
   private String       sigma = "\u03C3";
   private String	eFileName = "";
   /**
    * Description text as read from the .dsc file. saveData writes it back unchanged while no
    * description text area exists.
    */
   String	infoS;
   /**
    * Per-column type names, indexed like the model columns. The values tested in this class
    * include "Numerical", "Count", "Text", "Date", "Class", "Human Date" and "Human Time".
    */
   String[]             typeS;
   /**
    * Per-column captions, kept parallel to typeS and used as the view headers and as the header
    * line written by saveData.
    */
   String[]             capsS;
   private String[]     widthS;
   /**
    * Current number of columns. Loops over capsS, typeS and the script numbers run up to tabs, so
    * it must change together with those arrays.
    */
   int			tabs;
   /**
    * Direction passed to the next header-click sort. It flips after every sort, whichever column
    * was clicked.
    */
   private boolean      sortDirection = true;
   
      private JMenuBar menuBar = null;
     
      /**
       * Parent desktop frame. It supplies the status label mb, the progress bar pb, the help
       * counter, and the help, about, analysis and graphics windows used here.
       */
      protected AnalyzeFrame af;

   public AnalyzeDocumentFrame(AnalyzeFrame af) {
   	  // The JInternalFrame arguments give an empty title (set just below), not resizable,
   	  // closable, not maximizable and iconifiable.
   	  super("", false, true, false, true);
   	  
   	  this.af = af;
   	  
          openFrameCount++;
          setTitle("Project " + openFrameCount);
          
          // Icons come from an "Icons" folder under the working directory. A missing icon file
          // gives an ImageIcon without an image, not an exception.
          sep = System.getProperty("file.separator");
          ud = System.getProperty("user.dir");
          String iPath = ud + sep + "Icons" + sep + "Open.gif";
          setFrameIcon(new ImageIcon(iPath));

          JPanel mainPanel = new JPanel();
          
          mainPanel.setBorder(new EmptyBorder(1,1,1,1));
          
          // The three parts stack in one grid column, each stretched horizontally: the menu bar at
          // row 0, the toolbar at row 1 and the table panel at row 2.
          GridBagLayout gridbag 		= new GridBagLayout();
          GridBagConstraints constraints	= new GridBagConstraints();
          constraints.fill 			= GridBagConstraints.HORIZONTAL;
          mainPanel.setLayout(gridbag);
          
          JComponent mB = buildMenus();
          mB.setOpaque(false);
          constraints.gridx = 0;
          constraints.gridy = 0;
          gridbag.setConstraints(mB,constraints);
     	  mainPanel.add(mB);
          
          JComponent actionP = buildActionBar ();
          actionP.setOpaque(false);
          constraints.gridx = 0;
          constraints.gridy = 1;
          gridbag.setConstraints(actionP,constraints);
     	  mainPanel.add(actionP);
          
          // buildTablePanel creates dataModel and table, so it must run before the model listener
          // is registered at the end of the constructor.
          JComponent tabP = buildTablePanel ();
          constraints.gridx 	= 0;
          constraints.gridy 	= 2;
          gridbag.setConstraints(tabP,constraints);
     	  mainPanel.add(tabP);
          
          getContentPane().add(mainPanel);

	  pack ();

 	  // Uses the count after this frame was added, so the first frame sits at the origin and each
 	  // further one 30 pixels lower and to the right.
 	  setLocation(offset * (openFrameCount-1), offset * (openFrameCount-1) );
 	  setMinimumSize(new Dimension(getSize().width, getSize().height));
 	  
 	  tabP.requestFocus();
 	      
          // Closing disposes the frame. internalFrameClosing below lowers the shared frame count
          // first.
          setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

	  addInternalFrameListener(this);
   
          dataModel.addTableModelListener(this);
	
   }

   /**
    * Builds the menu bar with File, Table and Work on the left and Help pushed to the right edge
    * by the horizontal glue. Items of the first three menus report to actionPerformed.
    */
   protected JMenuBar buildMenus() {

      menuBar 	= new JMenuBar();
      menuBar.setOpaque(true);
      
      JMenu fileM	= buildFileMenu();
      JMenu impM	 	= buildImportMenu();
      JMenu filM	= buildFilterMenu();
      JMenu helpM	= buildHelpMenu();
     
      menuBar.add(fileM);
      menuBar.add(impM);
      menuBar.add(filM);
      menuBar.add( Box.createHorizontalGlue() );
      menuBar.add(helpM);
      
      return menuBar;

   }
   
   protected JMenu buildFileMenu() {
   
      JMenu menu		= new JMenu("File");
      JMenuItem item1		= new JMenuItem("Save and exit");
      JMenuItem item2		= new JMenuItem("Save");
      JMenuItem item3		= new JMenuItem("Close without saving");
      
      menu.setMnemonic('f');
      item1.setMnemonic('q');
      item2.setMnemonic('s');
      item3.setMnemonic('c');
      
      menu.setToolTipText("<HTML><p>Click to close or save this table</p></HTML>");
      item1.setToolTipText("<HTML><p>Click to <b>save and close</b> this table</p></HTML>");
      item2.setToolTipText("<HTML><p>Click to <b>save without closing</b> this table</p></HTML>");
      item3.setToolTipText("<HTML><p>Click to <b>close without saving</b> this table.</p><p>All Your changes will be lost!</p></HTML>");
      
      item1.addActionListener(this);
      // These command strings are the keys actionPerformed tests. The toolbar buttons reuse the
      // same strings, so a menu item and its button run identical code.
      item1.setActionCommand("saveAndClose");
      item2.addActionListener(this);
      item2.setActionCommand("save");
      item3.addActionListener(this);
      item3.setActionCommand("cancel");
    
      menu.add(item1);
      menu.add(item2);
      menu.add(item3);
      
      return menu;
   
   }
   
   /**
    * Builds the Table menu. Its delete and alter items act on the cell currently selected in the
    * table; adding a row or column works without a selection.
    */
   protected JMenu buildImportMenu() {
   
      JMenu menu		= new JMenu("Table");
      JMenuItem item1		= new JMenuItem("Add a row");
      JMenuItem item2		= new JMenuItem("Delete a row");
      JMenuItem item3		= new JMenuItem("Add a column");
      JMenuItem item4		= new JMenuItem("Delete a column");
      JMenuItem item5		= new JMenuItem("Alter a column");
      
      menu.setMnemonic('t');
      item1.setMnemonic('r');
      item2.setMnemonic('d');
      item3.setMnemonic('c');
      item4.setMnemonic('t');
      item5.setMnemonic('l');
      
      menu.setToolTipText("<HTML><p>Click to modify the table</p></HTML>");
      item1.setToolTipText("<HTML><p>Click to <b>add a row</b> at the end of the table</p></HTML>");
      item2.setToolTipText("<HTML><p>Click to <b>delete a selected row</b> from the table</p></HTML>");
      item3.setToolTipText("<HTML><p>Click to <b>add a column</b> at the end of the table</p></HTML>");
      item4.setToolTipText("<HTML><p>Click to <b>delete a selected column</b> from the table</p></HTML>");
      item5.setToolTipText("<HTML><p>Click to <b>change a selected column</b> caption (or data type).</p></HTML>");
      
      item1.addActionListener(this);
      item1.setActionCommand("addRow");
      item2.addActionListener(this);
      item2.setActionCommand("delRow");
      item3.addActionListener(this);
      item3.setActionCommand("addCol");
      item4.addActionListener(this);
      item4.setActionCommand("delCol");
      item5.addActionListener(this);
      item5.setActionCommand("chCol");
    
      menu.add(item1);
      menu.add(item2);
      menu.add(item3);
      menu.add(item4);
      menu.add(item5);
      
      return menu;
   
   }
   
   protected JMenu buildFilterMenu() {
   
      JMenu menu		= new JMenu("Work");
      
      JMenuItem item1	= new JMenuItem("Analyze data");
      JMenuItem item3	= new JMenuItem("Open script editor");
     
      menu.setMnemonic('w');
      item3.setMnemonic('s');
      item1.setMnemonic('a');
      
      menu.setToolTipText("<HTML><p>Click to access the working tools</p></HTML>");
      item1.setToolTipText("<HTML><p>Click to <b>analyze</b> the data from this table</p></HTML>");
      item3.setToolTipText("<HTML><p>Click to open the <b>script editor</b> window</p></HTML>");
      
      item1.addActionListener(this);
      item1.setActionCommand("analyze");
      item3.addActionListener(this);
      item3.setActionCommand("openScript");
      
      // The script editor item is added before the analyze item, so it is listed first. Unlike the
      // toolbar button, this item is present whether or not a "TEST" file exists.
      menu.add(item3);
      menu.add(item1);
      
      return menu;
   
   }
   
   protected JMenu buildHelpMenu() {
   
      JMenu menu		= new JMenu("Help");
      JMenuItem item1		= new JMenuItem("About AnalyzeEverything...");
      JMenuItem item2		= new JMenuItem("Open Help Window");
     
      // The Help items bypass actionPerformed and call the parent frame directly: one opens the
      // about box, the other the help page for the input window.
      item1.addActionListener( new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      			af.showAboutBox();
      		}
      	} );
      	
      item2.addActionListener( new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      			af.openHelpWindow("inputWindow.html");
      		}
      	} );
      
      menu.add(item1);
      menu.add(item2);
      
      menu.setMnemonic('e');
      item1.setMnemonic('a');
      item2.setMnemonic('h');
      
      menu.setToolTipText("<HTML><p>Click to get help</p></HTML>");
      item1.setToolTipText("<HTML><p>Click to see the product info</p></HTML>");
      item2.setToolTipText("<HTML><p>Click to get help</p></HTML>");
   
      return menu;
   
   }

   /**
    * Builds the non-floating toolbar. Apart from About and Help, which call the parent frame
    * directly, its buttons load icons from the Icons folder and send the same commands as the menu
    * items. Groups are split by 10-pixel separators, and glue pushes About and Help to the right
    * end.
    */
   private JToolBar buildActionBar () {
   
   	   JToolBar atb = new JToolBar();
   	   
   	   atb.setFloatable(false);
   	   
   	   String sPath = ud + sep + "Icons" + sep + "Save.gif";
   	   ImageIcon saveI = new ImageIcon(sPath);
           JButton saveB = new JButton(saveI);
           saveB.setToolTipText("<html><p><b>Save</b> and exit this data table</p></html>");
           saveB.setActionCommand("saveAndClose");
           saveB.addActionListener(this);
   	       
   	   sPath = ud + sep + "Icons" + sep + "Cancel.gif";
   	   ImageIcon noI = new ImageIcon(sPath);
           JButton noB = new JButton(noI);
           noB.setToolTipText("<html><p>Exit <b>without saving</b> this data table</p><p>Your data changes will be <b>lost!</b></html>");
           noB.setActionCommand("cancel");
           noB.addActionListener(this);
   	       
   	   sPath = ud + sep + "Icons" + sep + "AddRow.gif";
   	   ImageIcon aR = new ImageIcon(sPath);
           JButton aRB = new JButton(aR);
           aRB.setToolTipText("<html><p>Create a <b>new</b> data row</p></html>");
           aRB.setActionCommand("addRow");
           aRB.addActionListener(this);
            
   	   sPath = ud + sep + "Icons" + sep + "DelRow.gif";
   	   ImageIcon dR = new ImageIcon(sPath);
           JButton dRB = new JButton(dR);
           dRB.setToolTipText("<html><p><b>Delete</b> a <b>selected</b> row</p></html>");
           dRB.setActionCommand("delRow");
           dRB.addActionListener(this);
   	       
   	   sPath = ud + sep + "Icons" + sep + "AddCol.gif";
   	   ImageIcon aC = new ImageIcon(sPath);
           JButton aCB = new JButton(aC);
           aCB.setToolTipText("<html><p>Add a <b>new column</b></p></html>");
           aCB.setActionCommand("addCol");
           aCB.addActionListener(this);
   	   
   	   sPath = ud + sep + "Icons" + sep + "DelCol.gif";
   	   ImageIcon dC = new ImageIcon(sPath);
           JButton dCB = new JButton(dC);
           dCB.setToolTipText("<html><p>Delete a <b>column</b></p></html>");
           dCB.setActionCommand("delCol");
           dCB.addActionListener(this);
   	   
   	   sPath = ud + sep + "Icons" + sep + "EditCol.gif";
   	   ImageIcon cC = new ImageIcon(sPath);
           JButton cCB = new JButton(cC);
           cCB.setToolTipText("<html><p>Change a column caption</p></html>");
           cCB.setActionCommand("chCol");
           cCB.addActionListener(this);

	   sPath = ud + sep + "Icons" + sep + "Date.gif"; 
	   ImageIcon dI = new ImageIcon(sPath);
           JButton dUTB = new JButton(dI);
           dUTB.setToolTipText("<html><p>Create or convert <b>dates</b></p></html>");
           dUTB.addActionListener(this);
           // "convertDates" is sent only by this button; no menu item carries it.
           dUTB.setActionCommand("convertDates");
      
           sPath = ud + sep + "Icons" + sep + "AnaOne.gif";
   	   ImageIcon aI = new ImageIcon(sPath);
           JButton aB = new JButton(aI);
           aB.setToolTipText("<html><p>Analyze the data from this table</p></html>");
           aB.addActionListener(this);
           aB.setActionCommand("analyze");
           
   	   sPath = ud + sep + "Icons" + sep + "Script.gif";
   	   ImageIcon scI = new ImageIcon(sPath);
           JButton scB = new JButton(scI);
           scB.setToolTipText("<html><p>Open the <b>Script-Editor</b></p></html>");
           scB.setActionCommand("openScript");
           scB.addActionListener(this);               

           sPath = ud + sep + "Icons" + sep + "About.gif";
   	   ImageIcon stI = new ImageIcon(sPath);
           JButton aboutB = new JButton(stI);
           aboutB.setToolTipText("<html><p>Show information <b>about</b> this program</p></html>");
           aboutB.addActionListener( new ActionListener() {
           		public void actionPerformed(ActionEvent e) {
      				af.showAboutBox();
      			}
      		} );
           
           sPath = ud + sep + "Icons" + sep + "Help.gif";
   	   ImageIcon helpI = new ImageIcon(sPath);
           JButton helpB = new JButton(helpI);
           helpB.setToolTipText("<html><p>Click to get <b>HELP</b></p></html>");
           helpB.addActionListener( new ActionListener() {
           		public void actionPerformed(ActionEvent e) {
      				af.openHelpWindow("inputWindow.html");
      			}
      		} );
   		
   	   // additional arrangements
   	   sortBox = new JCheckBox("Allow sorting", true);
   	   // Sorting starts out allowed. readData unchecks the box for tables of more than 1000 rows,
   	   // and mouseClicked refuses to sort while it is unchecked.
   	   sortBox.setToolTipText("<html><p><font color=#FF0000><b>WARNING:</b></font></p><p>Sorting large tables will take a <b>very long time!</b></p><p>In most cases sorting is <b>not</b> needed.</p><p>See even the manual.</p></html>");
	   
	   // Read-only record counter. readData fills it, and the add-row command refreshes it.
	   tfRow	= new JTextField(10);
   	   tfRow.setEditable(false);
   	   tfRow.setHorizontalAlignment(SwingConstants.RIGHT);
           // The maximum size stops the field from stretching across the toolbar's box layout.
           tfRow.setMaximumSize(new Dimension(56,24));
   	   tfRow.setToolTipText("<HTML>The number of records in this data base</HTML>");
           
           // add buttons
           atb.add(saveB);
           atb.add(noB);
           atb.add(new JToolBar.Separator(new Dimension(10,10)));
           atb.add(aRB);
           atb.add(dRB);
           atb.add(new JToolBar.Separator(new Dimension(10,10)));
           atb.add(aCB);
           atb.add(dCB);
           atb.add(cCB);
           atb.add(new JToolBar.Separator(new Dimension(10,10)));
           atb.add(dUTB);
          
           // the script editor button only shows up when a file "TEST" exists
           File testF = new File("TEST");
	  
           if ( testF.exists() ) atb.add(scB);
	   
           atb.add(new JToolBar.Separator(new Dimension(10,10)));
           atb.add(aB);
           atb.add(new JToolBar.Separator(new Dimension(10,10)));
           atb.add(sortBox);
           atb.add(new JToolBar.Separator(new Dimension(20,10)));
           atb.add(new JLabel("Number of records:"));
           atb.add(tfRow);
           
           atb.add(new JToolBar.Separator(new Dimension(10,10)));
           atb.add( Box.createHorizontalGlue() );
           atb.add(aboutB);
           atb.add(helpB);
                      
           return atb;
   
   }

   private JPanel buildTablePanel () {
   
   	   JPanel tp = new JPanel();
           tp.setLayout( new BorderLayout(10, 10) );
           tp.setBorder(BorderFactory.createTitledBorder(
           	BorderFactory.createRaisedBevelBorder(),
                "The data contents:") );   
           tp.setToolTipText("You might edit the data in this table, if so needed.");
       
           // Starts as an empty model; readData later builds a model sized to the loaded columns
           // and installs it on the table.
           dataModel = new UniversalDataModel();
           table   = new JTable(dataModel);
           // Only one cell can be selected. The command handlers locate that cell through
           // getSelectedRow and getSelectedColumn.
           table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	   table.setCellSelectionEnabled(true);
           table.setRowSelectionAllowed(false);
           table.setColumnSelectionAllowed(false);
           table.setRowHeight(22);
	   // With auto resize off, columns keep the preferred widths readData sets, and a wide table
	   // scrolls horizontally instead of being squeezed.
	   table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	   table.setAutoscrolls(true);
           
           JTableHeader thead = table.getTableHeader();
           // With reordering disabled, a view column index equals its model index. The handlers
           // rely on this when they use table.getSelectedColumn() as an index into capsS, typeS
           // and the model.
           thead.setReorderingAllowed(false);
           
           // Header clicks reach mouseClicked, which sorts by the clicked column.
           thead.addMouseListener(this);
           
	   scrollpane = new JScrollPane(table);
	   scrollpane.setMinimumSize( new Dimension(700, 250) );
	   scrollpane.setPreferredSize( new Dimension(700, 250) );
	   
	   scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
           
           tp.add(scrollpane);
           
           return tp;
   
   }

      /**
       * Lays out labelled editing controls on a grid: add row in grid column 0, add column with a
       * caption field and a type combo in column 2, change column with a description area in
       * column 4, delete column in column 6 and undo in column 8. Blank labels in the odd columns
       * act as spacers. The buttons send the same commands as the menus.
       */
      private JPanel buildOptionsPanel() {
       JPanel optP = new JPanel();
        optP.setBorder(BorderFactory.createTitledBorder(
           BorderFactory.createRaisedBevelBorder(),
                  "Modify the table:") );
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        optP.setLayout(gridbag);
        
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.ipadx = 10;
        
        // for add row
        JLabel l1 = new JLabel("add a row:");
	constraints.gridx = 0;
	constraints.gridy = 0;
	gridbag.setConstraints(l1,constraints);
     	optP.add(l1);
     	
     	aRowB = new JButton("add row");
     	aRowB.addActionListener(this);
     	aRowB.setActionCommand("addRow");
     	aRowB.setMnemonic('r');
        aRowB.setFocusPainted(true);
	aRowB.setBorder(BorderFactory.createRaisedBevelBorder());
        aRowB.setToolTipText("Click to add a row");
	constraints.gridx = 0;
	constraints.gridy = 1;
	gridbag.setConstraints(aRowB,constraints);
     	optP.add(aRowB);
	
	JLabel l6 = new JLabel("number of rows:");
	constraints.gridx = 0;
	constraints.gridy = 2;
	gridbag.setConstraints(l6,constraints);
     	optP.add(l6);
	
	// separator
	JLabel l2 = new JLabel("   ");
	constraints.gridx = 1;	
	constraints.gridy = 0;
	gridbag.setConstraints(l2,constraints);
     	optP.add(l2);
	
	
	// add a column
        JLabel l3 = new JLabel("add a column:");
	constraints.gridx = 2;
	constraints.gridy = 0;
	gridbag.setConstraints(l3,constraints);
     	optP.add(l3);
        
	        
        aColB = new JButton("add column");
        aColB.addActionListener(this);
     	aColB.setActionCommand("addCol");
     	aColB.setMnemonic('c');
        aColB.setFocusPainted(true);
	aColB.setBorder(BorderFactory.createRaisedBevelBorder());
        aColB.setToolTipText("Click to add a column");
	constraints.gridx = 2;
	constraints.gridy = 1;
	gridbag.setConstraints(aColB,constraints);
     	optP.add(aColB);
        
        JLabel l7 = new JLabel("column caption:");
	constraints.gridx = 2;
	constraints.gridy = 2;
	gridbag.setConstraints(l7,constraints);
     	optP.add(l7);
        
	tfCap 		= new JTextField(10);
        tfCap.setEditable(true);
        tfCap.setEnabled(false);
	constraints.gridx = 2;
	constraints.gridy = 3;
	gridbag.setConstraints(tfCap,constraints);
        optP.add(tfCap);
	
        JLabel l7b = new JLabel("column content type:");
	constraints.gridx = 2;
	constraints.gridy = 4;
	gridbag.setConstraints(l7b,constraints);
     	optP.add(l7b);

        cbCnt = new JComboBox(daType);
        cbCnt.setEditable(false);
        cbCnt.setEnabled(false);
        // This frame listens to the type combo, but itemStateChanged takes no action on its
        // events.
        cbCnt.addItemListener(this);
        cbCnt.setSelectedItem("Nothing");
	constraints.gridx = 2;
	constraints.gridy = 5;
	gridbag.setConstraints(cbCnt,constraints);
     	optP.add(cbCnt);
	
	// separator
	JLabel ll2 = new JLabel("   ");
	constraints.gridx = 3;	
	constraints.gridy = 0;
	gridbag.setConstraints(ll2,constraints);
     	optP.add(ll2);
	
	// change a column
        JLabel lc3 = new JLabel("change a column:");
	constraints.gridx = 4;
	constraints.gridy = 0;
	gridbag.setConstraints(lc3,constraints);
     	optP.add(lc3);
        
	        
        cColB = new JButton("change column");
        cColB.addActionListener(this);
     	cColB.setActionCommand("chCol");
     	cColB.setMnemonic('n');
        cColB.setFocusPainted(true);
	cColB.setBorder(BorderFactory.createRaisedBevelBorder());
        cColB.setToolTipText("Click to change a column");
	constraints.gridx = 4;
	constraints.gridy = 1;
	gridbag.setConstraints(cColB,constraints);
     	optP.add(cColB);
	
	JLabel lal7 = new JLabel("file info:");
	constraints.gridx = 4;
	constraints.gridy = 2;
	gridbag.setConstraints(lal7,constraints);
     	optP.add(lal7);
        
        // Once this area exists, saveData writes its text as the description instead of infoS.
        textArea = new JTextArea(4,20);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setToolTipText("You might edit the (project) file info right here");

        JScrollPane scrollPane = new JScrollPane(textArea);
        
	constraints.gridx 	= 4;
	constraints.gridy 	= 3;
	// The description's scroll pane spans three grid rows and three grid columns. setConstraints
	// copies the constraints when called, so resetting the span right after keeps later components
	// at one cell.
	constraints.gridheight 	= 3;
	constraints.gridwidth 	= 3;
	gridbag.setConstraints(scrollPane,constraints);
     	optP.add(scrollPane);
	
	constraints.gridheight 	= 1;
	constraints.gridwidth 	= 1;
	
	// separator
	JLabel ll3 = new JLabel("   ");
	constraints.gridx = 5;	
	constraints.gridy = 0;
	gridbag.setConstraints(ll3,constraints);
     	optP.add(ll3);
	
	// delete a column
        JLabel l4 = new JLabel("delete a column:");
	constraints.gridx = 6;
	constraints.gridy = 0;
	gridbag.setConstraints(l4,constraints);
     	optP.add(l4);
        
	dColB = new JButton("delete column");
        dColB.addActionListener(this);
     	dColB.setActionCommand("delCol");
     	dColB.setMnemonic('d');
        dColB.setFocusPainted(true);
	dColB.setBorder(BorderFactory.createRaisedBevelBorder());
        dColB.setToolTipText("Click to delete a column");
	constraints.gridx = 6;
	constraints.gridy = 1;
	gridbag.setConstraints(dColB,constraints);
     	optP.add(dColB);
	
				// separator
	JLabel ll2x = new JLabel("   ");
	constraints.gridx = 7;	
	constraints.gridy = 0;
	gridbag.setConstraints(ll2x,constraints);
     	optP.add(ll2x);
     	
     	// undo last click
     	JLabel l4x = new JLabel("undo last click:");
	constraints.gridx = 8;
	constraints.gridy = 0;
	gridbag.setConstraints(l4x,constraints);
     	optP.add(l4x);
     	
     	uDoB = new JButton("undo click");
        uDoB.addActionListener(this);
     	uDoB.setActionCommand("undo");
     	uDoB.setMnemonic('u');
        uDoB.setFocusPainted(true);
	uDoB.setBorder(BorderFactory.createRaisedBevelBorder());
        uDoB.setToolTipText("Click to undo the last button click");
	constraints.gridx = 8;
	constraints.gridy = 1;
	gridbag.setConstraints(uDoB,constraints);
     	optP.add(uDoB);
               
     	return optP;
     	
      }

      /**
       * Builds a two-button panel: cancel at grid column 0, a spacer at 1 and the save button at
       * 2. The save button sends "save", which runs saveData without closing the frame.
       */
      private JPanel buildButtonPanel (){
       JPanel actP = new JPanel();
        actP.setBorder(BorderFactory.createTitledBorder(
           BorderFactory.createRaisedBevelBorder(),
                  "End editing the data table:") );
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        actP.setLayout(gridbag);
        
	constraints.ipadx = 10;
	constraints.ipady = 2;
	
	// for ADD
     	addButton = new JButton("Save and Exit");
     	addButton.setActionCommand("save");
     	addButton.addActionListener(this);
     	addButton.setEnabled(true);
     	addButton.setMnemonic('e');
        addButton.setFocusPainted(true);
	addButton.setBorder(BorderFactory.createRaisedBevelBorder());
        addButton.setToolTipText("Click to end the editing session -- saving the changes");
	constraints.gridx = 2;
	constraints.gridy = 0;
	gridbag.setConstraints(addButton,constraints);
     	actP.add(addButton);
	
	// separator
	JLabel l1 = new JLabel(" ");
	constraints.gridx = 1;	
	constraints.gridy = 0;
	gridbag.setConstraints(l1,constraints);
     	actP.add(l1);
     	
     	// for CANCEL
         cngButton = new JButton("Cancel");
      	 cngButton.setActionCommand("cancel");
      	 cngButton.addActionListener(this);
      	 cngButton.setMnemonic('c');
         cngButton.setToolTipText("Click to exit without saving the changes");
	 constraints.gridx = 0;
	 constraints.gridy = 0;
	 gridbag.setConstraints(cngButton,constraints);
         cngButton.setBorder(BorderFactory.createRaisedBevelBorder());
      	 actP.add(cngButton);
      	 
      	 return actP;
      }

   /**
    * Loads a project: p and f go to a FileTracker for each of the extensions .ndb, .cnt, .dsc and
    * .scp. It parses captions, types and optional widths from the .cnt lines and splits every .ndb
    * line into tabs fields. It then builds a new model, installs it on the table and applies the
    * widths. When the .cnt file gives null or fewer than two lines, it only shows a message and
    * returns, leaving the empty model from construction in place.
    */
   protected void readData (String p, String f) {
   
     aName = f;
     pName = p;
          
     sep = System.getProperty("file.separator");
     ud = System.getProperty("user.dir");
     Dpath = ud + sep + "Data";
     ftr1 = new FileTracker (p, f + ".ndb");
     ftrc1 = new FileTracker (p, f + ".cnt");
     ftrd1 = new FileTracker (p, f + ".dsc");
     ftrscp = new FileTracker (p, f + ".scp");
       
     int i,j;
     
     String temp1[] = new String[1];
                   
     String data1   [] = ftr1.readStringArray();    	// data content from file    
     String cnt     [] = new String [1];
                   cnt[0] = "Test";
     String cap     [] = ftrc1.readStringArray();  	// data content headers from file  
                   infoS = "Test";
                   infoS = ftrd1.readString();    	// file description
     
     int ff = 0;
     
     
     if ( cap == null ) {
     	ff = 1;
     } else if ( cap.length < 2 ) {
     	  ff = 1;
     }
     
     if ( 1 == ff ) {
        JOptionPane.showMessageDialog(this,
                                new String("Sorry, the project file\n" +
                                aName + "\n" +
                                "is empty.\n" +
                                "Please add some columns\n" +
                                "and enter Your data.")
                              , "Empty file",
                              JOptionPane.INFORMATION_MESSAGE);
        return;
     }                         
     
     // determine, how many tabs are in
     i = 0;
     
     // tabs is one more than the number of tab characters in the type line. For example,
     // "Numerical\tText\tDate" holds two tabs and gives tabs = 3, so the type line, not the
     // caption line, fixes the column count.
     tabs = 1;
     
     for (j=0; j<cap[1].length(); j++) {
     	 if ( cap[1].substring(j, j+1).equals("\t") ) {
     	 	tabs += 1;
     	 }
     }
       
     capsS = new String[tabs];
     typeS = new String[tabs];
     widthS = new String[tabs];

     int ks,ke,xx;
     ks = -1;
     
     for (i=0; i<tabs; i++) {
        // Each pass cuts the next field off the front of cap[1] at the first tab. The last field
        // has no tab after it and is taken as it stands, untrimmed. An empty type becomes a single
        // space.
        ke = cap[1].indexOf("\t");
        if ( -1 < ke ) {
           xx			= 0;
           typeS[i] 	= cap[1].substring(xx, ke).trim();
           ks		= ke;
           cap[1] 		= cap[1].substring(ks + 1, cap[1].length() );
        } else {
           xx			= 0;
           typeS[i] 	= cap[1].substring(xx, cap[1].length() );
        }
        if ( typeS[i] == null ) {
           typeS[i] = " ";
        }
        if (typeS[i].equals("")) typeS[i] = " ";
	
	// A column typed "Whole Number" is read as "Count", so arithmetic scripts round its results
	// like any Count column.
	if ( typeS[i].equals("Whole Number") ) {
           typeS[i] = "Count";
        }
     }
          
     ks = -1;
     
     for (i=0; i<tabs; i++) {
        // Captions are split off the caption line the same way, and an empty caption becomes "No
        // Caption".
        ke = cap[0].indexOf("\t");
        if ( -1 < ke ) {
           xx			= 0;
           capsS[i] 	= cap[0].substring(xx, ke).trim();
           ks		= ke;
           cap[0] 		= cap[0].substring(ks + 1, cap[0].length() );
        } else {
           xx			= 0;
           capsS[i] 	= cap[0].substring(xx, cap[0].length() );
        }
        if ( capsS[i] == null ) {
           capsS[i] = "No Caption";
        }
        if (capsS[i].equals("")) capsS[i] = "No Caption";
     }
     
     // Widths are parsed only when a third line exists, and empty width fields become "100".
     // Without that line widthS keeps nulls, and the check after the model is built gives every
     // column a width of "80".
     if ( 2 < cap.length ) {
             
       ks = -1;
     
       for (i=0; i<tabs; i++) {
          ke = cap[2].indexOf("\t");
          if ( -1 < ke ) {
             xx			= 0;
             widthS[i] 	= cap[2].substring(xx, ke).trim();
             ks		= ke;
             cap[2] 		= cap[2].substring(ks + 1, cap[2].length() );
          } else {
             xx			= 0;
             widthS[i] 	= cap[2].substring(xx, cap[2].length() );
          }
          if ( widthS[i] == null ) {
             widthS[i] = "100";
          }
          if (widthS[i].equals("")) widthS[i] = "100";
       }
       
     }
     
     // The new model has exactly tabs columns and takes its headers from capsS.
     dataModel = new UniversalDataModel(tabs);
     
     dataModel.setCaption(capsS);
     
     Vector add = null;
     
     int rows = data1.length;
          
     String dat[][] = new String[rows][tabs];

     // One table row per .ndb line, split by the same front-cutting loop with each field before a
     // tab trimmed. saveData ends every value with a tab, so with tabs = 2 the line "1.5\tabc\t"
     // gives "1.5" and "abc" and leaves an empty remainder.
     for (i=0; i<rows; i++) {
     
       ks = -1;
     
       for (j=0; j<tabs; j++) {
         
	 dat[i][j] = "";
	 
         ke = data1[i].indexOf("\t");
         if ( -1 < ke ) {
           xx		= 0;
           dat[i][j] 	= data1[i].substring(xx, ke).trim();
           ks		= ke;
           data1[i] 		= data1[i].substring(ks + 1, data1[i].length() );
         } else {
          
           xx		= 0;
           dat[i][j] 	= data1[i];
           
         }
        
         if ( dat[i][j] == null ) dat[i][j] = " ";
         // Empty cells are stored as a single space. The script operations still treat such cells
         // as blank because they compare trimmed text.
         if (dat[i][j].equals("")) dat[i][j] = " ";
	  	 
       } 
     
     }
     
     dataModel.setData(dat, rows, tabs);
     
     table.setModel(dataModel);
        
     // widthS[0] is null only when no width line was read, and then every column gets the same
     // default width.
     if ( widthS[0] == null ) {
     	widthS = new String[tabs];
     	for (int pl=0; pl<tabs; pl++) widthS[pl] = "80";
     }
          
     // Integer.parseInt throws NumberFormatException for a width field that is not a whole number,
     // which stops the load at this point.
     for(i=0; i<tabs; i++) {
        table.getColumnModel().getColumn(i).setPreferredWidth(
            Integer.parseInt(widthS[i]));
     }
      
     ((DefaultTableCellRenderer)table.getTableHeader()
        .getDefaultRenderer()).setToolTipText(
        "<HTML><p>Click to sort this column</p>"
        + "<b>Warning:</b> This may take a long time!</p></HTML>");
        
     // Counts the Date and Numerical columns, then records their indexes in values in column
     // order.
     int hlp = 0;
     for (i=0; i<tabs; i++) {
        if ( typeS[i].equals("Date") || typeS[i].equals("Numerical")) hlp += 1;
        if ( typeS[i].equals("Text") ) {
        }
     }
        
     int[] values = new int[hlp];
     hlp = 0;
     for (i=0; i<tabs; i++) {
        if ( typeS[i].equals("Date") || typeS[i].equals("Numerical")) {
           values[hlp] = i;
           hlp += 1;
        }
     }
     
     tfRow.setText("" + rows + "");
     
     // Above 1000 rows the sort box is unchecked, so header clicks show a message instead of
     // sorting until the user checks it again.
     if ( 1000 < rows ) sortBox.setSelected(false);
     
   }
      
   /**
    * Commits any open cell edit and runs every column's script on the calling thread. It then
    * writes captions, types, data and the description on a new thread. Control returns to the
    * caller before the files are written; isSaved turns true only when the writer finishes.
    */
   protected void saveData() {
   
       // An open cell editor holds the typed value outside the model. Stopping it first puts that
       // value into the model, so the scripts and the writer see it.
       if ( table.isEditing() ) table.getCellEditor().stopCellEditing();

       runScript();
       
       isSaved = false;
       
       // paintImmediately shows the status text at once, because the event thread running this
       // handler would not repaint until the handler returns.
       af.mb.setText("Saving data...");
       af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
       
       // write data, column headers and file info in the background
       Thread t = new Thread (this) {
       	
       	   // The anonymous subclass overrides run, so this body executes and the frame's own empty
       	   // run is never called, although the frame is passed as the target.
       	   public void run () {
                   
           String[] dataRows = new String[dataModel.getRowCount()];
           String[] contentRows = new String[2];
           
           // Two header lines are written, captions and types, joined by tabs without a trailing
           // tab. No width line is written, so a reload gives every column the default width of
           // 80.
           contentRows[0] = "";
           contentRows[1] = "";
           
           for (int j=0; j<tabs; j++) {
              if ( 0 < j ) {
                 contentRows[0] = contentRows[0] + "\t";
                 contentRows[1] = contentRows[1] + "\t";
              }
              contentRows[0] = contentRows[0] + capsS[j];
              contentRows[1] = contentRows[1] + typeS[j];
           }
           
           // Every value in a data line is followed by a tab, the last one included. readData's
           // splitter consumes that trailing tab.
           for (int i=0; i<dataModel.getRowCount(); i++) {
            
               dataRows[i] = "";
               for (int j=0; j<tabs; j++) {
                  dataRows[i] = dataRows[i] 
                     + dataModel.getValueAt(i, j)
                     + "\t";
               }
           }
          
           ftr1.saveStringArray(dataRows);
           ftrc1.saveStringArray(contentRows);
           // The description comes from the text area when one was built, otherwise the text read
           // at load time is written back.
           ftrd1.saveString(textArea != null ? textArea.getText() : infoS);
           
           // Set only after all three writes, so a poller of isSaved sees true only once the data,
           // captions and description are on disk.
           isSaved = true;
           
           af.mb.setText("Ready");
           af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
           
       	   }
       	
       };
       
       t.start();
   
   }
   
   /**
    * Prepares data for fitting. It first deletes every model row with fewer than two numeric
    * cells, then copies the remaining rows into a double matrix with NaN for non-numbers. Each
    * chosen argument column is paired with every other Date or Numerical column, and DataAnalyzer
    * runs on each pair. Each numerical result becomes a ResultData, and the list goes to the
    * parent frame's graphics view under the project name.
    */
   public void analyzeColumns () {
   
      System.out.println("Starting analyze... removing rows...");
     
      int i,j,k;
      
      
      double[][] points = null;
      Vector v = new Vector();
      
      double preGpar = 0.;
      int preGrad = 1;
      
      // remove all rows which have less than 2 numeric values
      
      String[][] dat = new String[dataModel.getRowCount()][dataModel.getColumnCount()];
      
      int lr = 0;
      
      double rd = 0.;
      
      // A cell counts as numeric when Double.valueOf accepts it, which also takes surrounding
      // blanks and exponents. For example, a row "1.5", "abc", "2" has lr = 2 and stays.
      for (i=0; i<dataModel.getRowCount(); i++) {
            
         lr = 0;
         
         for (j=0; j<dataModel.getColumnCount(); j++) {
         
            dat[i][j] = (String) dataModel.getValueAt(i, j);
            
            if ( dat[i][j] != null ) {
            
               try {
               	  rd = Double.valueOf(dat[i][j]).doubleValue();
                  lr += 1;
               } catch (NumberFormatException e) {
               }
            
            }
         
         }
         
         // Rows are removed from the model the table shows, so they also vanish from the view and
         // from the next save.
         if ( lr < 2 ) {
            // After removing row i, i steps back so the row that moves into slot i is checked too.
            dataModel.removeRow(i);
            i--;
         }
      
      }
      
      System.out.println("Starting analyze step 2...filling matrix");
      
      String s = "";
      
      // set the n-dim array with data
      points = new double [dataModel.getRowCount()][dataModel.getColumnCount()];
     
      
      for (i=0; i<dataModel.getRowCount(); i++) {
         for (j=0; j<dataModel.getColumnCount(); j++) {
            // Each cell is trimmed before parsing. A non-number, such as a Text cell in a kept
            // row, becomes NaN in points.
            s = ((String) dataModel.getValueAt(i, j)).trim();
            try {
            	points[i][j] = Double.valueOf(s).doubleValue();
            } catch (NumberFormatException e) {
                points[i][j] = Double.NaN;
            }
         }
      }
      
      System.out.println("Starting analyze step 3... rows "
         + points.length);
      
      String arg = "";
      
      int kc = 0, kc1 = 0;
      
      String arg1 = "";
      
      Object[] sA = null;
      
      System.out.println("selected number of vals " + sA.length);
      
      for (k=0; k<sA.length; k++) {
                    
         arg = (String) sA[k];
            
         // find column of "arg"
         
         for (j=0; j<capsS.length; j++) {
                    
            // The loop does not stop at a match, so kc ends at the rightmost column with this
            // caption. With no match, kc keeps the value from the previous argument, or 0 for the
            // first.
            if ( capsS[j].equals(arg) ) {
            
               kc = j;
               
            }
            
         }
	   
         System.out.println("Starting analyze step 4 with arg "
            + arg + " at " + kc);
         
         // find columns for values
	  
         for (int ks=0; ks<capsS.length; ks++) {
             
            // Value columns are every Date or Numerical column except the argument itself; Count
            // and Text columns are not paired.
            if ( ks != kc && (typeS[ks].equals("Date") ||
                              typeS[ks].equals("Numerical")) ) {
               
               System.out.println("Starting analyze step 5... "
                  + actionMode + " with val col " + ks);
               
               double[] y = new double[1];
               double[] coe;
               
               // A new analyzer is built on the whole matrix for each pair, and doAnalyze is given
               // the argument and value column indexes.
               DataAnalyzer da = new DataAnalyzer(points);
               
               if ( actionMode.equals("linear") ) {
               
               	    da.setLinear();
                  
               }
               
               double extra = 0.;
               int grad = 1;
               
               // Polynomial mode reads the extra parameter from the caption field, where empty
               // means 0, and the degree from the text of the combo's selected item.
               // Double.valueOf and Integer.valueOf throw NumberFormatException for text they
               // cannot read.
               if ( actionMode.equals("polynomial") ) {
               
               	    String s1 = tfCap.getText();
                  extra = 0.;
               
               	    if ( !s1.equals("") ) {
               		extra = Double.valueOf(s1).doubleValue();
               	    }
           
               	    s1 = (String) cbCnt.getSelectedItem();
               
               	    grad = Integer.valueOf(s1).intValue();
               
               	    da.setPolynomial(grad, extra);
               	    
               	    preGpar = extra;
               	    preGrad = grad;
                  
               }
               
               coe = da.doAnalyze(kc, ks);
               
               // A result is kept only when the analyzer reports it numerical. It carries the
               // argument column as x points, the value column as y points, and the analyzer's
               // coefficients, means, spreads, ranges and points.
               if ( da.isNumerical() ) {
               
                  ResultData res = new ResultData();
                  
                  y = new double[points.length];
                  for (i=0; i<y.length; i++) y[i] = points[i][kc];
               
                  res.pointsX = y;
               
                  y = new double[points.length];
                  for (i=0; i<y.length; i++) y[i] = points[i][ks];
                  
                  res.pointsY = y;
               
                  res.coefficient = coe;
                  // grad stays 1 unless polynomial mode set it from the combo.
                  res.degree = grad;
               
                  res.arg = capsS[kc];
                  res.val = capsS[ks];
                  
                  res.mueX = da.getMueX();
                  res.mueY = da.getMueY();
                  
                  res.sigma = da.getSigma();
                  res.sigmaR = da.getSigmaR();
                   
                  res.type = actionMode;
                  res.extra = extra;
                  
                  res.xMin = da.getArgMin();
                  res.xMax = da.getArgMax();
                  
                  res.yMin = da.getValMin();
                  res.yMax = da.getValMax();
                  
                  res.points = da.getPoints();
               
                  v.addElement(res);
		  
               }
        
            }
	     	     
         }
      }
      
      // The list of results is handed over even when it is empty.
      af.openGraphics(aName, v);
   
   }
   
   /**
    * Formats x with three or four significant digits and an explicit sign, taking the scale from
    * the base-10 logarithm rounded to an integer. For 1234.5678, log10 ≈ 3.09 rounds to 3, li =
    * -3, fak = 1 and (int)(1235.0678) = 1235, giving "+1235.0". For 0.0678, log10 ≈ -1.17 rounds
    * to -1, li = 1 and fak = 10000, giving "+0.0678" with three digits. Zero returns "+0" at once,
    * since its logarithm is negative infinity.
    */
   public String roundIt (double x) {
   
        String ans = "";
        
        if ( 0. == x ) {
        	ans = "+0";

        	return ans;
        }
        
        double vorz = 0.;
       
        if ( x < 0 ) vorz = -1.; else vorz = 1.;
        
        x = Math.abs(x);
        
        double fak = 0.;
      
        double log = Math.log(x)/Math.log(10.);
       
        int li = -(int) Math.rint(log);
     
        fak = Math.pow(10, li+3);

        double xx = (int) (x*fak + 0.5);
     
        xx = xx/fak;
        if ( vorz > 0 ) {
           ans = "+" + xx;
        } else {
           ans = "-" + xx;
        }
        
        return ans;
   
   }
   
   /**
    * Same rounding as roundIt, but it returns the value as a double.
    */
   public double dRoundIt (double x) {
   
        double ans = 0.;
        
        if ( 0. == x ) {
        	ans = 0.;

        	return ans;
        }
        
        double vorz = 0.;
       
        if ( x < 0 ) vorz = -1.; else vorz = 1.;
        
        x = Math.abs(x);
        
        double fak = 0.;
      
        double log = Math.log(x)/Math.log(10.);
       
        int li = -(int) Math.rint(log);
     
        fak = Math.pow(10, li+3);

        double xx = (int) (x*fak + 0.5);
     
        xx = xx/fak;
        
        // The sign is reapplied by multiplying, so -1234.5678 gives -1235.0. Zero returns early
        // because its logarithm is negative infinity.
        return vorz * xx;
   
   }
      
   /**
    * Opens the column dialog prefilled with the selected column's caption and type. When no column
    * is selected, the table has no columns, or either entry is null, it uses "Column-Caption" and
    * "Nothing" instead. It returns the dialog's validated text, which callers read as caption at
    * index 0 and type at index 1, and treat as nothing to do when null.
    */
   private String[] openColumnDialog () {
   
   	int selCol = table.getSelectedColumn();
   	
   	// With no columns any selection index is ignored, so an empty table always gets the default
   	// prefill.
   	if ( table.getColumnCount() < 1 )
   		selCol = -1;
   	
   	ColumnDialog cd = null;
   	
   	if ( 0 <= selCol ) {
   	
   		if ( capsS[selCol] == null || typeS[selCol] == null )
   			cd = new ColumnDialog(af, "Column-Caption", "Nothing");   
   		else
   			cd = new ColumnDialog(af, capsS[selCol], typeS[selCol]);   
                 
                }
                else 
   			cd = new ColumnDialog(af, "Column-Caption", "Nothing");   
   	
   	cd.pack();
   	cd.setLocationRelativeTo(this);
   
   	cd.show();
   	
   	return cd.getValidatedText();	
   
   }

   /**
    * Runs script number i for column i, for every column in order, and always returns true.
    */
   private boolean runScript () {
   
        System.out.println("Running ALL scripts...");
   
   	for (int i=0; i<tabs; i++) {
   	
   		runScript(i);
   	
   	}
   	
   	return true;
   }
   
   /**
    * Finds each block headed by a line equal to "Script"+c and executes it for column c. A block
    * runs to the next line starting with "Script", the first line shorter than two characters, or
    * the end of the file. Each body line must hold four tab-separated fields: first operand,
    * operation, second operand, target. For example, "F0\t+\tF1\tF2" gives {"F0", "+", "F1",
    * "F2"}, while with fewer tabs indexOf returns -1 and substring throws. It returns false only
    * when the file gives null or a null first line.
    */
   private boolean runScript (int c) {
   
   	af.mb.setText("Executing script " + c + "...");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
        
   	String[] tmp = new String[1];
   	
   	String[] script = ftrscp.readStringArray();
   	
   	if ( script == null ) return false;
   	
   	if ( script[0] == null ) return false;
   	
   	int start = -1;
   	int end = -1;
   	
   	for (int i=0; i<script.length; i++) {
   	
   		// equals is used rather than startsWith, so "Script1" does not match a "Script10" header.
   		// Scanning goes on after a block ends, so a second block with the same header also runs.
   		if ( script[i].equals("Script"+c) ) {
   		
   			start = i;
   			end = script.length;
   			
   			for (int j=start+1; j<script.length; j++) {
   			
   				if ( script[j].startsWith("Script") ) {
   				
   					end = j;
   					
   					break;
   				
   				}
   				
   				if ( script[j].length() < 2 ) {
   					end = j;
   					
   					break;
   				}
   			
   			}
   			
   			// execute this script
   			// transform script lines
   			String[][] todo = new String[end-start-1][4];
   			String s1 = "", s2 = "";
   			
   			int tt = 0;
   			
   			for (int l=start+1; l<end; l++) {
   			
   				s1 = script[l].substring(0,
   				script[l].indexOf("\t"));
   				
   				// The remainder is cut at the tab and so starts with it. trim removes that tab,
   				// and any blanks beside it, before the next field is split off.
   				s2 = script[l].substring(
   				script[l].indexOf("\t"),
   				script[l].length()).trim();
   				
   				todo[tt][0] = s1.trim();
   				
   				s1 = s2.substring(0,
   				s2.indexOf("\t"));
   				
   				s2 = s2.substring(
   				s2.indexOf("\t"),
   				s2.length()).trim();
   				
   				todo[tt][1] = s1.trim();
   				
   				s1 = s2.substring(0,
   				s2.indexOf("\t"));
   				
   				s2 = s2.substring(
   				s2.indexOf("\t"),
   				s2.length()).trim();
   				
   				todo[tt][2] = s1.trim();
   				
   				todo[tt][3] = s2.trim();
   				
   				tt += 1;
   			
   			}
   			
   			executeScript(todo, c);
   		
   		}
   		
   	
   	}
   	
        af.mb.setText("Ready");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());

   	return true;
   
   }
      
   /**
    * Applies the parsed lines of script t to every row of the model. Each line's operation is
    * chosen by both its name and the type of column t, so under another column type the same line
    * does nothing. A field of the form "F<n>" names column n, anything else is a literal, and the
    * target field is read the same way. Every operation skips rows whose cells are all blank and
    * moves the parent frame's progress bar to 100*j/rows percent.
    */
   private boolean executeScript (String[][] where, int t) {
   
   	String src = typeS[t];
   	
   	int co1 = -1, co2 = -1, c = -1;
   	String dest = "", fi1 = "", fi2 = "", fi = "", oP = "";
   		
   	// script all lines including column to column
   	for (int i=0; i<where.length; i++) {
   	
   		co1 = -1;
   		co2 = -1;
   		c = -1;
   		
   		// A field starting with "F" must be followed by an integer, such as "F12" for column 12,
   		// or Integer.parseInt throws.
   		if ( where[i][0].startsWith("F") ) {
   		
   			co1 = Integer.parseInt(
   				where[i][0].substring(1,
   				where[i][0].length()).trim()
   					);
   		
   		}
   		
   		if ( where[i][2].startsWith("F") ) {
   		
   			co2 = Integer.parseInt(
   				where[i][2].substring(1,
   				where[i][2].length()).trim()
   					);
   		
   		}
   		if ( where[i][3].startsWith("F") ) {
   		
   			c = Integer.parseInt(
   				where[i][3].substring(1,
   				where[i][3].length()).trim()
   					);
   		
   		}
   		
   		oP = where[i][1].trim();
   		
   		// from class to class (append)
   		
   		if ( src.equals("Class") && oP.equals("append") ) {
   		
   			// Only for Class columns: the target gets both operands joined by a semicolon, so "A"
   			// and "B" give "A;B". If either is blank the target gets a single space.
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   			String zs = "";
   			
   			int valid = 0;
   		
   			for (int j=0; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				// A row counts as valid once any cell has non-blank text after trimming; the scan
   				// stops at that cell.
   				for (int k=0; k<cols; k++) {
   		
   					tmp = dataModel.getValueAt(j, k).toString();
   				
   					if ( ! tmp.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   			
   				if ( 1 == valid ) {
   		
   					fi1 = "";
   					
   					if (0 <= co1) fi1 = dataModel.getValueAt(j, co1).toString();
					else fi1 = where[i][0];
   					fi2 = "";
   					if (0 <= co2) fi2 = dataModel.getValueAt(j, co2).toString();
   					else fi2 = where[i][2];
   					
   					if ( fi1.toString().trim().equals("") || 
   						fi2.toString().trim().equals("")) {
   						fi = " ";
   					} else {
   						fi = fi1.trim() + ";" + fi2.trim();
   					}
   					
   					dataModel.setValueAt(fi , j, c);
   		
   				}
   		
   			} // j dataModel 
   		
   		} // if class
   		
   		// fill down
   		if ( (src.equals("Class")
   			|| src.equals("Date")
   			|| src.equals("Text") ) && oP.equals("repeatIfEmpty") ) {
   		
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   		
   			String newVal = "", old = "";
   			
   			int valid = 0;
   		
   			// Starts at row 1 because row 0 has no row above. Rows are processed top-down, so a
   			// copied value is copied again: target cells "x", " ", " " become "x", "x", "x". Only
   			// the target column is read and written; the operands are unused.
   			for (int j=1; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				for (int k=0; k<cols; k++) {
   		
   					tmp = (String) dataModel.getValueAt(j, k).toString();
   				
   					if ( ! tmp.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   			
   				if ( 1 == valid ) {
   		
   					old = "";
   					if (0 <= c) old = dataModel.getValueAt(j-1, c).toString();
   					ts = "";
   					if (0 <= c) ts = dataModel.getValueAt(j, c).toString();
   					if ( ! old.trim().equals("") && ts.trim().equals("") ) {
   						dataModel.setValueAt(old.trim(), j, c);
   					}
   		
   				}
   		
   			} // j
   		
   		} // if classes etc
   		
   		// get today's date
   		if ( src.equals("Human Date") && oP.equals("todayIfEmpty") ) {
   		
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   		
   			String newVal = "", old = "";
   			
   			int valid = 0;
   			
   			// get the date format of column c
   			ts = "";
   			if (0 <= c) ts = dataModel.getValueAt(0, c).toString();
   			ts = ts.trim();
   			
   			// The format is guessed from row 0 of the target column. The tests run in order and
   			// the last match wins, so text containing both "-" and "/" is taken as mm/dd/yyyy. An
   			// empty first cell means yyyy-mm-dd.
   			if ( ts.equals("") ) ts = "yyyy-mm-dd";
   			if ( 0 <= ts.indexOf("-") ) ts = "yyyy-mm-dd";
   			if ( 0 <= ts.indexOf(".") ) ts = "dd.mm.yyyy";
   			if ( 0 <= ts.indexOf("/") ) ts = "mm/dd/yyyy";
   		
   			for (int j=0; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				for (int k=0; k<cols; k++) {
   		
   					tmp = (String) dataModel.getValueAt(j, k).toString();
   				
   					if ( ! tmp.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   			
   				if ( 1 == valid ) {
   		
   					old = "";
   					if (0 <= c) old = dataModel.getValueAt(j, c).toString();
   					old = old.trim();
   					
   					if ( old.equals("") ) {
   						// get today's date
   						Calendar today = Calendar.getInstance();
        				// The clock is read in GMT, so the date written is the GMT date, which can
        				// differ from the local date near midnight.
        				today.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        				
        				String now = "";
        				
        				if ( ts.equals("yyyy-mm-dd") ) {
          				  now += today.get(Calendar.YEAR) + "-";
          				  // Calendar.MONTH counts from 0, so the printed month is MONTH+1. The
          				  // test "< 9" pads months one to nine, turning month index 2 into "03";
          				  // days below 10 are padded the same way.
          				  if ( today.get(Calendar.MONTH) < 9 )
          					  now += "0" + (1+today.get(Calendar.MONTH)) + "-";
          				  else
          					  now += (1+today.get(Calendar.MONTH)) + "-";
          				  if ( today.get(Calendar.DAY_OF_MONTH) < 10 )
          					  now += "0" + today.get(Calendar.DAY_OF_MONTH) + "";
          				  else
          					  now += today.get(Calendar.DAY_OF_MONTH) + "";
          			    }
          			
          			    if ( ts.equals("dd.mm.yyyy") ) {
          				  if ( today.get(Calendar.DAY_OF_MONTH) < 10 )
          					  now += "0" + today.get(Calendar.DAY_OF_MONTH) + ".";
          				  else
          					  now += today.get(Calendar.DAY_OF_MONTH) + ".";
          				  if ( today.get(Calendar.MONTH) < 9 )
          					  now += "0" + (1+today.get(Calendar.MONTH)) + ".";
          				  else
          					  now += (1+today.get(Calendar.MONTH)) + ".";
          				  now += today.get(Calendar.YEAR) + "";
          			    }	
          			
          			    if ( ts.equals("mm/dd/yyyy") ) {
          				  if ( today.get(Calendar.MONTH) < 9 )
          					  now += "0" + (1+today.get(Calendar.MONTH)) + "/";
          				  else
          					  now += (1+today.get(Calendar.MONTH)) + "/";
          				  if ( today.get(Calendar.DAY_OF_MONTH) < 10 )
          					  now += "0" + today.get(Calendar.DAY_OF_MONTH) + "/";
          				  else
          					  now += today.get(Calendar.DAY_OF_MONTH) + "/";
          				  now += today.get(Calendar.YEAR) + "";
          			    }
        				
        				dataModel.setValueAt(now, j, c);

        				
   					}
   		
   				}
   		
   			} // j dataModel 
   		
   		} // if get date
   		
   		// get time
   		if ( src.equals("Human Time") && oP.equals("nowIfEmpty") ) {
   		
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   		
   			String newVal = "", old = "";
   			
   			int valid = 0;
   		
   			for (int j=0; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				for (int k=0; k<cols; k++) {
   		
   					tmp = (String) dataModel.getValueAt(j, k).toString();
   				
   					if ( ! tmp.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   			
   				if ( 1 == valid ) {
   		
   					// old starts as the row's first non-blank cell. When co1 names a column, it is
   					// replaced by that column's cell, and only a blank value there makes the
   					// current time go into the target. Without a column operand old is never
   					// blank, so nothing is written.
   					old = tmp;
   					if (0 <= co1) old = dataModel.getValueAt(j, co1).toString();
   					old = old.trim();
   					
   					if ( old.equals("") ) {
   						// get now
   						Calendar today = Calendar.getInstance();
        				today.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        				
        				String now = "";

          				  // Hours are not padded but minutes and seconds are, so 7 h 5 min 9 s
          				  // gives "7:05:09".
          				  now += today.get(Calendar.HOUR_OF_DAY) + ":";
          				  if ( today.get(Calendar.MINUTE) < 10 )
          					  now += "0" + today.get(Calendar.MINUTE) + ":";
          				  else
          					  now += today.get(Calendar.MINUTE) + ":";
          				  if ( today.get(Calendar.SECOND) < 10 )
          					  now += "0" + today.get(Calendar.SECOND) + "";
          				  else
          					  now += today.get(Calendar.SECOND) + "";
        				
        				dataModel.setValueAt(now, j, c);

        				
   					}
   		
   				}
   		
   			} // j dataModel 
   		
   		} // if get now
   		
   		// from Date to Date
   		
   		if ( src.equals("Date") && oP.equals("toDate") ) {
   		
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   		
   			int valid = 0;
   			
   			// get the date format of the source column
   			ts = "";
   			// The source format is guessed from row 0 of the source column, with the same order of
   			// tests as for today's date.
   			if (0 <= co1) ts = dataModel.getValueAt(0, co1).toString();
   			ts = ts.trim();
   			
   			if ( ts.equals("") ) ts = "yyyy-mm-dd";
   			if ( 0 <= ts.indexOf("-") ) ts = "yyyy-mm-dd";
   			if ( 0 <= ts.indexOf(".") ) ts = "dd.mm.yyyy";
   			if ( 0 <= ts.indexOf("/") ) ts = "mm/dd/yyyy";
   		
   			for (int j=0; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				for (int k=0; k<cols; k++) {
   		
   					tmp = (String) dataModel.getValueAt(j, k).toString();
   				
   					if ( ! tmp.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   			
   				if ( 1 == valid ) {
   					// With no source column, tmp still holds the row's first non-blank cell, and
   					// that text is converted instead.
   					if (0 <= co1) tmp = dataModel.getValueAt(j, co1).toString();
   					tmp = tmp.trim();
   					
   					if ( tmp.equals("") ) {
   					} else {
   						
   						// ts is the date format
   						try {
   							if ( ts.equals("yyyy-mm-dd") ) {
   							
   								// Turns a date into a decimal year as year + (month-1)/12 +
   								// (day-1)/365.25. For example, 2020-07-01 gives 2020 + 6/12 =
   								// 2020.5. Dates that are too short make substring throw
   								// StringIndexOutOfBounds, and a non-numeric part throws
   								// NumberFormatException; both store " " in the target.
   								double decYear = Double.valueOf(
   									tmp.substring(0, 4)).doubleValue();
   								
   								decYear += (Double.valueOf(
   									tmp.substring(5, 7)).doubleValue() - 1.)/12.;
   									
   								decYear += (Double.valueOf(
   									tmp.substring(8, 10)).doubleValue() - 1.)/365.25;
   							
   								tmp = "" + decYear + "";
   							}
   							
   							// dd.mm.yyyy reads the year from characters 6 to 9, the month from 3
   							// to 4 and the day from 0 to 1. A day or month written without a
   							// leading zero shifts these positions, so the parse fails or reads the
   							// wrong digits.
   							if ( ts.equals("dd.mm.yyyy") ) {
   							
   								double decYear = Double.valueOf(
   									tmp.substring(6, 10)).doubleValue();
   								
   								decYear += (Double.valueOf(
   									tmp.substring(3, 5)).doubleValue() - 1.)/12.;
   									
   								decYear += (Double.valueOf(
   									tmp.substring(0, 2)).doubleValue() - 1.)/365.25;
   							
   								tmp = "" + decYear + "";
   							}
   		
   							// mm/dd/yyyy reads the month from characters 0 to 1, the day from 3 to
   							// 4 and the year from 6 to 9.
   							if ( ts.equals("mm/dd/yyyy") ) {
   							
   								double decYear = Double.valueOf(
   									tmp.substring(6, 10)).doubleValue();
   								
   								decYear += (Double.valueOf(
   									tmp.substring(0, 2)).doubleValue() - 1.)/12.;
   									
   								decYear += (Double.valueOf(
   									tmp.substring(3, 5)).doubleValue() - 1.)/365.25;
   							
   								tmp = "" + decYear + "";
   							}
   						} catch (java.lang.IndexOutOfBoundsException e) {
   							tmp = " ";
   						} catch (java.lang.NumberFormatException e) {
   							tmp = " ";
   						}
   						
   						// The target gets the decimal year, or a single space when parsing failed.
   						// A blank source leaves the target untouched.
   						dataModel.setValueAt(tmp, j, c);
   					}
   		
   				}
   		
   			} // j dataModel 
   		
   		} // if to date
   		
   		// repeat previous value
   		
   		if ( ( src.equals("Count") || src.equals("Numerical") ) 
   			&& oP.equals("getPrevious") ) {
   		
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   		
   			String newVal = "", old = "";
   			
   			int valid = 0;
   		
   			// Rows are processed top-down. When co1 is the target column itself, each value
   			// written becomes the previous value for the next row, so one value fills a run of
   			// blank rows below it.
   			for (int j=0; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				for (int k=0; k<cols; k++) {
   		
   					ts = dataModel.getValueAt(j, k).toString();
   				
   					if ( ! ts.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   				
   				if ( 1 == valid ) {
   		
   					// Uses the value from the row above in column co1. When that is empty, it
   					// falls back to column co2, or to the literal where[i][2] when co2 is not a
   					// column. Note that old keeps its value from earlier rows, because it is not
   					// reset for each row.
   					if (0 <= co1 && 0 < j)
   						old = dataModel.getValueAt(j-1, co1).toString();
   					
   					if (old.trim().equals("")) {
   						if ( co2 < 0 ) ts = where[i][2];
   						else ts = dataModel.getValueAt(j, co2).toString();
   						old = ts.trim();
   					}
   					
   					if ( ! old.trim().equals("") ) {
   						dataModel.setValueAt(old.trim(), j, c);
   					}
   		
   				}
   		
   			} // j dataModel 
   		
   		} // if get previous
   		
   		// basic arithmetic
   		if ((src.equals("Count") || src.equals("Numerical"))
   			&& ( oP.equals("+") || oP.equals("-") 
   				|| oP.equals("*") || oP.equals("/"))) {
   		
   			int rows 		= dataModel.getRowCount();
   			int cols 		= dataModel.getColumnCount();
   		
   			String tmp = "", ts = "";
   		
   			String newVal = "", old = "";
   			
   			int valid = 0;
   		
   			for (int j=0; j<rows; j++) {
   			
   				af.pb.setValue(100 * j / rows);
   				af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   		
   				valid = 0;
   				
   				for (int k=0; k<cols; k++) {
   		
   					ts = dataModel.getValueAt(j, k).toString();
   				
   					if ( ! ts.trim().equals("") ) {
   			
   						valid = 1; break;
   			
   					}
   		
   				}
   				
   				if ( 1 == valid ) {
   					old = where[i][0];
   					// A column operand is read from its cell; a non-column operand is the
   					// literal in where[i][0], as for the second operand.
   					if (0 <= co1) old = dataModel.getValueAt(j, co1).toString();
   					if (!old.trim().equals("")) {
   						if ( co1 < 0 ) old = where[i][0];
   						old = old.trim();
   					}

   					if (0 <= co2) ts = dataModel.getValueAt(j, co2).toString();
   					if (!ts.trim().equals("")) {
   						if ( co2 < 0 ) ts = where[i][2];
   						ts = ts.trim();
   					}
   					
   					double a1, a2;
   					
   					// Both operands must be non-blank; otherwise the target keeps its current
   					// value.
   					if ( ! old.trim().equals("") && ! ts.trim().equals("") ) {
   						
   						try {
   						
   							a1 = Double.valueOf(old).doubleValue();
   							a2 = Double.valueOf(ts).doubleValue();
   							
   							// Only the one if that matches the operator changes a2, so "7" and "2"
   							// give 3.5 for "/". A non-numeric operand stores "NaN", and dividing
   							// by zero stores "Infinity" or "-Infinity".
   							if ( oP.equals("+") ) a2 = a1 + a2;
   							if ( oP.equals("-") ) a2 = a1 - a2;
   							if ( oP.equals("*") ) a2 = a1 * a2;
   							if ( oP.equals("/") ) a2 = a1 / a2;
   							
   						} catch (java.lang.NumberFormatException e) {
   							a2 = Double.NaN;
   						}
   							
   						tmp = "" + a2 + "";
   						
   						// round result if src = Count
   						
   						if ( src.equals("Count") ) {
   							// Count results are rounded through (int)(resD + 0.5). For example,
   							// 3.5 becomes 4 and 2.4 becomes 2, but -2.5 becomes -2 because the
   							// cast cuts toward zero. NaN and infinite results keep their text.
   							try {
   								double resD = Double.valueOf(tmp).doubleValue();
   								if ( !Double.isNaN(resD) && !Double.isInfinite(resD) ) {
   									int resI = (int) (resD + 0.5);
   									tmp = "" + resI + "";
   								}
   							} catch (java.lang.NumberFormatException e) {
   							}
   						}
   						
   						dataModel.setValueAt(tmp, j, c);
   					}
   		
   				}
   		
   			} // j dataModel 
   		
   		} // if basic arithmetic
   	
   	
   	}
   	
   	return true;
   
   }
   
   /**
    * Reads column c as milliseconds since the epoch and writes up to two new columns: a date in
    * the format where[0] and a time in the format where[1]. A part whose format is "none" is
    * skipped. Each part appends a model column and a view column, grows capsS and typeS by one and
    * raises tabs before filling the rows, so tabs-1 always indexes the column just added. All
    * fields are read in GMT.
    */
   private void createHumanTimeColumn(String[] where, int c) {
   
   	// Waits half a second and lowers the current thread's priority for the conversion. The last
   	// statement sets the priority back to normal.
   	try {
   		Thread.currentThread();
   		Thread.sleep(500);
   		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
   	} catch (InterruptedException ie) {
   	}
   	
   	// where -> 0 date format, 1 time format ("none" to skip)
   	// c -> column holding the UNIX time
   	
   	String newVal = "";
   	long longT = 0;
   	int year = 0, mi = 0, h = 0, ss = 0;
   	
   	Thread.currentThread().yield();
   	
   	// date part
   	if ( ! where[0].equals("none") ) {
   	
   	   af.mb.setText("Calculating date fields...");
           af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
   	
   	   // test on given column
   	   if ( where[0].equals("YYYY.yyyy") ) {
   	   
   		dataModel.addColumn("decimal Year");
   	   
   	   } else if ( where[0].equals("day of week") ) {
   		
   		dataModel.addColumn("Day of Week");
   		
   	   } else if ( where[0].equals("month only") ) {
   		
   		dataModel.addColumn("Month");
   		
   	   } else {
   	   
   		dataModel.addColumn("Human Date");
   		
   	   }
          
          TableColumnModel cm = table.getColumnModel();
   
   	  // The view column is bound to the new model index, count minus one, and gets the same
   	  // caption as its header.
   	  cm.addColumn(new TableColumn(dataModel.getColumnCount()-1));
     	  if ( where[0].equals("YYYY.yyyy") ) 
     	  	cm.getColumn(dataModel.getColumnCount()-1)
          		.setHeaderValue("decimal Year");
          	else if ( where[0].equals("day of week") )
          		cm.getColumn(dataModel.getColumnCount()-1)
          			.setHeaderValue("Day of Week");
          	else if ( where[0].equals("month only") )
          		cm.getColumn(dataModel.getColumnCount()-1)
          			.setHeaderValue("Month");
    else cm.getColumn(dataModel.getColumnCount()-1).setHeaderValue("Human Date");
          
          String[] tmpA = new String[tabs];
          String[] tmpT = new String[tabs];
          
          for (int i=0; i<tabs; i++) {
          	tmpA[i] = capsS[i];
          	tmpT[i] = typeS[i];
          }
          
          capsS = new String[tabs+1];
          typeS = new String[tabs+1];

          for (int i=0; i<tabs; i++) {
     		capsS[i] = tmpA[i];
     		typeS[i] = tmpT[i];
          }
     		
     	// Only the readable date formats keep the type "Human Date", which lets the convert
     	// command later turn them back into milliseconds. Decimal year, day of week and month only
     	// become "Numerical"; for the last two, the "Human Date" set first is overwritten.
     	if ( where[0].equals("YYYY.yyyy") ) {
     		
     		capsS[tabs] = "decimal Year";
     		typeS[tabs] = "Numerical";
     		
     	} else {
     	
     		capsS[tabs] = "Human Date";
     		typeS[tabs] = "Human Date";
     		
        if ( where[0].equals("day of week") ) {
     		
     		capsS[tabs] = "Day of Week";
     		typeS[tabs] = "Numerical";
     		
     	}
        if ( where[0].equals("month only") ) {
     		
     		capsS[tabs] = "Month";
     		typeS[tabs] = "Numerical";
     		
     	}
     	
     	}
          
          tabs += 1;
          
   	   int rows = dataModel.getRowCount();
   
           for (int i=0; i<rows; i++) {
           
           	Thread.currentThread().yield();
           	
           	af.pb.setValue(100 * i / rows);
           	af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
           
           	// get long
           	newVal = (String) dataModel.getValueAt(i, c);
           	
           	try {
           		// Long.decode also accepts a sign and hexadecimal forms such as "0x1F" or "#1F".
           		// Any other text, blanks included, skips the row and leaves its new cell unset.
           		longT = Long.decode(newVal).longValue();
           	} catch ( java.lang.NumberFormatException e ) {
           		continue;
           	}
           	
        	Calendar today = Calendar.getInstance();
        	today.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        	today.setTime( new Date(longT) );
        	
        	// If where[0] matches none of the branches below, newVal still holds the source text,
        	// and that text is copied unchanged.
        	if ( where[0].equals("yyyy-mm-dd") ) {
          	  newVal = "" + today.get(Calendar.YEAR) + "-";
          	  if ( today.get(Calendar.MONTH) < 9 )
          		  newVal += "0" + (1+today.get(Calendar.MONTH)) + "-";
          	  else
          		  newVal += (1+today.get(Calendar.MONTH)) + "-";
          	  if ( today.get(Calendar.DAY_OF_MONTH) < 10 )
          		  newVal += "0" + today.get(Calendar.DAY_OF_MONTH) + "";
          	  else
          		  newVal += today.get(Calendar.DAY_OF_MONTH) + "";
          	}
          	
          	if ( where[0].equals("dd.mm.yyyy") ) {
          	  if ( today.get(Calendar.DAY_OF_MONTH) < 10 )
          		  newVal = "0" + today.get(Calendar.DAY_OF_MONTH) + ".";
          	  else
          		  newVal = "" + today.get(Calendar.DAY_OF_MONTH) + ".";
          	  if ( today.get(Calendar.MONTH) < 9 )
          		  newVal += "0" + (1+today.get(Calendar.MONTH)) + ".";
          	  else
          		  newVal += (1+today.get(Calendar.MONTH)) + ".";
          	  newVal += today.get(Calendar.YEAR) + "";
          	}	
          	
          	if ( where[0].equals("mm/dd/yyyy") ) {
          	  if ( today.get(Calendar.MONTH) < 9 )
          		  newVal = "0" + (1+today.get(Calendar.MONTH)) + "/";
          	  else
          		  newVal = "" + (1+today.get(Calendar.MONTH)) + "/";
          	  if ( today.get(Calendar.DAY_OF_MONTH) < 10 )
          		  newVal += "0" + today.get(Calendar.DAY_OF_MONTH) + "/";
          	  else
          		  newVal += today.get(Calendar.DAY_OF_MONTH) + "/";
          	  newVal += today.get(Calendar.YEAR) + "";
          	}
          	
          	if ( where[0].equals("YYYY.yyyy") ) {
          		
          		year = today.get(Calendar.YEAR);
          		h = today.get(Calendar.HOUR_OF_DAY);
          		mi = today.get(Calendar.MINUTE);
          		ss = today.get(Calendar.SECOND);
          		
          		int doy = today.get(Calendar.DAY_OF_YEAR);
          		int ddd = today.getActualMaximum(Calendar.DAY_OF_YEAR);
          		
          		// Decimal year is the year plus elapsed days, hours, minutes and seconds divided
          		// by the year's length ddd (365 or 366). For example, noon on day 1 of a 365-day
          		// year adds 12/(365*24) ≈ 0.00137.
          		newVal = "" + (year+(doy-1)/(double) ddd + h/(ddd*24.)
          			+ mi/(ddd*24.*60.) + ss/(ddd*24.*3600.)) + "";
          		
          	}
          	
          	if ( where[0].equals("month only") ) {
          		
          		if ( today.get(Calendar.MONTH) < 9 )
        			newVal = "0" + (1+today.get(Calendar.MONTH)) + "";
        		else
        			newVal = (1+today.get(Calendar.MONTH)) + "";
          	
          	}
          	
          	if ( where[0].equals("day of week") ) {
          		
          		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
          		newVal = "" + (today.get(Calendar.DAY_OF_WEEK))  + "";
          	
          	}
          	
           	// store as new col
           	dataModel.setValueAt(newVal, i, tabs-1);
           	
           }
           
           af.pb.setValue(100);
           af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   	
   	}
   	
   	Thread.currentThread().yield();
   	
   	// time part
   	if ( ! where[1].equals("none") ) {
   	
   	   af.mb.setText("Calculating time fields...");
           af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
   	
   	   // test on given column
   	   if ( where[1].equals("HH.hh") ) {
   		// The time part is added after the date part, so when both are chosen the time column is
   		// the last one.
   		dataModel.addColumn("decimal Time");
   	   } else {
   	   	dataModel.addColumn("Human Time");
   	   }
          
          TableColumnModel cm = table.getColumnModel();
   
       	  cm.addColumn(new TableColumn(dataModel.getColumnCount()-1));
     	  if ( where[1].equals("HH.hh") ) cm.getColumn(dataModel.getColumnCount()-1)
     	  	.setHeaderValue("decimal Time");
          	else cm.getColumn(dataModel.getColumnCount()-1)
          		.setHeaderValue("Human Time");
          
          String[] tmpA = new String[tabs];
          String[] tmpT = new String[tabs];
          
          for (int i=0; i<tabs; i++) {
          	tmpA[i] = capsS[i];
          	tmpT[i] = typeS[i];
          }
          
          capsS = new String[tabs+1];
          typeS = new String[tabs+1];

          for (int i=0; i<tabs; i++) {
     		capsS[i] = tmpA[i];
     		typeS[i] = tmpT[i];
          }
     	  if ( where[1].equals("HH.hh") ) {
     	  	capsS[tabs] = "decimal Time";
     	  	typeS[tabs] = "Numerical";
     	  } else {
     	  	capsS[tabs] = "Human Time";
     	  	typeS[tabs] = "Human Time";
     	  }
          
          tabs += 1;
          
   	  int rows = dataModel.getRowCount();
   
          for (int i=0; i<rows; i++) {
           
            Thread.currentThread().yield();
           	
           	af.pb.setValue(100 * i / rows);
           	af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
           
           	// get long
           	newVal = (String) dataModel.getValueAt(i, c);
           	
           	try {
           		longT = Long.decode(newVal).longValue();
           	} catch ( java.lang.NumberFormatException e ) {
           		continue;
           	}
           	
        	Calendar today = Calendar.getInstance();
        	today.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        	today.setTime( new Date(longT) );
        	
        	newVal = "";
        	
        	// "hh:mm" and "hh:mm:ss" start with a zero-padded hour, minutes always follow, and
        	// seconds are added for "mm:ss" and "hh:mm:ss". For 13:07:30 these give "13:07",
        	// "13:07:30" and "::07:30"; createUNIXColumn reads the "::" prefix as a time without
        	// hours.
        	if ( where[1].equals("hh:mm") || where[1].equals("hh:mm:ss") ) {
          	  if ( today.get(Calendar.HOUR_OF_DAY) < 10 )
          	  	newVal += "0" + today.get(Calendar.HOUR_OF_DAY) + ":";
          	  else
          		newVal += today.get(Calendar.HOUR_OF_DAY) + ":";
             }
             
             if ( today.get(Calendar.MINUTE) < 10 ) newVal += "0" 
          	  + today.get(Calendar.MINUTE) + "";
             else newVal += today.get(Calendar.MINUTE) + "";
             
             if ( where[1].equals("mm:ss") || where[1].equals("hh:mm:ss") ) {
          	  if ( today.get(Calendar.SECOND) < 10 ) newVal += ":0" 
          		  + today.get(Calendar.SECOND) + "";
          	  else newVal += ":" + today.get(Calendar.SECOND) + "";
             }
             
             if ( where[1].equals("mm:ss") ) newVal = "::" + newVal;
          	
          	// "HH.hh" replaces the text with float hours, so 13:07:30 gives 13 + 7/60 + 30/3600 =
          	// 13.125.
          	if ( where[1].equals("HH.hh") ) newVal = "" + (today.get(Calendar.HOUR_OF_DAY) 
          		+ today.get(Calendar.MINUTE)/60.F + today.get(Calendar.SECOND)/3600.F) 
          		+ "";
           	// store as new col
           	dataModel.setValueAt(newVal, i, tabs-1);
           	
           }
           
           af.pb.setValue(100);
           af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
   	
   	}
   	
   	table.revalidate();
           
        af.mb.setText("Ready");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());

   	Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
   	   
   }
   
   /**
    * Builds a "UNIX-time" column of milliseconds since the epoch in GMT from a readable date
    * column dc and/or a readable time column tc; either may be -1. The new column is typed "Date",
    * so the convert command can later turn it back into readable columns through
    * createHumanTimeColumn. Dates are read as yyyy-mm-dd, dd.mm.yyyy or mm/dd/yyyy, chosen by
    * separator, and times as "hh:mm", "hh:mm:ss" or "::mm:ss". Rows with a blank or unreadable
    * part are skipped and their new cell left unset.
    */
   private void createUNIXColumn(int dc, int tc) {
   
   	// dc -> column with human date content, tc -> column with human time content
   	// (-1 if not used)
   	
   	af.mb.setText("Creating UNIX-time...");
   	af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
   	
   	try {
   		Thread.currentThread();
   		Thread.sleep(500);
   		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
   	} catch (InterruptedException ie) {
   	}
   	
   	String ts = "";
   	String newVal = "";
   	
   	long time = 0;
   	
   	int year = 0, month = 0, day = 0, mi = 0, h = 0, ss = 0;
   	
   	Thread.currentThread().yield();
   	
   	// add a column for the UNIX time
	dataModel.addColumn("UNIX-time");
	TableColumnModel cm = table.getColumnModel();
	cm.addColumn(new TableColumn(dataModel.getColumnCount()-1));
     	cm.getColumn(dataModel.getColumnCount()-1).setHeaderValue("UNIX-time");
	// Grows capsS and typeS by one in the same copy-and-reallocate way as adding a column, then
	// puts the new entry at index tabs.
	String ss1[] = new String[tabs];
          String ss2[] = new String[tabs];
          for (int ij=0; ij<tabs; ij++) {
          	ss1[ij] = capsS[ij];
          	ss2[ij] = typeS[ij];
          }
          
          capsS = new String[tabs+1];
          typeS = new String[tabs+1];

          for (int ij=0; ij<tabs; ij++) {
     		capsS[ij] = ss1[ij];
     		typeS[ij] = ss2[ij];
          }
     		capsS[tabs] = "UNIX-time";
     		typeS[tabs] = "Date";
          tabs += 1;
          
          int iFlag = 0;
          
          // use dates and times
          
          int rows = dataModel.getRowCount();
   	
          int valid = 0;
          
           for (int ii=0; ii<rows; ii++) {
           
           	Thread.currentThread().yield();
           	
           	af.pb.setValue(100 * ii / rows);
           	af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
           
	   	// All components are reset for each row, so nothing carries over from the previous row.
	   	// With dc = -1 the date stays at year 0, month 0, day 0.
	   	year = 0;
	   	month = 0;
	   	day = 0;
	   	h = 0;
	   	mi = 0;
	   	ss = 0;
	   	
	   	if ( dc >= 0 ) {

           		// get date
           		ts = (String) dataModel.getValueAt(ii, dc);
           		
           		// A row with an empty date cell is skipped, as one with an empty time cell is.
           		if ( ts == null ) continue;
           		// A blank date cell skips the row, as a blank time cell does below.
           		if ( ts.trim().equals("") ) continue;
           		
           		// Each separator is tested on its own, and positions come from the separators
           		// rather than fixed offsets. Unpadded parts are therefore accepted here, unlike in
           		// the toDate script.
           		if ( ts.indexOf("-") >= 0 ) {
           		
           			try {
           			
	           			year = Integer.parseInt(ts.substring(0, ts.indexOf("-")));
        				month = Integer.parseInt(ts.substring(
        					 ts.indexOf("-")+1, ts.indexOf("-", ts.indexOf("-")+1)));
        				day = Integer.parseInt(ts.substring(
        					ts.indexOf("-", ts.indexOf("-")+1)+1, ts.length()));
        					
        			} catch (java.lang.NumberFormatException e) {
        				continue;
        			}
        				
           		} // if -
           		
           		if ( ts.indexOf(".") >= 0 ) {
           		
           			try {
           			
	           			day = Integer.parseInt(ts.substring(0, ts.indexOf(".")));
        				month = Integer.parseInt(ts.substring(
        					ts.indexOf(".")+1, ts.indexOf(".", ts.indexOf(".")+1)));
        				year = Integer.parseInt(ts.substring(
        					ts.indexOf(".", ts.indexOf(".")+1)+1, ts.length()));
        					
        			} catch (java.lang.NumberFormatException e) {
        				continue;
        			}
        				
           		} // if .
           		
           		if ( ts.indexOf("/") >= 0 ) {
           		
           			try {
           			
	           			month = Integer.parseInt(ts.substring(0, ts.indexOf("/")));
        				day = Integer.parseInt(ts.substring(
        					ts.indexOf("/")+1, ts.indexOf("/", ts.indexOf("/")+1)));
        				year = Integer.parseInt(ts.substring(
        					ts.indexOf("/", ts.indexOf("/")+1)+1, ts.length()));
        					
        			} catch (java.lang.NumberFormatException e) {
        				continue;
        			}
        				
           		} // if /
           		
           	}
        	  
        	// process time
           	if ( tc >= 0 ) {
        	
           		// get time
           		ts = (String) dataModel.getValueAt(ii, tc);
           		
           		if ( ts == null ) continue;
           		if ( ts.trim().equals("") ) continue;
           		
           		ts = ts.trim();
           		
           		// "::mm:ss"
           		if ( ts.indexOf("::") >= 0 ) {
           		
           			try {
           			
           				// For "::07:30", p = 2, so the minutes are 7, the seconds 30 and the hours
           				// 0.
           				int p = ts.indexOf("::") + 2;
	           			h = 0;  
        				mi = Integer.parseInt(ts.substring(p, ts.indexOf(":", p)));
        				ss = Integer.parseInt(ts.substring(
        					ts.indexOf(":", p) + 1, ts.length()));
        					
        			} catch (java.lang.NumberFormatException e) {
        				continue;
        			}
        				
           		} // if ::
           		
           		// "hh:mm" or "hh:mm:ss"
           		if ( ts.indexOf("::") < 0 ) {
           		
           			try {
           			
	           			// For "13:07" there is no second colon, so the hours are 13, the minutes 7
	           			// and the seconds stay 0. For "13:07:30" the seconds become 30.
	           			h = Integer.parseInt(ts.substring(0, ts.indexOf(":")));
	           			int p = ts.indexOf(":") + 1;
	           			int q = ts.indexOf(":", p);
	           			if ( 0 <= q && p <= q ) {
        					mi = Integer.parseInt(ts.substring(p, q));
        					ss = Integer.parseInt(ts.substring(q + 1, ts.length()));
	           			} else {
	           				mi = Integer.parseInt(ts.substring(p, ts.length()));
	           			}
        					
        			} catch (java.lang.NumberFormatException e) {
        				continue;
        			}
        				
           		} // if :
           		
           	}
        
           	// month 1 ... 12 -> 0 ... 11
           	int mon = month - 1;
           	// Month 0, as when no date column is used, would give -1 and is clamped to January.
           	if ( mon < 0 ) mon = 0;
		 
           	// now compute date from components
        	Calendar today = Calendar.getInstance();
        	today.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        	// Milliseconds are cleared and every other field is set, so the value depends only on
        	// the parsed parts and not on the moment Calendar.getInstance() ran. For example,
        	// midnight one day after the epoch start gives 86400000.
        	today.set(Calendar.MILLISECOND, 0);
        	today.set(Calendar.YEAR, year);
          	today.set(Calendar.MONTH, mon);
          	today.set(Calendar.DAY_OF_MONTH, day);
          	today.set(Calendar.HOUR_OF_DAY, h);
          	today.set(Calendar.MINUTE, mi);
          	today.set(Calendar.SECOND, ss);
          	
          	time = today.getTime().getTime();
          	
          	newVal = (time) + "";
        
           	// store as new col
           	dataModel.setValueAt(newVal, ii, tabs-1);
           	
           }
   	
   	table.revalidate();
           
        af.mb.setText("Ready");
        af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());

   	Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
   	   
   }
   
   /**
    * Deletes the model row holding the selected cell. The table has no row sorter, so the view row
    * index is the model row; with nothing selected an error dialog is shown.
    */
   private void deleteRow() {
   
       // check for selected row
       if ( 0 <= table.getSelectedRow() ) {
       
          dataModel.removeRow(table.getSelectedRow());
          
          table.revalidate();
    	  table.clearSelection();
    	  
    	} else {
    	
    	   JOptionPane.showMessageDialog(this, 
               "You must select a row\n" +
               "(by clicking into one field)\n" +
               "before You can remove the row!",
                   "Remove a data row",
                        JOptionPane.ERROR_MESSAGE);
    	
    	}

   }
   
   // event handlers

   public void actionPerformed(ActionEvent e) {

     // Dispatches on the action command. The commands are all different, so at most one branch
     // runs even though most are separate ifs.
     Object     o = e.getSource();
     String c 	  = e.getActionCommand();
     
     if ( c.equals("convertDates") ) {
     
     	// For convertDates, the selected column's type decides the direction: "Date" columns of
     	// milliseconds become readable columns, "Human Date" columns become milliseconds, and any
     	// other type gets an error.
     	int sc = table.getSelectedColumn();
     	
     	if ( sc < 0 ) {
     	
     		JOptionPane.showMessageDialog(this, 
               "Please select a column with date or time\n" +
               "to convert.\n",
               "Select a column!",
               JOptionPane.ERROR_MESSAGE);
               
               return;
     	
     	}
     	
     	if ( typeS[sc].equals("Date") || typeS[sc].equals("Human Date") ) {
     	
     	  String[] uts = {"none", "none"};
     	
     	   if ( typeS[sc].equals("Date") ) {
     	   
     	   	   UTtoDTDialog utD = new UTtoDTDialog(af);
   	
   		   utD.pack();
   	   	   utD.setLocationRelativeTo(this);
   
   	   	   utD.show();
   	
   	   	   uts = null;
   	
   	       // The dialog's result holds the date format at index 0 and the time format at index 1.
   	       // A null result ends the command with no change.
   	       uts = utD.getValidatedText();
   	       
   	       if ( null == uts ) return;
   	       
   	       createHumanTimeColumn(uts, sc);
   	   
     	   }
     	   
     	   if ( typeS[sc].equals("Human Date") ) {
     	   
     	   	   DTtoUTDialog utD = new DTtoUTDialog(af, sc, capsS);
   	
   		   utD.pack();
   	   	   utD.setLocationRelativeTo(this);
   
   	   	   utD.show();
   	
   	   	   int[] res = null;
   	
   	       // res holds the chosen date and time column indexes, where typeS.length or more means
   	       // "no column"; such an index becomes -1 before createUNIXColumn. The checks below
   	       // reject: no column at all, a lone date column not typed "Human Date", or a lone time
   	       // column not typed "Human Time".
   	       res = utD.getValidatedText();
   	       uts = null;
   	       
   	       if ( null == res ) return;
   	       
   	       if ( typeS.length <= res[0] && typeS.length <= res[1] ) {
   	       	   JOptionPane.showMessageDialog(this, 
                   "You must select at least a column with\n" +
                   "human readable date or time content.\n",
                       "Select a column!",
                            JOptionPane.ERROR_MESSAGE);
                       return;
   	       }
   	       
   	       if ( typeS.length <= res[1] && ! typeS[res[0]].equals("Human Date") ) {
   	           JOptionPane.showMessageDialog(this, 
                   "You must select a column with\n" +
                   "human readable date content.\n",
                       "Select a column!",
                            JOptionPane.ERROR_MESSAGE);
                       return;
   	       }
   	       
   	       if ( typeS.length <= res[0] && ! typeS[res[1]].equals("Human Time") ) {
   	       	   JOptionPane.showMessageDialog(this, 
                   "You must select a column with\n" +
                   "human readable time content.\n",
                       "Select a column!",
                            JOptionPane.ERROR_MESSAGE);
                       return;
   	       }
   	       
   	       if ( typeS.length <= res[0] ) res[0] = -1;
   	       if ( typeS.length <= res[1] ) res[1] = -1;
   	       
   	       createUNIXColumn(res[0], res[1]);
   	   
     	   }
     	
     	   return;
     	
     	}
     	
     	JOptionPane.showMessageDialog(this, 
               "You must select a column with\n" +
               "date or time content.\n",
               "Select a column!",
               JOptionPane.ERROR_MESSAGE);
               
               return;
     
     }
        
     if (c.equals("openScript")) {

     	// The whole .scp file is loaded as one text. OK writes the edited text back, and Cancel
     	// discards it. ftrscp is created by readData, which must have run.
     	JTextArea scriptArea = new JTextArea(ftrscp.readString(), 15, 40);

     	if ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(this,
     		new JScrollPane(scriptArea), "Script editor",
     		JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) ) {

     		ftrscp.saveString(scriptArea.getText());

     	}

     	return;

     }

     if (c.equals("analyze")) {
     
	   // saveData returns before the files are written, so this loop polls isSaved once a second
	   // on the event thread. The interface stays blocked until the writer finishes, and only then
	   // is the analysis opened with the project path and name.
	   saveData();
	   
	   while ( ! isSaved ) {
	   
	   	try {
	   		Thread.currentThread();
	   		Thread.sleep(1000);
	   	} catch (InterruptedException ie) {
	   	}
	   
	   }
	   
	   // Lowers the parent frame's help counter by two before the analysis opens.
	   af.helpLevel--;
	   af.helpLevel--;
	   af.openAnalyze(pName, aName);
     	   
     }
     
     if (c.equals("addCol")) {
     	
     	// While the help counter is positive, adding a column opens the data format help page and
     	// lowers the counter by two. A cancelled dialog raises it by two.
     	if ( 0 < af.helpLevel ) {
     		af.openHelpWindow("dataFormat.html");
     		
     		af.helpLevel--;
     		af.helpLevel--;
     	
     	}
     
     	String[] column = null;
     	
     	column = openColumnDialog();
     	
     	if ( null == column ) {
     		af.helpLevel += 2;
     		return;
     	}
     	
     	// Copies the old captions and types into arrays one longer and puts the new caption and
     	// type at index tabs before raising tabs. The model column and a view column bound to the
     	// last model index follow.
     	String[] tmpA = new String[tabs];
          String[] tmpT = new String[tabs];
          
          for (int i=0; i<tabs; i++) {
          	tmpA[i] = capsS[i];
          	tmpT[i] = typeS[i];
          }
          
          capsS = new String[tabs+1];
          typeS = new String[tabs+1];

          for (int i=0; i<tabs; i++) {
     		capsS[i] = tmpA[i];
     		typeS[i] = tmpT[i];
          }
     		capsS[tabs] = column[0];
     		typeS[tabs] = column[1];
          tabs += 1;
     	
     	dataModel.addColumn(column[0]);
          TableColumnModel cm = table.getColumnModel();
          cm.addColumn(new TableColumn(dataModel.getColumnCount()-1));
          cm.getColumn(dataModel.getColumnCount()-1).setHeaderValue(column[0]);
        
     	table.revalidate();
     	table.getTableHeader().repaint();
     }
     
     if (c.equals("chCol")) {
     	
     	if ( table.getSelectedColumn() < 0 ) {
     	
     		af.openHelpWindow("dataFormat.html");
     	
     		JOptionPane.showMessageDialog(this, 
               "Please select a column to change.\n\n",
               "Select a column!",
               JOptionPane.ERROR_MESSAGE);
               
               return;
     	}
     
     	String[] column = null;
     	
     	column = openColumnDialog();
     	
     	if ( null == column ) {
     		return;
     	}
     	
     	// The caption and type are replaced in place in the arrays, the model and the view header,
     	// so the column count stays the same. Existing cells are not converted to the new type.
     	int ccc = table.getSelectedColumn();
     	
     	capsS[ccc] = column[0];
        typeS[ccc] = column[1];
     	
     	dataModel.setCaption(column[0], ccc);
     	table.getColumnModel().getColumn(ccc).setHeaderValue(column[0]);
     	
        // setup table model
        table.setCellSelectionEnabled(true);
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
     	
     	table.getTableHeader().repaint();
     	
     	table.clearSelection();
     }
     
     if (c.equals("addRow")) {

       if ( 0 < af.helpLevel ) {
     		af.openHelpWindow("inputWindow.html#EDIT");
     		
     		af.helpLevel--;
     		af.helpLevel--;
     	
     	}
     
       // A table without columns has no cell to edit, so no row is added.
       if ( dataModel.getColumnCount() <= 0 ) {
       	
           return;
           
       }
     
       dataModel.addRow();
       
       tfRow.setText("" + dataModel.getRowCount() + "");
       
       // Focuses the table and opens the editor on the first cell of the new last row, so typing
       // goes straight into it.
       table.requestFocus();
       table.editCellAt(dataModel.getRowCount()-1, 0);
       table.changeSelection(dataModel.getRowCount()-1, 0, false, false);
    
       table.revalidate();
     
     }
     
     if (c.equals("delRow")) {
     
	 // delete row
	 af.openHelpWindow("inputWindow.html#EDIT");
 
 	 // The help page has already opened, whether or not a row is selected.
 	 deleteRow();
       	 
     }

     if (c.equals("delCol")) {
     
     	if ( table.getSelectedColumn() < 0 ) {
     	
     		af.openHelpWindow("inputWindow.html#EDIT");
     		
     		JOptionPane.showMessageDialog(this, 
               "Please select a column to delete.\n\n",
               "Select a column!",
               JOptionPane.ERROR_MESSAGE);
               
               return;
     	}
     	
     	int ccc = table.getSelectedColumn();
     	
     	// Copies every entry except index ccc into arrays one shorter, keeping order. Captions A,
     	// B, C, D with ccc = 1 become A, C, D.
     	String[] tmpA = new String[tabs];
          String[] tmpT = new String[tabs];
          
          for (int i=0; i<tabs; i++) {
          	tmpA[i] = capsS[i];
          	tmpT[i] = typeS[i];
          }
          
          capsS = new String[tabs-1];
          typeS = new String[tabs-1];

          int zz = 0;
          
          for (int i=0; i<tabs; i++) {
          	if ( i == ccc ) continue;
     		capsS[zz] = tmpA[i];
     		typeS[zz] = tmpT[i];
     		zz += 1;
          }
          
          tabs -= 1;
     	
     	// The model column goes first, then the matching view column at the same index, which is
     	// valid because reordering is disabled.
     	dataModel.removeColumn(ccc);
     	
     	TableColumnModel cm = table.getColumnModel();
          
          // Each view column that pointed past ccc moves down one model index to match the model's
          // removal. Deleting column 1 of four turns model indexes 2 and 3 into 1 and 2, so view
          // and model indexes stay equal.
          cm.removeColumn(cm.getColumn(ccc));
          
          for (int i=0; i<cm.getColumnCount(); i++) {
          	if ( ccc < cm.getColumn(i).getModelIndex() )
          		cm.getColumn(i).setModelIndex(cm.getColumn(i).getModelIndex() - 1);
          }
          
          // setup table model
          table.setCellSelectionEnabled(true);
          table.setRowSelectionAllowed(false);
          table.setColumnSelectionAllowed(false);
          
          
     	table.getTableHeader().repaint();
     	table.clearSelection();
        	
        	table.repaint();
        	
        actionMode = "dummy";
        
        table.revalidate();
        
     }
     
     if (c.equals("undo")) {
        // Resets the fitting mode and clears the cell selection; no table data is restored.
        actionMode = "dummy";
        table.setCellSelectionEnabled(true);
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.clearSelection();
     }
     
     if (c.equals("save")) {
     	saveData();
     }
     
     if (c.equals("saveAndClose")) {
     	// saveData only starts the writer thread, and the frame closes right away without waiting
     	// for isSaved, unlike the "analyze" command.
     	saveData();
     	
     	try {
     		// setClosed(true) can be vetoed by a listener. The frame then stays open and the
     		// exception is only printed.
     		this.setClosed(true);
     	} catch ( PropertyVetoException pve ) {
     		System.out.println("\nError closing internal frame " + pve);
     	}
     }
     
     if (c.equals("cancel")) {
     	// Closes without saving, so the files keep their last saved contents.
     	try {
     		this.setClosed(true);
     	} catch ( PropertyVetoException pve ) {
     		System.out.println("\nError closing internal frame " + pve);
     	}
     }
   
   }
   
   public void itemStateChanged(ItemEvent e) {
   
     // Reads the event source and takes no action.
     Object o = e.getSource(); 
   
   }
   
   
  public void internalFrameClosing (InternalFrameEvent e) {
     	// The count drops when closing starts, so new frames reuse lower numbers and positions.
     	// With two frames open, closing one makes the next frame "Project 2" at (30, 30).
     	openFrameCount--;
     	if ( openFrameCount < 0 ) openFrameCount = 0;
  }
   
  public void internalFrameClosed (InternalFrameEvent e) {
  }
  
  public void internalFrameOpened (InternalFrameEvent e) {
  }
  
  public void internalFrameIconified (InternalFrameEvent e) {
  }
  
  public void internalFrameDeiconified (InternalFrameEvent e) {
  }
  
  public void internalFrameActivated (InternalFrameEvent e) {
  }
  
  public void internalFrameDeactivated (InternalFrameEvent e) {
  }
  
  public void mouseClicked(MouseEvent e) {
    // Clicks reach here only from the table header, so the x position identifies the column to
    // sort.
    Object o   = e.getSource();
    int click        = e.getClickCount();
    
    // sort table
    if ( sortBox.isSelected() ) {
        TableColumnModel tcm = table.getColumnModel();

        int xCoordinate  = e.getX();
	
	int col = tcm.getColumnIndexAtX(xCoordinate);
        
        if ( 0 > col ) return;
        
        // getColumnIndexAtX returns -1 past the last column, which returns above. The direction
        // flips after every sort, so clicking another column continues the alternation instead of
        // restarting it.
        dataModel.sortTable(col, sortDirection);

        sortDirection = !sortDirection;
    } else {       
       JOptionPane.showMessageDialog(this,
                      "You need to check 'Allow Sorting'\n" +
                      "before sorting a table!\n" +
                      "Sorting a table may take a very long time!",
                      "Sorting a table",
       	              JOptionPane.PLAIN_MESSAGE);
    }
  }
  
  public void mouseEntered(MouseEvent e) {
  }
   
  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }
  
  public void mouseReleased(MouseEvent e) {
  }
  
  public void tableChanged(TableModelEvent e) {
      // Reads the first changed row and the column of the event without acting on them.
      int row = e.getFirstRow(); 
      int col = e.getColumn(); 
  }
  
  /**
   * Left empty; the save thread in saveData supplies its own run body.
   */
  public void run () { }

}
