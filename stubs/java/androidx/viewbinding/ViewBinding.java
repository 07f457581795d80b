// Stand-in for androidx.databinding:viewbinding's ViewBinding, which colorpickerview's generated
// bindings implement; the registries reached here do not serve that AAR.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding
{
    View getRoot();
}
