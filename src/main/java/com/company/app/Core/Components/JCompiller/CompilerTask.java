/*
 * Runs on an AsyncTask background thread over the given file paths, publishing a progress percent
 * for each, and returns an empty string.
 */
package com.company.app.Core.Components.JCompiller;

import android.os.AsyncTask;

public class CompilerTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... strings) {
        int numJavaFiles = strings.length;

        String compilerResultPath = "";
        for(int i= 0; i < numJavaFiles; i++) {
            String javaFilePath = strings[i];
            // Progress is the share of files already passed, so 4 files report 0, 25, 50 and 75.
            long progress = (long)(((float) i / numJavaFiles) * 100);
            publishProgress((int)progress);
        }
        return compilerResultPath;
    }
    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    protected void onPostExecute(Long result) {
    }
}
