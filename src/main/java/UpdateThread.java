import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.util.Calendar;
import java.util.StringTokenizer;

// UpdateThread checks if there are new files on the server.
// These files are messages and version updates.
// The thread goes to the Web site once to see if there is anything new.

public class UpdateThread extends Thread {

	// UpdateThread extends Thread
	AnalyzeFrame parent;

	private boolean debug = false;
	private Calendar rightNow;

	private StringTokenizer token;

	protected int year = 0;
	protected int month = 0;
	protected int day = 0;
	protected int hour = 0;
	protected int min = 0;
	protected int startMinute = 0;

	private String lastQueryMonth = "";
	private String currentMonth = "";

	private String[] infoStringArray = null;
	private int delay = 2;

	private String Dpath = "";
	private File ffs = null;
	private FileTracker fft = null;

	String nl = "\n";
	String ud = ".";
	String sep = "/";
	
	// Stream and url
	public InputStream dataStream;
	public URL url;

	// # Declare End
	// # Instantiation Begin

	public UpdateThread(AnalyzeFrame parent) {
		this.parent = parent;
		// As a daemon, a pending check never keeps the JVM alive.
		setDaemon(true);
		setPriority(Thread.MIN_PRIORITY);
		getTime();
	}

	// # Instantiation End
	// ##### END DECLARATION ######

	protected void setDebug(boolean b) { debug = b; }
	
	////////////////////////////////////////////////////////////////////////////////////
	//
	// GetTime
	//
	public void getTime(){
		Calendar cal = Calendar.getInstance();
		min = cal.get(Calendar.MINUTE);
	}

	/**
	 * Splits on "\n" into newline count + 1 slots. Slots left empty by skipped blank lines become
	 * " ". A trailing "\r" is cut, and any line containing "END" becomes "". For example,
	 * "a\r\nb\r\nEND" gives "a","b","".
	 */
	private String[] getArrayFromString(String text) {
		// Create initial window
		int ii = 1;
		for (int n = 0; n < text.length(); n++) {
			if ( 0 <= text.indexOf(nl, n) ) { ii++; n = text.indexOf(nl, n); }
		}
		String[] lines = new String[ii];
		
		token = new StringTokenizer(text, nl);
		ii = 0;
		while (token.hasMoreTokens() && ii < lines.length) { lines[ii++] = token.nextToken(); }
		if ( lines == null  ) { lines = new String[1]; lines[0] = " "; }
		for (int jj = 0; jj < lines.length; jj++) {
			if (lines[jj] == null  ) { lines[jj] = " "; }
			if ( 0 <= lines[jj].indexOf("\r")) {	lines[jj] = lines[jj].substring(0,lines[jj].indexOf("\r")); }
			if ( 0 <= lines[jj].indexOf("END") ) { lines[jj] = "";	}
		}
		return lines;
	}
	
	///////////////////////////////////////////////////////////////////
	// queryUpdate
	/**
	 *  Reads the current version information from the Web site
	 *  and then sends the user's name with a second query.
	 */
	
