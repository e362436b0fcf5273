// Stand-in for androidx.databinding's adapters library (databinding-adapters), which no registry
// here serves. The android:onClick binding with android:clickable.
package androidx.databinding.adapters;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    @BindingAdapter({"android:onClick", "android:clickable"})
    public static void setOnClick(View view, View.OnClickListener clickListener,
            boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
