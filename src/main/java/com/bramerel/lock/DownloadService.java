/*
 * Queues downloads for a list of images passed in the starting intent. The last path segment of
 * each entry's local path becomes the file name. If no file with that name exists in the public
 * Downloads directory, a request for the entry's URL is enqueued with the system DownloadManager,
 * which saves it there under that name. The service keeps no work of its own and stops itself
 * after each start command, whether or not anything was queued.
 */
package com.bramerel.lock;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import app.model.SelectedImage;

import java.io.File;
import java.util.List;

public class DownloadService extends Service
{
    /**
     * Application context set in onCreate; it is used to fetch the DownloadManager system service.
     */
    public Context context;
    /**
     * Reassigned for every enqueued item, so it holds the last DownloadManager fetched.
     */
    public DownloadManager dm;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null refuses binding, so the service is used through start commands.
        return null;
    }

    @Override
    public void onCreate()
    {
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A sticky restart after the process was killed brings a null intent: nothing to queue.
        if (intent == null)
        {
            stopSelf(startId);
            return 2;
        }
        // Callers must put a serializable List of SelectedImage under "data"; the size check below
        // dereferences it without a null test.
        List<SelectedImage> datas = (List<SelectedImage>) intent.getSerializableExtra("data");

        if (datas.size() != 0)
        {
            for (int i = 0; i < datas.size(); i++)
            {
                SelectedImage selectedImage = datas.get(i);

                selectedImage.getFolderName();
                String imageUrl = selectedImage.getImageUrl();
                String imagePath = selectedImage.getImagePath();
                selectedImage.getFileSize();
                selectedImage.getIsUploaded();
                selectedImage.getFolderType();

                // Example: an imagePath of /a/b/pic.jpg gives pic.jpg; a path with no slash gives
                // the whole string, since lastIndexOf returns -1 and the substring starts at 0.
                String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

                Uri download_uri = Uri.parse(imageUrl);
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!folder.exists())
                    file.mkdirs();


                File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Duplicates are detected by file name alone, so two URLs whose paths end in the
                // same name produce a single download.
                File file2 = new File(f, fileName);

                // only download files that are not already in the downloads folder
                if (!file2.exists())
                {
                    dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(download_uri);

                    // Downloads may use Wi-Fi or mobile data but not while roaming.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.setTitle(getResources().getString(R.string.app_name));
                    request.setDescription("Loading " + fileName);


                    // Saves under the same name the existence check tested, so a finished download
                    // is skipped on the next start.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    dm.enqueue(request);

                }
            }
            // The downloads are the download manager's now, so the service stops.
            stopSelf(startId);
            return 1;
        } else
        {
            stopSelf(startId);
            return 2;
        }
    }
}
