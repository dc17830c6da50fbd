// Stand-in for the DiscreteSeekBar library (org.adw.library.widgets.discreteseekbar): a plain
// SeekBar whose listener f hears e (start), g (change, value between min and max) and i (stop).
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public interface f {
        /** The user started dragging. */
        void e(DiscreteSeekBar bar);

        /** The value changed. */
        void g(DiscreteSeekBar bar, int value, boolean fromUser);

        /** The user stopped dragging. */
        void i(DiscreteSeekBar bar);
    }

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final f listener) {
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.e(DiscreteSeekBar.this);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.g(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.i(DiscreteSeekBar.this);
            }
        });
    }
}
