import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
  * Property listener for value property.
  *
  */
class DTtoUTDialogPropertyListener implements PropertyChangeListener {

  private final JComboBox dateBox;
  private final JComboBox timeBox;
  private final JCheckBox year;
  private final JCheckBox hour;
  private final DTtoUTDialog dialog;

  DTtoUTDialogPropertyListener(DTtoUTDialog aFrame, JComboBox aBox,
	    							    JComboBox bBox, JCheckBox cBox, JCheckBox dBox) {
  	dialog = aFrame;
	dateBox = aBox;
	timeBox = bBox;
	year = cBox;
	hour = dBox;
  }

  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();

    // Only value or input value changes on the dialog's own pane are handled, and only while the
    // dialog is shown.
    if (dialog.isVisible()
     && (e.getSource() == dialog.optionPane)
     && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
         prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
       Object value = dialog.optionPane.getValue();

       if (value == JOptionPane.UNINITIALIZED_VALUE) {
           //ignore reset
           return;
       }

      //Reset the JOptionPane's value.
	//If you don't do this, then if the user
	//presses the same button next time, no
	//property change event will be fired.
      if (value.equals("Create")) {
		// columnNames must already hold at least two slots; this listener fills them in and never
		// allocates them.
		dialog.columnNames[0] = (String) dateBox.getSelectedItem();
		dialog.columnNames[1] = (String) timeBox.getSelectedItem();
		// The year checkbox overrides the chosen columns with a fixed date pattern and no time.
		if(year.isSelected()) {
			dialog.columnNames[0] = (String) "YYYY.yyyy";
			dialog.columnNames[1] = (String) "none";
		}
		// The hour check runs second, so when both boxes are ticked the time pattern "HH.hh" wins.
		if(hour.isSelected()) {
			dialog.columnNames[0] = (String) "none";
			dialog.columnNames[1] = (String) "HH.hh";
		}

		dialog.optionPane.setValue(
				JOptionPane.UNINITIALIZED_VALUE);
        dialog.setVisible(false);
      } else { //user closed dialog or clicked cancel
		// Cancel or close sets columnNames to null, so a caller reusing the dialog has to allocate
		// the array again.
		dialog.columnNames = null;
		dialog.setVisible(false);
      }
    }
  }
}
