/*
 * Callbacks for a tap and a long press, each given the view and its position.
 */
package gzzc.larry.inter;

import android.view.View;

public interface RecyclerVierOnItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view , int position);
}
