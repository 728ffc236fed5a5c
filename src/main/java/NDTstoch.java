/**
 * Computes probabilities, densities and quantiles for the binomial, standard normal, chi-square,
 * Student t and F distributions using plain loops. Factorials come from gamma. Each distribution
 * function is a midpoint sum of its density over a fixed step. Each inverse moves its argument up
 * and down in shrinking steps, calling the matching forward method, until the result crosses the
 * target. All methods are static, and the only state that changes between calls is the f95 table,
 * which inverseF builds through setF on first need and then reads when ans is exactly 0.95. Many
 * results are rounded up to two or four decimals with Math.ceil, so callers see grid values rather
 * than raw sums.
 */
public class NDTstoch {
    
    private double value;
    /**
     * Holds pi to double precision for the sqrt(2π) factor in normal and the sqrt(πv) factor in
     * t2. It is a non-final static, so reassigning it would change those results for every caller.
     */
    private static double pi = 3.14159265358979323846;
    /**
     * Lookup of inverseF answers for ans equal to 0.95, indexed [v2off][v1off] with both below 50.
     * It stays null until the first such request; setF then replaces it with a 50 by 50 array that
     * every later call shares.
     */
    private static double f95[][] = null;

    public NDTstoch() {
        value = Double.NaN;
    }
    
    /**
     * Returns i! through gamma(i + 1), so 5 gives gamma(6), whose whole-number branch multiplies
     * 5·4·3·2 = 120. Both 0 and 1 reach gamma(1) and gamma(2) and return 1, while a negative i
     * lands on a whole number below 2 and returns positive infinity. From i = 171 upward the
     * product exceeds the double range and the result is infinity.
     */
    public static double fact(int i) {
	return gamma(i + 1.0);
    }

    /**
     * Double version of fact. A value with a fractional part returns NaN instead of a gamma value,
     * so fact(2.5) is NaN while fact(3.0) is 6. The test casts to int, which saturates, so a value
     * beyond the int range also fails it and returns NaN.
     */
    public static double fact(double i) {
	if((int)i != i) return Double.NaN;
	return gamma(i + 1);
    }

    /**
     * Gamma with the default tolerance 0.01, which is the loosest the two-argument form accepts.
     * chiSquare, t2, F and inverseF pass smaller tolerances directly when they need more terms.
     */
    public static double gamma(double x) {
	return gamma(x, 0.01);
    }

    /**
     * Gamma function of x. Whole numbers use gamma(x) = (x-1)!. Other values use Euler's limit
     * product, gamma(x) ≈ n^x·n!/(x(x+1)…(x+n)), built one factor k/(x+k) at a time. minusdelta
     * decides when the product stops: it ends once a factor reaches 1 - minusdelta, so a smaller
     * value uses more terms.
     */
    public static double gamma(double x, double minusdelta) {
	double Pn = 1;
	double n = 0;
	double k = 1;
	double y = 0;
	double moga = 0;
        // Clamps the tolerance into (0, 0.01]. Zero, negative or larger values fall back to 0.01,
        // so a caller can only ask for more terms than the default, never fewer.
        if(minusdelta <= 0 || 0.01 < minusdelta) minusdelta = 0.01;
	y = 1.0 - minusdelta;

	// Without this case, 1 would fail the next test, which needs x of 2 or more, and fall into the
	// whole-number branch that returns infinity.
	if( x == 1.0 ) Pn = 1;
	else if( (2.0 <= x ) && ((int)x == x) ){
            // Multiplies x-1, x-2, … down to 2. For x = 5 that is 4·3·2 = 24 = 4!. The product
            // stays finite up to x = 171 and overflows to infinity beyond it.
            for(double i = x-1;1.0 < i;i -= 1.0) Pn *= i;
	}
	else if((int)x == x) return Double.POSITIVE_INFINITY;
	else {
            // Zero and negative whole numbers have already returned infinity, so only non-whole x
            // reaches this loop. Each pass multiplies in k/(x+k) and counts the term in n, and the
            // loop ends after the first factor at or above y. With y = 0.99 and x = 0.5 that
            // happens at k = 50, since 49/49.5 ≈ 0.9899 and 50/50.5 ≈ 0.9901. For positive x this
            // takes about (1 - minusdelta)·x/minusdelta terms, so a large x or a tiny tolerance
            // makes the loop long.
            while(moga < y){
                moga = k / (x + k);
                Pn  *= moga;
                k   += 1;
                n   += 1;
            }
            // Completes the limit form. Pn now holds n!/((x+1)…(x+n)); multiplying by n^x and
            // dividing by x supplies the missing factor x in the denominator.
            Pn = Pn * StrictMath.pow(n,x) / x;
	}
	return Pn;
    }

    /**
     * Probability of exactly r successes in n trials with success chance p, using the factorial
     * form of n choose r. For n = 4, r = 2, p = 0.5: 24/2/2 = 6, times 0.25·0.25, gives 0.375. An
     * r outside 0..n is an impossible count and returns 0, while a bad n or p returns NaN.
     */
    public static double binomial(int n, int r, double p) {
	if(n <= 0) return Double.NaN;
	if((r < 0) || (n < r)) return 0;
	if((p < 0) || (1 < p)) return Double.NaN;
	// The factorials are computed in full before dividing. Once n passes 170, fact(n) is infinite
	// and the quotient is no longer a finite number, even when the true probability is small.
	return fact(n) / fact(r) / fact(n-r) * StrictMath.pow(p,r) * StrictMath.pow(1-p, n-r);
    }
    
    /**
     * Sums binomial(n, i, p) for every i from r1 to r2 inclusive, which is the chance that the
     * success count lands in that range. With n = 4 and p = 0.5, r1 = 1 and r2 = 2 give 0.25 +
     * 0.375 = 0.625. An empty range, or an r2 beyond n, returns 0 rather than a partial sum.
     */
    public static double binomial(int n, int r1, int r2, double p) {
	if(n <= 0) return Double.NaN;
	if((r1 < 0) || (n < r1)) return 0;
	if((r2 < r1) || (n < r2)) return 0;
	// p is checked after the range tests, so an out-of-range count combined with a bad p still
	// returns 0, not NaN.
	if((p < 0) || (1 < p)) return Double.NaN;
	double sum = 0;
	for(int i=r1 ; i<=r2 ; i++) {
	    sum += binomial(n, i, p);
	}
	return sum;
    }

    /**
     * Finds the smallest k whose cumulative probability P(X ≤ k) reaches s by adding binomial
     * terms from k = 0 upward. A bad n, p or s returns -1. For n = 4, p = 0.5, s = 0.5 the running
     * sums are 0.0625, 0.3125 and 0.6875, so the loop exits with k = 3 and the method returns 2.
     */
    public static int inverseBinomial(int n, double p, double s) {
	if(n <= 0) return -1;
	if((p < 0) || (1 < p)) return -1;
	if((s < 0) || (1 < s)) return -1;
	int k = 0;
	double sum = 0;
	// s = 0 skips the loop and returns k - 1 = -1, the same value used for invalid input.
	while(sum < s) {
	    // Reaching k = n with the sum still below s means only the last count remains, so n is
	    // returned without adding its term. This also ends the loop when s is 1 and rounding keeps
	    // the running total just short of it.
	    if(k == n) return n;
	    sum += binomial(n, k, p);
	    k++;
	}
	// k was incremented after the term that crossed s, so the crossing count is k - 1.
	return k - 1;
    }

    /**
     * Returns {mean, standard deviation} of a binomial distribution, computed as n·p and
     * sqrt(n·p·(1-p)). p must lie strictly between 0 and 1, otherwise the result is null. For n =
     * 10 and p = 0.5 the result is {5, sqrt(2.5) ≈ 1.581}. binomialParam reverses this mapping.
     */
    public static double[] binomialMean(int n, double p){
	if(p<=0 || 1<=p) return null;
	double[] r = new double[2];
	r[0] = r[1] = 0;
	r[0] = n * p;
	// A negative n makes the product under the root negative, and sqrt then gives NaN for the
	// deviation.
	r[1] = StrictMath.sqrt(n * p * (1 - p));
	return r;
    }
    
    /**
     * Reverses binomialMean. From a mean and a standard deviation σ it solves n = mean²/(mean -
     * σ²) and p = 1 - σ²/mean and returns {n, p}; mean 5 with σ = 2 gives n = 25/1 = 25 and p = 1
     * - 0.8 = 0.2. A binomial variance is below its mean, so mean ≤ σ² returns null; because σ² is
     * never negative, this also rejects any mean of zero or less.
     */
    public static double[] binomialParam(double mean, double dispersion){
	if(mean <= dispersion*dispersion) return null;
	double[] r = new double[2];
	r[0] = r[1] = 0;
	r[0] = mean * mean / (mean - dispersion * dispersion);
	r[1] = 1 - dispersion * dispersion / mean;
	// n is rounded to the nearest whole count, which breaks the exact fit, so p is recomputed as
	// mean/n to keep n·p equal to the mean; the deviation then matches only approximately. For
	// mean 4 and σ 1.9: σ² = 3.61, n = 16/0.39 ≈ 41.03, which rounds to 41, and p = 4/41 ≈ 0.0976
	// instead of the unrounded 0.0975.
	r[0] = (int)(r[0] + 0.5);
	r[1] = mean / r[0];
	return r;
    }
    
    /**
     * Standard normal density at x, reached through the equal-limits case of the two-argument
     * form. normal(0) is 1/sqrt(2π) ≈ 0.398942, which the upward rounding turns into 0.399. For
     * |x| above 5 the clamping makes the two limits differ, the loop finds nothing to add, and the
     * result is 0.
     */
    public static double normal(double x){
	return normal(x, x);
    }
    
    /**
     * Area under the standard normal curve between x and y. It uses the midpoint rule with step
     * 0.01 over limits clamped to [-5, 5], then rounds up to four decimals. normal(-1, 1) sums
     * about 200 midpoints from -0.995 to 0.995 and gives about 0.6827. When the clamped limits are
     * equal the method returns the density at that point instead of an area. When x exceeds y the
     * loop never runs and the result is 0.
     */
    public static double normal(double x, double y){
	double sum = 0;
	double delx = 0;
	double start = 0.01;
	boolean flag = false;
	// Each limit is clamped only on its outer side: x is raised to -5 and y lowered to 5. The sum
	// therefore never reaches into the tails beyond ±5, each of which holds under 3e-7 of the
	// area.
	if(x < -5) x = -5;
	if(5 < y) y = 5;
	// Equal limits request a density. y becomes x + 0.01, so the loop below runs once at i = x,
	// and flag tells the later step to skip multiplying by the strip width.
	if(y == x) {
            y = x + start;
            flag = true;
	} else {
            // Shifts the start by half a step so that each term samples the middle of its 0.01
            // strip.
            x = x + start / 2.0;
	}
	for(double i = x; i < y; i += start){
            sum += StrictMath.exp(-(i * i) / 2.0);
	}
	// Only an area is multiplied by the strip width; a density keeps the single bare exp term.
	if(flag == false) sum *= start;
	// Dividing by sqrt(2π) turns the sums of e^(-i²/2) into standard normal values.
	sum = sum / StrictMath.sqrt(2.0 * pi);
	// Rounds up, not to nearest, to four decimals, so 0.398942 becomes ceil(3989.42)/10000 =
	// 0.399. Every result is therefore at or just above its raw sum.
	sum=Math.ceil( (10000.0 * sum ) + 0 ) / 10000.0;
	return sum;
    }

    /**
     * Finds the half-width d at which the central area normal(-d, d) reaches s, so s = 0.95 lands
     * near 1.96. s must be strictly between 0 and 1, otherwise NaN. Each probe is a full 0.01-step
     * sum, and one call makes up to 40 of them.
     */
    public static double inverseNormal(double s) {
	if(s <= 0) return Double.NaN;
	if(1 <= s) return Double.NaN;
	double d = 0;
	double t = 0;
	int chance = 0;
	// Coarse pass: grows d by 0.2 until the area reaches s, at most 20 times, so d never exceeds
	// about 4.0. For an s above the area of normal(-4, 4), the search stops at 4.0, the fine pass
	// below does nothing, and the rounding returns about 4.01.
	while((t < s)&&(chance < 20)) {
            d += 0.2;
            t = normal(-d, d);
            chance++;
	}
	chance = 0;
	// Fine pass: walks d back by 0.01 until the area is no longer above s. Its 20 steps cover the
	// whole last 0.2 step, so d ends on the first hundredth below the crossing.
	while ((s < t)&&(chance < 20)) {
            d -= 1.0 * 1 / 100;
            t = normal(-d, d);
            chance++;
	}
	double aans = d;
	// Adding 0.5 inside ceil lifts a d that sits on the hundredth grid by one step. For example,
	// 1.95 gives ceil(195.5)/100 = 1.96, the first hundredth whose area was above s.
	aans=Math.ceil( (100.0 * aans ) + 0.5 ) / 100.0; 
	return aans;
    }

    /**
     * Probability that a normal variable with mean miu and standard deviation sigma falls between
     * x and y. Both limits are standardized to z = (value - miu)/sigma and passed to normal, so
     * gauss(90, 110, 100, 10) becomes normal(-1, 1), about 0.6827. A sigma of zero or less returns
     * NaN. Equal x and y return the standard density at that z, which is not divided by sigma.
     */
    public static double gauss(double x, double y, double miu, double sigma) {
	double xbar = 0;
	double ybar = 0;
	if(sigma <= 0) return Double.NaN;
	xbar = (x - miu) / sigma;
	ybar = (y - miu) / sigma;
	return normal(xbar, ybar);
    }

    /**
     * Integrates a power series in (x - 1) term by term from 1 to x. For each power i, the inner
     * loop builds a coefficient l from (-0.5)^(j+1), the factorials of j and i - j, and gamma(k -
     * j). The outer loop adds l·(x-1)^(i+1)/(i+1) and clears l for the next power. One overall
     * factor is applied at the end.
     */
    private static double chiTSquare(double x, int n) {
	double sum = 0;
	double k = n / 2.0;
	double k_1 = k - 1.0;
	double l = 0;
	double start = 0.05;
	int maxn = 12;
	double delx = 0.0;
	// i runs to the smaller of 12 and k = n/2, and j runs to the smaller of i and k - 1. For n = 6
	// (k = 3), i takes 0..3 and j takes 0..min(i, 2). The cap of 12 bounds the series length for
	// large n.
	for(double i = 0; (i <= maxn)&&(i <= k); i += 1) {
            for(double j = 0; (j <= i)&&(j <= k_1); j += 1) {
                // j and i - j are whole and non-negative, so fact never returns its NaN case here.
                // The bound j ≤ k - 1 keeps gamma's argument, k - j, at 1 or more.
                l += StrictMath.pow(-0.5, j+1) / fact(j) / fact(i - j) / gamma(k_1 - j + 1);
            }
            delx = x - 1;
            sum += l * StrictMath.pow(delx, i + 1) / (i + 1);
            l = 0;
	}
	// Scales the whole series by gamma(k - 1)·e^(-0.5)/2^k/gamma(k).
	sum = sum * (gamma(k_1) * (StrictMath.exp(-0.5) / StrictMath.pow(2, k)) / gamma(k));
	return sum;
    }

    /**
     * Chi-square distribution function with n degrees of freedom. It sums t^(k-1)·e^(-t/2) at
     * midpoints from 0 to x, with k = n/2, then divides by 2^k·gamma(k). For n = 2 the integrand
     * is e^(-t/2) and the result is close to 1 - e^(-x/2), so x = 2 gives about 0.632. An x of
     * zero or less leaves the sum at 0.
     */
    public static double chiSquare(double x, int n) {
	double sum = 0;
	double k = (double)n / 2.0;
	double k_1 = (double)n / 2.0 - 1.0;
	double start = 0.05;
	// Small n gets a finer step because t^(k-1) is steep near 0. For n = 1 it is t^(-1/2), which
	// grows without bound there, so 0.0001 is used; n = 2 or 3 uses 0.001 and larger n uses 0.05.
	// The cost is x/start terms, for example 100,000 for n = 1 and x = 10.
	if(n == 1) start = 0.0001;
	if((n == 2)||(n == 3)) start = 0.001;
	// Walks midpoints down from x - start/2 and stops before 0, so t^(k-1) is never evaluated at
	// zero.
	for(double i=x-start/2; 0<i; i -= start) {
            sum += StrictMath.pow(i, k_1) * StrictMath.exp(i / -2.);
	}
	// Multiplying by the step turns the sum of heights into an area.
	sum = sum * start;
	// gamma's tolerance is also tighter for small n: with k = 0.5, the tolerance 0.00002 makes its
	// product run about 25,000 factors. For n = 2 and n = 4, k is a whole number and gamma returns
	// exactly 1.
	if(n <= 2) {
            sum = sum / StrictMath.pow(2,k) / gamma(k, 0.00002);
	} else {
            sum = sum / StrictMath.pow(2,k) / gamma(k, 0.0001);
	}
	return(sum);
    }

