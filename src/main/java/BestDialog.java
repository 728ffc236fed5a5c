import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

/**
 * Modal dialog with a slider; getValidatedValue gives the chosen count, or -1 when cancelled.
 */
class BestDialog extends JDialog {
  private String ps = "";
  JOptionPane optionPane;
  private int bv = 0;

  public int getValidatedValue() {
    return bv;
  }

  public BestDialog (Frame aFrame,
                     int minSliderValue) {
    super (aFrame, true);
    setTitle("Select the number of best regressions");
    
    String sep  = System.getProperty("file.separator");

    // Maximum below 2 falls back to 10, and is capped at 60; for example 40 gives ai = 10 with
    // ticks every 10.
    int am = minSliderValue;
    if (am < 2) {
      am = 10;
    }
    if (60 < am) {
      //upper limit
      am = 60;
    }
    // Major tick spacing is a quarter of the maximum; for maxima below 4 the maximum has become
    // 10, so ai is at least 2.
    int ai = am/4;

    bv = ai; //initial value
    // The start value is a quarter of the maximum but not more than 10; a maximum of 60 starts at
    // 10, not 15.
    if (10 < bv) bv = 10;
    int FPS_MIN = 0;
    int FPS_MAX = am;
    int FPS_INIT = bv;
    JSlider framesPerSecond = new JSlider(JSlider.HORIZONTAL,
                                          FPS_MIN, FPS_MAX, FPS_INIT);
    framesPerSecond.setMajorTickSpacing(ai);
    framesPerSecond.setMinorTickSpacing(1);
    framesPerSecond.setPaintTicks(true);
    framesPerSecond.setPaintLabels(true);
    framesPerSecond.setBorder(
        BorderFactory.createEmptyBorder(0,0,10,0));
    
    //Create an array of the text and components to be displayed.
    Object[] array = {"Select the number of best regressions",
                      "to be shown in the result window:",
                      "(That means, only the regressions with the",
                      "lowest relative deviation will produce",
                      "functions and graphs...)",
                      framesPerSecond};

    //Create an array specifying the number of dialog buttons
    //and their text.
    Object[] options = {"OK", "Cancel"};

    //Create the option pane.
    optionPane = new JOptionPane(array, JOptionPane.PLAIN_MESSAGE,
                    JOptionPane.YES_NO_OPTION,
                    null,
                    options,
                    options[0]);

    //Make this dialog display it.
    setContentPane(optionPane);

    //Handle window closing correctly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new BestDialogWindowAdapter(this));

    //Register an event handler that reacts to option pane state changes.
        optionPane.addPropertyChangeListener(
          new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Only value changes are handled, so other property events of the pane are
                // skipped.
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
                    
                    if (value.equals("OK")) {
                      //If the user pressed "OK" then
                      //we want to know what value is
                      //currently set on the slider:
                      bv = framesPerSecond.getValue();
                      optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                      setVisible(false);
                    }
                    else {
                      // Cancel and window close both give -1 so callers can tell that the user
                      // cancelled.
                      bv = -1; //the user cancelled this task...
                      setVisible(false);
                    }
                }
            }
        });
  }
}
