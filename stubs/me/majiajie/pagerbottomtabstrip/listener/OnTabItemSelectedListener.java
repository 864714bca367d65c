// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /**
     * A different item became selected.
     */
    void onSelected(int index, int old);

    /**
     * The selected item was selected again.
     */
    void onRepeat(int index);
}
