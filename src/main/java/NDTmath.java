/**
 * This class provides additional mathematical functions to the Java
 * standard math library.
 * 
 * The methods in this class are 'static', i.e., they can be used without
 * an instance of that class by just calling them from the class.
 */
public class NDTmath {

  private double value = Double.NaN;
  private static double pi = 3.141592653589793;

  /**
   * factorial
   */
  public static double fact( int x ) {
    // Goes through gamma, so fact(4) = gamma(5) = 4*3*2 = 24. Above 170 the result overflows to
    // infinity.
    return gamma( x + 1.0 );
  }

  /**
   * factorial
   */
  public static double fact( double x ) {
    // Only whole-numbered values pass; 2.5 returns NaN instead of a gamma value.
    if( (int) x != x ) return Double.NaN;
    return gamma( x + 1.0 );
  }

  /**
   * gamma function
   *
   * Properties: gamma(0) = inf, gamma(1) = 1, gamma(2) = 1
   *             gamma(3) = 2, gamma(4) = 6, gamma(x) = (x-1)*gamma(x-1)
   */
  public static double gamma( double x ) {
    // for integer values of x -> gamma(x+1) = x!
    if( x == 1.0 ) return 1.0;
    double dr = 1;
    if( 2.0 <= x ) {
      // Multiplies x-1, x-2, ... while the factor stays above 1; for x = 5 that is 4*3*2 = 24.
      for( double k=x-1.0; 1.0 < k; k -= 1.0 ) {
        dr *= k;
      }
      if( (int) x != x ) dr *= gamma( x - StrictMath.floor(x) + 1.0 );
    }
    if( x < 2.0 ) {
      // for general values of x -> integration to infinity with exp(t-x)
      // the integration limit needs to be adjusted to realize numeric
      // integration -> use limit as function of x
      if( (int) x == x ) return Double.POSITIVE_INFINITY;
      double i1 = 40.0; // integration limit
      // Product form gamma(x) ~ 40^x * 39! / (x(x+1)...(x+39)), built one factor at a time so no
      // huge factorial is formed on its own.
      double a = StrictMath.pow( i1, x ); // boundary value
      for( double i2=1.0; i2<i1; i2+=1.0 ) { a *= i2/(x+i2); }
      return a / x;
    }
    return dr;
  }

  /**
   * binomial function
   *
   * Compute probability for exactly k successes out of n trials
   *
   *             n!
   *     b(k; n, p) = --------- p^k (1-p)^(n-k)
   *                  k! (n-k)!
   * with: n number of tries
   *       0 <= k <= n number of successes
   *       0 <= p <= 1 probability of one trial to have a success
   */
  public static double binomial( int n, int k, double p ) {
    // check for correct parameters
    if( n <= 0 ) return Double.NaN;            // number of tries too small
    if( k < 0 || n < k ) return Double.NaN;    // number of successes wrong
    if( p < 0.0 || 1.0 < p ) return Double.NaN; // wrong probability
    double dr = 0.0;
    // When n is above 170, fact(n) is infinite, so this ratio becomes infinite or NaN.
    dr = fact(n) / fact(k) / fact(n-k);
    // StrictMath.pow(0,0) is 1, so p = 0 with k = 0 gives (1-p)^n = 1.
    dr = dr * StrictMath.pow(p,k) * StrictMath.pow(1.0-p,n-k);
    return dr;
  }

  /**
   * binomial function
   *
   * Compute probability for k successes out of n trials with
   * k1 <= k <= k2, sum up the binomial values
   */
  public static double binomial( int n, int k1, int k2, double p ) {
    // check for correct parameters
    if( n <= 0 ) return Double.NaN;            // number of tries too small
    if( k1 < 0 || n < k1 ) return Double.NaN;  // number of successes wrong
    if( k2 < k1 || n < k2 ) return Double.NaN; // number of successes wrong
    if( p < 0.0 || 1.0 < p ) return Double.NaN; // wrong probability
    double dr = 0.0;
    // The bounds are inclusive; k1 == k2 gives a single term, and 0..n sums to about 1.
    for( int k=k1; k<=k2; k+=1 ) {
      dr += binomial( n, k, p );
    }
    return dr;
  }

