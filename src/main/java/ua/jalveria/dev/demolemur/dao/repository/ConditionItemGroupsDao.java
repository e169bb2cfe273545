/*
 * Adds to the inherited writes one read that looks up the group row for a session id and a root
 * item id, giving back at most one match.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import ua.jalveria.dev.demolemur.dao.model.ConditionItemGroups;

@Dao
public abstract class ConditionItemGroupsDao extends BaseDao<ConditionItemGroups> {
    private static final String TABLE = "t_condition_items_groups";

    @Query("SELECT * FROM " + TABLE
            + " WHERE sessionId = :sessionId AND rootItemId = :itemId LIMIT 1")
    public abstract ConditionItemGroups readBySessionIdAndItemRootId (String sessionId, String itemId);
}
