/*
 * Creates a "Help" internal frame with an icon from Icons/Help.gif under the working directory,
 * showing an AnalyzeHtmlPane. activateURL forwards a URL to that pane's linkActivated.
 */
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public class AnalyzeHelp
	extends JInternalFrame
{
	public AnalyzeHtmlPane htmlPane;
	public AnalyzeHelp()
	{
		super("Help", true, true, true, true);
		String sep = System.getProperty("file.separator");
		String userDir = System.getProperty("user.dir");
		String icon = userDir+sep+"Icons"+sep+"Help.gif";
		setFrameIcon( new ImageIcon(icon));
		setBounds( 375, 20, 500, 465);
		htmlPane = new AnalyzeHtmlPane();
		setContentPane( htmlPane);
	}
	// for direct links to special subdocuments
	public void activateURL(URL url)
	{
		htmlPane.linkActivated( url);
	}
}
