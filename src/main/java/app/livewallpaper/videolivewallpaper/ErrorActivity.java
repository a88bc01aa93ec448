/*
 * Shows the error screen that AppUtils.startErrorActivity opens in a fresh task; its restart
 * button hands this activity to SplashRestartClickListener.
 */
package app.livewallpaper.videolivewallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

public class ErrorActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		ImageButton restart = findViewById(R.id.restart);
		restart.setOnClickListener(new SplashRestartClickListener(this));
	}
}
