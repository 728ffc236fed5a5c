//**********
// ResultData  - structure 
//**********
class ResultData
{
 /**
  * pointsX and pointsY start as null, so whoever fills this record must allocate them before
  * storing elements, and readers should check for null.
  */
 protected double[]   pointsX=null;
 protected double[]   pointsY=null;
 protected double[][] points=null;
 protected double[]   percentage=null;
 protected double[]   classBorders=null;
 protected double[]   classValues=null;
 protected double[]   classStdev=null;
 protected double[]   classSS=null;
 protected String[]   classNames=null;
 /**
  * classCount and classIndex hold ints, unlike the double-valued class statistics around them, and
  * are also null until assigned.
  */
 protected int[]      classCount=null;
 protected int[]      classIndex=null;
 protected double[]   pregroupDX=null;
 protected double[]   pregroupStdev=null;
 protected double[]   pregroupSS=null;
 protected String[]   pregroupNames=null;
 protected int[]      pregroupCount=null;
 protected double[]   pregroup_F=null;
 protected double[]   pregroup_f=null;
 protected double[]   pregroup_alpha=null;

 // per-group statistics
 protected double[]   groupValues=null;
 protected double[]   groupStdev=null;
 protected double[]   groupSS=null;
 protected String[]   groupNames=null;
 protected int[]      groupCount=null;
 protected double[]   group_F=null;
 protected double[]   group_f=null;
 protected double[]   group_alpha=null;

 /**
  * Scalar fields start at zero, so a value that was never set looks the same as a computed zero.
  */
 protected int numberOfClasses=0;
 protected double    sumY=0;
 protected double[]   coefficient=null;
 protected double mueX=0;
 protected double mueY=0;
 protected double sigma=0;
 protected double sigmaR=0;
 protected double sigmaX=0;
 protected double sigmaY=0;
 protected double correlation=0;
 protected double extra=0;
 protected double delay=0;
 protected double deltaY=0;
 protected double xMin=0;
 protected double xMax=0;
 protected double yMin=0;
 protected double yMax=0;
 protected int    nBinomial=0;
 protected double p0Binomial=0;
 protected double chi2is=0;
 protected double chi2should=0;
 protected double tis=0;
 protected double tshould=0;
 protected double significance=0;
 /**
  * calcCorrection is the only numeric field that does not start at zero; it defaults to 2, and
  * manualMean defaults to false.
  */
 protected int    calcCorrection=2;
 protected boolean   manualMean=false; 
 protected int    degree=0;
 /**
  * The String fields start as empty strings rather than null, so they can be concatenated or
  * compared with equals without a null check.
  */
 protected String type="";
 protected String subtype="";
 protected String arg="";
 protected String val="";
 protected double match=0;
 protected String matchName="";
 protected String dataType="";
 protected String valType="";
 protected String param="";

 /**
  * The constructor does nothing, so every field keeps its declared initial value until some class
  * in the same package assigns it directly.
  */
 public ResultData()
 {
 }

}
