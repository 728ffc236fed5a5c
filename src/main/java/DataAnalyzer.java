import static java.lang.Double.NEGATIVE_INFINITY;
import static java.lang.Double.POSITIVE_INFINITY;
import static java.lang.StrictMath.abs;
import static java.lang.StrictMath.exp;
import static java.lang.StrictMath.log;
import static java.lang.StrictMath.pow;
import static java.lang.StrictMath.rint;
import static java.lang.StrictMath.sqrt;

/**
 *  Class for doing the mathematical analysis for a given array. Supporting cases are
 *  <ul>
 *      <li>n-th degree polynomial fitting
 *      <li>n-th degree exponential fitting
 *      <li>n-th degree polynomial fitting in exp(x)
 *  </ul>
 *  The mathematical operations are done with an Gauss algorithm.
 */
 
public class DataAnalyzer
{

    /** number of rows in datacell */
    private int rows = 0;

    /** number of columns in datacell */
    private int cols = 0;

    /** number of column which contains argument values */
    private int argCol = 0;

    /** number of column which contains function values */
    private int valCol = 0;

    /** datacell to analyze */
    private double[][] da = null;

    /** array which contains points used for analysis */
    private double[][] usedPoints = null;

    /** array which contains percent values of all function values */
    private double[] percentage = null;

    /** type of analysis */
    private String type = "Poly"; 

    /** degree of polynomial/exponential */
    private int degree = 1;

    /** addtional power but not an integer */
    private double ape = 0;

    /** Y-shift-offset */
    private double deltaY = 0;

    /** mathematical expected value of X over all values */
    private double mueX = 0;

    /** mathematical expected value of Y over all values */
    private double mueY = 0;

    /** Mue */    
    private double mue = 0;

    /** Sigma */
    private double sigma = 0;

    /** relative error of fitting as measure */
    private double sigmaR = 0;

    /** standard deviation from mean of all argument values */
    private double sigmaX = 0;

    /** standard deviation from mean of all function values */
    private double sigmaY = 0;

    /** smallest and not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value of all values */
    private double xMin = Double.MAX_VALUE;

    /** largest and not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value of all values */
    private double xMax = - Double.MAX_VALUE;

    /** smallest and not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value of all values */
    private double yMin = Double.MAX_VALUE;

    /** largest and not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value of all values */
    private double yMax = - Double.MAX_VALUE;

    /** Korrelation */
    private double correl = 0;

    /** Pearson'sches T */
    private double T = 0;

    /** false if the last analysis found too few points or unusable coefficients */
    private boolean isNumerical = false;

    /** should negligibly small polynomial coefficients be forced to zero */
    private boolean forceZeros = false;

    /** should percent values be calculated */
    private boolean createPercentage = false;

    /** should the Y-shift-offset be searched */
    private boolean findDelta = false;

    /**
     * Constructor without parameters.
     */
    public DataAnalyzer()
    {

    }

    /**
     * Constructor with 2-dim array.
     * @param da 2-dim array which contains the data to analyze
     */
    public DataAnalyzer(double[][] da)
    {
        this.da = da;
        rows = da.length;
        cols = da[0].length;
    }

    /**
     * Sets a 2-dim array with the data to analyze.
     * @param da data to analyze
     */
    protected void setData(double[][] da)
    {
        this.da = da;
        // Like the array constructor, this reads the outer length as rows and the inner
        // length as columns.
        this.rows = da.length;
        this.cols = da[0].length;
    }

    /**
     * Sets the analysis type to <code>polynomial</code> of degree 1 (linear) without an additional power.
     */
    protected void setLinear()
    {
        type = "Poly";
        degree = 1;
        ape = 0;
    }

    /**
     * Sets the degree of the polynomial.
     * @param degree the degree of the polynomial
     * @param ape additional power
     */
    protected void setPolynomial(int degree, double ape)
    {
        type = "Poly";
        this.degree = degree;
        this.ape = ape;
    }

    /**
     * Sets the degree of the polynomial in exp(x).
     * @param degree the degree of the polynomial in exp(x)
     */
    protected void setPolyExponential(int degree)
    {
        type = "PolyExp";
        this.degree = degree;
        ape = 0;
    }

    /**
     * Sets the degree of the exponential.
     * @param degree the degree of the exponential
     */
    protected void setExpPolynomial(int degree)
    {
        type = "ExpPoly";
        this.degree = degree;
        ape = 0;
    }

    /**
     * Sets the number of the argument column
     * @param argCol number of argument column
     */
    protected void setArgumentColumn(int argCol)
    {
        this.argCol = argCol;
    }


    /**
     * Sets the number of the function value column
     * @param valCol number of function value column
     */
    protected void setValueColumn(int valCol)
    {
        this.valCol = valCol;
    }

