import java.util.Vector;

/** for internal use only:
 * this class is used to assign the values to fixed classes and check
 * whether we could use a binomial distribution for this values
 */
class ClassAssigner {

	/** this is the list of values to calculate the class distribution for*/
	private double[] X=null;
	private double[] Y=null;
	private double[][] summary=null; //[][0] = class center; [][1] is the sum of Y per class

	private double mu=0;
	private double sigma=0;
	private double muY=0;
	private double sumY=0.0;
	private int    nBinomial=0;
	private double p0Binomial=0;
	private int deltaNBinomial=0;
	
	private double minX=0;
	private double maxX=0;
	private double deltaX=0;
	private double minY=0;
	private double maxY=0;
	
	/** this is the list of borders of the classes */
	private double[] clb=null;
	
	/** this is the list of estimated values for each class, used to calculate chi square */
	private double[] clv=null;
	
	/** this is the number of classes */
	private int noc=0;
	/** if noc is zero and nocMin and nocMax are nonzero, we try to define classes with nocMin<=noc<=nocMax */
	private int nocMin=0;
	/** if noc is zero and nocMin and nocMax are nonzero, we try to define classes with nocMin<=noc<=nocMax */
	private int nocMax=0;
	
	
	private double chi2=0;
	
	private boolean isInt=true;
	private boolean useGauss=false;
	
	private boolean clbFixed=false;
	
	
	
	/** set up a new ClassAssigner holding a single zero value */
	public ClassAssigner() {
		X = new double[1];
		Y = new double[1];
		X[0]=0.0;
		Y[0]=0.0;
	}
	/** set up a new ClassAssigner from single values */
	public ClassAssigner(double[] pData) {
		this.X = new double[pData.length];
		this.Y = new double[pData.length];
		for(int i=0; i<pData.length; i++) this.X[i] = pData[i];		
	}
	/** set the data to be checked */
	protected void setData(double[][] pData) {
		this.X = new double[pData.length];
		this.Y = new double[pData.length];
		for(int i=0; i<pData.length; i++) {
			this.X[i] = pData[i][0];
			this.Y[i] = pData[i][1];
		}
	}
	/** should we use a gaussian distribution? or calculate the parameters of a binomial distribution */
	protected void setUseGauss(boolean pUseGauss) {this.useGauss = pUseGauss; }
	/** set the number of classes; this resets the minimum and maximum number of classes */
	protected void setNumberOfClasses(int pNoC) {
		this.noc = pNoC; 
		this.nocMin = 0;
		this.nocMax = 0; 
	}
	/** set the minimum and maximum number of classes */
	protected void setNumberOfClasses(int pMinNoC, int pMaxNoC) {
		this.nocMin = pMinNoC; 
		this.nocMax = pMaxNoC; 
		this.noc = 0; 
	}
	/** set the translation of the binomial distribution */
	protected void setBinomialTranslation(int pDeltaN) {this.deltaNBinomial = pDeltaN; }
	/** define only the borders of the theoretical x-distribution */
	protected void _setMinMax(double pMinX, double pMaxX) {
		this.minX = pMinX;
		this.maxX = pMaxX;
	}
	/** get the calculated border of the theoretical x-distribution; calculate only if you need that one!*/
	protected double getMinX() { return this.minX; }
	/** get the calculated border of the theoretical x-distribution; calculate only if you need that one!*/
	protected double getMaxX() { return this.maxX; }
	/** get the calculated border of the theoretical y-distribution; calculate only if you need that one!*/
	protected double getMinY() { return this.minY; }
	/** get the calculated border of the theoretical y-distribution; calculate only if you need that one!*/
	protected double getMaxY() { return this.maxY; }
	/** set the borders of the classes manually if required .. can be used also before setting the data */
	protected void setClassBorders(double[] pClassBorders) {
		this.clb = new double[pClassBorders.length];
		this.noc = pClassBorders.length-1;
		// The caller's array is kept as is. It needs at least two borders, otherwise noc is zero
		// and deltaX becomes NaN or infinite.
		this.clb = pClassBorders;
		
		this.minX = clb[0];
		this.maxX = clb[clb.length-1];
		this.deltaX = (maxX-minX)/noc;

		this.clbFixed = true;
	}
	/** get the borders of the classes */
	protected double[] getClassBorders() {
		return this.clb;
	}
	/** get the estimated class-values */
	protected double[] getEstimatedClassValues() {
		return this.clv;
	}
	
