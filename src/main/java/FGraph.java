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
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Function graph panel that renders functions, points, bars and classes
 * into a buffered image.
 */

class FGraph extends  JPanel  {

    ActionListener actionListener;

    private static int panelW = 10;
    private static int panelH= 10;
    private static int imageW = 10;
    private static int imageH= 10;
    private Font f = null;
    private Font uf = null;
    private Color bgc;
    private Color fgc;
    private Color holdColor, mueColor, stockColor, stockColor2;
    private Color areaColor, pointColor, barColor;
    private Color[] lineColor;
    private Graphics gr = null;
    private String s1 = " ";
    private String user = "unregistered";
    protected int gap = 5;
    protected int dist = 20;
    private int xGrid = 10;
    private int yGrid = 3;
    private int param = -1;
    private boolean hold = false;
    private boolean stockOK = false;
    private boolean paintFilled = false;
    private float holdValue = 0.0f;
    private float au = 0.0f;
    private float al = 0.0f;
    private float bu = 0.0f;
    private float bl = 0.0f;
    private float am = 0.0f;
    private float bm = 0.0f;
    private float yMinV = -1.0f;
    private float yMaxV = -1.0f;
    private float currV = -1.0f;
    private float pph = 0.0f;
    private float xMinV = 0.0f;
    private float xMaxV = 0.0f;
    private float xA = 0.0f;
    private float yA = 0.0f;
    private float[][] fsa;
    private FktnValue[] fsv = null;  // vector of function values
    private FktnValue[] psv = null;  // vector of point values
    private FktnValue[] msv = null;
    private FktnValue[] bsv = null;  // vector of bar values
    private FktnValue[] csv = null;  // classification values (must be single)
    private String[] cln = null;     // names of classes
    private int[] cli = null;        // indexes of classes
    private int[][] sa = null;
    private int[][] sa2 = null;
    private float[] perc = null;     // optional: percentage for bar chart
    private float classWidth = 0.0f; // optional: width of classes
    private int textSize = 10;       // a holder encoding font size for image text
    private int textHeight = 14;
    private FontMetrics fm;
    private String algn = "left";
    private String xName = "";
    private String yName = "";
    private String[] pText = null;
    private String delta = "\u0394"; // delta in greek
    private boolean noData = false;
    private boolean multiFunction = false;
    protected boolean isSmall = false;

    private BufferedImage img = null;

