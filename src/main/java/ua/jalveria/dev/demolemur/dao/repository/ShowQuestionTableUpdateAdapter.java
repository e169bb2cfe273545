/*
 * Rewrites the t_show_question row whose sessionId matches the entity, setting both columns from
 * it. The questions list is stored through ListStringConverter.fromList.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListStringConverter;

class ShowQuestionTableUpdateAdapter extends EntityDeletionOrUpdateAdapter<ShowQuestionTable> {
  /**
   * Creates an EntityDeletionOrUpdateAdapter for ShowQuestionTable.
   * @param db The database instance.
   */
  public ShowQuestionTableUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR ABORT stops this statement on a constraint violation and undoes its changes.
    return "UPDATE OR ABORT `t_show_question` SET `sessionId` = ?,`questions` = ? WHERE `sessionId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, ShowQuestionTable entity) {
    if (entity.getSessionId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.getSessionId());
    }
    final String _tmp = ListStringConverter.fromList(entity.getQuestions());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    // sessionId is bound twice, at 1 for SET and at 3 for WHERE, so the key itself never changes.
    // A null id matches no row and updates nothing.
    if (entity.getSessionId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getSessionId());
    }
  }
}
