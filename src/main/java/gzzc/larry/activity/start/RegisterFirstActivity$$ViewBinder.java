/*
 * Attaches RegisterFirstActivity's sixteen view fields to views in a layout and detaches them
 * again. bind creates an InnerUnbinder. Its constructor finds each view by resource id and assigns
 * it to the matching field on the activity. unbind sets those same fields back to null. The binder
 * keeps the activity reference until unbind runs, and one binder can be unbound only once.
 */
package gzzc.larry.activity.start;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.activity.R;

/**
 * ButterKnife.bind(this) in RegisterFirstActivity.findViews reaches this binder. source is the
 * object that views are looked up in, here the activity itself.
 */
public class RegisterFirstActivity$$ViewBinder<T extends RegisterFirstActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity between bind and unbind. The field being null is the sign that bindings
   * have already been released.
   */
  protected static class InnerUnbinder<T extends RegisterFirstActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required. If an id is missing from the inflated layout, or its view has the
     * wrong class, ButterKnife throws, and the quoted field name appears in the error. Binding
     * must happen after setContentView, or none of the ids can be found.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.womanSex = finder.findRequiredViewAsType(source, R.id.womanSex, "field 'womanSex'", RadioButton.class);
      target.manSex = finder.findRequiredViewAsType(source, R.id.manSex, "field 'manSex'", RadioButton.class);
      target.tallText = finder.findRequiredViewAsType(source, R.id.tallText, "field 'tallText'", TextView.class);
      target.tallRulerView = finder.findRequiredViewAsType(source, R.id.tallRuler_view, "field 'tallRulerView'", RulerWheel.class);
      target.weightText = finder.findRequiredViewAsType(source, R.id.weightText, "field 'weightText'", TextView.class);
      target.weightRulerView = finder.findRequiredViewAsType(source, R.id.weightRuler_view, "field 'weightRulerView'", RulerWheel.class);
      target.dateSelectText = finder.findRequiredViewAsType(source, R.id.dateSelectText, "field 'dateSelectText'", TextView.class);
      target.datePicker = finder.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", WheelDatePicker.class);
      target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
      target.lightLabor = finder.findRequiredViewAsType(source, R.id.lightLabor, "field 'lightLabor'", RadioButton.class);
      target.mediumLabor = finder.findRequiredViewAsType(source, R.id.mediumLabor, "field 'mediumLabor'", RadioButton.class);
      target.heavyLabor = finder.findRequiredViewAsType(source, R.id.heavyLabor, "field 'heavyLabor'", RadioButton.class);
    }

    /**
     * Clears the same sixteen fields the constructor set. A field added to one list needs adding
     * to the other.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.womanSex = null;
      target.manSex = null;
      target.tallText = null;
      target.tallRulerView = null;
      target.weightText = null;
      target.weightRulerView = null;
      target.dateSelectText = null;
      target.datePicker = null;
      target.btnConfirm = null;
      target.lightLabor = null;
      target.mediumLabor = null;
      target.heavyLabor = null;

      // Drops the activity so this holder no longer keeps it reachable.
      this.target = null;
    }
  }
}
