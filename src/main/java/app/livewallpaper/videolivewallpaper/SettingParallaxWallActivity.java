/*
 * Lets the user pick parallax settings by tapping image buttons and two text toggles, storing each
 * choice as an int in the "Settings" preferences file. Every tap goes through onClick, which
 * writes one key with apply() and then calls refreshButtons. refreshButtons re-reads all five keys
 * and swaps each button's pressed or unpressed image, so the screen mirrors what is stored. rollUp
 * and rollSide hold 0, 1 or 2 for low, medium and high (default 1), layerSpeed holds 0 for near
 * and 1 for far (default 1), and invertUp and invertSide hold 0 or 1 (default 0). The prefs field
 * opens "WALLPAPERS_PREFS", a different file from the one these keys live in.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.livewallpaper.videolivewallpaper.core.AdManager;
import app.livewallpaper.videolivewallpaper.view.CustomTextView;


public class SettingParallaxWallActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in onCreate on "WALLPAPERS_PREFS"; none of the setting reads or writes here go
     * through it, since each opens "Settings" directly.
     */
    SharedPreferences prefs;

    /**
     * Created in onCreate only to load the banner into the adView slot.
     */
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingparallax_wall_image);
        this.prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar(toolbar, "Setting");
        // All ten controls share this activity as listener and onClick tells them apart by view
        // id, so a new control needs both a listener here and a case there.
        findViewById(R.id.ivbtn_row_low).setOnClickListener(this);
        findViewById(R.id.ivbtn_row_medium).setOnClickListener(this);
        findViewById(R.id.ivbtn_row_high).setOnClickListener(this);
        findViewById(R.id.ivbtn_roll_low).setOnClickListener(this);
        findViewById(R.id.ivbtn_roll_medium).setOnClickListener(this);
        findViewById(R.id.ivbtn_roll_high).setOnClickListener(this);
        findViewById(R.id.ivbtn_far).setOnClickListener(this);
        findViewById(R.id.ivbtn_near).setOnClickListener(this);
        findViewById(R.id.tv_inverside).setOnClickListener(this);
        findViewById(R.id.tv_inverup).setOnClickListener(this);
        this.adManager = new AdManager();
        this.adManager.loadBanner(findViewById(R.id.adView));
        // Draws the stored state once at start-up, since no click has happened yet to trigger a
        // refresh.
        refreshButtons();
    }

    /**
     * Hides the action bar's built-in title and shows the text in the layout's own toolbar_title
     * view instead, so the toolbar must contain that id.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
        textView.setTextColor(getResources().getColor(R.color.titlecolor));
        textView.setTextSize(22.0f);
    }

    /**
     * Rebuilds every button image from the stored values rather than from the last click, so it is
     * also correct on first launch, when no key exists and the defaults apply.
     */
    private void refreshButtons() {
        // Exactly one of the three roll-up buttons gets its press image; a stored value outside
        // 0..2 matches no case and leaves all three images as they were.
        switch (getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollUp", 1)) {
            case 0:
                ((ImageButton) findViewById(R.id.ivbtn_roll_low)).setImageResource(R.drawable.settings_low_press);
                ((ImageButton) findViewById(R.id.ivbtn_roll_medium)).setImageResource(R.drawable.settings_medium_unpress);
                ((ImageButton) findViewById(R.id.ivbtn_roll_high)).setImageResource(R.drawable.settings_high_unpress);
                break;
            case 1:
                ((ImageButton) findViewById(R.id.ivbtn_roll_low)).setImageResource(R.drawable.settings_low_unpress);
                ((ImageButton) findViewById(R.id.ivbtn_roll_medium)).setImageResource(R.drawable.settings_medium_press);
                ((ImageButton) findViewById(R.id.ivbtn_roll_high)).setImageResource(R.drawable.settings_high_unpress);
                break;
            case 2:
                ((ImageButton) findViewById(R.id.ivbtn_roll_low)).setImageResource(R.drawable.settings_low_unpress);
                ((ImageButton) findViewById(R.id.ivbtn_roll_medium)).setImageResource(R.drawable.settings_medium_unpress);
                ((ImageButton) findViewById(R.id.ivbtn_roll_high)).setImageResource(R.drawable.settings_high_press);
                break;
        }
        // Same low/medium/high mapping as rollUp, applied to the ivbtn_row_* buttons; for example
        // a stored 2 lights only ivbtn_row_high.
        int rollSide = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollSide", 1);
        if (rollSide == 0) {
            ((ImageButton) findViewById(R.id.ivbtn_row_low)).setImageResource(R.drawable.settings_low_press);
            ((ImageButton) findViewById(R.id.ivbtn_row_medium)).setImageResource(R.drawable.settings_medium_unpress);
            ((ImageButton) findViewById(R.id.ivbtn_row_high)).setImageResource(R.drawable.settings_high_unpress);
        } else if (rollSide == 1) {
            ((ImageButton) findViewById(R.id.ivbtn_row_low)).setImageResource(R.drawable.settings_low_unpress);
            ((ImageButton) findViewById(R.id.ivbtn_row_medium)).setImageResource(R.drawable.settings_medium_press);
            ((ImageButton) findViewById(R.id.ivbtn_row_high)).setImageResource(R.drawable.settings_high_unpress);
        } else if (rollSide == 2) {
            ((ImageButton) findViewById(R.id.ivbtn_row_low)).setImageResource(R.drawable.settings_low_unpress);
            ((ImageButton) findViewById(R.id.ivbtn_row_medium)).setImageResource(R.drawable.settings_medium_unpress);
            ((ImageButton) findViewById(R.id.ivbtn_row_high)).setImageResource(R.drawable.settings_high_press);
        }
        // Only 0 shows near as pressed; 1, the default, and any other value show far as pressed.
        if (getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1) == 0) {
            ((ImageButton) findViewById(R.id.ivbtn_near)).setImageResource(R.drawable.settings_near_press);
            ((ImageButton) findViewById(R.id.ivbtn_far)).setImageResource(R.drawable.settings_far_unpress);
        } else {
            ((ImageButton) findViewById(R.id.ivbtn_near)).setImageResource(R.drawable.settings_near_unpress);
            ((ImageButton) findViewById(R.id.ivbtn_far)).setImageResource(R.drawable.settings_far_press);
        }
        // Each inversion flag counts as on only when it equals 1; the chosen icon goes in the
        // right-hand compound drawable slot of the text view.
        Drawable invertUpIcon = getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1 ? this.getResources().getDrawable(R.drawable.inver_check) : this.getResources().getDrawable(R.drawable.inver_uncheck);
        ((CustomTextView) findViewById(R.id.tv_inverup)).setCompoundDrawablesWithIntrinsicBounds(null, null, invertUpIcon, null);
        Drawable invertSideIcon = getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1 ? this.getResources().getDrawable(R.drawable.inver_check) : this.getResources().getDrawable(R.drawable.inver_uncheck);
        ((CustomTextView) findViewById(R.id.tv_inverside)).setCompoundDrawablesWithIntrinsicBounds(null, null, invertSideIcon, null);
    }

    @Override
    public void onClick(View view) {
        // Left unassigned by the default branch, which must therefore return before editor.apply()
        // for the method to compile.
        SharedPreferences.Editor editor;
        switch (view.getId()) {
            case R.id.ivbtn_far:
                // Far and near write 1 and 0 to the same key, so the two buttons act as a two-way
                // choice.
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("layerSpeed", 1);
                break;
            case R.id.ivbtn_near:
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("layerSpeed", 0);
                break;
            case R.id.ivbtn_roll_high:
                // The roll buttons store 0 for low, 1 for medium and 2 for high, matching what
                // refreshButtons reads back.
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollUp", 2);
                break;
            case R.id.ivbtn_roll_low:
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollUp", 0);
                break;
            case R.id.ivbtn_roll_medium:
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollUp", 1);
                break;
            case R.id.ivbtn_row_high:
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollSide", 2);
                break;
            case R.id.ivbtn_row_low:
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollSide", 0);
                break;
            case R.id.ivbtn_row_medium:
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollSide", 1);
                break;
            case R.id.tv_inverside:
                // Toggles by reading the current value: a stored 1 becomes 0, and 0 or any other
                // value becomes 1.
                if (getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1) {
                    editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertSide", 0);
                    break;
                }
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertSide", 1);
                break;
            case R.id.tv_inverup:
                if (getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1) {
                    editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertUp", 0);
                    break;
                }
                editor = getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertUp", 1);
                break;
            // Ids with no setting only redraw.
            default:
                refreshButtons();
                return;
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // refreshButtons call right after already sees the new value.
        editor.apply();
        refreshButtons();
    }
}
