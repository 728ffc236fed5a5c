/*
 * Builds a modal dialog where the user picks or types a project name, enters a new file name and
 * an optional description. Project choices are the subdirectory names found under the Data folder
 * of the working directory. A JOptionPane is the content pane: closing the window, pressing Enter
 * in the file field or clicking a button sets the pane's value, and one property listener reacts
 * to it. On Create it copies the inputs into validatedText, rejects names shorter than two
 * characters, and otherwise hides the dialog so the caller can read getValidatedText.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class NewDialog extends JDialog {
  protected String typedText = "";
  protected String typedText2 = "";
  private String Dpath = "";

  private String[] validatedText;

  /**
   * Entries are filled only when Create is handled. After Cancel or close they keep null or
   * whatever an earlier, rejected Create attempt stored.
   */
  public String[] getValidatedText() {
    return validatedText;
  }

  JOptionPane optionPane;

  public NewDialog(Frame aFrame) {
    super(aFrame, true);
    setTitle("Create a new project or project file");
    validatedText = new String[3];
    // verfuegbare project names
    String sep = System.getProperty("file.separator");
    String odir = System.getProperty("user.dir");
    Dpath = odir+sep+"Data";
    File infile = new File(Dpath);
    String[] filz = infile.list();
    // File.list returns null when Data is missing or not a directory. An empty array then leaves
    // the single default project name.
    if( filz == null ) filz = new String[0];
    // The first pass counts subdirectories so bla can be sized exactly, and the second pass fills
    // it. For example, a Data folder holding directories A and B and a file x.txt gives j=2 and
    // bla={A,B}.
    int j = 0;
    for( int i=0; i<filz.length; i++ ) {
      File inf = new File(Dpath+sep+filz[i]);
      if( inf.isDirectory() ) j++;
    }
    String[] bla = new String[1]; bla[0] = "MyFirstProject";
    if( 0<j ) bla = new String[j];
    int k = 0;
    for( int i=0; i<filz.length; i++ ) {
      File inf = new File(Dpath+sep+filz[i]);
      if( inf.isDirectory() ) {
        bla[k] = filz[i];
        k++;
      }
    }
    final JComboBox combeText = new JComboBox(bla);
    // Editable so a project name that is not in the list can be typed in.
    combeText.setEditable(true);
    final JTextField textField = new JTextField(20);
    final JTextArea statementTextArea = new JTextArea( 5, 20 );
    statementTextArea.setLineWrap( true );
    statementTextArea.setWrapStyleWord( true );
    final Object[] array = {"Please select or enter the project name:", combeText,
                            "and",
                            "enter a name for the new project file:", textField,
                            "You might also enter a short description here", statementTextArea};
    //Create an array specifying the number of dialog buttons
    //and their text.

    Object[] options = {"Create", "Cancel"};
    //Create the JOptionPane.
    optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
        JOptionPane.YES_NO_OPTION, null, options, options[0]);
    //Make this dialog display it.
    setContentPane(optionPane);
    //Handle window closing correctly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // Closing sets CLOSED_OPTION as the value, which the listener below treats like Cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        //Instead of directly closing the window,
        //we're going to change the JOptionPane's
        //value property.
        optionPane.setValue(new Integer(
          JOptionPane.CLOSED_OPTION));
      }
    });

    //Register an event handler that reacts to option pane state changes.
    textField.addActionListener(new ActionListener() {
      // Pressing Enter in the file field acts like clicking the Create button.
      public void actionPerformed(ActionEvent e) {
        optionPane.setValue("Create");
      }
    });
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Only value changes fired while the dialog is showing are handled.
        if ( isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                                                              prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)) ) {
          Object value = optionPane.getValue();
          // Resetting the value to UNINITIALIZED_VALUE fires another change. Returning here keeps
          // that reset from being taken as a choice. The reset is still needed because a property
          // change does not fire when the same value is set again, so without it a second Create
          // click would be ignored.
          if( value == JOptionPane.UNINITIALIZED_VALUE ) {
            //ignore reset
            return;
          }
          if( value.equals("Create") ) {
            validatedText[0] = (String) combeText.getSelectedItem();
            validatedText[1] = textField.getText();
            validatedText[2] = statementTextArea.getText();
            if( validatedText[0].length()<2 ) {
              JOptionPane.showMessageDialog(
                NewDialog.this, "Sorry, the project\n"
                                + validatedText[0]
                                + "\nis not valid."
                                + "\nPlease enter a valid project name."
                                , "Try again"
                , JOptionPane.ERROR_MESSAGE);
              validatedText[0] = null;
              optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
              return;
            }
            if( validatedText[1].length() < 2 ) {
              JOptionPane.showMessageDialog(
                NewDialog.this, "Sorry, the file name\n"
                                + validatedText[1]
                                + "\nis not valid."
                                + "\nPlease enter a valid file name."
                                , "Try again"
                , JOptionPane.ERROR_MESSAGE);
              validatedText[1] = null;
              optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
              return;
            }
            // Descriptions shorter than two characters are replaced rather than rejected.
            if( validatedText[2].length() < 2 ) { // description
              validatedText[2] = "No description available";
            }
            // Hiding the modal dialog lets the caller's setVisible(true) call return.
            setVisible(false);
          } else { // user closed dialog or clicked cancel
            setVisible(false);
          }
        }
      }
    });
  }

}
