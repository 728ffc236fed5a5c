/**
 * Holds string labels with their Y values, both copied in the two-argument constructor, plus
 * per-class arrays for mean, standard deviation, np and count. The per-class arrays are filled
 * only through their setters, each of which copies its input. The index getters return null or NaN
 * for an index outside the array instead of throwing.
 */
class ClassPoints {

  //Attributes:
  protected String[] X=null;
  protected double[] Y = null;
  /**
   * arithmetic mean
   */
  protected double[] ym = null;
  /**
   * standard deviation
   */
  protected double[] ys = null;
  protected double[] np = null;
  /**
  * "count" for each class
  */
  protected double[] n = null;

  public ClassPoints() {
    X = new String[1];
    Y = new double[1];
    ym= new double[1];
    ys= new double[1];
    np= new double[1];
      n= new double[1];
  }
  /**
   * ym, ys, np and n stay null here until their setters are called.
   */
  public ClassPoints(String[] X, double[] Y){

    this.X=new String[X.length];
    this.Y= new double[Y.length];

    for (int i=0;i<X.length;i++){
       this.X[i]=X[i];
    }
    for (int i=0;i<Y.length;i++){
       this.Y[i]=Y[i];
    }
  }
  public void setym(double[] ym){

    this.ym=new double[ym.length];
    for (int i=0;i<ym.length;i++){
       this.ym[i]=ym[i];
    }
  }
  public void setys(double[] ys){

    this.ys=new double[ys.length];
    for (int i=0;i<ys.length;i++){
       this.ys[i]=ys[i];
    }
  }
  public void setnp(double[] np){

    this.np=new double[np.length];
    for (int i=0;i<np.length;i++){
       this.np[i]=np[i];
    }
  }
  public void setn(double[] n){

    this.n=new double[n.length];
    for (int i=0;i<n.length;i++){
       this.n[i]=n[i];
    }
  }

  public void setX() {
  }

  public void setY() {
  }

  public String[] getX() {
    return this.X;
  }

  public double[] getY() {
    return this.Y;
  }
  public double[] getym() {
    return this.ym;
  }
  public double[] getys() {
    return this.ys;
  }
  public double[] getnp() {
    return this.np;
  }
  public double[] getn() {
    return this.n;
  }
  public String getX(int i) {

    if( i >= 0 && this.X.length > i) return this.X[i];
    else return null;
  }

  public double getY(int i) {

    if( i >= 0 && this.Y.length > i) return this.Y[i];
    else return Double.NaN;
  }
}
