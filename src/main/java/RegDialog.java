import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

//****************************************
// enter registration number Dialog        
//****************************************
class RegDialog extends JDialog
{
 protected String typedText="";
 protected String typedText2="";
 private   String Dpath="";
 private   String[] ps=null;
 private   FileTracker projects=null;
 JOptionPane optionPane;
  
 /** Returns the typed text to the caller.  */
 public String getValidatedText(){
  return typedText;
 } 
 
 /**
  * Modal dialog: reads the stored name through a FileTracker on the Data directory with suffix
  * .reg, derives a code from the name, writes registerCode.txt, then asks for the key.
  */
 public RegDialog(Frame  frame) 
  {
      // Make the dialog modal
 super(frame, true);
 setTitle("Register the program");
 // 1. get the user's  directory
 // 2. create a path to the Data directory there
 // 3. read the stored registration data
 String fs=(String)(System.getProperty("file.separator"));
 String ud=(String)System.getProperty("user.dir");
 String name=(String) System.getProperty("os.name");
 // Data lives under the current working directory (user.dir), not the home directory.
 Dpath=ud+fs+"Data"+fs;
 projects=new FileTracker(Dpath,".reg");
 // 3 ps holds the name and the key code
 ps=new String[2];
 // 3a get the stored values
 ps=projects.readStringArray();
 // Names shorter than four characters are replaced, so the code always comes from at least four
 // characters.
 if (ps[0].length() < 4)  ps[0]="YOUR NAME HERE";
 // 3b create the reg. key
 long ran=0;
 // Only the first 24 characters of the name feed the code.
 int i,max=24;
 int len=ps[0].length();
 if (max < len) len=max;
 for (i=0;i<len;i++) 
  {
   // Each char is cast to a signed byte, so characters above 127 wrap negative: char 200 becomes
   // -56 and adds 311 times its weight. The long sum stays far below overflow, since each term is
   // at most 383 times about 2e7.
   ran=ran + (long)(255 -(byte)ps[0].charAt(i))*(i+20020216);
  }
 // The stored key in ps[1] is overwritten by the computed code; it reaches the .reg data again
 // only when a key is entered.
 ps[1] = ""+ran+"";

 // 3d save the data in the user's directory
 new FileTracker(ud+fs,"registerCode.txt")
   .saveString(
     "Against the following information You can get Your\n"+
     "registration key:\n\n"+ps[0]+"\n"+
                             ps[1]+"\n"+
                             name+"\n\n"+
     "Please email this file to:\n"+
     "info@vendor.example\n"+
     "and use the Subject: 'AnalyzeEverything'");


        //Create an array of the text and Strings.
	String message = ps[0];
	String message2= ps[1];
	JTextField textField=new JTextField(20); 
        JTextField textField2=new JTextField(20);
	Object[] array = {
	    "This program will be registered to:",
	    message,
	    "Against this name and the key code",
	    message2,
            "You will receive Your registration key,\n"+
            "which You enter here:",
	    textField
	};

	//Create an array specifying the number of dialog buttons
	//and their text.
	Object[] options = {"Enter", "Close"};

	// The custom options replace the YES/NO buttons, so the pane's value becomes the clicked
	// option string.
	optionPane = new JOptionPane(array,
                                    JOptionPane.QUESTION_MESSAGE,
                                    JOptionPane.YES_NO_OPTION,
				    null, options, options[0]);
	//Make this dialog display it.
	setContentPane(optionPane);


	//Handle window closing correctly.
	setDefaultCloseOperation(
		JDialog.DO_NOTHING_ON_CLOSE);
	// Closing goes through the value property, so the listener's else branch hides the dialog just
	// as Close does.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent we) {
		/*
	  		* Instead of directly closing the window,
		  	* we're going to change the JOptionPane's
		  	* value property.
			*/
		optionPane.setValue(new Integer(
		                            JOptionPane.CLOSED_OPTION));
 	   }
	});
	//Pressing return in the text field acts like the Enter button.
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		// Sets the same value as the Enter button, so both take the one check below.
		optionPane.setValue("Enter");
            }
        });

        //Register an event handler that reacts to option pane state changes.
        optionPane.addPropertyChangeListener(
               new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (isVisible()
                 && (e.getSource() == optionPane)
                 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                     prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();

                    // Resetting to UNINITIALIZED_VALUE fires this listener again; returning here
                    // ends that round.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        //ignore reset
                        return;
                    }else if (value.equals("Enter")) {
                    //check and store the entered key

                        typedText = textField.getText();
			// Only the length is checked (at least six characters); the content is never compared
			// to the computed code.
			if (typedText.length() < 6) 
			{
			  textField.selectAll();
			  JOptionPane.showMessageDialog(
			    RegDialog.this, "Sorry, the number\n" +
					    textField.getText() +
					    "\n" + "is to short.\n" +
			      "Please enter the correct number.",
				    "Try again",
			    JOptionPane.ERROR_MESSAGE);
			  typedText = null;
			  // The pane fires only when its value changes, so the reset lets Enter be pressed
			  // again.
			  optionPane.setValue(
		       JOptionPane.UNINITIALIZED_VALUE);

			}
			else 
			{
                            // The typed key replaces the computed code, so the saved array holds
                            // the name and the entered key.
                            ps[1]=typedText;
			    projects.saveStringArray(ps);
			    textField.selectAll();
			    JOptionPane.showMessageDialog(
    			    RegDialog.this, "Ok, if the registration number\n" +
					    textField.getText() +
					    "\n" + "is correctly set,\n"+
					    "You can close this dialog.\n" +
					    "After the next programstart\n all functions "+
	 	                    "are available.",
				    "Registration number entered",
			    JOptionPane.INFORMATION_MESSAGE);
			  typedText = null;
			  // The dialog stays open after a successful entry; only Close or the window control
			  // hides it.
			  optionPane.setValue(
		       JOptionPane.UNINITIALIZED_VALUE);
                        }
                    }
		    else {
                        // user closed dialog or clicked cancel
		    setVisible(false);
                    }     
                }
            }
        });
   
  }
}  // end of RegDialog
