/*
 * Starts the main activity against the server and settles once more. It prints the text of every
 * shown, non-empty TextView depth first, then draws the decor view into an ARGB_8888 bitmap
 * written as PNG.
 */
package com.dranenex.bh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranenex.bh.module.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the home screen filled from the shop stand-in, printed and saved to target/home.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppCase {

    @Test
    public void start() throws Exception {
        View root = start(MainActivity.class, null).getWindow().getDecorView();
        // The extra settle gives work queued during the first round time to finish before printing
        // and drawing.
        settle();
        print(root);
        // The bitmap takes the decor view's laid-out size; native graphics mode makes the canvas
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    private static void print(View view) {
        // A hidden view cuts off its whole subtree, and empty texts are not printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
