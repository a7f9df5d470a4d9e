/*
 * ManagedTask hooks: pre and post run on the main looper, doInBackground on the pool thread.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

public interface TaskCallback {
	public void onPreExecute(ManagedTask task);
	public Object doInBackground(ManagedTask task);
	public void onPostExecute(ManagedTask task);
}