	/** find the best class borders for an evenly distributed X-Axis */
	protected void findClassBorders() {
		this.minX = Double.MAX_VALUE;
		this.maxX = -1*Double.MAX_VALUE;
		
		for(int i=0; i<this.X.length; i++) {
			if(this.minX>this.X[i]) this.minX=this.X[i];
			if(this.maxX<this.X[i]) this.maxX=this.X[i];
		}
		for(int i=0; i<this.X.length; i++) {
			if(this.minY>this.Y[i]) this.minY=this.Y[i];
			if(this.maxY<this.Y[i]) this.maxY=this.Y[i];
		}
			
		// With fixed borders only the X and Y extents are refreshed and the borders stay
		// unchanged. minY and maxY start at zero, so zero is always inside their range.
		if(this.clbFixed) {
			this.minX = clb[0];
			this.maxX = clb[clb.length-1];
			this.deltaX = (maxX-minX)/noc;
			return;
		}
		
		if(true) {
			double[] test = new double[3];
			double lgDiff=0;
			
			//a range without width is widened by one unit so that it can be split into classes
			double upperX = (this.minX==this.maxX) ? this.maxX+1 : this.maxX;
			test = roundRange(this.minX,upperX,false);
			
			//extend the rounding if there are too few classes or the rounded range is too short
			if((test[2]<3)
					|| (test[1]<0.95*this.maxX)) test = roundRange(this.minX,upperX,true);

			if(this.noc==0) {
				if(nocMin!=0 && nocMax!=0) {
					//we want user defined classes
					while(!(nocMax>test[2])) {
						test[2] = test[2]/10;
					};
					while(!(test[2]>=nocMin-1)) {
						test[2] = 2*test[2];
					};
				}
				// The class count is one more than the step count because the borders are shifted
				// half a step below the rounded minimum, so each rounded value becomes a class
				// center.
				this.noc = (int)(test[2])+1;
				test[2] = (int)(test[2]);
			} else {
				test[2] = this.noc-1.0;
			}
			lgDiff = (test[1]-test[0])/(test[2]);
			this.deltaX = lgDiff;
			
			clb = new double[noc+1];
			// First border sits half a class width below the rounded minimum: with range 0..10 and
			// 10 steps, the borders are -0.5, 0.5, ... 10.5, so integers fall on class centers.
			clb[0] = test[0]-lgDiff/2;
			if(this.noc!=(int)(test[2])+1) {
			}
			for(int i=1; i<clb.length; i++) {
				clb[i] = clb[0]+(i-0)*lgDiff;
			}
			
			if(noc!=(int)(test[2])+1) {
				//the number of classes differs from the rounded range: take the outer class borders
				int correctionPhase = (noc-(int)(test[2]))/2;
				test[0] = clb[0]-0.0*(lgDiff/2);
				test[1] = clb[clb.length-1]+0.0*(lgDiff/2);
			}
			
			this.minX = test[0];
			this.maxX = test[1];
		}
	}
	
	/** get the class the given value is located in, even if we do not have a binomial distribution */
	protected String getClass(double val) {
		String c="";
		double m=0;
		if(this.clb==null) return "";
		if(new Double(val).isNaN()) return "NaN";
		
		for(int i=0; i<this.clb.length-1; i++) {
			// Classes are open at the lower border and closed at the upper one. A value outside
			// every class returns "0.0", the same text as a value in a class centred on zero.
			if((this.clb[i]<val) && (val<=this.clb[i+1])) { //class found
				m = (this.clb[i+1]+this.clb[i])/2.0;
			}			
		}
		return m+"";
	}
	
