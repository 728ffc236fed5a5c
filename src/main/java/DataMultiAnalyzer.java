/**
 * The DataMultiAnalyzer analyses the data readed in and tries to find
 * a mathematical Function. At the moment he tries it with a polynom of higher order.
 * As there is no direct solver for non linear equation systems in JAVA, the DataMultiAnalyzer
 * solve the derivated curve fit function. This means he doesn't try to find a function x,y for
 * <BR>a*x1^n*x2^n+b*x1^n*x2^(n-1)+.... for all pairs x1,x2
 * <BR>but he tries to find a solution for:
 * <BR>Minimize D=[Sum over (a*x1^n*x2^n+b*x1^n*x2^(n-1)+...) for all pairs x1,x2]^2
 * <BR>(D is the quadratic deviation between the function value and the desired (x1,y)-result)
 * <BR>(n is the polynom order)
 * <BR>(x1,x2,y are input data values (y is called 'function value' in this class))
 * <BR><BR>
 * The algoritm the tries the following function forms:
 * <BR>y = a*x + b
 * <BR>y = a*x^n + b*x^(n-1) + ... + z
 * <BR>y = a*e^x + b
 */
public class DataMultiAnalyzer
{
  /**
   * the rows in the input double[][]-Array
   */
  private int rows = 0;
  /**
   * the columns in the input double[][]-Array
   */
  private int cols = 0;

  /**
   * wrongRows how much rows were not included in the analysis
   */
  private int wrongRows = 0;

  /**
   * the argument columns that are used to analyse
   */
  private int argCols[] = null;

  /**
   * the valColumnis the column that is used values are for
   */
  private int valCol = 0;

  /**
   * the da[][]-Array are the data readed in
   */
  private double da[][] = null;

  /**
   * the used data
   */
  private double usedPoints[][] = null;

  /**
   * the percentage to which each value (row) participates the total sum of all absolute data values (only calculated if wanted)
   */
  private double percentage[] = null;

  //Analyse parameters
  /**
   * the type of the equation system
   */
  private String type = "Poly";

  /**
   * the degree of the polynom that is trying to fit the data
   */
  private int degree = 1;

  /**
   * the addional parameter of the function that is described by the polynom
   */
  private double ape = 0;

  /**
   * is the additional parameter to handle -deltaY<0
   */
  private double deltaY = 0;

  //Results:
  /**
   * the arithmetic mue of the arguments
   */
  private double mue_x[] = null;

  /**
   * the standard deviation of the arguments
   */
  private double sigma_x[] = null;

  /**
   * the minimum of each argument
   */
  private double x_min[] = null;

  /**
   * the maximum of each argument
   */
  private double x_max[] = null;

  /**
   * the arithmetic mue of the argument x
   */
  private double mueX = 0.0;

  /**
   * the arithmetic mue of the function values y
   */
  private double mueY = 0;

  /**
   * the arithmetic mue of the difference between the calculated and the measured values
   */
  private double mue = 0;

  /**
   * the standard deviation of the difference between the calculated and the measured values
   */
  private double sigma = 0;

  /**
   * the standard deviation of the relative difference between the calculated and the measured values
   */
  private double sigmaR = 0;

  /**
   * the standard deviation of the arguments x
   */
  private double sigmaX = 0;

  /**
   * the standard deviation of the function values y
   */
  private double sigmaY = 0;

  /**
   * the minimum of the argument x
   */
  private double xMin = Double.MAX_VALUE;

  /**
   * the maximum of the argument x
   */
  private double xMax = -Double.MAX_VALUE;

  /**
   * the minimum of the function value y
   */
  private double yMin = Double.MAX_VALUE;

  /**
   * the maximum of the function value y
   */
  private double yMax = -Double.MAX_VALUE;

  /**
   * the correlation of x and y
   */
  private double correl = 0;

  /**
   * isNumerical indicates if a correct analyze could be done
   */
  private boolean isNumerical = false;

  /**
   * forceZeros if coefficients of the result that are negligibly small compared to the
   * other coefficients should be forced to zero
   */
  private boolean forceZeros = false;

  /**
   * if the percentage participation of each argument should be calculated
   */
  private boolean createPercentage = false;

  /**
   * should calculate a Delta Y
   */
  private boolean findDelta = false;


  /**
   * Constructor to initialize the DataMultiAnalyzer with default values.
   */
  public DataMultiAnalyzer()
  {
    argCols = new int[1];
    argCols[0] = 0;

    mue_x = new double[1];
    mue_x[0] = 0.0;
    sigma_x = new double[1];
    sigma_x[0] = 0.0;
    x_min = new double[1];
    x_min[0] = Double.MAX_VALUE;
    x_max = new double[1];
    x_max[0] = -Double.MAX_VALUE;
  }

