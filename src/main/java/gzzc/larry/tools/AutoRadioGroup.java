/*
 * Adds no behaviour of its own. Its only constructor passes the XML attributes to RadioGroup, so
 * it is created by inflating a layout or by passing an AttributeSet.
 */
package gzzc.larry.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The tab strip of the food and sport pickers. It is a RadioGroup, so its RadioButton children
 * stay mutually exclusive; no design-size scaling is applied in this build.
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
