/*
 * Captures a view's on-screen rectangle and carries it between screens as a Parcelable. from(View)
 * measures the view, and writeToParcel and CREATOR move the four ints in the same order.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Where a view sits on the screen (left, top, width, height), passed to a detail page for its
 * opening transition.
 */
public class Position implements Parcelable {

    public int left;
    public int top;
    public int width;
    public int height;

    public static Position from(View view) {
        Position position = new Position();
        int[] location = new int[2];
        // Fills location with absolute screen coordinates, not ones relative to the parent. Width
        // and height are 0 if the view has not been laid out yet.
        view.getLocationOnScreen(location);
        position.left = location[0];
        position.top = location[1];
        position.width = view.getWidth();
        position.height = view.getHeight();
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (left, top, width, height) must match the reads in createFromParcel, or
        // values land in the wrong fields.
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            Position position = new Position();
            position.left = in.readInt();
            position.top = in.readInt();
            position.width = in.readInt();
            position.height = in.readInt();
            return position;
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
