/*
 * Walks a list by index and hands each element, or the index of a null slot, to a callback object.
 * The void form visits every element; the returning form stops at the first callback that yields a
 * value.
 */
package com.company.app.Engines.Utils;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Index-based walk over a list that other threads may change: indices go up from 0, the size is
 * read again at each step, and a list that shrinks under the walk just ends it.
 */
public class ListInterator
{
    public void interate(List list, Interator interator)
    {
        if(list == null)
            return;
        // size() is read on every pass, so elements appended during the walk are visited too.
        for(int i = 0; i < list.size(); i++)
        {
            Object o;
            try
            {
                o = list.get(i);
            }
            catch(IndexOutOfBoundsException | ConcurrentModificationException e)
            {
                // A ConcurrentModificationException from the list is treated the same as running
                // past the end.
                return;
            }
            if(o == null)
                interator.onNull(i);
            else
                interator.onObject(o, i);
        }
    }

    /**
     * Returns the first non-null callback result, or null.
     */
    public Object interate(List list, ReturnableInterator interator)
    {
        if(list == null)
            return null;
        for(int i = 0; i < list.size(); i++)
        {
            Object o;
            try
            {
                o = list.get(i);
            }
            catch(IndexOutOfBoundsException | ConcurrentModificationException e)
            {
                return null;
            }
            // Null slots go to onNull, which can also end the walk by returning a value.
            Object r = o == null ? interator.onNull(i) : interator.onObject(o, i);
            if(r != null)
                return r;
        }
        return null;
    }
}
