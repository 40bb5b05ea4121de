/*
 * Opens the QR-code screen from the account grid and waits for its image. The image is decoded
 * with ZXing to check that it encodes a login link carrying the signed-in user's id as relId, with
 * relType 2. The bitmap's pixels go through a luminance source and a binarizer before decoding, so
 * the test checks the encoded content, not the exact rendering.
 */
package com.branoza.pyt;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.follow;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {

    @Test
    public void showsAQrCodeOfMyReferralLogin() throws Exception {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        tap((GridView) meView(main, R.id.gridview_info), "二维码推广");
        MyQRCodeActivity screen = follow(main, MyQRCodeActivity.class);
        ImageView image = screen.findViewById(R.id.QRCode_img);
        ShopTestSupport.waitFor(() -> image.getDrawable() != null);

        // The code must be drawn as a bitmap 200 pixels wide.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(200, bitmap.getWidth());
        // getPixels copies the whole bitmap row by row with a stride equal to the width.
        // RGBLuminanceSource expects that layout.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String userId = AccountTestSupport.userInfo().get("userId").getAsString();
        assertEquals("http://wap.mall.example/#/login?relId=" + userId + "&relType=2", content);
    }
}
