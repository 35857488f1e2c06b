/*
 * Downloads the file at Global.URL_APPx through the system DownloadManager and, when that download
 * finishes successfully, opens it with an Android package-installer intent. Descargar enqueues the
 * request and keeps its id in tamano, and onReceive acts only on the completion broadcast that
 * carries that id. This object must be registered with registrar before the download finishes, or
 * no broadcast reaches it, and released with borrar afterwards. The same Activity serves as the
 * context for the system services and as the starter of the install screen.
 */
package co.com.evberia.despachos.Download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import co.com.evberia.despachos.Global;

import java.io.File;

public class Receiver extends BroadcastReceiver {
    DownloadManager my_DownloadManager;
    Context my_Context;
    IntentFilter my_IntenFilter;
    Activity my_activity;
    /**
     * Holds the id returned by enqueue. It stays null until Descargar runs, and each call
     * overwrites it, so only the latest download is ever handled.
     */
    Long tamano;

    public Receiver(Activity act) {

        my_Context =  act;
        my_activity = act;
        my_IntenFilter = new IntentFilter();
        // Only completion broadcasts match this filter, which registrar uses.
        my_IntenFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ruta",intent.getAction());
        String action = intent.getAction();

        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
            // If the extra is missing, this yields 0, which is then compared against tamano like
            // any other id.
            long desc_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Downloads from other apps and earlier ids are ignored. For example, a broadcast for
            // id 12 while tamano is 15 returns here.
            if (tamano == null || my_DownloadManager == null || desc_id != tamano) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(tamano);

            Cursor cusor = my_DownloadManager.query(query);
            // The query is filtered to one id, so at most one row is read. If the download record
            // no longer exists, nothing happens.
            if(cusor.moveToFirst()){
                int columIndex = cusor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == cusor.getInt(columIndex)){
                    String uriString =  cusor.getString(cusor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                    Log.d("rutax","url:"+uriString);
                    uriString = uriString.replace("file://","");
                    Log.d("rutax","url final:"+uriString);


                    File toInstall = new File(uriString);
                    Log.d("ruta","galleta:"+toInstall.toString());
                    Uri apkUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        Log.d("ruta","sdk mayor "+Build.VERSION.SDK_INT);
                        apkUri = FileProvider.getUriForFile(my_activity, Global.AUTHORITY, toInstall);
                    } else {
                        Log.d("ruta","sdk menor "+Build.VERSION.SDK_INT);

                        apkUri = Uri.fromFile(toInstall);

                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    // Gives the installer activity read access to the content URI for this intent
                    // only.
                    intent1 .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent1 .setDataAndType(apkUri, "application/vnd.android.package-archive");
                    my_activity.startActivity(intent1);

                    Log.d("ruta","se descargo sin problemas");
                }
            }

        }

    }

    /**
     * Does nothing when no URL is set. Otherwise it fetches the DownloadManager, which onReceive
     * also needs, and starts the download.
     */
    public void Descargar() {

        if (Global.URL_APPx==null){
            return;
        }
        Log.d("ruta"," Url Nueva:"+Global.URL_APPx);
        my_DownloadManager = (DownloadManager) my_Context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request my_request = new DownloadManager.Request(Uri.parse(Global.URL_APPx));

        //Extension
        String Extension = MimeTypeMap.getFileExtensionFromUrl(Global.URL_APPx);
        //Nombre Apk
        String nombreapk = URLUtil.guessFileName(Global.URL_APPx,null,Extension);

        //directorio
        Log.d("ruta","nombreapk:"+nombreapk);

        // The folder is named after the app's label resource under the public Downloads directory.
        // The same path is rebuilt as Storage below.
        File miFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" +
                my_Context.getString(my_Context.getApplicationInfo().labelRes));
        if (!miFile.exists()) {
            miFile.mkdirs();
        }
        Log.d("ruta","mifile:"+miFile.toString());
        String Storage = 	Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" +
                my_Context.getString(my_Context.getApplicationInfo().labelRes) + "/";

        Log.d("ruta","Directorio:"+Storage);

        Log.d("ruta","name:"+nombreapk);
        Log.d("ruta","storage:"+Environment.DIRECTORY_DOWNLOADS);

        // Storage is passed as the subdirectory-type argument, so the file is placed under the
        // app's external files directory.
        my_request.setDestinationInExternalFilesDir(my_Context,Storage,nombreapk);

        // The id returned here is the one later carried in EXTRA_DOWNLOAD_ID.
        tamano = my_DownloadManager.enqueue(my_request);
    }

    public void registrar(Receiver oreceiver){
        // From API 33, receivers registered at runtime must declare whether they are exported. The
        // exported flag lets the system download service's broadcast reach this receiver.
        if (Build.VERSION.SDK_INT>=33) {
            my_Context.registerReceiver(oreceiver,my_IntenFilter,Context.RECEIVER_EXPORTED);
        } else {
            my_Context.registerReceiver(oreceiver, my_IntenFilter);
        }

    }
    /**
     * Must follow a matching registrar call, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void borrar(Receiver oreceiver){
        my_Context.unregisterReceiver(oreceiver);
    }
}
