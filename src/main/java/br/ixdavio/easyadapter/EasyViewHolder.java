/*
 * Keeps one list item's root view fixed for the holder's lifetime, for later child lookups.
 */
package br.ixdavio.easyadapter;

import android.view.View;

/**
 * Holds the item view whose children an Injector binds.
 */
public class EasyViewHolder
{
    public final View itemView;

    public EasyViewHolder(View itemView)
    {
        this.itemView = itemView;
    }
}
