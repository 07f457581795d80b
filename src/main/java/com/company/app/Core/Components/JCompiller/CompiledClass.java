/*
 * Pairs a class file entry with its dex file entry, both held as strings.
 */
package com.company.app.Core.Components.JCompiller;

public class CompiledClass {

    public String classFile;
    public String dexFile;

    public CompiledClass(String classFile, String dexFile){
        this.classFile = classFile;
        this.dexFile = dexFile;
    }
}
