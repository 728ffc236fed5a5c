/*
 * Renders a rotatable 3D plot on a Swing panel: a surface over two inputs x1 and x2, optional
 * lower and upper translucent surfaces, scatter points and vertical bars. Callers set each axis
 * range with the setMinMax methods and pass data arrays whose entries are ordered {y, x1, x2}.
 * View methods such as rotate, swapXZ and the toggles only store state and request a repaint.
 * paintComponent reads the panel size into the shared static w, h, wp and hp and calls
 * preparePaint, which projects every axis, grid line, label anchor and data point to pixels
 * through pScreen. It then draws everything into an off-screen image in a fixed layer order,
 * painting surface cells from the largest projected depth to the smallest so cells with smaller
 * depth cover the others.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * setMinMaxX1, setMinMaxX2 and setMinMaxY should each be called with two different bounds before
 * the panel paints, because pScale divides by the spans they set and those spans start at zero.
 */
class FGraph3 extends JPanel {
  ActionListener actionListener;
  /**
   * Static, so every FGraph3 instance shares them; each paintComponent overwrites w and h with its
   * own panel size and wp, hp with that size less 4*dist, and set_Area and getBufferedImage read
   * whatever was written last.
   */
  private static int w = 500, h = 375, wp = w, hp = h;

  /**
   * Used by pRotate to turn degree angles into radians.
   */
  static final double pi = 3.14159265;

  private Font f = null, uf = null, f2=null;
  private Color bgc, fgc, holdColor, mueColor,stockColor,areaColor,pointColor,barColor;
  private Color lineColor[];
  private Graphics gr=null;
  private String s1=" ";
  private String user="unregistered";
  /**
   * dist is the pixel margin used by pCoordinates and by text placement; setText and
   * setFont(Font,int) recompute gap.
   */
  protected int gap=5, dist=20;
  /**
   * Grid point counts per axis, both ends included, so an axis is split into Grid-1 equal steps;
   * setGrid normalizes them.
   */
  private int x1Grid=10, x2Grid=10, yGrid=3;
  private int param=-1;
  private boolean hold=false,
                  stockOK = false,
                  paintFilled=false;
  private float holdValue=0,au=0,al=0,bu=0,bl=0,am=0,bm=0;
  private double yMinV= -1, yMaxV= -1;
  private double currV= -1, pph=0;
  private double x1MinV=0,x1MaxV=0,x2MinV=0,x2MaxV=0;
  /**
   * Per axis, Mid is the range centre, S is the span that pScale divides by and preparePaint
   * scales offsets with, and A is the fraction of the span that lies below zero.
   */
  private double x1Mid=0,x2Mid=0,yMid=0,x1A=0,x2A=0,yA=0,x1S=0,x2S=0,yS=0;
  /**
   * Axis arrays hold five screen segments {x0, y0, x1, y1}: row 0 is the axis itself and rows 1 to
   * 4 are arrowhead strokes; grid arrays hold two segments per tick; pointP, barPu and barPl hold
   * {x, y, depth}.
   */
  private int axis1P[][],
               axis2P[][],
               axis3P[][],
               grid1P[][],
               grid2P[][],
               grid3P[][],
               pointP[][],
               barPu[][],
               barPl[][];
  /**
   * Indexed like the data grids; graphP entries are {x, y, depth, colour shift}, lowerP has no
   * fourth slot and upperP leaves its fourth slot at 0.
   */
  private int graphP[][][],lowerP[][][], upperP[][][];
  private int x1LabP[],x2LabP[],yLabP[];
  private int g1LabP[][],g2LabP[][],g3LabP[][];
  /**
   * Smallest and largest projected depth of the surface (zz), the upper area (ua) and the lower
   * area (la); paintComponent walks each range from high to low. The ua and la pairs keep their
   * values across calls and are only widened by preparePaint.
   */
  private int zzl=0,zzu=0,ual=0,uau=0,lal=0,lau=0;
  /**
   * Data grids indexed [i][j] with entries {y, x1, x2}; the four entries at [i][j], [i][j+1],
   * [i+1][j+1] and [i+1][j] form one drawn cell.
   */
  private double functionValues[][][]=null;
  private double upperAreaValues[][][]=null;
  private double lowerAreaValues[][][]=null;
  /**
   * Entries {y, x1, x2}: one marker per point, or one bar running from its y to the y origin.
   */
  private double pointValues[][]=null;
  private double barValues[][]=null;
  /**
   * Rotation angles in degrees about X, Y and Z, set by rotate and read by pScreen.
   */
  private float psiX=0, psiY=0, psiZ=0;
  private boolean  swapXZ=false,
                   showGrid=false,
                   showSurface=true;
  protected boolean isSmall=false;
  private float areaValues[][];
  private int areaInts[][]=null;
  /**
   * Pixel positions filled by set_Area, one {column, row} pair per input point.
   */
  private int areaScreen[][]=null;
  private float perc[]=null;
  private float classWidth = 0;
  private int textSize=10, textHeight=14;
  private FontMetrics fm;
  private String algn="left";
  private String x1Name="",
                 x2Name="",
                 yName="";
  private String pText[]=null;


  private String delta = "\u0394";
  private BufferedImage img=null;


  /**
   * Sets default colours and fonts and derives textSize and textHeight from the metrics of the
   * bold italic font; fgc stays null until change_Color or an ini_t method sets it.
   */
  public FGraph3() {
    bgc = new Color(255,255,255,255);
    holdColor = new Color(255,128,128);
    mueColor = new Color(192,192,192);
    stockColor = new Color(223,255,207,192);
    areaColor = new Color(255,255,188);
    pointColor = new Color(128,32,128);
    barColor = new Color(255,127,255,255);
    lineColor = new Color[1]; lineColor[0] = stockColor;
    uf = new Font("SansSerif",Font.BOLD,10);
    f = new Font("SansSerif",Font.BOLD|Font.ITALIC,12);
    f2 = new Font("SansSerif",Font.PLAIN,12);
    fm = this.getFontMetrics(f);
    // width of the widest character
    textSize = (int)fm.getMaxAdvance();
    textHeight = textSize+fm.getDescent();
    areaInts = new int[1][1]; areaInts[0][0]=0;
    areaValues = new float[1][1]; areaValues[0][0]=0;
    (new float[1][1])[0][0]=0;
    // Enabled here so processMouseEvent receives mouse events even before any listener is added.
    this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    this.setLayout(new BorderLayout());
    this.setBorder (BorderFactory.createRaisedBevelBorder());
  }

  /**
   * Unlike the other overloads, this one sets textSize straight to the point size and keeps fm and
   * textHeight from the previous font.
   */
  public void setFont(String face, int style, int size) {
    f = new Font(face,style,size);
    textSize = size;
    repaint();
  }