    //
    // Standard call of the constructor.
    //
    public FGraph() {
        // Size fields start at 10 so the math works before the first paint.
        super();

        bgc = new Color(255, 255, 255, 255); // back ground color
        holdColor = new Color(255,128,128); // light red
        mueColor = new Color(192,192,192); // light grey
        stockColor = new Color(223,255,207,127); // light green
        stockColor2 = new Color(239,255,255,63); // pastell turqoise
        areaColor = new Color(255,255,188); // pastell yellow
        pointColor = new Color(128,32,128); // dark magenta
        barColor = new Color(223,127,255,255); // mauve
        lineColor = new Color[1];
        lineColor[0] = stockColor;
        //
        // a slightly bold font for user name etc.
        //
        uf = new Font("SansSerif",Font.BOLD,10);
        f = new Font("SansSerif",Font.BOLD,16);

        fm = getFontMetrics(f);
        textSize = fm.getMaxAdvance();
        textHeight = textSize+fm.getDescent();

        //
        // make some dummy values for function paint, just to have someting in there before
        // any data is delivered
        //
        sa = new int[1][1]; sa[0][0] = 0; fsa = new float[1][1]; fsa[0][0] = 0.0f;
        // No function values until setFunctionValues is called.
        fsv = null;
        msv = null;
        float[][] sd = new float[1][1]; sd[0][0] = 0f;

        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createRaisedBevelBorder());

    } // public FGraph()

    public void setFont(String fame, int attr, int font) {
        f = new Font(fame,attr,font);
        textSize = font;
        repaint();
    } // public void setFont(String fame, int attr, int font)
    public void setFont(Font f, int gap) {
        this.gap = gap;
        this.f = f;
        fm = getFontMetrics(this.f);
        textSize = fm.getMaxAdvance();
        textHeight = textSize+fm.getDescent();
    } // public void setFont(Font f, int gap)
    public void setFont(Font f) {
        this.f = f;
        fm = getFontMetrics(this.f);
        textSize = fm.getMaxAdvance();
        textHeight = textSize+fm.getDescent();
    } // public void setFont(Font f)
    public void setMultiFunction(boolean t) { multiFunction=t; }

    public void changeColor(int r, int g, int b, int rf, int gf, int bf) {
        bgc = new Color(r,g,b); // background color
        fgc = new Color(rf,gf,bf); // contrasting color
        repaint();
    } // public void changeColor(int r, int g, int b, int rf, int gf, int bf)

    public void init() {
        if(f==null) f = new Font("SansSerif",Font.PLAIN,10);
        bgc = new Color(176, 176, 176); // background color
        fgc = new Color( 64,  64,  64); // contrasting color
    } // public void init()

    public void init(int r, int g, int b, int rf, int gf, int bf) {
        if(f==null) f = new Font("SansSerif",Font.PLAIN,10);
        bgc = new Color(r,g,b); // background color
        fgc = new Color(rf,gf,bf); // contrasting color
    } // public void init(int r, int g, int b, int rf, int gf, int bf)

    public void init(Color bgc, Color fgc) {
        if(f==null) f = new Font("SansSerif",Font.PLAIN,10);
        this.bgc = bgc; // background color
        this.fgc = fgc; // contrasting color
    } // public void init(Color bgc, Color fgc)

    // set option for color-filling the area below the function line
    public void setPaintFilled(boolean bool) { paintFilled = bool; }

    public void setText(String s1, String algn) {
        this.algn = algn; setText(s1);
    } // public void setText(String s1,String algn)

    public void setUser(String user) { this.user = user; }

    public void setText(String s1) {
        this.s1 = s1;
        fm = getFontMetrics(f);
        textSize = fm.getMaxAdvance();
        repaint();
    } // public void setText(String s1)

    public String getText() {
        return s1;
    } // public String getText()

    public void setAName(String x, String y) {
        this.xName = x; this.yName = y;
    } // public void setAName(String x, String y)

    public void setParamText(String[] param) {
        this.pText = param;
    } // public void setParamText(String[] param)

    public void setClassWidth(float classWidth) {
      this.classWidth = classWidth;
    } // public void setClassWidth(float classWidth)

    /**
     * Stores the y range and sets xA, the relative height of the x axis (0 is bottom, 1 is top),
     * from where y=0 lies. Example: -2..8 gives 0.2. Equal bounds divide by zero.
     */
    public void setMinMaxY(float minV, float maxV) {
        yMinV = minV; yMaxV = maxV;
        xA = -minV/(yMaxV-minV);
        if(xA<0)  xA = 0;
    } // public void setMinMaxY(float minV, float maxV)

    /**
     * Same for the x range: yA is the relative position of the y axis. Example: 0..10 gives 0.
     */
    public void setMinMaxX(float minV, float maxV) {
        xMinV = minV; xMaxV = maxV;
        yA = -minV/(xMaxV-minV);
        if(yA<0)  yA = 0;
    } // public void setMinMaxX(float minV, float maxV)

    public void setCurrValue(float currV, float pph) {
        this.currV = currV; this.pph = pph;
    } // public void setCurrValue(float currV, float pph)

    public void setMueSigma(FktnValue m[]) {
        msv = new FktnValue[1];
        msv = m;
        if(m==null) msv = null;
    } // public void setMueSigma(FktnValue m[])

    public void setFunctionValues(FktnValue fkt) {
        fsv = new FktnValue[1]; fsv[0] = fkt;
        lineColor = new Color[1];
        lineColor[0] = new Color(32,32,128);
        noData = false;
    } // public void setFunctionValues(FktnValue fkt)

    public void setFunctionValues(FktnValue fkt[]) {
        fsv = fkt;
        if(fkt==null) return;
        lineColor = new Color[fkt.length];
        for(int i=0;i<fkt.length;i++) {
           // Colors go from blue toward red by index. The red part grows and the blue part shrinks
           // with i, so the functions stay apart.
           lineColor[i] = new Color((int)(239/(((float)fkt.length-(float)i)/2f + 1f)),16,
                                    (int)(239/((float)i/2f + 1f)));
        }
        noData = false;
    } // public void setFunctionValues(FktnValue fkt[])

    public void setPointValues(FktnValue fkt) {
        if(fkt!=null) {
          // for now we only support a single point value set
          psv = new FktnValue[1]; psv[0] = fkt;
        } else {
          psv = null;
        }
        csv = null;
        noData = false;
    } // public void setPointValues(FktnValue fkt)

    public void setBarValues(FktnValue fkt) {
        if(fkt!=null) {
          // for now we only support a single bar value set
          bsv = new FktnValue[1]; bsv[0] = fkt;
        } else {
          bsv = null;
        }
        csv = null;
        noData = false;
    } // public void setBarValues(FktnValue fkt)

    /**
     * A class chart cannot be combined with points, functions, mue*sigma or percentages, so these
     * are cleared. The x range becomes 0..1 because the classes are placed by index.
     */
    public void setClassValues(FktnValue fkt) {
        if(fkt!=null) {
          // for now we only support a single class value set
          csv = new FktnValue[1]; csv[0] = fkt;
          //
          // make sure to switch off all conflicting elements
          //
          psv = null; fsv = null; msv = null; perc = null;
          setMinMaxX(0f,1f);
        } else {
          csv = null;
        }
        noData = false;
    } // public void setClassValues(FktnValue fkt)

    public void setClassIndexes(int[] indices) {
        if(indices!=null) {
          // for now we only support a single class index set
          cli = new int[1]; cli = indices;
        } else {
          cli = null;
        }
    } // public void setClassIndexes(int[] indices)


    public void setClassNames(String[] n) {
        this.cln = n;
    } // public void setClassNames(String[] n)

    public void setPercentage(double[] d) {
        if(d==null) {
          perc = null; return;
        }
        perc = new float[d.length];
        for(int i=0;i<d.length;i++) {
          perc[i] = (float)d[i];
        }
    } // public void setPercentage(double[] d)

    /**
     * Maps area points to pixels using the panel size from the last paint, without the dist
     * offset. The x range must be at least 2, or no area is kept.
     */
    public void setArea(float d[][]) {
        float xRes = (xMaxV-xMinV);
        float yRes = (yMaxV-yMinV);
        if(2<=xRes) {
          stockOK = true;
          sa2 = new int[d.length][2];
          for(int k=0;k<d.length;k++) {
             sa2[k][0] = (int)(panelW*((d[k][0]-xMinV)/xRes));
             sa2[k][1] = (int)(panelH*(1-(d[k][1]-yMinV)/yRes));
          } // for(int k=0;k<d.length;k++)
        } else {
          sa2 = null;
        }
    } // public void setArea(float d[][])

    public void setNoData(boolean b) {
        noData = b;
    } // public void setNoData(boolean b)

    /**
     * Values of 2 or less become 4. Values above 20 are halved until they are 20 or less. Then one
     * is added, because the loops count the two border lines. Example: 50 → 25 → 12 → 13.
     */
    public void setGrid(int x, int y) {
        // scale to avoid too many marks in case the axes are small
        if(x<=2) x = 4;  if(y<=2) y = 4;
        xGrid = x; yGrid = y;
        while(20<xGrid) xGrid = xGrid/2;
        while(20<yGrid) yGrid = yGrid/2;
        xGrid++; yGrid++;
    } // public void setGrid(int x, int y)

    /**
     * Only a positive value turns the hold on; zero or a negative value turns it off.
     */
    public void setHold(float hvalue) {
        if(hvalue>0) hold = true;
        else hold = false;
        holdValue = hvalue;
    } // public void setHold(float hvalue)

    /**
     * Copies the rendered image into a new RGB image sized from the last paint. The result is
     * empty before the first paint.
     */
    protected synchronized BufferedImage getBufferedImage() {
        BufferedImage image = new BufferedImage(imageW,imageH,BufferedImage.TYPE_INT_RGB);
        Graphics gg = image.createGraphics();
        gg.drawImage(img,0,0,this);
        return image;
    } // protected synchronized BufferedImage getBufferedImage()

    /**
     * Plot width in pixels without the margin on each side.
     */
    protected int getResolution() {
        Dimension d = this.getSize();
        return (int)(d.width-2*dist);
    } // protected int getResolution()

    /**
     * Formats d to a precision that fits range. Zero and NaN give "0". When the value's order of
     * magnitude is within ±3 it returns a plain number, otherwise mantissa "e" exponent. Example:
     * d=3.14159 and range 10 give fc=10*10=100, so the result is 3.14.
     */
    public String roundIt(float d, float range) {
        if(d==0f) { return "0";
        } else if(Float.isNaN(d)) { return "0";
        } else {
          float scale = 0;
          float e;
          if(d<0f) scale = -1f; else scale = 1f;
          d = Math.abs(d); // now always positive
          float occ = 0f;
          //
          // orders of magnitude of the value and of the range
          //
          int oci = (int)(Math.log(d)/Math.log(10));
          // range must be positive; log of 0 or of a negative number gives an infinite or NaN
          // order.
          int ocr = (int)(Math.log(range)/Math.log(10)); // range-scale
          float fc = (float)Math.pow(10f,(0f*oci-ocr+1)); // rounding factor
          // An fc above 1 gets one more decimal; for range 10 this gives 100 instead of 10.
          if(1f<fc) fc *= 10f;
          e = (int)(d*fc+0.5f);
          e = e/fc;
          // Mantissa with one decimal for the exponential form; the exponent below is oci-1 to
          // match it.
          float f = (int)(e*Math.pow(10f,(-oci-0f*ocr+2))+0.5f)/10f;
          String exp = "e"+(oci-1)+"";
          if(Math.abs(oci)<4) {
            if(1f<fc) {
               long i = (long)fc;
               e = (float)(long)(e*i+0.5f)/i;
            } else {
               // For large ranges, rounds to a multiple of 1/fc. Example: range 5000 gives fc
               // 0.01, so 1234 becomes 1200.
               long i = (long)(1f/fc+0.5f);
               e = (float)(long)(e/i+0.5f)*i;
            }
            return scale*e+"";
          } else {
            String s1 = f+exp;
            if(scale<0f) s1 = "-"+s1;
            return s1;
          }
        }
    } // public String roundIt(float d, float range)

    /**
     * Renders everything into the cached image, then copies it to the screen in one step. The
     * image is created again whenever the panel size changes.
     */
    public void paintComponent(Graphics g) {
        // panelW and panelH are static, so all FGraph instances share them, and setArea uses
        // whatever size the last painted graph left there.
        panelW = this.getSize().width;
        panelH  = this.getSize().height;
        imageW = panelW; imageH = panelH;
        int xOffset = 0;
        int tlen = 0;
        if(img==null || img.getWidth()!=panelW || img.getHeight()!=panelH) {
          img = new BufferedImage(panelW,panelH,BufferedImage.TYPE_INT_ARGB);
        }

        Graphics2D g2 = img.createGraphics();
        g2.setFont(f);

        fm = getFontMetrics(f);
        if(algn.equals("center")) {
          int width = fm.stringWidth(s1);
          xOffset = (panelW-width-2)/2;
        }
        fm.getMaxAscent();

        g2.setColor(bgc);
        g2.fillRect(0,0,panelW,panelH);

        g2.setColor(fgc);
        // From here on panelW and panelH are the plot area without the dist margin on each side.
        // Every data coordinate below adds dist back to land in panel pixels. With a 540 by 420
        // panel and dist 20 this gives 500 by 380.
        panelW = panelW - 2*dist; // some gap left/right
        panelH = panelH - 2*dist; // leave some space on the bottom

        // With classes the y axis only uses the top two thirds (yTrig) of the plot height; the
        // bottom third (xTrig) is kept free for the vertical class names. For panelH 380, xTrig is
        // about 126.7 and yTrig about 253.3.
        float xTrig = panelH/3f;
        float yTrig = xTrig*2;

        // let's do the mue*sigma indicator first, so everyone
        // draws on top of it
        //
        float xRes = (xMaxV-xMinV);
        float yRes = (yMaxV-yMinV);
        float[][] msdraw = null;
        float[][] psdraw = null;

        int fifi = 1;
        // msv must hold at least two entries: index 0 gives the mue*sigma positions and index 1
        // the offsets. Both arrays are walked in pairs of rows, so an odd last row is ignored.
        if(msv!=null) { // mue*sigma and offset pairs
          int noFitI = 0;
          int oFitI = 0;
          float[][] x = new float[msv.length][2];
          msdraw = msv[0].getValue(); // the mue*sigma position
          float[][] y = new float[msv.length][2];
          psdraw = msv[1].getValue(); // the offset
          g2.setColor(stockColor);
          g2.setStroke(new BasicStroke(5f));
          for(int k=0;k<msdraw.length-1;k=k+2) {
            int x1 = (int)(panelW*((msdraw[k  ][0]-xMinV)/xRes))+dist;
            int y1 = (int)(panelH*(1-(msdraw[k  ][1]-yMinV)/yRes))+dist;
            int x2 = (int)(panelW*((psdraw[k  ][0]-xMinV)/xRes))+dist;
            int y2 = (int)(panelH*(1-(psdraw[k  ][1]-yMinV)/yRes))+dist;
            // The gradient is set before the clamping below, so it follows the unclamped end
            // points.
            g2.setPaint(new GradientPaint(x2,y2,stockColor2,x1,(y2+y1)/2,stockColor,true));
            // Clamps the end points to the top margin and to panelH-dist. The clamp uses the inner
            // height and not the full plot height.
            if(y1<dist) y1 = dist;
            if(y2<dist) y2 = dist;
            if((panelH-dist)<y1) y1 = panelH-dist;
            if((panelH-dist)<y2) y2 = panelH-dist;
            g2.drawLine(x1,y1,x2,y2);
          } // for
        } // if(msv!=null)

        //
        // draw 3d grid by lines first
        //
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(mueColor.darker());
        String s = "";
        // First the vertical moving dashes
        if(psv!=null) {
          for(int i=1;i<(xGrid-1);i++) {
            // When there are more than 10 grid lines, only the even ones are drawn.
            if(xGrid<=10 || (i/2)*2==i) { // draw only every second line in case of many (>9) lines
              g2.draw3DRect(i*panelW/(xGrid-1)+dist,gap+dist,2,panelH-2*gap,true);
            }
          } // for
        } else if(csv==null) {
          for(int i=1;i<(xGrid-1);i++) {
            if(xGrid<=10 || (i/2)*2==i) { // draw only every second line in case of many (>9) lines
              // Without points, only short ticks are drawn on the x axis; its height is
              // panelH-xA*panelH, with xA taken from setMinMaxY.
              g2.draw3DRect(i*panelW/(xGrid-1)+dist,(int)(panelH-xA*panelH)+dist-4,2,10,true);
            }
          } // for
        } // if
        for(int i=1;i<(yGrid-1);i++) {
          if(yGrid<=10 || (i/2)*2==i) { // draw only every second line in case of many (>9) lines
              if(csv==null) {
                g2.draw3DRect(gap+dist,i*panelH/(yGrid-1)+dist,panelW-2*gap,2,true);
              } else {
                //
                // with classification, we need to shrink the cooridnate system, but same number of lines
                //
                g2.draw3DRect(gap+dist,(int)(i*yTrig/(yGrid-1))+dist,panelW-2*gap,2,true);
              }
          }
        } // for

        // Half the pixel distance to the next bar limits the bar half-width so bars never overlap.
        // 1000 acts as "no limit" for a single bar.
        int graphPadding = 1000;
        if(bsv!=null) {
          g2.setColor(pointColor.brighter().brighter());
          g2.setColor(barColor);
          graphPadding = 1000;
          for(int jj=0;jj<bsv.length;jj++) {
            fsa = bsv[jj].getValue();
            sa = new int[fsa.length][2];
            for(int j=0;j<fsa.length;j++) {
              sa[j][0] = (int)(panelW*((fsa[j][0]-xMinV)/xRes))+dist;
              sa[j][1] = (int)(panelH*(1-(fsa[j][1]-yMinV)/yRes))+dist;
              if(j<fsa.length-1) {
                sa[j+1][0] = (int)(panelW*((fsa[j+1][0]-xMinV)/xRes))+dist;
                // The last bar keeps the padding of the one before it, because graphPadding is
                // only updated while there is a next bar.
                graphPadding = (sa[j+1][0]-sa[j][0])/2;
              }
              int paddingFromClass = 5;
              if(0f<classWidth) {
                // classWidth is in data units and is converted to half its pixel width, minus one
                // pixel so neighbouring bars leave a gap. Example: classWidth 1, xRes 10 and
                // panelW 500 give 25-1=24.
                paddingFromClass = ((int)(panelW*((classWidth)/xRes)))/2;
                paddingFromClass--;
              }
              if(graphPadding<paddingFromClass) paddingFromClass = graphPadding;
              // Bars are never narrower than 10 pixels, even if that makes them overlap.
              if(paddingFromClass<5) paddingFromClass = 5;
              g2.setPaint(new GradientPaint(sa[j][0]-paddingFromClass,dist,
                                            barColor.brighter(),sa[j][0]+paddingFromClass,
                                            panelH-2*dist,barColor,false));
              // A zero value is drawn as a flat 6-pixel marker on the x axis, so it stays visible.
              if(0f==fsa[j][1]) {
                g2.fillRect(sa[j][0]-paddingFromClass,(int)(panelH-xA*panelH)+dist-2,2*paddingFromClass,6);
                g2.setColor(barColor);
                g2.draw3DRect(sa[j][0]-paddingFromClass,(int)(panelH-xA*panelH)+dist-2,2*paddingFromClass,6,true);
              }
              if(0f<fsa[j][1]) {
                g2.fillRect(sa[j][0]-paddingFromClass,sa[j][1]-2,2*paddingFromClass,(int)(panelH-xA*panelH)+dist-sa[j][1]);
                g2.setColor(barColor);
                g2.draw3DRect(sa[j][0]-paddingFromClass,sa[j][1]-2,2*paddingFromClass,(int)(panelH-xA*panelH)+dist-sa[j][1],true);
                // percentages/value on top of bars
                if(perc!=null && fsv==null) {
                  // Labels are only written for fewer than 20 bars, so they do not pile up.
                  if(j<perc.length && perc.length<20) { // draw number on top of bar
                    fm = getFontMetrics(f); g2.drawString(perc[j]+"%",sa[j][0]-fm.stringWidth(perc[j]+"%")/2,sa[j][1]-5);
                  }
                }
              }
              if(fsa[j][1]<0f) {
                // Negative bars start 4 pixels below the axis. Their height is negated because
                // sa[j][1] lies below the axis line.
                g2.fillRect(sa[j][0]-paddingFromClass,(int)(panelH-xA*panelH)+dist+4,2*paddingFromClass,-((int)(panelH-xA*panelH)+dist-sa[j][1]));
                g2.setColor(barColor);
                g2.draw3DRect(sa[j][0]-paddingFromClass,(int)(panelH-xA*panelH)+dist+4,2*paddingFromClass,-((int)(panelH-xA*panelH)+dist-sa[j][1]),true);
                // percentages/value below negative bars
                if(perc!=null && fsv==null) {
                  if(j<perc.length && perc.length<20) { // draw number below bar
                    fm = getFontMetrics(f); g2.drawString(perc[j]+"%",sa[j][0]-fm.stringWidth(perc[j]+"%")/2,sa[j][1]+5+fm.getAscent());
                  }
                }
              }
            } // for(int j=0;j<fsa.length;j++)
          } /// for array of bar values
        } // if bar values

        if(csv!=null) {
          g2.setColor(pointColor.brighter().brighter());
          g2.setColor(barColor);
          graphPadding = 1000;
          for(int jj=0;jj<csv.length;jj++) {
            fsa = csv[jj].getValue();
            sa = new int[fsa.length][3];
            for(int j=0;j<fsa.length;j++) {
              // make up position
              sa[j][0] = (j+1)*panelW/(fsa.length+1)+dist;
              sa[j][1] = (int)(yTrig*(1-(fsa[j][0]-yMinV)/yRes))+dist;
              sa[j][2] = (int)(yTrig*((fsa[j][1]-yMinV)/yRes));
              // Keeps the spread box at least one pixel high.
              if(sa[j][2]<=0) sa[j][2] = 1;
              if(j<fsa.length-1) {
                // The next column's x is already known here, because the positions do not depend
                // on the data.
                graphPadding = (sa[j+1][0]-sa[j][0])/2;
              }
              int paddingFromClass = 5;
              int paddingFromData = 2;
              if(0f<classWidth) {
                paddingFromClass = ((int)(panelW*((classWidth)/xRes)))/2;
                paddingFromClass--;
              }
              if(graphPadding<paddingFromClass) paddingFromClass = graphPadding;
              if(paddingFromClass<5) paddingFromClass = 5;
              // we allow 1/3 of the available space per class
              int paddingClass = (1*((panelW-2*dist)/(fsa.length+1)))/3;
              paddingFromData = paddingClass/5;
              if(paddingClass<5) paddingClass = 5;
              if(paddingFromData<3) paddingFromData = 3;
              g2.setPaint(new GradientPaint(sa[j][0]-paddingClass,dist,
                                            barColor.brighter(),sa[j][0]+paddingClass,
                                            yTrig-2*dist,barColor,false));
              if(0f==fsa[j][0]) {
                // The 0f factor keeps the class baseline at the bottom of the yTrig area, whatever
                // xA is.
                g2.fillRect(sa[j][0]-paddingClass,(int)(yTrig-0f*(xA*yTrig))+dist-2,2*paddingClass,6);
                g2.setColor(barColor);
                g2.draw3DRect(sa[j][0]-paddingClass,(int)(yTrig-0f*(xA*yTrig))+dist-2,2*paddingClass,6,true);
              }
              if(0f<fsa[j][0]) {
                g2.fillRect(sa[j][0]-paddingClass,sa[j][1]-2,2*paddingClass,(int)(yTrig-0f*(xA*yTrig))+dist-sa[j][1]);
                g2.setColor(barColor);
                g2.draw3DRect(sa[j][0]-paddingClass,sa[j][1]-2,2*paddingClass,(int)(yTrig-0f*(xA*yTrig))+dist-sa[j][1],true);
                // percentages/value on top of bars
                if(perc!=null && fsv==null) {
                  if(j<perc.length && perc.length<20) { // draw number on top of bar
                    fm = getFontMetrics(f); g2.drawString(perc[j]+"%",sa[j][0]-fm.stringWidth(perc[j]+"%")/2,sa[j][1]-5);
                  }
                }
              }
              if(fsa[j][0]<0f) {
                // The fill height subtracts 2 more pixels than the outline drawn below it.
                g2.fillRect(sa[j][0]-paddingClass,(int)yTrig+dist+4,2*paddingClass,-((int)yTrig+dist-sa[j][1]-2));
                g2.setColor(barColor);
                g2.draw3DRect(sa[j][0]-paddingClass,(int)yTrig+dist+4,2*paddingClass,-((int)yTrig+dist-sa[j][1]),true);
                // percentages/value below negative bars
                if(perc!=null && fsv==null) {
                  if(j<perc.length && perc.length<20) { // draw number below bar
                    fm = getFontMetrics(f); g2.drawString(perc[j]+"%",sa[j][0]-fm.stringWidth(perc[j]+"%")/2,sa[j][1]+5+fm.getAscent());
                  }
                }
              }
              g2.setPaint(new GradientPaint(sa[j][0]-paddingFromData,sa[j][1]-sa[j][2],
                                            barColor,sa[j][0]+paddingFromData,sa[j][1]+sa[j][2],barColor.darker(),false));
              if(0f<fsa[j][1]) {
                g2.fillRect(sa[j][0]-paddingFromData,sa[j][1]-sa[j][2]-2,2*paddingFromData,2*sa[j][2]);
                g2.setColor(barColor.darker());
                g2.draw3DRect(sa[j][0]-paddingFromData,sa[j][1]-sa[j][2]-2,2*paddingFromData,2*sa[j][2],true);
              }

              if(cln!=null) {
                g2.setFont(f);
                fm = getFontMetrics(f);
                // shorten the class name until it fits
                int width = fm.stringWidth(cln[j]);
                // Shortens the stored class name itself, two characters at a time, until it fits
                // into the reserved bottom band. It is written back to cln, so every repaint
                // starts from the already shortened name. If the name never fits, substring fails
                // once it gets shorter than two characters.
                while((xTrig-dist)<width) {
                  cln[j] = cln[j].substring(0,cln[j].length()-2);
                  width = fm.stringWidth(cln[j]);
                }
                // class names are written vertically
                AffineTransform orig = new AffineTransform();
                // Rotating the font by -90 degrees writes the text bottom to top at the class
                // position.
                orig.rotate(Math.toRadians(-90));
                g2.setFont(f.deriveFont(orig));
                g2.setColor(Color.black);
                g2.drawString(cln[j], sa[j][0]+2, panelH-gap);
                g2.setFont(f);
              }
            } // for
            // cli holds the exclusive end index of each group of classes. Each group is underlined
            // with a blue bar, from the previous group's end index up to the element before its
            // own end. An index of 0 or above the class count throws an exception.
            if(cli!=null) {
              int ii1=0, ii2=0;
              int from=0, to=panelW;
              for(int k=0;k<cli.length;k++) {
                  if(0<k) { ii1 = sa[cli[k-1]][0]; } else { ii1 = sa[0][0]; }
                  ii2 = sa[cli[k]-1][0];
                  g2.setColor(Color.blue); 
                  // A group of a single class gets a 6-pixel wider bar so it stays visible.
                  if((ii1+1)<ii2) {
                    g2.draw3DRect(ii1,(int)(2*dist)+2,ii2-ii1,3,true);
                  } else {
                    g2.draw3DRect(ii1-3,(int)(2*dist)+2,ii2-ii1+6,3,true);
                  }
              } // for(int k=0;k<cli.length;k++)
            }
          } // for array of class values
        } // if classes

        if(pText!=null && !multiFunction) {
          g2.setColor(Color.blue);
          g2.setFont(uf);
          fm = getFontMetrics(uf);
          // The restriction notes are only shown when each function is not labelled on its own.
          g2.drawString("data restricted to:",panelW-fm.stringWidth("data restricted to:")+2*gap,dist+fm.getMaxAdvance());
          for(int i=0;i<pText.length;i++) {
            g2.drawString(pText[i],panelW-fm.stringWidth(pText[i])+2*gap,dist+(i+2)*fm.getMaxAdvance());
          }
        }
        g2.setFont(f);

        if(0f!=xRes && 0f!=yRes) {
          stockOK = true;
          if(fsv!=null) {
            int length = fsv.length;
            // Functions are drawn from the last one to the first, so function 0 ends up on top.
            for(int z=length-1;0<=z;z--) {
              //
              // run through functions, starting from back
              //
              fsa = fsv[z].getValue();
              sa = new int[fsa.length][2];
              // recalculate the actual number of pixels to span just within each loop in case of size changes
              for(int j=0;j<fsa.length;j++) { // write down the values from the functions to draw
                 sa[j][0] = (int)(panelW*((fsa[j][0]-xMinV)/xRes))+dist;
                 sa[j][1] = (int)(panelH*(1-(fsa[j][1]-yMinV)/yRes))+dist;
              }
              //
              // if there is a stock area to draw, do it
              //
              if(sa2!=null) {
                g2.setColor(areaColor);
                // Fills the stock area with vertical lines up to the top, using every fifth point.
                // The guard of length-4 keeps j within bounds.
                for(int j=0;j<sa2.length-4;j=j+5) {
                   g2.drawLine(sa2[j][0],sa2[j][1],sa2[j][0],gap);
                }
                for(int j=0;j<sa2.length-1;j++) {
                  g2.setColor(areaColor.darker().darker());
                  g2.drawLine(sa2[j][0],sa2[j][1],sa2[j+1][0],sa2[j+1][1]);
                }
              } // if(sa2!=null)
              g2.setStroke(new BasicStroke(1f));
              if(msv!=null) {
              }
              g2.setStroke(new BasicStroke(1f));
              int[] pxx = new int[4]; int[] pyy = new int[4]; // polygon points
              if(stockOK) {
                g2.setColor(lineColor[z]);
                // (0)*((length-1)/2) is always 0, so only function 0 gets the thicker stroke.
                if(z==(0)*((length-1)/2)) g2.setStroke(new BasicStroke(1.4f)); else g2.setStroke(new BasicStroke(0.8f));
                for(int j=0;j<sa.length-1;j++) {
                  if(paintFilled) {
                    pxx[0] = sa[j  ][0]; pyy[0] = sa[j  ][1];
                    pxx[1] = sa[j+1][0]; pyy[1] = sa[j+1][1];
                    // The filled area reaches down to panelH-2*gap, not to the x axis.
                    pxx[2] = sa[j+1][0]; pyy[2] = panelH-2*gap;
                    pxx[3] = sa[j  ][0]; pyy[3] = panelH-2*gap;
                    // Segments with an end above the top margin are skipped, not clipped.
                    if(!(sa[j][1]<dist || sa[j+1][1]<dist)) {
                      g2.fillPolygon(pxx,pyy,4);
                    }
                  } else {
                    if(!(sa[j][1]<dist || sa[j+1][1]<dist)) {
                      g2.drawLine(sa[j][0],sa[j][1],sa[j+1][0],sa[j+1][1]);       // value line
                    }
                  }
                } // for each point that we draw
              } // if(stockOK)
              g2.setStroke(new BasicStroke(1f));

              if(pText!=null && 1<length && multiFunction) {
                // The label is only drawn when the last point of the curve is above the bottom
                // band, and only if the label is not empty. It is placed at the right edge, at the
                // height of that last point.
                if(z<pText.length && sa[sa.length-1][1]<panelH-2*dist && !pText[z].equals("")) {
                  fm = getFontMetrics(f); g2.drawString(pText[z],panelW-fm.stringWidth(pText[z]),sa[sa.length-1][1]-0*dist);
                }
              }
            } // for(int z=length-1;0<=z;z--)
          }
        } // if(0f!=xRes && 0f!=yRes)

        if(psv!=null) {
          g2.setColor(pointColor);
          for(int p=0;p<psv.length;p++) { // all other sorts of vectors
            fsa = psv[p].getValue();
            sa = new int[fsa.length][2];
            for(int j=0;j<fsa.length;j++) { // write down the values from the functions to draw
              sa[j][0] = (int)(panelW*((fsa[j][0]-xMinV)/xRes))+dist;
              sa[j][1] = (int)(panelH*(1-(fsa[j][1]-yMinV)/yRes))+dist;
              // The marker gets smaller as the number of points grows: above 300 points a small
              // cross is drawn, above 6000 a single pixel, otherwise two circles.
              if(300<fsa.length) {
                  if(6000<fsa.length) {
                    g2.drawLine(sa[j][0],sa[j][1],sa[j][0],sa[j][1]);
                  } else {
                    g2.drawLine(sa[j][0]-1,sa[j][1],sa[j][0]+1,sa[j][1]);
                    g2.drawLine(sa[j][0],sa[j][1]-1,sa[j][0],sa[j][1]+1);
                  }
              } else {
                g2.drawOval(sa[j][0]-1,sa[j][1]-1,3,3);
                g2.drawOval(sa[j][0]-2,sa[j][1]-2,5,5);
              }
            }
          }
        }

        g2.setColor(mueColor.darker());
        // A negative xA is reset and no x axis is drawn in this paint. setMinMaxY already keeps xA
        // at 0 or above.
        if(xA<0f) {
          xA = 0f; // 0<float<1 (0=lower, 1=upper)
        } else {
          if(csv==null) {
            g2.fill3DRect(gap+dist-2,(int)(panelH-xA*panelH)+dist,panelW-2*gap,3,true);
          } else {
            g2.fill3DRect(gap+dist-2,(int)(yTrig-0f*(xA*yTrig))+dist,panelW-2*gap,3,true);
          }
          if(csv==null) {
            // arrow head of the x axis
            g2.drawLine(dist+panelW-gap,(int)(panelH-xA*panelH)+1+dist,dist+panelW-4*gap,(int)(panelH-xA*panelH)-gap+1+dist);
            g2.drawLine(dist+panelW-gap-1,(int)(panelH-xA*panelH+dist),dist+panelW-4*gap-1,(int)(panelH-xA*panelH)-gap+1+dist);
            g2.drawLine(dist+panelW-gap-2,(int)(panelH-xA*panelH+1+dist),dist+panelW-4*gap-2,(int)(panelH-xA*panelH)-gap+1+dist);
            g2.drawLine(dist+panelW-gap,(int)(panelH-xA*panelH+1+dist),dist+panelW-4*gap,(int)(panelH-xA*panelH)+gap+1+dist);
            g2.drawLine(dist+panelW-gap-1,(int)(panelH-xA*panelH+1+dist),dist+panelW-4*gap-1,(int)(panelH-xA*panelH)+gap+1+dist);
            g2.drawLine(dist+panelW-gap-2,(int)(panelH-xA*panelH+1+dist),dist+panelW-4*gap-2,(int)(panelH-xA*panelH)+gap+1+dist);
          }
        }
        if(yA<0) {
          yA = 0;
        } else {
          if(csv==null) {
            g2.fill3DRect((int)(yA*panelW+dist),2*dist+gap+1,3,panelH-2*gap+2-dist,true);
          } else {
            g2.fill3DRect((int)(yA*panelW+dist),2*dist+gap+1,3,(int)yTrig-2*gap+2-dist,true);
          }
          g2.drawLine((int)(yA*panelW+dist+1),gap+2*dist,(int)(yA*panelW+dist)-gap+1,4*gap+2*dist); // arrow vert
          g2.drawLine((int)(yA*panelW+dist+1),gap+1+2*dist,(int)(yA*panelW+dist)-gap+1,4*gap+1+2*dist);
          g2.drawLine((int)(yA*panelW+dist+1),gap+2+2*dist,(int)(yA*panelW+dist)-gap+1,4*gap+2+2*dist);
          g2.drawLine((int)(yA*panelW+dist+2),gap+2*dist,(int)(yA*panelW+dist)+gap+1,4*gap+2*dist); // arrow vert
          g2.drawLine((int)(yA*panelW+dist+2),gap+1+2*dist,(int)(yA*panelW+dist)+gap+1,4*gap+1+2*dist);
          g2.drawLine((int)(yA*panelW+dist+2),gap+2+2*dist,(int)(yA*panelW+dist)+gap+1,4*gap+2+2*dist);
        }

        g2.setColor(mueColor.darker().darker());
        int st = 1; // step
        if(7<xGrid) st = 2;
        if(10<xGrid) st = 4;
        for(int i=1;i<(xGrid-1);i++) {
          // With more than 5 grid lines only every second label is shown. Labels at i of xGrid-st
          // or above are left out so the axis arrow and name stay readable.
          if(xGrid<=5 || ((i/2)*2==i)) { // draw only every second label in case of many (>4) lines
            fm = getFontMetrics(f);
            if(i<(xGrid-st)) {
              // roundIt gets the full axis range, so the labels are rounded to that range's order
              // of magnitude.
              s=roundIt(xMinV+i*(xMaxV-xMinV)/(xGrid-1),xMaxV-xMinV)+"";
              if(psv!=null) {
                g2.drawString(s,i*panelW/(xGrid-1)+dist+gap,panelH+dist-2*gap);
              } else if(csv==null) {
                g2.drawString(s,i*panelW/(xGrid-1)+dist+1-fm.stringWidth(""+s+"")/2,panelH+dist-2*gap);
              }
          }
          }
        } // for(int i=1;i<(xGrid-1);i++)
        st = 1; if(7<yGrid) st = 2; if(10<yGrid) st = 4;
          // Starting at st leaves out the top labels, which would collide with the y arrow and the
          // y name.
          for(int i=st;i<(yGrid-1);i++) {
            if(yGrid<=6 || ((i/2)*2==i)) { // draw only every second label in case of many (>5) lines
              fm = getFontMetrics(f);
              s=roundIt((yMaxV-yMinV)*(yGrid-i-1)/(yGrid-1)+yMinV,yMaxV-yMinV);
              if(csv==null) {
                g2.drawString(s,dist+2*gap,i*panelH/(yGrid-1)+dist-gap);
              } else {
                g2.drawString(s,dist+2*gap,(int)(i*yTrig/(yGrid-1))+dist-gap);
              }
            }
          } // for

          // writing of names that are on the axes
          if(xName.length()>0) {
            fm = getFontMetrics(f);
            g2.setColor(bgc);
            g2.fillRect(panelW+dist+0*gap-fm.stringWidth(xName),panelH-3*gap,fm.stringWidth(xName)+gap,fm.getMaxAdvance());
            g2.setColor(new Color(0,0,0));
            g2.drawString(xName,panelW+dist+gap-fm.stringWidth(xName),panelH-4*gap+fm.getMaxAdvance());
          }
          if(yName.length()>0) {
            fm = getFontMetrics(f);
            g2.setColor(bgc);
            g2.fillRect(dist+2*gap,2*gap,fm.stringWidth(yName),fm.getMaxAdvance());
            g2.setColor(new Color(0,0,0));
            g2.drawString(yName,dist+2*gap,gap+fm.getMaxAdvance());
          }
          // sa holds whatever was drawn last, whether points, functions, bars or classes. The
          // label is placed at that series' final point.
          if(param!=-1 && dist<sa[sa.length-1][1]) {
            g2.setColor(bgc);
            g2.fillRect(panelW+dist-fm.stringWidth(""+param+""),(sa[sa.length-1][1])-2*gap,fm.stringWidth(""+param+""),fm.getMaxAdvance()+fm.getDescent());
            g2.setColor(stockColor);
            fm = getFontMetrics(f);
            g2.drawString(""+param+"",panelW+dist-fm.stringWidth(""+param+""),sa[sa.length-1][1]-2*gap+fm.getMaxAdvance());
          }

        int width = fm.stringWidth(s1);
        xOffset = (panelW-width-2)/2;
        fm.getMaxAscent();

        if(noData==true) { // we want to write a message that we cannot calculate "not enough data"
          g2.setFont(f);
          fm = getFontMetrics(f);
          g2.drawString("not enough data",(int)(panelW/2)+dist-fm.stringWidth("not enough data")/2,panelH/2-0*gap+fm.getMaxAdvance());
        }

        // write the user name
        //
        if(user.equals("unregistered")) {
          g2.setFont(f);
          fm = getFontMetrics(f);
          g2.setColor(bgc);
          // A gradient paint replaces the color set just before, so setColor(bgc) has no effect on
          // this text.
          g2.setPaint(new GradientPaint(0,0,Color.red,10,10,Color.blue,true));
          g2.drawString(user,(int)(panelW/2)+dist-fm.stringWidth(user)/2,panelH/2-0*gap+fm.getMaxAdvance());
        } else  {
          g2.setFont(uf);
          fm = getFontMetrics(uf);
          g2.setColor(bgc);
          g2.fillRect(panelW+dist-fm.stringWidth(user),2*gap+0*fm.getMaxAdvance(),fm.stringWidth(user),fm.getMaxAdvance());
          g2.setColor(mueColor.darker());
          if(user.equals("AnalyzeEverything")) g2.setPaint(new GradientPaint(0,0,Color.pink,16,16,Color.blue,true));
          g2.drawString(user,panelW+dist-fm.stringWidth(user),0*gap+fm.getMaxAdvance());
        }

        // place the buffered rendering image to screen
        g.drawImage(img,0,0,this);

    } //  public void paintComponent(Graphics g)

public Dimension getPreferredSize() {
    if(isSmall) { return new Dimension(500,375); } else { return new Dimension(540,420); }
} //public Dimension getPreferredSize()

public Dimension getMinimumSize() {
    if(isSmall) { return new Dimension(500,375); } else { return new Dimension(540,420); }
} //public Dimension getMinimumSize()

public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener,l);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
}

public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
}

/**
 * Resets the cursor when the mouse leaves the panel.
 */
public void processMouseEvent(MouseEvent e) {
    switch(e.getID()) {
         case MouseEvent.MOUSE_EXITED:
               setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
              break;
         default:
              break;
    } //switch(e.getID())
    super.processMouseEvent(e);
} // public void processMouseEvent(MouseEvent e)

} // class FGraph