  /**
   * Constructor to initialize the DataMultiAnalyzer with the given data.
   *
   * @param da Data
   */
  public DataMultiAnalyzer(double[][] da)
  {
    this.da = da;
    rows = da.length;
    cols = da[0].length;

    argCols = new int[1];
    argCols[0] = 0;

    mue_x = new double[1];
    mue_x[0] = 0.0;
    sigma_x = new double[1];
    sigma_x[0] = 0.0;
    x_min = new double[1];
    x_min[0] = Double.MAX_VALUE;
    x_max = new double[1];
    x_max[0] = -Double.MAX_VALUE;
  }

  /**
   * Sets the data.
   *
   * @param da double[][]-Array.
   */
  protected void setData(double[][] da)
  {
    this.da = da;
    rows = da.length;
    cols = da[0].length;
  }

  /**
   * Sets the type of analyse to linear, e.g. degree=1, ape=0.0, type="Poly".
   */
  protected void setLinear()
  {
    type = "Poly";
    degree = 1;
    ape = 0.0;
  }

  /**
   * Sets the type of analyse to ploynomial, e.g.
   * <BR>type = "Poly",
   * <BR>degree = deg,
   * <BR>ape = extra param.
   *
   * @param deg new degree
   * @param a   extra parameter
   */
  protected void setPolynomial(int deg, double a)
  {
    type = "Poly";
    degree = deg;
    ape = a;
  }

  /**
   * Sets the type of analyse to polynomial with given degree in level 2, e.g.
   * <BR>type = "PolyExp",
   * <BR>degree = deg,
   * <BR>ape = 0.0 .
   *
   * @param deg Grad des äußeren Polynoms
   */
  protected void setPolyExponential(int deg)
  {
    type = "PolyExp";
    degree = deg;
    ape = 0.0;
  }

  /**
   * Sets the type of analyse to exponential with given degree in level 2, e.g.
   * <BR>type = "ExpPoly",
   * <BR>degree = deg,
   * <BR>ape = 0.0 .
   *
   * @param deg Grad des Polynoms im Exponent
   */
  protected void setExpPolynomial(int deg)
  {
    type = "ExpPoly";
    degree = deg;
    ape = 0.0;
  }

  /**
   * Sets the argument columns.
   *
   * @param cols NEW argument columns
   */
  protected void setArgumentColumns(int[] cols)
  {
    argCols = cols;
  }

  /**
   * Sets the column for analysis.
   *
   * @param col NEW column for analysis
   */
  protected void setValueColumn(int col)
  {
    valCol = col;
  }

  /**
   * forces calculations so that the solutions of the linear equation are forced to zero if a value is negligibly small.
   *
   * @param force force zeros
   */
  protected void setForceZeros(boolean force)
  {
    forceZeros = force;
  }

  /**
   * calculates the percentage participation for each row compared with the sum of all absolute values
   *
   * @param calculate calculate percentage participation
   */
  protected void setCalculatePercentage(boolean calculate)
  {
    createPercentage = calculate;
  }

  /**
   * Returns the mue, the sigma and the relative sigma of the deviation.
   *
   * @return double[3]
   */
  protected double[] getMueSigma()
  {
    double[] ms = new double[3];
    ms[0] = mue;
    ms[1] = sigma;
    ms[2] = sigmaR;
    return ms;
  }

  /**
   * Returns the mue_x of the x values.
   *
   * @return double[]
   */
  protected double[] getMusX()
  {
    return mue_x;
  }

  /**
   * Returns the mue of the x values.
   *
   * @return double
   */
  protected double getMueX()
  {
    return mueX;
  }

  /**
   * Returns the mue of the y values.
   *
   * @return double
   */
  protected double getMueY()
  {
    return mueY;
  }

  /**
   * Returns the standard deviation of the function (based on the deviation).
   *
   * @return double
   */
  protected double getSigma()
  {
    return sigma;
  }

  /**
   * Returns the standard deviation of the y values.
   *
   * @return double
   */
  protected double getSigmaY()
  {
    return sigmaY;
  }

  /**
   * Returns the standard deviation of the relative deviation of the function.
   *
   * @return double
   */
  protected double getSigmaR()
  {
    return sigmaR;
  }

  /**
   * Returns the sigma_xs of the x values.
   *
   * @return double[]
   */
  protected double[] getSigmasX()
  {
    return sigma_x;
  }

  /**
   * Returns the standard deviation of the x values.
   *
   * @return double
   */
  protected double getSigmaX()
  {
    return sigmaX;
  }

  /**
   * Returns the minimum of the x values.
   *
   * @return double
   */
  protected double getArgMin()
  {
    return xMin;
  }

  /**
   * Returns the maximum of the x values.
   *
   * @return double
   */
  protected double getArgMax()
  {
    return xMax;
  }

  /**
   * Returns the minimum of the y values.
   *
   * @return double
   */
  protected double getValMin()
  {
    return yMin;
  }

  /**
   * Returns the maximum of the y values.
   *
   * @return double
   */
  protected double getValMax()
  {
    return yMax;
  }

  /**
   * Returns the minimum and maximum of the x values.
   *
   * @return double[2]
   */
  protected double[] getArgMinMax()
  {
    double[] mMax = new double[2];
    mMax[0] = xMin;
    mMax[1] = xMax;
    return mMax;
  }

