/*
 * Shows a modal form where the user enters a mean and a standard deviation for each function
 * argument of the active data file. Each pair is stored in its own file under the project path
 * through FileTracker. The constructor builds the GridBag layout, loads the pair for the first
 * selected argument and records that argument in prevSel. Picking another argument checks the
 * fields and saves them under the previous argument. It then loads the new one. The close button
 * checks and saves the same way and then closes the dialog. prevSel is the shared state that says
 * which argument the visible fields belong to.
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

class MeanValueDialog extends JDialog implements ActionListener {

	/**
	 * prevSel holds the argument name in file form, trimmed with spaces turned into underscores,
	 * whose values the text fields currently show.
	 */
	private String pname=""; private String fname=""; private String prevSel=""; private String[] args=null;
	private JTextField mField=null; private JTextField sField=null;	private JComboBox jcb=null; private JComboBox bcb=null;
	private int oldSeli=-1; private boolean ignoreChange=false;
		
	public MeanValueDialog(Frame frm, String projectPath, String activeFile,String[] arguments) {
		super(frm,true);
		pname=projectPath;
		fname=activeFile;
		args=arguments;
		
		setTitle("Mean and standard deviation");
		setResizable(false);
		
		String sep=System.getProperty("file.separator");		
		System.getProperty("user.dir");
		// The end index reduces to pname.length() because the second term is multiplied by zero,
		// so "/data/proj1" yields "proj1".
		String projectName=pname.substring(pname.lastIndexOf(sep)+1,pname.length()-0*pname.lastIndexOf(sep));
		
		
		
		JPanel cp=new JPanel();
		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		
		c.fill=GridBagConstraints.HORIZONTAL;
		
		cp.setLayout(gridbag);
		
		
		JLabel jl0=new JLabel("To manually enter the mean value and the standard deviation for the "+projectName +" project,");		
		c.gridwidth=2;
		
		c.gridx=0;
		c.gridy=0;
		gridbag.setConstraints(jl0,c);
		cp.add(jl0);
		
		JLabel jl01=new JLabel("("+fname+" data file) select the argument...");		
		c.gridwidth=2;
		
		c.gridx=0;
		c.gridy=1;
		gridbag.setConstraints(jl01,c);
		cp.add(jl01);
		
		
		JLabel jl1=new JLabel("Function argument: ");
		jl1.setHorizontalAlignment(JLabel.RIGHT);
		jl1.setToolTipText("<html><p>Please select the <b>argument</b> for<br>that the mean and standard deviation should be entered.</p></html>");
		c.gridx=0;
		c.gridy=2;
		c.gridwidth=1;
		gridbag.setConstraints(jl1,c);
		cp.add(jl1);
		
		c.gridwidth=1;
		// Each change of selection, including one made by setSelectedItem, sends the "newarg"
		// command to actionPerformed.
		jcb=new JComboBox(args);
		jcb.setActionCommand("newarg");
		
		jcb.addActionListener(this);
		jcb.setEditable(false);
		jcb.setToolTipText("<html><p>Please select the <b>argument</b> for<br>that the mean and standard deviation should be entered.</p></html>");
		c.gridx=1;
		c.gridy=2;					
		gridbag.setConstraints(jcb,c);
		cp.add(jcb);
		
		
		JLabel jl2=new JLabel("...and enter the mean and stand. dev.");
		
		c.gridx=0;
		c.gridy=3;
		c.gridwidth=2;		
		gridbag.setConstraints(jl2,c);
		cp.add(jl2);
		
		c.gridwidth=1;
		JLabel jl3=new JLabel("mean: ");
		jl3.setHorizontalAlignment(JLabel.RIGHT);
		jl3.setToolTipText("<html><p>Please enter<br>the mean </p></html>");
		c.gridx=0;
		c.gridy=4;
		gridbag.setConstraints(jl3,c);
		cp.add(jl3);
		
		mField=new JTextField();
		mField.setEditable(true);	
		mField.setToolTipText("<html><p>Please enter<br>the mean </p></html>");
		c.gridx=1;
		c.gridy=4;
		c.gridwidth=1;
		gridbag.setConstraints(mField,c);
		cp.add(mField);
		
		c.gridwidth=1;
		JLabel jl4=new JLabel("stand. dev.: ");
		
		jl4.setHorizontalAlignment(JLabel.RIGHT);		
		c.gridx=0;
		c.gridy=5;
		c.gridwidth=1;
		gridbag.setConstraints(jl4,c);
		cp.add(jl4);

		sField=new JTextField();
		sField.setEditable(true);
		sField.setToolTipText("<html><p>Please enter<br>the standard deviation</p></html>");
		c.gridx=1;
		c.gridy=5;
		c.gridwidth=1;
		gridbag.setConstraints(sField,c);
		cp.add(sField);
		
		c.gridwidth=1;
		JLabel jl5=new JLabel("Hint: nothing yet");
		c.gridx=0;
		c.gridy=6;
		c.gridwidth=2;
		gridbag.setConstraints(jl5,c);
		
		
		c.gridwidth=2;
		JButton jb=new JButton("close");
		jb.setFocusPainted(true); jb.setBorderPainted(true);	jb.setBorder(BorderFactory.createRaisedBevelBorder());
		jb.setActionCommand("ok");
		jb.addActionListener(this);
		jb.setMnemonic('c');
		jb.setToolTipText("<HTML><p>Click to close this window<br><b>setting the new means and stand. dev.s.</b></p></HTML>");
		jb.setPreferredSize(new Dimension(80,22));
		c.gridx=0;
		c.gridy=7;
		gridbag.setConstraints(jb,c);
		cp.add(jb);
		
		FileTracker ft=null; String filename=""; String[] dat=null;
		// args needs at least one element; otherwise nothing is selected and the cast value is
		// null, which makes trim throw.
		filename=(String)jcb.getSelectedItem();
		filename=filename.trim(); filename=filename.replace(' ','_');
		// For data file "run.dat" and argument "x 1" the pair is kept in "run.dat.x_1.msd" under
		// the project path.
		ft=new FileTracker(pname,fname+"."+filename+".msd");
		dat=ft.readStringArray();		
		// A missing file or one with fewer than two lines shows blank fields instead of failing.
		if(dat!=null) {
			if(1<dat.length) {
				mField.setText(dat[0]); sField.setText(dat[1]);
			} else {
				mField.setText(""); sField.setText("");
			}
		} else {
			mField.setText(""); sField.setText("");			
		}
		prevSel=filename;
			
		setContentPane(cp);
		
	}
	
	public void actionPerformed(ActionEvent ae) {		
		String com=ae.getActionCommand();	
		
		if(com.startsWith("newarg")) {
			ignoreChange=true;
			FileTracker ft=null; String filename=""; String[] val=null;
			filename=(String)jcb.getSelectedItem();
			filename=filename.trim(); filename=filename.replace(' ','_');
			// The save goes to prevSel's file because the combo box already shows the newly picked
			// argument when this event arrives.
			ft=new FileTracker(pname,fname+"."+prevSel+".msd");
			val=new String[2];			
			val[0]=mField.getText().trim();
			val[1]=sField.getText().trim();
			
			double v1=0.0;double v2=0.0;
			// Both values are parsed only to check that they are numbers; the text, not the parsed
			// double, is what gets saved.
			if(!val[0].equals("")) {
				if(!val[1].equals("")) {
					try {
						v1=Double.valueOf(val[0]).doubleValue();
					} catch (NumberFormatException nfe) {						
						JOptionPane.showMessageDialog(this,"Sorry,\nthe mean value\n"+val[0]+"\nis not a number.\n"+"Please enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
						mField.requestFocus();						
						// The selection is put back to the previous argument so the fields stay
						// paired with prevSel, and the return skips saving.
						jcb.setSelectedItem(prevSel);
						return;
					}
					try {
						v2=Double.valueOf(val[1]).doubleValue();
					} catch (NumberFormatException nfe) {						
						JOptionPane.showMessageDialog(this,"Sorry,\nthe standard deviation\n"+val[1]+"\nis not a number.\n"+"Please enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
						sField.requestFocus();						
						jcb.setSelectedItem(prevSel);
						return;
					}
				}
			}			
			// Exactly one empty field is rejected, while two empty fields are accepted as "no
			// values".
			if(val[0].equals("") && !val[1].equals("")) {
				JOptionPane.showMessageDialog(this,"Sorry,\nthe mean value\n\nis not a number.\nPlease enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
				mField.requestFocus();						
				jcb.setSelectedItem(prevSel);
				return;
			}
			if(!val[0].equals("") && val[1].equals("")) {
				JOptionPane.showMessageDialog(this,"Sorry,\nthe standard deviation\n\nis not a number.\nPlease enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
				sField.requestFocus();						
				jcb.setSelectedItem(prevSel);
				return;
			}
			
			// Empty values are stored as single spaces, so the file still holds two lines.
			if(val[0].equals("")) val[0]=" ";
			if(val[1].equals("")) val[1]=" ";
			ft.saveStringArray(val);
			// prevSel moves to the new argument only after the old pair has been saved, so a
			// rejected entry leaves it unchanged.
			prevSel=filename;
			ft=new FileTracker(pname,fname+"."+filename+".msd");
			val=ft.readStringArray();		
			if(val!=null) {
				if(1<val.length) {
					mField.setText(val[0]); sField.setText(val[1]);
				} else {
					mField.setText(""); sField.setText("");
				}
			} else {
				mField.setText(""); sField.setText("");			
			}
			ignoreChange=false;
		}
		
		if(com.startsWith("ok")) {			
			FileTracker ft=null; String filename=""; String[] val=null;
			filename=(String)jcb.getSelectedItem();
			filename=filename.trim(); filename=filename.replace(' ','_');
			// After any successful switch prevSel equals the current selection, so this writes the
			// pair the user is looking at.
			ft=new FileTracker(pname,fname+"."+prevSel+".msd");
			val=new String[2];			
			val[0]=mField.getText().trim();
			val[1]=sField.getText().trim();

			double v1=0.0;double v2=0.0;
			if(!val[0].equals("")) {
				if(!val[1].equals("")) {
					try {
						v1=Double.valueOf(val[0]).doubleValue();
					} catch (NumberFormatException nfe) {						
						JOptionPane.showMessageDialog(this,"Sorry,\nthe mean value\n"+val[0]+"\nis not a number.\n"+"Please enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
						mField.requestFocus();						
						jcb.setSelectedItem(prevSel);
						return;
					}
					try {
						v2=Double.valueOf(val[1]).doubleValue();
					} catch (NumberFormatException nfe) {						
						JOptionPane.showMessageDialog(this,"Sorry,\nthe standard deviation\n"+val[1]+"\nis not a number.\n"+"Please enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
						sField.requestFocus();						
						jcb.setSelectedItem(prevSel);
						return;
					}
				}
			}			
			if(val[0].equals("") && !val[1].equals("")) {
				JOptionPane.showMessageDialog(this,"Sorry,\nthe mean value\n\nis not a number.\nPlease enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
				mField.requestFocus();						
				jcb.setSelectedItem(prevSel);
				return;
			}
			if(!val[0].equals("") && val[1].equals("")) {
				JOptionPane.showMessageDialog(this,"Sorry,\nthe standard deviation\n\nis not a number.\nPlease enter a real number!","Try again",JOptionPane.ERROR_MESSAGE);
				sField.requestFocus();						
				jcb.setSelectedItem(prevSel);
				return;
			}
			if(val[0].equals("")) val[0]=" ";
			if(val[1].equals("")) val[1]=" ";
			ft.saveStringArray(val);
		
			setVisible(false);
			// A WINDOW_CLOSING event is sent after hiding so the dialog's window listeners and
			// default close handling still run.
			processWindowEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));			
		}
	}
}
