/*
 * Deletes events older than a cutoff inside a database callback. It first counts the rows per
 * transport_name and reports each count to the store's b with MESSAGE_TOO_OLD, then deletes them
 * and returns the number of deleted rows. The count and the delete share one argument array, so
 * both target the same rows.
 */
package app.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class OldEventDeleter implements v_2.a_2 {

  public final v_2 store;
  /**
   * Compared with timestamp_ms using <, so an event exactly at the cutoff is kept.
   */
  public final long cutoffMs;

  public OldEventDeleter(v_2 store, long cutoffMs) {
    this.store = store;
    this.cutoffMs = cutoffMs;
  }

  @Override
  public final Object apply(Object input) {
    SQLiteDatabase db = (SQLiteDatabase) input;
    v_2 eventStore =
        this.store;
    eventStore.getClass();
    // The cutoff is bound as a string, as rawQuery and delete take String arguments.
    String[] selArgs = new String[] {String.valueOf(this.cutoffMs)};
    String countSql =
        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name";
    // Records every event about to be dropped as too old, per transport.
    try (Cursor cursor = db.rawQuery(countSql, selArgs)) {
      while (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        String transportName = cursor.getString(1);
        eventStore.b(count, s7.c_2.a_2.MESSAGE_TOO_OLD, transportName);
      }
    }
    // The row count from delete is boxed and returned as the callback's result.
    return db.delete("events", "timestamp_ms < ?", selArgs);
  }
}
