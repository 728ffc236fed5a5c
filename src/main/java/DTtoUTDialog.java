import java.awt.Container;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A Panel to select the input options
 *
 */
class DTtoUTDialog extends JDialog {

  /**
   * Stays a two-slot array while the dialog is open and becomes null only when the dialog is
   * cancelled or closed.
   */
  private int[] result = null;

  /** Column names chosen with DTtoUTDialogPropertyListener. */
  String[] columnNames = null;


  /** Returns null if the dialog was cancelled;
      otherwise, returns the indices of the selected date and time columns. */
  public int[] getValidatedText() {
   return result;
  }



  JOptionPane optionPane;

  /**
   * selD is the initial index in the date box; index myVar.length selects the appended "none"
   * entry.
   */
  public DTtoUTDialog(Frame aFrame, int selD, String[] myVar) {
    super(aFrame, true);
    setTitle("Convert date and time to UNIX-time");
    // Allocated before the listener exists so that a "Create" press always has a slot to write
    // into.
    result = new int[2];
	String sep = System.getProperty("file.separator");

	JPanel dc = new JPanel();
	JLabel daLab = new JLabel("Human date column");
    final JComboBox dateColumn = new JComboBox(myVar);
    dateColumn.setEditable(false);
	// "none" is appended after the column names, so its index equals myVar.length and never
	// collides with a real column.
	dateColumn.addItem("none");
    dateColumn.setSelectedIndex(selD);
	String boxTip = "<HTML>"+
		"<p>Check this if You want the date in a human readable format</p>"+
		"<p>(f.ex.: <i>2003-01-30</i>)</p>"+
		"<p><b>Hint:</b> This format can <b>not</b> be used as argument in regression analysis</p>"+
		"</HTML>";
	dateColumn.setToolTipText(boxTip);
	dc.add(daLab);
    dc.add(dateColumn);

	JPanel tc = new JPanel();
	JLabel tiLab = new JLabel("Human time column");
    final JComboBox timeColumn = new JComboBox(myVar);
    timeColumn.setEditable(false);
	timeColumn.addItem("none");
    // The time column defaults to "none" because it is optional and may be left out.
    timeColumn.setSelectedItem("none");
	String tBoxTip = "<HTML>"+
		"<p>Check this if You want the time in a human readable format</p>"+
		"<p>(f.ex.: <i>23:45</i>)</p>"+
		"<p><b>Hint:</b> This format can <b>not</b> be used as argument in regression analysis</p>"+
		"</HTML>";
	timeColumn.setToolTipText(tBoxTip);
	tc.add(tiLab);
    tc.add(timeColumn);

    Object[] array =
	  {"Generate a column for UNIX-time",
	   "(milliseconds since 1970-01-01)",
	   "from a human readable date",
	   dc,
	   "and optionally from a human readable time",
	   tc
	  };


    //Create an array specifying the number of dialog buttons
    //and their text.
    Object[] options =	 { "Create", "Cancel" };

    //Create the JOptionPane.
    optionPane = new JOptionPane(array,
                                JOptionPane.PLAIN_MESSAGE,
								JOptionPane.YES_NO_OPTION,
								null,
                                options,
                                options[0]);

    //Make this dialog display it.
    setContentPane(optionPane);


    //Handle window closing correctly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // The window listener turns a close box click into CLOSED_OPTION, which the property listener
    // treats like Cancel.
    addWindowListener(new DTtoUTDialogWindowListener(this));

    //Handle a message on the dialog.
    optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                // Only value changes from this pane count, and only while it is visible; the reset
                // to UNINITIALIZED_VALUE fires a change of its own, which is ignored below.
                if (isVisible()
                 && (e.getSource() == optionPane)
                 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                     prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                   Object value = optionPane.getValue();

                   if (value == JOptionPane.UNINITIALIZED_VALUE) {
                       //ignore reset
                       return;
                   }

                    //Reset the JOptionPane's value.
                    //If you don't do this, then if the user
                    //presses the same button next time, no
                    //property change event will be fired.
                  if (value.equals("Create")) {

                    // Indices are stored, not names; an index of myVar.length means "none" was
                    // chosen.
                    result[0] = dateColumn.getSelectedIndex();
					result[1] = timeColumn.getSelectedIndex();

					// The reset has to come before hiding, or pressing the same button on the next
					// showing fires no change event.
					optionPane.setValue(
							JOptionPane.UNINITIALIZED_VALUE);
                    setVisible(false);
                  } else { //user closed dialog or clicked cancel
                    // Cancel and close both leave result null, which is how getValidatedText
                    // signals that the dialog was cancelled.
                    result = null;
                    setVisible(false);
                  }
                }
            }
        });
  }
}
