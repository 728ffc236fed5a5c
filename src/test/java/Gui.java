import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Starts the program in a fresh folder and drives its windows as a user would. */
class Gui {

  /**
   * Makes the folder name below the working directory (target/run; "." is that folder itself)
   * a fresh working directory holding Analyze.jar and opens the main window there.
   */
  static AnalyzeFrame start(String name) throws Exception {
    // Canonical, so "." becomes the current folder itself rather than a relative name.
    File dir = new File(name).getCanonicalFile();
    if (dir.exists()) {
      // The reverse order deletes children before their parents; the folder itself is kept, so "."
      // still works as the working folder.
      Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder())
          .filter(p -> !p.equals(dir.toPath())).forEach(p -> p.toFile().delete());
    }
    dir.mkdirs();
    // Analyze.jar is taken from one level above the working directory.
    Files.copy(new File("../Analyze.jar").toPath(), new File(dir, "Analyze.jar").toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    // user.dir is set before main runs, and windows of an earlier test are disposed first so
    // window() cannot find a stale one.
    System.setProperty("user.dir", dir.getPath());
    run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    AnalyzeFrame.main(new String[0]);
    return window(AnalyzeFrame.class);
  }

  static <T> T call(Callable<T> c) throws Exception {
    Object[] out = new Object[1];
    Exception[] err = new Exception[1];
    // An exception from the callable is carried out of the event thread and rethrown to the
    // caller.
    SwingUtilities.invokeAndWait(() -> {
      try { out[0] = c.call(); } catch (Exception e) { err[0] = e; }
    });
    if (err[0] != null) throw err[0];
    @SuppressWarnings("unchecked") T t = (T) out[0];
    return t;
  }

  static void run(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Starts a method that shows a modal dialog, without waiting for it. */
  static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
  }

  static void waitUntil(String what, BooleanSupplier condition) throws Exception {
    // Thirty seconds at most; on a timeout the message lists every showing window and dialog
    // title.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        StringBuilder open = new StringBuilder();
        for (Window w : Window.getWindows()) {
          if (w.isShowing()) open.append(" [").append(w.getClass().getName())
              .append(w instanceof java.awt.Dialog ? " " + ((java.awt.Dialog) w).getTitle() : "").append("]");
        }
        throw new AssertionError("timed out waiting for " + what + "; showing:" + open);
      }
      Thread.sleep(100);
    }
    // An empty invokeAndWait lets events already queued on the event thread run before the caller
    // goes on.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** The showing window of that class. */
  static <T extends Window> T window(Class<T> type) throws Exception {
    Window[] found = new Window[1];
    waitUntil(type.getName(), () -> {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) { found[0] = w; return true; }
      }
      return false;
    });
    return type.cast(found[0]);
  }

  /** The first component of that class below c for which the test holds, or null. */
  static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
    for (Component child : c.getComponents()) {
      // A depth-first search: a matching child wins over anything nested inside it.
      if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
      if (child instanceof Container) {
        T t = find((Container) child, type, test);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Presses the button whose text, action command or tooltip is the given one. */
  static void press(Container c, String label) throws Exception {
    AbstractButton b = find(c, AbstractButton.class, x -> label.equals(x.getText())
        || label.equals(x.getActionCommand()) || label.equals(x.getToolTipText()));
    if (b == null) throw new AssertionError("no button " + label);
    // The click is posted with later because it may open a modal dialog; the empty invokeAndWait
    // returns once the click has run or the modal dialog's own event loop is pumping.
    later(b::doClick);
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** The showing dialog with that title. */
  static javax.swing.JDialog dialog(String title) throws Exception {
    javax.swing.JDialog[] found = new javax.swing.JDialog[1];
    waitUntil("dialog " + title, () -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof javax.swing.JDialog && w.isShowing()
            && title.equals(((javax.swing.JDialog) w).getTitle())) {
          found[0] = (javax.swing.JDialog) w;
          return true;
        }
      }
      return false;
    });
    return found[0];
  }

  /** Selects the node below the root of the tree in c that the names lead to. */
  static void selectTree(Container c, String... names) throws Exception {
    selectTree(find(c, javax.swing.JTree.class, t -> true), names);
  }

  static void selectTree(javax.swing.JTree tree, String... names) throws Exception {
    run(() -> {
      Object node = tree.getModel().getRoot();
      javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(node);
      for (String name : names) {
        for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
          Object child = tree.getModel().getChild(node, i);
          // Children are matched by their toString text.
          if (name.equals(child.toString())) { node = child; break; }
        }
        path = path.pathByAddingChild(node);
      }
      tree.setSelectionPath(path);
    });
  }

  static String read(File f) throws Exception {
    // Read and written as Cp850, so non-ASCII text such as "Müller" gives the same bytes the
    // program writes.
    return new String(Files.readAllBytes(f.toPath()), "Cp850");
  }

  static void write(File f, String text) throws Exception {
    // Missing parent folders are created first.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("Cp850"));
  }
}
