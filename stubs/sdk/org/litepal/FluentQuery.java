// Stands in for LitePal 3.x (org.litepal): the where/order query chain.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where and order are kept here; LitePal's FluentQuery also offers select, limit and offset.
 */
public class FluentQuery {
    String[] conditions;
    private String orderBy;

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        LitePal.Table t = LitePal.Table.of(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(t.name, null, LitePal.clause(conditions), LitePal.args(conditions), null, null, orderBy)) {
            while (c.moveToNext()) list.add(t.read(c, modelClass));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
