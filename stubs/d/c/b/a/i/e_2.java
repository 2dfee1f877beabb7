// Stand-in for the Google Play services task complete listener (called here as e_2).
package d.c.b.a.i;

public interface e_2<T> {
    void onComplete(k<T> task);
}