    /**
     * Sets a flag for forcing negligibly small polynomial coefficients to zero
     * @param forceZeros a flag for forcing negligibly small polynomial coefficients to zero
     */
    protected void setForceZeros(boolean forceZeros)
    {
        this.forceZeros = forceZeros;
    }

    /**
     * Sets a flag for calculating percent values for all function values
     * @param createPercentage a flag for calculating percent values for all function values
     */
    protected void setCalculatePercentage(boolean createPercentage)
    {
        this.createPercentage = createPercentage;
    }

    /**
     * Returns the previously calculated mue and sigma values.
     * @return the previously calculated values for mue, sigma and relative sigma
     */
    protected double[] getMueSigma()
    {
        double[] mueSigma = new double[3];
        mueSigma[0] = mue;
        mueSigma[1] = sigma;
        mueSigma[2] = sigmaR;
        return mueSigma;
    }

    /**
     * Returns the previously calculated mathematical expected value for all argument values (mue).
     * @return the previously calculated mathematical expected value for all argument values (mue)
     */
    protected double getMueX()
    {
        return mueX;
    }

    /**
     * Returns the previously calculated mathematical expected value for all function values (mue).
     * @return the previously calculated mathematical expected value for all function values (mue)
     */
    protected double getMueY()
    {
        return mueY;
    }

    /**
     * Returns the previously calculated standard deviation to the approximation curve (sigma).
     * @return the previously calculated standard deviation to the approximation curve (sigma)
     */
    protected double getSigma()
    {
        return sigma;
    }

    /**
     * Returns the previously calculated standard deviation from mean of all function values.
     * @return the previously calculated standard deviation from mean of all function values
     */
    protected double getSigmaY()
    {
        return sigmaY;
    }

    /**
     * Returns the previously calculated relative approximation error.
     * @return the previously calculated relative approximation error
     */
    protected double getSigmaR()
    {
        return sigmaR;
    }

    /**
     * The previously calculated standard deviation from mean of all argument values.
     * @return the previously calculated standard deviation from mean of all argument values.
     */
    protected double getSigmaX()
    {
        return sigmaX;
    }

    /**
     * The previously calculated value of Pearson's t.
     * @return the previously calculated value of Pearson's t.
     */
    protected double getT()
    {
        return T;
    }

    /**
     * Returns the previously calculated smallest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value.
     * @return the previously calculated smallest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value
     */
    protected double getArgMin()
    {
        return xMin;
    }

    /**
     * Returns the previously calculated largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value.
     * @return the previously calculated largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value
     */
    protected double getArgMax()
    {
        return xMax;
    }

    /**
     * Returns the previously calculated smallest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value.
     * @return the previously calculated smallest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value
     */
    protected double getValMin()
    {
        return yMin;
    }

    /**
     * Returns the previously calculated largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value.
     * @return the previously calculated largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value
     */
    protected double getValMax()
    {
        return yMax;
    }

    /**
     * Returns the previously calculated smallest and largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value.
     * @return the previously calculated smallest and largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY argument value
     */
    protected double[] getArgMinMax()
    {
        double[] minMax = new double[2];
        minMax[0] = xMin;
        minMax[1] = xMax;
        return minMax;
    }

    /**
     * Returns the previously calculated smallest and largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value.
     * @return the previously calculated smallest and largest not NaN/POSITIVE_INFINITY/NEGATIVE_INFINITY function value
     */
    protected double[] getValMinMax()
    {
        double[] minMax = new double[2];
        minMax[0] = yMin;
        minMax[1] = yMax;
        return minMax;
    }

    /**
     * Returns the previously calculated all points included in the approximation
     * @return the previously calculated all points included in the approximation
     */
    protected double[][] getPoints()
    {
        return usedPoints;
    }

    /**
     * Returns the previously calculated coefficient of correlation.
     * @return the previously calculated coefficient of correlation.
     */
    protected double getCorrelation()
    {
        return correl;
    }

    /**
     * Returns an array of percent values of all function values
     * @return an array of percent values of all function values
     */
    protected double[] getPercentage()
    {
        return percentage;
    }

    /**
     * Returns the previously calculated offset Y0 from zero.
     * @return the previously calculated offset Y0 from zero.
     */
    protected double getDeltaY()
    {
        return deltaY;
    }

    /**
     * Returns the status of the calculated approximation
     * @return true if the calculated approximation was ok or false if errors occured during approximation
     */
    protected boolean isNumerical()
    {
        return isNumerical;
    }

    /**
     * Analyzes the data and sets a new argument and function value column.
     * @param argCol number of new argument column
     * @param valCol number of new value column
     */
    public double[] doAnalyze(int argCol, int valCol)
    {
         this.argCol = argCol;
         this.valCol = valCol;
         findDelta = false;
         deltaY = 0;
         return doAnalyze();
    }

