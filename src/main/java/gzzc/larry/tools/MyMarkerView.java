/*
 * MPAndroidChart inflates the layout passed to the constructor and calls refreshContent with the
 * tapped entry. It then asks getXOffset and getYOffset where to place the view.
 */
package gzzc.larry.tools;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

import gzzc.larry.activity.R;

/**
 * The bubble shown above a tapped point of the nutrition history chart: it shows the point's value,
 * centred horizontally over the point and sitting just above it.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    /**
     * Shows at most two decimals and no trailing zeros: 12.0 shows as 12, and 3.456 as 3.46.
     */
    private DecimalFormat format = new DecimalFormat("0.##");

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(format.format(e.getVal()));
    }

    @Override
    public int getXOffset(float xpos) {
        // Moving left by half the width centres the bubble on the point, and moving up by the full
        // height puts its bottom edge on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
