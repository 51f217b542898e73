/*
 * Acts as a callback whose behaviour depends on which interface method is called; kind is read
 * only by d, f, g and createExtractors. It rejects every frame id, reads a single Long from a
 * Cursor, ranks codecs by name and parses a JSON object into oe.d_2. f decodes rating Bundles for
 * kinds 3 and 4 and builds a t9.g_2.c_2 for others.
 */
package app.events;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import d8.a1_2;
import d8.e1_2;
import d8.n1_2;

import gd.w0_2;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

public final class MultiTypeHandler
    implements v_2.a_2,
        d8.g_2.a_2,
        v9.j_2.a_2,
        v9.j_2.b_2,
        v9.d_2,
        i8.k_2,
        t8.p_2.f_2,
        z8.g_2.a_2,
        pe.a_2.a_3,
        com.google.firebase.storage.s_2.a_2 {

  public final int kind;

  public MultiTypeHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean a(int majorVersion, int id0, int id1, int id2, int id3) {
    // Rejects every frame id, whatever the version.
    return false;
  }

  @Override
  public final void accept(Object value) {
    ((h8.i_2.a_2) value).b();
  }

  @Override
  public final Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    // An empty cursor gives null; otherwise the first column of the next row is returned as a
    // Long, and the cursor is not closed here.
    if (!cursor.moveToNext()) {
      return null;
    } else {
      return Long.valueOf(cursor.getLong(0));
    }
  }

  @Override
  public final void b(Object listener, com.google.firebase.storage.q_2.a_2 snapshot) {
    ((com.google.firebase.storage.f_2) listener).a();
  }

  @Override
  public final void c(Object listener, v9.g_2 flags) {
    // Only casts the listener, so a wrong type throws ClassCastException and nothing else happens.
    e8.b_2 typedListener = (e8.b_2) listener;
  }

  @Override
  public final int d(Object candidate) {
    t8.l_2 codec2 = (t8.l_2) candidate;
    switch (this.kind) {
      default:
        Pattern profileRe = t8.p_2.a;
        // For example "OMX.google.aac.decoder" scores 1, "OMX.MTK.AUDIO.DECODER.RAW" scores -1
        // below API 26 and 0 from 26, and any other name scores 0.
        String codecName = codec2.a;
        // Software codecs score highest; the raw MTK decoder is ranked last before API 26.
        return !codecName.startsWith("OMX.google")
                && !codecName.startsWith("c2.android")
                ? (v9.y_2.a >= 26 || !codecName.equals("OMX.MTK.AUDIO.DECODER.RAW")
                    ? 0
                    : -1)
                : 1;
    }
  }

  @Override
  public final Object e(JsonReader reader) throws IOException {
    // Keys other than the three required ones are skipped, and a repeated key keeps its last
    // value.
    reader.beginObject();
    String arch = null;
    String libraryName = null;
    String buildId = null;
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "libraryName":
          libraryName = reader.nextString();
          if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
          }
          break;
        case "arch":
          arch = reader.nextString();
          if (arch == null) {
            throw new NullPointerException("Null arch");
          }
          break;
        case "buildId":
          buildId = reader.nextString();
          if (buildId == null) {
            throw new NullPointerException("Null buildId");
          }
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // Missing names are listed in the order arch, libraryName, buildId, whatever their order in
    // the JSON.
    String missing;
    if (arch == null) {
      missing = " arch";
    } else {
      missing = "";
    }
    if (libraryName == null) {
      missing = missing.concat(" libraryName");
    }
    if (buildId == null) {
      missing = c0.c_2.c(missing, " buildId");
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    // The constructor receives arch first, then libraryName, then buildId.
    return new oe.d_2(arch, libraryName, buildId);
  }

  @Override
  public final d8.g_2 f(Bundle bundle) {
    switch (this.kind) {
      case 3:
        {
          boolean typeMatches = false;
          // Key "0" must hold type 1; the result of the check is handed to w0_2.j.
          if (bundle.getInt(Integer.toString(0, 36), -1) == 1) {
            typeMatches = true;
          }
          w0_2.j(typeMatches);
          float heart = bundle.getFloat(Integer.toString(1, 36), -1.0F);
          // -1.0 marks an absent value and gives the no-argument a1_2; a stored 50.0 would give
          // a1_2(50.0).
          if (heart == -1.0F) {
            return new a1_2();
          }
          return new a1_2(heart);
        }
      case 4:
        {
          boolean typeMatches = false;
          if (bundle.getInt(Integer.toString(0, 36), -1) == 2) {
            typeMatches = true;
          }
          w0_2.j(typeMatches);
          // maxStars defaults to 5; a rating of -1.0 means unset, so only maxStars is passed.
          int maxStars = bundle.getInt(Integer.toString(1, 36), 5);
          float rating = bundle.getFloat(Integer.toString(2, 36), -1.0F);
          if (rating == -1.0F) {
            return new n1_2(maxStars);
          }
          return new n1_2(maxStars, rating);
        }
      default:
        {
          // Other kinds hand the whole Bundle to a t9.g_2.d_2 builder.
          t9.g_2.d_2 builder = new t9.g_2.d_2(bundle);
          return new t9.g_2.c_2(builder);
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

  public final i8.h_2[] createExtractors() {
    switch (this.kind) {
      default:
        // Each call returns a new array holding a fresh p8.g_2.
        i8.h_2 f = new p8.g_2();
        return new i8.h_2[] {f};
    }
  }

  @Override
  public final void invoke(Object listener) {
    ((e1_2.b_2) listener).g();
  }
}
