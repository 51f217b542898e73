package app.glide.loader;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.cache.Options;
import app.key.ObjectKey;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import java.io.InputStream;

/**
 * Loads data from asset paths represented by {@link Uri}s.
 *
 * @param <Data> The type of data that will be obtained for the file specified by the model
 *     {@link Uri}.
 */
public final class AssetUriLoader<Data> implements ModelLoader {
  private static final String ASSET_PREFIX = "file:///android_asset/";
  /**
   * The prefix is 22 characters, the amount cut from each Uri string in buildLoadData.
   */
  private static final int ASSET_PREFIX_LENGTH = ASSET_PREFIX.length();

  public final AssetManager assets;
  public final AssetOpener<Data> opener;

  /** Factory for loading {@link InputStream}s from Uris. */
  public static final class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      AssetOpener<InputStream> {
    public final AssetManager assets;

    public AssetStreamFactory(AssetManager assets) {
      this.assets = assets;
    }

    /**
     * The argument is ignored; the loader gets this factory's AssetManager, with the factory
     * itself as opener.
     */
    @Override
    public final ModelLoader<Uri, InputStream> build(AssetConfig multiFactory) {
      return new AssetUriLoader<>(assets, this);
    }

    @Override
    public final DataFetcher<InputStream> createFetcher(AssetManager assets, String path) {
      return new StreamAssetPathFetcher(assets, path);
    }
  }

  /** Factory for loading {@link ParcelFileDescriptor}s from Uris. */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetOpener<ParcelFileDescriptor> {
    public final AssetManager assets;

    public AssetFileDescriptorFactory(AssetManager assets) {
      this.assets = assets;
    }

    @Override
    public final ModelLoader<Uri, ParcelFileDescriptor> build(AssetConfig multiFactory) {
      return new AssetUriLoader<>(assets, this);
    }

    @Override
    public final DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager assets, String path) {
      return new FileDescriptorAssetPathFetcher(assets, path);
    }
  }

  public AssetUriLoader(AssetManager assets, AssetOpener<Data> opener) {
    this.assets = assets;
    this.opener = opener;
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri = (Uri) model;
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri uri = (Uri) model;
    // Relies on the string starting with the prefix, leaving img/a.png for the example above; the
    // whole Uri, not this path, becomes the cache key.
    String assetPath = uri.toString().substring(ASSET_PREFIX_LENGTH);
    return new ModelLoader.LoadData<>(new ObjectKey(uri), opener.createFetcher(assets, assetPath));
  }

  public interface AssetOpener<Data> {
    /** Returns a {@link DataFetcher} for the asset at the given path. */
    DataFetcher<Data> createFetcher(AssetManager assets, String assetPath);
  }
}
