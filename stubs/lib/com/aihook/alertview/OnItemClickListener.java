/* Stand-in for the AlertView library (com.aihook, not served by any registry here): called with the
   AlertView and the chosen position (destructive 0.., then others; cancel -1). */
package com.aihook.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
