/*
 * Binds the views of SportPopActivity's layout into that activity's fields and later clears them.
 * bind creates an InnerUnbinder. Its constructor looks up each view by id in source through the
 * Finder and casts it to the field's type. unbind sets those same fields to null and then drops
 * its own target reference, so a second unbind throws IllegalStateException.
 */
package gzzc.larry.activity.sport;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;
import gzzc.larry.tools.AutoRadioGroup;

public class SportPopActivity$$ViewBinder<T extends SportPopActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The stored target is the only state shared between the binding done in the constructor and the
   * clearing done in unbind. It is non-null exactly while bindings are live.
   */
  protected static class InnerUnbinder<T extends SportPopActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup throws an exception when the id is absent from source, and the quoted
      // field description goes into that message. A layout missing any of these fourteen ids
      // therefore fails here, in the activity's onCreate.
      target.contentRecuclerView = finder.findRequiredViewAsType(source, R.id.contentRecuclerView, "field 'contentRecuclerView'", RecyclerView.class);
      target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
      target.radioGroupFood = finder.findRequiredViewAsType(source, R.id.radioGroupFood, "field 'radioGroupFood'", AutoRadioGroup.class);
      target.radio1 = finder.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
      target.radio2 = finder.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
      target.radio3 = finder.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
      target.radio4 = finder.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
      target.radio5 = finder.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
      target.radio6 = finder.findRequiredViewAsType(source, R.id.radio6, "field 'radio6'", RadioButton.class);
      target.radio7 = finder.findRequiredViewAsType(source, R.id.radio7, "field 'radio7'", RadioButton.class);
      target.radio8 = finder.findRequiredViewAsType(source, R.id.radio8, "field 'radio8'", RadioButton.class);
      target.radio9 = finder.findRequiredViewAsType(source, R.id.radio9, "field 'radio9'", RadioButton.class);
      target.radioGroupSport = finder.findRequiredViewAsType(source, R.id.radioGroupSport, "field 'radioGroupSport'", AutoRadioGroup.class);
      target.titleRecuclerView = finder.findRequiredViewAsType(source, R.id.titleRecuclerView, "field 'titleRecuclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      // The field is copied to a local first, so the null check and the clearing below act on one
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.contentRecuclerView = null;
      target.layout = null;
      target.radioGroupFood = null;
      target.radio1 = null;
      target.radio2 = null;
      target.radio3 = null;
      target.radio4 = null;
      target.radio5 = null;
      target.radio6 = null;
      target.radio7 = null;
      target.radio8 = null;
      target.radio9 = null;
      target.radioGroupSport = null;
      target.titleRecuclerView = null;

      // Nulling the reference last marks this unbinder as spent, which is what the check above
      // relies on.
      this.target = null;
    }
  }
}
