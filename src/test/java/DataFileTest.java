/*
 * Drives the data editor the way a user would. Each test starts the program in a new folder and
 * writes, or creates, .ndb data files and .cnt caption and type files below Data/<project>. It
 * then opens, edits, converts, scripts or deletes them, and checks both the editor's model and the
 * text on disk. Every action that may open a modal dialog is queued with Gui.later. The test then
 * waits for the dialog window before pressing its buttons. Files are read and written as Cp850
 * through Gui, so the non-ASCII assertions compare text decoded that way.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class DataFileTest {

  /**
   * Polls the desktop's document layer until a showing AnalyzeDocumentFrame exists. If several
   * show, the last one met in the layer wins. The one-element array lets the lambda hand out its
   * result, and Gui's 30-second limit fails the test if none appears.
   */
  static AnalyzeDocumentFrame editor(AnalyzeFrame frame) throws Exception {
    AnalyzeDocumentFrame[] found = new AnalyzeDocumentFrame[1];
    Gui.waitUntil("data editor", () -> {
      for (java.awt.Component c : frame.desktop.getComponentsInLayer(AnalyzeFrame.DOCLAYER)) {
        if (c instanceof AnalyzeDocumentFrame && c.isShowing()) found[0] = (AnalyzeDocumentFrame) c;
      }
      return found[0] != null;
    });
    return found[0];
  }

  /**
   * Queued without waiting, because commands such as addCol or convertDates open modal dialogs
   * that would block an invokeAndWait call.
   */
  static void command(AnalyzeDocumentFrame doc, String command) {
    Gui.later(() -> doc.actionPerformed(new ActionEvent(doc, 0, command)));
  }

  /**
   * Clears isSaved first, so the wait sees the flag set by this save and not one left over from an
   * earlier save.
   */
  static void save(AnalyzeDocumentFrame doc) throws Exception {
    doc.isSaved = false;
    command(doc, "save");
    Gui.waitUntil("save", () -> doc.isSaved);
  }

  /**
   * The tree path is project, then file name. The new editor is found the same way as after
   * creating a file.
   */
  static AnalyzeDocumentFrame open(AnalyzeFrame frame, String project, String file) throws Exception {
    Gui.later(frame::openDocument);
    OpenDialog open = Gui.window(OpenDialog.class);
    Gui.selectTree(open, project, file);
    Gui.press(open, "Open");
    return editor(frame);
  }

  /**
   * The dialog's first text field gets the caption. Its first combo box gets the type name, which
   * must equal an item's text for the selection to take.
   */
  static void addColumn(AnalyzeDocumentFrame doc, String caption, String type) throws Exception {
    command(doc, "addCol");
    ColumnDialog cd = Gui.window(ColumnDialog.class);
    Gui.run(() -> {
      Gui.find(cd, JTextField.class, t -> true).setText(caption);
      Gui.find(cd, JComboBox.class, t -> true).setSelectedItem(type);
    });
    Gui.press(cd, "OK");
  }

  /**
   * Selecting a cell of row 0 is how these tests choose the column that column commands such as
   * convertDates and delCol act on.
   */
  static void select(AnalyzeDocumentFrame doc, int column) throws Exception {
    Gui.run(() -> doc.table.changeSelection(0, column, false, false));
  }

  @Test
  public void newTableIsSavedAndReopenedWithTypedAndNonAsciiValues() throws Exception {
    AnalyzeFrame frame = Gui.start("newfile");
    Gui.later(frame::newDocument);
    NewDialog nd = Gui.window(NewDialog.class);
    // The name field is the text field that is not inside a combo box. An editable combo's editor
    // is itself a JTextField and could otherwise match.
    JTextField name = Gui.find(nd, JTextField.class, t -> !(t.getParent() instanceof JComboBox));
    Gui.run(() -> {
      ((JComboBox) Gui.find(nd, JComboBox.class, t -> true)).setSelectedItem("marks");
      name.setText("x");
    });
    // a one-character file name is refused and the dialog stays
    Gui.press(nd, "Create");
    // The refusal shows a "Try again" message whose OK must be pressed before the dialog can be
    // checked.
    Gui.press(Gui.dialog("Try again"), "OK");
    assertTrue(nd.isShowing());
    Gui.run(() -> {
      name.setText("pupils");
      Gui.find(nd, JTextArea.class, t -> true).setText("Pupils of Müller");
    });
    Gui.press(nd, "Create");
    // Creating the file first reports "Empty file", and the editor appears only after that message
    // is closed.
    Gui.press(Gui.dialog("Empty file"), "OK");
    AnalyzeDocumentFrame doc = editor(frame);
    addColumn(doc, "Name", "Text");
    addColumn(doc, "Mark", "Numerical");
    // One addRow gives row 0. The loop also types into row 1, which relies on the editor keeping a
    // blank row after the last one.
    command(doc, "addRow");
    // typed as a user would: each new cell ends the edit of the one before, the last stays open
    Gui.run(() -> {
      String[] typed = {"Müller", "2.5", "Schmidt", "1.5"};
      for (int i = 0; i < typed.length; i++) {
        // i / 2 and i % 2 walk the cells row by row. For example, i = 3 gives row 1, column 1 for
        // the second mark.
        doc.table.editCellAt(i / 2, i % 2);
        ((JTextField) doc.table.getEditorComponent()).setText(typed[i]);
      }
    });
    // Saving must take in the last edit that is still open, since the file check below expects its
    // value 1.5.
    save(doc);
    File dir = new File(frame.ud, "Data/marks");
    // Each row is written as values each followed by a tab, then a newline. startsWith lets the
    // file hold anything after the two rows.
    assertTrue(Gui.read(new File(dir, "pupils.ndb")).startsWith("Müller\t2.5\t\nSchmidt\t1.5\t\n"));
    // The .cnt holds tab-separated captions on one line and types on the next, with no newline at
    // the end.
    assertEquals("Name\tMark\nText\tNumerical", Gui.read(new File(dir, "pupils.cnt")));
    // Closes the editor, so the reopen below builds a new frame from disk rather than finding this
    // one.
    command(doc, "cancel");

    AnalyzeDocumentFrame again = open(frame, "marks", "pupils");
    assertEquals("Müller", again.dataModel.getValueAt(0, 0));
    assertEquals("1.5", again.dataModel.getValueAt(1, 1));
    // The description typed at creation comes back as infoS, with its non-ASCII letter intact.
    assertEquals("Pupils of Müller", again.infoS);
  }

  @Test
  public void dateColumnConvertsToHumanDateAndBack() throws Exception {
    AnalyzeFrame frame = Gui.start("dates");
    // One row with a single Date column holding a UNIX time in milliseconds.
    Gui.write(new File(frame.ud, "Data/p/t.ndb"), "1233619200000\t");
    Gui.write(new File(frame.ud, "Data/p/t.cnt"), "When\nDate");
    AnalyzeDocumentFrame doc = open(frame, "p", "t");
    select(doc, 0);
    // On a Date column, convertDates opens UTtoDTDialog. On the Human Date column further down it
    // opens DTtoUTDialog, so the dialog follows the selected column's type.
    command(doc, "convertDates");
    UTtoDTDialog ut = Gui.window(UTtoDTDialog.class);
    Gui.run(() -> Gui.find(ut, JComboBox.class, t -> true).setSelectedItem("yyyy-mm-dd"));
    Gui.press(ut, "Create");
    // tabs counts the columns: each conversion appends one, so 1 becomes 2 and then 3.
    Gui.waitUntil("human date column", () -> doc.tabs == 2);
    assertEquals("2009-02-03", doc.dataModel.getValueAt(0, 1).toString().trim());
    assertEquals("Human Date", doc.typeS[1]);

    select(doc, 1);
    command(doc, "convertDates");
    DTtoUTDialog dt = Gui.window(DTtoUTDialog.class);
    Gui.press(dt, "Create");
    Gui.waitUntil("UNIX time column", () -> doc.tabs == 3);
    // Converting back yields the original milliseconds. Values are trimmed, so surrounding spaces
    // don't count.
    assertEquals("1233619200000", doc.dataModel.getValueAt(0, 2).toString().trim());
    // the editor's blank last row stays blank and is not saved
    save(doc);
    // A single line after trimming means only the one data row was written.
    assertEquals(1, Gui.read(new File(frame.ud, "Data/p/t.ndb")).trim().split("\n").length);
  }

  @Test
  public void scriptFromEditorWithLiteralFirstOperandRunsOnSave() throws Exception {
    AnalyzeFrame frame = Gui.start("script");
    // Two rows with a = 3 and 4, and b = 0.
    Gui.write(new File(frame.ud, "Data/p/s.ndb"), "3\t0\t\n4\t0\t");
    Gui.write(new File(frame.ud, "Data/p/s.cnt"), "a\tb\nNumerical\tNumerical");
    AnalyzeDocumentFrame doc = open(frame, "p", "s");
    command(doc, "openScript");
    JDialog editor = Gui.dialog("Script editor");
    // A script is a name line followed by tab-separated operations. The saved b values 7.0 and 6.0
    // show that the literal 10 minus column F0 went into F1: 10 - 3 = 7 and 10 - 4 = 6.
    Gui.run(() -> Gui.find(editor, JTextArea.class, t -> true).setText("Script1\n10\t-\tF0\tF1\n"));
    Gui.press(editor, "OK");
    // The effect of OK is observed through the .scp file appearing next to the data file.
    Gui.waitUntil("script saved", () -> new File(frame.ud, "Data/p/s.scp").exists());
    // The script is applied to the rows as the file is saved, which the check of the .ndb below
    // relies on.
    save(doc);
    assertTrue(Gui.read(new File(frame.ud, "Data/p/s.ndb")).startsWith("3\t7.0\t\n4\t6.0\t\n"));
  }

  @Test
  public void deletedColumnLeavesTheLaterColumnsUnderTheirCaptions() throws Exception {
    AnalyzeFrame frame = Gui.start("delcol");
    Gui.write(new File(frame.ud, "Data/p/c.ndb"), "1\t2\t3\t");
    Gui.write(new File(frame.ud, "Data/p/c.cnt"), "a\tb\tc\nNumerical\tNumerical\tNumerical");
    AnalyzeDocumentFrame doc = open(frame, "p", "c");
    select(doc, 0);
    // Deleting a of the three columns must shift captions and data together: column 1 then shows
    // caption c and value 3.
    command(doc, "delCol");
    Gui.waitUntil("column deleted", () -> doc.tabs == 2);
    assertEquals("c 3", Gui.call(() -> doc.table.getColumnName(1) + " " + doc.table.getValueAt(0, 1)));
  }

  @Test
  public void deleteRemovesTheFile() throws Exception {
    AnalyzeFrame frame = Gui.start("delete");
    Gui.write(new File(frame.ud, "Data/p/gone.ndb"), "1\t");
    Gui.write(new File(frame.ud, "Data/p/gone.cnt"), "a\nNumerical");
    Gui.later(frame::deleteDocument);
    DeleteDialog dd = Gui.window(DeleteDialog.class);
    // the root chosen after the file leaves nothing to delete
    Gui.selectTree(dd, "p", "gone");
    Gui.selectTree(dd);
    Gui.press(dd, "Delete");
    Gui.press(Gui.dialog("Try again"), "OK");
    assertTrue(new File(frame.ud, "Data/p/gone.ndb").exists());
    Gui.selectTree(dd, "p", "gone");
    Gui.press(dd, "Delete");
    // Delete removes the .cnt as well as the .ndb.
    Gui.waitUntil("files deleted", () -> !new File(frame.ud, "Data/p/gone.ndb").exists());
    assertFalse(new File(frame.ud, "Data/p/gone.cnt").exists());
    // the project now holds no data file and is deleted as a project
    Gui.later(frame::deleteDocument);
    DeleteDialog again = Gui.window(DeleteDialog.class);
    // With no data file left in p, selecting just p deletes the project folder itself.
    Gui.selectTree(again, "p");
    Gui.press(again, "Delete");
    Gui.waitUntil("project deleted", () -> !new File(frame.ud, "Data/p").exists());
  }

  @Test
  public void openWithAnEmptyProjectIsRefusedAndKeepsItsDescription() throws Exception {
    AnalyzeFrame frame = Gui.start("openempty");
    Gui.write(new File(frame.ud, "Data/p/f.ndb"), "1\t");
    Gui.write(new File(frame.ud, "Data/p/f.cnt"), "a\nNumerical");
    // An empty project folder that holds no data file.
    new File(frame.ud, "Data/empty").mkdirs();
    Gui.later(frame::openDocument);
    OpenDialog open = Gui.window(OpenDialog.class);
    Gui.selectTree(open, "empty");
    // Text typed while a project is selected is taken as that project's description.
    Gui.run(() -> Gui.find(open, JTextArea.class, t -> true).setText("nothing yet"));
    // the root's help text in between is not saved as the description
    Gui.selectTree(open);
    Gui.selectTree(open, "p");
    assertEquals("nothing yet", Gui.read(new File(frame.ud, "Data/empty.dsc")).trim());
    Gui.selectTree(open, "empty");
    Gui.press(open, "Open");
    // Opening a project instead of a file is refused.
    Gui.press(Gui.dialog("Try again"), "OK");
    Gui.press(open, "Cancel");
    // After Cancel, no document frame may have been added to the desktop.
    for (java.awt.Component c : frame.desktop.getComponentsInLayer(AnalyzeFrame.DOCLAYER)) {
      assertFalse(c instanceof AnalyzeDocumentFrame);
    }
  }
}
