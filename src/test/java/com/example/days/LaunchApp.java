/*
 * Builds the menu activity as at launch, walks its view tree depth first printing each visible
 * view's resource entry name and text, then draws the tree into a bitmap and writes it as PNG.
 */
package com.example.days;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone's part: launches the app as the launcher would, prints what the screen shows and saves
 * a picture of it in target/screen.png. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		View screen = Robolectric.buildActivity(MenuActivity.class).setup().get().getWindow().getDecorView();
		print(screen);
		// The bitmap takes the laid-out decor view's size; native graphics mode makes drawing
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}

	private void print(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
		// Views with neither an id nor text print nothing, but their children are still walked.
		if (!name.isEmpty() || !text.isEmpty()) {
			System.out.println(name + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