	/** round a min/max-range to a decadic range
	 *
	 * @param    lowerBorder     lower bound
	 * @param    upperBorder     upper bound
	 * @param    doExtend        use one more decimal digit for the rounding
	 * @return   double[3] of the rounded lower bound; the rounded upper bound; and the number of steps
	 */
	private double[] roundRange(double lowerBorder,double upperBorder, boolean doExtend) { 
	  if(upperBorder<lowerBorder) {
	    double h = upperBorder;
	    upperBorder = lowerBorder;
	    lowerBorder = h;
	  }
	  if(new Double(lowerBorder).isNaN()) lowerBorder = 0;
	  if(new Double(upperBorder).isNaN()) upperBorder = 1;
	  
	  double buLowerBorder = lowerBorder;
	  double buUpperBorder = upperBorder;
	  double[] f = new double[3];

	  double span = (upperBorder-lowerBorder);
	  double m = (upperBorder+lowerBorder)/2;
	  double s0 = span/2;
	  double sr = 0;
	  int n = 0;
	  double eof = 0;
	  int extended = 0;

	  double round1 = (upperBorder-lowerBorder);
	  // Digits before the decimal point of the span, truncated toward zero: a span of 345 gives
	  // log 2 and a step of 100.
	  int log = (int)(Math.log(round1)/Math.log(10.0));
	  double step = Math.pow(10.0,log-0);
	  double roundedSpan;
	  //decrease the step until the rounded span is not zero
	  for(roundedSpan = (long)(round1/step+0.5)*step; roundedSpan==0; roundedSpan = (long)((upperBorder-lowerBorder)/step)*step) {
	    log--;
	    step = Math.pow(10.0,log);
	  }
	  if(new StringBuffer().append("").append(roundedSpan*step).append("").toString().startsWith("1")) {
	    double diff = upperBorder-lowerBorder;
	    double finerStep = Math.pow(10.0,(int)(Math.log(diff)/Math.log(10.0))-1);
	    roundedSpan = (long)(diff/finerStep+0.0)*finerStep;
	    extended = 1;
	  }

	  if(doExtend) extended++;
	  
	  double tenth = roundedSpan/10.0;
	  double half = roundedSpan/2.0;

	  log = (int)(Math.log(Math.abs(roundedSpan))/Math.log(10.0));
	  double lowerScale = Math.pow(10.0,-log+extended);
	  // Positive lower borders are rounded up once the fraction exceeds 0.1 of a unit; zero and
	  // negative borders are truncated toward zero, which also moves them upward.
	  lowerBorder = (0< lowerBorder ? (long)(lowerBorder*lowerScale+0.9)/lowerScale : (long)(lowerBorder*lowerScale)/lowerScale);

	  double upperScale = Math.pow(10.0,-log+extended);
	  // Rounds up at this scale: with scale 0.01, 345 becomes (long)(3.45+0.9)/0.01 = 400.
	  upperBorder = (long)(upperBorder*upperScale+0.9)/upperScale;

	  f[0] = lowerBorder;
	  f[1] = upperBorder;

	  s0 = (double)(f[1]-f[0]);
	  
	  if(new StringBuffer().append("").append(s0*upperScale).append("").toString().startsWith("1")) {
	    double diff = upperBorder-lowerBorder;
	    double finerStep = Math.pow(10.0,(int)(Math.log(diff)/Math.log(10.0))-1);
	    s0 = (long)(diff/finerStep+0.0)*finerStep;
	    extended = 1;
	  }

	  // Third result is the rounded span expressed in units of its leading decade (shifted by
	  // "extended"); findClassBorders treats this value as the number of steps.
	  f[2] = (double)((long)(s0*Math.pow(10.0,-(int)(Math.log(s0)/Math.log(10.0)+eof)+extended)));

	  return(f);
	}

