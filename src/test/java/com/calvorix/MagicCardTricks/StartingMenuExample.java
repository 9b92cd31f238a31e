/*
 * Starts StartingMenu with Robolectric and runs its whole lifecycle, then reads the entries in its
 * list and draws its window into a bitmap.
 */
package com.calvorix.MagicCardTricks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, not a test: starts StartingMenu as the launcher would, prints the menu
 * entries it shows and saves the screen to target/starting_menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartingMenuExample {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, so the layout and the list adapter exist before
        // the list is read.
        StartingMenu menu = Robolectric.buildActivity(StartingMenu.class).setup().get();
        ListView list = menu.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
        View screen = menu.getWindow().getDecorView();
        // Width and height come from Robolectric's layout pass, and NATIVE graphics mode lets draw
        // fill in real pixels. createBitmap throws if either size is zero.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/starting_menu.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/starting_menu.png");
    }
}
