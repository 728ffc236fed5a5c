/*
 * Groups X/Y data points into equal-width classes along X, totals Y per class, and fits a binomial
 * or Gaussian model to the Y-weighted X distribution so the two can be compared by chi-square. A
 * typical order is findMinMax (or setClassBorders) to set the borders, then createClasses,
 * calculateMuSigma, calculateBinomialParam, estimateValues and calculateChiValues. Each step reads
 * fields written by the earlier ones. createSummary and createMeans merge points that share an X
 * and do not use the class borders.
 */
import java.util.Vector;

/**
 * Build classes from ungrouped data points
 */
class ClassCreator {

  // Data points to classify
  // ------------------------------

  private double[] X = null;

  private double[] Y = null;

  // Summarized data
  // ------------------------------

  private double[][] summary = null;

  // Statistical parms
  // ------------------------------

  private double mu = 0;

  private double sigma = 0;
  
  private double muY = 0;

  private double sumY = 0;

  private int nBinomial = 0;

  private double p0Binomial = 0;

  private int deltaNBinomial = 0; // Possible correction for negative N's

  // X min/max
  // ------------------------------

  private double minX = 0; // The mx points may be larger or smaller than
  
  private double maxX = 0; // the mx values of the class points

  private double deltaX = 0; // Length of classes

  // Ymin/max
  // ------------------------------

  private double minY = 0;

  private double maxY = 0;

  // Classes
  // ------------------------------

  private double[] clb = null; // class borders, size: noc+1

  private double[] clv = null; // class values, size: noc=clb.length-1

  private int noc = 0; // Number of classes,

  // note: clb = noc+1

  private int nocMin = 0;

  /**
   * nocMin and nocMax bound the class count; findMinMax uses them only while noc is 0 and both are
   * non-zero.
   */
  private int nocMax = 0;

  private double chi2 = 0;

  private boolean isInt = true;

  private boolean useGauss = false; // force use of the Gaussian estimate

  private boolean clbFixed = false;

  public ClassCreator() {
    X = new double[1];
    Y = new double[1];
    X[0] = 0;
    Y[0] = 0;
  }

  /**
   * The new arrays are replaced at once, so the caller's own arrays are kept and any later change
   * to them is seen here; Y must be at least as long as X.
   */
  public ClassCreator(double[] X, double[] Y) {

    this.X = new double[X.length];
    this.Y = new double[Y.length];
    this.X = X;
    this.Y = Y;
  }

  public ClassCreator(double[][] data) {

    this.X = new double[data.length];
    this.Y = new double[data.length];

    for (int n = 0; n < data.length; n++) {
      this.X[n] = data[n][0];
      this.Y[n] = data[n][1];
    }
  }

  protected void setData(double[][] data) {

    this.X = new double[data.length];
    this.Y = new double[data.length];

    for (int n = 0; n < data.length; n++) {
      this.X[n] = data[n][0];
      this.Y[n] = data[n][1];
    }
  }

  protected void setUseGauss(boolean useGauss) {

    this.useGauss = useGauss;
  }

  protected void setNumberOfClasses(int N) {

    this.noc = N;
    this.nocMin = 0;
    this.nocMax = 0;
  }

  protected void setNumberOfClasses(int Min, int Max) {

    this.nocMin = Min;
    this.nocMax = Max;
    this.noc = 0;
  }

  protected void setBinomialTranslation(int delta) {

    this.deltaNBinomial = delta;
  }

  protected void _setMinMax(double minX, double maxX) {

    this.minX = minX;
    this.maxX = maxX;
  }

  protected double getMinX() {

    return minX;
  }

  protected double getMaxX() {

    return maxX;
  }

  protected double getMinY() {

    return minY;
  }

  protected double getMaxY() {

    return maxY;
  }

  /**
   * Keeps the caller's array, takes noc as its length minus one and derives deltaX assuming equal
   * spacing, so {0, 2, 4, 6} gives noc 3 and deltaX 2. From then on findMinMax keeps these
   * borders.
   */
  protected void setClassBorders(double[] clb_) {

    this.clb = new double[clb_.length];
    this.noc = clb_.length - 1;
    this.clb = clb_;
    this.minX = clb_[0];
    this.maxX = clb_[clb_.length - 1];
    this.deltaX = (maxX - minX) / (double) noc;
    this.clbFixed = true;
  }

