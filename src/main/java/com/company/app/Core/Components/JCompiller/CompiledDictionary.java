/*
 * Serializable list of ClassDic entries, empty after construction; @Expose keeps the list in Gson
 * output that serializes only exposed fields.
 */
package com.company.app.Core.Components.JCompiller;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class CompiledDictionary implements Serializable {
    @Expose
    public ArrayList<ClassDic> javaScripts;

    public CompiledDictionary(){
        javaScripts = new ArrayList<>();
    }
}
