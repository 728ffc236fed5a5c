/**
 * Table model with four editable string columns for inlet pressure, pressure difference, outlet
 * pressure and stream. Rows live in d, and elements counts the rows shown. Editing the stream cell
 * of the last row appends a blank row, which fillTable adds by copying into an array one row
 * longer.
 */
class InfoModel extends javax.swing.table.AbstractTableModel {
	
	protected static int NUM_COLUMNS = 4;
		protected int elements = 0;

	public static final String in_name = "pressure in";
	public static final String delta_name = "pressure difference";
	public static final String out_name = "pressure out";
	public static final String stream_name = "stream";
	
	/**
	 * After construction or clear, d holds one blank row while elements is 0, so no row is shown.
	 */
	protected String[][] d = null;		

	public InfoModel() {
		d = new String[1][4];
		d[0][0] = " ";
		d[0][1] = " ";
		d[0][2] = " ";
		d[0][3] = " ";
		elements = 0;		
	}

	public String getColumnName(int column) {
			switch (column) {
			case 0:
				return in_name;
			case 1:
				return delta_name;
			case 2:
				return out_name;
			case 3:
				return stream_name;
			}
			return "";
	}

    @SuppressWarnings("unchecked")
	public Class getColumnClass(int column) {
		// Uses row 0's value. With no rows, getValueAt returns " ", so the class is String.
		return (getValueAt(0,column).getClass());
	}
    
	public boolean isCellEditable(int row, int column)  {
				return true;
	}
	

	public synchronized int getColumnCount()		{
       return NUM_COLUMNS;
	}
	
	public synchronized int getRowCount()		{
        	return elements;
	}   
	
	public synchronized void setValueAt(Object aValue, int row, int column) {
		if ((row<0) || (column<0) || (elements <= row) || (4 <= column)) {
			return;
		}
		d[row][column]=(String)aValue;
		// Filling the last column of the last row grows the table by one blank row.
		if (row == elements-1 && column == 3) addRow();
	}
	
	public synchronized Object getValueAt(int row, int column) {
 		String result = (String)" ";
		if ((row<0) || (column<0) || (row >= elements) || (column >= 4)) {
			return result;
		}
			result = d[row][column];
		return result;
	}
	
	/**
	 * Does not fire a change event itself; addRow does that.
	 */
	public synchronized void fillTable(TData tmp)
	  {
	      String[][] old = new String[elements][4];
	      for (int i=0;i<elements;i++) {
		for (int j=0;j<4;j++) {
		    old[i][j]=d[i][j];
		}
	      }
	      elements++;
	      d = new String[elements][4];
	      for (int i=0;i<elements-1;i++) {
		for (int j=0;j<4;j++) {
		    d[i][j]=old[i][j];
		}
	      }
	      d[elements-1][0] = tmp.in;
	      d[elements-1][1] = tmp.delta;
	      d[elements-1][2] = tmp.out;
	      d[elements-1][3] = tmp.stream;
	      tmp = null;
	      old = null;
	  }

	public synchronized void addRow() {
		TData tmp = new TData();
		tmp.in = " ";
		tmp.delta = " ";
		tmp.out = " ";
		tmp.stream = " ";
        fillTable(tmp);
        // Writes column 0's own value back. Because the column is not 3, no further row is added.
        setValueAt(getValueAt(elements-1,0), elements-1, 0);
		tmp = null;    	
        	fireTableChanged(new javax.swing.event.TableModelEvent(this));
	}
	
	public synchronized void clear() {
		elements = 0;
		d = new String[1][4];
		d[0][0] = " ";
		d[0][1] = " ";
		d[0][2] = " ";
		d[0][3] = " ";
		fireTableChanged(new javax.swing.event.TableModelEvent(this));
	}
}
