/*
 * Builds a desktop sub-window that plots measured points from a data file together with curves
 * computed from fitted parameters, beside a read-only results text area and a button that switches
 * the view. The constructor lays out the three panels, and buildGraphPanel fills the graph with
 * sample values until readData is called with a data set name. readData reads the parameter and
 * data files from the "Data" folder under the working directory, samples the curves and hands
 * everything to the shared FGraph. Each button press advances the view field and calls readData
 * again.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class is main part for viewing function graphics of file
 *
 */

public class AnalyzeGraphicsFrame
	extends JInternalFrame
	implements InternalFrameListener,
	TableModelListener,
	ActionListener
{
	// provided graphics are shown in FGraph
	JTextArea info;
	JEditorPane ep;
	/**
	 * Shared by all frames: raised when a frame is built and lowered on closing, and used both for
	 * the "Project n" title and for the cascade position.
	 */
	static int openFrameCount = 0;
	/**
	 * Pixel step of the cascade; the third open frame is placed at (45, 45).
	 */
	static final int offset = 15;
	private int rows = 0;
	/**
	 * Reassigned by readData for each file it reads: first the ".ndb" file, then "_gauss.ndb",
	 * then ".ndb" again.
	 */
	private FileTracker ftr = null;
	private FileTracker ftrs = null;
	private String fileName = "";
	private String Dpath = "";
	private int startRow = 0;
	private String[][] dataA = null;
	private String name = "";
	/**
	 * Current plot mode: "fit", "points" or "all". actionPerformed cycles it and readData reads it
	 * when choosing which curves to draw.
	 */
	private String view = "fit";
	private String delta = "\u0394";
	/**
	 * Created in buildGraphPanel and reused by every later readData call.
	 */
	private FGraph graph;
	
	public AnalyzeGraphicsFrame()
	{
		super("", true, true, true, true);
		
		// The count is raised before the title and location use it, so the first frame is "Project
		// 1" at offset 15.
		openFrameCount++;
		setTitle( "Project "+openFrameCount);
		// set up main panel
		JPanel mainPanel =  new JPanel();
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		GridBagLayout gridbag = new GridBagLayout();
        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		mainPanel.setLayout(gridbag);
		// add text panel
		JPanel textPanel = buildTextPanel();
		// Text panel in column 1 and graph in column 0, so the graph is shown on the left even
		// though it is added second.
		gbc.gridx = 1;
		gbc.gridy = 0;
        	gridbag.setConstraints(textPanel, gbc);
		mainPanel.add(textPanel);
		// add graph panel
		JComponent graphPanel = buildGraphPanel();
			gbc.gridx = 0;
			gbc.gridy = 0;
        	gridbag.setConstraints(graphPanel, gbc);
		mainPanel.add(graphPanel);
		// add control button 
		JPanel controlPanel = buildControlPanel();
		gbc.gridx = 0;
		gbc.gridy = 1;
		// The control panel spans both columns under the graph and text panels; the width is reset
		// afterwards so later uses of gbc start from one cell.
		gbc.gridwidth = 2;
        	gridbag.setConstraints(controlPanel, gbc);
		mainPanel.add(controlPanel);
		gbc.gridwidth = 1;
		// add to contentPane
		setContentPane(mainPanel);
		pack();
		setLocation(offset * openFrameCount, offset * openFrameCount);
		graphPanel.requestFocus();
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		addInternalFrameListener(this);
		// Add listener for closing;	
    	}
	/**
	 * Builds the titled panel that holds the 400x400 FGraph, and fills the graph with fixed sample
	 * axes, two curves and five points so it shows something before readData runs.
	 */
	private JPanel buildGraphPanel() {
		// create graph panel
		JPanel panel = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.setLayout(gridbag);
		panel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createRaisedBevelBorder(),
			"The function graph:"));
		// add function graph 
		graph = new FGraph();
        	graph.setPreferredSize(new Dimension(400, 400));
		gbc.gridx = 0;
		gbc.gridy = 0;
        	gridbag.setConstraints(graph, gbc);
		panel.add(graph);
		// test functions
		graph.setMinMaxX( 0.0f, 12.0f);
		graph.setMinMaxY( 0.0f, 20.0f);
		graph.setGrid( 10, 5);
		graph.setAName( "dQ/dt", delta+"p");
		FktnValue[] fktn = new FktnValue[2];
		fktn[0] = new FktnValue(
			new float[][]{ {2,4},{3,6},{5,7},{9,12},{10,11}});
		fktn[1] = new FktnValue(
			new float[][]{ {2,4.5f},{3,6.5f},{5,7.5f},{9,12.5f},{10,11.5f}});
		graph.setFunctionValues( fktn);
		graph.setPointValues( new FktnValue(
			new float[][] { {2,2.5f},{3,6.5f},{5,3.5f},{9,2.5f},{10,18.5f}}));
        return panel;
	} 
	private JPanel buildTextPanel() {
		// create text panel
		JPanel panel = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.setLayout(gridbag);
		panel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createRaisedBevelBorder(),
			"The analyzing results:"));
		// 30 rows by 20 columns, word-wrapped and read-only, inside a scroll pane.
		info = new JTextArea( 30, 20);
		info.setLineWrap( true);	
		info.setWrapStyleWord( true);	
		info.setEditable( false);
		info.setToolTipText(
			"The analyzing results");
		JScrollPane scPane = new JScrollPane( info);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gridbag.setConstraints(scPane, gbc);
		panel.add(scPane);
		// return it
		return panel;
	}
	private JPanel buildControlPanel() {
		// create control panel with the view toggle button
		JPanel panel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.setLayout(gridbag);
		panel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createRaisedBevelBorder(),
			"Select what You want to do:"));
		// change view button
		JButton button = new JButton( "Toggle graph view");
		button.setFocusPainted(true);
		button.setBorder(BorderFactory.createRaisedBevelBorder());
		// actionPerformed checks this "view" command string to decide whether the press changes
		// the view.
		button.setActionCommand("view");
		button.addActionListener( this);
		button.setMnemonic('t');
		button.setToolTipText(
			"Click to switch to different views");
		gbc.gridx = 1;
		gbc.gridy = 0;
        	gridbag.setConstraints( button, gbc);
		panel.add( button);
		// return it
		return panel;
	}
	/**
	 * Reads the data set "name" and redraws the graph. If Data/name.mist is missing it returns
	 * before changing the graph. Otherwise it reads five parameters from name_gauss.ndb, reads the
	 * tab-separated rows of name.ndb as points, samples the fitted curves over the x range and
	 * passes curves, points and axes to the graph according to view.
	 */
	protected void readData( String name)
	{
		// fill function graph
		System.out.println("readData called "+ name);
		// Stored so that actionPerformed can call readData again with the same name after a view
		// change.
		this.name = name;
		String sep = System.getProperty("file.separator");
		String userDir = System.getProperty("user.dir");
		Dpath = userDir+ sep+ "Data";
		fileName = Dpath+sep+name+".mist";
		File toRead=new File( fileName);
		ftr = new FileTracker("" + Dpath, "" + name + ".ndb");

		// Only the .mist file's existence is checked; its content is not read here.
		if( !toRead.exists()) 
		{
			return;
		}
		ftr = new FileTracker("" + Dpath, "" + name + "_gauss.ndb");
		String[] oneRow = new String[1];
		oneRow[0] = "Test";
		// The parameter file's first five entries are taken in the order xp, ap, bp, cp, ed. Each
		// one that cannot be parsed or is NaN stays 0.
		String[] tmp = ftr.readStringArray();
		float xp = 0;
		try {
			xp = Float.valueOf(tmp[0]).floatValue();
			if( Float.isNaN( xp))
			{
				xp = 0;
			}
		}
 		catch( NumberFormatException ex) {}
		float ap = 0;
		try {
			ap = Float.valueOf(tmp[1]).floatValue();
			if( Float.isNaN( ap))
			{
				ap = 0;
			}
		}
 		catch( NumberFormatException ex) {}
		float bp = 0;
		try {
			bp = Float.valueOf(tmp[2]).floatValue();
			if( Float.isNaN( bp))
			{
				bp = 0;
			}
		}
 		catch( NumberFormatException ex) {}
		float cp = 0;
		try {
			cp = Float.valueOf(tmp[3]).floatValue();
			if( Float.isNaN( cp))
			{
				cp = 0;
			}
		}
 		catch( NumberFormatException ex) {}
		float ed = 0;
		try {
			ed = Float.valueOf(tmp[4]).floatValue();
			if( Float.isNaN( ed))
			{
				ed = 0;
			}
		}
 		catch( NumberFormatException ex) {}
		ftr = new FileTracker("" + Dpath, "" + name + ".ndb");
		oneRow[0] = "Test";
		tmp = ftr.readStringArray();
		float[][] data = null;
		String[] columns = new String[ 4];
		float value = 0f;
		float xMax = 0f;
		float yMax = 0f;
		float xMin = 0f;
		float yMin = 0f;
		// One point per line of the file: x from the fourth tab-separated column and y from the
		// second. Each line needs at least four tokens, or nextToken throws
		// NoSuchElementException.
		data = new float[ tmp.length][ 2];
		for ( int i=0; i<tmp.length; i++)
		{		
			StringTokenizer st = new StringTokenizer( tmp[i], "\t");

			for ( int j=0; j<4; j++)
			{
				columns[j] = st.nextToken();

				try {
					value = Float.valueOf(columns[j]).floatValue();
					if( Float.isNaN( value))
					{
						value = 0;
					}
				}
				catch( NumberFormatException ex) {}

				if( j == 1)
				{
					data[ i][ 1] = value;
					if( yMax < value) yMax = value;
				}
				if( j == 3)
				{
					data[ i][ 0] = value;
					if( xMax < value) xMax = value;
				}
			}
		}
		// xMin stays 0, so the curves are sampled from 0. With xMax = 10, d = 0.02 and the 500 x
		// values run from 0 to 9.98.
		int num = 500;
		float[][] fA = new float [num][2];
		float[][] fB = new float [num][2];
		float[][] fC = new float [num][2];
		float[][] fD = new float [num][2];
		float d = (xMax - xMin)/num;
		for( int i = 0; i < num; i++)
		{
			fA[i][0] = d*i + xMin;
			fB[i][0] = fA[i][0];
			fC[i][0] = fA[i][0];
			fD[i][0] = fA[i][0];
			// Each curve adds one term to the previous one: fA = ed, fB = cp*x + ed, fC = bp*x² +
			// fB, fD = ap*x^xp + fC. fD is the full fitted curve.
			fA[i][1] = ed;
			fB[i][1] = fB[i][0]*cp + fA[i][1];
			fC[i][1] = bp*fC[i][0]*fC[i][0]+fB[i][1];
			fD[i][1] = ap*(float)Math.pow(fD[i][0], xp)+fC[i][1];
		}
		String[] paraText = new String[4];
		FktnValue[] fkVl = new FktnValue[4];
		// In "all" mode the four partial curves are drawn with labels, and a label is blanked when
		// the coefficient it adds is 0.
		if( view.equals( "all"))
		{
			fkVl = new FktnValue[4];
			fkVl[0] = new FktnValue( fA);
			fkVl[1] = new FktnValue( fB);
			fkVl[2] = new FktnValue( fC);
			fkVl[3] = new FktnValue( fD);
			paraText = new String[4];
			paraText[0] = "";
			paraText[1] = "lin.";
			if( cp == 0) paraText[1] = "";
			// in fkVl[2] the parameters are : bp, cp, ed
			paraText[2] = "sq+lin";
			if( bp == 0) paraText[2] = "";
			// in fkVl[3] the parameters are : ap, bp, cp, ed, xp
			paraText[3] = "all";
			if( ap == 0) paraText[3] = "";
		}

		if( view.equals("fit"))
		{
			fkVl = new FktnValue[1];
			fkVl[0] = new FktnValue( fD);
		}
		// A null curve array makes the "points" view show the measured points alone.
		if( view.equals("points"))
		{
			fkVl = null;
		}
		// Both axes start at 0 and end at the maximum rounded up by roundUp, for example a largest
		// y of 37 gives an axis up to 40.
		graph.setMinMaxX( xMin, roundUp(xMax));
		graph.setMinMaxY( yMin, roundUp(yMax));
		graph.setGrid( 11, 11);
		FktnValue fV = new FktnValue( data);
		graph.setFunctionValues( fkVl);
		graph.setPointValues( fV);
		graph.setParamText( paraText);
		graph.repaint();
	}
	/**
	 * Rounds the magnitude of d1 up at its leading decimal digit. For 37, log10 gives diM = 1 and
	 * roundFactor = 0.1, and (int)(3.7 + 0.99) = 4 gives 40. For 0.037 the factor is 10 and the
	 * result is 0.1. A zero input returns 0.
	 */
	public float roundUp( float d1)
	{
		if( d1 == 0) return 0f;
		int digits = 0;
		float ten_potenz = 10f;
		float signW = 0f;
		if ( d1 < 0)
		{
			signW = -1f;
		}
		else if ( d1 > 0)
		{
			signW = 1f;
		}
		d1 =  Math.abs( d1);
		// for input < 0 we take abs value
		int diM = (int) (Math.log( d1)/Math.log( ten_potenz));
		float roundFactor = (float)Math.pow( ten_potenz, -diM+digits);
		// Adding 0.99 before truncation makes any fractional part round up, while a value that is
		// already whole is kept.
		float d2 = (int) (d1*roundFactor+.99f);
		d1 = d2/roundFactor;
		// A factor above 1 (magnitude below 1) keeps the fractional result. Otherwise the result
		// is rebuilt as the leading digit followed by diM zeros, so 40 comes out as "4" + "0".
		if( 1 < roundFactor)
		{
			long tmpL = (long)roundFactor;
			d2 = (int) (d1*tmpL+.99f);
			d1 = d2/tmpL;
		}
		else
		{
			String tmpS = ""+(int) (d1/(int) (1f/roundFactor)+.99f)+"";
			for( int i = 0; i < diM+digits; i++)
			{
				tmpS = tmpS+"0";
			}
			d1 = Float.valueOf( tmpS).floatValue();
		}
		return d1;

	}
	/**
	 * Rounds the magnitude of d1 to the nearest value at its leading decimal digit. With
	 * roundFactor 0.1, 37 gives (int)(3.7 + 0.5) = 4, which is 40, and 34 gives 30.
	 */
	public float roundIt( float d1)
	{
		if( d1 == 0) return 0f;
		float digits = 0f;
		float ten_potenz = 10f;
		float signW = 0f;
		if ( d1 < 0)
		{
			signW = -1f;
		}
		else if ( d1 > 0)
		{
			signW = 1f;
		}
		d1 =  Math.abs( d1);
		// for input < 0 we take abs value
		int diM = (int) (Math.log( d1)/Math.log( ten_potenz));
		float roundFactor = (float)Math.pow( ten_potenz, -diM+digits);
		float d2 = (int) (d1*roundFactor+.5f);
		d1 = d2/roundFactor;
		return d1;
	}

	/**
	 * Each press of the toggle button moves the view one step, fit → points → all → fit, and
	 * re-reads the current data set. Until readData has been called, name is "".
	 */
	public void actionPerformed( ActionEvent e)
	{
		Object source = e.getSource();
		String command = e.getActionCommand();

		if( command.equals( "view"))
		{
			if( view.equals("points"))
			{
				view = "all";
				readData( name);
				return;
			}
			if( view.equals("fit"))
			{
				view = "points";
				readData( name);
				return;
			}
			if( view.equals("all"))
			{
				view = "fit";
				readData( name);
				return;
			}
		}
	}
	public void tableChanged(TableModelEvent e) {
    	}
	/**
	 * Called by the DISPOSE_ON_CLOSE flow before disposal. The count is floored at 0 so it never
	 * goes negative.
	 */
	public void internalFrameClosing(InternalFrameEvent e) {
		openFrameCount--;
		if( openFrameCount < 0)
		{
			openFrameCount = 0;
		}
	}
	public void internalFrameClosed(InternalFrameEvent e) {}
	public void internalFrameOpened(InternalFrameEvent e) {}
	public void internalFrameIconified(InternalFrameEvent e) {}
	public void internalFrameDeiconified(InternalFrameEvent e) {}
	public void internalFrameActivated(InternalFrameEvent e) {}
	public void internalFrameDeactivated(InternalFrameEvent e) {}
}
