/*
 * Draws a bitmap onto the inherited print canvas at the given position. When the image's bottom
 * edge goes past the current length, length is extended to that edge.
 */
package co.com.evberia.despachos;

import android.graphics.Bitmap;

import com.zj.btsdk.PrintPic;

public class PrintPicBmp extends PrintPic {
  public void drawImageBmp(float leftX, float topY, Bitmap bitmap) {
    try {
      canvas.drawBitmap(bitmap, leftX, topY, null);
      if (length < bitmap.getHeight() + topY) {
        length = bitmap.getHeight() + topY;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
