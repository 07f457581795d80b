/*
 * Static pass-throughs to the engine's file loader for writing text to a file and reading it back,
 * letting IOException propagate.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.IOFileLoader;

import java.io.File;
import java.io.IOException;

public class FileLoader {

    public static void exportTextToFile(String text, File file) throws IOException {
        IOFileLoader.exportTextToFile(text, file);
    }

    public static String loadTextFromFile(File file) throws IOException {
        return IOFileLoader.loadTextFromFile(file);
    }
}
