/*
 * Copies one entry out of a jar file in the working directory to a file on disk, and keeps a
 * per-jar version marker file under a cfg folder. The constructor records the separator, working
 * directory, jar name and expected version. It derives the marker name and sets both flags at
 * once. isNew creates cfg if needed and reports whether the marker is absent. isUpdated compares
 * the marker's trimmed text to the expected version, and setUpdated writes that version into the
 * marker. extractJar streams the entry through a jar: URL and returns false if opening or copying
 * throws.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class JARextractor {
	
	private String sep = "";
	private String ud = "";
	private String Dpath = "";
	private String fName = "";
	private String ver = "";
	private String namePrefix = "";
	private boolean isNew = true;
	private boolean isUpdated = true;
	public final String version = "2007-05-03";

	
	public JARextractor(String fName, String ver) {
		sep = System.getProperty("file.separator");
		ud = System.getProperty("user.dir");
		this.fName = fName;
		this.ver = ver;
		// fName must contain a dot, or lastIndexOf gives -1 and substring throws; "tool.jar" gives
		// "tool" and the marker cfg/tool.ver.
		namePrefix = fName.substring(0, fName.lastIndexOf("."));
		// Running isNew here creates the cfg directory as a side effect of construction.
		isNew = isNew();
		isUpdated = isUpdated();
	}
	
	public boolean isNew() {
		File cfgDir=new File(ud+sep+"cfg");
	    if (!cfgDir.exists()) cfgDir.mkdirs(); //will create the directory necessary for the version files on new installations
	    File verFile=new File(ud+sep+"cfg"+sep+namePrefix+".ver");
		if(verFile.exists()) return false; else return true;
	}
	
	public boolean isUpdated() {
		File verFile=new File(ud+sep+"cfg"+sep+namePrefix+".ver");
		FileTracker verT=new FileTracker(ud+sep+"cfg"+sep,namePrefix+".ver");
		if(verFile.exists()) {
			// With ver "1.2", a marker holding "1.2\n" trims to a match and returns false; any
			// other text returns true.
			if(verT.readString().trim().equals(ver)) return false; else return true;
		} else
			return true;
	}
	
	public void setUpdated() {
		FileTracker verT=new FileTracker(ud+sep+"cfg"+sep,namePrefix+".ver");
		verT.saveString(ver);
	}
	
	public boolean extractJar(String jarentry, String dest) { // extracts the files to certain folders relative to
		// the application binary location
		String ll = "JARextractor started\n"; String rl = "";
		InputStream is = null;
		FileOutputStream writer = null;

		byte[] b1 = new byte[1];
		int k = 0, kk = 0, kkk = 0, jj = 0;
		boolean success=true;

		try {
			// The URL addresses the entry inside the jar, e.g.
			// "jar:file:/app/tool.jar!/lib/x.dat".
			String zipfile = "jar:file:" + ud + sep + fName + "!/" + jarentry;
			URL u = new URL(zipfile);
			is = u.openStream();
		} catch (Throwable t) {
			// A failure to open the entry sets success to false here; errors while writing set it
			// in the later catch.
			success=false;
			System.out.println("\nJAR extractor TEST message:\n"+ll);
			System.out.println("NO Error YET in JARextractor (t) " + t);
			System.out.println("   called with: " + jarentry + "\n   extracting to: " + dest);
		}
		try {

			File selFile = new File(dest);
			// A relative dest is resolved against user.dir, not the jar's folder.
			if (!selFile.isAbsolute())
				selFile = new File(ud + sep + dest);

			File selFileP = new File(selFile.getParent());
			if (!selFileP.isDirectory())
				selFileP.mkdirs();

			// When opening failed, is is null, so no output file is created and success is already
			// false.
			if (is != null) {
				writer = new FileOutputStream(selFile);

				if (writer != null) {

					k = 0;
					kk = 0;
					jj = 0;
					kkk = 0;

					// The buffer is sized from available(): 4096 gives a 4096-byte buffer, while 0
					// leaves the one-byte buffer so the copy goes byte by byte.
					jj = is.available();
					b1 = new byte[1];
					kkk = 0;
					if (k < jj) {
						b1 = new byte[jj];
						kkk = jj;
					}

					ll+="byte[] created "+jj+"\n";					
					// Reads into b1 from its start and writes the same slice; i2 counts the bytes
					// copied and the loop runs until read reports the end of the entry.
					for (int i2 = 0; kk != -1; ) {

						ll+="avail: " +is.available()+" i: " + i2 +" kk:"+kkk +"\n";
						k = b1.length;
						if (k < 0) {
							k = 0;
							if (0 < is.available()) k = is.available();
						}
						if (b1.length < k) k = b1.length;
						
						ll+="reading "+k+"\n";
						
						// read returns -1 at the end of the entry, which sets kk and stops the
						// loop; a zero-byte read writes nothing.
						kk = is.read(b1, 0, k);
						ll+="got "+kk+"\n";
						
						if (0 < kk) writer.write(b1, 0, kk);
						if (0 < kk) i2+=kk;
						
						ll+="continuing at "+i2+"\n";						
					}
					
				}
			}
		} catch (Throwable e) {
			success=false;
			System.out.println("\nJAR extractor last actions:\n"+ll);
			System.out.println("Error in JARextractor (t) " + e);
			System.out.println("   called with: " + jarentry + "\n   extracting to: " + dest);
		} finally {
			// A failure while closing is only printed and does not change the returned success.
			try {
				if (writer != null)
					writer.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
				System.out.println("Error in JARextractor (e) " + e);
				System.out.println("   called with: " + jarentry + "\n   extracting to: " + dest);
			}
		}
		return success;
	}
}
