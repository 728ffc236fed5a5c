import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Forwards a window close to the BestDialog option pane so it takes the cancel path.
 */
class BestDialogWindowAdapter extends WindowAdapter {
    private final BestDialog dialog;

    BestDialogWindowAdapter(BestDialog owner) {
        dialog = owner;
    }

    /**
     * CLOSED_OPTION is not "OK", so bv becomes -1.
     */
    public void windowClosing(WindowEvent we) {
        //Instead of directly closing the window,
        //we're going to change the JOptionPane's
        //value property.
        dialog.optionPane.setValue(new Integer(
                                                                        JOptionPane.CLOSED_OPTION));
    }
}
