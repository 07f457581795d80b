/*
 * Records one class by name; @Expose keeps the field in Gson output when only exposed fields are
 * serialized.
 */
package com.company.app.Core.Components.JCompiller;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ClassDic implements Serializable {
    @Expose
    public String className;

    public ClassDic(String className){
        this.className = className;
    }
}
