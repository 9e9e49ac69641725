/* Stand-in for LitePal's ClusterQuery, written for this app (not the library's code): a chain of
   where/select/order ending in find or findFirst. */
package org.litepal.crud;

import java.util.List;

/**
 * Has no limit, offset or eager-loading variants, unlike LitePal's ClusterQuery.
 */
public class ClusterQuery {
    private String[] columns;
    private String[] conditions;
    private String order;

    ClusterQuery() {
    }

    /** conditions[0] is the SQL condition with ? marks, the rest its bind arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** Loads only these columns (and id). */
    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    /** An ORDER BY clause, e.g. "sortID DESC". */
    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    /** The matching rows; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.load(modelClass, columns, clause(), DataSupport.whereArgs(conditions), order, null);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.load(modelClass, columns, clause(), DataSupport.whereArgs(conditions), order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private String clause() {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
