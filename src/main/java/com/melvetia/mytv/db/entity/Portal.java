/*
 * Adds Parcelable to the database portal entity, so it can be written to a Parcel and rebuilt from
 * one. writeToParcel and createFromParcel must keep the same field order: uid, name, url, path,
 * final_url, then the two flags as ints.
 */
package com.melvetia.mytv.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The portal row as the screens use it; it travels in a Bundle.
 */
public class Portal extends app.db.entity.Portal implements Parcelable {
    public Portal(Long uid, String name, String url, String path, String final_url, boolean is_active,
                  boolean url_visible) {
        super(uid, name, url, path, final_url, is_active, url_visible);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null uid, and readValue restores it as null, which a plain long could
        // not do.
        dest.writeValue(uid);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(final_url);
        // Booleans are written as 1 or 0, and reading treats any non-zero value as true.
        dest.writeInt(is_active ? 1 : 0);
        dest.writeInt(url_visible ? 1 : 0);
    }

    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel source) {
            return new Portal((Long) source.readValue(Long.class.getClassLoader()), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readInt() != 0,
                    source.readInt() != 0);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };
}
