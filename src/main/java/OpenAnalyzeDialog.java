import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal combo-box picker over projects.list; the chosen name is added to the end of opened.list.
 */
class OpenAnalyzeDialog extends JDialog
{
  private String typedText = null;
  private String Dpath = "";
  private String[] ps;
  private String[] os;
  private FileTracker projects = null;
  private FileTracker opened   = null;
  private String magicWord;
  JOptionPane optionPane;

  public String getValidatedText() 
  {
    return typedText;
  }

  public OpenAnalyzeDialog(Frame aFrame)
  {
    super(aFrame, true);
    this.setTitle("Open a project to analyze...");

    // locate the Data directory
    String sep=System.getProperty("file.separator");
    String ud =System.getProperty("user.dir");
    // Dpath ends with a separator here, unlike in OpenAnalyze2Dialog.
    Dpath = ud+sep+"Data"+sep;
    projects = new FileTracker(Dpath,"projects.list");
    ps = new String[1];
    // This replaces the placeholder array; the loop below needs readStringArray to return a
    // non-null array.
    ps = projects.readStringArray();
    // list the projects in reverse order
    String[] p = new String [ps.length];
    int i;
    for (i=0;i<ps.length;i++)
    {
      // Newest entry first: for ps = {a, b, c}, p = {c, b, a}.
      p[i] = ps[ps.length-i-1];
    };
    opened = new FileTracker(Dpath,"opened.list");
    os = new String[1];
    os = opened.readStringArray();

    //Create an array of the text and components to be displayed.
    String msgString1 = "Please select the project to analyze!";
    String msgString2 = "(All input files will be saved and closed)";
    String cancelString = "Cancel";
    String openString = "Open";
    final JComboBox listField = new JComboBox(p);
    Object[] array = {msgString1, msgString2, listField};

    //Create an array specifying the number of dialog buttons and their text.
    Object[] options = {openString, cancelString};

    //Create the JOptionPane.
    optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);

    //Make this dialog display it.
    setContentPane(optionPane);

    //Handle window closing correctly.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent we) {
      /*
       * Instead of directly closing the window,
       * we're going to change the JOptionPane's
       * value property.
       */
        optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
      }
    });

    //Handle actions from the drop down combo
    listField.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        String cmd = e.getActionCommand();
        if( cmd.equals("Open") )
        {
           optionPane.setValue("Open");
        }
        else
        {
           optionPane.setValue("");
        }
      }
    });

    //Register an event handler that reacts to option pane state changes.
    optionPane.addPropertyChangeListener(new PropertyChangeListener() 
    {
      public void propertyChange(PropertyChangeEvent e) 
      {
        String prop = e.getPropertyName();

        if (isVisible() && (e.getSource() == optionPane)) {
          Object value = optionPane.getValue();

          if (value == JOptionPane.UNINITIALIZED_VALUE) {
            //ignore reset
            return;
          }

          //Reset the JOptionPane's value.
          //If you don't do this, then if the user
          //presses the same button next time, no
          //property change event will be fired.
          if( value.equals("Open") )
          {
            // take the selected project
            typedText = (String)listField.getSelectedItem();

            if (typedText != null)
            {
              // 1. save new project in list
              int i,cnt=0;
              String[] newos;
              // The opened list is read once in the constructor, so a dialog used twice would not
              // see its own first append.
              if (os!=null) cnt = os.length;
              newos = new String[cnt+1];
              for (i=0;i<cnt;i++)
                newos[i] = os[i];
              // The project is appended even if it is already in the list, so repeated opens
              // create duplicates.
              newos[cnt]=typedText;
              String sep=System.getProperty("line.separator");
              opened.saveStringArray(newos);
              setVisible(false);
            } 
          } 
          else if( value.equals("") )
          {
            //action from the combo box
            typedText = null;
          }
          else
          {
            //user closed dialog or clicked cancel
            typedText = null;
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            setVisible(false);
          }
        }
      }
    });
  }
}
