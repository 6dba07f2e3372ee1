/*
 * Lists downloadable audio items, with a marker icon on those already saved, and downloads a
 * tapped item that isn't saved yet. A tap derives the file name from the URL, makes sure the
 * my_downloads folder exists under external storage and starts DownloadFileAsync. That task shows
 * a progress dialog and streams the HTTP GET body into the file. It then marks the item downloaded
 * in the database and reveals the row's icon. The click and the task share the currentDownload and
 * isDownload fields, which the click sets just before execute.
 */
package org.TorbeLia.TahajjudSalat.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.utils.CommonUtils;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class DownloadAdapter extends BaseAdapter {
    private Activity activity;
    private List<Download> dowloadList;
    private LayoutInflater inflater = null;

    /**
     * Read once when the adapter is built; both checkAndCreateDirectory and doInBackground build
     * their paths on it.
     */
    File rootDir = Environment.getExternalStorageDirectory();
    private ProgressDialog mProgressDialog;
    /**
     * Holds the item of the download most recently started; doInBackground reads its file name and
     * flag from here, not from its parameters, so it must be set before execute.
     */
    private Download currentDownload;
    private DatabaseUtils databaseUtils;
    /**
     * The icon of the row whose download was started last; onPostExecute makes it visible on
     * success.
     */
    private ImageView isDownload;


    public DownloadAdapter(Activity activity, List<Download> downloadList) {
        this.activity = activity;
        this.dowloadList = downloadList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        databaseUtils = new DatabaseUtils(activity);

    }

    /**
     * A null list yields 0 rows.
     */
    public int getCount() {
        try {
            return dowloadList.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Returns the position, not the Download.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // Inflated rows keep their ViewHolder in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_download, null);

            holder = new ViewHolder();
            holder.textName = (TextView) vi.findViewById(R.id.tv_name);
            holder.isDownload = (ImageView) vi.findViewById(R.id.is_download);
            holder.layout = (LinearLayout) vi.findViewById(R.id.layout);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final Download download = dowloadList.get(position);
        // The flag is a string compared case-insensitively with "true"; anything else, null
        // included, hides the icon.
        if(!"true".equalsIgnoreCase(download.getIsDownload())){
            holder.isDownload.setVisibility(View.GONE);
        } else {
            holder.isDownload.setVisibility(View.VISIBLE);
        }
        holder.textName.setText(download.getName());
        final ViewHolder boundHolder = holder;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time because the task sets the same Download object's flag
                // to "true", so a finished item shows the dialog instead of downloading twice.
                if ("true".equalsIgnoreCase(download.getIsDownload())) {
                    showDialogDownloaded("The MP3 already downloaded",
                            "Salat of Tahajjud");
                } else {
                    currentDownload = download;
                    isDownload = boundHolder.isDownload;
                    // The name is stored on the item before the task starts, since doInBackground
                    // opens the output file under it.
                    currentDownload.setFileName(CommonUtils.getFileNameByUrl(download.getUrl().trim()));
                    // Creating the folder first lets FileOutputStream find its parent directory.
                    checkAndCreateDirectory("/my_downloads/");
                    // Parameter 0 is the trimmed URL and parameter 1 is the name shown as the
                    // progress message.
                    new DownloadFileAsync().execute(download.getUrl().trim(),download.getName());

                }

            }
        });

        return vi;
    }

    public static class ViewHolder {
        public TextView textName;
        private LinearLayout layout;
        public ImageView isDownload;

    }

    /**
     * A single OK button that only dismisses; it is used both for already-downloaded items and for
     * failed downloads.
     */
    public void showDialogDownloaded(String message, String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * mkdirs also creates any missing parent directories; an existing folder is left alone.
     */
    public void checkAndCreateDirectory(String dirName){
        File new_dir = new File( rootDir + dirName );
        if( !new_dir.exists() ){
            new_dir.mkdirs();
        }
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread; only doInBackground
     * runs on a worker thread.
     */
    private class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialogProgress();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Stays "NO" unless the whole copy and the closing finish; any exception is caught and
            // leaves "NO", which onPostExecute reports as a connection error.
            String status = "NO";

            try {

                Log.d("LOGGERR", aurl[0]);
                URL u = new URL(aurl[0].trim());

                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                // The connect timeout is 15 seconds, long enough for a slow mobile network.
                c.setConnectTimeout(15000);
                c.connect();
                int lenghtOfFile = c.getContentLength();
                // getContentLength returns -1 when the server sends no length; any value under
                // 100, including -1, skips the copy and keeps "NO".
                if (lenghtOfFile >= 100) {

                    String PATH = rootDir + "/my_downloads/";

                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download overwrites it.
                    FileOutputStream f = new FileOutputStream(new File(PATH,currentDownload.getFileName()));

                    InputStream in = c.getInputStream();
                    try {
                        byte[] buffer = new byte[1024];
                        int len1 =0;
                        long total = 0;

                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((len1 = in.read(buffer)) > 0) {
                            total += len1; // total = total + len1
                            // total is a long, so total * 100 can't overflow for large files. For
                            // example, 512000 of 1024000 bytes gives 50.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile),aurl[1]);
                            f.write(buffer, 0, len1);
                        }
                        // The database is marked only after the loop finishes without an
                        // exception; a failed write leaves the flag unset.
                        currentDownload.setIsDownload("true");
                        databaseUtils.updateDownload(currentDownload);
                    } finally {
                        // The streams and the connection are closed on success and on error.
                        f.close();
                        in.close();
                        c.disconnect();
                    }
                    // Set only after the finally block closes everything, so an exception while
                    // closing also leaves "NO".
                    status = "YES";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // progress[0] is the integer percent from doInBackground; progress[1] replaces the
            // "Downloading file..." text with the item's name.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            mProgressDialog.setMessage(progress[1]+"");
        }

        @Override
        protected void onPostExecute(String unused) {
            // Both branches dismiss the dialog; success reveals the icon of the row captured at
            // click time.
            if (unused.equalsIgnoreCase("YES")) {
                mProgressDialog.dismiss();
                isDownload.setVisibility(View.VISIBLE);
            } else {
                mProgressDialog.dismiss();
                showDialogDownloaded("Please check your connection",
                        "Connection Error");
            }
        }

    }
    /**
     * Max 100 matches the percent values published, and non-cancelable keeps the dialog up until
     * onPostExecute dismisses it.
     */
    public void showDialogProgress() {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Downloading file...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }
}
