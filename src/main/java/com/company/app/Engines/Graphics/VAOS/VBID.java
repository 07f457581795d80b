/*
 * Wraps a single public integer id in a mutable holder object.
 */
package com.company.app.Engines.Graphics.VAOS;

public class VBID
{

    public int id;

    public VBID(int id)
    {
        this.id = id;
    }
}
