package com.company.app.world;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.company.app.Activities.UtilsClasses.InterfaceUtils;
import com.company.app.Activities.UtilsClasses.PopupDialog.Listener;
import com.company.app.Activities.UtilsClasses.PopupDialog.PopupDialog;
import com.company.app.Activities.Webview.WebviewAct;
import com.company.app.Core.Components.Application.Application;
import com.company.app.Core.Components.ProjectController.Extends.Deletion.Deletion;
import com.company.app.Player;
import com.company.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class UiExploreTest
{
    @Test
    public void explore() throws Exception
    {
        Player p = Player.start(640, 360).frames(2);
        View content = p.activity.findViewById(R.id.contentView);
        Object attachInfo = ReflectionHelpers.getField(content, "mAttachInfo");
        System.out.println("attach " + attachInfo + " root h " + content.getRootView().getHeight());
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        System.out.println("frame " + r);
        org.robolectric.shadows.ShadowDisplay sd = shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay());
        sd.setHeight(160);
        content.requestLayout();
        ShadowLooper.idleMainLooper();
        content.getWindowVisibleDisplayFrame(r);
        System.out.println("frame " + r + " kb " + Application.isKeyboardShowing + " root " + content.getRootView().getHeight());
        sd.setHeight(360);
        content.requestLayout();
        ShadowLooper.idleMainLooper();
        System.out.println("kb " + Application.isKeyboardShowing);
        p.activity.startActivity(new Intent(p.activity, WebviewAct.class).putExtra("URL", "https://example.com/page"));
        Intent i = shadowOf(p.activity).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebviewAct.class, i).setup().get();
        System.out.println("url " + shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        PopupDialog pd = new PopupDialog(p.activity, null);
        pd.showMessage("T", "M", "Ok", "Cancel", new Listener() {
            public void onOk() { System.out.println("onOk"); }
            public void onCancel() { System.out.println("onCancel"); }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " showing " + d.isShowing());
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();

        InterfaceUtils.colorPicker(p.activity, null, c -> System.out.println("color " + c.intColor));
        Dialog cd = ShadowDialog.getLatestDialog();
        System.out.println("cdialog " + cd + " " + cd.isShowing());
        ((androidx.appcompat.app.AlertDialog) cd).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        InterfaceUtils.showShadersPopuo(p.activity, content, t -> System.out.println("shader " + t));
        android.widget.PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        System.out.println("menu " + pm.getMenu().size() + " " + pm.getMenu().getItem(2).getTitle());
        shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().getItem(2));
        pm = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().getItem(0));

        File f = new File(p.activity.getFilesDir(), "gone.txt");
        f.createNewFile();
        new Deletion().askDeleteFile(p.activity, f.getPath(), new com.company.app.Core.Components.ProjectController.Extends.Deletion.Listener() {
            public void onSucess() { System.out.println("del ok"); }
            public void onError() { System.out.println("del err"); }
            public void onFileDeleted() { System.out.println("del file"); }
        });
        Dialog dd = ShadowDialog.getLatestDialog();
        dd.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("exists " + f.exists());
    }
}
