/*
 * Binds the labour-intensity screen's views into LaborActivity's fields: the title bar parts, the
 * three radio buttons and the save button. The InnerUnbinder constructor does every lookup by
 * resource id and keeps the target. unbind sets those eight fields back to null and may run only
 * once.
 */
package gzzc.larry.activity.changemyinfo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class LaborActivity$$ViewBinder<T extends LaborActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LaborActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This is a required lookup. If the view is missing it fails and names the field in the
      // message.
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.lightLabor = finder.findRequiredViewAsType(source, R.id.lightLabor, "field 'lightLabor'", RadioButton.class);
      target.mediumLabor = finder.findRequiredViewAsType(source, R.id.mediumLabor, "field 'mediumLabor'", RadioButton.class);
      target.heavyLabor = finder.findRequiredViewAsType(source, R.id.heavyLabor, "field 'heavyLabor'", RadioButton.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target was set to null by an earlier unbind, so a repeated call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.lightLabor = null;
      target.mediumLabor = null;
      target.heavyLabor = null;
      target.btnSave = null;

      // Clearing the target marks the bindings as released for the check above.
      this.target = null;
    }
  }
}
