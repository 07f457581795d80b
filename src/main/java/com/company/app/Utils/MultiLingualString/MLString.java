/*
 * Stores one text in English and Brazilian Portuguese and chooses which one to show from the
 * device's default locale when it is converted to a string.
 */
package com.company.app.Utils.MultiLingualString;

import java.util.Locale;

public class MLString {

    private String en_us;
    private String pt_br;

    /**
     * The same text is used for both languages.
     */
    public MLString(String global) {
        en_us = global;
        pt_br = global;
    }

    public MLString(String en_us, String pt_br) {
        this.en_us = en_us;
        this.pt_br = pt_br;
    }

    public String getEn_us() {
        return en_us;
    }

    public String getPt_br() {
        return pt_br;
    }

    public void setEn_us(String en_us) {
        this.en_us = en_us;
    }

    public void setPt_br(String pt_br) {
        this.pt_br = pt_br;
    }

    @Override
    public String toString() {
        // When both are non-empty, the default locale decides: language "pt" gives Portuguese and
        // any other gives English; when only one is non-empty, that one wins regardless of locale.
        if(en_us != null && !en_us.isEmpty() && pt_br != null && !pt_br.isEmpty()) {
            if (Locale.getDefault().getLanguage().equals("pt"))
                return pt_br;
            else
                return en_us;
        } else if(en_us != null && !en_us.isEmpty()) {
            return en_us;
        } else if(pt_br != null && !pt_br.isEmpty()) {
            return pt_br;
        } else {
            // Both are null or empty here, so en_us is returned as it is, possibly null.
            return en_us;
        }
    }

    public String getEnglish(){
        return en_us;
    }

    public String getPortuguese(){
        return pt_br;
    }

}
