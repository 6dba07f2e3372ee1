/*
 * Lists download records from the database and, on the download-all button, fetches each record
 * not yet marked downloaded into a my_downloads folder on external storage. onResume reloads the
 * list and its adapter. The click handler reloads the list, creates the folder, then starts a
 * background task that writes each file, sends percent progress to a dialog, and marks the record
 * done in the database. When the task ends, the list is reloaded and redrawn, or an error dialog
 * appears if any step threw.
 */
package org.TorbeLia.TahajjudSalat.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.ui.adapter.DownloadAdapter;
import org.TorbeLia.TahajjudSalat.utils.CommonUtils;

public class DownloadActivity extends BaseActivity {
	private ListView listView;
	private Button btnDownloadAll;
	private List<Download> downloadList;
	private ProgressDialog mProgressDialog;

	/**
	 * Resolved once when the activity object is built; every download path below is made by
	 * appending text to it.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		initLayout();
	}

	public void initLayout() {
		listView = (ListView) findViewById(R.id.listview);
		btnDownloadAll = (Button) findViewById(R.id.all);
		// The activity itself is the listener, and onClick routes by view id.
		btnDownloadAll.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so returning to this screen shows the current database state.
		downloadList = databaseUtils.getAllDownloadList();
		listView.setAdapter(new DownloadAdapter(this, downloadList));
		 int orientation = getResources().getConfiguration().orientation;
		 Log.d("LOGGER", "DownloadActivity-onResume()=== orientation :: " + orientation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all:
			// Refreshed before the task starts because doInBackground iterates this field.
			downloadList = databaseUtils.getAllDownloadList();
			checkAndCreateDirectory("/my_downloads/");
			new DownloadFileAsync().execute();
			break;

		default:
			break;
		}
	}

	public void checkAndCreateDirectory(String dirName) {
		// dirName is joined to the root path as plain text, so it has to begin with a slash, as
		// "/my_downloads/" does.
		File new_dir = new File(rootDir + dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}

	public void showDialogProgress() {
		mProgressDialog = new ProgressDialog(DownloadActivity.this);
		mProgressDialog.setMessage("Downloading file...");
		mProgressDialog.setIndeterminate(false);
		// A maximum of 100 matches the whole-number percentages sent from doInBackground.
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void showDialogDownloaded(String message, String title) {
		AlertDialog alertDialog = new AlertDialog.Builder(DownloadActivity.this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * The String params are not read; the task iterates the activity's downloadList and returns
	 * "YES" or "NO".
	 */
	private class DownloadFileAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialogProgress();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				for (Download download : downloadList) {
					// A record is skipped when its flag equals "true" in any letter case; any
					// other value, null included, counts as not downloaded.
					if (!"true".equalsIgnoreCase(download.getIsDownload())) {
						// Resets the bar to 0 and shows the record name before connecting.
						publishProgress("" + 0, download.getName());
						// The file name comes from the trimmed URL and is set on the record before
						// the output file is created with it.
						download.setFileName(CommonUtils.getFileNameByUrl(download.getUrl().trim()));
						URL url = new URL(download.getUrl().trim());
						HttpURLConnection conection = (HttpURLConnection) url.openConnection();
						conection.setRequestMethod("GET");
						// This 15000 ms limit applies only to connecting; no read timeout is set.
						conection.setConnectTimeout(15000);
						conection.connect();

						// getContentLength returns -1 when the server sends no length, so such
						// responses fall into the skip branch below.
						int lenghtOfFile = conection.getContentLength();

						// Responses of 100 bytes or fewer, or of unknown length, are skipped
						// without writing a file or marking the record.
						if (lenghtOfFile > 100) {
							FileOutputStream fileOutput = new FileOutputStream(new File(rootDir + "/my_downloads/", download.getFileName()));
							InputStream in = conection.getInputStream();
							try {
								long total = 0;
								byte[] buffer = new byte[1024];
								int bytesRead = 0;
								while ((bytesRead = in.read(buffer)) > 0) {
									total += bytesRead;
									// The percent is computed in long before the cast: 512 of 2048
									// bytes gives 512*100/2048 = 25.
									publishProgress("" + (int) ((total * 100) / lenghtOfFile), download.getName());
									fileOutput.write(buffer, 0, bytesRead);
								}
								// The record is marked and saved only after the whole stream has
								// been copied without error.
								download.setIsDownload("true");
								databaseUtils.updateDownload(download);
							} finally {
								// The streams and the connection are closed on success and on error.
								fileOutput.close();
								in.close();
								conection.disconnect();
							}
						} else {
							continue;
						}
					} else {
						continue;
					}
				}
				// Reached only if no record threw; skipped records still count as success.
				return "YES";
			} catch (Exception e) {
				// Any exception ends the loop, so later records are not tried, while records
				// finished before it stay marked.
				e.printStackTrace();
				return "NO";
			}
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// progress[0] is the percent string and progress[1] the record name, in the order
			// publishProgress sends them.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			mProgressDialog.setMessage("" + progress[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equalsIgnoreCase("YES")) {
				mProgressDialog.dismiss();
				downloadList.clear();
				// Refilled in place from the database so the new adapter shows the updated
				// download flags.
				downloadList.addAll(databaseUtils.getAllDownloadList());
				listView.setAdapter(new DownloadAdapter(DownloadActivity.this, downloadList));
			} else {
				mProgressDialog.dismiss();
				// Every exception in the task leads to this same connection message.
				showDialogDownloaded("Please check your connection", "Connection Error");
			}
		}
	}
}
