/*
 * Converts a window close into a CLOSED_OPTION value on the dialog's option pane, which the dialog
 * handles as Cancel.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class TimeMatchWindowListener extends WindowAdapter {
	private final TimeMatchDialog dialog;
	TimeMatchWindowListener(TimeMatchDialog dialog) {
		this.dialog = dialog;
	}
	public void windowClosing(WindowEvent e) {
		dialog.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
	}
}//class
