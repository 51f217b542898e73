/*
 * Static helpers and one stateless singleton cover several areas: extracting a zip archive with a
 * path check, zipping a directory's files, index and argument checks, rounding and color-alpha
 * math, JSON and span helpers, coroutine cancellation and creation, Lottie animatable factories,
 * card elevation padding, and building an ordered ad-unit list from remote or stored
 * configuration. Besides the constant attribute arrays and sentinels, the only mutable shared
 * state is the static appContext, which getAppContext reads and which must be assigned first, plus
 * the enabled and initialized flags. Callers need no instance except where an interface
 * implementation is passed, through defaultProvider or sharedInstance.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.appcompat.widget.k_2;
import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardView$a;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import gd.CrashReporter;

import kotlin.text.StringsKt;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sync2.SyncZipErrorCallback;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import tf.ExecutorFactory;

import kotlinx.coroutines.internal.Symbol;

import locale.AppLocales;

import app.shape.d0_2;
import app.shape.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import yi.PrefsHelper;
import ads.PromptDialog;

import app.coroutines.ArrayLists;

import a.FileUtils;

import a0.ViewBindingUtils;

import zb.t2;
import zb.v2_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

/**
 * Instances hold no fields, so every instance answers the same way: the task continuation and
 * result converter give null, the sample stream is ready at once and yields only end of stream, g
 * scales a value, and h makes a new map on each call.
 */
public class AppUtils implements PendingResultUtil.ResultConverter, SampleStream, Continuation, ExecutorFactory, d0_2, t2 {

  @Override
  public Object then(Task task) {
    // The task's outcome is not inspected, so a chained task completes with null whether or not
    // the source task succeeded.
    return null;
  }

  @Override
  public Object convert(com.google.android.gms.common.api.Result result) {
    // Any result, successful or not, converts to null.
    return null;
  }

  /**
   * The stream has no pending error to report, so this returns without throwing.
   */
  @Override
  public void maybeThrowError() {

  }

  @Override
  public boolean isReady() {
    // Because the stream reports ready at all times, a player calls readData at once instead of
    // waiting.
    return true;
  }

  /**
   * Each styleable array is read by position: the index of an attribute here is the index used on
   * the TypedArray obtained with this array, so reordering entries changes which values are read.
   */
  public static final int[] colorAttrs = {
      android.R.attr.color,
      android.R.attr.alpha,
      android.R.attr.lStar,
      androidx.core.R.attr.alpha,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.lStar};

  public static final int[] fontProviderAttrs = {
      androidx.core.R.attr.fontProviderAuthority,
      androidx.core.R.attr.fontProviderCerts,
      androidx.core.R.attr.fontProviderFetchStrategy,
      androidx.core.R.attr.fontProviderFetchTimeout,
      androidx.core.R.attr.fontProviderPackage,
      androidx.core.R.attr.fontProviderQuery,
      androidx.core.R.attr.fontProviderSystemFontFamily};
  public static final int[] fontAttrs = {
      android.R.attr.font,
      android.R.attr.fontWeight,
      android.R.attr.fontStyle,
      android.R.attr.ttcIndex,
      android.R.attr.fontVariationSettings,
      androidx.core.R.attr.font,
      androidx.core.R.attr.fontStyle,
      androidx.core.R.attr.fontVariationSettings,
      androidx.core.R.attr.fontWeight,
      androidx.core.R.attr.ttcIndex};

  public static final int[] gradientAttrs = {
      android.R.attr.startColor,
      android.R.attr.endColor,
      android.R.attr.type,
      android.R.attr.centerX,
      android.R.attr.centerY,
      android.R.attr.gradientRadius,
      android.R.attr.tileMode,
      android.R.attr.centerColor,
      android.R.attr.startX,
      android.R.attr.startY,
      android.R.attr.endX,
      android.R.attr.endY};

  public static final int[] gradientStopAttrs = {android.R.attr.color, android.R.attr.offset};

  /**
   * Shared ExportHelper object; loadAdUnits reads ExportHelper.cachedUserId statically rather than
   * through this instance.
   */
  public static final ExportHelper ownerInstance = new ExportHelper();


  public static final int[] progressBarAttrs = {
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.mh_bg_color,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.mh_max,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.mh_progressEndColor,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.mh_progressStartColor,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.mh_progress_height,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.mh_shadow_height};

  /**
   * Distinct sentinel objects compared by identity; the names only appear in their string form.
   */
  public static final Symbol removedTaskState = new Symbol("REMOVED_TASK");
  public static final Symbol closedEmptyState = new Symbol("CLOSED_EMPTY");
  public static final int[] bannerViewPagerAttrs = {
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_auto_play,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_can_loop,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_checked_color,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_gravity,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_normal_color,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_radius,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_slide_mode,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_style,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_indicator_visibility,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_interval,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_page_margin,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_page_style,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_reveal_width,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_round_corner,
      heartrate.heartratemonitor.heartrateapp.heartratetracker.R.attr.bvp_scroll_duration};
  /**
   * One shared zero-length array that callers can use instead of allocating a new empty array.
   */
  public static final kotlin.coroutines.Continuation[] emptyArray = new kotlin.coroutines.Continuation[0];

