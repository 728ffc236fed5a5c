/*
 * Keeps a table of 17 double columns for a JTable. fillTable and addRow grow it one row at a time,
 * clear resets it, and sortTable reorders rows in place. The elements field is the real row count;
 * array d always has at least one row, so an empty table still has a zero-filled row 0 to answer
 * lookups. Access to the data goes through synchronized methods.
 */
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * This class is representation of data table model
 *
 */

class  AnalyzeModel
	extends AbstractTableModel {
	/**
	 * Must equal the length of caption_name, since getColumnName indexes it by any column below
	 * this count.
	 */
	protected static int NUM_COLUMNS = 17;

	/**
	 * Rows visible through the model. It can be smaller than d.length: after construction or clear
	 * it is 0 while d has one row.
	 */
	protected int elements = 0;
	public static final String[] caption_name = {
			"p in",
			"\u2206p",
			"p out",
			"Qp",
			"^m",
			"Qp^2",
			"Qp^3",
			"Qp^4",
			"Qp^5",
			"Qp^m",
			"Qp^(1+m)",
			"Qp^(2+m)",
			"Qp^(3+m)",
			"\u2206p Qp",
			"\u2206p Qp^2",
			"\u2206p Qp^3",
			"\u2206p-\u2206p^"};

	protected double[][] d = null;
	public AnalyzeModel() {
		// Create a new instance of AnalyzeModel
		d = new double[1][NUM_COLUMNS];
		for( int ii = 0; ii < NUM_COLUMNS; ii++)
		{
			d[0][ii] = 0;
		}
		elements = 0;
	}
	////////////////////////////////////////////
   ///////////// caption ///////////////////
   //////////////////////////////////////////
	public String getColumnName(int column) { 
		if (0<=column && column<NUM_COLUMNS)
			return caption_name[column];
		else 
			return "";
	}
	////////////////////////////////////////////
        ///////////// Class type ///////////////////
        ////////////////////////////////////////////
	public Class getColumnClass(int column) {
		// getValueAt always returns a Double, even for an empty table or an out-of-range cell, so
		// every column reports Double.
		return getValueAt(0, column).getClass();
	}
	///////////////////////////////////////////
        ///////////// is cell editable ///////////////////
        ///////////////////////////////////////////
	public boolean isCellEditable(int row, int column){
		return true;
	}
	//////////////////////////////////////////////
   ///////////// Columns number ///////////////////
   //////////////////////////////////////////////
	public synchronized int getColumnCount() {
		return NUM_COLUMNS;
	}
	///////////////////////////////////////////
   /////////////  Rows number ////////////////
   ///////////////////////////////////////////
	public synchronized int getRowCount() {

		return elements;
	}

	////////////////////////////////////////////////////////
   ///////// Sets a new value at the specified cell ///////
   ////////////////////////////////////////////////////////
	public synchronized void setValueAt ( Object gbl_value,
	int row, int column) {
		if( (0<=row) && (0<=column) && (elements > row)
			&& NUM_COLUMNS > column)
		{
			// The value must be a Double or the cast throws ClassCastException. Writes outside the
			// current rows and columns are ignored without an event.
			d[row][column] = (((Double)gbl_value).doubleValue());
				fireTableCellUpdated(row,column);
		}
	}

	/////////////////////////////////////////////////
   ///////// Returns a specified cell ///////
   /////////////////////////////////////////////////

	public synchronized Object getValueAt ( int row, int column) {
		// Out-of-range reads return 0.0 instead of throwing.
		if( (0<=row) && (0<=column) && (elements > row) && NUM_COLUMNS > column)
			{return  new Double( d[row][column]); }
		else
			{return new Double(0);}
	}
	/////////////////////////////////////////////////
   ///////// Fill Data ////////////////////////////
   ///////////////////////////////////////////////
	public synchronized void fillTable(AData aD) {
		// Save the old data
		double[][] d1 = new double[elements][NUM_COLUMNS];
		for( int i = 0; i < elements; i++)
		{
			for( int j = 0; j < NUM_COLUMNS; j++)
			{
				d1[i][j] = d[i][j];
			}
		}
		// make table that can hold newData 

		elements++;
		// The array is rebuilt one row larger on each call, so adding n rows copies on the order
		// of n² values.
		d = new double[elements][NUM_COLUMNS];
		for( int i = 0; i < elements-1; i++)
		{
			for( int j = 0; j < NUM_COLUMNS; j++)
			{
				d[i][j] = d1[i][j];
			}
		}
		// The new row's first four columns come from AData's static fields. The other 13 columns
		// stay 0.
		d[elements-1][0] = AData.in;
		d[elements-1][1] = AData.delta;
		d[elements-1][2] = AData.out;
		d[elements-1][3] = AData.stream;
	}
   ///////////////////////////////////////////
   /////////////  Add one line ////////////////
   ////////////////////////////////////////////
	public synchronized void addRow() {
		AData aD = new AData();
		aD.in = 0;
		aD.delta = 0;
		aD.out = 0;
		aD.stream = 0;
		// Setting cell (last row, 0) to its own value fires a cell-updated event for that row. The
		// full table-changed event is fired afterwards.
		fillTable( aD);
		// to update the output column need to chanfe p in value
		setValueAt( getValueAt(elements-1, 0), elements-1, 0);
		// update input in table Data n and repaint
		fireTableChanged( new TableModelEvent(this));
	}
   ///////////////////////////////////////////
   /////////////  Clear all ////////////////
   ////////////////////////////////////////////
	public synchronized void clear(){
		// Resets to the same state as the constructor: zero rows and one zero-filled row.
		elements = 0;
		d = new double[1][NUM_COLUMNS];
		d[0][0] = 0;
		d[0][1] = 0;
		d[0][2] = 0;
		d[0][3] = 0;
	}
	///////////////////////////////
   //// Sort manager ////////////
   /////////////////////////////
	public synchronized void sortTable(int column){

		// Sorts rows ascending by the given column. For each position i, any later row with a
		// smaller value is swapped in whole, so the values 3, 1, 2 become 1, 2, 3. An invalid
		// column or fewer than two rows leaves the table as it is.
		if(column >=0 && NUM_COLUMNS > column)
		{
			if ( elements < 2) return;
			double tmp = 0;
			// sort
			for ( int i=0; i<elements; i++)
			{
				// sorting by the given column
				for (int j = i+1; j < elements; j++)
				{
					if (d[j][column] < d[i][column])
					{
						for( int k = 0; k < NUM_COLUMNS; k++)
						{
							// swap
							tmp = d[i][k];
							d[i][k] = d[j][k];
							d[j][k] = tmp;
						}
			    		}
				}
			}
			return;
		}
		return;
	}
}
