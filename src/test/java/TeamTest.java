/*
 * Exports two data files of one project to a team archive and imports it back. export selects both
 * files in the dialog's tree, adding one path to the other's selection, then approves or cancels
 * the file chooser. The archive gets .aet appended to the chosen name. The import must restore
 * deleted files together with their description, and must keep a locally changed file when the
 * overwrite warning is answered No.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class TeamTest {

  /**
   * Waits for the dialog with that title and returns the file chooser inside it.
   */
  static JFileChooser chooser(String title) throws Exception {
    return Gui.find(Gui.dialog(title), JFileChooser.class, t -> true);
  }

  /** Team > Export of p/a and p/b; the save chooser is approved or cancelled. */
  static void export(AnalyzeFrame frame, File target, boolean approve) throws Exception {
    Gui.later(frame::openTeamExport);
    TeamExportDialog td = Gui.window(TeamExportDialog.class);
    JTree tree = Gui.find(td, JTree.class, t -> true);
    Gui.selectTree(tree, "p", "a");
    TreePath a = tree.getSelectionPath();
    Gui.selectTree(tree, "p", "b");
    Gui.run(() -> tree.addSelectionPath(a));
    Gui.press(td, "Export");
    JFileChooser fc = chooser("Select a file as team target");
    Gui.run(() -> {
      if (approve) {
        fc.setSelectedFile(target);
        fc.approveSelection();
      } else fc.cancelSelection();
    });
  }

  @Test
  public void exportWithAndWithoutDescriptionAndImportBack() throws Exception {
    AnalyzeFrame frame = Gui.start("team");
    File p = new File(frame.ud, "Data/p");
    Gui.write(new File(p, "a.ndb"), "Müller\t1\t\n");
    Gui.write(new File(p, "a.cnt"), "Name\tn\nText\tCount");
    Gui.write(new File(p, "a.dsc"), "described");
    Gui.write(new File(p, "b.ndb"), "2\t\n");
    Gui.write(new File(p, "b.cnt"), "m\nNumerical");
    File target = new File(frame.ud + "-share", "x");
    target.getParentFile().mkdirs();

    // a cancelled chooser exports nothing
    export(frame, target, false);
    // A cancelled chooser gives no event to wait for, so the check follows a short sleep.
    Thread.sleep(500);
    assertFalse(new File(target + ".aet").exists());

    export(frame, target, true);
    File aet = new File(target + ".aet");
    Gui.waitUntil("archive", () -> aet.exists() && "Ready".equals(frame.mb.getText()));
    try (ZipFile zip = new ZipFile(aet)) {
      // The archive holds a list entry plus the files under project/name paths.
      assertNotNull(zip.getEntry("export.li"));
      assertNotNull(zip.getEntry("p/b.cnt"));
    }
    for (String name : new String[] {"a.ndb", "a.cnt", "a.dsc"}) new File(p, name).delete();
    // b is changed here after the export and is kept with "No", with all of its local files
    Gui.write(new File(p, "b.ndb"), "2\t5\t\n");
    Gui.write(new File(p, "b.cnt"), "m\tk\nNumerical\tNumerical");
    // The modification time, one minute in the future, makes b newer than its archived copy.
    new File(p, "b.ndb").setLastModified(System.currentTimeMillis() + 60000);

    Gui.later(frame::openTeamImport);
    JFileChooser fc = chooser("Select a team file to import");
    Gui.run(() -> { fc.setSelectedFile(aet); fc.approveSelection(); });
    // No keeps the local b, while a, which is missing locally, is restored anyway.
    Gui.press(Gui.dialog("Warning!"), "No");
    Gui.waitUntil("import", () -> new File(p, "a.dsc").exists() && "Ready".equals(frame.mb.getText()));
    assertEquals("Müller\t1\t\n", Gui.read(new File(p, "a.ndb")));
    assertEquals("described", Gui.read(new File(p, "a.dsc")));
    assertEquals("2\t5\t\n", Gui.read(new File(p, "b.ndb")));
    assertEquals("m\tk\nNumerical\tNumerical", Gui.read(new File(p, "b.cnt")));
  }
}
