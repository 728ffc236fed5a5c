import java.util.Vector;

/**
 * A class to calculate tables of values
 *
 */
class DataCollector {

  private double[] X = null;
  private double[] Y = null;

  /**
   * Create a collector holding a single zero point
   */
  public DataCollector() {
	X = new double[1];
	Y = new double[1];
	X[0] = 0.;
	Y[0] = 0.;
  }

  /**
   * Create a collector for the given values
   * 
   * @param x the X-values
   * @param y the Y-values
   */
  public DataCollector(double[] x, double[] y) {
	X = new double[x.length];
	Y = new double[y.length];
	// The arrays allocated just above are thrown away; the collector keeps the caller's arrays
	// themselves, so later changes by the caller show through.
	X = x;
	Y = y;
  }

  public void setData(double[] x, double[] y) {
	X = new double[x.length];
	Y = new double[y.length];
	// The caller's arrays are kept by reference and are not copied.
	X = x;
	Y = y;
  }

  protected DoublePoints createSummary() {
	return createSummary(X, Y);
  }

  /**
   * Sum all Y-values with identical X-values
   * 
   * @param newX the X-values
   * @param newY the Y-values
   */
  protected DoublePoints createSummary(double[] newX, double[] newY) {
	double[] dz = new double[2];
	Vector rawZ = new Vector();
	int n = 0;
	int m = 1;
	int i = 0;
    for(i = 0; i < newX.length; i++) {
	  dz = new double[2];
	  // Points where either coordinate is NaN are skipped; newY must be at least as long as newX.
	  if(!(new Float(newX[i]).isNaN()) && !(new Float(newY[i]).isNaN())) {
		dz[0] = newX[i];
		dz[1] = newY[i];
		rawZ.add(dz);
	  }
	}

	// eliminate all redundant values
	double cx = 0.;
	for(int j = 0; j < rawZ.size(); j++) {
	  cx = ((double[]) rawZ.elementAt(j))[0];
	  for(int k = j + 1; k < rawZ.size(); k++) {
		if(cx == ((double[]) rawZ.elementAt(k))[0]) {
		  dz = new double[2];
		  // This is the stored pair itself, not a copy, so the addition changes it in place.
		  dz = ((double[]) rawZ.elementAt(j));
		  dz[1] += ((double[]) rawZ.elementAt(k))[1];
		  rawZ.setElementAt(dz, j);
		  rawZ.removeElementAt(k);
		  // After a removal the next element moves into slot k, so k steps back to recheck that
		  // slot. For example, X {1,2,1} with Y {3,4,5} gives the pairs (1,8) and (2,4).
		  k--;
		}
	  }
	}
    dz = new double[2];
	double[][] a = new double[rawZ.size()][2];
	rawZ.copyInto(a);
	return new DoublePoints(a);

  }//createSummary

  protected DoublePoints createMeans() {
	return createMeans(X, Y);
  }

  /**
   * Average all Y-values with identical X-values
   * 
   * @param newX the X-values
   * @param newY the Y-values
   */
  protected DoublePoints createMeans(double[] newX, double[] newY) {
	double[] dz = new double[2];
	Vector rawZ = new Vector();
	Vector meanZ = new Vector();
	int n = 0;
	int m = 1;
	int i = 0;
    for(i = 0; i < newX.length; i++) {
	  dz = new double[2];
	  if(!(new Float(newX[i]).isNaN()) && !(new Float(newY[i]).isNaN())) {
		dz[0] = newX[i];
    	dz[1] = newY[i];
    	rawZ.add(dz);
	  }
	}

	// eliminate all redundant values and calculate an arithmetic mean
	double cx = 0.;
	double cy = 0.;
	int inI = 0;
	// The order in which each X first appears is kept. For example, X {2,2,3} with Y {4,6,1} gives
	// (2,5) and (3,1).
	for(int j = 0; j < rawZ.size(); j++) {
	  cx = ((double[]) rawZ.elementAt(j))[0];
	  cy = ((double[]) rawZ.elementAt(j))[1];
	  inI = 1;
	  for(int k = j + 1; k < rawZ.size(); k++) {
		if(cx == ((double[]) rawZ.elementAt(k))[0]) {
		  cy += ((double[]) rawZ.elementAt(k))[1];
		  inI += 1;
		  rawZ.removeElementAt(k);
		  k--;
		}
	  }
	  dz = new double[2];
	  dz[0] = cx;
	  // inI is at least 1, so the division is always defined.
	  dz[1] = cy / inI;
	  meanZ.add(dz);
	}

    dz = new double[2];
	double[][] a = new double[meanZ.size()][2];
	meanZ.copyInto(a);
	return new DoublePoints(a);

  }//createMeans

  protected double[] calculatePercentage() {
	return calculatePercentage(Y);
  }

  /**
   * Calculate the share of each absolute Y-value in percent of the sum of all absolute Y-values
   * 
   * @param newY a double array
   */
  protected double[] calculatePercentage(double[] newY) {
	double ya = 0.;
	int i = 0;
    double[] percentage = new double[newY.length];
	for(i = 0; i < newY.length; i++) {
	  if(newY[i] != 0) {
       try {
	     // The sum is taken over absolute values, so negative entries add to the total instead of
	     // cancelling.
	     ya += Math.abs(newY[i]);
   	   } catch(NumberFormatException nfe) {
		 // ignore the NumberFormatException
	   }
	  }
	}
	for(i = 0; i < newY.length; i++) {
	  if(ya != 0) {
   	   try {
	     // The result is truncated to one decimal place. For example, Y {1,2} gives 33.3 and 66.6,
	     // so the shares can add up to less than 100.
	     percentage[i] = ((int) (1000 * Math.abs(newY[i]) / ya)) / 10.;
	   }catch(NumberFormatException nfe) {
		 percentage[i] = 0.;
	   }
	  } else {
		// When every Y is zero, every share is NaN.
		percentage[i] = Double.NaN;
	  }
	}
	return percentage;

  }//calculatePercentage

}//DataCollector
