/*
 * Acts as a callback whose behaviour depends on which interface method is called. It can match two
 * frame ids, advance a Cursor, parse a JSON object into oe.g_2, and rebuild objects from Bundles.
 * Bundle decoding in f branches on the kind fixed at construction: 2 rebuilds s0_2 metadata
 * through its s0_2.a_2 builder, 3 dispatches on a stored rating type, 4 fills an r1.c_2 window,
 * and any other kind yields a w9.q_2. Nested Bundles such as ratings, items and configurations go
 * to the static decoders of their own types, so the same decode pattern recurses.
 */
package app.events;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import d8.a1_2;
import d8.h1_2;
import d8.m0_2;
import d8.n1_2;
import d8.q0_2;
import d8.q1_2;
import d8.r1;
import d8.s0_2;

import java.io.IOException;
import java.util.Map;

public final class BundleDecoder
    implements v_2.a_2, d8.g_2.a_2, i8.k_2, z8.g_2.a_2, cf.a_2.a_3, pe.a_2.a_3 {

  /**
   * Read by f to choose a branch; g switches on it but has only a default branch, and a, apply and
   * e ignore it.
   */
  public final int kind;

  public BundleDecoder(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean a(int majorVersion, int id0, int id1, int id2, int id3) {
    // Accepts the "COMM" and "MLLT" frame ids ("COM" / "MLL" for major version 2).
    int i;
    // i is 1 when the leading three ids match and the fourth also matches, except with
    // majorVersion 2, where id3 is not checked; with majorVersion 3 and ids 67,79,77,84 the fourth
    // fails, so i is 0.
    if (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2))
      i = 1;
    else i = 0;
    int j;
    // j is the same test for the second frame id, written as its negation, so a mismatch gives 0.
    if (i == 0 &&
    (id0 != 77 || id1 != 76 || id2 != 76 || (id3 != 84 && majorVersion != 2)))
      j = 0;
    else j = 1;
    // Both flags are 0 or 1, so the bitwise or is true when either id matched.
    return (i | j) != 0;
  }

  @Override
  public final Object apply(Object input) {
    // The cursor stays on the row it moved to, so the caller can read that row after a true
    // result.
    return Boolean.valueOf(((Cursor) input).moveToNext());
  }

  @Override
  public final void b(cf.b_2 value) {
    
  }

  /**
   * Each call builds a new array with a fresh s8.a_2, so two calls never share an extractor.
   */
  public final i8.h_2[] createExtractors() {
    return new i8.h_2[] {
      new s8.a_2()
    };
  }

  @Override
  public final Object e(JsonReader reader) throws IOException {
    // Reads one object; keys other than filename and contents are skipped, and a repeated key
    // keeps its last value.
    reader.beginObject();
    String filename = null;
    byte[] contents = null;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (!name.equals("filename")) {
        if (!name.equals("contents")) {
          reader.skipValue();
          continue;
        }
        // NO_WRAP decoding of the string; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
        if (contents == null) {
          throw new NullPointerException("Null contents");
        }
        continue;
      }
      filename = reader.nextString();
      if (filename == null) {
        throw new NullPointerException("Null filename");
      }
    }
    reader.endObject();
    // Each absent field adds its name with a leading space, so a JSON object lacking both gives
    // "Missing required properties: filename contents".
    String missing;
    if (filename == null) {
      missing = " filename";
    } else {
      missing = "";
    }
    if (contents == null) {
      missing = missing.concat(" contents");
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    return new oe.g_2(filename, contents);
  }

  @Override
  public final d8.g_2 f(Bundle bundle) {
    switch (this.kind) {
      case 2:
        {
          // Every key comes from s0_2.a with a field number; getCharSequence yields null for an
          // absent key, so absent text fields stay null on the builder.
          CharSequence title = bundle.getCharSequence(s0_2.a(0));
          CharSequence artist = bundle.getCharSequence(s0_2.a(1));
          CharSequence albumTitle = bundle.getCharSequence(s0_2.a(2));
          CharSequence displayTitle = bundle.getCharSequence(s0_2.a(3));
          CharSequence subtitle = bundle.getCharSequence(s0_2.a(4));
          CharSequence description = bundle.getCharSequence(s0_2.a(5));
          CharSequence userRatingStyle = bundle.getCharSequence(s0_2.a(6));
          Uri artworkUri = bundle.getParcelable(s0_2.a(7));
          byte[] artworkData = bundle.getByteArray(s0_2.a(10));
          // Checked with containsKey because getInt would return 0 and lose the difference between
          // absent and zero.
          Integer artworkDataType =
              bundle.containsKey(s0_2.a(29)) ? bundle.getInt(s0_2.a(29)) : null;
          Uri mediaUri = bundle.getParcelable(s0_2.a(11));
          s0_2.a_2 b = new s0_2.a_2();
          b.a = title;
          b.b = artist;
          b.c = albumTitle;
          b.d = displayTitle;
          b.e = subtitle;
          b.f = description;
          b.g = userRatingStyle;
          b.h = artworkUri;
          // The array is cloned so the built metadata does not share the Bundle's array.
          b.k = (byte[]) (artworkData == null ? null : artworkData.clone());
          b.l = artworkDataType;
          b.m = mediaUri;
          b.x = bundle.getCharSequence(s0_2.a(22));
          b.y = bundle.getCharSequence(s0_2.a(23));
          b.z = bundle.getCharSequence(s0_2.a(24));
          b.C = bundle.getCharSequence(s0_2.a(27));
          b.D = bundle.getCharSequence(s0_2.a(28));
          b.E = bundle.getCharSequence(s0_2.a(30));
          // The nested Bundle under field 1000 is stored as is, not decoded.
          b.F = bundle.getBundle(s0_2.a(1000));
          // Field 8 goes to b.i and field 9 to b.j; each is decoded by h1_2.a only when the key
          // holds a non-null Bundle.
          if (bundle.containsKey(s0_2.a(8))) {
            Bundle ratingBundle = bundle.getBundle(s0_2.a(8));
            if (ratingBundle != null) {
              b.i = (h1_2) h1_2.a.f(ratingBundle);
            }
          }

          if (bundle.containsKey(s0_2.a(9))) {
            Bundle ratingBundle = bundle.getBundle(s0_2.a(9));
            if (ratingBundle != null) {
              b.j = (h1_2) h1_2.a.f(ratingBundle);
            }
          }

          // Each int and boolean below is set only when its key exists, so absent keys keep the
          // builder's own defaults rather than 0 or false.
          if (bundle.containsKey(s0_2.a(12))) {
            b.n = bundle.getInt(s0_2.a(12));
          }

          if (bundle.containsKey(s0_2.a(13))) {
            b.o = bundle.getInt(s0_2.a(13));
          }

          if (bundle.containsKey(s0_2.a(14))) {
            b.p = bundle.getInt(s0_2.a(14));
          }

          if (bundle.containsKey(s0_2.a(15))) {
            b.q = bundle.getBoolean(s0_2.a(15));
          }

          if (bundle.containsKey(s0_2.a(16))) {
            b.r = bundle.getInt(s0_2.a(16));
          }

          if (bundle.containsKey(s0_2.a(17))) {
            b.s = bundle.getInt(s0_2.a(17));
          }

          if (bundle.containsKey(s0_2.a(18))) {
            b.t = bundle.getInt(s0_2.a(18));
          }

          if (bundle.containsKey(s0_2.a(19))) {
            b.u = bundle.getInt(s0_2.a(19));
          }

          if (bundle.containsKey(s0_2.a(20))) {
            b.v = bundle.getInt(s0_2.a(20));
          }

          if (bundle.containsKey(s0_2.a(21))) {
            b.w = bundle.getInt(s0_2.a(21));
          }

          if (bundle.containsKey(s0_2.a(25))) {
            b.A = bundle.getInt(s0_2.a(25));
          }

          if (bundle.containsKey(s0_2.a(26))) {
            b.B = bundle.getInt(s0_2.a(26));
          }

          return new s0_2(b);
        }
      case 3:
        {
          // Integer.toString(0, 36) is "0"; a missing type reads as -1 and falls to the exception,
          // while type 2, for example, goes to n1_2.d.
          int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
          switch (ratingType) {
            case 0:
              return (h1_2) m0_2.d.f(bundle);
            case 1:
              return (h1_2) a1_2.c.f(bundle);
            case 2:
              return (h1_2) n1_2.d.f(bundle);
            case 3:
              return (h1_2) q1_2.d.f(bundle);
            default:
              throw new IllegalArgumentException(
                  androidx.activity.o_2.b(31, "Unknown RatingType: ", ratingType));
          }
        }
      case 4:
        {
          // Keys come from r1.c_2.b; a missing item Bundle leaves item null rather than failing.
          Bundle itemBundle = bundle.getBundle(r1.c_2.b(1));
          q0_2 item = itemBundle != null ? (q0_2) q0_2.n.f(itemBundle) : null;
          // Absent times default to -9223372036854775807, one above Long.MIN_VALUE, while
          // defaultPosition and the playlist values below default to 0.
          long startTimeMs = bundle.getLong(r1.c_2.b(2), -9223372036854775807L);
          long windowStartTimeMs = bundle.getLong(r1.c_2.b(3), -9223372036854775807L);
          long epochOffsetMs = bundle.getLong(r1.c_2.b(4), -9223372036854775807L);
          boolean isPlaying = bundle.getBoolean(r1.c_2.b(5), false);
          boolean isLoading = bundle.getBoolean(r1.c_2.b(6), false);
          Bundle configurationBundle = bundle.getBundle(r1.c_2.b(7));
          q0_2.e itemConfiguration =
              configurationBundle != null
                  ? (q0_2.e) q0_2.e.o.f(configurationBundle)
                  : null;
          boolean placeholder = bundle.getBoolean(r1.c_2.b(8), false);
          long defaultPosition = bundle.getLong(r1.c_2.b(9), 0L);
          long duration = bundle.getLong(r1.c_2.b(10), -9223372036854775807L);
          int playlistLifecycleState = bundle.getInt(r1.c_2.b(11), 0);
          int playlistChangedFlags = bundle.getInt(r1.c_2.b(12), 0);
          long playlistChangeGracePeriodMs = bundle.getLong(r1.c_2.b(13), 0L);
          r1.c_2 window = new r1.c_2();
          // c receives r1.c_2.A first and null as its third argument.
          window.c(
              r1.c_2.A,
              item,
              null,
              startTimeMs,
              windowStartTimeMs,
              epochOffsetMs,
              isPlaying,
              isLoading,
              itemConfiguration,
              defaultPosition,
              duration,
              playlistLifecycleState,
              playlistChangedFlags,
              playlistChangeGracePeriodMs);
          // placeholder is not among c's arguments, so it is assigned after the call.
          window.t = placeholder;
          return window;
        }
      default:
        {
          // Keys are "0" to "3"; absent ints read as 0 and an absent float as 1.0.
          int id = bundle.getInt(Integer.toString(0, 36), 0);
          int groupIndex = bundle.getInt(Integer.toString(1, 36), 0);
          int trackIndex = bundle.getInt(Integer.toString(2, 36), 0);
          float volume = bundle.getFloat(Integer.toString(3, 36), 1.0F);
          return new w9.q_2(id, groupIndex, trackIndex, volume);
        }
    }
  }

  @Override
  public final i8.h_2[] g(Uri uri, Map map) {
    switch (this.kind) {
      default:
        return createExtractors();
    }
  }
}