    /**
     * Analyzes the data and sets a new argument and function value column. The Y-shift-offset is
     * estimated from the relative errors of three trial offsets.
     * @param argCol number of new argument column
     * @param valCol number of new value column
     * @param findDelta true if a Y-shift-offset should be searched
     */
    public double[] do_Analyze(int argCol, int valCol, boolean findDelta)
    {
        double min = 0, max = 0, minMax = 0;
        double quadratic = 0, linear = 0;
        double[] tmp;
        boolean isTop = false;

        this.argCol = argCol;
        this.valCol = valCol;
        this.findDelta = findDelta;

        if (findDelta)
        {
            tmp = doAnalyze();
            if (tmp == null)
            {
                return null;
            }
            // The sign of the last coefficient of a first plain fit decides whether offsets are
            // tried above the data (positive) or below it.
            if (0 < tmp[tmp.length - 1])
            {
                isTop = true;
            }
            if (isTop)
            {
                // findYmax is called for its side effect of setting yMax; its return value is
                // overwritten on the next line.
                deltaY = findYmax();
                deltaY = 2 * yMax;
                doAnalyze();
                min = sigmaR;
                deltaY = 3 * yMax;
                doAnalyze();
                minMax = sigmaR;
                deltaY = 4 * yMax;
                doAnalyze();
                max = sigmaR;

                // estimate of the offset from the three relative errors
                quadratic = 0.5 * max + 0.5 * min - 1.0 * minMax;
                linear = 6.0 * minMax - 3.5 * min - 2.5 * max;

                if (0 < quadratic)
                {
                    deltaY = -0.5 * (linear / quadratic) * yMax;
                }
                else if (min < minMax && minMax < max)
                {
                    deltaY = 2 * yMax;
                    doAnalyze();
                    double marker = sigmaR;
                    // Walks the offset down by 1% steps while the relative error keeps falling; it
                    // stops at 0.5 * yMax and falls back to no offset.
                    while (marker <= min)
                    {
                        min = marker;
                        deltaY /= 1.01;
                        if (deltaY < 0.5 * yMax)
                        {
                            deltaY = 0;
                            break;
                        }
                        doAnalyze();
                        marker = sigmaR;
                    }
                    deltaY *= 1.01;
                    double dMax = deltaY;
                    deltaY = 0;
                    doAnalyze();
                    if (sigmaR > marker)
                    {
                        deltaY = dMax;
                    }
                }
                else
                {
                    deltaY = 0;
                }

                doAnalyze();

                // A positive offset is kept only if it gives a smaller relative error than no
                // offset.
                if (0 < deltaY)
                {
                    double marker = sigmaR, dMax = deltaY;
                    deltaY = 0;
                    doAnalyze();
                    if (sigmaR > marker)
                    {
                        deltaY = dMax;
                    }
                }

                return doAnalyze();
            }
            else
            {
                deltaY = findYmax();
                deltaY = 0;
                doAnalyze();
                min = sigmaR;
                deltaY = -0.5 * yMax;
                doAnalyze();
                minMax = sigmaR;
                deltaY = -1 * yMax;
                doAnalyze();
                max = sigmaR;

                // estimate of the offset from the three relative errors
                quadratic = 2.0 * max + 2.0 * min - 4.0 * minMax;
                linear = -max + 4.0 * minMax - 3.0 * min;

                if (0 < quadratic)
                {
                    deltaY = 0.5 * (linear / quadratic) * yMax;
                }
                else
                {
                    deltaY = -0.01 * yMax;
                    doAnalyze();
                    double marker = sigmaR;
                    // Grows the negative offset by 10% steps while the error falls; once it passes
                    // -yMax the search gives up with no offset.
                    while (marker <= min)
                    {
                        min = marker;
                        deltaY *= 1.1;
                        if (yMax < -deltaY)
                        {
                            deltaY = 0;
                            break;
                        }
                        doAnalyze();
                        marker = sigmaR;
                    }
                    deltaY /= 1.1;
                    double dMax = deltaY;
                    deltaY = 0;
                    doAnalyze();
                    if (sigmaR > marker)
                    {
                        deltaY = dMax;
                    }
                }

                doAnalyze();

                if (0 < deltaY)
                {
                    double marker = sigmaR, dMax = deltaY;
                    deltaY = 0;
                    doAnalyze();
                    if (sigmaR > marker)
                    {
                        deltaY = dMax;
                    }
                }

                return doAnalyze();
            }
        }
        else
        {
            return doAnalyze();
        }
    }

