import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
  * Close listener for window closing event.
  *
  */
class DTtoUTDialogWindowListener extends WindowAdapter {

  private final DTtoUTDialog dialog;

  DTtoUTDialogWindowListener(DTtoUTDialog adaptee) {
	dialog = adaptee;
  }


  /**
   * window close event just dismisses the dialog
   */
  public void windowClosing(WindowEvent e) {
	// The pane's property listener treats any value other than "Create" as a cancel, so closing
	// the window hides the dialog and drops the result.
	dialog.optionPane.setValue(new Integer(
									   JOptionPane.CLOSED_OPTION));
  }
}
