import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Modal dialog asking whether an existing file should be replaced by an import file. */
class OverwriteDialog extends JDialog {

    /**
    * Set to "yes" if the user chose to replace the file.
    * If the user presses "No" or closes the dialog,
    * it stays an empty string.
    */
	protected String typedText = "";
	
	JOptionPane optionPane;

    public String getValidatedText() {
        return typedText;
    }

    /** Constructor for the modal dialog. */
    public OverwriteDialog(Frame aFrame, String fname) {
        super(aFrame, true); // modal
        
	    setTitle("Warning!");
	  
	    // The message names the import file, e.g. "data.ndb", as given by the caller.
	    String msgstr = "The import file " + fname + "\n";
	    msgstr += " is older than the file on Your system!";
		Object[] array = {msgstr,
					"Do You want to replace the file?"
						};		
       
    // Create an array specifying the number of dialog buttons
		// and their text.
		Object[] options = {"Yes, replace", "No"};
		
		//--- Create an optionPane to be used as the
      //--- contents of the dialog.
		optionPane = new JOptionPane(array,
										JOptionPane.QUESTION_MESSAGE, 
                              JOptionPane.YES_NO_OPTION,
                              		null,
                                options,
                                options[0]);
               
       //--- Make this dialog display it.
		setContentPane(optionPane);
		
		  //--- Set the defaultcloseoperation
   	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
   	// Closing the window sets CLOSED_OPTION instead of hiding directly, so the listener treats it
   	// as a "No" answer.
   	addWindowListener(new WindowAdapter() {
       	public void windowClosing(WindowEvent we) {
 
         	/*
          	 * Instead of calling setVisible(false) directly, set the
          	 * value of the optionPane and let the
          	 * propertyChangeListener deal with the consequences
          	 */
          	optionPane.setValue(new Integer(
                       JOptionPane.CLOSED_OPTION));
       	}
    });
		
    // Listener for the option pane's button selection
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();
          
            // Only value changes of this dialog's own pane are handled while the dialog is
            // visible; other property changes are ignored.
            if (isVisible()
                    	&& (e.getSource() == optionPane)
                    	&& (JOptionPane.VALUE_PROPERTY.equals(prop) ||
                        JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                Object value = optionPane.getValue();
                // UNINITIALIZED_VALUE marks a reset of the pane and must not close the dialog.
                if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                    return;
                }

                // Only the "Yes, replace" button sets typedText; "No" and closing leave it as it
                // was, empty on first use.
                if (value.equals("Yes, replace")) {
                    	typedText = "yes";
						setVisible(false);
                } else { //user closed dialog or hit "No"  
                    setVisible(false); // Exit dialog without answering.
                }
               
            }
        }
    });

    }

}