  public void setFont(Font f, int gap) {
    this.gap = gap;
    this.f = f;
    fm = this.getFontMetrics(f);
    // width of the widest character
    textSize = (int)fm.getMaxAdvance();
    textHeight = textSize+fm.getDescent();
  }

  public void setFont(Font f) {
    this.f = f;
    fm = this.getFontMetrics(f);
    // width of the widest character
    textSize = (int)fm.getMaxAdvance();
    textHeight = textSize+fm.getDescent();
  }

  /**
   * Replaces both colours and repaints; each component must be 0 to 255, as Color requires.
   */
  public void change_Color(int r1, int g1, int b1,
                                   int r2, int g2, int b2) {
    bgc = new Color(r1,g1,b1);
    fgc = new Color(r2,g2,b2);
    this.repaint();
  }


  /**
   * Falls back to a plain 10-point SansSerif font only if f is null, then applies fixed grey
   * colours without repainting.
   */
  public void ini_t() {
    if (f == null) {
      this.f = new Font("SansSerif",Font.PLAIN,10);
    }
    this.bgc = new Color(176,176,176);
    this.fgc = new Color(64,64,64);
  }

  public void ini_t(int r1, int g1, int b1, int r2, int g2, int b2) {

    if (f == null) {
      this.f = new Font("SansSerif",Font.PLAIN,10);
    }
    this.bgc = new Color(r1,g1,b1);
    this.fgc = new Color(r2,g2,b2);
  }

  public void ini_t(Color bgc, Color fgc) {
    if (f == null) {
      this.f = new Font("SansSerif",Font.PLAIN,10);
    }
    this.bgc = bgc;
    this.fgc = fgc;
  }

  public void setPaintFilled(boolean b) {
    paintFilled = b;
  }

  /**
   * Stores the alignment first so the repaint that setText requests already sees it.
   */
  public void setText(String s1, String a) {
    algn=a;
    setText(s1);
  }

  public void setUser(String s) {
    this.user=s;
  }

  /**
   * gap becomes the offset that centres textSize pixels vertically in the current height, e.g.
   * height 420 and textSize 14 give 203; the value uses the panel size at the time of the call.
   */
  public void setText(String s1) {
    this.s1 = s1;
    fm = this.getFontMetrics(f);
    // width of the widest character
    textSize = (int)fm.getMaxAdvance();
    gap = (getSize().height-textSize)/2;
    repaint();
  }

  public String getText() {
    return s1;
  }

  public void setAName(String s1, String s2, String s3) {
    x1Name=s1;x2Name=s2;yName=s3;
  }

  public void setParamText(String s[]) {
    if (s==null) {
      pText=null;
    } else {
      pText = s;
    }
  }

  public void setClassWidth(float cw) {
    classWidth = cw;
  }

  /**
   * mx must differ from mn because yS is a divisor. Example: setMinMaxY(-2, 6) gives yS 8, yMid 2
   * and yA 0.25, the share of the span below zero.
   */
  public void setMinMaxY(double mn, double mx) {
    this.yMinV=mn;
    this.yMaxV=mx;
    yA=-yMinV/(yMaxV-yMinV);
    yS=(yMaxV-yMinV);
    yMid=(yMaxV+yMinV)/2;
  }

  /**
   * Same rule as setMinMaxY; e.g. (0, 10) gives x1S 10, x1Mid 5 and x1A 0.
   */
  public void setMinMaxX1(double mn, double mx) {
    this.x1MinV=mn;
    this.x1MaxV=mx;
    x1A=-x1MinV/(x1MaxV-x1MinV);
    x1S=(x1MaxV-x1MinV);
    x1Mid = (x1MaxV+x1MinV)/2;

  }

  public void setMinMaxX2(double mn, double mx) {
    this.x2MinV=mn;
    this.x2MaxV=mx;
    x2A=-x2MinV/(x2MaxV-x2MinV);
    x2S=(x2MaxV-x2MinV);
    x2Mid = (x2MaxV+x2MinV)/2;

  }

  public void setCurrValue(float v, float pph) {
    currV = v;
    this.pph = pph;
  }

  public void set_MueSigma(FktnValue f[]) {
  }


  /**
   * Null also clears graphP so no old surface stays drawable. Otherwise the array is kept by
   * reference and projected again on every preparePaint, so later edits to it show on the next
   * paint.
   */
  public void setFunctionValues(double d[][][]) {
    if (d==null) {
      functionValues = null;
      graphP = null;
      return;
    }
    else functionValues = d;
    lineColor = new Color[1];
    lineColor[0] = new Color(32,32,128);
  }

  /**
   * Same layout and reference handling as setFunctionValues; paintComponent draws this grid in
   * translucent grey after the surface, so it lies over it.
   */
  public void setUpperArea(double d[][][]) {
    if (d==null) {
      upperAreaValues = null;
      return;
    }
    upperAreaValues = d;
  }

  public void setLowerArea(double d[][][]) {
    if (d==null) {
      lowerAreaValues = null;
      return;
    }
    lowerAreaValues = d;
  }

  public void setPointValues(double d[][]) {
    if (d!=null) {
      pointValues = d;
    } else {
      pointValues = null;
    }
  }

  public void setBarValues(double d[][]) {
    if (d!=null) {
      barValues = d;
    } else {
      barValues = null;
    }
  }

  /**
   * Copies into a new float array, so later changes to per do not reach perc.
   */
  public void setPercentage(double per[]) {
    if (per == null) {
      perc=null;
      return;
    } else{
      perc = new float[per.length] ;
      for (int i=0; i<per.length; i++) {
        perc[i] = (float)per[i];
      }
    }
  }

  /**
   * Maps 2D points {x1, y} onto the whole panel, with y flipped so larger values sit higher. It
   * runs only when the x1 span is at least 2; otherwise areaScreen and stockOK keep their old
   * values. Example: x1 range 0 to 10 and w 500 put p[i][0] = 5 at column 250.
   */
  public void set_Area(float p[][]) {
    double dx1 = x1MaxV-x1MinV;
    double dy = yMaxV-yMinV;

    if (2<=dx1) {
      stockOK = true;
      areaScreen = new int[p.length][2];
      for (int i=0; i<p.length; i++) {
        areaScreen[i][0] = (int)(w*((p[i][0]-x1MinV)/dx1));
        areaScreen[i][1] = (int)(h*(1-((p[i][1]-yMinV)/dy)));
      }
    }
  }