  /**
   * Must be assigned before getAppContext runs, or that call throws.
   */
  public static Context appContext;

  public static boolean enabled;
  public static boolean initialized;

  /**
   * Both arrays hold fifteen entries and are filled by the static blocks below, which run in
   * textual order after the field initializers written above them.
   */
  public static final String[] reservedEventNames;
  public static final String[] reservedParamNames;
  /**
   * Passed as the value parser to createSecondAnimator; sharedInstance is a second, equivalent
   * instance because the class holds no instance state.
   */
  public static final AppUtils defaultProvider = new AppUtils();

  @Override
  public int readData(FormatHolder holder, DecoderInputBuffer buffer, int flags) {
    // Marks the buffer as end of stream
    buffer.flags = 4;
    // -4 is ExoPlayer's C.RESULT_BUFFER_READ, so the caller treats the buffer as filled and then
    // sees the end-of-stream flag; assigning 4 replaces any flags already on the buffer, and the
    // stream never delivers a sample.
    return -4;
  }

  @Override
  public int skipData(long position) {
    // Zero samples are skipped for any position, which matches a stream that holds none.
    return 0;
  }

  @Override
  public Object zza() {
    List ignored = v2_2.a_5;
    return zzoj.zzw();
  }

  public static final AppUtils sharedInstance = new AppUtils();

  static {
    reservedParamNames = new String[]{"_ln",
        "_fot",
        "_fvt",
        "_ldl",
        "_id",
        "_lair",
        "_fi",
        "_lte",
        "_se",
        "_npa",
        "_sno",
        "_sid",
        "_lgclid",
        "_sno",
        "_sid"};
  }

  static {
    reservedEventNames = new String[]{
        "firebase_last_notification",
        "first_open_time",
        "first_visit_time",
        "last_deep_link_referrer",
        "user_id",
        "last_advertising_id_reset",
        "first_open_after_install",
        "lifetime_user_engagement",
        "session_user_engagement",
        "non_personalized_ads",
        "ga_session_number",
        "ga_session_id",
        "last_gclid",
        "session_number",
        "session_id"};
  }


  /**
   * Completes source with value when status.isSuccess() holds, otherwise with an ApiException carrying
   * status. Completing an already completed source throws IllegalStateException.
   */
  public static void setResultOrApiException(Status status,
      Object value,
      TaskCompletionSource source) {
    if (status.isSuccess()) {
      source.setResult(value);
    } else {
      source.setException(new ApiException(status));
    }
  }

  /**
   * Reads entries one after another from a single buffered stream, checks each target path,
   * creates the folders it needs, and copies file data in 8 KB chunks. onSuccess runs only after
   * every entry is written and the archive stream is closed; any Exception, including a path-check
   * failure, goes to onError with its message, which may be null. Files written before a failure
   * stay on disk. Errors that are not Exceptions are not caught here.
   */
  public static void unzip(File sourceFile, String destDir, Function0 onSuccess, Function1 onError) {
      try {
          ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(sourceFile)));
          Throwable failure = null;
          try {
              byte[] bArr = new byte[8192];
              ZipEntry zipEntry;
              // getNextEntry moves the stream to the start of the next entry's data, so the read
              // loop below sees only that entry's bytes.
              while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                  String name = zipEntry.getName();
                  File file = new File(destDir, name);
                  // The check runs before any folder or file is created, so an entry that leaves
                  // destDir stops the whole extraction before anything is written for it.
                  validateZipEntryPath(file, destDir);
                  // A directory entry needs the folder itself; a file entry needs only its parent
                  // folder.
                  File parentFile = zipEntry.isDirectory() ? file : file.getParentFile();
                  // mkdirs returns false for a folder that already exists, so existence is tested
                  // first; a plain file sitting at that path makes mkdirs fail and raises
                  // FileNotFoundException.
                  if (!parentFile.isDirectory()) {
                      if (!parentFile.mkdirs()) {
                          throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                      }
                  }
                  if (zipEntry.isDirectory()) {
                      continue;
                  }
                  // An existing file at the target path is truncated and overwritten.
                  FileOutputStream fileOutputStream = new FileOutputStream(file);
                  Throwable th = null;
                  try {
                      while (true) {
                          // -1 means the end of the current entry, not of the archive, and
                          // getNextEntry then advances.
                          int read = zipInputStream.read(bArr);
                          if (read == -1) {
                              break;
                          }
                          fileOutputStream.write(bArr, 0, read);
                          fileOutputStream.flush();
                      }
                  } catch (Throwable th2) {
                      // The failure is kept for closeFinally in finally; on a normal exit it
                      // receives null.
                      th = th2;
                      throw th2;
                  } finally {
                      // closeFinally closes the stream and, when a failure is pending, attaches
                      // any close error to it as suppressed instead of replacing it.
                      CloseableKt.closeFinally(fileOutputStream, th);
                  }
              }
          } catch (Throwable th) {
              failure = th;
              throw th;
          } finally {
              // The archive is closed before onSuccess, so a failure while closing is reported
              // through onError instead of success.
              CloseableKt.closeFinally(zipInputStream, failure);
          }
          onSuccess.invoke();
      } catch (Exception e) {
          onError.invoke(e.getMessage());
      }
  }

  /**
   * Canonical paths resolve ".." segments and symbolic links before comparing. With destDir
   * "/data/x", an entry named "../y" resolves to "/data/y", which does not start with "/data/x/"
   * and is rejected. The separator is appended so that a sibling folder such as "/data/xy/a" is
   * not accepted just because its text starts with "/data/x".
   */
  public static void validateZipEntryPath(File file, String destDir) {
      try {
          String destDirCanonicalPath = new File(destDir).getCanonicalPath();
          String outputFileCanonicalPath = file.getCanonicalPath();
          // The entry must resolve to the destination itself or to a path inside it
          String destDirPrefix = destDirCanonicalPath.endsWith(File.separator)
                  ? destDirCanonicalPath
                  : destDirCanonicalPath + File.separator;
          if (!outputFileCanonicalPath.equals(destDirCanonicalPath)
                  && !StringsKt.startsWith(outputFileCanonicalPath, destDirPrefix, false)) {
              String message = String.format("Found Zip Path Traversal Vulnerability with %s", Arrays.copyOf(new Object[]{destDirCanonicalPath}, 1));
              throw new Exception(message);
          }
      } catch (Throwable thrown) {
          // getCanonicalPath can throw IOException; that and the traversal exception are rethrown
          // unwrapped even though this method declares no checked exceptions.
          throw sneakyThrow(thrown);
      }
  }

