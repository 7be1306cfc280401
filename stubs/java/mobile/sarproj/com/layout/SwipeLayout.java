// Stand-in for the swipe row layout (library not served): a horizontal row that shows all its
// children, so the views a swipe would reveal are always visible.
package mobile.sarproj.com.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {
    public SwipeLayout(Context context) { super(context); }

    public SwipeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setFreeDragAfterOpen(boolean freeDrag) { }
}
