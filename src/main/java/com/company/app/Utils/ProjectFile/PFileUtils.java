/*
 * Recursive helpers over lists of PFile trees: they number each node's depth by nesting level, set
 * the shadow flag on a whole subtree, and deep-copy lists.
 */
package com.company.app.Utils.ProjectFile;

import java.util.LinkedList;
import java.util.List;

public class PFileUtils {
    /**
     * Example: changeDepth(0, roots) gives roots depth 0, their children 1 and their grandchildren
     * 2; getSettings creates any missing settings along the way.
     */
    public static void changeDepth(int startDepth, List<PFile> files){
        if(files == null) return;
        for(PFile file : files){
            file.getSettings().depth = startDepth;
            // getFiles never returns null, so recursion ends at leaves through their empty lists.
            changeDepth(startDepth+1, file.getFiles());
        }
    }

    public static void setShadow(boolean shadow, List<PFile> files){
        if(files == null) return;
        for(PFile file : files){
            file.getSettings().shadowFile = shadow;
            setShadow(shadow, file.getFiles());
        }
    }

    public static List<PFile> clone(List<PFile> files) {
        // This method and PFile.clone call each other, copying a tree of any depth; a null list
        // stays null, but a null element throws.
        if (files == null) return null;
        List<PFile> cloned = new LinkedList<>();
        for (PFile file : files) {
            cloned.add(file.clone());
        }
        return cloned;
    }
}