  /**
   * inverse binomial function
   *
   * Compute the number k successes for which for which the sum
   * of the probabilities binomial(0,..,k) is below y < binomial(k+1)
   * y = probability, n = number of trials p = probability of one try
   */
  public static int inverseBinomial( int n, double p, double y ) {
    // check for correct parameters
    if( n <= 0 ) return -1;            // number of trials too small
    if( p < 0.0 || 1.0 < p ) return -1; // wrong probability
    if( y < 0.0 || 1.0 < y ) return -1;
    double q = 0.0; int k=0;
    // Returns the smallest k whose cumulative probability reaches y. With y = 0 the loop is
    // skipped and -1 comes back, the same value as the error returns.
    while( q < y ) {
      // Rounding can leave the total just below y, so the search stops at n.
      if( k == n ) return n;
      q += NDTmath.binomial(n,k,p);
      k += 1;
    }
    return k-1;
  }

  /**
   * mittelwert und standardabw. f. binomialverteilung
   *
   * input: p, n
   * output: mittelwert (n*p), standardabweichung (sqrt(n*p*(1-p))
   */
  public static double[] binomialMean( int n, double p ) {
    // check for correct parameters
    if( p <= 0.0 || 1.0 <= p ) return null;
    double[] dr = new double[2];
    dr[0] = 0.0; dr[1] = 0.0;
    dr[0] = n * p;
    dr[1] = StrictMath.sqrt(n*p*(1.0-p));
    return dr;
  }

  /**
   * binomial function parameters
   *
   * input: mittelwert, standardabweichung
   * output: n, p
   */
  public static double[] binomialParam( double m, double s ) {
    s = s * s; // variance n*p*(1-p)
    if( m <= s ) return null;
    double[] dr = new double[2];
    dr[0] = 0.0; dr[1] = 0.0;
    // These formulas treat s as n*p*(1-p): n = m^2/(m-s), p = 1 - s/m. Example: m=5, variance 2.5
    // gives n=10, p=0.5.
    dr[0] = m * m / (m-s);
    dr[1] = 1.0 - s/m;
    // round number of tries dr[0]
    dr[0] = (int) (dr[0] + 0.5);
    // correct probability dr[1] for new number of tries
    dr[1] = StrictMath.sqrt(StrictMath.max(0.0, 0.25 - s/dr[0]));
    // 2s < m means p > 0.5, so the upper root is taken.
    if( 2.0*s < m ) dr[1] = 0.5 + dr[1]; else dr[1] = 0.5 - dr[1];
    return dr;
  }

  /**
   * wert der dichte der normalverteilung an der stelle x
   *
   * intervall -5 <= x <= +5
   */
  public static double normal( double x ) {
    // Equal limits select the single-sample branch, which returns the density
    // exp(-x^2/2)/sqrt(2*pi); x = 0 gives 0.3989.
    return normal( x, x );
  }

  /**
   * integriere die normalverteilung von x1 bis x2
   *
   * intervall -5 <= x1 <= +5, -5 <= x2 <= +5
   *
   *             x2
   * Phi(x1,x2)= | 1/sqrt(2*pi) exp(-x^2/2) dx
   *             x1
   */
  public static double normal( double x1, double x2 ) {
    double dr = 0.0;
      double dx = 0.01;
    double arg = dx;
    double x0 = 0.0;
    int es = 0; // einzelner stuetzwert
    // The tails beyond +-5 hold under 1e-6 of the mass. If x1 is above x2 the loop never runs and
    // 0 is returned.
    if( x1 < -5.0 ) x1 = -5.0;
    if(  5.0 < x2 ) x2 =  5.0;
    if( x2 == x1 ) {
      x2 = x1 + dx;
      x0 = x1;
      es = 1;
    } else {
      // Midpoint rule with step 0.01: 0..1 samples 0.005, 0.015, ... 0.995.
      x0 = x1 + dx/2.0; // mittlerer stuetzwert als startwert
    }
    for( arg=x0; arg<x2; arg+=dx )
      dr += StrictMath.exp( -arg*arg / 2.0 );
    // The single-sample branch returns the density, not an area, so it is not multiplied by dx.
    if( es == 0 ) dr *= dx; // sonst nur einzelner Wert
    dr = dr / StrictMath.sqrt( 2.0 * pi );
    return dr;
  }

