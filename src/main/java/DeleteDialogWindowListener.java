import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
  * Close listener for window closing event.
  *
  */
class DeleteDialogWindowListener extends WindowAdapter {

  private final DeleteDialog dialog;

  DeleteDialogWindowListener(DeleteDialog adaptee) {
	dialog = adaptee;
  }


  /**
   * window close event just dismisses the dialog
   */
  public void windowClosing(WindowEvent e) {
	// The pane's property listener treats any value other than "Delete" as a cancel, so closing
	// the window clears fPath and hides the dialog.
	dialog.optionPane.setValue(new Integer(
									   JOptionPane.CLOSED_OPTION));
  }
}
