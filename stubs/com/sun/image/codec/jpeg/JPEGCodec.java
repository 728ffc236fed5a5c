// Stand-in for the old com.sun.image.codec.jpeg package, which no current JDK ships: only the
// members that ResultFrame and ResultFrame3 call. The encoding itself is done by javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

  public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
    return new JPEGImageEncoder(dest);
  }
}
