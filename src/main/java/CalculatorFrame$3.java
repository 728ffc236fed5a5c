/*
 * Runs one full analysis pass on a worker thread over the table held by the CalculatorFrame it is
 * given, and passes the collected results to frame.af.openGraphics at the end. Table rows are
 * filtered and parsed into a double matrix and a parallel label matrix, each with three helper
 * columns, and numeric columns can be given interval labels. For each selected argument column,
 * non-label arguments get curve fits or chi-square and t-test class tables against each selected
 * value column, optionally once per group of a grouping column. Label arguments get grouping tests
 * and pairwise tests instead. The results are then sorted, trimmed to frame.theBest entries and
 * handed over.
 */
import java.util.Vector;

/**
 * Reads the frame's fields and widgets again at many points while it runs, so a change made to
 * them during the run shows up part-way through the analysis. Its writes go to frame.af, to the
 * cbParam and cbNumParam check boxes, and to standard output.
 */
class CalculatorFrame$3 extends Thread {
    /**
     * The frame whose table (realData1, typeS, capsS, tabs), check boxes, lists and numeric
     * settings drive the whole run; it is set once, in the constructor.
     */
    private final CalculatorFrame frame;

    /**
     * Hands the Runnable to Thread and keeps the frame. The analysis itself is in run below, which
     * does not call super.run().
     */
    CalculatorFrame$3(CalculatorFrame calculatorframe, Runnable runnable) {
        super(runnable);
        frame = calculatorframe;
    }