  /**
   * Counts of 2 or less become 10, larger ones are halved until at most 16, then 1 is added so the
   * value counts grid points rather than steps. Example: setGrid(40, 5, 2) yields x1Grid 11,
   * x2Grid 6 and yGrid 11.
   */
  public void setGrid(int x1, int x2, int y) {
    if (x1<=2) x1=10;
    if (x2<=2) x2=10;
    if (y<=2) y=10;
    x1Grid = x1;
    x2Grid = x2;
    yGrid = y;
    while (16<x1Grid) x1Grid/=2;
    while (16<x2Grid) x2Grid/=2;
    while (16<yGrid) yGrid/=2;
    x1Grid++; x2Grid++; yGrid++;
  }

  /**
   * hold is on only for strictly positive v; the value is stored either way.
   */
  public void setHold(float v) {
    if (v>0) hold=true;
    else hold=false;
    holdValue=v;
  }


  /**
   * Swaps the roles of x1 and x2 in pScale, so those two axes change places in the projection.
   */
  protected void swapXZ() {
    swapXZ = !swapXZ;
    this.repaint();
  }

  protected void toggleGrid() {
    showGrid = ! showGrid;
    this.repaint();
  }

  protected void toggleGrid(boolean b) {
    showGrid = b;
    this.repaint();
  }

  protected void toggleSurface() {
    showSurface = !showSurface;
    this.repaint();
  }

  protected void toggleSurface(boolean b) {
    showSurface = b;
    this.repaint();
  }

  /**
   * The angles replace the current ones rather than adding to them.
   */
  protected void rotate(float psiX, float psiY, float psiZ) {
    this.psiX = psiX;
    this.psiY = psiY;
    this.psiZ = psiZ;
    this.repaint();
  }

