// Stand-in for SwipeBackHelper (com.jude:swipebackhelper), which no registry here serves:
// only the members this app calls.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    /** The swipe-back switch last set with {@link #setSwipeBackEnable(boolean)}. */
    public boolean swipeBackEnable = true;

    SwipeBackPage() {
    }

    /**
     * This only stores the flag, while the library turns the swipe-back gesture on or off.
     */
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
