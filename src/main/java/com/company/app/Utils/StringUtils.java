/*
 * String helpers for project paths split on "/", plus random UUID ids.
 */
package com.company.app.Utils;

import java.util.UUID;

/**
 * Path and id helpers.
 */
public class StringUtils
{
    /**
     * The part before the last "/", e.g. "a/b/c.obj" gives "a/b"; a path without "/" is returned as
     * it is.
     */
    public static String getFileFolder(String path)
    {
        int i = path.lastIndexOf('/');
        // A trailing slash gives everything before it, e.g. "a/b/" gives "a/b".
        return i < 0 ? path : path.substring(0, i);
    }

    /**
     * The last path segment, e.g. "a/b/c.obj" gives "c.obj".
     */
    public static String getFileName(String path)
    {
        // With no "/", lastIndexOf gives -1 and the whole path is returned; a trailing slash gives
        // "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * As getFileName, without the extension when withoutExtension is true ("a/car.obj" gives "car").
     */
    public static String getFileName(String path, boolean withoutExtension)
    {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, so ".hidden" stays ".hidden".
        return withoutExtension && dot > 0 ? name.substring(0, dot) : name;
    }

    public static String randomUUID()
    {
        // A random type-4 UUID string of 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }
}
