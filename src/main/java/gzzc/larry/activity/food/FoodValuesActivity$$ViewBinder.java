/*
 * Binds the views of FoodValuesActivity's layout into its fields for Butter Knife. bind creates an
 * InnerUnbinder, whose constructor finds each required view in source and stores it on the target.
 * unbind later sets every one of those fields to null and drops the target, so it can run only
 * once per bind.
 */
package gzzc.larry.activity.food;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;
import gzzc.larry.tools.SimpleRulerView;

public class FoodValuesActivity$$ViewBinder<T extends FoodValuesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FoodValuesActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the view id is absent or has another type; the quoted text names the
      // field in that error.
      target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
      target.namePlate = finder.findRequiredViewAsType(source, R.id.namePlate, "field 'namePlate'", ImageView.class);
      target.defaultplateID = finder.findRequiredViewAsType(source, R.id.defaultplateID, "field 'defaultplateID'", ImageView.class);
      target.nameText = finder.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
      target.nameMark = finder.findRequiredViewAsType(source, R.id.nameMark, "field 'nameMark'", TextView.class);
      target.sumValues = finder.findRequiredViewAsType(source, R.id.sumValues, "field 'sumValues'", TextView.class);
      target.rulerView = finder.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", SimpleRulerView.class);
      target.deleteImg = finder.findRequiredViewAsType(source, R.id.deleteImg, "field 'deleteImg'", ImageView.class);
      target.receiveValues = finder.findRequiredViewAsType(source, R.id.receiveValues, "field 'receiveValues'", TextView.class);
      target.okImg = finder.findRequiredViewAsType(source, R.id.okImg, "field 'okImg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, instead of silently clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layout = null;
      target.namePlate = null;
      target.defaultplateID = null;
      target.nameText = null;
      target.nameMark = null;
      target.sumValues = null;
      target.rulerView = null;
      target.deleteImg = null;
      target.receiveValues = null;
      target.okImg = null;

      this.target = null;
    }
  }
}
