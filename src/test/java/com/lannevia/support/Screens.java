package com.lannevia.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view (e.g. an Activity's decor view) into a PNG. Needs @GraphicsMode(NATIVE) to be real pixels. */
public final class Screens {
    private Screens() {}

    public static Bitmap capture(View root) {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    public static File writePng(Bitmap b, String name) throws IOException {
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