	/** create an array with the sum of the Y-values in each class;
	 * the array is created again each time */
	protected double[][] createClasses() {
		if(this.clb==null) return null;
		this.summary = new double[this.clb.length-1][2];

		for(int i=0; i<this.clb.length-1; i++) {
			// Class center assumes equal widths of deltaX, which holds for computed borders but
			// not necessarily for borders set manually.
			this.summary[i][0] = this.clb[i]+this.deltaX/2;
			this.summary[i][1] = 0;
		}		
		for(int i=0; i<this.X.length; i++) {
			if(!new Double(this.X[i]).isNaN()) {
				if(!new Double(this.X[i]).isNaN()) {
					for(int i1=0; i1<this.clb.length-1; i1++) {
						// Here classes are closed at the lower border and open at the upper one,
						// the reverse of getClass, so a value on a border may be reported in a
						// different class than it is counted in. Values at or above the last
						// border are not counted.
						if((this.clb[i1]<=this.X[i]) && (this.X[i]<this.clb[i1+1])) { //class found
							this.summary[i1][1] += this.Y[i]; 
						}
					}
				}
			}
		}
		for(int i=0; i<this.clb.length-1; i++) {
		}		
		return this.summary;
	}
	
	
	/** return the percentage of all values */
	protected double[] calculatePercentage() {
		for(int i=0; i<this.Y.length; i++) {
			if(this.minY>this.Y[i]) this.minY=this.Y[i];
			if(this.maxY<this.Y[i]) this.maxY=this.Y[i];
		}
		double sum = 0.0;
		double[] P = new double[this.Y.length];
		for(int i=0; i<Y.length; i++) {
			if(Y[i]!=0) {
				try { sum += StrictMath.abs(Y[i]);
				} catch (NumberFormatException E) {}
			}
		}
		for(int i=0; i<Y.length; i++) {
			 if(sum!=0) {
				 // Each share is a percentage truncated to one decimal place: 1/3 of the sum gives
				 // 33.3. Shares use absolute values, so the result never goes negative.
				 try {P[i] = (double)((int)(1000.0*StrictMath.abs(Y[i])/sum)/10.0);
				 } catch (NumberFormatException E) {P[i] = 0.0;}
			 } else {
				 // With all values zero there is no meaningful share, so every entry is NaN.
				 P[i] = Double.NaN;
			 }
		}		
		return(P);
	}
	/** calculate the average value */
	protected void calculateMuSigma() {
		double sumX=0, sumX2=0, sumP=0;
		double sumY=0;
		double n=0.0;
		for(int i=0; i<X.length; i++) {
			try {
				sumP += Y[i];
				sumX += Y[i]*X[i];
				sumX2 += Y[i]*X[i]*X[i];
				sumY += Y[i];
				n = n + 1.0;
			} catch (NumberFormatException E) {}
		}
		// Y acts as the weight (frequency) of each X. If the weights sum to zero, mu and sigma
		// become NaN or infinite.
		this.mu = sumX/sumP;
		sigma = sumX2- (sumX*sumX/sumP);
		sigma = StrictMath.sqrt(sigma/sumP);
		
		this.muY = sumY/n;
		this.sumY = sumP;
	}
	/** calculate the parameters of a binomial distribution */
	protected void calculateBinomialParam() {
		// For a binomial, variance = n*p*(1-p) < mean = n*p, so p = 1 - sigma^2/mu and n =
		// mu^2/(mu - sigma^2). Without variance below the mean these would be invalid.
		if((mu<=sigma*sigma)) {//use gaussian --> the binomial parameters would be negative n and p<=0
			this.nBinomial = 0;
			this.p0Binomial = 0.0;
			this.useGauss = true;
			return;
		} else { //binomial dist
			// The mean is shifted by deltaNBinomial while fitting, then restored below, so mu
			// keeps its untranslated value.
			if(0!=deltaNBinomial) this.mu = this.mu - deltaNBinomial;

			double[] np = {0.0,0.0}; //[0]=n, [1]=p		
			np[0] = (mu*mu)/(mu-sigma*sigma);
			np[1] = 1-(sigma*sigma)/mu;
			
			np[0] = (int)(np[0]+0.5);
			if(0==deltaNBinomial) { }
			
			// After n is rounded to an integer, p is recomputed from the mean so that n*p equals
			// mu exactly. Example: mu=4, sigma^2=2 gives n=8, p=0.5.
			np[1] = mu / np[0];
			
			nBinomial = (int)(np[0]+0.1);
			p0Binomial = np[1];
			
			if(0!=deltaNBinomial) this.mu = this.mu + deltaNBinomial;
			
			if(p0Binomial<=0) { //no valid binomial parameters: use gaussian
				this.nBinomial = 0;
				this.p0Binomial = 0.0;
				this.useGauss = true;
				return;
			} else {		
				if(nBinomial<=0) { //no valid binomial parameters: use gaussian
					this.nBinomial = 0;
					this.p0Binomial = 0.0;
					this.useGauss = true;
					return;
				}
			}
		}
	}
	/** estimate values for each class-center */
	protected void estimateValues() {
		int k=0;
		this.clv = new double[this.clb.length-1];
		this.isInt = true;
		for(int i=0; i<this.clv.length; i++) {
			this.clv[i] = (this.clb[i]+this.clb[i+1])/2.0;
			// A binomial fit is used only when every class center lies within 0.1 of an integer,
			// and no center exceeds 70.
			if((0.1<StrictMath.abs(this.clv[i]-(long)this.clv[i])) || (70<this.clv[i])) this.isInt = false; //class center is not an integer or too large -> we use a gaussian
		}
		if(this.useGauss) this.isInt = false;
		if(this.isInt) { //we use binomial
			for(int i=0; i<this.clv.length; i++) {
				k=(int)(this.clv[i]);
				// Class centers are shifted by the same translation as the mean before the
				// binomial probability is taken.
				if(0!=deltaNBinomial) k=k-deltaNBinomial;
					
				// Expected count is the probability times the total weight sumY, so
				// calculateMuSigma must have run first.
				this.clv[i] = NDTstoch.binomial(this.nBinomial,k,this.p0Binomial)*this.sumY;
			}			
		} else { //we use gaussian
			for(int i=0; i<this.clv.length; i++) {
				this.clv[i] = NDTstoch.gauss(this.clb[i],this.clb[i+1], this.mu, this.sigma)*this.sumY;
			}
		}
	}
	/** calculate the Chi-Value */
	protected void calculateChiValues() {
		double c2=0;
		this.chi2 = 0.0;
		//calculate chi2
		for(int i=0; i<this.summary.length; i++) {
			c2 = this.summary[i][1]-this.clv[i];
			c2 = c2*c2;
			// Classes with an expected value of 1 or less are skipped so that small denominators
			// do not dominate chi square. summary must come from createClasses on the same borders
			// as clv.
			if(1.0<this.clv[i]) {
				c2 = c2/(this.clv[i]);
				this.chi2 += c2;
			}
		}
	}
	
