// Stands in for LitePal 3.x (org.litepal.crud.LitePalSupport): the base class of the stored models.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    /** Inserts the row, or rewrites it under the same id when this object was stored before. */
    public boolean save() {
        try {
            LitePal.Table t = LitePal.Table.of(getClass());
            ContentValues v = t.values(this);
            if (baseObjId > 0) v.put("id", baseObjId);
            long id = LitePal.getDatabase().insertWithOnConflict(t.name, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            if (id == -1) return false;
            baseObjId = id;
            t.setId(this, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int update(long id) {
        try {
            LitePal.Table t = LitePal.Table.of(getClass());
            return LitePal.getDatabase().update(t.name, t.values(this), "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int n = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }
}
