/*
 * Shows a modal dialog for saving imported data. The project is chosen or typed in an editable
 * combo box, filled with the subdirectories of the working directory's Data folder, or with
 * "MyFirstProject" if it has none. The user also enters a data name and an optional description. A
 * property listener on the option pane validates on Enter, stores project, name and description in
 * ps, and hides the dialog. The close button and closing the window set ps to null. Callers read
 * getValidatedText once the modal dialog has returned.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class ImportSaveDialog extends JDialog 
{
	protected String typedText="";
	protected String typedText2="";
	private String Dpath="";
	/**
	 * Holds the project, the file name and the description, in that order.
	 */
	private String[] ps;

	/**
	 * Returns three strings after a valid Enter, or null after a close.
	 */
	public String[] getValidatedText()  {
		return ps; 
	}
    JOptionPane optionPane;
 public ImportSaveDialog(Frame f)
 	{
	super(f,true);
	this.setTitle("Save the imported data");
	this.setResizable(false);
	this.setModal(true);
	ps=new String[3];
	String sep = System.getProperty("file.separator");
	String uDi = System.getProperty("user.dir");
	this.Dpath=uDi + sep+"Data";
	
	String[] dirlist = new File(Dpath).list();
	String[] catstr;
	int slen = 0;
	File fName;
	// The first pass only counts subdirectories so the array can be sized. The second pass fills
	// it.
	for (int i=0;i<dirlist.length;i++) {
	    fName = new File(Dpath+sep+dirlist[i]);
	    if (fName.isDirectory()) {
	    	slen++;
	    }
	}
	catstr = new String[1];
	catstr[0] = "MyFirstProject";
	if (0 < slen ) {
	    catstr = new String[slen];
	    slen = 0;
	    for (int i=0;i<dirlist.length;i++) {
		fName = new File(Dpath+sep+dirlist[i]);
		if (fName.isDirectory()) {
		    catstr[slen]=dirlist[i];
		    slen++;
		}
	    }
	}
	JComboBox comb = new JComboBox(catstr);
	// Editable, so a new project name can be typed instead of picked.
	comb.setEditable(true);
	JTextField tf = new JTextField(20);
	JTextArea ta = new JTextArea(5,20);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		Object[] array = {"Please select or enter the project name:",comb, "and", 
                            "enter a name for this newly imported data:",tf,
					 "You might also enter a short description here",ta};
    
        

 
      // Custom option strings make the pane's value the string "Enter" or "Close", which the
      // listener compares.
      Object[] options = {"Enter", "Close"};
    
      optionPane = new JOptionPane(
            array, 
            JOptionPane.QUESTION_MESSAGE, 
            JOptionPane.YES_NO_OPTION, 
            null,
            options, 
            options[0]);
        
            setContentPane(optionPane);
   
        // Window closing is routed through the pane value, so the listener treats it like Close.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
            }
        });        
        
        // Pressing Enter in the name field submits the same way as the Enter button.
        tf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    optionPane.setValue("Enter");               
            }
        });
        optionPane.addPropertyChangeListener(
			        new PropertyChangeListener() {
			            public void propertyChange(PropertyChangeEvent e) {
			                String prop = e.getPropertyName();
			
			                // Only value changes from this pane while the dialog is showing are
			                // handled.
			                if (isVisible()
			                 && (e.getSource() == optionPane) 
			                 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
			                     prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
			                    Object value = optionPane.getValue();
			   
			                    // Skips the change caused by resetting the value after a failed
			                    // check.
			                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
			                        return;
			                    }
			
			                    
			                    
			                    if (value.equals("Enter")) {
			                        
			                        ps[0] = (String)comb.getSelectedItem();
			                        ps[1] = tf.getText();
			                        ps[2] = ta.getText();
			       				
			                        // Names shorter than two characters are refused: "A" fails,
			                        // "AB" passes.
			                        if (ps[0].length() <2) {
			                        	JOptionPane.showMessageDialog(ImportSaveDialog.this,
									"Sorry, the project\n"+ps[0]+
									"\nis not valid.\n"	+"Please enter a valid project name.",
										"Try again",
										JOptionPane.ERROR_MESSAGE);
			                        
        			                ps[0] = null;
			                                // Resetting the value keeps the dialog open and lets a
			                                // later Enter register as a new change, since an
			                                // unchanged value fires no event.
			                                optionPane.setValue(
				                        JOptionPane.UNINITIALIZED_VALUE);
							return;
			                    }			    		
			                	if (ps[1].length() <2) {
			                        	JOptionPane.showMessageDialog(ImportSaveDialog.this,
									"Sorry, the file name\n"+ps[1]+
									"\nis not valid.\n"	+"Please enter a valid file name.",
										"Try again",
										JOptionPane.ERROR_MESSAGE);
			                        
        			                ps[1] = null;
			                                optionPane.setValue(
				                        JOptionPane.UNINITIALIZED_VALUE);
							return;
			                    }			    		
			                    // Hiding the dialog ends the modal wait.
			                    setVisible(false);
			                } else {
							    // Both the close button and window closing arrive here.
							    ps = null;
							    setVisible(false);
						}
	                }                   
			    }       
			}       
			);
    }

}