	/** should we have a binomial distribution? */
	protected boolean isBinomial() {return this.isInt;}
	/** get the chi square value from the calculated class borders */
	protected double getChiSquare() {return this.chi2; }
	/** get the sum of all Y-values of the distribution */
	protected double getSumY() {return this.sumY; }
	/** get the mean of the Y-values */
	protected double getMuY() {return this.muY; }
	/** get the mu of the distribution */
	protected double getMuX() {return this.mu; }
	protected void setMuX(double pMuX) {
		this.mu = pMuX;
		// The ratio sigma^2/mu reaching 1 means p would be 0 or below, so only a Gaussian remains
		// possible. The check reuses whatever sigma is currently set.
		if((1<=(sigma*sigma)/this.mu)) { //use gaussian --> the binomial parameters would be invalid
			this.isInt = false;
			this.useGauss = true;
		}
		if((sigma<=0.0)) { //use gaussian --> the binomial parameters would be invalid
			this.isInt = false;
			this.useGauss = true;
		}
	}
	/** get the sigma of the distribution */
	protected double getSigmaX() {return this.sigma; }
	protected void setSigmaX(double pSigmaX) {
		this.sigma = pSigmaX;
		// Same rule as in setMuX, applied when sigma changes.
		if((1<=(sigma*sigma)/this.mu)) { //use gaussian --> the binomial parameters would be invalid
			this.isInt = false;
			this.useGauss = true;
		}
		if((sigma<=0.0)) { //use gaussian --> the binomial parameters would be invalid
			this.isInt = false;
			this.useGauss = true;
		}
	}
	
