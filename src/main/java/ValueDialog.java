import java.awt.Container;
import java.awt.Frame;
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
 *  A dialog for estimating a value of a curve.  
 */

class ValueDialog extends JDialog {

	
	private String ps = "";
	JOptionPane optionPane;

	/**
	 * Modal dialog over the given frame. The listener below reads rd on every "Estimate", so its
	 * fields must stay filled for the dialog's whole life.
	 */
	public ValueDialog(Frame frame, ResultData rd_) 
	{						
		
		super(frame, true);		
		setTitle("Estimate a value");
		final ResultData rd = rd_;
		
		String separator = System.getProperty("file.separator");
		
		// Texfield for entering the value ...
		final JTextField argField  = new JTextField( 20 );
		// Only the argument field is editable. The value and interval fields below are output
		// only.
		argField.setEditable (true);
		argField.setHorizontalAlignment(JTextField.RIGHT);
		
		// Result fields ...
		JTextField valueField  = new JTextField( 20 );
		valueField.setEditable (false);
		valueField.setHorizontalAlignment(JTextField.RIGHT);
		
		JTextField lowerSigmaField = new JTextField( 20 );
		lowerSigmaField.setEditable(false);
		lowerSigmaField.setHorizontalAlignment(JTextField.RIGHT);

		JTextField upperSigmaField = new JTextField( 20 );
		upperSigmaField.setEditable(false);
		upperSigmaField.setHorizontalAlignment(JTextField.RIGHT);

		
		// Construct function string ...
		String func = rd.val+"= f ("+rd.arg+")";
		
		// Compose the OptionDialog ...
		final Container argPanel = new JPanel();
		argPanel.add( new JLabel(rd.arg+" ="));  // argument field
		argPanel.add( argField);
		Container valuePanel = new JPanel();
		valuePanel.add( new JLabel(rd.val+" ="));	// value field 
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
   
		// JOptionPane stacks these entries top to bottom; the empty strings act as spacer lines.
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

		// The option pane becomes the whole dialog, so its value property is the only way a button
		// press reaches the code.
		setContentPane( optionPane ); 

		// Handle window closing correctly.
		setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		// Closing the window is routed through setValue, so the listener below treats it like
		// "Done" and hides the dialog.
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

						// isVisible() keeps value changes made while the dialog is hidden from
						// running the estimate.
						if( isVisible()
								&& ( e.getSource() == optionPane )
								&& ( prop.equals( JOptionPane.VALUE_PROPERTY ) ||
										prop.equals( JOptionPane.INPUT_VALUE_PROPERTY ))
						) {
							
							Object obj = optionPane.getValue();
														
							// Ignore the reset to the uninitialized value ...
							if( obj == JOptionPane.UNINITIALIZED_VALUE ) {
								// Each handled press ends by setting UNINITIALIZED_VALUE, which
								// fires this listener again; this return stops that second pass.
								return;
							}

							// Additional evaluation ...
							if( obj.equals ( "Estimate") ) {

								// A comma is accepted as the decimal sign, so "1,5" parses as 1.5.
								ps = argField.getText().replace(',', '.').trim();

								if( ps.length() < 1 ) {
									// Missing data!
									JOptionPane.showMessageDialog( ValueDialog.this,
											"Please enter "+rd.arg+"!\n" +
											"\n",
											"Missing Data!",
											JOptionPane.ERROR_MESSAGE);
									// Resetting the value lets the same button fire a new property
									// change; without it, pressing "Estimate" again would change
									// nothing.
									optionPane.setValue (JOptionPane.UNINITIALIZED_VALUE);
									return;
								}

								// The estimate runs in float, so results carry about seven
								// significant digits.
								float arg = 0, val=0;
								try {								
									arg = Float.valueOf( ps ).floatValue();									
								}
								catch (NumberFormatException nfe) {
									// the data are not numbers!!!
									optionPane.setValue (JOptionPane.UNINITIALIZED_VALUE);
									return; 
								}
								
								// Calculate y-value for the value x, from the input ...								
								int n                  = rd.degree;
								double f               = rd.extra;
								double [] param        = rd.coefficient;
								
								// An empty coefficient array or fewer than two points means no fit
								// to evaluate; the fields then keep their last output.
								if ( param.length < 1 || rd.points.length < 2 ) {
									// No regression was done before ...
									optionPane.setValue (JOptionPane.UNINITIALIZED_VALUE);
									return;
								}
								
								double dy              = rd.deltaY;
								
								float ap = 0.0f;								
								float am = 0.0f;

								// Estimation ...
								if( rd.type.equals( "linear" )) {

									val    = (float)param[0];
									
									// y =   param[0]
									//     + param[1]* x^1    + ...    + param[n  ]* x^([n     ]) 
									//     + param[n+1]*x^[f]

						
									if ( f == 0 ) {       // no strange power
										// Adds terms from x^1 up to x^n. For example, n=2 with
										// param {1,2,3} and x=2 gives 1+4+12=17.
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( arg, i ) );											
										}	
									}
									else {                // strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( arg, i ) );											
										}
										// The extra exponent f uses coefficient slot n+1, so param
										// must hold n+2 entries when f is non-zero.
										val += (float)( param[n+1] * StrictMath.pow( arg, f ) );										
									}
									
									// The interval is a relative band around the value. With
									// sigmaR=0.1 and val=17, it is [15.3; 18.7]. For a negative
									// val, am is the larger bound.
									ap   = val * (float)(1.0 + rd.sigmaR);    
									am   = val * (float)(1.0 - rd.sigmaR);
								}
								// Estimation ...
								if( rd.type.equals( "polynomial" )) {

									val    = (float)param[0];
									
									// y =   param[0]
									//     + param[1]* x^1    + ...    + param[n  ]* x^([n     ]) 
									//     + param[n+1]*x^[f]

						
									if ( f == 0 ) {       // no strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( arg, i ) );											
										}									
									}
									else {                // strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( arg, i ) );											
										}
										val += (float)( param[n+1] * StrictMath.pow( arg, f ) );										
									}
									
									ap   = val * (float)(1.0 + rd.sigmaR);    
									am   = val * (float)(1.0 - rd.sigmaR);	
									
								}
								// Estimation ...								
								if( rd.type.equals( "polynomial(exp)" )) {

									val    = (float)param[0];
									
									// y =   param[0]
									//     + param[1]*(e^x)^1    + ...    + param[n  ]*(e^x)^[n     ] 
									//     + param[n+1]*x^[f]

									double exp = StrictMath.exp(arg);									
						
									if ( f == 0 ) {       // no strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( exp, i ) );											
										}
									}
									else {                // strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( exp, i ) );											
										}
										val += (float)( param[n+1] * StrictMath.pow( arg, f ) );										
									}
									
									ap   = val * (float)(1.0 + rd.sigmaR);    
									am   = val * (float)(1.0 - rd.sigmaR);
								}
								// Estimation ...								
								if( rd.type.equals( "exp(polynomial)" )) {

									val = (float)param[0];
									
									// y                =    exp( param[0]
									//     + param[1]*x^1    + ...    + param[n  ]*x^[n     ] 
									//     + param[n+1]*x^[f] ) - deltaY

						
									if ( f == 0 ) {       // no strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( arg, i ) );											
										}
										// Exponentiates the summed polynomial before the deltaY
										// shift below.
										val = (float)StrictMath.exp(val);
									}
									else {                // strange power
										for (int i=1; i<=n; i++) {
											val += (float)( param[i]*StrictMath.pow( arg, i ) );
											
										}
										val += (float)( param[n+1] * StrictMath.pow( arg, f ) );									
										val = (float)StrictMath.exp(val);
									}	
									// A positive deltaY gives deltaY - val, a negative one gives
									// val - deltaY (i.e. val + |deltaY|), and zero leaves val
									// unchanged.
									if( dy > 0) val = (float)dy - val;
									if( dy < 0) val = -(float)dy + val;
									
									ap   = val * (float)(1.0 + rd.sigmaR);    
									am   = val * (float)(1.0 - rd.sigmaR);
								}
																		
								// Output!						
								valueField.setText(""+val+"");
								lowerSigmaField.setText(""+am+"");
								upperSigmaField.setText(""+ap+"");
								// Focus goes back to the argument field so the next value can be
								// typed at once.
								argField.requestFocus();
								optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
								
							}	// "Estimate"
							else {
								// Any other value ("Done" or CLOSED_OPTION) only hides the dialog;
								// it is not disposed.
								setVisible( false );                 	
							}
						}
					}
				});
	}	
	
}
