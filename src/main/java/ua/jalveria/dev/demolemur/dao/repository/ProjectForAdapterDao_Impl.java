/*
 * Supplies a paged list of polls for display, each with progress figures gathered from other
 * tables. readAll builds one SQL query over t_poll_from_task whose correlated subqueries total
 * location counters, count local sessions and check for stored project JSON. It returns a factory
 * whose LimitOffsetDataSource instances page through that query. convertRows maps each row to a
 * ProjectForAdapter by fixed column position, so the SELECT list order and the index constants
 * must change together.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.projectactivity.model.ProjectForAdapter;

@SuppressWarnings("unchecked")
public final class ProjectForAdapterDao_Impl extends ProjectForAdapterDao {
  /**
   * Database that every paged source queries and observes for changes; it is supplied by the
   * caller and shared by all sources this factory creates.
   */
  private final RoomDatabase __db;

  public ProjectForAdapterDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public DataSource.Factory<Integer, ProjectForAdapter> readAll() {
    // A poll's locations come from the t_group row for that poll as one string of ids, each
    // wrapped in '||'. A location belongs to the poll when '||'+id+'||' occurs in it: for
    // "||3||7||", location 7 matches '%||7||%' but location 17 does not. completeFromServer and
    // totalRemain sum counters over matching locations. thisComplete counts unsent screener
    // sessions of type '1' in those locations; a session whose sendSession is NULL is not counted,
    // because != on NULL is not true. haveThisProject counts stored projects with non-blank JSON.
    // CAST sorts ids numerically, so "10" comes before "9".
    final String _sql = "SELECT t_poll_from_task.id AS id, t_poll_from_task.link, t_poll_from_task.name, t_poll_from_task.minAppVersion, t_poll_from_task.errorDownload, (SELECT sum(totalCompletedLogin) FROM t_location WHERE (SELECT locations FROM t_group WHERE pollId = t_poll_from_task.id) LIKE '%'||'||'||t_location.id||'||'||'%') AS completeFromServer, (SELECT COUNT(id) FROM t_sessions WHERE screener = '1' AND typeSession = '1' AND sendSession != '1' AND (SELECT locations FROM t_group WHERE pollId = t_poll_from_task.id) LIKE '%'||'||'||locId||'||'||'%') AS thisComplete, (SELECT sum(totalRemain) FROM t_location WHERE (SELECT locations FROM t_group WHERE pollId = t_poll_from_task.id) LIKE '%'||'||'||t_location.id||'||'||'%') AS totalRemain, (SELECT COUNT(projectJson) FROM t_projects WHERE projectId = t_poll_from_task.id AND LENGTH(TRIM(projectJson)) > 0) AS haveThisProject FROM t_poll_from_task ORDER BY CAST(id as integer) DESC";
    // No arguments are bound, and this one statement object is reused by every data source the
    // factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ProjectForAdapter>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<ProjectForAdapter> create() {
        // The named tables are observed, so a write to any of them invalidates the current source
        // and the pager calls create again for fresh data.
        return new LimitOffsetDataSource<ProjectForAdapter>(__db, _statement, false, "t_location","t_group","t_sessions","t_projects","t_poll_from_task") {
          @Override
          protected List<ProjectForAdapter> convertRows(Cursor cursor) {
            // Positions follow the SELECT list: the aliased id is column 0 and haveThisProject is
            // column 8.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfLink = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfMinAppVersion = 3;
            final int _cursorIndexOfErrorDownload = 4;
            final int _cursorIndexOfCompleteFromServer = 5;
            final int _cursorIndexOfThisComplete = 6;
            final int _cursorIndexOfTotalRemain = 7;
            final int _cursorIndexOfHaveThisProject = 8;
            // Capacity is the row count of the cursor for the current page, not for the whole
            // result.
            final List<ProjectForAdapter> _result = new ArrayList<ProjectForAdapter>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ProjectForAdapter _item;
              _item = new ProjectForAdapter();
              final String _tmpId;
              // Text columns keep SQL NULL as Java null instead of an empty string.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpLink;
              if (cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = cursor.getString(_cursorIndexOfLink);
              }
              _item.setLink(_tmpLink);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpMinAppVersion;
              if (cursor.isNull(_cursorIndexOfMinAppVersion)) {
                _tmpMinAppVersion = null;
              } else {
                _tmpMinAppVersion = cursor.getString(_cursorIndexOfMinAppVersion);
              }
              _item.setMinAppVersion(_tmpMinAppVersion);
              final String _tmpErrorDownload;
              if (cursor.isNull(_cursorIndexOfErrorDownload)) {
                _tmpErrorDownload = null;
              } else {
                _tmpErrorDownload = cursor.getString(_cursorIndexOfErrorDownload);
              }
              _item.setErrorDownload(_tmpErrorDownload);
              final int _tmpCompleteFromServer;
              // The four computed figures are read as ints, unlike the text columns above.
              _tmpCompleteFromServer = cursor.getInt(_cursorIndexOfCompleteFromServer);
              _item.setCompleteFromServer(_tmpCompleteFromServer);
              final int _tmpThisComplete;
              _tmpThisComplete = cursor.getInt(_cursorIndexOfThisComplete);
              _item.setThisComplete(_tmpThisComplete);
              final int _tmpTotalRemain;
              _tmpTotalRemain = cursor.getInt(_cursorIndexOfTotalRemain);
              _item.setTotalRemain(_tmpTotalRemain);
              final int _tmpHaveThisProject;
              _tmpHaveThisProject = cursor.getInt(_cursorIndexOfHaveThisProject);
              _item.setHaveThisProject(_tmpHaveThisProject);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * All columns are plain text or numbers, so no type converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
