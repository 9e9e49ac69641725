/* Stand-in for MPAndroidChart 2.x Legend, written for this app (not the library's code): where and whether the legend is drawn. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { BELOW_CHART_LEFT, ABOVE_CHART_RIGHT }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private boolean drawInside;
    private boolean enabled = true;

    public void setPosition(LegendPosition position) { this.position = position; }
    public LegendPosition getPosition() { return position; }
    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
    public boolean isDrawInside() { return drawInside; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
}
