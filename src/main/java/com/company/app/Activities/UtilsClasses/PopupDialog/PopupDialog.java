/*
 * Wraps a single SweetAlertDialog and reuses it for error, warning, message, progress and success
 * dialogs. Each public show method builds the dialog on first use, reconfigures its type, texts
 * and handlers through a changeTo method, then shows it. After dimiss, the dimissed flag makes the
 * next changeTo build a fresh dialog instead of reusing the dismissed one. Where handlers are set,
 * they dismiss first and then notify either the Listener passed to that call or the instance
 * listener.
 */
package com.company.app.Activities.UtilsClasses.PopupDialog;

import android.content.Context;
import android.content.DialogInterface;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PopupDialog {

    /**
     * This one dialog is reconfigured by every show method. It is null until the first show and
     * again after destroy.
     */
    private cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog;

    public Context context;

    /**
     * dimiss sets this flag, and the next changeTo call clears it after replacing the dismissed
     * dialog with a new one.
     */
    private boolean dimissed;

    /**
     * The default listener, used when a call supplies none. Error and success dialogs always use
     * this one.
     */
    private Listener listener;

    /**
     * The dialog is built lazily, so the constructor only stores its arguments.
     */
    public PopupDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Handlers that fall back to the default listener read this field at click time, so they also
     * see a listener set after the dialog was shown.
     */
    public void setListener(Listener listener){
        this.listener = listener;
    }

    public void showError(String tittle, String message, String buttom){
        // Both branches run the same changeTo and show. The first branch only builds the dialog
        // beforehand.
        if (sweetAlertDialog == null)
        {
            createDialog();
            changeToError(tittle, message, buttom);
            show();
        }
        else
        {
            changeToError(tittle, message, buttom);
            show();
        }
    }

    public void showAlert(String tittle, String message, String ok){
        if (sweetAlertDialog == null)
        {
            createDialog();
            // An empty cancel text makes changeToAlert skip the cancel button, leaving only the
            // confirm button.
            changeToAlert(tittle, message, ok, "");
            show();
        }
        else
        {
            changeToAlert(tittle, message, ok, "");
            show();
        }
    }

    public void showAlert(String tittle, String message, String ok, String cancelText){
        if (sweetAlertDialog == null)
        {
            createDialog();
            changeToAlert(tittle, message, ok, cancelText);
            show();
        }
        else
        {
            changeToAlert(tittle, message, ok, cancelText);
            show();
        }
    }

    /**
     * The listener given here is captured by this dialog's handlers and overrides the instance
     * listener. It is not stored in the field.
     */
    public void showAlert(String tittle, String message, String ok, String cancelText, Listener listener){
        if (sweetAlertDialog == null)
        {
            createDialog();
            changeToAlert(tittle, message, ok, cancelText, listener);
            show();
        }
        else
        {
            changeToAlert(tittle, message, ok, cancelText, listener);
            show();
        }
    }

    public void showMessage(String tittle, String message, String ok, String cancelText, Listener listener){
        if (sweetAlertDialog == null)
        {
            createDialog();
            changeToMessage(tittle, message, ok, cancelText, listener);
            show();
        }
        else
        {
            changeToMessage(tittle, message, ok, cancelText, listener);
            show();
        }
    }

    public void showMessage(String tittle, String message, String ok, String cancelText){
        // Passing null makes the handlers fall back to the instance listener.
        showMessage(tittle, message, ok, cancelText, null);
    }

    /**
     * The progress dialog sets no click handlers, and touching outside does not cancel it. The
     * caller closes it with dimiss or replaces it with another show call.
     */
    public void showProgress(String tittle, String message){
        if (sweetAlertDialog == null)
        {
            createDialog();
            changeToProgress(tittle, message);
            show();
        }
        else
        {
            changeToProgress(tittle, message);
            show();
        }
    }

    public void showSuccess(String tittle, String message, String buttom){
        if (sweetAlertDialog == null)
        {
            createDialog();
            changeToSuccess(tittle, message, buttom);
            show();
        }
        else
        {
            changeToSuccess(tittle, message, buttom);
            show();
        }
    }

    /**
     * Any exception from showing is caught and ignored, so callers get no error if the dialog
     * cannot be shown.
     */
    private void show(){
        if (sweetAlertDialog != null) try{
            sweetAlertDialog.show();
        }
        catch (Exception e) {
        }
    }

    private void changeToProgress(String tittle, String message){
        // After a dismissal, the old dialog is replaced before it is reconfigured. Every changeTo
        // method starts with this step.
        if (dimissed)
        {
            createDialog();
            dimissed = false;
        }

        if (sweetAlertDialog != null)
        {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.setTitle(tittle);
            sweetAlertDialog.setContentText(message);
            // An empty confirm label hides the confirm text while progress is shown.
            sweetAlertDialog.setConfirmText("");
            sweetAlertDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void changeToError(String tittle, String message, String ok){
        if (dimissed)
        {
            createDialog();
            dimissed = false;
        }

        if (sweetAlertDialog != null)
        {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitle(tittle);
            sweetAlertDialog.setContentText(message);
            sweetAlertDialog.setConfirmText(ok);
            // Confirming an error and cancelling it both dismiss and then call onOk on the
            // instance listener, so the two outcomes look the same to the caller.
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dimiss();

                    listenerOn();
                }
            });
            // Touching outside cancels the dialog, which runs the cancel listener set just below.
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dimiss();

                    listenerOn();
                }
            });
        }
    }

    private void changeToMessage(String tittle, String message, String ok, String cancel){
        changeToMessage(tittle, message, ok, cancel, null);
    }

    /**
     * Works like changeToAlert but uses the normal type. The cancel button is always set, even
     * when the cancel text is empty.
     */
    private void changeToMessage(String tittle, String message, String ok, String cancel, Listener listener){
        if (dimissed)
        {
            createDialog();
            dimissed = false;
        }

        if (sweetAlertDialog != null)
        {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setTitle(tittle);
            sweetAlertDialog.setContentText(message);
            sweetAlertDialog.setConfirmText(ok);
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dimiss();

                    // A listener given for this call takes precedence. The cancel button and an
                    // outside touch both route to onCancel.
                    if(listener != null) {
                        listener.onOk();
                    }else{
                        listenerOn();
                    }
                }
            });
            sweetAlertDialog.setCancelText(cancel);
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dimiss();

                    if(listener != null) {
                        listener.onCancel();
                    }else{
                        listenerCancel();
                    }
                }
            });
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dimiss();

                    if(listener != null) {
                        listener.onCancel();
                    }else{
                        listenerCancel();
                    }
                }
            });
        }
    }

    /**
     * Builds a warning dialog. Confirm routes to onOk, and the cancel button or an outside touch
     * routes to onCancel.
     */
    private void changeToAlert(String tittle, String message, String ok, String cancel, Listener listener){
        if (dimissed)
        {
            createDialog();
            dimissed = false;
        }

        if (sweetAlertDialog != null)
        {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitle(tittle);
            sweetAlertDialog.setContentText(message);
            sweetAlertDialog.setConfirmText(ok);
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dimiss();

                    if(listener != null) {
                        listener.onOk();
                    }else{
                        listenerOn();
                    }
                }
            });
            // cancel must be non-null. An empty string leaves the cancel button unset, but an
            // outside touch still triggers onCancel.
            if (!cancel.isEmpty())
            {
                sweetAlertDialog.setCancelText(cancel);
                sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dimiss();

                        if(listener != null) {
                            listener.onCancel();
                        }else{
                            listenerCancel();
                        }
                    }
                });
            }
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dimiss();

                    if(listener != null) {
                        listener.onCancel();
                    }else{
                        listenerCancel();
                    }
                }
            });
        }
    }

    private void changeToAlert(String tittle, String message, String ok, String cancel){
        changeToAlert(tittle, message, ok, cancel, null);
    }

    /**
     * Success dialogs behave like errors: confirm and cancel both end in onOk on the instance
     * listener.
     */
    private void changeToSuccess(String tittle, String message, String ok){
        if (dimissed)
        {
            createDialog();
            dimissed = false;
        }

        if (sweetAlertDialog != null)
        {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setTitle(tittle);
            sweetAlertDialog.setContentText(message);
            sweetAlertDialog.setConfirmText(ok);
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dimiss();

                    listenerOn();
                }
            });
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dimiss();

                    listenerOn();
                }
            });
        }
    }

    /**
     * The type given here is replaced by the changeTo call that always follows before showing.
     */
    private void createDialog(){
        sweetAlertDialog = new cn.pedant.SweetAlert.SweetAlertDialog(context,cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE);
    }

    private void listenerOn(){
        if(this.listener != null){
            this.listener.onOk();
        }
    }

    private void listenerCancel(){
        if(this.listener != null){
            this.listener.onCancel();
        }
    }

    /**
     * Sets the flag before animating out, so the next show builds a new dialog even while this one
     * is still closing. Every button handler calls this before notifying a listener.
     */
    public void dimiss(){
        dimissed = true;

        if (sweetAlertDialog != null)
        {
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * Drops the context, listener and dialog references without dismissing the dialog first. The
     * dimissed flag keeps its value.
     */
    public void destroy(){
        context = null;
        listener = null;
        sweetAlertDialog = null;
    }
}
