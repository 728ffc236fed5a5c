import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HTMLFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        // Case-sensitive: directories pass, and otherwise only names ending in lowercase
        // ".html" pass.
        if (!f.isDirectory() && !f.toString().endsWith(".html")) return false;


        return true;
    }

    @Override
    public String getDescription() {
        return "HTML files only (*.html)";
    }
}
