/*
 * Carries one theme asset's file name and its assets folder as a Parcelable, so a list of them can
 * travel inside an Intent extra. writeToParcel writes name then folder, and CREATOR reads the two
 * strings back in that same order.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One theme asset: its name and the assets folder that holds it.
 */
public class ThemeFileEntity implements Parcelable {

    public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(final Parcel in) {
            // Java evaluates these arguments left to right, so the first string read becomes name
            // and the second becomes folder, matching the write order.
            return new ThemeFileEntity(in.readString(), in.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(final int size) {
            return new ThemeFileEntity[size];
        }
    };

    public final String name;
    public final String folder;

    public ThemeFileEntity(final String name, final String folder) {
        this.name = name;
        this.folder = folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(folder);
    }
}
