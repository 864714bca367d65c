/* Stand-in for the Baidu map SDK: something put on the map, drawn in order of its z-index. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }
}
