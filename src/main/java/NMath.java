/**
 * This class provides mathematical functions to the Java
 * standard math library.
 * 
 * The methods in this class are 'static', i.e., they can be used without
 * an instance of that class by just calling them from the class.
 */
public class NMath {

  private double value = Double.NaN;
  private static double pi = 3.141592653589793;

  /**
   * Euler's number e(x) with parameter x type integer
   */
  public static double e( int x ) {
    // Eight significant digits by default.
    return e( x, 8 );
  }

  /**
   * Euler's number e(x) with parameter x type long
   */
  public static double e( long x ) {
    return e( x, 8 );
  }

  /**
   * Euler's number e(x) with parameter x type float
   */
  public static double e( float x ) {
    return e( x, 8 );
  }

  /**
   * Euler's number e(x) with parameter x type double
   */
  public static double e( double x ) {
    return e( x, 8 );
  }

  /**
   * Euler's number e(x) with parameter x type double
   */
  public static double e( double x, int digits ) {
    if( x == 0.0 ) return 1.0;
    // Digits are clamped to 2..16 and eps = 10^-digits.
    if( digits < 2 ) digits = 2;
    if( 16 < digits ) digits = 16;
    double dr = 1;
    double eps = 1.0;
    for( int k=0; k<digits; k++ ) eps /= 10.0;
    double q = 1.0;
    double i = 0.0; int pf = 1;
    // For negative x, e^|x| is summed and then inverted (line 347), which avoids the cancellation
    // of an alternating series.
    if( x < 0 ) { x = -x; pf = 0; }
    // Taylor series that stops once a term x^i/i! falls below eps; e(1) at 8 digits stops after
    // the 1/12! term.
    while( 1 < q/eps && !Double.isInfinite( dr ) ) {
      System.out.println("e(x): i="+i+" q="+q+" dr="+dr);
      i += 1; q = q * x / i;
      dr += q;
    }
    if( pf == 0 ) dr = 1.0 / dr;
    return dr;
  }

  /**
   * natural logarithm
   */
  public static double ln( float x ) {
    return ln( x, 8 );
  }

  /**
   * natural logarithm
   */
  public static double ln( double x ) {
    return ln( x, 8 );
  }

  /**
   * natural logarithm, accuracy parameter is digits
   */
  public static double ln( double x, int digits ) {
    System.out.println("***   ln("+x+")   digits="+digits);
    if( x == 1.0 ) return 0.0;
    if( x < 0 ) { return Double.NaN; }
    if( x == 0 ) { return Double.NEGATIVE_INFINITY; }
    if( digits < 2 ) digits = 2;
    if( 16 < digits ) digits = 16;
    double dr = 0;
    double eps = 1.0;
    for( int k=0; k<digits; k++ ) eps /= 10.0;
    double q = 1.0; double i = 1.0; int pf = 0;
    // Values above 1 are mapped to 1/x, so u = x-1 lies in (-1,0] and every term (-u)^i/i is
    // non-negative.
    if( 1.0 < x ) { x = 1.0/x; pf=1; }
    // Square roots bring x into [0.5,1] so the series converges; each one halves ln(x), which sc
    // undoes.
    double sc = 1.0;
    while( 0.0 < x && x < 0.5 ) { x = Math.sqrt( x ); sc *= 2.0; }
    System.out.println("x="+x);
    x -= 1.0;
    // The sum is -ln(1+u); lines 388 and the 1/x mapping restore the sign. Near 0 convergence is
    // slow, so the loop stops after 1000 terms.
    while( 1.0 < q/i/eps && !(1000.0 < i) ) {
      System.out.println("ln(x): i="+i+" q="+q+" dr="+dr);
      q = -q * x;
      dr += q/i;
      i += 1;
    }
    dr *= sc;
    if( pf == 0 ) dr = -dr;
    return dr;
  }

  /**
   * exponentiation function
   */
  public static double pow( double a, double x ) {
    return pow( a, x, 8 );
  }

  /**
   * exponentiation function
   */
  public static double pow( double a, double x, int digits ) {
    System.out.println("***   pow("+a+", "+x+")   digits="+digits);
    // Integer exponents 0..99 use repeated multiplication, which also covers a <= 0 where ln gives
    // NaN or -infinity.
    if( 0 <= x && x < 100 && x == (int) x ) { // for non-negative integer values of x
      double aa = 1.0;
      for( int i=0; i<x; i++ ) aa *= a;
      return aa;
    }
    if( a < 0 && x == Math.rint( x ) ) return ( Math.abs( x % 2 ) == 1.0 ? -1.0 : 1.0 ) * pow( -a, x, digits );
    // ln is taken at 16 digits because its error is multiplied by x.
    return e( ln( a, 16 ) * x, digits );
  }

}
