/*
 * Bundles three public int fields named for position, texture-coordinate and normal attributes,
 * all set together by the constructor.
 */
package com.company.app.Engines.Graphics.VOS;

public class VertexAttach {
    public int positionAttribute;
    public int texCoordAttribute;
    public int normalsAttribute;

    public VertexAttach(int positionAttribute, int texCoordAttribute, int normalsAttribute)
    {
        this.positionAttribute = positionAttribute;
        this.texCoordAttribute = texCoordAttribute;
        this.normalsAttribute = normalsAttribute;
    }
}