    /**
     * Works in stages whose order matters: filter and parse rows, add interval labels, fill the
     * helper columns and rows, analyse each argument, then sort, trim and hand over. Each stage
     * reads arrays the one before filled. For example, the class_ labels of helper rows are
     * written only after the pass that turns null labels into empty strings, so that pass cannot
     * overwrite them.
     */
    public void run() {
        // The lowest priority lets this long loop yield the CPU to other threads.
        setPriority(Thread.MIN_PRIORITY);
        // Each text change is followed at once by paintImmediately on this worker thread. The same
        // pair of calls comes before every long step, so the new text is painted while the loop is
        // still busy.
        frame.af.mb.setText("Preparing table...");
        frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
        // Collects every ResultData made below. Grouping results go to index 0 and pairwise
        // results just after them; all others are appended. The final sort reorders the whole
        // list.
        Vector results = new Vector();
        // extra and degree live outside every loop. Modes that never assign them, such as linear,
        // therefore record the starting values 0.0 and 1 in their results.
        double extra = 0.0D;
        int degree = 1;
        // Holds each kept table row as a String[] of frame.tabs cells, with null cells already
        // turned into empty strings.
        Vector rows = new Vector();
        // three extra columns: value_, class_ and count_
        String types[] = new String[frame.typeS.length + 3];
        // types and captions index the same columns. The first typeS.length entries copy the
        // table's types and captions, so capsS must be at least as long as typeS; the three helper
        // columns follow.
        String captions[] = new String[frame.capsS.length + 3];
        for(int col = 0; col < frame.typeS.length; col++) {
            types[col] = frame.typeS[col];
            captions[col] = frame.capsS[col];
        }

        // The helper columns sit at index typeS.length here, while values and classes put them at
        // frame.tabs, so the code relies on typeS.length equalling frame.tabs. value_ and count_
        // are typed Count and class_ is typed Class, and these types decide how the analysis loops
        // treat the three columns.
        types[frame.typeS.length] = "Count";
        captions[frame.typeS.length] = "value_";
        types[frame.typeS.length + 1] = "Class";
        captions[frame.typeS.length + 1] = "class_";
        types[frame.typeS.length + 2] = "Count";
        captions[frame.typeS.length + 2] = "count_";
        // keep only rows with more than one usable cell
        for(int row = 0; row < frame.realData1.length; row++) {
            // Scoring example with types Numerical, Numerical, Class and cells "3.5", "", "red".
            // "3.5" parses and adds 1. The empty cell throws and adds nothing. "red" fails to
            // parse but is a non-empty Class cell and adds 1. usable is 2, so the row is kept. A
            // Class cell holding a number scores twice.
            int usable = 0;
            String cells[] = new String[frame.tabs];
            for(int col = 0; col < cells.length; col++)
                cells[col] = "";

            for(int col = 0; col < frame.tabs; col++) {
                // A null cell stays an empty string and adds nothing to the score. Each realData1
                // row must have at least frame.tabs entries.
                if(frame.realData1[row][col] != null) {
                    try {
                        // The parsed value is thrown away. The call only tests whether the cell
                        // parses as a double, because a NumberFormatException jumps past the
                        // increment.
                        Double.valueOf(frame.realData1[row][col]).doubleValue();
                        usable++;
                    }
                    catch(NumberFormatException numberformatexception) { }
                    if(frame.typeS[col].equals("Class") && !frame.realData1[row][col].equals(""))
                        usable++;
                    cells[col] = frame.realData1[row][col];
                }
            }

            if(1 < usable)
                rows.addElement(cells);
        }

        System.gc();
        // Counts only Class and Numerical columns among the table's own columns; Count and Date
        // columns are not counted here.
        int classColumns = 0;
        int numericalColumns = 0;
        for(int col = 0; col < frame.tabs; col++) {
            if(frame.typeS[col].equals("Class"))
                classColumns++;
            if(frame.typeS[col].equals("Numerical"))
                numericalColumns++;
        }

        // Fewer than two Class or Numerical columns clears both check boxes on the frame itself,
        // and nothing sets them again after the run. With them cleared, grouping (cbParam) and
        // interval labelling (cbNumParam) are both skipped below.
        if(classColumns + numericalColumns < 2) {
            frame.cbParam.setSelected(false);
            frame.cbNumParam.setSelected(false);
        }
        // With allTests, each kept row also gets one helper row per table column. For example, 10
        // kept rows and 4 columns give 10 * (4 + 1) = 50 rows: indices 0 to 9 are the originals
        // and 10 to 49 are helper rows.
        int rowCount = rows.size() * (frame.tabs + 1);
        if(!frame.allTests)
            rowCount = rows.size();
        // values holds parsed numbers, with NaN where a cell does not parse. classes holds the
        // label text of each cell, empty where there is none. Both have three more columns than
        // the table, for value_, class_ and count_.
        double values[][] = new double[rowCount][frame.tabs + 3];
        String classes[][] = new String[rowCount][frame.tabs + 3];
        for(int row = 0; row < rows.size(); row++) {
            String cells[] = (String[])rows.elementAt(row);
            for(int col = 0; col < frame.tabs; col++) {
                // Only columns typed Class get their trimmed text as a label at this point.
                // Numerical and Count columns may get interval labels in the next block.
                String cell = cells[col].trim();
                if(types[col].equals("Class") && cell != null)
                    classes[row][col] = cell;
                else
                    classes[row][col] = "";
                try {
                    // Every column is parsed, label columns too. A label such as "red" becomes NaN
                    // in values, while a label that is a number keeps that number.
                    values[row][col] = Double.valueOf(cell).doubleValue();
                }
                catch(NumberFormatException numberformatexception1) {
                    values[row][col] = (0.0D / 0.0D);
                }
            }

        }

        // With numeric labelling on, each Count or Numerical table column gets interval labels in
        // classes, so it can later act as a grouping column in the same way as a Class column. The
        // helper columns lie at frame.tabs and beyond, so they are never labelled here.
        if(frame.cbNumParam.isSelected()) {
            for(int col = 0; col < frame.tabs; col++) {
                if(types[col].equals("Count") || types[col].equals("Numerical")) {
                    // The column covers only the kept rows. The appended allTests rows get no
                    // label here.
                    double column[] = new double[rows.size()];
                    for(int row = 0; row < column.length; row++)
                        column[row] = values[row][col];

                    // The assigner is configured first, findClassBorders runs after all its
                    // setters, and getClass then maps every value of the column, NaN cells
                    // included, to its label.
                    ClassAssigner classassigner = new ClassAssigner(column);
                    if(frame.cbUG.isSelected())
                        classassigner.setUseGauss(true);
                    // 6 and 100 count as the untouched settings, and any other pair is passed as a
                    // range. Equal bounds then also call the single-number setter, so ccLow =
                    // ccUpp = 5 calls both setters, with the single-number one last.
                    if(frame.ccLow != 6 || frame.ccUpp != 100)
                        classassigner.setNumberOfClasses(frame.ccLow, frame.ccUpp);
                    if(frame.ccLow == frame.ccUpp)
                        classassigner.setNumberOfClasses(frame.ccLow);
                    if(frame.cbCSbor.isSelected()) {
                        // The border file name is name1, the trimmed caption with spaces turned
                        // into underscores, and ".clb". For example, name1 "study" and caption "
                        // Blood pressure " give "study.Blood_pressure.clb", which is read through
                        // FileTracker together with pName1.
                        String columnName = captions[col].trim().replace(' ', '_');
                        String borderText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".clb")).readStringArray();
                        // A null or empty array from the file skips setClassBorders, so the
                        // assigner finds its borders by itself.
                        if(borderText != null && 0 < borderText.length) {
                            double borders[] = new double[borderText.length];
                            // An unparseable line prints the exception and leaves 0.0 in its slot,
                            // so the borders array keeps one entry for every line read.
                            for(int k = 0; k < borders.length; k++)
                                try {
                                    borders[k] = Double.valueOf(borderText[k]).doubleValue();
                                }
                                catch(NumberFormatException numberformatexception4) {
                                    System.out.println("CalculatorFrame fixed borders\n" + numberformatexception4);
                                }

                            classassigner.setClassBorders(borders);
                        }
                    }
                    classassigner.findClassBorders();
                    for(int row = 0; row < column.length; row++)
                        classes[row][col] = classassigner.getClass(values[row][col]);

                }
            }

        }
        // Runs over every row, helper rows included. value_ and class_ values start as NaN, and
        // count_ keeps 0.0 unless allTests sets it below. Every null label, in the helper columns
        // and in all helper rows, becomes an empty string, so the later equals and trim calls
        // never meet null.
        for(int row = 0; row < values.length; row++) {
            values[row][frame.tabs] = (0.0D / 0.0D);
            values[row][frame.tabs + 1] = (0.0D / 0.0D);
            for(int col = 0; col < frame.tabs + 3; col++)
                if(classes[row][col] == null)
                    classes[row][col] = "";

        }

        if(frame.allTests) {
            // append one row per cell holding the cell value and its column name as class
            int target = rows.size() - 1;
            // target starts one before the first helper row and is increased before each use, so
            // row r, column c lands at rows.size() + r * tabs + c. For example, with 10 rows and 4
            // columns, row 2, column 1 goes to 10 + 8 + 1 = 19.
            int lastOriginal = rows.size() - 1;
            for(int row = 0; row < rows.size(); row++) {
                String cells[] = (String[])rows.elementAt(row);
                for(int col = 0; col < frame.tabs; col++) {
                    target++;
                    String cell = cells[col].trim();
                    for(int k = 0; k < frame.tabs + 3; k++)
                        values[target][k] = (0.0D / 0.0D);

                    // A helper row's class_ label is the caption of the column the cell came from,
                    // and its value_ is the cell's number. Every other value in the row is NaN and
                    // every other label is empty.
                    classes[target][frame.tabs + 1] = frame.capsS[col];
                    try {
                        values[target][frame.tabs] = Double.valueOf(cell).doubleValue();
                    }
                    catch(NumberFormatException numberformatexception2) {
                        values[target][frame.tabs] = (0.0D / 0.0D);
                    }
                }

            }

            // count_ becomes 1.0 on the original rows only; helper rows keep NaN there. Without
            // allTests, count_ stays 0.0 on every row.
            for(int row = 0; row <= lastOriginal; row++)
                values[row][frame.tabs + 2] = 1.0D;

        }
        frame.af.mb.setText("Doing the analysis...");
        frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
        // The selected entries of argL and valL are compared to captions by string equality below,
        // so they must match the caption text exactly.
        Object args[] = frame.argL.getSelectedValues();
        Object vals[] = frame.valL.getSelectedValues();
        // With allTests, class_ is added as one more argument and count_ and value_ as two more
        // values. The loops below can then pair the helper rows' class_ labels with their value_
        // and count_ columns. Each array is grown by copying it into a longer one.
        if(frame.allTests) {
            Object extendedArgs[] = new Object[args.length + 1];
            for(int k = 0; k < args.length; k++)
                extendedArgs[k] = args[k];

            extendedArgs[args.length] = "class_";
            args = new Object[args.length + 1];
            for(int k = 0; k < extendedArgs.length; k++)
                args[k] = extendedArgs[k];

            Object extendedVals[] = new Object[vals.length + 2];
            for(int k = 0; k < vals.length; k++)
                extendedVals[k] = vals[k];

            extendedVals[vals.length] = "count_";
            extendedVals[vals.length + 1] = "value_";
            vals = new Object[vals.length + 2];
            for(int k = 0; k < extendedVals.length; k++)
                vals[k] = extendedVals[k];

        }
        // paramIndex is declared once for the whole run. When grouping is off it keeps its last
        // value (0 at first), and each result's param text names that column followed by the value
        // "*".
        int paramIndex = 0;
        for(int argNumber = 0; argNumber < args.length; argNumber++) {
            System.gc();
            // The value is the share of arguments already done, in percent; for example, argument
            // 1 of 4 gives 25.
            frame.af.pb.setValue(100 * argNumber / args.length);
            frame.af.pb.paintImmediately(0, 0, frame.af.pb.getWidth(), frame.af.pb.getHeight());
            String argName = (String)args[argNumber];
            // An argument name that matches no caption leaves argIndex at frame.tabs, the value_
            // column. When captions repeat, the last match wins.
            int argIndex = frame.tabs;
            for(int col = 0; col < captions.length; col++) {
                // Moves the value through the current argument's share by caption position. For
                // example, 2 arguments, 6 captions, argument 1 and caption 3 give 100 * (1/2 +
                // 3/12) = 75.
                frame.af.pb.setValue((int)(100D * ((double)argNumber / args.length + (double)col / (captions.length * args.length))));
                frame.af.pb.paintImmediately(0, 0, frame.af.pb.getWidth(), frame.af.pb.getHeight());
                frame.af.mb.setText("Doing the analysis...");
                frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                if(captions[col].equals(argName))
                    argIndex = col;
            }

            // Arguments that are not labels go through curve fitting and class tables. Class
            // arguments skip this block and reach the grouping and pairwise tests further down.
            if(!types[argIndex].equals("Class")) {
                for(int valIndex = 0; valIndex < captions.length; valIndex++) {
                    // A value column must be Date, Numerical or Count and must differ from the
                    // argument. In F-test mode every value column is skipped, so that mode adds
                    // nothing in this block.
                    if(valIndex == argIndex || (!types[valIndex].equals("Date") && !types[valIndex].equals("Numerical") && !types[valIndex].equals("Count")) || frame.actionMode.equals("F-test"))
                        continue;
                    boolean valSelected = false;
                    for(int k = 0; k < vals.length; k++)
                        if(captions[valIndex].equals((String)vals[k]))
                            valSelected = true;

                    if(!valSelected)
                        continue;
                    // Without grouping there is a single pass with the value "*", meaning all
                    // rows. With grouping, each caption is tried in turn as the grouping column.
                    boolean byParam = frame.cbParam.isSelected();
                    String paramValues[] = null;
                    int paramCount = 1;
                    if(byParam)
                        paramCount = captions.length;
                    for(int param = 0; param < paramCount; param++) {
                        if(byParam) {
                            // A grouping column must be a Class column, or a Count or Numerical
                            // column when interval labelling is on. It must also be among the
                            // selected arguments. The helper columns pass only under these same
                            // rules.
                            if(!types[param].equals("Class") && !types[param].equals("Count") && !types[param].equals("Numerical") || (types[param].equals("Count") || types[param].equals("Numerical")) && !frame.cbNumParam.isSelected())
                                continue;
                            boolean argSelected = false;
                            for(int k = 0; k < args.length; k++)
                                if(captions[param].equals((String)args[k]))
                                    argSelected = true;

                            if(!argSelected)
                                continue;
                            paramIndex = param;
                            // Gathers the distinct non-empty labels of the grouping column in
                            // first-seen order. class_ yields none, so grouping by it produces
                            // only the "*" pass.
                            Vector distinct = new Vector();
                            for(int row = 0; row < classes.length; row++)
                                if(!captions[paramIndex].equals("class_") && !distinct.contains(classes[row][paramIndex].trim()) && !classes[row][paramIndex].equals(""))
                                    distinct.addElement(classes[row][paramIndex]);

                            // A grouping column with more than 24 distinct labels is skipped
                            // completely.
                            if(24 < distinct.size())
                                continue;
                            // The labels are followed by "*". For example, labels "a" and "b" give
                            // passes over the a rows, the b rows and then all rows.
                            paramValues = new String[distinct.size() + 1];
                            for(int k = 0; k < distinct.size(); k++)
                                paramValues[k] = ((String)distinct.elementAt(k)).trim();

                            // "*" stands for all rows
                            paramValues[paramValues.length - 1] = "*";
                        }
                        // When grouping is off, this always resets the list to the single "*"
                        // pass, even if an earlier grouping pass filled paramValues.
                        if(paramValues == null || !byParam) {
                            paramValues = new String[1];
                            paramValues[0] = "*";
                        }
                        for(int paramValue = 0; paramValue < paramValues.length; paramValue++) {
                            // Grouping by the argument column itself is skipped, unless the only
                            // pass is "*".
                            if(paramIndex == argIndex && paramValues.length != 1)
                                continue;
                            DataAnalyzer dataanalyzer;
                            double fitRows[][] = values;
                            // A single pass, or the "*" value, fits all rows, helper rows
                            // included, and fitRows stays the full matrix.
                            if(paramValues.length == 1)
                                dataanalyzer = new DataAnalyzer(values);
                            else if(paramValues[paramValue].equals("*"))
                                dataanalyzer = new DataAnalyzer(values);
                            else {
                                // Groups with fewer than 4 matching rows are skipped. The rest are
                                // copied row by row into subset, which becomes both the fit data
                                // and fitRows.
                                int matching = 0;
                                for(int row = 0; row < classes.length; row++)
                                    if(classes[row][paramIndex].equals(paramValues[paramValue]))
                                        matching++;

                                if(matching < 4)
                                    continue;
                                double subset[][] = new double[matching][values[0].length];
                                int target = 0;
                                for(int row = 0; row < values.length; row++)
                                    if(classes[row][paramIndex].equals(paramValues[paramValue])) {
                                        for(int col = 0; col < values[0].length; col++)
                                            subset[target][col] = values[row][col];

                                        target++;
                                    }

                                dataanalyzer = new DataAnalyzer(subset);
                                fitRows = subset;
                            }
                            // Only the mode strings below configure the fit. Modes such as
                            // chi-square, t-test and hyp-test use the analyzer exactly as it was
                            // constructed.
                            if(frame.actionMode.equals("linear"))
                                dataanalyzer.setLinear();
                            if(frame.actionMode.equals("polynomial")) {
                                String realText = frame.cbReal.getText();
                                extra = 0.0D;
                                // An empty text field or non-numeric text means an extra term of
                                // 0.0.
                                if(!realText.equals(""))
                                    try {
                                        extra = Double.valueOf(realText).doubleValue();
                                    }
                                    catch(NumberFormatException numberformatexception3) { }
                                // The degree is the selected cbPol entry parsed as an integer. A
                                // non-numeric entry throws NumberFormatException out of run.
                                degree = Integer.valueOf((String)frame.cbPol.getSelectedItem()).intValue();
                                dataanalyzer.setPolynomial(degree, extra);
                            }
                            if(frame.actionMode.equals("polynomial(exp)")) {
                                extra = 0.0D;
                                degree = Integer.valueOf((String)frame.cbPol.getSelectedItem()).intValue();
                                dataanalyzer.setPolyExponential(degree);
                            }
                            if(frame.actionMode.equals("exp(polynomial)")) {
                                extra = 0.0D;
                                degree = Integer.valueOf((String)frame.cbPol.getSelectedItem()).intValue();
                                dataanalyzer.setExpPolynomial(degree);
                            }
                            // Percentages are requested for Count arguments and for the three test
                            // modes, and turned off otherwise.
                            if(types[argIndex].equals("Count") || frame.actionMode.equals("chi-square") || frame.actionMode.equals("t-test") || frame.actionMode.equals("hyp-test")) {
                                dataanalyzer.setCalculatePercentage(true);
                            } else {
                                dataanalyzer.setCalculatePercentage(false);
                            }
                            double coefficients[];
                            if(types[argIndex].equals("Class")) {
                                dataanalyzer.setCalculatePercentage(true);
                                coefficients = null;
                            } else
                            if(frame.actionMode.equals("exp(polynomial)"))
                                coefficients = dataanalyzer.doAnalyze(argIndex, valIndex, true);
                            else
                                coefficients = dataanalyzer.doAnalyze(argIndex, valIndex);
                            // A pass whose fit is not numerical, or gives no coefficients, prints
                            // one line and adds no result.
                            if(!dataanalyzer.isNumerical() || coefficients == null)
                                System.out.println("data analyzer returned NOT NUMERICAL\nfor " + captions[argIndex] + "-->" + captions[valIndex]);
                            if(dataanalyzer.isNumerical() && coefficients != null) {
                                // The main result records the fit and its spread. Its param text
                                // reads caption, colon, group value; for example "sex: f", or
                                // "sex: *" for all rows.
                                ResultData resultdata = new ResultData();
                                resultdata.param = captions[paramIndex] + ": " + paramValues[paramValue];
                                resultdata.points = dataanalyzer.getPoints();
                                resultdata.coefficient = coefficients;
                                resultdata.degree = degree;
                                resultdata.arg = captions[argIndex];
                                resultdata.val = captions[valIndex];
                                resultdata.mueX = dataanalyzer.getMueX();
                                resultdata.mueY = dataanalyzer.getMueY();
                                resultdata.sigmaY = dataanalyzer.getSigmaY();
                                resultdata.sigma = dataanalyzer.getSigmaY();
                                resultdata.sigmaR = dataanalyzer.getSigmaR();
                                resultdata.sigmaX = dataanalyzer.getSigmaX();
                                resultdata.correlation = dataanalyzer.getCorrelation();
                                resultdata.deltaY = dataanalyzer.getDeltaY();
                                resultdata.type = frame.actionMode;
                                resultdata.dataType = types[argIndex];
                                resultdata.valType = types[valIndex];
                                resultdata.extra = extra;
                                resultdata.xMin = dataanalyzer.getArgMin();
                                resultdata.xMax = dataanalyzer.getArgMax();
                                resultdata.yMin = dataanalyzer.getValMin();
                                resultdata.yMax = dataanalyzer.getValMax();
                                resultdata.significance = frame.sigLev;
                                // t values are stored only for a positive T and more than two
                                // points, and the limit is looked up with 1 degree of freedom.
                                if(0.0D < dataanalyzer.getT() && 2 < resultdata.points.length) {
                                    resultdata.tis = dataanalyzer.getT();
                                    resultdata.tshould = NDTstoch.inverset2(frame.sigLev, 1);
                                }
                                // For Count arguments and the test modes, the points are replaced
                                // by means of the value column over the rows that the fit used
                                // (the group's subset when grouping).
                                if(types[argIndex].equals("Count") || frame.actionMode.equals("t-test") || frame.actionMode.equals("hyp-test") || frame.actionMode.equals("chi-square")) {
                                    // argColumn and valColumn are taken from fitRows. A grouped
                                    // pass therefore averages only its group's rows, while an
                                    // ungrouped pass averages all rows, helper rows included.
                                    double argColumn[] = new double[fitRows.length];
                                    for(int row = 0; row < argColumn.length; row++)
                                        argColumn[row] = fitRows[row][argIndex];

                                    double valColumn[] = new double[fitRows.length];
                                    for(int row = 0; row < valColumn.length; row++)
                                        valColumn[row] = fitRows[row][valIndex];

                                    DataCollector datacollector = new DataCollector();
                                    DoublePoints doublepoints = datacollector.createMeans(argColumn, valColumn);
                                    resultdata.pointsY = doublepoints.getY();
                                    resultdata.percentage = datacollector.calculatePercentage(resultdata.pointsY);
                                    resultdata.points = doublepoints.getXY();
                                    // yMin and yMax are only widened to include the means, never
                                    // narrowed.
                                    for(int k = 0; k < resultdata.pointsY.length; k++)
                                        if(resultdata.pointsY[k] < resultdata.yMin)
                                            resultdata.yMin = resultdata.pointsY[k];

                                    for(int k = 0; k < resultdata.pointsY.length; k++)
                                        if(resultdata.yMax < resultdata.pointsY[k])
                                            resultdata.yMax = resultdata.pointsY[k];

                                    resultdata.val = "\u03BC " + captions[valIndex];
                                    resultdata.pointsY = null;
                                    // This mean-curve result is kept only outside the test modes
                                    // and only when the value column is not count_.
                                    if(!frame.actionMode.equals("chi-square") && !frame.actionMode.equals("t-test") && !frame.actionMode.equals("hyp-test") && !frame.actionMode.equals("F-test") && !captions[valIndex].equals("count_")) {
                                        results.addElement(resultdata);
                                        System.gc();
                                    }
                                    // A chi-square class table follows for Count value columns
                                    // outside t-test mode, and it always follows in hyp-test and
                                    // chi-square modes.
                                    if(types[valIndex].equals("Count") && !frame.actionMode.equals("t-test") && !frame.actionMode.equals("F-test") || frame.actionMode.equals("hyp-test") || frame.actionMode.equals("chi-square")) {
                                        ResultData resultdata1 = new ResultData();
                                        resultdata1.param = paramValues[paramValue];
                                        resultdata1.points = dataanalyzer.getPoints();
                                        resultdata1.coefficient = coefficients;
                                        resultdata1.degree = degree;
                                        resultdata1.arg = captions[argIndex];
                                        resultdata1.mueX = dataanalyzer.getMueX();
                                        resultdata1.mueY = dataanalyzer.getMueY();
                                        resultdata1.sigma = dataanalyzer.getSigmaY();
                                        resultdata1.sigmaY = dataanalyzer.getSigmaY();
                                        resultdata1.sigmaR = dataanalyzer.getSigmaR();
                                        resultdata1.sigmaX = dataanalyzer.getSigmaX();
                                        resultdata1.correlation = dataanalyzer.getCorrelation();
                                        resultdata1.type = "chiSquare";
                                        resultdata1.dataType = types[argIndex];
                                        resultdata1.valType = types[valIndex];
                                        resultdata1.extra = extra;
                                        resultdata1.xMin = dataanalyzer.getArgMin();
                                        resultdata1.xMax = dataanalyzer.getArgMax();
                                        // The class table is built from the analyzer's points,
                                        // using the same class settings as the interval labelling
                                        // above. Its border file is keyed by the argument caption.
                                        ClassCreator classcreator = new ClassCreator(resultdata1.points);
                                        if(frame.cbUG.isSelected())
                                            classcreator.setUseGauss(true);
                                        if(frame.ccLow != 6 || frame.ccUpp != 100)
                                            classcreator.setNumberOfClasses(frame.ccLow, frame.ccUpp);
                                        if(frame.ccLow == frame.ccUpp)
                                            classcreator.setNumberOfClasses(frame.ccLow);
                                        if(frame.cbCSbor.isSelected()) {
                                            String columnName = captions[argIndex].trim().replace(' ', '_');
                                            String borderText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".clb")).readStringArray();
                                            if(borderText != null && 0 < borderText.length) {
                                                double borders[] = new double[borderText.length];
                                                for(int k = 0; k < borders.length; k++) {
                                                    try {
                                                        borders[k] = Double.valueOf(borderText[k]).doubleValue();
                                                    }
                                                    catch(NumberFormatException numberformatexception6) {
                                                        System.out.println("CalculatorFrame fixed borders\n" + numberformatexception6);
                                                    }
                                                }

                                                classcreator.setClassBorders(borders);
                                            }
                                        }
                                        // The calls run in a fixed order: limits and classes
                                        // first, then setData on the new class points before the
                                        // percentage and Y limits are read, then the moments,
                                        // optional manual moments, binomial parameters, estimates
                                        // and chi values.
                                        classcreator.findMinMax(true);
                                        resultdata1.points = classcreator.createClasses();
                                        resultdata1.numberOfClasses = resultdata1.points.length;
                                        resultdata1.classBorders = classcreator.getClassBorders();
                                        resultdata1.xMin = classcreator.getMinX();
                                        resultdata1.xMax = classcreator.getMaxX();
                                        classcreator.setData(resultdata1.points);
                                        resultdata1.percentage = classcreator.calculatePercentage();
                                        resultdata1.yMin = classcreator.getMinY();
                                        resultdata1.yMax = classcreator.getMaxY();
                                        classcreator.calculateMuSigma();
                                        // With cbCC cleared, a .msd file for the argument column
                                        // can supply the mean (first entry) and the sigma (second
                                        // entry). It needs at least two entries. Each entry that
                                        // parses replaces the computed value and sets manualMean;
                                        // a bad entry leaves the computed value in place.
                                        if(!frame.cbCC.isSelected()) {
                                            String columnName = captions[argIndex].trim().replace(' ', '_');
                                            String meanText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".msd")).readStringArray();
                                            if(meanText != null && 1 < meanText.length) {
                                                try {
                                                    classcreator.setMuX(Double.valueOf(meanText[0]).doubleValue());
                                                    resultdata1.manualMean = true;
                                                }
                                                catch(NumberFormatException numberformatexception9) { }
                                                try {
                                                    classcreator.setSigmaX(Double.valueOf(meanText[1]).doubleValue());
                                                    resultdata1.manualMean = true;
                                                }
                                                catch(NumberFormatException numberformatexception10) { }
                                            }
                                        }
                                        resultdata1.mueX = classcreator.getMuX();
                                        resultdata1.sigmaX = classcreator.getSigmaX();
                                        resultdata1.sumY = classcreator.getSumY();
                                        // The first class border plus 0.6, cut toward zero, gives
                                        // the translation: 2.5 gives 3, 0.3 gives 0, and -1.0
                                        // gives 0. Only a positive translation is applied.
                                        int translation = (int)(resultdata1.classBorders[0] + 0.6D);
                                        if(0 < translation)
                                            classcreator.setBinomialTranslation(translation);
                                        classcreator.calculateBinomialParam();
                                        classcreator.estimateValues();
                                        resultdata1.classValues = classcreator.getEstimatedClassValues();
                                        if(classcreator.isBinomial()) {
                                            resultdata1.nBinomial = classcreator.getNbinomial();
                                            resultdata1.p0Binomial = classcreator.getP0binomial();
                                        } else {
                                            // Without a binomial fit, nBinomial records the class
                                            // count and p0Binomial records 0.
                                            resultdata1.nBinomial = resultdata1.numberOfClasses;
                                            resultdata1.p0Binomial = 0.0D;
                                        }
                                        resultdata1.significance = frame.sigLev;
                                        classcreator.calculateChiValues();
                                        resultdata1.chi2is = classcreator.getChiSquare();
                                        if(classcreator.isBinomial()) {
                                            // Degrees of freedom are the number of classes minus
                                            // one minus frame.calcCorrection, with a floor of 1.
                                            // For example, 8 classes and correction 2 give 5,
                                            // while 3 classes and correction 2 give 0, so 1 is
                                            // used.
                                            if(0 < (resultdata1.numberOfClasses - 1) - frame.calcCorrection)
                                                resultdata1.chi2should = NDTstoch.inverseChiSquare(1.0D - frame.sigLev, (resultdata1.numberOfClasses - 1) - frame.calcCorrection);
                                            else
                                                resultdata1.chi2should = NDTstoch.inverseChiSquare(1.0D - frame.sigLev, 1);
                                        } else
                                        if(0 < (resultdata1.numberOfClasses - 1) - frame.calcCorrection)
                                            resultdata1.chi2should = NDTstoch.inverseChiSquare(1.0D - frame.sigLev, (resultdata1.numberOfClasses - 1) - frame.calcCorrection);
                                        else
                                            resultdata1.chi2should = NDTstoch.inverseChiSquare(1.0D - frame.sigLev, 1);
                                        resultdata1.calcCorrection = frame.calcCorrection;
                                        resultdata1.val = "\u2211 " + captions[valIndex];
                                        // A count_ value column gets sigmaR 1.1E-010, which is
                                        // below the 1.2E-010 floor of the final sort, so the sort
                                        // never moves this result forward on sigmaR.
                                        if(captions[valIndex].equals("count_"))
                                            resultdata1.sigmaR = 1.1E-010D;
                                        resultdata1.pointsY = null;
                                        results.addElement(resultdata1);
                                        System.gc();
                                        // When chi2is exceeds its limit, a second table is built
                                        // the same way. It differs in significance 1 - sigLev, a
                                        // limit looked up at sigLev instead of 1 - sigLev, sigma
                                        // taken from getSigma, and sigmaY left unset.
                                        if(resultdata1.chi2should < resultdata1.chi2is) {
                                            ResultData resultdata2 = new ResultData();
                                            resultdata2.param = paramValues[paramValue];
                                            resultdata2.points = dataanalyzer.getPoints();
                                            resultdata2.coefficient = coefficients;
                                            resultdata2.degree = degree;
                                            resultdata2.arg = captions[argIndex];
                                            resultdata2.mueX = dataanalyzer.getMueX();
                                            resultdata2.mueY = dataanalyzer.getMueY();
                                            resultdata2.sigma = dataanalyzer.getSigma();
                                            resultdata2.sigmaR = dataanalyzer.getSigmaR();
                                            resultdata2.sigmaX = dataanalyzer.getSigmaX();
                                            resultdata2.correlation = dataanalyzer.getCorrelation();
                                            resultdata2.type = "chiSquare";
                                            resultdata2.dataType = types[argIndex];
                                            resultdata2.valType = types[valIndex];
                                            resultdata2.extra = extra;
                                            resultdata2.xMin = dataanalyzer.getArgMin();
                                            resultdata2.xMax = dataanalyzer.getArgMax();
                                            ClassCreator classcreator2 = new ClassCreator(resultdata2.points);
                                            if(frame.cbUG.isSelected())
                                                classcreator2.setUseGauss(true);
                                            if(frame.ccLow != 6 || frame.ccUpp != 100)
                                                classcreator2.setNumberOfClasses(frame.ccLow, frame.ccUpp);
                                            if(frame.ccLow == frame.ccUpp)
                                                classcreator2.setNumberOfClasses(frame.ccLow);
                                            if(frame.cbCSbor.isSelected()) {
                                                String columnName = frame.capsS[argIndex].trim().replace(' ', '_');
                                                String borderText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".clb")).readStringArray();
                                                if(borderText != null && 0 < borderText.length) {
                                                    double borders[] = new double[borderText.length];
                                                    for(int k = 0; k < borders.length; k++) {
                                                        try {
                                                            borders[k] = Double.valueOf(borderText[k]).doubleValue();
                                                        }
                                                        catch(NumberFormatException numberformatexception11) {
                                                            System.out.println("CalculatorFrame fixed borders\n" + numberformatexception11);
                                                        }
                                                    }

                                                    classcreator2.setClassBorders(borders);
                                                }
                                            }
                                            classcreator2.findMinMax(true);
                                            resultdata2.points = classcreator2.createClasses();
                                            resultdata2.numberOfClasses = resultdata2.points.length;
                                            resultdata2.classBorders = classcreator2.getClassBorders();
                                            resultdata2.xMin = classcreator2.getMinX();
                                            resultdata2.xMax = classcreator2.getMaxX();
                                            classcreator2.setData(resultdata2.points);
                                            resultdata2.percentage = classcreator2.calculatePercentage();
                                            resultdata2.yMin = classcreator2.getMinY();
                                            resultdata2.yMax = classcreator2.getMaxY();
                                            classcreator2.calculateMuSigma();
                                            if(!frame.cbCC.isSelected()) {
                                                String columnName = captions[argIndex].trim().replace(' ', '_');
                                                String meanText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".msd")).readStringArray();
                                                if(meanText != null && 1 < meanText.length) {
                                                    try {
                                                        classcreator2.setMuX(Double.valueOf(meanText[0]).doubleValue());
                                                        resultdata2.manualMean = true;
                                                    }
                                                    catch(NumberFormatException numberformatexception13) { }
                                                    try {
                                                        classcreator2.setSigmaX(Double.valueOf(meanText[1]).doubleValue());
                                                        resultdata2.manualMean = true;
                                                    }
                                                    catch(NumberFormatException numberformatexception14) { }
                                                }
                                            }
                                            resultdata2.mueX = classcreator2.getMuX();
                                            resultdata2.sigmaX = classcreator2.getSigmaX();
                                            resultdata2.sumY = classcreator2.getSumY();
                                            int translation2 = (int)(resultdata2.classBorders[0] + 0.6D);
                                            if(0 < translation2)
                                                classcreator2.setBinomialTranslation(translation2);
                                            classcreator2.calculateBinomialParam();
                                            classcreator2.estimateValues();
                                            resultdata2.classValues = classcreator2.getEstimatedClassValues();
                                            if(classcreator2.isBinomial()) {
                                                resultdata2.nBinomial = classcreator2.getNbinomial();
                                                resultdata2.p0Binomial = classcreator2.getP0binomial();
                                            } else {
                                                resultdata2.nBinomial = resultdata2.numberOfClasses;
                                                resultdata2.p0Binomial = 0.0D;
                                            }
                                            resultdata2.significance = 1.0D - frame.sigLev;
                                            classcreator2.calculateChiValues();
                                            resultdata2.chi2is = classcreator2.getChiSquare();
                                            if(classcreator2.isBinomial()) {
                                                if(0 < (resultdata2.numberOfClasses - 1) - frame.calcCorrection)
                                                    resultdata2.chi2should = NDTstoch.inverseChiSquare(frame.sigLev, (resultdata2.numberOfClasses - 1) - frame.calcCorrection);
                                                else
                                                    resultdata2.chi2should = NDTstoch.inverseChiSquare(frame.sigLev, 1);
                                            } else
                                            if(0 < (resultdata2.numberOfClasses - 1) - frame.calcCorrection)
                                                resultdata2.chi2should = NDTstoch.inverseChiSquare(frame.sigLev, (resultdata2.numberOfClasses - 1) - frame.calcCorrection);
                                            else
                                                resultdata2.chi2should = NDTstoch.inverseChiSquare(frame.sigLev, 1);
                                            resultdata2.calcCorrection = frame.calcCorrection;
                                            resultdata2.val = "\u2211 " + captions[valIndex];
                                            if(captions[valIndex].equals("count_"))
                                                resultdata2.sigmaR = 1.1E-010D;
                                            resultdata2.pointsY = null;
                                            results.addElement(resultdata2);
                                            System.gc();
                                        }
                                    }
                                    // A t-test table follows for Count value columns outside
                                    // chi-square mode, and it always follows in hyp-test and
                                    // t-test modes. It is built like the chi-square table, but its
                                    // calcCorrection is stored as 0.
                                    if(types[valIndex].equals("Count") && !frame.actionMode.equals("chi-square") && !frame.actionMode.equals("F-test") || frame.actionMode.equals("hyp-test") || frame.actionMode.equals("t-test")) {
                                        ResultData resultdata3 = new ResultData();
                                        resultdata3.param = paramValues[paramValue];
                                        resultdata3.points = dataanalyzer.getPoints();
                                        resultdata3.coefficient = coefficients;
                                        resultdata3.degree = degree;
                                        resultdata3.arg = captions[argIndex];
                                        resultdata3.mueX = dataanalyzer.getMueX();
                                        resultdata3.mueY = dataanalyzer.getMueY();
                                        resultdata3.sigma = dataanalyzer.getSigmaY();
                                        resultdata3.sigmaY = dataanalyzer.getSigmaY();
                                        resultdata3.sigmaR = dataanalyzer.getSigmaR();
                                        resultdata3.sigmaX = dataanalyzer.getSigmaX();
                                        resultdata3.correlation = dataanalyzer.getCorrelation();
                                        resultdata3.type = "tTest";
                                        resultdata3.dataType = types[argIndex];
                                        resultdata3.valType = types[valIndex];
                                        resultdata3.extra = extra;
                                        resultdata3.xMin = dataanalyzer.getArgMin();
                                        resultdata3.xMax = dataanalyzer.getArgMax();
                                        ClassCreator classcreator1 = new ClassCreator(resultdata3.points);
                                        if(frame.cbUG.isSelected())
                                            classcreator1.setUseGauss(true);
                                        if(frame.ccLow != 6 || frame.ccUpp != 100)
                                            classcreator1.setNumberOfClasses(frame.ccLow, frame.ccUpp);
                                        if(frame.ccLow == frame.ccUpp)
                                            classcreator1.setNumberOfClasses(frame.ccLow);
                                        if(frame.cbCSbor.isSelected()) {
                                            String columnName = captions[argIndex].trim().replace(' ', '_');
                                            String borderText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".clb")).readStringArray();
                                            if(borderText != null && 0 < borderText.length) {
                                                double borders[] = new double[borderText.length];
                                                // Here an unparseable border entry leaves 0.0 in its
                                                // slot without printing anything.
                                                for(int k = 0; k < borders.length; k++)
                                                    try {
                                                        borders[k] = Double.valueOf(borderText[k]).doubleValue();
                                                    }
                                                    catch(NumberFormatException numberformatexception15) { }

                                                classcreator1.setClassBorders(borders);
                                            }
                                        }
                                        classcreator1.findMinMax(true);
                                        resultdata3.points = classcreator1.createClasses();
                                        resultdata3.numberOfClasses = resultdata3.points.length;
                                        resultdata3.classBorders = classcreator1.getClassBorders();
                                        resultdata3.xMin = classcreator1.getMinX();
                                        resultdata3.xMax = classcreator1.getMaxX();
                                        classcreator1.setData(resultdata3.points);
                                        resultdata3.percentage = classcreator1.calculatePercentage();
                                        resultdata3.yMin = classcreator1.getMinY();
                                        resultdata3.yMax = classcreator1.getMaxY();
                                        classcreator1.calculateMuSigma();
                                        if(!frame.cbCC.isSelected()) {
                                            String columnName = captions[argIndex].trim().replace(' ', '_');
                                            String meanText[] = (new FileTracker(frame.pName1, frame.name1 + "." + columnName + ".msd")).readStringArray();
                                            if(meanText != null && 1 < meanText.length) {
                                                try {
                                                    classcreator1.setMuX(Double.valueOf(meanText[0]).doubleValue());
                                                    resultdata3.manualMean = true;
                                                }
                                                catch(NumberFormatException numberformatexception17) { }
                                                try {
                                                    classcreator1.setSigmaX(Double.valueOf(meanText[1]).doubleValue());
                                                    resultdata3.manualMean = true;
                                                }
                                                catch(NumberFormatException numberformatexception18) { }
                                            }
                                        }
                                        resultdata3.mueX = classcreator1.getMuX();
                                        resultdata3.sigmaX = classcreator1.getSigmaX();
                                        resultdata3.sumY = classcreator1.getSumY();
                                        int translation = (int)(resultdata3.classBorders[0] + 0.6D);
                                        if(0 < translation)
                                            classcreator1.setBinomialTranslation(translation);
                                        classcreator1.calculateBinomialParam();
                                        classcreator1.estimateValues();
                                        resultdata3.classValues = classcreator1.getEstimatedClassValues();
                                        if(classcreator1.isBinomial()) {
                                            resultdata3.nBinomial = classcreator1.getNbinomial();
                                            resultdata3.p0Binomial = classcreator1.getP0binomial();
                                        } else {
                                            resultdata3.nBinomial = resultdata3.numberOfClasses;
                                            resultdata3.p0Binomial = 0.0D;
                                        }
                                        resultdata3.significance = frame.sigLev;
                                        classcreator1.calculateChiValues();
                                        resultdata3.chi2is = classcreator1.getChiSquare();
                                        if(classcreator1.isBinomial()) {
                                            // tis scales chi2is by the square root of the class
                                            // count minus one. For example, 5 classes and chi2is
                                            // 2.0 give 2 * 2.0 = 4.0, compared against the limit
                                            // at 4 degrees of freedom.
                                            resultdata3.tis = StrictMath.sqrt(resultdata3.numberOfClasses - 1) * resultdata3.chi2is;
                                            resultdata3.tshould = NDTstoch.inverset2(frame.sigLev, resultdata3.numberOfClasses - 1);
                                        } else {
                                            resultdata3.tis = StrictMath.sqrt(resultdata3.numberOfClasses - 1) * resultdata3.chi2is;
                                            resultdata3.tshould = NDTstoch.inverset2(frame.sigLev, resultdata3.numberOfClasses - 1);
                                        }
                                        // With one class or none, the degrees of freedom fall
                                        // below 1, so the limit is looked up at 1 instead.
                                        if(resultdata3.numberOfClasses - 1 - 0 * frame.calcCorrection < 1)
                                            resultdata3.tshould = NDTstoch.inverset2(frame.sigLev, 1);
                                        resultdata3.calcCorrection = 0;
                                        resultdata3.val = "\u2211 " + captions[valIndex];
                                        // count_ values get 1.2E-010. The final sort needs sigmaR
                                        // strictly above 1.2E-010, so this result is not moved
                                        // forward on sigmaR either.
                                        if(captions[valIndex].equals("count_"))
                                            resultdata3.sigmaR = 1.2E-010D;
                                        resultdata3.pointsY = null;
                                        results.addElement(resultdata3);
                                        System.gc();
                                    }
                                } else {
                                    // Outside Count arguments and the test modes, the fit result
                                    // is stored as it is.
                                    results.addElement(resultdata);
                                    System.gc();
                                }
                            }
                        }

                    }

                }

            }
            // Label arguments get grouping and pairwise tests of each selected value column,
            // except in chi-square and t-test modes.
            if(types[argIndex].equals("Class") && !frame.actionMode.equals("chi-square") && !frame.actionMode.equals("t-test")) {
                frame.af.mb.setText("Doing the hypothesis-test...");
                frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                for(int valIndex = 0; valIndex < captions.length; valIndex++) {
                    if(valIndex == argIndex || !types[valIndex].equals("Date") && !types[valIndex].equals("Numerical") && !types[valIndex].equals("Count"))
                        continue;
                    boolean valSelected = false;
                    for(int k = 0; k < vals.length; k++)
                        if(captions[valIndex].equals((String)vals[k]))
                            valSelected = true;

                    if(!valSelected)
                        continue;
                    ResultData hypoData = new ResultData();
                    hypoData.type = "Hypo";
                    hypoData.arg = captions[argIndex];
                    hypoData.val = captions[valIndex];
                    hypoData.significance = frame.sigLev;
                    hypoData.sigmaR = 1.0E-010D;
                    Vector distinct = new Vector();
                    // For an ordinary label column, every non-empty label counts. For class_, only
                    // labels equal to a selected argument count, so with allTests the groups are
                    // the selected column captions.
                    for(int row = 0; row < classes.length; row++) {
                        if(!captions[argIndex].equals("class_") && !distinct.contains(classes[row][argIndex].trim()) && !classes[row][argIndex].equals(""))
                            distinct.addElement(classes[row][argIndex]);
                        if(captions[argIndex].equals("class_")) {
                            for(int k = 0; k < args.length; k++) {
                                String selectedArg = (String)args[k];
                                if(selectedArg.equals(classes[row][argIndex]) && !distinct.contains(classes[row][argIndex].trim()) && !classes[row][argIndex].equals(""))
                                    distinct.addElement(classes[row][argIndex]);
                            }

                        }
                    }

                    String classNames[] = new String[distinct.size()];
                    for(int k = 0; k < distinct.size(); k++)
                        classNames[k] = ((String)distinct.elementAt(k)).trim();

                    // rowClasses and column hold the argument label and the value of every row,
                    // helper rows included, in the same row order.
                    String rowClasses[] = new String[values.length];
                    double column[] = new double[values.length];
                    for(int row = 0; row < values.length; row++) {
                        rowClasses[row] = classes[row][argIndex];
                        column[row] = values[row][valIndex];
                    }

                    System.gc();
                    ClassCollector classcollector = new ClassCollector();
                    classcollector.setData(rowClasses, classNames, column);
                    // setUseCount is switched on only for count_ values against an ordinary label
                    // column, not against class_.
                    if(captions[valIndex].equals("count_") && !captions[argIndex].equals("class_"))
                        classcollector.setUseCount(true);
                    DoubleClassData classData[] = classcollector.createClasses();
                    // A null from createClasses is retried up to 10 more times, each retry
                    // printing its attempt number. If every try returns null, classData stays null
                    // and the loop below throws.
                    for(int attempt = 0; classData == null && attempt < 10; attempt++, classData = classcollector.createClasses())
                        System.out.println("ClassCollector returned null! Repeating... " + attempt);

                    Thread.yield();
                    classcollector.createSummary();
                    boolean stdevKnown = true;
                    boolean meanKnown = true;
                    boolean grouped = true;
                    // classNames is rewritten in classData order, and every index range below
                    // refers to this order. It assumes classData has no more entries than
                    // classNames. Any NaN stdev sends the column to the Student path, and any NaN
                    // mean skips the value column.
                    for(int k = 0; k < classData.length; k++) {
                        classNames[k] = classData[k].name;
                        if(Double.isNaN(classData[k].stdev))
                            stdevKnown = false;
                        if(Double.isNaN(classData[k].mean))
                            meanKnown = false;
                    }

                    if(!meanKnown)
                        continue;
                    // hypoData keeps the mean, stdev, name, count and SS of each class, in
                    // classData order.
                    hypoData.numberOfClasses = classData.length;
                    hypoData.classValues = new double[classData.length];
                    hypoData.classStdev = new double[classData.length];
                    hypoData.classSS = new double[classData.length];
                    hypoData.classNames = new String[classData.length];
                    hypoData.classCount = new int[classData.length];
                    for(int k = 0; k < classData.length; k++) {
                        hypoData.classValues[k] = classData[k].mean;
                        hypoData.classStdev[k] = classData[k].stdev;
                        hypoData.classNames[k] = classData[k].name;
                        hypoData.classCount[k] = classData[k].count;
                        hypoData.classSS[k] = classData[k].ss;
                    }

                    hypoData.classNames = new String[classData.length];
                    for(int k = 0; k < classData.length; k++)
                        hypoData.classNames[k] = classData[k].name;

                    hypoData.classValues = new double[classData.length];
                    for(int k = 0; k < classData.length; k++)
                        hypoData.classValues[k] = classData[k].mean;

                    hypoData.classStdev = new double[classData.length];
                    for(int k = 0; k < classData.length; k++)
                        hypoData.classStdev[k] = classData[k].stdev;

                    // start indices of the groups found
                    Vector splits = new Vector();
                    // Student path: a window of classes first..last, starting at 0..1, is tested
                    // against the mean and stdev of its own pooled summary. Each class that stands
                    // out starts a new group, and its index is added to splits.
                    if(!stdevKnown && grouped) {
                        frame.af.mb.setText("Doing the STUDENT-test...");
                        frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                        hypoData.subtype = "Student";
                        splits = new Vector();
                        splits.addElement(new Integer(0));
                        int first = 0;
                        int last = 1;
                        // Example with classes A, B and C. Window A..B shows no outlier, so last
                        // becomes 2. Window A..C shows only C standing out, so first becomes 2,
                        // last becomes 3, and 2 is added. last reaching 3 ends the loop with
                        // splits [0, 2], which means groups {A, B} and {C}.
                        while(first < classData.length - 1 && last < classData.length) {
                            String group[] = new String[(last - first) + 1];
                            int filled = 0;
                            for(int k = first; k <= last; k++) {
                                group[filled] = classNames[k];
                                filled++;
                            }

                            classcollector.setData(rowClasses, group, column);
                            DoubleClassData summary = classcollector.createSummary();
                            int groupSize = group.length;
                            frame.af.mb.setText("Doing the STUDENT-test # " + valIndex + " (with " + groupSize + " groups)");
                            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                            // Each end's distance from the window mean is divided by the window
                            // stdev and multiplied by the square root of the window size. For
                            // example, mean 10, end mean 13, stdev 2 and 3 classes give 1.5 *
                            // 1.732 = 2.6.
                            double tFirst = Math.abs((summary.mean - classData[first].mean) / summary.stdev) * StrictMath.sqrt(groupSize);
                            double tLast = Math.abs((summary.mean - classData[last].mean) / summary.stdev) * StrictMath.sqrt(groupSize);
                            // The limit uses the window size minus one as degrees of freedom.
                            double tLimit = NDTstoch.inverset2(frame.sigLev, groupSize - 1);
                            if(tLimit < tFirst && tLimit >= tLast) {
                                first++;
                                splits.addElement(new Integer(first));
                            }
                            if(tLimit >= tFirst && tLimit < tLast) {
                                first = last;
                                last++;
                                splits.addElement(new Integer(first));
                            }
                            if(tLimit < tFirst && tLimit < tLast) {
                                first++;
                                splits.addElement(new Integer(first));
                            }
                            if(tLimit >= tFirst && tLimit >= tLast)
                                last++;
                            // A NaN makes every comparison above false, so this step alone moves
                            // last on and keeps the loop advancing. A NaN can come from 0/0, when
                            // the stdev is zero and an end's mean equals the window mean.
                            if(Double.isNaN(tFirst) || Double.isNaN(tLast))
                                last++;
                        }
                    }
                    // Fisher path: for each group count, from all classes down to 2, the split
                    // into contiguous ranges with the least total within-group SS is found. An F
                    // ratio then decides whether that split replaces splits.
                    if(stdevKnown && grouped) {
                        splits.addElement(new Integer(0));
                        hypoData.subtype = "Fisher";
                        classcollector.setData(rowClasses, classNames, column);
                        DoubleClassData total = classcollector.createSummary();
                        int bestSplit = 0;
                        for(int groupCount = classNames.length; 1 < groupCount; groupCount--) {
                            frame.af.mb.setText("Doing the FISHER-test # " + valIndex + " (with " + groupCount + " groups)");
                            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                            // Each entry of splitList lists the start index of every range. A
                            // range runs to the next start minus one, and the last range runs to
                            // the final class.
                            int splitList[][] = classcollector.createSplitList(0, classNames.length - 1, groupCount);
                            double minSS = Double.MAX_VALUE;
                            DoubleClassData groups[] = new DoubleClassData[groupCount];
                            for(int split = 0; split < splitList.length; split++) {
                                double splitSS = 0.0D;
                                for(int g = 0; g < splitList[split].length; g++) {
                                    int from = splitList[split][g];
                                    int to;
                                    if(g < splitList[split].length - 1)
                                        to = splitList[split][g + 1] - 1;
                                    else
                                        to = classNames.length - 1;
                                    String group[] = new String[(to - from) + 1];
                                    int filled = 0;
                                    for(int k = from; k <= to; k++) {
                                        group[filled] = classNames[k];
                                        filled++;
                                    }

                                    // setDataSelection picks the range's labels after setData has
                                    // loaded the full rows, labels and values at the start of this
                                    // path.
                                    classcollector.setDataSelection(group);
                                    groups[g] = classcollector.createSummary();
                                }

                                for(int g = 0; g < splitList[split].length; g++)
                                    splitSS += groups[g].ss;

                                // The strict comparison keeps the first split found when two
                                // splits have equal SS.
                                if(splitSS < minSS) {
                                    minSS = splitSS;
                                    bestSplit = split;
                                }
                            }

                            // Example: total SS 100, best SS 40, 3 groups and 20 rows give
                            // dfBetween 2 and dfWithin 17, so F = (60 / 2) / (40 / 17) = 12.75.
                            // splits is replaced when F is at or below the limit. Smaller group
                            // counts come later and overwrite earlier ones, so the last such count
                            // is kept.
                            int dfBetween = groupCount - 1;
                            int dfWithin = total.count - dfBetween - 1;
                            if((total.ss - minSS) / dfBetween / (minSS / dfWithin) <= NDTstoch.inverseF(frame.sigLev, dfBetween, dfWithin)) {
                                splits.removeAllElements();
                                for(int k = 0; k < splitList[bestSplit].length; k++)
                                    splits.addElement(new Integer(splitList[bestSplit][k]));

                            }
                        }
                    }
                    // Each entry of splits starts a group that runs up to the next start
                    // (exclusive) or to the end, and classIndex stores that exclusive end.
                    if(grouped) {
                        hypoData.classIndex = new int[splits.size()];
                        hypoData.groupNames = new String[splits.size()];
                        hypoData.groupValues = new double[splits.size()];
                        hypoData.groupStdev = new double[splits.size()];
                        hypoData.groupSS = new double[splits.size()];
                        hypoData.groupCount = new int[splits.size()];
                        // Example: splits [0, 2] over 3 classes. Group 0 runs from 0 to 2, holding
                        // classes 0 and 1, with classIndex 2. Group 1 runs from 2 to 3, holding
                        // class 2, with classIndex 3. The first group always starts at 0, whatever
                        // splits holds.
                        for(int g = 0; g < splits.size(); g++) {
                            int from;
                            if(g == 0)
                                from = 0;
                            else
                                from = ((Integer)splits.elementAt(g)).intValue();
                            int to;
                            if(splits.size() - 1 == g)
                                to = classNames.length - 0;
                            else
                                to = ((Integer)splits.elementAt(g + 1)).intValue();
                            hypoData.classIndex[g] = to;
                            String group[] = new String[(to - from) + 0];
                            int filled = 0;
                            for(int k = from; k < to; k++) {
                                group[filled] = classNames[k];
                                filled++;
                            }

                            classcollector.setData(rowClasses, group, column);
                            DoubleClassData summary = classcollector.createSummary();
                            hypoData.groupNames[g] = summary.name;
                            hypoData.groupValues[g] = summary.mean;
                            hypoData.groupStdev[g] = summary.stdev;
                            hypoData.groupSS[g] = summary.ss;
                            hypoData.groupCount[g] = summary.count;
                        }

                        // The grouping result goes to the front of results, ahead of every result
                        // made for earlier arguments.
                        results.add(0, hypoData);
                        System.gc();
                    }
                    // Pairwise tests run only when every class has a stdev. Each of Fisher,
                    // Turkey, Duncan and Newman runs only when its check box is on.
                    if(stdevKnown) {
                        int insertAt = 0;
                        // insertAt counts the enabled tests, so the pairwise results land at 1, 2
                        // and so on, behind the grouping result at the front, subject to the clamp
                        // further down.
                        for(int test = 1; test <= 4; test++) {
                            if(test == 1 && !frame.cbFish.isSelected() || test == 2 && !frame.cbTurk.isSelected() || test == 3 && !frame.cbDunc.isSelected() || test == 4 && !frame.cbNewm.isSelected())
                                continue;
                            insertAt++;
                            ResultData pairData = new ResultData();
                            pairData.type = "Hypo";
                            pairData.sigmaR = 1.0E-010D;
                            if(test == 1)
                                pairData.subtype = "Fisher pair";
                            if(test == 2)
                                pairData.subtype = "Turkey pair";
                            if(test == 3)
                                pairData.subtype = "Duncan pair";
                            if(test == 4)
                                pairData.subtype = "Newman pair";
                            pairData.arg = captions[argIndex];
                            pairData.val = captions[valIndex];
                            pairData.significance = frame.sigLev;
                            pairData.numberOfClasses = classData.length;
                            pairData.classValues = new double[classData.length];
                            pairData.classStdev = new double[classData.length];
                            pairData.classSS = new double[classData.length];
                            pairData.classNames = new String[classData.length];
                            pairData.classCount = new int[classData.length];
                            for(int k = 0; k < classData.length; k++) {
                                pairData.classValues[k] = classData[k].mean;
                                pairData.classStdev[k] = classData[k].stdev;
                                pairData.classNames[k] = classData[k].name;
                                pairData.classCount[k] = classData[k].count;
                                pairData.classSS[k] = classData[k].ss;
                            }

                            pairData.classNames = new String[classData.length];
                            for(int k = 0; k < classData.length; k++)
                                pairData.classNames[k] = classData[k].name;

                            pairData.classValues = new double[classData.length];
                            for(int k = 0; k < classData.length; k++)
                                pairData.classValues[k] = classData[k].mean;

                            pairData.classStdev = new double[classData.length];
                            for(int k = 0; k < classData.length; k++)
                                pairData.classStdev[k] = classData[k].stdev;

                            // There is one slot per unordered class pair; for example, 4 classes
                            // give 4 * 3 / 2 = 6.
                            pairData.pregroupNames = new String[classData.length * (classData.length - 1) / 2];
                            pairData.pregroupDX = new double[classData.length * (classData.length - 1) / 2];
                            pairData.pregroupSS = new double[classData.length * (classData.length - 1) / 2];
                            pairData.pregroupCount = new int[classData.length * (classData.length - 1) / 2];
                            pairData.pregroup_F = new double[classData.length * (classData.length - 1) / 2];
                            pairData.pregroup_f = new double[classData.length * (classData.length - 1) / 2];
                            pairData.pregroup_alpha = new double[classData.length * (classData.length - 1) / 2];
                            Vector pairSplits = new Vector();
                            double totalCount = 0.0D;
                            double inverseCountSum = 0.0D;
                            double critical = 0.0D;
                            double probability = 0.0D;
                            // Example: counts 2, 4 and 4 give totalCount 10 and an inverse sum of
                            // 0.5 + 0.25 + 0.25 = 1.0, so the harmonic mean is 3 / 1.0 = 3. A
                            // class count of 0 makes its inverse infinite and the harmonic mean 0.
                            for(int k = 0; k < classData.length; k++) {
                                totalCount += (double)classData[k].count;
                                inverseCountSum += 1.0D / classData[k].count;
                            }

                            // harmonic mean of the class sizes
                            double harmonicCount = classData.length / inverseCountSum;
                            // pairSplits starts with every class index as its own group start. A
                            // pair that is not significant removes starts from it.
                            int pair = 0;
                            for(int k = 0; k < classData.length; k++)
                                pairSplits.addElement(new Integer(k));

                            // Pairs are visited with low rising and, for each low, high falling
                            // from the last class. With 4 classes the order is 0-3, 0-2, 0-1, 1-3,
                            // 1-2, 2-3.
                            for(int low = 0; low < classData.length; low++) {
                                for(int high = classData.length - 1; low < high; high--) {
                                    pairData.pregroupNames[pair] = classData[low].name + "-" + classData[high].name;
                                    pairData.pregroupCount[pair] = (int)harmonicCount;
                                    double difference = classData[high].mean - classData[low].mean;
                                    double pairSS = classData[high].ss + classData[low].ss;
                                    pairData.pregroupDX[pair] = difference;
                                    pairData.pregroupSS[pair] = pairSS;
                                    // The name, count, difference and SS are written before this
                                    // check. pair advances only when pairSS is positive or NaN;
                                    // otherwise the next pair overwrites the same slot.
                                    if(!(pairSS <= 0.0D)) {
                                        // statistic = difference * sqrt(harmonicCount / pairSS).
                                        // For example, difference 2, harmonic 3 and pairSS 12 give
                                        // 2 * 0.5 = 1.0. A negative difference gives a negative
                                        // statistic.
                                        double statistic = difference * StrictMath.sqrt(harmonicCount / pairSS);
                                        pairData.pregroup_F[pair] = statistic;
                                        if(test == 1) {
                                            frame.af.mb.setText("Doing the hypothesis-test # " + valIndex + " (Fisher pairwise)");
                                            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                                            // Fisher: both the limit and the probability use
                                            // totalCount and harmonicCount, cut to int, as degrees
                                            // of freedom.
                                            critical = NDTstoch.inverseF(frame.sigLev, (int)totalCount, (int)harmonicCount);
                                            probability = NDTstoch.F(statistic, (int)totalCount, (int)harmonicCount);
                                        }
                                        if(test == 2) {
                                            frame.af.mb.setText("Doing the hypothesis-test # " + valIndex + " (Turkey pairwise)");
                                            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                                            // Turkey: the limit is scaled up by the square root of
                                            // 2, and the statistic is scaled down by it before the
                                            // probability lookup.
                                            critical = StrictMath.sqrt(2D) * NDTstoch.inverseF(frame.sigLev, (int)totalCount, (int)harmonicCount);
                                            probability = NDTstoch.F(statistic / StrictMath.sqrt(2D), (int)totalCount, (int)harmonicCount);
                                        }
                                        if(test == 3) {
                                            frame.af.mb.setText("Doing the hypothesis-test # " + valIndex + " (Duncan pairwise)");
                                            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                                            // Duncan: the level is sigLev raised to n - (high -
                                            // low), and both degrees of freedom shrink as the
                                            // pair's span grows. For example, n = 4, low 0, high 3
                                            // and totalCount 20 give level sigLev, df 20 - 4 - 2 =
                                            // 14 and df 4 - 3 = 1.
                                            critical = NDTstoch.inverseF(StrictMath.pow(frame.sigLev, classData.length - high + low), (int)totalCount - classData.length - (high - low - 1), classData.length - (high - low));
                                            probability = NDTstoch.F(statistic, (int)totalCount - classData.length - (high - low - 1), classData.length - (high - low));
                                        }
                                        if(test == 4) {
                                            frame.af.mb.setText("Doing the hypothesis-test # " + valIndex + " (Newman pairwise)");
                                            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
                                            // Newman: the same degrees of freedom as Duncan, but
                                            // always at level sigLev.
                                            critical = NDTstoch.inverseF(frame.sigLev, (int)totalCount - classData.length - (high - low - 1), classData.length - (high - low));
                                            probability = NDTstoch.F(statistic, (int)totalCount - classData.length - (high - low - 1), classData.length - (high - low));
                                        }
                                        // The limit is stored as pregroup_f, and pregroup_alpha
                                        // stores 1 minus the probability.
                                        pairData.pregroup_f[pair] = critical;
                                        pairData.pregroup_alpha[pair] = 1.0D - probability;
                                        pair++;
                                        // not significant: merge the classes between low and high
                                        if(statistic < critical) {
                                            // A statistic below the limit compares the entries of
                                            // pairSplits with low + 1 through high, and removes
                                            // each match it finds, so classes low to high share
                                            // one group. Index 0 is never compared, because k
                                            // starts above low.
                                            for(int e = 0; e < pairSplits.size(); e++) {
                                                for(int k = low + 1; k < high + 1; k++) {
                                                    if(((Integer)pairSplits.elementAt(e)).intValue() == k)
                                                        pairSplits.removeElementAt(e);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Groups are built from pairSplits in the same way as from splits
                            // above.
                            pairData.classIndex = new int[pairSplits.size()];
                            pairData.groupNames = new String[pairSplits.size()];
                            pairData.groupValues = new double[pairSplits.size()];
                            pairData.groupStdev = new double[pairSplits.size()];
                            pairData.groupSS = new double[pairSplits.size()];
                            pairData.groupCount = new int[pairSplits.size()];
                            for(int g = 0; g < pairSplits.size(); g++) {
                                int from;
                                if(g == 0)
                                    from = 0;
                                else
                                    from = ((Integer)pairSplits.elementAt(g)).intValue();
                                int to;
                                if(pairSplits.size() - 1 == g)
                                    to = classNames.length - 0;
                                else
                                    to = ((Integer)pairSplits.elementAt(g + 1)).intValue();
                                pairData.classIndex[g] = to;
                                String group[] = new String[(to - from) + 0];
                                int filled = 0;
                                for(int k = from; k < to; k++) {
                                    group[filled] = classNames[k];
                                    filled++;
                                }

                                classcollector.setData(rowClasses, group, column);
                                DoubleClassData summary = classcollector.createSummary();
                                pairData.groupNames[g] = summary.name;
                                pairData.groupValues[g] = summary.mean;
                                pairData.groupStdev[g] = summary.stdev;
                                pairData.groupSS[g] = summary.ss;
                                pairData.groupCount[g] = summary.count;
                            }

                            // An insertAt at or past the end is pulled back to the last index. For
                            // example, with only the grouping result present, the first pairwise
                            // result goes to 0, ahead of it.
                            if(results.size() <= insertAt)
                                insertAt = results.size() - 1;
                            if(insertAt < 0)
                                insertAt = 0;
                            results.add(insertAt, pairData);
                        }

                    }
                }

            }
        }

        frame.af.pb.setValue(99);
        frame.af.pb.paintImmediately(0, 0, frame.af.pb.getWidth(), frame.af.pb.getHeight());
        frame.af.mb.setText("Sorting the results...");
        frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
        // A selection-style ordering: for each slot i, the rest of the list is scanned and any
        // better result is swapped in. Linear results come before all others, linear ones ordered
        // by falling absolute correlation, and the rest by rising sigmaR.
        for(int i = 0; i < results.size(); i++) {
            ResultData best = (ResultData)results.elementAt(i);
            double bestSigmaR = best.sigmaR;
            double bestCorrelation = Math.abs(best.correlation);
            for(int k = i; k < results.size(); k++) {
                ResultData other = (ResultData)results.elementAt(k);
                double otherSigmaR = other.sigmaR;
                double otherCorrelation = Math.abs(other.correlation);
                // Example at slot 0 with [poly sigmaR 0.3, linear r 0.5, linear r -0.9]: k = 1
                // moves the linear result to the front, giving [lin 0.5, poly, lin -0.9]; k = 2
                // then swaps in the larger absolute correlation, giving [lin -0.9, poly, lin 0.5].
                if(other.type.equals("linear") && best.type.equals("linear") && bestCorrelation < otherCorrelation) {
                    results.setElementAt(other, i);
                    results.setElementAt(best, k);
                    best = other;
                    bestSigmaR = best.sigmaR;
                    bestCorrelation = 1.0D * otherCorrelation;
                }
                if(other.type.equals("linear") && !best.type.equals("linear")) {
                    results.setElementAt(other, i);
                    results.setElementAt(best, k);
                    best = other;
                    bestSigmaR = best.sigmaR;
                    bestCorrelation = 1.0D * otherCorrelation;
                }
                // A result with sigmaR at or below 1.2E-010, such as the grouping, pairwise and
                // count_ tables, is never swapped forward by this rule. A linear result can still
                // swap it further back.
                if(!other.type.equals("linear") && !best.type.equals("linear") && otherSigmaR < bestSigmaR && 1.2E-010D < otherSigmaR) {
                    results.setElementAt(other, i);
                    results.setElementAt(best, k);
                    best = other;
                    bestSigmaR = best.sigmaR;
                    bestCorrelation = 1.0D * otherCorrelation;
                }
            }

        }

        // resultCount is the number of results before any trimming, and it sets the scale of the
        // value shown while trimming.
        int resultCount = results.size();
        if(frame.theBest < results.size() && 0 < frame.theBest) {
            frame.af.mb.setText("Searching the best results...");
            frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
            // Filtering runs only when there are more results than a positive frame.theBest and
            // cbFE is on.
            if(frame.cbFE.isSelected()) {
                for(int i = 0; i < results.size(); i++) {
                    ResultData resultdata = (ResultData)results.elementAt(i);
                    double sigmaR = resultdata.sigmaR;
                    double correlation = Math.abs(resultdata.correlation);
                    String type = resultdata.type;
                    // With sigLev 0.05 the cut is 0.05^0.25 ≈ 0.473. Linear results with an
                    // absolute correlation above it are removed, and so are polynomial-type
                    // results with an absolute sigmaR below 1 - 0.473 = 0.527. i-- revisits the
                    // index that the next result has moved into.
                    if(type.equals("linear") && Math.pow(frame.sigLev, 0.25D) < Math.abs(correlation)) {
                        results.removeElementAt(i);
                        i--;
                    }
                    if((type.equals("polynomial") || type.equals("exp(polynomial)") || type.equals("polynomial(exp)")) && 1.0D - Math.pow(frame.sigLev, 0.25D) > Math.abs(sigmaR)) {
                        results.removeElementAt(i);
                        System.out.println("Cleaning; sigLev=" + frame.sigLev + "; removing delta=" + sigmaR + " at pos " + i);
                        i--;
                    }
                }

            }
        }
        // The tail is cut until theBest results remain. The loop runs only while theBest < size <=
        // resultCount, so the divisor resultCount - theBest is positive. For example, 30 results
        // and theBest 10 show 0, 5, 10 and so on up to 95.
        while(frame.theBest < results.size() && 0 < frame.theBest) {
            frame.af.pb.setValue(100 * (resultCount - results.size()) / (resultCount - frame.theBest));
            frame.af.pb.paintImmediately(0, 0, frame.af.pb.getWidth(), frame.af.pb.getHeight());
            results.removeElementAt(results.size() - 1);
        }

        // With docGen set, the file name is also passed on. With cbGT also selected, the table
        // path pName1 + sep + name1 and the captions are passed too. The result window is made
        // and drawn on the event thread.
        try {
        // invokeAndWait blocks this thread until frame.af.openGraphics returns. Any exception,
        // including one thrown inside openGraphics and wrapped by invokeAndWait, is printed, and
        // the run still goes on to the final steps.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        if(frame.docGen) {
            if(frame.cbGT.isSelected()) {
                String paths[] = new String[1];
                paths[0] = frame.pName1 + frame.sep + frame.name1;
                frame.af.openGraphics(frame.name1, results, frame.filename, paths, frame.capsS);
            } else {
                frame.af.openGraphics(frame.name1, results, frame.filename);
            }
        } else {
            frame.af.openGraphics(frame.name1, results);
        }
        }});
        } catch(Exception exception) {
            System.out.println("CalculatorFrame result window\n" + exception);
        }
        // The final value of 100 and the ready text are set only after openGraphics has returned
        // or its failure has been printed.
        frame.af.pb.setValue(100);
        frame.af.pb.paintImmediately(0, 0, frame.af.pb.getWidth(), frame.af.pb.getHeight());
        frame.af.mb.setText("Analysis ready");
        frame.af.mb.paintImmediately(0, 0, frame.af.mb.getWidth(), frame.af.mb.getHeight());
    }
}
