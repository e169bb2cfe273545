package ua.jalveria.dev.demolemur.dao.repository;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ShowQuestionTableDeleteAllStatement extends SharedSQLiteStatement {
  /**
   * Creates a SharedSQLiteStatement.
   * @param db The database the statement is bound to.
   */
  public ShowQuestionTableDeleteAllStatement(RoomDatabase db) {
    super(db);
  }

  @NonNull
  @Override
  public String createQuery() {
    return "DELETE FROM t_show_question WHERE sessionId = ?";
  }
}
