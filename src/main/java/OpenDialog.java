import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

class OpenDialog extends JDialog {

   private String typedText = null;


   private String Dpath = "";
   String iPath = "", iFile = "";
   private String sep = "",ud = "";
   String fPath = null;
   private String[] pathParts = null;
   private String[] optionLabels = null;
   private FileTracker projects = null;
   private FileTracker opened = null;
   private FileTracker iftr;
   
   JOptionPane optionPane;

   private JTree	tree;
                            
	JTextArea textArea = null;

   /** Creates the reusable dialog. */
   public OpenDialog(Frame aFrame) {
       super(aFrame, true); // modal
       
       
       setTitle("Open an existing project");
       
       setResizable(false);
       
       setModal(true);
       
       String msgString = "";
       pathParts = new String[3];

       sep = System.getProperty("file.separator");
       ud = System.getProperty("user.dir");
		Dpath = ud + sep + "Data";
		
		// Read the project structure from the Data directory:
		
		java.io.File tmpdir = new java.io.File(Dpath);
		// Lists the entries of the Data directory under the working directory; a missing Data
		// directory makes pl null and the loop below fails.
		String[] pl = tmpdir.list(); // project names
		
		// find subdirectories:
		int ndirs = 0, indir = 0;
		// First pass only counts subdirectories so the projects array can be sized exactly; plain
		// files in Data are skipped.
		for (int i = 0; i < pl.length; i++) {
			File fo = new File(Dpath + sep + pl[i]);
			if(fo.isDirectory()) {
				ndirs++;
			}
		}
		// ndirs is the number of existing projects
		if (ndirs == 0) return;
		
		String[] projects = new String[1];
		String[] files = new String[1];
   		if(0 < ndirs) {
   			projects = new String[ndirs];
   		}

		// Second pass fills projects in the same order as the count, so indir ends equal to ndirs.
		for (int i = 0; i < pl.length; i++) {
			File fo = new File(Dpath + sep + pl[i]);
			if(fo.isDirectory()) {
				projects[indir] = pl[i];
				indir++;
			}
		}
		
		// build tree:
		
		DefaultMutableTreeNode	top, 
							p,f;
// build Project tree							
		top = new DefaultMutableTreeNode("Analyze Projects");
		p=null;
		f=null;
		for (int i=0; i<projects.length; i++){
			p = new DefaultMutableTreeNode(projects[i]);
			// find project filenames under "ProjectName" via File.list()
			String dpath = Dpath + sep + projects[i];
			File fpath = new File(dpath);
			// Each project directory is listed again; every regular file ending in ".ndb" becomes
			// a leaf named without that suffix, e.g. "run1.ndb" gives "run1".
			files = fpath.list();
			for (int j=0; j<files.length; j++) {
				File ffo = new File(Dpath + sep + projects[i] + sep + files[j]);
				if (ffo.isFile()) {
					if(files[j].endsWith(".ndb")) {
						// indexOf finds the first ".ndb", so "a.ndb.ndb" gives the leaf "a".
						int s = files[j].indexOf(".ndb");
						String sfile = files[j].substring(0,s);
						f = new DefaultMutableTreeNode(sfile);
						p.add(f);
					}
				}
				
			}
			top.add(p);
		}

		tree = new JTree(top);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Single selection mode means the last selected path component is the only selection; a
		// path root/project/file is a file node, a shorter one a project or the root.
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if(node == null) return; 
				Object nodeInfo = node.getUserObject();
				// A project directory with no ".ndb" files is a leaf too, so the path depth decides.
				if(e.getPath().getPathCount() > 2){
					showInfoString(e.getPath(), true);
				}
				else {
					showInfoString(e.getPath(), false);
				}
			}
   	});	
		textArea = new JTextArea(20,20);
    	textArea.setLineWrap(true);
    	textArea.setWrapStyleWord(true);
		textArea.setToolTipText ( "This is a short info about the project or project file. It can be edited right here...");		
		tree.setToolTipText ( "This is a list of all projects that can be expanded to a list of all project files...");		
			
		JComponent p1 = 	new JScrollPane(tree);
   	JComponent p2 = new JScrollPane(textArea);
   	JSplitPane sPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, p2, p1);
		sPane.setOneTouchExpandable(true);
   	sPane.setDividerLocation(0.5);
		
		// Both scroll panes get the text area's preferred size plus 10 pixels, so the split starts
		// with two equal halves.
		p1.setMinimumSize(new Dimension(textArea.getPreferredSize().width + 10,textArea.getPreferredSize().height + 10));
   	p1.setPreferredSize(p1.getMinimumSize());
   	p2.setMinimumSize(new Dimension(textArea.getPreferredSize().width + 10,textArea.getPreferredSize().height + 10));
   	p2.setPreferredSize(p1.getMinimumSize());
   	
		Object[] array = 
		{"Please expand a project and select a project file to open:",
		sPane};		
       
       // Create an array specifying the number of dialog buttons
		// and their text.
		Object[] options = {"Open", "Cancel"};
		
		//--- Create an optionPane to be used as the
      //--- contents of the dialog.
		optionPane = new JOptionPane(array,
										JOptionPane.QUESTION_MESSAGE, 
                              JOptionPane.YES_NO_OPTION,
                              		null,
                                options,
                                options[0]);
               
      //--- Make this dialog display it.
		setContentPane(optionPane);
		
		
		 //--- Set the defaultcloseoperation
   	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
   	// Closing the window goes through the option pane value so the listener handles it like a
   	// button press.
   	addWindowListener(new WindowAdapter() {
       	public void windowClosing(WindowEvent we) {
 
         	/*
          	 * Instead of calling setVisible(false) directly, set the
          	 * value of the optionPane and let the
          	 * propertyChangeListener deal with the consequences
          	 */
          	optionPane.setValue(new Integer(
                       JOptionPane.CLOSED_OPTION));
       	}
    });
    	
    optionPane.addPropertyChangeListener(new OpenDialogOpenListener(this));
	
	}

	public String getValidatedText() {
		return fPath;
	}                                    


	/**
	 * Saves the description shown for the previous selection, then loads the ".dsc" description of
	 * the new one; the root only gets help text and clears the selection.
	 */
	private void showInfoString(TreePath path, boolean isleaf) {
   	if (path.getPathCount() < 2) {
   		// The text of the previous selection is saved before the help text replaces it.
   		if (iftr != null && 0 < textArea.getText().length()) iftr.saveString( textArea.getText() );
   		textArea.setText("\nThis is the root of all projects.\nYou must select a project,\nexpand it and select a project file.\n\nTo create a new project or file\n"+
   								"cancel this dialog\n"+
   								"and select 'New' from the 'File' menu.");
   		iftr = null;
   		fPath = null;
   	} else { 
   		// Save last data under old path+file
   		if(iftr!=null){
   			// An empty text area is saved as a single space, so a cleared description is still
   			// written.
   			if (0 < textArea.getText().length()) {
   				iftr.saveString( textArea.getText() );
   			} else {
   				iftr.saveString(" ");
   			}
   		}
			
			String ppart="", fpart="";
			// The last two path components give the parent name and the selected name, e.g.
			// ["Analyze Projects","P1","run1"] gives ppart "P1" and fpart "run1".
			ppart = path.getPathComponent(path.getPathCount()-2).toString();
			fpart = path.getPathComponent(path.getPathCount()-1).toString();
			
			iPath = Dpath;
			iFile = "";
			// For a file, the description is Data/P1/run1.dsc and fPath is Data/P1/run1 without
			// the ".ndb" suffix.
			if(isleaf) {
				// a project file has been selected
				iPath = Dpath + sep + ppart;
				iFile = fpart + ".dsc";
				fPath = Dpath + sep + ppart + sep + fpart;
			}
			else {
				// a project has been selected
				iPath = Dpath;
				iFile = fpart + ".dsc";
				fPath=null;
			}
			
			
			iftr = new FileTracker (iPath, iFile );
		
			String ss = iftr.readString();
		
			if(ss!=null) {
 				textArea.setText(ss);
			}
			else {
				textArea.setText("");
				return;
			}
		}
   }
   

}
