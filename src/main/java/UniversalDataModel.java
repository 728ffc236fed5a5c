/*
 * Holds a grid of strings behind a Swing table: d stores the rows and caption_name the headers,
 * while elements and NUM_COLUMNS give the counts actually shown, since d can keep extra rows.
 * Methods that change the structure copy the data into a newly sized array and fire a
 * table-changed event so views reload. A cell edit fires a single-cell update instead. The public
 * methods are synchronized on the model, so edits, row and column changes and sorting do not
 * interleave with reads. Editing the last cell adds a blank row, and sortTable reorders whole rows
 * in place.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

class UniversalDataModel extends AbstractTableModel   {

	// ###### START DECLARATION ######
	protected int NUM_COLUMNS = 0;
	/**
	 * Count of visible rows; d keeps one blank placeholder row even when this is 0, so the row
	 * count and d.length can differ.
	 */
	protected int elements = 0;

	public String[] caption_name = null;	// Captions on Columns
	protected String[][] d = null;		// table data

	/**
	 * Starts with no columns but a one-slot caption array and a one-cell row, so addColumn can
	 * later write caption slot 0.
	 */
	public UniversalDataModel() {
		NUM_COLUMNS = 0;
		elements = 0;
		caption_name = new String[1];
		d = new String[1][1];
		d[0][0] = "";
		caption_name[0] = "No Caption";
	}

	public UniversalDataModel(int n) {
		NUM_COLUMNS = n;
		caption_name = new String[NUM_COLUMNS];
		d = new String[1][NUM_COLUMNS];
		for (int ii = 0; ii < NUM_COLUMNS; ii++){
			d[0][ii] = "";
			caption_name[ii] = "caption " + ii + "";
		}
		elements = 0;
	}

	// constructor with private array for Columns
	public UniversalDataModel(int n, String[] temp) {
		// Keeps the caller's caption array itself rather than a copy; getColumnName reads its
		// slots by index.
		NUM_COLUMNS = n;
		caption_name = temp;
		d = new String[1][NUM_COLUMNS];
		for (int ii = 0; ii < NUM_COLUMNS; ii++){
			d[0][ii] = "";
		}
		elements = 0;
	}

	/**
	 * Takes the array and both counts as given, so rows and cols must fit rowData; views get a
	 * full-table change event.
	 */
	public synchronized void setData(String[][] rowData, int rows, int cols) {
		d = rowData;
		elements = rows;
		NUM_COLUMNS = cols;
		fireTableChanged(new TableModelEvent(this));
	}

	public String getColumnName(int col) {
		String column="";
		if (col >= 0 && col <= NUM_COLUMNS) { column = caption_name[col]; }
		return column ; 
	}

	public Class getColumnClass(int col){
		// getValueAt always returns a new String, empty when out of range, so every column reports
		// String.class.
		return getValueAt(0,col).getClass();
	}

	public boolean isCellEditable(int row, int col){
		return true;
	}

	public synchronized int getColumnCount() {
		return NUM_COLUMNS;
	}	

	public synchronized int getRowCount() {
		return elements;
	}

	public synchronized void setValueAt(Object s, int row, int col){
		if ( 0 <= row && 0 <= col && elements > row && NUM_COLUMNS > col){
			d[row][col] = (String)s;
			// Editing the bottom-right cell adds a blank row: with 3 rows and 2 columns, setting
			// (2,1) calls addRow() and the table grows to 4 rows.
			if ( row == elements-1 && col == NUM_COLUMNS-1) { addRow(); }
			fireTableCellUpdated(row,col);
		}
	}

	public synchronized Object getValueAt(int row, int col){
		// Out-of-range cells read as an empty string instead of failing.
		Object oo = new String("");
		if ( 0 <= row && 0 <= col && elements > row && NUM_COLUMNS > col){
			oo =  new String(d[row][col]);
		}
		return oo; 
	}

	// synchronized metods start
	public synchronized void setCaption(String[] temp) {
		// Copies the captions and makes their count the column count; the data rows are not
		// resized here.
		caption_name = new String[temp.length];
		for (int ii = 0; ii < temp.length; ii++) { caption_name[ii] = temp[ii]; }
		NUM_COLUMNS = temp.length;
	}

	public synchronized void setCaption(String caption , int column ) {
		caption_name[column] = caption;
		fireTableChanged(new TableModelEvent(this));
	}
		
	public synchronized void addColumn(String caption){

		//
		//Add Data Element
		//
		if ( 0 < elements) {
			// Copies the visible rows, makes the array one column wider, puts them back and fills
			// the new last column with "".
			String d_save[][] = new String[elements][NUM_COLUMNS];
			for (int ii = 0; ii < elements; ii++ ){
				for (int jj = 0; jj < NUM_COLUMNS; jj++){
					d_save[ii][jj] = d[ii][jj];
				}
			}
			
			d = new String[elements][NUM_COLUMNS + 1];

			for (int ii = 0; ii < elements; ii++ ){
				for (int jj = 0; jj < NUM_COLUMNS; jj++){
					d[ii][jj] = d_save[ii][jj];
				}
			}

			for (int ii = 0; ii < elements; ii++ ){
				d[ii][NUM_COLUMNS] = "";
			}
		}	

		//
		//Add Caption
		//
		if ( 0 < NUM_COLUMNS) {
			String caption_name_save[] = new String[NUM_COLUMNS];
			for (int ii = 0; ii < NUM_COLUMNS; ii++ ){
				caption_name_save[ii] = caption_name[ii];
			}
			caption_name    = new String[NUM_COLUMNS+1];
			for (int ii = 0; ii < NUM_COLUMNS; ii++ ){
				caption_name[ii] = caption_name_save[ii];
			}
		} else {
			// With no columns the new caption goes into slot 0, which relies on the caption array
			// already having that slot, as the no-argument constructor gives.
			NUM_COLUMNS = 0;
		}
		caption_name[NUM_COLUMNS] = caption;
		NUM_COLUMNS++;
	}

	public synchronized void removeColumn( int to){
		//
		//Remove Data Element
		//
		if ( 0 < elements) {
			String d_save[][] = new String[elements][NUM_COLUMNS];
			for (int ii = 0; ii < elements; ii++ ){
				for (int jj = 0; jj < NUM_COLUMNS; jj++){
					d_save[ii][jj] = d[ii][jj];
				}
			}
			
			d = new String[elements][NUM_COLUMNS - 1];

			for (int ii = 0, pp = 0; ii < elements; ii++){
				// kk advances only for kept columns, so columns after 'to' shift left by one:
				// removing column 1 of [a,b,c] gives [a,c].
				for (int jj = 0, kk = 0; jj < NUM_COLUMNS; jj++){
					if ( jj != to) { 
						d[ii][kk] = d_save[ii][jj];
						kk++;
					}
				}
			}
		}	

		//
		//Remove Caption
		//
		if ( 0 < NUM_COLUMNS) {
			String caption_name_save[] = new String[NUM_COLUMNS];
			for (int ii = 0; ii < NUM_COLUMNS; ii++ ){
				caption_name_save[ii] = caption_name[ii];
			}
			caption_name    = new String[NUM_COLUMNS-1];
			for (int ii = 0, jj = 0; ii < NUM_COLUMNS; ii++ ){
				if ( ii != to) { 
					caption_name[jj] = caption_name_save[ii];
					jj++;
				}
			}
		} else {
			NUM_COLUMNS = 0;
		}
		NUM_COLUMNS--;
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Add Row to table
	 */
	public synchronized void addRow(String[] nyRow) {
		// An empty table's placeholder row is replaced by nyRow itself; that array object becomes
		// row 0, so later changes to it show in the table.
		if (elements <= 0) {
			d = new String[1][NUM_COLUMNS];
			d[0] = nyRow;
			elements = 1;
			fireTableChanged(new TableModelEvent(this));
			return;
		}
		String d_save[][] = new String[elements][NUM_COLUMNS];

		for (int ii = 0; ii < elements; ii++ ){
			for (int jj = 0; jj < NUM_COLUMNS; jj++){
				d_save[ii][jj] = d[ii][jj];
			}
		}
		elements++;
		d = new String[elements][NUM_COLUMNS];

		for (int ii = 0; ii < elements-1 ; ii++ ){
			for (int jj = 0; jj < NUM_COLUMNS; jj++){
				d[ii][jj] = d_save[ii][jj];
			}
		}
		// Likewise the new last row is the caller's array, not a copy.
		d[elements-1] = nyRow;
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Add Row to table
	 */
	public synchronized void addRow() {
		if (NUM_COLUMNS < 1) { return; }
		String[] nyRow = new String[NUM_COLUMNS];
		// New rows hold a single space in each cell; with no columns nothing is added.
		for (int ii = 0; ii < NUM_COLUMNS; ii++) { nyRow[ii] = " "; }

		addRow(nyRow);
	}

	/**
	 * Delete a Row from table
	 */
	public synchronized void removeRow(int nr) {	
		String d_save[][] = new String[elements][NUM_COLUMNS];
		for (int ii = 0; ii < elements; ii++ ){
			for (int jj = 0; jj < NUM_COLUMNS; jj++){
				d_save[ii][jj] = d[ii][jj];
			}
		}

		// Rows shift up in place inside d: kk steps back at the skipped row, so removing row 1 of
		// A,B,C leaves A,C plus a stale C beyond elements.
		for (int kk = 0, ii = 0; ii < elements; ii++, kk++) {
			if ( ii != nr) {
				for (int jj = 0; jj < NUM_COLUMNS; jj++) {
					d[kk][jj] = d_save[ii][jj];
				}
			} else { kk--; }
		}
		elements--;
	}

	/**
	 * Clear table data
	 */
	public synchronized void clear() {
		// Keeps columns and captions, leaving one blank placeholder row that getRowCount hides.
		elements = 0;
		d = new String[1][NUM_COLUMNS];
		for (int ii = 0; ii < NUM_COLUMNS; ii++) {
			d[0][ii] = "";
		}
	}
	/**
	 * Sort table data
	 * Descending sort is default
	 */

	public synchronized void sortTable(int adress){
		sortTable(adress, true);
	}

	/**
	 * downUp true sorts descending, false ascending; an out-of-range column or fewer than two rows
	 * leaves the data unchanged.
	 */
	public synchronized void sortTable(int adress, boolean downUp){
		if ( 0 <= adress && NUM_COLUMNS > adress) {
			if ( elements < 2 ) { return; }	// obviously sorted
			String temp = "";
			float tal1 = 0f, tal2 = 0f;
			boolean isNumber = false;
			// the first non-empty cell decides whether the column is numeric
			for (int ii = 0; ii < elements; ii++ ){
				if (d[ii][adress] != null && !d[ii][adress].trim().equals("")) { 
					try {
						// A parse failure leaves isNumber false, so the whole column sorts as
						// text.
						tal1 = Float.valueOf(d[ii][adress]).floatValue();
						isNumber = true;
					} catch (NumberFormatException nfe) {
					}
					break;
				}
			}

			if ( downUp ) {
				if ( isNumber ) {
					// Exchange sort: each row ii is compared with every later row, and whole rows
					// are swapped when out of order, for n(n-1)/2 comparisons.
					for (int ii = 0; ii < elements; ii++ ){
						for (int jj = ii+1; jj < elements; jj++){
							// In numeric mode a cell that does not parse counts as 0: "3","10","x"
							// sorted descending give 10, 3, x.
							try { tal1 = Float.valueOf(d[ii][adress]); } catch (NumberFormatException nfe) { tal1 = 0f;}
							try { tal2 = Float.valueOf(d[jj][adress]); } catch (NumberFormatException nfe) { tal2 = 0f;}
							if ( tal1 < tal2 ) {
								for (int m = 0; m < NUM_COLUMNS; m++){ //reorder row from int
									temp = d[ii][m];
									d[ii][m] = d[jj][m];
									d[jj][m] = temp;
								}
							}
						}
					}
				} else { // not isNumber
					for (int ii = 0; ii < elements; ii++ ){
						for (int jj = ii+1; jj < elements; jj++){
							// String.compareTo orders character by character, so descending text
							// order puts "3" before "10".
							if ( 0 < d[jj][adress].compareTo(d[ii][adress]) ) {
								for (int m = 0; m < NUM_COLUMNS; m++){ //reorder row from int
									temp = d[ii][m];
									d[ii][m] = d[jj][m];
									d[jj][m] = temp;
								}
							}
						}
					}
				}
			} else { //downUp is false
				if ( isNumber) { 
					for (int ii = 0; ii < elements; ii++ ){
						for (int jj = ii+1; jj < elements; jj++){
							try { tal1 = Float.valueOf(d[ii][adress]); } catch (NumberFormatException nfe) { tal1 = 0f; }
							try { tal2 = Float.valueOf(d[jj][adress]); } catch (NumberFormatException nfe) { tal2 = 0f; }
							if ( tal1 > tal2 ) {
								for (int m = 0; m < NUM_COLUMNS; m++){ //reorder row from int
									temp = d[ii][m];
									d[ii][m] = d[jj][m];
									d[jj][m] = temp;
								}
							}
						}
					}
				} else { // not isNumber
					for (int ii = 0; ii < elements; ii++ ){
						for (int jj = ii+1; jj < elements; jj++){
							if ( 0 > d[jj][adress].compareTo(d[ii][adress])) {
								for (int m = 0; m < NUM_COLUMNS; m++){ //reorder row from int
									temp = d[ii][m];
									d[ii][m] = d[jj][m];
									d[jj][m] = temp;
								}
							}
						}
					}
				}
			}
			fireTableChanged(new TableModelEvent(this));
	    }
	}

	/**
	 * Empty handlers with the column-model listener signatures; the model does nothing on these
	 * events.
	 */
	public synchronized void columnAdded(TableColumnModelEvent event) {}
	public synchronized void columnRemoved(TableColumnModelEvent event) {}
	public synchronized void columnMoved(TableColumnModelEvent event) {}
	public synchronized void columnSelectionChanged(ListSelectionEvent event) {}
	public synchronized void columnMarginChanged(ChangeEvent event) {}
}
