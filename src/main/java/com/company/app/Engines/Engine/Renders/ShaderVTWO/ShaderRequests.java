/*
 * Declares which engine-supplied inputs and draw options a shader asks for. These cover ambient
 * color, vertex attributes, matrices, light data, skeleton and fog, plus ordering flags and an
 * optional blend hook. Every option is a public field, and the three constructors differ only in
 * how many trailing options they take.
 */
package com.company.app.Engines.Engine.Renders.ShaderVTWO;

public class ShaderRequests {
    public boolean orderByZ;
    public boolean drawInFront;
    public boolean ambientColor;
    public boolean vertexPositions;
    public boolean vertexIndices;
    public boolean vertexNormals;
    public boolean vertexTexCoords;
    public boolean projectionMatrix;
    public boolean viewMatrix;
    public boolean inverseViewMatrix;
    public boolean modelMatrix;
    public boolean lightPosition;
    public boolean lightDirection;
    public boolean lightColor;
    public boolean lightDiameter;
    public boolean lightIntensity;
    public boolean lightShadowMap;
    public boolean enableSkeleton;
    public boolean fog;
    /**
     * Null unless the longest constructor is used.
     */
    public ChangeBlend changeBlend;


    /**
     * Parameter order differs from field order: orderByZ and drawInFront come after
     * lightShadowMap, so arguments must follow this list. Because every parameter is a boolean,
     * swapping two still compiles. This form always sets fog to false and leaves changeBlend null.
     */
    public ShaderRequests(boolean ambientColor,  boolean vertexPositions, boolean vertexIndices, boolean vertexNormals, boolean vertexTexCoords, boolean projectionMatrix, boolean viewMatrix, boolean inverseViewMatrix, boolean modelMatrix, boolean lightPosition, boolean lightDirection, boolean lightColor, boolean lightDiameter, boolean lightIntensity, boolean lightShadowMap, boolean orderByZ, boolean drawInFront, boolean enableSkeleton){
        this.ambientColor = ambientColor;
        this.vertexPositions = vertexPositions;
        this.vertexIndices = vertexIndices;
        this.vertexNormals = vertexNormals;
        this.vertexTexCoords = vertexTexCoords;
        this.projectionMatrix = projectionMatrix;
        this.viewMatrix = viewMatrix;
        this.inverseViewMatrix = inverseViewMatrix;
        this.modelMatrix = modelMatrix;
        this.lightPosition = lightPosition;
        this.lightDirection = lightDirection;
        this.lightColor = lightColor;
        this.lightDiameter = lightDiameter;
        this.lightIntensity = lightIntensity;
        this.lightShadowMap = lightShadowMap;
        this.orderByZ = orderByZ;
        this.drawInFront = drawInFront;
        this.enableSkeleton = enableSkeleton;
        this.fog = false;
    }
    /**
     * Same as the first form, with an explicit fog flag as the last argument; changeBlend stays
     * null.
     */
    public ShaderRequests(boolean ambientColor, boolean vertexPositions, boolean vertexIndices, boolean vertexNormals, boolean vertexTexCoords, boolean projectionMatrix, boolean viewMatrix, boolean inverseViewMatrix, boolean modelMatrix, boolean lightPosition, boolean lightDirection, boolean lightColor, boolean lightDiameter, boolean lightIntensity, boolean lightShadowMap, boolean orderByZ, boolean drawInFront, boolean enableSkeleton, boolean fog){
        this.ambientColor = ambientColor;
        this.vertexPositions = vertexPositions;
        this.vertexIndices = vertexIndices;
        this.vertexNormals = vertexNormals;
        this.vertexTexCoords = vertexTexCoords;
        this.projectionMatrix = projectionMatrix;
        this.viewMatrix = viewMatrix;
        this.inverseViewMatrix = inverseViewMatrix;
        this.modelMatrix = modelMatrix;
        this.lightPosition = lightPosition;
        this.lightDirection = lightDirection;
        this.lightColor = lightColor;
        this.lightDiameter = lightDiameter;
        this.lightIntensity = lightIntensity;
        this.lightShadowMap = lightShadowMap;
        this.orderByZ = orderByZ;
        this.drawInFront = drawInFront;
        this.enableSkeleton = enableSkeleton;
        this.fog = fog;
    }
    /**
     * Full form that adds a ChangeBlend hook after fog; passing null here gives the same result as
     * the fog-taking form.
     */
    public ShaderRequests(boolean ambientColor,  boolean vertexPositions, boolean vertexIndices, boolean vertexNormals, boolean vertexTexCoords, boolean projectionMatrix, boolean viewMatrix, boolean inverseViewMatrix, boolean modelMatrix, boolean lightPosition, boolean lightDirection, boolean lightColor, boolean lightDiameter, boolean lightIntensity, boolean lightShadowMap, boolean orderByZ, boolean drawInFront, boolean enableSkeleton, boolean fog, ChangeBlend changeBlend){
        this.ambientColor = ambientColor;
        this.vertexPositions = vertexPositions;
        this.vertexIndices = vertexIndices;
        this.vertexNormals = vertexNormals;
        this.vertexTexCoords = vertexTexCoords;
        this.projectionMatrix = projectionMatrix;
        this.viewMatrix = viewMatrix;
        this.inverseViewMatrix = inverseViewMatrix;
        this.modelMatrix = modelMatrix;
        this.lightPosition = lightPosition;
        this.lightDirection = lightDirection;
        this.lightColor = lightColor;
        this.lightDiameter = lightDiameter;
        this.lightIntensity = lightIntensity;
        this.lightShadowMap = lightShadowMap;
        this.orderByZ = orderByZ;
        this.drawInFront = drawInFront;
        this.enableSkeleton = enableSkeleton;
        this.fog = fog;
        this.changeBlend = changeBlend;
    }
}
