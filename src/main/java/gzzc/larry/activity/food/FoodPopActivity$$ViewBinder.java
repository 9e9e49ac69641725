/*
 * Binds the popup activity's view fields to views found by id in a given source, and clears them
 * again. bind hands the work to an InnerUnbinder, whose constructor looks up each required view
 * and stores it on the target. Its unbind later sets those same fields to null and drops the
 * target. A view that is missing or of the wrong type makes the lookup fail partway through, so
 * fields after it are never set.
 */
package gzzc.larry.activity.food;

import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;
import gzzc.larry.tools.AutoRadioGroup;

/**
 * Entry point used by ButterKnife.bind(this) in the activity; it returns the unbinder that owns
 * this one binding.
 */
public class FoodPopActivity$$ViewBinder<T extends gzzc.larry.activity.food.FoodPopActivity> implements ViewBinder<T> {
  /**
   * All lookups run in the InnerUnbinder constructor, so when this returns, every listed field on
   * target is filled in.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so unbind can clear exactly the fields this binding set. A null target marks
   * the binding as already cleared.
   */
  protected static class InnerUnbinder<T extends gzzc.larry.activity.food.FoodPopActivity> implements Unbinder {
    protected T target;

    /**
     * The target is stored before any lookup, so a half-finished bind still leaves the unbinder
     * pointing at the activity.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The string names the field, so a lookup failure can say which field it was filling.
      target.contentRecuclerView = finder.findRequiredViewAsType(source, R.id.contentRecuclerView, "field 'contentRecuclerView'", RecyclerView.class);
      target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
      target.radioGroupFood = finder.findRequiredViewAsType(source, R.id.radioGroupFood, "field 'radioGroupFood'", AutoRadioGroup.class);
      target.radioGroupSport = finder.findRequiredViewAsType(source, R.id.radioGroupSport, "field 'radioGroupSport'", AutoRadioGroup.class);
      target.hyscRadioButton = finder.findRequiredViewAsType(source, R.id.hyscRadioButton, "field 'hyscRadioButton'", RadioButton.class);
      target.gjscRadioButton = finder.findRequiredViewAsType(source, R.id.gjscRadioButton, "field 'gjscRadioButton'", RadioButton.class);
      target.sclRadioButton = finder.findRequiredViewAsType(source, R.id.sclRadioButton, "field 'sclRadioButton'", RadioButton.class);
      target.xqrlRadioButton = finder.findRequiredViewAsType(source, R.id.xqrlRadioButton, "field 'xqrlRadioButton'", RadioButton.class);
      target.ddlRadioButton = finder.findRequiredViewAsType(source, R.id.ddlRadioButton, "field 'ddlRadioButton'", RadioButton.class);
      target.zsRadioButton = finder.findRequiredViewAsType(source, R.id.zsRadioButton, "field 'zsRadioButton'", RadioButton.class);
      target.sgRadioButton = finder.findRequiredViewAsType(source, R.id.sgRadioButton, "field 'sgRadioButton'", RadioButton.class);
      target.nzpRadioButton = finder.findRequiredViewAsType(source, R.id.nzpRadioButton, "field 'nzpRadioButton'", RadioButton.class);
      target.yllRadioButton = finder.findRequiredViewAsType(source, R.id.yllRadioButton, "field 'yllRadioButton'", RadioButton.class);
      target.banhcRadioButton = finder.findRequiredViewAsType(source, R.id.banhcRadioButton, "field 'banhcRadioButton'", RadioButton.class);
      target.lsRadioButton = finder.findRequiredViewAsType(source, R.id.lsRadioButton, "field 'lsRadioButton'", RadioButton.class);
      target.dcbpRadioButton = finder.findRequiredViewAsType(source, R.id.dcbpRadioButton, "field 'dcbpRadioButton'", RadioButton.class);
      target.lcRadioButton = finder.findRequiredViewAsType(source, R.id.lcRadioButton, "field 'lcRadioButton'", RadioButton.class);
      // Each view is cast to the declared class. If the layout holds another type under this id,
      // the lookup fails.
      target.radioScrollView = finder.findRequiredViewAsType(source, R.id.radioScrollView, "field 'radioScrollView'", HorizontalScrollView.class);
    }

    /**
     * Can be called only once per binding. A second call reaches the null check and throws.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so this throws instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every bound field means the activity no longer holds views from this layout after
      // unbinding.
      target.contentRecuclerView = null;
      target.layout = null;
      target.radioGroupFood = null;
      target.radioGroupSport = null;
      target.hyscRadioButton = null;
      target.gjscRadioButton = null;
      target.sclRadioButton = null;
      target.xqrlRadioButton = null;
      target.ddlRadioButton = null;
      target.zsRadioButton = null;
      target.sgRadioButton = null;
      target.nzpRadioButton = null;
      target.yllRadioButton = null;
      target.banhcRadioButton = null;
      target.lsRadioButton = null;
      target.dcbpRadioButton = null;
      target.lcRadioButton = null;
      target.radioScrollView = null;

      // Dropping the target is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
