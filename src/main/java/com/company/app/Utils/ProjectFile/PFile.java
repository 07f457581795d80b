/*
 * Represents one node of a project file tree: a path, a name, a Type, and optional children,
 * settings and an extra object. When no Type is given, the constructor calls
 * FormatDictionaries.setFileType to derive it; the directory constructor sets Directory itself.
 * The children list and the settings are created lazily by their getters, and PFileUtils walks,
 * flags and deep-copies whole subtrees through them.
 */
package com.company.app.Utils.ProjectFile;

import com.company.app.Utils.FormatDictionaries;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PFile {

    /**
     * Holds any object a caller attaches; PFile only stores and returns it, and clone does not
     * carry it over.
     */
    private Object extra;

    public enum Type {
        Directory,
        NodeScript,
        Object,
        Unknown,
        Vertex,
        Texture,
        World,
        Material,
        MagicScript,
        Sound,
        Plugin,
        Animation,
        Obj,
        Project,
        HPOP;
    }

    /**
     * Stays null until a constructor, setFiles or getFiles assigns it.
     */
    private List<PFile> files;
    public String path, name;
    public Type type;
    public PFileSettings settings;

    /**
     * setType runs last, so FormatDictionaries.setFileType sees the path and name already
     * assigned.
     */
    public PFile(String path, String name) {
        this.path = path;
        this.name = name;
        setType();
    }

    public PFile(String path, String name, PFileSettings settings) {
        this.path = path;
        this.name = name;
        this.settings = settings;
        setType();
    }
    /**
     * This constructor and the ones taking a Type use it as given and skip FormatDictionaries.
     */
    public PFile(String path, String name, Type type) {
        this.path = path;
        this.name = name;
        this.type = type;
    }

    public PFile(String path, String name, PFileSettings settings, Type type) {
        this.path = path;
        this.name = name;
        this.settings = settings;
        this.type = type;
    }


    /**
     * isDirectory true forces Type.Directory; otherwise the type is derived as in the two-argument
     * constructor.
     */
    public PFile(String path, String name, List<PFile> files, PFileSettings settings, boolean isDirectory) {
        this.path = path;
        this.files = files;
        this.name = name;
        this.settings = settings;
        if(isDirectory)
            type = Type.Directory;
        else
            setType();
    }

    public PFile(String path, String name, List<PFile> files, PFileSettings settings, Type type) {
        this.path = path;
        this.files = files;
        this.name = name;
        this.settings = settings;
        this.type = type;
    }

    /**
     * Never returns null: a missing list is replaced by an empty LinkedList stored on the node, so
     * callers can add to it directly.
     */
    public List<PFile> getFiles() {
        if(files == null) {
            files = new LinkedList<PFile>();
        }
        return files;
    }

    public void setFiles(List<PFile> files) {
        this.files = files;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setSettings(PFileSettings settings) {
        this.settings = settings;
    }

    public void setType() {
        FormatDictionaries.setFileType(this);
    }

    public File toFile(){
        return new File(getPath());
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * Unset settings default to depth 0 and closed, and are stored, so later changes to the
     * returned object persist.
     */
    public PFileSettings getSettings(){
        if(settings == null) settings = new PFileSettings(0, false);
        return settings;
    }

    @Override
    public String toString() {
        // Example output: "/proj/a.obj Obj".
        return path + " " + type;
    }

    /**
     * Keeps the first of equal children as judged by List.contains; PFile does not override
     * equals, so only the same instance counts as a duplicate, and then every non-null child is
     * processed recursively.
     */
    public void removeDupliquedChildren(){
        List<PFile> newList = new LinkedList<PFile>();
        for(PFile element : getFiles()){
            if(!newList.contains(element))
                newList.add(element);
        }
        this.files = newList;
        for(PFile file: getFiles()){
            if(file != null)
                file.removeDupliquedChildren();
        }
    }

    /**
     * The child list is cleared in place before it is dropped, so any other holder of that list
     * sees it empty; name, settings and extra are left unchanged.
     */
    public void destroy(){
        if (this.files != null)
            this.files.clear();
        this.files = null;
        this.path = null;
        this.type = null;
    }

    /**
     * The copy gets a new children list and new settings but no extra object.
     */
    @Override
    public PFile clone() {
        // Deep-copies the children; settings are read through getSettings, so unset settings
        // get their defaults first.
        return new PFile(path, name, PFileUtils.clone(getFiles()), getSettings().clone(), type);
    }
}
