// Stand-in for the support library's android.support.v4.app.FragmentActivity, which Glide 3.8.0 names; an Activity, as Glide's bytecode expects, with nothing of its own.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
