/*
 * Binds the views of a SportValuesActivity and releases them again. The bind call hands the
 * finder, the activity and the source to a new InnerUnbinder. Its constructor looks up each of the
 * eleven views by resource id in source and stores it, cast to its declared type, in the matching
 * activity field. The unbind call sets the same fields back to null and forgets the activity, so
 * each binder can be unbound only once.
 */
package gzzc.larry.activity.sport;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;
import gzzc.larry.tools.SimpleRulerView;

public class SportValuesActivity$$ViewBinder<T extends SportValuesActivity> implements ViewBinder<T> {
  /**
   * All of the binding happens in the InnerUnbinder constructor, and the caller keeps the returned
   * object so it can undo the binding later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity from bind until unbind, and a null target marks a binder that has already
   * been unbound.
   */
  protected static class InnerUnbinder<T extends SportValuesActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string only appears in the error raised when the id is missing from source
      // or the view there has a different type.
      target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
      target.namePlate = finder.findRequiredViewAsType(source, R.id.namePlate, "field 'namePlate'", ImageView.class);
      target.nameText = finder.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
      target.nameMark = finder.findRequiredViewAsType(source, R.id.nameMark, "field 'nameMark'", TextView.class);
      target.sumValues = finder.findRequiredViewAsType(source, R.id.sumValues, "field 'sumValues'", TextView.class);
      target.rulerView = finder.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", SimpleRulerView.class);
      target.deleteImg = finder.findRequiredViewAsType(source, R.id.deleteImg, "field 'deleteImg'", ImageView.class);
      target.receiveValues = finder.findRequiredViewAsType(source, R.id.receiveValues, "field 'receiveValues'", TextView.class);
      target.okImg = finder.findRequiredViewAsType(source, R.id.okImg, "field 'okImg'", ImageView.class);
      target.namePlate1 = finder.findRequiredViewAsType(source, R.id.namePlate1, "field 'namePlate1'", ImageView.class);
      target.foodValuesBottomLin = finder.findRequiredViewAsType(source, R.id.foodValuesBottomLin, "field 'foodValuesBottomLin'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layout = null;
      target.namePlate = null;
      target.nameText = null;
      target.nameMark = null;
      target.sumValues = null;
      target.rulerView = null;
      target.deleteImg = null;
      target.receiveValues = null;
      target.okImg = null;
      target.namePlate1 = null;
      target.foodValuesBottomLin = null;

      this.target = null;
    }
  }
}
