/*
 * Immutable holder of one path string; a null path is kept as given.
 */
package JAVARuntime;

/**
 * A project file path as scripts pass it around.
 */
public class PFile {
    private String filePath;

    public PFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
