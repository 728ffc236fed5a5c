/*
 * Handles the option pane of an OpenDialog, reading and writing its package-visible fields
 * directly: on "Open" with a file selected it saves the description text under the dialog's iPath
 * and iFile and hides the dialog; with no file selected it shows an error; any other value clears
 * fPath and hides it.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

class OpenDialogOpenListener implements PropertyChangeListener {
	
	private final OpenDialog	dialog;
	
   OpenDialogOpenListener(OpenDialog aDialog) {
   	dialog = aDialog;
	}

   public void propertyChange(PropertyChangeEvent e) {

   	String prop = e.getPropertyName();
		if (dialog.isVisible()
         		&& (e.getSource() == dialog.optionPane)) {
           	Object value = dialog.optionPane.getValue();

			// The resets below fire another change event, and returning here keeps that reset from
			// counting as a choice.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
              	//ignore reset
              	return;
          	}

          if (value.equals("Open")) {
          	// save the edited description of the selected file
          	if(dialog.fPath!=null){ // a filepath was selected
   			String s = dialog.textArea.getText();
   			FileTracker ft = new FileTracker (dialog.iPath, dialog.iFile );
   			if (s==null || s.equals("")) {
   				s = " ";
   			}
   			if (s!=null && !s.equals("")) {
   				ft.saveString(s);
   			}
   			dialog.setVisible(false);
   		}
   		
   		if( dialog.fPath==null ){ // no file selected!
			JOptionPane.showMessageDialog(dialog,
					"Sorry,\n"+"there is no\n"+"project file selected.\n"+
								"Please select a file name.",
                					"Try again", 
                					JOptionPane.ERROR_MESSAGE);
                // The reset lets a second press of "Open" change the value again and reach this
                // listener.
                dialog.optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
    		}
    		
          }
          else { // [ CANCEL ]
          	dialog.fPath=null;
          	dialog.optionPane.setValue(
                        JOptionPane.UNINITIALIZED_VALUE);

			dialog.setVisible(false);
          }
      }
   	
  } // end propertychange
        		
}
