/*
 * Shows one or more multidimensional regression or chi-square results as a rotatable 3D graph
 * beside an HTML text report, inside a desktop internal frame. setData supplies a Vector of
 * ResultData3, and showResults(t) draws result t. It puts the two arguments ai1 and ai2 on the
 * axes and fixes every other argument at a value from paramValues. It then fills grid arrays for
 * the function surface and its error band, hands them with the data points to FGraph3, and writes
 * the HTML text to a temporary file that the text pane loads. actionPerformed receives the toolbar
 * commands, changes the shared view state (current result cvec, argument pair, view mode, zoom,
 * typed borders, rotation angles) and redraws through showResults. setFilePath reads the rotation,
 * grid and surface settings from a .res file, saveSettings writes them back when the frame closes,
 * and generateDocumentation walks every result and argument pair to export JPEG snapshots and one
 * HTML page.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Component;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ResultFrame3 extends JInternalFrame implements 
InternalFrameListener, TableModelListener, ActionListener, Runnable {

	JTextArea info ;
	/**
	 * The text pane for the HTML results; showResults writes the report to a temporary file and
	 * loads it here by file URL, so the pane shows the last result drawn.
	 */
	JTextPane ep;
	/**
	 * Minimum and preferred size of the graph, captured in buildGraphPanel and read by
	 * buildTextPanel so the results scroll pane gets the same heights; buildGraphPanel must
	 * therefore run first.
	 */
	Dimension bugFix,bugFixM;
	/**
	 * Shared by every frame of this class: each constructor raises it before the title and
	 * position are set, and internalFrameClosing lowers it, never below 0. Because it starts at 1,
	 * the first frame is titled "Project 2" and placed at 30,30.
	 */
	static int openFrameCount = 1;
	/**
	 * Pixel step for the cascade: each frame is placed at offset*(openFrameCount-1) on both axes.
	 */
	static final int offset = 30;
	/**
	 * b1 and b3 step to the previous and next result, b10 opens the estimate dialog, bpar opens
	 * the parameter dialog, and bn1 and bn2 step to the previous and next argument pair; they are
	 * fields because the stepping code and showResults enable and disable them.
	 */
	private JButton b1,b3,b10,bpar,bn1,bn2;
	private int rows = 0;
	/**
	 * Interval border fields: jtfi1 and jtfi2 hold the lower and upper border of the first shown
	 * argument, jtfi3 and jtfi4 those of the second; showResults writes the borders in use into
	 * them and the "interval" action reads them back.
	 */
	private JTextField jtfi1,jtfi2,jtfi3,jtfi4;
	/**
	 * Typed interval borders, in the order of the four text fields; NaN means that border comes
	 * from the data range and zoomFactor instead. showResults resets all four to NaN after a
	 * complete redraw, so a typed interval lasts only until the next redraw.
	 */
	private double xint1 = Double.NaN ;
	private double xint2 = Double.NaN ;
	private double xint3 = Double.NaN ;
	private double xint4 = Double.NaN ;
	/**
	 * View angles in degrees handed to graph.rotate; these defaults hold until setFilePath reads
	 * stored values, each rotation button moves one angle by 5, and saveSettings stores them.
	 */
	private float psiX1 = -15;
	private float psiX2 = -30;
	private float psiY = 0;
	/**
	 * Grid and surface switches passed to the graph; the "grid" and "surface" actions toggle them
	 * and saveSettings stores them with the angles.
	 */
	private boolean showGrid = false;
	private boolean showSurface = true;
	/**
	 * parVal holds one value per argument of the first result with more than two arguments, plus
	 * the mean of the value at the end, and setParameter replaces it; paramValues holds one fixed
	 * value per argument, copied from parVal by name in showResults and used for every argument
	 * not on an axis.
	 */
	private double[] paramValues,parVal;
	/**
	 * parNam lists the argument names plus the value name, in the same order as parVal; paramNames
	 * lists only the argument names.
	 */
	private String[] paramNames,parNam;
	/**
	 * ai1 and ai2 are the argument indices drawn on the two horizontal axes; the stepping code
	 * keeps ai1 below ai2, starting from the pair 0,1. aimax is the argument count of the result
	 * last shown.
	 */
	private int ai1 = 0;
	private int ai2 = 1;
	private int aimax = 0;
	/**
	 * ve holds the ResultData3 objects given to setData, vecs its size and cvec the index of the
	 * result now shown.
	 */
	private Vector ve = null;
	private int vecs = 0;
	private int cvec = 0;
	/**
	 * Scale on the data range of both shown arguments: 1 shows the whole range, each zoom-in
	 * multiplies it by 0.8 and each zoom-out by 1.25.
	 */
	private float zoomFactor = 1;
	private FileTracker ftr = null;
	private FileTracker ftrs = null;
	/**
	 * Folder and base name of the settings file; setFilePath reads and saveSettings writes
	 * nme+".res" in pth.
	 */
	private String pth = "";
	private String nme = "";
	private String fileName = "";
	private String Dpath = "";
	private int startRow = 0;
	private String[][] dataA = null;
	private String name = "";
	/**
	 * Parent folder and file name of the HTML export target, split by setExportPath and used by
	 * generateDocumentation for the page and the JPEG files.
	 */
	private String expPath = "";
	private String expFile = "";
	private String sep = "";
	private String ud = "";
	/**
	 * HTML text of the result last shown, without the page head; generateDocumentation appends it
	 * once for each result.
	 */
	private String resS = "";
	/**
	 * Drawing mode read by showResults: "points" shows only the data, "fit" adds the function
	 * surface and "all" also adds the upper and lower error areas.
	 */
	private String view = "fit";
	private String delta = "\u0394";
	/**
	 * Login name; while it is empty, the report replaces coefficients 1 and 3 and the chi-square
	 * values with UNREGISTERED.
	 */
	private String user = "";
	/**
	 * Table files and column captions for the documentation; when tableFiles is null the
	 * documentation has no table section.
	 */
	private String[] tableFiles = null;
	private String[] tableCaptions;
	/**
	 * Set for screens under 760 pixels high and passed on to the graph in buildGraphPanel.
	 */
	private boolean isSmall = false;
	/**
	 * The open parameter dialog, or null; openParameterDialog opens no second dialog while this is
	 * set.
	 */
	private ParameterDialog doc = null;
	/**
	 * The main frame, used for the about box, the help window, the desktop that holds the
	 * parameter dialog, and the message and progress bars during documentation; calls through it
	 * throw NullPointerException until setParent has run.
	 */
	private AnalyzeFrame af = null;
	private FGraph3 graph;

	
	/**
	 * The frame that is always the result of the multidimensional
	 * analyzing that is everything above the data.
	 * It calls FGraph3 to view the results in the third dimension
	 * and calculates all needed myself:
	 * It is extended JInternalFrame.
	 * It has no parameters.
	 */
    public ResultFrame3() {

    	super("", 
    				  false, //resizable
    				  true, //closable
    				  false, //maximizable
    				  true);//iconifiable
    	// Raised before the title is set, so titles and cascade positions follow the number of
    	// frames created.
    	openFrameCount++;
    	setTitle("Project "+openFrameCount);
    	sep = System.getProperty("file.separator");
		ud = System.getProperty("user.dir");
		String pathAna = ud + sep + "Icons" + sep + "AnaThree.gif";
    	setFrameIcon(new ImageIcon(pathAna));
    	// Decided before buildGraphPanel runs, because that method copies the flag into the graph.
    	if (Toolkit.getDefaultToolkit().getScreenSize().height < 760)
    		isSmall = true;
    	
        //make some panels
        JPanel contents = new JPanel();
        contents.setBorder(new EmptyBorder(1,1,1,1));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL; 
        contents.setLayout(gridbag);
         
        //Toolbar with many buttons 
        JComponent actionBar = this.buildActionBar();
        actionBar.setOpaque(true);
        // The action bar spans both columns of row 0; gridwidth goes back to 1 afterwards so the
        // graph and the text panel in row 3 each take one column.
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 0;
        gridbag.setConstraints(actionBar, constraints);
        contents.add(actionBar);
        constraints.gridwidth = 1;
         
        //Toolbar
        JComponent rotBar = this.buildRotBar();
        rotBar.setOpaque(true);
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 1;
        gridbag.setConstraints(rotBar, constraints);
        contents.add(rotBar);
        constraints.gridwidth = 1;

        //the drawing panel 
        JComponent drawpanel = this.buildGraphPanel();
        constraints.gridx = 0;
        constraints.gridy = 3;
        gridbag.setConstraints(drawpanel, constraints);
        contents.add(drawpanel);
         
        //the text result panel
        JPanel choicepanel = this.buildTextPanel();
        constraints.gridx = 1;
        constraints.gridy = 3;
        gridbag.setConstraints(choicepanel, constraints);
        contents.add(choicepanel);
         
        setContentPane(contents);
        // pack sizes the frame to its panels, and that size then becomes the minimum, so the
        // non-resizable frame cannot shrink below its layout.
        pack();
        // Each new frame is moved 30 pixels right and down from the one before, counted by
        // openFrameCount.
        setLocation(offset*(openFrameCount-1), offset*(openFrameCount-1));
        drawpanel.requestFocus();
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        // Registers the frame as its own listener so that internalFrameClosing saves the view
        // settings and lowers the frame count.
        addInternalFrameListener(this);
        setMinimumSize(getSize());
      }
    
    /**
     * Set the log in data
     * 
     * @param user The log in data
     */
    protected void setUser(String user){
    	
    	this.user = user;
    	// graph exists from construction on, so this can be called any time after the constructor;
    	// showResults also passes a non-empty name to the graph again on every redraw.
    	this.graph.setUser(user);
    }
    
    /**
     * Set the main frame
     * 
     * @param af The main frame
     */
    protected void setParent(AnalyzeFrame af){
    	
    	this.af = af;
    }
    
    /**
     * Build a toolbar with buttons to change the point of view
     * in the frame.
     * 
     * @return The toolbar
     */
    private JToolBar buildRotBar() {

    	// Every button sends its action command to this frame's actionPerformed. The commands pair
    	// up as follows: "rotX" turns psiX1, "rotZ" (label "rot arg2") turns psiY and "rotY"
    	// (label "rot val") turns psiX2.
    	JToolBar bar = new JToolBar();
    	bar.setFloatable(false);
    	bar.setBorder(BorderFactory.createRaisedBevelBorder());
    	bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	bar.add(new JLabel("rot arg1 "));
        //Icons : rotate x
    	String pathX = ud + sep + "Icons" + sep + "axisX.gif";
		ImageIcon imageAx = new ImageIcon (pathX);
		JButton buttonX = new JButton(imageAx);
		buttonX.setToolTipText("<html><p>Rotate the view around the " +
		"<b>arg 1</b> axis</p></html>");
		buttonX.setActionCommand("rotX");
		buttonX.addActionListener((ActionListener) this);
		bar.add(buttonX);
        //Icons : rotate backwards x
    	String pathXb = ud + sep + "Icons" + sep + "rotX.gif";
		ImageIcon imageAxb = new ImageIcon (pathXb);
		JButton buttonXb = new JButton(imageAxb);
		buttonXb.setToolTipText("<html><p>Rotate the view <b>backwards</b>" +
				" around the <b>arg 1</b> axis</p></html>");
		buttonXb.setActionCommand("rotXb");
		buttonXb.addActionListener((ActionListener) this);
		bar.add(buttonXb);	
	    //space
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    bar.add(new JLabel("rot arg2 "));
    	//Icons : rotate z
    	String pathZ = ud + sep + "Icons" + sep + "axisZ.gif";
		ImageIcon imageAz = new ImageIcon (pathZ);
		JButton buttonZ = new JButton(imageAz);
		buttonZ.setToolTipText("<html><p>Rotate the view around the " +
		"<b>arg 2</b> axis</p></html>");
		buttonZ.setActionCommand("rotZ");
		buttonZ.addActionListener((ActionListener) this);
		bar.add(buttonZ);
        //Icons : rotate backwards z
    	String pathZb = ud + sep + "Icons" + sep + "rotZ.gif";
		ImageIcon imageAzb = new ImageIcon (pathZb);
		JButton buttonZb = new JButton(imageAzb);
		buttonZb.setToolTipText("<html><p>Rotate the view <b>backwards</b> " +
				"around the <b>arg 2</b> axis</p></html>");
		buttonZb.setActionCommand("rotZb");
		buttonZb.addActionListener((ActionListener) this);
		bar.add(buttonZb);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    bar.add(new JLabel("rot val "));
    	//Icons : rotate y
    	String pathY = ud + sep + "Icons" + sep + "axisY.gif";
		ImageIcon imageAy = new ImageIcon (pathY);
		JButton buttonY = new JButton(imageAy);
		buttonY.setToolTipText("<html><p>Rotate the view around the " +
		"<b>val</b> axis</p></html>");
		buttonY.setActionCommand("rotY");
		buttonY.addActionListener((ActionListener) this);
		bar.add(buttonY);
        //Icons : rotate backwards y
    	String pathYb = ud + sep + "Icons" + sep + "rotY.gif";
		ImageIcon imageAyb = new ImageIcon (pathYb);
		JButton buttonYb = new JButton(imageAyb);
		buttonYb.setToolTipText("<html><p>Rotate the view <b>backwards</b>" +
				" around the <b>val</b> axis</p></html>");
		buttonYb.setActionCommand("rotYb");
		buttonYb.addActionListener((ActionListener) this);
		bar.add(buttonYb);
	    //space
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    //swap arg
	    bar.add(new JLabel("swap args "));
        //Icons : swap x*z <-> z*x
		String pathSwap = ud + sep + "Icons" + sep + "Swap.gif";
		ImageIcon imageSwap = new ImageIcon (pathSwap);
		JButton buttonSwap = new JButton(imageSwap);
		buttonSwap.setToolTipText("<html><p>Swap the " +
				"arg 1 / arg 2 axis</p></html>");
		// The swap happens only inside the graph; no field here changes, so saveSettings does not
		// store it.
		buttonSwap.setActionCommand("swapXZ");
		buttonSwap.addActionListener((ActionListener) this);
		bar.add(buttonSwap);	
	    //space
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    //view of grid
	    bar.add(new JLabel("grid "));
        //Icons : grid
		String pathGrid = ud + sep + "Icons" + sep + "grid.gif";
		ImageIcon imageGrid = new ImageIcon (pathGrid);
		JButton buttonGrid = new JButton(imageGrid);
		buttonGrid.setToolTipText("<html><p>Show grid</p></html>");
		buttonGrid.setActionCommand("grid");
		buttonGrid.addActionListener((ActionListener) this);
		bar.add(buttonGrid);	
	    //space
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    //view of surface
	    bar.add(new JLabel("surface "));
        //Icons : surface
		String pathSurface = ud + sep + "Icons" + sep + "surface.gif";
		ImageIcon imageSurface = new ImageIcon (pathSurface);
		JButton buttonSurface = new JButton(imageSurface);
		buttonSurface.setToolTipText("<html><p>Toggle surface or mesh view</p></html>");
		buttonSurface.setActionCommand("surface");
		buttonSurface.addActionListener((ActionListener) this);
		bar.add(buttonSurface);	
	    //space
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    //view of paramvalues
	    bar.add(new JLabel("parameters "));
	    ImageIcon image1Param = null;
        //Icons : parameters
		String pathParam = ud + sep + "Icons" + sep + "Param.gif";
		image1Param = new ImageIcon (pathParam);
		// Kept in a field because showResults enables it only for results with more than two
		// arguments, and openParameterDialog disables it while the dialog is open.
		bpar = new JButton(image1Param);
		bpar.setToolTipText("<html><p>Click to change the parameters " +
				"used in view</p></html>");
		bpar.setActionCommand("parameter");
		bpar.addActionListener((ActionListener) this);
		bar.add(bpar);
	    //space
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    //view of diff. args
	    bar.add(new JLabel("used args "));
        //Icons : back 1
		String pathBack = ud + sep + "Icons" + sep + "Back2.gif";
		ImageIcon imageBack = new ImageIcon (pathBack);
		bn1 = new JButton(imageBack);
		bn1.setToolTipText("<html><p>Click to change the arguments " +
				"used in view</p></html>");
		// Starts disabled because the first pair 0,1 has no predecessor; bn2 starts enabled, and
		// showResults turns it off when a result has only two arguments.
		bn1.setEnabled(false);
		bn1.setActionCommand("prevarg");
		bn1.addActionListener((ActionListener) this);
		bar.add(bn1);
        //Icons : next 1
		String pathNext = ud + sep + "Icons" + sep + "Next2.gif";
		ImageIcon imageNext = new ImageIcon (pathNext);
		bn2 = new JButton(imageNext);
		bn2.setToolTipText("<html><p>Click to change the arguments " +
				"used in view</p></html>");
		bn2.setActionCommand("nextarg");
		bn2.addActionListener((ActionListener) this);
		bar.add(bn2);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	
    	return bar;
    }

    /**
     * Build a toolbar with more buttons to change the point of view
     * in the frame and the pictures displayed.
     * 
     * @return The toolbar
     */
    private JToolBar buildActionBar() {

    	JToolBar bar = new JToolBar();
    	bar.setFloatable(false);

        //Icons : Cancel 
    	String pathc = ud + sep + "Icons" + sep + "Cancel.gif";
		ImageIcon imageCancel = new ImageIcon (pathc);
		JButton buttonCancel = new JButton(imageCancel);
		buttonCancel.setToolTipText("<html><p><b>Close</b> this window</p></html>");
		buttonCancel.setActionCommand("cancel");
		buttonCancel.addActionListener((ActionListener) this);

        // Icons : back
		String pathBack = ud + sep + "Icons" + sep + "Previous.gif";
		ImageIcon imageBack = new ImageIcon (pathBack);
		// b1 starts disabled because the first result has no predecessor; b3 starts enabled, and
		// setData disables it when there is at most one result.
		b1 = new JButton(imageBack);
		b1.setToolTipText("<html><p>Switch <b>back</b>" +
				" to the previous function</p></html>");
		b1.setActionCommand("back");
		b1.addActionListener((ActionListener) this);
		b1.setEnabled(false);
        //Icons : next
		String pathNext = ud + sep + "Icons" + sep + "Next.gif";
		ImageIcon imageNext = new ImageIcon (pathNext);
		b3 = new JButton(imageNext);
		b3.setToolTipText("<html><p>Switch <b>forward</b> " +
				"to the next function</p></html>");
		b3.setActionCommand("next");
		b3.addActionListener((ActionListener) this);
        //Icons : points
		String pathPoints = ud + sep + "Icons" + sep + "Points.gif";
		ImageIcon imagePoints = new ImageIcon (pathPoints);
		JButton buttonPoints = new JButton(imagePoints);
		buttonPoints.setToolTipText("<html><p>Show only <b>points</b></p></html>");
		buttonPoints.setActionCommand("points");
		buttonPoints.addActionListener((ActionListener) this);
        //Icons : fit
		String pathLine = ud + sep + "Icons" + sep + "Line.gif";
		ImageIcon imageLine = new ImageIcon (pathLine);
		JButton buttonLine = new JButton(imageLine);
		buttonLine.setToolTipText("<html><p>Show the <b>points</b>" +
				" and the <b>function graph</b></p></html>");
		buttonLine.setActionCommand("fit");
		buttonLine.addActionListener((ActionListener) this);
        //Icons : all
		String pathRange = ud + sep + "Icons" + sep + "Range.gif";
		ImageIcon imageRange = new ImageIcon (pathRange);
		JButton buttonRange = new JButton(imageRange);
		buttonRange.setToolTipText("<html><p>Show the <b>points</b>, " +
				"the <b>function graph</b> and the <b>mu-sigma</b> " +
				"area</p></html>");
		buttonRange.setActionCommand("all");
		buttonRange.addActionListener((ActionListener) this);
		// Icons : Zoom 
    	String pathzo = ud + sep + "Icons" + sep + "ZoomOut.gif";
		ImageIcon imageZoomo = new ImageIcon (pathzo);
		JButton buttonZoomo = new JButton(imageZoomo);
		buttonZoomo.setToolTipText("<html><p>Zoom <b>out</b> to see a" +
				"</p><p>wider range</p></html>");
		buttonZoomo.addActionListener((ActionListener) this);
		buttonZoomo.setActionCommand("zoomO");
		// Icons : Zoom 
    	String pathzi = ud + sep + "Icons" + sep + "ZoomIn.gif";
		ImageIcon imageZoomi = new ImageIcon (pathzi);
		JButton buttonZoomi = new JButton(imageZoomi);
		buttonZoomi.setToolTipText("<html><p>Zoom <b>in</b> to see a" +
				"</p><p>narrower range</p></html>");
		buttonZoomi.addActionListener((ActionListener) this);
		buttonZoomi.setActionCommand("zoomI");
		// Icons : Interval 1
    	String path2i = ud + sep + "Icons" + sep + "Interval.gif";
		ImageIcon image2i = new ImageIcon (path2i);
		JButton buttonInterval = new JButton(image2i);
		buttonInterval.setToolTipText("<html><p>Show the " +
				"graph on a given arg 1 " +
				"<b>interval</b>.</p><p>Enter " +
				"the interval borders into the text fields.</p>" +
				"<p>(You can see the currently used borders here)" +
				"</p></html>");
		buttonInterval.addActionListener((ActionListener) this);
		buttonInterval.setActionCommand("interval");
		// Icons : Interval 2
    	String path2i2 = ud + sep + "Icons" + sep + "Interval.gif";
		ImageIcon image2i2 = new ImageIcon (path2i2);
		JButton buttonInterval2 = new JButton(image2i2);
		buttonInterval2.setToolTipText("<html><p>Show the " +
				"graph on a given arg 2 " +
				"<b>interval</b>.</p><p>Enter " +
				"the interval borders into the text fields.</p>" +
				"<p>(You can see the currently used borders here)" +
				"</p></html>");
		buttonInterval2.addActionListener((ActionListener) this);
		buttonInterval2.setActionCommand("interval2");
        // Icons : estimate a y-value
    	String pathb10 = ud + sep + "Icons" + sep + "Estimate.gif";
		ImageIcon image10 = new ImageIcon (pathb10);
		b10 = new JButton(image10);
		b10.setToolTipText("<html><p>Estimate a value...</p></html>");
		b10.addActionListener((ActionListener) this);
		b10.setActionCommand("estimate");
        // Icons : About
		String pbb = ud + sep + "Icons" + sep + "About.gif";
		ImageIcon ib = new ImageIcon (pbb);
		JButton jtb = new JButton(ib);
		jtb.setToolTipText("<html><p>Show information <b>about</b> this program</p>" +
				"<p>and try to check the Web for available updates...</p></html>");
		// The about and help buttons call the main frame directly, so setParent must run before
		// they are used.
		jtb.addActionListener(new ActionListener() {
  		    public void actionPerformed(ActionEvent evt) {
  		    	af.showAboutBox();
  		    }
  		});	
        // Icons : Help
		String phh = ud + sep + "Icons" + sep + "Help.gif";
		ImageIcon ih = new ImageIcon (phh);
		JButton jth = new JButton(ih);
		jth.setToolTipText("<html><p>Click to get <b>HELP</b></p></html>");
		jth.addActionListener(new ActionListener() {
  		    public void actionPerformed(ActionEvent evt) {
  		    	af.openHelpWindow("results3.html");
  		    }
  		});	
        // the tooltip
		JCheckBox jcb = new JCheckBox("Allow sorting",true);
		jcb.setToolTipText("<html><p><font color=#FF0000><b>" +
				"WARNING:</b></font></p><p>Sorting large tables " +
				"will take a <b>very long time!</b></p><p>" +
				"In most cases sorting is <b>not</b> needed.</p>" +
				"<p>See even the manual.</p></html>");
		// Eight columns wide but capped at 40 pixels so that all four fields fit on the bar; every
		// complete redraw overwrites their text.
		jtfi1 = new JTextField(8);
		jtfi1.setEditable(true);
		jtfi1.setHorizontalAlignment(JTextField.RIGHT);
		jtfi1.setMaximumSize(new Dimension(40,24));
		jtfi1.setToolTipText("<HTML><p>Enter the <b>lower</b>" +
				" interval border for the <b>1. arg</b> here</p>" +
				"<p>if so needed...</p></HTML>");
		jtfi2 = new JTextField(8);
		jtfi2.setEditable(true);
		jtfi2.setHorizontalAlignment(JTextField.RIGHT);
		jtfi2.setMaximumSize(new Dimension(40,24));
		jtfi2.setToolTipText("<HTML><p>Enter the <b>upper</b>" +
				" interval border for the <b>1. arg</b> here</p>" +
				"<p>if so needed...</p></HTML>");
		jtfi3 = new JTextField(8);
		jtfi3.setEditable(true);
		jtfi3.setHorizontalAlignment(JTextField.RIGHT);
		jtfi3.setMaximumSize(new Dimension(40,24));
		jtfi3.setToolTipText("<HTML><p>Enter the <b>lower</b>" +
				" interval border for the <b>2. arg</b> here</p>" +
				"<p>if so needed...</p></HTML>");
		jtfi4 = new JTextField(8);
		jtfi4.setEditable(true);
		jtfi4.setHorizontalAlignment(JTextField.RIGHT);
		jtfi4.setMaximumSize(new Dimension(40,24));
		jtfi4.setToolTipText("<HTML><p>Enter the <b>upper</b>" +
				" interval border for the <b>2. arg</b> here</p>" +
				"<p>if so needed...</p></HTML>");

    	// Order on the bar: close, result stepping, the three view modes, zoom with the
    	// first-argument fields, the second-argument fields with the interval button, estimate,
    	// and at the right end about and help.
    	bar.add(buttonCancel);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	bar.add(b1);
    	bar.add(b3);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	bar.add(buttonPoints);
    	bar.add(buttonLine);
    	bar.add(buttonRange);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	bar.add(buttonZoomo);
    	bar.add(buttonZoomi);
    	bar.add(jtfi1);
    	bar.add(jtfi2);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	bar.add(jtfi3);
    	bar.add(jtfi4);
    	bar.add(buttonInterval);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
    	bar.add(b10);
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));
	    // The glue takes the free width, so about and help sit at the right end of the bar.
	    bar.add(Box.createHorizontalGlue());
    	bar.add(jtb);
    	bar.add(jth);

    	return bar;
    }

    /**
     * This panel holds the FGraph3 panel. 
     * 
     * @return the graph panel.
     */
    private JPanel buildGraphPanel() {

    	JPanel panel = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();  
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.fill = GridBagConstraints.HORIZONTAL;
    	panel.setLayout(gridbag);
    	panel.setBorder(BorderFactory.createTitledBorder(
    			BorderFactory.createRaisedBevelBorder(),
    			"The 3D function graph:"));
    	// now add the components
    	graph = new FGraph3();
    	graph.setPreferredSize(new Dimension(400,400));
    	if (isSmall) graph.isSmall = true;

    	constraints.gridx = 0;
    	constraints.gridy = 0;
    	gridbag.setConstraints(graph, constraints);
    	panel.add(graph);

    	// Sizes captured for buildTextPanel, so that the text column matches the graph column.
    	bugFixM = graph.getMinimumSize();
    	bugFix = graph.getPreferredSize();

    	return panel;
    }
    
    /**
     * A layout panel for the text result information.
     * 
     * @return the text result panel
     */
    private JPanel buildTextPanel() {

    	JPanel panel = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();  
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.fill = GridBagConstraints.HORIZONTAL;
    	panel.setLayout(gridbag);
    	panel.setBorder(BorderFactory.createTitledBorder(
    			BorderFactory.createRaisedBevelBorder(),
    			"The analyzing results:"));
    	// now add the components   
    	JComponent scrollPane;

    	ep = new JTextPane();
    	ep.setEditable(false);
    	// Reads the graph's preferred height, so the text pane is exactly as tall as the graph;
    	// the graph must already exist.
    	ep.setPreferredSize(new Dimension(350,graph.getPreferredSize().height));
    	ep.setMinimumSize(new Dimension(350,graph.getPreferredSize().height));
    	ep.setEditable(false);
        ep.setToolTipText("The analyzing results");
    	scrollPane = new JScrollPane(ep);
        // The scroll pane, not the text pane, sets the column width of 320 pixels.
        scrollPane.setMinimumSize(new Dimension(320,bugFixM.height));
        scrollPane.setPreferredSize(new Dimension(320,bugFix.height));
    	
    	constraints.gridx = 0;
    	constraints.gridy = 0;
    	gridbag.setConstraints(scrollPane, constraints);
    	panel.add(scrollPane); 

    	return panel;
    }

    /**
     * Not used.
     * 
     * @return This panel would hold the controls.
     */
    private JPanel buildControlPanel() {

    	JPanel panel = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();  
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.fill = GridBagConstraints.HORIZONTAL;
    	panel.setLayout(gridbag);
    	panel.setBorder(BorderFactory.createTitledBorder(
    			BorderFactory.createRaisedBevelBorder(),
    			"Select what You want to do:"));

    	return panel;
    }
    
    /**
     * Provide the existing export paths.
     * 
     * @param path The export path (String)
     */
    protected void setExportPath(String path) {
    	
    	sep = System.getProperty("file.separator");
		// getParent gives the folder; the rest after it and one separator is the file name. For
		// example, "/out/report.html" splits into "/out" and "report.html". A path without a
		// parent gives null, and the length call then throws NullPointerException.
		expPath = new File (path).getParent();
		expFile = path.substring(expPath.length()+sep.length(),path.length());
    }
    
    /**
     * Provide the existing export data.
     * 
     * @param tableFiles The table files (String[])
     * @param tableCaptions The table captions (String[])
     */
    protected void setTables(String[] tableFiles,String[] tableCaptions) {
    	
    	// The arrays passed in are kept as they are, not copied; the one-element arrays created
    	// first are replaced at once.
    	this.tableFiles = new String[1];
    	this.tableFiles = tableFiles;
    	
    	this.tableCaptions = new String[1];
    	this.tableCaptions = tableCaptions;
    	
    	System.out.println("setTables called");
    }

    /**
     * Provide the existing data.
     * 
     * @param ve Vector with data
     */
    protected void setData(Vector ve){
    	
    	this.ve = ve;
    	// ve must not be null; vecs is read only here, so later changes to the vector's size are
    	// not seen.
    	vecs = ve.size();
    	sep = System.getProperty("file.separator");
		String ud = System.getProperty("user.dir");
		Dpath = ud + sep + "Data";
    	// With at most one result there is nothing to step to, so both result buttons are
    	// disabled; otherwise b3 keeps its enabled state from construction.
    	if (vecs <= 1){
    		b1.setEnabled(false);
    		b3.setEnabled(false);
    	}
    }

    /**
     * Load the former point of view settings.
     * 
     * @param pt The path
     * @param nm The name
     */
    protected void setFilePath(String pt,String nm){
		
		pth = pt;
		nme = nm;

		// get the old settings
		FileTracker tracker = new FileTracker(pt, nm+".res");
		// Each row of the .res file holds a key in cell 0 and a value in cell 1, as saveSettings
		// writes them; rows with other keys are skipped.
		String[][] data = tracker.readStringArrayOfArrays();
		if (data != null&&0<data.length){
			for (int k=0; k<data.length; k++){
				if (data[k][0].equals("_psiX1")){
					 // A value that does not parse as a number restores this angle's default and
					 // prints the error, so a damaged file still gives a usable view.
					 try {
						 psiX1 = (float) Double.valueOf(data[k][1]).doubleValue();	
					 }
					 catch (NumberFormatException e){
						 psiX1 = -15;
						 System.out.println("ResultFrame3 psi\n"+e);
					 }
				}	
				if (data[k][0].equals("_psiX2")){
					 try {
						 psiX2 = (float) Double.valueOf(data[k][1]).doubleValue();	
					 }
					 catch (NumberFormatException e){
						 psiX2 = -30;
						 System.out.println("ResultFrame3 psi\n"+e);
					 }
				}	
				if (data[k][0].equals("_psiY")){
					 try {
						 psiY = (float) Double.valueOf(data[k][1]).doubleValue();	
					 }
					 catch (NumberFormatException e){
						 psiY = 0;
						 System.out.println("ResultFrame3 psi\n"+e);
					 }
				}	
				if (data[k][0].equals("_showGrid")){
					// Any text other than exactly "true" turns the switch off.
					if (data[k][1].equals("true")){
						showGrid = true;
					}
					else showGrid = false;
				}
				if (data[k][0].equals("_showSurface")){
					if (data[k][1].equals("true")){
						showSurface = true;
					}
					else showSurface = false;
				}	
			}
			// set the old rotation
			graph.rotate(psiX1,psiX2,psiY);
			// set the old view
			graph.toggleGrid(showGrid);
			graph.toggleSurface(showSurface);
		}
    }

    /**
     * Save the changed point of view settings.
     * 
     * @return true = ok (boolean)
     */
    private boolean saveSettings() {
    	
    	FileTracker tracker = new FileTracker(pth, nme+".res");
    	// Five key-value rows in the layout setFilePath reads back; the floats are written in
    	// their default string form, for example -15.0.
    	String[][] data  = new String[5][2];
    	data[0][0] = "_psiX1";
    	data[0][1] = ""+psiX1+"";
    	data[1][0] = "_psiX2";
    	data[1][1] = ""+psiX2+"";
    	data[2][0] = "_psiY";
    	data[2][1] = ""+psiY+"";
    	data[3][0] = "_showGrid";
    	data[3][1] = "false";
    	if (showGrid) data[3][1] = "true";
    	data[4][0] = "_showSurface";
    	data[4][1] = "false";
    	if (showSurface) data[4][1] = "true";
    	tracker.saveStringArrayOfArrays(data);

    	// Returns true in every case; whether the write succeeded is not checked here.
    	return true;
    }
    
    /**
     * Helper: count the exponent index array down by one.
     * 
     * @return indexarray (int[]), null when all combinations are done
     */
    private int[] countIndexArray(int[] index, int I) {
    	
    	// Counts the exponent tuple down like an odometer in base I+1, with index[0] as the lowest
    	// digit. For I=2 and two arguments it runs 2,2 then 1,2 and 0,2 then 2,1, and so on down
    	// to 0,0, after which the next call returns null. A loop that starts at all-I therefore
    	// visits all (I+1)^n tuples once. The array is changed in place and returned, and it must
    	// have at least one element.
    	int narg = index.length;
    	index[0]--;
    	for (int k=0; k<narg; k++){
    		while (index[k]<0){
    			index[k] = index[k] + I + 1;
    			if (k+1<narg){
    				index[k+1]--;
    			}
    			else 
    				return null;
    		}
    	}
    	
    	return index;
    }
    
    /**
     * Helper.
     * 
     * @return column (int)
     */
    private int calculateColumn(int[] index, int I) {
    	
    	// Reads the tuple as a number in base I+1, with index[0] as the lowest digit; that number
    	// is the coefficient's column. For I=2 the tuple 1,2 gives 1*1 + 2*3 = 7, so the
    	// coefficient array must hold (I+1)^n entries. The added 0.1 keeps a pow result just below
    	// a whole number from being truncated one too low.
    	I++;
    	int column = 0;
    	// calculate the column for the coefficient
    	for(int j=0; j<index.length; j++){
    		column = column + (int)(index[j] * StrictMath.pow(I,j) + 0.1);
    	}
    	return column;
    }

    /**
     * Write the current results in a local html file.
     * 
     */
    protected void generateDocumentation() {
    	
    	// Lowers the priority of the calling thread for the whole export.
    	Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		// Drops the last five characters of the export name to get the image prefix, so
		// "report.html" gives "report"; expFile must therefore be at least five characters long.
		String plainName = expFile.substring(0, expFile.length()-5);
		String docu = null;
		view = "all";
		
		FileTracker tracker = new FileTracker(expPath, expFile);
		String s = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"" +
		" \"http://www.w3.org/TR/html4/transitional.dtd\">\n";
		s = s + "<html>\n<head>\n";
		s = s + "<META http-equiv=\"Content-Type\"";
		s = s + " content=\"text/html; charset=iso-8859-1\">\n";
		s = s + "</head><body bgcolor=\"#ffffff\">\n";
		
		s = s + "<p>This file was generated by ";
		s = s + "<a href=\"http://www.example-vendor.example/" +
		"Analyze/index.html\">AnalyzeEverything</a> ";
		if (user.equals("")){
			s = s + "<b>UNREGISTERED</b></p>\n";
		}
		else {
			if (!user.equals("AnalyzeEverything")){
				s = s + "(registered for "+user+")</p>\n";
			}
			else{
				s = s + "(www.example-vendor.example)</p>\n";
			}
		}
		
		// write the tables, if they are not empty
		if (tableFiles != null){
			s = s + "<h3>The Original Data Tables:</h3>\n";
			af.mb.setText("Generating tables for documentation...");
			af.mb.paintImmediately(0, 0, af.mb.getWidth(), af.mb.getHeight());
			af.pb.setValue(0);
			af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
			for (int j=0; j<tableFiles.length; j++){
				String table = "";
				table = s + "<table border=1><tr>";
				// write the header using the captions
				for (int ii=0; ii<tableCaptions.length; ii++){
					table = table + "<td>" + tableCaptions[ii] + "</td>";
				}
				table = table + "</tr>\n";
				FileTracker tr = null;
				String colname="";
				String suffix="";
				File f=null;
				String pth2="";
				int sta2=0;
				String nm2 = "";
				colname = "";
				suffix = "";
				// Reads name.dly when that file exists, otherwise name.ndb in the same folder; nm2
				// is the part of the path after its folder and one separator.
				f = new File (tableFiles[j]+".dly");
				// Try to get data file
				if (f.exists()){
					pth2 = f.getParent();
					sta2 = pth2.length();
					nm2  = tableFiles[j].substring(sta2+sep.length(), tableFiles[j].length());
				    tr = new FileTracker(pth2,nm2+".dly");
				}
				else{ // Try to get tab file
					f = new File (tableFiles[j]+".dly");
					pth2 = f.getParent();
					sta2 = pth2.length();
					nm2  = tableFiles[j].substring(sta2+sep.length(), tableFiles[j].length());
					tr = new FileTracker(pth2,nm2+".ndb");
				}
				String[] interpreter = new String[1];
			    String[] data = tr.readStringArray();
				// The progress bar shows the share of rows done (row 25 of 50 shows 50) and is
				// painted at once, since the work runs on the calling thread.
				for (int rows=0; rows<data.length; rows++){
					af.pb.setValue(100*rows/data.length);
					af.pb.paintImmediately(0, 0, af.pb.getWidth(), af.pb.getHeight());
					table = table + "<tr>";
					int p0 = 0;
					int p1 = 0;
					// Splits the row at tabs: each piece becomes a cell, and the rest after the
					// last tab becomes the final cell, so "a\tb\tc" gives the cells a, b and c.
					while (0<data[rows].indexOf("\t",p0)&&0<=p1){
						p1 = data[rows].indexOf("\t",p0);
						table = table + "<td>"+data[rows].substring(p0, p1)+"</td>";							
						p0 = p1+1;
					}
					table = table + "<td>"+data[rows].substring(p0, data[rows].length())+"</td></tr>\n";
				}
				s = table + "</table><br>\n<hr>";
			}
		}
				
		// convert special characters to HTML entities
		s = this.convertToISO(s);

		s = s + "<h3>The Analyzing Results:</h3>";
			
		// loop all result frames to sum up all results
		for (int i=0;i<vecs;i++){
			s = s + "\n<hr>\n";
	    	// switch to points
			view = "points";
			showResults(i);
			Thread.yield();
			s = s + resS;
			// Setting ai1=ai2=0 makes the first nextParam call yield the pair (0,1); every later
			// call walks the pairs. With cvec at the last result nextParam stops after this
			// result's last pair instead of moving on to the next result.
			ai1 = 0;
			// These assignments also change what the frame shows: after the export, cvec stays at
			// the last result and ai1 and ai2 at its last pair.
			ai2 = 0;
			cvec = vecs - 1;
			while (nextParam()){
	    		view = "points";
	    		showResults(i);
	    		Thread.yield();
	    		// print the points
	    		BufferedImage bi;
	    		// The picture is taken after showResults has painted the graph for this mode and
	    		// pair.
	    		bi = graph.getBufferedImage();
	    		try{
	    			// Names are prefix, result number, mode letter p, f or a, then both argument
	    			// indices; result 0 with the pair 0,1 in points mode gives report0p_0_1.jpg
	    			// beside the page, which refers to it by this relative name.
	    			File f = new File(expPath+sep+plainName+i+"p_"+ai1+"_"+ai2+".jpg");
	    			FileOutputStream fos = new FileOutputStream(f);
	    			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
	    			JPEGEncodeParam ep=encoder.getDefaultJPEGEncodeParam(bi);
	    			// Quality 1.0 asks the encoder for its least compressed output.
	    			ep.setQuality(1.0f,false);
	    			encoder.setJPEGEncodeParam(ep);
	    			encoder.encode(bi);								
	    		}
	    		catch(FileNotFoundException e) {
	    			System.out.println("Exception in ResultFrame3: "+e);
	    		}
	    		catch(java.io.IOException e) {
	    			System.out.println("Exception in ResultFrame3: "+e);
	    		}
	    		s = s + "<br><img src="+plainName+i+"p_"+ai1+"_"+ai2+".jpg border=0>";
	    		// switch to normal view
	    		view = "fit";
	    		showResults(i);
	    		Thread.yield();
	    		// print the normal
	    		bi = null;
	    		bi = graph.getBufferedImage();
	    		try{
	    			File f = new File(expPath+sep+plainName+i+"f_"+ai1+"_"+ai2+".jpg");
	    			FileOutputStream fos = new FileOutputStream(f);
	    			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
	    			JPEGEncodeParam ep=encoder.getDefaultJPEGEncodeParam(bi);
	    			ep.setQuality(1.0f,false);
	    			encoder.setJPEGEncodeParam(ep);
	    			encoder.encode(bi);								
	    		}
	    		catch(FileNotFoundException e) {
	    			System.out.println("Exception in ResultFrame3: "+e);
	    		}
	    		catch(java.io.IOException e) {
	    			System.out.println("Exception in ResultFrame3: "+e);
	    		}
	    		s = s + "&nbsp;<img src="+plainName+i+"f_"+ai1+"_"+ai2+".jpg border=0>";
	    		// switch to complete view
	    		view = "all";
	    		showResults(i);
	    		Thread.yield();
	    		// print the complete
	    		bi = null;
	    		bi = graph.getBufferedImage();
	    		try{
	    			File f = new File(expPath+sep+plainName+i+"a_"+ai1+"_"+ai2+".jpg");
	    			FileOutputStream fos = new FileOutputStream(f);
	    			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
	    			JPEGEncodeParam ep=encoder.getDefaultJPEGEncodeParam(bi);
	    			ep.setQuality(1.0f,false);
	    			encoder.setJPEGEncodeParam(ep);
	    			encoder.encode(bi);								
	    		}
	    		catch(FileNotFoundException e) {
	    			System.out.println("Exception in ResultFrame3: "+e);
	    		}
	    		catch(java.io.IOException e) {
	    			System.out.println("Exception in ResultFrame3: "+e);
	    		}
	    		s = s + "&nbsp<img src="+plainName+i+"a_"+ai1+"_"+ai2+".jpg border=0>";
	    		s = s + "\n<br>\n";
			}
		}
		
		s = s + "</p></body></html>";
		// The whole page is written in one call, after every result and picture has been handled.
		tracker.saveString(s);
    }

    /**
     * Switch to the next parameter to show view.
     * 
     * @return true = ok (boolean)
     */
    private boolean nextParam() {

		// The pair 0,0 never occurs as a real pair, so it marks the start: the first call returns
		// 0,1 without stepping.
		if (ai1 == 0&&ai2 == 0){
			ai1 = 0;
			ai2 = 1;
			return true;
		}
		// At the last pair (aimax-2, aimax-1) of the last result nothing is left, so the forward
		// buttons are disabled and false ends the caller's loop.
		if (aimax-1 <= ai2&&ai1 == ai2-1&&vecs-1 <= cvec){
			bn2.setEnabled(false);
			b3.setEnabled(false);
			return false;
		}
		// For four arguments the pairs run in the order 0,1 then 0,2, 1,2 then 0,3, 1,3, 2,3: ai1
		// counts up, and when it reaches ai2, ai2 grows and ai1 starts again at 0.
		ai1++;
		if (ai2 <= ai1){
			ai2++;
			ai1 = 0;
			// Past the last argument the pair is held at the last pair; if a later result exists,
			// cvec moves on and the pair restarts at 0,1. aimax is that of the result last shown.
			if (aimax <= ai2){
				ai2 = aimax - 1;
				ai1 = ai2 - 1;
				if (vecs-1 <= cvec){
					b3.setEnabled(false);
				}
				else {
					cvec++;
					ai1 = 0;
					ai2 = 1;
				}
				if (0<cvec&&1<vecs){
					b1.setEnabled(true);	
				}
			}
		}
		// After any step there is a previous pair, so bn1 is enabled; the check below disables
		// forward stepping when the new pair is the very last one.
		bn1.setEnabled(true);
		if (aimax-1 <= ai2&&ai1 == ai2-1&&vecs-1 <= cvec){
			bn2.setEnabled(false);
			b3.setEnabled(false);
		}
		
		return true;
    }

    /**
     * Show the results of the multidimensional analyze.
     * 
     * @param t The number of the result frame (int)
     */
	protected void showResults(int t){
		
		// replace the UNREGISTERED in the view
		if (!user.equals(""))
			graph.setUser(user);
		// read the Data
		ResultData3 rd = new ResultData3();
		// A bad index is printed and the method returns at once, leaving the graph and the text
		// pane unchanged; a null ve is not caught.
		try {
		    rd = (ResultData3) ve.elementAt(t);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("Error in ResultFrame3 " +
					          "- showResults\n"+e);
			return;
		}
		// this menu has meaning only for a true function
		// a chi square test displays no estimation
		// and shall therefore use no y-value estimation
		if (rd.type.equals("chiSquare")){ 
			b10.setEnabled(false);
		}															
		else {
			b10.setEnabled(true);
		}
		// max for all args
		aimax = rd.args.length;
		// enable the parameter button
		if (2<rd.args.length){
			bpar.setEnabled(true);
			// set the values for paramNames,paramValues
			if (parNam == null){
				parNam = new String[rd.args.length+1];
    			for (int kf=0; kf<rd.args.length; kf++)
    				parNam[kf] = rd.args[kf];
    			parNam[rd.args.length] = rd.val;
			}
			if (paramNames == null){
				paramNames = new String[rd.args.length];
    			for (int kf=0; kf<rd.args.length; kf++)
    				paramNames[kf] = rd.args[kf];
			}
			if (parVal == null){
				parVal = new double[rd.mu_x.length+1];
    			for (int kf=0; kf<rd.mu_x.length; kf++)
    				parVal[kf] = rd.mu_x[kf];
    			parVal[rd.args.length] = rd.mueY;
			}
			if (paramValues == null){
				paramValues = new double[rd.mu_x.length];
    			for (int kf=0; kf<rd.mu_x.length; kf++)
    				paramValues[kf] = rd.mu_x[kf];
			}
		}
		else {
			// With two arguments both are on the axes, so there are no parameters to set and no
			// other pair to step to.
			bpar.setEnabled(false);
			bn1.setEnabled(false);
			bn2.setEnabled(false);
		}
		// if changed use the changed values
		if (parNam != null){
			for (int k=0; k<parNam.length; k++){
				for (int kk=0; kk<rd.args.length; kk++){
					if (parNam[k].equals(rd.args[kk])){
						paramNames[kk] = parNam[k];
						paramValues[kk] = parVal[k];
					}
				}
			}
		}		
		double xmin1,xmax1,xmin2,xmax2,ymin,ymax;
		// x_minmax holds, for each argument, the smallest and largest data value.
		xmin1   = rd.x_minmax[ai1][0];
		xmax1   = rd.x_minmax[ai1][1];
		xmin2   = rd.x_minmax[ai2][0];
		xmax2   = rd.x_minmax[ai2][1];
		// Starting at the infinities lets the first grid value set both y limits.
		ymin    = Double.POSITIVE_INFINITY;
		ymax    = Double.NEGATIVE_INFINITY;
		double xmid1 = (xmax1+xmin1)/2;
		double xmid2 = (xmax2+xmin2)/2;
		double xd1 = xmax1 - xmin1;
		double xd2 = xmax2 - xmin2;
		double dxLower1,dxLower2,dxUpper1,dxUpper2;
		// Each border that was not typed in is centred on the data, at the midpoint plus or minus
		// zoomFactor times half the width; data from 0 to 10 with zoomFactor 0.8 gives 1 to 9.
		if (new Double(xint1).isNaN()){
			dxLower1 = xmid1 -(zoomFactor*xd1/2);
		}
		else {
			dxLower1 = xint1;
		}
		if (new Double(xint2).isNaN()){
			dxUpper1 = xmid1 +(zoomFactor*xd1/2);
		}
		else {
			dxUpper1 = xint2;
		}
		if (new Double(xint3).isNaN()){
			dxLower2 = xmid2 -(zoomFactor*xd2/2);
		}
		else {
			dxLower2 = xint3;
		}
		if (new Double(xint4).isNaN()){
			dxUpper2 = xmid2 +(zoomFactor*xd2/2);
		}
		else {
			dxUpper2 = xint4;
		}
		
		// change interval if necessary
		if (rd.dataType.equals("WholeNOT Number")){
			dxLower1 = dxLower1-1;
			dxUpper1 = dxUpper1+1;
		}

	    double[] dx1 = new double[2];
	    double[] dx2 = new double[2];
		// roundRange widens an axis only while both of its borders come from the data; an axis
		// with a typed border is rounded without widening.
		if (new Double(xint1).isNaN()&&new Double(xint2).isNaN()){
		    dx1 = roundRange(dxLower1,dxUpper1,true);
		}
		else{
			dx1 = roundRange(dxLower1,dxUpper1,false);
		}
		if (new Double(xint3).isNaN()&&new Double(xint4).isNaN()){
		    dx2 = roundRange(dxLower2,dxUpper2,true);
		}
		else{
			dx2 = roundRange(dxLower2,dxUpper2,false);
		}
		// roundRange returns the lower border, the upper border and the number of grid steps, in
		// that order.
		dxLower1 = dx1[0];
		dxUpper1 = dx1[1];
		dxLower2 = dx2[0];
		dxUpper2 = dx2[1];
		
		xmid1 = (dxUpper1+dxLower1)/2;
		xmid2 = (dxUpper2+dxLower2)/2;
		xd1 = dxUpper1 - dxLower1;
		xd2 = dxUpper2 - dxLower2;
		
		int degree      = rd.degree;
		double extra  = rd.extra;
		// With no coefficient or fewer than two points, the text is emptied and the method
		// returns; the graph keeps its former content, and typed borders stay set because the
		// reset below is not reached.
		if (rd.coefficient.length<1||rd.points.length<2){
			resS = "";
			return;
		}
		double delay    = rd.delay;
		// Step counts from roundRange are brought into the range 10 to 30 by doubling or halving:
		// 4 becomes 16 and 70 becomes 17.
		int ngrid_x1 = (int)dx1[2];
		int ngrid_x2 = (int)dx2[2];
		// keep the number of grid lines between 10 and 30
		while (ngrid_x1<10){ ngrid_x1 = 2 * ngrid_x1;} 
		while (30<ngrid_x1){ ngrid_x1 = ngrid_x1 / 2;} 
		while (ngrid_x2<10){ ngrid_x2 = 2 * ngrid_x2;} 
		while (30<ngrid_x2){ ngrid_x2 = ngrid_x2 / 2;} 

		// create the 2-dim arrays for input data
		if (true) {
			// One more point than steps, so the first and last points lie on the borders: 16 steps
			// give 17 points per axis.
			ngrid_x1 ++;
			ngrid_x2 ++;
			// define 2-dim arrays of 3-dim vectors
			// index 0 holds the value, 1 and 2 hold the coordinates
			// i---increasing values of x-direction
			// k---increasing values of y-direction
			double[][][] values = new double[ngrid_x1][ngrid_x2][3];
			double[][][] valuesUp = new double[ngrid_x1][ngrid_x2][3];
			double[][][] valuesLo = new double[ngrid_x1][ngrid_x2][3];
			// the grid steps
			double dxx0 = (dxUpper1-dxLower1)/(ngrid_x1-1.0);
			double dzz0 = (dxUpper2-dxLower2)/(ngrid_x2-1.0);
			for(int i=0; i<ngrid_x1; i++){
			for(int k=0; k<ngrid_x2; k++){
				// Coordinates are filled for every type except one equal to "chiNOTSquare".
				if (!rd.type.equals("chiNOTSquare")){
					// initialize
					values[i][k][1] = dxx0*i + dxLower1;
					values[i][k][2] = dzz0*k + dxLower2;
				}
				valuesUp[i][k][1] = values[i][k][1];
				valuesLo[i][k][1] = values[i][k][1];
				valuesUp[i][k][2] = values[i][k][2];
				valuesLo[i][k][2] = values[i][k][2];
								
				// The value at each grid point sums coefficient[column] times a product of powers
				// over every exponent tuple from countIndexArray. Arguments at ai1 and ai2 take
				// the grid coordinates, all others their paramValues entry. With only two
				// arguments paramValues is never read, which matters because it stays null until a
				// result with more arguments has been shown.
				if (rd.type.equals("linear")||rd.type.equals("polynomial")||rd.type.equals("exp(polynomial)"))
				{
					// sum up every member of the polynomial
					int[] index = new int[rd.numArgs];
					// initialize
					for(int kk=0;kk<index.length;kk++){
						index[kk] = rd.degree;
					}
					values[i][k][0] = 0.0;
					// calculate all till array is null
					while (index!=null){
						// calculate the column for the coefficient
						int column = calculateColumn(index,rd.degree);
						double member = 1.0;
						for(int kk=0;kk<index.length;kk++){
							// the first shown argument
							if (kk==ai1){
								// An exponent of 0 multiplies by nothing and 1 by the plain value;
								// only higher exponents call pow.
								if (index[kk]!=0&&index[kk]!=1)
									member *= StrictMath.pow(values[i][k][1],index[kk]);
								else if (index[kk]==1)
									member *= values[i][k][1];
							}
							// the second shown argument
							if (kk==ai2){
								if (index[kk]!=0&&index[kk]!=1)
									member *= StrictMath.pow(values[i][k][2],index[kk]);
								else if (index[kk]==1)
									member *= values[i][k][2];
							}
							// the other arguments are fixed parameters
							if (kk!=ai1&&kk!=ai2){
								if (index[kk]!=0&&index[kk]!=1)
									member *= StrictMath.pow(paramValues[kk],index[kk]);
								else if (index[kk]==1)
									member *= paramValues[kk];
							}
						}
						values[i][k][0] += member * rd.coefficient[column];
						// calculate the next
						index = countIndexArray(index,rd.degree);
					}
					// The sum is exponentiated and then shifted by deltaY: a positive deltaY gives
					// deltaY minus e^p, a negative one gives |deltaY| plus e^p, and zero leaves
					// e^p. With deltaY 5 and p 0 the value is 5 - 1 = 4.
					if (rd.type.equals("exp(polynomial)")){
						values[i][k][0] = StrictMath.exp(values[i][k][0]);
						if (0.0<rd.deltaY)
							values[i][k][0] = rd.deltaY - values[i][k][0];
						if (rd.deltaY<0.0)
							values[i][k][0] = -rd.deltaY + values[i][k][0];
					}
					// the error area by the relative deviation
					valuesUp[i][k][0] = values[i][k][0] * (1.0 + rd.sigmaR);
					valuesLo[i][k][0] = values[i][k][0] * (1.0 - rd.sigmaR);
				}
				// For chi-square results, each class whose interval from border kc (exclusive) to
				// border kc+1 (inclusive) holds the value sets the first coordinate to that class
				// value, with a band of the square root of chi2should around it.
				if (rd.type.equals("chiSquare")){
					// estimate the class of that y-value
					for(int kc=0; kc<rd.classBorders.length-1; kc++){
						if ((rd.classBorders[kc]<values[i][k][0])&&(values[i][k][0]<=rd.classBorders[kc+1])){
							values[i][k][1] = rd.classValues[kc];
							// try to write the theoretical chi square
							// function as a gauss distribution
							valuesUp[i][k][1] = values[i][k][1] + StrictMath.sqrt(rd.chi2should);
							valuesLo[i][k][1] = values[i][k][1] - StrictMath.sqrt(rd.chi2should);
						}
					}
				}
			}
			}
			// The y limits span all grid values and are used for the vertical axis.
			for(int i=0; i<values.length; i++){
			for(int k=0; k<values[i].length; k++){
				if (ymax < values[i][k][0]) ymax = values[i][k][0];
				if (values[i][k][0] < ymin) ymin = values[i][k][0];				
			}
			}
			// set grid-max
			graph.setMinMaxX1(dx1[0],dx1[1]);
			// set grid-number
			ngrid_x1  = (int)dx1[2];
			graph.setMinMaxX2(dx2[0],dx2[1]);
			ngrid_x2  = (int)dx2[2];
			// set max in jft
			if (new Double(xint1).isNaN())
				jtfi1.setText(""+dx1[0]+"");
			else
				jtfi1.setText(""+dxLower1+"");
			
			if (new Double(xint2).isNaN())
				jtfi2.setText(""+dx1[1]+"");
			else
				jtfi2.setText(""+dxUpper1+"");
			
			if (new Double(xint3).isNaN())
				jtfi3.setText(""+dx2[0]+"");
			else
				jtfi3.setText(""+dxLower2+"");
			
			if (new Double(xint4).isNaN())
				jtfi4.setText(""+dx2[1]+"");
			else
				jtfi4.setText(""+dxUpper2+"");
			
			// Clearing the typed borders makes the next redraw fall back to the data range unless
			// the interval button is pressed again.
			xint1 = Double.NaN;
			xint2 = Double.NaN;
			xint3 = Double.NaN;
			xint4 = Double.NaN;
			
			// catch failures
			if (Double.isInfinite (new Double(ymax).doubleValue()))
				return;
			if (Double.isInfinite (new Double(-ymin).doubleValue()))
				return;
			if (Double.isInfinite (new Double(ymax).doubleValue()))
				ymax = Double.MAX_VALUE;	
			if (Double.isInfinite (new Double(-ymin).doubleValue()))
				ymin = -Double.MAX_VALUE;	
			
			if (new Double(ymin).isNaN())
				return;
			if (new Double(ymax).isNaN())
				return;
			if (new Double(rd.sigmaR).isNaN())
				return;
			
			double[] dy;
			if (view.equals("-all")){
				dy = roundRange(ymin-ymin*rd.sigmaR,ymax+ymax*rd.sigmaR,true);
			}
			else{
				// The y range is always widened by roundRange.
				dy = roundRange(ymin,ymax,true);
			}
			graph.setMinMaxY(dy[0],dy[1]);
			
			// set grid
			int ngrid = (int)dy[2];			

			graph.setGrid(ngrid_x1,ngrid_x2,ngrid);
															
			// set the function
			if (view.equals("all")){
				graph.setFunctionValues(values);
				graph.setUpperArea(valuesUp);
				graph.setLowerArea(valuesLo);
			}
			if (view.equals("fit")){
				graph.setFunctionValues(values);
				graph.setUpperArea(null);
				graph.setLowerArea(null);
			}
			if (view.equals("points")){
				graph.setFunctionValues(null);
				graph.setUpperArea(null);
				graph.setLowerArea(null);
			}
			// set the points
    		double[][] ad;
    		// Each point row holds the value in column 0 and one column per argument after it, so
    		// ai1+1 and ai2+1 pick the shown arguments; with ai1=0 and ai2=2 these are columns 1
    		// and 3.
    		ad = (double[][]) rd.points;
			double[][] datav = new double[ad.length][3];
			for(int i=0; i<datav.length; i++){
				datav[i][0] = ad[i][0];
				datav[i][1] = ad[i][ai1+1];
				datav[i][2] = ad[i][ai2+1];
			}
    		// Data of type "Count" are drawn as bars; every other type is drawn as points.
    		if (rd.dataType.equals("Count")){
    			graph.setPointValues(null);
    			graph.setBarValues(datav);
    		}
    		else{
    			graph.setBarValues(null);
    			graph.setPointValues(datav);
    		}
			// The class width is the distance between the first two class borders, or 0 when there
			// are no classes.
			if (rd.classBorders == null){
    			graph.setClassWidth((float)0.0);
			}
			else{
				graph.setClassWidth((float)(rd.classBorders[1]-rd.classBorders[0]));
			}
			// set the names
			graph.setAName(rd.args[ai1],rd.args[ai2],rd.val);
			// set the percentage
			graph.setPercentage(rd.percentage);
			// set the old rotation
			graph.rotate(psiX1,psiX2,psiY);
			// set paramtext and paramvalues
			String[] paramText = null;
			// One text per argument not on an axis, in the form name=rounded value; the first
			// entry gets the prefix "parameter:" when there is one and "parameters:" when there
			// are more.
			int npt = rd.args.length - 2;
			int npj = 0;
			if (0<npt){
				npj = 0;
				paramText = new String[npt];
				for(int kf=0; kf<rd.args.length; kf++){
					if (kf!=ai1&&kf!=ai2){
						paramText[npj] = rd.args[kf]+"="+roundIt(paramValues[kf])+"";
						npj++;
					}
				}
				// choose grammar
				if (npt == 1){
					paramText[0] = "parameter: "+paramText[0];
				}
				else {
					paramText[0] = "parameters: "+paramText[0];
				}
			}
			graph.setParamText(paramText);
			// refresh the view
			graph.paintImmediately(0,0,500,375);
			// set the results
			String ud = System.getProperty("user.dir");
			sep  = System.getProperty("file.separator");
			String Tpath = ud + sep + "temp";
			File tmp2 = new File (Tpath,t+".tmp");
			tmp2.deleteOnExit();
			FileTracker tracker = new FileTracker(Tpath, t+".tmp");
			String title = "<html><head>";
			title = title + "</head><body>";
			title = title + "<h2>The Multidimensional Regression Results:</h2>";
			String ss = title;
			// do below for every type and choose the content depending to the type
			resS = "";
			// not Chi Square
			if (!rd.type.equals("chiSquare")){
				resS = resS + "<p>The function f: <nobr>"+rd.val+" = f ( ";
				for(int k=0; k<rd.args.length; k++){
					resS = resS + rd.args[k];
					if (k<rd.args.length-1)
						resS = resS+"; ";
				}
				resS = resS + " )</nobr> ";
				resS = resS + "has been found by a "+rd.type+" regression ";
				if (1<rd.degree)
					resS = resS + "of <nobr>"+rd.degree+". degree</nobr>";
				if (0.0!=rd.extra)
					resS = resS + " with an extra coefficient for the member <nobr>a<sub>"+(rd.degree+1)+"</sub> "+rd.arg+"<sup>"+rd.extra+"</sup></nobr>";
				if (!rd.matchName.equals("")){
					resS = resS + "<br>Two files are compared by " +
							 "matching the variable "+rd.matchName+" with a matching precision "+rd.match+" ";
				}
				if (rd.delay!=0){
					resS = resS + "and an <nobr>delay="+rd.delay+"</nobr> <nobr>";
					// show what is it in 
					double xe = Math.abs(rd.delay)/1000.0;
					if (xe<300){
						resS = resS + "(that is about "+roundIt(xe)+" s)</nobr> <nobr>";
					}
					else{
						xe = xe / 60.0;
						if (xe<120){
							resS = resS + "(that is about "+roundIt(xe)+" min)</nobr> <nobr>";
						}
						else {
							xe = xe / 60.0;
							if (xe<48){
								resS = resS + "(that is about "+roundIt(xe)+" h)</nobr> <nobr>";
							}
							else {
								xe = xe / 24.0;
								if (xe<366){
									resS = resS + "(that is about "+roundIt(xe)+" d)</nobr> <nobr>";
								}
								else {
									xe = xe / 365.25;
									resS = resS + "(that is about "+roundIt(xe)+" a)</nobr> <nobr>";
								}
							}
						}			
					}
					// The sign of the delay decides which of arg and val comes first.
					if (rd.delay<0)
						resS = resS + "that means "+rd.arg+" is before "+rd.val+"</nobr>";
					else
						resS = resS + "that means "+rd.arg+" is after "+rd.val+"</nobr>";
				}
				resS = resS + "</p>";
				resS = resS + "<h3>The function is:</h3><p>"; 
				// Without an extra member, every exponent tuple is printed in countIndexArray
				// order, from all exponents at the degree down to the constant. While no user is
				// set, the terms in columns 1 and 3 are replaced by UNREGISTERED.
				if (0.0==rd.extra){
					resS = resS + "f: "+rd.val+" ="+"<br>";
					if (rd.type.equals("polynomial")||rd.type.equals("linear")){
						// detect every possibility with every combination
						int[] index = new int[rd.numArgs];
						// initialize
						for(int k=0;k<index.length;k++){
							index[k] = rd.degree;
						}
						// calculate all till array is null
						while (index!=null){
							// calculate the column for the coefficient
							int column = calculateColumn(index,rd.degree);
							
							// print the coefficient value
							// print in html
							// replace for UNREGISTERED!
							if (user.equals("")&&(column==1||column==3)){
								resS = resS + " + UNREGISTERED "+"<br>";
							}
							else{
								resS = resS + "&nbsp;&nbsp;&nbsp;";
								// A negative coefficient brings its own minus sign, so only a
								// space is added; otherwise a plus is written.
								if (rd.coefficient[column]<0)
									resS = resS + " ";
								else
									resS = resS + " +";
								
								resS = resS + roundIt(rd.coefficient[column])+"";
								// print the arguments
								for(int k=0;k<index.length;k++){
									if (index[k]!=0){
										resS = resS + " ("+rd.args[k]+")";
										if (1<index[k])
											resS = resS + "<sup>"+index[k]+"</sup>";
									}
								}
								resS = resS + "<br>";
							}
							// calculate the next
							index = countIndexArray(index,rd.degree);
						}				
					}
					// For exp(polynomial) the same terms are wrapped in exp( ... ), preceded by
					// deltaY with the sign that matches the evaluation in the grid loop.
					if (rd.type.equals("exp(polynomial)")){
						if (0<rd.deltaY)
							resS = resS + ""+roundIt(rd.deltaY)+"<br>&nbsp;&nbsp;&nbsp;-exp(<br>";
						if (rd.deltaY<0)
							resS = resS + ""+roundIt(-rd.deltaY)+"<br>&nbsp;&nbsp;&nbsp;+exp(<br>";
						if (0.0==rd.deltaY)
							resS = resS + "&nbsp;&nbsp;&nbsp;exp(<br>";
						if (rd.type.equals("linear")||rd.type.equals("polynomial")||rd.type.equals("exp(polynomial)")){
							// detect every possibility with every combination
							int[] index = new int[rd.numArgs];
							// initialize
							for(int k=0;k<index.length;k++){
								index[k] = rd.degree;
							}
							// calculate all till array is null
							while (index!=null){
								// calculate the column for the coefficient
								int column = calculateColumn(index,rd.degree);
								
								// print the coefficient value
								// print in html
								// replace for UNREGISTERED!
								if (user.equals("")&&(column==1||column==3)){
									resS = resS + " + UNREGISTERED "+"<br>";
								}
								else{
									resS = resS + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
									if (rd.coefficient[column]<0)
										resS = resS + " ";
									else
										resS = resS + " +";
									
									resS = resS + roundIt(rd.coefficient[column])+"";
									// print the arguments
									for(int k=0;k<index.length;k++){
										if (index[k]!=0){
											resS = resS + " ("+rd.args[k]+")";
											if (1<index[k])
												resS = resS + "<sup>"+index[k]+"</sup>";
										}
									}
									resS = resS + "<br>";
								}
								// calculate the next
								index = countIndexArray(index,rd.degree);
							}				
						}
						resS = resS + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;)<br>";
					}
					// For polynomial(exp) each argument appears as a power of e, with the exponent
					// following inside the superscript, e.g. e<sup>(x)2</sup>.
					if (rd.type.equals("polynomial(exp)")){
						if (rd.type.equals("linear")||rd.type.equals("polynomial")||rd.type.equals("polynomial(exp)")){
							// detect every possibility with every combination
							int[] index = new int[rd.numArgs];
							// initialize
							for(int k=0;k<index.length;k++){
								index[k] = rd.degree;
							}
							// calculate all till array is null
							while (index!=null){
								// calculate the column for the coefficient
								int column = calculateColumn(index,rd.degree);
								
								// print the coefficient value
								// print in html
								// replace for UNREGISTERED!
								if (user.equals("")&&(column==1||column==3)){
									resS = resS + " + UNREGISTERED "+"<br>";
								}
								else{
									resS = resS + "&nbsp;&nbsp;&nbsp;";
									if (rd.coefficient[column]<0)
										resS = resS + " ";
									else
										resS = resS + " +";
									
									resS = resS + roundIt(rd.coefficient[column])+"";
									// print the arguments
									for(int k=0;k<index.length;k++){
										if (index[k]!=0){
											resS = resS + " e<sup>("+rd.args[k]+")";
											if (1<index[k])
												resS = resS + index[k]+"";
											resS = resS + "</sup>";
										}
									}
									resS = resS + "<br>";
								}
								// calculate the next
								index = countIndexArray(index,rd.degree);
							}				
						}
					}
					resS = resS + "<br>";
				}
				else{
					// With an extra member, the function is shown in the single argument arg:
					// first the extra term with coefficient degree+1, then the coefficients from
					// degree down to 0.
					resS = resS + rd.val+"="+"<br>";
					if (rd.coefficient[rd.degree+1]<0)
						resS = resS + " "+roundIt(rd.coefficient[rd.degree+1])+" ("+rd.arg+") <sup>"+rd.extra+"</sup> ";
					else
						resS = resS + " +"+roundIt(rd.coefficient[rd.degree+1])+" ("+rd.arg+") <sup>"+rd.extra+"</sup> ";
					
					resS = resS + "<br>";
					//detect every possibility with every combination
					for(int k=rd.degree;0<=k;k--){
						// print the coefficient value
						if (rd.coefficient[k]<0){
							resS = resS + " "+roundIt(rd.coefficient[k])+" ("+rd.arg+") <sup>"+k+"</sup> ";
						}
						else{
							resS = resS + " +"+roundIt(rd.coefficient[k])+" ("+rd.arg+") <sup>"+k+"</sup> ";
						}
						resS = resS + "<br>";				
					}				
					resS = resS + "<br>";
				}
				resS = resS + "</p>";
				
				// Means and standard deviations of the value and of each argument, in argument
				// order.
				resS = resS+"<h3>The means</h3><p>of the input data are:</p>";
				resS = resS + "<p>Mean-<b>value:</b> mu<sub>"+rd.val+"</sub>="+roundIt(rd.mueY)+"<br>";
				resS = resS + "(standard deviation: sigma<sub>"+rd.val+"</sub>="+roundIt(rd.sigmaY)+")," + "</p>";
				for(int k=0;k<rd.args.length;k++){
					resS = resS + "<p>Mean-<b>arg</b><sub>"+(k+1)+"</sub>: ";
					resS = resS + "mu<sub>"+rd.args[k]+"</sub>="+roundIt(rd.mu_x[k])+"<br>";
					resS = resS + "(standard deviation: sigma<sub>"+rd.args[k]+"</sub>="+roundIt(rd.sigma_x[k])+")."+"</p>";
				}

				resS = resS+"<h3>The quality</h3><p>of the regression is measured by ";
				resS = resS + "the relative deviation<br>";
				resS = resS + "('0' is 0% value deviation == 100% fit)<br>";
				resS = resS + "rel. dev.="+ roundIt(rd.sigmaR)+"<br>";
				// Verdicts: below 0.05 good, above 0.1 up to 0.4 bad, above 0.4 bad with a
				// warning; from 0.05 to 0.1 inclusive no verdict is printed.
				if (rd.sigmaR<0.05)
					resS = resS + "(that is <b>good</b>)";
				if (0.1<rd.sigmaR&&rd.sigmaR<=0.4)
					resS = resS + "(that is <b>bad</b>)";
				if (0.4<rd.sigmaR) resS = resS + "<b>(that is bad -- ";
				if (0.4<rd.sigmaR) resS = resS + "it is possible, that there is no such regression)</b>";
				resS = resS + ".</p>";
			}
			// The tested distribution is binomial when p0Binomial is positive, otherwise
			// gauss-normal.
			if (rd.type.equals("chiSquare")){
				resS = resS + "<h3>The Chi-Square Test</h3>";
				resS = resS + "<p>The data distribution <nobr>"+rd.val+" = f ( "+rd.arg+" )</nobr> ";
				resS = resS + "hast been tested against the ";
				if (0.0<rd.p0Binomial){
					resS = resS + "binomial distribution with the parameters<br>";
					resS = resS + "n<sub>max. class index</sub>="+rd.nBinomial+"<br>";
					resS = resS + "p<sub>0</sub>="+ roundIt(rd.p0Binomial)+"<br>";
					resS = resS + "sum<sub>"+rd.val+"</sub>="+ roundIt(rd.sumY)+"</p>";
					resS = resS + "<p>(This has been calculated by the parameters<br>";
					resS = resS + "mean-arg<sub>"+rd.arg+"</sub>="+roundIt(rd.mueX)+"<br>";
					resS = resS + "standard-deviation<sub>"+rd.arg+"</sub>="+roundIt(rd.sigmaX)+")"+"</p>";
				}
				else{
					resS = resS + "gauss-normal distribution with the parameters<br>";
					resS = resS + "mean-arg<sub>"+rd.arg+"</sub>="+roundIt(rd.mueX)+"<br>";
					resS = resS + "standard-deviation<sub>"+rd.arg+"</sub>="+roundIt(rd.sigmaX)+"<br>";
					resS = resS + "sum<sub>"+rd.val+"</sub>="+roundIt(rd.sumY)+"</p>";
				}

				if (rd.significance<0.5){
					resS = resS + "<p>The assumption is now: The data is <b>not randomly</b> ";
					resS = resS + "distributed.</p>";
				}
				
				resS = resS + "<p>The <b>chi-square</b> test with the<br>";
				// The significance is folded into the upper half: 0.95 and 0.05 both show level
				// 0.95 and a 5% error. For 0.05, however, the text states the opposite hypothesis,
				// that the data are not random, and reverses the condition.
				if (0.5<=rd.significance){
					resS = resS + "significance level "+roundIt(rd.significance)+"<br>";
					resS = resS + "(error probability "+roundIt(100 * (1-rd.significance))+"%)<br>";
				}
				else {
					resS = resS + "significance level "+roundIt(1-rd.significance)+"<br>";
					resS = resS + "(error probability "+roundIt(100 * rd.significance)+"%)<br>";
				}
				resS = resS + "and the degree of freedom m = n -1<br>";
				resS = resS + "m<sub>"+rd.val+"</sub> = "+(rd.nBinomial-1)+"<br>";
				resS = resS + "(reduced by 2 because the mean-value and the ";
				resS = resS + "standard-deviation are unknown and hence calculated)<br>";
				resS = resS + "produces the chi-square values<br>";
				// The chi-square numbers are shown only when a user is set.
				if (!user.equals("")){
					resS = resS + "chi<sup>2</sup><sub>"+rd.val+"</sub> = "+roundIt(rd.chi2is)+"<br>";
					resS = resS + "chi<sup>2</sup><sub>"+roundIt(1-rd.significance)+", "+(rd.nBinomial-3)+"</sub> = "+roundIt(rd.chi2should)+".</p>";
				}
				else{
					resS = resS + "***<br>UNREGISTERED<br>***</p>";
					resS = resS + "<p><b>Please register the program!</b></p>";
				}
				if (0.5<=rd.significance) 
					resS = resS + "<p>If the condition<br>chi<sup>2</sup><sub>"+rd.val+"</sub> <b>&lt;</b> chi<sup>2</sup><sub>"+roundIt(1-rd.significance)+", "+(rd.nBinomial-3)+"</sub><br>";
				else 
					resS = resS + "<p>If the condition<br>chi<sup>2</sup><sub>"+roundIt(1-rd.significance)+", "+(rd.nBinomial-3)+"</sub> <b>&lt;</b> chi<sup>2</sup><sub>"+rd.val+"</sub><br>";
				resS = resS + "is true, the assumption that the distribution is ";
				if (rd.significance<0.5) resS = resS + "<b>not</b> ";
				if (0.0<rd.p0Binomial)
					resS = resS + "binomial ";
				else
					resS = resS + "gauss-normal ";
				resS = resS + "can be accepted.</p>";
			
				// The verdict compares the measured chi2is with the critical chi2should, in the
				// direction chosen above.
				if (0.5<=rd.significance){
					if (rd.chi2is<rd.chi2should){
						resS = resS + "<p>So the theory, "+rd.val+" is randomly distributed, ";
						resS = resS + "can be <b>accepted</b>.</p>";
					}
					else{
						resS = resS + "<p>So the theory, "+rd.val+" is randomly distributed, ";
						resS = resS + "must be <b>rejected</b>.</p>";
					}
				}
				else{
					if (rd.chi2should<rd.chi2is){
						resS = resS + "<p>So the theory, "+rd.val+" is <b>not</b> randomly distributed, ";
						resS = resS + "can be <b>accepted</b>.</p>";
					}
					else{
						resS = resS + "<p>So the theory, "+rd.val+" is <b>not</b> randomly distributed, ";
						resS = resS + "must be <b>rejected</b>.</p>";
					}
				}
			}
			if (rd.dataType.equals("Count")&&rd.valType.equals("Count")){
				resS = resS + "";
			}
			resS = resS + "<p></p>";
			
			// convert special characters to HTML entities
			resS = this.convertToISO(resS);
			
			ss=ss+resS;
			// The saved page is the heading plus resS; resS alone, without the heading, is what
			// generateDocumentation reuses.
			tracker.saveString(ss+"</p></body></html>");
			tmp2 = null;
				 
			try {
			    // An IOException while loading is ignored, and the pane keeps its former text.
			    URL myurl = new URL ("file:///"+Tpath+sep+t+".tmp");
				ep.setPage(myurl);
				myurl = null;
			} catch (MalformedURLException eU) {
				System.out.println("Malformed URL: "+ eU);
			} catch (IOException eI) {}
				
			this.repaint();
			
		} // end of array creation
	}
	
	/**
	 * Generate nice values for the axis.
	 * 
	 * @param dx0 The min value to round (double)
	 * @param dxN The max value to round (double)
	 * 
	 * @return the new range and the number of grid steps (double[]) 
	 */
	public double[] roundRange(double dx0, double dxN){
		// Widens the range by default.
		return roundRange(dx0,dxN,true);
	}
    
    /**
     * Generate nice values for the axis.
     * If expand is set to false then the range is not enlarged
     * 
     * @param dx0 The min value to round (double)
     * @param dxN The max value to round (double)
     * @param expand boolean; surround the data a little
     * 
     * @return the new range and the number of grid steps (double[]) 
     */
	public double[] roundRange(double dx0, double dxN, boolean expand){
		// Starts with precision shift 0; the four-argument form raises it when the rounded range
		// misses data.
		return roundRange(dx0,dxN,expand,0);
	}
    
    /**
     * Generate nice values for the axis.
     * If expand is set to false then the range is not enlarged.
     * If the rounded range does not cover the data it is calculated
     * again with a finer rounding.
     * 
     * @param dx0 The min value to round (double)
     * @param dxN The max value to round (double)
     * @param expand boolean; surround the data a little
     * @param shift double; the initial precision of the rounding
     * 
     * @return the new range and the number of grid steps (double[]) 
     */
	public double[] roundRange(double dx0, double dxN, boolean expand, double shift){
		
		// Reversed borders are swapped, and NaN borders become 0 and 1, before any rounding.
		if (dxN<dx0){double dxM=dxN; dxN=dx0; dx0=dxM;}
		if (new Double(dx0).isNaN()) dx0=0.0;
		if (new Double(dxN).isNaN()) dxN=1.0;
		// Equal bounds are widened to a unit range around their value.
		if (dxN==dx0){dx0=dx0-0.5; dxN=dxN+0.5;}
		// The original borders are kept so the result can be checked to cover them.
		double dx0o=dx0;
		double dxNo=dxN;
		double dfactor = shift;
		double[] dret= new double[3];
		double dm,d_x,dxT;
		int zz = 0;
		
		d_x = dxN - dx0;
		if (expand){
			// increase range to overscan
			d_x = 1.3*d_x;
		}
		// dm is the midpoint around which the rounded range is rebuilt.
		dm = (dxN+dx0)/2;
		dxT = d_x/2;

		// round the width to its leading figure
		double width = dxN - dx0;
		// Rounds the width to one figure: 7.3 gives 7, while 0.034 first gives 0, so the loop
		// lowers the exponent and gets 0.03.
		int expo = (int)(Math.log(width) / Math.log(10));
		double exponT = Math.pow(10, expo-zz);
		d_x = (long)(width/exponT+0.5)*exponT;
		while (d_x==0){
			expo = expo-1;
			exponT = Math.pow(10, expo);
			d_x = (long)((dxN-dx0)/exponT)*exponT;
		}
		// catch exponent e+x
		if ((""+(d_x*exponT)+"").startsWith("1")){
			double width1 = dxN - dx0;
			double exponT1 = Math.pow(10, (int)(Math.log(width1) / Math.log(10))-1);
			d_x = (long)(width1/exponT1+0)*exponT1;
			dfactor = 1.0;
		}

		// The range is rebuilt around the midpoint with half the width plus a tenth on each side,
		// and another tenth when widening. For data 0 to 7, d_x is 7 and the range is -0.7 to 7.7,
		// widened to -1.4 to 8.4.
		double dxS = d_x/10;
		double dxH = d_x/2;
		dx0 = dm-dxH-dxS;
		dxN = dm+dxH+dxS;
		if (expand){
			dx0 = dx0 - dxS;
			dxN = dxN + dxS;
		}
		// get number of 0 after the . point
		int emax   = (int)(Math.log(Math.abs(d_x))/Math.log(10));
		double fakt0 = Math.pow(10, -emax+dfactor);
		dx0 = (long)(dx0*fakt0)/fakt0;
		float faktcor = 0;
		// move the lower border below the data
		while (dx0o<dx0){
			faktcor=faktcor+.2F;
			dx0 = (long)((dx0-faktcor*d_x)*fakt0)/fakt0;
		}
		double faktN = Math.pow(10, -emax+dfactor);
		dxN = (long)(dxN*faktN)/faktN;
		float faktcorN = 0;
		// move the upper border above the data
		while (dxN<=dxNo){
			faktcorN=faktcorN+.2F;
			dxN = (long)((dxN+faktcorN*d_x)*faktN)/faktN;
		}
		dret[0] = dx0;
		dret[1] = dxN;
		// The step count comes from the span plus 1%; for -1 to 8 the span of 9.09 gives 9 steps.
		dxT = (dret[1] - dret[0])*1.01;
		// catch exponent e+x
		if ((""+(dxT*faktN)+"").startsWith("1")){
			double width2 = dxN - dx0;
			double exponT2 = Math.pow(10, (int)(Math.log(width2) / Math.log(10))-1);
			dxT = (long)(width2/exponT2+0)*exponT2;
			dfactor = dfactor + 1.0;
		}
		double act = Math.pow (10,-(int)(Math.log (dxT) / Math.log (10)+0.0)+dfactor);
		// Ensures at least one step.
		while ((long)(dxT*act)<=0) {act = act * 10.0;}			
		dret[2] = (long)(dxT*act);

		// If the rounded range misses either original border, the whole rounding is repeated with
		// one more decimal, until shift reaches 2. That makes three attempts in all, and the last
		// result is returned even if it still misses.
		if ((dret[1]<dxNo||dx0o<dret[0])&&shift<2.0){
			return roundRange(dx0o,dxNo,expand,shift+1.0);
		}
		
		return dret;
	}
	
	/**
	 * Change special characters into HTML entities.
	 * 
	 * @param text string to be changed (String)
	 * 
	 * @return the changed string (String)
	 */
	private String convertToISO(String text){
		// Each loop below replaces every occurrence of one character code with an HTML entity,
		// searching again from the start after each replacement; no entity contains the character
		// it replaces, so every loop ends.
		String pre="";
		String post="";
		int grz=1;
		// loop until all characters changed
		// change the sum sign to &#931;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(8721);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&#931;"+post;
			}
		}
		// change mu to &#956;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(956);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&#956;"+post;
			}
		}
		// change to &aring;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(229);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&aring;"+post;
			}
		}
		// change to &auml;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(228);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&auml;"+post;
			}
		}
		// change to &ouml;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(246);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&ouml;"+post;
			}
		}
		// change to &uuml;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(252);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&uuml;"+post;
			}
		}
		// change to &szlig;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(223);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&szlig;"+post;
			}
		}
		// change to &Auml;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(196);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&Auml;"+post;
			}
		}
		// change to &Ouml;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(214);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&Ouml;"+post;
			}
		}
		// change to &Uuml;
		grz=1;
		while (0<grz) {
			grz=text.indexOf(220);
			if (0<grz){
				pre=text.substring(0,grz);
				post=text.substring(grz+1,text.length());
				text=pre+"&Uuml;"+post;
			}
		}
		return text;
	}

	/**
	 * Generate nice values for the axis.
	 * If expand is set to false then the range is not enlarged
	 * 
	 * @param dx0 The min value to round (float)
	 * @param dxN The max value to round (float)
	 * @param expand boolean; surround the data a little
	 * 
	 * @return the new range and the number of grid steps (float[]) 
	 */
	public float[] roundRange2(float dx0, float dxN, boolean expand){
		if (dxN<dx0){float dxM=dxN; dxN=dx0; dx0=dxM;}
		if (new Float(dx0).isNaN()) dx0=0.0f;
		if (new Float(dxN).isNaN()) dxN=1.0f;
		float dx0o=dx0;
		float dxNo=dxN;
		float[] dret= new float[3];		
		Math.max(Math.abs(dx0), Math.abs(dxN));
		float d_x = dxN - dx0;
		if (expand){
			// increase range to overscan
			d_x = 1.3f*d_x;
		}
		float dm = (dxN+dx0)/2;
		float dxT = d_x/2;
		int dy = 0;
		// The rounding unit f0 starts at a power of ten above the width and is lowered until
		// truncating both borders by it gives different numbers; for 0 to 7 it drops from 10 to 1.
		int dfactor = (int)(Math.log(d_x) / Math.log(10)) + 1;
		float f0 = (float)Math.pow(10, dfactor+dy);
		float fl = dm - dxT;
		float fu = dm + dxT;
		// the borders must differ after rounding
		while ((long)(fl/f0)==(long)(fu/f0)){
			dfactor = dfactor - 1;
			f0 = (float)Math.pow(10, dfactor+dy);
		}
		boolean again = true;
		float d_xo = d_x;
		// The width is truncated to the unit and laid around the midpoint; when the resulting
		// width starts with 9 or 7, or the range misses the data, the width grows by 5% and the
		// pass repeats.
		while (again){
			again = false;
			float dw = (long)(d_x/f0)*f0;
			// catch exponent e+x
			if ((""+dw+"").startsWith("1")||(""+dw+"").startsWith("1")){
				f0 = (float)Math.pow(10, dfactor+dy);
				dw = (long)(d_xo/f0)*f0;
			}
			while (dw==0.0f){
				dfactor = dfactor - 1;
				f0 = (float)Math.pow(10, dfactor+dy);
				dw = (long)(d_xo/f0)*f0;
			}
			float dh = dw/2;
			float fll = dm - dh;
			float fuu = dm + dh;
			fl = (long)(fll/f0)*f0;
			fu = (long)(fuu/f0)*f0;
			d_x = fu - fl;
			// enlarge and try again if the width is unhandy
			// or the data is not covered
			if ((""+d_x+"").startsWith("9")||(""+d_x+"").startsWith("7")||dx0o<fl||fu<dxNo){
				again = true;
				d_x = 1.05f*d_xo;
				d_xo = d_x;
			}
		}
		dret[0] = fl;
		dret[1] = fu;
		float dxS = dret[1] - dret[0];
		// The step unit is one power of ten below the span's order. A span of 11 gives a unit of
		// 10 and so 1 step; the count is then redone ten times finer as 11 and halved to 5 because
		// it exceeds 5.
		float step = (float)Math.pow(10, (int)(Math.log(dxS)/Math.log(10)+0.99) - 1 + dy);
		float nstep = (long)(dxS/step);
		if (nstep<=1.0f){
			nstep = (long)(10.0f*(dret[1]-dret[0])/step);
		}
		dret[2] = (int)(nstep+.1f);
		if (dy==-1){
			if (11 < dret[2]){
				dret[2] = (int)(nstep/2+.1f);
			}
		}
		else{
			if (5 < dret[2]){
				dret[2] = (int)(nstep/2+.1f);
			}
		}

		return dret;
	}
	
	/**
	 * Generate nice values for the axis.
	 * If expand is set to false then the given range is kept.
	 * 
	 * @param dx0 The min value to round (float)
	 * @param dxN The max value to round (float)
	 * @param expand boolean; surround the data a little
	 * 
	 * @return the new range and the number of grid steps (float[]) 
	 */
	public float[] round_Range(float dx0, float dxN, boolean expand){
		if (dxN<dx0){float dxM=dxN; dxN=dx0; dx0=dxM;}
		float dx0o=dx0;
		float dxNo=dxN;
		float[] ret= new float[3];
		// Widens the span by 10% and derives a lower base dm and an upper base dxT from it; for 0
		// to 10 these are -0.5 and 10.25.
		float d_x = 1.1f*(dxN-dx0);
		float dm = (dx0+dxN-d_x)/2;
		float dxT = (dm+dxN+d_x)/2;
		float dd = dxT-dm;
		// get sign
		float fe,dz;
		if (dxT<0) fe=-1.f; else fe=1.f; 
		if (dm<0) dz=-1.f; else dz=1.f; 
		float dax = Math.abs(dd);
		float dby = Math.abs(dm);
		float dbx = Math.abs(dxT);
		// calculate number of 0
		int ex = (int)(Math.log(dax) / Math.log(10));
		float faktor = (float)Math.pow(10, -ex+0);
		float lower = (int)(dby*faktor-0.0f)/faktor;
		float lo;
		if (1.f<faktor){
			long l = (long)faktor;
			lo = (float)(long)(lower*l-0.0f)/l;
			if (dz<0) lo = -lo;
		}
		else{
			long l = (int)(1.f/faktor);
			lo = (float)(long)(lower/l-0.0f)*l;
			if (dz<0) lo = -lo;
		}
		ret[0] = lo;
		int iu = (int)(dbx*faktor+0.99f);
		if (iu==0) iu = 1;
		float upper = iu/faktor;
		// An upper border more than 1.5 times the base is reduced by that factor before the final
		// rounding.
		if (1.5f*Math.abs(dxT)<upper) upper = upper/1.5f;
		float up;
		if (1.f<faktor){
			long l = (long)faktor;
			up = (float)(long)(upper*l+0.6f)/l;
			if (fe<0) up = -up;
		}
		else{
			long l = (long)(1.f/faktor);
			long vdd = (long)(Math.abs(dxT)/l);
			// Prints a diagnostic line to standard output whenever faktor is at most 1.
			System.out.println("Problem: vdd "+vdd+" flong "+l+" e "+ex);
			up = Float.valueOf(""+(long)(upper/l+0.99f)+"E"+ex).floatValue();
			if (fe<0) up = -up;
		}
		ret[1] = up;
		// Without widening, the given borders are returned, but the step count below is still
		// derived from them.
		if (!expand){
			ret[0] = dx0o;
			ret[1] = dxNo;
		}
		// number of grid steps
		float steps = ret[1]-ret[0];
		if (steps<0) steps = -steps;
		if (steps==0) steps = 1;
		while (steps<2) {steps = steps*10;}
		while (40<steps) {steps = steps/10;}
		while (7<steps) {steps = steps/2;}
		if ((int)steps==3) steps = 2;
		if ((int)steps==6) steps = 5;
		if ((int)steps==7) steps = 5;
		if ((int)steps==9) steps = 8;
		ret[2] = (int)(steps+0.1f);
		return ret;
	}

	/**
	 * Returns the given float rounded up on its leading figure
	 * and enlarged by one step i.e. 66.7354 gets 80.0
	 * 
	 * @param dval The value to round
	 * 
	 * @return the rounded value 
	 */
	public float roundUp(float dval){
		if (dval==0.0) 
			return 0;
		if (Float.isNaN(dval)) 
			return 0;
		float dsgn;
		if (dval<0.0f) 
			dsgn=-1;
		else 
			dsgn=1;
		// faktorx scales the value to one figure before the point; de rounds that figure up, and
		// dr adds one more step of it. 66.7354 gives 70 and then 80; 0.0234 gives 0.1 and then
		// 0.2. NaN and 0 give 0.
		float dabs = Math.abs(dval);
		float faktorx = (float)Math.pow(10,-(int)(Math.log(dabs) / Math.log(10))+0);
		float de=(int)(dabs*faktorx+0.99f)/faktorx;
		float dr;
		if (1.f<faktorx){
			long l = (long)faktorx;
			dr=(float)(long)(de*l+1.f)/l;
		}
		else{
			long l = (int)(1.f/faktorx);
			dr=(float)(long)(de/l+1.f)*l;
		}
		return dsgn*dr;
	}
	
	/**
	 * Returns the given value rounded to about five significant figures
	 * i.e. 66.78354 gets 66.784 and 543231 gets 543230
	 * 
	 * @param dval The value to round
	 * 
	 * @return the rounded value 
	 */
	public String roundIt(double dval){
		// Narrowed to float before rounding and returned as that float's string, so 66.78354 gives
		// "66.784".
		return roundIt((float)dval)+"";
	}
	
	/**
	 * Returns the given float rounded to about five significant figures
	 * i.e. 66.78354 gets 66.784 and 543231 gets 543230
	 * 
	 * @param dval The value to round
	 * 
	 * @return the rounded value 
	 */
	public float roundIt(float dval){
		if (dval==0.0) return 0;
		float dsgn;
		if (dval<0.0f)
			dsgn=-1;
		else
			dsgn=1;
		float dabs = Math.abs(dval);
		// e is the decimal exponent truncated toward zero, and d holds the value scaled to five
		// integer figures. 66.78354 gives e 1, d 66784 and the string 66784E-3. Below 1 the
		// truncation costs a figure, so 0.123456 gives 0.1235. NaN gives 0, because both casts of
		// NaN to int give 0.
		int e = (int)(Math.log(dabs) / Math.log(10));
		// the significant figures as an integer
		int d = (int)(dabs*(float)Math.pow(10, -e+4.0)+0.5f);
		String pre = ""+d+"E"+(e-4)+"";
		if (dsgn<0)
			pre = "-"+pre;
		return new Float(pre).floatValue();
	}
    
    /**
     * Matches each toolbar command by its action command string; most commands change the view
     * state and redraw result cvec through showResults, while rotation, grid, surface and swap
     * only update the graph.
     */
    public void actionPerformed(ActionEvent e){
    	
     	Object source = e.getSource();
     	String action = e.getActionCommand();
     	// The dialog receives the result cvec points to, which is the one shown.
     	if (action.equals("estimate")){
			ValueDialog3 anaVal = new ValueDialog3(af,(ResultData3)ve.elementAt(cvec));
			anaVal.pack();
			anaVal.setLocationRelativeTo(this);
			anaVal.show();
		}
     	if (action.equals("cancel")){
			try{
				setClosed(true);
			}
			catch (PropertyVetoException pe){
				System.out.println("\nError self-closing ResultFrame3 "+pe);				
			}
		}
     	// There is no bound check here: stepping past the last result is prevented only by b3
     	// being disabled there. The pair and zoom return to their starting values for the new
     	// result, while typed borders are left as they are.
     	if(action.equals("next")) {
			cvec++;
			if (vecs-1 <= cvec){
				b3.setEnabled(false);
			}
			if (0<cvec)b1.setEnabled(true);
			ai1 = 0;
			ai2 = 1;
			zoomFactor = 1;
			showResults(cvec);
			// showResults has set aimax to the argument count of the result now shown.
			if (2<aimax){		
				// The pair is back at 0,1, so forward pair stepping is possible and backward is
				// not.
				bn2.setEnabled(true);
				bn1.setEnabled(false);
			}
			return;
		}
		// Mirrors "next": b1 is disabled on reaching result 0, and b3 is enabled again once a
		// later result exists.
		if (action.equals("back")){
			cvec -= 1;		
			if (cvec < 1){
				b1.setEnabled(false);
			}
			if (cvec < vecs-1){
				b3.setEnabled(true);
			}
			ai1 = 0;
			ai2 = 1;
			zoomFactor = 1;
			showResults(cvec);
			if (2<aimax){		
				bn2.setEnabled(true);
				bn1.setEnabled(false);
			}
			return;
		}
		// Follows the same pair order as nextParam (0,1 then 0,2, 1,2 and so on) and moves on to
		// the next result after the last pair.
		if (action.equals("nextarg")){    	    						
			ai1++;
			if (ai2 <= ai1){
				ai2++;
				ai1 = 0;
				if (aimax <= ai2){
					ai2 = aimax - 1;
					ai1 = ai2 - 1;
					if (vecs-1 <= cvec){
						b3.setEnabled(false);
					}
					else {
						cvec++;
						ai1 = 0;
						ai2 = 1;
					}
					if (0<cvec&&1<vecs){
						b1.setEnabled(true);	
					}
				}
			}
			bn1.setEnabled(true);
			if (aimax-1 <= ai2&&ai1 == ai2-1&&vecs-1 <= cvec){
				bn2.setEnabled(false);
				b3.setEnabled(false);
			}
			showResults(cvec);
			return;
		}
		// Steps back through the same order: 0,2 returns to 0,1, and from 0,1 the pair wraps to
		// the last pair (aimax-2, aimax-1) of the previous result, if there is one. aimax is still
		// that of the result shown before the step.
		if (action.equals("prevarg")){ 	    						
			ai1--;
			if (ai1 < 0){
				ai2--;
				ai1 = ai2-1;
				if (ai2 < 1){
					ai2 = aimax - 1;
					ai1 = ai2 - 1;
					if (cvec <= vecs-1&&1<vecs){
						b3.setEnabled(true);
					}
					if (0<cvec&&1<vecs)cvec--;
				}
			}
			bn2.setEnabled(true);
			// At the first pair of the first result nothing lies behind, so both back buttons are
			// disabled.
			if (ai2 == 1&&ai1 == 0&&cvec == 0){
				bn1.setEnabled(false);
				b1.setEnabled(false);
			}
			showResults(cvec);
			return;
		}

		if (action.equals("points")){
			view = "points";
			showResults(cvec);
			return;
		}
		if (action.equals("fit")){
			view = "fit";
			showResults(cvec);
			return;
		}
		if (action.equals("all")){
			view = "all";
			showResults(cvec);
			return;
		}
		// Each field is parsed as a float; text that does not parse leaves that border to the data
		// range and zoom. The borders apply to the next redraw only.
		if (action.equals("interval")){
			try{
				xint1 = Float.valueOf(jtfi1.getText()).floatValue();
			}
			catch (NumberFormatException fe){
				xint1 = Double.NaN;
			}
			try{
				xint2 = Float.valueOf(jtfi2.getText()).floatValue();
			}
			catch (NumberFormatException fe){
				xint2 = Double.NaN;
			}
			try{
				xint3 = Float.valueOf(jtfi3.getText()).floatValue();
			}
			catch (NumberFormatException fe){
				xint3 = Double.NaN;
			}
			try{
				xint4 = Float.valueOf(jtfi4.getText()).floatValue();
			}
			catch (NumberFormatException fe){
				xint4 = Double.NaN;
			}
			showResults(cvec);
			return;
		}
    	// Zooming drops typed borders and scales the factor, so two zoom-ins give 0.64 of the data
    	// range and a zoom-out after one zoom-in gives 1.0 again.
    	if (action.equals("zoomI")){
    		xint1 = Double.NaN;
    		xint2 = Double.NaN;
    		xint3 = Double.NaN;
    		xint4 = Double.NaN;
    		zoomFactor = zoomFactor * 0.8f;
			showResults(cvec);
			return;    		
    	}
    	if (action.equals("zoomO")){
    		xint1 = Double.NaN;
    		xint2 = Double.NaN;
    		xint3 = Double.NaN;
    		xint4 = Double.NaN;
    		zoomFactor = zoomFactor * 1.25f;
			showResults(cvec);  
			return;
    	}
		// The "view" command cycles points to all, all to fit, and fit to points.
		if (action.equals("view")){
			if (view.equals("points")){
				view = "all"; 
				showResults(cvec);
				return;
			}
			if (view.equals("fit")){
				view = "points"; 
				showResults(cvec);
				return;
			}
			if (view.equals("all")){
				view = "fit"; 
				showResults(cvec);
				return;
			}
		}
    	// Each press turns by 5 degrees and wraps past 180: 180 stays, while 185 becomes -175.
    	if (action.equals("rotX")){
    		psiX1 += 5.0;
    		if (180f<psiX1) psiX1=psiX1-360;
			graph.rotate(psiX1,psiX2,psiY);
    		return;
    	}
    	if (action.equals("rotXb")){
    		psiX1 += -5.0;
    		if (psiX1<-180f) psiX1=psiX1+360;
			graph.rotate(psiX1,psiX2,psiY);
    		return;
    	}
    	if (action.equals("rotY")){
    		psiX2 += 5.0;
    		if (180f<psiX2) psiX2=psiX2-360;
			graph.rotate(psiX1,psiX2,psiY);
    		return;
    	}
    	if (action.equals("rotYb")){
    		psiX2 += -5.0;
    		if (psiX2<-180f) psiX2=psiX2+360;
			graph.rotate(psiX1,psiX2,psiY);
    		return;
    	}
    	if (action.equals("rotZ")){
    		psiY += 5.0;
    		if (180f<psiY) psiY=psiY-360;
			graph.rotate(psiX1,psiX2,psiY);
    		return;
    	}
    	if (action.equals("rotZb")){
    		psiY += -5.0;
    		if (psiY<-180f) psiY=psiY+360;
			graph.rotate(psiX1,psiX2,psiY);
    		return;
    	}
    	// The swap happens only in the graph and is not stored by saveSettings.
    	if (action.equals("swapXZ")){
			graph.swapXZ();
    		return;
    	}
    	// Grid and surface switches are kept in fields so that saveSettings stores them.
    	if (action.equals("grid")){
    		showGrid = !showGrid;
			graph.toggleGrid(showGrid);
    		return;
    	}
    	if (action.equals("surface")){
    		showSurface = !showSurface;
			graph.toggleSurface(showSurface);
    		return;
    	}
    	if (action.equals("parameter")){
			openParameterDialog();
    		return;
    	}
    }
    
	/**
	 * Tracks if the dialog for changing the parameter is already there
	 * and if not it creates and opens it.
	 */
	public void openParameterDialog(){
		
		// There is nothing to edit until showResults has seen a result with more than two
		// arguments.
		if (parNam==null||parVal==null){
			return;
		}
		if (doc!=null){
			return;
		}
		else{
			// open the dialog
			doc = new ParameterDialog(this,parNam,parVal);
			// The dialog goes into layer 301 of the main desktop, the layer closeParameterDialog
			// searches; bpar stays disabled until the dialog closes, and a vetoed selection is
			// ignored.
			af.desktop.add(doc, new Integer(301));
			try {
				doc.setTitle("Change the parameters:");
				doc.setVisible(true);
				Dimension dim = doc.getMinimumSize();
				doc.setSize(dim.width+0, dim.height+0);
				doc.setSelected(true);
				bpar.setEnabled(false);
			}
			catch (java.beans.PropertyVetoException ePV){
			}
		}
	}
	
	/**
	 * Close the data dialog frame.
	 * This method is called from a ParameterDialog frame when it closes.
	 * 
	 * @param pa The data dialog to close
	 */
	public void closeParameterDialog(ParameterDialog pa){
		
		Component[] ifr = null;
		// for all frames in 301
		ifr = af.desktop.getComponentsInLayer(301);
		if (ifr!=null&&0<ifr.length){
			for (int i=0; i<ifr.length; i++){
				try{
					if (ifr[i].getClass().getName().equals("ParameterDialog")){
						((ParameterDialog)ifr[i]).setClosed(true);
						bpar.setEnabled(true);
						doc = null;
					}
				}
				catch (java.beans.PropertyVetoException e){
					System.out.println("\nError closing internal frame "+e);
				}
			}
		}
		else return;
	}
	
	/**
	 * Set the value from a parameter dialog into this class.
	 * 
	 * @param pval Array of parameter values (double[])
	 */
	public void setParameter(double[] pval) {
		
		if (pval!=null){
			// The array replaces parVal, so it must follow the order of parNam, with the arguments
			// first and the value last; the redraw copies the values to the arguments by name.
			parVal = pval;
			showResults(cvec);
		}
	}
    
	
    //Listens to the internal frame. 
    public void internalFrameClosing(InternalFrameEvent e) {
    	// close dialogs
    	if(doc!=null){ this.closeParameterDialog(doc); }
        // Settings are saved on every close, to the file set by setFilePath; before that call pth
        // and nme are empty.
        saveSettings();
    	openFrameCount--;
    	if (openFrameCount<0) openFrameCount=0;
    }
	
	/**
	 * The remaining listener methods and run have no behaviour; they exist only to satisfy the
	 * implemented interfaces.
	 */
	public void internalFrameClosed(InternalFrameEvent e) {}

	public void internalFrameOpened(InternalFrameEvent e) {}

	public void internalFrameIconified(InternalFrameEvent e) {}

	public void internalFrameDeiconified(InternalFrameEvent e) {}

	public void internalFrameActivated(InternalFrameEvent e) {}

	public void internalFrameDeactivated(InternalFrameEvent e) {}

    public void tableChanged(TableModelEvent e) {}

	public void run() {}
}
