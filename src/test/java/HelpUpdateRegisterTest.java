/*
 * Checks the help window, the update query sent from the About box, and registration, each on a
 * program started in a new folder. The update test runs a local UpdateServer on a free port and
 * points http.proxyPort at it. It captures System.out to see which requests arrived. The finally
 * block restores standard output and sets the proxy port back, so later tests do not reach this
 * server.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.swing.JTextField;

import org.junit.Test;

public class HelpUpdateRegisterTest {

  @Test
  public void helpWindowShowsTheContentsAndFollowsALink() throws Exception {
    AnalyzeFrame frame = Gui.start("help");
    Gui.run(frame::openHelpWindow);
    AnalyzeHelp help = AnalyzeTest.internal(frame, AnalyzeHelp.class);
    // Waits until the contents page has loaded before sending a link event.
    Gui.waitUntil("toc", () -> help.htmlPane.html.getText().contains("Contents"));
    // a link of the contents page
    java.net.URL results = new File(frame.ud, "help/en_US/results.html").toURI().toURL();
    // Calls the pane's hyperlinkUpdate directly with an ACTIVATED event, which is what clicking
    // the link delivers.
    Gui.run(() -> help.htmlPane.hyperlinkUpdate(new javax.swing.event.HyperlinkEvent(help.htmlPane.html,
        javax.swing.event.HyperlinkEvent.EventType.ACTIVATED, results)));
    Gui.waitUntil("linked page", () -> help.htmlPane.html.getText().contains("Estimate computes"));
  }

  @Test
  public void aboutAsksTheUpdateServerAndAnnouncesOnlyANewerVersion() throws Exception {
    AnalyzeFrame frame = Gui.start("update");
    File folder = new File(frame.ud + "-server/Analyze");
    folder.mkdirs();
    int port;
    // Binding port 0 gets a free port from the system. The socket is closed right away so the
    // server can bind that port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    ByteArrayOutputStream seen = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(seen, true));
    try {
      UpdateServer.main(new String[] {"" + port, folder.getParent()});
      System.setProperty("http.proxyPort", "" + port);

      // A date.AE whose first line is not the running version should lead to the "New
      // AnalyzeEverything available" dialog.
      Gui.write(new File(folder, "date.AE"), "2009-12-24\nFaster fits\nEND\n");
      Gui.later(frame::showAboutBox);
      javax.swing.JDialog about = Gui.dialog("About AnalyzeEverything");
      assertTrue(Gui.find(about, javax.swing.JOptionPane.class, t -> true).getMessage().toString().contains("UNREGISTERED"));
      Gui.press(about, "OK");
      Gui.press(Gui.dialog("New AnalyzeEverything available"), "OK");
      // The server prints the paths it is asked for, and the query path carries the unregistered
      // state.
      Gui.waitUntil("user query", () -> seen.toString().contains("GET /Analyze/AE_UNREGISTERED"));

      // With the first line equal to the running version, no announcement may appear.
      Gui.write(new File(folder, "date.AE"), AnalyzeFrame.version + "\nNothing new\nEND\n");
      seen.reset();
      Gui.later(frame::showAboutBox);
      Gui.press(Gui.dialog("About AnalyzeEverything"), "OK");
      Gui.waitUntil("user query", () -> seen.toString().contains("GET /Analyze/AE_UNREGISTERED"));
      // There is no event to wait for, so half a second gives a late dialog time to show before
      // the check.
      Thread.sleep(500);
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        assertFalse(w.isShowing() && w instanceof javax.swing.JDialog
            && "New AnalyzeEverything available".equals(((javax.swing.JDialog) w).getTitle()));
      }
    } finally {
      System.setOut(out);
      System.setProperty("http.proxyPort", "9");
    }
  }

  @Test
  public void aWrongKeyLeavesTheProgramUnregistered() throws Exception {
    AnalyzeFrame frame = Gui.start("register");
    // A .reg file whose key does not match leaves registered false in a newly built frame.
    Gui.write(new File(frame.ud, "Data/.reg"), "AnalyzeEverything\n123456789");
    AnalyzeFrame again = Gui.call(AnalyzeFrame::new);
    assertFalse(again.registered);
    // While the program is unregistered, menu 4 is Register.
    assertEquals("Register", again.menuBar.getMenu(4).getText());

    Gui.later(again::openRegisterDialog);
    RegDialog reg = Gui.window(RegDialog.class);
    JTextField key = Gui.find(reg, JTextField.class, t -> true);
    Gui.run(() -> key.setText("12345"));
    Gui.press(reg, "Enter");
    // A key that is too short gets "Try again". A nine-digit key is accepted as entered, yet a new
    // frame still reads the program as unregistered.
    Gui.press(Gui.dialog("Try again"), "OK");
    Gui.run(() -> key.setText("987654321"));
    Gui.press(reg, "Enter");
    Gui.press(Gui.dialog("Registration number entered"), "OK");
    Gui.press(reg, "Close");
    assertFalse(Gui.call(AnalyzeFrame::new).registered);
  }
}
