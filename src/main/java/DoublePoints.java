/**
 * Keeps points as parallel X and Y arrays: the array constructor splits the rows of an n-by-2
 * array (column 0 to X, column 1 to Y), and getXY joins them back into that shape. The getters
 * return the stored arrays themselves, so changes made through them change this object.
 */
class DoublePoints {

    protected double[] X = null;
    protected double[] Y = null;
    public DoublePoints() {
	X = new double[1];
        Y = new double[1];
    }
    public DoublePoints(double[][]pm2) {
	X = new double[pm2.length];
        Y = new double[pm2.length];
	for (int i=0;i<pm2.length;i++) X[i]=pm2[i][0];
	for (int i=0;i<pm2.length;i++) Y[i]=pm2[i][1];

    }
    public void setX() {
    }
    public void setY() {
    }

    public double[] getX() {
    		return this.X;
    }

    public double[] getY() {
		return this.Y;
    }
    public double[][] getXY() {
	double[][] pm2 = new double[X.length][2];
	for (int i=0;i<X.length;i++) {
		pm2[i][0]=X[i];
		pm2[i][1]=Y[i];
	}
    	return pm2;
    }
}
