/*
 * Turns pages of the location quota query into QuotaForAdapter objects for paging.
 * LimitOffsetDataSource runs the query one page at a time and hands each page's cursor to
 * convertRows, which reads the columns by fixed position.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.repository.converters.TaskVariantListConverter;
import ua.jalveria.dev.demolemur.projectactivity.model.QuotaForAdapter;

class QuotaForAdapterDataSource extends LimitOffsetDataSource<QuotaForAdapter> {
  public QuotaForAdapterDataSource(RoomDatabase db, RoomSQLiteQuery query,
      String... tables) {
    // false means the count and page loads do not run inside a transaction; the listed tables are
    // watched so that writes to them invalidate this data source.
    super(db, query, false, tables);
  }

  @Override
  public List<QuotaForAdapter> convertRows(Cursor cursor) {
    // These indices are fixed rather than looked up by name, so they must follow the SELECT order
    // in QuotaForAdapterDao, from id at 0 to thisCompletedCounter at 6; reordering that column
    // list without changing these indices shifts every field.
    final int _cursorIndexOfId = 0;
    final int _cursorIndexOfRootQuotaCat = 1;
    final int _cursorIndexOfVariants = 2;
    final int _cursorIndexOfRemain = 3;
    final int _cursorIndexOfCompletedLogin = 4;
    final int _cursorIndexOfSortOrder = 5;
    final int _cursorIndexOfThisCompletedCounter = 6;
    // The list is sized from the cursor's row count, and the loop adds one item per row.
    final List<QuotaForAdapter> _result = new ArrayList<QuotaForAdapter>(cursor.getCount());
    while(cursor.moveToNext()) {
      final QuotaForAdapter _item;
      _item = new QuotaForAdapter();
      final String _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
      final String _tmpRootQuotaCat;
      if (cursor.isNull(_cursorIndexOfRootQuotaCat)) {
        _tmpRootQuotaCat = null;
      } else {
        _tmpRootQuotaCat = cursor.getString(_cursorIndexOfRootQuotaCat);
      }
      _item.setRootQuotaCat(_tmpRootQuotaCat);
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfVariants)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfVariants);
      }
      // Variants are stored as text and rebuilt by TaskVariantListConverter, the same converter
      // the insert and update adapters use to write them.
      _item.setVariants(TaskVariantListConverter.fromString(_tmp));
      final int _tmpRemain;
      _tmpRemain = cursor.getInt(_cursorIndexOfRemain);
      _item.setRemain(_tmpRemain);
      final int _tmpCompletedLogin;
      _tmpCompletedLogin = cursor.getInt(_cursorIndexOfCompletedLogin);
      _item.setCompletedLogin(_tmpCompletedLogin);
      final int _tmpSortOrder;
      _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
      _item.setSortOrder(_tmpSortOrder);
      final int _tmpThisCompletedCounter;
      _tmpThisCompletedCounter = cursor.getInt(_cursorIndexOfThisCompletedCounter);
      _item.setThisCompletedCounter(_tmpThisCompletedCounter);
      _result.add(_item);
    }
    return _result;
  }
}
