//**********
// ResultData3  - structure 
//**********
class ResultData3
{
 /**
  * Same layout as ResultData but without class and group statistics. It adds per-argument fields
  * (numArgs, args, mu_x, sigma_x, x_minmax).
  */
 protected double[] pointsX=null;	
 protected double[] pointsY=null;
 protected double[][] points=null;

 protected double[] percentage=null;  
 
 protected double[] classBorders=null;
 protected double[] classValues=null;	
 protected int    numberOfClasses=0;	 
 protected double    sumY=0;

 // the coefficients and extranious measurement values
 // for the variance measurements
 protected double[] coefficient=null;
 protected int numArgs=0; // number of arguments
 protected double mueX=0;
 protected double mueY=0;
 protected double sigma=0;
 protected double sigmaR=0;
 protected double sigmaX=0;
 protected double sigmaY=0;
 protected double correlation=0;
 protected double[] mu_x=null;
 protected double[] sigma_x=null;
 protected double extra=0;
 protected double delay=0;
 protected double deltaY=0;
 /**
  * No initializer, so this is null until set, like the other arrays.
  */
 protected double[][] x_minmax;
 protected double xMin=0;
 protected double xMax=0;
 protected double yMin=0;
 protected double yMax=0;
 
 protected int    nBinomial=0; // number of calculations
 protected double p0Binomial=0; // probability of positive results
 
 protected double chi2is=0;	 
 protected double chi2should=0;	  
 protected double significance=0;
  
 protected int    degree=0; // number of rest values 
 protected String type="";
 protected String arg="";
 protected String[] args=null;
 protected String val="";
 // additional field to test correlation between different programs
 protected double match=0; 
 // additional field to test correlation between different programs
 protected String matchName="";
 // what is the structural type of this class: glt, meanAVG
 protected String dataType=""; 
 // what value is this class: min avg max
 protected String valType=""; 
 
 /**
  * Empty constructor: all defaults come from the field initializers.
  */
 public ResultData3()
 {
 }

}
