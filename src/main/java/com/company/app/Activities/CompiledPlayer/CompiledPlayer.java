/*
 * Runs a compiled project full-screen. onCreate ends the whole process when no project is loaded;
 * otherwise it starts the compiler and engine, gives the engine a connector bound to the UI
 * layout, and starts the OpenGL view. It then sets orientation, touch forwarding and keyboard
 * tracking. Static state shared with other code is written here: Core's engine connection,
 * core2editor, Screen.orientation, the world view config's edit-mode flag and
 * Application.isKeyboardShowing. Touch and back-button input reach Core.engine's input only while
 * Core.engine is non-null.
 */
package com.company.app.Activities.CompiledPlayer;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.company.app.Core.Components.Application.Application;
import com.company.app.Core.Components.EventListeners.Core2editor;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.Renders.OGLRenderer;
import com.company.app.Engines.Engine.Renders.OGLSurfaceView;
import com.company.app.Engines.Engine.VOS.Screen;
import com.company.app.Engines.UI.ActivityConnector;
import com.company.app.Engines.UI.ActivityReturn;
import com.company.app.Engines.UI.ConnectionReturn;
import com.company.app.Engines.UI.UIEngineConnection;
import com.company.app.R;

public class CompiledPlayer extends AppCompatActivity {


    /**
     * Holds the same object as act; the anonymous callbacks below capture it to reach this
     * activity.
     */
    private Activity thisActivity;
    private ConstraintLayout uiLayout;
    private OGLSurfaceView gLView;
    public Activity act;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compiled_player);

        if(getSupportActionBar()!=null) {getSupportActionBar().hide();}
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){e.printStackTrace();}


        // An empty loaded project name means there is nothing to play, so Finish ends the process
        // and the return skips all engine and view setup.
        if(Core.projectController.getLoadedProjectName().equals("")){
            Finish();
            return;
        }


        act = this;

        uiLayout = findViewById(R.id.uilayout);

        this.thisActivity = this;
        Core.jCompiller.onStartProject(thisActivity);
        Core.onStartEngine(this, new UIEngineConnection() {
            @Override
            public ConnectionReturn connect() {
                return new ConnectionReturn(new ActivityConnector() {
                    @Override
                    public void renderScene(Engine engine, ActivityReturn activityReturn) {
                        // The render request is reposted through runOnUiThread so
                        // ActivityReturn.renderScene always touches views on the UI thread; a null
                        // activityReturn is silently skipped.
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activityReturn != null) {
                                    activityReturn.renderScene(thisActivity, engine);
                                }
                            }
                        });
                    }
                }, uiLayout);
            }
        });
        // Code that asks core2editor for an activity gets this player.
        Core.eventListeners.core2editor = new Core2editor() {
            @Override
            public Activity getActivity() {
                return thisActivity;
            }

        };

        gLView = findViewById(R.id.myGLSurfaceView);
        gLView.StartRenderer(thisActivity, new OGLRenderer(thisActivity, OGLRenderer.Type.Normal));
        // contentView must be assigned here before keyboard() registers its listener on it, and
        // gLView before workCenter() sets its touch listener.
        contentView = findViewById(R.id.contentView);


        workOrientation();
        workCenter();
        keyboard();
    }



    private void workCenter() {


        // Edit-mode rendering of the world is turned off for playback.
        Core.editor.worldViewConfig.renderingWorldEditMode = false;



        gLView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // After quit() the engine is gone, but the rest of a gesture (a finger's lift) still arrives.
                if (Core.engine != null)
                    Core.engine.input.onTouch(view,event);


                // Returning true consumes every event, so the view keeps getting the rest of each
                // gesture even when no engine is present to receive it.
                return true;
            }
        });


    }



    /**
     * Assigned in onCreate and read by the layout listener on each layout pass.
     */
    View contentView;

    private void keyboard() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        contentView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = contentView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or
                        // device button.
                        // if keypad is shown, the r.bottom is smaller than
                        // that before.
                        int keypadHeight = screenHeight - r.bottom;

                        // Example: root height 2000 px and r.bottom 1200 give keypadHeight 800,
                        // above 300 (15%), so the keyboard counts as open; a 100 px button bar
                        // stays under the threshold and counts as closed. The flag is only written
                        // when the state changes.
                        if (keypadHeight > screenHeight * 0.15) {
                            // keyboard is opened
                            if(!Application.isKeyboardShowing) {
                                Application.isKeyboardShowing = true;
                                Application.isKeyboardShowing = true;
                            }
                        }
                        else {
                            // keyboard is closed
                            if(Application.isKeyboardShowing){
                                Application.isKeyboardShowing = false;
                                Application.isKeyboardShowing = false;

                            }

                        }
                    }
                });
    }


    private void workOrientation() {


        // Every orientation other than portrait is stored as Landscape.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            Screen.orientation = Screen.Orientation.Portrait;
        }else{
            Screen.orientation = Screen.Orientation.Landscape;
        }



    }


    public void Finish(){
        // Exits the whole process rather than finishing this activity, so all static Core state
        // goes with it.
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // Back is sent to the engine as the "android_back" key instead of closing the activity;
        // with no engine the press does nothing.
        if (Core.engine != null)
            Core.engine.input.setKey("android_back",true,false,false);
    }



}