  protected double[] getClassBorders() {

    return clb;
  }
  
  protected double[] getEstimatedClassValues() {

    return clv;
  }

  /**
   * Finds the X and Y extremes. When divide is true and the borders are not fixed, it also builds
   * noc equal classes whose centres lie on a rounded range. Afterwards minX and maxX hold the
   * outermost class centres, not the outer borders.
   */
  protected void findMinMax(boolean divide) {

    // divide == true: we deal with n data; use the
    // ranges from the data points

    // Min and Max X-Value:
    // --------------------
    minX = Double.MAX_VALUE;
    maxX = -Double.MAX_VALUE;

    for (int n = 0; n < X.length; n++) {

      if (minX > X[n])
        minX = X[n];

      if (maxX < X[n])
        maxX = X[n];
    }

    // Min and Max Y-Value:
    // --------------------

    for (int n = 0; n < X.length; n++) {
      if (minY > Y[n])
        minY = Y[n];

      if (maxY < Y[n])
        maxY = Y[n];
    }

    // Use guidance
    // --------------------
    if (clbFixed) {
      minX = clb[0];
      maxX = clb[clb.length - 1];
      deltaX = (maxX - minX) / (double) noc;
      return;
    }

    // Ranges:
    // ----------------------------------------
    if (divide) {

      double[] range = new double[3];

      // If the computed number of classes is less than 3 or the
      // computed max data border is less than 95% of the max x-data value,
      // the range is rounded again with one more digit.
      // A range without width is widened by one unit so that it can be split into classes.
      double upperX = (minX == maxX) ? maxX + 1 : maxX;
      range = roundRange(minX, upperX, false);

      if (range[2] < 3 || range[1] < 0.95 * maxX) {
        range = roundRange(minX, upperX, true);
      }

      if (noc == 0) {

        if (nocMin != 0 && nocMax != 0) {

          // Divides the step count by ten until it is below nocMax, then doubles it until it
          // reaches nocMin - 1. For example, 25 steps with bounds 8 and 20 become 2.5, then 5,
          // then 10, which gives noc = 11.
          while (nocMax <= range[2])
            range[2] /= 10.0;

          while (range[2] < (nocMin - 1))
            range[2] *= 2.0;
        }

        noc = (int) range[2] + 1;
        range[2] = (int) range[2];

      } else {

        range[2] = noc - 1.0;
      }

      // The half-width shift puts the class centres on the rounded range: for {0, 10} with 5
      // steps, deltaX is 2, the borders run -1, 1, ..., 11 and the centres are 0, 2, ..., 10.
      deltaX = (range[1] - range[0]) / range[2];
      clb = new double[noc + 1];
      clb[0] = range[0] - 1.0 * deltaX / 2.0;;

      if (noc != (int) range[2] + 1) {
      }

      // Use given number of classes
      for (int n = 1; n < clb.length; n++) {
        clb[n] = clb[0] + ((double) n - 0) * deltaX;
      }

      if (noc != (int) range[2] + 1) {

        int a = (noc - (int) range[2]) / 2;

        range[0] = clb[0] - 0 * (deltaX / 2.0);
        range[1] = clb[clb.length - 1] + 0 * (deltaX / 2.0);
      }

      minX = range[0];
      maxX = range[1];

    }
  }

