/*
 * Declares Room queries on t_poll_from_task, the stored list of polls. Each poll row carries an
 * id, link, version, minimum app version, lastUpdate stamp and download error text.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;

@Dao
public abstract class PollsForTaskDao extends BaseDao<PollForTask> {
     private final String TABLE = "t_poll_from_task";

     /**
      * Sorting descending makes the first row, the one a single long is read from, the largest
      * lastUpdate.
      */
     @Query("SELECT lastUpdate FROM t_poll_from_task ORDER BY lastUpdate DESC ")
     public abstract long getLastUpdate();

     @Query("SELECT * FROM t_poll_from_task")
     public abstract List<PollForTask> readAll();

     @Query("SELECT id FROM t_poll_from_task")
     public abstract List<String> readAllIds();


     @Query("SELECT minAppVersion FROM t_poll_from_task WHERE id = :id LIMIT 1")
     public abstract String getMinVersionApp(String id);

     @Query("SELECT * FROM t_poll_from_task WHERE id = :id LIMIT 1")
     public abstract PollForTask readById(String id);

     @Query("SELECT version FROM t_poll_from_task WHERE id = :id LIMIT 1")
     public abstract String getVersion(String id);

     /**
      * Has no WHERE clause, so every poll row gets the same lastUpdate value.
      */
     @Query("UPDATE t_poll_from_task SET lastUpdate = :lastUpdate")
     public abstract void updateLastUpdate(long lastUpdate);

     /**
      * The error text goes to the row whose id equals projectId.
      */
     @Query("UPDATE t_poll_from_task SET errorDownload = :error WHERE id = :projectId")
     public abstract void updatePollErrorDownload(String error, String projectId);

     /**
      * GROUP BY link with no aggregate keeps one id per link, and every other row sharing that
      * link is returned. For example, three rows with one link yield two rows. Which row SQLite
      * keeps is not fixed.
      */
     @Query("SELECT * FROM t_poll_from_task WHERE id NOT IN (SELECT id FROM t_poll_from_task GROUP BY link)")
     public abstract List<PollForTask> readAllDuplicates();
}
