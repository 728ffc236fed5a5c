/**
 * Each constructor replaces the static array x shared by all instances; the default length is two.
 */
class UniversalData{
	protected static double[] x = null;
	public UniversalData(int n) {
		x = new double[n];
	}//constructor
	public UniversalData() {
		x = new double[2];
	}//constructor
}//class
