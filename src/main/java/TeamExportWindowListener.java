/*
 * Turns a window close into a CLOSED_OPTION value on the dialog's option pane, so the dialog's
 * property listener takes its cancel branch.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class TeamExportWindowListener extends WindowAdapter {

	private final TeamExportDialog dialog;

	TeamExportWindowListener(TeamExportDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
	}

}//class TeamExportWindowListener
