/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package com.company.app.Utils.AOS;

public class AOS {

}