	/** get the n (max number of steps) of the estimation binomial distribution */
	protected int getNbinomial() {return this.nBinomial; }
	/** get the p0 (probability for a step up) of the estimation binomial distribution */
	protected double getP0binomial() {return this.p0Binomial; }
	
	public void setData(double[] pX,double[] pY) {
		this.X = new double[pX.length];
		this.Y = new double[pY.length];
		this.X = pX;
		this.Y = pY;
	}
	/** remove duplicate X values and sum up their Y values */
	protected DoublePoints createSummary() {
		return createSummary(X,Y);
	}
	protected DoublePoints createSummary(double[] X, double[] Y) {
		double[] tmp = new double[2]; // [0]=X; [1]=Y
		Vector<double[]> v = new java.util.Vector<double[]>();
		double x=0, y=0;
		double n=0;
		
		//copy to Vector
		for(int i=0; i<X.length; i++) {
			tmp = new double[2];
			// Pairs are dropped when either value is NaN as a float.
			if( !new Float(X[i]).isNaN() && !new Float(Y[i]).isNaN()) {
				tmp[0] = X[i];
				tmp[1] = Y[i];
				v.add(tmp);
			}
		}
		
		// Merges pairs with equal X into the first occurrence; k is stepped back after each
		// removal so the element that moved into slot k is still checked.
		for(int i=0; i<v.size(); i++) {
			x = ((double[])v.elementAt(i))[0];
			for(int k = i+1; k<v.size(); k++) {
				if(x==((double[])v.elementAt(k))[0]) {
					tmp = new double[2];
					// The merged array is the one already stored in the vector, so the sum is
					// written in place; the input X and Y arrays are not touched.
					tmp = (double[])v.elementAt(i);
					y = ((double[])v.elementAt(k))[1];
					tmp[1] = tmp[1]+y;
					v.setElementAt(tmp,i);
					v.removeElementAt(k);
					k--;
				}
			}
		}
		tmp = new double[2];
		//copy to array
		double[][] S = new double[v.size()][2];
		v.copyInto(S);
		return new DoublePoints(S);
	}

	/** createMeans removes duplicate X values and averages the respective Y values
	 * The results are returned as DoublePoints */
	protected DoublePoints createMeans() {
		return createMeans(this.X, this.Y);
	}
	protected DoublePoints createMeans(double[] X, double[] Y) {
		double[] tmp = new double[2]; // [0]=X; [1]=Y
		Vector<double[]> v = new java.util.Vector<double[]>();
		Vector<double[]> v0 = new java.util.Vector<double[]>();
		double x=0, y=0;
		int n=0;
		double n0=0;
		
		//copy to Vector
		for(int i=0; i<X.length; i++) {
			tmp = new double[2];
			if( !new Float(X[i]).isNaN() && !new Float(Y[i]).isNaN()) {
				tmp[0] = X[i];
				tmp[1] = Y[i];
				v.add(tmp);
			}
		}

		for(int i=0; i<v.size(); i++) {
			x = ((double[])v.elementAt(i))[0];
			n = 1;
			y = ((double[])v.elementAt(i))[1];
			for(int k = i+1; k<v.size(); k++) {
				// Equal X values are removed as they are summed, so each distinct X yields exactly
				// one mean, with its first-seen order kept.
				if(x==((double[])v.elementAt(k))[0]) {
					y += ((double[])v.elementAt(k))[1];
					n++;
					v.removeElementAt(k);
					k--;
				}
			}
			tmp = new double[2];
			tmp[0] = x;
			tmp[1] = y/n;
			v0.add(tmp);
		}
		tmp = new double[2];
		//copy to array
		double[][] S = new double[v0.size()][2];
		v0.copyInto(S);
		return new DoublePoints(S);		
	}

}
