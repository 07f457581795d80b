/*
 * Bundles one shader's name, vertex and fragment source, its editable entries and its requests.
 * Fields are set once and read through getters, except the public useDIFFSolver flag.
 */
package com.company.app.Engines.Engine.Renders.ShaderVTWO;

public class ShaderV2 {
    private String vertexCode, fragmentCode, name;
    private ShaderRequests requests;
    private ShaderEntry[] entries;
    public boolean useDIFFSolver;

    /**
     * In this form useDIFFSolver is false.
     */
    public ShaderV2(String name, String vertexCode, String fragmentCode, ShaderEntry[] entries, ShaderRequests options){
        this.name = name;
        this.vertexCode = vertexCode;
        this.fragmentCode = fragmentCode;
        this.entries = entries;
        this.requests = options;
        this.useDIFFSolver = false;
    }

    public ShaderV2(String name, String vertexCode, String fragmentCode, ShaderEntry[] entries, ShaderRequests options, boolean useDIFFSolver ){
        this.name = name;
        this.vertexCode = vertexCode;
        this.fragmentCode = fragmentCode;
        this.entries = entries;
        this.requests = options;
        this.useDIFFSolver = useDIFFSolver;
    }

    public String getName() {
        return name;
    }
    public String getFragmentCode() {
        return fragmentCode;
    }

    public String getVertexCode() {
        return vertexCode;
    }

    public ShaderRequests getRequests() {
        return requests;
    }

    public ShaderEntry[] getEntries() {
        return entries;
    }

    /**
     * Linear scan that returns the display name of the first entry whose codeName matches, or the
     * literal "Not found entry" when none does. A null entries array, or an entry with a null
     * codeName, throws NullPointerException.
     */
    public String findEntryTittle(String codeName){
        for (ShaderEntry entry : entries){
            if (entry.codeName.equals(codeName)){
                return entry.name;
            }
        }
        return "Not found entry";
    }
}
