/*
 * A modal dialog for choosing two project files to compare. It scans the Data folder under the
 * working directory and shows every subfolder, with its .ndb files beneath it, in two identical
 * trees. Picking a node in either tree saves the text currently in that side's text area to a .dsc
 * description file through FileTracker, then loads the new node's description. On Open, if both
 * sides have a file selected, the edited texts are saved and the dialog hides, and
 * getValidatedText then returns the two chosen paths.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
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

class OpenAnalyze2Dialog extends JDialog
{
  private String typedText = null;
  /**
   * Data folder path without a trailing separator. Every tree path and description path is built
   * on it.
   */
  private String Dpath     = "";
  private String iPath1    = "";
  private String iPath2    = "";
  /**
   * Folder and .dsc file name of the description shown on each side. Open writes the edited text
   * back to them.
   */
  private String iFile1    = "";
  private String iFile2    = "";
  private String sep       = "";
  private String ud        = "";
  /**
   * Full path of the chosen file on each side, without the .ndb ending. It is null until a file
   * node is picked, and is reset to null when the root or a project node is picked, or on Cancel
   * or close.
   */
  private String fPath1    = null;
  private String fPath2    = null;
  private String[] ps      = null;
  private String[] os      = null;
  private FileTracker projects1 = null;
  private FileTracker projects2 = null;
  /**
   * Tracker for the description now shown on each side. It is null while the root hint is shown,
   * so the hint text is never saved as a description.
   */
  private FileTracker iftr1;
  private FileTracker iftr2;

  //Declare the objects for the panels:
  JOptionPane optionPane;

  //Declare text fields for comments
  private JTextArea textArea1 = null;
  private JTextArea textArea2 = null;

  /**
   * Returns the pair only when both sides hold a file, for example {".../Data/alpha/run1",
   * ".../Data/beta/run2"}; after Cancel or closing the window both paths are null, so the result
   * is null.
   */
  public String[] getValidatedText() 
  {
    if (fPath1 == null || fPath2==null)
    {
      return null;
    }
    else
    {
      String[] t=new String[2];
      t[0]=fPath1;
      t[1]=fPath2;
      return t;
    }
  }

  /**
   * Builds the trees from the file system once, when the dialog is made, so projects added later
   * appear only in a new dialog.
   */
  public OpenAnalyze2Dialog(Frame aFrame)
  {
    super(aFrame, true);
    this.setTitle("Open 2 existing projects to analyze against each other");
    this.setResizable(false);
    this.setModal(true);
    String msgString1 = "";

    ps = new String[3];

    // find all files in the Data directory
    sep=System.getProperty("file.separator");
    ud =System.getProperty("user.dir");
    Dpath = ud+sep+"Data";
    String[] allfiles = (new File(Dpath)).list();
    // find the number of directories for projects
    int i;
    int k=0;

    // The first pass only counts subfolders, so the projects array can be made at its exact size
    // before the second pass fills it.
    for (i=0;i<allfiles.length;i++)
    {
      if (new File(Dpath+sep+allfiles[i]).isDirectory())
      {
        k++;
      }
    }
    // With no project directories, projects is empty and the trees hold only their root nodes.
    String[] projects    = new String[0];
    String[] projectfile = new String[1];
    if (k>0) projects      = new String[k];

    // now put the directory names into projects 
    k=0;
    for (i=0;i<allfiles.length;i++)
    {
      if (new File(Dpath+sep+allfiles[i]).isDirectory())
      {
        projects[k]=allfiles[i];
        k++;
      }
    }

    int j;
    DefaultMutableTreeNode projectNode1;
    DefaultMutableTreeNode projectNode2;

    //-------------------------------------------------------------------------
    // Prepare trees with all the projects in the Data directory:

    //create the root nodes
    DefaultMutableTreeNode top1 = new DefaultMutableTreeNode("Analyze Projects (List 1)");
    DefaultMutableTreeNode top2 = new DefaultMutableTreeNode("Analyze Projects (List 2)");

    int m=0;
    // Each project gets two separate node objects, because a DefaultMutableTreeNode can belong to
    // only one parent and so cannot be shared by both trees.
    for (i=0;i<projects.length;i++)
    {
      projectNode1 = new DefaultMutableTreeNode(projects[i]);
      projectNode2 = new DefaultMutableTreeNode(projects[i]);
      projectfile  = new File(Dpath+sep+projects[i]).list();
      for (j=0;j<projectfile.length;j++)
      {
        // Only regular files are listed, so a subfolder whose name ends in .ndb is skipped.
        if (new File(Dpath+sep+projects[i]+sep+projectfile[j]).isFile())
        {
          if (projectfile[j].endsWith(".ndb") )
          {
            msgString1 = projectfile[j];
            // The name is cut at the first ".ndb", for example "run1.ndb" becomes "run1". That
            // name is used later both for the .dsc file and for the returned path.
            String nameOfProject = msgString1.substring(0,msgString1.indexOf(".ndb"));
            projectNode1.add(new DefaultMutableTreeNode(nameOfProject));
            projectNode2.add(new DefaultMutableTreeNode(nameOfProject));
          }
        }
      }
      top1.add(projectNode1);
      top2.add(projectNode2);
    }     
    //-------------------------------------------------------------------------

    JTree tree1 = new JTree(top1);
    JTree tree2 = new JTree(top2);
    // With single selection, the last selected path component is the one selected node, which the
    // listeners rely on.
    tree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree2.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree1.addTreeSelectionListener(new TreeSelectionListener() 
          {
             public void valueChanged(TreeSelectionEvent evt) 
             {
               // This is null when the selection is cleared, and then there is nothing to show.
               DefaultMutableTreeNode selectedNode =(DefaultMutableTreeNode)tree1.getLastSelectedPathComponent();
               if(selectedNode == null)  return;

               // get the user object of the selected node in the tree
               selectedNode.getUserObject();
               
               // The path depth decides whether a real project file (root/project/file) or a
               // project folder was picked; only a file sets fPath1.
               showInfoString(evt.getPath(),1,evt.getPath().getPathCount() > 2);
             }
          }
    );

    tree2.addTreeSelectionListener(new TreeSelectionListener() 
          {
             public void valueChanged(TreeSelectionEvent evt) 
             {
               DefaultMutableTreeNode selectedNode =(DefaultMutableTreeNode)tree2.getLastSelectedPathComponent();
               if(selectedNode == null)  return;

               // get the user object of the selected node in the tree
               selectedNode.getUserObject();
               
               // Same as tree 1, but it feeds the second text area and fPath2.
               showInfoString(evt.getPath(),2,evt.getPath().getPathCount() > 2);
             }
          }
    );

    //==========================================================================
    // Now create the textArea for user input
    textArea1 = new JTextArea(20,15);
    textArea1.setLineWrap(true);
    textArea1.setWrapStyleWord(true);
    textArea2 = new JTextArea(20,15);
    textArea2.setLineWrap(true);
    textArea2.setWrapStyleWord(true);

    textArea1.setToolTipText("This is a short info about the project or project file (#1). "+
                             "It can be edited right here...");
    tree1.setToolTipText("This is a list of all projects that can be expanded to a list of all project files...");
    textArea2.setToolTipText("This is a short info about the project or project file (#2). "+
                             "It can be edited right here...");
    tree2.setToolTipText("This is a list of all projects that can be expanded to a list of all project files...");

    JComponent tree_component1     = new JScrollPane(tree1);
    JComponent text_area_component1= new JScrollPane(textArea1);
    JComponent tree_component2     = new JScrollPane(tree2);
    JComponent text_area_component2= new JScrollPane(textArea2);

    JSplitPane splitPane_1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree_component1, text_area_component1);
    splitPane_1.setOneTouchExpandable(true);
    splitPane_1.setDividerLocation(0.5);
    // The second pair is put in mirrored order (text, then tree), so the two trees sit on the
    // outer edges and the two text areas meet in the middle.
    JSplitPane splitPane_2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, text_area_component2, tree_component2);
    splitPane_2.setOneTouchExpandable(true);
    splitPane_2.setDividerLocation(0.5);

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane_1, splitPane_2);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerLocation(0.5);

    //Provide minimum sizes for the two components in the split pane
    text_area_component1.setMinimumSize(new Dimension(textArea1.getPreferredSize().width+10,textArea1.getPreferredSize().height+10));
    text_area_component1.setPreferredSize(text_area_component1.getMinimumSize());
    tree_component1.setMinimumSize(new Dimension(textArea1.getPreferredSize().width+10,textArea1.getPreferredSize().height+10));
    tree_component1.setPreferredSize(text_area_component1.getMinimumSize());

    //Provide minimum sizes for the two components in the split pane
    text_area_component2.setMinimumSize(new Dimension(textArea2.getPreferredSize().width+10,textArea2.getPreferredSize().height+10));
    text_area_component2.setPreferredSize(text_area_component2.getMinimumSize());
    tree_component2.setMinimumSize(new Dimension(textArea2.getPreferredSize().width+10,textArea2.getPreferredSize().height+10));
    tree_component2.setPreferredSize(text_area_component2.getMinimumSize());

    
    //-------------------------------------------------------------------------
    //Create an array of the text and components to be displayed.
    String msgString2 = "Please expand the projects and select 2 project files to analyze against each other:";
    String cancelString = "Cancel";
    String openString = "Open";
    Object[] array = {msgString2, splitPane};

    //Create an array specifying the number of dialog buttons and their text.
    Object[] options = {openString, cancelString};

    //Create the JOptionPane.
    optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);

    //Make this dialog display it.
    setContentPane(optionPane);

    //Handle window closing correctly.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    // Closing the window sets an Integer value rather than "Open", so the property listener treats
    // it exactly like Cancel.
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

    //Register an event handler that reacts to option pane state changes.
    optionPane.addPropertyChangeListener(new PropertyChangeListener() 
    {
      public void propertyChange(PropertyChangeEvent e) 
      {
        String prop = e.getPropertyName();

        // Changes that arrive while the dialog is hidden, or from other sources, are ignored.
        if (isVisible() && (e.getSource() == optionPane)) {
          Object value = optionPane.getValue();

          // The resets below fire change events of their own, and those come back here and must do
          // nothing.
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
            // Both paths being set means the last pick in each tree was a file node, so
            // iPath/iFile point to that file's .dsc.
            if ( (fPath1 != null) && (fPath2 != null) )
            {
              // save last comments
              String comment = textArea1.getText();
              iftr1 = new FileTracker(iPath1,iFile1);
              // Empty text is not saved, so an existing description is never overwritten with
              // nothing.
              if (comment != null && !comment.equals(""))
              {
                iftr1.saveString(comment);
              }
              comment = textArea2.getText();
              iftr2 = new FileTracker(iPath2,iFile2);
              if (comment != null && !comment.equals(""))
              {
                iftr2.saveString(comment);
              }
              
              // Hiding the modal dialog lets the caller's setVisible(true) return, and the caller
              // can then read getValidatedText.
              setVisible(false);
            } 
            // If both sides are missing, the two error messages appear one after the other.
            if (fPath1 == null)
            {
              JOptionPane.showMessageDialog(OpenAnalyze2Dialog.this,
                                            "Sorry,\n"+
                                            "there is no\n"+
                                            "1. project file selected.\n"+
                                            "Please select a file name.",
                                            "Try again",
                                            JOptionPane.ERROR_MESSAGE);
              optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            }
            
            if (fPath2 == null)
            {
              JOptionPane.showMessageDialog(OpenAnalyze2Dialog.this,
                                            "Sorry,\n"+
                                            "there is no\n"+
                                            "2. project file selected.\n"+
                                            "Please select a file name.",
                                            "Try again",
                                            JOptionPane.ERROR_MESSAGE);
              optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            }
          } 
          else 
          { //user closed dialog or clicked cancel
            // Clearing both paths makes getValidatedText return null for Cancel and for closing
            // the window.
            fPath1 = null;
            fPath2 = null;
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            setVisible(false);
          }
        }
      }
    });
  }

  /**
   * The list argument (1 or 2) picks which side's fields and text area are updated. isLeaf tells a
   * file node (path depth 3) from a project node (depth 2).
   */
  private void showInfoString(TreePath path, int list, boolean isLeaf)
  {
    String projectName;
    String fileName;
    int pc = path.getPathCount();

    // A path of length 1 is the root, which has no project or file, so the text shown before is
    // saved, the selection is cleared and only a hint is shown.
    if(path.getPathCount() < 2) 
    {
      // root selected: show a hint in the text area
      if (list == 1) 
      {
        // The user's edits are saved before the hint text replaces them.
        if (iftr1 != null && 0 < textArea1.getText().length())
        {
          iftr1.saveString(textArea1.getText());
        }
        textArea1.setText("\n" + "This is the root of all projects." +
                          "\n" + "You must select a project," +
                          "\n" + "expand it and select a project file." +
                          "\n" + "\n" +
                          "To create a new project or file" +
                          "\n" + "cancel this dialog" +
                          "\n" + "and select 'New' from the 'File' menu.");

        iftr1 = null;
        fPath1 = null;
	return;
      }
      else if (list == 2) 
      {
        if (iftr2 != null && 0 < textArea2.getText().length())
        {
          iftr2.saveString(textArea2.getText());
        }
        textArea2.setText("\n" + "This is the root of all projects." +
                          "\n" + "You must select a project," +
                          "\n" + "expand it and select a project file." +
                          "\n" + "\n" +
                          "To create a new project or file" +
                          "\n" + "cancel this dialog" +
                          "\n" + "and select 'New' from the 'File' menu.");
        iftr2 = null;
        fPath2 = null;
	return;
      }
    }

    // first save last info text
    if (iftr1 != null) 
    {
      // The open texts of both sides are saved on every pick in either tree, so edits on the other
      // side are not lost.
      if (0 < textArea1.getText().length())
      {
        iftr1.saveString(textArea1.getText()); 
      }
    }
    if (iftr2 != null) 
    {
      if (0 < textArea2.getText().length())
      {
        iftr2.saveString(textArea2.getText()); 
      }
    }

    // These are the parent and the last node of the path. For root/alpha/run1, projectName is
    // "alpha" and fileName is "run1". For root/alpha, projectName is the root label and fileName
    // is "alpha".
    projectName = path.getPathComponent(pc-2).toString();
    fileName    = path.getPathComponent(pc-1).toString();

    if (list==1)
    {
      iPath1 = Dpath;
      iFile1 = "";
      if (isLeaf)
      {
        // For a file, the description is Data/alpha/run1.dsc and the chosen path is
        // Data/alpha/run1.
        iPath1 = Dpath+sep+projectName;
        iFile1 = fileName+".dsc"; 
        fPath1 = Dpath+sep+projectName+sep+fileName;
      }
      else
      {
        // For a project node, the description lives directly in Data as alpha.dsc, and nothing is
        // selected for comparison.
        iPath1 = Dpath;
        iFile1 = fileName+".dsc"; 
        fPath1 = null;
      }
      iftr1 = new FileTracker(iPath1,iFile1);
      // A null read (no description yet) shows an empty area, so text from the node picked before
      // does not stay on screen.
      String s=iftr1.readString();
      if (s != null)
        textArea1.setText(s);
      else
        textArea1.setText("");
    }

    // Same as side 1, but it sets the second side's fields.
    if (list==2)
    {
      iPath2 = Dpath;
      iFile2 = "";
      if (isLeaf)
      {
        iPath2 = Dpath+sep+projectName;
        iFile2 = fileName+".dsc"; 
        fPath2 = Dpath+sep+projectName+sep+fileName;
      }
      else
      {
        iPath2 = Dpath;
        iFile2 = fileName+".dsc"; 
        fPath2 = null;
      }
      iftr2 = new FileTracker(iPath2,iFile2);
      String s=iftr2.readString();
      if (s != null)
        textArea2.setText(s);
      else
        textArea2.setText("");
    }
  }
}