  /**
   * Recomputes every screen position from the ranges, grid counts, angles, swap flag and wp, hp,
   * so it must run after any of them change; paintComponent calls it on each paint. Axes cross at
   * 0 of each variable when 0 lies inside its range and at the nearer bound otherwise.
   */
  protected void preparePaint() {
    axis1P = new int[5][4];
    axis2P = new int[5][4];
    axis3P = new int[5][4];
    x1LabP = new int[3];
    x2LabP = new int[3];
    yLabP = new int[3];
    double in[]=new double[3];
    int aa[]=new int[3];
    double x1OrG=0, x2OrG=0, yOrG=0;
    // Example: an x1 range of 2 to 10 puts the x1 origin at 2, -8 to -3 puts it at -3, and -5 to 5
    // keeps it at 0.
    if (0<x1MinV) x1OrG=x1MinV;
    if (0<x2MinV) x2OrG=x2MinV;
    if (0<yMinV) {
      yOrG = yMinV;
    }
    if (x1MaxV<0) x1OrG=x1MaxV;
    if (x2MaxV<0) x2OrG=x2MaxV;
    if (yMaxV<0) {
      yOrG = yMaxV;
    }
    in[0]=x1MaxV+.105*x1S; in[1]=x2OrG-.050*x2S; in[2]=yOrG-.05*yS;
    // Axis-name anchors sit 10.5% of the span past each axis end and 5% of a span off the other
    // axes.
    aa=pScreen(in);
    x1LabP[0] = aa[0]; x1LabP[1] = aa[1];
    in[0]=x1OrG-.05*x1S; in[1]=x2MaxV+.105*x2S; in[2]=yOrG-.05*yS;
    aa=pScreen(in);
    x2LabP[0] = aa[0]; x2LabP[1] = aa[1];
    in[0]=x1OrG+.05*x1S; in[1]=x2OrG+.05*x2S; in[2]=yMaxV+.05*yS;
    aa=pScreen(in);
    yLabP[0] = aa[0]; yLabP[1] = aa[1];

    // Row 0 of each axis array runs the full range from min to max through the origin of the other
    // two axes.
    in[0]=x1MinV   ; in[1]=x2OrG ;in[2]=yOrG;
    aa=pScreen(in); axis1P[0][0] = aa[0]; axis1P[0][1] = aa[1];

    in[0]=x1MaxV; in[1]=x2OrG ;in[2]=yOrG;
    aa=pScreen(in); axis1P[0][2] = aa[0]; axis1P[0][3] = aa[1];


    // Rows 1 to 4 are arrowhead strokes from the tip back 5% of the span, leaning 1% of a span to
    // each side in both other directions.
    in[0]=x1MaxV   ; in[1]=x2OrG ;in[2]=yOrG;
    aa=pScreen(in); axis1P[1][0] = aa[0]; axis1P[1][1] = aa[1];
    in[0]=x1MaxV-0.05*x1S; in[1]=x2OrG+0.01*x2S ;in[2]=yOrG;
    aa=pScreen(in); axis1P[1][2] = aa[0]; axis1P[1][3] = aa[1];

    in[0]=x1MaxV   ; in[1]=x2OrG ;in[2]=yOrG;
    aa=pScreen(in); axis1P[2][0] = aa[0]; axis1P[2][1] = aa[1];
    in[0]=x1MaxV-0.05*x1S; in[1]=x2OrG-0.01*x2S ;in[2]=yOrG;
    aa=pScreen(in); axis1P[2][2] = aa[0]; axis1P[2][3] = aa[1];

    in[0]=x1MaxV   ; in[1]=x2OrG ;in[2]=yOrG;
    aa=pScreen(in); axis1P[3][0] = aa[0]; axis1P[3][1] = aa[1];
    in[0]=x1MaxV-0.05*x1S; in[1]=x2OrG; in[2]=yOrG+0.01*yS;
    aa=pScreen(in); axis1P[3][2] = aa[0]; axis1P[3][3] = aa[1];

    in[0]=x1MaxV   ; in[1]=x2OrG ;in[2]=yOrG;
    aa=pScreen(in); axis1P[4][0] = aa[0]; axis1P[4][1] = aa[1];
    in[0]=x1MaxV-0.05*x1S; in[1]=x2OrG; in[2]=yOrG-0.01*yS;
    aa=pScreen(in); axis1P[4][2] = aa[0]; axis1P[4][3] = aa[1];

    in[0]=x1OrG   ; in[1]=x2MinV ;in[2]=yOrG;
    aa=pScreen(in); axis2P[0][0] = aa[0]; axis2P[0][1] = aa[1];

    in[0]=x1OrG ; in[1]=x2MaxV ;in[2]=yOrG;
    aa=pScreen(in); axis2P[0][2] = aa[0]; axis2P[0][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2MaxV ;in[2]=yOrG;
    aa=pScreen(in); axis2P[1][0] = aa[0]; axis2P[1][1] = aa[1];
    in[0]=x1OrG+0.01*x1S; in[1]=x2MaxV-0.05*x2S ;in[2]=yOrG;
    aa=pScreen(in); axis2P[1][2] = aa[0]; axis2P[1][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2MaxV ;in[2]=yOrG;
    aa=pScreen(in); axis2P[2][0] = aa[0]; axis2P[2][1] = aa[1];
    in[0]=x1OrG-0.01*x1S; in[1]=x2MaxV-0.05*x2S ;in[2]=yOrG;
    aa=pScreen(in); axis2P[2][2] = aa[0]; axis2P[2][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2MaxV ;in[2]=yOrG;
    aa=pScreen(in); axis2P[3][0] = aa[0]; axis2P[3][1] = aa[1];
    in[0]=x1OrG ; in[1]=x2MaxV-0.05*x2S ;in[2]=yOrG+0.01*yS;
    aa=pScreen(in); axis2P[3][2] = aa[0]; axis2P[3][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2MaxV ;in[2]=yOrG;
    aa=pScreen(in); axis2P[4][0] = aa[0]; axis2P[4][1] = aa[1];
    in[0]=x1OrG ; in[1]=x2MaxV-0.05*x2S ;in[2]=yOrG-0.01*yS;
    aa=pScreen(in); axis2P[4][2] = aa[0]; axis2P[4][3] = aa[1];

    in[0]=x1OrG   ; in[1]=x2OrG ;in[2]=yMinV;
    aa=pScreen(in); axis3P[0][0] = aa[0]; axis3P[0][1] = aa[1];

    in[0]=x1OrG ; in[1]=x2OrG ;in[2]=yMaxV;
    aa=pScreen(in); axis3P[0][2] = aa[0]; axis3P[0][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2OrG ;in[2]=yMaxV;
    aa=pScreen(in); axis3P[1][0] = aa[0]; axis3P[1][1] = aa[1];
    in[0]=x1OrG+0.01*x1S; in[1]=x2OrG ;in[2]=yMaxV-0.05*yS;
    aa=pScreen(in); axis3P[1][2] = aa[0]; axis3P[1][3] = aa[1];

    in[0]=x1OrG; in[1]=x2OrG; in[2]=yMaxV;
    aa=pScreen(in); axis3P[2][0] = aa[0]; axis3P[2][1] = aa[1];
    in[0]=x1OrG-0.01*x1S; in[1]=x2OrG ;in[2]=yMaxV-0.05*yS;
    aa=pScreen(in); axis3P[2][2] = aa[0]; axis3P[2][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2OrG ;in[2]=yMaxV;
    aa=pScreen(in); axis3P[3][0] = aa[0]; axis3P[3][1] = aa[1];
    in[0]=x1OrG ; in[1]=x2OrG+0.01*x2S ;in[2]=yMaxV-0.05*yS;
    aa=pScreen(in); axis3P[3][2] = aa[0]; axis3P[3][3] = aa[1];

    in[0]=x1OrG ; in[1]=x2OrG ;in[2]=yMaxV;
    aa=pScreen(in); axis3P[4][0] = aa[0]; axis3P[4][1] = aa[1];
    in[0]=x1OrG ; in[1]=x2OrG-0.01*x2S ;in[2]=yMaxV-0.05*yS;
    aa=pScreen(in); axis3P[4][2] = aa[0]; axis3P[4][3] = aa[1];

    // Tick i stores its label anchor at index i, so index 0 is never written; anchors sit 5% of
    // the x2 span and 10% of the y span off the axis.
    g1LabP = new int[x1Grid-1][2];

    int in2=0;
    for (int i=1; i<x1Grid-1; i++) {
      in2++;
      in[0]=i*x1S/(x1Grid-1)+x1MinV;in[1]=x2OrG-0.05*x2S; in[2]=yOrG-0.1*yS;
      aa=pScreen(in);
      g1LabP[in2][0] = aa[0]; g1LabP[in2][1] = aa[1];
    }
    // Two segments per tick: one parallel to x2 in the y-origin plane and one parallel to y in the
    // x2-origin plane. With showGrid they span the whole range, otherwise they are short marks
    // reaching 2% of the span to each side. in2 starts at -2 and steps by 2, so tick rows begin at
    // 0.
    grid1P = new int[2*(x1Grid-1)][4];
    in2=-2;
    for (int i=1;i<x1Grid-1;i++) {
      // With more than 10 grid points only even ticks get lines.
      if ((x1Grid>10) && i/2*2!=i) continue;
      in2++; in2++;
      in[0]=i*x1S/(x1Grid-1)+x1MinV;
      if (showGrid) in[1]=x2MinV;
      else in[1]=x2OrG-0.02*x2S;
      in[2]=yOrG;
      aa=pScreen(in); grid1P[in2][0] = aa[0]; grid1P[in2][1] = aa[1];

      in[0]=i*x1S/(x1Grid-1)+x1MinV;
      if (showGrid) in[1]=x2MaxV;
      else in[1]=x2OrG+0.02*x2S;
      in[2]=yOrG;
      aa=pScreen(in); grid1P[in2][2] = aa[0]; grid1P[in2][3] = aa[1];

      in[0]=i*x1S/(x1Grid-1)+x1MinV; in[1]=x2OrG;
      if (showGrid) in[2]=yMinV;
      else in[2]=yOrG-0.02*yS;
      aa=pScreen(in); grid1P[in2+1][0] = aa[0]; grid1P[in2+1][1] = aa[1];

      in[0]=i*x1S/(x1Grid-1)+x1MinV; in[1]=x2OrG;
      if (showGrid) in[2]=yMaxV;
      else in[2]=yOrG+0.02*yS;
      aa=pScreen(in); grid1P[in2+1][2] = aa[0]; grid1P[in2+1][3] = aa[1];
    }
    g2LabP = new int[x2Grid-1][2];
    in2 = 0;
    for (int i=1; i<x2Grid-1; i++) {
      in2++;
      in[1]=i*x2S/(x2Grid-1)+x2MinV;in[0]=x1OrG-0.05*x1S; in[2]=yOrG-0.1*yS;
      aa=pScreen(in);
      g2LabP[in2][0] = aa[0]; g2LabP[in2][1] = aa[1];
    }
    grid2P = new int[2*(x2Grid-1)][4];
    in2=-2;
    for (int i=1;i<x2Grid-1;i++) {
      if ((x2Grid>10) && i/2*2!=i) continue;
      in2++; in2++;
      if (showGrid) in[0]=x1MinV;
      else in[0]=x1OrG-0.02*x1S;
      in[1]=i*x2S/(x2Grid-1)+x2MinV; in[2]=yOrG;
      aa=pScreen(in); grid2P[in2][0] = aa[0]; grid2P[in2][1] = aa[1];

      if (showGrid) in[0]=x1MaxV;
      else in[0]=x1OrG+0.02*x1S;
      in[1]=i*x2S/(x2Grid-1)+x2MinV; in[2]=yOrG;
      aa=pScreen(in); grid2P[in2][2] = aa[0]; grid2P[in2][3] = aa[1];

      in[0]=x1OrG; in[1]=i*x2S/(x2Grid-1)+x2MinV;
      if (showGrid) in[2]=yMinV;
      else in[2]=yOrG-0.02*yS;
      aa=pScreen(in); grid2P[in2+1][0] = aa[0]; grid2P[in2+1][1] = aa[1];

      in[0]=x1OrG; in[1]=i*x2S/(x2Grid-1)+x2MinV;
      if (showGrid) in[2]=yMaxV;
      else in[2]=yOrG+0.02*yS;
      aa=pScreen(in); grid2P[in2+1][2] = aa[0]; grid2P[in2+1][3] = aa[1];
    }
    g3LabP = new int[yGrid-1][2];
    in2=0;
    for (int i=1; i<yGrid-1; i++) {
      in2++;
      in[2]=i*yS/(yGrid-1)+yMinV;in[0]=x1OrG-0.02*x1S; in[1]=x2OrG-0.02*x2S;
      aa=pScreen(in);
      g3LabP[in2][0]=aa[0]; g3LabP[in2][1]=aa[1];
    }
    grid3P = new int[2*(yGrid-1)][4];
    in2=-2;
    for (int i=1;i<yGrid-1;i++) {
      if ((yGrid>10) && i/2*2!=i) continue;
      in2++; in2++;
      if (showGrid) in[0]=x1MinV;
      else in[0]=x1OrG-0.02*x1S;
      in[1]=x2OrG; in[2]=i*yS/(yGrid-1)+yMinV;
      aa=pScreen(in); grid3P[in2][0] = aa[0]; grid3P[in2][1] = aa[1];

      if (showGrid) in[0]=x1MaxV;
      else in[0]=x1OrG+0.02*x1S;
      in[1]=x2OrG; in[2]=i*yS/(yGrid-1)+yMinV;
      aa=pScreen(in); grid3P[in2][2] = aa[0]; grid3P[in2][3] = aa[1];

      in[0]=x1OrG;
      if (showGrid) in[1]=x2MinV;
      else in[1]=x2OrG-0.02*x2S;
      in[2]=i*yS/(yGrid-1)+yMinV;
      aa=pScreen(in); grid3P[in2+1][0] = aa[0]; grid3P[in2+1][1] = aa[1];

      in[0]=x1OrG;
      if (showGrid) in[1]=x2MaxV;
      else in[1]=x2OrG+0.02*x2S;
      in[2]=i*yS/(yGrid-1)+yMinV;
      aa=pScreen(in); grid3P[in2+1][2] = aa[0]; grid3P[in2+1][3] = aa[1];
    }
    // When a surface exists both depth bounds restart at 0, so the walked range always includes
    // depth 0.
    int a=0,b=0, c=0;
    zzl=0;zzu=1;
    if (functionValues!=null) {
      zzl=0;zzu=0; double mf=0;
      // mf is the larger magnitude of the two y bounds, and the colour shift below is y scaled by
      // it to -127 to 127. Example: range -2 to 6 gives mf 6, and y = 3 gives shift 63. y values
      // must stay within plus or minus mf for the colour components to stay within 0 to 255.
      if (Math.abs(yMinV)<Math.abs(yMaxV)) mf = Math.abs(yMaxV);
      else mf=Math.abs(yMinV);
      a = functionValues.length;
      // The column count comes from row 0 and every row is read with it, so each row needs at
      // least that many entries.
      if (functionValues[0].length>b) b=functionValues[0].length;
      graphP=new int[a][b][4];
      double dw = 0, db=0;
      for (int i=0;i<a;i++) {
        for (int j=0;j<functionValues[0].length;j++) {

          // Data order {y, x1, x2} is reordered here into pScreen's {x1, x2, y}.
          in[0]=functionValues[i][j][1]; in[1]=functionValues[i][j][2];
          in[2]=functionValues[i][j][0];
          aa=pScreen(in);
          graphP[i][j][0] = aa[0]; graphP[i][j][1] = aa[1]; graphP[i][j][2]=aa[2];
          if (zzu<aa[2]) zzu=aa[2];
          if (aa[2]<zzl) zzl=aa[2];
          // colour shift relative to the largest absolute y value
          graphP[i][j][3]=(int)(127*(functionValues[i][j][0]/mf));
        }
      }
    } else graphP=null;
    // Same projection as the surface, without a colour shift.
    int laa=0, uaa=0, cc=0;
    if (upperAreaValues!=null) {
      a = upperAreaValues.length;
      b=upperAreaValues[0].length;
      upperP=new int[a][b][4];
      for (int i=0;i<a;i++) {
        for (int j=0;j<upperAreaValues[0].length;j++) {
          in[0]=upperAreaValues[i][j][1]; in[1]=upperAreaValues[i][j][2];
          in[2]=upperAreaValues[i][j][0];
          aa=pScreen(in);
          upperP[i][j][0] = aa[0]; upperP[i][j][1] = aa[1]; upperP[i][j][2]=aa[2];
          if (uau<aa[2]) uau=aa[2];
          if (aa[2]<ual) ual=aa[2];
        }
      }
    } else upperP=null;
    a=0;b=0;c=0;
    if (lowerAreaValues!=null) {
      a = lowerAreaValues.length;
      if (lowerAreaValues[0].length>b) b=lowerAreaValues[0].length;
      lowerP=new int[a][b][3];
      for (int i=0;i<a;i++) {
        for (int j=0;j<lowerAreaValues[0].length;j++) {
          in[0]=lowerAreaValues[i][j][1]; in[1]=lowerAreaValues[i][j][2];
          in[2]=lowerAreaValues[i][j][0];
          aa=pScreen(in);
          lowerP[i][j][0] = aa[0]; lowerP[i][j][1] = aa[1]; lowerP[i][j][2]=aa[2];
          if (lau<aa[2]) lau=aa[2];
          if (aa[2]<lal) lal=aa[2];
        }
      }
    } else lowerP=null;
    // pointP is rebuilt only while points are set; paintComponent checks pointValues before using
    // it.
    if (pointValues!=null) {
      a = pointValues.length;
      pointP = new int[a][3];
      for (int i=0;i<a;i++) {
        in[0]=pointValues[i][1]; in[1]=pointValues[i][2]; in[2]=pointValues[i][0];
        aa=pScreen(in);
        pointP[i][0] = aa[0]; pointP[i][1] = aa[1]; pointP[i][2]=aa[2];
      }
    }
    // Each bar is projected twice: its top at the data y, and its foot with y replaced by the y
    // origin at the same x1 and x2.
    if (barValues!=null) {
      a = barValues.length;
      barPu = new int[a][3];
      barPl = new int[a][3];
      for (int i=0;i<a;i++) {
        in[0]=barValues[i][1]; in[1]=barValues[i][2]; in[2]=barValues[i][0];
        aa=pScreen(in);
        barPu[i][0] = aa[0]; barPu[i][1] = aa[1]; barPu[i][2]=aa[2];
        in[2]=yOrG;
        aa=pScreen(in);
        barPl[i][0] = aa[0]; barPl[i][1] = aa[1]; barPl[i][2]=aa[2];
      }
    }
  }

  /**
   * Turns {x1, x2, y} into {screen x, screen y, depth}: normalize each axis to 0 to 1, move the
   * unit cube's centre to the origin so rotation pivots about it, rotate, move back, then scale
   * into pixels.
   */
  private int[] pScreen(double in[]) {
    double x1[] = new double[3];
    x1 = pTranslate(pRotate(pTranslate(pScale(in),true),psiX,psiY,psiZ),false);
    return pCoordinates(x1);
  }

  /**
   * Uses 70% of the inset size wp and hp, offset by 2*dist plus 15% of the inset, with y flipped.
   * Example with a 540x420 panel and dist 20 (wp 460, hp 340): (0, 0) maps to (109, 329) and (1,
   * 1) to (431, 91); depth is in[2] times 238, truncated.
   */
  private int[] pCoordinates(double in[]) {
    int out[] = new int[3];
    out[0]=(int)(0.70*wp*in[0]) + 2*dist+(int)(0.15*wp);
    out[1]=(int)(-0.7*hp*(in[1])) + h-2*dist-(int)(0.15*hp);
    out[2]=(int)(0.70*hp*in[2]);
    return out;
  }

  /**
   * Each axis's min becomes 0 and its max becomes 1; with swapXZ the x1 and x2 results change
   * places.
   */
  private double[] pScale(double in[]) {
    double out[] = new double[3];
    out[0]=(in[0]-x1MinV)/x1S;
    out[1]=(in[1]-x2MinV)/x2S;
    out[2]=(in[2]-yMinV)/yS;
    if (this.swapXZ) {
      double c = out[0]; out[0] = out[1]; out[1] = c;
    } 
    return out;
  }

  /**
   * b true subtracts 0.5 from each coordinate and b false adds it back, so the pair brackets the
   * rotation.
   */
  private double[] pTranslate(double in[], boolean b) {
    double out[] = new double[3];
    if (b) {
      out[0]=in[0]-0.5;out[1]=in[1]-0.5;out[2]=in[2]-0.5;
    } else {
      out[0]=in[0]+0.5;out[1]=in[1]+0.5;out[2]=in[2]+0.5;
    }
    return out;
  }

  // angles in degrees; rotates about X, then Y, then Z
  private double[] pRotate(double in[], float psiX, float psiY, float psiZ) {
    double a = psiX*(pi/180), b = psiY*(pi/180), c = psiZ*(pi/180);
    double cosa = StrictMath.cos(a);
    double sina = StrictMath.sin(a);
    double cosb = StrictMath.cos(b);
    double sinb = StrictMath.sin(b);
    double cosc = StrictMath.cos(c);
    double sinc = StrictMath.sin(c);
    double tmp[] = new double[3];
    double out[] = new double[3];
    // With psiX 0 this step puts normalized y into slot 1, which pCoordinates draws vertically,
    // and x2 into slot 2, the depth, so the unrotated view looks along x2 with x1 across.
    out[0] =  in[0];
    out[1] =  cosa*in[2]-sina*in[1];   // Um X-Achse
    out[2] =  cosa*in[1]+sina*in[2];

    tmp[0] =  cosb*out[0]-sinb*out[2];  // Um Y-Achse
    tmp[1] =  out[1];
    tmp[2] =  cosb*out[2]+sinb*out[0];

    out[0] = cosc*tmp[0]-sinc*tmp[1];   // Um Z-Achse
    out[1] = cosc*tmp[1]+sinc*tmp[0];
    out[2] = tmp[2];

    return out;
  }

  /**
   * Returns an opaque RGB copy of the frame drawn by the last paintComponent, sized by the shared
   * w and h.
   */
  protected BufferedImage getBufferedImage() {
    BufferedImage myImg = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = myImg.createGraphics();
    g2.drawImage(img,0,0,this);
    return myImg;
  }

  /**
   * Usable width in pixels inside the left and right margins.
   */
  protected int getResolution() {
    return this.getSize().width-2*dist;
  }

  /**
   * Rounds d to a step set by range: with dSize the truncated base-10 log of range, the step is
   * 10^(dSize-1), or 10^(dSize-2) when that would be below 1. Results with a truncated log10
   * magnitude below 4 come back as the text of the rounded double; larger ones come back as the
   * rounded mantissa followed by "e" and size-1.
   */
  public String roundIt(double d, double range) {
    if (d == 0) return "0";
    if (d == Double.NaN) return "0";
    String s1="";
    double tkl = 0;
    double sign;
    if (d<0) sign=-1;
    else sign=1;
    d=Math.abs(d);
    // The int cast truncates toward zero, so 0.25 gives size 0, just as 3.14 does.
    int size=(int)(Math.log(d)/Math.log(10));
    int dSize = (int)(Math.log(range)/Math.log(10));
    int expo=0*size-dSize+1;
    double scale = Math.pow(10,expo);
    if (1<scale) scale *=10;
    d *=scale;
    // Example: roundIt(3.14159, 10) has scale 1, so i0 is 3; roundIt(0.25, 1) has scale 100, so i0
    // is 25.
    int i0 = (int)(d+.5);
    d=i0/scale;
    // size2 keeps the signed value for the exponent text before size is replaced by its magnitude.
    int size2 = size; s1 ="e"+(size2-1)+""; size=Math.abs(size);

    s1 = i0+s1;
    // With scale above 1 the value is rounded again to the step in long arithmetic; otherwise it
    // is rounded to a multiple of 1/scale, e.g. step 100 turns 1234 into 1200.
    if (size<4) {
      if (1<scale) {
        long l0 = (long)(d*(long)scale+0.5);
        d=(double)l0/(long)scale;
      } else {
        int l0 = (int)(1/scale);
        d = (long)(d/l0+0.5)*l0;
      }
      // Multiplying by sign restores negatives, and the double's text keeps a decimal point, so
      // the first example above returns "3.0" and the second "0.25".
      s1 = ""+sign*d+"";
      return s1;
    }
    if (sign<0)s1="-"+s1;
    return s1;
  }

  /**
   * Each paint recomputes all projections, clears the image to bgc and draws layers in order: axis
   * names, parameter text, axes, grid, bars, lower area, surface, upper area, points, tick labels
   * and user text, so later layers cover earlier ones.
   */
  public void paintComponent(Graphics gr) {

    int x=0,y=0;
    w=this.getSize().width;
    h=this.getSize().height;
    // The insets leave 2*dist on each side, 80 pixels in total with dist 20, for pCoordinates to
    // place the plot in.
    wp = w - 4*dist; hp = h - 4 * dist;
    preparePaint();
    String s2;
    // The off-screen image is allocated on the first paint and again whenever the size changes.
    // All drawing goes into it, and it is copied to the screen at the end.
    if (img==null || img.getWidth()!=w || img.getHeight()!=h) img = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = img.createGraphics();
    g2.setFont(f);
    fm = this.getFontMetrics(f);
    if (algn.equals("center")) {
      x=fm.stringWidth(s1);    //Laenge in Pixel
      y=(int)((w-x-2)/2);
    }

    g2.setColor(bgc);g2.fillRect(0,0,w,h);
    g2.setColor(fgc);
    double width1 = x1MaxV-x1MinV, width2 = yMaxV-yMinV;

    if (!x1Name.equals("")) {
      fm = this.getFontMetrics(f);
      g2.setColor(bgc);
      g2.setColor(new Color(0,0,0));
      g2.drawString(x1Name, x1LabP[0],x1LabP[1]);
    }
    if (!x2Name.equals("")) {
      fm = this.getFontMetrics(f);
      g2.setColor(bgc);
      g2.setColor(new Color(0,0,0));
      g2.drawString(x2Name, x2LabP[0],x2LabP[1]);
    }
    if (!yName.equals("")) {
      fm = this.getFontMetrics(f);
      g2.setColor(bgc);
      g2.setColor(new Color(0,0,0));
      g2.drawString(yName, yLabP[0],yLabP[1]);
    }
    if (pText!=null) {
      g2.setFont(f2);
      fm = this.getFontMetrics(f2);
      g2.setColor(new Color(0,0,0));
      for (int i=0; i<pText.length;i++) {
        // Parameter lines are right-aligned against the right margin and stacked one maximum
        // advance apart from the top.
        g2.drawString(pText[i], w-dist-fm.stringWidth(pText[i]), dist+i*fm.getMaxAdvance());
      }
    }

    g2.setStroke(new BasicStroke(1.8f));
    g2.setColor(Color.black);
    for (int i=0; i<axis1P.length;i++)
      g2.drawLine(axis1P[i][0],axis1P[i][1], axis1P[i][2],axis1P[i][3]);
    g2.setColor(Color.black);
    for (int i=0;i<axis2P.length;i++)
      g2.drawLine(axis2P[i][0],axis2P[i][1], axis2P[i][2],axis2P[i][3]);
    g2.setColor(Color.black);
    for (int i=0;i<axis3P.length;i++)
      g2.drawLine(axis3P[i][0],axis3P[i][1], axis3P[i][2],axis3P[i][3]);

    // The full grid uses light grey 1-pixel lines; short marks use a 1.5 stroke in a darker, more
    // transparent grey.
    if (showGrid) {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(new Color(192,192,192,192));
    } else {
      g2.setStroke(new BasicStroke(1.5f));
      g2.setColor(new Color(127,127,127,127));
    }
    for (int i=0;i<grid1P.length;i++)
      g2.drawLine(grid1P[i][0],grid1P[i][1], grid1P[i][2],grid1P[i][3]);
    for (int i=0;i<grid2P.length;i++)
      g2.drawLine(grid2P[i][0],grid2P[i][1], grid2P[i][2],grid2P[i][3]);
    for (int i=0;i<grid3P.length;i++)
      g2.drawLine(grid3P[i][0],grid3P[i][1], grid3P[i][2],grid3P[i][3]);


    if (barValues!=null) {
      g2.setStroke(new BasicStroke(1.6f));
      g2.setColor(barColor);
      for (int i=0;i<barPu.length;i++) {
        // The style depends on the bar count: above 6000 a plain line from top to foot, 301 to
        // 6000 a 3-pixel cap plus a vertical line, and up to 300 a filled quadrilateral 4 pixels
        // wide with a small circle on top.
        if (300 < barPu.length) {
          if (6000<barPu.length) g2.drawLine(barPu[i][0],barPu[i][1],barPl[i][0],barPl[i][1]);
          else {
            g2.drawLine(barPu[i][0]-1,barPu[i][1],barPu[i][0]+1,barPu[i][1]);
            g2.drawLine(barPu[i][0],barPu[i][1],barPu[i][0],barPl[i][1]);
          }
        } else {
          Polygon p = new Polygon();
          p.addPoint(barPu[i][0]-2,barPu[i][1]);p.addPoint(barPu[i][0]+2,barPu[i][1]);
          p.addPoint(barPl[i][0]+2,barPl[i][1]);p.addPoint(barPl[i][0]-2,barPl[i][1]);
          g2.fillPolygon(p);
          g2.drawOval(barPu[i][0]-1,barPu[i][1]-1,3,3);
        }
      }
    }
    if (lowerAreaValues!=null) {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(new Color(192,192,192,64));
      int cc = 0;
      // paint from back to front by depth
      for (int k=lau;k>=lal;k--) {
        // The last row and column only close cells, so the loops stop one short; each cell is
        // drawn in the pass whose k equals the depth of its [i][j] corner.
        for (int i=0;i<lowerP.length-1;i++) {
          for (int j=0;j<lowerP[i].length-1;j++) {
            if (k==lowerP[i][j][2]) {
              Polygon p = new Polygon();
              p.addPoint(lowerP[i][j][0],lowerP[i][j][1]);
              p.addPoint(lowerP[i][j+1][0],lowerP[i][j+1][1]);
              p.addPoint(lowerP[i+1][j+1][0],lowerP[i+1][j+1][1]);
              p.addPoint(lowerP[i+1][j][0],lowerP[i+1][j][1]);
              g2.fillPolygon(p);
            }
          }
        }
      }
    }
    if (graphP!=null) {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(new Color(127,127,192,127));
      int cc = 0;
      // Example: with depths 0 to 100, k = 100 gives alpha 159 and k = 0 gives alpha 255, so the
      // cells drawn last are opaque; zzu must exceed zzl for the integer division.
      for (int k=zzu;k>=zzl;k--) {
        // alpha depends on depth
        int kk = 255-96*(k-zzl)/(zzu-zzl);
        for (int i=0;i<graphP.length-1;i++) {
          for (int j=0;j<graphP[i].length-1;j++) {
            if (k==graphP[i][j][2]) {
              // Positive shifts lean blue and negative ones lean red, e.g. shift 63 gives (64,
              // 127, 190).
              if (0!=graphP[i][j][3]) g2.setColor(new Color(127-graphP[i][j][3],127,127+graphP[i][j][3],kk));
              else g2.setColor(new Color(127-graphP[i][j][3],127,127+graphP[i][j][3],kk));
              Polygon p = new Polygon();
              p.addPoint(graphP[i][j][0],graphP[i][j][1]);
              p.addPoint(graphP[i][j+1][0],graphP[i][j+1][1]);
              p.addPoint(graphP[i+1][j+1][0],graphP[i+1][j+1][1]);
              p.addPoint(graphP[i+1][j][0],graphP[i+1][j][1]);
              // With showSurface off only the cell outlines are drawn, giving a wireframe.
              if (showSurface) g2.fillPolygon(p);
              else g2.drawPolygon(p);
            }
          }
        }
      }
    }
    if (upperAreaValues!=null) {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(new Color(192,192,192,64));
      int cc = 0;
      for (int k=uau;k>=ual;k--) {
        for (int i=0;i<upperP.length-1;i++) {
          for (int j=0;j<upperP[i].length-1;j++) {
            if (k==upperP[i][j][2]) {
              Polygon p = new Polygon();
              p.addPoint(upperP[i][j][0],upperP[i][j][1]);
              p.addPoint(upperP[i][j+1][0],upperP[i][j+1][1]);
              p.addPoint(upperP[i+1][j+1][0],upperP[i+1][j+1][1]);
              p.addPoint(upperP[i+1][j][0],upperP[i+1][j][1]);
              g2.fillPolygon(p);
            }
          }
        }
      }
    }

    if (pointValues!=null) {
      g2.setStroke(new BasicStroke(1f));
      g2.setColor(pointColor);
      for (int i=0;i<pointP.length;i++) {
        // Markers shrink as the count grows: above 6000 a single pixel, 301 to 6000 a 3-pixel
        // cross, otherwise two concentric circles.
        if (300 < pointP.length) {
          if (6000<pointP.length) g2.drawLine(pointP[i][0],pointP[i][1],pointP[i][0],pointP[i][1]);
          else {
            g2.drawLine(pointP[i][0]-1,pointP[i][1],pointP[i][0]+1,pointP[i][1]);
            g2.drawLine(pointP[i][0],pointP[i][1]-1,pointP[i][0],pointP[i][1]+1);
          }
        } else {
          g2.drawOval(pointP[i][0]-1,pointP[i][1]-1,3,3);g2.drawOval(pointP[i][0]-2,pointP[i][1]-2,5,5);
        }
      }
    }
    if (barValues!=null) {
    }

    g2.setFont(f2);
    s2="";
    g2.setColor(mueColor.darker().darker());
    // pfg thins the labels: every tick up to 5 grid points, every second above 5, every fourth
    // above 10. Example: x1Grid 11 labels only ticks 4 and 8, because the end tick i = x1Grid-1 is
    // excluded and a label that rounds to "0" is skipped.
    int pfg=1;
    if (5<x1Grid) pfg=2;
    if (10<x1Grid) pfg=4;
    for (int i=1; i<(x1Grid-0); i=i+1) {
      if (i/pfg*pfg==i) {
      fm = this.getFontMetrics(f2);
        if (i<x1Grid-1) {
          s2 =""+roundIt((x1MaxV-x1MinV)*i/(x1Grid-1.)+x1MinV,(x1MaxV-x1MinV))+"";
          // Labels are centred horizontally on their anchor.
          if (!s2.equals("0"))
            g2.drawString(s2,
              g1LabP[i][0]-
                    (int)(fm.stringWidth(""+s2+""))/2,
              g1LabP[i][1]);
        }
      }
    }
    pfg=1;
    if (5<x2Grid) pfg=2;
    if (10<x2Grid) pfg=4;
    for (int i=1; i<(x2Grid-0); i=i+1) {
      if (i/pfg*pfg==i) {
      fm = this.getFontMetrics(f2); 
        if (i<x2Grid-1) {
          s2 =""+roundIt((x2MaxV-x2MinV)*i/(x2Grid-1.)+x2MinV,(x2MaxV-x2MinV))+"";
          if (!s2.equals("0"))
            g2.drawString(s2,
              g2LabP[i][0]-
                    (int)(fm.stringWidth(""+s2+""))/2,
              g2LabP[i][1]);
        }
      }
    }
    pfg=1;
    if (5<yGrid) pfg=2;
    if (10<yGrid) pfg=4;
    for (int i=1; i<(yGrid-0); i=i+1) {
      if (i/pfg*pfg==i) {
      fm = this.getFontMetrics(f2);   
        if (i<yGrid-1) {
          s2 =""+roundIt((yMaxV-yMinV)*i/(yGrid-1.)+yMinV,(yMaxV-yMinV))+"";
          // y labels are right-aligned so they end at the anchor, left of the y axis.
          if (!s2.equals("0"))
            g2.drawString(s2, g3LabP[i][0]-(int)(fm.stringWidth(""+s2+"")),
                              g3LabP[i][1]);
        }
      }
    }
      // "unregistered" is drawn large with a red-blue gradient near the panel centre; any other
      // user text is drawn small in the top-left corner, with a pink-blue gradient only for one
      // particular name.
      if (user.equals("unregistered")) {
        g2.setFont(f);
        fm = this.getFontMetrics(f);
        g2.setColor(bgc);
        g2.setPaint(new GradientPaint(0,0, Color.red, 10,10,Color.blue, true));
        g2.drawString(user,w/2+dist-fm.stringWidth(user)/2,h/2-0*gap+fm.getMaxAdvance());
      } else {
        g2.setFont(uf);
        fm = this.getFontMetrics(uf);
        g2.setColor(Color.green);
        g2.setColor(mueColor.darker());
        if (user.equals("AnalyzeEverything")) g2.setPaint(new GradientPaint(0,0, Color.pink, 16,16,Color.blue, true));
        g2.drawString(user, dist, dist);
      }
    // The finished frame reaches the screen in one copy, and getBufferedImage copies this same
    // image.
    gr.drawImage(img,0,0,this);
  }
  /**
   * isSmall selects the smaller size; the preferred and minimum sizes are the same.
   */
  public Dimension getPreferredSize() {
    if (isSmall) return new Dimension(500,375);
    return new Dimension(540,420);
  }
  public Dimension getMinimumSize() {
    if (isSmall) return new Dimension(500,375);
    return new Dimension(540,420);
  }

  /**
   * Listeners are chained through AWTEventMulticaster, so adding the same listener twice registers
   * it twice.
   */
  public void addActionListener(ActionListener l) {
    actionListener  = AWTEventMulticaster.add(actionListener, l);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }
  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  /**
   * Only leaving the panel is handled, by restoring the default cursor; every event still goes on
   * to the superclass so registered mouse listeners receive it.
   */
  public void processMouseEvent(MouseEvent e) {
    switch (e.getID()) {
      case MouseEvent.MOUSE_EXITED:
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        break;
      default:
        break;
    }

    super.processMouseEvent(e);
  }

}
