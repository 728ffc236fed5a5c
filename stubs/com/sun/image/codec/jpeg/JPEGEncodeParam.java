// Stand-in for the old com.sun.image.codec.jpeg package: the quality that the encoder writes with.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

  float quality = 0.75f;

  /**
   * forceBaseline is ignored here, unlike the JDK class, which uses it to force baseline tables.
   */
  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
  }
}
