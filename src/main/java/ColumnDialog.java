/*
 * Shows a modal dialog that asks for a column caption and one of a fixed list of data types. A
 * property listener validates the answer when OK is pressed: an empty caption or the type
 * "Nothing" shows an error and leaves the dialog open. A valid OK stores the trimmed caption and
 * type, while Cancel or closing the window sets the result to null. getValidatedText returns that
 * result after the dialog hides.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class ColumnDialog extends JDialog {

  private String[] daType = {
      "Nothing", "Numerical", "Count", "Class", "Text", "Date", "Human Date",
      "Human Time"};

  /** Null if the dialog was cancelled;
   * otherwise, the column caption and the selected data type.
   */
  private String[] ps;
  JOptionPane optionPane;

  public String[] getValidatedText() {
    return ps;
  }

  /** Creates the reusable dialog. */
  public ColumnDialog(Frame aFrame, String colName, String optDblColumn) {
    super(aFrame, true);

    setTitle("Data Column Editor");

    ps = new String[2];

    System.getProperty("file.separator");

    String msgString1 = "To add or change a column";
    String msgString2 = "please enter a column caption";
    final String msgString3 = "and select the data type";
    final JTextField jtf = new JTextField(20);
    jtf.setText(colName);
    jtf.setEditable(true);

    final JComboBox jcb = new JComboBox(daType);
    // On a non-editable combo box, an item that is not in the list leaves the selection on
    // "Nothing".
    jcb.setSelectedItem(optDblColumn);
    jcb.setEditable(false);

    Object[] array = {
        msgString1, msgString2, jtf, msgString3, jcb, "", "Then click [OK]"};
    
    Object[] options = {"OK", "Cancel"};

    //Create the JOptionPane.
    optionPane = new JOptionPane(array,
                                 JOptionPane.QUESTION_MESSAGE,
                                 JOptionPane.YES_NO_OPTION,
                                 null, //no custom icon
                                 options, //the title of the buttons
                                 options[0]); //default button title

    setContentPane(optionPane);

    //Handle window closing correctly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        /*
         * Instead of directly closing the window,
         * we're going to change the JOptionPane's
         * value property.
         */
        optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
      }
    });

    //Register an event handler that reacts to option pane state changes.
    optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        // Changes fired while the dialog is hidden are ignored, so only the user's answer is
        // handled.
        if (isVisible()
            && (e.getSource() == optionPane)
            && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
          Object value = optionPane.getValue();

          if (value == JOptionPane.UNINITIALIZED_VALUE) {
            //ignore reset
            return;
          }

          if (value.equals("OK")) {

            ps[0] = (jtf.getText()).trim();
            ps[1] = (String) jcb.getSelectedItem();

            if (ps[0].length() < 1) {
              JOptionPane.showMessageDialog(ColumnDialog.this,
                                            "Please enter a column caption.\n\n",
                                            "Missing column caption!",
                                            JOptionPane.ERROR_MESSAGE);
              // Resetting the value lets a later OK click fire a new change event; the reset's own
              // event is ignored by the check above.
              optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            }else if (ps[1].equals("Nothing")) {
                JOptionPane.showMessageDialog(ColumnDialog.this,
                                              "Please select a data type.\n\n",
                                              "Missing data type!",
                                              JOptionPane.ERROR_MESSAGE);
                optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            }
            else {
              ColumnDialog.this.setVisible(false);
            }
          }
          else { //user closed dialog or clicked cancel

            ps = null;
            ColumnDialog.this.setVisible(false);
          }
        }
      }
    });
  }
}
