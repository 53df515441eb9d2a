/*
 * Content views report here whether a pull down or a pull up may start.
 */
package com.calnevio.widget;

public interface Pullable {

    public boolean canPullDown();

    public boolean canPullUp();
}
