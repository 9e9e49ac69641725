/*
 * Binds the views of MyInfoActivity and later clears them. bind creates an InnerUnbinder, whose
 * constructor looks up each view by id in source through the Finder, casts it to the expected
 * widget class and stores it in the matching field of target. unbind sets those same 22 fields
 * back to null and drops the unbinder's own reference to the target. That reference is the only
 * state shared between the two steps. Because of it, unbind works once and a second call throws.
 */
package gzzc.larry.activity.changemyinfo;

import android.support.v7.widget.SwitchCompat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gzzc.larry.activity.R;

public class MyInfoActivity$$ViewBinder<T extends gzzc.larry.activity.changemyinfo.MyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups happen inside the constructor, so the target's fields are already filled
    // when this call returns the Unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }


  /**
   * Holds the target between binding and unbinding; a null target marks bindings that are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends gzzc.larry.activity.changemyinfo.MyInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if a view with the id is absent, or is not of the given class, the
     * Finder raises an error that names the field through the quoted description. One missing view
     * therefore fails the whole bind.
     */
    protected InnerUnbinder(T target,
        Finder finder, Object source) {
      this.target = target;

      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
      target.goback = finder.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
      target.titleLeft = finder.findRequiredViewAsType(source, R.id.titleLeft, "field 'titleLeft'", RelativeLayout.class);
      target.titleRight = finder.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", ImageView.class);
      target.photoMyInfo = finder.findRequiredViewAsType(source, R.id.photoMyInfo, "field 'photoMyInfo'", ImageView.class);
      target.nameMyInfo = finder.findRequiredViewAsType(source, R.id.nameMyInfo, "field 'nameMyInfo'", TextView.class);
      target.markMyInfo = finder.findRequiredViewAsType(source, R.id.markMyInfo, "field 'markMyInfo'", TextView.class);
      target.myInfoImg = finder.findRequiredViewAsType(source, R.id.myInfoImg, "field 'myInfoImg'", ImageView.class);
      target.myInfoRl = finder.findRequiredViewAsType(source, R.id.myInfoRl, "field 'myInfoRl'", RelativeLayout.class);
      target.myNutritiousHistory = finder.findRequiredViewAsType(source, R.id.myNutritiousHistory, "field 'myNutritiousHistory'", ImageView.class);
      target.myNutritiousHistoryRl = finder.findRequiredViewAsType(source, R.id.myNutritiousHistoryRl, "field 'myNutritiousHistoryRl'", RelativeLayout.class);
      target.autoRecord = finder.findRequiredViewAsType(source, R.id.autoRecord, "field 'autoRecord'", ImageView.class);
      // The switch is cast to SwitchCompat, so the layout must use that widget or a subclass of it
      // for this id.
      target.switchMyInfo = finder.findRequiredViewAsType(source, R.id.switchMyInfo, "field 'switchMyInfo'", SwitchCompat.class);
      target.autoRecordRl = finder.findRequiredViewAsType(source, R.id.autoRecordRl, "field 'autoRecordRl'", RelativeLayout.class);
      target.changePassword = finder.findRequiredViewAsType(source, R.id.changePassword, "field 'changePassword'", ImageView.class);
      target.changePasswordRl = finder.findRequiredViewAsType(source, R.id.changePasswordRl, "field 'changePasswordRl'", RelativeLayout.class);
      target.aboutSoft = finder.findRequiredViewAsType(source, R.id.aboutSoft, "field 'aboutSoft'", ImageView.class);
      target.aboutSoftRl = finder.findRequiredViewAsType(source, R.id.aboutSoftRl, "field 'aboutSoftRl'", RelativeLayout.class);
      target.btnQuit = finder.findRequiredViewAsType(source, R.id.btnQuit, "field 'btnQuit'", Button.class);
      target.todayweight = finder.findRequiredViewAsType(source, R.id.todayweight, "field 'todayweight'", RelativeLayout.class);
      // The field is weightPlan but the id is weight_plan; renaming either one means keeping this
      // lookup in step.
      target.weightPlan = finder.findRequiredViewAsType(source, R.id.weight_plan, "field 'weightPlan'", RelativeLayout.class);
      target.rlNutritionSuggestion = finder.findRequiredViewAsType(source, R.id.rlNutritionSuggestion, "field 'rlNutritionSuggestion'", RelativeLayout.class);
    }

    /**
     * Clears every field set in the constructor, in the same order, so the activity no longer
     * holds the views after unbinding.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleText = null;
      target.goback = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.photoMyInfo = null;
      target.nameMyInfo = null;
      target.markMyInfo = null;
      target.myInfoImg = null;
      target.myInfoRl = null;
      target.myNutritiousHistory = null;
      target.myNutritiousHistoryRl = null;
      target.autoRecord = null;
      target.switchMyInfo = null;
      target.autoRecordRl = null;
      target.changePassword = null;
      target.changePasswordRl = null;
      target.aboutSoft = null;
      target.aboutSoftRl = null;
      target.btnQuit = null;
      target.todayweight = null;
      target.weightPlan = null;
      target.rlNutritionSuggestion = null;

      this.target = null;
    }
  }
}
