import java.util.Vector;

/**
 * Groups Y values by distinct X keys and gives per-key mean, population standard deviation, count
 * and percentage.
 */
class CDataCollector {

  private String [] X = null;
  private double [] Y = null;

  public CDataCollector() {
    X = new String [1];
    Y = new double [1];
    X[0] = "0.d";
    Y[0] = 0.0D;
  }

  public CDataCollector(String [] whichX, double [] whichY) {
    X = new String [whichX.length];
    Y = new double [whichY.length];
    // The arrays are shared with the caller, not copied, so later changes by the caller show up
    // here.
    X = whichX;
    Y = whichY;
  }

  public void setData(String [] whichX, double [] whichY) {
    X = new String [whichX.length];
    Y = new double [whichY.length];
    X = whichX;
    Y = whichY;
  }

  protected ClassPoints createClasses() {
    Vector vectorx;
    vectorx = new Vector ();
    int i,j;
    boolean IsInList;
    for (i=0; i<X.length; i++) {
      // Keys are trimmed for the distinct list, and the grouping below compares trimmed X, so "
      // a" counts in group "a".
      if (!X[i].trim().equals("")) {
        IsInList = false;
        for (j=0; j<vectorx.size(); j++) {
          String ts = (String) vectorx.elementAt(j);
          if (ts.equals(X[i].trim())) {
            IsInList = true;
            break;
          }
        }
        if (!IsInList) {
          vectorx.add(X[i].trim());
        }
      }
    }

    String ax [] = new String [vectorx.size()];
    for (i=0; i<ax.length; i++) {
      ax[i] = (String) vectorx.elementAt(i);
    }

    //We make room for y-mean for each key
    double a1 [] = new double [ax.length];
    double b1 [] = new double [ax.length];
    for (j=0; j<a1.length; j++) {
      a1[j] = 0.0D;
      b1[j] = 0.0D;
    }
    for (i=0; i<X.length; i++) {
      for (j=0; j<ax.length; j++) {
        if (X[i].trim().equals(ax[j])) {
          a1[j]+= Y[i];
          b1[j]+= 1.0D;
          break;
        }
      }
    }
    for (j=0; j<a1.length; j++) {
      if (0.0D < b1[j]) {
        a1[j] = a1[j]/(b1[j]);
      }
      else {
        a1[j] = 0.0D;
      }
    }

    //We put the sdev in here...
    double sdev [] = new double [ax.length];
    for (j=0; j<sdev.length; j++) {
      sdev[j] = 0.0D;
    }

    for (i=0; i<X.length; i++) {
      for (j=0; j<ax.length; j++) {
        if (X[i].trim().equals(ax[j])) {
          sdev[j]+= (a1[j]-Y[i])*(a1[j]-Y[i]);
          break;
        }
      }
    }
    for (j=0; j<a1.length; j++) {
      if (0.0D < b1[j]) {
        // Division by n gives the population deviation; Y values 2 and 4 give mean 3 and sdev 1.
        sdev[j] = StrictMath.sqrt(sdev[j]/(b1[j]));
      }
      else {
        sdev[j] = 0.0D;
      }
    }

    //x. Calculate percentage of each group here...
    //   ------------------------------------------
    double [] nCases = new double [ax.length];
    nCases = b1; //just give it the 'n' values from above.
    int kSum = 0;
    for(i=0; i<nCases.length; i++) {
      kSum+= nCases[i];
    }
    double [] nPercent = new double [ax.length];
    for (i=0; i<nCases.length; i++) {
      try {
        // Percentage is truncated to one decimal: 1 of 3 cases gives (int)333.3/10 = 33.3.
        nPercent[i] = (int)(1000.0D*nCases[i]/kSum)/10.0D;
      } catch (NumberFormatException e) {
        nPercent[i] = 0.0D;
      }
    }

    //here we build the ClassPoints result
    //and pass it on...

    ClassPoints av = new ClassPoints (ax,a1);
    av.setym(a1);
    av.setys(sdev);
    av.setnp(nPercent);
    av.setn(b1);
    return av;
  }
}
