/*
 * Shows a modal chooser of the project files stored under the Data directory so the user can pick
 * files to export and edit a note for each. The constructor lists each subdirectory of Data as a
 * project node and each .ndb file inside it as a child node. It places an editable note area and
 * the tree in a split pane inside a JOptionPane with Export and Cancel. The tree listener keeps
 * selectedPaths in step with the selection and calls showInfoString, which saves the previous note
 * and loads the next one. Callers read getValidatedText after the modal show returns.
 */
import java.awt.Dimension;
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

class TeamExportDialog extends JDialog {
	private String typedText = null;
	private String dataPath = "";
	/**
	 * Directory and .dsc file name of the note now shown; set by showInfoString and reused on
	 * Export to save the text area.
	 */
	private String infoPath = "";
	private String infoFile = "";
	private String separator = "";
	private String userDir = "";
	/**
	 * Entries take the form project + separator + file name; null while nothing valid is selected
	 * or after Cancel.
	 */
	private String [] selectedPaths = null;
	private String [] pathList = null;
	private String [] os = null;
	private FileTracker projects = null;
	private FileTracker opened = null;
	/**
	 * Tracker of the note shown in the text area; null before any selection and after the root is
	 * chosen, so no note is saved then.
	 */
	private FileTracker infoTracker = null;

	private JTextArea textArea = null;

	JOptionPane optionPane;

	/** Returns the selected project file paths,
	 * or null if the dialog was cancelled.
	 */
	public String[] getValidatedText() {
		return selectedPaths;
	}

