// Stand-in for androidx.databinding's runtime (databinding-runtime), which no registry here
// serves. The data binding compiler would generate this interface with a getter per adapter
// class that has instance binding adapters; the app's adapters are all static, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
