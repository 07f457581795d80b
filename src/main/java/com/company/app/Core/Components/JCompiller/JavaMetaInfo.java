/*
 * Holds compile state for one Java source file: its path, meta and class name, the compiled,
 * compileErrors and deleted flags, the produced classes and compiler outputs, a listener, and
 * lastTryQuantity starting at zero.
 */
package com.company.app.Core.Components.JCompiller;

import java.util.LinkedList;
import java.util.List;

public class JavaMetaInfo {
    public boolean compiled = false, compileErrors = false; public boolean deleted = false;
    public List<CompiledClass> classes = new LinkedList<>(); public List<CompilerOutput> compilerOutputs = new LinkedList<>();
    public String meta, className, filePath; public JavaMetaListener javaMetaListener; public int lastTryQuantity = 0;

    public JavaMetaInfo(String filePath, String meta, String className){
        this.filePath = filePath; this.meta = meta; this.className = className;
    }
}
