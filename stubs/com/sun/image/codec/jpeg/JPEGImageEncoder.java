// Stand-in for the old com.sun.image.codec.jpeg package: writes a JPEG to the given stream
// through a javax.imageio JPEG writer, with the quality of its JPEGEncodeParam.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

  private final OutputStream dest;

  private JPEGEncodeParam param = new JPEGEncodeParam();

  JPEGImageEncoder(OutputStream dest) {
    this.dest = dest;
  }

  /**
   * This stub ignores the image and returns a fixed default quality, unlike the real codec, which
   * builds the default parameters from the image's colour layout.
   */
  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
    return new JPEGEncodeParam();
  }

  public void setJPEGEncodeParam(JPEGEncodeParam param) {
    this.param = param;
  }

  public void encode(BufferedImage image) throws IOException {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam iwp = writer.getDefaultWriteParam();
    iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    iwp.setCompressionQuality(param.quality);
    ImageOutputStream ios = ImageIO.createImageOutputStream(dest);
    writer.setOutput(ios);
    writer.write(null, new IIOImage(image, null, null), iwp);
    writer.dispose();
    ios.close();
    dest.flush();
  }
}
