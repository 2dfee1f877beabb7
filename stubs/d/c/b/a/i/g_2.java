// Stand-in for the Google Play services task success listener (called here as g_2).
package d.c.b.a.i;

public interface g_2<T> {
    void onSuccess(T result);
}