  /**
   * Returns the minimum and maximum of the x values as 2D array.
   *
   * @return double[][2]
   */
  protected double[][] getArgsMinMax()
  {
    double[][] mMax = new double[argCols.length][2];
    for (int a = 0; a < argCols.length; a++)
    {
      mMax[a][0] = x_min[a];
      mMax[a][1] = x_max[a];
    }
    return mMax;
  }

  /**
   * Returns the minimum and maximum of the y values.
   *
   * @return double[2]
   */
  protected double[] getValMinMax()
  {
    double[] mMax = new double[2];
    mMax[0] = yMin;
    mMax[1] = yMax;
    return mMax;
  }

  /**
   * Returns the used points as double[points][arguments+1]-Array.
   * Column 0 holds the function value y, the following columns hold the arguments.
   *
   * @return double[points][arguments+1] (Samples[y,x1,x2,...])
   */
  protected double[][] getPoints()
  {
    return usedPoints;
  }

  /**
   * Returns the correlation of x and y.
   *
   * @return double
   */
  protected double getCorrelation()
  {
    return correl;
  }

  /**
   * Returns the percentage participation for each row, if calculation is activated.
   *
   * @return the percentage participation for each row, if calculation is activated.
   */
  protected double[] getPercentage()
  {
    return percentage;
  }

  /**
   * Returns the deltaY used to calculate the formula.
   *
   * @return Returns the deltaY used to calculate the formula.
   */
  protected double getDeltaY()
  {
    return deltaY;
  }

  /**
   * Is true if the DataAnalyser could calculate a function by the funtion parameters.
   *
   * @return true if the DataAnalyser could calculate a function by the funtion parameters.
   */
  protected boolean isNumerical()
  {
    return isNumerical;
  }

  /**
   * Starts the analyses with the given argument- and value-column.
   *
   * @param x        argument column
   * @param y        value column
   */
  public double[] doAnalyze(int[] x, int y)
  {
    argCols = x;
    valCol = y;
    findDelta = false;
    deltaY = 0;
    return doAnalyze();
  }

  /**
   * Starts the analyses with the given argument- and value-column.
   *
   * @param x        argument column
   * @param y        value column
   * @param findDelta should calculate a Delta Y
   */
  public double[] doAnalyze(int[] x, int y, boolean findDelta)
  {
    argCols = x;
    valCol = y;
    this.findDelta = findDelta;

    //Because we cannot simply solve A*EXP(Y_i-DY)=X_i for Y_i, we simply try different deltaY's,
    //setup the resulting linear equation system, and try to minimize sigma.
    if (findDelta)
    {
      double[] a = new double[1];
      double ds, dm, dp, s, p, ss, ps;
      ds = dm = dp = s = p = ss = 0;
      doAnalyze();
      double ss2 = sigmaR;

      //Force to [0..yMax]
      ps = Double.POSITIVE_INFINITY;
      deltaY = findYmax();
      yMax = deltaY;
      doAnalyze();
      ss = sigmaR;
      while (ss <= ps)
      {
        ps = ss;
        deltaY *= 2.0;
        //Upper bound: 16 times the maximum value
        if (16.0 * yMax < deltaY) break;
        doAnalyze();
        ss = sigmaR;
      }
      ps = Double.POSITIVE_INFINITY;
      while (ss <= ps)
      {
        ps = ss;
        deltaY /= 1.2;
        if (deltaY < yMax) break;
        doAnalyze();
        ss = sigmaR;
      }
      ps = Double.POSITIVE_INFINITY;
      while (ss <= ps)
      {
        ps = ss;
        deltaY *= 1.01;
        if (10.0 * yMax < deltaY) break;
        doAnalyze();
        ss = sigmaR;
      }
      deltaY /= 1.01;
      p = deltaY;
      doAnalyze();
      dp = sigmaR;

      //Force to [yMin..0]

      ss = ss2;
      ps = Double.POSITIVE_INFINITY;
      yMin = findYmin();
      // Second pass, for a shift below the data. It starts at deltaY = -5% of yMin, and the
      // doubling loop only runs when yMin > 0. Example: yMin 10 gives deltaY -0.5, then -1, -2,
      // and so on until -deltaY exceeds yMin.
      deltaY = -0.05 * yMin;
      doAnalyze();
      ss = sigmaR;
      while (ss <= ps)
      {
        if (0.0 < yMin)
        {
          ps = ss;
          deltaY *= 2.0;
          if (yMin < -deltaY) break;
          doAnalyze();
          ss = sigmaR;
        }
        else break;
      }

      ps = Double.POSITIVE_INFINITY;
      while (ss <= ps)
      {
        if (-deltaY < 0.0)
        {
          ps = ss;
          deltaY /= 1.02;
          if (-deltaY < 0.1 * yMin) break;
          doAnalyze();
          ss = sigmaR;
        }
        else break;
      }

      // Undoes the last division by 1.02 before the candidate ds is evaluated.
      deltaY *= 1.02;
      ds = deltaY;
      doAnalyze();
      dm = sigmaR;

      //Find the lowest of the three results
      deltaY = 0.0;
      doAnalyze();
      s = sigmaR;

      if (dm < s)
      {
        s = dm;
        deltaY = ds;
      }
      if (dp < s)
      {
        deltaY = p;
      }

    }
    // Start the normal analysis
    return doAnalyze();
  }

