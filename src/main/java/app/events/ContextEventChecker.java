/*
 * Holds two objects whose meaning depends on the interface method called. As a database callback,
 * apply reports whether any event row exists for a context looked up by key; as a Task
 * continuation, then forwards the task and a map to a remote-config handler. invoke uses kind
 * alone to pick a listener callback.
 */
package app.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class ContextEventChecker implements v_2.a_2, v9.j_2.a_2, Continuation {

  public final int kind;
  public final Object store;
  public final Object contextKey;

  public ContextEventChecker(int kind, Object store, Object contextKey) {
    this.kind = kind;
    this.store = store;
    this.contextKey = contextKey;
  }

  @Override
  public final Object apply(Object input) {
    v_2 eventStore =
        (v_2) this.store;
    p7.s_2 tcontextNameKey =
        (p7.s_2) this.contextKey;
    SQLiteDatabase db = (SQLiteDatabase) input;
    eventStore.getClass();
    // A null id ends with false before any query on events runs.
    Long contextId = v_2.k(db, tcontextNameKey);
    if (contextId == null) {
      return Boolean.FALSE;
    }
    String countSql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
    // LIMIT 1 stops at the first matching row; the query runs through eventStore.j(), and the
    // finally block closes the cursor even if moveToNext throws.
    Cursor cursor = eventStore.j().rawQuery(countSql,
        new String[] {contextId.toString()});
    try {
      return cursor.moveToNext();
    } finally {
      cursor.close();
    }
  }

  @Override
  public final void invoke(Object listener) {
    // Kind 1 calls k0; every other kind calls u0.
    switch (this.kind) {
      default:
        ((e8.b_2) listener).u0();
        break;
      case 1:
        ((e8.b_2) listener).k0();
        break;
    }
  }

  @Override
  public final Object then(Task task) {
    com.google.firebase.remoteconfig.internal.b_2 handler =
        (com.google.firebase.remoteconfig.internal.b_2) this.store;
    Map extras = (Map) this.contextKey;
    // Passes 0L as the first argument along with the task and the map.
    return handler.b(0L, task, extras);
  }
}