    /**
     * Analyzes the data and sets a new argument and function value column.
     * @param argCol number of new argument column
     * @param valCol number of new value column
     * @param findDelta true if a Y-shift-offset should be searched
     */
    public double[] doAnalyze(int argCol, int valCol, boolean findDelta)
    {
        double min = 0, max = 0, minMax = 0;
        double oldSigmaMax;
        double[] tmp;

        this.argCol = argCol;
        this.valCol = valCol;
        this.findDelta = findDelta;

        if (findDelta)
        {
            if (doAnalyze() == null)
            {
                return null;
            }

            // positive offsets above the largest function value
            oldSigmaMax = POSITIVE_INFINITY;
            // Coarse search: starts at 1.2 * |yMax| and doubles while the relative error does not
            // rise, capped at 12 * yMax; it then shrinks by 1.2 and refines by 1% steps. The last
            // step is undone to land on the best offset tried.
            yMax = findYmax();
            deltaY = 1.2 * abs(yMax);
            tmp = doAnalyze();
            minMax = sigmaR;
            // tmp becomes null when a trial fit fails, which also ends the search.
            while ((minMax <= oldSigmaMax) && (tmp != null))
            {
                oldSigmaMax = minMax;
                deltaY *= 2;
                if (12.0 * yMax < deltaY)
                {
                    break;
                }
                tmp = doAnalyze();
                minMax = sigmaR;
            }
            oldSigmaMax = POSITIVE_INFINITY;
            while ((minMax <= oldSigmaMax) && (tmp != null))
            {
                oldSigmaMax = minMax;
                deltaY /= 1.2;
                if (deltaY < yMax)
                {
                    break;
                }
                tmp = doAnalyze();
                minMax = sigmaR;
            }
            oldSigmaMax = POSITIVE_INFINITY;
            while ((minMax <= oldSigmaMax) && (tmp != null))
            {
                oldSigmaMax = minMax;
                deltaY *= 1.01;
                if (12.0 * yMax < deltaY)
                {
                    break;
                }
                tmp = doAnalyze();
                minMax = sigmaR;
            }
            deltaY /= 1.01;
            max = deltaY;
            doAnalyze();
            double max1 = sigmaR;

            // negative offsets below the smallest function value
            oldSigmaMax = POSITIVE_INFINITY;
            yMin = findYmin();
            // Negative side: starts at -|yMin| and moves toward zero in 10% of |yMin| steps, only
            // while yMin is positive, then refines by 1% down to 5% of |yMin|.
            deltaY = -abs(yMin);
            tmp = doAnalyze();
            minMax = sigmaR;
            while ((minMax <= oldSigmaMax) && (0 < yMin) && (tmp != null))
            {
                oldSigmaMax = minMax;
                deltaY += abs(0.1 * yMin);
                if ((abs(deltaY) > abs(1.1 * yMin)) || (0 < deltaY))
                {
                    break;
                }
                tmp = doAnalyze();
                minMax = sigmaR;
            }
            oldSigmaMax = POSITIVE_INFINITY;
            if (0 <= deltaY)
            {
                deltaY = -abs(0.1 * yMin);
            }
            while ((minMax <= oldSigmaMax) && (deltaY < 0) && (tmp != null))
            {
                oldSigmaMax = minMax;
                deltaY /= 1.01;
                if ((abs(deltaY) < abs(0.05 * yMin)))
                {
                    break;
                }
                tmp = doAnalyze();
                minMax = sigmaR;
            }
            deltaY *= 1.01;
            min = deltaY;
            doAnalyze();
            double min1 = sigmaR;

            // keep the offset with the smallest relative error
            deltaY = 0;
            doAnalyze();
            double best = sigmaR;
            if (min1 < best)
            {
                deltaY = min;
                best = min1;
            }
            if (max1 < best)
            {
                deltaY = max;
            }

            // An offset that falls inside the data range (widened by 3%) is discarded, because it
            // would make the log argument negative for some points.
            if ((1.03 * yMin < deltaY) && (deltaY < yMax / 1.03))
            {
                deltaY = 0;
            }
            return doAnalyze();
        }
        else
        {
            return doAnalyze();
        }
    }

