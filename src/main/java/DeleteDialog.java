import java.awt.Frame;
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

/**
 * A Panel to select the input options
 *
 */
class DeleteDialog extends JDialog {

  private String typedText    = null;
  /**
   * Projects are the subdirectories of user.dir/Data, and project files are the *.ndb files in
   * those directories.
   */
  private String Dpath = "";
  private String iPath = "";
  private String iFile = "";
  private String sep   = "";
  private String ud    = "";
  private String fPath = null;
  private String[] parts = null;
  private String[] options = null;
  private FileTracker projects = null;
  private FileTracker opened = null;
  private FileTracker iftr = null;
  JOptionPane optionPane;
  private JTextArea textArea = null;

  /**
   * Returns the path of the selected project file,
   * or null if no file was chosen.
   */
  public String getValidatedText() {
   return fPath;
  }

  /**
   * DeleteDialog creates a dialog of all project files and lets the user
   * choose one file. The chosen file is returned if it exists.
   * @param: Frame aFrame for parent frame
   */
  public DeleteDialog(Frame aFrame) {
	super(aFrame, true);
	setTitle("Delete an existing project file");
	setResizable(false);
	setModal(true);
	parts = new String[3];

	// read all directories in the data directory and search for project files
	sep = System.getProperty("file.separator");
	ud	= System.getProperty("user.dir");

	Dpath = ud+sep+"Data";
	File dataDir = new File(Dpath);		// data directory
	// list() returns null when the Data directory is missing, and the loop below needs it to
	// exist.
	String[] mainPaths = dataDir.list();
	int i = 0;
	int j = 0;
	for(i = 0; i < mainPaths.length; i++) {
      if(new File(Dpath+sep+mainPaths[i]).isDirectory())  j++;
	}
	if(j == 0) fPath = null;
	String[] projectNames = new String[0];
	// When there are no projects, projectNames stays empty and no project node is built.
	String[] projectPaths = new String[1];
	if(j > 0) projectNames = new String[j];
	int k = 0;
	for(i = 0; i < mainPaths.length; i++) {
	  if(new File(Dpath+sep+mainPaths[i]).isDirectory())  {
		projectNames[k] = mainPaths[i];
    	k++;
	  }
    }
	// create the project tree under the root project named 'Analyze Projects'
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("Analyze Projects");
	DefaultMutableTreeNode projectNode = null;
	DefaultMutableTreeNode fileNode = null;
	String[] fileList = null;
	File currentDir = null;
    for(i = 0; i < projectNames.length; i++) {
	  projectNode = new DefaultMutableTreeNode(projectNames[i]);
	  currentDir = new File(Dpath+sep+projectNames[i]);
	  // A project directory that cannot be listed returns null here.
	  fileList = currentDir.list();
	  for(j = 0; j < fileList.length; j++) {
        if(new File(Dpath+sep+projectNames[i]+sep+fileList[j]).isFile()) {
		  if(fileList[j].endsWith(".ndb")) {
			// The tree shows the name without the .ndb extension, so fPath built from it carries
			// no extension either.
			String tName = fileList[j].substring (0, fileList[j].indexOf(".ndb"));
			fileNode = new DefaultMutableTreeNode(tName);
			projectNode.add(fileNode);
		  }//if ndb
		}//if file
	  }//for j
	  root.add(projectNode);
	}

	// Create a JTree and tell it to display our model
    final JTree tree = new JTree(root);
    // Only allow to select one line as a time
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Add a tree selection listener that will show the selected node.
    tree.addTreeSelectionListener(new TreeSelectionListener() {
          public void valueChanged(TreeSelectionEvent e) {
            DefaultMutableTreeNode node =
              (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
            if (node == null) return;
            Object nodeInfo = node.getUserObject();
            // A path root/project/file is taken as a project file, and a shorter one as a project,
            // so an empty project is handled like a project.
            if (e.getPath().getPathCount() > 2) {
              showInfoString(e.getPath(), true);
            } else {
              showInfoString(e.getPath(), false);
            }
	  	  }
        });

	// main panel for all objects
	textArea = new JTextArea(20, 20);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
	textArea.setToolTipText("This is a short info about the "+
							"project or project file. It can "+
							"be edited right here...");
	tree.setToolTipText("This is a list of all projects that "+
						"can be expanded to a list of all "+
						"project files...");
	JComponent treePanel = new JScrollPane(tree);
	JScrollPane textPanel = new JScrollPane(textArea);
	JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, textPanel, treePanel);
	splitPanel.setOneTouchExpandable(true);
	splitPanel.setDividerLocation(0.5);
    // The tree pane is sized like the text area so the split starts out even.
    treePanel.setMinimumSize(textArea.getMinimumSize());
    treePanel.setPreferredSize(textArea.getPreferredSize());

    Object[] array =
	  {"Please expand a project and select a project file to delete:",
	   splitPanel
	  };


    //Create an array specifying the number of dialog buttons
    //and their text.
    Object[] buttonNames =	 { "Delete", "Cancel" };

    //Create the JOptionPane.
    optionPane = new JOptionPane(array,
                                JOptionPane.QUESTION_MESSAGE,
								JOptionPane.YES_NO_OPTION,
								null,
                                buttonNames,
                                buttonNames[0]);


    //Make this dialog display it.
    setContentPane(optionPane);


    //Handle window closing correctly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new DeleteDialogWindowListener(this));

    //Handle a message on the dialog.
    optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (isVisible()
                 && (e.getSource() == optionPane)){
                   Object value = optionPane.getValue();

                   if (value == JOptionPane.UNINITIALIZED_VALUE) {
                       //ignore reset
                       return;
                   }

                    //Reset the JOptionPane's value.
                    //If you don't do this, then if the user
                    //presses the same button next time, no
                    //property change event will be fired.
                  if (value.equals("Delete")) {
				   	// A Delete press only hides the dialog once something has been selected. First
				   	// it saves the edited description into the selected item's .dsc file.
				   	if(fPath != null) {
						String infoText = textArea.getText();
						FileTracker ntr = null;
						ntr = new FileTracker(iPath, iFile);
						// is there some text in the text area
						if(infoText != null && !infoText.equals("")) {
							// save the description before you exit the dialog
							ntr.saveString(infoText);
						}
						setVisible(false);
				   	}//if fPath
				   	if(fPath == null) {
				   	    JOptionPane.showMessageDialog(DeleteDialog.this,
            				      	"Sorry,\n"+
            					    "there is no\n"+
            					    "project file selected.\n"+
            					    "Please select a file name.", 
            					    "Try again",
            					    JOptionPane.ERROR_MESSAGE);
					    // The reset keeps the dialog open and lets the same Delete button fire
					    // again after the error is shown.
					    optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
				   	}
		  		} else { //user closed dialog or clicked cancel
                    // fPath null tells getValidatedText's caller that the dialog was cancelled.
                    fPath = null;
					optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
					setVisible(false);
                 }
                }
            }
        });
  }//constructor



  /**
   * shows a description of the selected project of project file
   * @param: TreePath path is the selction path
   * @param: boolean isStringNode is true if node is a project file
   */
  private void showInfoString(TreePath path, boolean isStringNode) {

	// Only the root is selected here, so nothing is to be deleted: the text of the previous
	// selection is saved, and iftr and fPath are cleared.
	if(path.getPathCount() < 2) {
	  String infoString =
		"\n" +
	"This is the root of all projects.\n" +
	"You must select a project,\n" +
	"expand it and select a project file.\n" +
	"\n" +
	"To create a new project or file\n" +
	"cancel this dialog\n" +
	"and select 'New' from the 'File' menu.";
	  if(iftr != null && 0 < textArea.getText().length())
		iftr.saveString(textArea.getText());
	  iftr = null;
	  textArea.setText(infoString);
	  fPath = null;
	  return;

	}

	// The text of the previous selection is written back before the area is refilled, so switching
	// nodes keeps the edits. Text that has been emptied is not saved.
	if(iftr != null) {
	  // checks if there is some text in the text area to be saved
	  if(0 < textArea.getText().length())
		iftr.saveString(textArea.getText());
	}

    String projectPath = path.getPathComponent(path.getPathCount() - 2).toString();
    String fileName = path.getPathComponent(path.getPathCount() - 1).toString();
	iPath = Dpath;
	iFile = "";
    // Files live under Data/project. A selected project maps to Data/project, and its description
    // sits next to it in Data.
    if (isStringNode) {
      iPath = Dpath+sep+projectPath;
      iFile = fileName+".dsc";
	  fPath = Dpath+sep+projectPath+sep+fileName;
    } else {
      iPath = Dpath;
      iFile = fileName+".dsc";
	  fPath = Dpath+sep+fileName;
    }
	// iftr points at the new selection's .dsc file, and the next selection change saves edits back
	// to it.
	iftr = new FileTracker(iPath, iFile);
    String infoString = iftr.readString();

    if(infoString != null) {
	  textArea.setText(infoString);
    } else {
      textArea.setText("");
    }
  }//showInfoString

}//DeleteDialog
