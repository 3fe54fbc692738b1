package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.days.MenuActivity;
import com.lorritix.lasersimulator.R;

/**
 * The game: each tap on the target scores a hit and moves the target to a random spot on the
 * screen. Taps beside it do nothing.
 */
public class Gameplay extends Activity {

	int score;
	ImageView target;
	TextView scoretext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameplay);
		scoretext = (TextView) findViewById(R.id.score);
		target = (ImageView) findViewById(R.id.target);
		target.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				score++;
				scoretext.setText("" + score);
				// randam() needs end greater than start, hence the + 1.
				View screen = (View) target.getParent();
				target.setX(MenuActivity.randam(0, screen.getWidth() - target.getWidth() + 1));
				target.setY(MenuActivity.randam(0, screen.getHeight() - target.getHeight() + 1));
			}
		});
	}
}