  /**
   * Returns the maximum of the y values.
   *
   * @return double - the maximum
   */
  private double findYmax()
  {
    yMax = Double.NEGATIVE_INFINITY;
    for (int r = 0; r < rows; r++)
    {
      // Only finite values count. If there are none, -Infinity is returned and stored in yMax.
      if (!((new Double(da[r][valCol])).isNaN()))
      {
        if (da[r][valCol] != Double.POSITIVE_INFINITY)
        {
          if (da[r][valCol] != Double.NEGATIVE_INFINITY)
          {
            if (da[r][valCol] > yMax)
            {
              yMax = da[r][valCol];
            }
          }
        }
      }
    }
    return yMax;
  }

  /**
   * Returns the minimum of the y values.
   *
   * @return double - the minimum
   */
  private double findYmin()
  {
    // Only finite values count. If there are none, +Infinity is returned and stored in yMin.
    yMin = Double.POSITIVE_INFINITY;
    for (int r = 0; r < rows; r++)
    {
      if (!((new Double(da[r][valCol])).isNaN()))
      {
        if (da[r][valCol] != Double.POSITIVE_INFINITY)
        {
          if (da[r][valCol] != Double.NEGATIVE_INFINITY)
          {
            if (da[r][valCol] < yMin)
            {
              yMin = da[r][valCol];
            }
          }
        }
      }
    }
    return yMin;
  }

  /**
   * Counts up an int-Array. e.g. this values of the int-Array postions should be the values
   * of the dimension and the elements should be the maximum count.
   * Returns null when the counter overflows.
   */

  private int[] countIndexArray(int[] cia, int maxCount)
  {
    int dim = cia.length;
    // Increments the lowest digit and carries upward, so with maxCount 2 the sequence for two
    // digits runs {0,0},{1,0},{2,0},{0,1}... over all (maxCount+1)^dim combinations. The array is
    // changed in place and also returned.
    cia[0]++;
    for (int d = 0; d < dim; d++)
    {
      while (maxCount < cia[d])
      {
        // Subtracting maxCount+1 resets the digit and the while loop handles carries of more than
        // one step. A carry out of the highest digit means every combination has been visited, and
        // null ends the callers' while loops.
        cia[d] = cia[d] - maxCount - 1;
        if (d + 1 < dim)
        {
          cia[d + 1]++;
        }
        else
        {
          return null;
        }
      }
    }
    return cia;
  }

  /**
   * Returns the Column for the matrix, based on the indexes of the arguments(rows).
   *
   * @param cia       the indexes of the arguments
   * @param maxCount  the counting base
   * @return int -the Column for the matrix
   */
  private int calculateColumn(int[] cia, int maxCount)
  {
    int dim = cia.length;
    int index = 0;
    maxCount++;
    for (int d = 0; d < dim; d++)
    {
      // Builds a mixed-radix index with base maxCount+1, digit d weighted by base^d. Example:
      // degree 2, two arguments, cia {1,2} gives 1*3^0 + 2*3^1 = 7. The +0.1 guards the int cast
      // against pow returning a value just below the exact integer.
      index += (int) (((double) cia[d]) * (StrictMath.pow((double) maxCount, (double) d)) + 0.1);
    }
    return index;
  }

