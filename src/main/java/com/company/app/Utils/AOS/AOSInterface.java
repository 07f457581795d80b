/*
 * Declares one contract: implementers turn themselves into a Gson JsonElement tree.
 */
package com.company.app.Utils.AOS;

import com.google.gson.JsonElement;

public interface AOSInterface {
    JsonElement serialize();
}
