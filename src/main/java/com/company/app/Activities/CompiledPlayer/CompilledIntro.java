/*
 * Plays an intro video from the app's own resources, then hands off to CompilledPermisions. play
 * runs from onCreate and again from each onResume, so the video starts over whenever the activity
 * returns to the foreground. On completion the permissions activity is launched and this one
 * finishes. A playback error or an exception during setup shows a toast and finishes after two
 * seconds without launching anything.
 */
package com.company.app.Activities.CompiledPlayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.company.app.R;
import com.safedk.android.utils.Logger;

public class CompilledIntro extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compilled_intro);
        play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    private void play() {

        try {
            final VideoView videoView = (VideoView)findViewById(R.id.videoView);
            StringBuilder videoPath = new StringBuilder();
            // Builds an android.resource URI for this package with a fixed resource id.
            videoPath.append("android.resource://").append(getPackageName()).append("/2131623936");
            Uri uri = Uri.parse(videoPath.toString());
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                   @Override
                   public void onCompletion(MediaPlayer mp) {
                       openCompilledPermisions();
                   }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(CompilledIntro.this, "The app seems to be unsupported =[", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            destroyIntro();
                        }
                    }, 2000L);
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called and the permissions screen is not opened.
                    return true;
                }
            });
        }catch (Exception e){
            // Reached when finding the view or setting up playback throws; the same two-second
            // delayed finish follows.
            e.printStackTrace();
            Toast.makeText(CompilledIntro.this, "The app seems to be corrupted =[", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroyIntro();
                }
            }, 2000L);
        }


    }


    private void openCompilledPermisions() {
        Intent intent = new Intent(this, CompilledPermisions.class);
        safedk_CompilledIntro_startActivity_40893bb6d9af703f60fc380acd0ec319(this, intent);
        // Finishing after the launch keeps the intro off the back stack.
        destroyIntro();
    }


    private void destroyIntro(){
        finish();
    }

    /**
     * Logs the call through Logger, does nothing for a null intent, and otherwise starts the
     * activity from the given instance.
     */
    public static void safedk_CompilledIntro_startActivity_40893bb6d9af703f60fc380acd0ec319(CompilledIntro activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/company/app/Activities/CompiledPlayer/CompilledIntro;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
