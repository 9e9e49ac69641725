/*
 * Binds the fourteen view fields of WeightSettingPlanActivity to their layout views by id,
 * including the two ruler wheels and the loss/gain radio buttons with their group. bind delegates
 * to InnerUnbinder, whose constructor fills every field, so all are set before bind returns.
 * findRequiredViewAsType fails immediately if a view is missing or has another type. unbind sets
 * the same fourteen fields back to null and forgets the target, so a second unbind throws
 * IllegalStateException. Each field here must match a @BindView field in the activity by name and
 * type.
 */
package gzzc.larry.activity.weight;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.activity.R;

public class WeightSettingPlanActivity$$ViewBinder<T extends WeightSettingPlanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WeightSettingPlanActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field names are used only in the error message when a lookup fails.
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.tvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
      target.weightView = finder.findRequiredViewAsType(source, R.id.weight_view, "field 'weightView'", RulerWheel.class);
      target.tvWeek = finder.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
      target.weekView = finder.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", RulerWheel.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
      target.rbMweight = finder.findRequiredViewAsType(source, R.id.rb_mweight, "field 'rbMweight'", RadioButton.class);
      target.rbAddweight = finder.findRequiredViewAsType(source, R.id.rb_addweight, "field 'rbAddweight'", RadioButton.class);
      target.tvIdeaWeek = finder.findRequiredViewAsType(source, R.id.tv_idea_week, "field 'tvIdeaWeek'", TextView.class);
      target.tvRule = finder.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
      target.rgWeight = finder.findRequiredViewAsType(source, R.id.rg_weight, "field 'rgWeight'", RadioGroup.class);
    }

    @Override
    public void unbind() {
      // Reading the target into a local lets the check and the clearing act on one reference;
      // afterwards the binder holds nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.tvWeight = null;
      target.weightView = null;
      target.tvWeek = null;
      target.weekView = null;
      target.btnSave = null;
      target.rbMweight = null;
      target.rbAddweight = null;
      target.tvIdeaWeek = null;
      target.tvRule = null;
      target.rgWeight = null;

      this.target = null;
    }
  }
}
