/*
 * Static helpers that show Android UI: a styled snackbar, a color picker dialog, a nested shader
 * popup menu and a plain string dropdown. Each helper does nothing when the context is null. The
 * shader menu is shown one level at a time. Picking a folder entry calls showShadersLevel again on
 * that folder's children, and only a non-folder shader reaches the ShadersCallBack. A selection is
 * matched back to its data by comparing menu titles, so items with equal titles resolve to one of
 * them.
 */
package com.company.app.Activities.UtilsClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.company.app.Core.Components.Settings.Engine.Shaders.Shader;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.List;

public class InterfaceUtils {

    /**
     * The snackbar is shown only when both view and context are non-null, so a missing view drops
     * the message without any error. Its text and action colors come from the app's
     * interface_text_color resource, and its background comes from colorPrimary.
     */
    public static void showSnackbar(String text, View view, Context context){
        if(view != null && context != null){
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);

            snackbar.setTextColor(context.getResources().getColor(R.color.interface_text_color));
            snackbar.setActionTextColor(context.getResources().getColor(R.color.interface_text_color));
            snackbar.setBackgroundTint(context.getResources().getColor(R.color.colorPrimary));

            snackbar.show();
        }
    }

    /**
     * The callback fires only from the positive button. The negative button just dismisses, so
     * cancelling never reports a color.
     */
    public static void colorPicker(Context context, ColorINT initialColor, ColorPickerCallback callback){
        if(context != null){
            ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.editor_color_picker_tittle))
                    .setPositiveButton(context.getResources().getString(R.string.activity_editor_ok), new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                            if(callback != null){
                                // The code reads index 0 as alpha and indexes 1 to 3 as red, green
                                // and blue, then packs them with Color.argb. For example,
                                // components 255, 16, 32 and 48 become 0xFF102030.
                                int a = envelope.getArgb()[0];
                                int r = envelope.getArgb()[1];
                                int g = envelope.getArgb()[2];
                                int b = envelope.getArgb()[3];

                                callback.onColorSelected(new ColorINT(Color.argb(a, r, g, b)));
                            }
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.activity_editor_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(12); // set a bottom space between the last slidebar and buttons.

            // The flag view and initial color are applied to the builder's own picker view before
            // show. When initialColor is null, the picker keeps its default color.
            ColorPickerView colorPickerView = builder.getColorPickerView();
            BubbleFlag bubbleFlag = new BubbleFlag(context);

            // set flag layout
            bubbleFlag.setFlagMode(FlagMode.FADE);
            colorPickerView.setFlagView(bubbleFlag);
            if(initialColor != null){
                colorPickerView.setInitialColor(initialColor.intColor);
            }

            //show the dialog
            builder.show();
        }
    }

    /**
     * Starts the shader menu at the root level by passing a null parent.
     */
    public static void showShadersPopuo(Context context, View view, ShadersCallBack callBack){
        if(context != null){
            showShadersLevel(context, view, null, callBack);
        }
    }

    public static void showShadersLevel(Context context, View view, Shader parent, ShadersCallBack callBack){
        if(context != null){
            PopupMenu popup = new PopupMenu(context, view);

            List<Shader> list;

            // A null parent lists the root dictionary held by Core.settingsController. Otherwise
            // the folder's childs list is shown.
            if(parent == null){
                list = Core.settingsController.engine.shaders.dictionary;
            }else{
                list = parent.childs;
            }

            for (Shader shader : list) {
                // Folders get a " >" suffix and appear only when they have at least one child, so
                // empty folders are hidden. For example, a folder titled Blur with two children
                // shows as "Blur >".
                if(shader.type == Shader.Type.Folder){
                    if(shader.childs != null && shader.childs.size() > 0){
                        popup.getMenu().add(shader.tittle + " >");
                    }
                }else{
                    popup.getMenu().add(shader.tittle);
                }
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Shader clickedShader = null;

                    // The list is looked up again when an item is tapped instead of being
                    // captured, so it reflects the dictionary or childs as they are at click time.
                    List<Shader> list;

                    if(parent == null){
                        list = Core.settingsController.engine.shaders.dictionary;
                    }else{
                        list = parent.childs;
                    }

                    // Each shader's menu title is rebuilt with the same suffix rule and compared
                    // with the tapped title. The loop does not break, so when titles repeat the
                    // last match wins.
                    for (Shader shader : list) {
                        if(item.getTitle().toString().equals(shader.tittle + (shader.type == Shader.Type.Folder ? " >" : ""))){
                            clickedShader = shader;
                        }
                    }

                    if(clickedShader != null ){
                        // A folder opens another popup anchored to the same view. A leaf reports
                        // getTotalTittle, but only if a callback was given.
                        if(clickedShader.type == Shader.Type.Folder){
                            showShadersLevel(context, view, clickedShader, callBack);
                        }else if(callBack != null){
                            callBack.onSelected(clickedShader.getTotalTittle());
                        }
                    }
                    // Returning true marks the click as handled, whether or not a shader matched.
                    return true;
                }
            });
            popup.show();
        }
    }

    /**
     * Shows one menu entry per string, in list order.
     */
    public static void showDropdown(Context context, View view, List<String> itens, DropdownCallbacks callBack){
        if(context != null){
            PopupMenu popup = new PopupMenu(context, view);

            for (String item : itens) {
                popup.getMenu().add(item);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The index is found by comparing titles and stops at the first equal string,
                    // so a duplicate always reports its earliest position. If nothing matches, ind
                    // stays 0.
                    int ind = 0;

                    int x = 0;

                    for (String litem : itens) {
                        if(litem.equals(item.getTitle().toString())){
                            ind = x;
                            break;
                        }
                        x++;
                    }

                    if(callBack != null){
                        callBack.onSelected(ind, item.getTitle().toString());
                    }
                    return true;
                }
            });
            popup.show();
        }
    }
}