	public void queryUpdate() {
		int len =0;
		
		int bfl =32;
		int bytesRead =0;

		
		// Buffers
		byte[] bb = new byte[1];

		String chunk = "";		// (String) the part of the reply read last
		String reply = "";		// (String) the reply read so far

		String messageString = "";
		Object ob = null;
			
		messageString = "Looking for some program version information... ";


		// Status texts are cut to 64 characters plus "...".
		if (messageString.length() > 64) { messageString = messageString.substring(0,64) + "..."; }
		parent.mb.setText(messageString);

		int check = min;

		try {
			if (debug) {
				url = new URL("http://devhost.example/date.AE");
			} else {
				url = new URL("http://www.updates.example/Analyze/date.AE");
			}
		} catch (MalformedURLException e) {
			messageString = "Error with URL " + url + "";
			if (messageString.length() > 64) { messageString = messageString.substring(0,64) + "..."; }
			parent.mb.setText(messageString);
			
			waitAWhile(10000);
			System.err.println("Error: url=" + url);
			return;
		}
		
		reply = "";
		ob = null;
		int count = -1;
		boolean check2 = true;
		
		setPriority(Thread.NORM_PRIORITY-1);
		try {
			URLConnection connection = url.openConnection();
			dataStream = connection.getInputStream();

			// read until the END mark or until about four minutes have passed
			while ( reply.indexOf("END") < 0 )  {	
				int m = dataStream.available();
				// Asking for at least one byte makes read block for data instead of looping on
				// empty reads.
				if ( m == 0) { m = 1; }
				if ( m > 0 ) {
					bb = new byte[m];
					int r = dataStream.read(bb);
					if ( r < 0 ) { break; }
					chunk = new String(bb, 0, r);
					reply = reply + chunk;
				}
				
				getTime();
				// Reading stops once more than four minutes have passed since the start, also
				// across the full hour. For example, starting at minute 57 it stops once the
				// minute reaches 2.
				if ( (min - check + 60) % 60 > 4 ) { break; }
			}
			dataStream.close();
		} catch(UnknownServiceException use) {
			String br ="Cannot connect to the Web! Are You offline?";
			if (br.length() > 64) { br = br.substring(0,64); }
			parent.mb.setText(br);
			waitAWhile(10000);
			return;
		}catch(IOException ioe) {
			String br ="Cannot read update information data from the Web.";
			if (br.length() > 64) { br = br.substring(0,64); }
			parent.mb.setText(br);
			waitAWhile(10000);
			return;
		}

		// A reply of one character or less counts as nothing new. The status is cleared and the
		// name query is skipped.
		if ( reply.length() <= 1 ) {
			parent.mb.setText(" ");
			return;
		} else {
			infoStringArray = getArrayFromString(reply);

			messageString = "Program-version checked.";
			if (messageString.length() > 64) { messageString = messageString.substring(0,64) + "..."; }
			parent.mb.setText(messageString);
		}

		////////////////// now write my id or user's name as query does
		String user = parent.user;
		// An empty name is replaced, and spaces become underscores so the name fits the URL path.
		// For example, "A B" gives AE_A_B.
		if (user.equals("")) { user = "UNREGISTERED"; }
		String user_ = user.replace(' ', '_');
		try {
			if (debug) {
				url = new URL("http://devhost.example/AE_" + user_);
				System.out.println("Query: " + user_ );
			} else {
				url = new URL("http://www.updates.example/Analyze/AE_" + user_ );
			}
		} catch (MalformedURLException e) {
			messageString = "Error with URL " + url + "";
			if (messageString.length() > 64) { messageString = messageString.substring(0,64) + "..."; }
			parent.mb.setText(messageString);
			
			waitAWhile(10000);
			System.err.println("Error: url=" + url);
			return;
		}
		
		// The request itself delivers the name. The reply is never read, and failures return
		// without a message.
		try {
			URLConnection connection = url.openConnection();
			dataStream = connection.getInputStream();
			
			dataStream.close();
		} catch(UnknownServiceException use) {
			String br ="Cannot connect to the Web! Are You offline?";
			if (br.length() > 64) { br.substring(0,64); }
			return;
		}catch(IOException ioe) {
			String br ="Cannot read update information from the Web.";
			if (br.length() > 64) { br.substring(0,64); }
			return;
		}		
	}
	// ########## METHOD 2  ##########
	
	////////////////////////////////////////////////////////////////////////////////////
	//
	// RUN
	//

	public void start() {
		
	}

	public void run() {
		
		int count = 0;
		
		queryUpdate();
		if ( infoStringArray != null) {
			// The notice is shown only for a reply of more than one line whose first line differs
			// from the built-in stamp.
			if (1 < infoStringArray.length && !"2006-05-15".trim().equals( infoStringArray[0].trim() ) ) {
				parent.tellAboutUpdate(infoStringArray);
			}
		}
	}

	/**
	 * An interrupt is logged and ends the wait early.
	 */
	private void waitAWhile(long how_long) {
		try {
			Thread.sleep(how_long);
		} catch (InterruptedException e) {
			System.out.println("Error in UpdateThread (Wait): " + e);
		}
	}
}
