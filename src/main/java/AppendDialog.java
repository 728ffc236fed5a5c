import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Modal dialog that lets the user pick one project file in each of two trees; the result is read
 * back through getValidatedText after the dialog is hidden.
 */
class AppendDialog extends JDialog {

  private String typedText = null;

  private String Dpath  = "";            //our "Data" path in a sub-directory of
                                         //the programs directory
  private String iPath1 = "";            //path for the information file
  private String iPath2 = "";            //path for the information file

  private String iFile1 = "";            //information file (1)
  private String iFile2 = "";            //information file (2)

  private String sep    = "";            //file separator
  private String ud     = "";            //User directory

  private String fPath1 = null;          //the file we selected but may not be a
                                         //project nor have a .ndb extension (1)
  private String fPath2 = null;          //the file we selected but may not be a
                                         //project nor have a .ndb extension (2)

  private String ps [] = null;           //list of our projects
  private String os [] = null;           //list of items in "Data" directory

  private FileTracker projects1 = null;
  private FileTracker projects2 = null;
  private FileTracker iftr1,iftr2;

  JOptionPane optionPane;
  private JTextArea textArea1 = null;
  private JTextArea textArea2 = null;

  public AppendDialog(Frame aFrame) {
    super(aFrame, true);
    setTitle("Open 2 existing projects to append");
    
    setResizable(false);
    setModal(true);    

    String str1 = "";
    ps = new String [3];

    int i, j;
    int c = 0;

    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    Dpath = ud + sep + "Data";

    File dir  = new File(Dpath);

    // dir.list() returns null if the Data directory does not exist, so the loop below would throw;
    // the directory is assumed to be present.
    os = dir.list();
    for (i=0; i<os.length; i++) {
      File f = new File(Dpath + sep + os[i]);
      if (f.isDirectory()) {
        c++;
      }
    }
    
    j = 0;
    // With no sub-directories temp stays empty, so the tree loop below adds no projects.
    String temp [] = new String [0];
    if (0 < c) {
      temp = new String [c];
    }
    for (i=0; i<os.length; i++) {
      File f = new File(Dpath + sep + os[i]);
      if (f.isDirectory()) {
        temp[j++] = os[i];
      }
    }
    
    //X. Now we generate two file trees
    // ---------------------------------------------------------------
    DefaultMutableTreeNode croot = new DefaultMutableTreeNode("Analyze Projects (List 1)");
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Analyze Projects (List 2)");
    DefaultMutableTreeNode parent1 = null;
    DefaultMutableTreeNode parent2 = null;
    DefaultMutableTreeNode leaf1   = null;
    DefaultMutableTreeNode leaf2   = null;
    // Both trees get separate but identical nodes, because a tree node can only have one parent.
    for (i=0; i<temp.length; i++) {
      parent1 = new DefaultMutableTreeNode(temp[i]);
      parent2 = new DefaultMutableTreeNode(temp[i]);
      dir = new File(Dpath + sep + temp[i]);
      // Each project sub-directory is assumed to be listable; a null list here would throw.
      String[] children = dir.list();
      for(int j1=0;j1<children.length; j1++) {
        File fi = new File(Dpath + sep + temp[i] + sep + children[j1]);
        if(fi.isFile() && children[j1].endsWith(".ndb")) {
          // The leaf shows the file name without its ".ndb" suffix, so "sales.ndb" becomes
          // "sales"; showInfoString rebuilds the path without the suffix.
          String str = children[j1].substring(0,children[j1].indexOf(".ndb"));
          leaf1 = new DefaultMutableTreeNode(str);
          parent1.add(leaf1);
          leaf2 = new DefaultMutableTreeNode(str);
          parent2.add(leaf2);
        }
      }
      croot.add(parent1);
      root.add(parent2);
    }
    JTree tree1 = new JTree(croot);
    JTree tree2 = new JTree(root);
    tree1.getSelectionModel()
         .setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree2.getSelectionModel()
         .setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    tree1.addTreeSelectionListener(new TreeSelectionListener() {
               public void valueChanged(TreeSelectionEvent e) {
                 DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                               tree1.getLastSelectedPathComponent();
                 if (node == null) return;
                 Object nodeInfo = node.getUserObject();
                 // The path depth decides in showInfoString if a project file (root/project/file)
                 // or only a project folder was chosen.
                 showInfoString(e.getPath(),1,e.getPath().getPathCount() > 2);
               }});

    tree2.addTreeSelectionListener(new TreeSelectionListener() {
               public void valueChanged(TreeSelectionEvent e) {
                 DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                               tree2.getLastSelectedPathComponent();
                 if (node == null) return;
                 Object nodeInfo = node.getUserObject();
                 showInfoString(e.getPath(),2,e.getPath().getPathCount() > 2);
               }});

    //create the 2 JTextAreas:
    textArea1 = new JTextArea(5,15);
    textArea1.setLineWrap(true);
    textArea1.setWrapStyleWord(true);
    textArea2 = new JTextArea(5,15);
    textArea2.setLineWrap(true);
    textArea2.setWrapStyleWord(true);


    //set tooltips for the textareas:
    textArea1.setToolTipText("This is a short info about the project " +
                             "or project file (#1). It can be " +
                             "edited right here...");
    tree1.setToolTipText("This is a list of all projects that can be " +
                         "expanded to a list of all project files...");
    textArea2.setToolTipText("This is a short info about the project " +
                             "or project file (#2). It can be " +
                             "edited right here...");
    tree2.setToolTipText("This is a list of all projects that can be " +
                         "expanded to a list of all project files...");

    //Create scrollpanes for both trees and both textareas:
    JScrollPane scrollPane1 = new JScrollPane(tree1);
    JScrollPane scrollPane2 = new JScrollPane(textArea1);
    JScrollPane scrollPane3 = new JScrollPane(tree2);
    JScrollPane scrollPane4 = new JScrollPane(textArea2);

    //Create split panes:
    JSplitPane splitPane1 = new JSplitPane(
                                JSplitPane.HORIZONTAL_SPLIT,scrollPane1,scrollPane2);
    splitPane1.setOneTouchExpandable(true);
    // A proportional divider location only takes effect once the pane has a size, so it may be
    // ignored before the dialog is laid out.
    splitPane1.setDividerLocation(0.5);
    JSplitPane splitPane2 = new JSplitPane(
                                JSplitPane.HORIZONTAL_SPLIT,scrollPane4,scrollPane3);
    splitPane2.setOneTouchExpandable(true);
    splitPane2.setDividerLocation(0.5);
    JSplitPane splitPane = new JSplitPane(
                                JSplitPane.HORIZONTAL_SPLIT,splitPane1,splitPane2);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerLocation(0.5);

    //Provide minimum and preferred sizes for the textarea scrollpanes:
    scrollPane2.setMinimumSize(textArea1.getMinimumSize());
    scrollPane2.setPreferredSize(textArea1.getPreferredSize());
    scrollPane4.setMinimumSize(textArea2.getMinimumSize());
    scrollPane4.setPreferredSize(textArea2.getPreferredSize());

    //Create an array of the text and components to be displayed.
    Object[] array = {"Please expand the projects and select 2 project files to append:",
                      splitPane};

    //Create an array specifying the number of dialog buttons
    //and their text.
    Object[] options = {"Open", "Cancel"};

    //Create the option pane.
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
    // Closing the window is routed through the option pane value, so the property listener also
    // handles the close.
    addWindowListener(new AppendDialogWindowAdapter(this));

    //Register an event handler that reacts to option pane state changes.
    optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // The listener reacts to any property change of the pane while visible; getValue
                // decides what was pressed.
                if (isVisible()
                 && (e.getSource() == optionPane)) {
                    Object value = optionPane.getValue();
                    // Ignoring UNINITIALIZED_VALUE keeps the resets done below from being treated
                    // as a button press.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        //ignore reset
                        return;
                    }

                    //Reset the JOptionPane's value.
                    //If you don't do this, then if the user
                    //presses the same button next time, no
                    //property change event will be fired.
                    
                    //Here we evaluate the input from the user:
                    if (value.equals("Open")) {
                      // Both descriptions are written out only when two files are chosen; empty
                      // text areas leave the existing .dsc files alone.
                      if (fPath1 != null && fPath2 != null) {
                        //When we press the "Open" button
                        //we get the current text in
                        //both textareas and save them
                        //with new filetrackers...
                        String astr = textArea1.getText();
                        iftr1 = new
                        FileTracker(iPath1,iFile1);
                        if (astr != null && !astr.equals("")) {
                          iftr1.saveString(astr);
                        }
                        astr = textArea2.getText();
                        iftr2 = new
                        FileTracker(iPath2,iFile2);
                        if (astr != null && !astr.equals("")) {
                          iftr2.saveString(astr);
                        }
                        setVisible(false);
                      }
                      // These checks run after the success branch, so with one or two paths
                      // missing the dialog stays open and the value is reset for the next press.
                      if (fPath1 == null) {
                        JOptionPane.showMessageDialog(AppendDialog.this,
                        "Sorry,\nthere is no\n1. project file selected.\n"
                        + "Please select a file name.",
                        "Try again",
                        JOptionPane.ERROR_MESSAGE);
                        optionPane.setValue(
                                JOptionPane.UNINITIALIZED_VALUE);
                      }
                      if (fPath2 == null) {
                        JOptionPane.showMessageDialog(AppendDialog.this,
                        "Sorry,\nthere is no\n2. project file selected.\n"
                        + "Please select a file name.",
                        "Try again",
                        JOptionPane.ERROR_MESSAGE);
                        optionPane.setValue(
                                JOptionPane.UNINITIALIZED_VALUE);
                      }
                    }
                    else {
                      //reset the file name to null 
                      //happens also if the user closes the dialog
                      fPath1 = null;
                      fPath2 = null;
                      optionPane.setValue(
                              JOptionPane.UNINITIALIZED_VALUE);
                      setVisible(false);
                    }
                }
            }
        });
  }

  //This method reports the two selected file paths, or null if
  //not both are selected.
  public String [] getValidatedText() {
    // Returns both paths without the ".ndb" suffix, or null when either tree has no file chosen.
    if (fPath1 != null && fPath2 != null) {
      String [] as = new String [2];
      as[0] = fPath1;
      as[1] = fPath2;
      return as;
    }
    else {
      return null;
    }
  }


  /**
   * Loads the .dsc description for the node selected in tree treenr (1 or 2) into its text area,
   * after saving the text of the previous selection.
   */
  private void showInfoString (TreePath tp,int treenr,boolean treejunction) {
    //Sets the info string in the correct textarea:
    String str1;
    str1 = "";

    // A path of one component is the root, which has no project above it; the index pathCount-2
    // below needs at least two.
    if (tp.getPathCount() < 2) {
      if (treenr == 1) {
        if (iftr1 != null && 0 < textArea1.getText().length()) {
          iftr1.saveString (textArea1.getText());
        }
        iftr1 = null;
        fPath1 = null;
        str1 = "\nThis is the root of all projects.\n";
        str1+= "You must select a project,\n";
        str1+= "expand it and select a project file.\n\n";
        str1+= "To create a new project or file\n";
        str1+= "cancel this dialog\n";
        str1+= "and select 'New' from the 'File' menu.";
        textArea1.setText(str1);
        return;
      }
      else if (treenr == 2) {
        if (iftr2 != null && 0 < textArea2.getText().length()) {
          iftr2.saveString (textArea2.getText());
        }
        iftr2 = null;
        fPath2 = null;
        str1 = "\nThis is the root of all projects.\n";
        str1+= "You must select a project,\n";
        str1+= "expand it and select a project file.\n\n";
        str1+= "To create a new project or file\n";
        str1+= "cancel this dialog\n";
        str1+= "and select 'New' from the 'File' menu.";
        textArea2.setText(str1);
        return;
      }
    }

    //first save the current info:
    if (iftr1 != null && 0 < textArea1.getText().length()) {
      iftr1.saveString (textArea1.getText());
    }
    if (iftr2 != null && 0 < textArea2.getText().length()) {
      iftr2.saveString (textArea2.getText());
    }

    // For a leaf these are project and file; for a project node they are root and project, so
    // "projectfile" then holds the project name.
    Object os1 = tp.getPathComponent(tp.getPathCount()-2);
    Object os2 = tp.getPathComponent(tp.getPathCount()-1);
      
    String projectname = os1.toString();
    String projectfile = os2.toString();

    if (treenr == 1) {
      iPath1 = Dpath;
      iFile1 = "";
      // Only a leaf sets a file path; for a project the description is kept as Data/<project>.dsc
      // and fPath1 is cleared.
      if (treejunction) {
        iPath1 = Dpath+sep+projectname;
        iFile1 = projectfile + ".dsc";
        fPath1 = Dpath+sep+projectname+sep+projectfile;
      }
      else {
        iPath1 = Dpath;
        iFile1 = projectfile + ".dsc";
        fPath1 = null;
      }
      iftr1 = new
      FileTracker(iPath1,iFile1);
      str1 = iftr1.readString();
      if (str1 != null) {
        textArea1.setText(str1);
      }
      else {
        textArea1.setText("");
      }
    }

    if (treenr == 2) {
      iPath2 = Dpath;
      iFile2 = "";
      // Same rules as for tree 1, applied to the second tree's fields.
      if (treejunction) {
        iPath2 = Dpath+sep+projectname;
        iFile2 = projectfile + ".dsc";
        fPath2 = Dpath+sep+projectname+sep+projectfile;
      }
      else {
        iPath2 = Dpath;
        iFile2 = projectfile + ".dsc";
        fPath2 = null;
      }
      iftr2 = new
      FileTracker(iPath2,iFile2);
      str1 = iftr2.readString();
      if (str1 != null) {
        textArea2.setText(str1);
      }
      else {
        textArea2.setText("");
      }
    }
  }
}