  /**
   * Starts the analyses with the given argument- and value-column.
   *
   * @return double[] - the coefficients
   */
  public double[] doAnalyze()
  {
    double s, q, qn, qx, qy, qq, qxy, prod1, prod2;
    int c, r, z, c2, zn, dimi, coeffs, matrixCols, ag;
    // Lowers the priority of the calling thread, and this lasts after the method returns, since
    // the priority is never restored.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY + 1);
    isNumerical = true;

    //Search or reset data for searches
    xMax = Double.NEGATIVE_INFINITY;
    xMin = Double.POSITIVE_INFINITY;
    yMax = Double.NEGATIVE_INFINITY;
    yMin = Double.POSITIVE_INFINITY;

    //Search percentage before
    if (createPercentage)
    {
      q = 0;
      percentage = new double[da.length];
      for (r = 0; r < da.length; r++)
      {
        doPercent:
        {
          for (c = 0; c < argCols.length; c++)
          {
            //Skip the row if argument and value are both unknown
            if ((new Double(da[r][argCols[c]])).isNaN() && (new Double(da[r][valCol])).isNaN())
            {
              break doPercent;
            }
          }
          if (da[r][valCol] != 0)
          {
            try
            {
              q += StrictMath.abs(da[r][valCol]);
            } catch (java.lang.NumberFormatException nfe)
            {
            }
          }
        }
      }
      for (r = 0; r < da.length; r++)
      {
        doPercent:
        {
          for (c = 0; c < argCols.length; c++)
          {
            if ((new Double(da[r][argCols[c]])).isNaN() && (new Double(da[r][valCol])).isNaN())
            {
              break doPercent;
            }
          }
          if (da[r][valCol] != 0 && q != 0)
          {
            try
            {
              percentage[r] = ((int) (1000 * StrictMath.abs(da[r][valCol]) / q)) / 10.0;
            } catch (java.lang.NumberFormatException nfe)
            {
              percentage[r] = 0;
            }
          }
        }
      }
    }

    int nn, co;
    nn = co = 0;
    int indexVec[] = new int[argCols.length];
    // One coefficient per combination of exponents 0..degree for each argument, so 1 argument at
    // degree 2 gives 3 coefficients and 2 arguments at degree 2 give 9. matrixCols adds one column
    // for the right-hand side of the equation system.
    coeffs = (int) (StrictMath.pow((double) (degree + 1), (double) argCols.length));
    matrixCols = (int) (StrictMath.pow((double) (degree + 1), (double) argCols.length) + 1);
    //Spaltenzahl(coeffs)-Spalte(matrixCols)
    if (ape != 0.0)
    {
      coeffs++;
      matrixCols++;
    }
    double matrix[][] = new double[coeffs][(matrixCols)];

    //Sums for the correlation
    q = qx = qy = qq = qxy = 0;
    int count = 0;

    for (c = 0; c < coeffs; c++)
    {
      for (co = 0; co < (matrixCols); co++)
      {
        matrix[c][co] = 0.0;
      }
    }

    mue_x = new double[argCols.length];
    for (c = 0; c < argCols.length; c++) mue_x[c] = 0;
    sigma_x = new double[argCols.length];
    for (c = 0; c < argCols.length; c++) sigma_x[c] = 0;

    //Search x_min and x_max
    x_min = new double[argCols.length];
    x_max = new double[argCols.length];
    for (ag = 0; ag < argCols.length; ag++)
    {
      x_min[ag] = Double.MAX_VALUE;
      x_max[ag] = -Double.MAX_VALUE;
    }
    int used = 0;
    for (r = 0; r < rows; r++)
    {
      doMatrix:
      {
        for (c = 0; c < argCols.length; c++)
        {
          if (new Double(da[r][argCols[c]]).isNaN()
              || new Double(da[r][valCol]).isNaN()
              || da[r][argCols[c]] == Double.POSITIVE_INFINITY
              || da[r][valCol] == Double.POSITIVE_INFINITY
              || da[r][argCols[c]] == Double.NEGATIVE_INFINITY
              || da[r][valCol] == Double.NEGATIVE_INFINITY)
          {
            break doMatrix;
          }

          //Search x_min and x_max
          if (da[r][argCols[c]] < x_min[c]) x_min[c] = da[r][argCols[c]];
          if (da[r][argCols[c]] > x_max[c]) x_max[c] = da[r][argCols[c]];
          if (da[r][argCols[c]] < xMin) xMin = da[r][argCols[c]];
          if (da[r][argCols[c]] > xMax) xMax = da[r][argCols[c]];
          if (da[r][valCol] < yMin) yMin = da[r][valCol];
          if (da[r][valCol] > yMax) yMax = da[r][valCol];
        }
        //Add row
        used++;
        if (argCols.length == 1)
        {
          q += da[r][argCols[0]];
          qq += da[r][valCol];
          qx += da[r][argCols[0]] * da[r][argCols[0]];
          qy += da[r][valCol] * da[r][valCol];
          qxy += da[r][argCols[0]] * da[r][valCol];
          count++;
        }
      }
    }

    int point = 0;
    // Column 0 holds y and columns 1..n hold the arguments, only for rows where every argument and
    // the value are finite. The filter here must stay the same as in the counting loop above, or
    // the array size will not match.
    usedPoints = new double[used][argCols.length + 1];
    for (r = 0; r < rows; r++)
    {
      doMatrix:
      {
        for (c = 0; c < argCols.length; c++)
        {
          if (new Double(da[r][argCols[c]]).isNaN()
              || new Double(da[r][valCol]).isNaN()
              || da[r][argCols[c]] == Double.POSITIVE_INFINITY
              || da[r][valCol] == Double.POSITIVE_INFINITY
              || da[r][argCols[c]] == Double.NEGATIVE_INFINITY
              || da[r][valCol] == Double.NEGATIVE_INFINITY)
          {
            break doMatrix;
          }

        }
        //Add row
        usedPoints[point][0] = da[r][valCol];
        for (ag = 0; ag < argCols.length; ag++)
        {
          usedPoints[point][ag + 1] = da[r][argCols[ag]];
        }
        point++;
      }
    }

    //Setup the linear equation system
    for (c = 0; c < coeffs; c++)
    {
      for (r = 0; r < rows; r++)
      {
        if (new Double(da[r][valCol]).isNaN())
        {
          continue;
        }
        else if (da[r][valCol] == Double.POSITIVE_INFINITY)
        {
          continue;
        }
        else if (da[r][valCol] == Double.NEGATIVE_INFINITY)
        {
          continue;
        }
        doMatrix:
        {
          for (ag = 0; ag < argCols.length; ag++)
          {
            if (new Double(da[r][argCols[ag]]).isNaN())
            {
              break doMatrix;
            }
            else if (da[r][argCols[ag]] == Double.POSITIVE_INFINITY)
            {
              break doMatrix;
            }
            else if (da[r][argCols[ag]] == Double.NEGATIVE_INFINITY)
            {
              break doMatrix;
            }
          }
          //Skip values the logarithm cannot be taken of
          if ((type.equals("ExpPoly")))
          {
            if (0.0 < deltaY)
            {
              if (deltaY - da[r][valCol] <= 0.0)
              {
                break doMatrix;
              }
            }
            else if (deltaY == 0.0)
            {
              if (da[r][valCol] <= 0.0)
              {
                break doMatrix;
              }
            }
            else if (deltaY < 0.0)
            {
              if (-deltaY + da[r][valCol] <= 0.0)
              {
                break doMatrix;
              }
            }

          }
          indexVec = new int[argCols.length];
          for (z = 0; z < indexVec.length; z++) indexVec[z] = 0;
          // c2 picks which argument column scales equation row c. It is c / argCols.length reduced
          // into 0..argCols.length-1, and that argument is raised to the power c when each row is
          // weighted.
          c2 = (c / argCols.length);
          while (argCols.length <= c2) c2 -= argCols.length;

          if (type.equals("Poly") || type.equals("PolyExp"))
          {
            if (ape == 0.0)
            {
              //Initialize Vector to all zeroes
              while (indexVec != null)
              {
                prod2 = 1.0;
                //zn is the column in the matrix, the count of the double's is the base
                zn = calculateColumn(indexVec, degree);

                //prod1 = x er
                for (z = 0; z < indexVec.length; z++)
                {
                  prod1 = StrictMath.pow(type.equals("PolyExp") ? StrictMath.exp(da[r][argCols[z]]) : da[r][argCols[z]], indexVec[z]);
                  prod2 *= prod1;
                }
                //prod2 is the x-Function Array, prod1 is the value
                matrix[c][zn] += (prod2 * StrictMath.pow(da[r][argCols[c2]], c));

                //Do index[] counter or set index==null to break while loop
                indexVec = countIndexArray(indexVec, degree);
              }
            }
            matrix[c][(matrixCols - 1)] += (da[r][valCol] * StrictMath.pow(da[r][argCols[c2]], c));
          }

          if (type.equals("ExpPoly"))
          {
            if (ape == 0.0)
            {
              //Initialize Vector to all zeroes
              while (indexVec != null)
              {
                prod2 = 1.0;
                //zn is the column in the matrix, the count of the double's is the base
                zn = calculateColumn(indexVec, degree);

                //prod1 = x er
                for (z = 0; z < indexVec.length; z++)
                {
                  prod1 = StrictMath.pow(da[r][argCols[z]], indexVec[z]);
                  prod2 *= prod1;
                }
                //prod2 is the x-Function Array, prod1 is the value
                matrix[c][zn] += (prod2 * StrictMath.pow(da[r][argCols[c2]], c));

                //Do index counter
                indexVec = countIndexArray(indexVec, degree);
              }
            }
            // Only one of these three branches runs for a given deltaY. The right-hand side is the
            // log of the shifted value, matching the inverse transform applied to y in the
            // deviation loop.
            if (deltaY == 0.0)
            {
              matrix[c][(matrixCols - 1)] += (StrictMath.log(da[r][valCol]) * StrictMath.pow(da[r][argCols[c2]], c));
            }
            if (0.0 < deltaY)
            {
              matrix[c][(matrixCols - 1)] += (StrictMath.log(deltaY - da[r][valCol]) * StrictMath.pow(da[r][argCols[c2]], c));
            }
            if (deltaY < 0.0)
            {
              matrix[c][(matrixCols - 1)] += (StrictMath.log(-deltaY + da[r][valCol]) * StrictMath.pow(da[r][argCols[c2]], c));
            }
          }
        }
      }
    }
    //matrix[i][j] contains the matrix to solve the equations.


    if (coeffs == 2)
    {
      //Calculate x,y-Korrelation
      qx = qx - (q * q / count);
      qy = qy - (qq * qq / count);
      qxy = qxy - (q * qq / count);

      if (qx != 0 && qy != 0)
      {
        correl = qxy / StrictMath.sqrt(qx * qy);
      }
      else
      {
        correl = Double.NaN;
      }
    }

    // Forward elimination, back substitution and solving are done in that order. A null from any
    // step means the system could not be solved, and doAnalyze then returns null without updating
    // the result statistics.
    GaussAlgorithm ga = new GaussAlgorithm();
    ga.setMatrix(matrix, matrixCols - 1);
    if (ga.gaussF() == null)
    {
      return null;
    }
    if (ga.gaussB() == null)
    {
      return null;
    }
    double[][] solution = ga.gaussSolve();
    if (solution == null)
    {
      return null;
    }

    // Force solution ZERO
    if (forceZeros)
    {
      if (type.equals("Poly"))
      {
        for (double m1 = 0; m1 < solution.length; m1++)
        {
          for (double m2 = 0; m2 < solution.length; m2++)
          {
            if (StrictMath.abs(solution[(int) m1][0]) < StrictMath.abs(solution[(int) m2][0]) / StrictMath.pow(10000, (int) m2 + 1))
            {
              solution[(int) m1][0] = 0.0;
            }
          }
        }
      }
    }

    //calculate the root mean
    mueX = 0;
    mueY = 0;
    q = 0; //Sum of the squared deviations
    qn = 0; //Sum of the squared relative deviations
    qx = 0;
    qy = 0;
    double y;
    y = 0;

    for (r = 0; r < rows; r++)
    {
      doMatrix:
      {
        if (new Double(da[r][valCol]).isNaN())
        {
          break doMatrix;
        }
        else if (da[r][valCol] == Double.POSITIVE_INFINITY)
        {
          break doMatrix;
        }
        else if (da[r][valCol] == Double.NEGATIVE_INFINITY)
        {
          break doMatrix;
        }

        for (c = 0; c < argCols.length; c++)
        {
          if (new Double(da[r][argCols[c]]).isNaN())
          {
            break doMatrix;
          }
          else if (da[r][argCols[c]] == Double.POSITIVE_INFINITY)
          {
            break doMatrix;
          }
          else if (da[r][argCols[c]] == Double.NEGATIVE_INFINITY)
          {
            break doMatrix;
          }
        }
        if ((type.equals("ExpPoly")))
        {
          if (0.0 < deltaY)
          {
            if (deltaY - da[r][valCol] <= 0.0)
            {
              break doMatrix;
            }
          }
          else if (deltaY == 0.0)
          {
            if (da[r][valCol] <= 0.0)
            {
              break doMatrix;
            }
          }
          else if (deltaY < 0.0)
          {
            if (-deltaY + da[r][valCol] <= 0.0)
            {
              break doMatrix;
            }
          }

        }


        indexVec = new int[argCols.length];
        for (z = 0; z < indexVec.length; z++) indexVec[z] = 0;
        y = 0.0; //Function value

        mueY += da[r][valCol]; //Function value
        for (z = 0; z < argCols.length; z++)
        {
          mue_x[z] += da[r][argCols[z]]; //Argument value
          mueX += da[r][argCols[z]] / argCols.length;
        }


        if (ape == 0.0)
        {
          if (type.equals("Poly"))
          {
            //Initialize Vector to all zeroes
            while (indexVec != null)
            {
              prod2 = solution[calculateColumn(indexVec, degree)][0];
              //prod1 = x er
              for (z = 0; z < indexVec.length; z++)
              {
                prod1 = StrictMath.pow(da[r][argCols[z]], indexVec[z]);
                prod2 *= prod1;
              }
              //prod2 is the x-Function Array, prod1 is the value
              y += prod2;

              //Do index counter
              indexVec = countIndexArray(indexVec, degree);
            }
          }

          if (type.equals("PolyExp"))
          {
            //Initialize Vector to all zeroes
            while (indexVec != null)
            {
              prod2 = solution[calculateColumn(indexVec, degree)][0];
              //prod1 = x er
              for (z = 0; z < indexVec.length; z++)
              {
                // For PolyExp fits each argument is replaced by e^x before the powers are taken,
                // so the exponents apply to exp(x).
                prod1 = StrictMath.pow((StrictMath.exp(da[r][argCols[z]])), indexVec[z]);
                prod2 *= prod1;
              }
              //prod2 is the x-Function Array, prod1 is the value
              y += prod2;

              //Do index counter
              indexVec = countIndexArray(indexVec, degree);
            }
          }

          if (type.equals("ExpPoly"))
          {
            //Initialize Vector to all zeroes
            while (indexVec != null)
            {
              prod2 = solution[calculateColumn(indexVec, degree)][0];
              //prod1 = x er
              for (z = 0; z < indexVec.length; z++)
              {
                prod1 = StrictMath.pow(da[r][argCols[z]], indexVec[z]);
                prod2 *= prod1;
              }
              //prod2 is the x-Function Array, prod1 is the value
              y += prod2;

              //Do index counter
              indexVec = countIndexArray(indexVec, degree);
            }
          }


          // This undoes the log transform of the fit. With deltaY > 0 the model is y = deltaY -
          // e^p, with deltaY = 0 it is y = e^p, and with deltaY < 0 it is y = -deltaY + e^p.
          if (type.equals("ExpPoly"))
          {
            if (0.0 < deltaY)
            {
              y = deltaY - StrictMath.exp(y);
            }
            else if (deltaY == 0.0)
            {
              y = StrictMath.exp(y);
            }
            else if (deltaY < 0.0)
            {
              y = -deltaY + StrictMath.exp(y);
            }
          }

        }


        //Add Deviation abs
        q = q + ((da[r][valCol] - y) * (da[r][valCol] - y));
        //Add Deviation rel
        if (y != 0) qn = qn + (((da[r][valCol] - y) * (da[r][valCol] - y)) / (y * y));
      }
    }

    //Summarize
    mueX = mueX / used;
    mueY = mueY / used;
    for (c = 0; c < argCols.length; c++) mue_x[c] = mue_x[c] / used;
    sigma = StrictMath.sqrt(q / used);
    sigmaR = sigma / mueY;
    // The sigmaR value computed on the line above is overwritten here, so sigmaR is the root mean
    // square of the relative deviations.
    sigmaR = StrictMath.sqrt(qn / used);

    //Calc sigma X
    sigmaX = 0.0;
    dimi = 0;
    for (r = 0; r < rows; r++)
    {
      doMatrix:
      {
        for (c = 0; c < argCols.length; c++)
        {
          if (new Double(da[r][argCols[c]]).isNaN())
          {
            break doMatrix;
          }
          if (da[r][argCols[c]] == Double.POSITIVE_INFINITY)
          {
            break doMatrix;
          }
          if (da[r][argCols[c]] == Double.NEGATIVE_INFINITY)
          {
            break doMatrix;
          }
          sigma_x[c] = sigma_x[c] + ((mue_x[c] - da[r][argCols[c]]) * (mue_x[c] - da[r][argCols[c]]));
        }
        dimi++;
      }
    }
    for (c = 0; c < argCols.length; c++)
    {
      // sigma_x falls back to NaN when no row had all arguments finite (dimi == 0).
      if (0.0 <= sigma_x[c] && 0 < dimi)
      {
        sigma_x[c] = StrictMath.sqrt(sigma_x[c] / dimi);
      }
      else
      {
        sigma_x[c] = Double.NaN;
      }
    }

    //Calc sigma Y
    sigmaY = 0.0;
    dimi = 0;
    for (r = 0; r < rows; r++)
    {
      doMatrix:
      {
        if (new Double(da[r][valCol]).isNaN())
        {
          break doMatrix;
        }
        if (da[r][valCol] == Double.POSITIVE_INFINITY)
        {
          break doMatrix;
        }
        if (da[r][valCol] == Double.NEGATIVE_INFINITY)
        {
          break doMatrix;
        }
        sigmaY = sigmaY + ((mueY - da[r][valCol]) * (mueY - da[r][valCol]));
        dimi++;
      }
    }
    if (sigmaY < 0.0)
    {
      sigmaY = Double.NaN;
    }
    else if (0 < dimi)
    {
      sigmaY = StrictMath.sqrt(sigmaY / dimi);
    }
    else
    {
      sigmaY = Double.NaN;
    }


    double[] fct = new double[solution.length];
    boolean isZero = true;
    for (s = 0; s < solution.length; s++)
    {
      fct[(int) s] = solution[(int) s][0];
      if (fct[(int) s] != 0.0) isZero = false;
      if (new Double(solution[(int) s][0]).isNaN())
      {
        isNumerical = false;
      }
    }
    // An all-zero or NaN coefficient vector marks the result as not numerical, but the vector is
    // returned anyway.
    if (isZero == true) isNumerical = false;
    return fct;
  }

