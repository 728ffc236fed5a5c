/*
 * Shows a modal chooser of output formats for building date or time columns from a UNIX-time
 * column. It returns the choice as a two-element array holding the date format, then the time
 * format. Two combo boxes offer readable formats and two check boxes offer a decimal year or
 * decimal time; the check box listeners keep those choices exclusive. On Create the property
 * listener fills results, letting a checked box override the combos, and hides the dialog. Cancel
 * or closing sets results to null.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class UTtoDTDialog extends JDialog {
	/**
	 * Index 0 holds the date format and index 1 the time format, each 'none' when nothing is
	 * chosen for it.
	 */
	private String [] results = null;

	JOptionPane optionPane;

	/** Returns the chosen date and time formats,
	 * or null if the dialog was cancelled.
	 */
	public String [] getValidatedText() {
		return results;
	 }

	/** Creates the reusable dialog. */
	public UTtoDTDialog(Frame aFrame) {
		super(aFrame, true);

		setTitle("Convert UNIX-time to date and time");
		results = new String[2];
		String separator = System.getProperty("file.separator");
		JPanel p0 = new JPanel();
// date format box
		JLabel l0 = new JLabel("Output date format");
		JComboBox tf0 = new JComboBox();
		tf0.setEditable(false);
		tf0.addItem("none");
		tf0.addItem("yyyy-mm-dd");
		tf0.addItem("dd.mm.yyyy");
		tf0.addItem("mm/dd/yyyy");
		tf0.addItem("month only");
		tf0.addItem("day of week");
		tf0.setToolTipText("<HTML><p>Check this if You want the date in a human readable format</p><p>(f.ex.: <i>2003-01-30</i>)</p><p><b>Hint:</b> This format can <b>not</b> be used as argument in regression analysis</p></HTML>");
		p0.add(l0);
		p0.add(tf0);
// time format box
		JPanel p1 = new JPanel();
		JLabel l1 = new JLabel("Output time format");
		JComboBox tf1 = new JComboBox();
		tf1.setEditable(false);
		tf1.addItem("none");
		tf1.addItem("hh:mm");
		tf1.addItem("hh:mm:ss");
		tf1.addItem("mm:ss");
		tf1.setToolTipText("<HTML><p>Check this if You want the time in a human readable format</p><p>(f.ex.: <i>23:45</i>)</p><p><b>Hint:</b> This format can <b>not</b> be used as argument in regression analysis</p></HTML>");
		p1.add(l1);
		p1.add(tf1);
// linear year format box
		JPanel p2 = new JPanel();
		JLabel l2 = new JLabel("Linear year");
		JCheckBox tf2 = new JCheckBox("YYYY.yyyyyy", false);
		tf2.setToolTipText("<HTML><p>Check this if You want the date in a linear decimal format</p><p>(f.ex.: <i>2003.12345678</i>)</p><p><b>Hint:</b> This format can be used as argument in regression analysis</p></HTML>");
		p2.add(l2);
		p2.add(tf2);
// linear time format box
		JPanel p3 = new JPanel();
		JLabel l3 = new JLabel("Linear time");
		JCheckBox tf3 = new JCheckBox("HH.hhhh", false);
		tf3.setToolTipText("<HTML><p>Check this if You want the time in a linear decimal format</p><p>(f.ex.: <i>20.12345678</i>)</p><p><b>Hint:</b> This format can be used as argument in regression analysis</p></HTML>");
		p3.add(l3);
		p3.add(tf3);

		// Any click on a linear box, checking or unchecking, clears the other linear box and
		// resets both combos to 'none'. Choosing a combo entry later does not clear the box.
		tf2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf3.setSelected(false);
				tf0.setSelectedIndex(0);
				tf1.setSelectedIndex(0);
			}
		});
		tf3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf2.setSelected(false);
				tf0.setSelectedIndex(0);
				tf1.setSelectedIndex(0);
			}
		});

		Object[] array = {"Generate one or two column(s) for\na human readable", "date", p0, "or time", p1, "or a linear (decimal) date", p2, "or a linear (decimal) time", p3, "from a UNIX-time column."};
		Object[] options = {"Create", "Cancel" };



		optionPane = new JOptionPane(array, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);

		setContentPane(optionPane);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new UTtoDTWindowListener(this));
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if(isVisible() && (e.getSource() == optionPane) && (prop.equals("value") || prop.equals("inputValue"))) {
					Object value = optionPane.getValue();

					if (value == JOptionPane.UNINITIALIZED_VALUE) {
						//ignore reset
						return;
					}
					if (value.equals("Create")) {
						results[0] = (String)tf0.getSelectedItem();
						results[1] = (String)tf1.getSelectedItem();
						// A checked box overrides the combos: linear year yields {'YYYY.yyyy',
						// 'none'} and linear time yields {'none', 'HH.hh'}. These strings differ
						// from the box labels.
						if(tf2.isSelected()) {
							results[0] = "YYYY.yyyy";
							results[1] = "none";
						}//if
						if(tf3.isSelected()) {
							results[0] = "none";
							results[1] = "HH.hh";
						}//if
						// Resetting to the uninitialized value lets the same Create button fire a
						// change when the dialog is shown again; the resulting event is ignored
						// above.
						optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
						setVisible(false);
					} else {
						// Null tells the caller the dialog was cancelled; any value other than
						// Create, including the close Integer, lands here.
						results = null;
						setVisible(false);
					}//if else
				}//if
			}//propertyChange
		});
	}
}//class
