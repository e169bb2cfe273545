/*
 * Binds a ShowQuestionTable's sessionId into a DELETE on t_show_question. Deletion therefore
 * matches rows by sessionId alone and ignores the questions list.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;

class ShowQuestionTableDeletionAdapter extends EntityDeletionOrUpdateAdapter<ShowQuestionTable> {
  /**
   * Creates an EntityDeletionOrUpdateAdapter for ShowQuestionTable.
   * @param db The database instance.
   */
  public ShowQuestionTableDeletionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `t_show_question` WHERE `sessionId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, ShowQuestionTable entity) {
    // A null sessionId binds NULL, which equals no row, so such an entity deletes nothing.
    if (entity.getSessionId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.getSessionId());
    }
  }
}
