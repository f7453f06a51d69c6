// Stand-in for LitePal's model base (not served): save() inserts the model, or updates its row once
// it has one, and gives it its id; update(id) and delete() work on one row by its id.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    public boolean save() {
        if (baseObjId > 0) {
            return update(baseObjId) > 0;
        }
        long id = LitePal.table(getClass()).insert(getClass().getSimpleName(), null, LitePal.values(this));
        if (id > 0) assignId(id);
        return id > 0;
    }

    public boolean saveOrUpdate() {
        return save();
    }

    public int update(long id) {
        return LitePal.table(getClass()).update(getClass().getSimpleName(), LitePal.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int delete() {
        int rows = LitePal.table(getClass()).delete(getClass().getSimpleName(), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Records the row id, in the model's own Long "id" field too where it has one. */
    public void assignId(long id) {
        baseObjId = id;
        try {
            getClass().getField("id").set(this, id);
        } catch (NoSuchFieldException e) {
            // the model keeps its id here only
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
