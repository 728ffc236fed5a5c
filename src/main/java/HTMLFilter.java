import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HTMLFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        // Case-sensitive: only names ending in lowercase ".html" pass, and that includes
        // directories.
        if (!f.toString().endsWith(".html")) return false;


        return true;
    }

    @Override
    public String getDescription() {
        return "HTML files only (*.html)";
    }
}
