/*
 * Main window of a desktop data-analysis program: the constructor unpacks bundled files from the
 * jar when needed, restores saved bounds, reads registration and help settings, and builds
 * toolbars and menus around a JDesktopPane. Each button or menu item calls an action method that
 * shows a modal dialog and opens an internal frame on DOCLAYER; those frames call back into the
 * save and close methods here. Shared fields carry paths (ud, sep, Dpath), status widgets (mb, pb)
 * and helpLevel, which decides when help opens. Team export zips chosen files with their
 * companions, and team import unzips into temp and copies into Data.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Implements Runnable for the repaint loop that main starts on its own thread; every button and
 * menu item registers its own anonymous listener instead of relying on this class's
 * actionPerformed.
 */
public class AnalyzeFrame
    extends JFrame implements ActionListener, Runnable {

  /**
   * Platform file separator, set by checkIfNew and again by readWorkList, and used to build every
   * path in this class, so it must be filled before buildContent loads the icons.
   */
  String sep = "";

  /**
   * Working directory taken from user.dir; the jar, the Data, help, Icons, temp and cfg
   * directories are all resolved below it.
   */
  String ud = "";

  /**
   * Data directory. checkIfNew sets it with a trailing separator, but readWorkList runs next in
   * the constructor and resets it to end at Data without one, so later code always appends sep
   * itself.
   */
  String Dpath = "";

  FileTracker projects = null;

  JMenuBar menuBar;

  /**
   * Holds every internal frame, all added at DOCLAYER; the close methods find frames by asking the
   * desktop for the components in that layer.
   */
  JDesktopPane desktop;

  JInternalFrame toolPalette;

  JCheckBoxMenuItem showToolPaletteMenuItem;

  /**
   * Status line; long-running actions write their current step here and set it back to Ready when
   * they finish or fail.
   */
  protected JTextField mb = null;

  /**
   * Progress bar shared by import and team transfer: set to 0 when work starts and to 100 when it
   * ends or fails, so 100 also means idle.
   */
  protected JProgressBar pb = null;

  /**
   * Memory bar labelled Memory:, range 0 to 100, starting at 0; memT beside it shows the total
   * heap measured when the status bar was built.
   */
  protected JProgressBar memB = null;

  protected JTextField memT = null;

  /**
   * Version text shown in the about box, handed to the jar extractor, and compared with the first
   * line of an update message in tellAboutUpdate.
   */
  static final String version = "2009-02-03";

  /**
   * About text built once when the class loads; it is incomplete until the constructor appends the
   * registration part and the closing html tag.
   */
  static String ABOUTMSG = createMessage();

  /**
   * Locale directory under help used to build help URLs; checkIfNew creates en_US and de_DE but
   * fills only en_US.
   */
  public String lang = "en_US";

  /**
   * Adaptive help counter: openHelpWindow adds 1 and finished actions subtract 2 or 3, so help
   * opens less often as the user works. Actions open help while it is above 0, some only above 4.
   * It is loaded from cfg/.hlp when within -100..100 and saved clamped to -20..30.
   */
  public int helpLevel = 10;

  /**
   * Set by isRegistered; decides whether the Register menu is shown and whether result frames
   * receive the user name.
   */
  protected boolean registered = false;

  /**
   * Name read from the .reg file, then normalized by isRegistered; an empty string means no usable
   * name.
   */
  protected String user = "";

  /**
   * One-shot timer that triggers the update check; null when no check is due, and cleared again
   * after an update message has been shown.
   */
  protected Timer ptt = null;

  private UpdateThread updateThread = null;

  /**
   * Cleared when files were just unpacked or when a check already ran in the current month; the
   * constructor then never starts the update timer.
   */
  private boolean updateCheck = true;

  /**
   * True on screens under 760 pixels high; buildActionBar then makes the action toolbar floatable.
   */
  protected boolean isSmall = false;

  /** layer of the internal frames on the desktop */
  static final Integer DOCLAYER = new Integer(5);

  /** initialize the mainframe */
  public AnalyzeFrame() {
    // Order matters here: checkIfNew fills ud, sep and helpLevel before anything builds paths,
    // readWorkList then overrides Dpath, buildContent creates mb, pb and desktop that later
    // methods use, and isRegistered must run before buildMenus because the Register menu and its
    // item depend on registered and user.
    super("acme-soft - Analyze Everything");

    checkIfNew();
    //determine the screen size
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    if (screenSize.height < 760) {
      isSmall = true;
    }
    int[] bounds = readWorkList();
    // Without saved bounds the window fills the screen less a 25-pixel margin on each side; a
    // 1280x1024 screen gives x 25, y 25, width 1230 and height 974.
    if (bounds == null) {
      setBounds(25, 25, screenSize.width - 50, screenSize.height - 50);
    }
    else {
      // The values come in the order closeEverything writes them: x, y, width, height; only the
      // first four elements are used.
      setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    buildContent();
    registered = isRegistered();
    buildMenus();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeEverything();
        quit();
      }
    });

    UIManager.addPropertyChangeListener(new UISwitchListener(getRootPane()));
    //put the about message together
    if (registered) {
      // ABOUTMSG is static, so this appends to the shared text; the closing html tag comes only
      // from these appended parts.
      ABOUTMSG +=
          "<p></p>" +
          "<p>Registered to<br>" +
          "<i>" + user +
          "</i>" +
          "</p>" +
          "</html>";
    }
    else {
      ABOUTMSG +=
          "<p></p>" +
          "<h3>UNREGISTERED</h3>" +
          "</html>";
      // the unregistered version
      //create a timer that handles the counting
      UserTimer testing = new UserTimer(this);
      if (user.equals("")) {
        testing.setUser(false);
      }
      else {
        testing.setUser(true);
      }
      testing.start();

    }
    // MemoryWatcher is started with this frame, which owns the memB and memT widgets built in
    // buildToolBar.
    MemoryWatcher showMemory = new MemoryWatcher(this);
    showMemory.start();

    // The delay is 100000 milliseconds, so the check runs once, about 100 seconds after startup,
    // and only when updateCheck is still true; otherwise the field is set to null.
    ptt = new Timer(100000,new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
      	System.out.println("timer for update checking started");
      	askForVersionInfo();
      }});
    ptt.setRepeats(false);
    if(updateCheck) ptt.start();
    else ptt = null;

    // The icon is read from the Icons directory that checkIfNew fills from the jar on a new or
    // updated install.
    setIconImage(new ImageIcon(ud + sep + "Icons" + sep +
        "Analyzer.gif").getImage());

  }

  /**
   * this method checks if the actual jar file is new
   * and needs to be extracted
   */

  private void checkIfNew() {
    // Fills the path fields, creates the working directories, unpacks bundled files when the jar
    // extractor reports a new or updated version, then decides whether an update check is due and
    // loads helpLevel from cfg/.hlp.
    sep = System.getProperty("file.separator");
    ud = System.getProperty("user.dir");
    Dpath = ud + sep + "Data" + sep;
    String Hpath = ud + sep + "help" + sep;
    File HDirectory = null;
    // temp receives the clipboard text, the export listing and the unpacked contents of team
    // archives.
    HDirectory = new File(ud + sep + "temp");
    if (!HDirectory.isDirectory()) {
      HDirectory.mkdir();
    }
    // isNew and isUpdated are read before any extraction; setUpdated is called only after all
    // files below have been extracted.
    JARextractor extract = new JARextractor("Analyze.jar", version);
    int prop = 1,
        cfg = 1;
    boolean isNew = extract.isNew();
    boolean isUpdated = extract.isUpdated();

    File HtmlDirectory = null;
    HtmlDirectory = new File(ud + sep + "help");
    if (!HtmlDirectory.isDirectory()) {
      HtmlDirectory.mkdir();
    }
    HtmlDirectory = new File(ud + sep + "help" + sep + "Images");
    if (!HtmlDirectory.isDirectory()) {
      HtmlDirectory.mkdir();
    }
    HtmlDirectory = new File(ud + sep + "help" + sep + "en_US");
    if (!HtmlDirectory.isDirectory()) {
      HtmlDirectory.mkdir();
    }
    HtmlDirectory = new File(ud + sep + "help" + sep + "de_DE");
    if (!HtmlDirectory.isDirectory()) {
      HtmlDirectory.mkdir();
    }

    HtmlDirectory = new File(ud + sep + "Icons");
    if (!HtmlDirectory.isDirectory()) {
      HtmlDirectory.mkdir();
    }

    String osName = System.getProperty("os.name");
    // Matches names beginning with OS, or with WIN in any letter case, so both the Windows and the
    // OS/2 family take this branch.
    if (osName.startsWith("OS") ||
        osName.toUpperCase().startsWith("WIN")) {
      // clear the file attributes of the help directory
      try {
        // Clears file attributes recursively with attrib; the process is started but not waited
        // for, and only an IOException while starting it is printed.
        Process win = Runtime.getRuntime().exec("attrib.exe -h -r -s -a" +
                                                sep + Dpath + sep +
                                                "help" + " /S");
      }
      catch (IOException winDataError) {
        System.out.println("IOException in AnalyzeFrame " +
                           winDataError);
      }
    }

    int i = 0;
    // Unpacking runs on first install and after a version change; it writes the launch scripts,
    // text files, help pages, icons and help images over whatever is already in place.
    if (isNew || isUpdated) {
      String begin = "", end = "";
      System.out.println("Analyze updated ==> unpacking...");

      System.out.println("OS name detected: " + osName);
      // os/2 and ecs names get the CMD launcher and icon; every other system gets the batch
      // launcher, the icon renamed to .ico and the generated AnalyzeWin.bat.
      if (osName.equalsIgnoreCase("os/2") ||
          osName.equalsIgnoreCase("ecs")) {
        // save the file "Analyzer.CMD"
        extract.extractJar("Analyzer.CMD",
                           ud + sep + "Analyzer.CMD");
        extract.extractJar("Analyzer.ico",
                           ud + sep + "Analyzer.ico");
      }
      else {
        // save the file "Analyzer.bat"
        extract.extractJar("Analyzer.bat",
                           ud + sep + "Analyzer.bat");
        // the Windows icon is stored as .icw within the jar
        extract.extractJar("Analyzer.icw",
                           ud + sep + "Analyzer.ico");
        createWinBatch(ud);
      }
      extract.extractJar("File_ID.DIZ",
                         ud + sep + "File_ID.DIZ");
      extract.extractJar("ReadMe.txt",
                         ud + sep + "ReadMe.txt");
      extract.extractJar("java.policy",
                         ud + sep + "java.policy");
      extract.extractJar("MyTheme.theme",
                         ud + sep + "MyTheme.theme");

      // Help pages are copied only to help/en_US; the de_DE directory created above receives
      // nothing here.
      String[] htmlFilesEn = {
          "notReady.html", "toc.html", "Analyze.html", "Analyze2.html",
          "Analyze3.html", "delay.html", "newProject.html", "registration.html",
          "starting.html", "toTeam.html", "fromTeam.html",
          "inputWindow.html", "functions.html", "results.html",
          "results3.html", ".lang", "importC.html", "importF.html",
          "importFilter.html", "dateFormat.html", "dataFormat.html",
          "history.html", "update.html", "chiTests.html", "chiResults.html",
          "fisherTests.html", "fisherResults.html", "hypothesis.html",
          "multidim.html", "functions3.html"};
      // Jar entry names always use forward slashes while the targets use the platform separator.
      for (i = 0; i < htmlFilesEn.length; i++) {
        extract.extractJar("help/en_US/" + htmlFilesEn[i],
                           ud +
                           sep + "help" + sep + "en_US" +
                           sep + htmlFilesEn[i]);
      }
      String[] iconFiles = {
          "New.gif", "Open.gif", "Delete.gif",
          "AnaOne.gif", "AnaTwo.gif",
          "Append.gif", "Extract.gif", "Interpol.gif",
          "Clip.gif", "Import.gif",
          "ToTeam.gif", "FromTeam.gif",
          "About.gif",
          "Help.gif",
          "Analyzer.gif", "AddCol.gif", "AddRow.gif", "DelCol.gif", "DelRow.gif",
          "EditCol.gif", "Cancel.gif", "Save.gif",
          "Previous.gif", "Next.gif", "ZoomIn.gif", "ZoomOut.gif",
          "Range.gif", "Line.gif", "Points.gif", "Estimate.gif", "Interval.gif",
          "Date.gif",
          "Clock.gif", "TwoClocks.gif",
          "SelectAll.gif", "axisX.gif", "axisY.gif", "axisZ.gif", "rotX.gif",
          "rotY.gif",
          "rotZ.gif", "surface.gif", "grid.gif",
          "AnaThree.gif", "Next2.gif", "Back2.gif", "Param.gif", "Swap.gif",
          "Script.gif"};
      for (i = 0; i < iconFiles.length; i++) {
        extract.extractJar("Icons/" + iconFiles[i],
                           ud + sep + "Icons" + sep +
                           iconFiles[i]);
      }
      String[] htmlImages = {
          "Analyze2W.jpg", "AnalyzeW.jpg", "AnalyzeW3.jpg", "back.gif",
          "AnaTwo.gif", "AnaThree.gif", "Connecting.jpg",
          "Connector.jpg", "Delay.jpg",
          "DelayRange.jpg", "Match.jpg", "MatchingMode.jpg", "Next.gif",
          "noMatch.jpg", "registration.gif",
          "toc.gif", "user.gif", "duke.gif", "emptyProject.jpg", "enteringData.jpg",
          "newColumn.jpg", "newProject.jpg",
          "menu.gif", "New.gif", "AnaOne.gif", "AnaTwo.gif", "Append.gif",
          "Open.gif", "ToTeam.gif", "FromTeam.gif",
          "exportTarget.jpg", "toTeamDialog.jpg", "teamSource.jpg",
          "inputWindow.jpg", "inputWindow.jpg", "enterData.jpg", "openAnalyze.jpg", "linF.gif",
          "poly3F.gif", "logF.gif", "exp3F.gif", "selDegree.gif", "useArg.jpg",
          "generateDoc.gif", "includeTable.gif", "saveTable.jpg", "saveDoc.gif",
          "anaType.jpg", "resultF1.jpg", "resultF2.jpg", "resultW.jpg",
          "graphButtons.jpg", "graphPoints.jpg", "graphLine.jpg", "graphArea.jpg",
              "import1.jpg", "import2.jpg", "import3.jpg",
              "Import.gif", "Clip.gif", "importFile.jpg", "123.jpg",
              "AddRow.gif", "AddCol.gif", "Save.gif", "Cancel.gif",
              "Date.gif", "Previous.gif", "Next.gif", "ZoomIn.gif", "ZoomOut.gif",
              "Range.gif", "Line.gif", "Points.gif", "Estimate.gif", "Interval.gif",
              "DTtoUNIX.jpg", "barGraph.jpg", "theBest.jpg", "theBestSelection.jpg",
              "About.gif", "chi2.gif", "chiOptions.gif", "chiSelection.gif",
              "cs_ex_a.gif", "cs_ex_p.gif", "data-class.gif", "dofbox.gif",
              "AnaType3.jpg", "graphPoints3.jpg", "graphLine3.jpg", "graphArea3.jpg",
              "toolBarL.jpg", "toolBarR.jpg", "surfView3.jpg", "meshView3.jpg",
          "gridView3.jpg", "resultW3.jpg",
          "paramDialog.jpg", "restExp3.jpg", "poly3.jpg", "lin3.jpg",
          "MeanDialog.jpg", "grouping.jpg", "allTests.jpg", "fisher_ex.jpg",
          "hypoType.jpg", "hypoSubType.jpg", "classParam.jpg", "numParam.jpg",
              "filterEquivalent.jpg"
      };

      for (i = 0; i < htmlImages.length; i++) {
        extract.extractJar("help/Images/" + htmlImages[i],
                           ud + sep + "help" + sep + "Images" +
                           sep +
                           htmlImages[i]);
      }
      extract.setUpdated();
      // A session that has just unpacked files skips the update check.
      updateCheck = false;
    }
    // Demo data is restored only when isUpdated holds, so a first install where only isNew is set
    // gets no demo files from this step.
    if (isUpdated) {
      String begin = "", end = "";

      String[] dataFiles = {
          "a_SchoolMarkTest.cnt", "a_SchoolMarkTest.dsc",
          "a_SchoolMarkTest.Mark.clb",
          "a_SchoolMarkTest.ndb", "a_SchoolMarkTest.s1", "Class_Comparison.cnt",
          "Class_Comparison.dsc",
          "Class_Comparison.ndb", "Class_Comparison.s1", "multidim_exp.cnt",
          "multidim_exp.dsc",
          "multidim_exp.ndb", "multidim_exp.res", "multidim_exp.s1",
          "multidim_exp.s3"};
      for (i = 0; i < dataFiles.length; i++) {
        extract.extractJar("Data/demo/" + dataFiles[i],
                           ud + sep + "Data" + sep + "demo" +
                           sep +
                           dataFiles[i]);
      }
    }

    if (!isNew) {
      // create monthtext for checking for new updates
      Calendar calendar = Calendar.getInstance();
      // Field 2 is Calendar.MONTH, zero-based, so the third month yields "2"; askForVersionInfo
      // stores text built the same way, so equal text means a check already ran in this month
      // number. On a new install updateCheck stays true.
      String monthText = "" + calendar.get(2) + "";
      FileTracker lastCheck = new FileTracker(ud + sep +
                                              "cfg", ".lc");
      String lastMonth = lastCheck.readString();
      if (monthText.equals(lastMonth)) updateCheck = false;
    }

    FileTracker levelTracker = new FileTracker(ud + sep + "cfg", ".hlp");
    String hlpText = levelTracker.readString();
    // A missing file keeps the default 10, unparsable text also yields 10, and a value outside
    // -100..100 is ignored: "250" leaves 10 while "-5" is taken.
    if (hlpText != null) {
      int level = 10;
      try {
        level = Integer.parseInt(hlpText);
      }
      catch (NumberFormatException e) {
        level = 10;
      }
      if (-100 <= level && level <= 100) {
        helpLevel = level;
      }
    }
  }

  /**
   * check if the program is registered and set boolean <br>
   * registered respectively
   *
   * @return boolean state of registration
   */

  private boolean isRegistered() {
    // Reads Data/.reg, compares its second element with a checksum derived from the user name, and
    // creates a placeholder file when none exists; afterwards user is normalized.
    String dataDir = ud + sep + "Data" + sep;
    registered = false;
    // check the .reg file
    File regTest = new File(dataDir + ".reg");
    // The .reg file holds the user name in its first element and the key in its second.
    FileTracker checker = new FileTracker(dataDir, ".reg");
    String [] contents = new String [2];
    if (regTest.exists()) {
      String[] userData = checker.readStringArray();
      user = userData[0];
      int len = userData[0].length();
      // Only the first 24 characters of the name feed the checksum.
      if (len > 24) {
        len = 24;
      }
      long hashU = 0,
          digest = 0;

      // Each character is cast to a byte, subtracted from 255, weighted by its position plus a
      // fixed constant and summed into a long.
      for (int i = 0; i < len; i++) {
        digest += (long) (255 - (byte) userData[0].charAt(i)) * (i + 20020216);
      }

      String check = Long.toString(digest);
      long hashCheck = 0;
      int startByte = 0;

      int endByte = check.length();
      // weighted sum for digest
      if (endByte > 2) {
        for (int i = 0; i < endByte; i++) {
          hashCheck += (255 - (byte) check.charAt(i)) *
              (81 * i * i * i * i + 20 * i * i * i + 2 * i * i + 2002 * i);
        }
      }
      check = Long.toString(hashCheck);

      // A matching key counts only for names longer than four characters; the name test never
      // registers, and a matching key for it is only reported on the console.
      if (
          (userData[1].equals(Long.toString(hashCheck))) &&
          (user.length() > 4) && (!user.equals("test"))) {
        registered = true;
      }
      if (
          (userData[1].equals(Long.toString(hashCheck))) &&
          (user.length() > 4) && (user.equals("test"))) {
        registered = false;
        System.out.println("UNREGISTERED - but the TEST is ok!");
      }
    }

    else { // create .reg file
      // A missing file is created with a placeholder name and key, and the placeholder name is
      // cleared from user just below.
      contents[0] = "YOUR NAME HERE";
      contents[1] = "unregistered";
      checker.saveStringArray(contents);
    }
    if (user.equals("YOUR NAME HERE")) {
      user = "";
    }
    // no blank -> no user name
    if (0 > user.indexOf(" ") &&
        !user.equals("AnalyzeEverything")) {
      user = "";
    }
    // probably a first/last name pair
    if (0 < user.indexOf(" ")) {
      if (4 < user.length()) {
        registered = true;
      }
    }

    return registered;
  }

  /**
   * Writes AnalyzeWin.bat, which starts the jar with a 256 MB heap limit, a security manager and
   * the java.policy file from userDir, sending standard output to error.txt. Every backslash in
   * the text becomes a forward slash, so a path such as C:\apps appears as C:/apps inside the file
   * URL.
   */
  private void createWinBatch(String userDir) {
    String batchFileName = "AnalyzeWin.bat";
    String option = "-Xmx256M";

    String eol = System.getProperty("line.separator");

    String begin = "", end = "";
    String batchText = "";
    begin = "@echo off" + eol;
    begin += "rem Run AnalyzeEverything in Windows environment" + eol + eol;

    begin += "java -jar " + option + " ";
    begin += "-Djava.security.manager " + "-Djava.security.policy=\"file://" +
        userDir +
        sep + "java.policy\" ";

    end = "\"Analyze.jar\" > error.txt" + eol + eol;
    end += "exit" + eol;

    batchText = begin + end;
    // change slashes from dos to posix
    batchText = batchText.replace('\\', '/');

    FileTracker tracker = new FileTracker(batchFileName);
    tracker.saveString(batchText);
  }

  /**
   * Method extractJars <p>
   *
   * this method extracts one file from the Analyze.jar
   * which contains all basic files required to run
   * AnalyzeEverything
   * </p>
   *
   * @param thisFile String <br>- the file name within the jar
   * @param targetPath String <br>- the full path and name for the extracted file
   */

  private void extractJars(String thisFile, String targetPath) {
    // Copies one jar entry to disk by opening a jar: URL of the form jar:file:<ud>/<jar>!/<entry>;
    // every failure is printed and none is thrown, so the caller gets no signal.
    FileOutputStream fout = null;
    ZipFile jf = null;
    InputStream jin = null;
    String jarName = "Analyze.jar";
    String debugMessage = "extractJars:\n",
        urlJar = "";
    try {
      urlJar = "jar:file:" + ud + sep + jarName + "!/" + thisFile;

      URL url = new URL(urlJar);
      jin = url.openStream();
    }
    catch (Throwable t) {
      System.out.println("\nJAR extractor TEST message:\n" + debugMessage);
      System.out.println("NO Error YET in JARextractor (t) " + t);
      System.out.println("   called with: " + thisFile + "\n" +
                         "   extracting to: " + targetPath);
    }
    try {

      File outFile = new File(targetPath);
      // A relative target path is resolved against ud.
      if (outFile.isAbsolute() == false) {
        outFile = new File(ud + sep + targetPath);
      }
      File oDir = new File(outFile.getParent());
      if (!oDir.isDirectory()) {
        oDir.mkdirs();
      }
      if (jin != null) {
        fout = new FileOutputStream(outFile);
        if (fout != null) {
          int len = 1024;
          int totalRead = 0;
          int reallyRead = 0;
          int sum=0;
          int available=jin.available();
          byte[] buffer = new byte[1];
          if (0<available){
            buffer = new byte[available];
          }
          debugMessage+="byte[] created "+available+"\n";
          while (totalRead < jin.available()) {
            int len1=jin.available()-totalRead;
            if(len<len1) len1=len;
            debugMessage += "reading "+len1+"\n";
            reallyRead=jin.read(buffer, totalRead, len1);
            debugMessage += "got "+reallyRead+"\n";
            if(0<reallyRead) fout.write(buffer, totalRead, reallyRead);
            totalRead+=reallyRead;
            debugMessage +=
                "continueing at "+totalRead+"\n";
          }
        }
      }

    }
    catch (Throwable t) {
      System.out.println("\nJAR extractor last actions:\n" + debugMessage);
      System.out.println("Error in JARextractor (t) " + t);
      System.out.println("   called with: " + thisFile + "\n" +
                         "   extracting to: " + targetPath);
    }
    finally {
      // Both streams are closed even after an error; a failure while closing is only printed.
      try {
        if (fout != null) {
          fout.close();
        }
        if (jin != null) {
          jin.close();
        }
      }
      catch (Exception jex) {
        System.out.println("Error in JARextractor (e) " + jex);
        System.out.println("   called with: " + thisFile + "\n" +
                           "   extracting to: " + targetPath);
      }
    }
    Thread.currentThread();
    // Gives other threads a chance to run between extractions.
    Thread.yield();
  }

  /**
   * Unpacks a team archive into outDir, then, following the export.li listing, copies each listed
   * .ndb file and its companions into the data directory, asking before replacing a local file
   * that is newer than the team copy. pb and mb report start, failure and end.
   */
  private void teamExtractor(String inFile, String outDir) {
    pb.setValue(0);
    mb.setText("Uncompressing data...");
    try {
      BufferedOutputStream out = null;
      BufferedInputStream zis = null;

      // Any error opening or reading the archive lands in the catch below, which reports it and
      // returns before anything reaches the data directory.
      ZipFile file = new ZipFile(inFile);

      Enumeration zipFileEntries = file.entries();

      // iterate over the zip entries
      while (zipFileEntries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
        File tmpFile = new File(outDir + entry.getName());
        // An entry whose resolved path falls outside outDir, such as one named ../x, is skipped.
        if (!isInsideDir(new File(outDir), tmpFile)) {
          continue;
        }
        zis = new BufferedInputStream(file.getInputStream(entry));
        byte data[] = new byte[2048];
        // Unpacked files and newly made directories are marked for deletion when the JVM exits, so
        // temp does not keep team data between runs.
        tmpFile.deleteOnExit();
        if (!tmpFile.getParentFile().exists()) {
          tmpFile.getParentFile().mkdirs();
          tmpFile.getParentFile().deleteOnExit();
        }
        // Each entry is copied in 2048-byte blocks until read returns -1, and its streams are
        // flushed and closed before the next entry starts.
        FileOutputStream fos = new FileOutputStream(outDir + entry.getName());
        out = new BufferedOutputStream(fos, 2048);
        int byteRead;
        while ( (byteRead = zis.read(data, 0, 2048)) != -1) {
          out.write(data, 0, byteRead);
        }

        out.flush();
        out.close();
        zis.close();
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
      pb.setValue(100);
      mb.setText("Error: the team file could not be read!");
      return;
    }

    // export.li has one line per file, name then tab then modification time, followed by the
    // listing\t0 trailer that openTeamExport appends; the loop bound leaves out that last element.
    FileTracker tracker = new FileTracker(ud + sep + "temp",
                                          "export.li");
    String[] pairs = new String[1];
    String[] entries = tracker.readStringArray();
    String name = "",
        entry = "";
    long teamTime = 0;
    long localTime = 0;
    for (int j = 0; j < entries.length - 1; j++) {
      name = entries[j].substring(0, entries[j].indexOf("\t"));
      // The text after the tab is parsed as a long; a malformed value throws
      // NumberFormatException, which this loop does not catch.
      teamTime = Long.valueOf(entries[j].substring(entries[j].indexOf("\t") + 1,
          entries[j].length())).longValue();
      char sepChar = sep.charAt(0);
      // Both slash forms become the local separator, so a name written as proj\data on one system
      // still resolves as proj/data on another.
      name = (name.replace('/', sepChar)).replace('\\', sepChar);
      File oDir = null;
      String parentDir = "";
      String dscFile = "";
      File localTimerFile = null;
      String targetFile = Dpath + sep + name;
      // A listed name that would resolve outside the data directory is skipped before any
      // directory is created.
      if (!isInsideDir(new File(Dpath), new File(targetFile + ".ndb"))) {
        continue;
      }

      oDir = new File(targetFile + ".ndb");
      oDir = oDir.getParentFile();
      if (!oDir.exists()) {
        oDir.mkdirs();
      }
      parentDir = ud + sep + "temp" + sep;
      parentDir = new File(parentDir + name + ".ndb").getParent();
      // dscFile is the last path part plus .ndb, so proj/sub/data gives data.ndb; that name is
      // looked up both in temp and in the target directory.
      dscFile = name.substring(name.lastIndexOf(sep) + 1,
                               name.length()) + ".ndb";
      FileTracker tmpTracker = new FileTracker(parentDir, dscFile);
      File parentFile = new File(parentDir);
      parentFile.deleteOnExit();
      localTimerFile = new File(targetFile + ".ndb");
      String fileDirName = "";
      fileDirName = (localTimerFile.getParent());

      FileTracker autoTracker = new FileTracker(fileDirName, dscFile);

      localTime = localTimerFile.lastModified();
      // The user is asked only when a local copy exists and was modified after the team copy's
      // recorded time; a null or empty answer skips this file and all its companions.
      if (localTimerFile.exists() && teamTime < localTime) {
        OverwriteDialog overwrite = new OverwriteDialog(this, name);
        overwrite.pack();
        overwrite.setLocationRelativeTo(this);
        overwrite.show();
        String p = overwrite.getValidatedText();
        if (p == null || p.equals("")) {
          // do NOT overwrite
          continue;
        }
      }
      // The temp copy of the .ndb replaces the target once the check above has allowed it.
      autoTracker.saveString(tmpTracker.readString());
      // copy the file's companions from the temp directory to the project directory
      File extraPath = new File(ud + sep + "temp" + sep +
                                name + ".ndb");
      String extraFileDir = "";
      if (extraPath.exists()) {
        extraFileDir = (extraPath.getParent());
        String[] fileNames = extraPath.getParentFile().list();
        String ndbName = "";
        FileTracker fTracker = null;
        for (int k = 0; k < fileNames.length; k++) {
          // Cutting the last three characters from dscFile keeps the name and its dot, so data.ndb
          // gives data. and matches data.cnt or data.Mark.clb but not database.cnt.
          ndbName = fileNames[k];
          // The file's own companions, the names that begin with its name and a dot, are copied
          // too, so its .cnt, .dsc, .clb, .msd, .s1, .s3, .res and .scp files follow it.
          if (!ndbName.endsWith(".ndb")
              && ndbName.startsWith(dscFile.substring(0, dscFile.length() - 3))) {
            fTracker = new FileTracker(extraFileDir, ndbName);
           String writeNIG=new File(targetFile + ".ndb").getParent();
            FileTracker fWriter =
                new FileTracker(writeNIG, ndbName);
            fWriter.saveString(fTracker.readString());
          }
        }
      }
    }
    // Reached after the loop even when some files were skipped or declined.
    pb.setValue(100);
    mb.setText("Ready");
  }

  /**
   * Compares canonical paths, which resolve .. and symbolic links, and appends a separator to the
   * base so a sibling such as /d/temp2 does not pass for /d/temp. For base /d/temp and target
   * /d/temp/../x the paths become /d/temp/ and /d/x, giving false. Any IOException while resolving
   * also gives false.
   */
  private boolean isInsideDir(File baseDir, File target) {
    try {
      String base = baseDir.getCanonicalPath();
      if (!base.endsWith(File.separator)) {
        base += File.separator;
      }
      return target.getCanonicalPath().startsWith(base);
    }
    catch (IOException e) {
      return false;
    }
  }

  /**
   * Zips each export file and its companions into outFile, then adds the listing as the last
   * entry. inFiles holds absolute paths without extension and inNames the matching archive names;
   * both end with the listing, which the loop bound keeps for the final step. On any error the
   * partial archive is deleted and mb reports the failure.
   */
  private void teamCompressor(String[] inFiles, String outFile,
                                     String[] inNames) {
    pb.setValue(0);
    mb.setText("Compressing data...");
    // paintImmediately redraws the status widgets at once, because this work runs inside the event
    // that started it and an ordinary repaint would wait until it returns.
    pb.paintImmediately(0, 0, pb.getWidth(), pb.getHeight());
    mb.paintImmediately(0, 0, mb.getWidth(), mb.getHeight());
    ZipOutputStream zos = null;
    ZipEntry ze = null;
    BufferedInputStream bistr = null;
    BufferedOutputStream bostr = null;
    FileInputStream istr = null;
    FileOutputStream ostr = null;
    byte buffer[] = new byte[2048];
    boolean failed = false;
    try {
      File selected = new File(outFile);
      ostr = new FileOutputStream(selected);
      bostr = new BufferedOutputStream(ostr);
      zos = new ZipOutputStream(bostr);
      if (zos != null) {
        for (int i = 0; i < inFiles.length - 1; i++) {
          // Progress counts the listing too: three files plus the listing give length 4 and the
          // values 0, 25 and 50 before the final 100.
          pb.setValue(i * 100 / inFiles.length);
          pb.paintImmediately(0, 0, pb.getWidth(), pb.getHeight());
          File inFile = new File(inFiles[i] + ".ndb");
          istr = new FileInputStream(inFile);
          bistr = new BufferedInputStream(istr, 2048);

          if (istr != null) {
            ze = new ZipEntry(inNames[i] + ".ndb");
            zos.putNextEntry(ze);
            byte[] entrydata = new byte[2048];
            int byteRead = -1;
            // Copying stops once available() reports 0. The .ndb and .cnt files are opened
            // without an existence check, so a missing one raises an exception.
            while (0 < istr.available()) {
              int bytesRead = istr.read(entrydata);
              zos.write(entrydata, 0, bytesRead);

            }
          }
          inFile = new File(inFiles[i] + ".cnt");
          istr = new FileInputStream(inFile);
          bistr = new BufferedInputStream(istr, 2048);

          if (istr != null) {
            ze = new ZipEntry(inNames[i] + ".cnt");
            zos.putNextEntry(ze);
            byte[] entrydata = new byte[2048];
            int byteRead = -1;
            while (0 < istr.available()) {
              int bytesRead = istr.read(entrydata);
              zos.write(entrydata, 0, bytesRead);

            }
          }

          // The description is optional, like the settings files below.
          inFile = new File(inFiles[i] + ".dsc");
          if (inFile.exists()) {
          istr = new FileInputStream(inFile);
          bistr = new BufferedInputStream(istr, 2048);

          if (istr != null) {
            ze = new ZipEntry(inNames[i] + ".dsc");
            zos.putNextEntry(ze);
            byte[] entrydata = new byte[2048];
            int byteRead = -1;
            while (0 < istr.available()) {
              int bytesRead = istr.read(entrydata);
              zos.write(entrydata, 0, bytesRead);

            }
          }
          }

          // the project directory of the current file
          File parentFile = new File(inFiles[i] + ".ndb").getParentFile();
          // list all files within directory
          String[] fileNames = parentFile.list();
          // ndbName is the last path part of the archive name, so proj/data gives data; only names
          // starting with data plus a dot and ending in .clb are added.
          String ndbName = inNames[i].substring(inNames[i].lastIndexOf(
              sep) + 1, inNames[i].length());
          String posixNDBFile = "";

          // check each fileName for matching the ndbName pattern and .clb suffix
          for (int j = 0; j < fileNames.length; j++) {
            if (fileNames[j].startsWith(ndbName + ".") &&
                fileNames[j].endsWith(".clb")) {
              // append all found clb files for zipping
              inFile = new File(parentFile.toString() + sep +
                                fileNames[j]);
              // The entry name is the project directory's own name plus the file name, such as
              // proj/data.Mark.clb, so it unpacks next to the .ndb entry.
              posixNDBFile = parentFile.toString();
              posixNDBFile =
                  posixNDBFile.substring(posixNDBFile.lastIndexOf(sep) +
                                         1,
                                         posixNDBFile.length()) +
                  sep + fileNames[j];

              if (inFile.exists()) {
                istr = new FileInputStream(inFile);
                bistr = new BufferedInputStream(istr, 2048);
                // add entry
                if (istr != null) {
                  ze = new ZipEntry(posixNDBFile);
                  zos.putNextEntry(ze);
                  byte[] entrydata = new byte[2048];
                  int byteRead = -1;
                  while (0 < istr.available()) {
                    int bytesRead = istr.read(entrydata);
                    zos.write(entrydata, 0, bytesRead);

                  }
                }
              }
            }
          }
          // add the matching .msd files
          parentFile = new File(inFiles[i] + ".ndb").getParentFile();
          // list all files within directory
          fileNames = parentFile.list();
          ndbName = inNames[i].substring(inNames[i].lastIndexOf(
              sep) + 1,
                                         inNames[i].length());
          posixNDBFile = "";

          for (int j = 0; j < fileNames.length; j++) {
            if (fileNames[j].startsWith(ndbName + ".") &&
                fileNames[j].endsWith(".msd")) {
              // append all found msd files for zipping
              inFile = new File(parentFile.toString() + sep +
                                fileNames[j]);
              // Same naming as for the .clb entries above, here for .msd files.
              String posixNDBPath = parentFile.toString();
              posixNDBPath =
                  posixNDBPath.substring(posixNDBPath.lastIndexOf(sep) +
                                         1,
                                         posixNDBPath.length());
              posixNDBFile = posixNDBPath + sep + fileNames[j];

              if (inFile.exists()) {
                istr = new FileInputStream(inFile);
                bistr = new BufferedInputStream(istr, 2048);
                // add entry
                if (istr != null) {
                  ze = new ZipEntry(posixNDBFile);
                  zos.putNextEntry(ze);
                  byte[] entrydata = new byte[2048];
                  int byteRead = -1;
                  while (0 < istr.available()) {
                    int bytesRead = istr.read(entrydata);
                    zos.write(entrydata, 0, bytesRead);

                  }
                }
              }
            }
          }
          inFile = new File(inFiles[i] + ".s1");
          if (inFile.exists()) {
            istr = new FileInputStream(inFile);
            bistr = new BufferedInputStream(istr, 2048);

            if (istr != null) {
              ze = new ZipEntry(inNames[i] + ".s1");
              zos.putNextEntry(ze);
              byte[] entrydata = new byte[2048];
              int byteRead = -1;
              while (0 < istr.available()) {
                int bytesRead = istr.read(entrydata);
                zos.write(entrydata, 0, bytesRead);

              }
            }
          }
          inFile = new File(inFiles[i] + ".s3");
          if (inFile.exists()) {
            istr = new FileInputStream(inFile);
            bistr = new BufferedInputStream(istr, 2048);

            if (istr != null) {
              ze = new ZipEntry(inNames[i] + ".s3");
              zos.putNextEntry(ze);
              byte[] entrydata = new byte[2048];
              int byteRead = -1;
              while (0 < istr.available()) {
                int bytesRead = istr.read(entrydata);
                zos.write(entrydata, 0, bytesRead);

              }
            }
          }
          inFile = new File(inFiles[i] + ".res");
          if (inFile.exists()) {
            istr = new FileInputStream(inFile);
            bistr = new BufferedInputStream(istr, 2048);

            if (istr != null) {
              ze = new ZipEntry(inNames[i] + ".res");
              zos.putNextEntry(ze);
              byte[] entrydata = new byte[2048];
              int byteRead = -1;
              while (0 < istr.available()) {
                int bytesRead = istr.read(entrydata);
                zos.write(entrydata, 0, bytesRead);

              }
            }
          }
          inFile = new File(inFiles[i] + ".scp");
          if (inFile.exists()) {
            istr = new FileInputStream(inFile);
            bistr = new BufferedInputStream(istr, 2048);

            if (istr != null) {
              ze = new ZipEntry(inNames[i] + ".scp");
              zos.putNextEntry(ze);
              byte[] entrydata = new byte[2048];
              int byteRead = -1;
              while (0 < istr.available()) {
                int bytesRead = istr.read(entrydata);
                zos.write(entrydata, 0, bytesRead);

              }
            }
          }
        }
        // add list of exported files to compressed archive
        File inFile = new File(inFiles[inFiles.length - 1]);
        istr = new FileInputStream(inFile);
        bistr = new BufferedInputStream(istr, 2048);

        if (istr != null) {
          ze = new ZipEntry(inNames[inNames.length - 1]);
          zos.putNextEntry(ze);
          byte[] entrydata = new byte[2048];
          int byteRead = -1;
          while (0 < istr.available()) {
            int bytesRead = istr.read(entrydata);
            zos.write(entrydata, 0, bytesRead);

          }
        }
      }
    }
    catch (Throwable t) {
      System.out.println("Error writing team file " + t);
      failed = true;
    }
    finally {
      try {
        if (zos != null) {
          // Closing zos finishes the archive and closes the streams it wraps.
          zos.close();
        }
        if (istr != null) {
          istr.close();
        }
      }
      catch (Exception ext) {
        System.out.println("Error " + ext);
      }
    }
    // A failed export leaves no partial archive behind.
    if (failed) {
      new File(outFile).delete();
      pb.setValue(100);
      mb.setText("Error: the team file could not be written!");
      return;
    }
    pb.setValue(100);
    mb.setText("Ready");
  }

  /**
   * Menus are built first and then added in display order; the glue pushes Help to the right edge.
   */
  protected void buildMenus() {
    menuBar = new JMenuBar();
    menuBar.setOpaque(true);

    JMenu fileMenu = buildFileMenu();
    JMenu importMenu = buildImportMenu();
    JMenu filterMenu = buildFilterMenu();
    JMenu registerMenu = buildRegisterMenu();
    JMenu teamMenu = buildTeamMenu();
    JMenu helpMenu = buildHelpMenu();

    menuBar.add(fileMenu);
    menuBar.add(importMenu);
    menuBar.add(filterMenu);
    menuBar.add(teamMenu);
    // Register is shown only while registered is false, which is why the constructor runs
    // isRegistered before this method.
    if(!registered) menuBar.add(registerMenu);
    menuBar.add(Box.createHorizontalGlue());
    menuBar.add(helpMenu);

    setJMenuBar(menuBar);

  }

  /**
   * Builds the top toolbar of icon buttons, each bound to one action method; icons load from
   * ud/Icons, which checkIfNew fills. Buttons are grouped by 10x10 separators, and glue pushes
   * About and Help to the right.
   */
  private JToolBar buildActionBar() {
    JToolBar jtb = new JToolBar();
    jtb.setFloatable(false);
    if (isSmall) {
      jtb.setFloatable(true);
    }

    ImageIcon wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                          sep + "Cancel.gif");
    JButton closeButton = new JButton(wButtonIcon);
    closeButton.setToolTipText(
        "<html><b>Close</b> this program</html>");
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeEverything();
        quit();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "New.gif");
    JButton newButton = new JButton(wButtonIcon);
    newButton.setToolTipText(
        "<html>Create a <b>new</b> project file</html>");
    newButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newDocument();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Delete.gif");
    JButton deleteButton = new JButton(wButtonIcon);
    deleteButton.setToolTipText(
        "<html><b>Delete</b> a project or file</html>");
    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteDocument();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Open.gif");
    JButton openButton = new JButton(wButtonIcon);
    openButton.setToolTipText(
        "<html>Open an existing file for <b>editing</b></html>");
    openButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openDocument();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "AnaOne.gif");
    JButton anaOneButton = new JButton(wButtonIcon);
    anaOneButton.setToolTipText(
        "<html>Open <b>one</b> file for <b>analyzing</b></html>");
    anaOneButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openAnalyze();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "AnaTwo.gif");
    JButton anaTwoButton = new JButton(wButtonIcon);
    anaTwoButton.setToolTipText(
        "<html>Open <b>two</b> files for <b>analyzing</b> against each other</html>");
    anaTwoButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        open2Analyze();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "AnaThree.gif");
    JButton anaThreeButton = new JButton(wButtonIcon);
    anaThreeButton.setToolTipText(
        "<html>Open <b>one</b> file for <b>analyzing</b><br>with R<sup>n</sup>--&gt;R function</html>");
    anaThreeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openAnalyze3();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Clip.gif");
    JButton clipButton = new JButton(wButtonIcon);
    clipButton.setToolTipText(
        "<html>Import data via the <b>clipboard</b></html>");
    clipButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        importClipboard();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Import.gif");
    JButton importButton = new JButton(wButtonIcon);
    importButton.setToolTipText(
        "<html>Import data from a <b>plain</b> file</html>");
    importButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        importFileToFilter();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Append.gif");
    JButton appendButton = new JButton(wButtonIcon);
    appendButton.setToolTipText(
        "<html>Append an <b>existing</b> file to another</html>");
    appendButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        appendFiles();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Interpol.gif");
    JButton interpolButton = new JButton(wButtonIcon);
    interpolButton.setToolTipText(
        "<html>Interpolate data within an <b>existing</b> file</html>");
    interpolButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        interpolateData();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Extract.gif");
    JButton extractButton = new JButton(wButtonIcon);
    extractButton.setToolTipText(
        "<html>Extract data from an <b>existing</b> file</html>");
    extractButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        extractData();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "About.gif");
    JButton infoButton = new JButton(wButtonIcon);
    infoButton.setToolTipText(
        "<html>About <b>this program</b><br>(Version info, etc.)</html>");
    infoButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showAboutBox();
      }
    });
    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "Help.gif");
    JButton helpButton = new JButton(wButtonIcon);
    helpButton.setToolTipText("<html>Click to get <b>HELP</b></html>");
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openHelpWindow();
      }
    });

    wButtonIcon = new ImageIcon("Icons" +
                                sep + "FromTeam.gif");
    JButton fromTeamButton = new JButton(wButtonIcon);
    fromTeamButton.setToolTipText(
        "<html>Retrieve data <b>from</b> a cooperating team</html>");
    fromTeamButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openTeamImport();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "ToTeam.gif");
    JButton toTeamButton = new JButton(wButtonIcon);
    toTeamButton.setToolTipText(
        "<html>Send data <b>to</b> a cooperating team</html>");
    toTeamButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openTeamExport();
      }
    });

    wButtonIcon = new ImageIcon(ud + sep + "Icons" +
                                sep + "About.gif");
    JButton aboutButton = new JButton(wButtonIcon);
    aboutButton.setToolTipText(
        "<html><p>Show information <b>about</b> this program</p><p>and try to check the Web for available updates...</p></html>");
    aboutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showAboutBox();
      }
    });

    jtb.add(closeButton);

    jtb.add(new JToolBar.Separator(new Dimension(10, 10)));

    jtb.add(newButton);
    jtb.add(deleteButton);
    jtb.add(new JToolBar.Separator(new Dimension(10, 10)));
    jtb.add(openButton);
    jtb.add(anaOneButton);
    jtb.add(anaTwoButton);
    jtb.add(anaThreeButton);
    jtb.add(new JToolBar.Separator(new Dimension(10, 10)));
    jtb.add(clipButton);
    jtb.add(importButton);
    jtb.add(new JToolBar.Separator(new Dimension(10, 10)));
    jtb.add(appendButton);
    jtb.add(interpolButton);
    jtb.add(extractButton);
    jtb.add(new JToolBar.Separator(new Dimension(10, 10)));
    jtb.add(toTeamButton);
    jtb.add(fromTeamButton);
    jtb.add(new JToolBar.Separator(new Dimension(10, 10)));
    jtb.add(Box.createHorizontalGlue());
    jtb.add(aboutButton);
    jtb.add(helpButton);

    return jtb;
  }

  /**
   * Builds the bottom status bar and creates mb, memB, memT and pb, which status updates
   * throughout the class rely on; it must run before any action method.
   */
  private JToolBar buildToolBar() {
    JToolBar jtb = new JToolBar();
    jtb.setFloatable(false);
    mb = new JTextField(30);
    mb.setEditable(false);
    mb.setText("Ready");
    jtb.add(mb);

    jtb.add(new JToolBar.Separator(new Dimension(5, 5)));
    // Total heap at this moment in whole megabytes: 268435456 bytes divided by 1048576 gives 256,
    // shown as of 256MB. It is not refreshed here.
    int totalmem = (int) (Runtime.getRuntime().totalMemory() / (1024 * 1024));
    jtb.add(new JLabel("Memory:"));
    memB = new JProgressBar(0, 100);
    memB.setValue(0);
    memB.setStringPainted(true);
    jtb.add(memB);
    memT = new JTextField();
    memT.setText("of " + totalmem + "MB");
    memT.setEditable(false);
    jtb.add(memT);
    jtb.add(new JToolBar.Separator(new Dimension(5, 5)));

    jtb.add(new JLabel("Progress:"));

    pb = new JProgressBar(0, 100);
    // Starts at 100, the idle value that actions also restore when they finish.
    pb.setValue(100);
    pb.setStringPainted(true);

    jtb.add(pb);

    return jtb;
  }

  /**
   * Ensures the Data directory exists and returns the saved window bounds from Data/bounds.prp,
   * one integer per element, or null when the file is absent. It also sets sep and resets Dpath to
   * end at Data with no trailing separator.
   */
  private int[] readWorkList() {
    sep = System.getProperty("file.separator");
    String userDir = System.getProperty("user.dir");
    Dpath = userDir + sep + "Data";
    File DDirectory = new File(Dpath);
    if (!DDirectory.isDirectory()) {
      DDirectory.mkdir();
    }
    FileTracker projects = null;
    projects = new FileTracker(Dpath, "bounds.prp");
    String[] saves = new String[1];
    int[] dims = new int[1];
    String[] singleSave = new String[1];
    singleSave[0] = "Test";
    File testSaves = new File(Dpath + sep + "bounds.prp");
    if (testSaves.exists()) {
      singleSave = projects.readStringArray();
      dims = new int[singleSave.length];
      for (int i = 0; i < singleSave.length; i++) {
        // A non-numeric element throws NumberFormatException, which reaches the constructor.
        dims[i] = Integer.valueOf(singleSave[i]).intValue();
      }
      return dims;
    }
    saves = null;
    testSaves = null;
    return null;
  }

  /**
   * Builds the File menu with a nested Analyze submenu for the single-file, two-file and
   * multidimensional analyses; Quit runs closeEverything before quit so bounds and help level are
   * saved.
   */
  protected JMenu buildFileMenu() {

    JMenu menu = new JMenu("File");

    JMenuItem newItem = new JMenuItem("New");
    JMenuItem openItem = new JMenuItem("Open");
    JMenuItem deleteItem = new JMenuItem("Delete");

    JMenu analyzeMenu = new JMenu("Analyze");
    JMenuItem analyzeOneItem = new JMenuItem("Analyze a single file");
    JMenuItem analyzeTwoItem = new JMenuItem("Analyze one file against another");
    JMenuItem analyzeMultiItem = new JMenuItem("Analyze a file with multidimensional regression");

    JMenuItem quitItem = new JMenuItem("Quit");

    menu.setMnemonic('f');
    newItem.setMnemonic('n');
    analyzeMenu.setMnemonic('a');
    analyzeOneItem.setMnemonic('s');
    analyzeTwoItem.setMnemonic('t');
    analyzeMultiItem.setMnemonic('m');
    openItem.setMnemonic('o');
    deleteItem.setMnemonic('d');
    quitItem.setMnemonic('q');

    menu.setToolTipText("Click to open a project or close the program");
    newItem.setToolTipText("Click to open a new project");
    openItem.setToolTipText("Click to open an existing project");
    analyzeMenu.setToolTipText("Click to analyze existing files");
    analyzeOneItem.setToolTipText("Click to analyze one file");
    analyzeTwoItem.setToolTipText("Click to analyze one file against another");
    analyzeMultiItem.setToolTipText(
        "Click to analyze one file with multidemensional regression");
    deleteItem.setToolTipText("Click to delete an existing project");

    newItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newDocument();
      }
    });

    openItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openDocument();
      }
    });

    analyzeOneItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openAnalyze();
      }
    });

    analyzeTwoItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        open2Analyze();
      }
    });
    analyzeMultiItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openAnalyze3();
      }
    });

    deleteItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteDocument();
      }
    });

    quitItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeEverything();
        quit();
      }
    });

    menu.add(newItem);

    menu.add(openItem);
    analyzeMenu.add(analyzeOneItem);
    analyzeMenu.add(analyzeTwoItem);
    analyzeMenu.add(analyzeMultiItem);
    menu.add(analyzeMenu);
    menu.addSeparator();

    menu.add(deleteItem);
    menu.addSeparator();

    menu.add(quitItem);

    return menu;
  }

  /**
   * Both Import entries lead to an AnalyzeImportFrame: the file entry through a chooser, the
   * clipboard entry through a temporary Clip.txt.
   */
  protected JMenu buildImportMenu() {

    JMenu menu = new JMenu("Import");
    JMenuItem clipboardItem = new JMenuItem("Import from Clipboard");
    JMenuItem fileItem = new JMenuItem("Import File");
    menu.setMnemonic('i');
    fileItem.setMnemonic('p');
    clipboardItem.setMnemonic('c');
    menu.setToolTipText("Click to import data from another application");
    fileItem.setToolTipText(
        "Click to import a file from another application");
    clipboardItem.setToolTipText("Click to import data from the clipboard");

    fileItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        importFileToFilter();
      }
    });
    clipboardItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        importClipboard();
      }
    });

    menu.add(fileItem);
    menu.add(clipboardItem);

    return menu;
  }

  /**
   * The Team entries map to openTeamExport and openTeamImport, which exchange archives whose names
   * end in .aet.
   */
  protected JMenu buildTeamMenu() {

    JMenu menu = new JMenu("Team");
    JMenuItem importItem = new JMenuItem("Import a team file");
    JMenuItem exportItem = new JMenuItem("Export to team");
    menu.setMnemonic('m');
    exportItem.setMnemonic('e');
    importItem.setMnemonic('i');
    menu.setToolTipText("Click to share data with a team");
    exportItem.setToolTipText("Click to export Your data to a team");
    importItem.setToolTipText("Click to import data from a team");

    exportItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openTeamExport();
      }
    });
    importItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openTeamImport();
      }
    });

    menu.add(exportItem);
    menu.add(importItem);

    return menu;
  }

  /**
   * The Tools menu reaches the append, interpolate and extract actions, each of which opens its
   * own internal frame after a file dialog.
   */
  protected JMenu buildFilterMenu() {

    JMenu menu = new JMenu("Tools");
    JMenuItem appendItem = new JMenuItem("Append File 2 File");
    JMenuItem interpolItem = new JMenuItem("Interpolate Data");
    JMenuItem extractItem = new JMenuItem("Extract Data");
    menu.setMnemonic('t');
    appendItem.setMnemonic('a');
    interpolItem.setMnemonic('i');
    extractItem.setMnemonic('e');
    menu.setToolTipText("Click to filter data");
    appendItem.setToolTipText("Click to append one file to another");
    interpolItem.setToolTipText(
        "Click to add interpolated data to an existing project file");
    extractItem.setToolTipText(
        "Click to extract data from an existing project file");

    appendItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        appendFiles();
      }
    });
    interpolItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        interpolateData();
      }
    });
    extractItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        extractData();
      }
    });

    menu.add(appendItem);
    menu.add(interpolItem);
    menu.add(extractItem);

    return menu;
  }

  /**
   * Every item is created disabled; only Preferences gets a listener, which calls openPrefsWindow.
   */
  protected JMenu buildEditMenu() {

    JMenu menu = new JMenu("Edit");
    JMenuItem undoItem = new JMenuItem("Undo");
    JMenuItem copyItem = new JMenuItem("Copy");
    JMenuItem cutItem = new JMenuItem("Cut");
    JMenuItem pasteItem = new JMenuItem("Paste");
    JMenuItem prefsItem = new JMenuItem("Preferences...");

    undoItem.setEnabled(false);
    copyItem.setEnabled(false);
    cutItem.setEnabled(false);
    pasteItem.setEnabled(false);
    prefsItem.setEnabled(false);

    prefsItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openPrefsWindow();
      }
    });

    menu.add(undoItem);
    menu.addSeparator();

    menu.add(cutItem);
    menu.add(copyItem);
    menu.add(pasteItem);
    menu.addSeparator();
    menu.add(prefsItem);

    menu.setMnemonic('e');
    menu.setToolTipText("not available yet");

    return menu;
  }

  /**
   * Register stays disabled while user is empty, which happens when the .reg name was the
   * placeholder or lacked a space.
   */
  protected JMenu buildRegisterMenu() {

    JMenu menu = new JMenu("Register");
    JMenuItem userItem = new JMenuItem("User name");
    JMenuItem regItem = new JMenuItem("Register");

    userItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openUserDialog();
      }
    });

    regItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openRegisterDialog();
      }
    });

    menu.add(userItem);
    menu.add(regItem);

    menu.setMnemonic('r');
    userItem.setMnemonic('u');
    regItem.setMnemonic('r');
    menu.setToolTipText("You must register this program!");
    userItem.setToolTipText("Register Your name now!");
    regItem.setToolTipText("Register this program now!");

    if (user.equals("")) {
      regItem.setEnabled(false);
    }

    return menu;
  }

  protected JMenu buildHelpMenu() {

    JMenu menu = new JMenu("Help");
    JMenuItem aboutItem = new JMenuItem("About Analyze...");
    JMenuItem helpItem = new JMenuItem("Open Help Window");

    aboutItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showAboutBox();
      }
    });

    helpItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openHelpWindow();
      }
    });

    menu.add(aboutItem);
    menu.add(helpItem);

    menu.setMnemonic('h');
    aboutItem.setMnemonic('a');
    helpItem.setMnemonic('h');
    menu.setToolTipText("<p>Click to get <b>help</b></p>");
    aboutItem.setToolTipText("<p>Click to see the <b>product info</b></p>");
    helpItem.setToolTipText("<p>Click to get <b>help</b></p>");

    return menu;
  }

  /**
   * The desktop takes the center of the content pane's default BorderLayout, the action toolbar
   * goes north and the status bar south.
   */
  protected void buildContent() {
    desktop = new JDesktopPane();

    getContentPane().add(desktop);
    JToolBar jtb = buildActionBar();
    getContentPane().add(jtb, BorderLayout.NORTH);

    JToolBar jtb2 = buildToolBar();
    getContentPane().add(jtb2, BorderLayout.SOUTH);
  }

  /**
   * Exits the JVM at once; callers run closeEverything first so state is saved.
   */
  public void quit() {
    System.exit(0);
  }

  /**
   * Takes the clipboard's plain-text content, writes it to temp/Clip.txt and opens the import
   * filter on that file; an empty or non-text clipboard only sets a message. At helpLevel 10 the
   * help window opens, raising it to 11, and the action then subtracts 2, leaving 9.
   */
  public void importClipboard() {
    if (0 < helpLevel) {
      openHelpWindow("importFilter.html");
    }
    Transferable trsf = null;
    Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
    // getContents may return null when nothing is on the clipboard; that case is handled in the
    // else branch.
    trsf = clip.getContents(clip);
    String s = "";

    if (trsf != null) {
      try {
        s = (String) trsf.getTransferData(DataFlavor.stringFlavor);
      }
      catch (UnsupportedFlavorException ufe) {
        System.out.println("No String in Clipboard " + ufe);
        mb.setText("The clipboard is empty!");
        return;
      }
      catch (IOException ioe) {
        System.out.println("Clipboard is empty" + ioe);
        mb.setText("The clipboard is empty!");
        return;
      }
    }
    else {
      System.out.println("trsf == null\n");
      mb.setText("The clipboard is empty!");
      return;
    }
    File clipboard = null;
    clipboard = new File(ud + sep + "temp", "Clip.txt");
    FileTracker fileTracker = new FileTracker(ud + sep +
                                              "temp", "Clip.txt");
    // Clip.txt is marked for deletion when the JVM exits and is overwritten by each clipboard
    // import until then.
    clipboard.deleteOnExit();
    fileTracker.saveString(s);
    mb.setText("Reading the clipboard contents...");
    pb.setValue(0);
    openImportFilter(ud + sep + "temp" + sep + "Clip.txt");
    helpLevel -= 2;
  }

  /**
   * Lets the user pick any file and opens it in the import filter; the chooser starts in the
   * directory saved in Data/importD.prp, and the directory the user ended in is saved back there.
   */
  public void importFileToFilter() {
    if (0 < helpLevel) {
      openHelpWindow("importFilter.html");
    }

    JFileChooser fd;
    String defaultDir = "";
    String oldDPath = "";
    String str = "str";
    fd = new JFileChooser();
    fd.setDialogTitle("Select a file to import and filter");
    String importDPath = "";
    importDPath = Dpath;

    FileTracker importPath = null;
    importPath = new FileTracker(importDPath, "importD.prp");
    oldDPath = importPath.readString();
    if (oldDPath != null) {
      defaultDir = oldDPath;
    }

    if (defaultDir != null && defaultDir != "") {
      fd.setCurrentDirectory(new File(defaultDir));
    }
    fd.setVisible(true);
    // showOpenDialog blocks until the user approves or cancels; only an approval continues.
    int returnVal = fd.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      String filename = fd.getSelectedFile().toString();
      str = fd.getCurrentDirectory().toString();
      if (fd.getSelectedFile() != null) {
        if (oldDPath == null) {
          oldDPath = new String("");
        }
        importPath.saveString(str);

        mb.setText("Opening the file...");
        pb.setValue(0);

        openImportFilter(filename);
      }
    }

  }

  /**
   * Shows the user-name dialog modally; the returned text is only checked for null or empty here
   * and used no further.
   */
  public void openUserDialog() {
    UserDialog uDlg = new UserDialog(this);
    uDlg.pack();
    uDlg.setLocationRelativeTo(this);
    uDlg.show();
    // this method blocks until the uDlg is set invisible.
    String s = uDlg.getValidatedText();
    if (s == null) {
      return;
    }
    if (s.equals("")) {
      return;
    }
  }

  /**
   * Shows the registration dialog modally; as with openUserDialog, the result is only checked for
   * null or empty.
   */
  public void openRegisterDialog() {
    RegDialog regDlg = new RegDialog(this);
    regDlg.pack();
    regDlg.setLocationRelativeTo(this);
    regDlg.show();
    // this method blocks until the regDlg is set invisible.
    String s = regDlg.getValidatedText();
    if (s == null) {
      return;
    }
    if (s.equals("")) {
      return;
    }
  }

  /**
   * Asks for a project directory, a file name and an optional description, creates the directory
   * under Dpath, writes <name>.dsc when a description was given, and opens a data editor on the
   * new file. The dialog returns directory, name and description in that order; an empty directory
   * or name cancels.
   */
  public void newDocument() {
    if (0 < helpLevel) {
      openHelpWindow("newProject.html#enter");
    }
    NewDialog nDlg = new NewDialog(this);
    // tell the nDlg to size itself
    nDlg.pack();
    // center this nDlg over the application
    nDlg.setLocationRelativeTo(this);
    nDlg.show();
    // this method blocks until the nDlg is set invisible.
    String[] sNames = new String[3];
    sNames = nDlg.getValidatedText();
    if (sNames == null) {
      return;
    }
    if (sNames[0] == null) {
      return;
    }
    if (sNames[0].equals("")) {
      return;
    }
    if (sNames[1].equals("")) {
      return;
    }
    // From here sNames[0] is the full project path: Dpath, a separator, then the project name.
    sNames[0] = Dpath + sep + sNames[0];
    File projectDir = null;
    projectDir = new File(sNames[0]);
    if (!projectDir.exists()) {
      projectDir.mkdirs();

    }
    if (0 < sNames[2].length()) {
      FileTracker f = new FileTracker(sNames[0],
                                      sNames[1] + ".dsc");
      f.saveString(sNames[2]);
    }
    // The input-window help opens only while helpLevel is above 4, a higher bar than the general
    // help.
    if (4 < helpLevel) {
      openHelpWindow("inputWindow.html#CREATE");
    }

    AnalyzeDocumentFrame frame = new AnalyzeDocumentFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle(sNames[1]);
      frame.setVisible(true);
      Dimension size = frame.getSize();
      int plus = 1;
      frame.setSize(size.width + plus, size.height + plus);
      frame.setSelected(true);
      String fileName = sNames[1];
      frame.readData(sNames[0], fileName);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 2;
  }

  /**
   * Deletes what the dialog returns. A directory loses each entry listed in it, then itself and a
   * sibling <dir>.dsc; any other path is taken as a base name whose .dsc, .ndb and .cnt are
   * removed. File.delete returns false rather than throwing, so anything that cannot be removed
   * stays without notice.
   */
  public void deleteDocument() {

    DeleteDialog dDlg = new DeleteDialog(this);
    dDlg.pack();
    dDlg.setLocationRelativeTo(this);
    dDlg.show();
    // this method blocks until the dDlg is set invisible.
    String fileName = dDlg.getValidatedText();
    if (fileName == null) {
      return;
    }

    File deleteFlag = new File(fileName);
    if (deleteFlag.isDirectory()) {
      System.out.println("got delete dir " + fileName);
      File[] fileNames = deleteFlag.listFiles();
      for (int i = 0; i < fileNames.length; i++) {
        System.out.println("got delete file " + i + " " + fileNames[i]);
        fileNames[i].delete();
      }
      deleteFlag.delete();
      deleteFlag = new File(fileName + ".dsc");
      if (deleteFlag.exists()) {
        deleteFlag.delete();
      }

    }
    else {

      deleteFlag = new File(fileName + ".dsc");
      deleteFlag.delete();
      deleteFlag = new File(fileName + ".ndb");
      deleteFlag.delete();
      deleteFlag = new File(fileName + ".cnt");
      deleteFlag.delete();
    }
  }

  /**
   * readData runs before the frame is shown, so the import frame opens with the file already
   * loaded; it is then enlarged by 10 pixels each way.
   */
  public void openImportFilter(String file) {
    AnalyzeImportFrame frame = new AnalyzeImportFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Import and filter: " + file);
      frame.readData(file);

      frame.setVisible(true);
      Dimension size = frame.getSize();
      int plus = 10;
      frame.setSize(size.width + plus, size.height + plus);

      frame.setSelected(true);

    }
    catch (PropertyVetoException e) {}

  }

  /**
   * Asks where to save imported data and returns the dialog's names, project first and file name
   * second, or null. The project directory is created before the existence check, so a refused
   * name still leaves the directory. An existing <name>.ndb is never replaced: a warning is shown
   * and null returned.
   */
  public String[] openImportSaveDialog() {
    String[] sNames = new String[2];
    ImportSaveDialog oDlg = new ImportSaveDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.

    sNames = oDlg.getValidatedText();
    if (sNames == null) {
      return null;
    }
    File projectDir = null;
    projectDir = new File(Dpath + sep + sNames[0]);
    if (!projectDir.exists()) {
      projectDir.mkdirs();

    }
    File exist = new File(Dpath + sep + sNames[0] + sep + sNames[1] +
                          ".ndb");
    if (exist.exists()) {
      JOptionPane.showMessageDialog(this,
          "Attention: The file " + sNames[1] + "\n" +
          "already exists in the\n" + sNames[0] + "\n" +
          "directory.\n" +
          "Please use a different file name\n" +
          "or delete the old file first.", "Warning",
          JOptionPane.ERROR_MESSAGE);

      return null;
    }

    oDlg.setVisible(false);
    oDlg = null;
    return sNames;
  }

  /**
   * Closes each frame on DOCLAYER whose runtime class name is exactly AnalyzeImportFrame, so a
   * subclass would not match; a veto is printed and the loop continues.
   */
  public void closeImportFilter() {
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (all[i].getClass().getName().equals("AnalyzeImportFrame")) {
            ( (AnalyzeImportFrame) all[i]).setClosed(true);
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }
  }

  /**
   * Asks for two files and opens a Calculator2Frame that analyzes one against the other. Each
   * title is the path without its parent directory and separator: /x/Data/p/f has parent /x/Data/p
   * of length 9, so the title starts at index 10 and is f.
   */
  public void open2Analyze() {
    if (4 < helpLevel) {
      openHelpWindow("Analyze2.html");
    }
    OpenAnalyze2Dialog oDlg = new OpenAnalyze2Dialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileNames[] = new String[2];
    fileNames = oDlg.getValidatedText();
    if (fileNames == null) {
      return;
    }

    File f = new File(fileNames[0] + ".ndb");
    String parentDir = f.getParent();
    String title = fileNames[0].substring(parentDir.length() +
                                          sep.length(),
                                          fileNames[0].length());
    f = new File(fileNames[1] + ".ndb");
    String parentDir2 = f.getParent();
    String title2 = fileNames[1].substring(parentDir2.length() +
                                           sep.length(),
                                           fileNames[1].length());

    Calculator2Frame frame = new Calculator2Frame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Analyze: " + title + "/" + title2);

      frame.readData(parentDir, title, parentDir2, title2);
      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    // Subtracts 3 rather than 2, so automatic help for this view fades faster.
    helpLevel -= 3;
  }

  /**
   * Passes the dialog's four strings unchanged to AppendFrame.readData, which interprets them.
   */
  public void appendFiles() {
    AppendDialog aDlg = new AppendDialog(this);
    // tell the aDlg to size itself
    aDlg.pack();
    // center this aDlg over the application
    aDlg.setLocationRelativeTo(this);
    aDlg.show();
    // this method blocks until the aDlg is set invisible.
    String fileNames[] = new String[4];
    fileNames = aDlg.getValidatedText();
    if (fileNames == null) {
      return;
    }

    AppendFrame frame = new AppendFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Append one file to another");

      frame.readData(fileNames);

      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSize(size.width + 10, size.height + 10);
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 3;
  }

  /**
   * Like openImportSaveDialog but without the existing-file check, so the caller may write over an
   * existing file.
   */
  public String[] openAppendSaveDialog() {
    ImportSaveDialog oDlg = new ImportSaveDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String sNames[] = new String[3];
    sNames = oDlg.getValidatedText();
    if (sNames == null) {
      return null;
    }
    File projectDir = null;
    projectDir = new File(Dpath + sep + sNames[0]);
    if (!projectDir.exists()) {
      projectDir.mkdirs();

    }

    oDlg.setVisible(false);
    oDlg = null;
    return sNames;
  }

  /**
   * Asks for a target, writes the appended .ndb and .cnt text there, then a description, and
   * closes all append frames. A non-empty description from the dialog wins; otherwise DSC is kept
   * only when longer than 2 characters, so an empty or two-character DSC writes no .dsc.
   */
  public void _closeAppend(String NDB, String CNT, String DSC) {
    ImportSaveDialog oDlg = new ImportSaveDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String[] sNames = new String[3];
    sNames = oDlg.getValidatedText();
    if (sNames == null) {
      return;
    }
    File projectDir = null;
    projectDir = new File(Dpath + sep + sNames[0]);
    if (!projectDir.exists()) {
      projectDir.mkdirs();

    }
    FileTracker trackNDB = new FileTracker(Dpath + sep + sNames[0],
                                           sNames[1] + ".ndb");
    trackNDB.saveString(NDB);
    FileTracker trackCNT = new FileTracker(Dpath + sep + sNames[0],
                                           sNames[1] + ".cnt");
    trackCNT.saveString(CNT);
    // save new description file
    if (0 < sNames[2].length()) {
      FileTracker trackDSC = new FileTracker(Dpath + sep + sNames[0],
                                             sNames[1] + ".dsc");
      trackDSC.saveString(sNames[2]);
    }
    else {
      if (2 < DSC.length()) {
        FileTracker trackDSC = new FileTracker(Dpath + sep + sNames[0],
                                               sNames[1] + ".dsc");
        trackDSC.saveString(DSC);

      }
    }

    closeAppendFrame();
  }

  public void closeAppendFrame() {
    // Closes every frame whose class name is exactly AppendFrame, including ones not involved in
    // the save that just finished.
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (all[i].getClass().getName().equals("AppendFrame")) {
            ( (AppendFrame) all[i]).setClosed(true);
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }
  }

  /**
   * title is the text after the last separator, so /x/Data/p/f gives f; the full path goes to
   * InterpolateFrame.readData.
   */
  public void interpolateData() {

    OpenDialog oDlg = new OpenDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileName = oDlg.getValidatedText();
    if (fileName == null) {
      return;
    }

    String title = fileName.substring(fileName.lastIndexOf(sep) +
                                      sep.length(),
                                      fileName.length());

    InterpolateFrame frame = new InterpolateFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Interpolate missing data: " + title);

      frame.readData(fileName);

      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 3;

  }

  /**
   * Returns the dialog's names without creating directories; close_InterpolateFrame does that when
   * it writes.
   */
  public String[] saveInterpolateFrame() {
    ImportSaveDialog oDlg = new ImportSaveDialog(this);
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String sNames[] = new String[3];
    sNames = oDlg.getValidatedText();
    if (sNames == null) {
      return null;
    }
    return sNames;
  }

  /**
   * Same save and description rule as _closeAppend, but the target names come from an earlier
   * saveInterpolateFrame call instead of a dialog shown here.
   */
  public void close_InterpolateFrame(String NDB, String CNT, String DSC,
                                     String[] sNames) {

    File projectDir = null;
    projectDir = new File(Dpath + sep + sNames[0]);
    if (!projectDir.exists()) {
      projectDir.mkdirs();

    }
    FileTracker trackNDB = new FileTracker(Dpath + sep + sNames[0],
                                           sNames[1] + ".ndb");
    trackNDB.saveString(NDB);
    FileTracker trackCNT = new FileTracker(Dpath + sep + sNames[0],
                                           sNames[1] + ".cnt");
    trackCNT.saveString(CNT);
    // save new description file
    if (0 < sNames[2].length()) {
      FileTracker trackDSC = new FileTracker(Dpath + sep + sNames[0],
                                             sNames[1] + ".dsc");
      trackDSC.saveString(sNames[2]);
    }
    else {
      if (2 < DSC.length()) {
        FileTracker trackDSC = new FileTracker(Dpath + sep + sNames[0],
                                               sNames[1] + ".dsc");
        trackDSC.saveString(DSC);

      }
    }

    closeInterpolateFrame();
  }

  public void closeInterpolateFrame() {
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (all[i].getClass().getName().equals("InterpolateFrame")) {
            ( (InterpolateFrame) all[i]).setClosed(true);
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }
  }

  /**
   * Same flow as interpolateData for an ExtractFrame, but helpLevel is left unchanged.
   */
  public void extractData() {
    OpenDialog oDlg = new OpenDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileName = oDlg.getValidatedText();
    if (fileName == null) {
      return;
    }

    String title = fileName.substring(fileName.lastIndexOf(sep) +
                                      sep.length(),
                                      fileName.length());

    ExtractFrame frame = new ExtractFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Extract data from: " + title);

      frame.readData(fileName);

      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
  }

  /**
   * Unlike the other save dialogs, this one is hidden and disposed before its result is checked,
   * and no directory is created.
   */
  public String[] saveExtraction() {
    ImportSaveDialog oDlg = new ImportSaveDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String sNames[] = new String[3];
    sNames = oDlg.getValidatedText();
    oDlg.hide();
    oDlg.dispose();
    oDlg = null;
    if (sNames == null) {
      return null;
    }
    return sNames;
  }

  public void closeExtractFrame() {
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (all[i].getClass().getName().equals("ExtractFrame")) {
            ( (ExtractFrame) all[i]).setClosed(true);
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }
  }

  /**
   * Opens the data editor for an existing file after closing any CalculatorFrame titled Analyze:
   * <title>, which keeps one file from being edited and analyzed at once. Calculator2Frame and
   * Calculator3Frame windows are not matched, since the check compares the exact class name.
   */
  public void openDocument() {

    OpenDialog oDlg = new OpenDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileName = oDlg.getValidatedText();
    if (fileName == null) {
      return;
    }
    if (0 < helpLevel) {
      openHelpWindow("inputWindow.html");
    }
    File f = new File(fileName + ".ndb");
    String parentDir = f.getParent();
    String title = fileName.substring(parentDir.length() +
                                      sep.length(),
                                      fileName.length());

    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "CalculatorFrame")) {

            if ( ( (CalculatorFrame) all[i]).getTitle().equals(
                "Analyze: " + title)) {
              ( (CalculatorFrame) all[i]).setClosed(true);
            }
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    AnalyzeDocumentFrame frame = new AnalyzeDocumentFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Data Editor: " + title);
      String fileName2 = title;

      frame.readData(parentDir, fileName2);
      frame.setVisible(true);
      Dimension size = frame.getMinimumSize();
      int plus = 0;
      // The editor is sized to its minimum size with no extra margin.
      frame.setSize(size.width + plus, size.height + plus);
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 2;
  }

  /**
   * Closes all data editors, whatever file they show.
   */
  public void closeDocument() {
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "AnalyzeDocumentFrame")) {
            ( (AnalyzeDocumentFrame) all[i]).setClosed(true);
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }
  }

  /**
   * Picks an archive, saves the chooser's directory in Data/teamD.prp, which export shares, and
   * unpacks the archive into temp through teamExtractor.
   */
  public void openTeamImport() {
    if (4 < helpLevel) {
      openHelpWindow("fromTeam.html");
    }
    JFileChooser fd;
    String defaultDir = "";
    String oldDPath = "";
    String str = "str";
    String filename = "";
    fd = new JFileChooser();
    fd.setDialogTitle("Select a team file to import");

    FileTracker teamPath = null;
    teamPath = new FileTracker(Dpath, "teamD.prp");
    oldDPath = teamPath.readString();
    if (oldDPath != null) {
      defaultDir = oldDPath;
    }
    if (defaultDir != null && defaultDir != "") {
      fd.setCurrentDirectory(new File(defaultDir));
    }
    fd.setVisible(true);

    int returnVal = fd.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      filename = fd.getSelectedFile().toString();
      str = fd.getCurrentDirectory().toString();
      if (fd.getSelectedFile() == null) {
        return;
      }
      if (oldDPath == null) {
        oldDPath = new String("");
      }
      teamPath.saveString(str);
    }
    else {
      return;
    }

    teamExtractor(filename, ud + sep + "temp" + sep);
    helpLevel -= 2;
  }

  /**
   * Writes temp/export.li with one line per chosen file, its name, a tab and its .ndb modification
   * time in milliseconds, followed by listing\t0, then zips the files and the listing to the
   * chosen path plus .aet. The suffix is always appended, so choosing team.aet produces
   * team.aet.aet.
   */
  public void openTeamExport() {
    if (0 < helpLevel) {
      openHelpWindow("toTeam.html");
    }
    // get selection
    TeamExportDialog oDlg = new TeamExportDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileNames[] = oDlg.getValidatedText();
    if (fileNames == null) {
      return;
    }

    JFileChooser fd;
    String defaultDir = "";
    String oldDPath = "";
    String str = "str";
    fd = new JFileChooser();
    fd.setDialogTitle("Select a file as team target");

    FileTracker teamPath = null;
    teamPath = new FileTracker(Dpath, "teamD.prp");
    oldDPath = teamPath.readString();
    if (oldDPath != null) {
      defaultDir = oldDPath;
    }
    if (defaultDir != null && defaultDir != "") {
      fd.setCurrentDirectory(new File(defaultDir));
    }
    fd.setVisible(true);

    int returnVal = fd.showSaveDialog(this);
    // Only an approved selection is exported.
    if (returnVal != JFileChooser.APPROVE_OPTION || fd.getSelectedFile() == null) {
      return;
    }
    String filename2 = fd.getSelectedFile().toString();
    str = fd.getCurrentDirectory().toString();
    if (oldDPath == null) {
      oldDPath = new String("");
    }
    teamPath.saveString(str);

    FileTracker tDir = new FileTracker(ud + sep + "temp", "export.li");
    tDir.saveString("");
    File inFile = null;

    String inFileNames = "";
    // The arrays are one longer than the selection so the listing can be their last element, which
    // teamCompressor handles separately.
    String[] fileNames2 = new String[fileNames.length + 1];
    String[] targetNames = new String[fileNames.length + 1];
    for (int i = 0; i < fileNames.length; i++) {
      inFile = new File(Dpath + sep + fileNames[i] + ".ndb");
      inFileNames += fileNames[i] + "\t" + inFile.lastModified() + "\n";
      fileNames2[i] = Dpath + sep + fileNames[i];
      targetNames[i] = fileNames[i];
    }
    tDir.saveString(inFileNames + "listing\t0");
    fileNames2[fileNames.length] = ud + sep + "temp" +
        sep + "export.li";
    targetNames[fileNames.length] = "export.li";
    teamCompressor(fileNames2, filename2 + ".aet", targetNames);

    helpLevel -= 3;
  }

  /**
   * Opens a CalculatorFrame for one file after closing any data editor titled Data Editor:
   * <title>; the frame's title Analyze: <title> is what openDocument later looks for.
   */
  public void openAnalyze() {
    OpenDialog oDlg = new OpenDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileName = oDlg.getValidatedText();
    if (fileName == null) {
      return;
    }
    if (0 < helpLevel) {
      openHelpWindow("Analyze.html#FKTN");
    }

    File f = new File(fileName + ".ndb");
    String parentDir = f.getParent();
    String title = fileName.substring(parentDir.length() +
                                      sep.length(),
                                      fileName.length());

    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "AnalyzeDocumentFrame")) {

            if ( ( (AnalyzeDocumentFrame) all[i]).getTitle().equals(
                "Data Editor: " + title)) {
              ( (AnalyzeDocumentFrame) all[i]).setClosed(true);
            }
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    CalculatorFrame frame = new CalculatorFrame(this);
    // hier wird das Calculator Frame zum Desktop hinzugefügt....
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Analyze: " + title);
      frame.readData(parentDir, title);
      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 2;

  }

  /**
   * Variant for callers that already know the directory and title: no dialog is shown and fileName
   * goes straight to readData as the directory.
   */
  public void openAnalyze(String fileName, String title) {

    if (0 < helpLevel) {
      openHelpWindow("Analyze.html#FKTN");
    }
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "AnalyzeDocumentFrame")) {
            if ( ( (AnalyzeDocumentFrame) all[i]).getTitle().equals(
                "Data Editor: " + title)) {
              ( (AnalyzeDocumentFrame) all[i]).setClosed(true);
            }
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    CalculatorFrame frame = new CalculatorFrame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Analyze: " + title);
      frame.readData(fileName, title);
      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 2;
  }

  /**
   * Same flow as openAnalyze but opens a Calculator3Frame; although its title uses the same
   * Analyze: prefix, openDocument matches by class name and does not close it.
   */
  public void openAnalyze3() {
    OpenDialog oDlg = new OpenDialog(this);
    // tell the oDlg to size itself
    oDlg.pack();
    // center this oDlg over the application
    oDlg.setLocationRelativeTo(this);
    oDlg.show();
    // this method blocks until the oDlg is set invisible.
    String fileName = oDlg.getValidatedText();
    if (fileName == null) {
      return;
    }

    if (0 < helpLevel) {
      openHelpWindow("Analyze3.html#FKTN");
    }

    File f = new File(fileName + ".ndb");
    String parentDir = f.getParent();
    String title = fileName.substring(parentDir.length() +
                                      sep.length(),
                                      fileName.length());

    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "AnalyzeDocumentFrame")) {

            if ( ( (AnalyzeDocumentFrame) all[i]).getTitle().equals(
                "Data Editor: " + title)) {
              ( (AnalyzeDocumentFrame) all[i]).setClosed(true);
            }
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    Calculator3Frame frame = new Calculator3Frame(this);
    // hier wird das Calculator Frame zum Desktop hinzugefügt....
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Analyze: " + title);
      frame.readData(parentDir, title);
      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 2;

  }

  /**
   * Dialog-free variant of openAnalyze3, mirroring openAnalyze(String, String).
   */
  public void openAnalyze3(String fileName, String title) {

    if (0 < helpLevel) {
      openHelpWindow("Analyze3.html#FKTN");
    }
    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "AnalyzeDocumentFrame")) {
            if ( ( (AnalyzeDocumentFrame) all[i]).getTitle().equals(
                "Data Editor: " + title)) {
              ( (AnalyzeDocumentFrame) all[i]).setClosed(true);
            }
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    Calculator3Frame frame = new Calculator3Frame(this);
    desktop.add(frame, DOCLAYER);
    try {
      frame.setTitle("Analyze: " + title);
      frame.readData(fileName, title);
      frame.setVisible(true);
      Dimension size = frame.getSize();
      frame.setSelected(true);
    }
    catch (PropertyVetoException e) {}
    helpLevel -= 2;
  }

  /**
   * Shorter overload: no export path and no tables.
   */
  public void openGraphics(String title, Vector data) {
    openGraphics(title, data, "", null, null);
  }

  public void openGraphics(String title, Vector data, String exportPath) {
    openGraphics(title, data, exportPath, null, null);
  }

  /**
   * Shows results in a ResultFrame, or a message when data is null or empty. exportPath must not
   * be null: a non-empty path makes the frame generate documentation instead of showing the first
   * result, while the empty default of the shorter overloads selects showResults(0). Tables are
   * set after the frame is visible.
   */
  public void openGraphics(String title, Vector data, String exportPath,
                           String[] tabs, String[] tabTitle) {
    if (data != null && 0 < data.size()) {
      String fileName = title;
      if (0 < helpLevel) {
        openHelpWindow("results.html");
      }
      ResultFrame frame = new ResultFrame();
      desktop.add(frame, DOCLAYER);
      try {
        frame.setTitle("Analyze results: " + fileName);
        if (registered) {
          frame.setUser(user);
        }
        if (!exportPath.equals("")) {
          frame.setExportPath(exportPath);
        }
        frame.setParent(this);
        frame.setData(data);
        frame.setVisible(true);
        frame.setSelected(true);
        if (tabs != null) {
          frame.setTables(tabs, tabTitle);
        }
        if (!exportPath.equals("")) {
          frame.generateDocumentation();
        }
        else {
          frame.showResults(0);
        }
      }
      catch (PropertyVetoException e) {}
      return;
    }
    JOptionPane.showMessageDialog(this,
                                  "There is no data to display!\n" +
                                  "Try different settings\n" +
                                  "(f.ex.: Switch of 'use class-type')\n" +
                                  "or add some data.", "Nothing to do",
                                  JOptionPane.ERROR_MESSAGE);
    mb.setText("Ready");
    // Adds 3 after a failed attempt, so guidance opens again on the next try.
    helpLevel += 3;
  }

  public void openGraphics3(String path, String title, Vector data) {
    openGraphics3(path, title, data, "", null, null);
  }

  public void openGraphics3(String path, String title, Vector data,
                            String exportPath) {
    openGraphics3(path, title, data, exportPath, null, null);
  }

  /**
   * Same flow as openGraphics for a ResultFrame3, which also receives path and title through
   * setFilePath before the data.
   */
  public void openGraphics3(String path, String title, Vector data,
                            String exportPath,
                            String[] tabs, String[] tabTitle) {
    if (data != null && 0 < data.size()) {
      String fileName = title;

      if (0 < helpLevel) {
        openHelpWindow("results3.html");
      }

      ResultFrame3 frame = new ResultFrame3();
      desktop.add(frame, DOCLAYER);
      try {
        frame.setTitle("Analyze results: " + fileName);
        frame.setFilePath(path, fileName);
        if (registered) {
          frame.setUser(user);
        }
        if (!exportPath.equals("")) {
          frame.setExportPath(exportPath);
        }
        frame.setParent(this);
        frame.setData(data);
        frame.setVisible(true);
        frame.setSelected(true);
        if (tabs != null) {
          frame.setTables(tabs, tabTitle);
        }
        if (!exportPath.equals("")) {
          frame.generateDocumentation();
        }
        else {
          frame.showResults(0);
        }
      }
      catch (PropertyVetoException e) {}
      return;
    }
    JOptionPane.showMessageDialog(this,
                                  "There is no data to display!\n" +
                                  "Try different settings\n" +
                                  "(f.ex.: Switch of 'use class-type')\n" +
                                  "or add some data.", "Nothing to do",
                                  JOptionPane.ERROR_MESSAGE);
    helpLevel += 3;
    mb.setText("Ready");
  }

  /**
   * Saves the window bounds to Data/bounds.prp as x, y, width and height on separate lines, the
   * format readWorkList parses, and the help level clamped to -20..30, so 45 is stored as 30. It
   * then closes internal frames in three passes by class name, each pass querying the layer again.
   * It does not exit; callers follow it with quit.
   */
  public void closeEverything() {
    Rectangle bounds = getBounds();
    String workString = "" + bounds.x + "\n" +
        bounds.y + "\n" +
        bounds.width + "\n" +
        bounds.height + "";
    FileTracker bList = new FileTracker(Dpath, "bounds.prp");
    bList.saveString(workString);

    // log level of help
    FileTracker levelTracker=new FileTracker(ud +
                                             sep + "cfg", ".hlp");
    if (helpLevel < -20) helpLevel = -20;
    if (30 < helpLevel) helpLevel = 30;
    levelTracker.saveString("" + helpLevel + "");

    Component all[] = desktop.getComponentsInLayer(DOCLAYER);
    if (all != null && 0 < all.length) {
      for (int i = 0; i < all.length; i++) {
        try {
          if (
              all[i].getClass().getName().equals(
              "AnalyzeDocumentFrame")) {
            ( (AnalyzeDocumentFrame) all[i]).setClosed(true);
          }
          if (
              all[i].getClass().getName().equals(
              "AnalyzeHelp")) {
            ( (AnalyzeHelp) all[i]).setClosed(true);
          }
        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    Component allC[] = desktop.getComponentsInLayer(DOCLAYER);
    if (allC != null && 0 < allC.length) {
      for (int i = 0; i < allC.length; i++) {
        try {
          if (
              allC[i].getClass().getName().equals(
              "CalculatorFrame")) {
            ( (CalculatorFrame) allC[i]).setClosed(true);
          }
          if (
              allC[i].getClass().getName().equals(
              "Calculator2Frame")) {
            ( (Calculator2Frame) allC[i]).setClosed(true);
          }
          if (
              allC[i].getClass().getName().equals(
              "Calculator3Frame")) {
            ( (Calculator3Frame) allC[i]).setClosed(true);
          }
          if (
              allC[i].getClass().getName().equals(
              "ResultFrame")) {
            ( (ResultFrame) allC[i]).setClosed(true);
          }
          if (
              allC[i].getClass().getName().equals(
              "ResultFrame3")) {
            ( (ResultFrame3) allC[i]).setClosed(true);
          }

        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }

    Component allI[] = desktop.getComponentsInLayer(DOCLAYER);
    if (allI != null && 0 < allI.length) {
      for (int i = 0; i < allI.length; i++) {
        try {
          if (
              allI[i].getClass().getName().equals(
              "AnalyzeImportFrame")) {
            ( (AnalyzeImportFrame) allI[i]).setClosed(true);
          }
          if (
              allI[i].getClass().getName().equals(
              "InterpolateFrame")) {
            ( (InterpolateFrame) allI[i]).setClosed(true);
          }
          if (
              allI[i].getClass().getName().equals(
              "ExtractFrame")) {
            ( (ExtractFrame) allI[i]).setClosed(true);
          }

        }
        catch (PropertyVetoException pve) {
          System.out.println("\nError closing internal frame " + pve);
        }
      }
    }
  }

  /**
   * Starts an UpdateThread on a new thread, in debug mode when a file named DEBUG exists in ud,
   * and records the current month in cfg/.lc straight away, without waiting for the thread, so
   * checkIfNew skips the timed check for the rest of this month.
   */
  public void askForVersionInfo() {
    File debug=new File(ud + sep + "DEBUG");
    boolean doDebug=false;
    if(debug.exists()) doDebug=true;
    updateThread=new UpdateThread(this);
    updateThread.setDebug(doDebug);
    new Thread(updateThread).start();
    // remember the month of the last update check
    Calendar calendar = Calendar.getInstance();
    String monthText = "" + calendar.get(2) + "";
    FileTracker lastCheck = new FileTracker(ud +
                                              sep + "cfg", ".lc");
    lastCheck.saveString(monthText);
  }

  /**
   * shows the messages from the update thread
   * if they announce a different version
   *
   * @param messages String[]
   */
  public void tellAboutUpdate(String[] messages){
    // messages[0] is the announced version; when it equals this version, ignoring surrounding
    // spaces, nothing is shown. Each later non-empty line is appended followed by a br tag.
    if(version.equals(messages[0].trim())) return;
    String updateMessage="<html><h3>Hello,</h3>";
      updateMessage+="<p>There is a new AnalyzeEverything version ("+messages[0]+") ";
      updateMessage+="available!</p>";
      updateMessage+="<p>Go to <code>http://www.acme-soft.example/</code>";
      updateMessage+=" and get your update...</p>";
      updateMessage+="<p>The most important improvements are</p>";
      updateMessage+="<p>";
    for(int i=1;i<messages.length;i++){
      if(messages[i]!=null&&!messages[i].equals("")){
        updateMessage+=" "+messages[i]+"<br>";
      }
    }
    updateMessage+="</p>";
    updateMessage+="<p align=\"right\">regards<br><i>alex</i></p></html>";
    JOptionPane.showMessageDialog(this,
                                  updateMessage,
                                  "New AnalyzeEverything available",
                                  JOptionPane.INFORMATION_MESSAGE);
    mb.setText("Ready");
    // The timer reference is dropped once the user has been told.
    ptt=null;
  }

  public void openHelpWindow() {
    openHelpWindow("toc.html");
  }

  /**
   * file may carry an anchor such as newProject.html#enter, which stays in the URL. For a 1000x800
   * window with top inset 30 and side insets 4: width 550, height 800-30-30-120=620, x
   * 1000-4-4-550=442, y 4, placing the help frame against the right edge. A veto or malformed URL
   * is ignored after the frame was added.
   */
  public void openHelpWindow(String file) {
    // Each help window opened raises helpLevel by 1, which the calling action then outweighs by
    // subtracting more.
    helpLevel += 1;
    int width = getSize().width * 55 / 100;
    int height = getSize().height - getInsets().top - getInsets().top - 120;
    int x = getSize().width - getInsets().left - getInsets().right - width;
    int y = getInsets().right;

    AnalyzeHelp frame = new AnalyzeHelp();
    desktop.add(frame, DOCLAYER);
    try {
      frame.setBounds(x, y, width, height);
      frame.setVisible(true);
      frame.setSelected(true);
      frame.activateURL(
          new URL("file:" + ud + sep + "help" + sep + lang +
                  sep +
                  file));
    }
    catch (PropertyVetoException | MalformedURLException e) {}
  }

  public void openPrefsWindow() {
  }

  /**
   * Every call also starts an update check and records the month, independently of the startup
   * timer; the final -1 offsets the +1 from opening the history help page.
   */
  public void showAboutBox() {
    if (0 < helpLevel) {
      openHelpWindow("history.html");
    }
    askForVersionInfo();
    JOptionPane.showMessageDialog(this,
                                  ABOUTMSG,
                                  "About AnalyzeEverything",
                                  JOptionPane.INFORMATION_MESSAGE);
    helpLevel-=1;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    Object object = actionEvent.getSource();

  }

  /**
   * Repaints the frame once per second for as long as the program runs; an interrupt only restarts
   * the wait.
   */
  public void run() {
    Thread current = Thread.currentThread();
    while (true) {
      repaint();
      try {
        Thread.sleep(1000);
      }
      catch (InterruptedException e) {
        continue;
      }
    }
  }

  /** starts the main window and its repaint loop */
  public static void main(String[] args) {
    // The frame is built and shown first; the same object then runs as a thread for the repaint
    // loop.
    AnalyzeFrame frame = new AnalyzeFrame();
    frame.setVisible(true);
    new Thread(frame).start();
  }

  /**
   * Builds the head of the about text and leaves html open, because the constructor appends the
   * registration lines and the closing tag. version is a compile-time constant, so it is already
   * set when this static initializer runs.
   */
  private static String createMessage() {
    String about="<html><h2>Analyze Everything</h2>";
    about+="<p>An application to record and<br>analyze any kind of data.</p>";
    about+="<p>&copy; Copyright:</p><p><i>alex sample</i></p>";
    about+="<p><font color=#0000ff><i><b>acme-soft</b></i></font>";
    about+="<br>(2001, ..., 2009)</p>";
    about+="<p></p>";
    about+="<p><b>Version "+version+"</b></p>";
    about+="<p></p>";
    about+="<p>http://www.acme-soft.example</p>";
    return about;
  }
}
