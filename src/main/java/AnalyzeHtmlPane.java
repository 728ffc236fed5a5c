import java.awt.Container;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

class AnalyzeHtmlPane
	extends JScrollPane
	implements HyperlinkListener
{
	JEditorPane html;

	/**
	 * Opens help/en_US/toc.html under user.dir as a file: URL. When loading fails only a message
	 * is printed and html stays null, so later link handling would throw.
	 */
	public AnalyzeHtmlPane()
	{
		try {
		    String sep = System.getProperty("file.separator");
	        String userdir = System.getProperty("user.dir");

			String doc = userdir + sep + "help"+sep+
						"en_US"+sep+"toc.html";

			File htmlF = new File(doc);
			String FNam = htmlF.getAbsolutePath();
			FNam = "file:"+FNam;
			URL url = new URL(FNam);
			html = new JEditorPane();
			// Pages are read on the calling thread: a page still being read on a loader thread
			// while the desktop lays out the new help window throws in the text views.
			html.setEditorKitForContentType("text/html", new HTMLEditorKit() {
				public Document createDefaultDocument() {
					AbstractDocument d = (AbstractDocument) super.createDefaultDocument();
					d.setAsynchronousLoadPriority(-1);
					return d;
				}
			});
			html.setPage( FNam);
			html.setEditable(false);
			html.addHyperlinkListener(this);
			JViewport vp = getViewport();
			vp.add( html);
		} catch( MalformedURLException e) {
System.out.println("Malformed URL: " + e);
		} catch( IOException e) {
System.out.println("IOException: " + e);
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent e)
	{
        if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED
		)
		{
			linkActivated( e.getURL());
        }
    }
	protected void linkActivated(URL u)
	{
		Cursor cursor = html.getCursor();
		Cursor waitCursor =
		Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		html.setCursor(waitCursor);
		// The page is loaded later on the event thread, so the wait cursor is shown before the
		// page is fetched.
		SwingUtilities.invokeLater(new PageLoader(u, cursor));
	}

	class PageLoader
		implements Runnable
	{
		URL url;
		Cursor cursor;

		PageLoader(URL u, Cursor c)
		{
			url = u;
			cursor = c;
		}

		/**
		 * This runs twice: first it loads the page, then, with url cleared, it restores the cursor
		 * after the repaint. If setPage fails, the previous document is put back and a beep
		 * sounds.
		 */
		public void run()
		{
		    if ( url == null
			)
			{
				// restore the original cursor
				html.setCursor(cursor);
			
				// repaint the parent to show the new page
				Container parent = html.getParent();
				parent.repaint();
			} else
			{
				Document doc = html.getDocument();
				try {
					html.setPage(url);
				} catch( IOException ioe) {
					html.setDocument(doc);
					getToolkit().beep();
				} finally {
					// schedule the cursor to revert after
					// the paint has happened.
					url = null;
					SwingUtilities.invokeLater( this);
				}
			}
		}
	}

}