  // Rounds the range [a, b] to even borders; returns {lower, upper, number of steps}.
  private double[] roundRange(double a, double b, boolean divide) {

    if (b < a) {
      double s = b;
      b = a;
      a = s;
    }

    if ((new Double(a)).isNaN())
      a = 0;

    if ((new Double(b)).isNaN())
      b = 1;

    double A = a;
    double B = b;

    double[] rtrn = new double[3];
    double d = b - a;
    double m = (b + a) / 2.0;
    double h = d / 2.0;
    double x = 0;
    double y = 0;
    double z = 0;
    double k = 0;
    double f = 0;
    int n = 0;

    d = b - a;
    n = (int) (Math.log(d) / Math.log(10.0));
    x = Math.pow(10.0, n - 0);
    k = (long) ((d / x) + 0.5) * x;

    while (k == 0) {
      n = n - 1;
      x = Math.pow(10.0, n);
      k = (long) ((b - a) / x) * x;
    }

    // When the decimal text of k * x begins with 1, the width is measured one power of ten finer:
    // a width of 10 gives k * x = 100, so n drops to 0, x to 1, and k stays 10.
    int p = (new StringBuffer().append(k * x).append("").toString())
        .startsWith("1") ? 1 : 0;

    if (1 == p) {
      d = b - a;
      n = (int) (Math.log(d) / Math.log(10.0)) - 1;
      x = Math.pow(10.0, n);
      k = (long) ((d / x) + 0.0) * x;
      p = 1;
    }

    if (divide)
      p = p + 1;

    z = k / 10.0;
    z = k / 2.0;

    n = (int) (Math.log(Math.abs(k)) / Math.log(10.0));

    // x scales the ends to the chosen digit. A positive end is rounded up unless its scaled
    // fraction is below 0.1, while a non-positive lower end is truncated toward zero.
    x = Math.pow(10.0, -n + p);

    if (0 < a) {
      k = (long) ((a * x) + 0.9) / x;
    } else
      k = (long) (a * x) / x;

    x = Math.pow(10.0, -n + p);

    f = (long) ((b * x) + 0.9) / x; 

    rtrn[0] = k;

    rtrn[1] = f;


    d = rtrn[1] - rtrn[0];

    n = 0;
    n = (new StringBuffer().append(d * x).append("").toString()).startsWith("1") ? 1
        : 0;

    if (n == 1) {
      d = f - k;
      n = (int) (Math.log(d) / Math.log(10.0)) - 1;
      x = Math.pow(10.0, n);
      d = (long) ((d / x) + 0.0) * x;
      p = 1;
    }

    n = (int) (Math.log(d) / Math.log(10.0) + 0.0);

    // Traced for [0, 10] with divide false, the result is {0, 10, 10}: ten steps of 1.
    rtrn[2] = (long) (d * Math.pow(10.0, (-n + p)));

    return rtrn;
  }

  /**
   * Returns null until borders exist. Each row holds a class centre (lower border plus half of
   * deltaX) and the Y total of the points with lower border <= X < upper border. Points on the
   * last border or outside every class add nothing, and so do points with a NaN coordinate.
   */
  protected double[][] createClasses() {

    if (clb == null) {
      return null;
    }

    summary = new double[clb.length - 1][2];

    for (int n = 0; n < clb.length - 1; n++) {
      summary[n][0] = clb[n] + deltaX / 2.0;
      summary[n][1] = 0;
    }

    for (int n = 0; n < (int) X.length; n++) {

      if (new Double(X[n]).isNaN() || new Double(Y[n]).isNaN())
        continue;
      for (int i = 0; i < clb.length - 1; i++) {

        if (clb[i] <= X[n] && X[n] < clb[i + 1]) {

          summary[i][1] += Y[n];
        }
      }
    }

    for (int i = 0; i < clb.length - 1; i++) {
    }

    return summary;
  }

  /**
   * Gives each |Y| as a percentage of the total |Y|, truncated to one decimal: Y {1, 2} yields
   * 33.3 and 66.6. A zero total makes every entry NaN, and this method also moves minY and maxY
   * outward.
   */
  protected double[] calculatePercentage() {

    for (int n = 0; n < Y.length; n++) {
      if (minY > Y[n])
        minY = Y[n];

      if (maxY < Y[n])
        maxY = Y[n];
    }

    double sum = 0;
    double[] rtrn = new double[Y.length];

    for (int n = 0; n < Y.length; n++) {

      if (Y[n] != 0) {
        try {
          sum += Math.abs(Y[n]);
        } catch (NumberFormatException nfe) {
        }
      }
    }

    for (int n = 0; n < Y.length; n++) {
      if (sum != 0)
        try {
          rtrn[n] = (int) (1000 * Math.abs(Y[n]) / sum) / 10.0;
        } catch (NumberFormatException nfe) {
          rtrn[n] = 0;
        }
      else
        rtrn[n] = Double.NaN;
    }

    return rtrn;
  }

