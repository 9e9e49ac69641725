/*
 * Fills the view fields of Resultactivity from a source and clears them again. bind hands back an
 * InnerUnbinder whose constructor looks up each required view by id, casts it to the field's
 * declared type and assigns it straight to the activity's package-private field. unbind sets every
 * one of those fields to null and may run only once.
 */
package gzzc.larry.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.zhy.autolayout.AutoLinearLayout;

import gzzc.larry.R;
import gzzc.larry.view.DashboardView2;

/**
 * Generic over Resultactivity or a subclass, so the same lookups serve any activity of that type.
 */
public class Resultactivity$$ViewBinder<T extends gzzc.larry.activity.Resultactivity> implements ViewBinder<T> {
  /**
   * The returned Unbinder is the only handle that can later clear these fields.
   */
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; being static, it keeps no reference to the
   * outer binder object.
   */
  protected static class InnerUnbinder<T extends gzzc.larry.activity.Resultactivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws when the id is absent from source or the view is not of the
     * given class, and the quoted field name goes into that error; a failure midway leaves the
     * fields looked up before it already set.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every id here has the same name as its field, so a layout that renames an id breaks
      // binding at this point rather than later in the activity.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", ImageView.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.calImage = finder.findRequiredViewAsType(source, R.id.calImage, "field 'calImage'", ImageView.class);
      target.calImage2 = finder.findRequiredViewAsType(source, R.id.calImage2, "field 'calImage2'", TextView.class);
      target.foodGreen = finder.findRequiredViewAsType(source, R.id.foodGreen, "field 'foodGreen'", ImageView.class);
      target.sportGreen = finder.findRequiredViewAsType(source, R.id.sportGreen, "field 'sportGreen'", ImageView.class);
      target.tipBoxText = finder.findRequiredViewAsType(source, R.id.tipBoxText, "field 'tipBoxText'", TextView.class);
      target.bodyImage = finder.findRequiredViewAsType(source, R.id.bodyImage, "field 'bodyImage'", ImageView.class);
      target.circlrProgressLeft = finder.findRequiredViewAsType(source, R.id.circlrProgressLeft, "field 'circlrProgressLeft'", PieChart.class);
      target.temptext = finder.findRequiredViewAsType(source, R.id.temptext, "field 'temptext'", TextView.class);
      target.numberLeft = finder.findRequiredViewAsType(source, R.id.numberLeft, "field 'numberLeft'", TextView.class);
      target.unitLeft = finder.findRequiredViewAsType(source, R.id.unitLeft, "field 'unitLeft'", TextView.class);
      target.optionValues = finder.findRequiredViewAsType(source, R.id.optionValues, "field 'optionValues'", TextView.class);
      target.needValues = finder.findRequiredViewAsType(source, R.id.needValues, "field 'needValues'", TextView.class);
      target.circlrProgressRight = finder.findRequiredViewAsType(source, R.id.circlrProgressRight, "field 'circlrProgressRight'", PieChart.class);
      target.temptext2 = finder.findRequiredViewAsType(source, R.id.temptext2, "field 'temptext2'", TextView.class);
      target.numberRight = finder.findRequiredViewAsType(source, R.id.numberRight, "field 'numberRight'", TextView.class);
      target.unitRight = finder.findRequiredViewAsType(source, R.id.unitRight, "field 'unitRight'", TextView.class);
      target.baseValues = finder.findRequiredViewAsType(source, R.id.baseValues, "field 'baseValues'", TextView.class);
      target.foodHotValues = finder.findRequiredViewAsType(source, R.id.foodHotValues, "field 'foodHotValues'", TextView.class);
      target.bodySportValues = finder.findRequiredViewAsType(source, R.id.bodySportValues, "field 'bodySportValues'", TextView.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.leftRecyclerView = finder.findRequiredViewAsType(source, R.id.leftRecyclerView, "field 'leftRecyclerView'", RecyclerView.class);
      target.rightRecyclerView = finder.findRequiredViewAsType(source, R.id.rightRecyclerView, "field 'rightRecyclerView'", RecyclerView.class);
      target.dashboardview = finder.findRequiredViewAsType(source, R.id.dashboardview, "field 'dashboardview'", DashboardView2.class);
      target.autol = finder.findRequiredViewAsType(source, R.id.autol, "field 'autol'", AutoLinearLayout.class);
      target.addEnergyWord = finder.findRequiredViewAsType(source, R.id.addEnergyWord, "field 'addEnergyWord'", TextView.class);
    }

    /**
     * Clears the fields so the activity no longer holds its views; afterwards any code in the
     * activity that reads them finds null.
     */
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scrollView = null;
      target.titleText = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.calImage = null;
      target.calImage2 = null;
      target.foodGreen = null;
      target.sportGreen = null;
      target.tipBoxText = null;
      target.bodyImage = null;
      target.circlrProgressLeft = null;
      target.temptext = null;
      target.numberLeft = null;
      target.unitLeft = null;
      target.optionValues = null;
      target.needValues = null;
      target.circlrProgressRight = null;
      target.temptext2 = null;
      target.numberRight = null;
      target.unitRight = null;
      target.baseValues = null;
      target.foodHotValues = null;
      target.bodySportValues = null;
      target.tv_hint = null;
      target.leftRecyclerView = null;
      target.rightRecyclerView = null;
      target.dashboardview = null;
      target.autol = null;
      target.addEnergyWord = null;

      // Dropping the target is what marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
