/*
 * Robolectric checks, run in a 640x360 dp landscape configuration, for four things: the keyboard
 * flag in Application, WebviewAct's handling of its "URL" extra, the PopupDialog, colour-picker
 * and shader-popup dialogs, and Deletion's ask-then-delete flow. Each test starts a Player and
 * drives the UI through Robolectric shadows. Every listener callback appends a token to the shared
 * `heard` log. The assertions then compare that log against the exact order in which the callbacks
 * fired.
 */
package com.company.app.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The keyboard flag, the web page screen and the dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ScreensTest
{
    /**
     * JUnit builds a new instance for each test method, so this log always starts empty. Tokens
     * are appended in firing order, for example "own ok;" followed by "default cancel;".
     */
    private final StringBuilder heard = new StringBuilder();

    /**
     * Fakes the soft keyboard by changing the default display's height, then asks the content view
     * to lay out again. With the configured height of 360, the assertions show that 160 reads as
     * keyboard shown and 320 as hidden.
     */
    private static void keyboard(View content, int visibleHeight)
    {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visibleHeight);
        content.requestLayout();
        // Layout and its listeners run from the main looper, so without this idle the flag would
        // still hold its old value when it is asserted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keyboardShowingAndHidingIsTracked()
    {
        // One frame is run before the first resize, so the player is already running when the
        // keyboard is faked.
        Player player = Player.start(640, 360).frames(1);
        View content = player.activity.findViewById(R.id.contentView);
        keyboard(content, 160);
        assertTrue(Application.isKeyboardShowing);
        keyboard(content, 320);
        assertFalse(Application.isKeyboardShowing);
        // The keyboard is left showing here on purpose, so the final assertion proves that
        // quitting the game and running a frame clears the flag whatever the display height is.
        keyboard(content, 160);
        JAVARuntime.GameController.quit();
        player.frames(1);
        assertFalse(Application.isKeyboardShowing);
    }

    @Test
    public void webviewLoadsTheUrlItIsGiven()
    {
        Player player = Player.start(640, 360);
        // Under Robolectric, startActivity only records the intent. The next line takes that
        // recorded intent and builds WebviewAct from it by hand.
        player.activity.startActivity(new Intent(player.activity, WebviewAct.class).putExtra("URL", "https://example.com/help"));
        WebviewAct web = Robolectric.buildActivity(WebviewAct.class, shadowOf(player.activity).getNextStartedActivity()).setup().get();
        assertEquals("https://example.com/help", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // This Intent has no "URL" extra, so nothing is loaded and a toast with the fixed text
        // below is shown instead.
        web = Robolectric.buildActivity(WebviewAct.class, new Intent()).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("There's something wrong.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tags each callback with the listener's name, so the log shows which listener was called and
     * not only that a callback happened.
     */
    private Listener listener(String name)
    {
        return new Listener()
        {
            public void onOk() { heard.append(name).append(" ok;"); }
            public void onCancel() { heard.append(name).append(" cancel;"); }
        };
    }

    /**
     * Clicks a view by id in the most recently shown dialog, then idles so the dismissal and the
     * callback posted by the click run. It must therefore be called straight after the dialog it
     * targets is shown.
     */
    private static void click(int button)
    {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialogsOpenAndCallTheirListeners()
    {
        Player player = Player.start(640, 360);
        // The listener given to the constructor is the default. showMessage passes its own
        // listener, and the first token ("own ok;") shows that a per-call listener is used in
        // place of the default one.
        PopupDialog popup = new PopupDialog(player.activity, listener("default"));
        popup.showMessage("Title", "Message", "Ok", "Cancel", listener("own"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        // showAlert takes no listener, so its cancel button reaches the default listener, which
        // logs "default cancel;".
        popup.showAlert("Title", "Message", "Ok", "Cancel");
        click(cn.pedant.SweetAlert.R.id.cancel_button);
        popup.showError("Title", "Message", "Ok");
        // This cancels the error dialog directly instead of clicking a button, and the expected
        // log records that as the default listener's onOk ("default ok;").
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("own ok;default cancel;default ok;", heard.toString());

        // The second argument is null, and pressing OK without picking anything gives opaque
        // white, which Integer.toHexString prints as ffffffff.
        InterfaceUtils.colorPicker(player.activity, null, color -> heard.append("color ").append(Integer.toHexString(color.intColor)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(heard.toString().endsWith("color ffffffff"));

        // Item 0, "Standard >", is a group entry. Clicking item 2 opens a new popup menu, which is
        // why the latest menu is fetched again before item 1 of that new menu picks the
        // "SelfIlumin/DIF" shader.
        InterfaceUtils.showShadersPopuo(player.activity, player.glView, title -> heard.append(" shader ").append(title));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Standard >", menu.getMenu().getItem(0).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertTrue(heard.toString().endsWith(" shader SelfIlumin/DIF"));
    }

    /**
     * Records the three Deletion callbacks; the class's own spelling of onSucess is used as it
     * stands.
     */
    private com.company.app.Core.Components.ProjectController.Extends.Deletion.Listener deletion()
    {
        return new com.company.app.Core.Components.ProjectController.Extends.Deletion.Listener()
        {
            public void onSucess() { heard.append("deleted;"); }
            public void onError() { heard.append("error;"); }
            public void onFileDeleted() { heard.append("file;"); }
        };
    }

    @Test
    public void deletionAsksThenDeletesTheFileItIsGiven() throws Exception
    {
        Player player = Player.start(640, 360);
        File file = new File(player.activity.getFilesDir(), "old.world");
        // The assertion proves that the file did not exist before, so a later exists() check
        // reflects only what Deletion did.
        assertTrue(file.createNewFile());
        new Deletion().askDeleteFile(player.activity, file.getPath(), deletion());
        // Cancelling the confirmation leaves the file in place and calls no listener method, so
        // the log is still empty at this point.
        click(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(file.exists());
        new Deletion().askDeleteFile(player.activity, file.getPath(), deletion());
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        // The deletion finishes after a delay, so the looper clock is advanced by 500 ms to run
        // it. The expected log shows that onFileDeleted fires before onSucess.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(file.exists());
        assertEquals("file;deleted;", heard.toString());
    }

    @Test
    public void deletionOfFoldersAndMissingFiles() throws Exception
    {
        Player player = Player.start(640, 360);
        File folder = new File(player.activity.getFilesDir(), "Worlds/Models");
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "a.obj").createNewFile());
        // Deleting "Worlds" removes the whole tree. The log gets three "file;" tokens, matching
        // a.obj, Models and Worlds, and then "deleted;".
        new Deletion().deleteFile(folder.getParent(), deletion());
        assertFalse(folder.getParentFile().exists());
        // The path is already gone, so both this call and the ask below report "error;". The ask
        // does so without a dialog being clicked.
        new Deletion().deleteFile(folder.getParent(), deletion());
        new Deletion().askDeleteFile(player.activity, folder.getParent(), deletion());
        assertEquals("file;file;file;deleted;error;error;", heard.toString());
    }
}
