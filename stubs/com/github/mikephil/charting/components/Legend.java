/* Stand-in for MPAndroidChart 2.x Legend, written for this app (not the library's code): whether the legend is drawn (always above the chart, on the right). */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { ABOVE_CHART_RIGHT }

    private boolean enabled = true;

    /**
     * Ignored in this stub; MPAndroidChart stores the legend position.
     */
    public void setPosition(LegendPosition position) { }
    public void setDrawInside(boolean drawInside) { }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
}
