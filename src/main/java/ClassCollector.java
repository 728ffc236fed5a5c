/*
 * Computes per-class statistics for values grouped by item name. For each selected class it
 * gathers the values whose trimmed name equals the class, then derives the mean, count, sum of
 * squared deviations, sample standard deviation and share of the total count. The arrays come from
 * a constructor, setData or setDataSelection and are held by reference. createClasses returns one
 * DoubleClassData per class, sorted by ascending mean, and createSummary pools all selected
 * classes into one record; setUseCount(true) makes counts replace means. createSplitList builds
 * rows of kk increasing indices from m to n by recursion.
 */
import java.util.Vector;

class ClassCollector {

  private String[] itemNames      = null;
  private String[] selectedClasses  = null;
  private double[] itemValues     = null;
  /**
   * When true, means become value counts, and spreads are measured over the per-class counts
   * instead of over the values.
   */
  private boolean  useCount     = false;

  //********************************************
  //                                          *
  //  Constructors                            *
  //                                          *
  //********************************************

  public ClassCollector() {
    itemNames       = new String[1];
    selectedClasses   = new String[1];
    itemValues      = new double[1];

    itemNames[0]    = "";
    selectedClasses[0]  = "";
    itemValues[0]   = 0.0;
  }


  public ClassCollector(String[] names,
  String[] classes,
  double[] values) {
    itemNames       = new String[names.length];
    selectedClasses   = new String[classes.length];
    itemValues      = new double[values.length];

    // The arrays allocated just above are replaced by the arguments themselves, so the collector
    // shares the caller's arrays; names[j] and values[j] belong together.
    itemNames     = names;
    selectedClasses   = classes;
    itemValues      = values;
  }


  //********************************************
  //                                          *
  //  Set Methods                             *
  //                                          *
  //********************************************

  public void setUseCount(boolean flag) {
    useCount  = flag;
  }


  public void setData(String[] names,
  String[] classes,
  double[] values) {

    itemNames       = new String[names.length];
    selectedClasses   = new String[classes.length];
    itemValues      = new double[values.length];

    // Same sharing as the constructor: later changes to the caller's arrays are seen here.
    itemNames     = names;
    selectedClasses   = classes;
    itemValues      = values;
  }


  public void setDataSelection(String[] selectedItems) {

    selectedClasses   = new String[selectedItems.length];

    selectedClasses     = selectedItems;
  }


  //********************************************
  //                                          *
  //  Methods                                 *
  //                                          *
  //********************************************

  protected DoubleClassData[] createClasses() {
    return createClasses(itemNames, selectedClasses, itemValues);
  }

