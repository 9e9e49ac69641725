/*
 * Binds the fourteen views of the nutrition history screen into the activity's fields and releases
 * them later. bind returns an InnerUnbinder. Its constructor looks up each view by id in source
 * through the Finder, checks its type and writes it into the matching field of target. unbind sets
 * the same fields back to null and drops its reference to target, so it can run only once per
 * bind.
 */
package gzzc.larry.activity.changemyinfo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;

import gzzc.larry.activity.R;

public class MyNutritionHistoryActivity$$ViewBinder<T extends MyNutritionHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The caller must keep this unbinder to clear the fields later; the views are already assigned
    // when it returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyNutritionHistoryActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so an id missing from the layout or a view of another type makes
     * the Finder throw and the bind fails part way through the fields.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The string passed with each id only names the field in the Finder's error message.
      target.rank = finder.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
      target.noData = finder.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.haveEnergy = finder.findRequiredViewAsType(source, R.id.haveEnergy, "field 'haveEnergy'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.minMonth = finder.findRequiredViewAsType(source, R.id.minMonth, "field 'minMonth'", ImageView.class);
      target.dateText = finder.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
      target.mulMonth = finder.findRequiredViewAsType(source, R.id.mulMonth, "field 'mulMonth'", ImageView.class);
      target.sportTips = finder.findRequiredViewAsType(source, R.id.sportTips, "field 'sportTips'", TextView.class);
      target.boxTips = finder.findRequiredViewAsType(source, R.id.boxTips, "field 'boxTips'", ImageView.class);
      target.mChart = finder.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", LineChart.class);
      target.all = finder.findRequiredViewAsType(source, R.id.all, "field 'all'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same instance ends here, because the first call nulled this.target
      // at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields lets the views be released even while the activity object is
      // still referenced.
      target.rank = null;
      target.noData = null;
      target.titleText = null;
      target.haveEnergy = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.minMonth = null;
      target.dateText = null;
      target.mulMonth = null;
      target.sportTips = null;
      target.boxTips = null;
      target.mChart = null;
      target.all = null;

      // Cleared last, after all fields, so the guard above only trips once the unbinding has
      // finished.
      this.target = null;
    }
  }
}
