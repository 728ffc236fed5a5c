import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class UserDialog extends JDialog {

	protected String typedText = "";
	protected String typedText2 = "";
	private String Dpath = "";	// directory for data Folder
	private String[] ps = null;
	private FileTracker projects = null;
	JOptionPane optionPane;

	public String getValidatedText() {
		return typedText;
	}

	public UserDialog(Frame aFrame) {

		super(aFrame, true);
		setTitle("Register Your Name");

		//Create an array of the text and components to be displayed.
		final JTextField textField = new JTextField(20);
		Object[] array = {"Please enter Your name:", textField, "...then press Enter."};
	
		String sep = System.getProperty("file.separator");
		String back = System.getProperty("user.dir");
		Dpath =  back + sep + "Data" + sep;
		projects = new FileTracker(Dpath, ".reg");
		ps = new String[2];
		
		// The stored array must have at least one element, because ps[0] fills the field.
		ps = projects.readStringArray();
		textField.setText(ps[0]);
	
		//Create an array specifying the number of dialog buttons
		//and their text.
		Object[] options = {"Enter", "Close"};
		//Create the JOptionPane.
		optionPane = new JOptionPane(array,
		JOptionPane.QUESTION_MESSAGE,
		JOptionPane.YES_NO_OPTION,
		null,
		options,
		options[0]);

		//Make this dialog display it.
		setContentPane(optionPane);
		//Handle window closing correctly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				//Instead of directly closing the window,
				//we're going to change the JOptionPane's
				//value property.
				optionPane.setValue(new Integer(
				JOptionPane.CLOSED_OPTION));
			}
		});

		//Register an event handler that puts the text into the option pane.
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Pressing Enter in the field acts like the Enter button.
				optionPane.setValue("Enter");
			}
		});

		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(
		new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY) ) ) {
					Object value = optionPane.getValue();
					if ( value == JOptionPane.UNINITIALIZED_VALUE) {
						//ignore reset
						return;
					}
					//Reset the JOptionPane's value! If you don't do this, if the user presses the same button next time, no property change event will be fired.
					if ( value.equals("Enter")) {
						typedText = textField.getText().trim();

						// && binds tighter than ||. A name passes if it has at least 5 characters,
						// has "*" only at index 0 or not at all, and contains a space, or if it
						// equals the special literal.
						if ( 5 <= typedText.length() && 0 >= typedText.indexOf("*") && 0 <= typedText.indexOf(" ") || typedText.equals("AnalyzeEverything") ) {
							long el = (long) 0;
							long tal = (int) 0;
							int len = typedText.length();
							if ( len > 24) {	tal = 24; }
							else {	tal = len; }
	
							// The stored number sums (255 - byte value) × (index + 20020101) over
							// at most the first 24 characters. For example, a leading 'A' adds 190
							// × 20020101. Characters above 127 become negative bytes and add more
							// than 255 per step.
							for (int ii = 0; ii < tal; ii++) {
								el = el + (long) (255 - (byte) typedText.charAt(ii) ) * (ii + 20020101);
							}
							typedText2 = "" + el + "";

							JOptionPane.showMessageDialog( UserDialog.this, "Ok, if Your name is\n" + textField.getText() + "\nYou can close the dialog.\n" + "Otherwise correct the text You typed.", "Name entered", JOptionPane.INFORMATION_MESSAGE) ;
							optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	
							String[] temp = new String[2];
							temp[0] = typedText;
							temp[1] = typedText2;
							projects.saveStringArray(temp);
							// typedText is cleared after saving, so getValidatedText then returns
							// null.
							typedText = null;
						} else {
							textField.selectAll();
							JOptionPane.showMessageDialog( UserDialog.this, "Sorry, the name\n" + textField.getText() + "\nis to short.\n" + "Please enter Your full name.", "Try again", JOptionPane.ERROR_MESSAGE) ;
							typedText = null;
							optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
						}
					} else {
						// Close and window closing both just hide the dialog.
						setVisible(false);
					}
				}
			}
		});
	}
}
