/*
 * Binds the seven views of the edit-name screen into the activity's fields and releases them
 * later. The InnerUnbinder constructor looks up each required view by id through the Finder with a
 * type check and assigns it, and unbind nulls those fields and its own target.
 */
package gzzc.larry.activity.changemyinfo;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class NameActivity$$ViewBinder<T extends NameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NameActivity> implements Unbinder {
    protected T target;

    /**
     * A missing id or a view of the wrong type makes the Finder throw, leaving the fields only
     * partly set.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.clear = finder.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
      target.nameText = finder.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", EditText.class);
      target.btnSave = finder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Thrown on any unbind after the first, since the first one clears this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.clear = null;
      target.nameText = null;
      target.btnSave = null;

      // Cleared after the fields so a repeat call is caught by the guard above.
      this.target = null;
    }
  }
}
