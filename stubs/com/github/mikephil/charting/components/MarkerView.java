/* Stand-in for MPAndroidChart 2.x MarkerView, written for this app (not the library's code): a layout drawn at the selected entry. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called before every draw with the selected entry, to fill the layout's views. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift of the marker's left edge from the entry's point, in pixels. */
    public abstract int getXOffset(float xpos);

    /** Vertical shift of the marker's top edge from the entry's point, in pixels. */
    public abstract int getYOffset(float ypos);

    /** Fills, measures and lays out the marker, then draws it relative to the point (posx, posy). */
    public void draw(Canvas canvas, Entry e, Highlight highlight, float posx, float posy) {
        // In MPAndroidChart 2.x the chart itself calls refreshContent, measure and layout, and
        // draw takes only the canvas and position.
        refreshContent(e, highlight);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int save = canvas.save();
        canvas.translate(posx + getXOffset(posx), posy + getYOffset(posy));
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
