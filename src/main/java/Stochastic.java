//**************************************************************
// here we do the stochastic functions, like mean-values
// sigma and so on.
//**************************************************************
public class Stochastic 
{
 private double result = Double.NaN;
 private static double pi=3.141592653589793D;

 // Provide n! - if the result is finite
 // n! = gamma(n+1) = 1*2*3*4*....*(n-1)*n
 public double fact(int i)
 { 
  double d = gamma((double)i+1);
  return d;
 }

 // Provide n! - if the result is finite
 // n! of a real number is only possible if x is an integer
 public double fact(double x)
 { 
  // Non-integer arguments give NaN; the cast truncates toward zero.
  if ((int)x != x) return Double.NaN;
  x = gamma(x+1);
  return x;
 }

 // Provides gamma(x) !
 // gamma(x) = (x-1)!
 // gamma(1) = 1
 // gamma(x) = (x-1) *(x-2) * ...... * 2 * 1
 // gamma(x) = gamma(x+1)/x
 public double gamma(double x)
 { 
  double gx = 1.0;   

  // It might be faster, if we only solved this for 1 < x+k < 40
  //
  if (x==1.0) return 1.0;
  if (2.0 <= x)
   {
    // For integer x this multiplies x-1 down to 2: gamma(5) = 4*3*2 = 24.
    double i=x-1;
    for (;1<i;i-=1) { gx *= i; }
    if (i < 1) gx *= gamma(i+1);
   }
  
  if (x<2)
   {
    // if it is an integer not equal to 1 then the function is not defined.
    if ((int)x == x) return Double.POSITIVE_INFINITY;

    double k = 40.0;
    // Euler's product with 40 factors: gamma(x) ≈ 40^x * prod(j/(x+j), j=1..39) / x. Used for all
    // non-integers below 2.
    gx = StrictMath.pow(k,x);
    for (double j=1.0;j<k;j+=1.0) { gx = gx * (j/(x+j)); }
    gx = gx/x;
   } 

  return gx;   
 }

 
 /** the binomial distribution: p(x=k by n,p)
  * with n as number of trials, k as the  number of successes,
  * p is the chance of success. (x in [0,n], p in [0,1]) 
  **/
 public double binomial(int n, int k, double p)
 { 
  // n must be at least 1 for n successes
  if (n <= 0) return Double.NaN;

  // if the number of successes is greater than
  // the number of trields, the probability vanishes
  if (k < 0) return 0.0;
  if (n < k) return 0.0;
  // we don't allow p to go outside the limits
  if (p < 0) return Double.NaN;
  if (1.0 < p) return Double.NaN;

  // probability of k successes by n tries with
  // probability p of each success
  double s = 0.0;
  // Finite only while n! fits a double (n up to 170); beyond that the quotient becomes NaN.
  // Example n=4, k=2, p=0.5: 24/2/2 * 0.25 * 0.25 = 0.375.
  s = fact(n)/fact(k)/fact(n-k) *
      (StrictMath.pow(p,k) * StrictMath.pow((1-p),(n-k)));

  return s;
 }


 /** the binomial distribution: p(k=i)
  * with n as number of trials, p as the chance of success.
  * (p in [0,1]) and k as the number of
  * successes, i is the one inside the bracket
  **/
 public double binomial(int n, int k1, int k2, double p)
 { 
  // n must be at least 1 for n successes
  if (n <= 0) return Double.NaN;

  // if the number of successes is greater than
  // the number of trields, the probability vanishes
  if (k1 < 0) return 0.0;
  if (n < k1) return 0.0;

  // k1 outside [0,n] gives 0, but a reversed range or k2 above n gives NaN.
  if (k2 < k1) return Double.NaN;
  if (n < k2) return Double.NaN;

  // we don't allow p to go outside the limits
  if (p < 0) return Double.NaN;
  if (1.0 < p) return Double.NaN;

  // probability of k successes by n tries with
  // probability p of each success
  double s = 0.0;
  for (int k=k1; k <= k2; k++)
    {
     s=s + binomial(n, k, p);
    }

  return s;
 }

