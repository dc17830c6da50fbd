/*
 * Shows a two-column grid of the five bundled background drawables. Tapping one stores the choice
 * in PrefsManager and closes the screen. onCreate sizes the columns from the screen width before
 * it attaches the adapter, and the adapter's click handlers need the prefs field set just above.
 * Both the back image and the header text simply finish the activity.
 */
package com.evbelor.controlcenter.screeens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.utils.DeviceUtils;
import com.evbelor.controlcenter.utils.PrefsManager;
import com.evbelor.controlcenter.utils.SquareImageView;

public class BackgroundImages extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    int columnWidth;
    int margin;
    private TextView headerText;
    private RelativeLayout adsLayout;
    /**
     * Order matters here. The grid position is saved as the custom background index, so reordering
     * entries changes which saved index refers to which image.
     */
    public static final Integer[] images = {
            R.drawable.btn_background_j_default,
            R.drawable.bg_two,
            R.drawable.bg_three,
            R.drawable.bg_four,
            R.drawable.bg_five

    };
    private PrefsManager prefs;

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        switch (v_id) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_header:
                finish();

                break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_scren);

        backButton = (ImageView) findViewById(R.id.img_back);

        headerText = (TextView) findViewById(R.id.tv_header);

        // Starts from the full screen width in pixels. For example, a 1080px screen where 30dp is
        // 90px leaves (1080 - 90) / 2 = 495px per column.
        columnWidth = DeviceUtils.getScreenWidth(this);

        margin = DeviceUtils.dpToPx(30, this);

        // two columns sharing the width left after the margin
        columnWidth -= margin;
        columnWidth /= 2;

        GridView gridView = (GridView)findViewById(R.id.gridView1);
        gridView.setColumnWidth(columnWidth);
        // Must be set before any grid cell can be tapped, because the adapter's click handlers
        // write through it.
        prefs = new PrefsManager(this);

        gridView.setAdapter(new BackgroundImagesAdapter(this));

        headerText.setOnClickListener(this);
        backButton.setOnClickListener(this);


        adsLayout = (RelativeLayout) findViewById(R.id.adsLayout);


        loadAds();
    }

    private void loadAds() {

    }

    protected class BackgroundImagesAdapter extends BaseAdapter
    {

        private Context context;

        public BackgroundImagesAdapter(Context c)
        {
            context = c;
        }

        public int getCount()
        {
            return images.length;
        }

        /**
         * Item objects and ids are not used here; getView reads images directly by position.
         */
        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            SquareImageView imageView;


            // A recycled cell keeps its layout params and scale type and only gets a new image and
            // click handler below.
            if(convertView == null)
            {
                imageView = new SquareImageView(context);

                imageView.setLayoutParams(new GridView.LayoutParams(
                        GridView.LayoutParams.MATCH_PARENT,
                        GridView.LayoutParams.WRAP_CONTENT));

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }
            else {
                imageView = (SquareImageView)convertView;
            }

            imageView.setImageResource(images[position]);

            // Attached on every getView call so that a recycled cell reports its current position,
            // not the one it was first created for.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the fixed background index 2, with the tapped grid position as the
                    // custom index, then closes the screen.
                    prefs.setBackgroundIndex(2);
                    prefs.setCustomBackgroundIndex(position);
                    finish();

                }
            });
            return imageView;
        }



    }

}
