/*
 * Modal dialog for editing the sorted list of class border values stored for each function
 * argument. The constructor lays out the labels, an argument combo box (jcb) filled from args and
 * an editable border combo box (bcb). It then loads the borders saved for the selected argument
 * through FileTracker from the file fname.argument.clb in pname. actionPerformed handles the bcb
 * and jcb events: "newarg" reloads bcb for another argument, "newborder" adds, replaces or drops a
 * typed border, re-sorts the list and saves it back to the same file, and "ok" hides and closes
 * the dialog. The fields ignoreChange and oldSeli carry state from one bcb event to the next.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class ClassBorderDialog extends JDialog implements ActionListener{

  /**
   * Project path and data file name; every border file is read from and written to pname under the
   * name fname.argument.clb.
   */
  private String pname   = "";
  private String fname   = "";

  /**
   * Argument names shown in jcb; a space in the selected name becomes an underscore in the border
   * file name.
   */
  private String[] args  = null;

  private JTextField hField = null;
  private JTextField wField = null;
  private JTextField lField = null;
  private JTextField nField = null;

  private JComboBox  jcb = null;
  private JComboBox  bcb = null;

  /**
   * Index in bcb of the border last selected or edited, or -1 when there is none; a later event
   * with no matching item edits or drops the entry at this index. It is reset to -1 whenever the
   * argument changes.
   */
  private int   oldSeli = -1;
  /**
   * True while bcb is refilled for a new argument. Swing fires action events from removeAllItems,
   * addItem and setSelectedIndex, and this flag makes the newborder branch ignore them instead of
   * treating them as user input.
   */
  private boolean ignoreChange = false;


  public ClassBorderDialog(Frame frame, String pname,
    String fname, String[] args) {

    // Passing true makes the dialog modal, so setVisible(true) blocks the caller until the dialog
    // is hidden.
    super(frame, true);

    // get data
    this.pname = pname;
    this.fname = fname;
    this.args  = args;

    setTitle("Class Border Creation");

    setResizable(false);

    //Obtain current project name and path information

    String  sysRoot  = System.getProperty("file.separator");
    System.getProperty("user.dir");
    // roomName is the text after the last file separator in pname; with no separator, lastIndexOf
    // gives -1 and the whole name is kept.
    String  roomName = pname.substring(pname.lastIndexOf(sysRoot)+1,
                          pname.length()-0*
                          pname.lastIndexOf(sysRoot));


  JPanel             adPanel = new JPanel();
  GridBagLayout      adLayout = new GridBagLayout();
  GridBagConstraints adCons   = new GridBagConstraints();

  // HORIZONTAL fill stretches each component across its grid cell; the text rows use a gridwidth
  // of 2 so they span both columns.
  adCons.fill = GridBagConstraints.HORIZONTAL;

  //Apply layout manager to dialog
    adPanel.setLayout(adLayout);

  JLabel  helpLabel = new JLabel(
          "To manually enter the class borders for the " +
          roomName + " project,");
    adCons.gridwidth  = 2;
    adCons.gridx      = 0;
    adCons.gridy      = 0;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);

  helpLabel = new JLabel(
          "(" + fname + " data file) select the argument...");
    adCons.gridwidth  = 2;
    adCons.gridx      = 0;
    adCons.gridy      = 1;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);

  helpLabel = new JLabel("Function argument: ");
    helpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    helpLabel.setToolTipText(
          "<html><p>Please select the <b>argument</b> for<br>the class border" +
          " creation.</p></html>");
    adCons.gridx      = 0;
    adCons.gridy      = 2;
    adCons.gridwidth  = 1;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);

    adCons.gridwidth   = 1;
    // The combo box lists args in order and selects the first element, which drives the initial
    // border load further down.
    jcb = new JComboBox(args);

    jcb.setActionCommand("newarg");
    jcb.addActionListener(this);
    jcb.setEditable(false);
    jcb.setToolTipText(
        "<html><p>Please select the <b>argument</b> for<br>the class border" +
        " creation.</p></html>");
    adCons.gridx       = 1;
    adCons.gridy       = 2;
    adLayout.setConstraints(jcb, adCons);
    adPanel.add(jcb);

  helpLabel = new JLabel(
          "...and enter the argument border value...");
    adCons.gridx      = 0;
    adCons.gridy      = 3;
    adCons.gridwidth  = 2;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);

    adCons.gridwidth  = 1;
  helpLabel = new JLabel("Arg. Border: ");
    helpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    helpLabel.setToolTipText(
        "<html><p>Please select or enter<br>the class borders.</p>" +
        "<p>Then press <b>[Enter]</b></p></html>");
    adCons.gridx       = 0;
    adCons.gridy       = 4;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);


    String[] objectNames = new String[1];
    objectNames[0] = " ";
    // bcb is editable so new border values can be typed. Every refill in this class puts a single
    // space at index 0, so stored borders start at index 1.
    bcb = new JComboBox();
    bcb.addActionListener(this);
    bcb.setActionCommand("newborder");

    bcb.setEditable(true);
    bcb.setToolTipText(
        "<html><p>Please select or enter<br>the class borders.</p>" +
        "<p>Then press <b>[Enter]</b></p></html>");
    adCons.gridx       = 1;
    adCons.gridy        = 4;
    adLayout.setConstraints(bcb, adCons);
    adPanel.add(bcb);

    adCons.gridwidth = 1;
  helpLabel = new JLabel(
        "...then press [Enter].");
    adCons.gridx       = 0;
    adCons.gridy       = 5;
    adCons.gridwidth   = 2;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);

  helpLabel = new JLabel(
        "Hint: Use 7...21 borders (i.e. 6...20 classes)");
    adCons.gridx       = 0;
    adCons.gridy       = 6;
    adCons.gridwidth   = 2;
    adLayout.setConstraints(helpLabel, adCons);
    adPanel.add(helpLabel);

  //Add ok button
    adCons.gridwidth = 2;
  JButton button = new JButton("close");
    button.setFocusPainted(true);
    button.setBorderPainted(true);
    button.setBorder(BorderFactory.createRaisedBevelBorder());
    button.setActionCommand("ok");
    button.addActionListener(this);
    button.setMnemonic('c');
    button.setToolTipText(
          "<HTML><p>Click to close this window<br><b>creating the new" +
          " borders.</b></p></HTML>");
    button.setPreferredSize(new Dimension(80, 22));
    adCons.gridx       = 0;
    adCons.gridy       = 7;
    adLayout.setConstraints(button, adCons);
    adPanel.add(button);

    // --- load the stored borders of the selected argument from the clb file
        Object vo = null;

    // The selected argument, trimmed and with spaces turned into underscores, forms the middle of
    // the file name: for fname data and argument my arg the file is data.my_arg.clb.
    String argument = ((String)jcb.getSelectedItem()).trim();
           argument = argument.replace(' ', '_');

    FileTracker  fileIn  = new FileTracker(pname, fname+"."+argument+".clb");
    String[] borders = fileIn.readStringArray();

        // A null or empty result leaves only the placeholder; otherwise the stored strings follow
        // it in file order. Index 0 is then selected so the editor starts blank.
        if (null != borders) {
        if (0 < borders.length) {
            bcb.removeAllItems();
            bcb.addItem(" ");
        for (int i = 0; i < borders.length; i++)
      bcb.addItem(borders[i]);
        } else {
            bcb.removeAllItems();
            bcb.addItem(" ");
        }
      } else {
            bcb.removeAllItems();
            bcb.addItem(" ");
      }
      bcb.setSelectedIndex(0);

      setContentPane(adPanel);
    }


    private void createObject() {
        String value   = ((String)jcb.getSelectedItem()).trim();
           double  hValue = 0.0;
        try{
        hValue = Double.valueOf(value).doubleValue();
         } catch(NumberFormatException e){
             System.out.println("PCD: Number of Edges "+e);
             hValue = 180.0;
        }

    }


    public void actionPerformed(ActionEvent e) {
      String cm = e.getActionCommand();

      // Choosing another argument reloads bcb with that argument's stored borders, using the same
      // steps as the constructor.
      if (cm.startsWith("newarg")) {

        ignoreChange = true;

    Object vo = null;

    String argument = ((String)jcb.getSelectedItem()).trim();
           argument = argument.replace(' ', '_');
    FileTracker  fileIn  = new FileTracker(pname, fname+"."+argument+".clb");
    String[] borders = fileIn.readStringArray();

        if (null != borders) {
        if (0 < borders.length) {
            bcb.removeAllItems();
            bcb.addItem(" ");
        for (int i = 0; i < borders.length; i++)
      bcb.addItem(borders[i]);
        } else {
            bcb.removeAllItems();
            bcb.addItem(" ");
        }
      } else {
            bcb.removeAllItems();
            bcb.addItem(" ");
      }
      bcb.setSelectedIndex(0);

        ignoreChange = false;
        // Clearing oldSeli stops the next edit from replacing an entry that belonged to the
        // previous argument's list.
        oldSeli = -1;
      }

      if (cm.startsWith("newborder")) {

        if (ignoreChange) return;
      //put the new typed value into the choice list

      double ai = 0.0;
      double aj = 0.0;
      double iValue   = 0.0;
      double hValue   = 0.0;
      String tempString = " ";
      String[] borders = null;

      try {
          // getSelectedItem can be null when bcb has no items; the event is then ignored.
          tempString = ((String)bcb.getSelectedItem()).trim();
          } catch (NullPointerException e1) {
        return;
      }

      // seli is 0 for the placeholder and -1 for typed text that matches no item; a value of 1 or
      // more means an existing border was picked.
      int seli = bcb.getSelectedIndex();


      // A blank entry with no earlier edit does nothing. A blank entry after an edit removes the
      // entry at oldSeli, so clearing an edited value deletes it.
      if (tempString.equals("")) //if there's nothing typed in, don't add anything
        if ((0   == seli || -1 == seli) && oldSeli == -1) return;
        else {
            // drop the previously edited entry and sort the rest

      int itemCount = bcb.getItemCount();
      // With fewer than three items (the placeholder and at most one border), nothing is dropped.
      if (itemCount < 3) return;

            // The array holds every item except the placeholder at 0 and the entry at oldSeli, so
            // it has two fewer slots than itemCount.
            borders = new String[itemCount-2];
            int i = 0;
            for (int j = 1; j < itemCount; j++)
              if (j != oldSeli) {
        borders[i++] = ((String)bcb.getItemAt(j)).trim();
      }

            // The double loop swaps any pair where the value at j is below the value at k, which
            // leaves the array in ascending numeric order. For 3, 1, 2: j=1,k=0 gives 1, 3, 2 and
            // j=2,k=1 gives 1, 2, 3. Swapped entries are rewritten from the parsed doubles, so 1
            // becomes 1.0, while untouched entries keep their typed text.
            for (int j = 0; j < borders.length; j++)
              for (int k = 0; k < borders.length; k++) {
        try {
          ai = Double.valueOf(borders[j]);
          aj = Double.valueOf(borders[k]);
              } catch (NumberFormatException nfe) {
          System.out.println("ClasssBorderDialog 30\n"+nfe);
        }
        if (ai < aj) {
          iValue   = ai;
          ai   = aj;
          aj   = iValue;
          borders[j] = ""+ai+"";
          borders[k] = ""+aj+"";
        }

              }

              // Refilling keeps the placeholder first and selects it, which clears the editor.
              bcb.removeAllItems();
        bcb.addItem(" ");
          for (int j = 0; j < borders.length; j++)
                bcb.addItem(borders[j]);
        bcb.setSelectedIndex(0);

        }
        //if there's something, insert it or replace the edited entry
      else {

        try {
          // The typed text must parse as a double; otherwise an error dialog is shown and nothing
          // is stored or saved.
          hValue = Double.valueOf(tempString).doubleValue();

      } catch (NumberFormatException ne) {    //catch any format errors
                JOptionPane.showMessageDialog(this,
                        "Sorry,\n"+
                        "the arg border is not a number.\n"+
                        "Please enter a real number!",
                        "Try again",JOptionPane.ERROR_MESSAGE);
                bcb.requestFocus();
                return;
            }

    // There are three cases. With nothing selected and no earlier edit, the text is appended as a
    // new border. With nothing selected after an edit, the text replaces the entry at oldSeli.
    // With an existing border selected (seli 1 or more), the text replaces that entry; a border
    // just picked from the list has the same text, so it is stored unchanged.
    if (0 == seli || -1 == seli)
      if (oldSeli == -1) {
        // insert the new value

        bcb.addItem(tempString);
              int itemCount = bcb.getItemCount();
          // borders receives every item after the placeholder, including the one just appended.
          borders = new String[itemCount-1];

      for (int j = 1; j < itemCount; j++)
        borders[j-1] = (String)bcb.getItemAt(j);

      }
      else {
        // replace the previously edited entry

              int itemCount = bcb.getItemCount();
          borders = new String[itemCount-1];

      for (int j = 1; j < itemCount; j++)
        if (j == oldSeli) borders[j-1] = tempString;
        else borders[j-1] = ((String)bcb.getItemAt(j)).trim();

      }
    else {
        // replace the previously edited entry

              int itemCount = bcb.getItemCount();
          borders = new String[itemCount-1];

      for (int j = 1; j < itemCount; j++)
        if (j == seli) borders[j-1] = tempString;
        else borders[j-1] = ((String)bcb.getItemAt(j)).trim();
    }

        // The same ascending sort as in the blank-entry branch, applied to the updated list.
        for (int j = 0; j < borders.length; j++)
      for (int k = 0; k < borders.length; k++) {
        try {
          ai = Double.valueOf(borders[j]);
          aj = Double.valueOf(borders[k]);
                } catch (NumberFormatException nfe) {
          System.out.println("ClasssBorderDialog 30\n"+nfe);
        }
        if (ai < aj) {
          iValue   = ai;
          ai   = aj;
          aj   = iValue;
          borders[j] = ""+ai+"";
          borders[k] = ""+aj+"";
        }

              }

    bcb.removeAllItems();
    bcb.addItem(" ");

    for (int j = 0; j < borders.length; j++)
          bcb.addItem(borders[j]);

    bcb.setSelectedIndex(seli);

      }

      // The updated list is saved under the same file name the argument's borders were loaded
      // from.
      String argument = ((String)jcb.getSelectedItem()).trim();
         argument = argument.replace(' ', '_');

      FileTracker  fileIn  = new FileTracker(pname,
                               fname+"."+argument+".clb");

      if (null != borders) {
              if (0 < borders.length)
                fileIn.saveStringArray(borders);
            }
      // Remembering seli lets the next event, where the editor text matches no item and seli is
      // -1, replace this entry instead of appending a new one.
      oldSeli = seli;

    }


    if (cm.startsWith("_ok")) {

      if (((String)bcb.getSelectedItem()).trim().equals("")) {
          JOptionPane.showMessageDialog(this,
            "Sorry,\n"+
               "the layer name is empty.\n"+
               "Please enter or select a layer name!",
            "Try again",JOptionPane.ERROR_MESSAGE);

          bcb.requestFocus();
          return;
      }


      String tempStr = nField.getText().trim();
      if (tempStr.equals("")) {
          JOptionPane.showMessageDialog(this,
            "Sorry,\n"+
               "the object name is empty.\n"+
               "Please enter a name for the object!",
            "Try again",JOptionPane.ERROR_MESSAGE);

          nField.requestFocus();
          return;
      }

      String[]      nObjects = new String[1];
      nObjects[0] = "";

      if (null != nObjects)
      for (int i=0; i<nObjects.length; i++) {
        if (tempStr.equals(nObjects[i])) {
                JOptionPane.showMessageDialog(this,
              "Sorry,\n"+
            "the object name \""+tempStr+"\""+
            " already exists.\n"+
            "Please enter a unique name for the object!",
                    "Try again",JOptionPane.ERROR_MESSAGE);
                nField.requestFocus();
                return;
        }
      }


      if (wField.getText().trim().equals("")) {
          JOptionPane.showMessageDialog(this,
            "Sorry,\n"+
               "the object width is empty.\n"+
               "Please enter a width for the object!",
            "Try again",JOptionPane.ERROR_MESSAGE);
          wField.requestFocus();
          return;
      }

        this.setVisible(false);
        this.processWindowEvent(new WindowEvent(this, WindowEvent.
                                                WINDOW_CLOSING));
      }

      // The close button sends "ok". Hiding the dialog ends the modal wait, and the WINDOW_CLOSING
      // event reaches the window listeners and the default close operation.
      if (cm.startsWith("ok")) {
        this.setVisible(false);
        this.processWindowEvent(new WindowEvent(this, WindowEvent.
                                                WINDOW_CLOSING));
      }
    }

}
