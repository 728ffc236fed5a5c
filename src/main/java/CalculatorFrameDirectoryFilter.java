import java.io.File;

import javax.swing.filechooser.FileFilter;

class CalculatorFrameDirectoryFilter extends FileFilter {

  private final CalculatorFrame frame;
  
  CalculatorFrameDirectoryFilter(CalculatorFrame cf){
    frame = cf;
  }


  //Accept all directories that are not under the user directory
  public boolean accept(File f) {
    // Accepts only directories whose path does not start with the frame's user directory, so
    // nothing inside it can be chosen.
    if (f.isDirectory() && !f.toString()
                              .startsWith(frame.ud)) {
      return true;
    }
    return false;
  }
    
  //while the description of this filter is...
  public String getDescription() {
    return "directories only";
  }
}
