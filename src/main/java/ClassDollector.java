/*
 * For each label in Xx, collects the Y values whose trimmed X label equals it and computes their
 * mean, population standard deviation, and share of all matched points. It passes over the data
 * twice: once for sums and counts, then again for squared deviations from the finished means. A
 * NaN Y is reported on standard output and skipped.
 */
import java.util.Vector;

/**
 * Mean, standard deviation and share of the data points per named class
 */
class ClassDollector {

  private String[] X = null;

  private String[] Xx = null;

  private double[] Y = null;

  public ClassDollector() {
    X = new String[1];
    Xx = new String[1];
    Y = new double[1];
    X[0] = "";
    Xx[0] = "";
    Y[0] = 0;
  }

  /**
   * Keeps the caller's arrays rather than the new ones allocated first; no X entry may be null
   * when createSummary runs.
   */
  public ClassDollector(String[] X, String[] Xx, double[] Y) {

    this.X = new String[X.length];
    this.Xx = new String[Xx.length];
    this.Y = new double[Y.length];
    this.X = X;
    this.Xx = Xx;
    this.Y = Y;
  }

  public void setData(String[] X, String[] Xx, double[] Y) {

    this.X = new String[X.length];
    this.Xx = new String[Xx.length];
    this.Y = new double[Y.length];
    this.X = X;
    this.Xx = Xx;
    this.Y = Y;
  }

  protected DoubleClassData[] createSummary() {

    return createSummary(X, Xx, Y);
  }

  /**
   * X {"a", "b", "a"}, Y {1, 5, 3} with labels {"a", "b"} give "a" mean 2, stdev 1, percent 2/3
   * and "b" mean 5, stdev 0, percent 1/3.
   */
  protected DoubleClassData[] createSummary(String[] X, String[] Xx, double[] Y) {

    double[] sxy = new double[2];
    Vector sum = new Vector();
    
    DoubleClassData[] cls =new DoubleClassData[Xx.length];
    
    for(int i=0;i<Xx.length;i++){
      
      cls[i]=new DoubleClassData();
      
      for(int j=0;j<X.length;j++){
        
        if(X[j].trim().equals(Xx[i])){
          
          cls[i].name = Xx[i].trim();
          
          if(new Double(Y[j]).isNaN())System.out.println("ClassCollector: NaN 1 y "+j); 
          else {
            
            cls[i].mean += Y[j];
            cls[i].count++;
          }
        }
      }
    }
    
    for(int i=0;i<Xx.length;i++){
      
      try{
        
        cls[i].mean=cls[i].mean/cls[i].count;
        
      }catch(ArithmeticException ae){cls[i].mean=Double.NaN;}
    }
    
      for(int i=0;i<Xx.length;i++){
      
      for(int j=0;j<X.length;j++){
        
        if(X[j].trim().equals(Xx[i])){
          
          if(new Double(Y[j]).isNaN())System.out.println("ClassCollector: NaN 2 y "+j); 
          else {
            
            cls[i].stdev += (cls[i].mean-Y[j])*(cls[i].mean-Y[j]);
          }
        }
      }
      
      // Divides by the count, not by count - 1.
      cls[i].stdev=StrictMath.sqrt(cls[i].stdev/cls[i].count);
    }
    
    double sum_=0;
    for(int i=0;i<Xx.length;i++){
      
      sum_ += cls[i].count;
    }
    
    for(int i=0;i<Xx.length;i++){
      
      cls[i].percent=cls[i].count/sum_;
    }
    
    return cls;
  }
}
