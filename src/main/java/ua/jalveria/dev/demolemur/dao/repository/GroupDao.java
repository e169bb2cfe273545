package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;

@Dao
public abstract class GroupDao extends BaseDao<Group> {
    private static final String TABLE = "t_group";

    @Query("SELECT * FROM " + TABLE + " WHERE id IN(:ids)")
    public abstract List<Group> readAllByIds(String[] ids);

    @Query("SELECT * FROM " + TABLE + " WHERE pollId = :pollId")
    public abstract List<Group> readGroupsByPollId(String pollId);

    /**
     * Returns the raw locations column, a JSON array of "||id||" strings, or null when the poll
     * has no group.
     */
    @Query("SELECT locations FROM " + TABLE + " WHERE pollId = :pollId LIMIT 1")
    public abstract String readLocIdsByPollId(String pollId);
}
