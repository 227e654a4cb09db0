/*
 * Turns an activity's screen into files a person can read. save draws the decor view at its
 * laid-out size into a bitmap and writes it next to the visible texts. Tests also call
 * visibleTexts on its own to read what a screen shows.
 */
package com.zennevik.kites;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * What a start leaves for a person to see: a screenshot of the activity's window and the texts
 * that are visible on it, under target/.
 */
public final class Screens {

    private Screens() {
    }

    public static String save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height come from the last layout; a view that was never laid out has 0, and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Paths are relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = visibleTexts(root);
        Files.write(Paths.get("target/" + name + ".txt"), texts.getBytes(StandardCharsets.UTF_8));
        return texts;
    }

    /** Texts of the shown TextViews, one a line. */
    public static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree adds
        // nothing. Order is parent first, then children depth-first, and empty texts are skipped.
        if (!view.isShown()) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
