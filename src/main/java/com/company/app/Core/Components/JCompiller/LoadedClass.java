/*
 * Pairs a simple class name with the Class object loaded for it, the form in which JCompiller
 * stores its classes.
 */
package com.company.app.Core.Components.JCompiller;

public class LoadedClass {
    public String className; public Class classAddress;

    public LoadedClass(String className, Class classAddress){
        this.className = className; this.classAddress = classAddress;
    }
}