  protected DoubleClassData[] createClasses(String[] names,
    String[] classes, double[] values) {

    double[]    scaleRange  = new double[2];
    Vector    tempVector  = new Vector();
    int       szCount   = names.length;
    DoubleClassData[] dobjs   = new DoubleClassData[classes.length];

    // First pass: sum and count the values of each class, skipping NaN entries. An item matches a
    // class when its trimmed name equals the class string.
    for (int i=0; i<classes.length; i++) {
      dobjs[i] = new DoubleClassData();

      for (int j=0; j<names.length; j++) {

                if (names[j].trim().equals(classes[i])) {
          dobjs[i].name   = classes[i].trim();
          if ((""+values[j]+"").startsWith("*"))
                    values[j]   = Double.NaN;

          if (!(new Double(values[j]).isNaN())){
            // collecting data for average
            dobjs[i].mean += values[j];
            dobjs[i].count++;
          }
        }
      }
    }
    System.gc();

    // Dividing the sum by the count gives the mean; a class with no usable value has a count of 0.
    for (int i=0; i<classes.length; i++)
      try {
        dobjs[i].mean /= dobjs[i].count;
      } catch (ArithmeticException a) {
        dobjs[i].mean = Double.NaN;
      }

    // In count mode the mean is replaced by the number of values; for example, a class with 5
    // values gets a mean of 5.
    if (useCount) {
      for (int i=0; i<classes.length; i++)
        dobjs[i].mean   = dobjs[i].count;
    }
        // Classes with a NaN mean or a blank name are skipped in the spread pass.
        for (int i=0; i<classes.length; i++) {
        if (new Double(dobjs[i].mean).isNaN()) continue;
    if (classes[i].trim().equals("")) continue;

     Thread.currentThread().yield();

    // calculate standard deviation for all cells
      for (int j=0; j<names.length; j++) {
        if (names.length <= j) return null;
        if (new Double(values[j]).isNaN()) continue;
        if (names[j].equals("")) continue;
        if (names[j].trim().equals(classes[i])) {
          dobjs[i].stdev += (dobjs[i].mean - values[j]) *
                            (dobjs[i].mean - values[j]);
        }
      }

      // ss keeps the sum of squared deviations, and stdev divides it by count-1, the sample
      // standard deviation. For values 2 and 4: mean 3, ss 1+1 = 2, stdev sqrt(2/1) ≈ 1.414. In
      // count mode both are set to NaN.
      dobjs[i].ss = dobjs[i].stdev;
      try {
        dobjs[i].stdev = StrictMath.sqrt(dobjs[i].stdev/(dobjs[i].count-1));
        if (useCount) {
                  dobjs[i].stdev   = Double.NaN;
                  dobjs[i].ss   = Double.NaN;
          }
      } catch (ArithmeticException a) {
        dobjs[i].stdev   = Double.NaN;
      }
    }

    // percent is each class's share of the total count over all classes, as a fraction: counts of
    // 1 and 3 give 0.25 and 0.75.
    double localSinglePercent = 0.0;
    for (int i=0; i<classes.length; i++) {
      localSinglePercent += dobjs[i].count;
    }

    for (int i=0; i<classes.length; i++) {
      try {
        dobjs[i].percent   = dobjs[i].count/localSinglePercent;
      } catch (ArithmeticException a) {
        dobjs[i].percent   = Double.NaN;
      }
    }


    // order list by ascending mean value by exchanging values

    double   ai  = 0.0;
    double   aj  = 0.0;
    double   h_count  = 0.0;
    int    index = -1;

    // swap the smallest remaining mean into position i
    for (int i = 0; i < classes.length; i++) {
              aj            = dobjs[i].mean;
      double min           = aj;
      int    minInt        = -1;

      for (int j = i; j < classes.length; j++) {
        aj                  = dobjs[j].mean;
        if (aj < min) {
          min               = 1.0 * aj;
          minInt            = j;
        }
      }
      if (0 <= minInt) {
        DoubleClassData tempData  = new DoubleClassData();

        tempData                  = dobjs[i];
        dobjs[i]                  = new DoubleClassData();
        dobjs[i]                  = dobjs[minInt];
        dobjs[minInt]             = new DoubleClassData();
        dobjs[minInt]             = tempData;

      }
    }

    return dobjs;

  }


  protected DoubleClassData createSummary() {
    return createSummary(itemNames, selectedClasses, itemValues);
  }

