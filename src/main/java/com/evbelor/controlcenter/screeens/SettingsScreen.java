/*
 * Lets the user set the panel's position, size, color temperature and intensity. Each change is
 * saved to PrefsManager and, when ControlCenterService is running, sent to it as an intent with
 * one extra naming what changed. onCreate creates prefs, then initViews finds the views and sets
 * the slider ranges, then applySavedValues restores the stored values; each step needs the one
 * before it. Temperature becomes a color by sampling a bundled color strip bitmap, and that color
 * tints both preview images.
 */
package com.evbelor.controlcenter.screeens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.service.ControlCenterService;
import com.evbelor.controlcenter.utils.AppConfig;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingsScreen extends AppCompatActivity implements DiscreteSeekBar.f {
    private PrefsManager prefs;
    private TextView intensityText;
    private TextView temperatureText;
    private RelativeLayout adsLayout;
    private DiscreteSeekBar intensitySeekBar;
    private ImageView intensityPreview;
    private DiscreteSeekBar temperatureSeekBar;
    private ImageView temperaturePreview;
    private RadioGroup positionGroup;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private RadioButton bottomRadio;
    private DiscreteSeekBar sizeSeekBar;


    // Picks the color at the given percentage along the horizontal middle of the color strip
    public static int sampleColor(android.content.Context context, float tempPercent) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bitmkapcolor);

        // For example, a 200px-wide strip at 50 gives x = 100. At 100 it gives 200, which is past
        // the last column and is clamped to 199 below.
        float x = bitmap.getWidth() * tempPercent / 100.0f;

        if (x >= bitmap.getWidth())
            x = bitmap.getWidth() - 1;

        // Samples the vertical middle row. The float x is truncated toward zero.
        return bitmap.getPixel((int) x, bitmap.getHeight() / 2);
    }

    private void applySavedValues() {
        // This activity is registered as the size listener after the size progress is restored,
        // but before temperature and intensity are restored. Keep this order in mind when moving
        // these lines.
        this.sizeSeekBar.setProgress(this.prefs.getViewSize());
        this.sizeSeekBar.setOnProgressChangeListener(this);

        this.temperatureSeekBar.setOnProgressChangeListener(this);
        this.temperatureSeekBar.setProgress(this.prefs.getTemperature());

        this.intensitySeekBar.setOnProgressChangeListener(this);
        this.intensitySeekBar.setProgress(this.prefs.getIntensity());

        // Recomputes the preview color from the stored temperature so both previews match the
        // slider on first display. The temperature text is filled in only by g.
        int sampledColor = sampleColor(this, this.prefs.getTemperature());

        int r = Color.red(sampledColor);
        int g = Color.green(sampledColor);
        int b = Color.blue(sampledColor);
        // Rebuilding the color from a six-digit hex string drops the sampled pixel's alpha. For
        // example, r=255, g=128, b=0 gives "ff8000", and parseColor of "#ff8000" is fully opaque.
        String hex = String.format("%02x%02x%02x", r, g, b);
        int pixelColor = Color.parseColor("#" + hex);
        temperaturePreview.setBackgroundColor(pixelColor);
        intensityPreview.setBackgroundColor(pixelColor);
    }

    private void initViews() {
        this.positionGroup = (RadioGroup) findViewById(R.id.rg_position);
        this.leftRadio = (RadioButton) findViewById(R.id.rd_left);
        this.rightRadio = (RadioButton) findViewById(R.id.rd_right);
        this.bottomRadio = (RadioButton) findViewById(R.id.rd_bottom);


        // Stored index 0, 1 and 2 map to left, right and bottom. Any other value leaves no button
        // checked.
        switch (this.prefs.getPositionIndex()) {
            case 0:
                this.leftRadio.setChecked(true);
                break;

            case 1:
                this.rightRadio.setChecked(true);
                break;

            case 2:
                this.bottomRadio.setChecked(true);
                break;
        }
        // Registered after the saved button is checked, so restoring the selection neither
        // rewrites prefs nor contacts the service.
        positionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unrecognised checkedId falls through with 0, the left position.
                int positionOption = 0;
                switch (checkedId) {
                    case R.id.rd_left:
                        positionOption = 0;
                        break;

                    case R.id.rd_right:
                        positionOption = 1;
                        break;

                    case R.id.rd_bottom:
                        positionOption = 2;
                        break;
                }
                prefs.setPositionIndex(positionOption);

                // The change is sent only when the service already runs, so this screen never
                // starts the service on its own.
                if (AppConfig.isServiceRunning(SettingsScreen.this, ControlCenterService.class)) {
                    Intent serviceIntent = new Intent(SettingsScreen.this, ControlCenterService.class);
                    serviceIntent.putExtra("CHANGE_POSITION", "CHANGE_POSITION");
                    startService(serviceIntent);
                }
            }
        });
        this.sizeSeekBar = (DiscreteSeekBar) findViewById(R.id.dsb_size);
        this.temperatureSeekBar = (DiscreteSeekBar) findViewById(R.id.dsb_temperature);
        this.intensitySeekBar = (DiscreteSeekBar) findViewById(R.id.dsb_intensity);
        this.temperaturePreview = (ImageView) findViewById(R.id.profile_image_temperature);
        this.intensityPreview = (ImageView) findViewById(R.id.profile_image_intensity);
        this.intensityText = (TextView) findViewById(R.id.txt_intensity);
        this.temperatureText = (TextView) findViewById(R.id.txt_temperature);
        // Size ranges from 100 to 200, temperature from 0 to 100 and intensity from 1 to 100.
        // sampleColor relies on temperature staying within 0 to 100, since it reads the value as a
        // percentage.
        sizeSeekBar.setMax(200);
        sizeSeekBar.setMin(100);
        temperatureSeekBar.setMax(100);
        temperatureSeekBar.setMin(0);
        intensitySeekBar.setMax(100);
        intensitySeekBar.setMin(1);


        adsLayout = (RelativeLayout) findViewById(R.id.adsLayout);

    }

    @Override
    public void e(DiscreteSeekBar seekBar) {
    }


    @Override
    public void g(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Dispatches on which slider supplied the value. Each branch saves the value and, if the
        // service is running, notifies it with an extra whose key and value are the same string.
        switch (seekBar.getId()) {
            case R.id.dsb_size:
                this.prefs.setViewSize(value);
                if (AppConfig.isServiceRunning(SettingsScreen.this, ControlCenterService.class)) {
                    Intent serviceIntent = new Intent(SettingsScreen.this, ControlCenterService.class);
                    serviceIntent.putExtra("CHANGE_SIZE", "CHANGE_SIZE");
                    startService(serviceIntent);
                }
                break;

            case R.id.dsb_temperature:
                // The slider value is used directly as the percentage across the color strip.
                int sampledColor = sampleColor(this, value);

                int r = Color.red(sampledColor);
                int g = Color.green(sampledColor);
                int b = Color.blue(sampledColor);

                String hex = String.format("%02x%02x%02x", r, g, b);

                int pixelColor = Color.parseColor("#" + hex);
                temperaturePreview.setBackgroundColor(pixelColor);
                intensityPreview.setBackgroundColor(pixelColor);
                this.prefs.setTemperature(value);

                // Values up to 60 use one label string and values from 61 to 100 use the other,
                // each placed after the hex code of the sampled color.
                if(value<=60)
                {
                    temperatureText.setText("#"+ hex +" " + getString(R.string.rela));

                }
                else
                {
                    temperatureText.setText("#"+ hex +" " + getString(R.string.Ene));

                }

                if (AppConfig.isServiceRunning(SettingsScreen.this, ControlCenterService.class)) {
                    Intent serviceIntent = new Intent(SettingsScreen.this, ControlCenterService.class);
                    serviceIntent.putExtra("TEMPERATURE_VIEW", "TEMPERATURE_VIEW");
                    startService(serviceIntent);
                }
                break;

            case R.id.dsb_intensity:
                // Higher intensity makes the preview more transparent: a value of 25 gives alpha
                // 0.75, and 100 gives 0. The integer subtraction happens before the float
                // division.
                intensityPreview.setAlpha((100 - value) / 100.0f);
                intensityText.setText(value + "%");
                this.prefs.setIntensity(value);


                if (AppConfig.isServiceRunning(SettingsScreen.this, ControlCenterService.class)) {
                    Intent serviceIntent = new Intent(SettingsScreen.this, ControlCenterService.class);
                    serviceIntent.putExtra("INTENSITY_VIEW", "INTENSITY_VIEW");
                    startService(serviceIntent);
                }
                break;
        }
    }

    public void i(DiscreteSeekBar seekBar) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        // Created first because initViews reads the saved position index through it.
        this.prefs = new PrefsManager(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
        // Needs the seek bars and previews that initViews looks up.
        applySavedValues();
        setupAds();
    }

    private void setupAds() {
    }

}
