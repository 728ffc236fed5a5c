/**
 * Waits two minutes at lowest priority, then opens the register dialog if setUser(true) was called
 * first, or else the user dialog.
 */
class UserTimer extends Thread
{

	private AnalyzeFrame af = null;
	private boolean b = false;

	public UserTimer(AnalyzeFrame af) {
		this.af = af;
	}

	protected void setUser(boolean b) {
		this.b = b;
	}
	public void run() {
		
		setPriority(Thread.MIN_PRIORITY);
		try {
			Thread.sleep(60000 * 2);
		} catch( InterruptedException ex) { System.out.println("Interrupted Exception"); }
		if (b) { af.openRegisterDialog(); }
		else {	af.openUserDialog();  }
	}
}