  /**
   * Uses Y as weights on X: mu = sum(YX)/sum(Y) and sigma = sqrt((sum(YX²) -
   * sum(YX)²/sum(Y))/sum(Y)), while muY is the plain mean of Y. X {1, 3} with Y {1, 1} gives mu 2,
   * sigma 1 and muY 1. NaN entries are not skipped.
   */
  protected void calculateMuSigma() {

    double a = 0;
    double mu = 0;
    double sigmaQuad = 0;
    double muY=0.0;
    double sumY = 0;
    double n = 0;

    for (int i = 0; i < X.length; i++) {
      try {
        sumY += Y[i];
        mu += Y[i] * X[i];
        sigmaQuad += Y[i] * X[i] * X[i];
        muY += Y[i];
        n++;
      } catch (NumberFormatException nfe) {
      }
    }

    this.mu = mu / sumY;
    this.sigma = sigmaQuad - mu * mu / (double) sumY;
    this.sigma = StrictMath.sqrt(sigma / sumY);
    
    this.muY = muY / n;

    this.sumY = sumY;
  }

  /**
   * Fits a binomial by moments: for mean m and variance v, n = m²/(m - v) rounded to the nearest
   * whole number and p = m/n, so n·p reproduces the mean; m = 4, v = 2 give n = 8 and p = 0.5. If
   * v ≥ m, or n or p end up not positive, both are zeroed and the Gaussian model is forced. Needs
   * calculateMuSigma first.
   */
  protected void calculateBinomialParam() {

    if (mu <= sigma * sigma) {
      nBinomial = 0;
      p0Binomial = 0;
      useGauss = true;
      return;
    }

    if (0 != deltaNBinomial)
      mu -= (double) deltaNBinomial;

    double[] binomialParam = new double[2];

    binomialParam[0] = 0;
    binomialParam[1] = 0;

    binomialParam[0] = mu * mu / (mu - sigma * sigma);
    binomialParam[1] = 1 - (sigma * sigma) / (double) mu;

    binomialParam[0] = (int) (binomialParam[0] + 0.5);

    if (0 == deltaNBinomial) {
    }

    binomialParam[1] = mu / binomialParam[0];

    this.nBinomial = (int) (binomialParam[0] + 0.1);
    this.p0Binomial = binomialParam[1];

    if (0 != deltaNBinomial)
      mu += (double) deltaNBinomial;

    if (p0Binomial <= 0) {
      nBinomial = 0;
      p0Binomial = 0;
      useGauss = true;
      return;
    }

    if (nBinomial <= 0) {
      nBinomial = 0;
      p0Binomial = 0;
      useGauss = true;
      return;
    }
  }

  /**
   * Class values start as border midpoints. The binomial path is taken only when every midpoint is
   * within 0.1 of its whole part (3.0 passes, 2.95 fails), none exceeds 70 and useGauss is off.
   * Each expected value is the model's value for the class times sumY, so it is in the same units
   * as the class totals.
   */
  protected void estimateValues() {

    this.clv = new double[clb.length - 1];

    isInt = true;

    for (int i = 0; i < clv.length; i++) {

      clv[i] = (clb[i] + clb[i + 1]) / 2.0;

      if (0.1 < Math.abs((clv[i] - (long) clv[i])) || 70.0 < clv[i])
        isInt = false;
    }

    if (useGauss)
      isInt = false;

    if (isInt) {
      for (int i = 0; i < clv.length; i++) {

        int k = (int) clv[i];

        if (0 != deltaNBinomial)
          k -= deltaNBinomial;

        clv[i] = NDTstoch.binomial(nBinomial, k, p0Binomial) * sumY;
      }

      return;
    }

    for (int i = 0; i < clv.length; i++) {

      clv[i] = NDTstoch.gauss(clb[i], clb[i + 1], mu, sigma) * sumY;
    }

    return;
  }

  /**
   * Sums (observed - expected)² / expected, skipping classes whose expected value is 1 or less;
   * observed 12 against expected 10 adds 0.4. Needs createClasses and estimateValues first, which
   * both size their arrays as clb.length - 1.
   */
  protected void calculateChiValues() {

    double chiclass = 0;
    chi2 = 0.0;

    for (int i = 0; i < summary.length; i++) {

      chiclass = (summary[i][1] - clv[i]) * (summary[i][1] - clv[i]);
      // clv[] is the sum of rectangles from the Gaussian/Binomial function
      // from class l to class to l+1, while summary[1] is the Y-value of
      // summary[0]

      if (1 < clv[i])
        chi2 += chiclass / clv[i];
    }
  }

  protected boolean isBinomial() {

    return isInt;
  }

  protected double getChiSquare() {

    return chi2;
  }

  protected double getSumY() {

    return this.sumY;
  }

  protected double getMuY() {

    return this.muY;
  }

