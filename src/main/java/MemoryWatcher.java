class MemoryWatcher  extends Thread {	
	private AnalyzeFrame af=null;
	private boolean fast=false;
	private int percentFree=0;
	private int i=0;
	
	public MemoryWatcher(AnalyzeFrame af) {
		this.af=af; this.percentFree=0;		
	}

	public void run() {
		setPriority(Thread.MIN_PRIORITY+1);		 	    
		while(true) {
			// The first pass waits about 31.4 seconds, later passes 1.4 seconds.
			try{Thread.sleep((long)1400);if(!fast) {Thread.sleep((long)30000);fast=true;}} catch(InterruptedException ie) {System.out.println("Interrupted Exception");}
			// freeMemory() is an instant value obtained from usually lazyly updated variables (not obtained at time of call). From the documentation: Returns: an approximation to the total amount of memory currently available for future allocated objects, measured in bytes.
			percentFree=(int)(((100*Runtime.getRuntime().freeMemory()))/(Runtime.getRuntime().totalMemory()));
			// Only percentages in 0..100 reach the bar.
			if((0<=percentFree) && (percentFree<=100)) {
				af.memB.setValue(percentFree);
				af.memB.paintImmediately(0,0,af.memB.getWidth(),af.memB.getHeight());
			}
			// Adds 0.5 to round total memory to whole MB, e.g. 67.6 MB shows as 68.
			af.memT.setText("of "+(int)((((long)Runtime.getRuntime().totalMemory()/1048576)+0.5))+" MB");
			af.memT.paintImmediately(0,0,af.memT.getWidth(),af.memT.getHeight());				
			i++;
			// Every 31st pass, about 43 seconds, calls System.gc and repaints the progress bar.
			if(30<i) {
				i=0;
				System.gc();
				af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
			}		
		}
	}
}
