/**
 * Solves a linear system by Gaussian elimination on an augmented matrix whose first nx columns
 * hold the coefficients and whose remaining columns hold right-hand sides. The matrix from
 * setMatrix is changed in place, and the steps must run in order: gaussF makes it upper triangular
 * and sets det, gaussB clears the entries above the diagonal, and gaussSolve divides each
 * right-hand entry by its diagonal value. Each step returns a copy of the current state. When
 * gaussF meets a row with all-zero coefficients, it sets isEmpty or isFunction and returns null.
 */
public class GaussAlgorithm {

        double [][] ga;
        double [][] gx;
        /**
         * nx is the coefficient column count, n and m are the row and column counts, and c counts
         * row exchanges.
         */
        int nx=0,n=0,m=0,c=0;
        /**
         * Set when a zero-coefficient row has zero right-hand sides, or when a pivot column is
         * skipped.
         */
        boolean isFunction=false;
        /**
         * Set when a zero-coefficient row still has a nonzero right-hand side, which means no
         * solution.
         */
        boolean isEmpty=false;
        double det=0;

        public GaussAlgorithm() {
        }
        
        public GaussAlgorithm(double[][] matrix,int nx) {
         this.setMatrix(matrix,nx);
        }
        public void setMatrix(double[][] matrix,int nx1) {
        this.nx=nx1;
        // Only the reference is stored, so the caller's array gets the elimination.
        ga = matrix;
        }
        public double getDet() {
        return det;
        }
        
        public double[][] gaussF() {
                double der=0.0;
                int l=0;
                int pm=0;
                int pass=0;
                c=0;
                n=ga.length;
                m=ga[0].length;
        for (int pn=0;pn<n-1;pn++) {
          // a remaining row without coefficients ends the pass: no solution or an underdetermined system
          for (int i=pn;i<n;i++) {
          	boolean zeroRow=true;
          	for (int j=0;j<nx;j++) {
          		// Magnitudes no larger than ten times the smallest positive double count as zero.
          		if (Double.MIN_VALUE*10 < Math.abs(ga[i][j])) {
				zeroRow=false;
	                	break;
			}
		}
		if (zeroRow) {
          		for (int j=nx;j<m;j++) {
	          		if (Double.MIN_VALUE*10 < Math.abs(ga[i][j])) {
					// Example: the row [0 0 | 5] demands 0 = 5.
					isEmpty=true;
					System.out.println("EMPTY solution");
					break;
				}
			}
			if (isEmpty) return null;
			isFunction=true;
			return null;
		}
          }
          if (pm<m) {
                // An exactly zero pivot is replaced by the first lower row with a nonzero entry in
                // that column. The swap starts at pm because columns to its left are already zero
                // in both rows.
                if (ga[pn][pm] == 0) {
                    System.out.println("Gauss forward SORTING NEEDED!");
                    l=-1;

                    for (int i=pn;i<n;i++) {
                        if (Double.MIN_VALUE*10 < Math.abs(ga[i][pm])) {
                            l=i;
                            break;
                        }
                    }
                    if (0<=l) {
                    	System.out.println("exchanging rows "+pn+" / "+l);
                    	// Each exchange flips the determinant's sign, so the count is kept for it.
                    	c++;
		    der=0.0;
                    for (int i=pm;i<m;i++) {
                        der = ga[pn][i];
                        ga[pn][i] = ga[l][i];
                        ga[l][i] = der;
                    }
                    }
                    else {
                    	System.out.println("moving pivot column "+pm+"++");
                    	// The whole column is zero, so the same row retries with the next column.
                    	pn--;
                    	pm++;
                    	isFunction=true;
                    	if (pm<m-1) continue;
                    }
                }

          }
                for (int i=pn+1;i<n && (0<=pn) && (n>pn) && (nx>pm);i++) {
                        try {
                            // Example: pivot row [2 1 | 3] and row [4 5 | 6] give der 2, turning
                            // the lower row into [0 3 | 0].
                            der = ga[i][pm]/ga[pn][pm];
                        }
                    catch(ArithmeticException ae) {System.out.println("Error in GaussAlgorithm.divide pm "+ae);}
                    catch(IllegalArgumentException iae) {System.out.println("Error in GaussAlgorithm.divide pm"+iae);}
            for (int j=pm;j<m;j++) {
              // The pivot column is set to exactly 0 rather than computed, so no rounding residue
              // is left.
              if (j==pm&&pass==0) ga[i][j] = 0;
              else ga[i][j]=ga[i][j]-ga[pn][j]*der;
          }
        }
          pm++;
      }
        // The determinant is the product of the diagonal after forward elimination.
        det=1.0;
        for (int i=0;i<n;i++) {
            det *= ga[i][i];
        }
	// True only for an odd c: c=1 compares 0 with 0.5, while c=2 compares 1 with 1.0.
	if (c/2!=(int)(c/2.0f)) det=-det;
        double [][] ge = new double[n][m];
        for (int i=0;i<n;i++) {
            for (int j=0;j<m;j++) {
                ge[i][j]=(ga[i][j]);
            }
        }
	return ge;
    }

    /**
     * Expects gaussF's upper-triangular result. Working from the last row up, it subtracts
     * multiples of row pn to zero column pn in every row above, and leaves the diagonal values
     * unnormalized.
     */
    public double[][] gaussB() {
    double der=0.0;
        n=ga.length;
        m=ga[0].length;
        for (int pn=n-1;pn>0;pn--) {
         for (int i=pn-1;i>=0;i--) {
             if ((pn>0)&&(n>pn)&&(m>pn) ) {
               try{
                 der = ga[i][pn]/ga[pn][pn];
               }
            catch(ArithmeticException ae) {System.out.println("Error in GaussAlgorithm.divide pm \npn="+pn+" i="+i+" Error:"+ae);}
            catch(IllegalArgumentException iae) {System.out.println("Error in GaussAlgorithm.divide pm"+iae);}
            }
            for (int j=pn;j<m;j++) {
                if (j==pn) ga[i][j]=0;
                else ga[i][j]=ga[i][j]-ga[pn][j]*der;
            }
        }
    }

    double [][] ge = new double[n][m];
    for (int j=0;j<n;j++) {
        for (int i=0;i<m;i++) {
            ge[j][i]=(ga[j][i]);
        }
    }
    return ge;
    }
        public double[][] gaussSolve() {
        	n=ga.length;
        	m=ga[0].length;
	// One solution column for each right-hand column, so several systems are solved at once.
	gx= new double[n][m-n];
	for (int i=0;i<n;i++) {
		for (int j=n;j<m;j++) {
			if ((n>i)&&(m>j) ) {
	                	try{
                  			// After gaussB only the diagonal is left among the first n columns, so
                  			// row [2 0 | 6] gives 3.
                  			gx[i][j-n]=ga[i][j]/ga[i][i];
	                	}
					catch(ArithmeticException ae) {System.out.println("Error in GaussAlgorithm.divide (solver) \ni="+i+" Error:"+ae);
						return null;
					}
			      	catch(IllegalArgumentException iae) {System.out.println("Error in GaussAlgorithm.divide pm (solver)"+iae);
						return null;
					}
			}
		}
	}
	double [][] ge = new double[n][m-n];
	for (int i=0;i<n;i++) {
		for (int j=0;j<m-n;j++) {
			ge[i][j]=(gx[i][j]);
		}
	}
	return ge;
    }
}
