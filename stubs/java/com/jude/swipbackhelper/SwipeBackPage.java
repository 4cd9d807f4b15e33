// Stand-in for SwipeBackHelper (com.jude:swipebackhelper), which no registry here serves:
// only the members this app calls.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    /** The swipe-back switch last set with {@link #b(boolean)}. */
    public boolean swipeBackEnable = true;

    SwipeBackPage() {
    }

    /** Turns swipe-back on or off (setSwipeBackEnable in the library). */
    public SwipeBackPage b(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
