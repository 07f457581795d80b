/*
 * Turns script source into a JSON file of compiled node scripts. compile first calls doUses, which
 * copies code into preCode, normalizes the spacing after new, prefixes each known static name with
 * itsMagic., and reads the compileToPlugin and pluginName directives. preCode then passes through
 * Tokenizer, ExpressionReducer and Interpreter in that order, giving NodeScript objects that are
 * wrapped in an MSCompiled and exported under folder. Results reach the caller through Callbacks,
 * and a progress dialog is shown only when a Context is given.
 */
package com.company.app.Engines.Engine.MagicScript;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.MagicScript.Compiller.ExpressionReducer;
import com.company.app.Engines.Engine.MagicScript.Compiller.Interpreter;
import com.company.app.Engines.Engine.MagicScript.Compiller.Tokenizer;
import com.company.app.Engines.Engine.MagicScript.Compiller.Utils.Callbacks;
import com.company.app.Engines.Engine.MagicScript.Compiller.Utils.MSCompillerDic;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MagicScript implements Serializable {
    @Expose
    public float version = 1.0f;
    @Expose
    public String code;
    @Expose
    public String pluginName;
    @Expose
    public boolean compileToPlugin;
    /**
     * Rebuilt from code by every doUses call; it is what gets tokenized and stored as
     * compiledCode.
     */
    public transient String preCode;
    public transient String folder;
    public transient String file;

    public MagicScript(String code){
        this.code = code;
    }

    public void compile(Context context, final Callbacks callback){
        SweetAlertDialog dialog = null;
        if (context != null) {
            dialog = showCompilingDialog(context);
        }
        log("STARTING COMPILATION SCRIPT TO CODE \n" + code);
        try {
            this.doUses();
            Tokenizer tokenizer = new Tokenizer();
            String tokenized = tokenizer.compile(preCode);
            log("CODE AFTER TOKENIZER \n"+tokenized);
            ExpressionReducer reducer = new ExpressionReducer();
            String reduced = reducer.reduce(tokenized);
            log("CODE AFTER EXPRESSION REDUCER \n"+reduced);
            Interpreter interpreter = new Interpreter();
            List<NodeScript> scripts = interpreter.interprete(reduced);
            final MSCompiled msCompiled = new MSCompiled(preCode,scripts);
            msCompiled.PosCompile();
            // A null or empty script list falls through to onError.
            if (scripts != null && scripts.size() != 0) {
                boolean success = false;
                try {
                    // Saving happens only when both file and folder are non-empty; a null in
                    // either throws here and lands in the catch below as a save error.
                    if (!file.equals("") && !folder.equals("")) {
                        // Plugin builds are named pluginName plus .mspc; otherwise a c is appended
                        // to the source name, so player.ms becomes player.msc.
                        Core.classExporter.exportJson(folder, this.compileToPlugin ? pluginName + ".mspc" : this.file + "c", Core.classExporter.getBuilder().toJson(msCompiled), context);
                        log("SAVIND RESULT WITH " + msCompiled.scripts.size() + " CLASSES");
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismissWithAnimation();
                    }
                    if (callback != null) {
                        callback.saveError();
                    }
                }

                if (dialog != null) {
                    dialog.dismissWithAnimation();
                }
                if (success){
                    log("COMPILATION FINISHED STARTING DUMP");
                    if (callback != null)
                        callback.onSucess();
                }

                return;
            }
            if (dialog != null) {
                dialog.dismissWithAnimation();
            }
            if (callback != null)
                callback.onError();
        }catch (Exception e){
            e.printStackTrace();
            if (dialog != null) {
                dialog.dismissWithAnimation();
            }
            if (callback != null)
                callback.onError();
        }
    }

    private SweetAlertDialog showCompilingDialog(Context context){
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("Doing magic for you")
                .setContentText("Constructing script, please wait.")
                .show();
        dialog.setCancelable(false);
        return dialog;
    }


    // Logging is disabled.
    private void log(String message){
    }
    public void doUses(){
        this.preCode = this.code;
        // The static-name list is filled once, on first use, while it is still empty.
        if (MSCompillerDic.itsmagicstatics.size() == 0){
            MSCompillerDic.init();
        }
        // Each pass turns ' new ' into ' new.', so 'a = new Foo()' becomes 'a = new.Foo()'; the
        // loop repeats until no such text remains.
        while (containsNew())
            preCode = preCode.replace(" new ", " new.");

        // Removes a space typed after the dot, so 'a = new. Foo()' also ends up as 'a =
        // new.Foo()'.
        while (containsNewDotSpace())
            preCode = preCode.replace(" new. ", " new.");

        // Prefixes whole words only, not after a dot and not inside string literals, so
        // Time.frameTime becomes itsMagic.Time.frameTime.
        for (String staticName:MSCompillerDic.itsmagicstatics){
            preCode = preCode.replaceAll("(?<![\\w.])" + staticName + "\\b(?=([^\"]*\"[^\"]*\")*[^\"]*$)","itsMagic."+staticName);
        }
        // The directive must match exactly, spacing and semicolon included; any other form leaves
        // compileToPlugin false.
        if (preCode.contains("def compileToPlugin = true;")) {
            this.compileToPlugin = true;
        }else
            this.compileToPlugin = false;

        // The check reads code but the name is cut from preCode, from two characters past the
        // first = after the directive up to the next semicolon, so def pluginName = Tools; yields
        // Tools; if parsing throws, pluginName keeps its earlier value.
        if (code.contains("def pluginName = ")){
            try {
                String name = preCode.substring(preCode.indexOf("def pluginName = "));
                name = name.substring(name.indexOf("=")+2,name.indexOf(";"));
                this.pluginName = name;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else
            this.pluginName = "";
    }

    private boolean containsNew(){
        return preCode.contains(" new ");
    }

    private boolean containsNewDotSpace(){
        return preCode.contains(" new. ");
    }

}
