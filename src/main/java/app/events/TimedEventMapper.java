/*
 * Pairs the first column of the cursor's next row, read as an id, with the timestamp given at
 * construction in an s7.f_2.
 */
package app.events;

import android.database.Cursor;

public final class TimedEventMapper implements v_2.a_2 {

  public final long timestamp;

  public TimedEventMapper(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public final Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    cursor.moveToNext();
    long id = cursor.getLong(0);
    return new s7.f_2(id, timestamp);
  }
}
