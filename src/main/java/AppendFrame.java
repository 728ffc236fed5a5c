/*
 * Lets the user join two tab-separated data tables, each stored as a .cnt header, a .dsc
 * description and a .ndb row file under one base path, into one new table. readData loads both
 * headers, checks that their type lines have the same column count, and fills a read-only 4x5 grid
 * with both files' captions and types. The user edits the new captions in a row of text fields and
 * pages through wider tables with the < and > buttons. OK collects the edits, asks the owning
 * AnalyzeFrame for a target name and starts appendIt. appendIt writes the new header, the joined
 * descriptions and every row of file 1 followed by file 2 on a low-priority thread, and can leave
 * out rows with empty fields. readData must succeed before OK or paging is used, since it sets the
 * column count and the arrays those handlers index.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public
class AppendFrame
 extends JInternalFrame
 implements InternalFrameListener, Runnable,
            ActionListener, ItemListener
{
    /**
     * Shared by all open append frames: it numbers each new frame's title and sets its cascade
     * position, and it is decremented on closing.
     */
    static int openFrameCount = 0;
    /**
     * Pixels each frame is moved right and down per open frame, e.g. the third open frame is
     * placed at (45, 45).
     */
    static final int offset = 15;


        /**
         * ftr is the target .ndb that appendIt writes; ftr1 and ftr2 read the .ndb rows of the
         * first and second source and are set up in readData.
         */
        FileTracker         ftr=null, ftr1=null, ftr2=null;
        private
        String              fileName="";

        /**
         * Set to the Data folder under the working directory, ending in a separator; the directory
         * name from the save dialog is appended to it for every output file.
         */
        String              Dpath="";

        private
        JTextArea           messageArea=null;

        private JCheckBox   cleanRowB = null;
        /**
         * Mirrors cleanRowB; while it is true, appendIt leaves out rows it finds incomplete.
         */
        boolean             caR       = true;

        private
        JButton             sepB = null;

        private
        String              dataSep = "";


        private
        String[][]          pst=null;

        /**
         * The five editable new-caption fields for the visible window of columns.
         */
        private
        JTextField[]        captionT;
        /**
         * The read-only grid: rows 0 and 1 show file 1's captions and types, rows 2 and 3 show
         * file 2's.
         */
        private
        JTextField[][]      contentT;


        private
        JButton             lB;

        private
        JButton             rB;

        private
        JButton             back21B;

        private
        JButton             next23B;

        private
        JButton             back32B;

        /**
         * Index of the data column shown in the leftmost grid column, so captionT[u] edits
         * captionS[u+startAt].
         */
        private
        int                 startAt=0;

        /**
         * Captions and types written to the new .cnt; the captions start as file 1's and take the
         * user's edits, while the types stay those of file 1.
         */
        String[]            captionS;
        String[]            typeS;

        private
        JButton             saveB;

        private
        JButton             closeB;


        private
        String[]            t1, t2, cnt1, cnt2, type1, type2, caps1, caps2;

        /**
         * Rows of the two source .ndb files, read by the worker thread in appendIt.
         */
        String[]            realData1, realData2;

        /**
         * Description texts of the two sources, joined in the new .dsc.
         */
        String              ds1, ds2;

        protected
        String              realData, infoS, contentS;
        /**
         * Number of columns, taken from the type lines of the .cnt files and equal for both
         * sources.
         */
        int tabs;

        private String delta = "\u0394";
        private String sigma = "\u03c3";

        protected AnalyzeFrame af;

        /**
         * Result of the save dialog: fna[0] is appended to Dpath as the directory and fna[1] is
         * the base name of the three output files.
         */
        String[] fna = null;



  public
  AppendFrame(AnalyzeFrame af)
  {
    // Resizable, closable, maximizable and iconifiable; the title is set below once the frame
    // count is known.
    super("", true, true, true, true);
    this.af = af;

    // The frame counts itself before its number is used in the title and position.
    ++openFrameCount;
    setTitle("Import and append 2 files " + openFrameCount);

    String ss=System.getProperty("file.separator");
    String svc=System.getProperty("user.dir");
    // The icon is loaded from the Icons folder under the working directory; ImageIcon does not
    // throw if that file is absent.
    String lfname=svc + ss + "Icons" + ss + "Append.gif";

    ImageIcon II=new ImageIcon(lfname);
    setFrameIcon(II);

    JPanel contentPane = new JPanel();
    contentPane.setBorder(new EmptyBorder(10,10,10,10));
    GridBagLayout gbag = new GridBagLayout();
    contentPane.setLayout(gbag);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 0;
    gbc.gridy = 0;

    // Grid row 0 stays empty; the caption panel takes row 1 and the handling panel row 2.
    gbc.gridx = 0;
    gbc.gridy = 1;
    JPanel q = buildCapPanel();
    gbag.setConstraints(q, gbc);
    contentPane.add(q);


    gbc.gridx = 0;
    gbc.gridy = 2;
    q = buildFormatPanel();
    gbag.setConstraints(q, gbc);
    contentPane.add(q);




    this.setContentPane(contentPane);
    pack();
    this.setLocation(offset*(openFrameCount-0),
                     offset*(openFrameCount-0));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // The frame listens to its own events so that internalFrameClosing can lower the shared count.
    this.addInternalFrameListener(this);

  }

  /**
   * Grid columns 2 to 6 hold data, columns 1 and 7 hold the labels and the paging buttons, column
   * 0 holds Cancel and column 8 holds OK.
   */
  private
  JPanel
  buildCapPanel()
  {

    JPanel p = new JPanel();
    p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(),
                                                 "The data contents:"));

    GridBagLayout gCL = new GridBagLayout();
    GridBagConstraints gCC = new GridBagConstraints();

    p.setLayout(gCL);
    gCC.fill = GridBagConstraints.HORIZONTAL;

    JLabel label;


    gCC.gridy = 1;


    contentT = new JTextField[4][5];
    for(int i=0;i<4;i++)
    {
        gCC.gridy = i+1;

        // Rows 2 and 3 move down one more grid row, so file 1 fills rows 1 and 2, file 2 fills
        // rows 4 and 5, and row 3 is free for the < and > buttons.
        if(1<i){gCC.gridy++;}

        for(int j=0;j<5;j++)
        {
                contentT[i][j] = new JTextField(10);
                contentT[i][j].setEditable(false);
                contentT[i][j].setToolTipText(
                "For Your convenience: The content of this data column.");

                gCC.gridx = j+2;
                gCL.setConstraints(contentT[i][j], gCC);
                p.add(contentT[i][j]);
        }// j
    }

    // The new captions go in grid row 9, below the spacer label in row 8.
    gCC.gridy = 9;
    captionT = new JTextField[5];
    for(int k=0;k<5;k++)
    {
        captionT[k] = new JTextField(10);
        captionT[k].setToolTipText(
        "Enter a caption string for this data column");
        gCC.gridx = k+2;
        gCL.setConstraints(captionT[k], gCC);
        p.add(captionT[k]);
    }


    lB = new JButton("  <  ");
    lB.setActionCommand("left");
    lB.addActionListener(this);
    // Both paging buttons start disabled; readData enables > only when a file has more than five
    // columns.
    lB.setEnabled(false);
    lB.setMnemonic('<');
    lB.setFocusPainted(true);
    lB.setBorder(BorderFactory.createRaisedBevelBorder());
    lB.setToolTipText("Click to continue importing data");
    gCC.gridx = 1;
    gCC.gridy = 3;
    gCL.setConstraints(lB, gCC);
    p.add(lB);


    rB = new JButton("  >  ");
    rB.setActionCommand("right");
    rB.addActionListener(this);
    rB.setEnabled(false);
    rB.setMnemonic('>');
    rB.setFocusPainted(true);
    rB.setBorder(BorderFactory.createRaisedBevelBorder());
    rB.setToolTipText("Click to continue importing data");
    gCC.gridx = 7;
    gCC.gridy = 3;
    gCL.setConstraints(rB, gCC);
    p.add(rB);

    back21B = new JButton("Cancel");
    back21B.setActionCommand("cancel");
    back21B.addActionListener(this);
    back21B.setEnabled(true);
    back21B.setMnemonic('1');
    back21B.setFocusPainted(true);
    back21B.setBorder(BorderFactory.createRaisedBevelBorder());
    back21B.setToolTipText("Click to return o file selection");
    gCC.gridx = 0;
    gCC.gridy = 0;
    gCL.setConstraints(back21B, gCC);
    p.add(back21B);


    next23B = new JButton("OK, continue");
    next23B.setActionCommand("save");
    next23B.addActionListener(this);
    // OK stays disabled until readData accepts both files.
    next23B.setEnabled(false);
    next23B.setMnemonic('3');
    next23B.setFocusPainted(true);
    next23B.setBorder(BorderFactory.createRaisedBevelBorder());
    next23B.setToolTipText("Click to continue importing data");
    gCC.gridx = 8;
    gCC.gridy = 10;
    gCL.setConstraints(next23B, gCC);
    p.add(next23B);

    label = new JLabel("Caption (file 1):");
    gCC.gridx = 1;
    gCC.gridy = 1;
    gCL.setConstraints(label, gCC);
    p.add(label);


    label = new JLabel(":Caption (file 1)");
    gCC.gridx = 7;
    gCC.gridy = 1;
    gCL.setConstraints(label, gCC);
    p.add(label);

    label = new JLabel("DataType (file 1):");
    gCC.gridx = 1;
    gCC.gridy = 2;
    gCL.setConstraints(label, gCC);
    p.add(label);


    label = new JLabel(":DataType (file 1)");
    gCC.gridx = 7;
    gCC.gridy = 2;
    gCL.setConstraints(label, gCC);
    p.add(label);

    label = new JLabel("Caption (file 2):");
    gCC.gridx = 1;
    gCC.gridy = 4;
    gCL.setConstraints(label, gCC);
    p.add(label);


    label = new JLabel(":Caption (file 2)");
    gCC.gridx = 7;
    gCC.gridy = 4;
    gCL.setConstraints(label, gCC);
    p.add(label);

    label = new JLabel("DataType (file 2):");
    gCC.gridx = 1;
    gCC.gridy = 5;
    gCL.setConstraints(label, gCC);
    p.add(label);


    label = new JLabel(":DataType (file 2)");
    gCC.gridx = 7;
    gCC.gridy = 5;
    gCL.setConstraints(label, gCC);
    p.add(label);

    label = new JLabel(" ");
    gCC.gridx = 1;
    gCC.gridy = 8;
    gCL.setConstraints(label, gCC);
    p.add(label);

    label = new JLabel("New Caption:");
    gCC.gridx = 1;
    gCC.gridy = 9;
    gCL.setConstraints(label, gCC);
    p.add(label);


    label = new JLabel(":New Caption");
    gCC.gridx = 7;
    gCC.gridy = 9;
    gCL.setConstraints(label, gCC);
    p.add(label);


    return p;
  }

  private
  JPanel
  buildFormatPanel()
  {

        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(),
                                                     "Handling:"));



        GridBagLayout gCL = new GridBagLayout();
        GridBagConstraints gCC = new GridBagConstraints();

        p.setLayout(gCL);
        gCC.fill = GridBagConstraints.HORIZONTAL;

        cleanRowB=new JCheckBox("Remove empty rows");
        cleanRowB.setMnemonic('r');
        // Starts selected to match caR's initial true, so no item event is needed to bring them in
        // line.
        cleanRowB.setSelected(true);
        cleanRowB.setToolTipText("Check for cleaning the tables");
        cleanRowB.addItemListener(this);
        gCC.gridx = 3;
        gCC.gridy = 1;
        gCL.setConstraints(cleanRowB, gCC);
        p.add(cleanRowB);

        JLabel         label;
        label = new JLabel(" ");
        gCC.gridx = 2;
        gCC.gridy = 1;
        gCL.setConstraints(label, gCC);
        p.add(label);

        messageArea = new JTextArea(3, 40);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setEditable(false);
        // Default text; readData replaces it with the reason whenever it rejects the files.
        messageArea.setText("Everything is ok.\nClick 'OK'.");
        messageArea.setToolTipText(
          "Information about the import files");

        gCC.gridx = 1;
        gCC.gridy = 1;
        gCL.setConstraints(messageArea, gCC);
        p.add(messageArea);

        label = new JLabel(" ");
        gCC.gridx = 2;
        gCC.gridy = 2;
        gCL.setConstraints(label, gCC);
        p.add(label);





        return p;
  }

  /**
   * Expects Data to hold the two source paths without extension; each path must contain the file
   * separator.
   */
  protected
  void
  readData(String[] Data)
  {

  // Any count other than two returns at once and leaves OK and paging disabled.
  if(Data.length!=2)return;

  String ss = System.getProperty("file.separator");
  String svc = System.getProperty("user.dir");

  // This is only the output directory; the sources may lie anywhere.
  Dpath=svc+ss+"Data"+ss;


  String  nfan1 = Data[0]+".ndb";
  String  nfaw1 = Data[0]+".cnt";
  String  nfan3 = Data[0]+".dsc";

  String nfan2 = Data[1]+".ndb";
  String nfaw2 = Data[1]+".cnt";
  String nfan4 = Data[1]+".dsc";

   // Each path is split at its last separator into directory and file name, e.g. dir/a.ndb gives
   // dir and a.ndb.
   String t1 =
   nfan1.substring(0,nfan1.lastIndexOf(ss));

   String t2 =
    nfan1.substring(nfan1.lastIndexOf(ss)+ss.length(),nfan1.length());

    String  c2 =
    nfaw1.substring(nfaw1.lastIndexOf(ss)+ss.length(),nfaw1.length());
    String d2 =
    nfan3.substring(nfan3.lastIndexOf(ss)+ss.length(),nfan3.length());

    String t3 =
    nfan2.substring(0,nfan2.lastIndexOf(ss));
   String t4 =
    nfan2.substring(nfan2.lastIndexOf(ss)+ss.length(),nfan2.length());

   String  c3 =
    nfaw2.substring(nfaw2.lastIndexOf(ss)+ss.length(),nfaw2.length());
   String d3 =
    nfan4.substring(nfan4.lastIndexOf(ss)+ss.length(),nfan4.length());

    // ftr1 and ftr2 are kept for the data rows; the .cnt and .dsc readers are used only in this
    // method.
    ftr1 = new FileTracker(t1, t2);
    FileTracker ftr3=new FileTracker(t1, c2);
    FileTracker ftr4=new FileTracker(t1, d2);
    ftr2 = new FileTracker(t3, t4);
    FileTracker ftr5=new FileTracker(t3, c3);
    FileTracker ftr6=new FileTracker(t3, d3);

    cnt1 = new String[1]; cnt1[0]="Test";
    cnt1 = ftr3.readStringArray();

    cnt2 = new String[1]; cnt2[0]="Test";
    cnt2 = ftr5.readStringArray();

    ds1 = "Test";
    ds1 = ftr4.readString();

    ds2 = "Test";
    ds2 = ftr6.readString();

    // A missing or one-line .cnt rejects the pair with a message, checking file 1 first, and OK
    // stays disabled.
    if(cnt1==null)
    {
    messageArea.setText("The first file " + t2 + " does not "
              + "contain valid data! Retry with another file!");
    return;
    }

    if(cnt2==null)
    {
    messageArea.setText("The second file " + t4 + " does not "
              + "contain valid data! Retry with another file!");
    return;
    }

    if(cnt1.length<2)
    {
    messageArea.setText("The first file " + t2 + " does not "
              + "contain valid data! Retry with another file!");
    return;
    }

    if(cnt2.length<2)
    {
    messageArea.setText("The second file " + t4 + " does not "
              + "contain valid data! Retry with another file!");
    return;
    }


    // Column count is the number of tabs in the type line plus one, e.g. three tab-separated types
    // give 2 tabs and 3 columns; the caption lines are not counted.
    int tb1=0;
    int tb2=0;

    for(int l=0;l<cnt1[1].length();l++)
       if(cnt1[1].substring(l,l+1).equals("\t"))tb1++;

    for(int l=0;l<cnt2[1].length();l++)
       if(cnt2[1].substring(l,l+1).equals("\t"))tb2++;

    tb1++;
    tb2++;

    if(tb1!=tb2)
    {
    messageArea.setText("The files " + t2 + " and " + t4 + " contain different data types! "
    + "\nRetry with anothe file!");
    return;
    }


    tabs=tb1;


    type1=new String[tabs];
    type2=new String[tabs];
    caps1=new String[tabs];
    caps2=new String[tabs];

    typeS = new String[tabs];
    captionS = new String[tabs];

    int h1=-1;

 // Splits file 1's type line into tabs fields and consumes cnt1[1] as it goes; an empty field
 // becomes a single space, so no grid cell or header field is blank.
 for(int l=0;l<tb1;l++)
  {
   h1=cnt1[1].indexOf("\t");
   if(-1<h1)
   {
    type1[l]=cnt1[1].substring(0,h1);
    cnt1[1]=cnt1[1].substring(h1+1,cnt1[1].length());
    }
    else
   type1[l]=cnt1[1].substring(0,cnt1[1].length());


   if(type1[l]==null)type1[l]=" ";
   if(type1[l].equals(""))type1[l]=" ";

 }

   int h2=-1;

 // File 2's types and then both caption lines are split the same way.
 for(int l=0;l<tb2;l++)
  {
   h2=cnt2[1].indexOf("\t");
   if(-1<h2)
   {
    type2[l]=cnt2[1].substring(0,h2);
    cnt2[1]=cnt2[1].substring(h2+1,cnt2[1].length());
    }
    else
   type2[l]=cnt2[1].substring(0,cnt2[1].length());


   if(type2[l]==null)type2[l]=" ";
   if(type2[l].equals(""))type2[l]=" ";

 }

   int h3=-1;

 for(int l=0;l<tb1;l++)
  {
   h3=cnt1[0].indexOf("\t");
   if(-1<h3)
   {
    caps1[l]=cnt1[0].substring(0,h3);
    cnt1[0]=cnt1[0].substring(h3+1,cnt1[0].length());
    }
    else
   caps1[l]=cnt1[0].substring(0,cnt1[0].length());


   if(caps1[l]==null)caps1[l]=" ";
   if(caps1[l].equals(""))caps1[l]=" ";

 }

   int h4=-1;

 for(int l=0;l<tb2;l++)
  {
   h4=cnt2[0].indexOf("\t");
   if(-1<h4)
   {
    caps2[l]=cnt2[0].substring(0,h4);
    cnt2[0]=cnt2[0].substring(h4+1,cnt2[0].length());
    }
    else
   caps2[l]=cnt2[0].substring(0,cnt2[0].length());


   if(caps2[l]==null)caps2[l]=" ";
   if(caps2[l].equals(""))caps2[l]=" ";

 }



   // captionS starts from file 1's captions; only the first five columns are shown, and the rest
   // are reached by paging.
   for(int u=0;u<caps1.length;u++)
   {
   captionS[u]=caps1[u];
   if(u<5)
   {
   contentT[0][u].setText(caps1[u]);
   captionT[u].setText(caps1[u]);
   }
   }

   for(int u=0;u<caps2.length;u++)
   {
   if(u<5)
   {
   contentT[2][u].setText(caps2[u]);
   }
   }



   // The new table keeps file 1's types; file 2's types only fill grid row 3.
   for(int u=0;u<type1.length;u++)
   {
   typeS[u]=type1[u];
   if(u<5)
   {
   contentT[1][u].setText(type1[u]);
   }
   }

   for(int u=0;u<type2.length;u++)
   {
   if(u<5)
   {
   contentT[3][u].setText(type2[u]);
   }
   }


   // The rows shown in the grid, paged five columns at a time by "<" and ">".
   pst = new String[][] {caps1, type1, caps2, type2};

   // OK is enabled at once when both files have at most five columns; with more, the user pages
   // right to the last columns first, which then enables it.
   if(type1.length<=5 && type2.length<=5)
   {
   next23B.setEnabled(true);
   }
   else rB.setEnabled(true);
}


  /**
   * Writes the joined table on its own thread and then closes the frame through af; it needs a
   * successful readData and a non-null fna.
   */
  private
  void
  appendIt()
  {

   // The anonymous subclass overrides run, so the Runnable passed in is not the code that runs.
   Thread t=new Thread(this)
   {
      public void run()
       {
          // Lowest priority; the yields below give other threads a turn between rows.
          setPriority(Thread.MIN_PRIORITY);
                int u=-1;
                // The values set on af.mb and af.pb are painted at once instead of waiting for a
                // queued repaint.
                af.mb.setText("Appending files...");
                af.pb.setValue(100);
                af.mb.paintImmediately(0,0,af.mb.getWidth(),af.mb.getHeight());
                af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());

                String  tS="";
                String[] d=new String[tabs];
                boolean ok=false;

                // The .cnt body is the tab-separated captions, a newline, then the types, with no
                // trailing newline.
                contentS="";
                for(int ig=0;ig<tabs;ig++)
                {
                if(0<ig)contentS+="\t";
                contentS+=captionS[ig];
                }
                contentS+="\n";
                for(int ig=0;ig<tabs;ig++)
                {
                if(0<ig)contentS+="\t";
                contentS+=typeS[ig];
                }

                FileTracker ftr3=new FileTracker(Dpath+fna[0],fna[1]+".cnt");
                ftr3.saveString(contentS);
                contentS=null;

                af.pb.setValue(1);
                af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
                Thread.yield();

                if(ds1==null)ds1="";
                if(ds2==null)ds2="";
                // The descriptions are joined with a blank line; a missing one becomes empty so
                // the text null is not written.
                infoS=ds1+"\n\n"+ds2;
                FileTracker ftr4=new FileTracker(Dpath+fna[0],fna[1]+".dsc");
                ftr4.saveString(infoS);
                infoS=null;

                realData1=ftr1.readStringArray();
                // Both sources are read before the target is emptied, as the target may be one of
                // them.
                realData2=ftr2.readStringArray();

                ftr=new FileTracker(Dpath+fna[0],fna[1]+".ndb");
                // Empties the target before the rows are appended to it.
                ftr.saveString("");

           // rows of the first file, then of the second, go to the new .ndb
           for(int j=0;j<realData1.length;j++)
           {
                // The first file fills about the first half of the bar: with 10 rows, j=9 gives
                // 900/20 = 45.
                af.pb.setValue(100*j/(2*realData1.length));
                af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
                Thread.yield();

           realData="";

                tS=realData1[j];
                Arrays.fill(d,"");
                u=-1;
                ok=false;

                // ok set to true marks a row as incomplete: it is null, has no tab, is shorter
                // than two characters, or has an empty field found while splitting.
                if(null==tS)
                {
                ok=true;
                }

                u=tS.indexOf("\t");
                if(u<0)
                {
                ok=true;
                }


                if(tS.length()<2)
                {
                ok=true;
                }



                 if(ok==false)
                 {

                // Takes the first tabs fields and drops any beyond them; once no tab remains, each
                // later slot gets the whole remainder.
                for(int i=0;i<tabs;i++)
                 {

                 u=tS.indexOf("\t");

                 if(-1<u)
                 {
                 d[i]=tS.substring(0,u);
                 tS=tS.substring(u+1,tS.length());
                }
                else
                 d[i]=tS.substring(0,tS.length());


                  if(d[i].length()==0)ok=true;
                  if(d[i].equals(""))ok=true;
                  if(d[i]==null)ok=true;
                 }// i
                }



                // An incomplete row is skipped while caR is true. With caR false it is written
                // anyway, and a row rejected before splitting comes out as empty fields, e.g.
                // tabs=3 gives two tabs and a newline.
                if(caR==false || ok==false)
                {

                 for(int i=0;i<tabs;i++)
                 {
                  realData+=d[i];
                  if(i==tabs-1)
                  realData+="\n";
                  else
                  realData+="\t";
                }//i
                }


                // Appends one row, or an empty string for a skipped row.
                ftr.saveString(realData,true);

                } //j

           for(int j=0;j<realData2.length;j++)
           {
                // Rows of file 2 continue offset by the row count of file 1. The divisor is the
                // row count of both files together.
                af.pb.setValue(100*(j+realData1.length)/(realData1.length+realData2.length));
                af.pb.paintImmediately(0,0,af.pb.getWidth(),af.pb.getHeight());
                Thread.yield();

           realData="";

                // The second file's rows are checked and written exactly like the first's.
                tS=realData2[j];
                Arrays.fill(d,"");
                u=-1;
                ok=false;

                if(null==tS)
                {
                ok=true;
                }

                u=tS.indexOf("\t");
                if(u<0)
                {
                ok=true;
                }


                if(tS.length()<2)
                {
                ok=true;
                }



                 if(ok==false)
                 {

                for(int i=0;i<tabs;i++)
                 {

                 u=tS.indexOf("\t");

                 if(-1<u)
                 {
                 d[i]=tS.substring(0,u);
                 tS=tS.substring(u+1,tS.length());
                }
                else
                 d[i]=tS.substring(0,tS.length());


                  if(d[i].length()==0)ok=true;
                  if(d[i].equals(""))ok=true;
                  if(d[i]==null)ok=true;
                 }// i
                }



                if(caR==false || ok==false)
                {

                 for(int i=0;i<tabs;i++)
                 {
                  realData+=d[i];
                  if(i==tabs-1)
                  realData+="\n";
                  else
                  realData+="\t";
                }//i
                }


                ftr.saveString(realData,true);

                } //j

                af.mb.setText("Ready");
                af.pb.setValue(100);
                Thread.yield();

           // Closes this frame through the owner once every row is written.
           af.closeAppendFrame();



          } //run
       }; //thread

          t.start();


  }

 /**
  * Only recomputes Dpath from the working directory; it runs when the frame is closing.
  */
 protected
 void
 saveData()
 {
  String ss = System.getProperty("file.separator");
  String svc = System.getProperty("user.dir");

  Dpath=svc+ss+"Data"+ss;

   }// saveData

  /**
   * Keeps three or four significant digits and prefixes the sign. n is log10 rounded to the
   * nearest integer, so s*10^(3-n) lies between about 316 and 3162 before rounding. Example:
   * 1234.56 gives n=3, w1=1, w2=1235 and the result +1235.0.
   */
  public String roundIt(double num)
   {

    // Zero returns early, because its logarithm would be negative infinity.
    if(num==0)return "+0";

    double  s=0;
    double  sp;

    if (num<0) sp = -1;

    else sp = 1;

    s = Math.abs(num);
    int n = (int) Math.rint(Math.log(s)/Math.log(10));
    double w1 = Math.pow(10,-n+3);
    double w2 = (int) (s*w1 + 0.5);
    double w3 = w2/w1;

    if (sp>0) return("+"+ w3);
    else return("-"+ w3);

   }

  /**
   * Example: -0.0123456 gives n=-2, w1=100000, w2=1235 and the result -0.01235.
   */
  public double dRoundIt(double num)
   {

    // Same rounding as roundIt but as a number, so a negative input comes back negative.
    if(num==0)return 0;

    double  s=0;
    double  sp;

    if (num<0) sp = -1;

    else sp = 1;

    s = Math.abs(num);
    int n = (int) Math.rint(Math.log(s)/Math.log(10));
    double w1 = Math.pow(10,-n+3);
    double w2 = (int) (s*w1 + 0.5);
    double w3 = w2/w1;

    return(sp * w3);

   }


   /*** methods to implement ActionListener interface ***/
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    String comm = e.getActionCommand();

    // Cancel closes the frame through the owner without writing anything.
    if(comm.equals("cancel"))
    {
        next23B.setEnabled(false);
        back21B.setEnabled(true);
        af.closeAppendFrame();
    }


    if(comm.equals("save"))
    {
        // the captions of the page shown are taken as edited
        for(int u=0;u<5 && u+startAt<captionS.length;u++)
        {
         captionS[u+startAt]=captionT[u].getText();
        }
        // A null result from the dialog leaves nothing written and the frame open.
        fna=new String[1];
        fna = af.openAppendSaveDialog();
        if(fna!=null)
        {
        appendIt();
        }



    }


    // Stores the visible caption edits, then moves the window one column right. This button is
    // enabled only with more than five columns, so startAt+4 stays inside captionS.
    if(comm.equals("right"))
    {

   for(int u=0;u<5;u++)
   {
    captionS[u+startAt]=captionT[u].getText();
   }


        startAt++;
        for(int j=0;j<4;j++)
        if(pst.length>j)
        {
        for(int k=0;k<5;k++)
        if(pst[j].length>k)
        {
        if(j==0)
        captionT[k].setText(captionS[k+startAt]);
        contentT[j][k].setText(pst[j][k+startAt]);
        }

        }

        lB.setEnabled(true);
        // Disables > once the rightmost field shows the last column; with 7 columns that happens
        // after two clicks, at startAt=2. OK is enabled at the same point.
        if(pst[0].length<startAt+6)
        {
        rB.setEnabled(false);
        next23B.setEnabled(true);
        }

    }// right

   // Stores the visible caption edits, then moves the window one column left; OK stays enabled.
   if(comm.equals("left"))
   {
   for(int u=0;u<5;u++)
   {
    captionS[u+startAt]=captionT[u].getText();
   }


        startAt--;
        for(int j=0;j<4;j++)
        if(pst.length>j)
        {
        for(int k=0;k<5;k++)
        if(pst[j].length>k)
        {
        if(j==0)
        captionT[k].setText(captionS[k+startAt]);
        contentT[j][k].setText(pst[j][k+startAt]);
        }
        }



        rB.setEnabled(true);

        // At the first column there is nothing further left, so < is disabled.
        if(startAt<=0)
        {
        lB.setEnabled(false);
        }



        return;
    }// left



 } // actionPerformed

  /**
   * Keeps caR equal to the checkbox state; appendIt reads caR for each row.
   */
  public void itemStateChanged(ItemEvent e) {

    Object source = e.getSource();
    if (source == cleanRowB) {
        int state = e.getStateChange();

        if (state == ItemEvent.DESELECTED)
        caR=false;

          else
            { caR = true;
              }
        }
  } // ItemListener


  /*** methods to implement InternalFrameListener interface ***/

  public void internalFrameActivated(InternalFrameEvent e)
  {
  }


  public void internalFrameOpened(InternalFrameEvent e)
  {

  }


  /**
   * Runs saveData, then lowers the shared count; the clamp keeps it from going below zero.
   */
  public void internalFrameClosing(InternalFrameEvent e)
  {
    saveData();
    --openFrameCount;
    if (openFrameCount < 0) openFrameCount = 0;
  }

  /**
   * Required by Runnable; the worker thread in appendIt runs its own run method instead of this
   * one.
   */
  public void run(){}

  public void internalFrameClosed(InternalFrameEvent e){}
  public void internalFrameIconified(InternalFrameEvent e){}
  public void internalFrameDeiconified(InternalFrameEvent e){}
  public void internalFrameDeactivated(InternalFrameEvent e){}

}