    /**
     * Determines the largest value among all function values.
     * @return largest value among all function values
     */
    private double findYmax()
    {
        this.yMax = NEGATIVE_INFINITY;
        for (int i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][valCol])).isNaN() && (da[i][valCol] != POSITIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
            {
                if (da[i][valCol] > yMax)
                {
                 yMax = da[i][valCol];
                }
            }
        }
        return yMax;
    }

    /**
     * Determines the smallest value among all function values.
     * @return smallest value among all function values
     */
    private double findYmin()
    {
        this.yMin = POSITIVE_INFINITY;
        for (int i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][valCol])).isNaN() && (da[i][valCol] != POSITIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
            {
                if (da[i][valCol] < yMin)
                {
                 yMin = da[i][valCol];
                }
            }
        }
        return yMin;
    }

    /**
     * Does the mathematical operations (Gauss algorithm) to get the coeficients.
     * @return coeficients of the function, or null if there are too few points or the system can't be solved.
     *         Look at the description of the concrete analysis type for a right order of the coeficients.<br>
     *         <code>polynomial</code>: a0,a1,a2,..., followed by the coeficient of the additional power<br>
     *         <code>polynomial in exp(x)</code>: a0,a1,a2,...<br>
     *         <code>exponential</code>: a0,a1,a2,... of the polynomial in the exponent<br>
     */
    public double[] doAnalyze()
    {
        // low thread priority for the calculation
        Thread.currentThread().setPriority(2);

        this.isNumerical = true;

        this.xMax = NEGATIVE_INFINITY;
        this.xMin = POSITIVE_INFINITY;

        this.yMax = NEGATIVE_INFINITY;
        this.yMin = POSITIVE_INFINITY;

        if (createPercentage)
        {
            double total = 0;
            percentage = new double[da.length];
            for (int i = 0; i < da.length; i++)
            {
                // Rows count here if either column is not NaN and the value is nonzero; infinite
                // values pass this test and would make total infinite.
                if (((!(new Double(da[i][argCol])).isNaN()) || (!(new Double(da[i][valCol])).isNaN())) && da[i][valCol] != 0)
                {
                    try
                    {
                        total += abs(da[i][valCol]);
                    }
                    catch (NumberFormatException nfe)
                    {
                    }
                }
            }
            for (int i = 0; i < da.length; i++)
            {
                if (((!(new Double(da[i][argCol])).isNaN()) || (!(new Double(da[i][valCol])).isNaN())) && da[i][valCol] != 0 && total != 0.0)
                {
                    try
                    {
                        // Truncates to one decimal place of percent; e.g. 1.0 of a total 3.0 gives
                        // (int)(333.3) / 10.0 = 33.3.
                        percentage[i] = (int)(1000 * abs(da[i][valCol]) / total) / 10.0;
                    }
                    catch (NumberFormatException nfe)
                    {
                        percentage[i] = 0;
                    }
                }
            }
        }

        double[][] matrix = null;
        // rc is the number of unknowns and cc adds one column for the right-hand side; degree 2
        // gives a 3 x 4 augmented matrix.
        int rc = (degree + 1), i = 0, cc = (degree + 2), g = 0, nU = 0, nC = 0;
        double e = 0, d = 0, m = 0, n = 0, o = 0, f = 0, a = 0, b = 0;
        int k = 0;
        double sq = 0;

        // A nonzero additional power adds one more unknown, the coefficient of x^ape, as the last
        // row and column before the right-hand side.
        if (ape != 0) 
        {
            rc = degree + 2;
            cc = degree + 3;
        }
        matrix = new double[rc][cc];
        for (int j = 0; j < rc; j++)
        {
            for (int h = 0; h < cc; h++)
            {
                matrix[j][h] = 0;
            }
        }

        d = 0.0;            // sum of arg values
        e = 0;              // sum of func values
        n = 0;              // sum of arg values^2
        m = 0;              // sum of func values^2
        o = 0;              // sum of (arg values*func values)
        nC = 0;             // number of points in these sums
        nU = 0;
        g = 0;
        for (i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][argCol])).isNaN() && !(new Double(da[i][valCol])).isNaN() &&
                (da[i][argCol] != POSITIVE_INFINITY) && (da[i][valCol] != POSITIVE_INFINITY) &&
                (da[i][argCol] != NEGATIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
            {
                if (da[i][argCol] < xMin)
                {
                    xMin = da[i][argCol];
                }
                if (da[i][argCol] > xMax)
                {
                    xMax = da[i][argCol];
                }

                if (da[i][valCol] < yMin)
                {
                    yMin = da[i][valCol];
                }
                if (da[i][valCol] > yMax)
                {
                    yMax = da[i][valCol];
                }

                nU++;
            }
        }
        // At least three finite (x, y) pairs are required; with fewer, no fit is attempted and the
        // result is null with isNumerical false.
        if (nU < 3)
        {
            this.isNumerical = false;

            return null;
        }
        usedPoints = new double[nU][2];
        int uP = 0;
        for (i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][argCol])).isNaN() && !(new Double(da[i][valCol])).isNaN() &&
                (da[i][argCol] != POSITIVE_INFINITY) && (da[i][valCol] != POSITIVE_INFINITY) &&
                (da[i][argCol] != NEGATIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
            {
                usedPoints[uP][0] = da[i][argCol];
                usedPoints[uP][1] = da[i][valCol];
                uP++;
            }
        }

        for (int j = 0; j < rc; j++)
        {
            for (i = 0; i < rows; i++)
            {
                if (!(new Double(da[i][argCol])).isNaN() && !(new Double(da[i][valCol])).isNaN() &&
                    (da[i][argCol] != POSITIVE_INFINITY) && (da[i][valCol] != POSITIVE_INFINITY) &&
                    (da[i][argCol] != NEGATIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
                {
                    if (type.equals("ExpPoly"))
                    {
                        // ExpPoly fits log of the shifted value, so points where that argument of
                        // log is zero or negative are dropped: with deltaY > 0 the value must lie
                        // below deltaY, with deltaY == 0 it must be positive, with deltaY < 0 it
                        // must exceed -deltaY. The same filter is repeated in the residual and T
                        // loops so that all three see the same points.
                        if ((0 < deltaY) && ((deltaY - da[i][valCol]) <= 0) || (0 == deltaY) && (da[i][valCol] <= 0) ||
                           (deltaY < 0) && ((-deltaY + da[i][valCol]) <= 0))
                        {
                            continue;
                        }
                    }

                    if (j == 0)
                    {
                        d += da[i][argCol];
                        e += da[i][valCol];
                        n += da[i][argCol] * da[i][argCol];
                        m += da[i][valCol] * da[i][valCol];
                        o += da[i][argCol] * da[i][valCol];
                        nC++;
                    }
                    if (type.equals("Poly"))
                    {
                        if (ape == 0)
                        {
                            for (int h = 0; h < cc - 1; h++)
                            {
                                // Normal equations of least squares: entry (j, h) sums x^(j+h) and
                                // the last column sums y * x^j.
                                matrix[j][h] += pow(da[i][argCol], (double)(j + h));
                            }
                        }
                        else
                        {
                            double pj = (j == rc - 1) ? ape : j;
                            for (int h = 0; h < cc - 2; h++)
                            {
                                matrix[j][h] += pow(da[i][argCol], pj + h);
                            }
                            matrix[j][cc - 2] += pow(da[i][argCol], pj + ape);
                        }
                        matrix[j][cc - 1] += da[i][valCol] * pow(da[i][argCol], (ape != 0 && j == rc - 1) ? ape : (double)j);
                    }

                    if (type.equals("PolyExp"))
                    {
                        if (ape == 0)
                        {
                            for (int h = 0; h < cc - 1; h++)
                            {
                                matrix[j][h] += pow(exp(da[i][argCol]), (double)(j + h));
                            }
                        }
                        else
                        {
                            for (int h = 0; h < cc - 2; h++)
                            {
                                matrix[j][h] += pow(exp(da[i][argCol]), (double)(j + h));
                            }
                            matrix[j][cc - 2] += pow(exp(da[i][argCol]), (double)(j + ape));
                        }
                        matrix[j][cc - 1] += da[i][valCol] * pow(exp(da[i][argCol]), (double)j);
                    }
                    if (type.equals("ExpPoly"))
                    {
                        if (ape == 0)
                        {
                            for (int h = 0; h < cc - 1; h++)
                            {
                                matrix[j][h] += pow(da[i][argCol], (double)(j + h));
                            }
                        }
                        else
                        {
                            for (int h = 0; h < cc - 2; h++)
                            {
                                matrix[j][h] += pow(da[i][argCol], (double)(j + h));
                            }
                            matrix[j][cc - 2] += pow(da[i][argCol], (double)(j + ape));
                        }
                        if (deltaY == 0)
                        {
                            matrix[j][cc - 1] += log(da[i][valCol]) * pow(da[i][argCol], (double)(j));
                        }
                        if (0 < deltaY)
                        {
                            // For a positive offset the model is y = deltaY - exp(p(x)), so
                            // log(deltaY - y) is the right-hand side; for a negative offset it is
                            // y = -deltaY + exp(p(x)).
                            matrix[j][cc - 1] += log(deltaY - da[i][valCol]) * pow(da[i][argCol], (double)(j));
                        }
                        if (deltaY < 0)
                        {
                            matrix[j][cc - 1] += log(-deltaY + da[i][valCol]) * pow(da[i][argCol], (double)(j));
                        }
                    }
                }
            }
        }
        if (rc == 2)
        {
            // Correlation is only computed for a straight-line fit (two unknowns); otherwise
            // correl keeps the value of a previous run. The sums come from the j == 0 pass only,
            // so each point is counted once.
            f = o - (d * e / nC);
            a = n - (d * d / nC);
            b = m - (e * e / nC);
            // A zero spread in x or y would divide by zero, so correl becomes NaN then.
            if ((a != 0) && (b != 0))
            {
                correl = (f / sqrt(a * b));
            }
            else
            {
                correl = Double.NaN;
            }
        }

        int matrixColumnCount = cc - 1;
        GaussAlgorithm gauss = new GaussAlgorithm();
        gauss.setMatrix(matrix, matrixColumnCount);
        // Any failing stage of the elimination aborts with null; the min/max fields stay set from
        // this run, but isNumerical stays true.
        if (gauss.gaussF() == null)
        {
            return null;
        }
        if (gauss.gaussB() == null)
        {
            return null;
        }
        double[][] mat = gauss.gaussSolve();
        if (mat == null)
        {
            return null;
        }

        if (this.forceZeros && this.type.equals("Poly"))
        {
            for (int hr = 0; hr < mat.length; hr++)
            {
                for (int hc = 0; hc < mat.length; hc++)
                {
                    // Zeroes coefficient hr when it is smaller than some coefficient hc scaled
                    // down by 10000^(hc+1); e.g. with a1 = 2.0 any |a0| below 2.0/10^8 becomes 0.
                    // The rows tested earlier see values already zeroed here, so the outcome
                    // depends on row order.
                    if (abs(mat[hr][0]) < (abs(mat[hc][0]) / (pow(10000, (double)(hc+1)))))
                    {
                        mat[hr][0] = 0.0;
                    }
                }
            }
        }

        mueX = 0;
        mueY = 0;
        sq = 0;
        double rquad = 0;
        for (i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][argCol])).isNaN() && !(new Double(da[i][valCol])).isNaN() &&
                (da[i][argCol] != POSITIVE_INFINITY) && (da[i][valCol] != POSITIVE_INFINITY) &&
                (da[i][argCol] != NEGATIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
            {
                if (type.equals("ExpPoly"))
                {
                    if ((0 < deltaY) && ((deltaY - da[i][valCol]) <= 0) || (0 == deltaY) && (da[i][valCol] <= 0) ||
                       (deltaY < 0) && ((-deltaY + da[i][valCol]) <= 0))
                    {
                        continue;
                    }
                }

                double f2 = 0;
                mueX += da[i][argCol];
                mueY += da[i][valCol];
                if (ape == 0)
                {
                    for (k = 0; k < mat.length; k++)
                    {
                        if (type.equals("Poly"))
                        {
                            f2 += mat[k][0] * pow(da[i][argCol], (double)(k));
                        }

                        if (type.equals("PolyExp"))
                        {
                            f2 += mat[k][0] * pow(exp(da[i][argCol]), (double)(k));
                        }

                        if (type.equals("ExpPoly"))
                        {
                            f2 += mat[k][0] * pow(da[i][argCol], (double)(k));
                        }
                    }
                    if (type.equals("ExpPoly"))
                    {
                        if (0 < deltaY)
                        {
                            f2 = deltaY - exp(f2);
                        }
                    
                        if (deltaY == 0)
                        {
                            f2 = exp(f2);
                        }
                    
                        if (deltaY < 0)
                        {
                            f2 = -deltaY + exp(f2);
                        }
                    }
                }
                else
                {
                    for (k = 0; k < mat.length - 1; k++)
                    {
                        if (type.equals("Poly"))
                        {
                            f2 += mat[k][0] * pow(da[i][argCol], (double)(k));
                        }
                    }
                    if (type.equals("Poly"))
                    {
                        f2 += mat[mat.length - 1][0] * pow(da[i][argCol], (double)(ape));
                    }
                }
                sq += (da[i][valCol] - f2) * (da[i][valCol] - f2);
                if (f2 == 0)
                {
                    continue;
                }
                // Relative residual uses the fitted value as denominator; points where the fit is
                // exactly zero are skipped here but still count in nC below, which lowers the
                // mean.
                rquad += (da[i][valCol] - f2) * (da[i][valCol] - f2) / (f2 * f2);
            }
        }
        // nC counts the points that passed the ExpPoly filter, the same points summed above.
        mueX = mueX / nC;
        mueY = mueY / nC;

        // Needs nC >= 2, which the nU < 3 check above guarantees except for ExpPoly; e.g. sq = 8
        // over 5 points gives sigma = sqrt(8 / 4) = sqrt(2).
        a = sq / (nC - 1);
        sigma = sqrt(a);
        sigmaR = sigma / mueY;

        rquad = rquad / nC;
        // This overwrites the sigma / mueY value computed just above, so getSigmaR() and
        // getMueSigma()[2] return the root mean square relative error.
        sigmaR = sqrt(rquad);

        sigmaX = 0;
        g = 0;
        for (i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][argCol])).isNaN() && !(new Double(da[i][valCol])).isNaN() &&
               (da[i][argCol] != POSITIVE_INFINITY) && (da[i][argCol] != NEGATIVE_INFINITY))
            {
                sigmaX += (mueX - da[i][argCol]) * (mueX - da[i][argCol]);
                g++;
            }
        }
        if ((0 <= sigmaX) && (0 < g))
        {
            sigmaX = sqrt(sigmaX / g);
        }
        else
        {
            sigmaX = Double.NaN;
        }

        sigmaY = 0;
        g = 0;
        for (i = 0; i < rows; i++)
        {
            if (!(new Double(da[i][valCol])).isNaN() && !(new Double(da[i][argCol])).isNaN() &&
               (da[i][valCol] != POSITIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
            {
                sigmaY += (mueY - da[i][valCol]) * (mueY - da[i][valCol]);
                g++;
            }
        }
        if ((0 <= sigmaY) && (0 < g))
        {
            sigmaY = sqrt(sigmaY / g);
        }
        else
        {
            sigmaY = Double.NaN;
        }

        g = 0;
        T = 0;
        // T is only computed when the fit has a nonzero spread, because each residual is divided
        // by sigma; e.g. residual sums of 6 with sigma 2 over 4 points give T = 3 / 2 = 1.5.
        if (0 < sigma) 
        {
            for (i = 0; i < rows; i++)
            {
                if (!(new Double(da[i][argCol])).isNaN() && !(new Double(da[i][valCol])).isNaN() &&
                    (da[i][argCol] != POSITIVE_INFINITY) && (da[i][valCol] != POSITIVE_INFINITY) &&
                    (da[i][argCol] != NEGATIVE_INFINITY) && (da[i][valCol] != NEGATIVE_INFINITY))
                {
                    if (type.equals("ExpPoly"))
                    {
                        if ((0 < deltaY) && ((deltaY - da[i][valCol]) <= 0) || (0 == deltaY) && (da[i][valCol] <= 0) ||
                           (deltaY < 0) && ((-deltaY + da[i][valCol]) <= 0))
                        {
                            continue;
                        }
                    }

                    g++;
                    double f2 = 0;
                    if (ape == 0)
                    {
                        for (k = 0; k < mat.length; k++)
                        {
                            if (type.equals("Poly"))
                            {
                                f2 += mat[k][0] * pow(da[i][argCol], (double)(k));
                            }

                            if (type.equals("PolyExp"))
                            {
                                f2 += mat[k][0] * pow(exp(da[i][argCol]), (double)(k));
                            }

                            if (type.equals("ExpPoly"))
                            {
                                f2 += mat[k][0] * pow(da[i][argCol], (double)(k));
                            }
                        }

                        if (type.equals("ExpPoly"))
                        {
                            if (0 < deltaY)
                            {
                                f2 = deltaY - exp(f2);
                            }
                    
                            if (deltaY == 0)
                            {
                                f2 = exp(f2);
                            }
                    
                            if (deltaY < 0)
                            {
                                f2 = -deltaY + exp(f2);
                            }
                        }
                    }
                    else
                    {
                        for (k = 0; k < mat.length - 1; k++)
                        {
                            if (type.equals("Poly"))
                            {
                                f2 += mat[k][0] * pow(da[i][argCol], (double)(k));
                            }
                        }
                        if (type.equals("Poly"))
                        {
                            f2 += mat[mat.length - 1][0] * pow(da[i][argCol], (double)(ape));
                        }
                    }
                    T += abs(da[i][valCol] - f2) / sigma;
                }
            }
            if (g > 0)
            {
                T = T / sqrt(g);
            }
        }

        double[] coefficients = new double[mat.length];
        boolean allZero = true;
        for (int h = 0; h < mat.length; h++) 
        {
            coefficients[h] = (double)(mat[h][0]);
            if (coefficients[h] != 0)
            {
                allZero = false;
            }
            // A NaN coefficient marks the result as unusable but is still returned.
            if ((new Double(mat[h][0])).isNaN())
            {
                isNumerical = false;
            }
        }

        // An all-zero coefficient vector is also marked unusable.
        if (allZero)
        {
            this.isNumerical = false;
        }

        return coefficients;
    }

    /**
     * Rounds a value to three or four significant digits.<br>
     * <b>Example</b>: 123.4324 => +123.4 <br>
     * 0.000567543 => +5.68E-4
     * @param x value to round
     * @return rounded value as String value
     */
    public String roundIt(double x)
    {
        double f = 0.0;
        // Zero is handled first because log(0) is negative infinity and would break the scaling.
        if (x == 0.0) return "+0";

        if (x < 0)
        {
            f = -1.0;
        }
        else
        {
            f = 1.0;
        }
        x = abs(x);
        // k is chosen so that x * 10^k has about four digits before the decimal point; e.g.
        // 123.4324 gives log10 ≈ 2.09, k = 1, and the result is 1234 / 10 = 123.4.
        int k = -(int)rint(log(x) / log(10.0)) + 3;
        double p = pow(10.0, (double)(k));
        // The int cast limits x * p to the int range; the rounding adds 0.5 before truncating,
        // which rounds half up on the absolute value.
        int op = (int)((x * p) + 0.5);
        x = (double)op / p;
        if (f > 0.0)
        {
            return "+" + x + "";
        }
        else
        {
            return "-" + x + "";
        }
    }

    /**
     * Rounds a value to three or four significant digits.<br>
     * <b>Example</b>: 123.4324 => 123.4 <br>
     * 0.000567543 => 5.68E-4
     * @param x value to round
     * @return rounded value
     */
    public double dRoundIt(double x)
    {
        double f = 0.0;
        // Same scaling as roundIt, returning a number instead of a signed string.
        if (x == 0.0) return 0;

        if (x < 0)
        {
            f = -1.0;
        }
        else
        {
            f = 1.0;
        }
        x = abs(x);
        int k = -(int)rint(log(x) / log(10.0)) + 3;
        double p = pow(10.0, (double)(k));
        int op = (int)((x * p) + 0.5);
        x = (double)op / p;
        if (f > 0.0)
        {
            return x;
        }
        else
        {
            return -x;
        }
    }

}
