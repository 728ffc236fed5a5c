import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 *  Dialog for estimating a value of a function of several arguments.  
 */

class ValueDialog3 extends JDialog {

	
	private String[] ps;
	JOptionPane optionPane;
	private final JTextField[] argFields;
	private final JLabel[] argLabels;

	
	/**
	 * Modal dialog for a fitted function of rd.args.length arguments, one input row per argument.
	 */
	public ValueDialog3(Frame frame, ResultData3 rd_) 
	{						
		
		super(frame, true);		
		setTitle("Estimate a value");
		final ResultData3 rd = rd_;
			
		// Construct texfields for entering the values arguments ...
		argLabels= new JLabel[rd.args.length];
		argFields= new JTextField[rd.args.length];
		for(int i=0; i<argFields.length;i++) {			
			argLabels[i]= new JLabel(rd.args[i]+" =");
			argLabels[i].setHorizontalAlignment(JLabel.RIGHT);
			argFields[i]= new JTextField( 12 );
			argFields[i].setEditable (true);
			argFields[i].setHorizontalAlignment(JTextField.RIGHT);
		}
		
		// Result fields ...
		final JTextField valueField  = new JTextField( 12 );
		valueField.setEditable (false);
		valueField.setHorizontalAlignment(JTextField.RIGHT);
		
		JTextField lowerSigmaField = new JTextField( 12 );
		lowerSigmaField.setEditable(false);
		lowerSigmaField.setHorizontalAlignment(JTextField.RIGHT);

		JTextField upperSigmaField = new JTextField( 12 );
		upperSigmaField.setEditable(false);
		upperSigmaField.setHorizontalAlignment(JTextField.RIGHT);

		
		// Construct function string ...
		String func = rd.val+"= f ( ";
		// Joins the argument names with "; ". For example, x, y gives "v= f ( x; y )".
		for(int i=0; i<argFields.length; i++){
			func += rd.args[i]; 
			if(i<argFields.length-1) func += "; ";
		}
		func += " )";
		
		// Compose the OptionDialog ...
		Container argPanel = new JPanel();
		
		// Zero rows with two columns lets the grid grow one label/field row per argument.
		argPanel.setLayout( new GridLayout( 0,2 ));
		for(int i=0;i<argFields.length;i++){				
			argPanel.add( argLabels[i]);  // label 
			argPanel.add( argFields[i]);  // argument
		}
		
		Container valuePanel = new JPanel();
		valuePanel.setLayout( new GridLayout( 0,2 ));
		JLabel valTxt = new JLabel(rd.val+" ="); 
		valTxt.setHorizontalAlignment(JLabel.RIGHT);
		valuePanel.add( valTxt);	// value text 
		valuePanel.add( valueField);
		
		Container intervalPanel = new JPanel();		
		JLabel ja = new JLabel("[");
		JLabel jb = new JLabel(";");
		JLabel jc = new JLabel("]");
		intervalPanel.add( ja );
		intervalPanel.add( lowerSigmaField );
		intervalPanel.add( jb );
		intervalPanel.add( upperSigmaField );		 
		intervalPanel.add( jc );		

		
		// Create an array of the text and components to be displayed.
		String message1 = "Estimate a value for the function";
   
		final Object[] array = {
				message1,
				func, argPanel, "", valuePanel,
				"Mu-sigma interval:",
				intervalPanel,				
				""
		
		};
		
		// Create an array specifying the number of dialog buttons
		// and their text.
		Object[] options = {"Estimate", "Done"};

		// Create the JOptionPane.
		optionPane = new JOptionPane( array, 
				JOptionPane.PLAIN_MESSAGE,
				JOptionPane.YES_NO_OPTION,
				null,
				options,
				options[0] );    

		// The option pane becomes the whole dialog, so its value property carries every button
		// press.
		setContentPane( optionPane ); 

		// Handle window closing correctly.
		setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent we ) {
				/*
				 * Instead of directly closing the window,
				 * we're going to change the JOptionPane's
				 * value property.
				 */
				optionPane.setValue( new Integer( JOptionPane.CLOSED_OPTION ) );
			}
		} );

		// Register an event handler that reacts to option pane state changes. 
		optionPane.addPropertyChangeListener (
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {

						String prop = e.getPropertyName();

						if( isVisible()
								&& ( e.getSource() == optionPane )
								&& ( prop.equals( JOptionPane.VALUE_PROPERTY ) ||
										prop.equals( JOptionPane.INPUT_VALUE_PROPERTY ))
						) {
							
							Object obj = optionPane.getValue();
														
							// Ignore the reset to the uninitialized value ...
							if( obj == JOptionPane.UNINITIALIZED_VALUE ) {
								return;
							}

							// Additional evaluation ...
							if( obj.equals ( "Estimate") ) {

								// Get input ...
								ps = new String [argFields.length];
																								
								for(int i=0; i<argFields.length; i++) {
									// Each argument accepts a comma as the decimal sign and is
									// checked in field order; the first empty one stops the run
									// and gets focus.
									ps[i] = argFields[i].getText().replace(',', '.').trim();
									if( ps[i].length() < 1 ) {
										// Missing data!
										JOptionPane.showMessageDialog( ValueDialog3.this,
												"Please enter "+rd.args[i]+"!\n" +
												"\n",
												"Missing Data!",
												JOptionPane.ERROR_MESSAGE);
										// Resetting the value allows the next "Estimate" press to
										// fire a change again.
										optionPane.setValue (JOptionPane.UNINITIALIZED_VALUE);
										argFields[i].requestFocus();										
										return;
									}
								}

								// Args in the right format?
								double [] arg = new double [ps.length];
								for(int i =0; i<ps.length; i++) {
									try {								
										// Unlike ValueDialog, arguments are parsed as double.
										arg[i] = Double.valueOf( ps[i] ).doubleValue();									
									}
									catch (NumberFormatException nfe) {
										// the data are not real!!!
										JOptionPane.showMessageDialog( ValueDialog3.this,
												"Please enter a number for "+rd.args[i]+"!\n" +
												"\n",
												"Wrong Data!",
												JOptionPane.ERROR_MESSAGE);
										optionPane.setValue (JOptionPane.UNINITIALIZED_VALUE);
										argFields[i].requestFocus();
										return; 
									}
								}
								
								// Calculate y-value for the value x, from the input ...								
								int n                = rd.degree;
								double f               = rd.extra;
								double [] param        = rd.coefficient;
								
								// An empty coefficient array or fewer than two points means no fit
								// to evaluate.
								if ( param.length < 1 || rd.points.length < 2 ) {
									// No regression was done before ...
									return;
								}
								
								double dy              = rd.deltaY;
								
								// Output parameters ...
								double val   = 0;
								double ap = 0.0;								
								double am = 0.0;

								// Estimation ...
								if( rd.type.equals( "linear" ) || rd.type.equals( "polynomial" )
										|| rd.type.equals( "exp(polynomial)" ) ) {

										// y =    param[0]
										
										//     +  param[1 ]*x1^1
										//     +  param[2 ]*x2^1
										//     +                     + param[MxN]*x1^M*x2^N

										// Evaluate the arguments for every dimension.
										int  i[]               = new int [rd.numArgs];
										// Every exponent starts at degree, so the walk runs from
										// {m,...,m} down to {0,...,0}. That is (m+1)^numArgs
										// terms, and param needs at least that many entries.
										int  col                = 0;
										for (int n_ = 0; n_< i.length; n_++) {
											i[n_]= rd.degree;
										}
										while (i!=null) {										
											// Maps the exponent tuple to its coefficient slot.
											col            = calculateColumn(i,rd.degree);
											double value = 1.0;
											for (int n_ =0; n_< i.length; n_ ++) {
												// Exponents 0 and 1 skip pow: 0 leaves the factor at
												// 1, and 1 multiplies by the argument directly.
												if( i[n_] !=0 && i[n_] != 1) {												
													value= value * StrictMath.pow(arg[n_], i[n_]); 													
												}
												else if(i[n_] == 1) {
													value = arg[n_]*value;
												}
											}

											val += (value * param[col]);
											// countIndexArray returns null after {0,...,0}, which
											// ends the loop.
											i=countIndexArray(i,rd.degree);
										}
                                    
										if ( rd.type.equals( "exp(polynomial)")){
											val= StrictMath.exp(val);
											// deltaY shift as in ValueDialog: a positive deltaY
											// gives deltaY - val, a negative one gives val +
											// |deltaY|.
											if(0 < rd.deltaY) val = rd.deltaY - val;
											if(rd.deltaY < 0) val = -rd.deltaY + val;					
										}
																				
										// Relative band around the value; with sigmaR=0.1 and
										// val=5 it is [4.5; 5.5].
										ap   = val * (1.0 + rd.sigmaR);    
										am   = val * (1.0 - rd.sigmaR);
										
								}
																
								// Output!														
								valueField.setText(""+String.valueOf(val)+"");
								lowerSigmaField.setText(""+String.valueOf(am)+"");
								upperSigmaField.setText(""+String.valueOf(ap)+"");
								optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);																
							}	// "Estimate"
							else {
								setVisible( false );                 	
							}
						}
					}
				});
	}	

	/*  
	 *  Step to the next exponent combination, counting down
	 *  in base m+1; returns null when all combinations are done.   
	 */

	private int[] countIndexArray (int[] ia, int m){
		int N=ia.length;
		// The array is changed in place. A digit that drops below zero wraps to m and borrows from
		// the next digit. With m=2, {0,1} becomes {2,0}.
		ia[0] = ia[0]-1;
		for(int n_=0;n_<N;n_++) {
			while(ia[n_]<0){
				ia[n_] = ia[n_] + m + 1;
				// are we done ?
				if(n_+1 >= N) return null;
				ia[n_+1] = ia[n_+1]-1;
			}
		}
		return ia;
	}
	
	private int calculateColumn(int [] i, int m ) {
		int col = 0;
		// The base is degree+1, so each exponent 0..m is one digit.
		m++;
		for(int n_=0; n_< i.length; n_++) {
			// The exponents are the digits of the column index in base m+1.    
			col += (int)(i[n_] * StrictMath.pow(m,n_) + 0.1);
		}
		return col;
	}
}
