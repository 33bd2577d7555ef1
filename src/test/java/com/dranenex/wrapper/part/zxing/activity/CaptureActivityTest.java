/*
 * Feeds synthetic frames to the preview callback of the camera CaptureActivity opened. A blank
 * frame must leave the activity running. A frame holding a QR code must finish it with RESULT_OK
 * and the code's text as the content extra.
 */
package com.dranenex.wrapper.part.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.dranenex.bh.AppCase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CaptureActivityTest extends AppCase {

    @Test
    public void returnsTheTextOfTheCodeInTheCameraFrame() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, CaptureActivity.getIntent(RuntimeEnvironment.getApplication(), "x"));
        // The camera is read from the private field by reflection, because its preview size fixes
        // the frame's dimensions.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("https://www.shop.example/exchangeCard/C1001", BarcodeFormat.QR_CODE, size.width, size.height);
        // YUV 4:2:0 size: width × height luma bytes plus half as many again for chroma, so a 640 ×
        // 480 preview takes 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            // Only the luma plane is written: 0, dark, where the code has a module, and 255
            // elsewhere. The cast stores 255 as the byte -1.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        // An all-zero frame is uniformly dark and holds no code, so the activity must keep
        // running.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertTrue(!capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("https://www.shop.example/exchangeCard/C1001", shadowOf(capture).getResultIntent().getStringExtra("content"));
    }
}