	/** Creates the reusable dialog. */
	public TeamExportDialog (Frame aFrame) {
		super(aFrame, true);

		setTitle("Export an existing project");
		setResizable(false);
		setModal(true);
		String buf = "";
		pathList = new String[3];
		separator = System.getProperty("file.separator");
		userDir = System.getProperty("user.dir");
		dataPath = new StringBuffer().append(userDir).append(separator).append("Data").toString();
		File projectDir = new File(dataPath);
		String [] list = projectDir.list();
		int i = 0;
		int p = 0;
		// scan the Data directory for projects
		for(i = 0; i < list.length; i++) {
			File dir = new File(new StringBuffer().append(dataPath).append(separator).append(list[i]).toString());
			if(dir.isDirectory()) {
				p += 1;
			}//if
		}//for
		// With no project subdirectory, no tree, option pane or listeners are built and the
		// content pane is left unset.
		if(p != 0) {
			String [] projects = new String[1];
			String [] opened = new String[1];
			if(0 < p) {
				projects = new String [p];
			}//if
			int j = 0;
			// scan the Data directory again and build up the project list
			for(i = 0; i < list.length; i++) {
				File dir = new File(new StringBuffer().append(dataPath).append(separator).append(list[i]).toString());
				if(dir.isDirectory()) {
					projects[j] = list[i];
					j++;
				}//if
			}//for
			// create the project manager tree
			DefaultMutableTreeNode top = new DefaultMutableTreeNode("Analyze Projects");
			DefaultMutableTreeNode category = null;
			DefaultMutableTreeNode subcategory = null;
			i = 0;
			while(i < projects.length) {

				category = new DefaultMutableTreeNode(projects[i]);
				File projectPath = new File(new StringBuffer().append(dataPath).append(separator).append(projects[i]).toString());
				String [] projectFiles = projectPath.list();
				for(int ii = 0; ii < projectFiles.length; ii++) {
					File dfile = new File(new StringBuffer().append(dataPath).append(separator).append(projects[i]).append(separator).append(projectFiles[ii]).toString());
					// Only regular files ending in .ndb become leaves, shown without the
					// extension: 'run1.ndb' shows as 'run1'. A project with no such file still
					// gets a node.
					if(dfile.isFile() && projectFiles[ii].endsWith(".ndb")) {
						int i2 = projectFiles[ii].indexOf(".ndb");
						String projectFileName = projectFiles[ii].substring(0, i2);
						category.add(new DefaultMutableTreeNode(projectFileName));
					}//if
				}//for ii
				top.add(category);
				i++;
			}//while
		final JTree tree = new JTree(top);
		// Discontiguous selection lets the user pick several files, possibly across projects.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (node == null) return;
				TreePath selectedPaths1[] = tree.getSelectionModel().getSelectionPaths();
				// Rebuilt from the whole selection on each change, not only from the newly clicked
				// node.
				selectedPaths = new String[selectedPaths1.length];
				for(int j = 0; j < selectedPaths1.length; j++) {
					// Joins the last two path components: root/'ProjA'/'run1' gives 'ProjA' +
					// separator + 'run1'. Math.max keeps the index at zero for the one-component
					// root path.
					selectedPaths[j] = new StringBuffer().append(selectedPaths1[j].getPathComponent(Math.max(0, selectedPaths1[j].getPathCount()-2)).toString()).append(separator).append(selectedPaths1[j].getPathComponent(selectedPaths1[j].getPathCount()-1).toString()).toString();
				}//for j
				Object nodeInfo = node.getUserObject();
				// Depth is read from the changed path: three components mean root/project/file,
				// and fewer mean a project or the root.
				if (e.getPath().getPathCount() > 2) {
					// a project file name (root/project/file) has been selected
					showInfoString(e.getPath(), true);
				} else {
					// a project name has been selected
					selectedPaths = null;
					JOptionPane.showMessageDialog(TeamExportDialog.this, "Sorry,\nYou cannot select entire projects --\nplease select data files.\n ", "Try again", JOptionPane.ERROR_MESSAGE);
					// Resetting the value lets the option pane fire a change again on the next
					// button press; the property listener ignores the reset itself.
					optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
					showInfoString(e.getPath(), false);
				}//if else
			}//valueChanged
		});
		textArea = new JTextArea(20, 20);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setToolTipText("This is a short info about the project or project file. It can be edited right here...");
		tree.setToolTipText("This is a list of all projects that can be expanded to a list of all project files...");

		JComponent treeView = new JScrollPane(tree);
		JScrollPane textView = new JScrollPane(textArea);
		JSplitPane splitPane = new JSplitPane(
									JSplitPane.HORIZONTAL_SPLIT,
						 		    textView,
									treeView);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(0.5);
		Dimension minimumSize = textArea.getMinimumSize();
		treeView.setMinimumSize(minimumSize);
		Dimension preferredSize = textArea.getPreferredSize();
		treeView.setPreferredSize(preferredSize);

			Object[] array = {"Please expand a project and select a project file to export to a team:", splitPane};
			Object[] options = {"Export", "Cancel"};

			optionPane = new JOptionPane(array,
									JOptionPane.QUESTION_MESSAGE,
									JOptionPane.YES_NO_OPTION,
									null,
									options,
									options[0]);

			setContentPane(optionPane);
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			// Closing is routed through the option pane: the window listener sets CLOSED_OPTION,
			// which reaches the cancel branch below.
			addWindowListener(new TeamExportWindowListener(this));
			optionPane.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					String prop = e.getPropertyName();

					// Any property change from the visible pane is handled, not only value
					// changes, so the value is read afresh each time.
					if(isVisible() && (e.getSource() == optionPane)) {
						Object value = optionPane.getValue();

						if (value == JOptionPane.UNINITIALIZED_VALUE) {
							//ignore reset
							return;
						}
						// Any value other than Export, such as Cancel or the Integer set on window
						// close, falls to the cancel branch.
						if (value.equals("Export")) {
							if(selectedPaths != null) {
								String notes = textArea.getText();
								// Notes go to the .dsc file last chosen by showInfoString, the one
								// whose text the area holds; empty text is not written.
								FileTracker fileDescriptor = new FileTracker(infoPath, infoFile);
								// save the notes attached to the file or project
								if(notes != null && !notes.equals("")) {
									fileDescriptor.saveString(notes);
								}//if
								setVisible(false);
							}//if
							if(selectedPaths == null) {
								JOptionPane.showMessageDialog(TeamExportDialog.this, "Sorry,\nthere is no\nproject file selected.\nPlease select a file name.", "Try again", JOptionPane.ERROR_MESSAGE);
								// Without this reset a second Export click would not change the
								// value, and no event would follow.
								optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
							}//if
						} else {
							// Cancel leaves selectedPaths null, so getValidatedText reports the
							// dialog as cancelled.
							selectedPaths = null;
							optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
							setVisible(false);
						}//if else
					}//if
				}//propertyChange
			});
		}//if p != 0

	}//Constructor

	private void showInfoString(TreePath selectedPath, boolean flag) {

		// Only the root has fewer than two components; the text of the previous node is saved, and
		// infoTracker is cleared before the help text is shown.
		if (selectedPath.getPathCount() < 2) {
			// the root of all projects has been selected
			if(infoTracker != null && 0 < textArea.getText().length()) {
				infoTracker.saveString(textArea.getText());
			}//if
			infoTracker = null;
			textArea.setText("\nThis is the root of all projects.\nYou must select a project,\nexpand it and select a project file.\n\nTo create a new project or file\ncancel this dialog\nand select 'New' from the 'File' menu.");
			return;
		}
		// if there is something in the textArea, update the project notes
		if(infoTracker != null && 0 < textArea.getText().length()) {
			infoTracker.saveString(textArea.getText());
		}//if
		// For root/'ProjA'/'run1' this gives projectPath 'ProjA' and fileName 'run1'; for
		// root/'ProjA' it gives the root name and 'ProjA'.
		String projectPath = selectedPath.getPathComponent(selectedPath.getPathCount()-2).toString();
		String fileName = selectedPath.getPathComponent(selectedPath.getPathCount()-1).toString();
		infoPath = dataPath;
		infoFile = "";
		// A file note lives beside the data, e.g. Data/ProjA/run1.dsc; a project note lives in
		// Data itself, e.g. Data/ProjA.dsc.
		if(flag) {
			infoPath = new StringBuffer().append(dataPath).append(separator).append(projectPath).toString();
			infoFile = new StringBuffer().append(fileName).append(".dsc").toString();
		} else {
			infoPath = dataPath;
			infoFile = new StringBuffer().append(fileName).append(".dsc").toString();
		}//if else
		// The new tracker is kept so the next selection change or Export can write the edited text
		// back.
		infoTracker = new FileTracker(infoPath, infoFile);
		String info = infoTracker.readString();
		// A null read, as when no note exists yet, clears the area so the previous node's text is
		// not saved into this one.
		if(info != null) {
			textArea.setText(info);
		} else {
			textArea.setText("");
		}//if else
	}//showInfoString
}//class
