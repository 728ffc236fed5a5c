/*
 * Shows an internal frame for editing named double parameters and sending them back to a
 * ResultFrame3. The constructor takes parallel name and value arrays and builds a tool bar with
 * Close and Apply buttons above a scrolled grid with one label and one text field per name. Apply
 * parses the fields in order into the value array and, only if none fails, passes that array to
 * the owner's setParameter; Close hands the frame to the owner's closeParameterDialog. A static
 * counter, raised per construction and lowered on closing, numbers the frames in their titles.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class ParameterDialog extends JInternalFrame
                    implements InternalFrameListener, 
                         ActionListener{

	protected Vector vl = null;

  	
  	// counter for open child frames
	static int openFrameCount = 0;
	static final int offset = 30;

	protected String  sep = "", ud = ""; // used for directories
	private JList jl = null;
	
	private String[] names;
	/**
	 * The caller's own array, not a copy; openTopic writes parsed numbers into it, so the caller's
	 * array changes even when a later field fails to parse.
	 */
	private double[] vals;
	/**
	 * Parallel to names: index i of both arrays holds the label and the field of parameter i.
	 */
	private JTextField jtf[];
	private JLabel jlb[];
	protected ResultFrame3 af;

	/**
	 * v must have at least as many entries as n, because vals[i] is read for each names[i] while
	 * building the editor panel.
	 */
	public ParameterDialog(ResultFrame3 af, String[] n, double[] v) {
	
        super("", 
              false, //resizable
              false, //closable
              false, //maximizable
              false);//iconifiable

      this.af = af;
      this.names = n;
      this.vals = v;
      
      // The counter becomes the title, so the third frame built while none has closed is titled "
      // 3".
      openFrameCount++;

      setTitle(" " + openFrameCount);
      
      JComponent clp = null;

      sep = System.getProperty("file.separator");
      ud = System.getProperty("user.dir");

	  String fname = ud + sep + "Icons"+ sep +"xtm.gif";
      setFrameIcon(new ImageIcon(fname));
      
		// total Panel with layout manager for panel placements
	    JPanel totalGUI = new JPanel();
	    totalGUI.setBorder(new EmptyBorder(1,1,1,1));
	    GridBagLayout gl = new GridBagLayout();
	    GridBagConstraints gc = new GridBagConstraints();
	    // Horizontal fill stretches the tool bar and the editor panel to the width of the single
	    // grid column.
	    gc.fill = gc.HORIZONTAL;
		totalGUI.setLayout(gl);
	    // 1. panel: buildActionBar (top row)
	    clp = buildActionBar();
	    clp.setOpaque(true);
	    gc.gridx = 0;
	    gc.gridy = 0;
	    gl.setConstraints(clp, gc);
	    totalGUI.add(clp);
	    
	    gc.gridheight = 1;
	    // 2. panel: buildTEditorPanel
	    clp = buildTEditorPanel();
	    gc.gridx = 0;
	    gc.gridy = 1;
	    gl.setConstraints(clp, gc);
	    totalGUI.add(clp);
	    
		// Put everything together.     
      getContentPane().add(totalGUI);

      //Set the window's size and position.
      pack();
      setLocation(580,200);
      // The minimum size is fixed to the packed size, so the frame cannot be made smaller than its
      // laid-out content.
      setMinimumSize(new Dimension(getSize().width, 
      										getSize().height)); 
      clp.setMaximumSize(new Dimension(150,300));
      
		// Dispose the frame when it is closed.
        setDefaultCloseOperation(
        				JInternalFrame.DISPOSE_ON_CLOSE);
        addInternalFrameListener(this);
        
    }


	// The actionbar ("Toolleiste")
	private JToolBar buildActionBar() {
	    JToolBar bar = new JToolBar();
	    bar.setFloatable(false);     
	     
		// Close button
	    String iconname = ud + sep + "Icons" + sep + "Cancel.gif";
      	ImageIcon clo_ic = 
      		new ImageIcon(iconname);
      	JButton clo_b = new JButton("Close ",clo_ic);
      	clo_b.setToolTipText
      				( "<html><p><b>Close</b> this dialog!</p></html>");
      	clo_b.addActionListener(new ActionListener() {
	     			public void actionPerformed(ActionEvent ae) {
	         			closeTopic();
            		}
	        	});

      	bar.add(clo_b);

		String aicon = ud + sep + "Icons" + sep + "Param.gif";
      	ImageIcon apply_ic = new ImageIcon(aicon);
      	JButton apply_b = new JButton("Apply ",apply_ic);
      	apply_b.setToolTipText
      			( "<html><p>Apply the parameter changes</p></html>");
      	// The command "addRow" matches neither case in actionPerformed, so the second listener,
      	// which calls openTopic, does the applying.
      	apply_b.addActionListener(this);
      	apply_b.setActionCommand("addRow");
      	apply_b.addActionListener(new ActionListener() {
	     			public void actionPerformed(ActionEvent ae) {
                        openTopic();
            		}
	        	});


      	bar.add(apply_b);
      		        
	    bar.add(new JToolBar.Separator(new Dimension(10,10)));

	    return bar;
	}


	private JPanel buildTEditorPanel() {
	    // panel for editing the parameter values
	    JPanel totalGUI = new JPanel();
	    totalGUI.setBorder(javax.swing.BorderFactory.
	                createTitledBorder(
	                    javax.swing.BorderFactory.createRaisedBevelBorder(),
	                    "Parameter modification:"));
	    // Panel to scroll
	    Container gca = new JPanel();
	    // Layout
		GridBagLayout gla = new GridBagLayout();
	    GridBagConstraints gca_c = new GridBagConstraints();
      	gca.setLayout(gla);

      	gca_c.fill = gca_c.HORIZONTAL;
      	gca_c.ipadx = 10;

	    totalGUI.setAlignmentY(JComponent.TOP_ALIGNMENT);

		
		gca_c.gridheight = 1;
		// Labels go in column 0 and fields in column 1, each at gridy i, so parameter i occupies
		// row i.
		jlb = new JLabel[names.length];
		for(int i = 0; i < jlb.length; i++){
			// label with the parameter name
			jlb[i] = new JLabel(names[i]);
			gca_c.gridx = 0;
 	   		gca_c.gridy = i;
      		gla.setConstraints(jlb[i], gca_c);
			gca.add(jlb[i]);
		}
		jtf = new JTextField[names.length];
		for(int i = 0; i < jtf.length; i++){
			// text field with the current parameter value
			jtf[i] = new JTextField("" +vals[i] + "",16);
	     	gca_c.gridx = 1;
 	   		gca_c.gridy = i;
      		gla.setConstraints(jtf[i], gca_c);
			gca.add(jtf[i]);
		}
		

      	JComponent middle = new JScrollPane(gca);
      	middle.setMaximumSize(new Dimension(200,100));
	    totalGUI.add(middle);

	    return totalGUI;

	}

	/** The controlling code for actionevents */
    public void actionPerformed(ActionEvent ae) {
    	Object src = ae.getSource();
    	String c = ae.getActionCommand();
    	if (c.equals("saveImage")) {
    	}
	    // setClosed(true) can be vetoed by a listener; the veto is only printed and the frame
	    // stays open.
	    if (c.equals("cancel")) {
	        	try { setClosed(true); }
	        	catch (PropertyVetoException pve) {
	            	System.out.println("\nError closing internal frame " + pve);
	        	}
    	}
    }

   private void closeTopic() {
	  // Closing is left to the owner, which receives this frame.
	  af.closeParameterDialog(this);
   }
	

   private void openTopic() {
	   // read text fields here in array
	   double val = 0.0f;
	   int x = -1;
	   for (int i = 0; i < jtf.length; i++){
		try {
		    // Commas are accepted as decimal separators: "3,5" becomes "3.5" and parses to 3.5,
		    // while "1,000.5" becomes "1.000.5" and fails.
		    val = Double.valueOf(jtf[i].getText().replace(',', '.')).doubleValue();
		    vals[i] = val;
		} catch (NumberFormatException ee) {
			// On the first field that fails, focus moves to it and setParameter is not called;
			// fields before it have already been written into vals.
			jtf[i].requestFocus();
			return;
		}
	   }
	af.setParameter(vals);
   }

    
    
    //Listen to internal frame events.
    public void internalFrameClosing(InternalFrameEvent e) {
    	// The counter is clamped so extra closing events cannot drive it below zero.
    	openFrameCount--;
    	if(openFrameCount<0) 
    		openFrameCount = 0;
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

}
