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

  /** Makes target/run/name holding Analyze.jar the working directory and opens the main window. */
  static AnalyzeFrame start(String name) throws Exception {
    File dir = new File("target/run/" + name).getAbsoluteFile();
    if (dir.exists()) {
      Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    dir.mkdirs();
    Files.copy(new File("target/Analyze.jar").toPath(), new File(dir, "Analyze.jar").toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    System.setProperty("user.dir", dir.getPath());
    AnalyzeFrame.main(new String[0]);
    return window(AnalyzeFrame.class);
  }

  static <T> T call(Callable<T> c) throws Exception {
    Object[] out = new Object[1];
    Exception[] err = new Exception[1];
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
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      Thread.sleep(100);
    }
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
    later(b::doClick);
    SwingUtilities.invokeAndWait(() -> { });
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "Cp850");
  }

  static void write(File f, String text) throws Exception {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("Cp850"));
  }
}
