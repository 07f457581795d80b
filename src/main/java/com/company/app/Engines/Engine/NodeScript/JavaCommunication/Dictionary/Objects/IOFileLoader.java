/*
 * Bridges scripts to whole-file text reads and writes. The two static helpers do the raw I/O and
 * throw IOException, and the script entries built in initInterpreteList check their arguments,
 * call the helpers, and turn any failure into a logged error plus a false or null result. The
 * script entries read the target file from an IOFile variable.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes whole text files (UTF-8) for scripts.
 */
public class IOFileLoader {

    public static void exportTextToFile(String text, File file) throws IOException {
        // Try-with-resources closes the stream even when the write throws, and opening a
        // FileOutputStream this way replaces any existing content instead of appending to it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    public static String loadTextFromFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // All bytes are gathered first and decoded only once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    public static CD[] dictionary;

    /**
     * exportTextToFile(String, IOFile) returns whether it wrote; loadTextFromFile(IOFile) returns
     * the text, or null when it cannot be read.
     */
    public static void initInterpreteList(){
        List<CD> list = new ArrayList<>();
        list.add(new CD(new Caller("exportTextToFile()", pl -> {
            // The text comes first and the target file second, matching the order a script passes
            // them.
            Variable text = pl.getVariables().get(0), file = pl.getVariables().get(1);
            if(text == null || file == null || file.type != Variable.Type.IOFile || file.ioFile == null){
                Core.console.LogError("NS Error: exportTextToFile() needs a text and an IOFile");
                return new Variable("_nv", false);
            }
            try {
                // The text argument goes through toString, so a non-String variable is written as
                // its text form.
                exportTextToFile(text.toString(), file.ioFile.getFile());
                return new Variable("_nv", true);
            } catch (IOException e) {
                Core.console.LogError("NS Error: exportTextToFile() " + e.getMessage());
                return new Variable("_nv", false);
            }
        }, 2, Variable.Type.Boolean)));
        list.add(new CD(new Caller("loadTextFromFile()", pl -> {
            Variable file = pl.getVariables().get(0);
            if(file == null || file.type != Variable.Type.IOFile || file.ioFile == null){
                Core.console.LogError("NS Error: loadTextFromFile() needs an IOFile");
                // Bad input gives a null result, not a Variable, unlike the export entry, which
                // returns false.
                return null;
            }
            try {
                return new Variable("_nv", loadTextFromFile(file.ioFile.getFile()));
            } catch (IOException e) {
                Core.console.LogError("NS Error: loadTextFromFile() " + e.getMessage());
                return null;
            }
        }, 1, Variable.Type.String)));
        // Built into a list first and published as an array only once every entry is in place.
        dictionary = list.toArray(new CD[list.size()]);
    }
}