    /**
     * Inverse of chiSquare: finds the x at which chiSquare(x, n) reaches s. It steps x up by 1,
     * down by 0.1, up by 0.01 and, for n of 1 or 2, down by 0.001, and each probe is a full
     * chiSquare sum. n below 1 is treated as 1, and s outside [0, 1] returns NaN.
     */
    public static double inverseChiSquare(double s, int n){
	if(n < 1) n =1;
	if((s < 0) || (1 < s)) return Double.NaN;
	double k = n / 2.0 - 1.0;
	double d = 0.005;
	double sum = 0;
	double di = 0;
	sum = 0;
	// Each pass stops on the first probe past the target in its own direction. The passes
	// therefore alternate between just at-or-above and just at-or-below s, and each narrows the
	// bracket to its own step.
	while(sum < s) {
            di ++;
            sum = chiSquare(di, n);
	}
	// If this backward pass takes di to 0 or below, chiSquare returns 0, which is never above s,
	// so the pass ends there.
	while(s < sum) {
            di -= 0.1;
            sum = chiSquare(di, n);
	}
	while(sum < s) {
            di += 0.01;
            sum = chiSquare(di, n);
	}
	// Only n = 1 and n = 2 get a fourth pass at 0.001, which ends at the first thousandth where
	// the probe is no longer above s.
	if(n < 3) {
            while(s < sum) {
                di -= 0.001;
                sum = chiSquare(di, n);
            }
	}
	di = di + 0.0000001;
	double answ = 0;
	// Results above 0.1 are rounded up to hundredths and smaller ones to thousandths, both with
	// +0.5 inside ceil. di = 5.991 becomes ceil(about 599.6)/100 = 6.0, and di = 0.0039 becomes
	// ceil(4.4001)/1000 = 0.005. s = 0 skips every pass and leaves di at 0.0000001, which this
	// rounding turns into 0.001.
	if(0.1 < di) answ = (double)Math.ceil( 100.0 * di + 0.5 ) / 100.0;
	else answ = (double)Math.ceil( 1000.0 * di + 0.5 ) / 1000.0;
	return answ;
    }

    /**
     * One-sided Student t distribution function P(T < t), built from the central area that t2
     * returns. The two tails outside ±t share 1 - t2 equally, so the result is 1 - (1 - t2)/2; a
     * central area of 0.9 gives 0.95.
     */
    public static double t(double t, int v) {
	return(1-(1-t2(t, v))/2);
    }
    
    /**
     * Central area P(-t < T < t) of a Student t with v degrees of freedom. For v > 1 it sums (1 +
     * i²/v)^(-(v+1)/2) at midpoints with step 0.001 and multiplies by
     * gamma((v+1)/2)/(gamma(v/2)·sqrt(πv)). For v = 1 it uses 2·atan(t) with k1 = 1, so the scale
     * is gamma(1)/(gamma(0.5)·sqrt(π)), close to 1/π.
     */
    public static double t2(double t, int v) {
	double sum = 0;
	double k = v / 2.;
	double k1 = k + 0.5;
	double start = 0.001;
	if(v == 1) k1 = 1;
	if(v == 1) start = 0.0001;
	// A t above 20 gets a step ten times finer, 0.0001 for v > 1.
	if(20 < t) start /= 10.0;
	if(1 < v) {
	    // The loop starts at the top midpoint and walks down to -20, but only midpoints above -t
	    // are counted. Each call therefore makes about (t + 20)/start passes, 22,000 for t = 2.
	    // For t above 20, the counted range is cut at -20 instead of -t.
	    for(double i=t-start/2; -20<i; i -= start) {
		if(-t<i) sum += StrictMath.pow(1.0+(i * i / v), -k1);
	    }
	    sum = sum * start;
	} else {
	    // For v = 1, 2·atan(t) divided by π is the exact central area; t = 1 gives 2·(π/4)/π =
	    // 0.5.
	    sum = 2 * StrictMath.atan(t);
	}
	// For even v, k = v/2 is whole and gamma(k) takes the exact factorial branch. For odd v, k1 =
	// (v+1)/2 is the whole one. The other argument goes through the limit product with tolerance
	// 0.0001.
	sum = sum * gamma(k1, 0.0001) / gamma(k, 0.0001) / StrictMath.sqrt(pi * v);
	return sum;
    }

    /**
     * Two-sided inverse. For a central probability s it asks inverset for the one-sided level 1 -
     * (1 - s)/2, so s = 0.95 becomes 0.975. The answer is the half-width d with t2(d, v) near s.
     */
    public static double inverset2(double s, int v) {
	return inverset(1 - (1 - s) / 2, v);
    }

    /**
     * One-sided t quantile: d with t(d, v) close to s. It steps by 1 (at most 1000 times), then
     * 0.1, and for v > 1 also 0.01, then rounds to two decimals. Returns NaN for v < 1 or s
     * outside [0, 1]. v above 70 is searched at 70 and the answer is then blended toward
     * inverseNormal(2s - 1), the normal bound for the same one-sided level.
     */
    public static double inverset(double s, int v) {
	// Keeps the caller's v. v itself is capped at 70 below, and comparing the two decides whether
	// the normal blend at the end runs.
	int vinit =v;
	if(v < 1) return Double.NaN;
	if((s < 0) || (1 < s)) return Double.NaN;
	// The t curve is symmetric, so a level below one half is answered as the negative of the
	// quantile for 1 - s; s = 0.025 returns minus the answer for 0.975. The mirrored level is
	// above one half, so the recursion goes one level deep.
	if(s < 0.5) return -inverset(1 - s, v);
	if(70 <= v) v = 70;
	int ct = 0;
	double d = 0;
	double ss = 0;
	// Each probe t(d, v) runs a t2 sum of about (d + 20)/0.001 terms for v > 1, so later steps
	// cost more than earlier ones. The 1000-step cap keeps d at 1000 or below.
	while((ss < s)&&(ct < 1000)) {
	    d += 1;
	    ss = t(d,v);
	    ct++;
	}
	// Ends with t(d, v) at or below s, one tenth below the first tenth that overshot.
	while(s < ss) {
	    d -= 0.1;
	    ss = t(d,v);
	}
	// Ends at the first hundredth where t(d, v) reaches s. For v = 1 this pass is skipped and d
	// stays on the 0.1 grid, at a point not above s.
	while((ss < s)&&(1 < v)) {
	    d += 0.01;
	    ss = t(d,v);
	}
	// Adding 0.01 and then rounding with +0.5 inside ceil raises d twice. d = 1.66 becomes 1.67,
	// then ceil(167.00001 + 0.5)/100 = 1.68.
	double aans = d + 0.01;
	aans = Math.ceil(100. * (aans + 1 * 0.0000001) + 0.5)/100.;
	// Runs only when the caller's v exceeded 70. s = 0.5 uses 0 as the normal bound directly,
	// because inverseNormal rejects an argument of 0 and would return NaN.
	if(v < vinit) {
	    // Moves the answer toward inverseNormal(2s - 1) by the fraction (vinit - 70)/vinit.
	    // vinit = 140 goes halfway, and the fraction approaches 1 as vinit grows.
	    aans = aans - (aans - (s == 0.5 ? 0 : inverseNormal(2 * s - 1))) * (vinit - v) / vinit;
	    // Rounds the blended value up to hundredths in the same way. With vinit = 100 the fraction
	    // is 0.3, so an answer of 1.70 and a normal bound of 1.64 give 1.682, and ceil(168.7)/100
	    // = 1.69.
	    aans = Math.ceil(100. * aans + 0.5)/100.;
	}
	return aans;
    }

    /**
     * Distribution function of the F distribution with v1 numerator and v2 denominator degrees of
     * freedom (note the parameter order). With k = v2/2 and k1 = v1/2, it sums i^(k1-1)/(k1·i +
     * k)^(k+k1) at midpoints from 0 to x. It then multiplies by the step and by gamma(k +
     * k1)·k^k·k1^k1/(gamma(k)·gamma(k1)). An x of zero or less returns 0.
     */
    public static double F(double x, int v2, int v1) {
	if(x <= 0) return 0;
	double sum = 0;
	double k = (double)v2 / 2.0;
	double k1 = (double)v1 / 2.0;
	double k1_1 = k1 - 1.0;
	double start = 0.001;
	// Both step refinements can apply. v1 of 2 or 3 uses 0.0001, and v1 = 1 (k1 = 0.5, where
	// i^(k1-1) grows without bound near 0) uses 0.001/10/100 = 0.000001. The cost is x/start
	// terms, so F(4, v2, 1) makes about four million.
	if(k1 < 2) start = start / 10.;
	if(k1 < 1) start = start / 100.;
	// v1 = 2 makes the power of i zero. This branch drops the i^0 factor, which is 1, so both
	// branches give the same sum.
	if(0 == k1_1) {	/*k1_1 become 0*/
	    for(double i=x-start/2; 0<i; i -= start) {
		sum += 1.0 / StrictMath.pow(k1 * i + k, k + k1);
	    }
	}
	if(0 != k1_1) {	/*k1_1 isn't 0*/
	    for(double i=x-start/2; 0<i; i -= start) {
		sum += StrictMath.pow(i, k1_1) / StrictMath.pow(k1 * i + k, k + k1);
	    }
	}
	// Turns the height sum into a probability with the same normalizing factor that inverseF
	// divides out when it computes base.
	sum = sum * start * gamma((double)k + (double)k1, 0.0001);
	sum = sum / gamma(k, 0.0001) / gamma(k1,0.0001);
	sum = sum * StrictMath.pow(k,k) * StrictMath.pow(k1,k1);
	System.gc();
	return sum;
    }
    
    /**
     * Inverse of F: finds the x at which the F distribution function with v2off denominator and
     * v1off numerator degrees reaches ans. Requests with ans exactly 0.95 and both degrees below
     * 50 come straight from f95. Other requests may swap and cap the degrees, then step a midpoint
     * sum outward from near 0 until it holds the target mass. The result is rounded up to
     * hundredths.
     */
    public static double inverseF(double ans, int v2off, int v1off) {
        int orifttv=0,orisctv=0;
	// A zero degree returns NaN before the table is touched, so row 0 and column 0 of f95 are not
	// read from here.
	if(v1off == 0 || v2off == 0) return Double.NaN;

// Read FROM f95[x][y]
        if( 1.0 <= ans ) ans = 0.99;
        // Together with the test above, pulls ans into [0.01, 0.99]: 1 or more becomes 0.99 and 0
        // or less becomes 0.01. The integration target is therefore never zero or the full mass.
        if( ans <= 0.0 ) ans = 0.01;
        // The table is used only on exact equality with 0.95 and with the caller's degree order,
        // before any swap. An ans of 0.9500001, or either degree at 50 or above, goes through the
        // integration instead.
        if( ans == 0.95 ) {
            // setF runs on the first 0.95 request that finds f95 null; later calls reuse the same
            // array.
            if(f95 == null) setF();
            if((v2off < 50) && (v1off < 50)){
                return f95[v2off][v1off];
            }
        }

// Reverse when v2off <= v1off or v2off == 1
        boolean reversed = false;
        int reverseOff = 0;
        // If X has numerator degrees a and denominator b, 1/X has numerator b and denominator a,
        // so the ans quantile of one equals 1 over the 1 - ans quantile of the other. The code
        // swaps whenever v2off is not larger than v1off or v2off is 1, solves that problem, and
        // inverts tt at the end. v2off = 1 with v1off = 5 thus integrates with v2 = 5, v1 = 1 and
        // 1 - ans.
        if( (v2off <= v1off) || ( v2off == 1 ) ){
            reversed = true;
            reverseOff = v2off;
            v2off = v1off;
            v1off = reverseOff;
            ans=1-ans;
            if( ans <= 0.0 ) ans = 0.01;
        }
        {
            // Saves the degrees after any swap but before the caps, for the final scaling step and
            // the error report.
            orifttv=v2off;
            orisctv=v1off;
        }

        boolean flag = false;
// 1st Step for v2 -----------------------------
	if( (5 >= v1off) && ( 90 < v2off ) ) {
            // With a numerator of 5 or less, any denominator above 90 is computed as 80.
            v2off = 80;
        }
        // Denominators above 200 are computed as 200, and numerators above 80 as 80.
        if( 200 < v2off )	v2off = 200;
        if( 80 < v1off )	v1off = 80;
        if( v2off == 200 && v1off == 80 ) {
            // Set only when both caps are reached, meaning the swapped denominator was at least
            // 200 and the numerator at least 80. The final step rescales those answers.
            flag = true;
        }
        // For numerators of 70 or more with ans below one half, prints a note on standard output
        // and rounds an odd denominator up to even. When that denominator is 90 or more the next
        // step makes it odd again, so the even adjustment lasts only for denominators below 90.
        if( (70 <= v1off)&&(ans < 0.5) ) {
            System.out.println( "\nNDTstoch: 70 < dof1 *** 'p'="+ans );
            if( (v2off % 2) != 0 ) v2off++;
        }

// 2nd Step for v1 -------------------------------ODD----

        if( 90 <= v2off ) {
            // From a denominator of 90 up, the denominator is made odd and the numerator even,
            // each by adding 1 when needed. A capped 200 thus becomes 201, and a numerator of 79
            // becomes 80.
            if( (v2off % 2) == 0 ) v2off++;
            if( (v1off % 2) != 0 ) v1off++;
        }

//==============================
        double t = 0.0;
        int v2 = v2off;
        int v1 = v1off;

	double sum = 0.0;
	// k is half the denominator and k1 half the numerator, as in F, so the same density shape and
	// normalizing factor apply.
	double k = v2 / 2.0;
	double k1 = v1 / 2.0;
	double k1_1 = k1 - 1.0;
	// The step shrinks for lower targets: 1e-6 by default, 1e-7 below one half, 1e-8 at 0.06 or
	// less, 1e-9 at 0.02 or less, each later test overriding the earlier ones. It grows 100 times
	// when both degrees exceed 5 and another 100 times when the denominator exceeds 100. So ans =
	// 0.95 with v2 = 10, v1 = 8 steps at 1e-4, and ans = 0.01 with v2 = 3, v1 = 2 steps at 1e-9.
	double start = 0.000001;
	if( ans < 0.5 ) start = 0.00000010;
	if( ans <= 0.06 ) start = 0.00000001;
	if( ans <= 0.02 ) start = 0.000000001;
	if ( ( 5 < v1 ) && ( 5 < v2 ) ) start *= 100.0;
	if ( 100 < v2 ) start *= 100.0;
	// Instead of scaling the sum at every step, the target is converted once into raw-sum units.
	// ans is divided by F's normalizing factor and by the step, so the loop only compares the bare
	// sum of density heights against base.
	double base = ans / gamma((double)k + (double)k1, 0.0001);
	base = base * gamma(k, 0.0001) * gamma(k1, 0.0001) / StrictMath.pow(k,k) / StrictMath.pow(k1,k1);
	base = base / start;
	// tt starts at half a step, and each pass adds a full step before evaluating, so samples fall
	// at 1.5, 2.5, 3.5, … steps. For v1 = 1, tt starts at 0 and samples fall on whole steps.
	double tt = start / 2.0;
	double end = 100;
	// Only v1 = 1 raises the limit on tt: 2000 in general, 100/ans when ans is at most 0.05, and
	// 100/(1 - ans) when ans is at least 0.95, so 0.97 gives about 3333. If the sum has not
	// reached base when tt first reaches end, that tt becomes the answer, or its reciprocal when
	// swapped.
	if( v1 == 1 ) {
            end = 2000.0;
            tt = 0.0;
            if ( ans <= 0.05 ) end = 100.0/ans;
            if ( 0.95 <= ans ) end = 100.0/(1-ans);
        }
	// The cap of 10000 is reached only by the v1 = 1 limits; 0.99 gives 100/0.01, which lands on
	// it.
	if( 10000.0 < end ) end = 10000.0;

        // Step tt forward until the integrated density reaches base or tt passes end
        if( k1_1 < 0 ) {
            // k1 - 1 is negative only for v1 = 1, where the density factor is tt^(-0.5). It is
            // written as 1 over tt^0.5 times the denominator power.
            while(( sum < base )&&( tt < end )) {
                tt += start;
                sum += 1.0 / (StrictMath.pow(tt, -k1_1) * StrictMath.pow(k1 * tt + k, k + k1));
            }
        }
        if( 0.0 == k1_1 ) {	/*k1_1 become 0*/
            while(( sum < base )&&( tt < end )) {
                tt += start;
                sum += 1.0 / StrictMath.pow(k1 * tt + k, k+k1);
            }
        }
        // Numerators of 3 or more give a positive power of tt, so the summed heights start near 0
        // and rise.
        if( 0.0 < k1_1 ) {	/*k1_1 isn't 0*/
            while(( sum < base )&&( tt < end )) {
                tt += start;
                sum += StrictMath.pow(tt, k1_1) / StrictMath.pow(k1 * tt + k, k+k1);
            }
        }
	System.gc();
	// Undoes the swap: the swapped problem's quantile for 1 - ans is inverted to give the
	// requested one.
	if( reversed == true )	tt = 1/tt;
        // A tt that is not positive is reported on standard output and replaced by 1.0, which
        // line 427 turns into 1.01.
        if( tt <= 0.0 ) {
            System.out.println("inverseF: ERROR (reverse: "+reversed+")");
            System.out.println("inverseF: di="+tt+" dof2="+v2+" dof1="+v1+" p="+ans );
            System.out.println("        : dof2t="+orifttv+" dof1t="+orisctv );
            tt = 1.0;
        }
        // Scales tt's distance from 1 by the saved degrees' ratios to the caps, using powers of
        // about 1/6 and 1/3. For v2 = 400 and v1 = 160, a distance of 0.30 is divided by about
        // 1.1225 and 1.2599, giving about 0.212, so tt = 1.30 becomes about 1.212.
        if( flag == true )	tt = ( tt -1 ) / StrictMath.pow(orifttv/(double)200.,0.16666) / StrictMath.pow(orisctv/(double)80.,0.3333) +1;
        t = tt;
        // Rounds up to hundredths with +0.5 inside ceil, so a tt of 2.341 becomes ceil(234.6)/100
        // = 2.35.
        t=Math.ceil( (100.0 * t ) + 0.5 ) / 100.0;
        return t;
    }
    
