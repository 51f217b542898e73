package app.glide.loader;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.cache.DataSource;
import app.cache.Options;
import app.key.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ModelLoader} for translating {@link File}s to a data type that can be decoded by Glide.
 *
 * @param <Data> The type of data obtained from the given {@link File}s (
 *               {@link InputStream InputStreams}, {@link ParcelFileDescriptor ParcelFileDescriptors}).
 */
public final class FileLoader<Data> implements ModelLoader {
  public final FileOpener<Data> opener;

  @Override
  public final boolean handles(Object model) {
    File file = (File) model;
    return true;
  }


  /**
   * Factory for producing {@link InputStream} from {@link File} data.
   */
  public static final class FileInputStreamFactory extends FileLoaderFactory<InputStream>  {

    public FileInputStreamFactory() {
      super(new FileOpener<InputStream>() {
        @Override
        public final void closeFile(InputStream data) throws IOException {
			((InputStream)data).close();
		}

        @Override
        public final InputStream openFile(File data) throws FileNotFoundException {
			return new FileInputStream(data);
		}

        @Override
        public final Class<InputStream> getDataClass() {
			return InputStream.class;
		}
      });
    }
  }

  /**
   * Factory for producing {@link ParcelFileDescriptor} from {@link File} data.
   */
  public static final class FileParcelFileDescriptorFactory
      extends FileLoaderFactory<ParcelFileDescriptor> {

    public FileParcelFileDescriptorFactory() {
      super(new FileOpener<ParcelFileDescriptor>() {
        @Override
        public final void closeFile(ParcelFileDescriptor data) throws IOException {
			((ParcelFileDescriptor)data).close();
		}

        @Override
        public final ParcelFileDescriptor openFile(File data) throws FileNotFoundException {
			return ParcelFileDescriptor.open(data, ParcelFileDescriptor.MODE_READ_ONLY);
		}

        @Override
        public final Class<ParcelFileDescriptor> getDataClass() {
			return ParcelFileDescriptor.class;
		}
      });
    }
  }

  /**
   * Factory for producing {@link Data}s from {@link File}s.
   *
   * @param <Data> The type of data this factory will produce (
   *               {@link InputStream InputStreams}, {@link ParcelFileDescriptor ParcelFileDescriptors}).
   */
  public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    public final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    @Override
    public final ModelLoader<File, Data> build(AssetConfig multiFactory) {
      return new FileLoader<>(opener);
    }
  }

  /**
   * Opens {@link Data} for a given {@link File}.
   *
   * @param <Data> The type of data that will be obtained for the file.
   */
  public interface FileOpener<Data> {
    void closeFile(Data data) throws IOException;

    Data openFile(File file) throws FileNotFoundException;

    Class<Data> getDataClass();
  }

  public FileLoader(FileOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    File file = (File) model;
    return new ModelLoader.LoadData<>(new ObjectKey(file), new FileFetcher<>(file, opener));
  }

  /**
   * Fetches a {@link Data} from a {@link File}.
   *
   * @param <Data> The type of the data that will be fetched.
   */
  public static final class FileFetcher<Data> implements DataFetcher<Data> {
    public final File file;
    public final FileOpener<Data> opener;


    public Data cachedData;

    public FileFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
      Data data;
      try {
        data = cachedData = opener.openFile(file);
      } catch (FileNotFoundException e) {
        if (Log.isLoggable("FileLoader", Log.DEBUG)) {
          Log.d("FileLoader", "Failed to open file", e);
        }
        callback.onLoadFailed(e);
        return;
      }
      callback.onDataReady(data);
    }

    @Override
    public final void cleanup() {
      Data data = cachedData;
      if (data != null) {
        try {
          opener.closeFile(data);
        } catch (IOException e) {
          // ignored, the data is no longer needed
        }
      }
    }

    @Override
    public final void cancel() {}

    @Override
    public final Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @Override
    public final DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
