/*
 * Removes a file or a whole directory tree, either after a SweetAlertDialog confirmation
 * (askDeleteFile) or at once (deleteFile), and reports to this package's Listener. Both entry
 * points first check that the path exists, then call DodeleteFile, which deletes plain files
 * directly and hands directories to DodeleteRecursive. The listener hears onFileDeleted just
 * before each delete attempt, then at most one of onSucess or onError; cancelling the dialog
 * reports nothing. The dialog path deletes on the calling thread's Looper after a half-second
 * delay, while deleteFile works synchronously.
 */
package com.company.app.Core.Components.ProjectController.Extends.Deletion;

import android.content.Context;
import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.company.app.R;

import java.io.File;

public class Deletion
{



    /**
     * pergunta com alert se tem certeza que quer deletar o arquivo
     */
    public void askDeleteFile(final Context context, String fullpath, final Listener listener){

        // The File is final so the nested click and Runnable callbacks can reach it; a missing
        // file or a null context ends the call before any dialog is built.
        final File file = new File(fullpath);

        // se o arquivo nao existe, ferro....
        if (!file.exists() || context == null) {

            // This failure is reported synchronously, before anything is shown, so callers must
            // expect onError during the call itself.
            if (listener != null) listener.onError();
            return;

        }


        // The dialog is final because its own click listeners reuse it, switching it in place from
        // confirmation to progress to error, or closing it.
        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);

        // text on toolbar
        dialog

                .setTitleText(
                        context
                                .getResources()
                                .getString(R.string.activity_editor_askdelete_tittle_before)

                        + " " + file.getName() + context
                                .getResources()
                                .getString(R.string.activity_editor_askdelete_tittle_after)
                )

                .setContentText(
                        context
                                .getResources()
                                .getString(R.string.activity_editor_askdelete_message)
                )

                .setConfirmText(
                        context
                                .getResources()
                                .getString(R.string.activity_editor_doit)
                )

                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    // Confirm turns the prompt into a progress state and schedules the actual
                    // deletion; setCancelable(false) keeps Back from closing the dialog while the
                    // delayed delete is pending.
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // permite deletar!
                        // 5 animation
                        dialog.changeAlertType(5);

                        // setup
                        dialog.setTitle(
                                context
                                        .getResources()
                                        .getString(R.string.activity_editor_askdelete_deleting)
                        );

                        // remuve text
                        dialog
                                .setContentText("");

                        // remuve butao default
                        dialog
                                .setCancelText("");


                        // nao pode cancelar!

                        dialog
                                .setCancelable(false);



                        // em 1/2 seg, deleta o arquivo
                        new Handler().postDelayed(new Runnable() {
                            // Runs 500 ms later through a Handler created inside the click
                            // callback, so it executes on that thread's Looper, the UI thread for
                            // dialog clicks, and the whole deletion, recursion included, happens
                            // there.
                            @Override
                            public void run() {

                                // _true is false when the target could not be removed; for a
                                // directory, that means the directory itself after its children
                                // were processed.
                                boolean _true = DodeleteFile(file, listener);


                                // se deu erro, mostra!
                                if (!_true)
                                {

                                    // error aninmation
                                    dialog.changeAlertType(1);

                                    // setup
                                    dialog.setTitle(
                                            context
                                                    .getResources()
                                                    .getString(R.string.activity_editor_something_went_wrong)
                                    );

                                    // seta message
                                    dialog.setContentText(
                                            context
                                                    .getResources()
                                                    .getString(R.string.activity_editor_askdelete_icantdeletthisfile)
                                    );


                                    dialog
                                            .setCancelText("");

                                    // The dialog is reworded as an error notice, and its confirm
                                    // button becomes an OK button whose listener replaces the
                                    // delete handler.
                                    dialog.setConfirmText(
                                            context
                                                    .getResources()
                                                    .getString(R.string.activity_editor_ok)
                                    );


                                    // quanod clica pra sair, ele joga o error na cara de quem tijnha deletado o arquivo
                                    dialog
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                            {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                    // onError is deferred until the user taps OK, and
                                                    // since the dialog cannot be cancelled, this tap is
                                                    // the only way the failure is reported.
                                                    if (listener != null) listener.onError();

                                                    dialog.dismissWithAnimation();
                                                }
                                            });


                                    return;
                                }


                                // arquivo deletado!
                                else
                                {

                                    // Success is reported before the dismiss animation starts, so
                                    // the listener may act while the dialog is still visible.
                                    if (listener != null) listener.onSucess();

                                    // fecha esse negocio logo
                                    dialog.dismissWithAnimation();


                                }


                            }
                        }, 500);

                    }
                })

                .setCancelText(
                        context
                                .getResources()
                                .getString(R.string.activity_editor_cancel)
                )

                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    // Cancelling only dismisses the dialog; the file is untouched and the listener
                    // gets no callback.
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        dialog.dismissWithAnimation();

                    }
                })

                // mostra
                .show();

    }


    /**
     * deleta arquivos sem pergunta
     */
    public void deleteFile(String fullpath, final Listener listener) {

        // Performs the same existence check as askDeleteFile but needs no context or dialog; every
        // path reports exactly one of onError or onSucess before returning.
        final File file = new File(fullpath);

        // se o arquivo nao existe, ferro....
        if (!file.exists()) {

            if (listener != null) listener.onError();
            return;

        }


        // permite deletar!
        boolean _true = DodeleteFile(file, listener);


        // se deu erro -----------
        if (!_true) {

            if (listener != null) listener.onError();
            return;

        }


        // se deu boa ------------
        else {

            if (listener != null) listener.onSucess();
            return;

        }


    }

    /**
     * se for diretorio, deleta tmb tds seus conteudos
     * @param _file a ser deletado
     */
    private boolean DodeleteFile(File _file, Listener listener)
    {

        // A directory goes through recursion; a plain file fires onFileDeleted and then returns
        // the result of File.delete().
        if(_file.isDirectory())
            return DodeleteRecursive(_file, listener);

        else
        {

            // onFileDeleted fires before the delete attempt, so it is also raised for a file that
            // then fails to delete.
            if(listener != null) listener.onFileDeleted();

            return _file.delete();

        }

    }

    /**
     * deleta de forma recursiva
     * @return true se deletou ok, false se nao deletou ok
     */
    private boolean DodeleteRecursive(File fileOrDirectory, Listener listener)
    {

        // Children are deleted depth-first before their directory, since File.delete() cannot
        // remove a non-empty directory; the children's results are ignored, so any child that
        // survives makes the final delete return false.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
        {
            try
            {

                // listFiles() returns null when the entry cannot be listed, and the check skips
                // that case; any exception here is printed, and the directory's own delete still
                // runs.
                if(fileOrDirectory.listFiles() != null)
                    for (File child : fileOrDirectory.listFiles())
                        DodeleteRecursive(child, listener);

            }
            catch (Exception ex) { ex.printStackTrace(); }
        }


        // Raised once per visited entry, directories included, before its delete attempt; for
        // example, a folder holding two files yields three onFileDeleted calls.
        if(listener != null) listener.onFileDeleted();


        // Only this entry's own delete result is returned, so the top-level result shows whether
        // the root itself was removed.
        return fileOrDirectory.delete();

    }


}
