import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Updates the UI of a component tree when the look and feel is switched.
 */
public class UISwitchListener implements PropertyChangeListener {

  JComponent componentToSwitch;

  public UISwitchListener(JComponent c) {
    componentToSwitch = c;
  }

  public void propertyChange(PropertyChangeEvent e) {
    // Only the "lookAndFeel" property counts; on it the whole tree below the component is updated,
    // and any other property change is ignored.
    if (e.getPropertyName().equals("lookAndFeel")) {
      SwingUtilities.updateComponentTreeUI(componentToSwitch);
    }
  }
}
