    /**
     * Wraps a float matrix. The float constructor and setValue keep the caller's array itself,
     * while the double constructor copies into a new array, narrowing each value, with every row
     * sized by the first.
     */
    class FktnValue {

	public float[][] fv;
	
        public FktnValue() {
	this.fv = new float[1][1];
	this.fv[0][0]=0;
        }
	public FktnValue (float[][] fv) {
	this.fv = new float[1][1];
	this.fv = fv;
	}
	public FktnValue (double[][] fv) {
	this.fv = new float[fv.length][fv[0].length];
			for (int i=0;i<fv.length;i++) {
				for (int j=0;j<fv[0].length;j++) {
				this.fv[i][j]=(float)fv[i][j];
			}
		}
	}
	public void setValue(float[][] fv) {
	this.fv = new float[1][1];
	this.fv = fv;
	}
	public float[][] getValue() {
	return this.fv;
	}
}
