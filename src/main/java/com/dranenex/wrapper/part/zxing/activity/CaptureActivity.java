/*
 * Opens the camera in onResume with this activity as its preview callback, and starts the preview
 * once the surface exists. Each frame is handed to ZXing as luminance data at the full preview
 * size. The first frame that decodes sets a RESULT_OK result and finishes, and frames that do not
 * decode are dropped. onPause stops the preview and releases the camera, so the camera is opened
 * again on every resume.
 */
package com.dranenex.wrapper.part.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranenex.bh.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Reads a code from the camera's preview frames and returns its text as "content".
 */
public class CaptureActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;

    /**
     * Only adds the "from" extra; nothing in this class reads it.
     */
    public static Intent getIntent(Context context, String from) {
        return new Intent(context, CaptureActivity.class).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() opens the first back-facing camera and returns null when the device has
        // none.
        camera = Camera.open();
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before stopping and releasing, so no frame is delivered to a
        // released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If setPreviewDisplay throws, the preview is not started and no frames arrive.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // PlanarYUVLuminanceSource reads the leading width×height luminance bytes, which are the Y
        // plane in the default NV21 preview format. The crop covers the whole frame and the image
        // is not mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            setResult(RESULT_OK, new Intent().putExtra("content", result.getText()));
            // A ReaderException, which includes the case where no code is in view, only skips this
            // frame and waits for the next.
            finish();
        } catch (ReaderException ignored) {
        }
    }
}
