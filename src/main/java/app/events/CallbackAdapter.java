/*
 * Routes callbacks from several libraries to one target object, casting target to whatever type
 * the called method expects. Which method may be called therefore depends on the object passed to
 * the constructor; a mismatched call throws ClassCastException. Only invoke reads kind, choosing
 * which listener callback receives which target.
 */
package app.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.my.target.a1_2;
import com.my.target.q0_2;

import d8.c1_2;
import d8.e1_2;
import d8.s0_2;

import app.util.AppUtils2;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;
import ui.home.HomeFragment;

import java.util.concurrent.ExecutorService;

public final class CallbackAdapter
    implements v9.j_2.a_2,
        i8.a_2.d_2,
        ke.a_2,
        Continuation,
        com.google.firebase.storage.s_2.a_2,
        zf.p_2,
        androidx.activity.result.b_2 {

  /**
   * Selects the listener callback in invoke; no other method reads it.
   */
  public final int kind;
  public final Object target;


  public CallbackAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void a(Context callerContext) {

    // h() runs only when a player view exists, but n() and the final callback run in every case,
    // using the context of the presenter's view d.
    a1_2 presenter =
        (a1_2) this.target;
    q0_2 playerView = presenter.j;
    if (playerView != null) {
      playerView.h();
    }
    presenter.n();
    View view = presenter.d;
    Context context = view.getContext();
    ((com.my.target.b_2.a_2) presenter.c).b(presenter.a, context);
  }

  @Override
  public final void b(Object callback, com.google.firebase.storage.q_2.a_2 snapshot) {
    com.google.firebase.storage.q_2 thread = (com.google.firebase.storage.q_2) this.target;
    // The listener arrives as Object and is cast, then fired after r_2.c.b has run with the
    // target.
    OnCanceledListener listener = (OnCanceledListener) callback;
    com.google.firebase.storage.r_2.c.b(thread);
    listener.onCanceled();
  }

  @Override
  public final long c(long timeUs) {
    i8.o_2 thread = (i8.o_2) this.target;
    // Converts the time to a frame position and clamps it to the valid range.
    long thr = v9.y_2.i((timeUs * thread.e) / 1000000L, 0L, thread.j - 1L);

    return thr;
  }

  @Override
  public final void d(Object resultObject) {

    HomeFragment screen = (HomeFragment) this.target;
    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) resultObject;
    // Only result code 1010 is handled; any other result is ignored.
    if (result.a == 1010) {
      Intent data = result.b;
      boolean ok = false;
      // A null intent or a missing extra leaves ok false, so nothing happens.
      if (data != null && data.getBooleanExtra(AppUtils2.decode("", ""), false)) {
        ok = true;
      }
      if (ok) {
        // Switches the view model to the measure screen, then calls h().
        screen.getViewModel().d(R.id.navigation_measure);
        screen.getViewModel().h();
      }
    }
  }

  @Override
  public final void invoke(Object listener) {
    // Kinds 1 to 3 pass their target to an e1_2.b_2 listener, with kind 1 first converted by
    // d8.d0_2.w; any other kind calls W on an e8.b_2 listener instead.
    switch (this.kind) {
      case 1:
        {
          c1_2 playbackState = (c1_2) this.target;
          ((e1_2.b_2) listener).k0(d8.d0_2.w(playbackState));
          return;
        }
      case 2:
        {
          s0_2 metadata = (s0_2) this.target;
          e1_2.b_2 playerListener = (e1_2.b_2) listener;
          playerListener.f0(metadata);
          return;
        }
      case 3:
        {
          u8.a_2 samples = (u8.a_2) this.target;
          ((e1_2.b_2) listener).E(samples);
          return;
        }
      default:
        ((e8.b_2) listener).W();
        return;
    }
  }

  /**
   * Forwards the Bundle to the a field of the ie.a_2 target.
   */
  @Override
  public final void j(Bundle bundle) {
    ((ie.a_2) this.target).a.j(bundle);
  }

  @Override
  public final Object then(Task task) {
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
    ExecutorService executorService = me.s0_2.a;
    // A success copies the result and a failure copies its exception; a task with no exception,
    // such as a cancelled one, leaves the source unset, and trySet calls do not throw if it is
    // already completed.
    if (task.isSuccessful()) {
      taskCompletionSource.trySetResult(task.getResult());
    } else if (task.getException() != null) {
      taskCompletionSource.trySetException(task.getException());
    }
    return null;
  }
}
