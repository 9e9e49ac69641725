/*
 * Connects the view fields of WeightPlanActivity to the views in its layout, and later releases
 * them. bind creates an InnerUnbinder. Its constructor looks up each required view by id in source
 * and stores it in the matching field of target. unbind sets those same fields to null and drops
 * the target, so it can succeed only once per binding.
 */
package gzzc.larry.activity.weight;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;

import gzzc.larry.activity.R;

// Generated code from Butter Knife. Do not modify!
public class WeightPlanActivity$$ViewBinder<T extends gzzc.larry.activity.weight.WeightPlanActivity> implements ViewBinder<T> {
  /**
   * Binding happens entirely inside the InnerUnbinder constructor, so the returned object already
   * holds a fully bound target.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity so that unbind can clear the same sixteen fields it filled.
   */
  protected static class InnerUnbinder<T extends gzzc.larry.activity.weight.WeightPlanActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is missing
     * from source or the view is not the given class. In that case binding stops at the first
     * failure and later fields stay unset.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.btnSettingplan = finder.findRequiredViewAsType(source, R.id.btn_settingplan, "field 'btnSettingplan'", Button.class);
      target.llNodata = finder.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
      target.tvAddweightValue = finder.findRequiredViewAsType(source, R.id.tv_addweight_value, "field 'tvAddweightValue'", TextView.class);
      target.llAdd = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
      target.tvMweightValue = finder.findRequiredViewAsType(source, R.id.tv_mweight_value, "field 'tvMweightValue'", TextView.class);
      target.llMinus = finder.findRequiredViewAsType(source, R.id.ll_minus, "field 'llMinus'", LinearLayout.class);
      target.tvTimeValue = finder.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
      target.tvMemo = finder.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
      target.mChart = finder.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", LineChart.class);
      target.btnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
      target.btnEdit = finder.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
      target.slData = finder.findRequiredViewAsType(source, R.id.sl_data, "field 'slData'", ScrollView.class);
    }

    /**
     * Reverses the constructor field by field, so any new binding added above needs a matching
     * null assignment here.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.btnSettingplan = null;
      target.llNodata = null;
      target.tvAddweightValue = null;
      target.llAdd = null;
      target.tvMweightValue = null;
      target.llMinus = null;
      target.tvTimeValue = null;
      target.tvMemo = null;
      target.mChart = null;
      target.btnDelete = null;
      target.btnEdit = null;
      target.slData = null;

      // Dropping the reference marks this unbinder as used and lets the activity be collected.
      this.target = null;
    }
  }
}
