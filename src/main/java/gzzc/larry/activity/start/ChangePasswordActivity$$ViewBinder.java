/*
 * Binds the four password views of a ChangePasswordActivity into its fields by resource id, and
 * clears them again on unbind. bind only creates an InnerUnbinder, whose constructor does every
 * lookup. The returned Unbinder keeps the target until unbind nulls both the fields and its own
 * reference.
 */
package gzzc.larry.activity.start;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is absent or the view is not of the given class, and the
      // quoted field name goes into that failure's message.
      target.oldPassword = finder.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
      target.newPassword = finder.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
      target.confimPassword = finder.findRequiredViewAsType(source, R.id.confimPassword, "field 'confimPassword'", EditText.class);
      target.btnChange = finder.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.oldPassword = null;
      target.newPassword = null;
      target.confimPassword = null;
      target.btnChange = null;

      this.target = null;
    }
  }
}