  protected double getMuX() {

    return this.mu;
  }

  /**
   * A new mu or sigma forces the Gaussian model when variance/mean is 1 or more or sigma is not
   * positive, e.g. sigma 2 with mu 3. Neither setter switches the binomial path back on.
   */
  protected void setMuX(double mu) {

    this.mu = mu;
    if (1.0 <= sigma * sigma / (double) this.mu) {
      this.isInt = false;
      this.useGauss = true;
    }
    if (sigma <= 0) {
      this.isInt = false;
      this.useGauss = true;
    }
  }

  protected double getSigmaX() {

    return this.sigma;
  }

  protected void setSigmaX(double sigma) {

    this.sigma = sigma;
    if (1.0 <= this.sigma * this.sigma / (double) mu) {
      this.isInt = false;
      this.useGauss = true;
    }
    if (this.sigma <= 0) {
      this.isInt = false;
      this.useGauss = true;
    }
  }

  protected int getNbinomial() {

    return this.nBinomial;
  }

  protected double getP0binomial() {

    return this.p0Binomial;
  }

  public void setData(double[] X, double[] Y) {

    this.X = new double[X.length];
    this.Y = new double[Y.length];
    this.X = X;
    this.Y = Y;
  }

  protected DoublePoints createSummary() {

    return createSummary(X, Y);
  }

  /**
   * Drops points with a NaN coordinate (tested after conversion to float), then merges points with
   * equal X by summing their Y at the first occurrence's position. For example, (1, 2), (2, 5),
   * (1, 3) becomes (1, 5), (2, 5). The pairs are new arrays, so the inputs stay unchanged.
   */
  protected DoublePoints createSummary(double[] X, double[] Y) {

    double[] sxy = new double[2];
    Vector sum = new Vector();

    double m = 0;
    double s = 0;
    double n = 0;

    for (int i = 0; i < X.length; i++) {

      double[] d = new double[2];

      if (new Float(X[i]).isNaN() || new Float(Y[i]).isNaN()) {

        continue;
      } else {

        d[0] = X[i];
        d[1] = Y[i];

        sum.add(d);
      }
    }

    for (int i = 0; i < sum.size(); i++) {

      double x = ((double[]) sum.elementAt(i))[0];

      for (int j = i + 1; j < sum.size(); j++) {

        if (x == ((double[]) sum.elementAt(j))[0]) {

          double[] db = new double[2];
          db = (double[]) sum.elementAt(i);
          db[1] += ((double[]) sum.elementAt(j))[1];
          sum.setElementAt(db, i);
          sum.removeElementAt(j);
          j--;
        }
      }
    }

    sxy = new double[2];
    double[][] points = new double[sum.size()][2];
    sum.copyInto(points);

    return new DoublePoints(points);
  }

  protected DoublePoints createMeans() {

    return createMeans(X, Y);
  }

  /**
   * Same grouping as createSummary, but each X gets the mean of its Y values: (1, 2), (2, 5), (1,
   * 4) becomes (1, 3), (2, 5).
   */
  protected DoublePoints createMeans(double[] X, double[] Y) {

    double[] sxy = new double[2];
    Vector sum = new Vector();
    Vector sumx = new Vector();

    double m = 0;
    double s = 0;
    double n = 0;

    for (int i = 0; i < X.length; i++) {

      double[] d = new double[2];

      if (new Float(X[i]).isNaN() || new Float(Y[i]).isNaN()) {

        continue;
      } else {

        d[0] = X[i];
        d[1] = Y[i];

        sum.add(d);
      }
    }

    int sumxSize = 0;
    double xysum = 0;

    for (int i = 0; i < sum.size(); i++) {

      double x = ( (double[]) sum.elementAt(i))[0];
      int count = 1;
      double sumY = ( (double[]) sum.elementAt(i))[1];

      for (int j = i + 1; j < sum.size(); j++) {

        if (x == ( (double[]) sum.elementAt(j))[0]) {

          sumY += ( (double[]) sum.elementAt(j))[1];
          count++;
          sum.removeElementAt(j);
          j--;
        }
      }

      double[] sXy = new double[2];

      sXy[0] = x;
      sXy[1] = sumY / count;

      sumx.add(sXy);
    }

    sxy = new double[2];
    double[][] points = new double[sumx.size()][2];
    sumx.copyInto(points);

    return new DoublePoints(points);
  }
}
