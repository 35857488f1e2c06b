/*
 * Encodes a fixed sample text as a QR bitmap with a QRCode helper built with three 270 values
 * (3*90). It shows the bitmap, saves it and toasts the returned path. A WriterException from
 * encoding is only printed, and then nothing is displayed or saved.
 */
package co.com.evberia.despachos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.WriterException;

public class QRActivity extends AppCompatActivity {

    QRCode qrCode;
    private ImageView iv;
    Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        setTitle("QRCODE");
        iv = (ImageView)findViewById(R.id.imageView9);

        try {
            qrCode = new QRCode(3*90,3*90,3*90);
            bitmap  = qrCode.TextToImageEncode("El gato come queso");
            iv.setImageBitmap(bitmap);
            String path=qrCode.saveImage(this, bitmap);
            Toast.makeText(this, "QRCode saved to -> "+path, Toast.LENGTH_SHORT).show();

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
}
