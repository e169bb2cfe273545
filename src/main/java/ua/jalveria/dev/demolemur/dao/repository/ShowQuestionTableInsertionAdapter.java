/*
 * Writes a ShowQuestionTable as one t_show_question row: sessionId as text, and the questions list
 * turned into a single string by ListStringConverter.fromList.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListStringConverter;

class ShowQuestionTableInsertionAdapter extends EntityInsertionAdapter<ShowQuestionTable> {
  /**
   * Creates an EntityInsertionAdapter for ShowQuestionTable.
   * @param db The database instance.
   */
  public ShowQuestionTableInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE makes an insert that clashes on a unique key overwrite the old row rather than
    // fail.
    return "INSERT OR REPLACE INTO `t_show_question` (`sessionId`,`questions`) VALUES (?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, ShowQuestionTable entity) {
    if (entity.getSessionId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.getSessionId());
    }
    // Placeholder order follows the column list: 1 is sessionId and 2 the converted questions. A
    // null from the converter stores NULL.
    final String _tmp = ListStringConverter.fromList(entity.getQuestions());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
  }
}
