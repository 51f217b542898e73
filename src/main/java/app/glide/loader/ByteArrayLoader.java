/*
 * Lets Glide decode data held in memory as byte arrays. The loader keys each request on the array
 * and hands it to a ByteArrayFetcher, which converts it through a ByteArrayDecoder. The two
 * factories supply decoders that expose the bytes either as an InputStream or as a ByteBuffer.
 */
package app.glide.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.cache.DataSource;
import app.cache.Options;
import app.key.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A {@link ModelLoader} for converting byte array into a data type that can be decoded by Glide.
 *
 * @param <Data> The type of data that can be decoded by Glide (InputStream, ByteBuffer).
 */
public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
  public final ByteArrayDecoder<Data> decoder;

  public ByteArrayLoader(ByteArrayDecoder<Data> decoder) {
    this.decoder = decoder;
  }

  /**
   * Every byte array is accepted; its contents are not inspected.
   */
  @Override
  public final boolean handles(Object model) {
    byte[] bytes = (byte[]) model;
    return true;
  }


  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    byte[] bytes = (byte[]) model;
    // The fetcher stores this same array reference and decodes it only when loadData runs.
    return new ModelLoader.LoadData<>(new ObjectKey(bytes), new ByteArrayLoader.ByteArrayFetcher<>(bytes, decoder));
  }

  /**
   * Factory for producing Streams from byte arrays.
   */
  public static final class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

    @Override
    public final ModelLoader<byte[], InputStream> build(AssetConfig multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayDecoder<InputStream>() {
        @Override
        public InputStream decode(byte[] model) {
          return new ByteArrayInputStream(model);
        }

        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }
      });
    }
  }

  /**
   * Factory for producing ByteBuffers from byte arrays.
   */
  public static final class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

    @Override
    public final ModelLoader<byte[], ByteBuffer> build(AssetConfig multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayDecoder<ByteBuffer>() {
        @Override
        public ByteBuffer decode(byte[] model) {
          return ByteBuffer.wrap(model);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
          return ByteBuffer.class;
        }
      });
    }
  }

  public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    public final byte[] data;
    public final ByteArrayDecoder<Data> decoder;

    public ByteArrayFetcher(byte[] data, ByteArrayDecoder<Data> decoder) {
      this.data = data;
      this.decoder = decoder;
    }

    /**
     * Delivers the decoded data synchronously inside loadData. Nothing is opened, so cleanup and
     * cancel have nothing to release or stop.
     */
    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
      callback.onDataReady(decoder.decode(data));
    }

    @Override
    public final void cleanup() {}

    @Override
    public final void cancel() {}

    @Override
    public final Class<Data> getDataClass() {
      return decoder.getDataClass();
    }

    /**
     * Reported as LOCAL because the bytes are already in memory.
     */
    @Override
    public final DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  public interface ByteArrayDecoder<Data> {

    Data decode(byte[] model);

    Class<Data> getDataClass();

  }
}
