/*
 * Copies saved values from a list of Variables onto an object's fields by reflection, matching
 * each Variable to a declared field by name. restoreVariables picks a conversion from the field's
 * type. Float, int, String and boolean fields are set directly. Arrays, ArrayList and List fields
 * are rebuilt element by element. Other types are looked up through Core.jCompiller.trySearchClass
 * and filled recursively from the Variable's nested list. Reflection failures are printed and
 * skipped, so one bad field does not stop the rest. unpack and the to...Array helpers convert
 * between Object arrays and typed arrays.
 */
package com.company.app.Core.Components.JCompiller;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClassInspector {
    /**
     * A null list does nothing. Only fields declared on c itself are visited, not inherited ones.
     * A field matched by several Variables with the same name is written once per match, so the
     * last match wins.
     */
    public static void restoreVariables(List<Variable> list, Class c, Object instance) {

        if(list != null){
            for (Field f: c.getDeclaredFields()) {
                for (Variable v: list) {
                    if(v.name.equals(f.getName())){
                        //Call each supported type
                        if( f.getType().isArray()){
                            // A null list_value sets the array field to null instead of keeping
                            // the old array.
                            if(v.list_value != null){
                                //Convert list value in array
                                Object[] array = new Object[v.list_value.size()];
                                // Each element is boxed into the Object array according to its
                                // Variable type; e.g. list_value [Float 1.5, Int 2] gives {1.5f,
                                // 2}, which updateArrayFromInstance then converts to the field's
                                // component type.
                                for (int i = 0; i < v.list_value.size(); i++){
                                    if(v.list_value.get(i).type == Variable.Type.Float)
                                        array[i] = v.list_value.get(i).float_value;
                                    else if(v.list_value.get(i).type == Variable.Type.Int)
                                        array[i] = v.list_value.get(i).int_value;
                                    else if(v.list_value.get(i).type == Variable.Type.String){
                                        // A null string element becomes the empty string here,
                                        // while the List branches below store null as is.
                                        String val = v.list_value.get(i).str_value != null ?
                                                v.list_value.get(i).str_value : "";
                                        array[i] = val;
                                    } else if(v.list_value.get(i).type == Variable.Type.Boolean){
                                        boolean val = v.list_value.get(i).booolean_value;
                                        array[i] = val;
                                    } else {
                                        //Map items
                                        String type = v.list_value.get(i).name;
                                        // For any other element type, the element Variable's name
                                        // is used as the class name to look up; an unknown class
                                        // leaves that slot null.
                                        Class type_class = Core.jCompiller.trySearchClass(type);
                                        if(type_class != null){
                                            try {
                                                // A new instance is created for the element
                                                // before the nested restore fills it.
                                                array[i] = type_class.getDeclaredConstructor().newInstance();
                                                restoreVariables(v.list_value.get(i).getList_value(),type_class,array[i]);
                                            } catch (IllegalArgumentException | ReflectiveOperationException ex) {
                                                // A class without a usable no-argument constructor
                                                // leaves its slot null, and the loop goes on to the
                                                // next element.
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                //Map to instanced object
                                updateArrayFromInstance(f, instance, array);
                            } else {
                                try {
                                    f.set(instance, null);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if( f.getType() == Float.TYPE || f.getType() ==  Float.class ) {
                            try {//Float
                                // The Variable's float_value is written without checking its type,
                                // so a Variable of another type supplies whatever its float_value
                                // holds; the int and boolean branches below behave the same way.
                                f.setFloat(instance,v.float_value);
                            } catch (IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if(f.getType() == Integer.TYPE|| f.getType() ==  Integer.class ){//Int
                            try {
                                f.setInt(instance, v.int_value);
                            } catch (IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if(f.getType() == String.class){//String
                            try {
                                // A null str_value is stored as the empty string, so this branch
                                // never writes null into a String field.
                                String val = v.str_value != null ?
                                        v.str_value : "";
                                f.set(instance, val);
                            } catch (IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if(f.getType() == Boolean.TYPE|| f.getType() ==  Boolean.class ){//Boolean
                            try {
                                f.setBoolean(instance, v.booolean_value);
                            } catch (IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if(f.getType() ==  ArrayList.class){//list
                            try {
                                ArrayList l = (ArrayList) f.get(instance);
                                if(v.list_value != null){
                                    //Map list
                                    ArrayList l1 = new ArrayList();//Fill void treat as raw type
                                    // The new list is padded with one null per saved element so
                                    // that set(i, ...) can fill it by index; e.g. three saved
                                    // elements give [null, null, null] before mapping.
                                    if(l1.size() != v.list_value.size()){
                                        for (int i = 0; i < v.list_value.size(); i++){
                                            l1.add(null);
                                        }
                                    }
                                    //Fetch each variable inside and map
                                    int i = 0;
                                    // The loop only drives the index i. set does not change the
                                    // list's size, so it does not disturb the iteration.
                                    for (Object x: l1) {
                                        if(v.list_value.get(i).type == Variable.Type.Float){
                                            l1.set(i,v.list_value.get(i).float_value);
                                        }
                                        else if(v.list_value.get(i).type == Variable.Type.Int){
                                            l1.set(i,v.list_value.get(i).int_value);
                                        } else if(v.list_value.get(i).type == Variable.Type.String){
                                            l1.set(i,v.list_value.get(i).str_value);
                                        }
                                        else if(v.list_value.get(i).type == Variable.Type.Boolean){
                                            l1.set(i,v.list_value.get(i).booolean_value);
                                        } else {
                                            //Map items
                                            Class type_class = Core.jCompiller.trySearchClass(v.list_value.get(i).name);
                                            if(type_class != null){
                                                try {
                                                    Object item = type_class.getDeclaredConstructor().newInstance();
                                                    restoreVariables(v.list_value.get(i).getList_value(),type_class,item);
                                                    l1.set(i, item);
                                                } catch (IllegalArgumentException | ReflectiveOperationException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                        i++;
                                    }
                                    f.set(instance, l1);
                                } else {
                                    // A null list_value sets the field to null.
                                    f.set(instance, null);
                                }
                            } catch (IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if(f.getType() ==  List.class){//list
                            try {
                                List l = (List) f.get(instance);
                                if(v.list_value != null){
                                    //Map list

                                    List l1 = new LinkedList();//Fill void treat as raw type
                                    if(l1.size() != v.list_value.size()){
                                        for (int i = 0; i < v.list_value.size(); i++){
                                            l1.add(null);
                                        }
                                    }
                                    //Fetch each variable inside and map
                                    int i = 0;
                                    for (Object x: l1) {
                                        if(v.list_value.get(i).type == Variable.Type.Float){
                                            l1.set(i,v.list_value.get(i).float_value);
                                        }
                                        else if(v.list_value.get(i).type == Variable.Type.Int){
                                            l1.set(i,v.list_value.get(i).int_value);
                                        } else if(v.list_value.get(i).type == Variable.Type.String){
                                            l1.set(i,v.list_value.get(i).str_value);
                                        }
                                        else if(v.list_value.get(i).type == Variable.Type.Boolean){
                                            l1.set(i,v.list_value.get(i).booolean_value);
                                        } else {
                                            //Map items
                                            Class type_class = Core.jCompiller.trySearchClass(v.list_value.get(i).name);
                                            if(type_class != null){
                                                try {
                                                    Object item = type_class.getDeclaredConstructor().newInstance();
                                                    restoreVariables(v.list_value.get(i).getList_value(),type_class,item);
                                                    l1.set(i, item);
                                                } catch (IllegalArgumentException | ReflectiveOperationException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                        i++;
                                    }
                                    f.set(instance, l1);
                                } else {
                                    f.set(instance, null);
                                }
                            } catch (IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else{
                            //Try if is a injected class
                            Class type_class = Core.jCompiller.trySearchClass(f.getType().getName());
                            if(type_class != null){
                                try {
                                    // Nested objects are filled in place; a field that holds no
                                    // instance gets a new one first, as array and list items do.
                                    Object nested = f.get(instance);
                                    if(nested == null){
                                        nested = type_class.getDeclaredConstructor().newInstance();
                                        f.set(instance, nested);
                                    }
                                    // The matched Variable's own list holds the saved values of
                                    // the nested object's fields, and the field's declared type
                                    // decides which fields are matched.
                                    restoreVariables(v.getList_value(),f.getType(),nested);
                                } catch (IllegalArgumentException | ReflectiveOperationException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies any array, primitive or not, into an Object array by reflection, boxing primitive
     * elements; e.g. int[]{1, 2} gives {Integer 1, Integer 2}. A non-array argument makes
     * Array.getLength throw IllegalArgumentException.
     */
    public static Object[] unpack(Object array) { // 'array' should be an array
        Object[] answer = new Object[Array.getLength(array)];
        for (int j = 0; j < answer.length; j++) {
            answer[j] = Array.get(array, j);
        }
        return answer;
    }
    /**
     * Casts each element to float; an element that does not cast, such as an Integer or null,
     * prints the exception and leaves 0 in that slot.
     */
    public static float[] toFloatArray(Object[] array){
        float[] fArray = new float[array.length];
        for (int i = 0; i < array.length; i++){
            try {
                fArray[i] = (float)array[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fArray;
    }
    /**
     * Works like toFloatArray but for int; an element that does not cast leaves 0.
     */
    public static int[] toIntArray(Object[] array){
        int[] fArray = new int[array.length];
        for (int i = 0; i < array.length; i++){
            try {
                fArray[i] = (int)array[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fArray;
    }
    /**
     * An element that does not cast leaves null in that slot; null elements stay null.
     */
    public static String[] toStringArray(Object[] array){
        String[] fArray = new String[array.length];
        for (int i = 0; i < array.length; i++){
            try {
                fArray[i] = (String)array[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fArray;
    }

    /**
     * Picks the conversion from the field's component type; any other type gets the elements
     * copied into an array of that component type, which may be rejected at set time.
     */
    private static void updateArrayFromInstance(Field f, Object inst, Object[] out){
            try {
                // Only float, int and String component types use the typed converters; boolean and
                // object component types go through Array.set, which unboxes a Boolean into a
                // boolean slot.
                if (f.getType().getComponentType() == float.class) {
                    f.set(inst, toFloatArray(out));
                } else if (f.getType().getComponentType() == int.class) {
                    f.set(inst, toIntArray(out));
                } else if (f.getType().getComponentType() == String.class) {
                    f.set(inst, toStringArray(out));
                } else {
                    Object typed = Array.newInstance(f.getType().getComponentType(), out.length);
                    for (int i = 0; i < out.length; i++) {
                        Array.set(typed, i, out[i]);
                    }
                    f.set(inst, typed);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


}