    /**
     * Fills the 0.95 answers that inverseF returns unchanged, indexed [v2off][v1off] for both
     * degrees from 1 to 49. That is 2,401 table entries plus the NaN at [0][0], assigned once on
     * the first call. The rest of row 0 and column 0 keep Java's default 0.0.
     */
    private static void setF(){
        {
            // Size 50 makes indexes 0 to 49 valid, matching inverseF's two tests for values below
            // 50.
            f95 = new double[50][50];

            f95[0][0] = Double.NaN;
            // inverseF(0.95, 1, 1) returns 161.21 from this row, even though v2off = 1 would
            // otherwise trigger the swap, because the lookup runs first.
            f95[1][1] = 161.21 ;
            f95[1][2] = 199.08 ;
            f95[1][3] = 215.34 ;
            f95[1][4] = 224.06 ;
            f95[1][5] = 229.78 ;
            f95[1][6] = 233.4 ;
            f95[1][7] = 236.39 ;
            f95[1][8] = 238.26 ;
            f95[1][9] = 240.18 ;
            f95[1][10] = 241.22 ;
            f95[1][11] = 242.63 ;
            f95[1][12] = 243.21 ;
            f95[1][13] = 244.36 ;
            f95[1][14] = 244.64 ;
            f95[1][15] = 245.64 ;
            f95[1][16] = 245.71 ;
            f95[1][17] = 246.63 ;
            f95[1][18] = 246.54 ;
            f95[1][19] = 247.42 ;
            f95[1][20] = 247.2 ;
            f95[1][21] = 248.07 ;
            f95[1][22] = 247.74 ;
            f95[1][23] = 248.61 ;
            f95[1][24] = 248.19 ;
            f95[1][25] = 249.07 ;
            f95[1][26] = 248.56 ;
            f95[1][27] = 249.46 ;
            f95[1][28] = 248.88 ;
            f95[1][29] = 249.81 ;
            f95[1][30] = 249.15 ;
            f95[1][31] = 250.11 ;
            f95[1][32] = 249.39 ;
            f95[1][33] = 250.38 ;
            f95[1][34] = 249.59 ;
            f95[1][35] = 250.62 ;
            f95[1][36] = 249.77 ;
            f95[1][37] = 250.84 ;
            f95[1][38] = 249.93 ;
            f95[1][39] = 251.04 ;
            f95[1][40] = 250.07 ;
            f95[1][41] = 251.23 ;
            f95[1][42] = 250.2 ;
            f95[1][43] = 251.39 ;
            f95[1][44] = 250.31 ;
            f95[1][45] = 251.55 ;
            f95[1][46] = 250.4 ;
            f95[1][47] = 251.69 ;
            f95[1][48] = 250.49 ;
            f95[1][49] = 251.83 ;
            // The caller's order is kept: inverseF(0.95, 2, 10) reads f95[2][10] = 19.41, while
            // inverseF(0.95, 10, 2) reads f95[10][2] = 4.11.
            f95[2][1] = 18.75 ;
            f95[2][2] = 19.01 ;
            f95[2][3] = 19.17 ;
            f95[2][4] = 19.26 ;
            f95[2][5] = 19.31 ;
            f95[2][6] = 19.34 ;
            f95[2][7] = 19.36 ;
            f95[2][8] = 19.38 ;
            f95[2][9] = 19.39 ;
            f95[2][10] = 19.41 ;
            f95[2][11] = 19.41 ;
            f95[2][12] = 19.42 ;
            f95[2][13] = 19.43 ;
            f95[2][14] = 19.43 ;
            f95[2][15] = 19.44 ;
            f95[2][16] = 19.44 ;
            f95[2][17] = 19.45 ;
            f95[2][18] = 19.45 ;
            f95[2][19] = 19.45 ;
            f95[2][20] = 19.46 ;
            f95[2][21] = 19.46 ;
            f95[2][22] = 19.46 ;
            f95[2][23] = 19.46 ;
            f95[2][24] = 19.46 ;
            f95[2][25] = 19.46 ;
            f95[2][26] = 19.47 ;
            f95[2][27] = 19.47 ;
            f95[2][28] = 19.47 ;
            f95[2][29] = 19.47 ;
            f95[2][30] = 19.47 ;
            f95[2][31] = 19.47 ;
            f95[2][32] = 19.47 ;
            f95[2][33] = 19.47 ;
            f95[2][34] = 19.48 ;
            f95[2][35] = 19.48 ;
            f95[2][36] = 19.48 ;
            f95[2][37] = 19.48 ;
            f95[2][38] = 19.48 ;
            f95[2][39] = 19.48 ;
            f95[2][40] = 19.48 ;
            f95[2][41] = 19.48 ;
            f95[2][42] = 19.48 ;
            f95[2][43] = 19.48 ;
            f95[2][44] = 19.48 ;
            f95[2][45] = 19.48 ;
            f95[2][46] = 19.48 ;
            f95[2][47] = 19.48 ;
            f95[2][48] = 19.48 ;
            f95[2][49] = 19.48 ;
            // Entries are returned exactly as written, with no ceil step. inverseF(0.95, 3, 4)
            // gives 9.13, whereas integrated answers pass through ceil(100·t + 0.5)/100.
            f95[3][1] = 10.2 ;
            f95[3][2] = 9.57 ;
            f95[3][3] = 9.29 ;
            f95[3][4] = 9.13 ;
            f95[3][5] = 9.03 ;
            f95[3][6] = 8.95 ;
            f95[3][7] = 8.9 ;
            f95[3][8] = 8.85 ;
            f95[3][9] = 8.82 ;
            f95[3][10] = 8.79 ;
            f95[3][11] = 8.78 ;
            f95[3][12] = 8.75 ;
            f95[3][13] = 8.74 ;
            f95[3][14] = 8.72 ;
            f95[3][15] = 8.72 ;
            f95[3][16] = 8.7 ;
            f95[3][17] = 8.7 ;
            f95[3][18] = 8.68 ;
            f95[3][19] = 8.68 ;
            f95[3][20] = 8.67 ;
            f95[3][21] = 8.67 ;
            f95[3][22] = 8.65 ;
            f95[3][23] = 8.66 ;
            f95[3][24] = 8.64 ;
            f95[3][25] = 8.65 ;
            f95[3][26] = 8.64 ;
            f95[3][27] = 8.64 ;
            f95[3][28] = 8.63 ;
            f95[3][29] = 8.64 ;
            f95[3][30] = 8.62 ;
            f95[3][31] = 8.63 ;
            f95[3][32] = 8.62 ;
            f95[3][33] = 8.62 ;
            f95[3][34] = 8.61 ;
            f95[3][35] = 8.62 ;
            f95[3][36] = 8.61 ;
            f95[3][37] = 8.62 ;
            f95[3][38] = 8.6 ;
            f95[3][39] = 8.61 ;
            f95[3][40] = 8.6 ;
            f95[3][41] = 8.61 ;
            f95[3][42] = 8.59 ;
            f95[3][43] = 8.61 ;
            f95[3][44] = 8.59 ;
            f95[3][45] = 8.6 ;
            f95[3][46] = 8.59 ;
            f95[3][47] = 8.6 ;
            f95[3][48] = 8.59 ;
            f95[3][49] = 8.6 ;
            f95[4][1] = 7.79 ;
            f95[4][2] = 6.95 ;
            f95[4][3] = 6.61 ;
            f95[4][4] = 6.4 ;
            f95[4][5] = 6.27 ;
            f95[4][6] = 6.17 ;
            f95[4][7] = 6.1 ;
            f95[4][8] = 6.05 ;
            f95[4][9] = 6.01 ;
            f95[4][10] = 5.97 ;
            f95[4][11] = 5.95 ;
            f95[4][12] = 5.92 ;
            f95[4][13] = 5.9 ;
            f95[4][14] = 5.88 ;
            f95[4][15] = 5.87 ;
            f95[4][16] = 5.85 ;
            f95[4][17] = 5.84 ;
            f95[4][18] = 5.83 ;
            f95[4][19] = 5.82 ;
            f95[4][20] = 5.81 ;
            f95[4][21] = 5.8 ;
            f95[4][22] = 5.8 ;
            f95[4][23] = 5.79 ;
            f95[4][24] = 5.78 ;
            f95[4][25] = 5.78 ;
            f95[4][26] = 5.77 ;
            f95[4][27] = 5.77 ;
            f95[4][28] = 5.76 ;
            f95[4][29] = 5.76 ;
            f95[4][30] = 5.76 ;
            f95[4][31] = 5.75 ;
            f95[4][32] = 5.75 ;
            f95[4][33] = 5.75 ;
            f95[4][34] = 5.74 ;
            f95[4][35] = 5.74 ;
            f95[4][36] = 5.74 ;
            f95[4][37] = 5.73 ;
            f95[4][38] = 5.73 ;
            f95[4][39] = 5.73 ;
            f95[4][40] = 5.73 ;
            f95[4][41] = 5.72 ;
            f95[4][42] = 5.72 ;
            f95[4][43] = 5.72 ;
            f95[4][44] = 5.72 ;
            f95[4][45] = 5.72 ;
            f95[4][46] = 5.72 ;
            f95[4][47] = 5.71 ;
            f95[4][48] = 5.71 ;
            f95[4][49] = 5.71 ;
            // A degree of 50 or more in either position misses the table, so inverseF(0.95, 5, 50)
            // is integrated rather than read.
            f95[5][1] = 6.64 ;
            f95[5][2] = 5.8 ;
            f95[5][3] = 5.4 ;
            f95[5][4] = 5.21 ;
            f95[5][5] = 5.06 ;
            f95[5][6] = 4.96 ;
            f95[5][7] = 4.89 ;
            f95[5][8] = 4.83 ;
            f95[5][9] = 4.78 ;
            f95[5][10] = 4.74 ;
            f95[5][11] = 4.72 ;
            f95[5][12] = 4.69 ;
            f95[5][13] = 4.67 ;
            f95[5][14] = 4.64 ;
            f95[5][15] = 4.63 ;
            f95[5][16] = 4.61 ;
            f95[5][17] = 4.6 ;
            f95[5][18] = 4.59 ;
            f95[5][19] = 4.58 ;
            f95[5][20] = 4.57 ;
            f95[5][21] = 4.56 ;
            f95[5][22] = 4.55 ;
            f95[5][23] = 4.55 ;
            f95[5][24] = 4.54 ;
            f95[5][25] = 4.53 ;
            f95[5][26] = 4.52 ;
            f95[5][27] = 4.52 ;
            f95[5][28] = 4.51 ;
            f95[5][29] = 4.51 ;
            f95[5][30] = 4.5 ;
            f95[5][31] = 4.5 ;
            f95[5][32] = 4.5 ;
            f95[5][33] = 4.5 ;
            f95[5][34] = 4.49 ;
            f95[5][35] = 4.49 ;
            f95[5][36] = 4.48 ;
            f95[5][37] = 4.48 ;
            f95[5][38] = 4.48 ;
            f95[5][39] = 4.48 ;
            f95[5][40] = 4.47 ;
            f95[5][41] = 4.47 ;
            f95[5][42] = 4.47 ;
            f95[5][43] = 4.47 ;
            f95[5][44] = 4.46 ;
            f95[5][45] = 4.47 ;
            f95[5][46] = 4.46 ;
            f95[5][47] = 4.46 ;
            f95[5][48] = 4.46 ;
            f95[5][49] = 4.46 ;
            f95[6][1] = 6.05 ;
            f95[6][2] = 5.15 ;
            f95[6][3] = 4.77 ;
            f95[6][4] = 4.54 ;
            f95[6][5] = 4.4 ;
            f95[6][6] = 4.29 ;
            f95[6][7] = 4.22 ;
            f95[6][8] = 4.16 ;
            f95[6][9] = 4.11 ;
            f95[6][10] = 4.07 ;
            f95[6][11] = 4.04 ;
            f95[6][12] = 4.01 ;
            f95[6][13] = 3.99 ;
            f95[6][14] = 3.97 ;
            f95[6][15] = 3.95 ;
            f95[6][16] = 3.93 ;
            f95[6][17] = 3.92 ;
            f95[6][18] = 3.91 ;
            f95[6][19] = 3.89 ;
            f95[6][20] = 3.88 ;
            f95[6][21] = 3.87 ;
            f95[6][22] = 3.87 ;
            f95[6][23] = 3.86 ;
            f95[6][24] = 3.85 ;
            f95[6][25] = 3.84 ;
            f95[6][26] = 3.84 ;
            f95[6][27] = 3.83 ;
            f95[6][28] = 3.83 ;
            f95[6][29] = 3.82 ;
            f95[6][30] = 3.82 ;
            f95[6][31] = 3.81 ;
            f95[6][32] = 3.81 ;
            f95[6][33] = 3.81 ;
            f95[6][34] = 3.8 ;
            f95[6][35] = 3.8 ;
            f95[6][36] = 3.8 ;
            f95[6][37] = 3.79 ;
            f95[6][38] = 3.79 ;
            f95[6][39] = 3.79 ;
            f95[6][40] = 3.78 ;
            f95[6][41] = 3.78 ;
            f95[6][42] = 3.78 ;
            f95[6][43] = 3.78 ;
            f95[6][44] = 3.77 ;
            f95[6][45] = 3.77 ;
            f95[6][46] = 3.77 ;
            f95[6][47] = 3.77 ;
            f95[6][48] = 3.77 ;
            f95[6][49] = 3.77 ;
            f95[7][1] = 5.62 ;
            f95[7][2] = 4.75 ;
            f95[7][3] = 4.34 ;
            f95[7][4] = 4.13 ;
            f95[7][5] = 3.97 ;
            f95[7][6] = 3.88 ;
            f95[7][7] = 3.8 ;
            f95[7][8] = 3.74 ;
            f95[7][9] = 3.69 ;
            f95[7][10] = 3.65 ;
            f95[7][11] = 3.61 ;
            f95[7][12] = 3.58 ;
            f95[7][13] = 3.56 ;
            f95[7][14] = 3.54 ;
            f95[7][15] = 3.52 ;
            f95[7][16] = 3.5 ;
            f95[7][17] = 3.49 ;
            f95[7][18] = 3.48 ;
            f95[7][19] = 3.47 ;
            f95[7][20] = 3.45 ;
            f95[7][21] = 3.45 ;
            f95[7][22] = 3.44 ;
            f95[7][23] = 3.43 ;
            f95[7][24] = 3.42 ;
            f95[7][25] = 3.41 ;
            f95[7][26] = 3.41 ;
            f95[7][27] = 3.4 ;
            f95[7][28] = 3.39 ;
            f95[7][29] = 3.39 ;
            f95[7][30] = 3.38 ;
            f95[7][31] = 3.38 ;
            f95[7][32] = 3.38 ;
            f95[7][33] = 3.37 ;
            f95[7][34] = 3.37 ;
            f95[7][35] = 3.37 ;
            f95[7][36] = 3.36 ;
            f95[7][37] = 3.36 ;
            f95[7][38] = 3.35 ;
            f95[7][39] = 3.35 ;
            f95[7][40] = 3.35 ;
            f95[7][41] = 3.35 ;
            f95[7][42] = 3.34 ;
            f95[7][43] = 3.34 ;
            f95[7][44] = 3.34 ;
            f95[7][45] = 3.34 ;
            f95[7][46] = 3.33 ;
            f95[7][47] = 3.34 ;
            f95[7][48] = 3.33 ;
            f95[7][49] = 3.33 ;
            f95[8][1] = 5.37 ;
            f95[8][2] = 4.47 ;
            f95[8][3] = 4.08 ;
            f95[8][4] = 3.85 ;
            f95[8][5] = 3.7 ;
            f95[8][6] = 3.59 ;
            f95[8][7] = 3.52 ;
            f95[8][8] = 3.45 ;
            f95[8][9] = 3.4 ;
            f95[8][10] = 3.36 ;
            f95[8][11] = 3.32 ;
            f95[8][12] = 3.29 ;
            f95[8][13] = 3.27 ;
            f95[8][14] = 3.25 ;
            f95[8][15] = 3.23 ;
            f95[8][16] = 3.21 ;
            f95[8][17] = 3.2 ;
            f95[8][18] = 3.18 ;
            f95[8][19] = 3.17 ;
            f95[8][20] = 3.16 ;
            f95[8][21] = 3.15 ;
            f95[8][22] = 3.14 ;
            f95[8][23] = 3.13 ;
            f95[8][24] = 3.13 ;
            f95[8][25] = 3.12 ;
            f95[8][26] = 3.11 ;
            f95[8][27] = 3.11 ;
            f95[8][28] = 3.1 ;
            f95[8][29] = 3.09 ;
            f95[8][30] = 3.09 ;
            f95[8][31] = 3.08 ;
            f95[8][32] = 3.08 ;
            f95[8][33] = 3.08 ;
            f95[8][34] = 3.07 ;
            f95[8][35] = 3.07 ;
            f95[8][36] = 3.07 ;
            f95[8][37] = 3.06 ;
            f95[8][38] = 3.06 ;
            f95[8][39] = 3.06 ;
            f95[8][40] = 3.05 ;
            f95[8][41] = 3.05 ;
            f95[8][42] = 3.05 ;
            f95[8][43] = 3.04 ;
            f95[8][44] = 3.04 ;
            f95[8][45] = 3.04 ;
            f95[8][46] = 3.04 ;
            f95[8][47] = 3.04 ;
            f95[8][48] = 3.03 ;
            f95[8][49] = 3.03 ;
            f95[9][1] = 5.14 ;
            f95[9][2] = 4.27 ;
            f95[9][3] = 3.86 ;
            f95[9][4] = 3.65 ;
            f95[9][5] = 3.48 ;
            f95[9][6] = 3.39 ;
            f95[9][7] = 3.29 ;
            f95[9][8] = 3.24 ;
            f95[9][9] = 3.19 ;
            f95[9][10] = 3.15 ;
            f95[9][11] = 3.11 ;
            f95[9][12] = 3.08 ;
            f95[9][13] = 3.06 ;
            f95[9][14] = 3.04 ;
            f95[9][15] = 3.02 ;
            f95[9][16] = 3.0 ;
            f95[9][17] = 2.98 ;
            f95[9][18] = 2.97 ;
            f95[9][19] = 2.96 ;
            f95[9][20] = 2.95 ;
            f95[9][21] = 2.94 ;
            f95[9][22] = 2.93 ;
            f95[9][23] = 2.92 ;
            f95[9][24] = 2.91 ;
            f95[9][25] = 2.9 ;
            f95[9][26] = 2.9 ;
            f95[9][27] = 2.89 ;
            f95[9][28] = 2.88 ;
            f95[9][29] = 2.88 ;
            f95[9][30] = 2.87 ;
            f95[9][31] = 2.87 ;
            f95[9][32] = 2.86 ;
            f95[9][33] = 2.86 ;
            f95[9][34] = 2.86 ;
            f95[9][35] = 2.85 ;
            f95[9][36] = 2.85 ;
            f95[9][37] = 2.85 ;
            f95[9][38] = 2.84 ;
            f95[9][39] = 2.84 ;
            f95[9][40] = 2.84 ;
            f95[9][41] = 2.83 ;
            f95[9][42] = 2.83 ;
            f95[9][43] = 2.83 ;
            f95[9][44] = 2.82 ;
            f95[9][45] = 2.82 ;
            f95[9][46] = 2.82 ;
            f95[9][47] = 2.82 ;
            f95[9][48] = 2.82 ;
            f95[9][49] = 2.82 ;
            // inverseF(0.95, 10, 8) returns 3.08 from here. The same pair at ans = 0.9 is
            // integrated instead, at step 1e-4, because both degrees exceed 5.
            f95[10][1] = 5.02 ;
            f95[10][2] = 4.11 ;
            f95[10][3] = 3.73 ;
            f95[10][4] = 3.49 ;
            f95[10][5] = 3.34 ;
            f95[10][6] = 3.23 ;
            f95[10][7] = 3.15 ;
            f95[10][8] = 3.08 ;
            f95[10][9] = 3.04 ;
            f95[10][10] = 2.99 ;
            f95[10][11] = 2.95 ;
            f95[10][12] = 2.92 ;
            f95[10][13] = 2.9 ;
            f95[10][14] = 2.87 ;
            f95[10][15] = 2.85 ;
            f95[10][16] = 2.84 ;
            f95[10][17] = 2.82 ;
            f95[10][18] = 2.81 ;
            f95[10][19] = 2.8 ;
            f95[10][20] = 2.78 ;
            f95[10][21] = 2.77 ;
            f95[10][22] = 2.76 ;
            f95[10][23] = 2.76 ;
            f95[10][24] = 2.75 ;
            f95[10][25] = 2.74 ;
            f95[10][26] = 2.73 ;
            f95[10][27] = 2.73 ;
            f95[10][28] = 2.72 ;
            f95[10][29] = 2.71 ;
            f95[10][30] = 2.71 ;
            f95[10][31] = 2.7 ;
            f95[10][32] = 2.7 ;
            f95[10][33] = 2.7 ;
            f95[10][34] = 2.69 ;
            f95[10][35] = 2.69 ;
            f95[10][36] = 2.68 ;
            f95[10][37] = 2.68 ;
            f95[10][38] = 2.68 ;
            f95[10][39] = 2.67 ;
            f95[10][40] = 2.67 ;
            f95[10][41] = 2.67 ;
            f95[10][42] = 2.67 ;
            f95[10][43] = 2.66 ;
            f95[10][44] = 2.66 ;
            f95[10][45] = 2.66 ;
            f95[10][46] = 2.66 ;
            f95[10][47] = 2.65 ;
            f95[10][48] = 2.65 ;
            f95[10][49] = 2.65 ;
            f95[11][1] = 4.86 ;
            f95[11][2] = 3.99 ;
            f95[11][3] = 3.59 ;
            f95[11][4] = 3.37 ;
            f95[11][5] = 3.2 ;
            f95[11][6] = 3.11 ;
            f95[11][7] = 3.01 ;
            f95[11][8] = 2.96 ;
            f95[11][9] = 2.9 ;
            f95[11][10] = 2.87 ;
            f95[11][11] = 2.83 ;
            f95[11][12] = 2.8 ;
            f95[11][13] = 2.77 ;
            f95[11][14] = 2.75 ;
            f95[11][15] = 2.73 ;
            f95[11][16] = 2.71 ;
            f95[11][17] = 2.7 ;
            f95[11][18] = 2.68 ;
            f95[11][19] = 2.67 ;
            f95[11][20] = 2.66 ;
            f95[11][21] = 2.65 ;
            f95[11][22] = 2.64 ;
            f95[11][23] = 2.63 ;
            f95[11][24] = 2.62 ;
            f95[11][25] = 2.61 ;
            f95[11][26] = 2.6 ;
            f95[11][27] = 2.6 ;
            f95[11][28] = 2.59 ;
            f95[11][29] = 2.59 ;
            f95[11][30] = 2.58 ;
            f95[11][31] = 2.58 ;
            f95[11][32] = 2.57 ;
            f95[11][33] = 2.57 ;
            f95[11][34] = 2.56 ;
            f95[11][35] = 2.56 ;
            f95[11][36] = 2.55 ;
            f95[11][37] = 2.55 ;
            f95[11][38] = 2.55 ;
            f95[11][39] = 2.54 ;
            f95[11][40] = 2.54 ;
            f95[11][41] = 2.54 ;
            f95[11][42] = 2.53 ;
            f95[11][43] = 2.53 ;
            f95[11][44] = 2.53 ;
            f95[11][45] = 2.53 ;
            f95[11][46] = 2.52 ;
            f95[11][47] = 2.52 ;
            f95[11][48] = 2.52 ;
            f95[11][49] = 2.52 ;
            f95[12][1] = 4.8 ;
            f95[12][2] = 3.9 ;
            f95[12][3] = 3.51 ;
            f95[12][4] = 3.27 ;
            f95[12][5] = 3.12 ;
            f95[12][6] = 3.01 ;
            f95[12][7] = 2.93 ;
            f95[12][8] = 2.86 ;
            f95[12][9] = 2.81 ;
            f95[12][10] = 2.76 ;
            f95[12][11] = 2.73 ;
            f95[12][12] = 2.7 ;
            f95[12][13] = 2.67 ;
            f95[12][14] = 2.65 ;
            f95[12][15] = 2.63 ;
            f95[12][16] = 2.61 ;
            f95[12][17] = 2.59 ;
            f95[12][18] = 2.58 ;
            f95[12][19] = 2.57 ;
            f95[12][20] = 2.55 ;
            f95[12][21] = 2.54 ;
            f95[12][22] = 2.53 ;
            f95[12][23] = 2.52 ;
            f95[12][24] = 2.52 ;
            f95[12][25] = 2.51 ;
            f95[12][26] = 2.5 ;
            f95[12][27] = 2.49 ;
            f95[12][28] = 2.49 ;
            f95[12][29] = 2.48 ;
            f95[12][30] = 2.48 ;
            f95[12][31] = 2.47 ;
            f95[12][32] = 2.47 ;
            f95[12][33] = 2.46 ;
            f95[12][34] = 2.46 ;
            f95[12][35] = 2.45 ;
            f95[12][36] = 2.45 ;
            f95[12][37] = 2.45 ;
            f95[12][38] = 2.44 ;
            f95[12][39] = 2.44 ;
            f95[12][40] = 2.44 ;
            f95[12][41] = 2.43 ;
            f95[12][42] = 2.43 ;
            f95[12][43] = 2.43 ;
            f95[12][44] = 2.42 ;
            f95[12][45] = 2.42 ;
            f95[12][46] = 2.42 ;
            f95[12][47] = 2.42 ;
            f95[12][48] = 2.42 ;
            f95[12][49] = 2.41 ;
            f95[13][1] = 4.68 ;
            f95[13][2] = 3.82 ;
            f95[13][3] = 3.41 ;
            f95[13][4] = 3.19 ;
            f95[13][5] = 3.02 ;
            f95[13][6] = 2.93 ;
            f95[13][7] = 2.83 ;
            f95[13][8] = 2.78 ;
            f95[13][9] = 2.71 ;
            f95[13][10] = 2.68 ;
            f95[13][11] = 2.63 ;
            f95[13][12] = 2.62 ;
            f95[13][13] = 2.59 ;
            f95[13][14] = 2.56 ;
            f95[13][15] = 2.54 ;
            f95[13][16] = 2.52 ;
            f95[13][17] = 2.51 ;
            f95[13][18] = 2.49 ;
            f95[13][19] = 2.48 ;
            f95[13][20] = 2.47 ;
            f95[13][21] = 2.46 ;
            f95[13][22] = 2.45 ;
            f95[13][23] = 2.44 ;
            f95[13][24] = 2.43 ;
            f95[13][25] = 2.42 ;
            f95[13][26] = 2.41 ;
            f95[13][27] = 2.41 ;
            f95[13][28] = 2.4 ;
            f95[13][29] = 2.4 ;
            f95[13][30] = 2.39 ;
            f95[13][31] = 2.39 ;
            f95[13][32] = 2.38 ;
            f95[13][33] = 2.38 ;
            f95[13][34] = 2.37 ;
            f95[13][35] = 2.37 ;
            f95[13][36] = 2.36 ;
            f95[13][37] = 2.36 ;
            f95[13][38] = 2.36 ;
            f95[13][39] = 2.35 ;
            f95[13][40] = 2.35 ;
            f95[13][41] = 2.35 ;
            f95[13][42] = 2.34 ;
            f95[13][43] = 2.34 ;
            f95[13][44] = 2.34 ;
            f95[13][45] = 2.34 ;
            f95[13][46] = 2.33 ;
            f95[13][47] = 2.33 ;
            f95[13][48] = 2.33 ;
            f95[13][49] = 2.33 ;
            f95[14][1] = 4.65 ;
            f95[14][2] = 3.75 ;
            f95[14][3] = 3.36 ;
            f95[14][4] = 3.12 ;
            f95[14][5] = 2.97 ;
            f95[14][6] = 2.86 ;
            f95[14][7] = 2.78 ;
            f95[14][8] = 2.71 ;
            f95[14][9] = 2.66 ;
            f95[14][10] = 2.61 ;
            f95[14][11] = 2.58 ;
            f95[14][12] = 2.54 ;
            f95[14][13] = 2.52 ;
            f95[14][14] = 2.49 ;
            f95[14][15] = 2.47 ;
            f95[14][16] = 2.45 ;
            f95[14][17] = 2.44 ;
            f95[14][18] = 2.42 ;
            f95[14][19] = 2.41 ;
            f95[14][20] = 2.4 ;
            f95[14][21] = 2.39 ;
            f95[14][22] = 2.38 ;
            f95[14][23] = 2.37 ;
            f95[14][24] = 2.36 ;
            f95[14][25] = 2.35 ;
            f95[14][26] = 2.34 ;
            f95[14][27] = 2.34 ;
            f95[14][28] = 2.33 ;
            f95[14][29] = 2.32 ;
            f95[14][30] = 2.32 ;
            f95[14][31] = 2.31 ;
            f95[14][32] = 2.31 ;
            f95[14][33] = 2.3 ;
            f95[14][34] = 2.3 ;
            f95[14][35] = 2.29 ;
            f95[14][36] = 2.29 ;
            f95[14][37] = 2.29 ;
            f95[14][38] = 2.28 ;
            f95[14][39] = 2.28 ;
            f95[14][40] = 2.28 ;
            f95[14][41] = 2.27 ;
            f95[14][42] = 2.27 ;
            f95[14][43] = 2.27 ;
            f95[14][44] = 2.26 ;
            f95[14][45] = 2.26 ;
            f95[14][46] = 2.26 ;
            f95[14][47] = 2.26 ;
            f95[14][48] = 2.25 ;
            f95[14][49] = 2.25 ;
            // f95[15][15] = 2.41 answers equal degrees at 0.95. At ans = 0.9 the same pair swaps,
            // because v2off ≤ v1off, integrates with ans 0.1 and returns the reciprocal.
            f95[15][1] = 4.56 ;
            f95[15][2] = 3.69 ;
            f95[15][3] = 3.28 ;
            f95[15][4] = 3.07 ;
            f95[15][5] = 2.9 ;
            f95[15][6] = 2.8 ;
            f95[15][7] = 2.71 ;
            f95[15][8] = 2.65 ;
            f95[15][9] = 2.59 ;
            f95[15][10] = 2.56 ;
            f95[15][11] = 2.51 ;
            f95[15][12] = 2.49 ;
            f95[15][13] = 2.45 ;
            f95[15][14] = 2.44 ;
            f95[15][15] = 2.41 ;
            f95[15][16] = 2.39 ;
            f95[15][17] = 2.38 ;
            f95[15][18] = 2.36 ;
            f95[15][19] = 2.35 ;
            f95[15][20] = 2.34 ;
            f95[15][21] = 2.33 ;
            f95[15][22] = 2.32 ;
            f95[15][23] = 2.31 ;
            f95[15][24] = 2.3 ;
            f95[15][25] = 2.29 ;
            f95[15][26] = 2.28 ;
            f95[15][27] = 2.28 ;
            f95[15][28] = 2.27 ;
            f95[15][29] = 2.26 ;
            f95[15][30] = 2.26 ;
            f95[15][31] = 2.25 ;
            f95[15][32] = 2.25 ;
            f95[15][33] = 2.24 ;
            f95[15][34] = 2.24 ;
            f95[15][35] = 2.23 ;
            f95[15][36] = 2.23 ;
            f95[15][37] = 2.23 ;
            f95[15][38] = 2.22 ;
            f95[15][39] = 2.22 ;
            f95[15][40] = 2.21 ;
            f95[15][41] = 2.21 ;
            f95[15][42] = 2.21 ;
            f95[15][43] = 2.21 ;
            f95[15][44] = 2.2 ;
            f95[15][45] = 2.2 ;
            f95[15][46] = 2.2 ;
            f95[15][47] = 2.2 ;
            f95[15][48] = 2.19 ;
            f95[15][49] = 2.19 ;
            f95[16][1] = 4.55 ;
            f95[16][2] = 3.64 ;
            f95[16][3] = 3.26 ;
            f95[16][4] = 3.02 ;
            f95[16][5] = 2.87 ;
            f95[16][6] = 2.75 ;
            f95[16][7] = 2.67 ;
            f95[16][8] = 2.6 ;
            f95[16][9] = 2.55 ;
            f95[16][10] = 2.5 ;
            f95[16][11] = 2.47 ;
            f95[16][12] = 2.43 ;
            f95[16][13] = 2.41 ;
            f95[16][14] = 2.38 ;
            f95[16][15] = 2.37 ;
            f95[16][16] = 2.34 ;
            f95[16][17] = 2.33 ;
            f95[16][18] = 2.31 ;
            f95[16][19] = 2.3 ;
            f95[16][20] = 2.29 ;
            f95[16][21] = 2.27 ;
            f95[16][22] = 2.26 ;
            f95[16][23] = 2.25 ;
            f95[16][24] = 2.25 ;
            f95[16][25] = 2.24 ;
            f95[16][26] = 2.23 ;
            f95[16][27] = 2.22 ;
            f95[16][28] = 2.22 ;
            f95[16][29] = 2.21 ;
            f95[16][30] = 2.2 ;
            f95[16][31] = 2.2 ;
            f95[16][32] = 2.19 ;
            f95[16][33] = 2.19 ;
            f95[16][34] = 2.18 ;
            f95[16][35] = 2.18 ;
            f95[16][36] = 2.18 ;
            f95[16][37] = 2.17 ;
            f95[16][38] = 2.17 ;
            f95[16][39] = 2.16 ;
            f95[16][40] = 2.16 ;
            f95[16][41] = 2.16 ;
            f95[16][42] = 2.15 ;
            f95[16][43] = 2.15 ;
            f95[16][44] = 2.15 ;
            f95[16][45] = 2.15 ;
            f95[16][46] = 2.14 ;
            f95[16][47] = 2.14 ;
            f95[16][48] = 2.14 ;
            f95[16][49] = 2.14 ;
            f95[17][1] = 4.46 ;
            f95[17][2] = 3.6 ;
            f95[17][3] = 3.19 ;
            f95[17][4] = 2.98 ;
            f95[17][5] = 2.81 ;
            f95[17][6] = 2.71 ;
            f95[17][7] = 2.61 ;
            f95[17][8] = 2.56 ;
            f95[17][9] = 2.49 ;
            f95[17][10] = 2.46 ;
            f95[17][11] = 2.41 ;
            f95[17][12] = 2.39 ;
            f95[17][13] = 2.35 ;
            f95[17][14] = 2.34 ;
            f95[17][15] = 2.31 ;
            f95[17][16] = 2.3 ;
            f95[17][17] = 2.28 ;
            f95[17][18] = 2.27 ;
            f95[17][19] = 2.25 ;
            f95[17][20] = 2.24 ;
            f95[17][21] = 2.23 ;
            f95[17][22] = 2.22 ;
            f95[17][23] = 2.21 ;
            f95[17][24] = 2.2 ;
            f95[17][25] = 2.19 ;
            f95[17][26] = 2.18 ;
            f95[17][27] = 2.18 ;
            f95[17][28] = 2.17 ;
            f95[17][29] = 2.16 ;
            f95[17][30] = 2.16 ;
            f95[17][31] = 2.15 ;
            f95[17][32] = 2.15 ;
            f95[17][33] = 2.14 ;
            f95[17][34] = 2.14 ;
            f95[17][35] = 2.13 ;
            f95[17][36] = 2.13 ;
            f95[17][37] = 2.13 ;
            f95[17][38] = 2.12 ;
            f95[17][39] = 2.12 ;
            f95[17][40] = 2.11 ;
            f95[17][41] = 2.11 ;
            f95[17][42] = 2.11 ;
            f95[17][43] = 2.11 ;
            f95[17][44] = 2.1 ;
            f95[17][45] = 2.1 ;
            f95[17][46] = 2.1 ;
            f95[17][47] = 2.09 ;
            f95[17][48] = 2.09 ;
            f95[17][49] = 2.09 ;
            f95[18][1] = 4.47 ;
            f95[18][2] = 3.56 ;
            f95[18][3] = 3.18 ;
            f95[18][4] = 2.94 ;
            f95[18][5] = 2.79 ;
            f95[18][6] = 2.67 ;
            f95[18][7] = 2.59 ;
            f95[18][8] = 2.52 ;
            f95[18][9] = 2.47 ;
            f95[18][10] = 2.42 ;
            f95[18][11] = 2.39 ;
            f95[18][12] = 2.35 ;
            f95[18][13] = 2.33 ;
            f95[18][14] = 2.3 ;
            f95[18][15] = 2.28 ;
            f95[18][16] = 2.26 ;
            f95[18][17] = 2.25 ;
            f95[18][18] = 2.23 ;
            f95[18][19] = 2.21 ;
            f95[18][20] = 2.2 ;
            f95[18][21] = 2.19 ;
            f95[18][22] = 2.18 ;
            f95[18][23] = 2.17 ;
            f95[18][24] = 2.16 ;
            f95[18][25] = 2.15 ;
            f95[18][26] = 2.14 ;
            f95[18][27] = 2.14 ;
            f95[18][28] = 2.13 ;
            f95[18][29] = 2.12 ;
            f95[18][30] = 2.12 ;
            f95[18][31] = 2.11 ;
            f95[18][32] = 2.11 ;
            f95[18][33] = 2.1 ;
            f95[18][34] = 2.1 ;
            f95[18][35] = 2.09 ;
            f95[18][36] = 2.09 ;
            f95[18][37] = 2.08 ;
            f95[18][38] = 2.08 ;
            f95[18][39] = 2.08 ;
            f95[18][40] = 2.07 ;
            f95[18][41] = 2.07 ;
            f95[18][42] = 2.07 ;
            f95[18][43] = 2.06 ;
            f95[18][44] = 2.06 ;
            f95[18][45] = 2.06 ;
            f95[18][46] = 2.06 ;
            f95[18][47] = 2.05 ;
            f95[18][48] = 2.05 ;
            f95[18][49] = 2.05 ;
            f95[19][1] = 4.39 ;
            f95[19][2] = 3.53 ;
            f95[19][3] = 3.12 ;
            f95[19][4] = 2.91 ;
            f95[19][5] = 2.74 ;
            f95[19][6] = 2.64 ;
            f95[19][7] = 2.54 ;
            f95[19][8] = 2.49 ;
            f95[19][9] = 2.42 ;
            f95[19][10] = 2.39 ;
            f95[19][11] = 2.34 ;
            f95[19][12] = 2.32 ;
            f95[19][13] = 2.28 ;
            f95[19][14] = 2.27 ;
            f95[19][15] = 2.23 ;
            f95[19][16] = 2.23 ;
            f95[19][17] = 2.2 ;
            f95[19][18] = 2.2 ;
            f95[19][19] = 2.18 ;
            f95[19][20] = 2.17 ;
            f95[19][21] = 2.15 ;
            f95[19][22] = 2.14 ;
            f95[19][23] = 2.13 ;
            f95[19][24] = 2.12 ;
            f95[19][25] = 2.12 ;
            f95[19][26] = 2.11 ;
            f95[19][27] = 2.1 ;
            f95[19][28] = 2.09 ;
            f95[19][29] = 2.09 ;
            f95[19][30] = 2.08 ;
            f95[19][31] = 2.08 ;
            f95[19][32] = 2.07 ;
            f95[19][33] = 2.07 ;
            f95[19][34] = 2.06 ;
            f95[19][35] = 2.06 ;
            f95[19][36] = 2.05 ;
            f95[19][37] = 2.05 ;
            f95[19][38] = 2.04 ;
            f95[19][39] = 2.04 ;
            f95[19][40] = 2.04 ;
            f95[19][41] = 2.03 ;
            f95[19][42] = 2.03 ;
            f95[19][43] = 2.03 ;
            f95[19][44] = 2.02 ;
            f95[19][45] = 2.02 ;
            f95[19][46] = 2.02 ;
            f95[19][47] = 2.02 ;
            f95[19][48] = 2.01 ;
            f95[19][49] = 2.01 ;
            f95[20][1] = 4.41 ;
            f95[20][2] = 3.5 ;
            f95[20][3] = 3.12 ;
            f95[20][4] = 2.88 ;
            f95[20][5] = 2.73 ;
            f95[20][6] = 2.61 ;
            f95[20][7] = 2.53 ;
            f95[20][8] = 2.46 ;
            f95[20][9] = 2.41 ;
            f95[20][10] = 2.36 ;
            f95[20][11] = 2.33 ;
            f95[20][12] = 2.29 ;
            f95[20][13] = 2.26 ;
            f95[20][14] = 2.23 ;
            f95[20][15] = 2.22 ;
            f95[20][16] = 2.19 ;
            f95[20][17] = 2.18 ;
            f95[20][18] = 2.16 ;
            f95[20][19] = 2.15 ;
            f95[20][20] = 2.13 ;
            f95[20][21] = 2.12 ;
            f95[20][22] = 2.11 ;
            f95[20][23] = 2.1 ;
            f95[20][24] = 2.09 ;
            f95[20][25] = 2.08 ;
            f95[20][26] = 2.08 ;
            f95[20][27] = 2.07 ;
            f95[20][28] = 2.06 ;
            f95[20][29] = 2.05 ;
            f95[20][30] = 2.05 ;
            f95[20][31] = 2.04 ;
            f95[20][32] = 2.04 ;
            f95[20][33] = 2.03 ;
            f95[20][34] = 2.03 ;
            f95[20][35] = 2.02 ;
            f95[20][36] = 2.02 ;
            f95[20][37] = 2.01 ;
            f95[20][38] = 2.01 ;
            f95[20][39] = 2.01 ;
            f95[20][40] = 2.0 ;
            f95[20][41] = 2.0 ;
            f95[20][42] = 2.0 ;
            f95[20][43] = 1.99 ;
            f95[20][44] = 1.99 ;
            f95[20][45] = 1.99 ;
            f95[20][46] = 1.99 ;
            f95[20][47] = 1.98 ;
            f95[20][48] = 1.98 ;
            f95[20][49] = 1.98 ;
            f95[21][1] = 4.33 ;
            f95[21][2] = 3.48 ;
            f95[21][3] = 3.07 ;
            f95[21][4] = 2.85 ;
            f95[21][5] = 2.68 ;
            f95[21][6] = 2.58 ;
            f95[21][7] = 2.49 ;
            f95[21][8] = 2.43 ;
            f95[21][9] = 2.37 ;
            f95[21][10] = 2.33 ;
            f95[21][11] = 2.28 ;
            f95[21][12] = 2.26 ;
            f95[21][13] = 2.22 ;
            f95[21][14] = 2.21 ;
            f95[21][15] = 2.18 ;
            f95[21][16] = 2.17 ;
            f95[21][17] = 2.14 ;
            f95[21][18] = 2.14 ;
            f95[21][19] = 2.11 ;
            f95[21][20] = 2.11 ;
            f95[21][21] = 2.09 ;
            f95[21][22] = 2.08 ;
            f95[21][23] = 2.07 ;
            f95[21][24] = 2.06 ;
            f95[21][25] = 2.06 ;
            f95[21][26] = 2.05 ;
            f95[21][27] = 2.04 ;
            f95[21][28] = 2.03 ;
            f95[21][29] = 2.03 ;
            f95[21][30] = 2.02 ;
            f95[21][31] = 2.02 ;
            f95[21][32] = 2.01 ;
            f95[21][33] = 2.0 ;
            f95[21][34] = 2.0 ;
            f95[21][35] = 1.99 ;
            f95[21][36] = 1.99 ;
            f95[21][37] = 1.99 ;
            f95[21][38] = 1.98 ;
            f95[21][39] = 1.98 ;
            f95[21][40] = 1.97 ;
            f95[21][41] = 1.97 ;
            f95[21][42] = 1.97 ;
            f95[21][43] = 1.97 ;
            f95[21][44] = 1.96 ;
            f95[21][45] = 1.96 ;
            f95[21][46] = 1.96 ;
            f95[21][47] = 1.95 ;
            f95[21][48] = 1.95 ;
            f95[21][49] = 1.95 ;
            f95[22][1] = 4.36 ;
            f95[22][2] = 3.45 ;
            f95[22][3] = 3.07 ;
            f95[22][4] = 2.83 ;
            f95[22][5] = 2.68 ;
            f95[22][6] = 2.56 ;
            f95[22][7] = 2.48 ;
            f95[22][8] = 2.41 ;
            f95[22][9] = 2.36 ;
            f95[22][10] = 2.31 ;
            f95[22][11] = 2.27 ;
            f95[22][12] = 2.24 ;
            f95[22][13] = 2.21 ;
            f95[22][14] = 2.18 ;
            f95[22][15] = 2.17 ;
            f95[22][16] = 2.14 ;
            f95[22][17] = 2.13 ;
            f95[22][18] = 2.11 ;
            f95[22][19] = 2.1 ;
            f95[22][20] = 2.08 ;
            f95[22][21] = 2.07 ;
            f95[22][22] = 2.06 ;
            f95[22][23] = 2.05 ;
            f95[22][24] = 2.04 ;
            f95[22][25] = 2.03 ;
            f95[22][26] = 2.02 ;
            f95[22][27] = 2.01 ;
            f95[22][28] = 2.01 ;
            f95[22][29] = 2.0 ;
            f95[22][30] = 1.99 ;
            f95[22][31] = 1.99 ;
            f95[22][32] = 1.98 ;
            f95[22][33] = 1.98 ;
            f95[22][34] = 1.97 ;
            f95[22][35] = 1.97 ;
            f95[22][36] = 1.96 ;
            f95[22][37] = 1.96 ;
            f95[22][38] = 1.96 ;
            f95[22][39] = 1.95 ;
            f95[22][40] = 1.95 ;
            f95[22][41] = 1.94 ;
            f95[22][42] = 1.94 ;
            f95[22][43] = 1.94 ;
            f95[22][44] = 1.94 ;
            f95[22][45] = 1.93 ;
            f95[22][46] = 1.93 ;
            f95[22][47] = 1.93 ;
            f95[22][48] = 1.92 ;
            f95[22][49] = 1.92 ;
            f95[23][1] = 4.29 ;
            f95[23][2] = 3.43 ;
            f95[23][3] = 3.02 ;
            f95[23][4] = 2.81 ;
            f95[23][5] = 2.64 ;
            f95[23][6] = 2.54 ;
            f95[23][7] = 2.44 ;
            f95[23][8] = 2.39 ;
            f95[23][9] = 2.32 ;
            f95[23][10] = 2.29 ;
            f95[23][11] = 2.24 ;
            f95[23][12] = 2.22 ;
            f95[23][13] = 2.18 ;
            f95[23][14] = 2.16 ;
            f95[23][15] = 2.13 ;
            f95[23][16] = 2.12 ;
            f95[23][17] = 2.09 ;
            f95[23][18] = 2.09 ;
            f95[23][19] = 2.06 ;
            f95[23][20] = 2.06 ;
            f95[23][21] = 2.04 ;
            f95[23][22] = 2.04 ;
            f95[23][23] = 2.02 ;
            f95[23][24] = 2.01 ;
            f95[23][25] = 2.01 ;
            f95[23][26] = 2.0 ;
            f95[23][27] = 1.99 ;
            f95[23][28] = 1.98 ;
            f95[23][29] = 1.98 ;
            f95[23][30] = 1.97 ;
            f95[23][31] = 1.97 ;
            f95[23][32] = 1.96 ;
            f95[23][33] = 1.95 ;
            f95[23][34] = 1.95 ;
            f95[23][35] = 1.94 ;
            f95[23][36] = 1.94 ;
            f95[23][37] = 1.94 ;
            f95[23][38] = 1.93 ;
            f95[23][39] = 1.93 ;
            f95[23][40] = 1.92 ;
            f95[23][41] = 1.92 ;
            f95[23][42] = 1.92 ;
            f95[23][43] = 1.91 ;
            f95[23][44] = 1.91 ;
            f95[23][45] = 1.91 ;
            f95[23][46] = 1.9 ;
            f95[23][47] = 1.9 ;
            f95[23][48] = 1.9 ;
            f95[23][49] = 1.9 ;
            f95[24][1] = 4.32 ;
            f95[24][2] = 3.41 ;
            f95[24][3] = 3.03 ;
            f95[24][4] = 2.79 ;
            f95[24][5] = 2.64 ;
            f95[24][6] = 2.52 ;
            f95[24][7] = 2.44 ;
            f95[24][8] = 2.37 ;
            f95[24][9] = 2.32 ;
            f95[24][10] = 2.26 ;
            f95[24][11] = 2.23 ;
            f95[24][12] = 2.19 ;
            f95[24][13] = 2.17 ;
            f95[24][14] = 2.14 ;
            f95[24][15] = 2.12 ;
            f95[24][16] = 2.1 ;
            f95[24][17] = 2.09 ;
            f95[24][18] = 2.06 ;
            f95[24][19] = 2.05 ;
            f95[24][20] = 2.04 ;
            f95[24][21] = 2.03 ;
            f95[24][22] = 2.01 ;
            f95[24][23] = 2.01 ;
            f95[24][24] = 1.99 ;
            f95[24][25] = 1.98 ;
            f95[24][26] = 1.98 ;
            f95[24][27] = 1.97 ;
            f95[24][28] = 1.96 ;
            f95[24][29] = 1.96 ;
            f95[24][30] = 1.95 ;
            f95[24][31] = 1.94 ;
            f95[24][32] = 1.94 ;
            f95[24][33] = 1.93 ;
            f95[24][34] = 1.93 ;
            f95[24][35] = 1.92 ;
            f95[24][36] = 1.92 ;
            f95[24][37] = 1.91 ;
            f95[24][38] = 1.91 ;
            f95[24][39] = 1.91 ;
            f95[24][40] = 1.9 ;
            f95[24][41] = 1.9 ;
            f95[24][42] = 1.9 ;
            f95[24][43] = 1.89 ;
            f95[24][44] = 1.89 ;
            f95[24][45] = 1.89 ;
            f95[24][46] = 1.88 ;
            f95[24][47] = 1.88 ;
            f95[24][48] = 1.88 ;
            f95[24][49] = 1.87 ;
            // Whether setF has already run or not, inverseF(0.95, 25, 3) returns 2.99; only the
            // first such call pays for building the whole table.
            f95[25][1] = 4.25 ;
            f95[25][2] = 3.4 ;
            f95[25][3] = 2.99 ;
            f95[25][4] = 2.77 ;
            f95[25][5] = 2.6 ;
            f95[25][6] = 2.5 ;
            f95[25][7] = 2.4 ;
            f95[25][8] = 2.35 ;
            f95[25][9] = 2.28 ;
            f95[25][10] = 2.25 ;
            f95[25][11] = 2.2 ;
            f95[25][12] = 2.18 ;
            f95[25][13] = 2.14 ;
            f95[25][14] = 2.12 ;
            f95[25][15] = 2.09 ;
            f95[25][16] = 2.08 ;
            f95[25][17] = 2.05 ;
            f95[25][18] = 2.05 ;
            f95[25][19] = 2.02 ;
            f95[25][20] = 2.02 ;
            f95[25][21] = 2.0 ;
            f95[25][22] = 2.0 ;
            f95[25][23] = 1.97 ;
            f95[25][24] = 1.98 ;
            f95[25][25] = 1.97 ;
            f95[25][26] = 1.96 ;
            f95[25][27] = 1.95 ;
            f95[25][28] = 1.94 ;
            f95[25][29] = 1.94 ;
            f95[25][30] = 1.93 ;
            f95[25][31] = 1.92 ;
            f95[25][32] = 1.92 ;
            f95[25][33] = 1.91 ;
            f95[25][34] = 1.91 ;
            f95[25][35] = 1.9 ;
            f95[25][36] = 1.9 ;
            f95[25][37] = 1.89 ;
            f95[25][38] = 1.89 ;
            f95[25][39] = 1.89 ;
            f95[25][40] = 1.88 ;
            f95[25][41] = 1.88 ;
            f95[25][42] = 1.87 ;
            f95[25][43] = 1.87 ;
            f95[25][44] = 1.87 ;
            f95[25][45] = 1.87 ;
            f95[25][46] = 1.86 ;
            f95[25][47] = 1.86 ;
            f95[25][48] = 1.86 ;
            f95[25][49] = 1.86 ;
            f95[26][1] = 4.28 ;
            f95[26][2] = 3.38 ;
            f95[26][3] = 3.0 ;
            f95[26][4] = 2.75 ;
            f95[26][5] = 2.61 ;
            f95[26][6] = 2.48 ;
            f95[26][7] = 2.41 ;
            f95[26][8] = 2.33 ;
            f95[26][9] = 2.28 ;
            f95[26][10] = 2.23 ;
            f95[26][11] = 2.2 ;
            f95[26][12] = 2.16 ;
            f95[26][13] = 2.14 ;
            f95[26][14] = 2.1 ;
            f95[26][15] = 2.09 ;
            f95[26][16] = 2.06 ;
            f95[26][17] = 2.05 ;
            f95[26][18] = 2.03 ;
            f95[26][19] = 2.02 ;
            f95[26][20] = 2.0 ;
            f95[26][21] = 1.99 ;
            f95[26][22] = 1.98 ;
            f95[26][23] = 1.97 ;
            f95[26][24] = 1.96 ;
            f95[26][25] = 1.95 ;
            f95[26][26] = 1.94 ;
            f95[26][27] = 1.93 ;
            f95[26][28] = 1.92 ;
            f95[26][29] = 1.92 ;
            f95[26][30] = 1.91 ;
            f95[26][31] = 1.9 ;
            f95[26][32] = 1.9 ;
            f95[26][33] = 1.89 ;
            f95[26][34] = 1.89 ;
            f95[26][35] = 1.88 ;
            f95[26][36] = 1.88 ;
            f95[26][37] = 1.87 ;
            f95[26][38] = 1.87 ;
            f95[26][39] = 1.87 ;
            f95[26][40] = 1.86 ;
            f95[26][41] = 1.86 ;
            f95[26][42] = 1.86 ;
            f95[26][43] = 1.85 ;
            f95[26][44] = 1.85 ;
            f95[26][45] = 1.85 ;
            f95[26][46] = 1.84 ;
            f95[26][47] = 1.84 ;
            f95[26][48] = 1.84 ;
            f95[26][49] = 1.84 ;
            f95[27][1] = 4.21 ;
            f95[27][2] = 3.37 ;
            f95[27][3] = 2.95 ;
            f95[27][4] = 2.74 ;
            f95[27][5] = 2.57 ;
            f95[27][6] = 2.47 ;
            f95[27][7] = 2.37 ;
            f95[27][8] = 2.32 ;
            f95[27][9] = 2.25 ;
            f95[27][10] = 2.22 ;
            f95[27][11] = 2.17 ;
            f95[27][12] = 2.15 ;
            f95[27][13] = 2.1 ;
            f95[27][14] = 2.09 ;
            f95[27][15] = 2.06 ;
            f95[27][16] = 2.05 ;
            f95[27][17] = 2.02 ;
            f95[27][18] = 2.02 ;
            f95[27][19] = 1.99 ;
            f95[27][20] = 1.99 ;
            f95[27][21] = 1.96 ;
            f95[27][22] = 1.96 ;
            f95[27][23] = 1.94 ;
            f95[27][24] = 1.94 ;
            f95[27][25] = 1.92 ;
            f95[27][26] = 1.93 ;
            f95[27][27] = 1.92 ;
            f95[27][28] = 1.91 ;
            f95[27][29] = 1.9 ;
            f95[27][30] = 1.89 ;
            f95[27][31] = 1.89 ;
            f95[27][32] = 1.88 ;
            f95[27][33] = 1.88 ;
            f95[27][34] = 1.87 ;
            f95[27][35] = 1.87 ;
            f95[27][36] = 1.86 ;
            f95[27][37] = 1.86 ;
            f95[27][38] = 1.85 ;
            f95[27][39] = 1.85 ;
            f95[27][40] = 1.85 ;
            f95[27][41] = 1.84 ;
            f95[27][42] = 1.84 ;
            f95[27][43] = 1.84 ;
            f95[27][44] = 1.83 ;
            f95[27][45] = 1.83 ;
            f95[27][46] = 1.83 ;
            f95[27][47] = 1.82 ;
            f95[27][48] = 1.82 ;
            f95[27][49] = 1.82 ;
            f95[28][1] = 4.26 ;
            f95[28][2] = 3.35 ;
            f95[28][3] = 2.97 ;
            f95[28][4] = 2.72 ;
            f95[28][5] = 2.58 ;
            f95[28][6] = 2.46 ;
            f95[28][7] = 2.38 ;
            f95[28][8] = 2.3 ;
            f95[28][9] = 2.25 ;
            f95[28][10] = 2.2 ;
            f95[28][11] = 2.17 ;
            f95[28][12] = 2.13 ;
            f95[28][13] = 2.11 ;
            f95[28][14] = 2.07 ;
            f95[28][15] = 2.06 ;
            f95[28][16] = 2.03 ;
            f95[28][17] = 2.02 ;
            f95[28][18] = 2.0 ;
            f95[28][19] = 1.99 ;
            f95[28][20] = 1.97 ;
            f95[28][21] = 1.96 ;
            f95[28][22] = 1.94 ;
            f95[28][23] = 1.94 ;
            f95[28][24] = 1.92 ;
            f95[28][25] = 1.92 ;
            f95[28][26] = 1.91 ;
            f95[28][27] = 1.9 ;
            f95[28][28] = 1.89 ;
            f95[28][29] = 1.88 ;
            f95[28][30] = 1.88 ;
            f95[28][31] = 1.87 ;
            f95[28][32] = 1.87 ;
            f95[28][33] = 1.86 ;
            f95[28][34] = 1.86 ;
            f95[28][35] = 1.85 ;
            f95[28][36] = 1.85 ;
            f95[28][37] = 1.84 ;
            f95[28][38] = 1.84 ;
            f95[28][39] = 1.83 ;
            f95[28][40] = 1.83 ;
            f95[28][41] = 1.83 ;
            f95[28][42] = 1.82 ;
            f95[28][43] = 1.82 ;
            f95[28][44] = 1.82 ;
            f95[28][45] = 1.81 ;
            f95[28][46] = 1.81 ;
            f95[28][47] = 1.81 ;
            f95[28][48] = 1.8 ;
            f95[28][49] = 1.8 ;
            f95[29][1] = 4.18 ;
            f95[29][2] = 3.34 ;
            f95[29][3] = 2.93 ;
            f95[29][4] = 2.71 ;
            f95[29][5] = 2.54 ;
            f95[29][6] = 2.44 ;
            f95[29][7] = 2.35 ;
            f95[29][8] = 2.29 ;
            f95[29][9] = 2.22 ;
            f95[29][10] = 2.19 ;
            f95[29][11] = 2.14 ;
            f95[29][12] = 2.12 ;
            f95[29][13] = 2.08 ;
            f95[29][14] = 2.06 ;
            f95[29][15] = 2.03 ;
            f95[29][16] = 2.02 ;
            f95[29][17] = 1.99 ;
            f95[29][18] = 1.99 ;
            f95[29][19] = 1.96 ;
            f95[29][20] = 1.96 ;
            f95[29][21] = 1.93 ;
            f95[29][22] = 1.93 ;
            f95[29][23] = 1.91 ;
            f95[29][24] = 1.91 ;
            f95[29][25] = 1.89 ;
            f95[29][26] = 1.9 ;
            f95[29][27] = 1.88 ;
            f95[29][28] = 1.88 ;
            f95[29][29] = 1.87 ;
            f95[29][30] = 1.86 ;
            f95[29][31] = 1.86 ;
            f95[29][32] = 1.85 ;
            f95[29][33] = 1.85 ;
            f95[29][34] = 1.84 ;
            f95[29][35] = 1.84 ;
            f95[29][36] = 1.83 ;
            f95[29][37] = 1.83 ;
            f95[29][38] = 1.82 ;
            f95[29][39] = 1.82 ;
            f95[29][40] = 1.82 ;
            f95[29][41] = 1.81 ;
            f95[29][42] = 1.81 ;
            f95[29][43] = 1.81 ;
            f95[29][44] = 1.8 ;
            f95[29][45] = 1.8 ;
            f95[29][46] = 1.8 ;
            f95[29][47] = 1.79 ;
            f95[29][48] = 1.79 ;
            f95[29][49] = 1.79 ;
            // f95[30][1] = 4.23 serves inverseF(0.95, 30, 1). At any other level that pair
            // integrates with v1 = 1, the only case whose end limit can rise above 100.
            f95[30][1] = 4.23 ;
            f95[30][2] = 3.33 ;
            f95[30][3] = 2.95 ;
            f95[30][4] = 2.7 ;
            f95[30][5] = 2.55 ;
            f95[30][6] = 2.43 ;
            f95[30][7] = 2.35 ;
            f95[30][8] = 2.28 ;
            f95[30][9] = 2.23 ;
            f95[30][10] = 2.17 ;
            f95[30][11] = 2.14 ;
            f95[30][12] = 2.1 ;
            f95[30][13] = 2.08 ;
            f95[30][14] = 2.05 ;
            f95[30][15] = 2.03 ;
            f95[30][16] = 2.0 ;
            f95[30][17] = 1.99 ;
            f95[30][18] = 1.97 ;
            f95[30][19] = 1.96 ;
            f95[30][20] = 1.94 ;
            f95[30][21] = 1.93 ;
            f95[30][22] = 1.92 ;
            f95[30][23] = 1.91 ;
            f95[30][24] = 1.9 ;
            f95[30][25] = 1.89 ;
            f95[30][26] = 1.88 ;
            f95[30][27] = 1.88 ;
            f95[30][28] = 1.86 ;
            f95[30][29] = 1.86 ;
            f95[30][30] = 1.85 ;
            f95[30][31] = 1.84 ;
            f95[30][32] = 1.84 ;
            f95[30][33] = 1.83 ;
            f95[30][34] = 1.83 ;
            f95[30][35] = 1.82 ;
            f95[30][36] = 1.82 ;
            f95[30][37] = 1.81 ;
            f95[30][38] = 1.81 ;
            f95[30][39] = 1.81 ;
            f95[30][40] = 1.8 ;
            f95[30][41] = 1.8 ;
            f95[30][42] = 1.79 ;
            f95[30][43] = 1.79 ;
            f95[30][44] = 1.79 ;
            f95[30][45] = 1.78 ;
            f95[30][46] = 1.78 ;
            f95[30][47] = 1.78 ;
            f95[30][48] = 1.78 ;
            f95[30][49] = 1.77 ;
            f95[31][1] = 4.16 ;
            f95[31][2] = 3.32 ;
            f95[31][3] = 2.9 ;
            f95[31][4] = 2.69 ;
            f95[31][5] = 2.52 ;
            f95[31][6] = 2.42 ;
            f95[31][7] = 2.32 ;
            f95[31][8] = 2.27 ;
            f95[31][9] = 2.2 ;
            f95[31][10] = 2.17 ;
            f95[31][11] = 2.11 ;
            f95[31][12] = 2.09 ;
            f95[31][13] = 2.05 ;
            f95[31][14] = 2.04 ;
            f95[31][15] = 2.0 ;
            f95[31][16] = 2.0 ;
            f95[31][17] = 1.96 ;
            f95[31][18] = 1.96 ;
            f95[31][19] = 1.93 ;
            f95[31][20] = 1.93 ;
            f95[31][21] = 1.91 ;
            f95[31][22] = 1.91 ;
            f95[31][23] = 1.89 ;
            f95[31][24] = 1.89 ;
            f95[31][25] = 1.87 ;
            f95[31][26] = 1.87 ;
            f95[31][27] = 1.85 ;
            f95[31][28] = 1.86 ;
            f95[31][29] = 1.83 ;
            f95[31][30] = 1.84 ;
            f95[31][31] = 1.83 ;
            f95[31][32] = 1.83 ;
            f95[31][33] = 1.82 ;
            f95[31][34] = 1.82 ;
            f95[31][35] = 1.81 ;
            f95[31][36] = 1.81 ;
            f95[31][37] = 1.8 ;
            f95[31][38] = 1.8 ;
            f95[31][39] = 1.79 ;
            f95[31][40] = 1.79 ;
            f95[31][41] = 1.79 ;
            f95[31][42] = 1.78 ;
            f95[31][43] = 1.78 ;
            f95[31][44] = 1.77 ;
            f95[31][45] = 1.77 ;
            f95[31][46] = 1.77 ;
            f95[31][47] = 1.77 ;
            f95[31][48] = 1.76 ;
            f95[31][49] = 1.76 ;
            f95[32][1] = 4.21 ;
            f95[32][2] = 3.3 ;
            f95[32][3] = 2.93 ;
            f95[32][4] = 2.68 ;
            f95[32][5] = 2.53 ;
            f95[32][6] = 2.41 ;
            f95[32][7] = 2.33 ;
            f95[32][8] = 2.25 ;
            f95[32][9] = 2.21 ;
            f95[32][10] = 2.15 ;
            f95[32][11] = 2.12 ;
            f95[32][12] = 2.08 ;
            f95[32][13] = 2.06 ;
            f95[32][14] = 2.02 ;
            f95[32][15] = 2.01 ;
            f95[32][16] = 1.98 ;
            f95[32][17] = 1.97 ;
            f95[32][18] = 1.95 ;
            f95[32][19] = 1.94 ;
            f95[32][20] = 1.92 ;
            f95[32][21] = 1.91 ;
            f95[32][22] = 1.89 ;
            f95[32][23] = 1.89 ;
            f95[32][24] = 1.87 ;
            f95[32][25] = 1.87 ;
            f95[32][26] = 1.86 ;
            f95[32][27] = 1.85 ;
            f95[32][28] = 1.84 ;
            f95[32][29] = 1.84 ;
            f95[32][30] = 1.83 ;
            f95[32][31] = 1.83 ;
            f95[32][32] = 1.81 ;
            f95[32][33] = 1.81 ;
            f95[32][34] = 1.8 ;
            f95[32][35] = 1.8 ;
            f95[32][36] = 1.79 ;
            f95[32][37] = 1.79 ;
            f95[32][38] = 1.78 ;
            f95[32][39] = 1.78 ;
            f95[32][40] = 1.78 ;
            f95[32][41] = 1.77 ;
            f95[32][42] = 1.77 ;
            f95[32][43] = 1.77 ;
            f95[32][44] = 1.76 ;
            f95[32][45] = 1.76 ;
            f95[32][46] = 1.76 ;
            f95[32][47] = 1.75 ;
            f95[32][48] = 1.75 ;
            f95[32][49] = 1.75 ;
            f95[33][1] = 4.14 ;
            f95[33][2] = 3.3 ;
            f95[33][3] = 2.88 ;
            f95[33][4] = 2.67 ;
            f95[33][5] = 2.5 ;
            f95[33][6] = 2.4 ;
            f95[33][7] = 2.3 ;
            f95[33][8] = 2.25 ;
            f95[33][9] = 2.18 ;
            f95[33][10] = 2.14 ;
            f95[33][11] = 2.09 ;
            f95[33][12] = 2.07 ;
            f95[33][13] = 2.03 ;
            f95[33][14] = 2.02 ;
            f95[33][15] = 1.98 ;
            f95[33][16] = 1.97 ;
            f95[33][17] = 1.94 ;
            f95[33][18] = 1.94 ;
            f95[33][19] = 1.91 ;
            f95[33][20] = 1.91 ;
            f95[33][21] = 1.89 ;
            f95[33][22] = 1.89 ;
            f95[33][23] = 1.86 ;
            f95[33][24] = 1.87 ;
            f95[33][25] = 1.84 ;
            f95[33][26] = 1.85 ;
            f95[33][27] = 1.83 ;
            f95[33][28] = 1.83 ;
            f95[33][29] = 1.81 ;
            f95[33][30] = 1.82 ;
            f95[33][31] = 1.8 ;
            f95[33][32] = 1.81 ;
            f95[33][33] = 1.8 ;
            f95[33][34] = 1.79 ;
            f95[33][35] = 1.79 ;
            f95[33][36] = 1.78 ;
            f95[33][37] = 1.78 ;
            f95[33][38] = 1.77 ;
            f95[33][39] = 1.77 ;
            f95[33][40] = 1.77 ;
            f95[33][41] = 1.76 ;
            f95[33][42] = 1.76 ;
            f95[33][43] = 1.76 ;
            f95[33][44] = 1.75 ;
            f95[33][45] = 1.75 ;
            f95[33][46] = 1.74 ;
            f95[33][47] = 1.74 ;
            f95[33][48] = 1.74 ;
            f95[33][49] = 1.74 ;
            f95[34][1] = 4.19 ;
            f95[34][2] = 3.29 ;
            f95[34][3] = 2.91 ;
            f95[34][4] = 2.66 ;
            f95[34][5] = 2.51 ;
            f95[34][6] = 2.39 ;
            f95[34][7] = 2.31 ;
            f95[34][8] = 2.24 ;
            f95[34][9] = 2.19 ;
            f95[34][10] = 2.13 ;
            f95[34][11] = 2.1 ;
            f95[34][12] = 2.06 ;
            f95[34][13] = 2.04 ;
            f95[34][14] = 2.0 ;
            f95[34][15] = 1.99 ;
            f95[34][16] = 1.96 ;
            f95[34][17] = 1.95 ;
            f95[34][18] = 1.93 ;
            f95[34][19] = 1.92 ;
            f95[34][20] = 1.9 ;
            f95[34][21] = 1.89 ;
            f95[34][22] = 1.87 ;
            f95[34][23] = 1.87 ;
            f95[34][24] = 1.85 ;
            f95[34][25] = 1.85 ;
            f95[34][26] = 1.83 ;
            f95[34][27] = 1.83 ;
            f95[34][28] = 1.82 ;
            f95[34][29] = 1.82 ;
            f95[34][30] = 1.81 ;
            f95[34][31] = 1.8 ;
            f95[34][32] = 1.79 ;
            f95[34][33] = 1.79 ;
            f95[34][34] = 1.78 ;
            f95[34][35] = 1.78 ;
            f95[34][36] = 1.77 ;
            f95[34][37] = 1.77 ;
            f95[34][38] = 1.76 ;
            f95[34][39] = 1.76 ;
            f95[34][40] = 1.76 ;
            f95[34][41] = 1.75 ;
            f95[34][42] = 1.75 ;
            f95[34][43] = 1.74 ;
            f95[34][44] = 1.74 ;
            f95[34][45] = 1.74 ;
            f95[34][46] = 1.73 ;
            f95[34][47] = 1.73 ;
            f95[34][48] = 1.73 ;
            f95[34][49] = 1.73 ;
            f95[35][1] = 4.12 ;
            f95[35][2] = 3.28 ;
            f95[35][3] = 2.87 ;
            f95[35][4] = 2.65 ;
            f95[35][5] = 2.48 ;
            f95[35][6] = 2.38 ;
            f95[35][7] = 2.28 ;
            f95[35][8] = 2.23 ;
            f95[35][9] = 2.16 ;
            f95[35][10] = 2.13 ;
            f95[35][11] = 2.07 ;
            f95[35][12] = 2.05 ;
            f95[35][13] = 2.01 ;
            f95[35][14] = 2.0 ;
            f95[35][15] = 1.96 ;
            f95[35][16] = 1.96 ;
            f95[35][17] = 1.92 ;
            f95[35][18] = 1.92 ;
            f95[35][19] = 1.89 ;
            f95[35][20] = 1.89 ;
            f95[35][21] = 1.87 ;
            f95[35][22] = 1.87 ;
            f95[35][23] = 1.84 ;
            f95[35][24] = 1.85 ;
            f95[35][25] = 1.82 ;
            f95[35][26] = 1.83 ;
            f95[35][27] = 1.81 ;
            f95[35][28] = 1.81 ;
            f95[35][29] = 1.79 ;
            f95[35][30] = 1.8 ;
            f95[35][31] = 1.78 ;
            f95[35][32] = 1.79 ;
            f95[35][33] = 1.77 ;
            f95[35][34] = 1.78 ;
            f95[35][35] = 1.77 ;
            f95[35][36] = 1.76 ;
            f95[35][37] = 1.76 ;
            f95[35][38] = 1.75 ;
            f95[35][39] = 1.75 ;
            f95[35][40] = 1.74 ;
            f95[35][41] = 1.74 ;
            f95[35][42] = 1.74 ;
            f95[35][43] = 1.73 ;
            f95[35][44] = 1.73 ;
            f95[35][45] = 1.73 ;
            f95[35][46] = 1.72 ;
            f95[35][47] = 1.72 ;
            f95[35][48] = 1.72 ;
            f95[35][49] = 1.72 ;
            f95[36][1] = 4.18 ;
            f95[36][2] = 3.27 ;
            f95[36][3] = 2.89 ;
            f95[36][4] = 2.64 ;
            f95[36][5] = 2.5 ;
            f95[36][6] = 2.37 ;
            f95[36][7] = 2.3 ;
            f95[36][8] = 2.22 ;
            f95[36][9] = 2.17 ;
            f95[36][10] = 2.12 ;
            f95[36][11] = 2.08 ;
            f95[36][12] = 2.04 ;
            f95[36][13] = 2.02 ;
            f95[36][14] = 1.99 ;
            f95[36][15] = 1.97 ;
            f95[36][16] = 1.94 ;
            f95[36][17] = 1.93 ;
            f95[36][18] = 1.91 ;
            f95[36][19] = 1.9 ;
            f95[36][20] = 1.88 ;
            f95[36][21] = 1.87 ;
            f95[36][22] = 1.86 ;
            f95[36][23] = 1.85 ;
            f95[36][24] = 1.83 ;
            f95[36][25] = 1.83 ;
            f95[36][26] = 1.82 ;
            f95[36][27] = 1.81 ;
            f95[36][28] = 1.8 ;
            f95[36][29] = 1.8 ;
            f95[36][30] = 1.79 ;
            f95[36][31] = 1.79 ;
            f95[36][32] = 1.77 ;
            f95[36][33] = 1.77 ;
            f95[36][34] = 1.76 ;
            f95[36][35] = 1.76 ;
            f95[36][36] = 1.75 ;
            f95[36][37] = 1.75 ;
            f95[36][38] = 1.74 ;
            f95[36][39] = 1.74 ;
            f95[36][40] = 1.74 ;
            f95[36][41] = 1.73 ;
            f95[36][42] = 1.73 ;
            f95[36][43] = 1.72 ;
            f95[36][44] = 1.72 ;
            f95[36][45] = 1.72 ;
            f95[36][46] = 1.71 ;
            f95[36][47] = 1.71 ;
            f95[36][48] = 1.71 ;
            f95[36][49] = 1.71 ;
            f95[37][1] = 4.1 ;
            f95[37][2] = 3.26 ;
            f95[37][3] = 2.85 ;
            f95[37][4] = 2.64 ;
            f95[37][5] = 2.47 ;
            f95[37][6] = 2.37 ;
            f95[37][7] = 2.27 ;
            f95[37][8] = 2.21 ;
            f95[37][9] = 2.14 ;
            f95[37][10] = 2.11 ;
            f95[37][11] = 2.06 ;
            f95[37][12] = 2.04 ;
            f95[37][13] = 1.99 ;
            f95[37][14] = 1.98 ;
            f95[37][15] = 1.95 ;
            f95[37][16] = 1.94 ;
            f95[37][17] = 1.91 ;
            f95[37][18] = 1.9 ;
            f95[37][19] = 1.88 ;
            f95[37][20] = 1.87 ;
            f95[37][21] = 1.85 ;
            f95[37][22] = 1.85 ;
            f95[37][23] = 1.83 ;
            f95[37][24] = 1.83 ;
            f95[37][25] = 1.81 ;
            f95[37][26] = 1.81 ;
            f95[37][27] = 1.79 ;
            f95[37][28] = 1.8 ;
            f95[37][29] = 1.77 ;
            f95[37][30] = 1.78 ;
            f95[37][31] = 1.76 ;
            f95[37][32] = 1.77 ;
            f95[37][33] = 1.75 ;
            f95[37][34] = 1.76 ;
            f95[37][35] = 1.74 ;
            f95[37][36] = 1.75 ;
            f95[37][37] = 1.74 ;
            f95[37][38] = 1.73 ;
            f95[37][39] = 1.73 ;
            f95[37][40] = 1.73 ;
            f95[37][41] = 1.72 ;
            f95[37][42] = 1.72 ;
            f95[37][43] = 1.72 ;
            f95[37][44] = 1.71 ;
            f95[37][45] = 1.71 ;
            f95[37][46] = 1.71 ;
            f95[37][47] = 1.7 ;
            f95[37][48] = 1.7 ;
            f95[37][49] = 1.7 ;
            f95[38][1] = 4.16 ;
            f95[38][2] = 3.25 ;
            f95[38][3] = 2.88 ;
            f95[38][4] = 2.63 ;
            f95[38][5] = 2.48 ;
            f95[38][6] = 2.36 ;
            f95[38][7] = 2.28 ;
            f95[38][8] = 2.2 ;
            f95[38][9] = 2.16 ;
            f95[38][10] = 2.1 ;
            f95[38][11] = 2.07 ;
            f95[38][12] = 2.03 ;
            f95[38][13] = 2.01 ;
            f95[38][14] = 1.97 ;
            f95[38][15] = 1.96 ;
            f95[38][16] = 1.93 ;
            f95[38][17] = 1.92 ;
            f95[38][18] = 1.89 ;
            f95[38][19] = 1.88 ;
            f95[38][20] = 1.86 ;
            f95[38][21] = 1.86 ;
            f95[38][22] = 1.84 ;
            f95[38][23] = 1.83 ;
            f95[38][24] = 1.82 ;
            f95[38][25] = 1.81 ;
            f95[38][26] = 1.8 ;
            f95[38][27] = 1.8 ;
            f95[38][28] = 1.78 ;
            f95[38][29] = 1.78 ;
            f95[38][30] = 1.77 ;
            f95[38][31] = 1.77 ;
            f95[38][32] = 1.76 ;
            f95[38][33] = 1.76 ;
            f95[38][34] = 1.75 ;
            f95[38][35] = 1.75 ;
            f95[38][36] = 1.74 ;
            f95[38][37] = 1.74 ;
            f95[38][38] = 1.73 ;
            f95[38][39] = 1.72 ;
            f95[38][40] = 1.72 ;
            f95[38][41] = 1.71 ;
            f95[38][42] = 1.71 ;
            f95[38][43] = 1.71 ;
            f95[38][44] = 1.7 ;
            f95[38][45] = 1.7 ;
            f95[38][46] = 1.7 ;
            f95[38][47] = 1.69 ;
            f95[38][48] = 1.69 ;
            f95[38][49] = 1.69 ;
            f95[39][1] = 4.08 ;
            f95[39][2] = 3.25 ;
            f95[39][3] = 2.84 ;
            f95[39][4] = 2.62 ;
            f95[39][5] = 2.45 ;
            f95[39][6] = 2.35 ;
            f95[39][7] = 2.25 ;
            f95[39][8] = 2.2 ;
            f95[39][9] = 2.13 ;
            f95[39][10] = 2.1 ;
            f95[39][11] = 2.04 ;
            f95[39][12] = 2.02 ;
            f95[39][13] = 1.98 ;
            f95[39][14] = 1.97 ;
            f95[39][15] = 1.93 ;
            f95[39][16] = 1.92 ;
            f95[39][17] = 1.89 ;
            f95[39][18] = 1.89 ;
            f95[39][19] = 1.86 ;
            f95[39][20] = 1.86 ;
            f95[39][21] = 1.83 ;
            f95[39][22] = 1.83 ;
            f95[39][23] = 1.81 ;
            f95[39][24] = 1.81 ;
            f95[39][25] = 1.79 ;
            f95[39][26] = 1.8 ;
            f95[39][27] = 1.77 ;
            f95[39][28] = 1.78 ;
            f95[39][29] = 1.76 ;
            f95[39][30] = 1.77 ;
            f95[39][31] = 1.75 ;
            f95[39][32] = 1.75 ;
            f95[39][33] = 1.73 ;
            f95[39][34] = 1.74 ;
            f95[39][35] = 1.72 ;
            f95[39][36] = 1.73 ;
            f95[39][37] = 1.71 ;
            f95[39][38] = 1.72 ;
            f95[39][39] = 1.72 ;
            f95[39][40] = 1.71 ;
            f95[39][41] = 1.71 ;
            f95[39][42] = 1.7 ;
            f95[39][43] = 1.7 ;
            f95[39][44] = 1.7 ;
            f95[39][45] = 1.69 ;
            f95[39][46] = 1.69 ;
            f95[39][47] = 1.69 ;
            f95[39][48] = 1.68 ;
            f95[39][49] = 1.68 ;
            // inverseF(0.95, 40, 60) misses the table. Because 40 ≤ 60 it integrates the swapped
            // pair at ans 0.05, with step 1e-8·100 = 1e-6, and then inverts.
            f95[40][1] = 4.15 ;
            f95[40][2] = 3.24 ;
            f95[40][3] = 2.87 ;
            f95[40][4] = 2.62 ;
            f95[40][5] = 2.47 ;
            f95[40][6] = 2.35 ;
            f95[40][7] = 2.27 ;
            f95[40][8] = 2.19 ;
            f95[40][9] = 2.14 ;
            f95[40][10] = 2.09 ;
            f95[40][11] = 2.06 ;
            f95[40][12] = 2.01 ;
            f95[40][13] = 1.99 ;
            f95[40][14] = 1.96 ;
            f95[40][15] = 1.94 ;
            f95[40][16] = 1.91 ;
            f95[40][17] = 1.9 ;
            f95[40][18] = 1.88 ;
            f95[40][19] = 1.87 ;
            f95[40][20] = 1.85 ;
            f95[40][21] = 1.84 ;
            f95[40][22] = 1.82 ;
            f95[40][23] = 1.82 ;
            f95[40][24] = 1.8 ;
            f95[40][25] = 1.8 ;
            f95[40][26] = 1.78 ;
            f95[40][27] = 1.78 ;
            f95[40][28] = 1.77 ;
            f95[40][29] = 1.77 ;
            f95[40][30] = 1.75 ;
            f95[40][31] = 1.75 ;
            f95[40][32] = 1.74 ;
            f95[40][33] = 1.74 ;
            f95[40][34] = 1.73 ;
            f95[40][35] = 1.73 ;
            f95[40][36] = 1.72 ;
            f95[40][37] = 1.72 ;
            f95[40][38] = 1.71 ;
            f95[40][39] = 1.71 ;
            f95[40][40] = 1.7 ;
            f95[40][41] = 1.7 ;
            f95[40][42] = 1.7 ;
            f95[40][43] = 1.69 ;
            f95[40][44] = 1.69 ;
            f95[40][45] = 1.68 ;
            f95[40][46] = 1.68 ;
            f95[40][47] = 1.68 ;
            f95[40][48] = 1.68 ;
            f95[40][49] = 1.67 ;
            f95[41][1] = 4.07 ;
            f95[41][2] = 3.24 ;
            f95[41][3] = 2.82 ;
            f95[41][4] = 2.61 ;
            f95[41][5] = 2.44 ;
            f95[41][6] = 2.34 ;
            f95[41][7] = 2.24 ;
            f95[41][8] = 2.19 ;
            f95[41][9] = 2.12 ;
            f95[41][10] = 2.08 ;
            f95[41][11] = 2.03 ;
            f95[41][12] = 2.01 ;
            f95[41][13] = 1.97 ;
            f95[41][14] = 1.95 ;
            f95[41][15] = 1.92 ;
            f95[41][16] = 1.91 ;
            f95[41][17] = 1.88 ;
            f95[41][18] = 1.87 ;
            f95[41][19] = 1.85 ;
            f95[41][20] = 1.85 ;
            f95[41][21] = 1.82 ;
            f95[41][22] = 1.82 ;
            f95[41][23] = 1.8 ;
            f95[41][24] = 1.8 ;
            f95[41][25] = 1.78 ;
            f95[41][26] = 1.78 ;
            f95[41][27] = 1.76 ;
            f95[41][28] = 1.77 ;
            f95[41][29] = 1.74 ;
            f95[41][30] = 1.75 ;
            f95[41][31] = 1.73 ;
            f95[41][32] = 1.74 ;
            f95[41][33] = 1.72 ;
            f95[41][34] = 1.73 ;
            f95[41][35] = 1.71 ;
            f95[41][36] = 1.72 ;
            f95[41][37] = 1.7 ;
            f95[41][38] = 1.71 ;
            f95[41][39] = 1.69 ;
            f95[41][40] = 1.7 ;
            f95[41][41] = 1.69 ;
            f95[41][42] = 1.69 ;
            f95[41][43] = 1.68 ;
            f95[41][44] = 1.68 ;
            f95[41][45] = 1.68 ;
            f95[41][46] = 1.67 ;
            f95[41][47] = 1.67 ;
            f95[41][48] = 1.67 ;
            f95[41][49] = 1.67 ;
            f95[42][1] = 4.14 ;
            f95[42][2] = 3.23 ;
            f95[42][3] = 2.85 ;
            f95[42][4] = 2.6 ;
            f95[42][5] = 2.46 ;
            f95[42][6] = 2.33 ;
            f95[42][7] = 2.26 ;
            f95[42][8] = 2.18 ;
            f95[42][9] = 2.13 ;
            f95[42][10] = 2.07 ;
            f95[42][11] = 2.04 ;
            f95[42][12] = 2.0 ;
            f95[42][13] = 1.98 ;
            f95[42][14] = 1.95 ;
            f95[42][15] = 1.93 ;
            f95[42][16] = 1.9 ;
            f95[42][17] = 1.89 ;
            f95[42][18] = 1.87 ;
            f95[42][19] = 1.86 ;
            f95[42][20] = 1.84 ;
            f95[42][21] = 1.83 ;
            f95[42][22] = 1.81 ;
            f95[42][23] = 1.81 ;
            f95[42][24] = 1.79 ;
            f95[42][25] = 1.79 ;
            f95[42][26] = 1.77 ;
            f95[42][27] = 1.77 ;
            f95[42][28] = 1.76 ;
            f95[42][29] = 1.75 ;
            f95[42][30] = 1.74 ;
            f95[42][31] = 1.74 ;
            f95[42][32] = 1.73 ;
            f95[42][33] = 1.73 ;
            f95[42][34] = 1.72 ;
            f95[42][35] = 1.72 ;
            f95[42][36] = 1.71 ;
            f95[42][37] = 1.71 ;
            f95[42][38] = 1.7 ;
            f95[42][39] = 1.7 ;
            f95[42][40] = 1.69 ;
            f95[42][41] = 1.69 ;
            f95[42][42] = 1.68 ;
            f95[42][43] = 1.68 ;
            f95[42][44] = 1.67 ;
            f95[42][45] = 1.67 ;
            f95[42][46] = 1.67 ;
            f95[42][47] = 1.66 ;
            f95[42][48] = 1.66 ;
            f95[42][49] = 1.66 ;
            f95[43][1] = 4.06 ;
            f95[43][2] = 3.23 ;
            f95[43][3] = 2.81 ;
            f95[43][4] = 2.6 ;
            f95[43][5] = 2.43 ;
            f95[43][6] = 2.33 ;
            f95[43][7] = 2.23 ;
            f95[43][8] = 2.17 ;
            f95[43][9] = 2.1 ;
            f95[43][10] = 2.07 ;
            f95[43][11] = 2.02 ;
            f95[43][12] = 2.0 ;
            f95[43][13] = 1.95 ;
            f95[43][14] = 1.94 ;
            f95[43][15] = 1.91 ;
            f95[43][16] = 1.9 ;
            f95[43][17] = 1.87 ;
            f95[43][18] = 1.86 ;
            f95[43][19] = 1.83 ;
            f95[43][20] = 1.83 ;
            f95[43][21] = 1.81 ;
            f95[43][22] = 1.81 ;
            f95[43][23] = 1.78 ;
            f95[43][24] = 1.79 ;
            f95[43][25] = 1.76 ;
            f95[43][26] = 1.77 ;
            f95[43][27] = 1.75 ;
            f95[43][28] = 1.75 ;
            f95[43][29] = 1.73 ;
            f95[43][30] = 1.74 ;
            f95[43][31] = 1.72 ;
            f95[43][32] = 1.73 ;
            f95[43][33] = 1.71 ;
            f95[43][34] = 1.71 ;
            f95[43][35] = 1.69 ;
            f95[43][36] = 1.7 ;
            f95[43][37] = 1.68 ;
            f95[43][38] = 1.7 ;
            f95[43][39] = 1.68 ;
            f95[43][40] = 1.69 ;
            f95[43][41] = 1.67 ;
            f95[43][42] = 1.68 ;
            f95[43][43] = 1.67 ;
            f95[43][44] = 1.67 ;
            f95[43][45] = 1.66 ;
            f95[43][46] = 1.66 ;
            f95[43][47] = 1.66 ;
            f95[43][48] = 1.65 ;
            f95[43][49] = 1.65 ;
            f95[44][1] = 4.13 ;
            f95[44][2] = 3.22 ;
            f95[44][3] = 2.85 ;
            f95[44][4] = 2.59 ;
            f95[44][5] = 2.45 ;
            f95[44][6] = 2.32 ;
            f95[44][7] = 2.25 ;
            f95[44][8] = 2.17 ;
            f95[44][9] = 2.12 ;
            f95[44][10] = 2.06 ;
            f95[44][11] = 2.03 ;
            f95[44][12] = 1.99 ;
            f95[44][13] = 1.97 ;
            f95[44][14] = 1.93 ;
            f95[44][15] = 1.92 ;
            f95[44][16] = 1.89 ;
            f95[44][17] = 1.88 ;
            f95[44][18] = 1.85 ;
            f95[44][19] = 1.84 ;
            f95[44][20] = 1.82 ;
            f95[44][21] = 1.82 ;
            f95[44][22] = 1.8 ;
            f95[44][23] = 1.79 ;
            f95[44][24] = 1.78 ;
            f95[44][25] = 1.77 ;
            f95[44][26] = 1.76 ;
            f95[44][27] = 1.76 ;
            f95[44][28] = 1.74 ;
            f95[44][29] = 1.74 ;
            f95[44][30] = 1.73 ;
            f95[44][31] = 1.73 ;
            f95[44][32] = 1.72 ;
            f95[44][33] = 1.72 ;
            f95[44][34] = 1.7 ;
            f95[44][35] = 1.7 ;
            f95[44][36] = 1.69 ;
            f95[44][37] = 1.69 ;
            f95[44][38] = 1.68 ;
            f95[44][39] = 1.69 ;
            f95[44][40] = 1.68 ;
            f95[44][41] = 1.68 ;
            f95[44][42] = 1.67 ;
            f95[44][43] = 1.67 ;
            f95[44][44] = 1.66 ;
            f95[44][45] = 1.66 ;
            f95[44][46] = 1.65 ;
            f95[44][47] = 1.65 ;
            f95[44][48] = 1.65 ;
            f95[44][49] = 1.65 ;
            f95[45][1] = 4.04 ;
            f95[45][2] = 3.22 ;
            f95[45][3] = 2.8 ;
            f95[45][4] = 2.59 ;
            f95[45][5] = 2.42 ;
            f95[45][6] = 2.32 ;
            f95[45][7] = 2.22 ;
            f95[45][8] = 2.16 ;
            f95[45][9] = 2.09 ;
            f95[45][10] = 2.06 ;
            f95[45][11] = 2.01 ;
            f95[45][12] = 1.99 ;
            f95[45][13] = 1.94 ;
            f95[45][14] = 1.93 ;
            f95[45][15] = 1.89 ;
            f95[45][16] = 1.89 ;
            f95[45][17] = 1.85 ;
            f95[45][18] = 1.85 ;
            f95[45][19] = 1.82 ;
            f95[45][20] = 1.82 ;
            f95[45][21] = 1.8 ;
            f95[45][22] = 1.8 ;
            f95[45][23] = 1.77 ;
            f95[45][24] = 1.78 ;
            f95[45][25] = 1.75 ;
            f95[45][26] = 1.76 ;
            f95[45][27] = 1.73 ;
            f95[45][28] = 1.74 ;
            f95[45][29] = 1.72 ;
            f95[45][30] = 1.73 ;
            f95[45][31] = 1.71 ;
            f95[45][32] = 1.71 ;
            f95[45][33] = 1.69 ;
            f95[45][34] = 1.7 ;
            f95[45][35] = 1.68 ;
            f95[45][36] = 1.69 ;
            f95[45][37] = 1.67 ;
            f95[45][38] = 1.68 ;
            f95[45][39] = 1.66 ;
            f95[45][40] = 1.67 ;
            f95[45][41] = 1.66 ;
            f95[45][42] = 1.67 ;
            f95[45][43] = 1.65 ;
            f95[45][44] = 1.66 ;
            f95[45][45] = 1.65 ;
            f95[45][46] = 1.65 ;
            f95[45][47] = 1.65 ;
            f95[45][48] = 1.64 ;
            f95[45][49] = 1.64 ;
            f95[46][1] = 4.12 ;
            f95[46][2] = 3.21 ;
            f95[46][3] = 2.84 ;
            f95[46][4] = 2.58 ;
            f95[46][5] = 2.44 ;
            f95[46][6] = 2.31 ;
            f95[46][7] = 2.24 ;
            f95[46][8] = 2.16 ;
            f95[46][9] = 2.11 ;
            f95[46][10] = 2.05 ;
            f95[46][11] = 2.02 ;
            f95[46][12] = 1.98 ;
            f95[46][13] = 1.96 ;
            f95[46][14] = 1.92 ;
            f95[46][15] = 1.91 ;
            f95[46][16] = 1.88 ;
            f95[46][17] = 1.87 ;
            f95[46][18] = 1.84 ;
            f95[46][19] = 1.83 ;
            f95[46][20] = 1.81 ;
            f95[46][21] = 1.81 ;
            f95[46][22] = 1.79 ;
            f95[46][23] = 1.78 ;
            f95[46][24] = 1.77 ;
            f95[46][25] = 1.76 ;
            f95[46][26] = 1.75 ;
            f95[46][27] = 1.75 ;
            f95[46][28] = 1.73 ;
            f95[46][29] = 1.73 ;
            f95[46][30] = 1.72 ;
            f95[46][31] = 1.72 ;
            f95[46][32] = 1.7 ;
            f95[46][33] = 1.7 ;
            f95[46][34] = 1.69 ;
            f95[46][35] = 1.69 ;
            f95[46][36] = 1.68 ;
            f95[46][37] = 1.68 ;
            f95[46][38] = 1.67 ;
            f95[46][39] = 1.67 ;
            f95[46][40] = 1.66 ;
            f95[46][41] = 1.67 ;
            f95[46][42] = 1.66 ;
            f95[46][43] = 1.66 ;
            f95[46][44] = 1.65 ;
            f95[46][45] = 1.65 ;
            f95[46][46] = 1.64 ;
            f95[46][47] = 1.64 ;
            f95[46][48] = 1.64 ;
            f95[46][49] = 1.63 ;
            f95[47][1] = 4.03 ;
            f95[47][2] = 3.21 ;
            f95[47][3] = 2.79 ;
            f95[47][4] = 2.58 ;
            f95[47][5] = 2.41 ;
            f95[47][6] = 2.31 ;
            f95[47][7] = 2.21 ;
            f95[47][8] = 2.15 ;
            f95[47][9] = 2.08 ;
            f95[47][10] = 2.05 ;
            f95[47][11] = 2.0 ;
            f95[47][12] = 1.98 ;
            f95[47][13] = 1.93 ;
            f95[47][14] = 1.92 ;
            f95[47][15] = 1.88 ;
            f95[47][16] = 1.88 ;
            f95[47][17] = 1.84 ;
            f95[47][18] = 1.84 ;
            f95[47][19] = 1.81 ;
            f95[47][20] = 1.81 ;
            f95[47][21] = 1.78 ;
            f95[47][22] = 1.79 ;
            f95[47][23] = 1.76 ;
            f95[47][24] = 1.76 ;
            f95[47][25] = 1.74 ;
            f95[47][26] = 1.75 ;
            f95[47][27] = 1.72 ;
            f95[47][28] = 1.73 ;
            f95[47][29] = 1.71 ;
            f95[47][30] = 1.72 ;
            f95[47][31] = 1.69 ;
            f95[47][32] = 1.7 ;
            f95[47][33] = 1.68 ;
            f95[47][34] = 1.69 ;
            f95[47][35] = 1.67 ;
            f95[47][36] = 1.68 ;
            f95[47][37] = 1.66 ;
            f95[47][38] = 1.67 ;
            f95[47][39] = 1.65 ;
            f95[47][40] = 1.66 ;
            f95[47][41] = 1.64 ;
            f95[47][42] = 1.66 ;
            f95[47][43] = 1.64 ;
            f95[47][44] = 1.65 ;
            f95[47][45] = 1.63 ;
            f95[47][46] = 1.64 ;
            f95[47][47] = 1.63 ;
            f95[47][48] = 1.63 ;
            f95[47][49] = 1.63 ;
            f95[48][1] = 4.12 ;
            f95[48][2] = 3.2 ;
            f95[48][3] = 2.83 ;
            f95[48][4] = 2.58 ;
            f95[48][5] = 2.43 ;
            f95[48][6] = 2.3 ;
            f95[48][7] = 2.23 ;
            f95[48][8] = 2.15 ;
            f95[48][9] = 2.1 ;
            f95[48][10] = 2.04 ;
            f95[48][11] = 2.01 ;
            f95[48][12] = 1.97 ;
            f95[48][13] = 1.95 ;
            f95[48][14] = 1.91 ;
            f95[48][15] = 1.9 ;
            f95[48][16] = 1.87 ;
            f95[48][17] = 1.86 ;
            f95[48][18] = 1.83 ;
            f95[48][19] = 1.82 ;
            f95[48][20] = 1.8 ;
            f95[48][21] = 1.8 ;
            f95[48][22] = 1.78 ;
            f95[48][23] = 1.77 ;
            f95[48][24] = 1.76 ;
            f95[48][25] = 1.75 ;
            f95[48][26] = 1.74 ;
            f95[48][27] = 1.74 ;
            f95[48][28] = 1.72 ;
            f95[48][29] = 1.72 ;
            f95[48][30] = 1.71 ;
            f95[48][31] = 1.71 ;
            f95[48][32] = 1.69 ;
            f95[48][33] = 1.69 ;
            f95[48][34] = 1.68 ;
            f95[48][35] = 1.68 ;
            f95[48][36] = 1.67 ;
            f95[48][37] = 1.67 ;
            f95[48][38] = 1.66 ;
            f95[48][39] = 1.66 ;
            f95[48][40] = 1.65 ;
            f95[48][41] = 1.66 ;
            f95[48][42] = 1.65 ;
            f95[48][43] = 1.65 ;
            f95[48][44] = 1.64 ;
            f95[48][45] = 1.64 ;
            f95[48][46] = 1.63 ;
            f95[48][47] = 1.63 ;
            f95[48][48] = 1.63 ;
            f95[48][49] = 1.62 ;
            // Row 49 is the last row inverseF can read, since the lookup needs v2off below 50;
            // f95[49][49] = 1.62 is the final entry.
            f95[49][1] = 4.02 ;
            f95[49][2] = 3.2 ;
            f95[49][3] = 2.78 ;
            f95[49][4] = 2.57 ;
            f95[49][5] = 2.4 ;
            f95[49][6] = 2.3 ;
            f95[49][7] = 2.2 ;
            f95[49][8] = 2.15 ;
            f95[49][9] = 2.07 ;
            f95[49][10] = 2.04 ;
            f95[49][11] = 1.99 ;
            f95[49][12] = 1.97 ;
            f95[49][13] = 1.92 ;
            f95[49][14] = 1.91 ;
            f95[49][15] = 1.87 ;
            f95[49][16] = 1.87 ;
            f95[49][17] = 1.83 ;
            f95[49][18] = 1.83 ;
            f95[49][19] = 1.8 ;
            f95[49][20] = 1.8 ;
            f95[49][21] = 1.77 ;
            f95[49][22] = 1.78 ;
            f95[49][23] = 1.75 ;
            f95[49][24] = 1.75 ;
            f95[49][25] = 1.73 ;
            f95[49][26] = 1.74 ;
            f95[49][27] = 1.71 ;
            f95[49][28] = 1.72 ;
            f95[49][29] = 1.7 ;
            f95[49][30] = 1.71 ;
            f95[49][31] = 1.68 ;
            f95[49][32] = 1.69 ;
            f95[49][33] = 1.67 ;
            f95[49][34] = 1.68 ;
            f95[49][35] = 1.66 ;
            f95[49][36] = 1.67 ;
            f95[49][37] = 1.65 ;
            f95[49][38] = 1.66 ;
            f95[49][39] = 1.64 ;
            f95[49][40] = 1.65 ;
            f95[49][41] = 1.63 ;
            f95[49][42] = 1.65 ;
            f95[49][43] = 1.63 ;
            f95[49][44] = 1.64 ;
            f95[49][45] = 1.62 ;
            f95[49][46] = 1.63 ;
            f95[49][47] = 1.61 ;
            f95[49][48] = 1.63 ;
            f95[49][49] = 1.62 ;
        }
    }
}
