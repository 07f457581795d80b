/*
 * Holds a name, end, brand and string array and renders them as multi-line text, with each array
 * item on its own prefixed line.
 */
package com.company.app.Utils.Gson;

import java.io.Serializable;

public class TestObj implements Serializable {

    public TestObj(String name, String end, String house, String[] lista)
    {
        this.name = name;
        this.end = end;
        // The house argument is stored as brand.
        brand = house;
        this.lista = lista;
    }

    private String name;
    public String end;
    public String brand;
    public String[] lista;
    @Override
    public String toString()
    {
        return "obj\nname: " + name + "\nend: " + end + "\nbrand: " + brand + "\nlista[ \n" + arrayString(".....") + "\n]";
    }
    private String arrayString(String increment)
    {
        String result = "";
        // lista must not be null, since a for-each over a null array throws NullPointerException.
        for(String str : lista)
        {
            // With lista {"a", "b"} and the "....." prefix, this builds ".....a\n.....b\n".
            result += increment + str + "\n";
        }

        return result;
    }
}
