/**
 * Class to show some details of stochastic calculation
 * 
 */
class Detail {
  /**
   * Prints some test values of the stochastic functions
   * and a table of inverse F values
   */
  public Detail() {
    double pr = 0.;
	int row = 0;
	int inc = 0;
	int col = 0;
	double am = 0.;
	String row1 = "";
	System.out.println("Detail started");
    System.out.println("normal (-1.96, 1.96) = "+NDTstoch.normal(-1.96, 1.96)+" ");
    System.out.println("inv Normal (0.95) = "+NDTstoch.inverseNormal(0.95)+" ");
    System.out.println("inv t (0.95, 1) = "+NDTstoch.inverset(0.95, 1)+" ");
    System.out.println("inv t (0.95, 2) = "+NDTstoch.inverset(0.95, 2)+" ");
    System.out.println("inv t2 (0.95, 1) = "+NDTstoch.inverset2(0.95, 1)+" ");
    System.out.println("inv t2 (0.95, 2) = "+NDTstoch.inverset2(0.95, 2)+" ");
    System.out.println("    t (6.32, 1) = "+NDTstoch.t(6.32, 1)+" ");
    System.out.println("    t (2.95, 2) = "+NDTstoch.t(2.95, 2)+" ");
    System.out.println("    t2 (12.65, 1) = "+NDTstoch.t2(12.65, 1)+" ");
    System.out.println("    t2 (4.33, 2) = "+NDTstoch.t2(4.33, 2)+" ");

String output = "";
// k2 runs 1 to 10 in steps of 1, then 20 to 100 in steps of 10, then 200 to 800 in steps of 100,
// and the last row is for 1000000.
for(int k2 = 0; k2 <= 800; k2 += inc) {
	if(10 <= k2) {	
		if(100 <= k2)
			inc = 100;
		else
			inc = 10;
	}
	else
		inc = 1;
  // F needs at least 1 degree of freedom, so 0 is replaced by 1.
  if(k2 == 0) k2 = 1;
  // This sets k2 past the loop limit, so the 1000000 row is the final one.
  if(k2 == 800) k2 = 1000000;
  for(int k1 = 10; k1 <= 100; k1 += 10) {
	// The last column stands for 1000000 degrees of freedom and also ends the inner loop.
	if(k1 == 100) k1 = 1000000;
	double inv=NDTstoch.inverseF(0.99,k2,k1);
    System.out.println("k2 "+k2+" "+k1+" "+inv);
    if(k1 < 1000000) output += "" + inv + "\t";
    else output += "" + inv + "";
  }
  // After k2 is raised from 0 to 1, this resumes the step of 1 so the rows come out as 1, 10, 11;
  // that happens because inc was 0 on the first pass.
  if(k2 == 1) k2 = 9;
  output += "\n";
}
// Decimal commas make the tab-separated table ready to paste into locales that use a comma.
output = output.replace('.', ',');
System.out.println(output);

}
/**
 * Main program to run code
 *
 * @param args main method call parameters (ignored)
 */
  public static void main(String[] args) {

	new Detail();

  }// end of main method

/**
 * Returns {min, max, steps}, with min and max on round values and an even number of steps. A range
 * of zero width gives {0,0,0}.
 */
public float[] roundRange(float min, float max, boolean axis) {
	// where float[0] is the shown minimum, float[1] is the shown maximum,
	// and float[2] is the number of pieces between min and max
	float swap = 0.f;
	// for the strange case that min is larger than max
	if (max < min) {
		swap = max;
		max = min;		// swaps values
		min = swap;
	}
	if((new Float(min)).isNaN()) min = 0.f;
	if((new Float(max)).isNaN()) max = 1.f;
	float[] minMaxDxn = new float[3];
	if(min == max) {		// only 1 value in the table
		minMaxDxn[0] =  0.f;
		minMaxDxn[1] =  0.f;
		minMaxDxn[2] =  0.f;
		return minMaxDxn;
	}
	float mr = java.lang.StrictMath.abs(min);
    float xr = java.lang.StrictMath.abs(max);
	// catch very small values
    if(mr*8 < xr) {
      min = (float) 0.;
      mr = (float) 0.;
    }
    if(xr*8 < mr) {
      max = (float) 0.;
      xr = (float) 0.;
    }
	double mx = (max + min) / 2;		// center
	double dz = (max - min);		// the delta z to calculate
	if(axis) dz *= 1.3;		// maximum and minimum value of the bar chart
	double pdz = java.lang.StrictMath.abs(dz);	// positive value
	double lg  = java.lang.StrictMath.log(pdz) / java.lang.StrictMath.log(10);
	// one more digit when the range starts with 1
    double pr  = 0.;
	// When the range's text starts with "1", the scale goes down one decimal digit so the step
	// count stays coarse enough.
	if((new StringBuffer()).append("").append(dz).append("").toString().startsWith("1")) pr = 1.;
	double px  = java.lang.StrictMath.floor(lg);
	double py  = 0.;
	// sy is the range counted in units of the chosen power of ten. For example, dz 37 gives px 1,
	// pr 0 and sy 4.
	double sy  = java.lang.StrictMath.ceil(pdz / java.lang.StrictMath.pow(10, px - pr));
	// steps between max and min
	double sx  = 3;				// start with 3 steps
	// find an even number of steps with a suitable step size
	double sdx = java.lang.StrictMath.ceil(sy / sx);
	// The loop rejects step sizes over 10 or equal to 9, 7 or 2, and any odd step count. For sy 4:
	// sx 3 is odd, sx 4 gives a step of 1, so the range becomes 4 steps of 10.
	for(; 10 < sdx || sdx == 9 || sdx == 7 || sdx == 2 ||
		  java.lang.StrictMath.IEEEremainder(sx, 2) != 0; sx++, sdx = java.lang.StrictMath.ceil(sy / sx)) {
	}
	sdx *= java.lang.StrictMath.pow(10, px - pr);
   	System.out.println("roundBarRange found steps "+sx+" sdx "+sdx+" mid "+mx);
	// create a nice middle value
	double mid = java.lang.StrictMath.rint(mx / java.lang.StrictMath.pow(10., px - pr)) * java.lang.StrictMath.pow(10., px - pr);
   	System.out.println("roundBarRange px "+px+" pr "+pr+" mid "+mid);
	// calculate the minMaxDxn
	min = (float) (mid - (sdx * sx / 2));
	max = (float) (min + sdx * sx);
	minMaxDxn[0] = min;
	minMaxDxn[1] = max;
	minMaxDxn[2] = (float) sx;
	return minMaxDxn;
  }//roundRange
}//class Detail
