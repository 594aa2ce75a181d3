/*
 * Holds the six integer settings of one puzzle layout step and moves them through an Android
 * Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order, or
 * values land in the wrong fields. getCutMode turns the numeric cut type into a PuzzleCut.Mode.
 */
package com.belsaren.quanodor.free.puzzle.lib;

import android.os.Parcel;
import android.os.Parcelable;

import defPackage.PuzzleCut;

public class PuzzleLayoutStep implements Parcelable {

    /**
     * Parcelable requires this field; createFromParcel rebuilds the object through the protected
     * Parcel constructor.
     */
    public static final Creator<PuzzleLayoutStep> CREATOR = new Creator<PuzzleLayoutStep>() {
        @Override
        public PuzzleLayoutStep createFromParcel(Parcel source) {
            return new PuzzleLayoutStep(source);
        }

        @Override
        public PuzzleLayoutStep[] newArray(int size) {
            return new PuzzleLayoutStep[size];
        }
    };

    public int padding;
    public int cutType;
    public int rows;
    public int columns;
    public int offsetX;
    public int offsetY;

    public PuzzleLayoutStep() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: padding, cutType, rows,
     * columns, offsetX, offsetY.
     */
    protected PuzzleLayoutStep(Parcel in) {
        padding = in.readInt();
        cutType = in.readInt();
        rows = in.readInt();
        columns = in.readInt();
        offsetX = in.readInt();
        offsetY = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only 0 gives PRIMARY; every other value, such as 1, 2 or -1, gives SECONDARY.
     */
    public PuzzleCut.Mode getCutMode() {
        if (cutType == 0) {
            return PuzzleCut.Mode.PRIMARY;
        }
        return PuzzleCut.Mode.SECONDARY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(padding);
        dest.writeInt(cutType);
        dest.writeInt(rows);
        dest.writeInt(columns);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
    }
}