  /**
   * Erzeugt einen gerundeten Wert des double Parameters und liefert diesen als String zurück.
   */
  public String roundIt(double x)
  {
    // Rounds to about four significant digits and prefixes a sign. Example: 123456 gives log10 ≈
    // 5.09, so p = 10^-2, and the result is 123500.0 shown as "+123500.0".
    if (x == 0) return "+0";
    double c = 0;
    double p = 1;
    if (x < 0) c = -1;
    else c = 1;
    x = StrictMath.abs(x);
    p = StrictMath.pow(10.0, -((int) StrictMath.rint((StrictMath.log(x) / StrictMath.log(10.0))) - 3));
    x = (int) (((x) * p) + 0.5) / p;
    if (c > 0)
    {
      return "+" + x + "";
    }
    else
    {
      return "-" + x + "";
    }
  }

  /**
   * Erzeugt einen gerundetenn Wert des double Parameters und liefert ihn zurück.
   */
  public double dRoundIt(double x)
  {
    if (x == 0) return 0;
    double c = 0;
    double p = 1;
    if (x < 0) c = -1;
    else c = 1;
    x = StrictMath.abs(x);
    // Same rounding as roundIt, returned with its sign. Example: -0.012345 gives p = 10^5, and the
    // result is -0.01235.
    p = StrictMath.pow(10.0, -((int) (StrictMath.rint(StrictMath.log(x) / StrictMath.log(10.0))) - 3));
    x = (int) (((x) * p) + 0.5) / p;
    return c * x;
  }

}
