package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import ua.jalveria.dev.demolemur.projectactivity.model.PollForTaskLazy;

@Dao
public abstract class PollForTaskLazyDao {

    /**
     * Loads only six columns into a lighter PollForTaskLazy; returns null when no poll has that
     * id.
     */
    @Query("SELECT t_poll_from_task.id AS id, t_poll_from_task.link AS link, t_poll_from_task.name AS name, t_poll_from_task.minAppVersion AS minAppVersion, t_poll_from_task.lastUpdate AS lastUpdate, t_poll_from_task.version AS version FROM t_poll_from_task WHERE t_poll_from_task.id = :pollId")
    public abstract PollForTaskLazy readPollById(String pollId);

}
