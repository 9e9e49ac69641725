/*
 * Binds the views of the personal-info screen into ChangeMyInfoActivity's fields and clears them
 * again. bind hands the work to an InnerUnbinder, whose constructor looks up each view by its
 * resource id in the given source and stores it, cast to the field's type, on the target. unbind
 * later sets the same twenty-two fields back to null. The unbinder keeps the target so that unbind
 * knows which object to clear, and unbind may run only once.
 */
package gzzc.larry.activity.changemyinfo;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class ChangeMyInfoActivity$$ViewBinder<T extends ChangeMyInfoActivity> implements ViewBinder<T> {
  /**
   * Returns an unbinder that already holds the bound views. All lookups happen inside its
   * constructor, so the views must already exist in source when this is called;
   * ChangeMyInfoActivity calls setContentView before binding.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangeMyInfoActivity> implements Unbinder {
    /**
     * Holds the screen whose fields were filled, and is set to null after unbind; a second unbind
     * call is detected this way.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. The quoted field name goes into the error ButterKnife raises when
      // source has no view with that id.
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.nameText = finder.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
      target.nameRl = finder.findRequiredViewAsType(source, R.id.nameRl, "field 'nameRl'", RelativeLayout.class);
      target.sexText = finder.findRequiredViewAsType(source, R.id.sexText, "field 'sexText'", TextView.class);
      target.sexRl = finder.findRequiredViewAsType(source, R.id.sexRl, "field 'sexRl'", RelativeLayout.class);
      target.dateBirthDayText = finder.findRequiredViewAsType(source, R.id.dateBirthDayText, "field 'dateBirthDayText'", TextView.class);
      target.dateBirthDayRl = finder.findRequiredViewAsType(source, R.id.dateBirthDayRl, "field 'dateBirthDayRl'", RelativeLayout.class);
      target.tallText = finder.findRequiredViewAsType(source, R.id.tallText, "field 'tallText'", TextView.class);
      target.tallRl = finder.findRequiredViewAsType(source, R.id.tallRl, "field 'tallRl'", RelativeLayout.class);
      target.weightText = finder.findRequiredViewAsType(source, R.id.weightText, "field 'weightText'", TextView.class);
      target.weightRl = finder.findRequiredViewAsType(source, R.id.weightRl, "field 'weightRl'", RelativeLayout.class);
      target.labourText = finder.findRequiredViewAsType(source, R.id.labourText, "field 'labourText'", TextView.class);
      target.labourRl = finder.findRequiredViewAsType(source, R.id.labourRl, "field 'labourRl'", RelativeLayout.class);
      target.phoneNumberText = finder.findRequiredViewAsType(source, R.id.phoneNumberText, "field 'phoneNumberText'", TextView.class);
      target.phoneNumberRl = finder.findRequiredViewAsType(source, R.id.phoneNumberRl, "field 'phoneNumberRl'", RelativeLayout.class);
      target.eamilText = finder.findRequiredViewAsType(source, R.id.eamilText, "field 'eamilText'", TextView.class);
      target.eamilRl = finder.findRequiredViewAsType(source, R.id.eamilRl, "field 'eamilRl'", RelativeLayout.class);
      target.bmiText = finder.findRequiredViewAsType(source, R.id.bmiText, "field 'bmiText'", TextView.class);
      target.bmiRl = finder.findRequiredViewAsType(source, R.id.bmiRl, "field 'bmiRl'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeated call stops here instead of running again on a screen that was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping these references means the target no longer points at its views once the screen
      // is torn down.
      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.nameText = null;
      target.nameRl = null;
      target.sexText = null;
      target.sexRl = null;
      target.dateBirthDayText = null;
      target.dateBirthDayRl = null;
      target.tallText = null;
      target.tallRl = null;
      target.weightText = null;
      target.weightRl = null;
      target.labourText = null;
      target.labourRl = null;
      target.phoneNumberText = null;
      target.phoneNumberRl = null;
      target.eamilText = null;
      target.eamilRl = null;
      target.bmiText = null;
      target.bmiRl = null;

      // Cleared last, so the null check above trips on any later call.
      this.target = null;
    }
  }
}