 /** inverse binomial i.e. estimate the level k [0...n] for n and p
     for which holds:
     (integral [0,k] binomial[p,n] dx for all k=0...x for p <= x)
 **/
 public int inverseBinomial(int n, double p, double x)
 { 
  // n must be at least 1 for n successes
  if (n <= 0) return -1;

  // we don't allow p to go outside the limits
  if (p < 0) return -1;
  if (1.0 < p) return -1;

  // we only allow to calculate x from [0,1]
  if (x < 0) return -1;
  if (1.0 < x) return -1;

 // probability of k successes by n tries with
  // probability p of each success
  double s = 0.0;
  int k = 0;

  // Returns the smallest k whose cumulative probability reaches x. Example n=2, p=0.5, x=0.5: s
  // becomes 0.25, then 0.75, so it returns 1. With x == 0 the loop never runs and -1 is returned.
  while (s < x)
  {
   // Guards against rounding keeping s below x, which would otherwise run past n.
   if (k==n) return n;
   s=s + binomial(n, k, p);
   k=k+1;
  }

  return (k-1);
 }


 /** the binomial mean value mü=n*p, sigma=sqrt(n*p*(1-p)) 
  * with n as number of trials, p as the chance of success.
  * (p in ]0,1[) returns a double array with the binomial 
  * -mue, sigma.              
  **/
 public double[] binomialMean(int n, double p)
 { 
  // we don't allow p to go outside the limits
  if (p <= 0.0) return null;
  if (1.0 <= p) return null;

  double[] rd = new double[2];  
  rd[0] = 0.0;   // mean \mue
  rd[1] = 0.0;   // standard-Deviation sigma

  rd[0] = n * p;
  // n is not checked. Example n=10, p=0.5 gives mean 5 and sigma sqrt(2.5) ≈ 1.58.
  rd[1] = StrictMath.sqrt(n*p*(1.0-p));

  return rd;
 }


 /** the binomial parameters n,p from the mean value mü and sigma^2,
  *  sigma=sqrt(n*p*(1-p)) 
  * with n as number of trials, p as the chance of success.
  * (p in ]0,1[) returns a double array with the binomial 
  * -mue, sigma.              
  **/
 public double[] binomialParam(double mue, double sigma)
 { 
  // sigma variance must be below mean
  if (mue <= sigma) return null;

  double[] rd = new double[2];  
  
  rd[0] = 0.0;   // n from the binomial description
  rd[1] = 0.0;   // p, probabilty of each try

  // The sigma argument is used as the variance: p = 1 - var/mue and n = mue/p. Example mue=5,
  // var=2.5 gives n=10, p=0.5.
  rd[0] = mue*mue/(mue-sigma);
  rd[1] = (1.0-sigma/mue);

  rd[0] = (int)(rd[0] + 0.5);
  // p is recomputed from p(1-p) = var/n with the rounded n. If rounding makes var/n exceed 0.25,
  // sqrt gives NaN.
  rd[1] = StrictMath.sqrt(0.25 - sigma/rd[0]);

  // If var < mue/2, then p from 1 - var/mue is above 0.5, so the larger root is taken.
  if (2.0*sigma < mue) rd[1] = 0.5 + rd[1];
  else rd[1] = 0.5 - rd[1];

  return rd;
 }

 /**
  * Equal bounds return the density at x, not an area.
  */
 public double normal(double x) { return normal(x,x); }

 /** the normal (gaussian by 0 mue and variance 1) 
     probability between xl and xu.
     The closed form of this with and expanded series
     of error-functions is way to expensive, so we have
     to use the brute force method.

     in mathematica:
     (9/Integrate[Exp[-x*x/2],{x,-5,5}, Assumptions-> {x>0, x < 5}])
  **/
 public double normal(double xl,double xu)
 { 
  double d = 0.0;
  double dx = 0.0;
  double x = -5.0 ;
  double dd = 0.01;
  int nosum=0;

  if (xl<-5.0) xl=-5.0;
  // Limits are clamped to [-5,5]. A point beyond ±5 is clamped on one side only, so the bounds
  // differ and the loop yields 0. Reversed bounds also give 0.
  if (5<xu) xu=5.0;

  // if the first and the second are equal, we add dd to x
  // to calculate that area
  if (xu==xl) { xu=xu+dd; nosum=1; x = xl; }
  else { x = xl + dd/2.0;}

  // Midpoint sum with step 0.01; normal(-5,5) comes out close to 1.
  while (x<xu)
   {
    d=d+StrictMath.exp(-x*x/2.0);
    x=x+dd;
   }

  // only scale by the step width when a range was summed
  if (nosum == 0)
   {
    d=d*dd;
   }

  d=d/StrictMath.sqrt(2.0*pi);
  return d;
 }