  protected DoubleClassData createSummary(String[] names,
  String[] classes, double[] values) {

    double[] szCounter  = new double[classes.length];
    DoubleClassData allclass   = new DoubleClassData();

    // write names into one name string
    for (int i=0; i<classes.length; i++) {
      // The summary name lists the classes in order, joined by a comma and a space, as in A, B.
      if (allclass.name.equals(""))
        allclass.name   = classes[i].trim();
      else
        allclass.name   = allclass.name+", "+classes[i].trim();

      for (int j=0; j<names.length; j++)
        if (names[j].trim().equals(classes[i])) {
          if (!new Double(values[j]).isNaN()) {
            // collecting data for average
                        allclass.mean += values[j];
            allclass.count++;
            // szCounter[i] counts the usable values of class i and feeds the count-mode spread.
            szCounter[i]++;
          }
        }
    }

    try {
      allclass.mean /= allclass.count;
      } catch (ArithmeticException a) {
      allclass.mean = Double.NaN;
    }

    // In count mode the mean is the average count per class: counts of 2 and 4 give 6/2 = 3.
    if (useCount) {
      allclass.mean = (double)allclass.count/classes.length;
    }

    // calculate standard deviation for all classes together
    for (int i=0; i<classes.length; i++)
      if (useCount) {
        allclass.stdev += (allclass.mean - szCounter[i]) *
              (allclass.mean - szCounter[i]);
      } else
      for (int j=0; j<names.length; j++)
        if (names[j].trim().equals(classes[i]))
          if (!new Double(values[j]).isNaN()) {
              allclass.stdev += (allclass.mean - values[j]) *
                    (allclass.mean - values[j]);
            }

    allclass.ss = allclass.stdev;

    try {
      // The divisor is the number of classes minus one in count mode, otherwise the number of
      // values minus one.
      allclass.stdev = StrictMath.sqrt(allclass.stdev/((useCount ? classes.length : allclass.count)-1));
      } catch (ArithmeticException a) {
      allclass.stdev = Double.NaN;
    }

    if (useCount) allclass.ss   = Double.NaN;
    // A pooled summary is not a share of a total, so its percent is always NaN.
    allclass.percent = Double.NaN;

    return allclass;

  }


  protected int[][] createSplitList(int m, int n, int kk) {
    // Liste mit Indizes der Kombinationen von kk Elementen aus m bis n

    if (n<m+kk-1) {
      return null;    // Fehler: keine Loesung denkbar
    }

    if (kk<1) {
      return null;    // Fehler: mit 0 rechnet man nicht
    }

    // The first row holds the kk consecutive values starting at m; for example, m=2 and kk=3 give
    // 2, 3, 4. When n equals m+kk-1, this is the only row and it is returned at once.
    int[][] list=new int[1][kk];
    list[0][0] =m;// Dimensionierung [1][k]
    for (int i=0;i<kk;i++) {
      list[0][i]=m+i;
    }

    if (n<m+kk) {     // Ende, da "m+kk-1", und nicht "n<kk" o.ae
      return list;      // trivialfall => Ende
    }

    // With more than one value the loop below builds the first row again, so it is dropped here,
    // but only after the early exit above.
    if (1<kk)
      list = new int[0][kk];

  int[][] list2=new int[1][kk]; // neues n, neues kk
  int[][] list3=new int[1][kk]; // merging von list und list2

    list3[0][0] = 0;

    list2[0][0] = 0;

    // For each start j, the loop asks the recursion for rows of kk-1 indices beginning at j+1, j+2
    // and so on, stopping at the first null. That null comes once a start leaves fewer than kk-1
    // numbers up to n.
    for (int j=m;j<=n-kk;j++) {
      int k = 0;
                                // tatsächliche Anzahl Durchlaeufe/zu Rekursion
      while (list2 != null) { // Schleife wird bis null-Tabelle durchlaufen
        k++;      // neu
        // For example, with n=3 and kk-1=1, start 3 returns the single row 3 through the early
        // exit, and start 4 returns null, which ends the loop.
        list2=createSplitList(j+k,n,kk-1);
              // rekursiv, neues k, neues n


        if (list2!=null) {
            // Tabelle list erweitern und list2 dranhaengen
          list3=new int[list.length+list2.length][kk];
          for (int a=0;a<list.length;a++) {
          for (int b=0;b<kk;b++) {
        list3[a][b]=list[a][b];

          }
          }
          for (int a=0;a<list2.length;a++) {
          list3[a+list.length][0]=m;
          for (int b=0;b<kk-1;b++) {
        list3[a+list.length][b+1]=list2[a][b];
          }
          }
          list=new int[list3.length][kk]; // umkopieren
                  for (int a=0;a<list3.length;a++) {
              for (int b=0;b<kk;b++) {
                  list[a][b]=list3[a][b];
              }
          }

        }
      }
    }

    return list;
  }
}
