/*
 * A PointF that can also hold two SlantLine references; the two-line constructor sets only edgeA
 * and edgeB, so x and y stay 0 until assigned.
 */
package com.belsaren.quanodor.free.puzzle.lib.slant;

import android.graphics.PointF;

import quanodor.SlantLine;

public class CrossoverPointF extends PointF {

    public SlantLine edgeA;
    public SlantLine edgeB;

    public CrossoverPointF() {

    }

    public CrossoverPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public CrossoverPointF(SlantLine line, SlantLine otherLine) {
        this.edgeA = line;
        this.edgeB = otherLine;
    }
}
