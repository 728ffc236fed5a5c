import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Forwards a window close to the AppendDialog option pane so the pane's listener handles it.
 */
class AppendDialogWindowAdapter extends WindowAdapter {
    private final AppendDialog dialog;

    AppendDialogWindowAdapter(AppendDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * CLOSED_OPTION is not "Open", so the listener treats the close like Cancel.
     */
    public void windowClosing(WindowEvent we) {
        //Instead of directly closing the window,
        //we're going to change the JOptionPane's
        //value property.
        dialog.optionPane.setValue(new Integer(
                                                                        JOptionPane.CLOSED_OPTION));
    }
}