  /**
   * normalverteilung N( mittelwert, standardabw. )
   *                     u           s
   *
   * N_u,s (x1,x2)
   *
   *
   *             x2
   * Phi(x1,x2)= | 1/sqrt(2*pi)/s exp( -(x-u)^2 / 2/s^2 ) dx
   *             x1
   */
  public static double gauss( double x1, double x2, double u, double s ) {
    double dr = 0.0; double dx=0.0;
    // Standardizes to N(0,1); gauss(u-s, u+s, u, s) = normal(-1,1) ~ 0.683.
    if( s <= 0.0 ) return Double.NaN;
    dr = normal( (x1-u)/s, (x2-u)/s );
    return dr;
  }

  /**
   * chi quadrat verteilung mit der anzahl der freiheitsgrade n
   *
   * bestimme vert(x) = f(x;freihg)
   */
  public static double chiSquare( double x, int n0 ) {
    double dr = 0;
    double a = n0/2.0; double b = a-1.0;
    double xstep = 0.05;
    int kmax = 10;
    double sum = 0.0;
    for( double k=0.0; k<=kmax && k<=a; k+=1.0 ) {
      double dr2 = 0.0;
      for( double j=0.0; j<=k && j<=b; j+=1.0 ) {
      	dr2 += StrictMath.pow(-0.5,j)/fact(j)/fact(k-j)/gamma(b-j+1.0);
      }
      System.out.println("chiSquare: "+x+","+n0+" k="+k
      		             +" cs="+dr2);
      sum += dr2 * StrictMath.pow(x-1.0,k+0.0) / (k+1.0);
    }
      // end of for loop k
    dr = sum * gamma(a)*StrictMath.exp(-0.5)/StrictMath.pow(2.0,a)/gamma(a);
    return dr;
  }

  /**
   * chi quadrat verteilung mit der anzahl der freiheitsgrade n
   *
   * bestimme vert(x) = f(x;freihg)
   */
  public static double chi_Square( double qu_max, int freihg ) {
    double dr = 0;
    double n = freihg/2.0-1.0;
    double xstep = 0.05;
    // Midpoint sum of x^(k/2-1) e^(-x/2) from 0 to qu_max. Starting at xstep/2 keeps x = 0 out,
    // where the power is infinite for one degree of freedom.
    for( double xa=xstep/2.0; xa<qu_max; xa+=xstep ) {
      dr += StrictMath.pow(xa,n) * StrictMath.exp(xa/-2.0);
    }
      // end of for loop xa
    dr = dr * xstep / StrictMath.pow(2.0,freihg/2.0) / gamma(freihg/2.0);
    return dr;
  }

  /**
   * chi quadrat verteilung mit der anzahl der freiheitsgrade n
   * und mit der vorgegebenen wahrscheinlichkeit w
   *
   * bestimme x(w; freiheitsgrade)
   *
   * die komplementaerverteilung ist die integrierte verteilung von chiSquare
   */
  public static double inverseChiSquare( double w, int freihg ) {
    if( w<0 || 1<w ) return Double.NaN;
    double d = 0; double dr=0;
    double n = freihg/2.0-1.0;
    double xstep = 0.005;
    System.out.println("   do2="+n);
    System.out.println("   gam="+gamma(freihg/2.0));
    System.out.println("   pow="+StrictMath.pow(2.0,freihg/2.0));
    // The target is w times the normalizing constant 2^(k/2)*gamma(k/2), so the unnormalized sum
    // below can be compared with it directly.
    double dk = w * StrictMath.pow(2.0,freihg/2.0)*gamma(freihg/2.0);
    xstep = 0.1;
    System.out.println("   d  ="+dk);
    double xb = 0.0;
    for( xb=xstep/2.0; d<dk; xb+=xstep ) {
      d = d + StrictMath.pow(xb,n) * StrictMath.exp(xb/-2.0) * xstep;
      // Caps the search near x = 200 so that w close to 1 still ends.
      if( 200 < xb ) break; // upper limit of the integration
      System.out.println("   exp("+xb+")="+StrictMath.exp(xb/-2.0));
    }
      // end of for loop xb
    System.out.println("   di ="+xb+" di--="+(xb-xstep));
    dr = xb;
    return dr;
  }

}
