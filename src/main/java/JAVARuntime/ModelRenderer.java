/*
 * Lets scripts read and replace a model renderer's model file. Reads return meshFile, but writes
 * only fill scheduledMeshF.
 */
package JAVARuntime;

/**
 * Script-facing wrapper over the engine model renderer; a new model file loads on a later frame.
 */
public class ModelRenderer extends Component {

    public ModelRenderer(com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer component) {
        super(component);
        this.component = component;
    }

    public ModelRenderer() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer("", ""));
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer component;

    public PFile getModelFile() {
        // This returns the loaded path even while a newer one is scheduled, so a read right after
        // setModelFile can still show the old file.
        return new PFile(component.meshFile);
    }

    public void setModelFile(PFile pFile) {
        // A null PFile or a null path is stored as an empty string, so scheduledMeshF is never set
        // to null here.
        component.scheduledMeshF = pFile == null || pFile.getFilePath() == null ? "" : pFile.getFilePath();
    }
}
