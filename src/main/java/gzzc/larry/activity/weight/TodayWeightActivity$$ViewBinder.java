/*
 * Binds the eight view fields of TodayWeightActivity to their layout views by resource id, and
 * clears them again on unbind. bind hands the work to InnerUnbinder, whose constructor looks each
 * view up in the source and casts it to the field's type. findRequiredViewAsType fails at once if
 * a view is missing or has another type. unbind nulls the same fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package gzzc.larry.activity.weight;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.activity.R;

public class TodayWeightActivity$$ViewBinder<T extends TodayWeightActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TodayWeightActivity> implements Unbinder {
    protected T target;

    /**
     * Runs inside bind, so every field is set before bind returns; the quoted field names are used
     * only in the error message when a lookup fails.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.tvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
      target.weightView = finder.findRequiredViewAsType(source, R.id.weight_view, "field 'weightView'", RulerWheel.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
      // Reading the target into a local lets the check and the clearing act on one reference; once
      // this finishes the binder holds nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.tvDate = null;
      target.tvWeight = null;
      target.weightView = null;
      target.btnSave = null;

      this.target = null;
    }
  }
}
