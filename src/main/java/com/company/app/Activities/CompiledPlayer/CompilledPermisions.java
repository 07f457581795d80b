/*
 * Loads the compiled project into Core and launches CompiledPlayer, finishing itself so it is not
 * kept on the back stack. onCreate calls openCompiledPlayer directly. askPermisions requests
 * WRITE_EXTERNAL_STORAGE through Dexter: a grant opens the player, a denial shows an error dialog
 * whose confirm button asks again, and a rationale request simply lets the request continue.
 */
package com.company.app.Activities.CompiledPlayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.company.app.Core.Core;
import com.company.app.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.safedk.android.utils.Logger;

public class CompilledPermisions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compilled_permisions);

        // Goes straight to the player; no permission request is made on this path.
        openCompiledPlayer();
    }

    private void askPermisions(Context context) {
        Dexter.withContext(context)
                .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        openCompiledPlayer();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Kept final so its own confirm listener can dismiss it.
                        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Ops!")
                                .setContentText("We can't write external storage")
                                .setConfirmText("Try again")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        dialog.dismissWithAnimation();
                                        // Asks again with the same context; each denial shows a
                                        // new dialog, so the loop ends only when the user grants
                                        // the permission or leaves.
                                        askPermisions(context);
                                    }
                                }).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request without showing any explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    public void openCompiledPlayer(){
        // Core is started with the application context and the compiled project loaded before
        // CompiledPlayer opens, because that activity exits the process when no project name is
        // loaded.
        Core.onStart(getApplicationContext());
        Core.projectController.LoadCompiled();
        Intent intent = new Intent(this,CompiledPlayer.class);
        safedk_CompilledPermisions_startActivity_deea1d59d448bab8c5ad51655fc3a034(this, intent);
        finish();
    }

    /**
     * Logs the call through Logger, does nothing for a null intent, and otherwise starts the
     * activity from the given instance.
     */
    public static void safedk_CompilledPermisions_startActivity_deea1d59d448bab8c5ad51655fc3a034(CompilledPermisions activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/company/app/Activities/CompiledPlayer/CompilledPermisions;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
