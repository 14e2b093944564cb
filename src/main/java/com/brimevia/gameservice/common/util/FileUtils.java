/*
 * Downloads a URL to a file through OkHttp and reports start, progress, success or failure to an
 * OnDownloadListener on OkHttp's callback thread, not the caller's. downloadAndZipFile chains that
 * download into unzip, extracting into a directory and then deleting the temporary archive. unzip
 * rejects any entry whose canonical path leaves the target directory. The remaining helpers build
 * storage paths and close streams without throwing.
 */
package com.brimevia.gameservice.common.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
  static final String TAG = FileUtils.class.getName();
  /**
   * Copy buffer for extractFile only; downloadFile uses its own 2 KB buffer.
   */
  private static final int BUFFER_SIZE = 4 * 1024;

  public interface OnDownloadListener {
    void onDownloadStart(long fileLength);

    void onDownloadSuccess();

    void onDownloading(long currentLength, int percentage);

    void onDownloadFailed();
  }

  /**
   * Fails synchronously, before any request, when the parent directory can't be made; otherwise it
   * returns at once and the work continues on OkHttp's thread.
   */
  public static void downloadFile(String fileUrl, final String destPath, final OnDownloadListener listener) {
    if (!canCreateFile(destPath)) {
      listener.onDownloadFailed();
      return;
    }
    Request request = new Request.Builder().url(fileUrl).build();
    OkHttpClient client = new OkHttpClient();
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        listener.onDownloadFailed();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream saveFileStream = null;
        try {
          // The body stream is taken before the status check so that the finally block closes it
          // on error statuses too.
          inputStream = response.body().byteStream();
          if (!response.isSuccessful()) {
            throw new IOException("download failed with status " + response.code());
          }
          long totalLength = response.body().contentLength();
          saveFileStream = new FileOutputStream(new File(destPath));
          byte buf[] = new byte[2048];
          long hasDownloaded = 0;
          int len;
          // The start callback always comes before any progress. Success is reported only after
          // flush, and an error status or any exception ends in onDownloadFailed with both streams
          // closed.
          listener.onDownloadStart(totalLength);
          while ((len = inputStream.read(buf)) != -1) {
            saveFileStream.write(buf, 0, len);
            hasDownloaded += len;
            // For example, 512 of 2048 bytes gives 25. An unknown length (-1) gives 0.
            int progress = totalLength > 0 ? (int) (hasDownloaded * 1.0f / totalLength * 100) : 0;
            listener.onDownloading(hasDownloaded, progress);
          }
          saveFileStream.flush();
          listener.onDownloadSuccess();
        } catch (Exception e) {
          listener.onDownloadFailed();
        } finally {
          closeIoStream(inputStream);
          closeIoStream(saveFileStream);
        }
      }
    });
  }

  /**
   * A bare name with no parent, such as data.bin, gives false; otherwise the result is true if the
   * parent exists or mkdirs manages to create it.
   */
  public static boolean canCreateFile(String path) {
    File file = new File(path);
    File parent = file.getParentFile();
    if (parent == null) {
      return false;
    }
    return parent.exists() || parent.mkdirs();
  }

  public static void downloadAndZipFile(String fileUrl, final String destDirectory, final OnDownloadListener listener) {
    // The temporary archive sits inside the target directory under temp_ plus the millisecond
    // clock, so downloadFile's canCreateFile creates that directory first.
    final String tempZip = destDirectory + File.separator + "temp_" + System.currentTimeMillis();
    downloadFile(fileUrl, tempZip, new OnDownloadListener() {
      @Override
      public void onDownloadStart(long fileLength) {
        listener.onDownloadStart(fileLength);
      }

      @Override
      public void onDownloadSuccess() {
        // Extraction runs on the download callback thread, and success is reported only after it.
        // The temporary archive is deleted whether extraction succeeds or not.
        try {
          unzip(tempZip, destDirectory);
          listener.onDownloadSuccess();
        } catch (IOException e) {
          listener.onDownloadFailed();
        } finally {
          File file = new File(tempZip);
          if (!file.delete()) {
            Log.e(TAG, "delete zip file error.");
          }
        }
      }

      @Override
      public void onDownloading(long currentLength, int percentage) {
        listener.onDownloading(currentLength, percentage);
      }

      @Override
      public void onDownloadFailed() {
        listener.onDownloadFailed();
      }
    });
  }

  /**
   * Joins with exactly one separator: a files directory /data/x/files and the name cache give
   * /data/x/files/cache.
   */
  public static String getInnerStoragePath(Context pContext, String pPathName) {
    String innerPath = pContext.getFilesDir().getAbsolutePath();
    if (innerPath.endsWith(File.separator)) {
      innerPath += pPathName;
    } else {
      innerPath += File.separator + pPathName;
    }
    return innerPath;
  }

  public static String getOuterStoragePath(String pPathName) {
    return Environment.getExternalStorageDirectory() + File.separator + pPathName;
  }

  public static void closeIoStream(Closeable s) {
    if (s != null) {
      try {
        s.close();
      } catch (IOException e) {
        Log.e(TAG, "IOException", e);
      }
    }
  }


  static void unzip(String zipFile, String location) throws IOException {
    File locationFolder = new File(location);
    if (!locationFolder.exists()) {
      // mkdir creates only the last level; in downloadAndZipFile the directory already exists by
      // this point.
      locationFolder.mkdir();
    }
    ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
    try {
      ZipEntry ze;
      while ((ze = zin.getNextEntry()) != null) {
        String path = location + File.separator + ze.getName();
        // refuse entries that would land outside the target directory
        if (!new File(path).getCanonicalPath().startsWith(locationFolder.getCanonicalPath() + File.separator)) {
          throw new IOException("Invalid zip entry: " + ze.getName());
        }
        if (!ze.isDirectory()) {
          // An archive need not list a file's directories, so they are made here.
          new File(path).getParentFile().mkdirs();
          extractFile(zin, path);
        } else {
          File unzipFile = new File(path);
          unzipFile.mkdir();
        }
        zin.closeEntry();
      }
    } finally {
      zin.close();
    }
  }

  /**
   * Copies only the current entry, because the zip stream returns -1 at the end of each entry, not
   * at the end of the archive.
   */
  private static void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
    try {
      byte[] bytesIn = new byte[BUFFER_SIZE];
      int read;
      while ((read = zipIn.read(bytesIn)) != -1) {
        bos.write(bytesIn, 0, read);
      }
    } finally {
      bos.close();
    }
  }

}
