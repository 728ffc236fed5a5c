/**
 * Plain holder for a name, four double statistics and a count.
 */
class DoubleClassData {
	protected String name = "";
	protected double mean = 0.0D, stdev = 0.0D, ss = 0.0D,
		percent = 0.0D;
	protected int count = 0;
	public DoubleClassData() {
	}
}
