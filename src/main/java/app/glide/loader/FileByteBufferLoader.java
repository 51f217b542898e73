/*
 * Loads a File into a ByteBuffer for Glide. Every File is accepted, and buildLoadData keys on the
 * file and creates a ByteBufferFileFetcher. When loadData runs, that fetcher obtains a
 * MappedByteBuffer from BufferUtils.fromFile and reports either the buffer or the IOException to
 * the callback.
 */
package app.glide.loader;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.buffer.BufferUtils;
import app.cache.DataSource;
import app.cache.Options;
import app.key.ObjectKey;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

/**
 * Loads {@link ByteBuffer ByteBuffers} from {@link File Files}.
 */
public final class FileByteBufferLoader implements ModelLoader {

  /**
   * No check on the file is made here; an IOException from reading it surfaces later through
   * onLoadFailed.
   */
  @Override
  public final boolean handles(Object model) {
    File file = (File) model;
    return true;
  }

  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    File file = (File) model;
    return new ModelLoader.LoadData<>(new ObjectKey(file), new FileByteBufferLoader.ByteBufferFileFetcher(file));
  }


  /**
   * Factory for loading {@link ByteBuffer ByteBuffers} from {@link File Files}.
   */
  public static final class FileByteBufferFactory implements ModelLoaderFactory<File, ByteBuffer> {

    @Override
    public final ModelLoader<File, ByteBuffer> build(AssetConfig multiFactory) {
      return new FileByteBufferLoader();
    }
  }

  /**
   * Fetches {@link ByteBuffer ByteBuffers} from {@link File Files}.
   */
  public static final class ByteBufferFileFetcher implements DataFetcher<ByteBuffer> {
    public final File file;

    public ByteBufferFileFetcher(File file) {
      this.file = file;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
      MappedByteBuffer buffer;
      try {
        buffer = BufferUtils.fromFile(file);
      } catch (IOException e) {
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }
        callback.onLoadFailed(e);
        return;
      }
      callback.onDataReady(buffer);
    }

    /**
     * Nothing is held between calls, so cleanup and cancel are empty.
     */
    @Override
    public final void cleanup() {}

    @Override
    public final void cancel() {}

    @Override
    public final Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    public final DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
