package JAVARuntime;

/**
 * Script-facing wrapper for an engine object identifier.
 */
public class GUID {
    public com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GUID guid;


    public GUID(com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GUID guid){
        this.guid = guid;
    }

    public GUID(){
        this.guid = new com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GUID();
    }

    /**
     * Method that change the duplicable guid
     */
    public void setDuplicableGUID(String guid){
        // Changes only the duplicable identifier; the unique one returned by getUniqueGUID is left
        // as is.
        this.guid.setDUPLICABLE_GUID(guid);
    }


    /**
     * Method that return the duplicable guid
     * @return the duplicable guid
     */
    public String getDuplicableGUID(){
        return this.guid.getDUPLICABLE_GUID();
    }

    public String getUniqueGUID(){
        return this.guid.getSINGLE_GUID();
    }
}
