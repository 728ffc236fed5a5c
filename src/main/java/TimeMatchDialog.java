/*
 * Shows a modal form with year, month, day, hour, minute and second fields and, on OK, turns them
 * into a millisecond count returned as text. The option pane's property listener does the
 * arithmetic, stores the string in validatedText and hides the dialog. Cancel or closing the
 * window leaves validatedText null. Callers read getValidatedText after the modal show returns.
 */
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class TimeMatchDialog extends JDialog {
	private String validatedText;
	/**
	 * Running total and scratch value for one conversion; result is zeroed at the start of each
	 * OK.
	 */
	private long result = 0;
	private long value = 0;

	JOptionPane optionPane;

	/** Returns the computed time as a string,
	 * or null if the dialog was cancelled.
	 */
	public String getValidatedText() {
		return validatedText;
	 }

	/** Creates the reusable dialog. */
	public TimeMatchDialog(Frame aFrame) {
		super(aFrame, true);

		setTitle("Convert to UNIX time");

		JPanel p2 = new JPanel();

		JTextField tfy = new JTextField(4);
		tfy.setText("0");
		tfy.setEditable(true);
		p2.add(tfy);
		p2.add(new JLabel("y "));

		JTextField tfm = new JTextField(2);
		tfm.setText("0");
		tfm.setEditable(true);
		p2.add(tfm);
		p2.add(new JLabel("m "));

		JTextField tfd = new JTextField(2);
		tfd.setText("0");
		tfd.setEditable(true);
		p2.add(tfd);
		p2.add(new JLabel("d "));

		JTextField tfh = new JTextField(2);
		tfh.setText("0");
		tfh.setEditable(true);
		p2.add(tfh);
		p2.add(new JLabel("h "));

		JTextField tfmm = new JTextField(2);
		tfmm.setText("0");
		tfmm.setEditable(true);
		p2.add(tfmm);
		p2.add(new JLabel("min "));

		JTextField tfs = new JTextField(2);
		tfs.setText("0");
		tfs.setEditable(true);
		p2.add(tfs);
		p2.add(new JLabel("s "));

		Object[] array = {"To convert a human readable time", "to a UNIX-time", "enter the time", p2,"", "and click [OK]"};
		Object[] options = {"OK", "Cancel" };



		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);

		setContentPane(optionPane);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new TimeMatchWindowListener(this));
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if(isVisible() && (e.getSource() == optionPane) && (prop.equals("value") || prop.equals("inputValue"))) {
					Object selection = optionPane.getValue();

					if (selection == JOptionPane.UNINITIALIZED_VALUE) {
						//ignore reset
						return;
					}
					// Counts with fixed 12-month years and 30-day months:
					// ((((y*12+m)*30+d)*24+h)*60+min)*60+s, times 1000. E.g. 1 d 2 h 0 min 5 s
					// gives 93605 s, so the result is 93605000.
					if (selection.equals("OK")) {
// calculate the unix-time according to year, month, day, hour, minute, and second

						result = 0;
						String yy = tfy.getText();
						yy = yy.trim();
						try {
							// Long.decode also reads 0x and # as hex and a leading zero as octal,
							// so '010' counts as 8 and '09' fails. Blank or unparsable text counts
							// as 0.
							value = Long.decode(yy).longValue();
						} catch(NumberFormatException t) {
							value = 0;
						}//try catch
						result += value;
						// Values are not range checked: month 13 simply adds 390 days' worth.
						result = 12*result;
						String mm = tfm.getText();
						mm = mm.trim();
						try {
							value = Long.decode(mm).longValue();
						} catch(NumberFormatException t) {
							value = 0;
						}//try catch
						result += value;
						result = 30*result;
						String dd = tfd.getText();
						dd = dd.trim();
						try {
							value = Long.decode(dd).longValue();
						} catch(NumberFormatException t) {
							value = 0;
						}//try catch
						result += value;
						result = 24*result;
						String hh = tfh.getText();
						hh = hh.trim();
						try {
							value = Long.decode(hh).longValue();
						} catch(NumberFormatException t) {
							value = 0;
						}//try catch
						result += value;
						result = 60*result;
						String min = tfmm.getText();
						min = min.trim();
						try {
							value = Long.decode(min).longValue();
						} catch(NumberFormatException t) {
							value = 0;
						}//try catch
						result += value;
						result = 60*result;
						String sec = tfs.getText();
						sec = sec.trim();
						try {
							value = Long.decode(sec).longValue();
						} catch(NumberFormatException t) {
							value = 0;
						}//try catch
						result += value;
						result = 1000*result;
						// calculated the result
						validatedText = new StringBuffer().append("").append(result).append("").toString();
						setVisible(false);
					} else {
						// Any other value, Cancel or the CLOSED_OPTION Integer, reports
						// cancellation.
						validatedText = null;
						setVisible(false);
					}//if else
				}//if
			}//propertyChange
		});
	}
}//class
