/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource. The constructor converts every pixel to one
 * grey byte once, and those bytes are then served as the whole matrix or row by row. Alpha is
 * ignored; only the red, green and blue channels count.
 */
package com.telvorix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

public final class BitmapLuminanceSource extends com.google.zxing.LuminanceSource {
  private final byte[] luminances;

  public BitmapLuminanceSource(Bitmap bitmap) {
    super(bitmap.getWidth(), bitmap.getHeight());

    // Convert the entire image to a greyscale array from its ARGB pixels.

      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int size = width * height;

      // All width × height ints are held at once, so a 1000 × 1000 bitmap takes 4 MB here plus 1
      // MB for the grey bytes.
      int pixels[] = new int[size];
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

      luminances = new byte[size];

      for (int row = 0; row < height; row++) {
          int offset = row * width;
          for (int col = 0; col < width; col++) {
              int pixel = pixels[offset + col];
              int r = (pixel >> 16) & 0xFF;     // red
              int g = (pixel >> 8) & 0xFF;      // green
              int b = (pixel) & 0xFF;           // blue
              if (r == g && g == b) {
                  luminances[offset + col] = (byte) r; // Image is already monochrome
              }
              else { // Calculate luminance cheaply, favoring green
                  // For example, r 200, g 100 and b 40 give (40 + 200 + 200) >> 2 = 110. Values
                  // above 127 are stored as negative bytes and read back with & 0xFF.
                  luminances[offset + col] = (byte) ((b + (r + g + g)) >> 2);
              }
          }
      }
  }

  public BitmapLuminanceSource(String fileName) throws FileNotFoundException {
    this(loadBitmap(fileName));
  }

  /**
   * This helper is static because it runs inside the this(...) call, before the instance exists. A
   * null result from decodeFile is turned into a checked exception.
   */
  private static Bitmap loadBitmap(String fileName) throws FileNotFoundException {
    Bitmap map = BitmapFactory.decodeFile(fileName);
    if (map == null) {
      throw new FileNotFoundException("Couldn't open " + fileName);
    }
    return map;
  }

  @Override
  public byte[] getMatrix() {
    // Returns the internal array itself, so callers share it and could change it.
    return luminances;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    // Rows outside 0 to getHeight() - 1 are rejected.
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    // A caller's buffer of at least width bytes is reused; otherwise a new buffer is returned. For
    // example, y 2 with width 100 copies bytes 200 to 299.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    System.arraycopy(luminances, y * width, row, 0, width);
    return row;
  }

}
