// Stand-in for androidx.databinding:viewbinding's ViewBindings (see ViewBinding.java): generated
// bindings look their views up with it.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings
{
    private ViewBindings()
    {
    }

    /**
     * The first view with the id below rootView's children, rootView itself excluded.
     */
    public static <T extends View> T findChildViewById(View rootView, int id)
    {
        if (!(rootView instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++)
        {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null)
                return view;
        }
        return null;
    }
}
