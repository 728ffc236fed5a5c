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

//****************************************
// Save data tables Dialog            	            *
//****************************************
class TableSaveDialog extends JDialog
{
 protected String typedText="";
 protected String typedText2="";
 private   String Dpath="";
 private   String[] ps=null;
 JOptionPane optionPane;
  
 /** Returns the project data to the caller.  */
 public String[] getValidatedText(){
  return ps;
 } 
 
 /**
  * Modal; the caller blocks in setVisible until Enter passes validation or the dialog is closed.
  */
 public TableSaveDialog(Calculator2Frame  cf) 
  {
      // Make the dialog modal
      setTitle("Save the generated data tables");
      setResizable(false);
      setModal(true);
      ps=new String[3];

      // 1. get the user's  directory
      // 2. create a path to the Data directory there
      // 3. check which project there is
      String fs=(String)(System.getProperty("file.separator"));
      String ud=(String)System.getProperty("user.dir");
      Dpath=ud+fs+"Data";
      String[] pn = new File(Dpath).list();
      // no Data directory yet: no projects
      if (pn == null) pn = new String[0];
      int i;
      int z=0;
      int len=pn.length;
      // First pass only counts subdirectories to size the array. Plain files in Data are not
      // listed as projects.
      for (i=0;i<len;i++)
        {
         if (new File(Dpath+fs+pn[i]).isDirectory())
	     {
	       z=z+1;
             }
        }
      String[] ps2;
      ps2=new String[1];
      ps2[0]="MyFirstProject";
      // With no project directories, the single default entry MyFirstProject remains.
      if (0<z) ps2=new String[z];
      z=0;
      for (i=0;i<len;i++)
        {
         if (new File(Dpath+fs+pn[i]).isDirectory())
         {
	      ps2[z]=pn[i];
	      z=z+1;
         }
        }
      // Beginn Dialog

        //Create an array of the text and Strings.
	String message = "Please select or enter the project name:";
        String message2= "and";
        String message3= "enter a name for this newly imported data:";
        String message4= "You might also enter a short description here";

        // Editable, so a new project name can be typed; getSelectedItem then returns the typed
        // text.
        JComboBox cb = new JComboBox(ps2);
	cb.setEditable(true); 
	JTextField textField=new JTextField(20);
        JTextArea  textField2=new JTextArea(5,20);
	textField2.setLineWrap(true);
	textField2.setWrapStyleWord(true);  
	Object[] array = {
	    message,
	    cb,
            message2,
            message3,
	    textField,
            message4, 
            textField2
	};

	//Create an array specifying the number of dialog buttons
	//and their text.
	Object[] options = {"Enter", "Close"};

	optionPane = new JOptionPane(array,
                                    JOptionPane.QUESTION_MESSAGE,
                                    JOptionPane.YES_NO_OPTION,
				    null, options, options[0]);
	//Make this dialog display it.
	setContentPane(optionPane);


	//Handle window closing correctly.
	setDefaultCloseOperation(
		JDialog.DO_NOTHING_ON_CLOSE);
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
		// Only the file-name field submits on return; the combo box and description area do not.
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

                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        //ignore reset
                        return;
                    }else if (value.equals("Enter")) {
                    //check the input and dismiss the dialog

                        ps[0]=(String)cb.getSelectedItem();
			ps[1]=textField.getText();
			ps[2]=textField2.getText();
			// Project and file names need at least two characters; the description is never
			// checked and may be empty.
			if (ps[0].length()<2)
			{
			  JOptionPane.showMessageDialog(
			    TableSaveDialog.this, "Sorry, the project\n" +
					    ps[0] +
					    "\n" + "is not valid.\n" +
			      "Please enter a valid project name.",
				    "Try again",
			    JOptionPane.ERROR_MESSAGE);
			  ps[0] = null;
			  // Resetting the value lets the pane fire again when Enter is pressed after the
			  // error.
			  optionPane.setValue(
		       JOptionPane.UNINITIALIZED_VALUE);
			}
			else if (ps[1].length()<2)
			{ 
			  JOptionPane.showMessageDialog(
			    TableSaveDialog.this, "Sorry, the file name\n" +
					    ps[1] +
					    "\n" + "is not valid.\n" +
			      "Please enter a valid file name.",
				    "Try again",
			    JOptionPane.ERROR_MESSAGE);
			  ps[1] = null;
			  optionPane.setValue(
		       JOptionPane.UNINITIALIZED_VALUE);

			}
			else
			{
			  // On success ps holds project, file name and description for getValidatedText.
			  setVisible(false);
			}
                    }else {
	                // user closed dialog or clicked cancel

                       ps=null;
		       setVisible(false);
                    }     
                }
            }
        });
   
  }
}  // End of TableSaveDialog