/**
 * Adds only the direct children of sourceDir, each under its bare file name, so no folder
 * structure is recreated and subfolders are not walked. The output file is opened first, so even
 * when sourceDir is empty or cannot be listed an archive file is created and then closed before
 * onError receives the message. Failures are also printed to the standard error stream.
 */
public static void zipDirectory(File sourceDir, File zipFile, SyncZipErrorCallback onError) {
    try {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        Throwable failure = null;
        try {
            File[] list = sourceDir.listFiles();
            // listFiles returns null when sourceDir is not a readable directory; that case and a
            // directory with no entries both fail here.
            if (!(list != null && !(list.length == 0))) {
                throw new Exception("sourceDir is empty");
            }
            int length = list.length;
            int i = 0;
            while (i < length) {
                File file3 = list[i];
                // Files of at most one byte are skipped
                if (file3.length() > 1) {
                    FileInputStream fis = new FileInputStream(file3);
                    Throwable th = null;
                    try {
                        BufferedInputStream bis = new BufferedInputStream(fis);
                        Throwable th2 = null;
                        try {
                            // ZipOutputStream closes the previous entry when a new one is started,
                            // so entries need no explicit closeEntry.
                            zos.putNextEntry(new ZipEntry(file3.getName()));
                            // Copies with a 1024-byte buffer straight into the current entry.
                            ByteStreamsKt.copyTo(bis, zos, 1024);
                        } catch (Throwable th3) {
                            th2 = th3;
                            throw th3;
                        } finally {
                            // Closing the buffered stream already closes fis; the second close in
                            // the outer finally has no further effect on a FileInputStream.
                            CloseableKt.closeFinally(bis, th2);
                        }
                    } catch (Throwable th4) {
                        th = th4;
                        throw th4;
                    } finally {
                        CloseableKt.closeFinally(fis, th);
                    }
                }
                i++;
            }
        } catch (Throwable th5) {
            failure = th5;
            throw th5;
        } finally {
            // Closing the archive writes its central directory, so an error here still reaches
            // onError even after all entries were written.
            CloseableKt.closeFinally(zos, failure);
        }
    } catch (Exception e) {
        e.printStackTrace();
        onError.invoke(e.getMessage());
    }
}

  public static void checkProvidedNotNull(Object value) {
    if (value == null) {
      // The message is fixed; the check only guards against a null value.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * NaN is rejected; values beyond the int range clamp to its ends, for example 3.0E9 gives
   * Integer.MAX_VALUE. Inside the range Math.round rounds halves upward, so 2.5 gives 3 and -2.5
   * gives -2. The clamp checks keep the long from Math.round inside the int range, so the cast
   * cannot wrap; infinities fall into the clamp branches.
   */
  public static final int roundDoubleToInt(double value) {
      if (Double.isNaN(value)) {
          throw new IllegalArgumentException("Cannot round NaN value.");
      }
      if (value > 2.147483647E9d) {
          return Integer.MAX_VALUE;
      }
      if (value < -2.147483648E9d) {
          return Integer.MIN_VALUE;
      }
      return (int) Math.round(value);
  }

  /**
   * Keeps the low 24 bits of color (0xFFFFFF) and puts alpha in the top byte, so color 0xFF112233
   * with alpha 128 gives 0x80112233. An alpha of 128 or more makes the result negative as an int,
   * which is the normal ARGB form.
   */
  public static final int withAlpha(int color, int alpha) {
      if (alpha < 0 || alpha > 255) {
          throw new IllegalArgumentException("Failed requirement.".toString());
      }
      return (color & 16777215) | (alpha << 24);
  }

  public static final int roundFloatToInt(float value) {
      if (Float.isNaN(value)) {
          throw new IllegalArgumentException("Cannot round NaN value.");
      }
      // Math.round on a float already saturates, so infinities and out-of-range values give
      // Integer.MIN_VALUE or Integer.MAX_VALUE; only NaN needs the explicit check.
      return Math.round(value);
  }

  public static String optStringOrNull(JSONObject json, String key) {
      // isNull is true both for a missing key and for an explicit JSON null; other values come
      // back as text, so a number 5 becomes "5".
      return json.isNull(key) ? null : json.optString(key);
  }

  // Writes the map as a JSON object of string values, without escaping
  public static void appendMapAsJson(StringBuilder builder, HashMap map) {
      builder.append("{");
      boolean first = true;
      // Output order follows the HashMap's iteration order, an empty map gives "{}", and a value
      // that is not a String fails the cast below with ClassCastException.
      for (String key : (Set<String>) map.keySet()) {
          if (!first) {
              builder.append(",");
          }
          String value = (String) map.get(key);
          builder.append("\"");
          builder.append(key);
          builder.append("\":");
          if (value == null) {
              builder.append("null");
          } else {
              builder.append("\"");
              builder.append(value);
              builder.append("\"");
          }
          first = false;
      }
      builder.append("}");
  }

  /**
   * Only spans of the same class that cover exactly [start, end) with exclusive-exclusive flags
   * are removed first, so re-applying a style does not stack copies; same-class spans with other
   * ranges or flags are kept. The new span is always set with exclusive-exclusive flags, so the
   * next call will find and replace it.
   */
  public static void replaceSpan(SpannableStringBuilder spannableStringBuilder, Object span, int start, int end) {
      for (Object existing : spannableStringBuilder.getSpans(start, end, span.getClass())) {
          if (spannableStringBuilder.getSpanStart(existing) == start && spannableStringBuilder.getSpanEnd(existing) == end && spannableStringBuilder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
              spannableStringBuilder.removeSpan(existing);
          }
      }
      spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Callers reach this only with an index already known to be bad: a negative index gets the
   * "negative" text, otherwise the index is taken to exceed size. A non-negative index with a
   * negative size throws IllegalArgumentException instead of returning a message.
   */
  public static String badIndexMessage(int index, int size, String desc) {
      if (index < 0) {
          return String.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
      }
      if (size >= 0) {
          return String.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
      }
      throw new IllegalArgumentException("negative size: " + size);
  }

  /**
   * A context without a Job has nothing to cancel, so the call does nothing.
   */
  public static final void cancelJob(CoroutineContext context, CancellationException cancellationException) {
      Job job = context.get(Job.Key);
      if (job != null) {
          job.cancel(cancellationException);
      }
  }

  /**
   * Throwing the job's own CancellationException lets a running coroutine unwind as a normal
   * cancellation; a context without a Job never throws here.
   */
  public static final void ensureActive(CoroutineContext context) {
    Job job = context.get(Job.Key);
    if (job != null && !job.isActive()) {
      throw job.getCancellationException();
    }

  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Valid indexes are 0 through size - 1. Index 3 with size 3 throws "index (3) must be less than
   * size (3)"; a negative index is reported before size is checked.
   */
  public static void checkElementIndex(int index, int size) {
    if (index >= 0 && index < size) {
      return;
    }
    if (index < 0) {
      throw new IndexOutOfBoundsException(String.format("%s (%s) must not be negative", "index", Integer.valueOf(index)));
    }
    if (size >= 0) {
      throw new IndexOutOfBoundsException(String.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)));
    }
    throw new IllegalArgumentException("negative size: " + size);
  }

  /**
   * Unlike checkElementIndex, index == size is allowed, which is the position just past the last
   * element.
   */
  public static void checkPositionIndex(int index, int size) {
    if (index >= 0 && index <= size) {
      return;
    }
    throw new IndexOutOfBoundsException(badIndexMessage(index, size, "index"));
  }

  public static void checkPositionIndexes(int start, int end, int size) {
    if (start >= 0 && end >= start && end <= size) {
      return;
    }
    // The message picks the first problem found: a bad start, then a bad end, and only then end
    // before start. With start 4, end 2 and size 5 both indexes are in range, so the message is
    // "end index (2) must not be less than start index (4)".
    throw new IndexOutOfBoundsException(start >= 0 && start <= size ? (end >= 0 && end <= size) ? String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)) : badIndexMessage(end, size, "end index") : badIndexMessage(start, size, "start index"));
  }

  /**
   * The four factories differ only in scale and the final flag. createFourthAnimator, and
   * createSecondAnimator when forComposition is set, scale by Lottie's Utils.dpScale() instead of 1. Only
   * createFourthAnimator passes true.
   */
  public static q3.a_2 createFirstAnimator(v3.c_2 config, com.airbnb.lottie.LottieComposition drawableExecutor) throws v3.a_2 {
    // Any v3.a_2 thrown while q_2.a parses the value propagates to the caller unchanged.
    return new q3.a_2(q_2.a(config, drawableExecutor, 1.0F, a5.a_2.t, false));
  }

  public static com.airbnb.lottie.model.animatable.AnimatableFloatValue createSecondAnimator(v3.b_2 config, com.airbnb.lottie.LottieComposition drawableExecutor, boolean forComposition) throws v3.a_2 {
    return new com.airbnb.lottie.model.animatable.AnimatableFloatValue(q_2.a(config, drawableExecutor, forComposition ? com.airbnb.lottie.utils.Utils.dpScale() : 1.0F, defaultProvider, false));
  }

  public static q3.d_2 createThirdAnimator(v3.c_2 layerConfig, com.airbnb.lottie.LottieComposition composition) throws v3.a_2 {
    return new q3.d_2(q_2.a(layerConfig, composition, 1.0F, FileUtils.t, false));
  }

  public static com.airbnb.lottie.model.animatable.AnimatablePointValue createFourthAnimator(v3.c_2 animatableValue, com.airbnb.lottie.LottieComposition layerModel) throws v3.a_2 {
    return new com.airbnb.lottie.model.animatable.AnimatablePointValue(q_2.a(animatableValue, layerModel, com.airbnb.lottie.utils.Utils.dpScale(), ViewBindingUtils.p, true));
  }

  @Override
  public Object g(v3.b_2 pathGroup, float compositionFrame) throws v3.a_2 {
      // The float product is boxed, so callers receive a Float.
      return app.shape.o_2.d(pathGroup) * compositionFrame;
  }

  @Override
  public Object h() {
    // A new map is returned on every call, so no two callers share one.
    return new ConcurrentHashMap<>();
  }

  /**
   * Returns the argument itself unless it is a ContinuationImpl that yields a non-null intercepted
   * continuation.
   */
  public static final kotlin.coroutines.Continuation intercepted(kotlin.coroutines.Continuation continuation) {
      kotlin.coroutines.jvm.internal.ContinuationImpl c_2Var;
      if (continuation instanceof kotlin.coroutines.jvm.internal.ContinuationImpl) {
          c_2Var = (kotlin.coroutines.jvm.internal.ContinuationImpl) continuation;
      } else {
          c_2Var = null;
      }
      if (c_2Var != null) {
          kotlin.coroutines.Continuation<Object> interceptedContinuation = c_2Var.intercepted();
          if (interceptedContinuation != null) {
              continuation = interceptedContinuation;
          }
      }
      return continuation;
  }

  /**
   * A block that is a BaseContinuationImpl builds the coroutine through its own create method.
   */
  public static final kotlin.coroutines.Continuation createCoroutineUnintercepted(Object receiver, kotlin.coroutines.Continuation completion, Function2 block) {
      kotlin.coroutines.Continuation coroutine;
      if (block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
          coroutine = ((kotlin.coroutines.jvm.internal.BaseContinuationImpl) block).create(receiver, completion);
      } else {
          CoroutineContext context = completion.getContext();
          // An empty context needs no dispatching wrapper
          coroutine = context == EmptyCoroutineContext.INSTANCE ? new rk.b_2(receiver, completion, block) : new rk.c_2(completion, context, block, receiver);
      }
      return coroutine;
  }

    /**
     * A new SimpleDateFormat is built per call because instances of that class must not be shared
     * between threads; the locale is read from AppLocales at call time, so a language change
     * affects later calls. An invalid pattern throws IllegalArgumentException.
     */
    public static final String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, AppLocales.INSTANCE.getCurrentLocale()).format(date);
    }

  /**
   * The name "settings" gives files/datastore/settings.preferences_pb under the application's
   * files directory. The application context is used, so passing an activity gives the same
   * folder.
   */
  public static final File dataStoreFile(Context context, String name) {
    String fileName = Intrinsics.stringPlus(name, ".preferences_pb");
    return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
  }

  public static final Context getAppContext() {
    Context context = appContext;
    if (context != null) {
      return context;
    }
    // This call always throws UninitializedPropertyAccessException; the throw null after it only
    // lets the method end without a return value.
    Intrinsics.throwUninitializedPropertyAccessException("appContext");
    throw null;
  }

  /**
   * Builds a list of ti.b_2 entries, each pairing a type constant, an order token and a k_2 whose
   * Bundle holds extras, then orders it and adds it to callback. It starts with three fixed
   * entries tagged "r", derives a token order from remote or stored configuration, or falls back
   * to a default order, turns matching tokens into entries in two passes, and finally applies
   * either that order or a merge with ExportHelper.cachedUserId. The callback receives the list
   * even when it ends up empty.
   */
  public static void loadAdUnits(Context context, k7.a_2 callback) {
      String presetOrder = ExportHelper.cachedUserId;
      ArrayList list = new ArrayList<>();
      if (!TextUtils.isEmpty("/0000000000/ad_unit_placeholder")) {
          k_2 k_2Var = new k_2("/0000000000/ad_unit_placeholder");
          boolean sameConfig = Intrinsics.areEqual("", "");
          Bundle extras = (Bundle) k_2Var.b;
          if (!sameConfig) {
              extras.putString("common_config", "");
          }
          extras.putString("ad_position_key", "AD_INTERSTITIAL");
          list.add(new ti.b_2(pi.a_2.d, "r", k_2Var));
      }
      if (!TextUtils.isEmpty("ca-app-pub-0000000000000000/0000000000")) {
          k_2 k_2Var = new k_2("ca-app-pub-0000000000000000/0000000000");
          ((Bundle) k_2Var.b).putString("ad_position_key", "AD_INTERSTITIAL");
          list.add(new ti.b_2(ri.a_2.d, "r", k_2Var));
      }
      if (!TextUtils.isEmpty("0000000")) {
          k_2 k_2Var = new k_2("0000000");
          list.add(new ti.b_2(dj.a_2.d, "r", k_2Var));
      }
      // TextUtils.isEmpty(null) is true, so the key used is "ad_config".
      String configKey = TextUtils.isEmpty(null) ? "ad_config" : null;
      String adConfig;
      // The remote value is tried only when PrefsHelper.h allows it; a blank value or a failure
      // while reading falls back to the stored value from PrefsHelper.c.
      if (PrefsHelper.h(context)) {
          try {
              adConfig = PromptDialog.a().b(configKey, "");
              if (TextUtils.isEmpty(adConfig)) {
                  adConfig = null;
              }
          } catch (Exception e) {
              e.printStackTrace();
              adConfig = null;
          }
      } else {
          adConfig = null;
      }
      if (TextUtils.isEmpty(adConfig)) {
          adConfig = PrefsHelper.c(context);
      }
      String serverOrder = null;
      if (!adConfig.equals("")) {
          try {
              JSONObject jsonObject = new JSONObject(adConfig);
              jsonObject.has("AD_INTERSTITIAL");
              if (jsonObject.has("AD_INTERSTITIAL")) {
                  String string = jsonObject.getString("AD_INTERSTITIAL");
                  JSONArray sourceOrder = new JSONArray(string);
                  JSONArray selectedOrder = new JSONArray();
                  // Entries of the form "name:percent" are kept with that probability
                  for (int i = 0; i < sourceOrder.length(); i++) {
                      try {
                          String item = sourceOrder.getString(i);
                          if (item.contains(":")) {
                              String[] split = TextUtils.split(item, ":");
                              int percent = Integer.parseInt(split[1].trim());
                              if (new Random().nextInt(100) + 1 <= percent) {
                                  selectedOrder.put(split[0].trim());
                              }
                          } else {
                              selectedOrder.put(item);
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
                  serverOrder = selectedOrder.toString();
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      // No order was derived when the config is empty, lacks "AD_INTERSTITIAL", or is not valid
      // JSON; the default then lists "vk" first only for a Russian locale, followed by five fixed
      // tokens.
      if (serverOrder == null) {
          if (!TextUtils.isEmpty(null)) {
              serverOrder = null;
          } else {
              JSONArray defaultOrder = new JSONArray();
              try {
                  if (context.getResources().getConfiguration().locale.getLanguage().equals("ru")) {
                      defaultOrder.put("vk");
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
              defaultOrder.put("a-i-h");
              defaultOrder.put("f-i-h");
              defaultOrder.put("a-i-m");
              defaultOrder.put("a-i-r");
              defaultOrder.put("f-i-r");
              serverOrder = defaultOrder.toString();
          }
      }
      try {
          JSONArray orders = new JSONArray(serverOrder);
          int length = orders.length();
          // A JSONException stops only this pass; entries already added stay in the list and the
          // second pass still runs.
          for (int i = 0; i < length; i++) {
              String order = orders.getString(i);
              // Only tokens containing the fixed publisher fragment built from the literal here
              // are considered; each recognised prefix is stripped to leave the unit id, and
              // tokens with other prefixes are ignored.
              if (StringsKt.contains(order, StringsKt.replace("pub-0000000000000000", "pub", "", false), false)) {
                  // Prefixes are tested with their trailing dash, so "admob-nb-x" does not match
                  // "admob-n-": after "admob-n" it has "b", not "-". The same holds for the "am1-"
                  // and "ad_m-" groups.
                  if (StringsKt.startsWith(order, "admob-n-", false)) {
                      String adUnitId = StringsKt.replace(order, "admob-n-", "", false);
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          Bundle extras = (Bundle) k_2Var.b;
                          extras.putInt("ad_choices_position", 1);
                          extras.putBoolean("ban_video", false);
                          list.add(new ti.b_2(ri.a_2.c, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "admob-nb-", false)) {
                      String adUnitId = StringsKt.replace(order, "admob-nb-", "", false);
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          ((Bundle) k_2Var.b).putInt("ad_choices_position", 1);
                          list.add(new ti.b_2(ri.a_2.b, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "admob-b-", false)) {
                      String adUnitId = StringsKt.replace(order, "admob-b-", "", false);
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          list.add(new ti.b_2(ri.a_2.a, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "admob-i-", false)) {
                      String adUnitId = StringsKt.replace(order, "admob-i-", "", false);
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          ((Bundle) k_2Var.b).putString("ad_position_key", "AD_INTERSTITIAL");
                          list.add(new ti.b_2(ri.a_2.d, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "admob-v-", false)) {
                      String adUnitId = StringsKt.replace(order, "admob-v-", "", false);
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          list.add(new ti.b_2(ri.a_2.e_3, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "admob-o-", false)) {
                      String adUnitId = StringsKt.replace(order, "admob-o-", "", false);
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          list.add(new ti.b_2(ri.a_2.f, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "am1-n-", false)) {
                      // The "am1-" tokens map to the same types and extras as the matching
                      // "admob-" tokens, except that the stripped id is first passed through
                      // CrashReporter.v.
                      String adUnitId = CrashReporter.v(StringsKt.replace(order, "am1-n-", "", false));
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          Bundle extras = (Bundle) k_2Var.b;
                          extras.putInt("ad_choices_position", 1);
                          extras.putBoolean("ban_video", false);
                          list.add(new ti.b_2(ri.a_2.c, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "am1-nb-", false)) {
                      String adUnitId = CrashReporter.v(StringsKt.replace(order, "am1-nb-", "", false));
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          ((Bundle) k_2Var.b).putInt("ad_choices_position", 1);
                          list.add(new ti.b_2(ri.a_2.b, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "am1-b-", false)) {
                      String adUnitId = CrashReporter.v(StringsKt.replace(order, "am1-b-", "", false));
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          list.add(new ti.b_2(ri.a_2.a, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "am1-i-", false)) {
                      String adUnitId = CrashReporter.v(StringsKt.replace(order, "am1-i-", "", false));
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          ((Bundle) k_2Var.b).putString("ad_position_key", "AD_INTERSTITIAL");
                          list.add(new ti.b_2(ri.a_2.d, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "am1-v-", false)) {
                      String adUnitId = CrashReporter.v(StringsKt.replace(order, "am1-v-", "", false));
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          list.add(new ti.b_2(ri.a_2.e_3, order, k_2Var));
                      }
                  } else if (StringsKt.startsWith(order, "am1-o-", false)) {
                      String adUnitId = CrashReporter.v(StringsKt.replace(order, "am1-o-", "", false));
                      if (!TextUtils.isEmpty(adUnitId)) {
                          k_2 k_2Var = new k_2(adUnitId);
                          list.add(new ti.b_2(ri.a_2.f, order, k_2Var));
                      }
                  }
              }
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
      try {
          JSONArray orders = new JSONArray(serverOrder);
          int length = orders.length();
          // The second pass reads the same order again and maps "ad_m-" tokens to pi.a_2 types,
          // without the publisher-fragment condition used in the first pass.
          for (int i = 0; i < length; i++) {
              String order = orders.getString(i);
              if (StringsKt.startsWith(order, "ad_m-b-", false)) {
                  String adUnitId = StringsKt.replace(order, "ad_m-b-", "", false);
                  if (!TextUtils.isEmpty(adUnitId)) {
                      k_2 k_2Var = new k_2(adUnitId);
                      if (!Intrinsics.areEqual("", "")) {
                          ((Bundle) k_2Var.b).putString("common_config", "");
                      }
                      list.add(new ti.b_2(pi.a_2.a, order, k_2Var));
                  }
              } else if (StringsKt.startsWith(order, "ad_m-i-", false)) {
                  String adUnitId = StringsKt.replace(order, "ad_m-i-", "", false);
                  if (!TextUtils.isEmpty(adUnitId)) {
                      k_2 k_2Var = new k_2(adUnitId);
                      Bundle extras = (Bundle) k_2Var.b;
                      if (!Intrinsics.areEqual("", "")) {
                          extras.putString("common_config", "");
                      }
                      extras.putString("ad_position_key", "AD_INTERSTITIAL");
                      list.add(new ti.b_2(pi.a_2.d, order, k_2Var));
                  }
              } else if (StringsKt.startsWith(order, "ad_m-v-", false)) {
                  String adUnitId = StringsKt.replace(order, "ad_m-v-", "", false);
                  if (!TextUtils.isEmpty(adUnitId)) {
                      k_2 k_2Var = new k_2(adUnitId);
                      if (!Intrinsics.areEqual("", "")) {
                          ((Bundle) k_2Var.b).putString("common_config", "");
                      }
                      list.add(new ti.b_2(pi.a_2.e, order, k_2Var));
                  }
              } else if (StringsKt.startsWith(order, "ad_m-o-", false)) {
                  String adUnitId = StringsKt.replace(order, "ad_m-o-", "", false);
                  if (!TextUtils.isEmpty(adUnitId)) {
                      k_2 k_2Var = new k_2(adUnitId);
                      if (!Intrinsics.areEqual("", "")) {
                          ((Bundle) k_2Var.b).putString("common_config", "");
                      }
                      list.add(new ti.b_2(pi.a_2.f, order, k_2Var));
                  }
              } else if (StringsKt.startsWith(order, "ad_m-n-", false)) {
                  String adUnitId = StringsKt.replace(order, "ad_m-n-", "", false);
                  if (!TextUtils.isEmpty(adUnitId)) {
                      k_2 k_2Var = new k_2(adUnitId);
                      boolean sameConfig = Intrinsics.areEqual("", "");
                      Bundle extras = (Bundle) k_2Var.b;
                      if (!sameConfig) {
                          extras.putString("common_config", "");
                      }
                      extras.putBoolean("ban_video", false);
                      extras.putInt("ad_choices_position", 1);
                      list.add(new ti.b_2(pi.a_2.c, order, k_2Var));
                  }
              } else if (StringsKt.startsWith(order, "ad_m-nb-", false)) {
                  String adUnitId = StringsKt.replace(order, "ad_m-nb-", "", false);
                  if (!TextUtils.isEmpty(adUnitId)) {
                      k_2 k_2Var = new k_2(adUnitId);
                      boolean sameConfig = Intrinsics.areEqual("", "");
                      Bundle extras = (Bundle) k_2Var.b;
                      if (!sameConfig) {
                          extras.putString("common_config", "");
                      }
                      extras.putInt("ad_choices_position", 1);
                      list.add(new ti.b_2(pi.a_2.b, order, k_2Var));
                  }
              }
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
      // CrashReporter.parseKnowledgeOrder receives the collected list and the order before any
      // ordering is applied.
      CrashReporter.parseKnowledgeOrder(context, list, serverOrder);
      // cachedUserId is read as a JSON array of order tokens; when it is empty, the server order
      // alone decides the final order.
      if (TextUtils.isEmpty(presetOrder)) {
          long buildTime;
          try {
              // The integer resource is scaled by 10000 to compare against milliseconds, so a
              // value of 5 means 50000 ms; a missing resource gives 0, which never clears the
              // list.
              buildTime = context.getResources()
                      .getInteger(heartrate.heartratemonitor.heartrateapp.heartratetracker.R.integer.build_time)
                      * 10000L;
          } catch (Exception e) {
              e.printStackTrace();
              buildTime = 0L;
          }
          // No ads while the device clock is before the build time
          if (buildTime > System.currentTimeMillis()) {
              list.clear();
          }
          // The build-time check exists only in this branch; with a preset order the list is never
          // cleared for that reason.
          ArrayLists.applyAdOrder(serverOrder, list);
      } else {
          JSONArray mergedOrder = new JSONArray();
          try {
              JSONArray presetOrders = new JSONArray(presetOrder);
              for (int i = 0; i < presetOrders.length(); i++) {
                  // CrashReporter.d combines each preset token with the server order into
                  // mergedOrder; if nothing ends up merged, the raw preset string is used as the
                  // order instead.
                  CrashReporter.d(serverOrder, presetOrders.getString(i), mergedOrder);
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
          ArrayLists.applyAdOrder(mergedOrder.length() > 0 ? mergedOrder.toString() : presetOrder, list);
      }

      callback.addAll(list);
  }

    /**
     * The drawable's elevation and the two padding flags are updated, and the drawable redrawn,
     * only when one of them changed. Padding is then recomputed on every call: zero without compat
     * padding, otherwise horizontal padding applied left and right and vertical padding from
     * v.c_2.a applied top and bottom, both rounded up. With elevation 4 and corner-overlap
     * prevention off, the horizontal padding is ceil(4) = 4.
     */
    public void setCardElevation(v.a_2 delegate, float cardElevation) {
        CardView$a cardDelegate = (CardView$a) delegate;
        v.b_2 roundRect = (v.b_2) cardDelegate.a;
        boolean useCompatPadding = cardDelegate.this$0.getUseCompatPadding();
        CardView view = cardDelegate.this$0;
        boolean preventCornerOverlap = view.getPreventCornerOverlap();
        if (cardElevation != roundRect.e || roundRect.f != useCompatPadding || roundRect.g != preventCornerOverlap) {
            roundRect.e = cardElevation;
            roundRect.f = useCompatPadding;
            roundRect.g = preventCornerOverlap;
            roundRect.c(null);
            roundRect.invalidateSelf();
        }
        if (!view.getUseCompatPadding()) {
            cardDelegate.a(0, 0, 0, 0);
        } else {
            Drawable backgroundDrawable = cardDelegate.a;
            float elevation = ((v.b_2) backgroundDrawable).e;
            float maxElevation = ((v.b_2) backgroundDrawable).a;
            float horizontalPadding;
            if (view.getPreventCornerOverlap()) {
                horizontalPadding = (float) ((1.0 - v.c_2.a) * maxElevation + elevation);
            } else {
                int ignored = v.c_2.b;
                horizontalPadding = elevation;
            }
            // Rounding up keeps fractional padding from cutting into the shadow area.
            int ceil = (int) Math.ceil(horizontalPadding);
            int ceil2 = (int) Math.ceil(v.c_2.a(elevation, maxElevation, view.getPreventCornerOverlap()));
            cardDelegate.a(ceil, ceil2, ceil, ceil2);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where this is called, so callers need no throws
        // clause; the declared return type lets a caller write throw sneakyThrow(x) so its own
        // code visibly ends there.
        throw (T) thrown;
    }


    /** The chosen language's index in AppLocales.allLanguages, or -1 while none is chosen. */
    public static int getLanguageIndex(Context context) {
        return locale.AppLocales.getLanguageIndex(context);
    }

    public static void setLanguageIndex(Context context, int index) {
        // The index is stored through AppLocales; the method adds no range check of its own.
        locale.AppLocales.setLanguageIndex(context, index);
    }

    public static <T> ArrayList<T> toArrayList(T[] items) {
        // Arrays.asList gives a fixed-size view, so its contents are copied into a resizable
        // ArrayList; a null array throws NullPointerException.
        return new ArrayList<>(Arrays.asList(items));
    }
}