 /** the gauss probability between xl and xu sigma and mue.
     needs the normal function to do the calculation.
  **/
 public double gauss(double xl,double xu, double mue, double sigma)
 { 
  double d = 0.0;
  double dl = 0.0;
  double du = 0.0;

  // this distribution is not defined for negative var values
  if (sigma <= 0.0) return Double.NaN;

  // use normalisation around mue, sigma^2
  dl = (xl - mue)/sigma;
  du = (xu - mue)/sigma;

  // now use the normal-distribution
  d = normal(dl, du);

  return d;
 }

 /** the chi2 distribution with df degrees of freedom. 
     the closed form would be extremly expensive, so we 
     use an expansion.
  **/
 public double chiSquare(double x, int df)
 { 
  double d = 0.0;
  double cs = 0.0;

  //Calculate the partial series

  double p = df / 2.0;
  double p0 = p - 1.0;
  double dx = 0.05;
  double exp_05 = StrictMath.exp(-0.5);
  int maxK = 10;

  // At most 11 outer terms (k = 0..10), also capped at df/2. Each term is printed to standard
  // output.
  for (double k=0.0; k <= maxK && k <= p;k+=1.0)
   { 
    cs = 0.0;
    for (double j=0.0;j<=k;j+=1.0)
    {
      cs = cs + (StrictMath.pow(-.5,j)/fact(j)/fact(k-j))/gamma(p0-k+j+1.0);
    }
    System.out.println("chiSquare: "+ x + "," + df 
                       +" k=" + k + " cs=" + cs);
    d += cs * StrictMath.pow(x-1.0,k+1.0) / (k+1.0);
   }
  d =  d * gamma(p) * exp_05 / StrictMath.pow(2.0,p) / gamma(p); 

  return d;
 }


 /** calculate the part of the chi2 distribution from zero to x 
     for a distribution with Df degrees of freedom. 
  **/
 public double chi_Square(double x, int Df)
 { 
  double d = 0.0;
  double xs = 0.0;
  double p1 = (Df / 2.0 ) - 1 ;
  double p2 = -2.0;
  double dx = 0.05 ;

  // Starting at the cell midpoint avoids xs = 0, where pow(0, negative) is infinite for Df = 1.
  xs = 0 + dx/2;
  while (xs < x)
   {
    d = d + (StrictMath.pow(xs,p1) * StrictMath.exp(xs/p2)); 
    xs = xs + dx;   
   }
  d= d * dx;
  System.out.println("   chi="+ d);
  System.out.println("   gam="+ gamma(Df/2.0));
  System.out.println("   pow="+ StrictMath.pow(2.0,Df/2.0));
  // Dividing by 2^(Df/2) * gamma(Df/2) gives the chi-square CDF from 0 to x. For x <= 0 the result
  // is 0.
  d= d / StrictMath.pow(2.0,Df/2.0) / gamma(Df/2.0);
  return d;
 }

 /** inverse chi2 distribution i.e. estimation of x (between 0 and 1)
     and DF- times-degrees of freedom, the return value r is from [0, +Infinity],
     for which holds:
         0
         /r               1
         [ f(x,DF) d x = ----
         ] 0.95          20
         /0
  **/
 public double inverseChiSquare(double x, int Df)
 { 
  double d = 0.0;
  double xs = 0.0;
  double p1 = (Df / 2.0 ) - 1 ;
  double p2 = -2.0;
  double dx = 0.005 ;
  double dxs=0.1;
  double dd=0;

  if ((x < 0.0) || (1.0 < x)) return Double.NaN;

  System.out.println("   do2="+p1);
  System.out.println("   gam="+ gamma(Df/2.0));
  System.out.println("   pow="+ StrictMath.pow(2.0,Df/2.0));
  // The target area is scaled to the unnormalized density, so the loop can skip normalizing.
  d= x * StrictMath.pow(2.0,Df/2.0) * gamma(Df/2.0);
  System.out.println("   d  ="+ d);
  dd=0.0;
  xs = 0 + dxs/2;
  // Steps of 0.1 until the area reaches the target or xs passes 200. The result is accurate to
  // about one step; x == 0 returns 0.05.
  while (d > dd)
   {
    dd=dd + (StrictMath.pow(xs,p1) * StrictMath.exp(xs/p2)) * dxs; 
    if (200 < xs) break;
    System.out.println("   exp("+xs+")="+StrictMath.exp(xs/p2));
    xs = xs + dxs;   
   }
  System.out.println("   di ="+ xs +" di--="+(xs - dxs) );

  return xs;
 }


}
