/*
 * Reads and writes one text file, chosen at construction, either under the working directory or
 * under a given directory. Reads take the whole file at once, decode it with the charset in cp
 * (Cp850 unless a constructor sets another), and can split it into lines and then into
 * tab-separated cells. Writes encode with the same charset, and string arrays are written as
 * lines, with table rows joined by tabs. I/O and encoding errors are printed to standard output
 * and never thrown, so callers see only null, empty or partial results.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

public class FileTracker {

    private String[] cbstr;
    private String sep;
    private String Dpath="";
    /**
     * Charset used to decode on read and to encode on save.
     */
    private String cp="Cp850";
    /**
     * Every read and write goes to this file; it is fixed once the constructor runs.
     */
    private File fFile=null;

    public FileTracker(String fname) {
        sep = System.getProperty("file.separator");
        String uDi = System.getProperty("user.dir");
        // The relative name is resolved against the working directory, using the platform
        // separator.
        this.Dpath=uDi + sep;
        this.fFile = new File(this.Dpath+fname);
    }
    public FileTracker(String dir,String fname) {
        sep = System.getProperty("file.separator");
        String uDi = System.getProperty("user.dir");
	// The directory comes from the caller, and only the separator is added to it.
	this.Dpath=dir + sep;
        this.fFile = new File(this.Dpath+fname);
    }
    public FileTracker(String dir,String fname, String codepagestr) {
	// Replaces the default charset for both decoding on read and encoding on save.
	this.cp = codepagestr;
        sep = System.getProperty("file.separator");
        String uDi = System.getProperty("user.dir");
	this.Dpath=dir + sep;
        this.fFile = new File(this.Dpath+fname);
    }
    public String[] readStringArray() {
	return this.readStringArray(System.getProperty("line.separator"),100000);
    }
    public String[] readStringArray(String str) {
	return this.readStringArray(str,100000);
    }
    private String[] readStringArray(int max) {
	return this.readStringArray(System.getProperty("line.separator"),max);
    }
    /**
     * Returns null when the file is missing. The max-sized buffers are replaced by buffers sized
     * from the file, so max matters only if the read fails early.
     */
    private String[] readStringArray(String str,int max) {
	int i;
	byte[] b= new byte[max];
	char[] c= new char[max];
	if (fFile.exists()) {
       	    try{
		FileInputStream fis = new FileInputStream(fFile);
       	    	// The whole file is read in one call, with available() used as its length.
       	    	int a = fis.available();
       	    	b = new byte[a];
       	    	fis.read(b);
       	    	fis.close();
	    }
	    catch (FileNotFoundException fnfe) {System.out.println(fnfe);}
	    catch (StreamCorruptedException sce) {System.out.println(sce);}
	    catch (IOException ioe) {System.out.println(ioe);}
	    c = new char[b.length];

	    String content = "";try{
		content = new String(b,this.cp);
	    } catch (UnsupportedEncodingException e) {System.out.println(e);}
	    
	    // StringTokenizer treats each character of str as a delimiter and merges runs of them, so
	    // blank lines vanish: "a\r\n\r\nb" gives ["a","b"].
	    StringTokenizer st = new StringTokenizer(content,str);
	    cbstr = new String[st.countTokens()];
	    i = -1;
	    while (st.hasMoreTokens()) {
		i++;
		cbstr[i] = st.nextToken();
	    }
	    return cbstr;
	}
	else return null;
    }
    

    public String[][] readStringArrayOfArrays() {
	return this.readStringArrayOfArrays(System.getProperty("line.separator"));
    }
    /**
     * The first pass finds the largest tab count of any line, maxnr. The second splits each line
     * at tabs into maxnr+1 trimmed cells and pads short lines with "". Example: "a\tb\tc" and "d"
     * give maxnr 2, so the rows are [a,b,c] and [d,"",""]. An empty file gives a 0-row array.
     */
    public String[][] readStringArrayOfArrays(String separator) {
	String[] so=new String[1];
	so=this.readStringArray(separator);
	if (so==null) return null;

	int maxnr=-1; 
	int startpos;
	int j,k=0;
	for (int i=0;i<so.length;i++) {
	    k=0;j=-1;
	    startpos=0;
	    // Counts tabs by advancing past each one found. The break stops at a trailing tab, so
	    // "a\t" counts 1.
	    while (j<so[i].indexOf("\t",startpos)) {
		startpos = so[i].indexOf("\t",startpos);
		k++;
		startpos++;
		if (so[i].length()<=startpos) break;
	    }
	    if (maxnr < k) maxnr = k;
	}
	String[][] so2=new String[so.length][maxnr+1];

	int i=-1;
	int col=0;
	int endpos=0;
	while (i<so.length-1) {
	    i++;
	    startpos=0;
	    endpos=-1;
	    for (col=0;col<=maxnr;col++) {
		endpos = so[i].indexOf("\t",startpos);
		if (0<=endpos) {
		    so2[i][col]=so[i].substring(startpos,endpos).trim();
		    startpos=endpos+1;
		    }
		else {
		    // Takes the text after the last tab as the final cell, then marks the line as used up
		    // so any further columns get "".
		    if (startpos < so[i].length()) {
			so2[i][col]=so[i].substring(startpos,so[i].length()).trim();
			startpos=so[i].length();
		    }
		    else so2[i][col]="";
		}
	    }
	}
	return so2;
    }


    /**
     * Returns the whole file as one decoded string, or "" when the file does not exist.
     */
    public String readString() {
	byte[] b= new byte[1];
	int max = 0;
	if(fFile.exists()){
	    try{
	        FileInputStream fis = new FileInputStream(fFile);
		b = new byte[(max=fis.available())];	
	    	fis.read(b);
		fis.close();
	    }
	    catch (FileNotFoundException fnfe) {System.out.println(fnfe);}
	    catch (StreamCorruptedException sce) {System.out.println(sce);}
	    catch (IOException ioe) {System.out.println(ioe);}
	    String cbstr = "";
	    try{cbstr = new String(b,this.cp);
	    } 
	    catch (UnsupportedEncodingException e) {System.out.println(e);}
		return cbstr;
	    }
	else return "";
    }
    public void saveString(String str) {
	   saveString(str,false);
    }
    /**
     * With append true, the bytes are added at the end of the file; otherwise the file is
     * truncated first.
     */
    public void saveString(String str,boolean append) {
        try{
            FileOutputStream fos=null;
	    if (append) fos = new FileOutputStream(fFile.toString(),true);
	    else fos = new FileOutputStream(fFile);
            byte[] b = new byte[str.length()];
            // The byte count depends on the charset, not on str.length(), so the array from
            // getBytes is what gets written.
            b = str.getBytes(this.cp);

            fos.write(b);
            fos.close();
        }
        catch (IOException ioe) {System.out.println(ioe);}
    }

    /**
     * Prepends by reading the whole file and rewriting it, decoded and re-encoded with cp.
     */
    public void preceedeString(String str) {
	// For a missing file readString yields "", so the file is created holding just str.
	String nstr = str + this.readString();
	try{
            FileOutputStream fos = new FileOutputStream(fFile);
            byte[] b = new byte[nstr.length()];
            b = nstr.getBytes(this.cp);
            fos.write(b);
            fos.close();
        }
        catch (IOException ioe) {System.out.println(ioe);}
    }
    public void saveStringArray(String[] ptstr) {
	saveStringArray(ptstr,false);
    }

    public void saveStringArray(String[] ptstr,boolean append) {
	// An empty array writes nothing and leaves the file untouched.
	if (ptstr.length >0) {
	    String re = "";
	    String separator=System.getProperty("line.separator");
	    // Separators go only between elements, so ["a","b"] becomes "a" + separator + "b", with
	    // none at the end.
	    for (int i=0;i<(ptstr.length-1);i++) re += (ptstr[i]+separator);
	    re += ptstr[ptstr.length-1];
        	try{
            	FileOutputStream fos = new FileOutputStream(fFile);
            	byte[] b = new byte[re.length()];
            	b = re.getBytes(this.cp);
            	fos.write(b);
            	fos.close();
        	}
        catch (IOException ioe) {System.out.println(ioe);}
	}
    }

    public void saveStringArrayOfArrays(String[][] ptstr) {
	saveStringArrayOfArrays(ptstr,true);
    }

    /**
     * Null or empty input does nothing. The column count comes from row 0, so every row needs at
     * least that many cells.
     */
    public void saveStringArrayOfArrays(String[][] ptstr,boolean append) {
	if (ptstr==null) return;
	if (ptstr.length == 0) return;
	String tptstr[] = new String[ptstr.length];

	if (1 < ptstr.length) {
        	for (int i=0;i<ptstr.length;i++) {
	            	tptstr[i]="";
        	        for (int j=0;j<ptstr[0].length-1;j++) {
				// Null or empty cells are replaced with " " in the caller's array. Reading back
				// trims them to "".
				if (ptstr[i][j] == null) ptstr[i][j] = " ";
				if (ptstr[i][j].equals("")) ptstr[i][j] = " "; 
				tptstr[i] += ptstr[i][j] + "\t";
                	}		
			if (ptstr[i][ptstr[0].length-1] == null) ptstr[i][ptstr[0].length-1] = " ";
			if (ptstr[i][ptstr[0].length-1].equals("")) ptstr[i][ptstr[0].length-1] = " "; 
			tptstr[i] += ptstr[i][ptstr[0].length-1];
		}
	}
	else {
		// The single-row branch joins the cells as they are, with no blank substitution.
		tptstr[0] = ptstr[0][0];
		for (int j=1;j<ptstr[0].length;j++) tptstr[0] += "\t"+ptstr[0][j];
	}
	saveStringArray(tptstr,append);
    } 
}
